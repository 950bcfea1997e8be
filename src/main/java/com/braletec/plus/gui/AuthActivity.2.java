package com.braletec.plus.gui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import app.core.AppLog;
import core.DebugFlags;
import app.core.UpiUtils;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in screen that picks which login layout to show from stored preferences and the
 * fingerprint/voice lists, and builds the lock, permission, biometric-choice, SIM-mismatch and
 * bottom-sheet dialogs that this flow needs.
 */
public class AuthActivity extends VoiceRecordActivity implements MarketHandlerCallBack {
    private static final int REQUEST_PERMISSIONS_CODE = 2;
    private static final int CREDENTIALS_REQUEST_CODE = 221;
    private static final int PERMISSION_REQUEST_CODE = 3;
    private static final int SECURITY_CODE = 233;
    /**
     * Shared by every dialog below. Each show method overwrites it, and the click listeners read
     * it when clicked, so a button always cancels the dialog that was created last.
     */
    public AlertDialog alertDialog2;
    public boolean isFirstRun = true;
    public boolean checkDone = false;
    public boolean fingerprintEnabled = false;
    public boolean isFpEnrolled = false;
    public boolean isKeyguardSecure = false;
    public ArrayList fpUsers = new ArrayList();
    public ArrayList fpEnrolledList = new ArrayList();
    public boolean isPinSet = false;
    public boolean isFpVisible = false;
    public String enteredPhone = "";
    public boolean isBiometricReady = false;
    public TextInputLayout mpinInputLayout, cifInputLayout;
    public boolean isAccountLinked = false;
    public boolean fingerprintDeclined = false;
    public boolean dialogShown = false;
    public KeyStore keyStore;
    public boolean hasProfilePic;
    public Uri imageUri;
    public boolean isDialogShown = false;
    public boolean isAuthPending = false;
    public boolean bankRequested = false;
    public boolean isNriUser = false;
    public StringBuilder logBuffer = new StringBuilder();
    public TextView greetingText, counterText, netBankingTab ,headerText, hintText, setMpinText, fpLoginText, fpHint, labelOne, labelFour, labelFive, labelSix;
    public RelativeLayout fpLayout, layoutSecond,layoutThird;
    public ConstraintLayout rootLayout, layoutFive, layoutSix;
    public TextInputLayout confirmInputLayout, cifLayout;
    public EditText confirmEdit;
    public ImageView logoView, helpImageView;
    public Button buttonOne, secondaryButton;
    public String userId, userName;
    public boolean isBusy;

    /**
     * Shown when no device credential screen could be started. It offers the system security
     * settings, and the result comes back under SECURITY_CODE.
     */
    public final void showLockDialog() {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.customalert, null);
            builder.setCancelable(false);
            TextView tv = (TextView) dialogLayout.findViewById(R.id.textView);
            TextView alertmsg = (TextView) dialogLayout.findViewById(R.id.alertmsg);
            tv.setText(getString(R.string.lock_title));
            alertmsg.setText(getString(R.string.lock_msg));
            Button button1 = (Button) dialogLayout.findViewById(R.id.btnYes);
            button1.setText(getString(R.string.STR_MessageOK));
            Button button2 = (Button) dialogLayout.findViewById(R.id.btnNo);
            button2.setText(getString(R.string.STR_MessageCancel));
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog2.cancel();
                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    try {
                        startActivityForResult(intent, SECURITY_CODE);
                    } catch (Exception e) {
						AppLog.logError(e);
                        showAlertMessage(AuthActivity.this, getString(R.string.setting_label));
                    }

                }
            });
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog2.cancel();
                }
            });

            alertDialog2 = builder.create();
            // Zero spacing on all four sides lets the custom layout fill the dialog with no extra
            // inset.
            alertDialog2.setView(dialogLayout, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception e) {
			AppLog.logError(e);
        }
    }

    /**
     * Bottom sheet with three actions. Each action closes the sheet before it acts, so the sheet
     * never stays open behind the next screen.
     */
    public final void showMoreOptions() {
        try {
            final BottomSheetDialog moreSheetDialog = new BottomSheetDialog(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.activity_more, null);
            moreSheetDialog.setContentView(dialogLayout);
            LinearLayout linear_checkbg = (LinearLayout) dialogLayout.findViewById(R.id.linear_bg);
            linear_checkbg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					moreSheetDialog.cancel();
					showLockScreen(AuthActivity.this);
				}
			});
            LinearLayout linear_locator = (LinearLayout) dialogLayout.findViewById(R.id.linear_locator);
            linear_locator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					moreSheetDialog.cancel();
					try {
						// bankId is cleared before the web page opens. This activity then
						// finishes, so going back does not return to the login screen.
						UpiUtils.bankId = "";
                        Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
                        intent.putExtra(AuthActivity.this.getString(R.string.simpleurl), AuthActivity.this.getString(R.string.atm));
                        AuthActivity.this.startActivity(intent);
						finish();
                    } catch (Exception e2) {
						AppLog.logError(e2);
                    }
				}
			});

			LinearLayout apk_check_button = (LinearLayout) dialogLayout.findViewById(R.id.verify_apk);
            apk_check_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					moreSheetDialog.cancel();
					// Both statics are assigned first so they already hold these values when
					// checkAppIntegrity runs.
					UpiUtils.bankId = AuthActivity.this.getString(R.string.STR_SENDREQUEST_APP_VERIFY);
					UpiUtils.captchaToken = "23";
					checkAppIntegrity(AuthActivity.this);
				}
			});
            moreSheetDialog.show();
        } catch (Exception e3) {
			AppLog.logError(e3);
		}
	}



	/**
	 * Order matters here. The phone permission is requested first, and its answer arrives later
	 * under REQUEST_PERMISSIONS_CODE. Only with the permission granted and an active SIM does the
	 * device credential prompt open.
	 */
	public final void startSimVerification() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSIONS_CODE);
		} else if (hasActiveSim()) {
			KeyguardManager keyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
			// The intent is null when the device has no secure lock screen. Starting it then
			// throws, and the catch below shows the lock dialog.
			Intent intent = keyManager.createConfirmDeviceCredentialIntent(getResources().getString(R.string.unlock_pin), getResources().getString(R.string.confirm_pattern));
			try {
					startActivityForResult(intent, CREDENTIALS_REQUEST_CODE);
				} catch (Exception e) {
					AppLog.logError(e);
					showLockDialog();
				}

		} else {
			showSnackbar(getString(R.string.SIM_NOT_FOUND));
		}
	}


    /**
     * Explains the phone permission before it is requested again, this time under
     * PERMISSION_REQUEST_CODE (3), so its result can be told apart from the first request (2).
     * Cancel finishes the activity because the flow cannot continue without the permission.
     */
    public final void showPermissionDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.customalert, null);
        builder.setCancelable(false);
        TextView textView = (TextView) dialogLayout.findViewById(R.id.textView);
        TextView alertmsg = (TextView) dialogLayout.findViewById(R.id.alertmsg);
        textView.setText("Grant Phone permission");
        alertmsg.setText(getString(R.string.PERM_MSG));
        Button button1 = (Button) dialogLayout.findViewById(R.id.btnYes);
        button1.setText("Grant");
        TextView button2 = (TextView) dialogLayout.findViewById(R.id.btnNo);
        button2.setText(getString(R.string.STR_MessageCancel));
        button1.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                ActivityCompat.requestPermissions(AuthActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                finish();
            }
        });

        alertDialog2 = builder.create(); 
        alertDialog2.setView(dialogLayout, 0, 0, 0, 0);
        alertDialog2.show();
    }

    /**
     * Lets the user pick fingerprint or voice. The main button stays hidden until a choice is
     * made, so "enable" can never run with no choice stored.
     */
    public final void showBiometricDialog()
	{
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogLayout = inflater.inflate(R.layout.biometricalert, null);
            builder.setCancelable(false);
			final Button button1 = (Button) dialogLayout.findViewById(R.id.btnYes);
			final TextView button2 = (TextView) dialogLayout.findViewById(R.id.btnNo);
			button1.setVisibility(View.GONE);
			final ImageView fpImgOn = (ImageView) dialogLayout.findViewById(R.id.fpimgOn);
			final ImageView fpImg = (ImageView) dialogLayout.findViewById(R.id.fpimg);
			final ImageView voiceImgOn = (ImageView) dialogLayout.findViewById(R.id.voiceimgOn);
			final ImageView voiceImg = (ImageView) dialogLayout.findViewById(R.id.voiceimg);
			final TextView fpLabel = (TextView) dialogLayout.findViewById(R.id.fp_label);
			final TextView voiceLabel = (TextView) dialogLayout.findViewById(R.id.voice_label);
			fpImgOn.setVisibility(View.GONE);voiceImgOn.setVisibility(View.GONE);
			fpImg.setVisibility(View.VISIBLE);voiceImg.setVisibility(View.VISIBLE);
			fpImg.setOnClickListener(new View.OnClickListener()
									{
				@Override
				public void onClick(View view) {
					fpImg.setVisibility(View.GONE);
					fpImgOn.setVisibility(View.VISIBLE);
					voiceImg.setVisibility(View.VISIBLE);
					voiceImgOn.setVisibility(View.GONE);
					voiceLabel.setTextColor(ColorStateList.valueOf(0xff4A4A4A));
					fpLabel.setTextColor(ColorStateList.valueOf(0xffED0678));
					fpLabel.setTypeface(null, Typeface.BOLD);
					voiceLabel.setTypeface(null, Typeface.NORMAL);
					button1.setVisibility(View.VISIBLE);
					button1.setText("Enable Fingerprint");
					// Picking fingerprint stores Y/N and picking voice stores N/Y. At most one of
					// the two values is "Y".
					setMpinValue(AuthActivity.this, "Y");
					setConfirmValue(AuthActivity.this, "N");
				}
			});
			voiceImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					fpImg.setVisibility(View.VISIBLE);
					fpImgOn.setVisibility(View.GONE);
					voiceImg.setVisibility(View.GONE);
					voiceImgOn.setVisibility(View.VISIBLE);
					fpLabel.setTextColor(ColorStateList.valueOf(0xff4A4A4A));
					voiceLabel.setTextColor(ColorStateList.valueOf(0xffED0678));
					voiceLabel.setTypeface(null, Typeface.BOLD);
					fpLabel.setTypeface(null, Typeface.NORMAL);
					button1.setVisibility(View.VISIBLE);
					button1.setText("Configure Voice");
					setMpinValue(AuthActivity.this, "N");
					setConfirmValue(AuthActivity.this, "Y");
				}
			});
            // Both buttons end with the same three calls in the same order. They differ only in
            // that skip first stores N/N.
            button1.setOnClickListener(new View.OnClickListener()
									{
				@Override
				public void onClick(View view)
				{
					boolean debugEnabled = DebugFlags.enabled;
					alertDialog2.cancel();
					showRegistrationSuccess(AuthActivity.this);
					showFingerprintEntry(AuthActivity.this);
					registerPushReceiver();
				}
            });
            button2.setOnClickListener(new View.OnClickListener()
									{
				@Override
				public void onClick(View view)
				{
					boolean debugEnabled = DebugFlags.enabled;
					alertDialog2.cancel();
					setMpinValue(AuthActivity.this, "N");
					setConfirmValue(AuthActivity.this, "N");
					showRegistrationSuccess(AuthActivity.this);
					showFingerprintEntry(AuthActivity.this);
					registerPushReceiver();
				}
            });
            alertDialog2 = builder.create();
            alertDialog2.setView(dialogLayout, 0, 0, 0, 0);
            alertDialog2.show();
        } catch (Exception e) {
			AppLog.logError(e);
        }
    }

    /**
     * The delete row is shown and wired only when hasProfilePic is set. Otherwise its button has
     * no listener.
     */
    public final void showCropOptions()
	{
        final BottomSheetDialog moreSheetDialog = new BottomSheetDialog(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.cropalert, null);
        moreSheetDialog.setContentView(dialogLayout);
		ImageView camImgbtn = dialogLayout.findViewById(R.id.camid);
        camImgbtn.setOnClickListener(new View.OnClickListener() {
												public void onClick(View view) {
													openImagePicker();
													moreSheetDialog.dismiss();
												}
											});
        ImageView galImgbtn = dialogLayout.findViewById(R.id.galid);
        galImgbtn.setOnClickListener(new View.OnClickListener() {
												public void onClick(View view) {
													completeVerification(AuthActivity.this);
													moreSheetDialog.dismiss();
												}
											});
        if (hasProfilePic) {
            LinearLayout linear_checkbg = (LinearLayout) dialogLayout.findViewById(R.id.delete);
            linear_checkbg.setVisibility(View.VISIBLE);
            ImageView delImgbtn = dialogLayout.findViewById(R.id.delcrop);
            delImgbtn.setOnClickListener(new View.OnClickListener()
											{
				@Override
				public void onClick(View view) {
					AuthActivity.this.deleteProfilePicture();
					moreSheetDialog.dismiss();
				}
			});
		}
        moreSheetDialog.show();
	}

    /**
     * The permission is checked again here because reading the subscription list needs
     * READ_PHONE_STATE. A null or empty list, a missing permission or any exception all count as
     * no SIM.
     */
    public final boolean hasActiveSim() {
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ) {
                return false;
            }
            SubscriptionManager subscriptionManager = SubscriptionManager.from(this);
            List<SubscriptionInfo> subscriptionList = subscriptionManager.getActiveSubscriptionInfoList();
            return subscriptionList != null && subscriptionList.size() != 0;
        } catch (Exception e2) {
			AppLog.logError(e2);
            return false;
        }
    }

    /**
     * type must not be null, since equals is called on it at click time. With "UPI", the
     * registration screen opens and the return skips restartRegistration. Any other type restarts
     * registration. Cancel finishes the activity only for "MBANK".
     */
    public final void showSimMismatch(String msg, final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.customalert, null);
        builder.setCancelable(false);
        TextView textView = (TextView) dialogLayout.findViewById(R.id.textView);
        TextView alertmsg = (TextView) dialogLayout.findViewById(R.id.alertmsg);
        textView.setText("Sim Mismatch");
        alertmsg.setText(msg);
        Button button1 = (Button) dialogLayout.findViewById(R.id.btnYes);
        TextView button2 = (TextView) dialogLayout.findViewById(R.id.btnNo);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                if (type.equals("UPI")) {
                    try {
                        UpiUtils.isRestartNeeded = true;
                        Intent mainIntent = new Intent(AuthActivity.this, RegistrationActivity.class);
                        mainIntent.putExtra("sim_case", true);
                        // The request code for this result comes from getRetryLimit.
                        startActivityForResult(mainIntent, getRetryLimit(AuthActivity.this));
                        return;
                    } catch (Exception e2) {
						AppLog.logError(e2);
                        return;
                    }
                }
                restartRegistration(AuthActivity.this);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog2.cancel();
                if (type.equals("MBANK")) {
                    finish();
                }
            }
        });
        alertDialog2 = builder.create();
        alertDialog2.setView(dialogLayout, 0, 0, 0, 0);
        alertDialog2.show();
    }

    public final boolean isGooglePlayAvailable() {
        int i = 0;
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // 0 is ConnectionResult.SUCCESS. Any other status, such as missing or needing an update,
        // returns false.
        if (apiAvailability.isGooglePlayServicesAvailable(this) == 0) {
            i = 1;
        }
        return i != 0;
    }


    /**
     * Chooses the login layout. A returning user (old, net or NRI flag) gets the masked greeting
     * and the PIN/password fields, laid out by the stored login type. Anyone else gets either the
     * registration fields (bankRequested) or the first-time layout. Any exception is logged and
     * stops the remaining steps.
     */
    public final void showUIElements() {
        try {
            SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.PREF_FILE_NAME), 0);
            checkDone = sharedPreferences.getBoolean(getString(R.string.PREF_OLD_USER), false);
            isFpVisible = sharedPreferences.getBoolean(getString(R.string.PREF_NET_USER), false);
            isNriUser = sharedPreferences.getBoolean(getString(R.string.PREF_NRI_USER), false);
            fingerprintEnabled = fpUsers.contains(userId);
            // Because this runs before the checks below, a fingerprint user always has qrTxnNote
            // "FP" there. The fingerprint layout therefore wins whenever qrOwnerName is also "Y".
            if (fingerprintEnabled) {
            	// if fpuser then show fpauth
				UpiUtils.qrTxnNote  = "FP";
            }
            isFpEnrolled = fpEnrolledList.contains(userId);
            new StringBuilder().append("showUIElements isFpUser").append(fingerprintEnabled);
            new StringBuilder().append("showUIElements isVoiceUser").append(isFpEnrolled);
            sharedPreferences.getBoolean(getString(R.string.PREF_NO_USER), false);
            // A bank request hides the net-user path, so the returning-user branch then depends
            // only on checkDone or isNriUser.
            if (bankRequested && isFpVisible) {
                isFpVisible = false;
            }
            if (checkDone || isFpVisible || isNriUser) {
                UpiUtils.vpaDomain = userName;
                UpiUtils.payeeVpa = userId;
                // A missing login type defaults to mobileL. A stored value that matches neither
                // mobileL nor netL leaves these layouts as they were.
                if (sharedPreferences.getString(getString(R.string.PREF_Login), getString(R.string.mobileL)).equals(getString(R.string.mobileL))) {
                    this.rootLayout.setVisibility(View.INVISIBLE);
					this.layoutSix.setVisibility(View.VISIBLE);
					this.buttonOne.setVisibility(View.INVISIBLE);
					this.setMpinText.setVisibility(View.VISIBLE);
                    this.setMpinText.setText(getString(R.string.setMpin));
					this.headerText.setText(getString(R.string.STR_MOBILEBANKING));
					this.netBankingTab.setText(getString(R.string.STR_NETBANKING));
					UpiUtils.isDebugLogging = true;
					this.fpLayout.setVisibility(View.GONE);
					this.layoutSecond.setVisibility(View.GONE);
					this.layoutThird.setVisibility(View.GONE);
					this.layoutThird.setVisibility(View.GONE);
					this.labelSix.setVisibility(View.VISIBLE);
					hintText.setVisibility(View.VISIBLE);
                    // && binds tighter than ||, so the bracket reads FP, or (VOICE and not
                    // voice-enrolled), or merchant flag not "Y".
                    if (fingerprintEnabled && UpiUtils.qrOwnerName.equals("Y")
                            && (UpiUtils.qrTxnNote.equals("FP") || UpiUtils.qrTxnNote.equals("VOICE") && !isFpEnrolled || !UpiUtils.qrMerchantId.equals("Y"))) {
						// The extra hint is shown only when the user has both fingerprint and
						// voice available.
						if (!isFpEnrolled || !UpiUtils.qrMerchantId.equals("Y"))
						{
							fpHint.setVisibility(View.GONE);
							labelFour.setPadding(0, 25,0, 0);
						}
						this.layoutSix.setVisibility(View.INVISIBLE);
						this.setMpinText.setVisibility(View.INVISIBLE);
						this.fpLayout.setVisibility(View.VISIBLE);
						this.layoutSecond.setVisibility(View.GONE);
						this.layoutThird.setVisibility(View.GONE);
						this.labelFour.setText(getString(R.string.login_mpin));
						this.labelSix.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
                    }
                    // This block and the fingerprint block above can never both apply. Both would
                    // need all four flags set, and then one needs qrTxnNote "FP" while the other
                    // needs "VOICE". isBusy blocks only the voice path.
                    if (isFpEnrolled && UpiUtils.qrMerchantId.equals("Y") && !isBusy
                            && (UpiUtils.qrTxnNote.equals("VOICE") || UpiUtils.qrTxnNote.equals("FP") && !fingerprintEnabled || !UpiUtils.qrOwnerName.equals("Y"))) {
						if (!fingerprintEnabled || !UpiUtils.qrOwnerName.equals("Y"))
						{
							fpLoginText.setVisibility(View.GONE);labelFive.setPadding(0, 25,0, 0);
						}
						this.layoutSix.setVisibility(View.INVISIBLE);
						this.setMpinText.setVisibility(View.INVISIBLE);
						this.fpLayout.setVisibility(View.GONE);
						// The voice layout replaces the fingerprint one, so any running biometric
						// prompt is cancelled.
						cancelBiometric();
						labelFive.setText(getString(R.string.login_mpin));
						this.labelSix.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
						layoutSecond.setVisibility(View.VISIBLE);
						layoutThird.setVisibility(View.GONE);
					}
                } else if (sharedPreferences.getString(getString(R.string.PREF_Login), getString(R.string.mobileL)).equals(getString(R.string.netL))) {
                    this.rootLayout.setVisibility(View.VISIBLE);
					this.layoutSix.setVisibility(View.INVISIBLE);
					this.buttonOne.setVisibility(View.VISIBLE);
					this.setMpinText.setVisibility(View.VISIBLE);
                    this.setMpinText.setText(getString(R.string.setPwd));
					this.netBankingTab.setText(getString(R.string.STR_MOBILEBANKING));
					this.headerText.setText(getString(R.string.STR_NETBANKING));
					UpiUtils.isDebugLogging = false;
					this.fpLayout.setVisibility(View.GONE);
					this.layoutSecond.setVisibility(View.GONE);
					this.layoutThird.setVisibility(View.GONE);
					this.labelSix.setVisibility(View.VISIBLE);
					hintText.setVisibility(View.VISIBLE);
                    // Same selection rules as the mobile branch. Here the password label is used,
                    // and buttonOne is also hidden.
                    if (fingerprintEnabled && UpiUtils.qrOwnerName.equals("Y")
                            && (UpiUtils.qrTxnNote.equals("FP") || UpiUtils.qrTxnNote.equals("VOICE") && !isFpEnrolled || !UpiUtils.qrMerchantId.equals("Y"))) {
						if (!isFpEnrolled || !UpiUtils.qrMerchantId.equals("Y"))
						{
							fpHint.setVisibility(View.GONE);
							labelFour.setPadding(0, 25,0, 0);
						}
						this.rootLayout.setVisibility(View.INVISIBLE);
						this.setMpinText.setVisibility(View.INVISIBLE);
						this.fpLayout.setVisibility(View.VISIBLE);
						this.layoutSecond.setVisibility(View.GONE);
						this.layoutThird.setVisibility(View.GONE);
						this.labelFour.setText(getString(R.string.login_pwd));
						this.labelSix.setVisibility(View.INVISIBLE);
						this.buttonOne.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
                    }
                    if (isFpEnrolled && UpiUtils.qrMerchantId.equals("Y") && !isBusy
                            && (UpiUtils.qrTxnNote.equals("VOICE") || UpiUtils.qrTxnNote.equals("FP") && !fingerprintEnabled || !UpiUtils.qrOwnerName.equals("Y"))) {
						if (!fingerprintEnabled || !UpiUtils.qrOwnerName.equals("Y"))
						{
							fpLoginText.setVisibility(View.GONE);labelFive.setPadding(0, 25,0, 0);
						}
						this.rootLayout.setVisibility(View.INVISIBLE);
						this.setMpinText.setVisibility(View.INVISIBLE);
						this.fpLayout.setVisibility(View.GONE);
						cancelBiometric();
						labelFive.setText(getString(R.string.login_pwd));
						this.labelSix.setVisibility(View.INVISIBLE);
						this.buttonOne.setVisibility(View.INVISIBLE);
						hintText.setVisibility(View.GONE);
						layoutSecond.setVisibility(View.VISIBLE);
						layoutThird.setVisibility(View.GONE);
					}
                }
                // labelOne is shown only when the many-users preference is set.
                if (sharedPreferences.getBoolean(getString(R.string.PREF_MANY_USER), false)) {
                    labelOne.setVisibility(View.VISIBLE);
                } else {
                    this.labelOne.setVisibility(View.GONE);
                }
                this.greetingText.setVisibility(View.VISIBLE);
                String extractName;
                // Names of up to two characters become "**". Longer names keep the first letter of
                // the raw name and the last character after dots are removed and the name is
                // trimmed. For example, "ab.cd" becomes "a*****d", and "abc." becomes "a*****c".
                if (this.userName.length() <= 2) {
                    extractName = "**";
                } else {
                    // masked name: first letter, stars, last letter
                    extractName = this.userName.substring(0, 1);
                    String split = this.userName.replace(".", "").trim();
                    int length = split.length();
                    extractName = extractName + "*****" + split.substring(length - 1);
                    new StringBuilder().append("username").append(extractName);
                }
                UpiUtils.upiId = extractName;
                this.greetingText.setText(getString(R.string.STR_MessageHI) + UpiUtils.upiId);
                this.cifLayout.setVisibility(View.INVISIBLE);
                this.confirmInputLayout.setVisibility(View.VISIBLE);
                this.confirmEdit.setVisibility(View.VISIBLE);
                this.cifInputLayout.setVisibility(View.INVISIBLE);
                this.mpinInputLayout.setVisibility(View.VISIBLE);
				this.secondaryButton.setVisibility(View.INVISIBLE);
                this.layoutFive.setVisibility(View.INVISIBLE);
                // The returning-user branch always ends with isPinSet true, and both other
                // branches set it false.
                this.isPinSet = true;
            } else {
                // The stored identity is cleared to null so no returning user's values carry over
                // into registration.
                UpiUtils.vpaDomain = null;
                UpiUtils.payeeVpa = null;
                this.rootLayout.setVisibility(View.GONE);
                // If bankRequested is set, the CIF and PIN fields are shown with buttonOne.
                // Otherwise layoutFive is shown with secondaryButton, and no PIN prompt appears.
                if (bankRequested) {
                    this.layoutSix.setVisibility(View.VISIBLE);
                    labelOne.setVisibility(View.GONE);
                    greetingText.setVisibility(View.GONE);
                    cifLayout.setVisibility(View.VISIBLE);
                    confirmInputLayout.setVisibility(View.GONE);
                    cifInputLayout.setVisibility(View.VISIBLE);
                    mpinInputLayout.setVisibility(View.VISIBLE);
                    buttonOne.setVisibility(View.VISIBLE);
                    cifInputLayout.setEnabled(true);
                    isPinSet = false;
					this.headerText.setText(getString(R.string.STR_MOBILEBANKING));
					this.netBankingTab.setText(getString(R.string.STR_NETBANKING));
					secondaryButton.setVisibility(View.INVISIBLE);
                    layoutFive.setVisibility(View.INVISIBLE);
                    setMpinText.setText(getString(R.string.setMpin));
					UpiUtils.isDebugLogging = true;
					setMpinText.setVisibility(View.VISIBLE);
					this.fpLayout.setVisibility(View.GONE);
					hintText.setVisibility(View.VISIBLE);
                } else {
                    this.layoutSix.setVisibility(View.INVISIBLE);
                    labelOne.setVisibility(View.GONE);
                    greetingText.setVisibility(View.GONE);
                    confirmInputLayout.setVisibility(View.GONE);
                    cifInputLayout.setVisibility(View.VISIBLE);
                    buttonOne.setVisibility(View.INVISIBLE);
                    cifInputLayout.setEnabled(true);
                    isPinSet = false;
					this.headerText.setText(getString(R.string.STR_MOBILEBANKING));
					this.netBankingTab.setText(getString(R.string.STR_NETBANKING));
					setMpinText.setVisibility(View.INVISIBLE);
					this.fpLayout.setVisibility(View.GONE);
					secondaryButton.setVisibility(View.VISIBLE);
					layoutFive.setVisibility(View.VISIBLE);
					labelSix.setVisibility(View.INVISIBLE);
					hintText.setVisibility(View.GONE);
					layoutSecond.setVisibility(View.GONE);
					layoutThird.setVisibility(View.GONE);
				}
            }

			// Reached on every path that does not throw, so the counter is always hidden after a
			// normal run.
			counterText.setVisibility(View.GONE);
        } catch (Exception ex) {

			AppLog.logError(ex);

        }
    }
}
