/*
 * Lets the user pick one passbook search criterion (a date range, an amount range, credit/debit,
 * or narration text) and hands it back to the calling activity as Intent extras. Four buttons
 * switch between panels, and each show…Mode method sets exactly one mode flag, shows the matching
 * layout and looks up that panel's inputs, so those inputs exist only after their mode has been
 * opened. The proceed view calls submitCriteria, which checks the active mode's inputs and either
 * shows a snackbar or sets RESULT_OK with a criteria extra plus the values and finishes. Date
 * buttons open a DatePickerDialog whose callback writes into the button chosen by dateTarget.
 */
package com.braletec.plus.gui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import app.core.AppLog;
import app.core.UpiUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PassbookSearchActivity extends BaseActivity {
	public int year;
	public int month;
	public int day;
	/**
	 * Set to 1 by the from-date button and 2 by the to-date button before the dialog opens, then
	 * read by updateDateText to pick which button gets the date.
	 */
	public int dateTarget;
	public Button dateButton;
	public Button amountButton;
	public Button narrationButton;
	public Button crButton;
	public Button fromDateButton;
	public Button toDateButton;
	/**
	 * At most one of these four flags is true, since each show…Mode method clears the other three;
	 * all false means no criterion was chosen.
	 */
	public boolean dateMode = false;
	public boolean amountMode = false;
	public boolean crMode = false;
	public boolean narrationMode = false;
	/**
	 * Becomes true on the first check in the radio group and is never reset.
	 */
	public boolean crSelected = false;
	public RadioGroup crGroup;
	public RadioButton selectedCrButton;
	public EditText fromAmountEdit;
	public EditText toAmountEdit;
	public EditText narrationEdit;
	public TextView proceedView;
	public LinearLayout dateLayout;
	public LinearLayout amountLayout;
	public LinearLayout narrationLayout;
	public LinearLayout crLayout;
	public Calendar calendar;
	public View rootView;

	// the callback received when the user "sets" the Date in the DatePicker
	public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// DatePicker months are zero-based, so one is added; picking 5 March 2024 gives
			// selectedMonth 2 and the text "5/3/2024".
			updateDateText(selectedYear, selectedMonth + 1, selectedDay);

		}
	};

	public final void showAmountMode() {

		amountMode = true;
		dateMode = false;
		crMode = false;
		narrationMode = false;
		dateLayout.setVisibility(View.GONE);
		amountLayout.setVisibility(View.VISIBLE);
		narrationLayout.setVisibility(View.GONE);
		crLayout.setVisibility(View.GONE);
		// Looked up here rather than in initViews; submitCriteria reads these only when amountMode
		// is true, which only this method sets.
		fromAmountEdit = (EditText) findViewById(R.id.editFromAmount);
		toAmountEdit = (EditText) findViewById(R.id.editToAmount);

	}

	public final void initViews() throws Exception {
		try {

			dateLayout = (LinearLayout) findViewById(R.id.fromtoDate);

			amountLayout = (LinearLayout) findViewById(R.id.fromtoAmount);

			narrationLayout = (LinearLayout) findViewById(R.id.fromtoNarration);

			crLayout = (LinearLayout) findViewById(R.id.fromtoCR);

			dateButton = (Button) findViewById(R.id.btnDate);
			dateButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDateMode();

				}
			});

			amountButton = (Button) findViewById(R.id.btnAmount);

			amountButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showAmountMode();

				}
			});

			narrationButton = (Button) findViewById(R.id.btnNarration);
			narrationButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showNarrationMode();
				}
			});

			crButton = (Button) findViewById(R.id.btnCR);
			crButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					showCrMode();

				}
			});
			proceedView = (TextView) findViewById(R.id.proceed);

			proceedView.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					submitCriteria();

				}
			});
		} catch (Exception e) {
			// A failure when the shared flag is already set rethrows the original exception;
			// otherwise the flag is set and the failure becomes an Exception carrying a localized
			// message, which onCreate answers with a generic snackbar.
			if (UpiUtils.errorReported)
				throw e;
			UpiUtils.errorReported = true;
			throw new Exception(getString(R.string.unsending_25002));
		}
	}

	public final void showCrMode() {
		dateMode = false;
		amountMode = false;
		narrationMode = false;
		crMode = true;
		dateLayout.setVisibility(View.GONE);
		amountLayout.setVisibility(View.GONE);
		narrationLayout.setVisibility(View.GONE);
		crLayout.setVisibility(View.VISIBLE);
		crGroup = (RadioGroup) findViewById(R.id.CRgroup);

		// The listener is attached again every time this mode is shown, and stores the checked
		// button by looking up the group's checked id.
		crGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = crGroup.getCheckedRadioButtonId();

				selectedCrButton = (RadioButton) findViewById(radioButtonId);

				crSelected = true;

			}
		});
	}

	public final void showDateMode() {
		dateMode = true;
		amountMode = false;
		crMode = false;
		narrationMode = false;

		// Resets year, month and day to today each time date mode opens; onCreateDialog passes
		// them on, with the zero-based month DatePickerDialog expects.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		amountLayout.setVisibility(View.GONE);
		narrationLayout.setVisibility(View.GONE);
		dateLayout.setVisibility(View.VISIBLE);
		crLayout.setVisibility(View.GONE);
		fromDateButton = (Button) findViewById(R.id.btnFromDate);
		fromDateButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dateTarget = 1;
				// Ids 998 and 999 both get the same kind of dialog from onCreateDialog; only
				// dateTarget decides which button receives the result.
				showDialog(998);

			}
		});

		toDateButton = (Button) findViewById(R.id.btnToDate);

		toDateButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dateTarget = 2;
				showDialog(999);

			}
		});

	}

	public final void showNarrationMode() {
		dateMode = false;
		amountMode = false;
		narrationMode = true;
		crMode = false;
		dateLayout.setVisibility(View.GONE);
		amountLayout.setVisibility(View.GONE);
		narrationLayout.setVisibility(View.VISIBLE);
		crLayout.setVisibility(View.GONE);
		narrationEdit = (EditText) findViewById(R.id.editNarration);

	}

	public final void submitCriteria() {
		// With no mode chosen, the activity finishes without setting a result.
		if (dateMode || amountMode || crMode || narrationMode) {
			if (dateMode) {
				// Each date button shows the Select_Date placeholder (compared ignoring case)
				// until a date is picked; if both are unpicked the activity finishes with the
				// default cancelled result.
				if (fromDateButton.getText().toString()
						.equalsIgnoreCase(getString(R.string.Select_Date))
						&& toDateButton.getText().toString()
								.equalsIgnoreCase(getString(R.string.Select_Date))) {
					finish();

				}

				else if ((fromDateButton.getText().toString()
						.equalsIgnoreCase(getString(R.string.Select_Date)))
						&& (!toDateButton.getText().toString()
								.equalsIgnoreCase(getString(R.string.Select_Date)))) {
					showSnackbar(getString(R.string.select_Fromdate));
				}

				else if (!(fromDateButton.getText().toString()
						.equalsIgnoreCase(getString(R.string.Select_Date)))
						&& (toDateButton.getText().toString()
								.equalsIgnoreCase(getString(R.string.Select_Date)))) {
					showSnackbar(getString(R.string.select_Todate));

				}

				else {
					DateFormat formatter;
					// Button text is written as d/M/yyyy without padding, but this pattern still
					// reads single-digit fields between slashes, so "5/3/2024" parses as 5 March
					// 2024.
					formatter = new SimpleDateFormat("dd/MM/yyyy");
					Date fromDate;
					Date toDate;

					try {
						fromDate = formatter.parse(fromDateButton.getText()
								.toString());
						toDate = formatter
								.parse(toDateButton.getText().toString());

						// Equal from and to dates pass this check.
						if (fromDate.compareTo(toDate) > 0) {
							showSnackbar(getString(R.string.from_after_to));

						} else {
							// compare with current date
							Date currentDate = new Date();
							// Parsed dates fall at midnight, so today's date is not after the
							// current time and is accepted, while tomorrow's is rejected.
							if (fromDate.after(currentDate)) {
								showSnackbar(getString(R.string.from_higher_today));

							} else {
								// compare with current date
								if (toDate.after(currentDate)) {
									showSnackbar(getString(R.string.tocannot_higher_today));

								} else {

									
									// The extras carry the button text as shown, not the parsed
									// Date objects.
									Intent intent = new Intent();
									intent.putExtra(
											getString(R.string.criteria),
											getString(R.string.date));
									intent.putExtra(
											getString(R.string.fromDate_key), fromDateButton
													.getText().toString());

									intent.putExtra(
											getString(R.string.toDate_key), toDateButton.getText()
													.toString());

									setResult(RESULT_OK, intent);
									finish();

								}
							}

						}
					} catch (ParseException e) {
						// A parse failure is only logged, and the activity stays open with no
						// message to the user.
						AppLog.logError(e);

					}
				}
			} else if (amountMode) {
				// Both amounts blank finishes without a result; exactly one blank prompts for the
				// missing side.
				if ((fromAmountEdit.getText().toString().trim().length() == 0)
						&& (toAmountEdit.getText().toString().trim().length() == 0)) {
					finish();
				}

				else if ((fromAmountEdit.getText().toString().trim().length() != 0)
						&& (toAmountEdit.getText().toString().trim().length() == 0)) {
					showSnackbar(getString(R.string.enter_to));
				} else if ((fromAmountEdit.getText().toString().trim().length() == 0)
						&& (toAmountEdit.getText().toString().trim().length() != 0)) {
					showSnackbar(getString(R.string.select_fromamt));
				} else {
					float fromAmount;
					float toAmount;
					try {
						// Text such as "12a" throws here, which shows the generic snackbar and
						// leaves the screen open.
						fromAmount = Float.parseFloat(fromAmountEdit
								.getText().toString().trim());
						toAmount = Float.parseFloat(toAmountEdit.getText()
								.toString().trim());
					} catch (NumberFormatException e) {
						showSnackbar(getString(R.string.plstry_90001));
						return;
					}

					// For example, from 100 and to 50 is rejected, while equal amounts are
					// allowed.
					if (fromAmount > toAmount) {
						showSnackbar(getString(R.string.from_amount_greater));
					} else {
						
						Intent intent = new Intent();
						intent.putExtra(getString(R.string.criteria),
								getString(R.string.amount_key));

						// The untrimmed text is sent, not the parsed floats.
						intent.putExtra(getString(R.string.fromAmount), fromAmountEdit
								.getText().toString());

						intent.putExtra(getString(R.string.toAmount), toAmountEdit
								.getText().toString());

						setResult(RESULT_OK, intent);
						finish();

					}
				}
			} else if (crMode) {
				// A selection made during an earlier visit to this mode still counts, because
				// crSelected is never cleared.
				if (!crSelected) {
					finish();
				} else {
					
					Intent intent = new Intent();
					intent.putExtra(getString(R.string.criteria),
							getString(R.string.cr));

					// The checked radio button's tag identifies credit or debit, so the value sent
					// depends on the tags set in the layout.
					intent.putExtra(getString(R.string.creditdebit),
							selectedCrButton.getTag().toString());

					setResult(RESULT_OK, intent);
					finish();

				}
			} else if (narrationMode) {
				// Narration made only of whitespace counts as blank and finishes without a result;
				// otherwise the untrimmed text is sent.
				if (!(narrationEdit.getText().toString().trim().length() == 0)) {
					
					Intent intent = new Intent();
					intent.putExtra(getString(R.string.criteria),
							getString(R.string.narration));

					intent.putExtra(getString(R.string.textnarration), narrationEdit
							.getText().toString());

					setResult(RESULT_OK, intent);
					finish();

				} else if ((narrationEdit.getText().toString().trim().length() == 0)) {
					finish();
				}
			}
		} else {
			finish();
		}
	}

	public final void showSnackbar(String message) {
		Snackbar snackbar = Snackbar.make(rootView, message,
				Snackbar.LENGTH_LONG);
		snackbar.show();
	}

	public final void updateDateText(int year, int month, int day) {
		// Any other value, such as the initial 0 before a date button is clicked, leaves both
		// buttons unchanged.
		if (dateTarget == 1) {
			fromDateButton.setText(new StringBuilder().append(day).append("/")
					.append(month).append("/").append(year));

		} else if (dateTarget == 2) {
			toDateButton.setText(new StringBuilder().append(day).append("/")
					.append(month).append("/").append(year));

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.searchpassbook);
			// rootView is assigned before initViews, so the snackbar in the catch below has a view
			// to attach to when initViews fails.
			rootView = (RelativeLayout) findViewById(R.id.pass);
			initViews();

		} catch (Exception e) {
			showSnackbar(getString(R.string.plstry_90001));

		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// The framework calls this the first time showDialog is used for each id, so the dialog
		// starts at the date captured in showDateMode.
		return new DatePickerDialog(this, dateSetListener, year, month, day);

	}
}
