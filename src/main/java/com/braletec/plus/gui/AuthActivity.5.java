package com.braletec.plus.gui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.braletec.plus.gui.AppConfig;
import app.core.AppLog;
import app.core.MessageStore;
import app.core.UpiUtils;
import com.braletec.plus.utils.components.keyboard.CustomKeyboardView;
import com.google.android.material.textfield.TextInputLayout;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONObject;

// Login screen: sets up the login views, their click handlers and the switching
// between mobile banking and net banking login.
public class AuthActivity extends VoiceRecordActivity implements Listener {
	public EditText cifEditText;
	public EditText mpinEditText;
	public RelativeLayout fpLayout;
	public RelativeLayout layoutSecond;
	public RelativeLayout layoutThird;
	public TextView labelOne;
	public TextView greetingText;
	public TextView counterText;
	public TextView setMpinText;
	public TextView labelFour;
	public TextView labelFive;
	public TextView labelSix;
	public TextView fpHint;
	public boolean biometricEnabled;
	public TextView fpLoginText;
	public boolean isBusy;
	public SharedPreferences prefs;
	public StringBuffer nameBuffer;
	public CustomKeyboardView keyboardView;
	public ConstraintLayout rootLayout;
	public ConstraintLayout layoutFive;
	public ConstraintLayout layoutSix;
	public TextView headerText;
	public TextView netBankingTab;
	public TextView hintText;
	public TextView footerText;
	public ImageView complaintIcon;
	public ImageView logoView;
	public ImageView helpImageView;
	public Button buttonOne;
	public Button actionButton;
	public Button secondaryButton;
	public View rootView;
	public AlertDialog alertDialog2;
	public TextInputLayout cifLayout;
	public TextInputLayout mpinInputLayout;
	public TextInputLayout cifInputLayout;
	public TextInputLayout confirmInputLayout;
	public TextView badgeText;
	public TextView subtitleText;
	public Drawable lilyDrawable;
	public BroadcastReceiver localReceiver;
	public boolean hasProfilePic;
	public Typeface customTypeface;
	public boolean isAuthPending2;
	public EditText newPinInput;
	public EditText confirmEdit;
	public boolean checkDone = false;
	public int maxAttempts = 5;
	public int loginRequestCode = 6;
	public int requestCodeAccount = 3;
	public int activityRequestCode = 2;
	public int mBankRequestCode = 7;
	public ArrayList allowedIds = new ArrayList<>();
	public ArrayList fpUsers = new ArrayList<>();
	public ArrayList blockedIds = new ArrayList<>();
	public ArrayList approvedList = new ArrayList<>();
	public ArrayList fpEnrolledList = new ArrayList<>();
	public boolean isFpVisible = false;
	public boolean isMpinVisible = false;
	public boolean isPinSet = false;
	public String currentKey = "";

	/**
	 * Looks up the login views and wires their handlers. It must run after the content view is
	 * set, and it ends with showUIElements, so every field that method uses must already be
	 * assigned by then.
	 */
	public final void setupViews() {
		try {

			getSharedPreferences(getString(R.string.PREF_FILE_NAME), Context.MODE_PRIVATE);
			ConstraintLayout messageBadge = findViewById(R.id.badge);
			badgeText = findViewById(R.id.counter);
			// A new MessageStore is placed in the static UpiUtils.keyStoreHelper each time the
			// views are set up, and its unread count seeds the badge.
			UpiUtils.keyStoreHelper = new MessageStore(this);
			int unreadCount = UpiUtils.keyStoreHelper.getUnreadCount();

			updateBadge(unreadCount);
			messageBadge.setOnClickListener(v -> {
				AuthActivity.showDialogOnView(AuthActivity.this, AuthActivity.this, v);
				Intent messageIntent = new Intent(AuthActivity.this, MessageListActivity.class);
				startActivity(messageIntent);
			});
			ConstraintLayout chatBot = findViewById(R.id.chatbg);
			// The chatbot entry is shown, sliding up, only when UpiUtils.qrPayload is "Y" in any
			// case. Otherwise it stays INVISIBLE, keeping its space in the layout.
			if (!UpiUtils.qrPayload.equalsIgnoreCase("Y")) {
				chatBot.setVisibility(View.INVISIBLE);
			} else {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
				ViewGroup chatView = findViewById(R.id.chatbg);
				chatView.startAnimation(animation);
				chatView.setVisibility(View.VISIBLE);
			}
			fpLayout = findViewById(R.id.fp_layout);
			layoutSecond = findViewById(R.id.voice_layout);
			layoutThird = findViewById(R.id.voicelistenerlayout);
			fpLoginText = findViewById(R.id.fp_login);
			fpHint = findViewById(R.id.voice_login);
			// The underline flag is OR'ed in, so the paint flags the view already has are kept.
			fpLoginText.setPaintFlags(fpLoginText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			fpLoginText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The fingerprint link sets the pending flag to false, while the voice link
					// below sets it to true. The rest of each handler swaps which layout is
					// visible.
					AuthActivity.setAuthPending(AuthActivity.this, false);
					if (UpiUtils.isDebugLogging) {
						AuthActivity.getLayoutSix(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.VISIBLE);
						// Fingerprint auth starts while the fingerprint layout is shown and the
						// voice layouts are hidden.
						AuthActivity.startFingerprintAuth(AuthActivity.this);
						AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.GONE);
						AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
						AuthActivity.getLabelFour(AuthActivity.this).setText(getString(R.string.login_mpin));
						AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getHintText(AuthActivity.this).setVisibility(View.GONE);

					} else {
						AuthActivity.getLayoutFour(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.VISIBLE);
						AuthActivity.startFingerprintAuth(AuthActivity.this);
						AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.GONE);
						AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
						AuthActivity.getLabelFour(AuthActivity.this).setText(getString(R.string.login_pwd));
						AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getButtonOne(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getHintText(AuthActivity.this).setVisibility(View.GONE);
					}

				}
			});
			fpHint.setPaintFlags(fpHint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			fpHint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AuthActivity.setAuthPending(AuthActivity.this, true);
					if (UpiUtils.isDebugLogging) {
						AuthActivity.getLayoutSix(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.GONE);

						AuthActivity.showAccountLinked(AuthActivity.this);
						AuthActivity.getPinInput1(AuthActivity.this).setText(getString(R.string.login_mpin));
						AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getHintText(AuthActivity.this).setVisibility(View.GONE);
						AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.VISIBLE);
						AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
					} else {
						AuthActivity.getLayoutFour(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.GONE);

						AuthActivity.showAccountLinked(AuthActivity.this);
						AuthActivity.getPinInput1(AuthActivity.this).setText(getString(R.string.login_pwd));
						AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getButtonOne(AuthActivity.this).setVisibility(View.INVISIBLE);
						AuthActivity.getHintText(AuthActivity.this).setVisibility(View.GONE);
						AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.VISIBLE);
						AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
					}
				}
			});
			labelFour = findViewById(R.id.mpin_login);
			labelFour.setPaintFlags(labelFour.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			labelFour.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AuthActivity.showAccountLinked(AuthActivity.this);
					// The two MPIN links differ only in the flag they set: this one sets the
					// auth-in-progress flag, and labelFive sets the retry-pending flag. The tab
					// handler clears both.
					AuthActivity.setAuthInProgress(AuthActivity.this, true);
					AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.GONE);
					AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.GONE);
					AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
					AuthActivity.getHintText(AuthActivity.this).setVisibility(View.VISIBLE);
					if (UpiUtils.isDebugLogging) {
						AuthActivity.getLayoutSix(AuthActivity.this).setVisibility(View.VISIBLE);

					} else {
						AuthActivity.getLayoutFour(AuthActivity.this).setVisibility(View.VISIBLE);
						AuthActivity.getButtonOne(AuthActivity.this).setVisibility(View.VISIBLE);

					}
					AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.VISIBLE);
					AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.VISIBLE);
				}
			});
			labelFive = findViewById(R.id.mpin2_login);
			labelFive.setPaintFlags(labelFive.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			labelFive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AuthActivity.showAccountLinked(AuthActivity.this);
					AuthActivity.setRetryPending(AuthActivity.this, true);
					AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.GONE);
					AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.GONE);
					AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);

					AuthActivity.getHintText(AuthActivity.this).setVisibility(View.VISIBLE);
					if (UpiUtils.isDebugLogging) {
						AuthActivity.getLayoutSix(AuthActivity.this).setVisibility(View.VISIBLE);

					} else {
						AuthActivity.getLayoutFour(AuthActivity.this).setVisibility(View.VISIBLE);
						AuthActivity.getButtonOne(AuthActivity.this).setVisibility(View.VISIBLE);
					}
					AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.VISIBLE);
					AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.VISIBLE);
				}
			});
			ImageView rate = findViewById(R.id.voice_pic);
			rate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// UpiUtils.isQrScanned is set before the record dialog opens, even though this
					// is the voice icon.
					UpiUtils.isQrScanned = true;
					showRecordDialog(AuthActivity.this);

				}
			});
			ImageView fp = findViewById(R.id.fp_pic);
			fp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AuthActivity.startFingerprintAuth(AuthActivity.this);

				}
			});
			rootLayout = findViewById(R.id.iblayout);
			layoutSix = findViewById(R.id.mpinlayout);
			layoutFive = findViewById(R.id.welcomelayout);
			setMpinText = findViewById(R.id.txtsetMpin);
			labelSix = findViewById(R.id.txtregagain);
			counterText = findViewById(R.id.txtforgotUserId);
			greetingText = findViewById(R.id.nameTextView);
			labelSix.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AuthActivity.showDialogOnView(AuthActivity.this, AuthActivity.this, v);
					AuthActivity.showReRegisterDialog(AuthActivity.this, "Do you want to register again ?");

				}
			});
			hintText = findViewById(R.id.txtTnC);
			SpannableString spannableString = new SpannableString(getString(R.string.tncLogin));
			ClickableSpan clickableSpan = new ClickableSpan() {
				@Override
				public void onClick(@NonNull View widget) {

					try {
						CustomTabsIntent.Builder tabsIntent = new CustomTabsIntent.Builder();
						tabsIntent.setToolbarColor(ContextCompat.getColor(AuthActivity.this, R.color.colorPrimary));
						tabsIntent.addDefaultShareMenuItem();
						tabsIntent.setShowTitle(true);
						CustomTabsIntent intent = tabsIntent.build();
						intent.launchUrl(AuthActivity.this, Uri.parse(getString(R.string.loginTncUrl)));
					} catch (ActivityNotFoundException e) {
						AppLog.logError(e);
						AuthActivity.showAlertMessage(AuthActivity.this, "No Apps found to handle");
					}
				}

				@Override
				public void updateDrawState(@NonNull TextPaint ds) {
					super.updateDrawState(ds);
					// Link text is drawn white, and the highlight colour below is transparent so
					// tapping the link does not flash a background.
					ds.setColor(Color.WHITE);
				}
			};
			// The span covers the fixed character range 60 to 78 of tncLogin, so that string must
			// be at least 78 characters long, or setSpan throws and the outer catch skips all
			// wiring below. The same SpannableString, with the same span, is reused for
			// footerText.
			spannableString.setSpan(clickableSpan, 60, 78, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			hintText.setText(spannableString);
			hintText.setHighlightColor(Color.TRANSPARENT);
			hintText.setMovementMethod(LinkMovementMethod.getInstance());
			footerText = findViewById(R.id.txtTnCvoice);
			footerText.setText(spannableString);
			footerText.setHighlightColor(Color.TRANSPARENT);
			footerText.setMovementMethod(LinkMovementMethod.getInstance());
			headerText = findViewById(R.id.mobilebanking);
			netBankingTab = findViewById(R.id.netbanking);
			netBankingTab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {

						// The attempt counters are reset only when the keyguard flag is set,
						// before either tab branch runs.
						if (AuthActivity.isKeyguardSecureFlag(AuthActivity.this)) {
							AuthActivity.resetAttempts(AuthActivity.this);
						}
						AuthActivity.setAuthInProgress(AuthActivity.this, false);
						AuthActivity.setRetryPending(AuthActivity.this, false);
						AuthActivity.showDialogOnView(AuthActivity.this, AuthActivity.this, v);
						// The tab's own label text stands for the current state: when it reads
						// STR_NETBANKING this branch runs and swaps it to STR_MOBILEBANKING, and
						// the else branch swaps it back. Changing those strings changes which
						// branch runs.
						if (AuthActivity.getLabelSix(AuthActivity.this).getText().equals(getString(R.string.STR_NETBANKING))) {
							AuthActivity.getLabelSix(AuthActivity.this).setText(getString(R.string.STR_MOBILEBANKING));
							AuthActivity.getSubHeaderText(AuthActivity.this).setText(getString(R.string.STR_NETBANKING));
							AuthActivity.getLabelThree(AuthActivity.this).setText(getString(R.string.setMpin));
							// UpiUtils.isDebugLogging is static, and this handler sets it to true
							// when switching to the STR_NETBANKING sub-header and to false when
							// switching back. The fingerprint, voice and MPIN handlers above read
							// it to choose between layoutSix with login_mpin and layoutFour with
							// login_pwd, so it must be updated on every tab switch.
							UpiUtils.isDebugLogging = true;
							AuthActivity.getBadgeText(AuthActivity.this).setVisibility(View.GONE);
							AuthActivity.getLayoutFour(AuthActivity.this).setVisibility(View.GONE);
							// Any one of the three flags is enough for the MPIN layout. The login
							// button is shown only when the MPIN flag is set, and with none of the
							// three set the register view is shown instead.
							if (AuthActivity.isFingerprintAvailableFlag(AuthActivity.this)
									|| AuthActivity.isMpinEnabledFlag(AuthActivity.this)
									|| AuthActivity.isFingerprintEnabledFlag(AuthActivity.this)) {

								if (AuthActivity.isMpinEnabledFlag(AuthActivity.this)) {
									AuthActivity.getButtonOne(AuthActivity.this).setVisibility(View.VISIBLE);
								} else {
									AuthActivity.getButtonOne(AuthActivity.this).setVisibility(View.INVISIBLE);
								}
								AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.VISIBLE);
								AuthActivity.getLayoutSix(AuthActivity.this).setVisibility(View.VISIBLE);

							} else {
								AuthActivity.getButtonOne(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getHintText(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getButtonThree(AuthActivity.this).setVisibility(View.VISIBLE);
								AuthActivity.getLayoutFive(AuthActivity.this).setVisibility(View.VISIBLE);
								AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
							}
							if (AuthActivity.isFingerprintEnabledFlag(AuthActivity.this)) {
								AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.VISIBLE);
							}
							// Fingerprint becomes the default view only when all three hold: the
							// registered flag, UpiUtils.bankCode equal to "Y" and
							// UpiUtils.qrTxnNote equal to "FP". Otherwise the voice case below is
							// tried.
							if (AuthActivity.isRegisteredFlag(AuthActivity.this) && UpiUtils.bankCode.equals("Y") && UpiUtils.qrTxnNote.equals("FP")) {
								AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLayoutSix(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.VISIBLE);
								AuthActivity.getLabelFour(AuthActivity.this).setText(getString(R.string.login_mpin));
								AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getHintText(AuthActivity.this).setVisibility(View.INVISIBLE);


							} else if (AuthActivity.isKeyguardSecureFlag(AuthActivity.this) && UpiUtils.qrMerchantId.equals("Y")

									&& UpiUtils.qrTxnNote.equals("VOICE") && !isBusy) {
								AuthActivity.getCounterText(AuthActivity.this).setVisibility(View.GONE);
								// The padding is in raw pixels, not dp, so the visible gap changes
								// with screen density.
								AuthActivity.getPinInput1(AuthActivity.this).setPadding(0, 25, 0, 0);
								AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLayoutSix(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.showAccountLinked(AuthActivity.this);
								AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.VISIBLE);
								AuthActivity.getPinInput1(AuthActivity.this).setText(getString(R.string.login_mpin));
								AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getHintText(AuthActivity.this).setVisibility(View.INVISIBLE);
							} else {
								AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.GONE);
							}
							if (AuthActivity.isPinVisibleFlag(AuthActivity.this)) {
								AuthActivity.getPinInput2(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.showAccountLinked(AuthActivity.this);
							} else if (AuthActivity.isRegisteredFlag(AuthActivity.this) && UpiUtils.bankCode.equals("Y") && UpiUtils.qrTxnNote.equals("FP") && !AuthActivity.isSecureModeFlag(AuthActivity.this)) {
								AuthActivity.startFingerprintAuth(AuthActivity.this);
							}
							// The entered values are cleared on every tab switch so nothing typed
							// under one login type carries over to the other.
							AuthActivity.getConfirmPinInput(AuthActivity.this).setText("");
							AuthActivity.getNewPinInput(AuthActivity.this).setText("");
							AuthActivity.getPinInput2(AuthActivity.this).setText(getString(R.string.STR_MessageHI) + UpiUtils.upiId);
						} else {
							AuthActivity.getSubHeaderText(AuthActivity.this).setText(getString(R.string.STR_MOBILEBANKING));
							AuthActivity.getLabelSix(AuthActivity.this).setText(getString(R.string.STR_NETBANKING));
							AuthActivity.getLabelThree(AuthActivity.this).setText(getString(R.string.setPwd));
							AuthActivity.getLayoutSix(AuthActivity.this).setVisibility(View.INVISIBLE);
							if (AuthActivity.isFingerprintAvailableFlag(AuthActivity.this)) {
								AuthActivity.getBadgeText(AuthActivity.this).setVisibility(View.GONE);
							} else {
								AuthActivity.getBadgeText(AuthActivity.this).setVisibility(View.VISIBLE);
								AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.VISIBLE);
								AuthActivity.getButtonThree(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLayoutFive(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getHintText(AuthActivity.this).setVisibility(View.VISIBLE);
							}
							AuthActivity.getLayoutFour(AuthActivity.this).setVisibility(View.VISIBLE);
							AuthActivity.getButtonOne(AuthActivity.this).setVisibility(View.VISIBLE);
							// The greeting and its label come back when either the pin-visible or
							// the fingerprint flag is set.
							if (AuthActivity.isPinVisibleFlag(AuthActivity.this) || AuthActivity.isFingerprintEnabledFlag(AuthActivity.this)) {
								AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.VISIBLE);
								AuthActivity.getPinInput2(AuthActivity.this).setVisibility(View.VISIBLE);

							}
							if (AuthActivity.isPinSetFlag(AuthActivity.this)) {
								AuthActivity.getBadgeText(AuthActivity.this).setVisibility(View.GONE);
							}
							if (AuthActivity.isRegisteredFlag(AuthActivity.this) && UpiUtils.bankCode.equals("Y") && UpiUtils.qrTxnNote.equals("FP")) {
								AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLayoutFour(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getButtonOne(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.VISIBLE);
								AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getLabelFour(AuthActivity.this).setText(getString(R.string.login_pwd));
								AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getHintText(AuthActivity.this).setVisibility(View.INVISIBLE);
							} else if (AuthActivity.isKeyguardSecureFlag(AuthActivity.this) && UpiUtils.qrMerchantId.equals("Y")

									&& UpiUtils.qrTxnNote.equals("VOICE") && !isBusy) {
								AuthActivity.getLabelThree(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getCounterText(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getPinInput1(AuthActivity.this).setPadding(0, 25, 0, 0);
								AuthActivity.getLayoutFour(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getButtonOne(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.showAccountLinked(AuthActivity.this);
								AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.VISIBLE);
								AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getPinInput1(AuthActivity.this).setText(getString(R.string.login_pwd));
								AuthActivity.getLabelSixText(AuthActivity.this).setVisibility(View.INVISIBLE);
								AuthActivity.getHintText(AuthActivity.this).setVisibility(View.INVISIBLE);
							} else {
								AuthActivity.getLayoutSecond(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getLayoutThird(AuthActivity.this).setVisibility(View.GONE);
								AuthActivity.getLayoutFirst(AuthActivity.this).setVisibility(View.INVISIBLE);
							}


							AuthActivity.getPasswordInput(AuthActivity.this).setText("");
							AuthActivity.getPinInput2(AuthActivity.this).setText(getString(R.string.STR_MessageHI) + UpiUtils.upiId);
							UpiUtils.isDebugLogging = false;
							if (AuthActivity.isRegisteredFlag(AuthActivity.this) && UpiUtils.bankCode.equals("Y") && UpiUtils.qrTxnNote.equals("FP") && !AuthActivity.isSecureModeFlag(AuthActivity.this)) {
								AuthActivity.startFingerprintAuth(AuthActivity.this);
							}
						}

					} catch (Exception e) {
						AppLog.logError(e);

					}

				}
			});
			newPinInput = findViewById(R.id.usernameEditText);

			// The character filter applies only when call or SMS opt-in is "Y". Otherwise the
			// field keeps its layout settings.
			if (UpiUtils.isCallOptIn.equals("Y") || UpiUtils.isSmsOptIn.equals("Y")) {
				newPinInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				// setFilters replaces the EditText's whole filter array, so any filters declared
				// on usernameEditText in the layout are no longer applied once this branch runs.
				newPinInput.setFilters(new InputFilter[]{new InputFilter() {

					@Override
					public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
											   int dstart, int dend) {
						// Each insertion is checked as a whole. If any character is missing from
						// UpiUtils.alphanumericAlphabet, returning "" drops the entire inserted
						// chunk, so a paste of "ab-c" inserts nothing. Returning null keeps the
						// input unchanged, and deletions have an empty source, so they always
						// pass.
						if (source.length() >= 1) {
							for (int k = 0; k < source.length(); k++) {
								if (!UpiUtils.alphanumericAlphabet.contains("" + source.charAt(k))) {
									return "";
								}
							}
						}
						return null;
					}

				}});
			}
			confirmEdit = findViewById(R.id.passwordEditText);
			cifEditText = findViewById(R.id.cifEditText);
			mpinEditText = findViewById(R.id.mpinEditText);
			cifInputLayout = findViewById(R.id.ciflayout);

			cifInputLayout.setTypeface(customTypeface);
			cifLayout = findViewById(R.id.mobcif);
			cifLayout.setTypeface(customTypeface);
			mpinInputLayout = findViewById(R.id.mpin);
			mpinInputLayout.setTypeface(customTypeface);
			mpinEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
					String input = charSequence.toString();
					int length = input.length();
					// Login fires when the length becomes exactly 4, not on every change. For
					// example, "1" to "12" to "123" to "1234" fires once, and a fifth character
					// does not fire again. Deleting back to "123" and retyping to "1234" fires a
					// second time.
					boolean checkpwd4 = length == 4;

					if (checkpwd4) {
						try {
							// The splash screen is finished before login starts, if it still
							// exists, so it does not remain in the back stack. The MPIN text
							// watcher below does the same.
							if (SplashActivity.instance != null) {
								SplashActivity.instance.finish();
							}
							AuthActivity.showDialogOnView(AuthActivity.this, AuthActivity.this, AuthActivity.getAnchorView(AuthActivity.this));
							if (UpiUtils.isNetworkConnected(AuthActivity.this)) {
								UpiUtils.sequenceNo = 0;
								// Both login paths reset UpiUtils.sequenceNo to 0 before
								// finishRegistration, and the offline case shows plscheck instead.
								// Keep the two paths matching.
								AuthActivity.finishRegistration(AuthActivity.this);
							} else {
								AuthActivity.showAlertMessage(AuthActivity.this, getString(R.string.plscheck));
							}
						} catch (Exception e) {
							AuthActivity.showAlertMessage(AuthActivity.this,
									getString(R.string.errcolon) + getString(R.string.somethingerr));

						}

					}

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});

			confirmInputLayout = findViewById(R.id.password);

			confirmInputLayout.setTypeface(customTypeface);
			// The password layout stays hidden on this screen.
			confirmInputLayout.setVisibility(View.GONE);
			mpinInputLayout.setTypeface(cifLayout.getTypeface());

			buttonOne = (Button) findViewById(R.id.login);
			secondaryButton = findViewById(R.id.register);
			secondaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AuthActivity.showAccountTypeDialog(AuthActivity.this);
					} catch (Exception e) {
						if (AppConfig.debugLogging) {
							AppLog.logError(e);
						}
					}

				}
			});
			actionButton = findViewById(R.id.selfie);
			// The account-opening button is hidden unless UpiUtils.selfieEnabled is "Y" in any
			// case. It stays INVISIBLE, so the layout keeps its space.
			if (!UpiUtils.selfieEnabled.equalsIgnoreCase("Y")) {
				actionButton.setVisibility(View.INVISIBLE);
			}
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						JSONObject object = new JSONObject();
						// The JSON sent to the account-opening page carries UpiUtils.merchantTxnId
						// as deviceID, and the same value is sent as DeviceId in the set-MPIN and
						// forgot-ID URLs.
						object.put("deviceID", UpiUtils.merchantTxnId);
						object.put("platform", "Android");
						// Base64.DEFAULT output wraps lines and ends with a newline, and it may
						// contain '+', '/' and '='. The result is appended to the query string as
						// is.
						String encData = Base64.encodeToString(object.toString().getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
						String selfie_url = getString(R.string.acc_url) + "init?data=" + encData;
						if (AppConfig.debugLogging) {
							new StringBuilder().append("selfie_url ").append(selfie_url);
						}
						UpiUtils.bankId = getString(R.string.account_open);
						Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
						intent.putExtra(getString(R.string.simpleurl), selfie_url);
						startActivity(intent);
						// The login screen closes after starting the web page, so Back from
						// OtherWebActivity does not come back here.
						finish();

					} catch (Exception e) {
						AppLog.logError(e);
					}

				}
			});

			setMpinText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The URL joins several string resources with UpiUtils.sessionCounter and the
					// device value. The order of parts and the "&" separators must match what the
					// page expects.
					String setMPINUrl = getString(R.string.mpin_url) + getString(R.string.QUESTION_MARK) + getString(R.string.wap_handleId) + getString(R.string.wap_set_mpin) + "&" + getString(R.string.STR_PARAM_HANDLE_ID) + getString(R.string.STR_LOW_SEC_WOUT_ENC) + "&" + getString(R.string.wap_versioncode) + UpiUtils.sessionCounter + "&DeviceId=" + UpiUtils.merchantTxnId;
					if (AppConfig.debugLogging)
						new StringBuilder().append("forgetIDUrl").append(setMPINUrl);
					UpiUtils.bankId = getString(R.string.wap_set_mpin);
					Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
					intent.putExtra(getString(R.string.simpleurl), setMPINUrl);
					startActivity(intent);
					finish();
				}
			});

			counterText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String forgetIDUrl = getString(R.string.wap_forgot_url) + getString(R.string.QUESTION_MARK) + getString(R.string.wap_handleId) + getString(R.string.wap_forgot_customer_id) + "&" + getString(R.string.STR_PARAM_HANDLE_ID) + getString(R.string.STR_LOW_SEC_WOUT_ENC) + "&" + getString(R.string.wap_versioncode) + UpiUtils.sessionCounter + "&DeviceId=" + UpiUtils.merchantTxnId;
					if (AppConfig.debugLogging)
						new StringBuilder().append("forgetIDUrl").append(forgetIDUrl);
					UpiUtils.bankId = getString(R.string.wap_forgot_customer_id);
					Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
					intent.putExtra(getString(R.string.simpleurl), forgetIDUrl);
					startActivity(intent);
					finish();
				}
			});
			complaintIcon = findViewById(R.id.complaint);
			complaintIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String raisecomplaintUrl = getString(R.string.complaint_url);
					if (AppConfig.debugLogging)
						new StringBuilder().append("raisecomplaintUrl").append(raisecomplaintUrl);
					// UpiUtils.bankId is static and keeps the value from the last web launch, so
					// it is reset to "" for pages that need no specific value.
					UpiUtils.bankId = "";
					Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
					intent.putExtra(getString(R.string.simpleurl), raisecomplaintUrl);
					startActivity(intent);
					finish();
				}
			});
			logoView = findViewById(R.id.contact);
			logoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String contactusUrl = getString(R.string.contact_url);
					if (AppConfig.debugLogging)
						new StringBuilder().append("contactusUrl").append(contactusUrl);
					UpiUtils.bankId = "";
					Intent intent = new Intent(AuthActivity.this, OtherWebActivity.class);
					intent.putExtra(getString(R.string.simpleurl), contactusUrl);
					startActivity(intent);
					finish();
				}
			});
			lilyDrawable = getResources().getDrawable(R.drawable.lily);
			helpImageView = findViewById(R.id.settings);
			helpImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AuthActivity.showPinTimeout(AuthActivity.this);
				}
			});
			ConstraintLayout upiLayout = findViewById(R.id.upi);

			// The UPI shortcut is hidden when intentAction is not "Y" or when biometricEnabled is
			// set. An INVISIBLE view gets no clicks, so the listener below only fires while it is
			// shown.
			if (!UpiUtils.intentAction.equals("Y") || biometricEnabled) {
				upiLayout.setVisibility(View.INVISIBLE);
			}
			upiLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entered phone value is set to "UPI" here and "SCAN" below to tell the
					// two shortcuts apart before the same verification runs. isSessionClosed is
					// cleared first.
					AuthActivity.setEnteredPhone(AuthActivity.this, "UPI");
					UpiUtils.isSessionClosed = false;
					AuthActivity.showAppVerification(AuthActivity.this);
				}
			});
			ConstraintLayout scanLayout = findViewById(R.id.scan);

			if (!UpiUtils.intentData.equals("Y") || biometricEnabled) {
				scanLayout.setVisibility(View.INVISIBLE);
			}
			scanLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AuthActivity.setEnteredPhone(AuthActivity.this, "SCAN");
					UpiUtils.isSessionClosed = false;
					AuthActivity.showAppVerification(AuthActivity.this);
				}
			});
			labelOne = findViewById(R.id.txtNewUser);
			labelOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AuthActivity.showDialogOnView(AuthActivity.this, AuthActivity.this, v);
						Intent activityIntent = new Intent(AuthActivity.this, UserListActivity.class);
						// The account list is opened for a result, which comes back with the code
						// from getRequestCodeAccount (3 by default).
						startActivityForResult(activityIntent, AuthActivity.getRequestCodeAccount(AuthActivity.this));
					} catch (Exception e) {
						AppLog.logError(e);
					}
				}
			});
			chatBot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						String url = UpiUtils.chatBotUrl;
						if (AppConfig.debugLogging)
							new StringBuilder().append("ChatBotUrl").append(url);
						UpiUtils.bankId = "";
						// Unlike the other web links, the chatbot does not call finish(), so the
						// login screen stays below it in the back stack.
						UpiUtils.hasPendingCheck = true;
						Intent intent = new Intent(AuthActivity.this, ChatBotActivity.class);
						intent.putExtra(getString(R.string.simpleurl), url);
						startActivity(intent);

					} catch (Exception e) {
						AppLog.logError(e);
					}

				}
			});
			buttonOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (SplashActivity.instance != null) {
							SplashActivity.instance.finish();
						}

						if (UpiUtils.isNetworkConnected(AuthActivity.this)) {
							AuthActivity.showDialogOnView(AuthActivity.this, AuthActivity.this, v);
							UpiUtils.sequenceNo = 0;
							AuthActivity.finishRegistration(AuthActivity.this);
						} else {
							AuthActivity.showAlertMessage(AuthActivity.this, getString(R.string.plscheck));
						}

					} catch (Exception e) {

						AuthActivity.showAlertMessage(AuthActivity.this,
								getString(R.string.errcolon) + getString(R.string.somethingerr));

					}

				}
			});
			// This must stay last so that showUIElements sees every view and listener set above.
			showUIElements();
		} catch (Exception e) {
			AppLog.logError(e);
			showSnackbar("10003:" + getString(R.string.somethingerr));


		}

	}

}
