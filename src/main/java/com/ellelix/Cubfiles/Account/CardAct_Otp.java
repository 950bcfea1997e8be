/*
 * Runs a six-box one-time-code screen for card activation. Each box gets its own text watcher, a
 * resend text and a submit button get listeners, and the toolbar back arrow gets its own listener.
 * Those listeners come from app.util and receive this fragment, whose inputs, button and text
 * fields are public and so reachable from that package. An options menu adds logout, which opens a
 * non-cancellable confirm dialog, and profile, which calls Controller with a receiver bound to
 * this fragment.
 */
package com.ellelix.Cubfiles.Account;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util.AlertCancelClickListener;
import app.util.OtpBackClickListener;
import app.util.OtpBoxWatcher;
import app.util.OtpBoxWatcherB;
import app.util.OtpBoxWatcherC;
import app.util.OtpBoxWatcherD;
import app.util.OtpBoxWatcherE;
import app.util.OtpBoxWatcherF;
import app.util.OtpDataReceiver;
import app.util.OtpLogoutClickListener;
import app.util.OtpSubmitListener;
import app.util.ResendOtpListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.utils.Controller;

public class CardAct_Otp extends Fragment implements Backpressedlistener {
    public Toolbar toolbar;
    /**
     * Set in onResume and cleared in onPause, so it is null whenever this screen is not resumed;
     * callers must check it before use.
     */
    public static  Backpressedlistener CardAct_Otp;
    /**
     * One EditText per code digit; each gets a distinct watcher class in onCreateView, so the six
     * boxes are wired separately.
     */
    public EditText otp1Input, otp2Input, otp3Input, otp4Input, otp5Input, otp6Input;
    public AppCompatButton submitButton;
    public TextView clickText;
    public AlertDialog logoutDialog=null;
    public final String emptyValue ="";
    @Override
    public  void onBackPressed()
    {
        getActivity().getSupportFragmentManager().popBackStack();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_menu, menu);
        menu.findItem(R.id.profile);

        super.onCreateOptionsMenu(menu, inflater);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_card_act__otp, container ,false);
        // Without this call the fragment is never asked for onCreateOptionsMenu and never receives
        // onOptionsItemSelected, so the logout and profile items would not appear.
        setHasOptionsMenu(true);
        toolbar=view.findViewById(R.id.toolbar);
        Window window = getActivity().getWindow();
        // The status bar color set below only applies with translucent status cleared and
        // system-bar background drawing turned on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Card Activation");

        toolbar.setNavigationOnClickListener(new OtpBackClickListener(this));

         otp1Input=view.findViewById(R.id.otp1);
         otp2Input=view.findViewById(R.id.otp2);
         otp3Input=view.findViewById(R.id.otp3);
         otp4Input=view.findViewById(R.id.otp4);
         otp5Input=view.findViewById(R.id.otp5);
         otp6Input=view.findViewById(R.id.otp6);
         submitButton=view.findViewById(R.id.submit);
         clickText=view.findViewById(R.id.click);


         // Each watcher is constructed with the fragment, which gives it access to all six public
         // inputs, not only the box it is attached to.
         otp1Input.addTextChangedListener(new OtpBoxWatcher(this));
        otp2Input.addTextChangedListener(new OtpBoxWatcherB(this));
        otp3Input.addTextChangedListener(new OtpBoxWatcherC(this));
        otp4Input.addTextChangedListener(new OtpBoxWatcherD(this));
        otp5Input.addTextChangedListener(new OtpBoxWatcherE(this));
        otp6Input.addTextChangedListener(new OtpBoxWatcherF(this));

        clickText.setOnClickListener(new ResendOtpListener(this));

        submitButton.setOnClickListener(new OtpSubmitListener(this));




        return view;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.logout) {

            androidx.appcompat.app.AlertDialog aboutapplogout = new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                    .setView(R.layout.logouts)
                    .show();

            // These lookups only succeed because show() has already installed the logouts layout;
            // calling findViewById on the dialog before show() would return null.
            Button dynamicLogo = aboutapplogout.findViewById(R.id.yes);
            Button dynamicNo = aboutapplogout.findViewById(R.id.no);
            TextView logout = aboutapplogout.findViewById(R.id.dialogText);
            TextView logoutmessage = aboutapplogout.findViewById(R.id.dialogmessage);
            logoutmessage.setText("Are you sure you want to Logout?");
            logout.setText("Logout");

            // With cancel disabled, back presses and outside taps leave the dialog open. Only the
            // yes and no buttons, whose listeners both receive this dialog, act on it.
            aboutapplogout.setCancelable(false);

            dynamicLogo.setOnClickListener(new OtpLogoutClickListener(this, aboutapplogout));

            dynamicNo.setOnClickListener(new AlertCancelClickListener(aboutapplogout));


            // Returning true marks the item as handled. Items matching neither id fall through to
            // the superclass.
            return true;
        }
        else if (item.getItemId() == R.id.profile) {

            Controller.GetUserDetails(getActivity(), new OtpDataReceiver(this));

            return true;
        }



        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onPause() {
        super.onPause();
        CardAct_Otp =null;
    }

    @Override
    public void onResume() {
        CardAct_Otp =this;
        super.onResume();
    }
}
