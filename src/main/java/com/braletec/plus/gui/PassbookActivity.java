/*
 * Shows an account's passbook as a paged list of transactions fetched from a server, and lets the
 * user filter it, search it and request a statement as a PDF download or by mail. onCreate sets up
 * the window, the refresh timer and the header, then setupViews wires the widgets and starts the
 * first loadPassbook. loadPassbook and fetchPassbook build a request through ServerApi and hand
 * UpiUtils.payerName to a PassbookFetchTask or a PdfDownloadTask. PassbookFetchTask posts the
 * request, decrypts the reply and applies it in handleResponse, which reads shared UpiUtils
 * statics and appends rows to the transactions list behind dataAdapter. The day limits and the
 * PDF, mail, filter and load-more flags come only from a passbook reply, and the filter popup and
 * the date range dialog read them afterwards.
 */
package com.braletec.plus.gui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import app.core.AppLog;
import app.core.DateInputWatcher;
import app.core.UpiUtils;
import app.core.AppConstants2;
import app.core.MessageStore;
import app.core.PassbookEntry;
import app.core.ResponseHandler;
import app.core.ServerApi;
import app.core.StateNotifier;
import app.core.TransactionAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassbookActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		TransactionAdapter.TransactionListener {

	public View rootLayout;
	/**
	 * Request code matched in onRequestPermissionsResult to resend the PDF download once storage
	 * access is granted.
	 */
	private static final int PERMISSION_STORAGE_CODE = 20;

	/**
	 * The most recent PassbookFetchTask; each loadPassbook call or mail request replaces it, and
	 * onDestroy cancels whichever one is held.
	 */
	public PassbookFetchTask passbookLoader = null;
	/**
	 * The fromDate and toDate strings are set only by the date range dialog, in dd/MM/yyyy form as
	 * typed, and are passed to both request builders; they stay empty until a custom range is
	 * chosen and keep the last range afterwards.
	 */
	public String fromDate = "";
	public String toDate = "";
	/**
	 * Backing list shared with dataAdapter: handleResponse appends to it, clearTransactions
	 * empties it, and its last entry supplies the paging key in loadPassbook.
	 */
	public ArrayList<PassbookEntry> transactions = new ArrayList<PassbookEntry>();
	public MenuItem menuItem = null;
	/**
	 * True while the list shows filtered results; requestFilterReport sets it, and the
	 * clear-search link and the cancel button of the filter date dialog reset it.
	 */
	public boolean isFilter = false;
	/**
	 * Set by swipe refresh so that the next onListEmpty call is swallowed instead of showing the
	 * no-transaction message; onListEmpty resets it.
	 */
	public boolean retryFlag = false;
	public CountDownTimer cTimer;
	public TextView headertext;
	public TextView tErrorView;
	public TextView tClearSearch;
	/**
	 * Position clicked in the popup's option list, read by the request methods and both request
	 * builders; position 7 opens the date range dialog instead of sending at once.
	 */
	public int selectedOption;

	public PopupWindow filterPopupWindow;
	/**
	 * Set just before the first load in setupViews and cleared by handleResponse once a reply has
	 * been handled.
	 */
	public boolean loaded = false;
	public boolean flag_loading = false;
	public boolean misFilter = false;
	public RelativeLayout rl_nodata;
	public String filterFlag;
	public String loadMoreFlag = "";
	public View footerView;
	/**
	 * "Y" enables the PDF or mail option; both come from the PDFFLAG and MAILFLAG keys of a
	 * passbook reply.
	 */
	public String pdfFlag, mailFlag;
	/**
	 * Maximum number of days back allowed for each kind of request; they bound the date pickers
	 * and the checks in the date range dialog.
	 */
	public int pdfDays, mailDays, filterDays;
	public ArrayAdapter adapter;
	public List<PassbookEntry> arr;
	public AlertDialog dialog;

	public ImageView filterButton;
	public ImageView downloadButton;
	public ListView listView;
	public Button button_more;
	public TransactionAdapter dataAdapter;

	/**
	 * Looks up and wires every widget of the already inflated layout, so it must run after
	 * setContentView; it ends by marking the screen loaded and requesting the first, unfiltered
	 * page.
	 */
	public final void setupViews() {

		try {

			/**
			 * Layout which is being shown when there are no elements
			 */
			rl_nodata = (RelativeLayout) findViewById(R.id.emptyview);

			/**
			 * TextView to clear the search and coming back from the filter mode to normal mode
			 */
			tClearSearch = (TextView) findViewById(R.id.txtClearSearch);
			tClearSearch.setVisibility(View.GONE);//Initial State of the Text View is Gone, it appears once the user starts using the filter.
			tClearSearch.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {

													try{

														clearTransactions();//clear all the passbook transactions from the adapter
														isFilter = false;//isFilter is false which indicate that we are coming from the filter mode to normal mode
														loadPassbook(false);//load all the passbook transaction with isFilter as false

														tClearSearch.setVisibility(View.GONE);//make the TextView gone, as we are coming from the filter mode to normal mode

													} catch(Exception e){
														if(AppConstants2.debugLogging) {
															AppLog.logError(e);
														}
													}

												}
											}


			);

			/**
			 * Initialising the adapter to show the different options under the menu items
			 */
			adapter = new ArrayAdapter(PassbookActivity.this, R.layout.passbook_menu_list_item, R.id.textView1, this.getResources().getStringArray(R.array.filter));

			// The filter icon and the download icon below both build a new popup on every click;
			// the boolean picks filter mode or report mode.
			filterButton = (ImageView) findViewById(R.id.filter);
			filterButton.setOnClickListener(

					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							filterPopupWindow = createFilterPop(true);
							if (filterPopupWindow != null) {
								filterPopupWindow.showAsDropDown(v);
							}
						}
					});

			downloadButton = (ImageView) findViewById(R.id.download);
			downloadButton.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							filterPopupWindow = createFilterPop(false);
							if (filterPopupWindow != null) {
								filterPopupWindow.showAsDropDown(v);
							}
						}
					});

			listView = (ListView) findViewById(R.id.passbookitems);
			listView.setOnItemClickListener(this);

			// The adapter wraps the same list object, so later add and clear calls on transactions
			// show up after notifyDataSetChanged.
			if (transactions != null) {
				dataAdapter = new TransactionAdapter(this, R.layout.cublistview_pbkrowlayout, transactions);//based on the transactions list, a data adapter has been set
				listView.setAdapter(dataAdapter);
			}

			//LoadMore Footer View Loading Starts
			LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
			// The footer holds the Load more button; handleResponse later removes or re-adds it
			// depending on the LOADMORE flag.
			footerView = inflater.inflate(R.layout.loadmore, null, false);
			listView.addFooterView(footerView);

			button_more = (Button) findViewById(R.id.more);
			button_more.setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passing the current isFilter keeps the next page in the same
							// filtered or unfiltered mode, continuing after the last loaded entry.
							loadPassbook(isFilter);
						}
					}
			);
			//LoadMore Footer View Loading Ends

			//Credit and Debit caption in their respective colours
			TextView mpTxtCreditDebit = (TextView) findViewById(R.id.mp_txtdebitcredit);
			mpTxtCreditDebit.setText(Html.fromHtml("<font color=#62ab0c>Credit</font> / <font color=#e02020>Debit</font>"));

		//Search Implementation Starts
			final SearchView searchView = (SearchView) findViewById(R.id.searchView);

			//Each Char Entry in the Search View, it will filter all the rows based on the criteria
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String s) {
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {

					// While search text is present only a subset of rows is shown, so Load more is
					// hidden; an empty query shows it again.
					if (newText.length() == 0)
					button_more.setVisibility(View.VISIBLE);
					else {
					button_more.setVisibility(View.GONE);
					}
					// Matching is done by TransactionAdapter's Filter, which works on the
					// adapter's rows rather than on the server.
					dataAdapter.getFilter().filter(newText);
					return true;
				}
			});

			// Stops the keyboard from taking the whole screen with its extracted text view, which
			// matters in landscape.
			searchView.setImeOptions(searchView.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		//Resetting the search when the search close button is pressed
			ImageView closeSearch = (ImageView) searchView.findViewById(searchView.getContext ( ).getResources ( ).getIdentifier ( "android:id/search_close_btn", null, null ));
			closeSearch.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Clears the text, resets the adapter filter and restores Load more,
							// leaving the list as it was before searching.
							searchView.setQuery ( "", false );
							dataAdapter.getFilter().filter ( "" );
							searchView.clearFocus ( );
							button_more.setVisibility(View.VISIBLE);
						}
					}
			);
			//Toggles the screen orientation
			FloatingActionButton rotateLoading = (FloatingActionButton) findViewById(R.id.rotate);
			rotateLoading.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {

						// The search is reset first because a rotation recreates the activity.
						searchView.setQuery("", false);//Resetting the Search View before rotating
						if (getResources().getConfiguration().orientation ==
								Configuration.ORIENTATION_LANDSCAPE) {
							// We currently are in landscape mode; switch to portrait:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else {
							// We currently are in portrait mode; switch to landscape:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					} catch (Exception e) {
						AppLog.logError(e);
					}

				}
			});

			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					// Hides the rotate button when the last row is visible and the list has been
					// scrolled; for example first 10, visible 5, total 15 hides it, while a short
					// list with first 0 keeps it visible.
					if ((firstVisibleItem + visibleItemCount) == totalItemCount && firstVisibleItem>0) {
						rotateLoading.setVisibility(View.INVISIBLE);
					} else {
						rotateLoading.setVisibility(View.VISIBLE);
					}
				}
			});

			final SwipeRefreshLayout swipeRefreshLayout =  (SwipeRefreshLayout) findViewById(R.id.swipe_container);
			swipeRefreshLayout.setOnRefreshListener(
					new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							// A refresh resets the search, sets retryFlag, clears the rows and
							// reloads the unfiltered first page; the spinner is stopped at once
							// because the fetch task shows its own progress dialog.
							searchView.setQuery("", false);
							dataAdapter.getFilter().filter("");
							retryFlag = true;
							clearTransactions();
							tClearSearch.setVisibility(View.GONE);//While refreshing, the clear search option should not be visible in the screen
							loadPassbook(false);
							swipeRefreshLayout.setRefreshing(false);
						}
					});

			// Marked before the first request so handleResponse can clear it once that reply is
			// handled.
			loaded = true;
			loadPassbook(false);

		} catch (Exception e) {
			AppLog.logError(e);
			if (AppConstants2.debugLogging) {
				StringWriter stacktrace = new java.io.StringWriter();
				PrintWriter pw = new PrintWriter(stacktrace);
				e.printStackTrace(pw);
				pw.flush();
				AppLog.logError(e);
				AppLog.log(stacktrace.toString());
			}
		}

	}

	/**
	 * Row clicks are registered on the list but take no action.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
	}

	/**
	 * A method is used to clear all the transactions from the adapter and notify the adapter
	 */
	public final void clearTransactions() {

		// The adapter holds this same list, so it has to be told about the change to redraw.
		transactions.clear();
		dataAdapter.notifyDataSetChanged();
	}

	/**
	 * A method which is used to do the close operation over the popup window
	 */
	public final void closeFilterPopup() {
		try {

			// The field is nulled as well, so the next click builds a fresh popup instead of
			// reusing a dismissed one.
			if(filterPopupWindow!=null && filterPopupWindow.isShowing()){
				filterPopupWindow.dismiss();
			}
			filterPopupWindow=null;
		}
		catch(Exception e){
			AppLog.logError(e);
		}

	}

	/**
	 * Callback from TransactionAdapter through TransactionListener; after a swipe refresh it only
	 * resets retryFlag, otherwise it reports no transactions and hides Load more.
	 */
	@Override
	public void onListEmpty() {

		if (!retryFlag) {
			showMessage(getString(R.string.no_transaction));
			button_more.setVisibility(View.GONE);
		} else {
			retryFlag = false;
		}
	}


	/**
	 * Builds the options popup; the isFilter parameter shadows the field, so true shows the filter
	 * layout and sends clicks to requestFilterReport, while false shows the mail and PDF radio
	 * group and sends clicks to the report methods.
	 */
	public final PopupWindow createFilterPop(final boolean isFilter){

		try{
			// Inflate the popup layout
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View filterView = layoutInflater.inflate(R.layout.activity_passbook_menu, null);

			// Creating the PopupWindow
			final PopupWindow popupWindow = new PopupWindow(filterView, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true);

			// Find the ListView inside the popup layout
			ListView listView = filterView.findViewById(R.id.list);
			listView.setAdapter(adapter);

			final RadioGroup rg =  filterView.findViewById(R.id.radioGrp);
			// A one-element array so the anonymous listeners can change it; true routes a click to
			// requestPdfReport and false to requestMailReport.
			final boolean[] istype= {true};
			RadioButton mailButton = filterView.findViewById(R.id.radio_button_one);
			RadioButton pdfButton =  filterView.findViewById(R.id.radio_button_two);
			// pdfFlag and mailFlag are assigned only in handleResponse, so this needs a passbook
			// reply first. If pdfFlag is not "Y", radio_button_one is hidden and radio_button_two
			// checked, routing to requestMailReport; otherwise, if mailFlag is not "Y",
			// radio_button_two is hidden and radio_button_one checked, routing to
			// requestPdfReport; with both "Y" nothing is pre-checked and istype stays true.
			if(!pdfFlag.equals("Y")){
				mailButton.setVisibility(View.GONE);
				pdfButton.setChecked(true);
				istype[0]=false;
			}
			else if(!mailFlag.equals("Y")){
				pdfButton.setVisibility(View.GONE);
				mailButton.setChecked(true);
				istype[0]=true;
			}

			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId)
				{
					// radio_button_one maps to true and any other checked id maps to false.
					if(checkedId == R.id.radio_button_one)
					{
						istype[0]=true;
					}
					else
					{
						istype[0]=false;
					}
				}
			});

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int arg2, long arg3) {

					// The list position is stored in the field because the request methods and the
					// request builders read it from there.
					selectedOption = arg2;
					if(isFilter){
						requestFilterReport();
					}
					else if(istype[0]) {
						requestPdfReport();
					}
					else{
						requestMailReport();
					}
				}
			});

			RelativeLayout rl = (RelativeLayout) filterView.findViewById(R.id.rllayout);
			// Filter mode shows the relative layout and hides the radio group; report mode does
			// the reverse.
			if(isFilter)
			{
				rl.setVisibility(View.VISIBLE);
				rg.setVisibility(View.GONE);
			}
			else{
				rl.setVisibility(View.GONE);
				rg.setVisibility(View.VISIBLE);
			}
			ImageView closeButton = filterView.findViewById(R.id.close);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v_close) {
					// Dismiss the popup window
					closeFilterPopup();
				}
			});
			// Set a background for the popup window
			Drawable background = new ColorDrawable(Color.WHITE);

			// A white background is set together with outside-touchable so the window gets drawn
			// and can react to touches outside it.
			popupWindow.setBackgroundDrawable(background);

			popupWindow.setOutsideTouchable(true);

			// Setting add popupwindow animation style
			popupWindow.setAnimationStyle(android.R.style.Widget_PopupWindow);
			popupWindow.setElevation(20);

			// Set an touch listener to dismiss popup when touching outside of it
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Close the popup when touch outside of the popup window
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						closeFilterPopup();

						return true;
					}
					return false;
				}
			});
			return popupWindow;
		}
		catch (Exception e) {

			AppLog.logError(e);
		}
		// Any failure while building the popup yields null, and both icon click handlers check for
		// that before showing it.
		return null;
	}

	/**
	 * A method which is used to get the date difference between the current date and input date
	 * @param insertDate
	 * @return difference in whole days
	 */
	public final int getDateDiff(Date insertDate) {

		int diff = 0;

		Date today = new Date();
		long diffInMillies = Math.abs(insertDate.getTime() - today.getTime());
		diff = (int) (diffInMillies / (1000 * 60 * 60 * 24));
		return diff;
	}

	/**
	 * A method which is used to format the input date based on the syntax
	 * @param day
	 * @param month
	 * @param year
	 * @return day/month/year
	 */
	public final String dateFormat(int day, int month, int year){

		// Pads day and month to two digits; day 5 and month 3 give "05/03/" followed by the year,
		// matching the dd/MM/yyyy pattern parsed elsewhere.
		return ((day < 10 ? "0" + day : day) + "/" + (month < 10 ? "0" + month : month) + "/" + year);

	}

	/**
	 * A method use to get user input date on creating the Custom Dialog(passbook_search_date.xml)
	 * This dialog will be shown when there is a Date option selected in the Menu items
	 * @param sDate-Type of Filter(Pdf,Mail,Filter)
	 */
	public final void showDateRangeDialog(final String sDate) {

		android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(PassbookActivity.this);
		LayoutInflater inflater1 = getLayoutInflater();
		View dialogLayout = inflater1.inflate(R.layout.passbook_search_date, null);

		final EditText fromEdit = (EditText) dialogLayout.findViewById(R.id.fromDateEdit);
		DateInputWatcher dtChange = new DateInputWatcher(fromEdit);
		fromEdit.setImeOptions(fromEdit.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		final EditText toEdit = (EditText) dialogLayout.findViewById(R.id.toDateEdit);
		DateInputWatcher dtChangeTo = new DateInputWatcher(toEdit);
		toEdit.setImeOptions(toEdit.getImeOptions() | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

		final Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);

		// Variable for storing the minimum date for the report generation
		Calendar minCal=null;
		// Variable to store the maximum number of days for the Generation of the report based on the filter
		int dateDays=0;
		//Based on the Filter, date limit will be set for the user respectively
		switch (sDate){

			case "Pdf":
				// GregorianCalendar is lenient, so a negative day rolls back into earlier months;
				// day 10 minus 30 days gives day -20, which normalizes to the date 30 days before
				// today.
				minCal = new GregorianCalendar(year, month, day - pdfDays);
				dateDays = this.pdfDays;
				break;

			case "Mail":
				minCal = new GregorianCalendar(year, month, day - mailDays);
				dateDays = this.mailDays;
				break;

			case "Filter":
				minCal = new GregorianCalendar(year, month, day - filterDays);
				dateDays = this.filterDays;
				break;

		}

		final Calendar finalMinCal=minCal;//Copying the minCal in to the finalMinCal

		ImageButton calButton=dialogLayout.findViewById(R.id.fromCal);
		calButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v_cal) {
				DatePickerDialog mDatePicker=new DatePickerDialog(PassbookActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int mYear,
										  int mM, int mDay) {
						// DatePicker months count from 0, so one is added before formatting.
						String fromDt=dateFormat(mDay, (mM+1), mYear);
						fromEdit.setText(fromDt);
					}
				},year,month,day);
				mDatePicker.show();
				// Both pickers allow only dates between the limit computed above and now.
				mDatePicker.getDatePicker().setMinDate(finalMinCal.getTimeInMillis());//Setting the min date for the user to generate the report
				mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());//Max date for the date to generate the report will be current date
			}
		});

		calButton= dialogLayout.findViewById(R.id.toCal);
		calButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v_cal) {
				DatePickerDialog mDatePicker = new DatePickerDialog(PassbookActivity.this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int mYear,
										  int mM, int mDay) {
						String toDt = dateFormat(mDay, (mM + 1), mYear);
						toEdit.setText(toDt);
					}
				}, year, month, day);
				mDatePicker.show();
				mDatePicker.getDatePicker().setMinDate(finalMinCal.getTimeInMillis());//Setting the min date for the user to generate the report
				mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());//Max date for the date to generate the report will be current date
			}
		});

		// Not cancelable, so only the two buttons close it.
		builder2.setCancelable(false);

		Button button_req=(Button)dialogLayout.findViewById(R.id.btnYes);
		Button button_cancel=(Button)dialogLayout.findViewById(R.id.btnNo);
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v_cal) {
				// Uses the shared dialog field, which holds this dialog once create has run below.
				dialog.cancel();
				// requestFilterReport sets isFilter before opening this dialog, so cancelling the
				// filter range turns it off again.
				if(sDate.equals("Filter") && isFilter) {
					isFilter = false;

				}
			}
		});
		dialog = builder2.create();
		dialog.setView(dialogLayout, 0, 0, 0, 0);
		dialog.show();

		// Copied into an effectively final local so the click listener can capture it.
		int finalDateDays1 = dateDays;
		button_req.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v_cal) {

				try {

					// When UpiUtils.validateFormViews rejects the fields the dialog stays open for
					// correction.
					if (!UpiUtils.validateFormViews(fromEdit, toEdit)) {
						return;
					}

					DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
					try {
						Date from = df.parse(fromEdit.getText().toString());
						Date to = df.parse(toEdit.getText().toString());
						// Checks run in order: from after to, from in the future, to in the
						// future, from beyond the limit, to beyond the limit; each failure shows a
						// snackbar and keeps the dialog open. With filterDays 90, a from date 100
						// days back gives getDateDiff 100 > 90 and shows from_diff.
						int dateCompare = from.compareTo(to);
						//If From Date is After To Then Show Warning and return from the screen With out Hiding The Dialog Box
						if (dateCompare > 0) {
							Snackbar.make(fromEdit, getString(R.string.from_after_to), Snackbar.LENGTH_LONG).show();
							return;
						}else if (from.after(new Date())) {
							Snackbar.make(fromEdit, getString(R.string.from_higher_to), Snackbar.LENGTH_LONG).show();
							return;
						}
						else if (to.after(new Date())) {
							Snackbar.make(fromEdit, getString(R.string.to_higher_today), Snackbar.LENGTH_LONG).show();
							return;
						}
						else if (getDateDiff(from) > finalDateDays1) {
							Snackbar.make(fromEdit, getString(R.string.from_diff, finalDateDays1), Snackbar.LENGTH_LONG).show();
							return;
						}
						else if (getDateDiff(to) > finalDateDays1) {
							Snackbar.make(fromEdit, getString(R.string.to_diff, finalDateDays1), Snackbar.LENGTH_LONG).show();
							return;
						} else {
							// On success the typed strings are stored as fromDate and toDate
							// before dispatching, because the request builders read these fields.
							dialog.cancel();
							fromDate=fromEdit.getText().toString();
							toDate=toEdit.getText().toString();
							switch (sDate){
								// Pdf downloads, Mail requests a mail, and Filter reloads the list
								// from the first page in filtered mode.
								case "Pdf":
									fetchPassbook(false);
									break;
								case "Mail":
									fetchPassbook(true);
									break;
								case "Filter":
									tClearSearch.setVisibility(View.VISIBLE);
									clearTransactions();
									loadPassbook(true);
									break;
							}

						}

					} catch (ParseException e) {

						// An unparsable date keeps the dialog open and shows a snackbar.
						Snackbar.make(fromEdit, "Please enter the valid details", Snackbar.LENGTH_LONG).show();
						AppLog.logError(e);

					}

				} catch (Exception e1) {
					AppLog.logError(e1);
				}


			}

		});
	}

	/**
	 * Based on the Selected Option, Request has been sent for Generating the report by clicking pdf option in menu
	 */
	public final void requestPdfReport() {
		try {
			if(selectedOption==7){
				showDateRangeDialog("Pdf");
			}
			else{
				fetchPassbook(false);
			}
			closeFilterPopup();
		}
		catch(Exception e){
			AppLog.logError(e);
		}
	}

	/**
	 * Based on the Selected Option, Request has been sent for Generating the report by clicking filter option in menu
	 */
	public final void requestFilterReport() {
		try {
			// Set before either path so a later Load more keeps the filter.
			this.isFilter=true;
			if(this.selectedOption==7){
				showDateRangeDialog("Filter");
			}
			else{
				tClearSearch.setVisibility(View.VISIBLE);
				clearTransactions();
				loadPassbook(true);
			}
			closeFilterPopup();
		}
		catch(Exception e){
			AppLog.logError(e);
		}
	}

	/**
	 * Based on the Selected Option, Request has been sent for Generating the report by clicking mail option in menu
	 */
	public final void requestMailReport() {
		try {
			// Same split as the PDF request: option 7 opens the date range dialog, other options
			// send the mail request at once.
			if(selectedOption==7){
				showDateRangeDialog("Mail");
			}
			else{
				fetchPassbook(true);
			}
			closeFilterPopup();
		}
		catch(Exception e){
			AppLog.logError(e);
		}

	}

	/**
	 * Asks the user whether the downloaded file should be opened
	 */
	public final void showDownloadDialog(final String msg){

	try {

		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PassbookActivity.this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogLayout = inflater.inflate(R.layout.customalert, null);

		builder.setCancelable(false);


		Button button = (Button) dialogLayout.findViewById(R.id.btnYes);
		// The second button only closes the dialog.
		TextView tResendMpin = (TextView) dialogLayout.findViewById(R.id.btnNo);
		TextView textView = (TextView) dialogLayout.findViewById(R.id.textView);

		TextView alertmsg = (TextView) dialogLayout.findViewById(R.id.alertmsg);
		textView.setVisibility(View.GONE);
		alertmsg.setText(getString(R.string.download_msg));

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v_cal) {
				dialog.cancel();

				try {
					openPdf("/" + msg);
				} catch (Exception e) {	AppLog.logError(e); }

			}
		});

		tResendMpin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v_cal) {
				dialog.cancel();


			}
		});


		// Stored in the shared dialog field, which both button listeners read when clicked.
		dialog = builder.create();

		dialog.setView(dialogLayout, 0, 0, 0, 0);
		dialog.show();
	}
	catch (Exception e)
	{	AppLog.logError(e);	}
	}


/**
	 * Timer which re-enables the state notifier every 30 seconds
	 */
	public final void startRefereshTimer() {

		try{

			cTimer = new CountDownTimer(30000, 1000) {

				@Override
				public void onTick(long millisUntilFinished) {

				}

				@Override
				public void onFinish() {

					StateNotifier.getInstance().setEnabled(true);

					startRefereshTimer();

				}
			};
			cTimer.start();

		} catch (Exception e) {

			if (AppConstants2.debugLogging) {

				AppLog.logError(e);
			}

		}

	}

	/**
	 * Disables the state notifier when the user presses the back button
	 */
	@Override
	public void onBackPressed() {
		// The state notifier is disabled on leaving, as the header close button also does.
		super.onBackPressed();
		StateNotifier.getInstance().setEnabled(false);
		this.finish();


	}

	/**
	 * Create Activity
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			applyFontScale(this.getResources().getConfiguration());

			// These UpiUtils statics are set from this activity for the helpers that read them
			// later.
			UpiUtils.keyStoreHelper = new MessageStore(this);
			UpiUtils.appContext = this.getApplicationContext();

			String strIsYellowBarEnabled = UpiUtils.intentResult;
			// FLAG_SECURE stops screenshots and display on non-secure outputs while
			// UpiUtils.intentResult is "Y".
			if (strIsYellowBarEnabled.equals("Y")) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}

			setContentView(R.layout.activity_passbook);
			rootLayout = (RelativeLayout) findViewById(R.id.rl1);
			ImageView closeButton = (ImageView) findViewById(R.id.back);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v_close) {

					StateNotifier.getInstance().setEnabled(false);
					finish();
				}
			});

			startRefereshTimer();

			headertext = (TextView) findViewById(R.id.headertextview);
			// The header shows the resource text followed by UpiUtils.selectedAccount and is
			// selected so that a long title can scroll.
			headertext.setText(getString(R.string.STR_CHANGEPASS) +" "+ UpiUtils.selectedAccount);
			headertext.setSelected(true);
			tErrorView = (TextView) findViewById(R.id.errorView);

			final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

			setSupportActionBar(toolbar);

			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayShowTitleEnabled(false);
			}


			setupViews();

		} catch (Exception e) {

			if (AppConstants2.debugLogging) {
				AppLog.logError(e);
			}
			// Any failure during setup is reported as a plstry_80001 snackbar.
			showMessage(getString(R.string.plstry_80001));

		}

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		try {

			// cancel(true) interrupts the background work, and AsyncTask then runs onCancelled
			// instead of onPostExecute.
			if (passbookLoader != null && !passbookLoader.isCancelled()) {

				passbookLoader.cancel(true);

			}

			// Stops the repeating refresh timer so it does not outlive the activity.
			cTimer.cancel();

		} catch (Exception e) {
			AppLog.logError(e);

		}

	}

	@Override
	public void onPause() {

		super.onPause();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only the storage request code is handled, and both read and write permission must be
		// granted to retry the download.
		switch (requestCode) {

			case PERMISSION_STORAGE_CODE: {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
					// After storage permission is granted, the last built request in
					// UpiUtils.payerName is sent again as a PDF download.
					new PdfDownloadTask().execute(UpiUtils.payerName);

				} else {

					showMessage(getString(R.string.strpermission));
				}
				break;
			}


		}

	}

	/**
	 * Restart Activity
	 */
	@Override
	public void onRestart() {

		super.onRestart();

		// Pairs with the cancel in onStop; start runs the current countdown again from 30 seconds.
		cTimer.start();

	}

	/**
	 * Stop Activity
	 */
	@Override
	public void onStop() {

		super.onStop();

		cTimer.cancel();

	}

	/**
	 * Posts the built report request and streams the reply body into a new PDF entry under the
	 * public Documents folder; doInBackground returns null on success or the exception text on
	 * failure, and onPostExecute chooses the message from that.
	 */
	public class PdfDownloadTask extends AsyncTask<String, Integer, String> {

		/**
		 * Default name kept unless a Content-Disposition header supplies one; read on the UI
		 * thread after the download.
		 */
		public String fileName = "Test.pdf";
		public boolean isFileDownloadAlert = false;

		public Dialog progress;

		@Override
		public void onPreExecute() {

			super.onPreExecute();

			// A short toast is shown first, then a non-cancelable progress dialog that plays the
			// scale animation once shown.
			Toast.makeText(PassbookActivity.this, "Please wait while your request is being processed...", Toast.LENGTH_SHORT).show();

			progress = new Dialog(PassbookActivity.this,R.style.CustomDialog1);
			progress.setContentView(R.layout.custom_progress_dialog);
			final ImageView imageview1 = (ImageView) progress.findViewById(R.id.animation);
			final Animation anim_zoom_in_out = AnimationUtils.loadAnimation(PassbookActivity.this, R.anim.scale);
			progress.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					imageview1.startAnimation(anim_zoom_in_out);
				}
			});
			progress.setCancelable(false);
			progress.show();

		}

		@Override
		public void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@SuppressWarnings("unused")
		@Override
		public String doInBackground(String... Response) {

			OutputStream outputStream = null;
			InputStream inputStream = null;
			OutputStream output = null;

			URLConnection con = null;
			HttpURLConnection connection = null;
			HttpsURLConnection cons = null;

			String message1 = null;

			try {

				if(AppConstants2.debugLogging){
					AppLog.log("asd : "+Response[0]);
				}

				// Posts to the same R.string.wap_url endpoint as PassbookFetchTask, with the
				// request string as the body.
				con = new URL(getString( R.string.wap_url)).openConnection();
				boolean isSecure = false;
				// An https URL gets an HttpsURLConnection whose verifier defers to the default
				// hostname verifier; plain http uses HttpURLConnection.
				if (getString(R.string.wap_url).toLowerCase().startsWith("https")) {
					HostnameVerifier hostnameVerifier = new HostnameVerifier() {
						@Override
						public boolean verify(String s, SSLSession sslSession) {
							HostnameVerifier hr = HttpsURLConnection.getDefaultHostnameVerifier();
							return hr.verify(s, sslSession);
						}
					};
					cons= (HttpsURLConnection) con;

					cons.setDoOutput(true);
					cons.setDoOutput(true);
					cons.setHostnameVerifier(hostnameVerifier);
					cons.setRequestMethod("POST");
					outputStream = cons.getOutputStream();

					isSecure = true;
				} else {
					connection = (HttpURLConnection) con;

					connection.setDoOutput(true);
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					outputStream = connection.getOutputStream();

				}

				//send request
				outputStream.write(Response[0].getBytes());

				//get response
				inputStream = isSecure ? cons.getInputStream() : connection.getInputStream();
				int length = isSecure ? cons.getContentLength() : connection.getContentLength();
				String contentDisposition = isSecure ? cons.getHeaderField("Content-Disposition") : connection.getHeaderField("Content-Disposition");

				// Without a Content-Disposition header the file is written under the default name.
				if (contentDisposition != null) {
					// For a header like attachment; filename="stmt.pdf" the index is 12, and the
					// name becomes stmt.pdf once the quotes are stripped.
					int startIndex = contentDisposition.indexOf("filename=");
					if (startIndex > 0) {
						// The file name is everything after "filename=", with any quotes removed.
						// A header that starts with "filename=" gives index 0, so the default
						// Test.pdf is kept.
						fileName = contentDisposition.substring(startIndex+9).replace("\"", "").trim();
					}
				}
					// The file is created through MediaStore with a relative path of Documents
					// plus the R.string.CUBmBank folder, and the bytes are written to the returned
					// Uri's stream.
					ContentValues values = new ContentValues();
					values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
					values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
					values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + File.separator +getString(R.string.CUBmBank));
					Uri externalUri = null;
					externalUri = MediaStore.Files.getContentUri("external");

					Uri uri = getContentResolver().insert(externalUri, values);
					output = getContentResolver().openOutputStream(uri);

					int read;
					// Copies in 4096 byte chunks and checks for cancellation before each write,
					// stopping early with "Cancelled".
					byte[] bytes = new byte[4096];
					while ((read = inputStream.read(bytes)) != -1)
					{
						if (isCancelled())
						{

							inputStream.close();
							return "Cancelled";
						}

						output.write(bytes, 0, read);
					}
					output.close();
				inputStream.close();


			} catch (Exception e) {
				AppLog.logError(e);
				// A non-null result tells onPostExecute that the download failed.
				message1=e.toString();



			} finally {

				// Releases whatever was opened, on both success and failure; an IOException here
				// is only logged.
				try {
					if (inputStream != null) {
						inputStream.close();
					}

					if (cons != null) {
						cons.disconnect();
					}
					if (outputStream != null) {
						outputStream.close();
					}
					if (output != null) {
						output.close();
					}
					if (connection != null) {
						connection.disconnect();
					}


				} catch (IOException e) {
					AppLog.logError(e);

				}
			}


			return message1;
		}

		@Override
		public void onPostExecute(String result) {
			try {

				if (progress != null && progress.isShowing()) {
					progress.dismiss();
				}

				// A non-null result shows a failure message; null reports the saved path and
				// offers to open the file.
				if (result != null) {
					showMessage("Unable to download the file. Please try again later");
				} else {

					// Built from the same Documents subfolder used as RELATIVE_PATH above, so the
					// path shown matches where the file was written.
					File file =  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + getString(R.string.CUBmBank));

					Toast.makeText(PassbookActivity.this,  "PDF Downloaded Successfully in " + file+ File.separator + fileName, Toast.LENGTH_LONG).show();
					showDownloadDialog(fileName);

				}
			} catch (Exception e) {
				AppLog.logError(e);
			}

		}

	}

	/**
	* Requests the passbook report either by mail or as a PDF download */
	public final void fetchPassbook(boolean isMail) {

		try {

			if (UpiUtils.isNetworkConnected(this)) {

				// handleResponse branches on UpiUtils.rCmd. Here "50" gives the mail-confirmation
				// message; "76" in loadPassbook parses config and rows. It must be set before the
				// request is sent.
				UpiUtils.rCmd = "50";
				ServerApi.buildReportRequest(isMail,selectedOption,fromDate,toDate);
				if(isMail) {
					passbookLoader = new PassbookFetchTask();
					passbookLoader.execute(UpiUtils.payerName);
				}
				else if (ContextCompat.checkSelfPermission(PassbookActivity.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					new PdfDownloadTask().execute(UpiUtils.payerName);
				}
				else{
					new PdfDownloadTask().execute(UpiUtils.payerName);
				}
			} else {
				// Without a network nothing is sent and only the check-connection message appears.
				showMessage(getString(R.string.plscheck));
			}
		} catch (Exception e) {
			AppLog.logError(e);
		}
	}

	/**
	 * Loads the next page of passbook transactions, continuing after the last loaded entry
	 */

	public void loadPassbook(boolean isFilter) {
try {
	if (UpiUtils.isNetworkConnected(this)) {

		tErrorView.setVisibility(View.GONE);

		String rCmd = "76";
		UpiUtils.rCmd = rCmd;

		String fD="NA";
		String payD="NA";
		String amt="NA";
		String txnid="NA";

		if(transactions.size()>0) {
			PassbookEntry pbkEntry = transactions.get(transactions.size() - 1);
			Date date = pbkEntry.getTransactionDate();
			SimpleDateFormat dtf = new SimpleDateFormat("dd/MM/yyyy");
			fD = dtf.format(date);
			payD = pbkEntry.getPayDetail();
			// Rebuilds the server's amount string; a row sent as "150.00CR" was split into
			// "150.00" and "CR" by handleResponse, so it goes back as "150.00CR".
			amt = pbkEntry.getAmount() + pbkEntry.getAmountType();

			txnid = pbkEntry.getTransactionId();
			// isTxnTimeout is true for later pages and false for the first page.
			UpiUtils.isTxnTimeout=true;
		}
		else{
			UpiUtils.isTxnTimeout=false;
		}
		// The isFilter parameter, not the field, decides whether the filter options,
		// selectedOption and the date range are applied.
		ServerApi.buildPassbookRequest(fD,payD,amt,txnid,isFilter,selectedOption,fromDate,toDate);
		passbookLoader = new PassbookFetchTask();
		passbookLoader.execute(UpiUtils.payerName);

		// Redraws with the current rows; the new page is added later in handleResponse.
		dataAdapter.notifyDataSetChanged();

	} else {
		showMessage(getString(R.string.plscheck));
	}
	} catch (Exception e) {
		AppLog.logError(e);
	}
}

/**
 * Resolves the name against the same public Documents subfolder and turns the file into a content
 * Uri through FileProvider; getUriForFile throws IllegalArgumentException if the provider's paths
 * do not cover it, and showDownloadDialog catches and logs that.
 */
public final void openPdf(String fileName) {

		File documentsSavedDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + getString(R.string.CUBmBank));

		File file = new File(documentsSavedDirectory, fileName);
		Uri contentUri = FileProvider.getUriForFile(PassbookActivity.this, "com.braletec.plus.gui.provider", file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(contentUri, "application/pdf");
		// NO_HISTORY keeps the viewer out of the back stack, and the read grant lets the chosen
		// app open the content Uri.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		Intent intentShareFile = Intent.createChooser(intent, "Open File");

		try {
			startActivity(intentShareFile);
		}catch (ActivityNotFoundException e) {
			// Shown when no installed app can handle a PDF view intent.
			Toast.makeText(PassbookActivity.this,"No Application available to view pdf", Toast.LENGTH_LONG).show();
		}


}

/**
 * Posts a request, decrypts the reply and applies it: config, transaction rows or a status
 * message, depending on UpiUtils.rCmd.
 */
public class PassbookFetchTask extends AsyncTask<String, Void, String> {

		/**
		 * Streams and connections are fields rather than locals so onCancelled can close them
		 * while postRequest is still running.
		 */
		public Dialog progress;

		public OutputStream outputStream = null;
		public InputStream inputStream = null;

		public HttpURLConnection connection = null;
		public HttpsURLConnection cons = null;
		public URLConnection con = null;

		public PassbookFetchTask(){}

		@Override
		public void onPreExecute() {

			super.onPreExecute();

			// Same non-cancelable animated progress dialog as the download task; handleResponse or
			// an error path dismisses it.
			progress = new Dialog(PassbookActivity.this,R.style.CustomDialog1);
			progress.setContentView(R.layout.custom_progress_dialog);
			final ImageView imageview1 = (ImageView) progress.findViewById(R.id.animation);
			final Animation anim_zoom_in_out = AnimationUtils.loadAnimation(PassbookActivity.this, R.anim.scale);
			progress.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					imageview1.startAnimation(anim_zoom_in_out);
				}
			});
			progress.setCancelable(false);
			progress.show();


		}

		@Override
		public String doInBackground(String... request) {

		// View changes need to run on the UI thread
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				button_more.setVisibility(View.GONE);
			}
		});

			String message = null;

			try {

				// Cancellation is checked before and after logging so a cancelled task returns
				// null without touching the network.
				if (isCancelled()) {
					return null;
				}

				if (AppConstants2.debugLogging) {
					AppLog.log("request : " + request[0]);
				}

				if (isCancelled()) {
					return null;
				}

				//connect
				message = fetchDecryptedResponse(request[0]);

			} catch (Exception e) {
				if(progress.isShowing() || progress!= null){
					progress.dismiss();
				}
				AppLog.logError(e);
				runOnUiThread(new Runnable() {
								  @Override
								  public void run() {
									  // Failures here show plstry_80005; the task still returns
									  // whatever message holds, normally null.
									  showMessage(getString(R.string.plstry_80005));
								  }
							  }
				);

			}
			return message;


		}

		/**
		 * Posts the request and returns the decrypted response without its four character prefix
		 */
		public String fetchDecryptedResponse(String request) {

			try {

				// The response handler is created lazily here and again in handleResponse,
				// whichever runs first.
				if (UpiUtils.listener == null) {
					UpiUtils.listener = new ResponseHandler();
				}

				String strEncryResponse = postRequest(request);

				if (isCancelled()) {
					return null;
				}

				// An empty or blank response sets UpiUtils.emptyResponse and throws. The catch below
				// shows unhandle_27005 and returns null.
				if (strEncryResponse == null || strEncryResponse.trim().equals("")) {

					// A blank reply to a task that was cancelled in the meantime returns null
					// quietly, without the error message.
					if (!isCancelled()) {

						UpiUtils.emptyResponse = true;
						throw new Exception(getString(R.string.noresponse_20172));
					}
					return null;
				}

				String response = UpiUtils.buildCryptoToken(strEncryResponse, UpiUtils.payeeVpa, UpiUtils.mpinSalt, "true");
				String formattedResponse = response.substring(4);

				if (AppConstants2.debugLogging) {
					AppLog.log("Encry Resp is " + strEncryResponse );
					AppLog.log("Resp is " + formattedResponse );
				}
				return formattedResponse;

			}
catch (Exception e) {
				if (progress.isShowing() || progress != null) {
					progress.dismiss();
				}
				AppLog.logError(e);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showMessage(getString(R.string.unhandle_27005));
					}
				});

			}
			return null;
		}

		@Override
		public void onPostExecute(String PassbookResponse) {
			handleResponse(PassbookResponse);
		}

		/**
		 * Runs on the UI thread through onPostExecute. A null response only clears loaded.
		 * Otherwise the reply is parsed by the shared ResponseHandler, and the UpiUtils statics it
		 * leaves behind decide between adding config and rows, showing the mail confirmation, or
		 * showing an error.
		 */
		public void handleResponse(String PassbookResponse) {

			try {
				if(progress.isShowing() || progress!= null){
					progress.dismiss();
				}

				// Load more comes back after every response; the "1503" branch below hides it
				// again.
				button_more.setVisibility(View.VISIBLE);

				if (PassbookResponse != null) {

					boolean blnPass = false;

					if (!UpiUtils.isBlankString(PassbookResponse)) {

						if (UpiUtils.listener == null) {

							UpiUtils.listener = new ResponseHandler();
						}

						blnPass = UpiUtils.listener.processResponse(PassbookResponse);
					}

					if (blnPass) {
						// A task cancelled in the meantime does not apply its reply.
						if (!isCancelled()) {
							// Success is judged by UpiUtils.intentData matching the SUCCESS string.
							// Otherwise UpiUtils.payeeMobile picks the action and UpiUtils.payerMobile holds
							// the text to show.
							if (UpiUtils.safeEquals( UpiUtils.intentData,getString(R.string.SUCCESS))) {
								// For "76", optional keys in UpiUtils.credentials update the
								// limits and flags, and keys that are absent keep their earlier
								// values. Day values go through Integer.parseInt, so a non-numeric
								// one throws and ends in the plstry_80006 message.
								if(UpiUtils.rCmd.equals("76")) {
									if(UpiUtils.credentials!=null) {
										JSONObject jsonObject = new JSONObject(UpiUtils.credentials);
										if (jsonObject.has("PDFDAYS"))
											pdfDays = Integer.parseInt(jsonObject.getString("PDFDAYS"));
										if (jsonObject.has("MAILDAYS"))
											mailDays = Integer.parseInt(jsonObject.getString("MAILDAYS"));
										if (jsonObject.has("FILTERDAYS"))
											filterDays = Integer.parseInt(jsonObject.getString("FILTERDAYS"));
										if (jsonObject.has("PDFFLAG"))
											pdfFlag = jsonObject.getString("PDFFLAG");
										if (jsonObject.has("MAILFLAG"))
											mailFlag = jsonObject.getString("MAILFLAG");
										if (jsonObject.has("FILTERFLAG"))
											filterFlag = jsonObject.getString("FILTERFLAG");
										if (jsonObject.has("LOADMORE"))
											loadMoreFlag = jsonObject.getString("LOADMORE");

										// The filter icon is hidden unless FILTERFLAG is "Y"; the
										// download icon is hidden only when neither PDF nor mail
										// is enabled.
										if (!filterFlag.equals("Y")) {
											filterButton.setVisibility(View.GONE);
										}
										if (!pdfFlag.equals("Y") && !mailFlag.equals("Y")) {
											downloadButton.setVisibility(View.GONE);
										}

										// Without LOADMORE "Y" the footer is removed; with it the
										// footer is re-added only when the list has none, so it is
										// never added twice.
										if (!loadMoreFlag.equals("Y")) {
											footerView.setVisibility(View.GONE);
											listView.removeFooterView(footerView);
										} else {
											footerView.setVisibility(View.VISIBLE);
											if (listView.getFooterViewsCount() <= 0)
												listView.addFooterView(footerView);
										}
									}

								// Rows come from the JSON array in UpiUtils.bankName and are
								// appended, so every page adds to what earlier pages loaded.
								UpiUtils.txnDetails = new JSONArray(UpiUtils.bankName);
								for (int i = 0; i < UpiUtils.txnDetails.length(); i++) {

									JSONObject object = UpiUtils.txnDetails.getJSONObject(i);

									final String strTransactionAmount = object.getString(getString(R.string.MP_RESPONSE_TAMT));
									final String strTransactionDescription = object.getString(getString(R.string.MP_RESPONSE_DESC));
									// The last two characters of the amount are the type and the
									// rest is the amount; "2500.00DR" gives "2500.00" and "DR". An
									// amount shorter than two characters throws and ends in the
									// catch.
									final String strTransactionAmountPrefix = strTransactionAmount.substring(0, strTransactionAmount.length() - 2);
									final String strTransactionBalance = object.getString(getString(R.string.MP_RESPONSE_RBAL));
									final String strTransactionAmountSuffix = strTransactionAmount.substring(strTransactionAmount.length() - 2);
									final String strTransactionDate = object.getString(getString(R.string.MP_RESPONSE_DATE));
									final String strMpVId = object.getString(getString(R.string.MP_RESPONSE_MVID));
									String strChequeNo = object.getString(getString(R.string.MP_RESPONSE_CHEQUE_NO));
									// An empty cheque number is stored as "NA".
									if (strChequeNo.length() == 0)
										strChequeNo = "NA";

									final String strFinalChequeNo = strChequeNo;

									PassbookEntry transentity = new PassbookEntry();

									DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
									// Dates must match dd/MM/yyyy; a ParseException stops the
									// loop, keeps rows added so far and shows plstry_80006.
									Date date = format.parse(strTransactionDate);
									transentity.setTransactionDate(date);
									transentity.setAmountType(strTransactionAmountSuffix);
									transentity.setMvId(strMpVId);
									transentity.setAmount(strTransactionAmountPrefix);
									transentity.setChequeNo(strFinalChequeNo);
									transentity.setDescription(strTransactionDescription);
									transentity.setBalance(strTransactionBalance);
									PassbookActivity.this.transactions.add(transentity);
								}
								// One redraw after all rows of the page have been added.
								dataAdapter.notifyDataSetChanged();
							} else if(UpiUtils.rCmd.equals("50")){
									showMessage(("Request has been processed successfully. You will be receiving the mail in sometime"));
								}
						} else {
								// UpiUtils.payeeMobile "1124" shows the text as a toast and closes
								// every activity in the task, returning before loaded is cleared;
								// "1503" hides Load more and shows the text; any other code just
								// shows the text.
								if (UpiUtils.payeeMobile.equals("1124")) {
									Toast.makeText(PassbookActivity.this, UpiUtils.payerMobile, Toast.LENGTH_SHORT).show();
									PassbookActivity.this.finishAffinity();
									return;
								} else if (UpiUtils.payeeMobile.equals("1503")) {

									button_more.setVisibility(View.GONE);
									showMessage(UpiUtils.payerMobile);

								}
								else{

									showMessage(UpiUtils.payerMobile);
								}
							}


						}
				} else {
							// Reached when the reply is blank or the response handler rejects it.
							showMessage(getString(R.string.unAuthorized_response));
						}


				}
				if (loaded){
					loaded = false;
				}

			} catch (Exception e) {

				if (AppConstants2.debugLogging) {
					StringWriter stacktrace = new java.io.StringWriter();
					PrintWriter pw = new PrintWriter(stacktrace);
					AppLog.log(stacktrace.toString());
				}
				if(progress.isShowing() || progress!= null){
					progress.dismiss();
				}
				AppLog.logError(e);
				// Any failure while applying the reply, including JSON and number parsing, ends
				// here with the plstry_80006 message.
				showMessage(getString(R.string.plstry_80006));

			}

		}

		/**
		 * Reads the proxy host and port of the preferred APN, or nulls when none is set
		 */
		public final String[] getProxyHostPort() {
			String proxyHost = null;
			String proxyPort = null;
			try {

				Uri carriers = Uri.parse("content://telephony/carriers/preferapn");
				Cursor cursor = getContentResolver().query(carriers, null, null, null, null);
				if (cursor != null) {
					//Position and read proxy host and port cursor
					cursor.moveToFirst();
					if (!cursor.isAfterLast()) {
						proxyHost = cursor.getString(9);
						proxyPort = cursor.getString(10);
						if (proxyHost == null || proxyHost.trim().equals("")) {
							proxyHost = null;
						}
						if (proxyPort == null || proxyPort.trim().equals("")) {
							proxyPort = null;
						}
					}
					cursor.close();
				}

				return new String[]{proxyHost, proxyPort};
			} catch (Exception e) {
			}
			return null;
		}

		//----------------------------------------------------------------------
		// Posting request to webapp
		//----------------------------------------------------------------------
		public final String postRequest(String request) {

			String message = null;
			try {

				URL urlObj = new URL(getString(R.string.wap_url));

				if (AppConstants2.debugLogging) {
					AppLog.log(getString(R.string.wap_url) + "?" + request);
				}

				String[] proxyDetails = getProxyHostPort();
				if (isCancelled()) {
					return null;
				}

				if (proxyDetails != null && proxyDetails[0] != null && proxyDetails[1] != null) {
					Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyDetails[0], Integer.parseInt(proxyDetails[1])));
					con = urlObj.openConnection(proxy);
				} else {
					con = urlObj.openConnection();
				}

				// A 60 second limit applies to both connecting and reading.
				con.setConnectTimeout(60000);
				con.setReadTimeout(60000);
				if (isCancelled()) {
					return null;
				}
				boolean isSecure = false;
				if (getString(R.string.wap_url).toLowerCase().startsWith("https")) {
					HostnameVerifier hostnameVerifier = new HostnameVerifier() {
						@Override
						public boolean verify(String s, SSLSession sslSession) {
							HostnameVerifier hr = HttpsURLConnection.getDefaultHostnameVerifier();
							boolean ok = hr.verify(s, sslSession);
							return ok;
						}
					};
					// Passing null key and trust managers to init makes the TLSv1.2 context use
					// the platform defaults.
					final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
					sslContext.init(null, null, new SecureRandom());
					if (AppConstants2.debugLogging) {
						AppLog.log("came to https");
					}

					cons = (HttpsURLConnection) con;

					cons.setDoInput(true);
					cons.setDoOutput(true);
					cons.setHostnameVerifier(hostnameVerifier);
					cons.setSSLSocketFactory(sslContext.getSocketFactory());
					cons.setRequestMethod("POST");
					outputStream = cons.getOutputStream();
					isSecure = true;
				} else {
					if (AppConstants2.debugLogging) {
						AppLog.log("came to http");
					}
					connection = (HttpURLConnection) con;

					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setRequestMethod("POST");
					outputStream = connection.getOutputStream();
				}

				//send request
				if (AppConstants2.debugLogging) {
					AppLog.log("message: " + request);
				}
				outputStream.write(request.getBytes());

				if (isCancelled()) {
					return null;
				}

				//get response
				inputStream = isSecure ? cons.getInputStream() : connection.getInputStream();

				// ISO-8859-1 maps each byte to exactly one char, so the encrypted reply reaches
				// decryption with its byte values unchanged.
				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
				int c;
				StringBuilder sb = new StringBuilder("");

				while ((c = br.read()) != -1) {
					sb.append(Character.toChars(c));
				}

				message = sb.toString();

			} catch (Exception e) {
				// A connection or read failure shows the timed-out message and returns null.
				if(progress.isShowing() || progress!= null){
					progress.dismiss();
				}
				AppLog.logError(e);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showMessage(getString(R.string.timedout_27006));
					}
				});
			} finally {

				// Each resource is closed and its field nulled, so a later onCancelled finds
				// nothing left to close.
				try {
					if (inputStream != null) {
						inputStream.close();
						inputStream = null;
					}
					if (outputStream != null) {
						outputStream.close();
						outputStream = null;
					}
					if (connection != null) {
						connection.disconnect();
						connection = null;
					}
					if (cons != null) {
						cons.disconnect();
						cons = null;
					}
					if (con != null) {

						con = null;
					}


				} catch (IOException e) {
				}
			}
			return message;
		}

		@Override
		public void onCancelled() {
			try {
				if (inputStream != null) {
					inputStream.close();
					inputStream = null;
				}
				if (outputStream != null) {
					outputStream.close();
					outputStream = null;
				}
				if (connection != null) {
					connection.disconnect();
					connection = null;
				}
				if (cons != null) {
					cons.disconnect();
					cons = null;
				}
				if (con != null) {

					con = null;
				}

				if(progress.isShowing() || progress!= null){
					progress.dismiss();
				}

			}
			catch (Exception e) {
				if(progress.isShowing() || progress!= null){
					progress.dismiss();
				}

			}

			super.onCancelled();
		}
	}


	/**
	 * Displays a message in a snackbar at the bottom of the screen.
	 *
	 * @param msg A message to display to the client.
	 */
	public final void showMessage(String msg) {

		try {

			View parentLayout = findViewById(android.R.id.content);

			Snackbar.make(parentLayout, msg, Snackbar.LENGTH_LONG).show();

		} catch (Exception e) {

			if (AppConstants2.debugLogging) {

				AppLog.logError(e);
			}
		}

	}
}
