/*
 * Shows a signature pad and returns the drawing as a PNG file: the result defaults to cancelled,
 * the cancel button clears the pad, and the done button, once something has been drawn, snapshots
 * the bitmap. The static CaptureSignature.drawn flag gates the done button and is reset after
 * saving or clearing. SignatureSaveTask writes the bitmap to a file off the main thread, then
 * onPostExecute returns its path under "current_file_path" with RESULT_OK and finishes. The
 * "electronic" extra only changes the file name.
 */
package hostapp.fisdom.com.fisdomsdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SignatureActivity extends AppCompatActivity {

    private CaptureSignature signView;
    private Button done, cancel;
    private Activity activity;
    private SignatureSaveTask mSaveImage;
    private Bitmap sign;
    private TextView mSignTip;
    private boolean mElectronic = false;
    private String currentFilePath = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signatureview);
        if(getIntent().getExtras()!=null) {
            mElectronic = getIntent().getExtras().getBoolean("electronic");
        }
        activity = this;
        signView = findViewById(R.id.capturesign);
        done = findViewById(R.id.done);
        cancel = findViewById(R.id.cancel);
        mSignTip = findViewById(R.id.signtip);
        // Set up front so that leaving by back press or a failed save reports cancellation.
        setResult(RESULT_CANCELED);
        signView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSignTip != null && mSignTip.getVisibility() == View.VISIBLE) {
                    mSignTip.setVisibility(View.GONE);
                }
                // Returning false lets the signature view still receive the touch and draw; the
                // listener only hides the tip.
                return false;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the drawn flag as well as the canvas, so done is ignored until the user
                // draws again.
                CaptureSignature.drawn = false;
                signView.clearCanvas();
                setResult(RESULT_CANCELED);

            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CaptureSignature.drawn) {
                    // The buttons are hidden at once so a second tap cannot start another save,
                    // and the background is set to colour 0 (transparent) just before the bitmap
                    // is taken.
                    done.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                    signView.setBackgroundColor(0);
                    sign=signView.getBitmap();
                    mSaveImage = new SignatureSaveTask();
                    mSaveImage.execute();
                    CaptureSignature.drawn = false;

                }
            }
        });
    }

    public class SignatureSaveTask extends AsyncTask<String, Integer, Integer> {

        @Override
        public Integer doInBackground(String... params) {
            return saveSignature(params);
        }

        public Integer saveSignature(String... params) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 80 has no effect on the output.
                sign.compress(Bitmap.CompressFormat.PNG, 80, bytes);
                String fileName="sign.png";

                if(mElectronic){
                    fileName = "otm-sign.png";
                }

                File f = null;
                try {
                    f = AppConstants.createFile(activity, fileName, ".png");
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // currentFilePath stays null if file creation fails. Any error returns 1, so
                // onPostExecute reports RESULT_OK only after the file was fully written.
                if (f != null) {
                    currentFilePath = f.getAbsolutePath();
                }
                // When createFile failed, f is null and this constructor throws, which the outer
                // catch turns into result 1.
                FileOutputStream fo = new FileOutputStream(f);
                try {
                    bytes.writeTo(fo);
                } finally {
                    fo.close();
                }
            } catch (Exception e) {
                return 1;
            }
            return 0;
        }

        @Override
        public void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Only a full write returns the path; in either case the activity finishes, and a
            // failure keeps the RESULT_CANCELED set in onCreate.
            if (result == 0) {
                Intent intent = new Intent();
                intent.putExtra("current_file_path", currentFilePath);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();

        }
    }
    @Override
    public void onPause()

    {

        super.onPause();

    }
    @Override
    public void onResume()
    {
        super.onResume();
    }
}
