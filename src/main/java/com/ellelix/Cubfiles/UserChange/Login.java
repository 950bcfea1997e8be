/*
 * Login screen fragment. It inflates the login layout, recolours the status bar and hands button
 * clicks to LoginClickListener, which reads the user ID and password fields back from this
 * fragment's view. While resumed, the fragment publishes itself in the static
 * backpressedlistenerlogin for back-press dispatch, and a back press pops the fragment back stack.
 * onPause clears that reference again.
 */
package com.ellelix.Cubfiles.UserChange;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class Login extends Fragment implements Backpressedlistener {


    /**
     * Non-null only between onResume and onPause, so callers must check it for null before use.
     */
    public static Backpressedlistener backpressedlistenerlogin;

    @Override
    public void onBackPressed() {
        // Requires the fragment to be attached, because getActivity() returns null after
        // detachment.
        getActivity().getSupportFragmentManager().popBackStack();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {}
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        Window window1 = getActivity().getWindow();
        // Translucent status must be cleared and system-bar background drawing enabled, or
        // setStatusBarColor has no effect.
        window1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window1.setStatusBarColor(ContextCompat.getColor(getActivity(),R.color.appcolor));
        TextInputLayout usrtextinputlayout=view.findViewById(R.id.userIDL);
        TextInputLayout passtextinputlayout=view.findViewById(R.id.PasswordL);

        TextInputEditText usrtextInputEditText=view.findViewById(R.id.userIDText);
        TextInputEditText passtextInputEditText=view.findViewById(R.id.PasswordText);
        AppCompatButton login=view.findViewById(R.id.login);
        // The listener keeps this fragment and looks up userIDText and PasswordText through
        // requireView() at click time, so those IDs must stay in fragment_login.
        login.setOnClickListener(new LoginClickListener(this));
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause so that a paused login screen no longer receives back presses and the
        // static field holds no stale fragment.
        backpressedlistenerlogin=null;
    }
    @Override
    public void onResume() {
        backpressedlistenerlogin=Login.this;
        super.onResume();
    }
}
