/*
 * Spinner listener that copies the fullCardNumbers entry at the selected position into the
 * fragment's selectedCard, which BillingCycleFetchClick later sends. The list's order must match
 * the spinner's items, and clearing the selection keeps the previous value.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ellelix.Cubfiles.Settings.BillingCycle_CardSelect;

public final class BillingCycleSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final BillingCycle_CardSelect fragment;

    public BillingCycleSpinnerListener(BillingCycle_CardSelect fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        fragment.selectedCard = (String) fragment.fullCardNumbers.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
