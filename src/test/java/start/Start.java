package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.hardware.biometrics.BiometricManager;
import android.graphics.Canvas;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidkeystore.AndroidKeyStoreProvider;
import bank.BankServer;
import libcore.content.type.MimeMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: plays the host's part. It launches an Activity under Robolectric as Android
 * would (the manifest's Application, then the Activity from its intent), runs the main looper,
 * prints the texts on screen and writes a screenshot to target/start-&lt;Activity&gt;.png.
 * Without -Dstart it starts the manifest's launcher Activity; -Dstart=&lt;class&gt; starts that one.
 * -Dbank=PORT runs the bank server stand-in in the same process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** Like a device, the host provides the AndroidKeyStore (the UPI PIN library's keys), before the Application starts. */
    @BeforeClass
    public static void deviceKeyStore() {
        AndroidKeyStoreProvider.install();
    }

    /**
     * Like a device, the host records and plays sound: its microphone delivers 16-bit samples at 16 kHz mono as they
     * come (32 bytes a millisecond), its media store takes the recorder's files (.raw, of no known type, and
     * audio/wav), and its player plays them (Robolectric's needs to be given a length: the 10 s a voice login records).
     */
    public static void deviceAudio() {
        MimeMap types = MimeMap.getDefault().buildUpon().addMimeMapping("?application/octet-stream", "raw")
                .addMimeMapping("audio/wav", "wav").build();
        MimeMap.setDefaultSupplier(() -> types);
        DeviceMediaStore media = new DeviceMediaStore(ShadowContentResolver.getProvider(MediaStore.Files.getContentUri("external")));
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(sizeInBytes / 32);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInBytes;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    /** Like a device, the host has a screen lock and a fingerprint sensor with a finger enrolled. */
    public static void deviceFinger() {
        Context app = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    /** A device's media store files each relative path with a closing "/", which Robolectric's keeps as given. */
    static class DeviceMediaStore extends ContentProvider {
        final ContentProvider store;

        DeviceMediaStore(ContentProvider store) {
            this.store = store;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String path = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            if (path != null && !path.endsWith("/")) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, path + "/");
            }
            return store.insert(uri, values);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return store.query(uri, projection, selection, args, order);
        }

        @Override
        public String getType(Uri uri) {
            return store.getType(uri);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return store.delete(uri, selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return store.update(uri, values, selection, args);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return store.openFile(uri, mode);
        }
    }

    @Test
    public void start() throws Exception {
        deviceAudio();
        deviceFinger();
        Context app = RuntimeEnvironment.getApplication();
        if (Integer.getInteger("bank") != null) {
            new BankServer(Integer.getInteger("bank"), BankServer.readAppStrings(new File("src/main/res/values/strings.xml"))).start();
        }
        String name = System.getProperty("start", "");
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // Android brings to the front the Activity the current one starts
        Activity activity = null;
        Class<? extends Activity> type = null;
        for (int hop = 0; intent != null && hop < 4; hop++) {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // The main looper and the app's background threads (requests) run side by side
            for (long i = 0; i < Long.getLong("seconds", 8) * 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            // Of what it starts, the last Activity named by class comes to the front (an intent
            // without one would open another app)
            intent = null;
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                intent = next.getComponent() != null ? next : intent;
            }
            if (intent != null) {
                System.out.println("== " + type.getName() + " hands on to " + intent.getComponent().getClassName());
            }
        }
        System.out.println("== " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
            screen = dialog.getWindow().getDecorView();
        }
        File png = new File("target/start-" + type.getSimpleName() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
