/*
 * Collects numeric credentials (PIN, new and confirm PIN, ATM PIN, OTP) on an on-screen twelve-key
 * keypad and returns them RSA-encrypted to the launching activity. onCreate reads JSON extras from
 * the intent, fills an info panel from the payment-info array, and builds one PinField row per
 * allowed credential through addMpinField, addPinField or addOtpField. Each row is found by its
 * fieldIndex both in fields and among componentsLayout's children. Key presses go through keyClick
 * into appendDigit, deleteDigit or advanceOrSubmit, which all act on currentField and redraw
 * highlighting with selectFilledFields. An OTP row starts an SMS receiver and OtpPollTask, which
 * watch the shared UpiUtils.isSmsReceived and smsOtp values; submitValues encrypts the digits,
 * sets the result and finishes.
 */
package com.braletec.plus.gui;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.provider.Telephony;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.AppConstants2;
import app.core.AppLog;
import app.core.UpiUtils;

/**
 * Keypad-driven credential screen; the static fields below are reachable by other code without an
 * instance, and instance is set to the live activity in onCreate.
 */
public class PinEntryActivity extends BaseActivity {

    /**
     * Reassigned in onCreate to each allowed-credential object in turn, so once creation finishes
     * it holds the last one parsed.
     */
    public static JSONObject currentCredential;
    /**
     * Rebuilt on each submitValues call; maps key names to RSA-encrypted digit strings and is also
     * sent back as a string extra in the result intent.
     */
    public static JSONObject encryptedValues;
    /**
     * Parsed from credAllowedString in onCreate; its length (credentials, not rows) decides the
     * single-row layout and is read again by advanceOrSubmit to choose how rows advance.
     */
    public static JSONArray credAllowedArray;
    public static PinEntryActivity instance;

    /**
     * The row that keypad input goes to; set to the first row at the end of onCreate and changed
     * by tapping a row or by advanceOrSubmit.
     */
    public PinField currentField;
    /**
     * One PinField per row, appended in creation order; a new-PIN row is always followed directly
     * by its confirm row, because onCreate adds both in one step.
     */
    public List<PinField> fields = new ArrayList<>();
    /**
     * Filled with keyData's top-level key names inside submitValues, which then walks it to decide
     * which entered values get encrypted.
     */
    public List<String> keyNames = new ArrayList<>();

    public String credAllowedString;
    public String payInfoArray;
    /**
     * JSON object string from the intent; only its key names are used, to select and name the
     * values placed in encryptedValues.
     */
    public String keyData;

    /**
     * Twelve keypad buttons bound in k1..k12 order by bindKeyViews; keyClick dispatches on view id
     * rather than on this array.
     */
    public View[] keyViews = new View[12];
    public String eventName;
    public String nextEventName;
    public LinearLayout componentsLayout;
    public ViewGroup mpinView;
    public LinearLayout extraInfoLayout;
    public String popupList;
    /**
     * Supplied by the caller; resend uses it to send result code 2 with no data.
     */
    public ResultReceiver resultReceiver;
    public JSONObject currentJSON = null;
    /**
     * Tracks whether extraInfoLayout is shown; it starts false, so the first extraInfoClick shows
     * the panel.
     */
    public boolean showInfo = false;
    /**
     * Digit container of the OTP row, kept so OtpPollTask can write the received code into its
     * cells.
     */
    public LinearLayout currntPinLayout;
    /**
     * Current background poller; replaced by resend and cancelled by stopOtpListening.
     */
    public OtpPollTask pollTask = null;
    /**
     * Guards unregisterReceiver, which both stopOtpListening and OtpPollTask.onPostExecute may
     * call; whichever runs first clears it.
     */
    public boolean receiverRegistered = false;
    public OtpSmsReceiver smsReceiver;
    /**
     * Child index of the OTP row within componentsLayout, used to find its resend button, tick,
     * text and spinner views.
     */
    public int otpIndex;
    /**
     * Passed to OtpSmsReceiver when it is built, so it must be set before registerSmsReceiver
     * runs.
     */
    public int otpLength;
    /**
     * Zero until the first back press; onBackPressed shows a toast the first time and leaves on
     * any later press.
     */
    public int backButtonCount = 0;
    /**
     * Set when a txnAmount entry is shown so that an account entry processed later does not
     * overwrite the header text.
     */
    public boolean amountshown = false;

    /**
     * Highlights cells 0..selectedIndex and clears the rest, so the filled cells plus the next
     * empty cell look selected. Example: length 4, selectedIndex 2 selects cells 0, 1 and 2 and
     * clears cell 3; with selectedIndex 4 (row full) the first loop reaches i = 4 but skips it.
     */
    public final void selectFilledFields() {
        ViewGroup filledPinViews = currentField.pinViews;
        for (int i = 0; i <= currentField.selectedIndex; i++) {
            // Index length is reached only when the row is full, and there is no child at that
            // index.
            if (i != currentField.length)
                filledPinViews.getChildAt(i).setSelected(true);
        }
        for (int i = currentField.selectedIndex + 1; i < currentField.length; i++) {
            if (i != currentField.length)
                filledPinViews.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Clears the highlight on every cell of every row except currentField; equals is plain object
     * identity, since PinField does not override it.
     */
    public final void deselectOtherFields() {
        Iterator<PinField> iterator = fields.iterator();
        while (iterator.hasNext()) {
            PinField field = iterator.next();
            if (!currentField.equals(field)) {
                ViewGroup pinViews = field.pinViews;
                for (int i = 0; i < field.length; i++) {
                    pinViews.getChildAt(i).setSelected(false);
                }
            }

        }
    }

    /**
     * Scales by the system display density and truncates. Example: 30 dp at density 2.75 gives
     * 82.5, returned as 82 px.
     */
    public final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    /**
     * Reads each row's cells into a KeyValue of (kind, digits), then for each key in keyData picks
     * the matching value, encrypts it with UpiUtils.encryptRsa using UpiUtils.accountNumber, and
     * finishes with RESULT_OK. If anything throws, the error is logged, no result is set and the
     * activity stays open.
     */
    public final void submitValues() {
        try {
            ArrayList<KeyValue> values = new ArrayList<KeyValue>();
            encryptedValues = new JSONObject();

            for (int i = 0; i < fields.size(); i++) {
                PinField field = fields.get(i);
                StringBuffer enteredCredential = new StringBuffer();
                // Concatenates cell texts in order; an empty cell adds nothing, so the string can
                // be shorter than the row.
                for (int j = 0; j < field.length; j++) {
                    TextView tv = (TextView) field.pinViews.getChildAt(j);
                    enteredCredential.append(tv.getText().toString());
                }
                values.add(new KeyValue(field.kind, enteredCredential.toString()));
            }

            // Throws when keyData is null or not a JSON object; the catch below logs it and
            // nothing is returned.
            JSONObject respjsonObjkeyval = new JSONObject(keyData);

            Iterator<String> iterator = respjsonObjkeyval.keys();


            while (iterator.hasNext()) {
                String key = iterator.next();
                keyNames.add(key);
            }

            for (int i = 0; i < keyNames.size(); i++) {
                String responseStr = null;
                String key = keyNames.get(i);

                // When keyData has the single key authinput, the first row's digits are used
                // whatever its kind, because no row kind would match that name.
                if (keyNames.size() == 1 && keyNames.get(0).equals("authinput")) {
                    responseStr = values.get(0).value;
                    key = "authinput";
                } else {
                    // Otherwise the first row whose kind equals the key, ignoring case, supplies
                    // the value; a key with no matching row leaves responseStr null and gets no
                    // entry.
                    for (int j = 0; j < values.size(); j++) {
                        KeyValue item = values.get(j);
                        if (item.key.equalsIgnoreCase(key)) {
                            responseStr = item.value;
                            break;
                        }
                    }
                }

                // Only these five exact key names are encrypted, compared with case; a matched key
                // outside the list is dropped. getBytes uses the platform default charset.
                if (responseStr != null) {
                    if (key.equals("mpin"))
                        encryptedValues.put(
                                "mpin",
                                UpiUtils.encryptRsa(
                                        responseStr.getBytes(),
                                        UpiUtils.accountNumber));

                    else if (key.equals("nmpin"))
                        encryptedValues.put(
                                "nmpin",
                                UpiUtils.encryptRsa(
                                        responseStr.getBytes(),
                                        UpiUtils.accountNumber));

                    else if (key.equals("otp"))
                        encryptedValues.put(
                                "otp",
                                UpiUtils.encryptRsa(
                                        responseStr.getBytes(),
                                        UpiUtils.accountNumber));

                    else if (key.equals("authinput"))
                        encryptedValues.put(
                                "authinput",
                                UpiUtils.encryptRsa(
                                        responseStr.getBytes(),
                                        UpiUtils.accountNumber));

                    else if (key.equals("atmpin"))
                        encryptedValues.put(
                                "atmpin",
                                UpiUtils.encryptRsa(
                                        responseStr.getBytes(),
                                        UpiUtils.accountNumber));

                }
            }

            // Extra names come from string resources, so the receiving side must read them with
            // the same resource values.
            Intent intent = new Intent();
            intent.putExtra(getString(R.string.jsonObjencryptval), encryptedValues.toString());
            intent.putExtra(getString(R.string.eventName), eventName);
            intent.putExtra(getString(R.string.nextEventName), nextEventName);
            intent.putExtra(getString(R.string.popupList), popupList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Inflates a fresh enter_mpin layout per call, builds pinLength masked cells, wires the row
     * tap and the show/hide toggle, registers a PinField and appends the view to componentsLayout.
     * Used for every PIN row when more than one credential is allowed.
     */
    public final void addPinField(
            JSONObject obj, String header, final int fieldIndex, String kind) {
        try {


            // The length comes from the key named by the dLength string resource; a non-numeric
            // value throws, is logged, and no row is added.
            int pinLength = Integer.parseInt(obj.getString(getString(R.string.dLength)));
            ViewGroup setPinView = (ViewGroup) getLayoutInflater().inflate(R.layout.enter_mpin, null);


            RelativeLayout setPinLayout = (RelativeLayout) setPinView.findViewById(R.id.setpinlayout);

            int padding = dpToPx(30);

            final LinearLayout pinEditLayout = (LinearLayout) setPinView.findViewById(R.id.pineditlayout);
            TextView componentHeading = (TextView) setPinView.findViewById(R.id.componentheading);
            componentHeading.setText(header);
            // ATM PIN rows replace the default hint text with the ATM hint.
            if (kind.equals(getString(R.string.ATMPIN))) {
                TextView infoTxt = (TextView) setPinView.findViewById(R.id.pin_info);
                infoTxt.setText(getString(R.string.atm_info));
            }

            pinEditLayout.setClickable(true);//SETTING THE LAYOUT CLICKABLE
            pinEditLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping a row makes it current; fieldIndex is captured at creation and used
                    // as an index into fields.
                    currentField = fields.get(fieldIndex);
                    deselectOtherFields();
                    selectFilledFields();
                }
            });


            View showHideLayout = (LinearLayout) setPinView.findViewById(R.id.showpinlayout);
            final ImageView eyeImageView = (ImageView) setPinView.findViewById(R.id.eyeimage);
            final TextView showTxt = (TextView) setPinView.findViewById(R.id.showText);

            showHideLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PinField field = fields.get(fieldIndex);
                    // masked starts false while the cells are already masked, so the first tap
                    // takes the else branch and reveals the digits; after the toggle, masked true
                    // means digits are visible.
                    if (field.masked) {
                        eyeImageView.setImageResource(R.drawable.eye);
                        showTxt.setText(getString(R.string.SHOW));
                        ViewGroup pinViews = field.pinViews;
                        for (int i = 0; i < field.length; i++) {
                            TextView tv = (TextView) pinViews.getChildAt(i);
                            tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    } else {
                        eyeImageView.setImageResource(R.drawable.eyehide);
                        showTxt.setText(getString(R.string.HIDE));

                        ViewGroup pinViews = field.pinViews;
                        for (int i = 0; i < field.length; i++) {
                            TextView tv = (TextView) pinViews.getChildAt(i);
                            tv.setTransformationMethod(null);

                        }


                    }
                    // Toggle the value
                    field.masked = !field.masked;
                }
            });

            // Each cell is 35 dp wide with a 15 dp right margin; cells are not focusable or
            // clickable, so the system keyboard never opens and digits arrive only through
            // keyClick.
            for (int i = 0; i < pinLength; i++) {

                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.MarginLayoutParams params = new TableRow.LayoutParams(dpToPx(35), height);

                params.setMargins(0, 0, dpToPx(15), 0);//SETTING THE MARGIN TO THE TEXT-VIEWS

                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.pin_edit_text, null);

                tv.setGravity(Gravity.CENTER);
                float textSize = 30;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv.setTextColor(Color.BLACK);
                tv.setTypeface(null, Typeface.BOLD);//SETTING THE TYPFACE FOR THE PASSWORD FIELD
                tv.setClickable(false);
                tv.setFocusable(false);
                tv.setFocusableInTouchMode(false);
                tv.setBackgroundResource(R.drawable.pinbackground);

                // Cells start hidden behind the password transformation until the show/hide toggle
                // is used.
                tv.setTransformationMethod(PasswordTransformationMethod.getInstance());//TO ENABLE THE SENSITIVE DATA

                tv.setLayoutParams(params);
                pinEditLayout.addView(tv);
            }

            // Registers the row with its cursor at 0; the row's position in fields must equal
            // fieldIndex for the lookups elsewhere.
            fields.add(new PinField(
                    pinEditLayout, 0, pinLength, false, fieldIndex, kind));

            // New, confirm and ATM rows start hidden; advanceOrSubmit reveals them by showing the
            // next child when the row before it is finished.
            if (kind.equals(getString(R.string.CMPIN)) || kind.equals(getString(R.string.NMPIN)) || kind.equals(getString(R.string.ATMPIN)))
                setPinView.setVisibility(View.GONE);

            componentsLayout.addView(setPinView);


        } catch (Exception e) {
            AppLog.logError(e);
        }
    }


    public final void bindKeyViews() {
        keyViews[0] = findViewById(R.id.k1);
        keyViews[1] = findViewById(R.id.k2);
        keyViews[2] = findViewById(R.id.k3);
        keyViews[3] = findViewById(R.id.k4);
        keyViews[4] = findViewById(R.id.k5);
        keyViews[5] = findViewById(R.id.k6);
        keyViews[6] = findViewById(R.id.k7);
        keyViews[7] = findViewById(R.id.k8);
        keyViews[8] = findViewById(R.id.k9);
        keyViews[9] = findViewById(R.id.k10);
        keyViews[10] = findViewById(R.id.k11);
        keyViews[11] = findViewById(R.id.k12);

    }


    /**
     * Same row-building steps as addPinField, but fills the single mpinView inflated in onCreate,
     * which onCreate may already have changed to show payee details. onCreate calls it only when
     * exactly one credential is allowed, so this view is attached once.
     */
    public final void addMpinField(
            JSONObject obj, String header, final int fieldIndex, String kind) {
        try {


            // Parsed before any view work, so a bad length leaves mpinView unattached and fields
            // empty.
            int pinLength = Integer.parseInt(obj.getString(getString(R.string.dLength)));
            RelativeLayout setPinLayout = (RelativeLayout) mpinView.findViewById(R.id.setmpinlayout);

            int padding = dpToPx(30);


            final LinearLayout pinEditLayout = (LinearLayout) mpinView.findViewById(R.id.pineditlayout);

            TextView componentHeading = (TextView) mpinView.findViewById(R.id.componentheading);
            componentHeading.setText(header);

            pinEditLayout.setClickable(true);//SETTING THE LAYOUT CLICKABLE
            // Tap handler makes this row current and redraws highlighting, as in addPinField.
            pinEditLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    currentField = fields.get(fieldIndex);
                    deselectOtherFields();
                    selectFilledFields();
                }
            });

            View showHideLayout = (LinearLayout) mpinView.findViewById(R.id.showpinlayout);
            final ImageView eyeImageView = (ImageView) mpinView.findViewById(R.id.eyeimage);
            final TextView showTxt = (TextView) mpinView.findViewById(R.id.showText);

            showHideLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PinField field = fields.get(fieldIndex);
                    // Same inverted flag as in addPinField: the first tap reveals the digits.
                    if (field.masked) {
                        eyeImageView.setImageResource(R.drawable.eye);
                        showTxt.setText(getString(R.string.SHOW));
                        ViewGroup pinViews = field.pinViews;
                        for (int i = 0; i < field.length; i++) {
                            TextView tv = (TextView) pinViews.getChildAt(i);
                            tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                    } else {
                        eyeImageView.setImageResource(R.drawable.eyehide);
                        showTxt.setText(getString(R.string.HIDE));

                        ViewGroup pinViews = field.pinViews;
                        for (int i = 0; i < field.length; i++) {
                            TextView tv = (TextView) pinViews.getChildAt(i);
                            tv.setTransformationMethod(null);
                        }
                    }
                    // Toggle the value
                    field.masked = !field.masked;
                }
            });


            // Cell styling matches addPinField so single- and multi-credential screens look the
            // same.
            for (int i = 0; i < pinLength; i++) {

                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.MarginLayoutParams params = new TableRow.LayoutParams(dpToPx(35), height);

                params.setMargins(0, 0, dpToPx(15), 0);//SETTING THE MARGIN TO THE TEXT-VIEWS

                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.pin_edit_text, null);

                tv.setGravity(Gravity.CENTER);
                float textSize = 30;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv.setTextColor(Color.BLACK);
                tv.setTypeface(null, Typeface.BOLD);//SETTING THE TYPFACE FOR THE PASSWORD FIELD
                tv.setClickable(false);
                tv.setFocusable(false);
                tv.setFocusableInTouchMode(false);
                tv.setBackgroundResource(R.drawable.pinbackground);
                tv.setTransformationMethod(PasswordTransformationMethod.getInstance());//TO ENABLE THE SENSITIVE DATA
                tv.setLayoutParams(params);
                pinEditLayout.addView(tv);
            }

            fields.add(new PinField(
                    pinEditLayout, 0, pinLength, false, fieldIndex, kind));

            if (kind.equals(getString(R.string.CMPIN)))
                mpinView.setVisibility(View.GONE);

            componentsLayout.addView(mpinView);


        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Builds an OTP row from enter_otp with unmasked cells and no show/hide toggle, records where
     * it lives for the SMS path, registers it and starts listening for the code.
     */
    public final void addOtpField(
            JSONObject obj, String header, final int fieldIndex, String kind) {
        try {

            int pinLength = Integer.parseInt(obj.getString(getString(R.string.dLength)));
            ViewGroup setOtpView = (ViewGroup) getLayoutInflater().inflate(R.layout.enter_otp,null);


            RelativeLayout setOtpLayout = (RelativeLayout) setOtpView.findViewById(R.id.otplayout);

            int padding = dpToPx(30);

            final LinearLayout otpEditLayout = (LinearLayout) setOtpView.findViewById(R.id.otpeditlayout);
            // Adds 5 dp top padding to the OTP cell container.
            otpEditLayout.setPadding(0,dpToPx(5),0,0);
            TextView componentHeading = (TextView) setOtpView.findViewById(R.id.otpheading);
            componentHeading.setText(header);

            otpEditLayout.setClickable(true);//SETTING THE LAYOUT CLICKABLE
            otpEditLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    currentField = fields.get(fieldIndex);
                    deselectOtherFields();
                    selectFilledFields();
                }
            });

            for (int i = 0; i < pinLength; i++) {

                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ViewGroup.MarginLayoutParams params = new TableRow.LayoutParams(dpToPx(35), height);

                params.setMargins(0, 0, dpToPx(15), 0);//SETTING THE MARGIN TO THE TEXT-VIEWS

                // Cells use otp_edit_text and, unlike PIN cells, get no password transformation,
                // so digits show as typed or filled.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.otp_edit_text, null);

                tv.setGravity(Gravity.CENTER);
                float textSize = 30;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv.setTextColor(Color.BLACK);
                tv.setTypeface(null, Typeface.BOLD);//SETTING THE TYPFACE FOR THE PASSWORD FIELD
                tv.setClickable(false);
                tv.setFocusable(false);
                tv.setFocusableInTouchMode(false);
                tv.setBackgroundResource(R.drawable.pinbackground);
                tv.setLayoutParams(params);
                otpEditLayout.addView(tv);
            }
            // These three values are read by OtpPollTask, showResendButton, markOtpVerified,
            // resend and registerSmsReceiver; they are set before startOtpListening so the
            // receiver gets the right length.
            currntPinLayout = otpEditLayout;
            otpIndex = fieldIndex;
            otpLength = pinLength;
            fields.add(new PinField(
                    otpEditLayout, 0, pinLength, false, fieldIndex, kind));

            // The view is attached before listening starts, since the UI updates later look the
            // row up by otpIndex.
            componentsLayout.addView(setOtpView);
            startOtpListening();

        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Asks for RECEIVE_SMS with request code 1 when missing (onRequestPermissionsResult then
     * registers the receiver), otherwise registers at once. The poll task starts in both cases and
     * simply waits for UpiUtils.isSmsReceived. Exceptions here are caught without logging.
     */
    public final void startOtpListening() {
        try {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.RECEIVE_SMS)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.RECEIVE_SMS},
                        1);
            } else {
                registerSmsReceiver();
            }

            pollTask = new OtpPollTask();
            // THREAD_POOL_EXECUTOR lets the poller run alongside other AsyncTasks instead of
            // queueing on the default serial executor.
            pollTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getString(R.string.strRequest));
        } catch (Exception e){

        }

    }


    /**
     * Puts the OTP row into the "resend" state: resend button shown, detecting text, spinner and
     * tick hidden. Called when a full OTP is shortened and from the poll loop after 45 seconds.
     */
    public final void showResendButton() {
        View otpLayout = componentsLayout.getChildAt(otpIndex);
        ViewGroup otpView = (ViewGroup) otpLayout;
        View resendBtn = otpView.findViewById(R.id.resend);
        resendBtn.setVisibility(View.VISIBLE);

        View otpTextView = otpView.findViewById(R.id.otpdetecting);
        otpTextView.setVisibility(View.GONE);

        View otpProgressView = otpView.findViewById(R.id.otploading);
        otpProgressView.setVisibility(View.GONE);

        View otpTickView = otpView.findViewById(R.id.otptick);
        otpTickView.setVisibility(View.GONE);

    }

    /**
     * Shows or hides the extra payment-info panel built in onCreate, flipping showInfo each time.
     */
    public void extraInfoClick(View view) {

        if (showInfo) {
            extraInfoLayout.setVisibility(View.GONE);

        } else {
            extraInfoLayout.setVisibility(View.VISIBLE);

        }
        showInfo = !showInfo;

    }

    /**
     * Puts the OTP row into the "done" state once the keypad fills its last cell, then stops the
     * poller and SMS receiver so no later SMS overwrites the typed code.
     */
    public final void markOtpVerified() {
        View otpLayout = componentsLayout.getChildAt(otpIndex);
        ViewGroup otpView = (ViewGroup) otpLayout;
        View otpTickView = otpView.findViewById(R.id.otptick);
        otpTickView.setVisibility(View.VISIBLE);

        View otpTextView = otpView.findViewById(R.id.otpdetecting);
        otpTextView.setVisibility(View.GONE);

        View otpProgressView = otpView.findViewById(R.id.otploading);
        otpProgressView.setVisibility(View.GONE);

        View resendBtn = otpView.findViewById(R.id.resend);
        resendBtn.setVisibility(View.GONE);

        stopOtpListening();
    }

    /**
     * Moves the cursor back one cell and clears it; at 0 nothing happens. Example: OTP length 6
     * with selectedIndex 6 becomes 5, which equals length − 1, so the resend button reappears,
     * then cell 5 is cleared.
     */
    public final void deleteDigit() {
        int selectedIndex = currentField.selectedIndex;

        if (currentField.selectedIndex > 0) {
            --selectedIndex;
            currentField.selectedIndex = selectedIndex;
            // The resend state is shown only when the row was full before this delete, i.e. it had
            // counted as verified.
            if (currentField.kind.equals(getString(R.string.OTP)) && currentField.selectedIndex == currentField.length - 1){
                showResendButton();
            }
            // Highlighting is redrawn before the cell is cleared; both use the new selectedIndex.
            selectFilledFields();
            TextView tv = (TextView) currentField.pinViews.getChildAt(currentField.selectedIndex);
            tv.setText("");
        }
    }

    /**
     * Writes the digit into the cell at selectedIndex and advances; once selectedIndex equals
     * length the row is full and further digits are ignored. Example: length 4, selectedIndex 3
     * writes cell 3, moves to 4, and for an OTP row calls markOtpVerified.
     */
    public final void appendDigit(String digit) {
        int selectedIndex = currentField.selectedIndex;

        if (currentField.selectedIndex <= currentField.length - 1) {
            TextView tv = (TextView) currentField.pinViews.getChildAt(selectedIndex);
            tv.setText(digit);
            currentField.selectedIndex++;
            selectFilledFields();
            if (currentField.kind.equals(getString(R.string.OTP)) && currentField.selectedIndex == currentField.length)
                markOtpVerified();
        }
    }

    /**
     * Builds a new OtpSmsReceiver for otpLength and registers it for SMS_RECEIVED_ACTION at the
     * highest priority; the flag is set only after registration succeeds. resend calls
     * stopOtpListening first so an earlier receiver is unregistered before this replaces
     * smsReceiver.
     */
    public final void registerSmsReceiver() {
        try {

            smsReceiver = new OtpSmsReceiver(otpLength);
            IntentFilter filter = new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            filter.setPriority(Integer.MAX_VALUE);
            registerReceiver(smsReceiver, filter);
            receiverRegistered = true;
        } catch (Exception e) {
            AppLog.logError(e);
        }

    }

    /**
     * Cancels the poller with interruption and unregisters the receiver if registered; once both
     * are stopped, further calls change nothing.
     */
    public final void stopOtpListening() {
        try {
            if (pollTask != null && !pollTask.isCancelled())
                pollTask.cancel(true);

            if (receiverRegistered) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
                receiverRegistered = false;
            }
        } catch (Exception e) {
            AppLog.logError(e);
        }

    }

    /**
     * Waits for isSmsReceived, then fills the OTP row from smsOtp and shows the tick; after 45 s
     * it offers a resend.
     */
    public class OtpPollTask extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... reqs) {
            // Milliseconds spent without an OTP, grown by 100 per sleep; it drives the 45-second
            // resend prompt.
            int waiting = 0;
            try {
                // Polls every 100 ms until the OTP has been received or the task is cancelled
                while (!UpiUtils.isSmsReceived
                        && !pollTask.isCancelled()) {

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ie) {
                        // cancel(true) from stopOtpListening interrupts the sleep; breaking here
                        // ends the loop straight away.
                        break;
                    }
                    if (!UpiUtils.isSmsReceived) {
                        waiting += 100;
                    }
                    // After this posts the fill, the loop condition sees the flag and exits, so
                    // the fill is posted once per task.
                    if (UpiUtils.isSmsReceived) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{

                                    // smsOtp needs at least as many characters as there are OTP
                                    // cells. If it is shorter, substring throws, and the error is
                                    // logged with only the earlier cells filled.
                                    for (int i = 0; i < currntPinLayout.getChildCount(); i++) {

                                        TextView tv = (TextView) currntPinLayout.getChildAt(i);
                                        tv.setText(UpiUtils.smsOtp.substring(i, i + 1));

                                    }
                                    // Same view changes as markOtpVerified, but listening is not
                                    // stopped here; onPostExecute unregisters the receiver after
                                    // the loop ends.
                                    final View otpLayout = componentsLayout.getChildAt(otpIndex);
                                    ViewGroup otpView = (ViewGroup) otpLayout;
                                    View otpTickView = otpView.findViewById(R.id.otptick);
                                    otpTickView.setVisibility(View.VISIBLE);

                                    View otpTextView = otpView.findViewById(R.id.otpdetecting);
                                    otpTextView.setVisibility(View.GONE);

                                    View otpProgressView = otpView.findViewById(R.id.otploading);
                                    otpProgressView.setVisibility(View.GONE);

                                    // Marks every OTP row full so advanceOrSubmit's completeness
                                    // checks pass and further digits are ignored on that row.
                                    for (int i = 0; i < fields.size(); i++) {
                                        if (fields.get(i).kind.equals(getString(R.string.OTP)))
                                            fields.get(i).selectedIndex = fields.get(i).length;
                                    }
                                    // Redraws highlighting for currentField, which need not be the
                                    // OTP row.
                                    selectFilledFields();
                                }catch (Exception e){
                                    AppLog.logError(e);
                                }



                            }
                        });
                    }
                    // After 45 seconds without an OTP, offer to resend it
                    if (waiting >= 45000) {
                        // Posted on every 100 ms pass once 45 seconds have elapsed, until the OTP
                        // arrives or the task is cancelled, since the loop keeps running.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showResendButton();
                            }
                        });
                    }
                }

            } catch (Exception e) {
                // Any exception ends the loop; the task still returns null, so onPostExecute runs
                // afterwards.
                if (AppConstants2.debugLogging) {
                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    String stacktrace = writer.toString();
                }
            }
            return null;

        }

        /**
         * AsyncTask runs this on the UI thread only when the task was not cancelled, so it
         * unregisters the receiver after the OTP was received or the loop failed.
         */
        @Override
        public void onPostExecute(Void result) {

            if (receiverRegistered) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
                receiverRegistered = false;
            }


        }
    }


    /**
     * Handles the Enter key. Rejects an unfinished row; on a confirm row, checks each new/confirm
     * pair and on mismatch clears both and steps back; on new, MPIN or OTP rows hides this row and
     * reveals the next; on the last row validates all rows and submits; otherwise moves
     * currentField forward without changing visibility.
     */
    public final void advanceOrSubmit() {

        int length = credAllowedArray.length();

        // A row is complete only when its cursor has moved past the last cell.
        if (currentField.selectedIndex != currentField.length) {
            Toast.makeText(this, getString(R.string.Ereqinfo), Toast.LENGTH_SHORT).show();
        } else {
            if (currentField.kind.equals(getString(R.string.CMPIN))) {
                Iterator<PinField> iterator = fields.iterator();
                checkLoop:
                while (iterator.hasNext()) {
                    PinField field = iterator.next();
                    if (field.kind.equals(getString(R.string.NMPIN))) {
                        // Relies on the confirm row directly following its new-PIN row, as
                        // onCreate builds them.
                        PinField field1 = fields.get(field.fieldIndex + 1);
                        if (field1.kind.equals(getString(R.string.CMPIN))) {
                            StringBuffer strBuffer = new StringBuffer();
                            for (int i = 0; i < field.length; i++) {
                                TextView tv = (TextView) field.pinViews.getChildAt(i);
                                strBuffer.append(tv.getText().toString());
                            }
                            StringBuffer strBuffer1 = new StringBuffer();
                            // Loops over the new row's length for both rows; both come from the
                            // same credential's dLength, so the lengths agree.
                            for (int i = 0; i < field.length; i++) {
                                TextView tv = (TextView) field1.pinViews.getChildAt(i);
                                strBuffer1.append(tv.getText().toString());
                            }
                            if (!(strBuffer.toString()).equals(strBuffer1.toString())) {
                                for (int i = 0; i < field.length; i++) {
                                    TextView tv = (TextView) field.pinViews.getChildAt(i);
                                    tv.setText("");
                                }
                                // currentField is still the confirm row here, so its cursor is
                                // reset while the new-row cells are cleared.
                                currentField.selectedIndex = 0;
                                selectFilledFields();

                                for (int i = 0; i < field.length; i++) {
                                    TextView tv1 = (TextView) field1.pinViews.getChildAt(i);
                                    tv1.setText("");
                                }
                                // Hides the confirm row and shows the new row before it, which
                                // becomes current with cursor 0. Example: rows MPIN 0, NMPIN 1,
                                // CMPIN 2: a mismatch on row 2 hides child 2 and shows child 1.
                                ViewGroup filledPinField = (ViewGroup) componentsLayout.getChildAt(currentField.fieldIndex);
                                filledPinField.setVisibility(View.GONE);
                                filledPinField = (ViewGroup) componentsLayout.getChildAt(currentField.fieldIndex - 1);
                                filledPinField.setVisibility(View.VISIBLE);
                                currentField = fields.get(currentField.fieldIndex - 1);
                                currentField.selectedIndex = 0;
                                selectFilledFields();
                                Toast.makeText(this, getString(R.string.NCMPin), Toast.LENGTH_SHORT).show();
                                return;

                            }

                        }

                    }

                }

            }

            // With more than one credential, finishing one of these rows hides it and reveals the
            // next child as current. Example: OTP 0, NMPIN 1, CMPIN 2 (two credentials): finishing
            // row 0 shows row 1, finishing row 1 shows row 2, and row 2, not listed since the
            // count is not 3, drops to the last-row check.
            if (currentField.kind.equals(getString(R.string.NMPIN)) ||
                    currentField.kind.equals(getString(R.string.MPIN)) ||
                    currentField.kind.equals(getString(R.string.otp)) ||
                    (currentField.kind.equals(getString(R.string.CMPIN)) && length == 3)
                    ) {
                if (currentField.selectedIndex == currentField.length) {
                    if (length != 1) {
                        ViewGroup filledPinField = (ViewGroup) componentsLayout.getChildAt(currentField.fieldIndex);
                        filledPinField.setVisibility(View.GONE);
                        filledPinField = (ViewGroup) componentsLayout.getChildAt(currentField.fieldIndex + 1);
                        filledPinField.setVisibility(View.VISIBLE);
                        currentField = fields.get(currentField.fieldIndex + 1);
                        selectFilledFields();
                        return;
                    }
                }

            }
            // Last row: every row must be full and every new/confirm pair equal; the first failure
            // shows a toast and stops, otherwise submitValues runs. Either way the method returns
            // here.
            if (currentField.fieldIndex == fields.size() - 1) {
                boolean readyToSubmit = true;
                Iterator<PinField> iterator = fields.iterator();
                checkLoop:
                while (iterator.hasNext()) {
                    PinField field = iterator.next();
                    if (field.selectedIndex != field.length) {
                        readyToSubmit = false;
                        Toast.makeText(this, getString(R.string.Ereqinfo), Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (field.kind.equals(getString(R.string.NMPIN))) {
                        PinField field1 = fields.get(field.fieldIndex + 1);
                        if (field1.kind.equals(getString(R.string.CMPIN))) {
                            StringBuffer strBuffer = new StringBuffer();
                            for (int i = 0; i < field.length; i++) {
                                TextView tv = (TextView) field.pinViews.getChildAt(i);
                                strBuffer.append(tv.getText().toString());
                            }
                            StringBuffer strBuffer1 = new StringBuffer();
                            for (int i = 0; i < field.length; i++) {
                                TextView tv = (TextView) field1.pinViews.getChildAt(i);
                                strBuffer1.append(tv.getText().toString());
                            }
                            if (!(strBuffer.toString()).equals(strBuffer1.toString())) {

                                readyToSubmit = false;
                                Toast.makeText(this, getString(R.string.NCMPin), Toast.LENGTH_SHORT).show();
                                break;
                            }

                        }

                    }

                }
                if (readyToSubmit) {
                    submitValues();

                }

                return;
            }

            // A new-PIN row moves two ahead to skip its confirm row, and stays current when it is
            // second-to-last; other kinds move one row ahead. No visibility changes happen on this
            // path.
            if (currentField.kind.equals(getString(R.string.NMPIN))) {
                if (currentField.fieldIndex != fields.size() - 2) {
                    currentField = fields.get(currentField.fieldIndex + 2);
                }
            } else {
                currentField = fields.get(currentField.fieldIndex + 1);
            }

            // Redraws the new current row first, then clears highlights on all others.
            selectFilledFields();
            deselectOtherFields();


            (currentField.pinViews.getParent())
                    .requestChildFocus(currentField.pinViews, currentField.pinViews);
        }
    }

    /**
     * Keypad dispatch: k1–k9 type 1–9, k11 types 0, k10 deletes and k12 acts as Enter.
     */
    public void keyClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.k1:
                appendDigit("1");
                break;
            case R.id.k2:
                appendDigit("2");
                break;
            case R.id.k3:
                appendDigit("3");
                break;
            case R.id.k4:
                appendDigit("4");
                break;
            case R.id.k5:
                appendDigit("5");
                break;
            case R.id.k6:
                appendDigit("6");
                break;
            case R.id.k7:
                appendDigit("7");
                break;
            case R.id.k8:
                appendDigit("8");
                break;
            case R.id.k9:
                appendDigit("9");
                break;
            case R.id.k10:
                deleteDigit();
                break;
            case R.id.k11:
                appendDigit("0");
                break;
            case R.id.k12:
                advanceOrSubmit();
                break;
        }

    }

    /**
     * Pairs a row's kind (key) with its entered digits (value) inside submitValues; the
     * constructor takes the key first.
     */
    public class KeyValue {
        public String key;
        public String value;

        public KeyValue(String arg1, String arg2) {
            value = arg2;
            key = arg1;
        }
    }

    /**
     * State for one input row: pinViews holds one TextView per cell; selectedIndex is the next
     * cell to fill, from 0 to length, where length means full; masked is the show/hide flag;
     * fieldIndex is the row's position in fields and componentsLayout; kind is the credential kind
     * string.
     */
    public class PinField {
        public LinearLayout pinViews;
        public int selectedIndex;
        public int length;
        public boolean masked;
        public int fieldIndex;
        public String kind;

        public PinField(LinearLayout v, int i, int l, boolean m, int fi, String k) {
            pinViews = v;
            selectedIndex = i;
            length = l;
            masked = m;
            fieldIndex = fi;
            kind = k;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The first press only warns; backButtonCount is never reset, so any later press
            // leaves.
            if (backButtonCount == 0) {
                Toast.makeText(getBaseContext(), getString(R.string.exit), Toast.LENGTH_SHORT).show();
                backButtonCount++;
            } else {
                super.onBackPressed();
                finish();
            }
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    /**
     * Builds the screen from intent extras. Order matters: the layout is set before views are
     * bound, mpinView is inflated before the payment-info loop edits it, and rows are built before
     * currentField is set to the first one. Any exception is logged and the remaining setup is
     * skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            resetFontScale(getResources().getConfiguration());

            // FLAG_SECURE blocks screenshots and screen recording of this window when the app flag
            // is on.
            if (AppConstants2.appEnabled) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
                );
            }

            setContentView(R.layout.activity_onus_new);
            instance = this;
            // Cleared before any poll task starts, so a flag left from an earlier screen cannot
            // fill the OTP row with a stale code.
            UpiUtils.isSmsReceived = false;
            Intent intent = getIntent();
            // Runs after setContentView, since findViewById needs the inflated layout.
            bindKeyViews();
            extraInfoLayout = (LinearLayout) findViewById(R.id.extraInfo);
            componentsLayout = (LinearLayout) findViewById(R.id.componentslayout);
            credAllowedString = intent.getStringExtra(getString(R.string.credAllowedString));
            payInfoArray = intent.getStringExtra(getString(R.string.getpayInfoArray));
            keyData = intent.getStringExtra(getString(R.string.key));
            eventName = intent.getStringExtra(getString(R.string.eventName));
            nextEventName = intent.getStringExtra(getString(R.string.nextEventName));
            resultReceiver = intent.getParcelableExtra(getString(R.string.result));
            // Inflated here, before the payment-info loop, because a payeeName entry edits its
            // transfer-info views.
            mpinView = (ViewGroup) getLayoutInflater().inflate(R.layout.enter_mpin, null);
            popupList = intent.getStringExtra(getString(R.string.popupList));

            // Each entry is an object with a name and a value under keys taken from string
            // resources.
            JSONArray payInfoArr = new JSONArray(payInfoArray);
            for (int i = 0; i < payInfoArr.length(); i++) {
                JSONObject obj = payInfoArr.getJSONObject(i);
                // Account entry: the full value goes to the header unless an amount was already
                // shown, and the last 8 characters go to the name line, e.g. "1234567890123" shows
                // "67890123". A value shorter than 8 characters makes substring throw, and the
                // outer catch stops setup.
                if (obj.getString(getString(R.string.namekey)).equals(getString(R.string.account))) {
                    String accountNumber = obj.getString(getString(R.string.value));

                    if (!amountshown) {
                        TextView accountTxtView = (TextView) findViewById(R.id.accountnumbertxt);
                        accountTxtView.setText(accountNumber);
                    }

                    TextView tv = (TextView) findViewById(R.id.txt_acc_or_payee_name);
                    tv.setText(accountNumber.substring(accountNumber.length() - 8));
                }
                // payeeName entry: shows "To:" plus the name and switches mpinView from its hint
                // text to the transfer-info line.
                if (obj.getString(getString(R.string.namekey)).equals("payeeName")) {
                    String payeeName = obj.getString(getString(R.string.value));

                    TextView pspNameTxtView = (TextView) findViewById(R.id.pspName);
                    pspNameTxtView.setText("To:" + payeeName);

                    pspNameTxtView = (TextView) findViewById(R.id.pspName);
                    pspNameTxtView.setVisibility(View.VISIBLE);

                    LinearLayout tranferinfoLayout = (LinearLayout) mpinView.findViewById(R.id.linear_tranfer_info);
                    tranferinfoLayout.setVisibility(View.VISIBLE);

                    TextView infoTxt = (TextView) mpinView.findViewById(R.id.pin_info);
                    infoTxt.setVisibility(View.GONE);

                    TextView toTxt = (TextView) mpinView.findViewById(R.id.transfer_info_txt);
                    toTxt.setText(getString(R.string.tranfer_info, payeeName));
                }

                // txnAmount entry: replaces the header with the amount and a rupee sign, and
                // blocks later account entries from overwriting it.
                if (obj.getString(getString(R.string.namekey)).equals("txnAmount")) {
                    String amount = obj.getString(getString(R.string.value));

                    TextView accountTxtView = (TextView) findViewById(R.id.accountnumbertxt);
                    accountTxtView.setText("Sending \u20B9 "+amount);

                    amountshown = true;
                }

                // Every entry, including the three handled above, also gets a label/value row in
                // the extra-info panel.
                LinearLayout infoItemLayout = (LinearLayout) getLayoutInflater()
                        .inflate(R.layout.extra_info_layout, null);
                infoItemLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ));
                int padding = dpToPx(20);
                int paddingTop = dpToPx(10);
                infoItemLayout.setPadding(
                        padding, paddingTop, padding, paddingTop
                );
                infoItemLayout.setBackgroundColor(Color.WHITE);


                infoItemLayout.setOrientation(LinearLayout.HORIZONTAL);
                TextView infoLabel = (TextView) infoItemLayout.findViewById(R.id.info_name);
                int width = dpToPx(90);

                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                TableRow.LayoutParams params = new TableRow.LayoutParams(width, height);
                infoLabel.setTextColor(getResources().getColor(R.color.md_grey_600));
                infoLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                infoLabel.setGravity(Gravity.CENTER_VERTICAL);
                infoLabel.setLayoutParams(params);
                // Capitalises only the first letter, e.g. "payeeName" becomes "PayeeName"; an
                // empty name makes substring throw.
                String name = obj.get(getString(R.string.namekey)).toString();
                String firstLetter = name.substring(0, 1).toUpperCase();
                name = firstLetter + name.substring(1);
                infoLabel.setText(name);

                TextView infoValue = (TextView) infoItemLayout.findViewById(R.id.info_value);
                infoValue.setText(obj.get(getString(R.string.value)).toString());
                infoValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                infoValue.setTextColor(Color.BLACK);


                extraInfoLayout.addView(infoItemLayout);

            }

            // The array sits under the key named by the CredAllowed string resource in
            // credAllowedString.
            credAllowedArray = (JSONArray) new JSONObject(credAllowedString).get(getString(R.string.CredAllowed));

            int length = credAllowedArray.length();

            // Single credential: only a PIN of MPIN subtype builds a row, through addMpinField at
            // index 0; any other single credential leaves fields empty.
            if (length == 1) {
                currentCredential = credAllowedArray.getJSONObject(0);
                int pinLength = Integer.parseInt(currentCredential.getString(getString(R.string.dLength)));
                if (currentCredential.getString(getString(R.string.type)).equalsIgnoreCase(getString(R.string.PIN))) {

                    if (currentCredential.getString(getString(R.string.subtype)).equalsIgnoreCase(getString(R.string.MPIN))) {
                        addMpinField(currentCredential, getString(R.string.mpin_title, pinLength), 0, getString(R.string.MPIN));
                    }

                }

            } else {
                // counter walks credentials, fieldCounter numbers rows and gets an extra bump for
                // a new/confirm pair. Example: OTP then PIN/NMPIN gives OTP row 0, new row 1,
                // confirm row 2, and fieldCounter ends at 3.
                int counter = 0, fieldCounter = 0;
                boolean otpPresent = false;
                while (counter < length) {
                    currentCredential = credAllowedArray.getJSONObject(counter);
                    int pinLength = Integer.parseInt(currentCredential.getString(getString(R.string.dLength)));
                    if (currentCredential.getString(getString(R.string.type)).equalsIgnoreCase(getString(R.string.PIN))) {

                        if (currentCredential.getString(getString(R.string.subtype)).equalsIgnoreCase(getString(R.string.MPIN))) {
                            addPinField(currentCredential, getString(R.string.old_mpin_title, pinLength), fieldCounter, getString(R.string.MPIN));
                        } else if (currentCredential.getString(getString(R.string.subtype)).equalsIgnoreCase(getString(R.string.NMPIN))) {
                            String set_header = "";
                            String confirm_header = "";

                            // The set/confirm headers are chosen by whether an OTP credential
                            // appeared earlier in the array, since otpPresent is set as the loop
                            // reaches it.
                            if (otpPresent) {
                                set_header = getString(R.string.set_mpin_title, pinLength);
                                confirm_header = getString(R.string.confirm_mpin_title, pinLength);
                            } else {
                                set_header = getString(R.string.new_mpin_title, pinLength);
                                confirm_header = getString(R.string.confirm_new_mpin_title, pinLength);
                            }

                            addPinField(currentCredential, set_header, fieldCounter, getString(R.string.NMPIN));
                            fieldCounter++;
                            addPinField(currentCredential, confirm_header, fieldCounter, getString(R.string.CMPIN));
                        } else if (currentCredential.getString(getString(R.string.subtype)).equalsIgnoreCase(getString(R.string.ATMPIN))) {
                            addPinField(currentCredential, getString(R.string.atm_title, pinLength), fieldCounter, getString(R.string.ATMPIN));
                        }

                    } else if (currentCredential.getString(getString(R.string.type)).equalsIgnoreCase(getString(R.string.otp))) {
                        // OTP rows carry the otp string resource as their kind; advanceOrSubmit's
                        // row-advance check compares against that same resource.
                        addOtpField(currentCredential, getString(R.string.otp_title, pinLength), fieldCounter, getString(R.string.otp));
                        otpPresent = true;
                    }

                    counter++;
                    fieldCounter++;

                }
            }

            // Starts input on row 0 and highlights its first cell; row visibility was already set
            // by the builders.
            currentField = fields.get(0);
            selectFilledFields();
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the poller and unregisters the receiver so neither outlives the activity.
        super.onDestroy();
        stopOtpListening();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request made in startOtpListening; on grant the receiver is
            // registered, and the poller already running notices the flag when the SMS arrives.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    registerSmsReceiver();
                }
                return;
            }
        }
    }

    /**
     * Asks the caller to resend through resultReceiver with code 2 and no data, restores the
     * detecting state, then restarts listening: old poller and receiver stopped, a new receiver
     * registered, the received flag cleared and a new poller started. resultReceiver must have
     * been supplied in the intent.
     */
    public void resend(View view) {
        resultReceiver.send(2, null);
        View otpLayout = componentsLayout.getChildAt(otpIndex);
        ViewGroup otpView = (ViewGroup) otpLayout;
        View resendBtn = otpView.findViewById(R.id.resend);
        resendBtn.setVisibility(View.GONE);

        View otpTextView = otpView.findViewById(R.id.otpdetecting);
        otpTextView.setVisibility(View.VISIBLE);

        View otpProgressView = otpView.findViewById(R.id.otploading);
        otpProgressView.setVisibility(View.VISIBLE);

        stopOtpListening();
        registerSmsReceiver();
        // Cleared before the new poller starts; otherwise its loop would see the old flag at once
        // and refill the row with the previous code.
        UpiUtils.isSmsReceived = false;
        pollTask = new OtpPollTask();
        pollTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, getString(R.string.strRequest));

    }
}
