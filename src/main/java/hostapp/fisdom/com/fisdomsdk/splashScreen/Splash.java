/*
 * Shows and hides one full-screen, non-cancelable splash dialog over an activity, optionally with
 * a logo image loaded from a URL saved in preferences. Every change to the dialog is posted to the
 * activity's UI thread. The dialog and a weak reference to the last activity passed to show live
 * in static fields that show and hide share. The two shorter show overloads pick a theme from the
 * resize flag and delegate to the three-argument form, while hide may be given null and then falls
 * back to the remembered activity.
 */
package hostapp.fisdom.com.fisdomsdk.splashScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import hostapp.fisdom.com.fisdomsdk.AppSavedData;
import hostapp.fisdom.com.fisdomsdk.R;
import hostapp.fisdom.com.fisdomsdk.imagecache.ImageLoader;

import java.lang.ref.WeakReference;

public class Splash {

    /**
     * Single dialog shared by every call; show sets it and hide clears it, so at most one splash
     * is tracked at a time.
     */
    private static Dialog mSplashDialog;
    /**
     * Held weakly so the splash does not keep a finished activity alive; hide(null) reads it.
     */
    private static WeakReference<Activity> mActivity;

    public static void show(final Activity activity, final int themeResId, final boolean willResize) {
        if (activity == null) return;

        // Stored before the post, so a hide(null) issued right after show can still find the
        // activity.
        mActivity = new WeakReference<>(activity);

        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Checked inside the runnable because the activity may start finishing between the
                // post and the run.
                if (!activity.isFinishing()) {
                    // A second show while one splash is visible does nothing rather than stacking
                    // dialogs.
                    if (mSplashDialog != null && mSplashDialog.isShowing()) return;
                    mSplashDialog = new Dialog(activity, themeResId);
                    mSplashDialog.setContentView(R.layout.splash);
                    ImageView imgHorizontalLogo = (ImageView) mSplashDialog.findViewById(R.id.co_broker_logo_vertical);
                    ImageView imgFisdomLogo = (ImageView)mSplashDialog.findViewById(R.id.fisdom_logo_vertical);
                    // A null or empty saved URL, or a bitmap that fails to load, hides the logo
                    // view with GONE.
                    String url = AppSavedData.getPreferenceString("com.fisdomsdk.PREF_BROKER_SPLASH_IMAGE", null);
                    if (!TextUtils.isEmpty(url)) {
                        ImageLoader imageLoader = new ImageLoader(activity);
                        Bitmap bitmap = imageLoader.getImage(url);
                        if (bitmap != null) {
                            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                            Display display = wm.getDefaultDisplay();
                            int screenWidth = display.getWidth();
                            // The logo box is five sixths of the screen width, e.g. 1080 px
                            // becomes 1080 - 180 = 900.
                            screenWidth = screenWidth - (screenWidth/6);

                            int height = bitmap.getHeight();
                            int width = bitmap.getWidth();
                            double ratio = (width/(double)height);
                            int scaledHeight = 0;
                            int scaledWidth = 0;

                            // A wide image fills the box width: 400x200 gives ratio 2 and a
                            // 900x450 view. Otherwise the height fills the box: 200x400 gives
                            // ratio 0.5 and a 450x900 view, and a square image takes the else
                            // branch and gets 900x900.
                            if(ratio > 1){
                                scaledWidth = screenWidth;
                                scaledHeight = (int)(screenWidth/ratio);
                            }
                            else{
                                scaledHeight = screenWidth;
                                scaledWidth = (int)(screenWidth*ratio);
                            }

                            imgHorizontalLogo.getLayoutParams().height = scaledHeight;
                            imgHorizontalLogo.getLayoutParams().width = scaledWidth;
                            imgHorizontalLogo.setVisibility(View.VISIBLE);
                            imgHorizontalLogo.setImageBitmap(bitmap);
                            // FIT_XY does not distort here because the view size was derived from
                            // the bitmap's own aspect ratio.
                            imgHorizontalLogo.setScaleType(ImageView.ScaleType.FIT_XY);
                        } else
                            imgHorizontalLogo.setVisibility(View.GONE);
                    } else
                        imgHorizontalLogo.setVisibility(View.GONE);
                    mSplashDialog.setCancelable(false);
                    // Only the resize variant lets the window extend into the display cutout.
                    if (willResize) {
                        setActivityAndroidP(mSplashDialog);
                    }
                    if (!mSplashDialog.isShowing())
                        mSplashDialog.show();
                }
            }
        });
    }

    public static void show(final Activity activity, final boolean willResize) {
        int themeResId = willResize ? R.style.SplashScreen_Fullscreen : R.style.SplashScreen_SplashTheme;
        show(activity, themeResId, willResize);
    }

    public static void show(final Activity activity) {
        show(activity, false);
    }

    public static void hide(Activity activity) {
        if (activity == null) {
            if (mActivity == null) return;

            activity = mActivity.get();
        }

        if (activity == null) return;

        final Activity target = activity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (mSplashDialog != null && mSplashDialog.isShowing()) {
                    boolean isDestroyed = target.isDestroyed();

                    // Dismiss is skipped for a finishing or destroyed activity, but the reference
                    // is still cleared, so the next show builds a new dialog.
                    if (!target.isFinishing() && !isDestroyed) {
                        mSplashDialog.dismiss();
                    }

                    mSplashDialog = null;
                }
            }
        });
    }

    /**
     * Lets the dialog window lay out beyond the screen limits and into short-edge display cutouts;
     * does nothing when the dialog or its window is null.
     */
    private static void setActivityAndroidP(Dialog mSplashDialog) {
        if (mSplashDialog != null && mSplashDialog.getWindow() != null) {
            mSplashDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams lp = mSplashDialog.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            mSplashDialog.getWindow().setAttributes(lp);
        }
    }
}
