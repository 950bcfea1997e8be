package com.zenrovex.tappay.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's payment screen, written from its callers (the Finish*, HideSystemUi and DeferredStep
 * tasks). It hosts the tap-to-pay session: starts it, keeps it attached while resumed, and finishes
 * through the Finish*Task that the channel's result selects. Channel errors go through
 * ErrorForwarder and finish with the status.
 */
public class PaymentActivity extends Activity implements SdkSession.SessionCallback, JsonEventCallback {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_MESSAGE = "message";

    public View loadingView;
    public TextView statusText;
    final SdkSession session = new SdkSession();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String resultName;
    private byte[] resultData;
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        statusText = new TextView(this);
        loadingView = new ProgressBar(this);
        layout.addView(statusText);
        layout.addView(loadingView);
        setContentView(layout);
        handler.post(new HideSystemUiTask(this));
        startPaymentFlow();
    }

    public void startPaymentFlow() {
        loadingView.setVisibility(View.VISIBLE);
        session.start(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        session.attach(this);
    }

    @Override
    protected void onPause() {
        session.detach(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        session.release(this);
        super.onDestroy();
    }

    public static Intent buildIntent(String name, String message) {
        return new Intent().putExtra(EXTRA_NAME, name).putExtra(EXTRA_MESSAGE, message);
    }

    private void finishWith(int resultCode, String name, String message) {
        setResult(resultCode, buildIntent(name, message));
        finish();
    }

    private String resultText() {
        return resultData == null ? null : new String(resultData, StandardCharsets.UTF_8);
    }

    static void finishWithCode(PaymentActivity activity) {
        activity.finishWith(RESULT_OK, "CODE", activity.resultText());
    }

    static void finishWithLevel(PaymentActivity activity) {
        activity.finishWith(RESULT_OK, "LEVEL", activity.resultText());
    }

    static void finishWithMode(PaymentActivity activity) {
        activity.finishWith(RESULT_OK, "MODE", activity.resultText());
    }

    static void finishWithStatus(PaymentActivity activity) {
        activity.finishWith(RESULT_CANCELED, "STATUS", activity.status);
    }

    static void finishWithDefaultResult(PaymentActivity activity) {
        activity.finishWith(RESULT_CANCELED, activity.resultName, activity.resultText());
    }

    static void hideSystemUi(PaymentActivity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    static void runDeferredStep(PaymentActivity activity) {
        activity.startPaymentFlow();
    }

    private void show(String text) {
        status = text;
        handler.post(() -> statusText.setText(text));
    }

    @Override
    public void onStarted() {
        show("Session started");
    }

    @Override
    public void onStatus(int code) {
        show("Status " + code);
    }

    @Override
    public void onResult(String name, byte[] data) {
        resultName = name;
        resultData = data;
        Runnable task;
        switch (name) {
            case "CODE":
                task = new FinishWithCodeTask(this);
                break;
            case "LEVEL":
                task = new FinishWithLevelTask(this);
                break;
            case "MODE":
                task = new FinishWithModeTask(this);
                break;
            default:
                task = new FinishWithDefaultResultTask(this);
        }
        handler.post(task);
    }

    @Override
    public void onError(String message) {
        new ErrorForwarder(this).onErrorResponse(new VolleyError(message));
    }

    @Override
    public void onEvent(String notificationId, String code, JSONObject body) {
        show(code + ": " + body.optString("message"));
        handler.post(new FinishWithStatusTask(this));
    }

    @Override
    public void onCancelled() {
        handler.post(new FinishWithDefaultResultTask(this));
    }

    @Override
    public void onMessage(String message) {
        show(message);
    }

    @Override
    public void onInfo(String message) {
        show(message);
    }

    @Override
    public void onWarning(String message) {
        show(message);
    }

    @Override
    public void onNotice(String message) {
        show(message);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onPayload(byte[] payload) {
    }

    @Override
    public void onFinished() {
    }

    @Override
    public boolean isAvailable() {
        return !isFinishing();
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public boolean confirm(boolean expected) {
        return expected;
    }

    @Override
    public byte[] process(String name, byte[] first, byte[] second, byte[] third) {
        return first;
    }
}
