/*
 * Scans a QR code, either live from the camera through a Play Services barcode detector or from a
 * picked gallery image decoded with ZXing, and hands the text back to the caller as RESULT_OK with
 * a QRCODE extra. onCreate builds the viewfinder layout, wires the buttons and calls initScanner,
 * which creates the detector and the camera source; the camera itself starts only once the preview
 * surface exists and camera permission is held. Camera detections are posted to the UI thread and
 * returned by stopScanAndFinish, while gallery images go through DecodeImageTask, then a crop
 * screen on a first failure, and finally sendQRInfo. The static fields scannedValue,
 * resultTextView and the imported qrScanAccepted flag are shared between the detector callback,
 * the UI thread and other classes.
 */
package com.braletec.plus.gui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import app.core.AppConstants2;

import com.google.zxing.MultiFormatReader;
import com.journeyapps.barcodescanner.Decoder;

import static app.core.UpiUtils.isHandshakeDone;
import static app.core.UpiUtils.qrScanAccepted;
import static app.core.AppLog.logError;

public class ScanQrActivity extends BaseActivity {

    /**
     * Matched in onRequestPermissionsResult only to return without action; the camera permission
     * itself is requested with RequestCameraPermissionID.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    /**
     * Written on the UI thread by the detector callback and put into the result intent by
     * stopScanAndFinish.
     */
    public static String scannedValue;
    SurfaceView cameraView;
    /**
     * Static so the detector's processor can post the scanned text to it from its own thread.
     */
    public static TextView resultTextView;
    CameraSource cameraSource;
    /**
     * Passed by requestCameraPermission and compared in onRequestPermissionsResult to recognise
     * the camera answer.
     */
    final int RequestCameraPermissionID = 1;
    BarcodeDetector barcodeDetector;
    RelativeLayout paymentOptionsLayout;
    /**
     * Read from the "homeback" extra, default false; when true, leaving through the back arrow,
     * back press or a denied permission sets result code 10 before finishing.
     */
    boolean homeBack;
    private View snackbarAnchor;
    /**
     * Keeps the gallery pick result so the crop screen can be opened on the same image if decoding
     * it fails.
     */
    private Intent resultIntent;
    /**
     * One-retry flag for gallery images: cleared on each new pick, set when the crop screen opens,
     * so a second failed decode shows an error instead of cropping again.
     */
    private boolean cropInProgress;


    /**
     * The Camera taken out of cameraSource by reflection in startCamera; stays null until then or
     * if the lookup fails, and toggleFlash then does nothing.
     */
    private Camera mCamera;
    /**
     * Torch state as toggleFlash reads it: false means off, so the next toggle turns the torch on;
     * flipped after every toggle call.
     */
    private boolean flag = false;
    ImageView galleryButton, flashButton;
    /**
     * Text from the last gallery decode; saved in onSaveInstanceState and, on recreation, sent
     * straight to sendQRInfo.
     */
    private String qrInfo = null;
    /**
     * Counts handled detections; only the first one (count == 1) sets the result, so detections
     * posted before finish takes effect are ignored.
     */
    private int count = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetFontScale(getResources().getConfiguration());
        if(AppConstants2.appEnabled){
            // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent
            // apps list.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
            setContentView(R.layout.activity_scanqrcode);

             /*for managing snackbar*/
            snackbarAnchor = (RelativeLayout)findViewById(R.id.scanqr);

            Intent i  = getIntent();

            homeBack = i.getBooleanExtra("homeback",false);

            ImageView toolImage=(ImageView)findViewById(R.id.back);
            toolImage.setVisibility(View.VISIBLE);
            toolImage.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v)
                            {
                                if(homeBack) {
                                    Intent intent = new Intent();
                                    // Result code 10 lets the caller tell a back-out from a scan
                                    // result.
                                    setResult(10, intent);
                                }finish();

                            }
            });


            TextView header=(TextView)findViewById(R.id.headertextview);
            header.setText(getString(R.string.Scan_and_Pay));

            ScannerIndicator mscannerIndicator = (ScannerIndicator) findViewById(R.id.scanningView);
            ImageView mimageView1 = (ImageView) findViewById(R.id.img1);
            ImageView mimageView2 = (ImageView) findViewById(R.id.img2);
            ImageView mimageView3 = (ImageView) findViewById(R.id.img3);
            ImageView mimageView4 = (ImageView) findViewById(R.id.img4);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            ViewGroup.LayoutParams params4 = mimageView4.getLayoutParams();
            ViewGroup.LayoutParams params3 = mimageView3.getLayoutParams();
            ViewGroup.LayoutParams params = mimageView1.getLayoutParams();
            // The scan window is a square whose side is the screen width minus the two side
            // images, and the top and bottom images split the remaining height; e.g. 1080x1920
            // with 90-pixel sides gives a 900 square and two bars of (1920 - 900) / 2 = 510.
            params.height = (height - (width - (params4.width * 2))) / 2;
            mimageView1.setLayoutParams(params);
            params = mimageView2.getLayoutParams();
            params.height = (height - (width - (params4.width * 2))) / 2;
            mimageView2.setLayoutParams(params);
            params = mscannerIndicator.getLayoutParams();
            // The scanning indicator is sized to the same square side so its animation stays
            // inside the window.
            params.width = width - (params4.width * 2);
            mscannerIndicator.setLayoutParams(params);
            mscannerIndicator.startScanning();


        Button backbtn=(Button)findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                finish();
            }
        });

            final LinearLayout lineLayout = (LinearLayout)findViewById(R.id.lineLayout);
            lineLayout.setVisibility(View.GONE);
            paymentOptionsLayout = ((RelativeLayout) findViewById(R.id.paymentoptions));

            // The static isHandshakeDone flag picks between the scan-line view with a back button
            // and the payment options panel.
            if(isHandshakeDone){
                paymentOptionsLayout.setVisibility(View.GONE);
                lineLayout.setVisibility(View.VISIBLE);
                backbtn.setVisibility(View.VISIBLE);
            }else{
                paymentOptionsLayout.setVisibility(View.VISIBLE);
                lineLayout.setVisibility(View.GONE);
                backbtn.setVisibility(View.GONE);
            }


            // On recreation a saved gallery result is resent at once; finish only schedules the
            // close, so the rest of onCreate, including initScanner, still runs.
            if (savedInstanceState != null) {

                qrInfo = savedInstanceState.getString(getString(R.string.qrcode));
                if (qrInfo != null && !qrInfo.equals("")) {
                    sendQRInfo(qrInfo);
                }

            }

        flashButton = (ImageView)findViewById(R.id.flash);
        galleryButton = (ImageView)findViewById(R.id.gallery);

        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // toggleFlash reads flag before it is flipped, so the call must come first.
                toggleFlash();
                flag = !flag;

            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 3 is matched in onActivityResult to start decoding the chosen
                // image.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_QR)), 3);
            }
        });

        cameraView = (SurfaceView) findViewById(R.id.camera_view);
            resultTextView = (TextView) findViewById(R.id.code_info);
            // Must run after flashButton and cameraView are assigned, because initScanner shows
            // the flash button and adds the surface callback to the camera view.
            initScanner();
    }


    private void initScanner() {
            // The flash button is only made visible here, when the device reports a camera flash.
            if(getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
                flashButton.setVisibility(View.VISIBLE);
            }


            barcodeDetector =
                    new BarcodeDetector.Builder(this)
                            .setBarcodeFormats(2304)
                            .build();

            // Check for the camera permission before accessing the camera.  If the
            // permission is not granted yet, request permission.

            int rc = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            // The permission request is asynchronous, so setup continues; startCamera returns
            // early without permission and onRequestPermissionsResult starts the camera once it is
            // granted.
            if (rc != PackageManager.PERMISSION_GRANTED) {
                requestCameraPermission();
            }


            setupCameraSource();
    }

    /**
     * Decodes a picked or cropped image Uri off the UI thread and yields the QR text, or null when
     * no code is found or any step fails.
     */
    private class DecodeImageTask extends AsyncTask<Uri, Void, String> {
                @Override
                protected String doInBackground(Uri... params) {

                    InputStream stream = null;

                    try {
                        stream = getContentResolver().openInputStream(params[0]);

                        // scale down the bitmap
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(stream, null, options);
                        stream.close();
                        // The bounds decode has read through the first stream, so a fresh one is
                        // opened for the real decode.
                        stream = getContentResolver().openInputStream(params[0]);
                        // The bounds decode fills the size fields that calculateSampleSize
                        // reads. The sample size of 1 or more is applied in the decode below.
                        int sampleSize = calculateSampleSize(options,700,700);
                        options.inSampleSize = sampleSize;
                        options.inJustDecodeBounds = false;
                        // If the stream is not an image, bmp is null and decodeQr catches the
                        // resulting exception and returns null.
                        Bitmap bmp = BitmapFactory.decodeStream(stream, null, options);


                        String result = decodeQr(bmp);
                        // Stored so onSaveInstanceState can keep the decoded text across
                        // recreation.
                        qrInfo=result;
                         return result;

                    } catch (Exception e) {
                        logError(e);
                        return null;
                    }finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException e) {
                                logError(e);
                            }
                        }
                    }
                }

                private String decodeQr(Bitmap bmp) {


                    try {
                        // One int per pixel, so a 1000x750 bitmap needs 750,000 entries.
                        int[] intArray = new int[bmp.getWidth() * bmp.getHeight()];
                        //copy pixel data from the Bitmap into the 'intArray' array
                        bmp.getPixels(intArray, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
                        LuminanceSource source = new RGBLuminanceSource(bmp.getWidth(), bmp.getHeight(), intArray);
                        MultiFormatReader reader = new MultiFormatReader();
                        Decoder detector = new Decoder(reader);
                        Result result2;
                        // Decoder returns null when nothing is found; the second try on the
                        // inverted image catches light codes printed on a dark background.
                        result2 = detector.decode(source);
                        if (result2 == null) {
                            result2 = detector.decode(source.invert());
                        }

                        if (result2 != null) {
                            final String mesage = result2.getText();
                            return mesage;
                        }

                    } catch (Exception pr) {
                        logError((pr));
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                   try {
                       super.onPostExecute(result);

                       if (result != null) {

                           sendQRInfo(result);
                       } else {
                           // First failure opens the crop screen on the originally picked image;
                           // if the cropped image also fails, cropInProgress is still true, so the
                           // user gets the Invalid_Image snackbar and the flag resets.
                           if(cropInProgress){
                               cropInProgress = false;
                               showSnackbar(getString(R.string.Invalid_Image));
                           }else {
                               cropInProgress = true;
                               // The crop result returns through onActivityResult with
                               // CROP_IMAGE_ACTIVITY_REQUEST_CODE and is decoded by a new
                               // DecodeImageTask.
                               CropImage.activity(CropImage.getPickImageResultUri(ScanQrActivity.this, resultIntent))
                                   .setGuidelines(CropImageView.Guidelines.ON)
                                   .setAspectRatio(4, 4)
                                   .setFixAspectRatio(false)
                                   .setRequestedSize(500,500)
                                   .setMultiTouchEnabled(false)
                                   .start(ScanQrActivity.this);
                           }
                       }
                   }catch (Exception e){logError(e);}
                }
        }


    /**
     * Finds the largest power-of-two sample size that keeps both halved dimensions above the
     * request; e.g. 4000x3000 against 700x700 halves to 2000x1500, then goes 1 to 2 to 4 and stops
     * when 500 is no longer above 700, returning 4 for a roughly 1000x750 decode. Images already
     * within bounds, or with unknown sizes, get 1.
     */
    public int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

            try {
                final int height = options.outHeight;
                final int width = options.outWidth;
                int inSampleSize = 1;

                if (height > reqHeight || width > reqWidth) {

                    final int halfHeight = height / 2;
                    final int halfWidth = width / 2;

                    while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                        inSampleSize *= 2;
                    }
                }

                return inSampleSize;
            }catch (Exception e){logError(e);}
            return 1;
        }

    private void setupCameraSource() {

        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setAutoFocusEnabled(true)
                .build();

        // The camera is tied to the preview surface: started when the surface is created and
        // stopped when it is destroyed, so it restarts whenever the surface comes back.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startCamera();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (cameraSource != null) {
                    cameraSource.stop();
                }
            }
        });

        // Without a processor the detector would drop its detections and the scan would never
        // finish.
        setupDetectorProcessor();
    }

    /**
     * Runs on the UI thread through the post in the detector callback, so setting the result and
     * finishing happen there.
     */
    private void stopScanAndFinish(){
        try {
            cameraSource.stop();
            if (count == 1) {
                // Marks a camera scan, against true for results returned by sendQRInfo; camera
                // results go back without sendQRInfo's string check.
                qrScanAccepted = false;
                Intent resultIntent = new Intent();
                resultIntent.putExtra(getString(R.string.QRCODE), scannedValue);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }catch (Exception e){logError(e);}
    }


    private void setupDetectorProcessor() {
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {}
            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Called on the detector's own thread for each processed frame; views and the
                // activity must be touched through post.
                final SparseArray<Barcode> qrcodes = detections.getDetectedItems();
                if (qrcodes.size() != 0) {
                    resultTextView.post(new Runnable() {
                        @Override
                        public void run() {

                           // Only the first detected code in the frame is used.
                           resultTextView.setText(qrcodes.valueAt(0).displayValue);
                            scannedValue = qrcodes.valueAt(0).displayValue;
                            count++;
                            stopScanAndFinish();

                        }
                    });
                }
            }
        });
    }

    /**
     * Rejects text that starts with the upi_starts string and contains any of the four listed
     * parameter markers, showing a snackbar and keeping the activity open; any other text is
     * returned as RESULT_OK. For example, text with that prefix and "purpose=12" is refused.
     */
    private void sendQRInfo(String upiUrl){

        boolean  isUpiIntent =  upiUrl.contains("mode=18") || upiUrl.contains("purpose=13") || upiUrl.contains("purpose=12") || upiUrl.contains("mc=6013");

        if(upiUrl.startsWith(getString(R.string.upi_starts))&& isUpiIntent){
            showSnackbar( getString(R.string.invalid_QR)+"-"+getString(R.string.STR_PROCESS_UNABLE));
        }else {
            qrScanAccepted = true;
            Intent resultIntent = new Intent();
            resultIntent.putExtra(getString(R.string.QRCODE), upiUrl);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }

    }

    /**
     * Anchored to the root scanqr layout so the message shows over the camera view.
     */
    private void showSnackbar(String snackbarMesage){
            Snackbar.make(snackbarAnchor, snackbarMesage, Snackbar.LENGTH_LONG)
                    .show();
    }


    private void startCamera(){
        // The surface can be created while the permission answer is still pending; the grant path
        // calls this method again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {

            cameraSource.start(cameraView.getHolder());
            // The Camera object exists only after the source has started, so the reflective lookup
            // must follow start.
            mCamera = getCameraFromSource();
            if (mCamera != null) {
                try {
                    Camera.Parameters params=mCamera.getParameters();
                    // Every camera start begins with the torch off.
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(params);
                }catch (Exception e){
                    logError(e) ;
                }
            }

        } catch (Exception ie) {
            logError(ie);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode != RequestCameraPermissionID) {
            switch (requestCode) {
                case RC_HANDLE_CAMERA_PERM:
                    break;
            }
            return;
        }

        // An empty grant array, as when the request is interrupted, counts as a denial and closes
        // the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
            return;

        } else {
            if(homeBack){
            Intent intent = new Intent();
            setResult(10, intent);
            finish();
            } else {
               finish();
            }
        }

    }
    //turn FlashLight on/off
    void toggleFlash(){
            // Before the camera has started, or if reflection failed, there is nothing to switch.
            if (mCamera == null) {
                return;
            }
            try {
            Camera.Parameters parameters = mCamera.getParameters();
            // flag true means the torch is on: show the off icon and switch to FLASH_MODE_OFF;
            // otherwise show the flash icon and switch to FLASH_MODE_TORCH.
            if(flag){
                flashButton.setImageResource(R.drawable.flashoff);
            }else {
                flashButton.setImageResource(R.drawable.flash);
            }
            parameters.setFlashMode(flag?Camera.Parameters.FLASH_MODE_OFF:Camera.Parameters.FLASH_MODE_TORCH);

            mCamera.setParameters(parameters);
            } catch (Exception e) {
                logError(e);
            }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == RESULT_OK) {
                // Request code 3 is a fresh gallery pick, so the crop retry is reset and the
                // original intent kept for the crop screen.
                if (requestCode == 3) {

                    resultIntent = data;
                    cropInProgress = false;
                    new DecodeImageTask().execute(data.getData());

                } else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){


                    // The cropped image goes through the same decoding task; cropInProgress stays
                    // true, so a second failure ends in the error snackbar.
                    CropImageView.CropResult result = CropImage.getActivityResult(data);
                    new DecodeImageTask().execute(result.getUri());

                }
            }
        }catch (Exception e){logError(e);}


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the source frees the camera, and the detector releases its native resources.
        if (cameraSource != null) {
            cameraSource.release();
        }
        if (barcodeDetector != null) {
            barcodeDetector.release();
        }
    }

    @Override
    public void onBackPressed() {
        if (homeBack) {
            setResult(10, new Intent());
        }
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save the scanned QR info
        savedInstanceState.putString(getString(R.string.qrcode), qrInfo);
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Only reassigns qrInfo; resending the restored text already happened in onCreate.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
        // Restore state members from saved instance
        qrInfo = savedInstanceState.getString(getString(R.string.qrcode));

    }

    /**
     * The answer arrives in onRequestPermissionsResult with RequestCameraPermissionID.
     */
    private void requestCameraPermission() {

        final String[] permissions = new String[]{Manifest.permission.CAMERA};

        ActivityCompat.requestPermissions(this, permissions, RequestCameraPermissionID);
    }

    /**
     * get handle of camera instance inside detector
     {@link CameraSource} is taken here to get the camera instance private variable
     which is not visible to the outside world using reflection
     * @return Camera
     */

    public Camera getCameraFromSource() {
        Camera camera = null;
        Field[] declaredFields = CameraSource.class.getDeclaredFields();
        for (Field field : declaredFields ) {
            // Only the first declared field of type Camera is read; the loop breaks after it
            // whether or not it held a camera.
            if (field.getType() == Camera.class ) {

                field.setAccessible(true);
                try {
                    camera = (Camera) field.get(cameraSource);
                    if (camera != null) {
                        return camera;

                    }
                } catch (Exception e) {
                   logError(e);
                }
                break;
            }
        }
        // Null means no such field, a null value or a failed read, and callers treat it as no
        // camera available.
        return null;
    }

}
