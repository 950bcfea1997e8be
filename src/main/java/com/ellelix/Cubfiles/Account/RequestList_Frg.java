/*
 * Shows a Request screen with two tappable rows, found by the ids setatmpin and dispute, under a
 * back-arrow toolbar. onCreateView inflates the layout, colours the status bar and sets up the
 * toolbar through ToolbarHelper. It then hands this fragment to each click listener, so what
 * happens on a tap is decided in those listener classes. The static RequestList_Frg field refers
 * to this fragment only while it is resumed, and onBackPressed pops the activity's fragment back
 * stack.
 */
package com.ellelix.Cubfiles.Account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.util.RequestListBackClickListener;
import app.util.RequestListComingSoonClickListener;
import app.util.RequestListNextClickListener;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;

public class RequestList_Frg extends Fragment implements Backpressedlistener {
public LinearLayout setAtmPinLayout,disputeLayout;
public Toolbar toolbar;
    /**
     * Set in onResume and cleared in onPause before super.onPause runs, so it is null whenever
     * this screen is not resumed.
     */
    public static Backpressedlistener RequestList_Frg;
    @Override
    public void onBackPressed() {
        getActivity().getSupportFragmentManager().popBackStack();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_request_list__frg, container, false);
toolbar=view.findViewById(R.id.toolbar);
setAtmPinLayout=view.findViewById(R.id.setatmpin);
disputeLayout=view.findViewById(R.id.dispute);

        Window window = getActivity().getWindow();
        // Clearing the translucent flag and adding the bar backgrounds flag let the status bar
        // colour below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.backicon));
        toolbar.setTitle("Request");
        toolbar.setNavigationOnClickListener(new RequestListBackClickListener(this));

       // The two rows get different listener types, and both receive this fragment.
       setAtmPinLayout.setOnClickListener(new RequestListNextClickListener(this));
disputeLayout.setOnClickListener(new RequestListComingSoonClickListener(this));
        return view;
    }

    @Override
    public void onPause() {

        RequestList_Frg=null;
        super.onPause();

    }

    @Override
    public void onResume() {
        RequestList_Frg=this;
        super.onResume();
    }
}
