/*
 * Fragment that only inflates the fragment_billing_cycle_frg layout and has no logic or state of
 * its own.
 */
package com.ellelix.Cubfiles.Settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ellelix.creditcard.R;

public class BillingCycle_frg extends Fragment {



    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public BillingCycle_frg() {

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_billing_cycle_frg, container, false);
    }
}
