// Stand-in for android-image-cropper's crop screen: there is no crop UI here, so it returns the
// source image as the result at once.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, source));
        finish();
    }
}
