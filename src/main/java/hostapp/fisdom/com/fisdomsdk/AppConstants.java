/*
 * Holds the SDK's process-wide settings and small file and image helpers. updateBaseUrl picks the
 * API base URL and web URL for an environment name and recomputes the prepare URL from them;
 * updateWebUrlForModule builds on it. The image task decodes a picture on a background thread,
 * writes it back over the same file as JPEG, and reports on the main thread. getFile and
 * getFileUri(String) work under a fisdomSdk folder in internal storage and need
 * FisdomSdk.appContext set.
 */
package hostapp.fisdom.com.fisdomsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppConstants {

    /**
     * AsyncTask runs doInBackground off the main thread, then runs onPostExecute on the main
     * thread, which hands compressedFile (the rewritten source file) to the callback.
     */
    public static class ImageCompressTask extends AsyncTask {
        public String sourcePath, namePrefix, nameSuffix;
        public File compressedFile;
        public LoginFragment.onCompressTaskCompleted callback;
        public ImageCompressTask (String sourcePath, String namePrefix, String nameSuffix, LoginFragment.onCompressTaskCompleted callback)
        {
            this.sourcePath = sourcePath;
            this.namePrefix = namePrefix;
            this.nameSuffix = nameSuffix;
            this.callback = callback;
        }

        public String compressImage(String... params) {
            try {

                compressedFile = new File(sourcePath);

                Bitmap bitmap = BitmapFactory.decodeFile(compressedFile.getPath());

                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The image is compressed into memory first, so the source is truncated only when
                // FileOutputStream opens it, after the whole quality-70 JPEG already exists.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);

                // Overwrite the source file with the recompressed image
                FileOutputStream fos = new FileOutputStream(compressedFile);
                bos.writeTo(fos);
                fos.close();
                bos.close();
                // Frees the decoded pixel memory now instead of waiting for garbage collection.
                bitmap.recycle();

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Object saveResponse) {
            // saveResponse is the null that compressImage returns; the callback gets
            // compressedFile instead.
            notifyCompressed((String) saveResponse);
        }

        public void notifyCompressed(String saveResponse) {
            if (callback != null) {
                callback.compressSuccess(compressedFile);
            }
        }

        @Override
        public Object doInBackground(Object[] params) {
            return compressImage((String[]) params);
        }
    }
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    static final int GEN_CALLBACK_VERSION = 3;
    static final String FLAG_IS_SECURE = "?is_secure=true";
    public static final String ENV_MYWAY = "MYWAY";
    static final String ENV_FISDOM = "FISDOM";
    static final String ENV_UAT = "UAT";

    private static final String WEB_URL_END_POINT = "-dot-sdk-web.example/";
    private static final String BASE_URL_END_POINT = "-dot-sdk-staging.example";
    private static final String SERVER_BASE_URL_FISDOM = "https://my.wealth-app.example";
    private static final String SERVER_WEB_URL_FISDOM = "https://app.wealth-app.example/";

    private static final String SERVER_BASE_URL_MYWAY = "https://api.invest-app.example";
    private static final String SERVER_WEB_URL_MYWAY = "https://app.invest-app.example/";

    private static final String SERVER_BASE_URL_UAT = "https://sdk-dot-sdk-staging.example";
    private static final String SERVER_WEB_URL_UAT = "https://sdk-dot-sdk-web.example/";

    /**
     * Until updateBaseUrl runs, both URLs point at the UAT hosts, even though ENV names another
     * environment.
     */
    public static String SERVER_BASE_URL = SERVER_BASE_URL_UAT;
    static String SERVER_WEB_URL = SERVER_WEB_URL_UAT;
    public static String ENV = ENV_FISDOM;

    static int sdkToHostInterval = 60;
    static int hostToSdkInterval = 60;
    static int inactivityMaxDuration = 30;
    public static int apiTimeOutDuration = 30;
    static int pingInterval = 60;
    static final String PATH_WEB_PRELOAD = "prepare";

    /**
     * This is computed once at class load from the default web URL. updateBaseUrl recomputes it,
     * and updateWebUrlForModule leaves it without the module suffix.
     */
    static String SERVER_PREPARE_WEB_URL = SERVER_WEB_URL + PATH_WEB_PRELOAD;

    public static final int LOGIN_REQUIRED = 403;
    public static final int STATUS_OK = 200;

    public static final String RESPONSE_DATA = "pfwresponse";
    public static final String RESPONSE_STATUS_CODE = "pfwstatus_code";
    public static final String RESPONSE_DATA_STATUS_CODE = "status_code";


    public static Uri getFileUri(Activity context, String fileName) {

        // The authority is the host package name plus a fixed suffix. getUriForFile throws
        // IllegalArgumentException unless a FileProvider with that authority is declared and its
        // paths cover the file.
        Uri photoURI = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".hostapp.fisdom.com.fisdomsdk.fileprovider",
                getFile(fileName));

        return photoURI;
    }
    public static Uri getFileUri(Activity context,File fileName) {

        Uri photoURI = FileProvider.getUriForFile(context,
                context.getApplicationContext().getPackageName() + ".hostapp.fisdom.com.fisdomsdk.fileprovider",
                fileName);
        return photoURI;
    }

    public static void compressFile(String sourcePath, String namePrefix, String nameSuffix, LoginFragment.onCompressTaskCompleted callback) {
        new ImageCompressTask(sourcePath, namePrefix, nameSuffix, callback).execute(new String[]{sourcePath, namePrefix, nameSuffix});
    }

    public static void copyFile(InputStream in, OutputStream out) {

        try {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int read;
            // read returns -1 at end of stream, which ends the loop. Both streams are closed after
            // the copy.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            in.close();

            out.close();
        } catch (Exception e) {
        }
    }

    @Deprecated
    public static void copytoUploadDirectory(String filePath, String fileName,  Context context) {
        if(filePath != null) {
            File myFile = new File(filePath);
            File filesDirectory = new File(FisdomSdk.appContext.getFilesDir(), "fisdomSdk");
            File newFile = new File(filesDirectory, fileName);
        }
    }

    /**
     * createTempFile puts a generated string between prefix and suffix, so repeated calls give
     * distinct files in the app's external DCIM folder. The prefix must be at least three
     * characters, or createTempFile throws IllegalArgumentException.
     */
    public static File createFile(Activity mContext, String prefix, String suffix) throws IOException {
        // Create an image file name
        File image = File.createTempFile(prefix, suffix, mContext.getExternalFilesDir(Environment.DIRECTORY_DCIM));
        return image;
    }

    public static File getFile(String fileName) {
        File filesDirectory = new File(FisdomSdk.appContext.getFilesDir(), "fisdomSdk");
        // The folder is created on first use. The returned File is only a path; the file itself is
        // not created.
        if(!filesDirectory.exists())
        {
            filesDirectory.mkdirs();
        }
        return new File(filesDirectory,fileName);
    }

    public static void showMessage(String message)
    {
        Toast.makeText(FisdomSdk.appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void updateBaseUrl(String env) {

        // toUpperCase makes matching case-insensitive, and a null env throws NullPointerException.
        switch (env.toUpperCase()){
            case ENV_FISDOM:
                SERVER_BASE_URL = SERVER_BASE_URL_FISDOM;
                SERVER_WEB_URL = SERVER_WEB_URL_FISDOM;
                break;
            case ENV_MYWAY:
                SERVER_BASE_URL = SERVER_BASE_URL_MYWAY;
                SERVER_WEB_URL = SERVER_WEB_URL_MYWAY;
                break;
            case ENV_UAT:
                SERVER_BASE_URL = SERVER_BASE_URL_UAT;
                SERVER_WEB_URL = SERVER_WEB_URL_UAT;
                break;
            default:
                SERVER_BASE_URL = "https://"+env.toUpperCase()+BASE_URL_END_POINT;
                SERVER_WEB_URL = "https://"+env.toUpperCase()+WEB_URL_END_POINT;
        }
        // The hosts above are placeholders: the system property fisdom.server.url points the API
        // calls at another server (the local stand-in); unset, the environment's host stays.
        SERVER_BASE_URL = System.getProperty("fisdom.server.url", SERVER_BASE_URL);
        // This runs after every branch, so the prepare URL follows whichever web URL was chosen.
        SERVER_PREPARE_WEB_URL = SERVER_WEB_URL + PATH_WEB_PRELOAD;
    }
    public static void updateWebUrlForModule(String module) {
        // Resetting from ENV first stops modules from stacking up. Calling with "a" and then "b"
        // leaves the web URL as the environment root plus "b", not plus "ab".
        updateBaseUrl(ENV);
        SERVER_WEB_URL = SERVER_WEB_URL+module;
    }
}
