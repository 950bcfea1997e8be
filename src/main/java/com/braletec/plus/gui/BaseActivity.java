/*
 * Shared base activity for the app's screens. onCreate finishes the screen unless
 * UpiUtils.isLoggedIn is set. onPause cancels whichever dialog alertDialog holds, and onResume
 * runs the adb check unless debug logging is on. It also offers helpers for font scaling from
 * UpiUtils.amountValue, for deciding whether the current Wi-Fi network is open, for error and
 * Wi-Fi dialogs, and for saving, sharing and cropping images. showWifiAlert and showErrorDialog
 * both store their dialog in alertDialog so that onPause can cancel either one, and isOpenWifi
 * writes the SSID it reads into the static currentSsid.
 */
package com.braletec.plus.gui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import app.core.AppConstants2;
import app.core.AppLog;
import app.core.UpiUtils;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds the dialog most recently shown by showWifiAlert or showErrorDialog. Each call
     * overwrites it, so onPause only ever cancels the latest dialog.
     */
    public AlertDialog alertDialog;

    /**
     * Static, so the SSID read by isOpenWifi is shared by every activity instance and keeps its
     * last value between calls.
     */
    public static String currentSsid = "";

    /**
     * Written by isOpenWifi only on API level S and above, from WifiInfo.getCurrentSecurityType.
     * The code treats the value 0 as an open network.
     */
    public  int securityType = 0;






    /**
     * Takes the scale from UpiUtils.amountValue and does nothing when it is exactly 1. Example: a
     * saved value of 1.2 on a screen with density 2.0 gives a scaledDensity of 2.4. The new
     * configuration and metrics are then pushed into the base context's resources.
     */
    public void applyFontScale(Configuration config){
        float saved = UpiUtils.amountValue;
        if(saved != 1){
            config.fontScale = saved;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
            // Refreshes the metrics from the default display before scaledDensity is recomputed,
            // so that density reflects the actual screen.
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = config.fontScale * metrics.density;
            this.getBaseContext().getResources().updateConfiguration(config, metrics);
        }

    }



    /**
     * Reverses applyFontScale by forcing fontScale back to 1, which makes scaledDensity equal to
     * density. It is skipped when the scale is already 1.
     */
    public void resetFontScale(Configuration config){
        if(config.fontScale != 1) {
            config.fontScale = (float)1.0;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = config.fontScale * metrics.density;
            this.getBaseContext().getResources().updateConfiguration(config, metrics);
        }
    }

    /**
     * Returns true only when the active network is Wi-Fi and is judged unsecured. Having no active
     * network, or a network that is not Wi-Fi, gives false. It also records the connected SSID in
     * currentSsid as a side effect.
     */
    public boolean  isOpenWifi(){
        ConnectivityManager ConnectionManager = (ConnectivityManager)getApplicationContext().getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo ni = ConnectionManager.getActiveNetworkInfo();
        if(ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI ){
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(this.WIFI_SERVICE);
            WifiInfo wn = wifiManager.getConnectionInfo();
           if (wn != null) {
               currentSsid = wn.getSSID();
               // A name wrapped in double quotes is stripped of them, so that it can be compared
               // with ScanResult.SSID, which the loop below matches against.
               if (currentSsid.startsWith("\"") && currentSsid.endsWith("\"")) {
                   currentSsid = currentSsid.substring(1, currentSsid.length() - 1);
               }
           }

           // On API level S and above, the connection's own security type decides the result
           // directly, and 0 counts as open.
           if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ) {
              securityType = wn.getCurrentSecurityType();
               if(securityType == 0)
                   return true;
                else
                    return false;
           } else {
               // On older versions, the first scan result whose SSID matches case-insensitively
               // decides the result: capabilities containing WPA or WEP mean secured, and anything
               // else means open. If no result matches, control falls through to return false.
               List<ScanResult> scanResults = wifiManager.getScanResults();
               for (ScanResult result : scanResults) {
                   if (result.SSID.equalsIgnoreCase(currentSsid)) {
                       String capabilities = result.capabilities;
                       if (capabilities.contains("WPA")) {
                           return false;
                       } else if (capabilities.contains("WEP")) {
                           return false;
                       } else {
                           return true;
                       }

                   }
               }
           }



        }
        // Reached with no active network, with a network that is not Wi-Fi, or when no scan result
        // matches on older versions.
        return false;
    }

    /**
     * Shows a dialog that cannot be cancelled, built from the alertmpin layout with the WIFI_ALERT
     * text. Its single button is the only way out, and it shuts the app down.
     */
    public void showWifiAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        View view = getLayoutInflater().inflate(R.layout.alertmpin, null);
        builder.setCancelable(false);
        TextView title  = view.findViewById(R.id.textView);
        TextView alertMessage  = view.findViewById(R.id.alertmsg);
        title.setText(getString(R.string.alert));
        alertMessage.setText(getString(R.string.WIFI_ALERT));
        Button b = view.findViewById(R.id.btnNo);
        b.setText("OK");
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                // finishAffinity closes every activity in this task, and then System.exit(0) ends
                // the whole process.
                finishAffinity();
                System.exit(0);
            }
        });

        // Kept in the shared field so that onPause can cancel this dialog.
        alertDialog = builder.create();
        alertDialog.setView(view, 0, 0, 0, 0);

        alertDialog.show();
    }

    /**
     * Uses the same layout as the Wi-Fi alert, with an error title and the caller's message. Here
     * the button only closes the dialog, and the app keeps running.
     */
    public void showErrorDialog(String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
        View view = getLayoutInflater().inflate(R.layout.alertmpin, null);
        builder.setCancelable(false);
        TextView title  = view.findViewById(R.id.textView);
        TextView alertMessage  = view.findViewById(R.id.alertmsg);
        title.setText(getString(R.string.error));
        alertMessage.setText(message);
        Button b = view.findViewById(R.id.btnNo);
        b.setText(getString(R.string.STR_MessageOK));
        // The dialog is created before the listener so the click handler can capture it as a final
        // local. The button therefore closes this dialog even after alertDialog is reassigned.
        final AlertDialog dialog = builder.create();
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });

        alertDialog = dialog;
        // Setting the view with zero spacing lets the inflated layout fill the dialog without the
        // default padding.
        alertDialog.setView(view, 0, 0, 0, 0);

        alertDialog.show();


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass opened while not logged in is finished here. finish only schedules the close,
        // so the subclass's own onCreate still runs after super returns.
        if(!UpiUtils.isLoggedIn){
            this.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the dialog currently referenced by alertDialog is cancelled, and only when it is
        // showing.
        if(alertDialog != null && alertDialog.isShowing()){
            alertDialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adb check runs on every resume unless AppConstants2.debugLogging is set.
        if(!AppConstants2.debugLogging) {
            UpiUtils.checkAdbEnabled(this);
        }


    }

    /**
     * Inserts a MediaStore image row under Pictures plus the CUBmBank folder string, then writes
     * the bitmap as a quality-100 JPEG to the URI it gets back. Any exception during the insert or
     * the write is logged and reported with the failed_QR toast instead of the success toast.
     */
    public final void saveImageToGallery(Bitmap bitmap) {

        try {

            String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.CUBmBank);
            // Adding the current time in milliseconds to the name keeps files saved more than a
            // millisecond apart from sharing a name. The ending comes from the cubmbank string
            // resource.
            String name = "IMG_" + System.currentTimeMillis() + getString(R.string.cubmbank);
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, relativeLocation);
            Uri imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
            OutputStream fos = getContentResolver().openOutputStream(imageUri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            // The success toast shows the relative folder and the file name, not an absolute path.
            Toast.makeText(getApplicationContext(),
                    getString(R.string.SavedSuccessfully) + " " + relativeLocation + File.separator + name,
                    Toast.LENGTH_LONG).show();

        } catch (Exception e) {

            AppLog.logError(e);

            Toast.makeText(getApplicationContext(),
                    getString(R.string.failed_QR), Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Writes the bitmap as a PNG to images/image.png in the cache directory, overwriting the image
     * from any earlier share. It then offers that file to other apps through a chooser, using a
     * FileProvider content URI. Failures are only logged and no message is shown to the user.
     */
    public final void shareImageViaCache(Bitmap bitmap) {

        try {

            String imageName = "image.png";

            File file = new File(getCacheDir(), "images");

            // mkdirs returns false when the folder already exists. Its result is not checked, so
            // the later write is what fails if the folder is truly missing.
            file.mkdirs();

            FileOutputStream fos = new FileOutputStream(file + "/" + imageName);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.close();

            // Rebuilds the same path that was written above, as a File that can be passed to
            // getUriForFile.
            File imagePath = new File(this.getCacheDir(), "images");

            File newFile = new File(imagePath, imageName);

            // The authority string must match a provider declared by the app. getUriForFile throws
            // for files outside the provider's configured paths, and the catch below logs that
            // error.
            Uri contentUri = FileProvider.getUriForFile(this, "com.braletec.mbank.fileprovider", newFile);

            if (contentUri != null) {

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // Temp permission for receiving app to read this file
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The provider resolves the MIME type from the file name, which gives image/png
                // here.
                shareIntent.setType(getContentResolver().getType(contentUri));
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));

            }

        } catch (Exception e) {

            AppLog.logError(e);
        }

    }

    /**
     * Starts the cropper with guidelines on and a 3:4 starting ratio. The ratio is not fixed, so
     * the user may change it. The result is requested at 500 by 500 with multi-touch off, and it
     * comes back to this activity as an activity result.
     */
    public final void startImageCrop(Uri s) {
        CropImage.activity(s)
                .setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(3, 4)
                .setFixAspectRatio(false).setRequestedSize(500, 500).setMultiTouchEnabled(false)
                .start(this);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into an app-private directory obtained from getDir,
     * in a file named by the propic string and replacing any earlier file. It returns the
     * directory's absolute path, not the file's path, and it returns that path even when writing
     * failed.
     */
    public final String saveProfilePicture(Bitmap bmp) {
        ContextWrapper wrapper = new ContextWrapper(getApplicationContext());
        File storageDir = wrapper.getDir(getString(R.string.cubdir), Context.MODE_PRIVATE);
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        try {
            File fileKey = new File(storageDir, getString(R.string.propic));
            if (fileKey.exists())
                fileKey.delete();

            // Deleting and then recreating the file leaves an empty file in place before the JPEG
            // bytes are compressed into it.
            fileKey.createNewFile();

            FileOutputStream outputStreamForKey = null;
            try {

                outputStreamForKey = new FileOutputStream(fileKey);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStreamForKey);
            } catch (Exception e1) {
                AppLog.logError(e1);
            } finally {
                // If opening the stream failed, outputStreamForKey is still null at this point.
                // The resulting NullPointerException is not an IOException, so the outer catch is
                // the one that logs it.
                try {
                    outputStreamForKey.close();
                } catch (IOException e) {
                    AppLog.logError(e);

                }

            }

        } catch (Exception e) {
            AppLog.logError(e);

        }

        return storageDir.getAbsolutePath();

    }
}
