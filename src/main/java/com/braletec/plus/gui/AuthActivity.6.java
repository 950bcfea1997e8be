package com.braletec.plus.gui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.biometric.BiometricPrompt;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.gson.Gson;
import common.AESHelper;
import app.core.AppConstants2;
import common.AppEntry;
import app.core.AppLog;
import common.Global;
import app.core.HashUtil;
import common.SuspiciousApp;
import java.util.ArrayList;
import java.util.Objects;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthActivity extends VoiceRecordActivity implements Listener {
	public static IntegrityManager integrityManager;
	public Cipher mCipher;
	public SharedPreferences mPrefs;
	public BiometricPrompt mBiometricPrompt;
	public BiometricPrompt.PromptInfo promptInfo;
    public String qrCodeData = null;
	public boolean isFirstRun = true;
	public boolean checkDone = false;
	public static final String KEY_LOCK = "voiceLocked";
	public static final String KEY_WINDOW_START = "voiceLockedTime";
	public static final String KEY_WINDOW_LEN   = "voiceCoolTime";
	public boolean isFpEnrolled = false;
	public boolean isKeyguardSecure = false;

	public boolean isBiometricEnabled;
	public ArrayList mListAllowed = new ArrayList<>();
	public ArrayList mListBlocked = new ArrayList<>();
	public int requestCodeConfirm = 6;
	public int requestAppSelect = 4;
	public boolean fpAuthenticated;
	public boolean isDeeplinkFingerprint;
	public Button button_next,button_cancel;
	public ImageView logo_image;
	public AlertDialog secondaryDialog;
	public AlertDialog alertDialog2;
	public String mKey = "";
	public boolean bFingerPrint = false;
	public boolean bDenied;
	public boolean isInfected = false;
	public boolean alertDialogShow = false;
	public boolean isTerminate = false;
	public boolean bankRequested;
	public int requestCameraPermission = 555;
	public StringBuilder logBuffer = new StringBuilder();
	public ArrayList accessibilityList = new ArrayList<>();

	public final void initFingerprintAuth() {
		try {
			bFingerPrint = true;
			createKey();
			if (initCipher() && (Global.glStrPayerAddr.equals("FP")
					|| Global.glStrPayerAddr.equals("VOICE") && !isFpEnrolled
					|| !Global.glStrTxnref.equals("Y"))) {
				authenticateWithFingerprint();
			}
		} catch(Exception e) {
			AppLog.logError(e);
		}
	}

	/** Warns about accessibility services of apps that are not allowed and offers to disable or skip them. */
	public final void showAccessibilityAlert(final boolean isSuccess, final boolean enableSkip) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		@SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.customalert, null);
		dialogBuilder.setCancelable(false);
		TextView textView = dialogView.findViewById(R.id.textView);
		TextView alertMsg = dialogView.findViewById(R.id.alertmsg);
		String sMessage = "";
		textView.setText(getString(R.string.security_alert));

		alertMsg.setTextSize(17);
		ArrayList<String> filteredList = new ArrayList<>(); // Create a new list for non-excluded apps
		if(logBuffer.length() > 0) {
			logBuffer.delete(0, logBuffer.length());
		}
		for (SuspiciousApp app : (ArrayList<SuspiciousApp>) Global.suspiciousAppsList) {
			if(!app.isAllowed()) {
				filteredList.add(app.getAppName());
				if(logBuffer.length() == 0) {
					logBuffer.append(app.getPackageName());
				} else {
					logBuffer.append(",").append(app.getPackageName());
				}
			}
		}

		if (filteredList.size() > 4) {
			sMessage = getString(R.string.accessibility_err, TextUtils.join(", ", filteredList.subList(0, 4)) + ",...");
		} else {
			sMessage = getString(R.string.accessibility_err, TextUtils.join(", ", filteredList));
		}
		alertMsg.setText(sMessage);
		Button yes_form = dialogView.findViewById(R.id.btnYes);
		Button cancel_form = dialogView.findViewById(R.id.btnNo);
		if(!enableSkip) {
			cancel_form.setVisibility(View.GONE);
		}
		yes_form.setText(R.string.STR_Disable);
		cancel_form.setText(R.string.STR_Skip);
		yes_form.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				secondaryDialog.cancel();
				Global.isAccessibilityScanned = false;
				Intent accessibilitySettingsIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
				startActivity(accessibilitySettingsIntent);
			}
		});
		cancel_form.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				secondaryDialog.cancel();
				Gson gson = new Gson();
				SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.PREF_KEYLOGGER), MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				String json = gson.toJson(Global.suspiciousAppsList);
				String encryptedAppsList = AESHelper.encryptGcmHex(getString(R.string.defaultKey), getString(R.string.defaultIv), json);
				editor.putString(getString(R.string.KEYLOGGER_APPS), encryptedAppsList);
				editor.apply();
				Global.isAccessibilityScanned = true;
				if(isSuccess) {
					showAuthSuccess(AuthActivity.this);
				}
			}
		});
		secondaryDialog = dialogBuilder.create();
		secondaryDialog.setView(dialogView, 0, 0, 0, 0);
		secondaryDialog.show();
	}

	/** Checks the server nonce against its access token before asking for a Play Integrity token. */
	public void checkPlayIntegrity() {
		try {
			if(Objects.equals(Global.simSlotInfo, "")) {
				refreshNonce();
			} else {
				if ((new JSONObject(Global.simSlotInfo).getString("PLAY_INTEGRITY").equals("Y"))) {
					AuthActivity.integrityManager = IntegrityManagerFactory.create(getApplicationContext());
					String nonce = (new JSONObject(Global.simSlotInfo).getString("NONCE_VALUE").toLowerCase());
					String calculatedHash = HashUtil.sha512Hex("000" + nonce);
					if(calculatedHash.equals((new JSONObject(Global.simSlotInfo).getString("ACCESS_TOKEN")).toLowerCase())) {
						requestIntegrityToken(nonce.getBytes());
					} else {
						showUpdateDialog(getString(R.string.updatemsg));
					}
				} else {
					submitQrCode("");
				}
			}
		} catch (Exception e) {
			AppLog.logError(e);
		}
	}

	public boolean isBusy;
	public Long lastCheckTime;

	public final void refreshVoiceLock() {
		lastCheckTime          = System.currentTimeMillis();
		boolean iLocked        = mPrefs.getBoolean(KEY_LOCK, false);
		Long iStart   = Long.parseLong(mPrefs.getString(KEY_WINDOW_START, "0000000000"));
		Long iCoolDown = Long.parseLong(mPrefs.getString(KEY_WINDOW_LEN, "0"));
		isBusy          = lastCheckTime < iStart + iCoolDown;
		new StringBuilder().append("").append(iLocked);
		new StringBuilder().append("").append(isBusy);
	}

	public final void showCancellableAlert(final String msg) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		@SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.alertmpin, null);
		dialogBuilder.setCancelable(true);
		TextView textView = dialogView.findViewById(R.id.textView);
		TextView alertMsg = dialogView.findViewById(R.id.alertmsg);
		textView.setText(getString(R.string.alertc));
		alertMsg.setText(msg);

		Button btnno = dialogView.findViewById(R.id.btnNo);
		btnno.setText(getString(R.string.STR_MessageOK));

		btnno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog2.cancel();
				if(msg.equals(getString(R.string.Invalid_User))) {
					Global.isRestartNeeded = true;
					Intent intent = new Intent(AuthActivity.this, RegistrationActivity.class);
					startActivityForResult(intent, getRetryLimit(AuthActivity.this));
				} else {
					finish();
				}
			}
		});
		alertDialog2 = dialogBuilder.create();
		alertDialog2.setView(dialogView, 0, 0, 0, 0);
		alertDialog2.show();
	}

	public final void showBlockingAlert(final String msg) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		LayoutInflater inflater = this.getLayoutInflater();
		@SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.alertmpin, null);
		dialogBuilder.setCancelable(false);
		TextView textView = dialogView.findViewById(R.id.textView);
		TextView alertMsg = dialogView.findViewById(R.id.alertmsg);
		textView.setText(getString(R.string.alertc));
		alertMsg.setText(msg);
		Button btnno = dialogView.findViewById(R.id.btnNo);
		btnno.setText(getString(R.string.STR_MessageOK));
		btnno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog2.cancel();
				if(msg.equals(getString(R.string.Invalid_User))) {
					Global.isRestartNeeded = true;
					Intent intent = new Intent(AuthActivity.this, RegistrationActivity.class);
					startActivityForResult(intent, getRetryLimit(AuthActivity.this));
				}
			}
		});

		alertDialog2 = dialogBuilder.create();
		alertDialog2.setView(dialogView, 0, 0, 0, 0);
		alertDialog2.show();
	}

	@Override
	public void onEvent(String json) {
		try {
			Global.isPermissionGranted = false;
			Global.isRestartNeeded = false;
			String[] str = json.split("\\|");
			if(AppConstants2.isDebug) {
				new StringBuilder().append("Global.glStrOpcode ").append(Global.captchaToken);
				new StringBuilder().append("Global.glStrSucctrans ").append(Global.appVersion);
			}
			if(str[0].trim().equals(getString(R.string.SUCCESS))) {
				mKey = Global.payeeVpa;
				Global.sequenceNo = 0;
				if(Global.safeEquals(Global.appVersion, getString(R.string.SUCCESS))) {
					if (Global.safeEquals(Global.captchaToken, getString(R.string.STR_OPCODE_GETSMS))) {
						openNextActivity();
					} else if (Global.safeEquals(Global.captchaToken, getString(R.string.STR_OPCODE_IB))) {
						AuthActivity.this.showPinInputMode();
					} else if (Global.safeEquals(Global.captchaToken, getString(R.string.STR_OPCODE_REGISTRATION))) {
						if(AppConstants2.isDebug) {
							String mMessage = str[1];
						}

						if (Global.isAppLocked) {
							saveKeyloggerApps();
						}
						resetDetectAppList();
						if (isInfected || Global.qrOwnerName.equals("N")) {
							if (Global.glStrTxnref.equals("N")) {
								registerPushReceiver();
							} else if (!mListBlocked.contains(mKey)) {
								if (Global.isRetryEnabled) {
									showVoiceBiometricDialog();
								} else {
									registerPushReceiver();
								}
							} else {
								registerPushReceiver();
							}
						} else if (!mListAllowed.contains(mKey)) {
							if (!mListBlocked.contains(mKey)) {
								if (Global.isRetryEnabled && !Global.glStrTxnref.equals("N")) {
									showBiometricDialog();
								} else {
									showFingerprintDialog();
								}
							} else {
								showFingerprintDialog();
							}
						} else if (!mListBlocked.contains(mKey)) {
							if (Global.isRetryEnabled && !Global.glStrTxnref.equals("N")) {
								showVoiceBiometricDialog();
							} else {
								registerPushReceiver();
							}
						} else {
							registerPushReceiver();
						}
					} else if (Global.safeEquals(Global.captchaToken, getString(R.string.STR_OPCODE_BHARAT_QR))) {
						JSONObject mainObject = new JSONObject(Global.payerMobile);
						JSONObject uniObject = mainObject.getJSONObject(getString(R.string.output));
						JSONObject nativeObject = uniObject.getJSONObject(getString(R.string.QR_NATIVE_Response));
						Boolean ifTxnSuccess = uniObject.getBoolean(getString(R.string.status));
						if (ifTxnSuccess) {
							try {
								Global.isRestartNeeded = true;
								if(nativeObject.has("isKeysUpdated")) {
									Global.lastSmsText = nativeObject.getString("isKeysUpdated");
									if(Global.lastSmsText.equalsIgnoreCase("N")) {
										JSONArray listKeysLocal = nativeObject.getJSONArray("ListKeysLocal");
										JSONObject keyObject = listKeysLocal.getJSONObject(0);
										String keyValue = keyObject.getString("keyvalue");
										Global.listKeyStore.saveKey(keyValue, 7);
										Global.isFallbackAllowed = Boolean.TRUE;
										new StringBuilder().append(" mListKeyReqFlag: ").append(Global.lastSmsText);
										new StringBuilder().append(" mListKeyUpdateFlag: ").append(Global.isFallbackAllowed);
									}
								}
								SharedPreferences mLoginPref = getSharedPreferences("mLoginPref", MODE_PRIVATE);
								String isLogin = "N";
								if(nativeObject.has("nativeFlow")) {
									isLogin = nativeObject.getString(getString(R.string.QR_NATIVE_FLAG));
								}
								if(mLoginPref.getBoolean("mLogin", false) && isLogin.equals("Y")) {
                                    if (qrCodeData.startsWith("upiGlobal")) {
                                        Global.isDebuggable = true;
                                    }
                                    Global.isSmsRegistered = false;
                                    Intent qrIntent = new Intent(this, QrNativeConfirmActivity.class);
                                    qrIntent.putExtra("mQrInfo", qrCodeData);
									startActivityForResult(qrIntent, requestCameraPermission);
								} else {
									Global.isRestartNeeded = true;
									Intent intent = new Intent(AuthActivity.this, RegistrationActivity.class);
									startActivityForResult(intent, requestCodeConfirm);
								}
							} catch (Exception e) {
								Global.isSmsRegistered = false;
								final String nativeMsg = getString(R.string.invalid_QR);
								showBlockingAlert(nativeMsg);
								AppLog.logError(e);
							}
						} else {
							Global.isNetworkAvailable = false;
							Global.isSmsRegistered = false;
							final String nativeMsg = getString(R.string.invalid_QR);
							showBlockingAlert(nativeMsg);
						}
					} else if (Global.safeEquals(Global.captchaToken, getString(R.string.STR_OPCODE_DEEPLINK))) {
						if (Global.payerMobile.equals("Yes")) {
							Global.isRestartNeeded = true;
							Intent intent = new Intent(AuthActivity.this, RegistrationActivity.class);
							startActivityForResult(intent, requestCodeConfirm);
						} else {
							Global.isTxnSuccess = false;
							showCancellableAlert(getString(R.string.Invalid_INTENT));
						}
					} else if (Global.safeEquals(Global.captchaToken, getString(R.string.STR_OPCODE_DEEPLINK_SIGNED))) {
						if (fpAuthenticated) {
							if (Global.payerMobile.equals("Yes")) {
								isDeeplinkFingerprint = true;
								Global.smsFlag = "Y";
								parseUpiDeeplink(Global.logoUri);
							} else if (Global.payerMobile.equals("InvalidUser")) {
								showCancellableAlert(getString(R.string.Invalid_User));
							} else {
								Global.isTxnSuccess = false;
								showCancellableAlert(getString(R.string.Invalid_INTENT));
							}
						} else {
							if (Global.payerMobile.equals("Yes")) {
								Global.promoFlag = "Y";
								isDeeplinkFingerprint = true;
								checkPlayIntegrity();
							} else if (Global.payerMobile.equals("InvalidUser")) {
								Global.isTxnSuccess = false;
								checkPlayIntegrity();
							} else {
								Global.isNetworkAvailable = false;
								showBlockingAlert(getString(R.string.Corrupt_Qr));
							}
						}
					} else if (Global.safeEquals(Global.captchaToken, getString(R.string.STR_APP_VERIFY_OPCODE))) {
						showAppVerifyDialog();
					} else if (Global.safeEquals(Global.captchaToken, getString(R.string.STR_OPCODE_REFRESH_NONCE))) {
						Global.isRestartNeeded = true;
						checkPlayIntegrity();
					}
				} else {
					if (Global.safeEquals(Global.appVersion, getString(R.string.FAILURE))) {
						if(Global.payeeMobile.equals("1124")) {
							Toast.makeText(this, Global.payerMobile, Toast.LENGTH_SHORT).show();
							finishAffinity();
							return;
						}
						if (Global.isKeyChanged) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangeMpinActivity.class));
							finish();
						} else if (Global.isNfcEnabled) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangeMpinActivity.class));
							finish();
						} else if (Global.isSecureDevice) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangePinActivity.class));
							finish();
						} else if (Global.isAccessibilityOn) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangePinActivity.class));
							finish();
						} else if (Global.isEmulatorCheckDone) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangePinActivity.class));
							finish();
						} else if (Global.isRooted) {
							isFirstRun = false;
							startActivity(new Intent(this, ChangePinActivity.class));
							finish();
						} else if (Global.isEmulator) {
							showMarketDialog(getString(R.string.STR_UPDATE_MSG));
						} else if (Global.payerMobile.contains(getString(R.string.mpinex))) {
							Global.isKeyChanged = true;
							startActivity(new Intent(this, ChangeMpinActivity.class));
							finish();
						} else if (Global.payerMobile.equalsIgnoreCase(getString(R.string.latestapp))) {
							showMarketDialog(getString(R.string.STR_UPDATE_MSG));
						} else if (Global.payerMobile.toLowerCase().contains(getString(R.string.user_not_login))) {
							showActivationDialog(Global.payerMobile);
						} else if (Global.payeeMobile.equals("1317") || Global.payeeMobile.equals("1318")) {
							showErrorDialog(false);
						} else if (Global.payeeMobile.equals("2021") || Global.payeeMobile.equals("2023") || Global.payeeMobile.equals("2024")) {
							showErrorMessage(Global.payerMobile);
						} else if (Global.payeeMobile.equals("1324")) {
							showErrorDialog(true);
						} else if (Global.payeeMobile.equals("1355")) {
							bankRequested = false;
							Intent registrationIntent = new Intent(this, SmsRegistrationActivity.class);
							registrationIntent.putExtra("mBank", true);
							startActivityForResult(registrationIntent, requestAppSelect);
						} else if (Global.payeeMobile.equalsIgnoreCase("valB01")) {
							showReregisterDialog(Global.payerMobile);
						} else {
							if (Global.payeeMobile.equalsIgnoreCase("PLAY_001") || Global.payeeMobile.equalsIgnoreCase("FUP_001")) {
								resetRegistration();
								Global.isSmsRegistered = false;
								String[] strMessages = Global.splitByChar(Global.payerMobile, '|');
								showUpdateDialog(strMessages[2]);
							} else if (Global.payeeMobile.equalsIgnoreCase("SIGN_001")) {
								resetRegistration();
								Global.isSmsRegistered = false;
								String[] strMessages = Global.splitByChar(Global.payerMobile, '|');
								Toast.makeText(this, strMessages[2], Toast.LENGTH_SHORT).show();
								finishAffinity();
								System.exit(0);
							} else if (Global.payeeMobile.equalsIgnoreCase("DE_001")) {
								resetRegistration();
								Global.isSmsRegistered = false;
								String[] strMessages = Global.splitByChar(Global.payerMobile, '|');
								showSnackbar(strMessages[2]);
							} else {
								resetRegistration();
								Global.isSmsRegistered = false;
								showSnackbar(Global.payerMobile);
							}
						}
					} else {
						Global.isSmsRegistered = false;
						resetRegistration();
						showSnackbar(getString(R.string.plstry_80006));
					}
				}
			} else if(json.contains("VoiceResponse")) {
				if (json.contains("VOICE_VERIFICATION")) {
					if (json.contains("voiceSuccess")) {
						checkDeviceRestriction();
					} else if (json.contains("voiceDisabled")) {
						showErrorMessage(Global.upiLink);
					} else if (json.contains("voiceLocked")) {
						showSnackbar(Global.upiAppName);
						isBusy = true;
						showUIElements();
						final String unixTime = String.valueOf(System.currentTimeMillis());
						SharedPreferences pref = getSharedPreferences(this.getString(R.string.PREF_mypref), MODE_PRIVATE);
						SharedPreferences.Editor edit = pref.edit();
						edit.putBoolean(KEY_LOCK, true);
						edit.putString(KEY_WINDOW_LEN, Global.upiAppVersion);
						edit.putString(KEY_WINDOW_START, unixTime);
						edit.apply();
						Context context = Global.appContext;
						pref.getString(KEY_WINDOW_LEN, "0");
					} else if (json.contains("voiceDigit")) {
						showRecordDialog(this);
					} else if (json.contains("voiceFailed")) {
						showSnackbar(Global.upiAppPackage);
					} else {
						showSnackbar("Voice Authentication Failed, Please Record Again");
					}
				} else {
					showSnackbar("Voice Authentication Failed, Please Record Again");
				}
			} else if(str[0].trim().equals(getString(R.string.ERROR))) {
				resetRegistration();
				Global.isSmsRegistered = false;
				showSnackbar(str[1].trim());
			} else if(str[0].trim().equals(getString(R.string.EXCEPTION))) {
				resetRegistration();
				Global.isSmsRegistered = false;
				showSnackbar(str[1].trim());
			} else if(str[0].trim().equals(getString(R.string.SEND_EXCEPTION))) {
				Global.sequenceNo += 1;
				if(Global.sequenceNo <= 3) {
					if (Global.isNetworkConnected(this)) {
						new RequestTask(AuthActivity.this).execute(Global.payerName);
					} else {
						showSnackbar(getString(R.string.plscheck));
					}
				} else {
					resetRegistration();
					showSnackbar(getString(R.string.maintenanceErr));
				}
			} else if(str[0].trim().equals("M")) {
				Global.bankId = getString(R.string.maintenance);
				Intent wapintent = new Intent(this, OtherWebActivity.class);
				wapintent.putExtra(getString(R.string.simpleurl), getString(R.string.wap_url) + "?" + Global.payerName);
				startActivity(wapintent);
				finish();
			}
		} catch(final Exception e) {
			resetRegistration();
			Global.isSmsRegistered = false;
			final String exceptionMessage = "10009:" + getString(R.string.unabler);
			showSnackbar(exceptionMessage);
		}
	}

	public final boolean hasSecureLockScreen() {
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		return km.isKeyguardSecure();           // PIN/Pattern/Password set
	}

	public final String joinAccessibilityNames() {
		String join = "";
		for (int i = 0; i < accessibilityList.size(); i++) {
			AppEntry appEntry = (AppEntry) accessibilityList.get(i);
			if (!appEntry.hidden) {
				join += appEntry.getName() + ",";
			}
		}
		return !join.equals("") ? join.substring(0, join.length() - 1) : join;
	}
}
