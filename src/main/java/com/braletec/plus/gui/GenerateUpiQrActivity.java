/*
 * Shows a payment QR code for a payment string passed in the intent and lets the user share or
 * save it. onCreate reads payee address, amount and name from the string's query parameters and
 * fills the header views. The plain 600-pixel QR is drawn once, on the first window focus after
 * onCreate, gated by UpiUtils.isAppEnabled. For UPI codes, share and save first render a larger
 * card with logos, text and a 700-pixel QR in QrShareImageTask, then pass it to shareImage or
 * saveImage; other codes pass the plain bitmap straight there. Saving from the menu asks for
 * storage permission first and resumes in onRequestPermissionsResult.
 */
package com.braletec.plus.gui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.core.AppLog;
import app.core.AppConstants2;
import app.core.UpiUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class GenerateUpiQrActivity extends BaseActivity {

    /**
     * The views and the payment string are static so the static helpers below can reach them;
     * onDestroy clears the views.
     */
    public static Button shareImageButton;
    public static ImageView qrImageView;
    public static Button saveImageButton;
    public static String qrCodeInfo;
    public static String payeeName;
    /**
     * Filled in onWindowFocusChanged. It stays null until then, or if encoding fails, and that
     * null is what share and save receive for non-UPI codes.
     */
    public Bitmap shareImageBitmap = null;
    public Bitmap qrCodeImageBitmap = null;
    public ProgressBar loadingProgressBar;
    /**
     * Parsed in onCreate from the query parameters of qrCodeInfo; each one is null when its
     * parameter is absent.
     */
    public String payeeAddress, amount, merchantName;

    /**
     * Read from an intent extra, defaulting to false. It decides whether share and save render the
     * full card or use the plain QR bitmap.
     */
    public boolean isUpi;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        setResult(RESULT_CANCELED);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Clearing the static view references lets the destroyed activity's view tree be garbage
        // collected.
        shareImageButton = null;
        qrImageView = null;
        saveImageButton = null;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        resetFontScale(getResources().getConfiguration());

        try {

            // When the global flag is on, FLAG_SECURE blocks screenshots and hides the window
            // content in the recent-apps preview.
            if (AppConstants2.appEnabled)
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);

            setContentView(R.layout.activity_genupiqrcode);

            // Gets button reference
            shareImageButton = (Button) findViewById(R.id.buttonShareImage);
            saveImageButton = (Button) findViewById(R.id.buttonSaveImage);
            Typeface clock = Typeface.createFromAsset(getAssets(), getString(R.string.light));
            TextView header1 = findViewById(R.id.headertextview);
            header1.setText(getString(R.string.Generate_QR));
            header1.setTypeface(clock, 0);
            qrImageView = (ImageView) findViewById(R.id.imageView);
            loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
            // Share stays hidden until onWindowFocusChanged has drawn the QR.
            shareImageButton.setVisibility(View.GONE);

            ImageView backBtn = (ImageView) findViewById(R.id.back);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    finish();
                }
            });

            Intent tempintent = getIntent();
            // The payment string is parsed as a URI so its query parameters can be read one by
            // one. getQueryParameter returns each value decoded, or null when it is absent.
            qrCodeInfo = tempintent.getStringExtra(getString(R.string.qrcodeinfo));

            Uri uri = Uri.parse(qrCodeInfo);
            payeeAddress = uri.getQueryParameter(getString(R.string.pa));
            amount = uri.getQueryParameter(getString(R.string.am));
            merchantName = uri.getQueryParameter(getString(R.string.pn));
            final TextView userNameTextView = findViewById(R.id.username2);
            TextView vpaTextView = findViewById(R.id.vpa);
            TextView amountTextView = findViewById(R.id.amt);

            isUpi = getIntent().getBooleanExtra(getString(R.string.upi_qr), false);

            if (isUpi) {

                userNameTextView.setText(getString(R.string.my_upi));

                vpaTextView.setText(payeeAddress);

                // The amount line is shown only for a non-empty amount, prefixed with the rupee
                // sign; a code with no amount hides the row.
                if (amount != null &&  !amount.equals("")) {

                    amountTextView.setText("\u20B9 " + amount);

                } else {

                    amountTextView.setVisibility(View.GONE);

                }

            } else {

                // Non-UPI codes show only the wallet label; the address and amount rows are
                // hidden.
                userNameTextView.setText(getString(R.string.my_wallet));

                vpaTextView.setVisibility(View.GONE);

                amountTextView.setVisibility(View.GONE);

            }

            payeeName = getIntent().getStringExtra(getString(R.string.payeename));

            // Resetting this shared flag makes the next onWindowFocusChanged generate the QR once
            // for this screen.
            UpiUtils.isAppEnabled = false;

            // Enables the toolbar.
            Toolbar myToolbar = findViewById(R.id.toolbar);
            setSupportActionBar(myToolbar);

            if (getSupportActionBar() != null) {

                getSupportActionBar().setDisplayShowTitleEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            }

            // UPI share renders the full card off the main thread; other codes share the plain
            // bitmap as is.
            shareImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isUpi) {

                        new QrShareImageTask(false).execute();

                    } else {

                        shareImage(GenerateUpiQrActivity.this, qrCodeImageBitmap);

                    }

                }
            });
            // The same split as share, with saving as the final step.
            saveImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isUpi) {

                        new QrShareImageTask(true).execute();

                    } else {

                        saveImage(GenerateUpiQrActivity.this, qrCodeImageBitmap);

                    }
                }
            });
        } catch (Exception e) {
            // Any failure during setup is logged and reported with a short toast; the activity
            // stays open with whatever views were already set.
            AppLog.logError(e);
            Toast.makeText(this, "100: "+"Error while generating QR code", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_share, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handles item selection
        switch (item.getItemId()) {
            // For non-UPI codes, menu share calls shareImageViaCache directly, the same target
            // that shareImage delegates to.
            case R.id.action_share:
                if (isUpi) {

                    new QrShareImageTask(false).execute();

                } else {

                    shareImageViaCache(qrCodeImageBitmap);

                }
                return true;
            case R.id.save:
                // Saving needs WRITE_EXTERNAL_STORAGE. If it is not yet granted, request code 1 is
                // sent and the save continues in onRequestPermissionsResult once the user answers.
                if (ContextCompat.checkSelfPermission(GenerateUpiQrActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(GenerateUpiQrActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

            } else  {

                if (isUpi) {

                    new QrShareImageTask(true).execute();

                } else {
                    saveImageToGallery(qrCodeImageBitmap);

                }
           }
           return true;


            default:
                return super.onOptionsItemSelected(item);

        }

    }
    /**
     * Renders the shareable payment card for UPI codes off the main thread, then saves or shares
     * it on the main thread. A non-cancelable spinner covers the work from onPreExecute to
     * onPostExecute.
     */
    public class QrShareImageTask extends AsyncTask<Void, Void, Bitmap> {

        public ProgressDialog mProgressDialog;

        /**
         * True for save, false for share; read in onPostExecute.
         */
        public boolean saveAfterRender;

        public QrShareImageTask(boolean saveAfterRender) {

            this.saveAfterRender = saveAfterRender;

            // The dialog needs the activity as its context and is non-cancelable, so the user
            // cannot dismiss it mid-render.
            mProgressDialog = new ProgressDialog(GenerateUpiQrActivity.this);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("Processing...");

        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();

            if (mProgressDialog != null && !mProgressDialog.isShowing())
                mProgressDialog.show();
        }

        @Override
        public Bitmap doInBackground(Void... params) {

            try {

                // A fixed 1050 x 1500 ARGB canvas, filled white first; all positions below are
                // absolute pixels on it.
                Bitmap shareImage = Bitmap.createBitmap(1050, 1500, Bitmap.Config.ARGB_8888);

                Canvas shareCanvas = new Canvas(shareImage);

                Paint textPaint = new Paint();

                textPaint.setColor(Color.WHITE);
                textPaint.setStyle(Paint.Style.FILL);
                shareCanvas.drawPaint(textPaint);

                String currentTimeStamp = DateFormat.getDateTimeInstance().format(
                        Calendar.getInstance().getTime());

                textPaint.setColor(Color.BLACK);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(32);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Center-aligned text is anchored at its horizontal midpoint, here x 528, near the
                // canvas center of 525.
                shareCanvas.drawText("Scan & Pay using CUB mBank Plus UPI or any UPI app", 528, 280, textPaint);

                Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.citylogo);

                // The logo is scaled to 150 x 170 and placed at x 455, so it spans 455 to 605
                // around the center.
                Bitmap mine = Bitmap.createScaledBitmap(logoBitmap, 150, 170, true);

                shareCanvas.drawBitmap(mine, 455, 30, null);

                mine.recycle();

                Map<EncodeHintType, Object> hints2 = new HashMap<>();

                // Level H is the highest QR error-correction level, so the code can still scan
                // with part of it obscured.
                hints2.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

                MultiFormatWriter qrCodeWriter2 = new MultiFormatWriter();
                // Encodes the static payment string at 700 x 700. Drawn at x 175, it is centered
                // because (1050 - 700) / 2 = 175.
                BitMatrix image2 =
                        qrCodeWriter2.encode(getQrCodeInfo(), BarcodeFormat.QR_CODE, 700, 700, hints2);

                Bitmap bitmap2=new BarcodeEncoder().createBitmap(image2);

                shareCanvas.drawBitmap(bitmap2, 175, 300, null);

                mine.recycle();

                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setTextSize(50f);
                // Text rows are placed relative to the QR's bottom edge. With a 700-pixel-high QR
                // they sit at y 1060 (address), 1130 (name), 1200 (amount) and 1280 (timestamp).
                shareCanvas.drawText(getPayeeAddress(GenerateUpiQrActivity.this), shareImage.getWidth() / 2, 300 + bitmap2.getHeight() + 60, textPaint);

                textPaint.setTextSize(50f);
                shareCanvas.drawText(getMerchantName(GenerateUpiQrActivity.this), shareImage.getWidth()/2, 300 + bitmap2.getHeight() + 130, textPaint);

                textPaint.setTextSize(50f);
                // The amount row is drawn only for a non-empty amount, matching the header logic
                // in onCreate.
                if (getAmount(GenerateUpiQrActivity.this) != null &&  !getAmount(GenerateUpiQrActivity.this).equals("")) {

shareCanvas.drawText("₹ " + getAmount(GenerateUpiQrActivity.this), shareImage.getWidth() / 2, 300 + bitmap2.getHeight() + 200, textPaint);

                }

                textPaint.setColor(Color.BLACK);
                textPaint.setTextSize(30);
                textPaint.setTypeface(Typeface.DEFAULT);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // The timestamp is taken at render time and uses the device's default date-time
                // format and locale.
                shareCanvas.drawText("QR generated on: " + currentTimeStamp,
                        shareImage.getWidth() / 2, 300 + bitmap2.getHeight() + 280, textPaint);

                Bitmap upiShareBitmap = BitmapFactory.decodeResource(
                        getResources(), R.drawable.upi_share_logo);

                Bitmap myString = Bitmap.createScaledBitmap(upiShareBitmap, 175, 125, true);

                // The second logo, 175 x 125, goes at y 1330 for a 700-pixel QR and ends at 1455,
                // inside the 1500-pixel height.
                shareCanvas.drawBitmap(myString, 455, 300 + bitmap2.getHeight() + 330, null);

                myString.recycle();

                return shareImage;

            } catch (Exception e) {

                // Any rendering failure returns null, which onPostExecute turns into an error
                // toast.
                AppLog.logError(e);

                if (AppConstants2.debugLogging) {

                    StringWriter writer = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(writer);
                    e.printStackTrace(printWriter);
                    printWriter.flush();
                    AppLog.logError(e);
                    AppLog.log(writer.toString());

                }

                return null;

            }

        }

        @Override
        public void onPostExecute(Bitmap bitmapResult) {

            super.onPostExecute(bitmapResult);

            // The spinner is dismissed before any result handling, so it never stays up after an
            // error.
            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            if (bitmapResult == null) {

                Toast.makeText(GenerateUpiQrActivity.this, "Error while generating QR code", Toast.LENGTH_SHORT).show();
                return;

            }

            try {

                // saveAfterRender picks the final step; both paths go through the static helpers
                // to the activity's gallery or cache methods.
                if (saveAfterRender)
                    saveImage(GenerateUpiQrActivity.this, bitmapResult);
                else
                    shareImage(GenerateUpiQrActivity.this, bitmapResult);

            } catch (Exception e) {

                AppLog.logError(e);

            }
        }

    }

    /**
     * Returns the static payment string set in onCreate; it is null until then.
     */
    public static String getQrCodeInfo() {

        return qrCodeInfo;

    }

    /**
     * Static accessors used by the background task; each one reads the given activity's parsed
     * field.
     */
    public static String getMerchantName(GenerateUpiQrActivity generateUpiQrActivity) {

        return generateUpiQrActivity.merchantName;

    }

    public static String getPayeeAddress(GenerateUpiQrActivity generateUpiQrActivity) {

        return generateUpiQrActivity.payeeAddress;

    }

    public static String getAmount(GenerateUpiQrActivity generateUpiQrActivity) {

        return generateUpiQrActivity.amount;

    }

    public static boolean isUpi(GenerateUpiQrActivity generateUpiQrActivity) {

        return generateUpiQrActivity.isUpi;

    }

    /**
     * Thin static wrappers, so inner classes and listeners can call shareImageViaCache and
     * saveImageToGallery on an explicit instance.
     */
    public static void shareImage(GenerateUpiQrActivity generateUpiQrActivity, Bitmap bitmap) {
        generateUpiQrActivity.shareImageViaCache(bitmap);

    }

    public static void saveImage(GenerateUpiQrActivity generateUpiQrActivity, Bitmap bitmap) {

        generateUpiQrActivity.saveImageToGallery(bitmap);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Focus changes fire on every gain and loss. The flag, reset to false in onCreate, limits
        // generation of the 600 x 600 QR to the first call, on the main thread.
        if (!UpiUtils.isAppEnabled) {

            try {

                Map<EncodeHintType, Object> hints = new HashMap<>();
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
                BitMatrix image =
                        qrCodeWriter.encode(qrCodeInfo, BarcodeFormat.QR_CODE, 600, 600, hints);
                qrCodeImageBitmap = new BarcodeEncoder().createBitmap(image);

            } catch (WriterException e) {

                // Only WriterException is caught. The view then gets the current bitmap value,
                // which is null on the first run, and the share button and spinner still switch.
                AppLog.logError(e);

            }

            qrImageView.setImageBitmap(qrCodeImageBitmap);

            shareImageButton.setVisibility(View.VISIBLE);

            loadingProgressBar.setVisibility(View.GONE);

            UpiUtils.isAppEnabled = true;

        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Only the first grant result is checked, matching the single permission requested from
        // the menu. On a grant, the save that triggered the request runs again; on a denial,
        // nothing happens.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (isUpi) {

                new QrShareImageTask(true).execute();

            } else {

                saveImageToGallery(qrCodeImageBitmap);

            }


        }

    }

}
