package com.ellelix.Cubfiles.Emi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.creditcard.databinding.FragmentEmiAppSuccessFrgBinding;

/**
 * EMI applied: the confirmation, and back to home.
 */
public class EmiAppSuccessFrg extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentEmiAppSuccessFrgBinding binding = FragmentEmiAppSuccessFrgBinding.inflate(inflater, container, false);
        binding.toolbar.setTitle("EMI");
        binding.submit.setText("Done");
        binding.submit.setOnClickListener(v -> ((CubCardsActivity) getActivity()).moveNextFragment(CubCardsActivity.HOME));
        return binding.getRoot();
    }
}
