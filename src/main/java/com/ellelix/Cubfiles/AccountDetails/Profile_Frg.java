/*
 * Shows the signed-in user's profile screen. onCreateView inflates the layout, colors the status
 * bar and sets up the toolbar. It then fills the text views from the cached "GMYDET" response and
 * the stored last login time. The toolbar menu is inflated with its profile entry hidden, and
 * choosing logout opens a confirmation dialog whose buttons hand off to listener classes. The
 * static profile_frg field points at this fragment only while it is resumed, and both back paths
 * pop the activity's fragment back stack.
 */
package com.ellelix.Cubfiles.AccountDetails;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.account.listeners.DismissDialogClickListener;
import app.account.listeners.ProfileBackClickListener;
import app.account.listeners.ProfileLogoutClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;

import org.json.JSONObject;

public class Profile_Frg extends Fragment implements Backpressedlistener {

    /**
     * Set in onResume and cleared in onPause, so it is non-null only while this fragment is
     * resumed.
     */
    public static Backpressedlistener profile_frg;
    public TextView firstName,mobileNumber,lastName,dob,address,emailId,nameOnCard,lastLoginTime;
    public Toolbar toolbar;
    /**
     * Kept so one value can fill both the first name and name-on-card views; it stays null when
     * the response has no FirstName key.
     */
    public String firstNameValue;
    @Override
    public  void onBackPressed(){
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.toolbar_menu, menu);
        MenuItem profileItem = menu.findItem(R.id.profile);
        // This screen is itself the profile, so the shared toolbar menu's profile entry is hidden
        // here.
        profileItem.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @SuppressLint("MissingInflatedId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile__frg, container, false);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked, so the profile item would not be hidden and logout would not be handled here.
        setHasOptionsMenu(true);
        toolbar=view.findViewById(R.id.toolbar);
        mobileNumber=view.findViewById(R.id.mobilenumber);
        emailId=view.findViewById(R.id.emailid);
        dob=view.findViewById(R.id.dob);
        address=view.findViewById(R.id.address);
        firstName=view.findViewById(R.id.firstname);
        lastName=view.findViewById(R.id.lastname);
        nameOnCard=view.findViewById(R.id.nameoncard);
         lastLoginTime=view.findViewById(R.id.lasttimelogin);

        Window window = getActivity().getWindow();
        // Translucency is cleared and system bar background drawing is enabled because
        // setStatusBarColor only takes effect with that flag set and translucency off.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));

        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Profile");
        toolbar.setNavigationOnClickListener(new ProfileBackClickListener(this));

        try {
            String responsestring = LayoutConfig.parseJsonValue("GMYDET", new String[]{"ResponseXml"});
            JSONObject xmlJSONObj = new JSONObject(responsestring);

                 // Each key is applied only when present, so a missing key leaves that view
                 // showing its layout text. An exception such as an unparseable response stops the
                 // filling at that point, and the views after it keep their layout text.
                 if (xmlJSONObj.has("LastName")){
                    String  lastname =   xmlJSONObj.optString("LastName","");
                     lastName.setText(lastname);}
                    if (xmlJSONObj.has("FirstName")){
                        firstNameValue=xmlJSONObj.optString("FirstName","");
                        firstName.setText(firstNameValue);
                        nameOnCard.setText(firstNameValue);
                    }
                 if (xmlJSONObj.has("CurAddress")){
                 String addressvalue=xmlJSONObj.optString("CurAddress","");
                 address.setText(addressvalue);}
                 if (xmlJSONObj.has("DOB")){
                 String dobvalue=xmlJSONObj.optString("DOB","");
                 dob.setText(dobvalue);
                }
                 if (xmlJSONObj.has("PerEmailId")){
                 String emailvalue=xmlJSONObj.optString("PerEmailId","");
                 emailId.setText(emailvalue);
                }
                 if (xmlJSONObj.has("PerMobileNo")){
                 String mobilevalue=xmlJSONObj.optString("PerMobileNo","");
                 mobileNumber.setText(mobilevalue);}

        } catch (Exception e) {
          e.getMessage();
        }
        // Read outside the try block, so the last login time is shown even when the profile
        // response fails to parse.
        String lastlogintime= LayoutConfig.pullAppData("UserFLoginTime");
        lastLoginTime.setText(lastlogintime);


        return view;
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.logout) {

                // The dialog uses a custom layout, so its title, message and buttons can only be
                // looked up after show() has created the views. setCancelable(false) forces a
                // choice between the two buttons.
                final AlertDialog logoutDialog = new AlertDialog.Builder(getActivity()).setView(R.layout.logouts).show();

                final Button yes = (Button) logoutDialog.findViewById(R.id.yes);
                final Button no = (Button) logoutDialog.findViewById(R.id.no);
                TextView text = logoutDialog.findViewById(R.id.dialogText);
            TextView logOut = logoutDialog.findViewById(R.id.dialogmessage);
              logOut.setText("Are you sure you want to Logout?");
                text.setText("Logout");
                logoutDialog.setCancelable(false);

                yes.setOnClickListener(new ProfileLogoutClickListener(this,logoutDialog));

                no.setOnClickListener(new DismissDialogClickListener(logoutDialog));

                // Returning true marks logout as handled; every other item falls through to the
                // default handling.
                return  true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        profile_frg = null;
    }

    @Override
    public void onResume() {
            profile_frg = this;
            super.onResume();
    }

}
