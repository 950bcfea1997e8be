/*
 * Shows the seek bar's amount in the fragment's amount text, rounded down to whole thousands. The
 * touch start and stop callbacks do nothing.
 */
package app.emi.listeners;

import android.widget.SeekBar;

import com.ellelix.Cubfiles.Emi.EmiCalculate_Frag;

// seekbar listener
public final class EmiAmountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EmiCalculate_Frag fragment;

    public EmiAmountSeekBarListener(EmiCalculate_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Integer division drops the remainder, so 25750 becomes 25 and then 25000, and any value
        // below 1000 shows 0. Only the shown text is rounded; the seek bar keeps its own position.
        progress = (progress / 1000) * 1000;
        fragment.amountRangeText.setText(String.valueOf(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
