/*
 * Lookup tries memory first, then a file in the cache folder named by the URL's hashCode in hex,
 * then queues a download on one shared worker thread. The download writes a .part file and decodes
 * it. Only a file that decodes is renamed into place and added to memory, so a later getImage call
 * finds it.
 */
package hostapp.fisdom.com.fisdomsdk.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import hostapp.fisdom.com.fisdomsdk.AppConstants;
import hostapp.fisdom.com.fisdomsdk.apis.NetworkHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Bitmaps by URL, from memory or the app's cache folder. A URL not cached yet is fetched on a
 * worker thread and getImage returns null meanwhile, so it never touches the network on the
 * calling (UI) thread.
 */
public class ImageLoader {
    /**
     * LruCache with the default sizeOf counts entries, so this holds up to eight bitmaps whatever
     * their byte size; all instances share it.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<>(8);
    /**
     * One worker thread for every loader, so downloads run one at a time.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final File cacheDir;

    public ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "fisdom_images");
    }

    public Bitmap getImage(final String url) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) return bitmap;
        // The file name is the URL's hashCode in hex; a hash of 255, for example, gives "ff".
        final File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
        if (file.exists()) {
            // A cached file that fails to decode falls through to a fresh download.
            bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
                return bitmap;
            }
        }
        // Each miss queues a download, so repeated calls for the same uncached URL queue repeated
        // downloads. The caller has to ask again later to get the bitmap.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(url, file);
            }
        });
        return null;
    }

    private void download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(AppConstants.apiTimeOutDuration * 1000);
            connection.setReadTimeout(AppConstants.apiTimeOutDuration * 1000);
            // Any status other than 200 leaves no file behind; the finally block still
            // disconnects.
            if (connection.getResponseCode() != 200) return;
            // The folder is created on the first successful response; mkdirs does nothing if it
            // already exists.
            cacheDir.mkdirs();
            // Writing under a .part name first means getImage never decodes a half-written file
            // under the final name.
            File part = new File(cacheDir, file.getName() + ".part");
            InputStream in = connection.getInputStream();
            AppConstants.copyFile(in, new FileOutputStream(part));
            Bitmap bitmap = BitmapFactory.decodeFile(part.getPath());
            // If decoding or the rename fails, the partial file is deleted, so the next getImage
            // downloads again.
            if (bitmap != null && part.renameTo(file)) memoryCache.put(url, bitmap);
            else part.delete();
        } catch (Exception e) {
            NetworkHandler.showLog("image " + url + " failed: " + e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
