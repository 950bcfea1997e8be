/*
 * Exercises the login screen's secondary actions against an in-process BankServer: the settings
 * sheet's rows, the chat page, and changing or deleting the profile picture. Each test reaches
 * AuthActivity through SplashActivity, and a sheet opened by a tap is found as the latest dialog
 * once the main looper has idled. Activities the screen starts for a result, such as the gallery,
 * the camera and the cropper, are answered by hand through receiveResult.
 */
package com.braletec.plus.gui.flows;

import static com.braletec.plus.gui.flows.LoginFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.plus.gui.AuthActivity;
import com.braletec.plus.gui.OtherWebActivity;
import com.braletec.plus.gui.R;
import com.braletec.plus.gui.SplashActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;

import bank.BankServer;

/** The login screen's other jobs: the "more" sheet (screen lock, ATM locator, the bank's app verification), Chat, the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginScreenOptionsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private BankServer bank;

    @Before
    public void startBank() throws Exception {
        bank = new BankServer(8090, BankServer.readAppStrings(new File("src/main/res/values/strings.xml")));
        bank.start();
    }

    @After
    public void stopBank() {
        bank.stop();
    }

    @Test
    public void moreSheetRowsShowAndTheBankVerifiesTheApp() throws Exception {
        AuthActivity auth = loginScreen();
        moreRow(auth, R.id.linear_bg).performClick();
        // The screen-lock row opens an alert titled lock_title; cancelling it clears the way for
        // the next row.
        AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.lock_title), ((TextView) lock.findViewById(R.id.textView)).getText().toString());
        lock.cancel();

        // The verify answer dialog shows STR_YES and the checksum line as the app renders it.
        Dialog answer = verify(auth);
        assertEquals(app.getString(R.string.STR_YES), ((TextView) answer.findViewById(R.id.checksumyes)).getText().toString());
        assertEquals("Checksum: 4c097b90918793c716V60", ((TextView) answer.findViewById(R.id.checksum)).getText().toString());

        moreRow(auth, R.id.linear_locator).performClick();
        Intent atm = shadowOf(auth).getNextStartedActivity();
        assertEquals(OtherWebActivity.class.getName(), atm.getComponent().getClassName());
        // The ATM locator opens OtherWebActivity with the atm URL passed under the simpleurl
        // extra.
        assertEquals(app.getString(R.string.atm), atm.getStringExtra(app.getString(R.string.simpleurl)));
    }

    @Test
    public void appTheBankNoLongerAcceptsIsNotVerified() throws Exception {
        AuthActivity auth = loginScreen();
        // This is set after the splash handshake has passed, so it affects only the verify
        // request, whose answer becomes no with the checksum line hidden.
        bank.lowestVersion = 61;
        Dialog answer = verify(auth);
        assertEquals(app.getString(R.string.no), ((TextView) answer.findViewById(R.id.checksumyes)).getText().toString());
        assertEquals(View.GONE, answer.findViewById(R.id.checksum).getVisibility());
    }

    @Test
    public void chatOpensTheBanksChatPage() throws Exception {
        AuthActivity auth = loginScreen();
        View chat = auth.findViewById(R.id.chatbg);
        assertTrue(chat.isShown() && chat.getHeight() > 0);
        chat.performClick();
        OtherWebActivity page = Robolectric.buildActivity(OtherWebActivity.class, shadowOf(auth).getNextStartedActivity())
                .setup().get();
        // Idling lets the page post its load to the WebView; the URL uses port 8090, the port the
        // bank was started on.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost:8090/chat", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void pictureIsChangedFromGalleryAndCameraThenDeleted() throws Exception {
        AuthActivity auth = loginScreen();
        // Camera and image permissions are granted before either picture option is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        // The picture is kept in the file propic inside the private cubdir directory, and its
        // existence shows a picture was saved.
        File saved = new File(app.getDir(app.getString(R.string.cubdir), 0), app.getString(R.string.propic));

        pictureOption(auth, R.id.galid).performClick();
        Intent pick = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A 40x30 PNG is written to the cache and returned as the picked content's URI, so a saved
        // width of 40 shows the picture came from the gallery.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (OutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        crop(auth);
        assertTrue(saved.exists());
        assertEquals(40, pictureWidth(auth));

        pictureOption(auth, R.id.camid).performClick();
        Intent capture = shadowOf(auth).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera intent names in EXTRA_OUTPUT where the photo goes; a 20x50 JPEG is written
        // there and the result carries no data, so the app must read from that URI, and a width of
        // 20 tells it apart from the 40-wide gallery picture.
        try (OutputStream out = app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(20, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(auth).receiveResult(capture, Activity.RESULT_OK, null);
        crop(auth);
        assertEquals(20, pictureWidth(auth));

        pictureOption(auth, R.id.delcrop).performClick();
        // Delete removes the saved file, and the picture view falls back to a drawable that isn't
        // a BitmapDrawable.
        assertFalse(saved.exists());
        assertFalse(((ImageView) auth.findViewById(R.id.lilyimg)).getDrawable() instanceof BitmapDrawable);
    }

    /** Splash hands on to the login screen, its handshake answered by the bank. */
    private AuthActivity loginScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toLogin = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        // Unlike LoginFlowTest, no registration is stored here; the handshake alone is enough for
        // these screens.
        return Robolectric.buildActivity(AuthActivity.class, toLogin).setup().get();
    }

    /** The row of the sheet that the settings icon opens, shown with a size to tap. */
    private static View moreRow(AuthActivity auth, int row) {
        auth.findViewById(R.id.settings).performClick();
        return shown(row);
    }

    /** The option of the sheet that a tap on the picture opens, shown with a size to tap. */
    private static View pictureOption(AuthActivity auth, int option) {
        auth.findViewById(R.id.lilyimg).performClick();
        return shown(option);
    }

    /**
     * Idling first lets the tapped view's dialog show; the view is then looked up in the latest
     * dialog and must be visible with a nonzero height, since isShown alone passes for a view that
     * was never laid out.
     */
    private static View shown(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = ShadowDialog.getLatestDialog().findViewById(id);
        assertTrue(view.isShown() && view.getHeight() > 0);
        return view;
    }

    /** Taps "Verify app" and waits for the dialog with the bank's answer. */
    private static Dialog verify(AuthActivity auth) throws Exception {
        // The sheet is remembered before the tap because it stays the latest dialog until the
        // bank's answer opens a new one; waitFor gets null until then.
        View row = moreRow(auth, R.id.verify_apk);
        Dialog sheet = ShadowDialog.getLatestDialog();
        row.performClick();
        return waitFor(() -> ShadowDialog.getLatestDialog() != sheet ? ShadowDialog.getLatestDialog() : null);
    }

    /** The cropper hands its result back to the login screen. */
    private static void crop(AuthActivity auth) {
        Intent crop = shadowOf(auth).getNextStartedActivityForResult().intent;
        // CropImageActivity runs on the crop intent and finishes with its result, which is then
        // passed back to the login screen.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(auth).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static int pictureWidth(AuthActivity auth) {
        // Reads the width of the bitmap the picture view shows; the cast fails if the view holds
        // no bitmap.
        return ((BitmapDrawable) ((ImageView) auth.findViewById(R.id.lilyimg)).getDrawable()).getBitmap().getWidth();
    }
}
