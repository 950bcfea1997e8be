/*
 * Displays the stored messages for one tag from the shared UpiUtils.messageStore and lets the user
 * search, sort, delete and read them. onCreate or onNewIntent passes an intent to
 * extractParameters, which sets tag; when a ref extra is present it also sets ref, message and
 * isPopup. queryMessages then refills the messages list that backs adapter and, in popup mode,
 * opens the matching message through showPopupMessage, which marks it read. Searching puts a
 * temporary filtered adapter on the list view, and resetSearch puts adapter back. On rotation,
 * onSaveInstanceState stores the parameters and onCreate rebuilds an intent from the bundle.
 */
package com.braletec.plus.gui;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.snackbar.Snackbar;

import app.core.AppLog;
import app.core.AppConstants2;
import app.core.MessageRecord;
import app.core.UpiUtils;
import app.core.MessageStore;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;

public class MessageActivity extends AppCompatActivity {
    /**
     * Parameters read by extractParameters: tag selects which messages are listed, ref names the
     * message to pop up, and message is its text as given in the intent.
     */
    public String  tag, ref, message;
    public View    rootLayout;
    public TextView errorView;
    /**
     * Intent the parameters came from: the launching intent on first creation, or one rebuilt from
     * the saved bundle after rotation.
     */
    public Intent  intent;
    /**
     * Index in messages of the record whose reference equals ref, or -1 when there is none; set by
     * queryMessages and read by showPopupMessage.
     */
    public int     popupPosition;
    /**
     * Set by extractParameters when a ref extra arrives, and cleared by the next queryMessages
     * that finds rows, so later reloads do not reopen the popup.
     */
    public boolean  isPopup           = false;
    /**
     * Sort codes for sortMessages; because they are final ints with constant initializers, they
     * can serve as switch case labels.
     */
    public final int sortDateAsc    = 1;
    public final int sortDateDesc   = 2;
    public final int sortNameAsc    = 3;
    public final int sortNameDesc   = 4;
    /**
     * Dialog currently on screen, held in a field so the button listeners, which are created
     * before it, can cancel it.
     */
    public AlertDialog alertDialog;

    /**
     * Full result of the last queryMessages. adapter wraps this same list, so the list is cleared
     * and refilled in place and then redrawn with notifyDataSetChanged.
     */
    public ArrayList            messages;
    public ListView             messageList;
    public TextView             clearSearchView;
    public RelativeLayout       emptyView;
    /**
     * Last non-empty query typed into the search view; sortMessages applies it again after
     * reloading.
     */
    public String               searchQuery      = "";
    public boolean              isSearchExpanded = false;
    public MenuItem             searchMenuItem;
    public SearchView           searchView;
    public MessageAdapter       adapter;
    public boolean              isInitialized    = false;
    public boolean              isListLoaded     = false;
    public Toolbar foodToolbar;

    /*Forces the font scale to 1 so that the layout ignores the system font size*/
    public final void applyFontScale(Configuration configuration) {
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // Setting scaledDensity equal to density makes sp sizes render like dp sizes. For
            // example, with density 2.0 and a system fontScale of 1.3, scaledDensity becomes 2.0
            // instead of 2.6.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // This runs before setContentView in onCreate, so the layout is inflated with the
            // updated configuration and metrics.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            Configuration configuration = getResources().getConfiguration();
            applyFontScale(configuration);
            // When UpiUtils.intentResult is "Y", FLAG_SECURE keeps this window out of screenshots
            // and off non-secure displays.
            if (UpiUtils.intentResult.equals("Y")) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }
            setContentView(R.layout.messages);

            rootLayout = (RelativeLayout) findViewById(R.id.messages);
            foodToolbar = findViewById(R.id.toolbar);
            // The toolbar becomes the action bar, which lets onCreateOptionsMenu place the search
            // and sort items on it. The action bar title is turned off, and the screen title is
            // set on headertextview instead.
            setSupportActionBar(foodToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            ImageView backview = findViewById(R.id.back);
            backview.setVisibility(View.VISIBLE);
            backview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageActivity.this.onBackPressed();
                }
            });
            TextView headertextview = findViewById(R.id.headertextview);
            headertextview.setText(getString(R.string.Notifications));
            errorView = findViewById(R.id.errorView);
            // Each creation puts a new MessageStore, bound to this activity, into the shared
            // static field that every method here reads.
            UpiUtils.messageStore = new MessageStore(this);
            if (savedInstanceState != null) { // onCreate() called due to activity creation after rotation
                if (AppConstants2.debugLogging) {
                    AppLog.log("rotation");
                }
                // A blank intent is rebuilt from the bundle so extractParameters can read the same
                // keys as on first launch; ref and mess are copied only when ref was saved.
                intent = new Intent();
                intent.putExtra(getString(R.string.tag), savedInstanceState.getString(getString(R.string.tag)));
                if (savedInstanceState.getString(getString(R.string.ref)) != null) {
                    intent.putExtra(getString(R.string.ref), savedInstanceState.getString(getString(R.string.ref)));
                    intent.putExtra(getString(R.string.mess), savedInstanceState.getString(getString(R.string.mess)));
                }
            } else { // called first time
                if (AppConstants2.debugLogging) {
                    AppLog.log("first");
                }
                intent = getIntent(); // get intent passed to activity
            }
            // Parameters must be extracted before initViews, because initViews reads tag and its
            // first query may open the popup.
            extractParameters(intent);
            if(AppConstants2.debugLogging) {
                // Debug-only dump of every row for the tag, newest first; it does not change the
                // displayed list.
                ArrayList<MessageRecord> sample = UpiUtils.messageStore.getMessagesByTag(0, tag, "date DESC");
                if (AppConstants2.debugLogging) {
                    AppLog.log("*****************COMPLETE TABLE***************");
                }
                for (MessageRecord s : sample) {
                    if (AppConstants2.debugLogging) {
                        AppLog.log(s.getTag() + "      " + s.getMessage() + "     " + s.getDate() + "     " + s.getReference() + "     " + s.getReadFlag());
                    }
                }
                if (AppConstants2.debugLogging) {
                    AppLog.log("**********************************************");
                }
            }
            initViews();
        } catch (Exception e) {
            // Every startup failure ends in the same Snackbar; the log lines run only with debug
            // logging on.
            if (AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                AppLog.logError(e);
                AppLog.log(errors.toString());
            }
            showSnackbar(getString(R.string.plstry_60001));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            if (AppConstants2.debugLogging) {
                AppLog.log("inside onNewIntent");
                AppLog.log(intent.getStringExtra(getString(R.string.tag)) + "  " + intent.getStringExtra(getString(R.string.mess)));
            }
            // setIntent makes getIntent return the new intent. The list is then reloaded with a
            // null order, and a ref in the new intent may open its popup.
            setIntent(intent);
            extractParameters(intent);
            queryMessages(null);
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                AppLog.logError(e);
                AppLog.log(errors.toString());
            }
            showSnackbar(getString(R.string.plstry_60009));
        }
    }

    /*Initializes UI views and sets message data to the list*/
    public final void initViews() {
        try {
            Calendar c = Calendar.getInstance();
            int day = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH) + 1;
            int year = c.get(Calendar.YEAR);
            // hasTag decides the first screen. If the tag has stored messages, they are loaded
            // newest first; otherwise only the empty view is shown and no query runs, so no popup
            // can open from this path.
            UpiUtils.hasTagMessages = UpiUtils.messageStore.hasTag(tag);
            if (AppConstants2.debugLogging) {
                AppLog.log("Inside Messages Activity\n" + "ref " + ref + "\n" + "tag " + tag + "\n" + "message " + message);
            }
            clearSearchView = findViewById(R.id.clearSearch);
            emptyView = findViewById(R.id.emptyview);
            messageList = findViewById(R.id.list);
            clearSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetSearch();
                }
            });
            messages = new ArrayList();
            // adapter wraps the messages list itself, which lets queryMessages refill it and
            // refreshList redraw it.
            adapter = new MessageAdapter(this, messages);
            messageList.setAdapter(adapter);
            // Long-pressing a row asks whether to delete it; returning true consumes the event.
            messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    try {
                        showDeleteDialog(position);
                    } catch (Exception e) {
                        AppLog.logError(e);
                        showSnackbar(getString(R.string.plstry_60002));
                    }
                    return true;
                }
            });
            if (UpiUtils.hasTagMessages) {
                queryMessages("date DESC");
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                AppLog.logError(e);
                AppLog.log(errors.toString());
            }
            showSnackbar(getString(R.string.plstry_60003));
        }
    }

    /*Clears the message list*/
    public final void clearMessages() {
        messages.clear();
    }

    /*Clears the search view*/
    public final void resetSearch() {
        // Collapsing the search item and clearing searchQuery always happen. The main adapter, the
        // hidden empty view and the hidden clear button are restored only when messages is not
        // empty.
        MenuItemCompat.collapseActionView(searchMenuItem);
        searchQuery = "";
        if (messages.size() != 0) {
            emptyView.setVisibility(View.GONE);
            messageList.setAdapter(adapter);
            refreshList();
            clearSearchView.setVisibility(View.GONE);
        }
    }

    /*Queries the message db for the selected tag and variable order and displays data on UI*/
    public final void queryMessages(String order) {
        ArrayList<MessageRecord> aux;
        int cntr = 0;
        // The list and popupPosition are reset before every fetch, so no rows or popup index carry
        // over from an earlier tag or order.
        clearMessages();
        popupPosition = -1;
        aux = UpiUtils.messageStore.getMessagesByTag(0, tag, order);
        // An empty result only shows the empty view; in that case isPopup stays set.
        if (aux.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            for (MessageRecord c : aux) {
                // cntr advances only in popup mode. popupPosition ends at the index of the last
                // record whose reference equals ref; with no match, it stays -1.
                if (isPopup) {
                    // Example: with ref "42" and references 10, 42 and 7 in fetched order,
                    // popupPosition ends at 1 and all three records are added.
                    if (c.getReference().equals(ref)) {
                        popupPosition = cntr;
                        if (AppConstants2.debugLogging) {
                            AppLog.log("isPopup: " + isPopup + "\n" + "position: " + popupPosition);
                        }
                    }
                    cntr++;
                }
                messages.add(c);
            }
            // The popup flag is cleared here, so later reloads from sorting or deleting do not
            // reopen the dialog. showPopupMessage runs only when a matching record was found.
            if (isPopup) {
                isPopup = false;
                if (AppConstants2.debugLogging) {
                    AppLog.log("inside isPopup condition");
                }
                if (popupPosition >= 0) {
                    showPopupMessage();
                }
            }
        }
        // The redraw runs in both branches, so an emptied list is also cleared from the screen.
        refreshList();
    }

    /*Matches searched string with message data. Displays matched string data on UI*/
    public final void filterMessages(String query) {
        try {
            // The match is a case-insensitive substring test on the message text over the full
            // messages list; for example, the query "Pay" keeps a record reading "payment
            // received". Matches go into a separate list and adapter, so messages stays whole and
            // resetSearch can restore it.
            if (query.length() != 0) {
                ArrayList<MessageRecord> temp = new ArrayList();
                for (MessageRecord c : (ArrayList<MessageRecord>) messages) {
                    String cap = c.getMessage();
                    if (cap.toLowerCase().contains(query.toLowerCase())) {
                        temp.add(c);
                    }
                }
                MessageAdapter tempAdapter = new MessageAdapter(this, temp);
                messageList.setAdapter(tempAdapter);
                clearSearchView.setVisibility(View.VISIBLE);
                if (temp.size() != 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty query restores the unfiltered list.
                resetSearch();
            }
        } catch (Exception e) {
            AppLog.logError(e);
            showSnackbar(getString(R.string.plstry_60005));
        }
    }

    /*Sorts messages on the basis of selected sort order*/
    public final void sortMessages(int option) {
        try {
            // Each option reloads from the store with its order string: date or message text,
            // ascending or DESC. An unknown option skips the reload but still applies the filter
            // again.
            switch (option) {
                case sortDateAsc:
                    queryMessages("date");
                    break;
                case sortDateDesc:
                    queryMessages("date DESC");
                    break;
                case sortNameAsc:
                    queryMessages("message");
                    break;
                case sortNameDesc:
                    queryMessages("message DESC");
                    break;
            }
            // The current search is applied again after the reload. With an empty searchQuery this
            // becomes resetSearch, which puts the main adapter back.
            filterMessages(searchQuery);
        } catch (Exception e) {
            AppLog.logError(e);
            showSnackbar(getString(R.string.plstry_60004));
        }
    }

    public final void extractParameters(Intent intent) {
        if (AppConstants2.debugLogging) {
            // This log shows the values left from the previous intent, before they are reset.
            AppLog.log("Inside extractParameters Messages Activity\n" + "ref " + ref + "\n" + "tag " + tag + "\n" + "message " + message);
        }
        // All three fields are reset first. tag becomes null if the intent has no tag extra, while
        // ref and message stay empty unless a ref extra is present. Here isPopup is only set to
        // true, never cleared.
        tag = "";
        ref = "";
        message = "";
        tag = intent.getStringExtra(getString(R.string.tag));
        if (intent.getStringExtra(getString(R.string.ref)) != null) {
            isPopup = true;
            ref = intent.getStringExtra(getString(R.string.ref));
            message = intent.getStringExtra(getString(R.string.mess));
        }
        if (AppConstants2.debugLogging) {
            AppLog.log("Inside Messages Activity\n" + "ref " + ref + "\n" + "tag " + tag + "\n" + "message " + message + "\n" + "popup: " + isPopup);
        }
        // The extras are removed after reading, so extracting from this intent again finds no ref
        // and does not start another popup.
        intent.removeExtra(getString(R.string.tag));
        intent.removeExtra(getString(R.string.ref));
        intent.removeExtra(getString(R.string.mess));
    }

    /*Updates message data variable and displays alert box*/
    public final void showPopupMessage() {
        if (AppConstants2.debugLogging) {
            AppLog.log("popup 1");
        }
        // ref must hold a number: it is parsed as a long to look up the row id, and that id's
        // string form is parsed as an int. A bad value throws to whichever caller ran
        // queryMessages.
        int id = Integer.parseInt(UpiUtils.messageStore.getMessageId(Long.parseLong(ref)));
        // When the store reports the row as marked read, the in-memory record at popupPosition
        // gets read flag "1" and the list is redrawn, so its row is no longer bold.
        // adapter.getItem indexes the same list as messages, which is why the popupPosition from
        // queryMessages is valid here.
        if (UpiUtils.messageStore.markRead(id)) {
            ((MessageRecord) adapter.getItem(popupPosition)).setReadFlag("1");
            refreshList();
        }
        if (AppConstants2.debugLogging) {
            AppLog.log("popup 2");
            AppLog.log(((MessageRecord) adapter.getItem(popupPosition)).getMessage());
        }
        // The dialog text comes from the stored record, not from the message extra.
        showMessageDialog(((MessageRecord) adapter.getItem(popupPosition)).getMessage());
    }

    public final void showSnackbar(String message) {
        // rootLayout anchors each Snackbar shown through this method.
        final Snackbar snackbar = Snackbar.make(rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    /*User interface for Delete Dialog box*/
    public final void showDeleteDialog(final int position) throws Exception {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MessageActivity.this);
            LayoutInflater inflater1 = getLayoutInflater();
            View customAlertLayout = inflater1.inflate(R.layout.customalert, null);
            // Back and outside touches do not dismiss the dialog; only Yes or No closes it.
            alertDialogBuilder.setCancelable(false);
            TextView heading = customAlertLayout.findViewById(R.id.textView);
            TextView alertMsg = customAlertLayout.findViewById(R.id.alertmsg);
            alertMsg.setText(getString(R.string.del));
            Button yes = (Button) customAlertLayout.findViewById(R.id.btnYes);
            TextView no = (TextView) customAlertLayout.findViewById(R.id.btnNo);
            yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The row is looked up through messageList, whose adapter may be the
                        // filtered one, so position refers to the row the user pressed. The list
                        // is reloaded newest first, and the confirmation appears only when exactly
                        // one row was deleted.
                        if (UpiUtils.messageStore.deleteMessagesBy("referenceno", ((MessageRecord) messageList.getItemAtPosition(position)).getReference()) == 1) {
                            queryMessages("date DESC");
                            showSnackbar(getString(R.string.mess_del));
                        }
                    } catch (Exception e) {
                        if (AppConstants2.debugLogging) {
                            StringWriter errors = new StringWriter();
                            PrintWriter pw = new PrintWriter(errors);
                            AppLog.logError(e);
                            AppLog.log(errors.toString());
                        }
                        showSnackbar(getString(R.string.plstry_60007));
                    }
                    // The dialog closes after every Yes, whether or not the delete succeeded.
                    alertDialog.cancel();
                }
            });
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.cancel();
                }
            });
            alertDialog = alertDialogBuilder.create();
            alertDialog.setView(customAlertLayout, 0, 0, 0, 0);
            alertDialog.show();
        } catch (Exception e) {
            // Only the first failure is wrapped in a new exception with the unconfirm_25925 text,
            // and that failure sets hasLoggedException; later failures rethrow the original. The
            // long-click listener turns either one into a Snackbar.
            if (UpiUtils.hasLoggedException) {
                throw e;
            } else {
                UpiUtils.hasLoggedException = true;
                throw new Exception(this.getString(R.string.unconfirm_25925));
            }
        }
    }

    /*User interface for Message Pop Up alert box*/
    public final void showMessageDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MessageActivity.this);
        LayoutInflater inflater1 = getLayoutInflater();
        // Reuses the alertmpin layout: the heading gets the new-message title, and the btnNo view
        // is relabelled as the single OK button that closes the dialog.
        View customAlertLayout = inflater1.inflate(R.layout.alertmpin, null);
        alertDialogBuilder.setCancelable(false);
        TextView heading = customAlertLayout.findViewById(R.id.textView);
        TextView infomessage = customAlertLayout.findViewById(R.id.alertmsg);
        heading.setText(getString(R.string.new_message));
        infomessage.setText(msg);
        Button ok = (Button) customAlertLayout.findViewById(R.id.btnNo);
        ok.setText(getString(R.string.STR_MessageOK));
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.cancel();
            }
        });
        alertDialog = alertDialogBuilder.create();
        alertDialog.setView(customAlertLayout, 0, 0, 0, 0);
        alertDialog.show();
    }

    public final void refreshList() {
        // Only the main adapter is notified; a filtered adapter set by filterMessages is not
        // redrawn by this.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the options menu from XML
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_searchsort, menu);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // Expanding and collapsing both give the toolbar the same colour; returning true lets the
        // action view expand and collapse.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // Do something when collapsed
                foodToolbar.setBackgroundColor(getResources().getColor(R.color.newblue));
                return true; // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Do something when expanded
                foodToolbar.setBackgroundColor(getResources().getColor(R.color.newblue));
                return true; // Return true to expand action view
            }
        });
        // The search view takes this activity's searchable configuration and appears as an open
        // field inside the action item, not as an icon.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setIconifiedByDefault(false);
        // Submitting and typing behave alike: a non-empty query is stored and filters the list at
        // once. An empty query returns false and leaves the list as it is; the clear-search view
        // is what restores it.
        searchView.setOnQueryTextListener(
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        if (query.length() != 0) {
                            searchQuery = query;
                            filterMessages(searchQuery);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {
                        if (query.length() != 0) {
                            searchQuery = query;
                            filterMessages(searchQuery);
                            return true;
                        }
                        return false;
                    }
                }
        );
        // Return true to display menu
        return super.onCreateOptionsMenu(menu);
    }

    // Code to execute when a MenuItem is selected.
    // Called when the user selects a menu option from the options menu.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each sort item maps to one sort code; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menuSortDateAsc: // Sort
                sortMessages(sortDateAsc);
                return true;
            case R.id.menuSortDateDesc: // Sort
                sortMessages(sortDateDesc);
                return true;
            case R.id.menuSortAZAsc: // Sort
                sortMessages(sortNameAsc);
                return true;
            case R.id.menuSortAZDesc: // Sort
                sortMessages(sortNameDesc);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* Saves the message parameters so they can be restored when the activity is recreated */
    @Override
    public void onSaveInstanceState(Bundle state) {
        // tag is saved from the field. ref and mess are copied only while the held intent still
        // carries a ref extra, and onCreate reads the same keys back.
        state.putString(getString(R.string.tag), tag);
        if (intent.getStringExtra(getString(R.string.ref)) != null) {
            state.putString(getString(R.string.ref), intent.getStringExtra(getString(R.string.ref)));
            state.putString(getString(R.string.mess), intent.getStringExtra(getString(R.string.mess)));
        }
        super.onSaveInstanceState(state); // always call super so that views are also saved
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        try {
            // The superclass handles back first; isAllRead is checked afterwards, but its result
            // is only logged.
            super.onBackPressed();
            if (AppConstants2.debugLogging) {
                AppLog.log("Inside onbackpressed: " + tag);
            }
            if (UpiUtils.messageStore.isAllRead(tag) && AppConstants2.debugLogging) {
                AppLog.log("ALL ROWS READ");
            }
            // When this activity is not the task root, it just finishes; when it is the task root,
            // SplashActivity is started.
            if (!isTaskRoot()) {
                this.finish();
            } else {
                Intent i = new Intent(this, SplashActivity.class);
                startActivity(i);
            }
        } catch (Exception e) {
            if (AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                AppLog.logError(e);
                AppLog.log(errors.toString());
            }
            showSnackbar(getString(R.string.plstry_60008));
        }
    }

    /**
     * Adapter over the list of MessageRecord objects handed to it; each row uses the message_item
     * layout and shows the message text and date.
     */
    public static class MessageAdapter extends ArrayAdapter {

        /**
         * Child views found once per inflated row and stored in the row's tag, so recycled rows
         * skip findViewById.
         */
        public static class ViewHolder {
            public TextView messageText;
            public TextView dateText;
            public RelativeLayout itemLayout;
        }

        public MessageAdapter(Context context, ArrayList cmessages) {
            super(context, R.layout.message_item, cmessages);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row;
            // The item is cast to MessageRecord, so the backing list must hold only MessageRecord
            // objects.
            MessageRecord message = (MessageRecord) getItem(position);
            final MessageAdapter.ViewHolder viewHolder;
            if (convertView == null) { // inflate the layout
                viewHolder = new MessageAdapter.ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                row = inflater.inflate(R.layout.message_item, parent, false);
                viewHolder.messageText = row.findViewById(R.id.messageTxtView);
                viewHolder.dateText = row.findViewById(R.id.dateTxtView);
                viewHolder.itemLayout = row.findViewById(R.id.message_list_item); // well set up the ViewHolder
                row.setTag(viewHolder); // store the holder with the view.
            } else { // recycle existing view
                row = convertView;
                viewHolder = (MessageAdapter.ViewHolder) row.getTag();
            }
            // A read flag of "0" shows the text in bold, keeping the current typeface; any other
            // value resets it to the default normal face. Both branches set the style, because a
            // recycled row keeps whatever style its last record had.
            if (message.getReadFlag().equals("0")) {
                viewHolder.messageText.setTypeface(viewHolder.messageText.getTypeface(), Typeface.BOLD);
            } else {
                viewHolder.messageText.setTypeface(null, Typeface.NORMAL);
            }
            viewHolder.messageText.setText(message.getMessage());
            viewHolder.dateText.setText(message.getDate());
            return (row);
        }
    }
}
