package org.elnenor.upi.security.pinactivitycomponent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

/** Tells the user to set a screen lock and opens the security settings on a tap. */
public class UserAuthInfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        info.setText("Please set a screen lock (PIN, pattern or password) to continue.");
        info.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS)));
        setContentView(info);
    }
}
