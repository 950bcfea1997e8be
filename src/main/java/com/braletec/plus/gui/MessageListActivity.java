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
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.snackbar.Snackbar;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class MessageListActivity extends AppCompatActivity {

    public TextView errorTextView,clearSearchView;
    public RelativeLayout emptyView;
    public ListView messageList;
    public ArrayList messages;
    public View messageListLayout;
    public MessageAdapter adapter;
    public AlertDialog alertDialog;
    public boolean isBusy=false;
    public SearchView searchView;
    public MenuItem searchMenuItem;
    public Toolbar toolbar;

    /**
     * Sets fontScale back to 1 and makes scaledDensity equal density, so sp sizes render like dp
     * sizes. For example, a density of 2.0 with a user font scale of 1.3 gives a scaledDensity of
     * 2.0 instead of 2.6. It must run before setContentView for the inflated layout to pick this
     * up.
     */
    public final void fixFontScale(Configuration config) {

        //disable font scaling
        if (config.fontScale != 1) {
            config.fontScale = (float) 1.0;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            // fontScale is already 1 here, so this is just density.
            metrics.scaledDensity = config.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(config, metrics);
        }
    }

    /**
     * Must run after setContentView. It creates messages and adapter, which populateList in
     * onResume relies on.
     */
    public final void setupViews(){
        try {
            if(app.core.AppConstants2.debugLogging){
                app.core.AppLog.log("inside onBegin");
            }
            clearSearchView = (TextView) findViewById(R.id.clearSearch);
            clearSearchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    restoreMessageList();
                }
            });

            emptyView = (RelativeLayout) findViewById(R.id.emptyview);
            messageList = (ListView) findViewById(R.id.list);
            // messages is the one list instance shared with adapter. It is only ever cleared and
            // refilled, never replaced.
            messages = new ArrayList<>();
            adapter = new MessageAdapter(this, messages);
            messageList.setAdapter(adapter);

            messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getAdapter() != adapter) return;
                    try{
                        if (app.core.AppConstants2.debugLogging) {
                            String clickedTag = "message " + ((app.core.TagSummary)adapter.getItem(position)).getTag();
                        }
                        openMessage(position);
                    }catch (Exception e){
                        app.core.AppLog.logError(e);
                        showSnackbar(getString(R.string.unvalues_50003));
                    }

                }
            });

            // Returning true consumes the long press, so no item click fires after it.
            messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getAdapter() != adapter) return true;
                    try{
                        showDeleteDialog(position);
                    }catch (Exception e){
                        app.core.AppLog.logError(e);
                        showSnackbar(getString(R.string.unvalues_50004));
                    }
                    return true;
                }
            });

            messageList.setTextFilterEnabled(true);
        }catch (Exception e){
            showSnackbar(getString(R.string.plstry_50002));
        }

    }

    /**
     * Refills messages in place so the adapter keeps its list reference. An empty store shows
     * emptyView, and notifyDataSetChanged still runs so old rows disappear.
     */
    public final void populateList() {
        if(app.core.AppConstants2.debugLogging){
            app.core.AppLog.log("inside createList");
        }
        // Needs keyStoreHelper, which is created in onCreate before onResume calls this.
        messages.clear();
        ArrayList<app.core.TagSummary> tagsListTemp = app.core.UpiUtils.keyStoreHelper.getTagSummaries();
        if(tagsListTemp.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
            for (app.core.TagSummary tag:tagsListTemp) {
                messages.add(tag);
                if(app.core.AppConstants2.debugLogging){
                    app.core.AppLog.log("inside createList "+tag.getTotalCount()+"   "+tag.getUnreadCount()+" "+tag.getTag());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collapses the search field and hides clearSearch. The tag adapter is reattached only when
     * there are tags; otherwise the current adapter and emptyView stay as they are.
     */
    public final void restoreMessageList(){
        MenuItemCompat.collapseActionView(searchMenuItem);
        clearSearchView.setVisibility(View.GONE);
        if(messages.size()!=0){
            emptyView.setVisibility(View.GONE);
            messageList.setAdapter(adapter);
            messageList.setClickable(true);
            refreshAdapter();
        }
    }

    /**
     * A non-empty query swaps in a SearchResultAdapter over MessageRecord items. An empty query
     * falls back to the tag list.
     */
    public final void searchMessages(String message){
        try {
            if(message.length()!=0){
                ArrayList<app.core.MessageRecord> searchResults = app.core.UpiUtils.keyStoreHelper.searchMessages(message);
                SearchResultAdapter searchAdapter = new SearchResultAdapter(this,searchResults);
                messageList.setAdapter(searchAdapter);
                // Search rows are shown as results only. The tag adapter is reattached in
                // restoreMessageList.
                messageList.setClickable(false);
                clearSearchView.setVisibility(View.VISIBLE);
                if(searchResults.size()!=0){
                    emptyView.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }
            }else{
                restoreMessageList();
            }
        }catch (Exception e){
            app.core.AppLog.logError(e);
            showSnackbar(getString(R.string.unvalues_50007));
        }
    }

    /**
     * Position is resolved against the tag adapter. The tag is handed over under the "tag" extra.
     */
    public final void openMessage(int position){
        Intent intent = new Intent(MessageListActivity.this,MessageActivity.class);
        intent.putExtra("tag",((app.core.TagSummary)adapter.getItem(position)).getTag());
        startActivity(intent);
    }

    /**
     * Attaches to messageListLayout, which is only set in onCreate after setContentView.
     */
    public final void showSnackbar(String message){
        Snackbar.make(messageListLayout,message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Only the tag is captured when the dialog is built. The row's total count is read again from
     * the adapter when Yes is tapped.
     */
    public final void showDeleteDialog(final int position) throws Exception{
        try {
            final String tag = ((app.core.TagSummary)adapter.getItem(position)).getTag();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.customalert, null);
            // Only the Yes and No buttons can close the dialog.
            builder.setCancelable(false);
            TextView alertHeading = dialogLayout.findViewById(R.id.textView);
            alertHeading.setVisibility(View.INVISIBLE);
            TextView alertMsg = dialogLayout.findViewById(R.id.alertmsg);
            alertMsg.setText("Delete all "+tag+" messages?");

            Button btnYes = (Button) dialogLayout.findViewById(R.id.btnYes);
            TextView btnNo = (TextView) dialogLayout.findViewById(R.id.btnNo);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        int deletedCount = app.core.UpiUtils.keyStoreHelper.deleteMessagesBy("tag",tag);
                        // getTotalCount is compared as a string. The list is refreshed and the
                        // snackbar shown only when the deleted count matches the row's total;
                        // otherwise the dialog just closes.
                        if(String.valueOf(deletedCount).equals(((app.core.TagSummary)adapter.getItem(position)).getTotalCount())){
                            populateList();
                            showSnackbar("Deleted "+deletedCount+" "+tag+" messages.");
                        }
                    }catch (Exception e){
                        if (app.core.AppConstants2.debugLogging) {
                            StringWriter errors = new StringWriter();
                            PrintWriter pw = new PrintWriter(errors);
                            e.printStackTrace(pw);
                            app.core.AppLog.logError(e);
                            app.core.AppLog.log(errors.toString());
                        }
                        showSnackbar(getString(R.string.unserver_50006));
                    }
                    // Runs whether the delete succeeded, failed or did not match.
                    alertDialog.cancel();
                }
            });
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
            alertDialog = builder.create();
            alertDialog.setView(dialogLayout, 0, 0, 0, 0);
            alertDialog.show();
        }catch (Exception e){
            // The first failure is rethrown with the generic message and sets hasLoggedException.
            // Later failures rethrow the original exception. The long-click handler turns either
            // one into a snackbar.
            if (app.core.UpiUtils.hasLoggedException) {
                throw e;
            } else {
                app.core.UpiUtils.hasLoggedException = true;
                throw new Exception(getString(R.string.unconfirm_20022));
            }
        }
    }

    public final void refreshAdapter(){
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows one row per TagSummary from messages.
     */
    public class MessageAdapter extends ArrayAdapter {

        public MessageAdapter(Context context, ArrayList settings){
            super(context, R.layout.message_main_item, settings);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                app.core.TagSummary item = (app.core.TagSummary) getItem(position);
                final ViewHolder viewHolder;
                // Rows are recycled, and the ViewHolder saves repeated findViewById lookups on
                // reused views.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.message_main_item, parent, false);
                    viewHolder.numberView = (TextView) convertView.findViewById(R.id.numberTextView);
                    viewHolder.tagView = (TextView) convertView.findViewById(R.id.tagTextView);
                    viewHolder.itemLayout = convertView.findViewById(R.id.message_list_item);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // Counts arrive as strings. With no unread messages, the total is shown plainly;
                // otherwise the unread count is shown on a rounded badge with a bold tag. Both
                // branches set every style property because a recycled view may still carry the
                // other branch's style.
                if(item.getUnreadCount().equals("0")){
                    viewHolder.numberView.setText(item.getTotalCount());
                    viewHolder.numberView.setBackgroundColor(ContextCompat.getColor(MessageListActivity.this, android.R.color.transparent));
                    viewHolder.numberView.setTextColor(ContextCompat.getColor(MessageListActivity.this, android.R.color.black));
                    viewHolder.tagView.setTextColor(ContextCompat.getColor(MessageListActivity.this, android.R.color.black));
                    viewHolder.tagView.setTypeface(null, Typeface.NORMAL);
                }else{
                    viewHolder.numberView.setText(item.getUnreadCount());
                    viewHolder.numberView.setBackgroundResource(R.drawable.number_rounded);
                    viewHolder.numberView.setTextColor(ContextCompat.getColor(MessageListActivity.this, android.R.color.white));
                    viewHolder.tagView.setTextColor(ContextCompat.getColor(MessageListActivity.this, R.color.violet));
                    // Keeps the current typeface family and only applies bold.
                    viewHolder.tagView.setTypeface(viewHolder.tagView.getTypeface(), Typeface.BOLD);
                }
                viewHolder.tagView.setText(item.getTag());
            }catch (Exception e){
                if (app.core.AppConstants2.debugLogging) {
                    StringWriter errors = new StringWriter();
                    PrintWriter pw = new PrintWriter(errors);
                    app.core.AppLog.logError(e);
                    app.core.AppLog.log(errors.toString());
                }
                showSnackbar(getString(R.string.unserver_50005));
            }
            // On failure the view is returned as it was, which may be a recycled row with stale
            // text or null.
            return convertView;
        }

        public class ViewHolder {
            public RelativeLayout itemLayout;
            public TextView numberView;
            public TextView tagView;
        }
    }

    /**
     * Shows MessageRecord items from a search, with tag, text and date.
     */
    public class SearchResultAdapter extends ArrayAdapter {

        public SearchResultAdapter(Context context, ArrayList settings){
            super(context, R.layout.message_main_search_item, settings);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                app.core.MessageRecord item = (app.core.MessageRecord) getItem(position);
                final SearchViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new SearchViewHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.message_main_search_item, parent, false);
                    viewHolder.tagView = (TextView) convertView.findViewById(R.id.tagTxtView);
                    viewHolder.messageView = (TextView) convertView.findViewById(R.id.messageTxtView);
                    viewHolder.dateView = (TextView) convertView.findViewById(R.id.dateTxtView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (SearchViewHolder) convertView.getTag();
                }

                viewHolder.tagView.setText(item.getTagName());
                viewHolder.messageView.setText(item.getMessageText());
                viewHolder.dateView.setText(item.getDate());
            }catch (Exception e){
                if (app.core.AppConstants2.debugLogging) {
                    StringWriter errors = new StringWriter();
                    PrintWriter pw = new PrintWriter(errors);
                    app.core.AppLog.logError(e);
                    app.core.AppLog.log(errors.toString());
                }
                showSnackbar(getString(R.string.unserver_50005));
            }
            return convertView;
        }

        public class SearchViewHolder {
            public TextView tagView;
            public TextView messageView;
            public TextView dateView;
        }
    }

    /**
     * super finishes this activity. When it was the task root, SplashActivity is started so
     * backing out lands there instead of leaving the app.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!isTaskRoot()) {
            finish();
        } else {
            Intent mainActivity = new Intent(MessageListActivity.this, SplashActivity.class);
            startActivity(mainActivity);
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        try {
            super.onCreate(icicle);
            // Done before setContentView so the layout inflates with the fixed font scale.
            fixFontScale(getResources().getConfiguration());

            // FLAG_SECURE blocks screenshots and blanks the window in the recents view while this
            // screen is shown.
            if (app.core.UpiUtils.intentResult.equals("Y")) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }

            ImageView icon;
            TextView heading;

            setContentView(R.layout.messagelistmain);

            // Must be set before any showSnackbar call. An exception thrown before this line still
            // reaches showSnackbar in the catch block.
            messageListLayout = (RelativeLayout) findViewById(R.id.messagelist);
            //Tool bar
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            // The title is hidden because the custom headertextview shows the heading.
            if(getSupportActionBar()!=null){
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            icon = (ImageView) findViewById(R.id.back);
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            heading = (TextView) findViewById(R.id.headertextview);
            heading.setText(getString(R.string.Notifications));

            errorTextView = (TextView) findViewById(R.id.errorView);

            // A new MessageStore is stored in the shared static on every onCreate. populateList,
            // searchMessages and the delete dialog all go through it.
            app.core.UpiUtils.keyStoreHelper = new app.core.MessageStore(MessageListActivity.this);

            if(app.core.AppConstants2.debugLogging){
                app.core.AppLog.log("inside onCreate");
            }

            // Runs after the store and views are set up. populateList is left to onResume so the
            // list reloads every time the screen returns.
            setupViews();

        }catch (Exception e){
            showSnackbar(getString(R.string.plstry_50001));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager =(SearchManager) MessageListActivity.this.getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.action_search);
        // The SearchView comes from the menu, so searchMenuItem is null until this runs.
        // restoreMessageList depends on it.
        searchView = (SearchView)MenuItemCompat.getActionView(searchMenuItem);

        // Both callbacks keep the toolbar colour and return true so expanding and collapsing go
        // ahead.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.newblue));
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.newblue));
                return true;
            }
        });

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Keeps the query field open instead of showing only the search icon.
        searchView.setIconifiedByDefault(false);

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String searchPattern) {
                // An empty query is not passed to searchMessages; the list is restored through
                // clearSearch or by collapsing the field.
                if(searchPattern.length()==0){
                    return false;
                }else{
                    searchMessages(searchPattern);
                    return true;
                }
            }

            @Override
            public boolean onQueryTextChange(String searchPattern) {
                // Searches on every keystroke, so each change hits the message store.
                if(searchPattern.length()==0){
                    return false;
                }else{
                    searchMessages(searchPattern);
                    return true;
                }
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        // Lets the base class add its own items and decide whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if(app.core.AppConstants2.debugLogging){
                app.core.AppLog.log("inside onResume");
            }
            populateList();
        }catch (Exception e){
            if (app.core.AppConstants2.debugLogging) {
                StringWriter errors = new StringWriter();
                PrintWriter pw = new PrintWriter(errors);
                app.core.AppLog.logError(e);
                app.core.AppLog.log(errors.toString());
            }
            showSnackbar(getString(R.string.unvalues_50008));
        }
    }
}
