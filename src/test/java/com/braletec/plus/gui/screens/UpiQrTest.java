/*
 * Robolectric tests that render a UPI QR on GenerateUpiQrActivity, write the bitmap to a temporary
 * PNG, and hand that file to ScanQrActivity's result handler. They check the decoded result, a
 * refused intent, the crop fallback for an image with no QR, and the shared card file. NATIVE
 * graphics mode gives real pixel data, so the scanner decodes the image that was actually drawn.
 * The scanner works off the main thread, so settle alternates real sleeps with main-looper time
 * until an outcome appears. generate stores its screen in qr so the share test can press that
 * screen's button afterwards.
 */
package com.braletec.plus.gui.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletec.plus.gui.GenerateUpiQrActivity;
import com.braletec.plus.gui.R;
import com.braletec.plus.gui.ScanQrActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.core.UpiUtils;

/** Generate a UPI QR for a VPA and amount, then scan it back from the saved image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpiQrTest {

    @Before
    public void loggedIn() {
        UpiUtils.isLoggedIn = true;
        // CAMERA is granted on the shadow application up front, so permission checks made by the
        // screens pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * qr is set by generate and is null until generate runs.
     */
    private GenerateUpiQrActivity qr;

    private Bitmap generate(String info) {
        Intent intent = new Intent()
                .putExtra("qrcodeinfo", info)
                .putExtra("upi_qr", true);
        ActivityController<GenerateUpiQrActivity> c = Robolectric.buildActivity(GenerateUpiQrActivity.class, intent).setup();
        // The screen is given window focus directly before its image view is read.
        c.get().onWindowFocusChanged(true);
        qr = c.get();
        // Every caller passes info with pa=asha@braletec and am=250.00, so these two checks hold
        // in all three uses.
        assertEquals("asha@braletec", ((TextView) qr.findViewById(R.id.vpa)).getText().toString());
        assertEquals("\u20B9 250.00", ((TextView) qr.findViewById(R.id.amt)).getText().toString());
        // The cast needs the image view to hold a BitmapDrawable by now, or it throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageView)).getDrawable()).getBitmap();
    }

    private Uri save(Bitmap bitmap) throws Exception {
        // The file goes to the default temp directory and is not deleted by the test.
        File file = File.createTempFile("upiqr", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect and the saved pixels
            // match the rendered ones.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Lets the decode task run off the main thread and post its result. */
    private static void settle(Activity activity) throws Exception {
        // There are at most 300 rounds of 20 ms real sleep plus 100 ms of looper time, about 6 s
        // of wall time. The loop ends early on any of three outcomes: finishing, a snackbar, or an
        // activity started for result. If none comes, it returns quietly and the caller's
        // assertions fail.
        for (int i = 0; i < 300 && !activity.isFinishing() && snackbarText(activity) == null
                && shadowOf(activity).peekNextStartedActivityForResult() == null; i++) {
            // The real sleep gives the background decode thread time to run before the looper runs
            // what it posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String snackbarText(Activity activity) {
        // This returns null while no snackbar is on screen, which keeps settle polling.
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void generatedQrScansBackFromTheGallery() throws Exception {
        String info = "upi://pay?pa=asha@braletec&pn=Asha&am=250.00&cu=INR";
        Uri image = save(generate(info));

        ScanQrActivity scan = Robolectric.buildActivity(ScanQrActivity.class).setup().get();
        // The image URI is handed straight to the result handler under request code 3, so no
        // picker UI is involved.
        scan.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(image));
        settle(scan);

        ShadowActivity shadow = shadowOf(scan);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result extra, keyed by the QRCODE string resource, holds the decoded text exactly as
        // it was encoded.
        assertEquals(info, shadow.getResultIntent().getStringExtra(scan.getString(R.string.QRCODE)));
        assertTrue(UpiUtils.qrScanAccepted);
    }

    @Test
    public void sharedQrCardGoesOutThroughTheFileProvider() throws Exception {
        String info = "upi://pay?pa=asha@braletec&pn=Asha&am=250.00&cu=INR";
        generate(info);
        // The share step runs asynchronously, so up to 200 poll rounds wait for the chooser to
        // start.
        qr.findViewById(R.id.buttonShareImage).performClick();
        Intent chooser = null;
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            chooser = shadowOf(qr).getNextStartedActivity();
        }
        assertNotNull(chooser);
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.braletec.mbank.fileprovider", shared.getAuthority());

        // The shared file is the rendered card (QR, address, name, amount)
        Bitmap card;
        // The card is read from the cache subfolder images/image.png. Its size is fixed at 1050 by
        // 1500, whatever size the QR has.
        try (java.io.InputStream in = new java.io.FileInputStream(new File(qr.getCacheDir(), "images/image.png"))) {
            card = BitmapFactory.decodeStream(in);
        }
        assertEquals(1050, card.getWidth());
        assertEquals(1500, card.getHeight());
    }

    @Test
    public void scannedUpiIntentOfARefusedKindStaysOnTheScanner() throws Exception {
        // This intent carries mode=18, which the scanner refuses, per the assertions below.
        Uri image = save(generate("upi://pay?pa=asha@braletec&pn=Asha&am=250.00&mode=18"));

        ScanQrActivity scan = Robolectric.buildActivity(ScanQrActivity.class).setup().get();
        scan.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(image));
        settle(scan);

        assertFalse(scan.isFinishing());
        // The snackbar joins the two message resources with a hyphen, and the scanner stays open.
        assertEquals(scan.getString(R.string.invalid_QR) + "-" + scan.getString(R.string.STR_PROCESS_UNABLE), snackbarText(scan));
    }

    @Test
    public void imageWithoutQrGoesToTheCropperOnceThenReportsAnInvalidImage() throws Exception {
        // A plain white 300 by 300 bitmap holds no QR to decode.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        Uri image = save(blank);

        ScanQrActivity scan = Robolectric.buildActivity(ScanQrActivity.class).setup().get();
        scan.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(image));
        settle(scan);

        // The first failed decode opens the cropper for result with request code 203, instead of
        // showing an error.
        ShadowActivity.IntentForResult crop = shadowOf(scan).getNextStartedActivityForResult();
        assertNotNull(crop);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(203, crop.requestCode);

        // The cropper is only created. Its result code and intent are whatever it has set by then,
        // with no cropping done.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        ShadowActivity cropShadow = shadowOf(cropper);
        // Returning under 203 decodes once more, and this time a failure shows Invalid_Image
        // rather than opening the cropper again.
        scan.onActivityResult(203, cropShadow.getResultCode(), cropShadow.getResultIntent());
        settle(scan);

        assertFalse(scan.isFinishing());
        assertEquals(scan.getString(R.string.Invalid_Image), snackbarText(scan));
    }
}
