/*
 * Mirrors the tenure seek bar into tenureRangeText, the text that EmiCalculateClickListener sends
 * as LoanTenure.
 */
package app.emi.listeners;

import android.widget.SeekBar;

import com.ellelix.Cubfiles.Emi.EmiCalculate_Frag;

public final class EmiSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EmiCalculate_Frag fragment;

    public EmiSeekBarListener(EmiCalculate_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar progressSeek, int progress, boolean fromUser) {
        // Only positions 3, 6, 9, 12, 15 and 18 update the text, and any other position keeps the
        // last value shown, so moving from 6 to 7 still shows 6. fromUser is ignored, so changes
        // made in code update the text too.
        if (progress == 3) {
            fragment.tenureRangeText.setText(String.valueOf(progress));
        } else if (progress == 6) {
            fragment.tenureRangeText.setText(String.valueOf(progress));
        } else if (progress == 9) {
            fragment.tenureRangeText.setText(String.valueOf(progress));
        } else if (progress == 12) {
            fragment.tenureRangeText.setText(String.valueOf(progress));
        } else if (progress == 15) {
            fragment.tenureRangeText.setText(String.valueOf(progress));
        } else if (progress == 18) {
            fragment.tenureRangeText.setText(String.valueOf(progress));
        }
    }

    /**
     * Touch start and stop need no handling, because only progress changes matter.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
