/*
 * Spinner listener that stores the cardNumbers entry at the selected position in the fragment's
 * proxyPan. The list's order must match the spinner's items, and clearing the selection keeps the
 * previous value.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.ellelix.Cubfiles.Settings.SetPinFrg;

public final class SetPinSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SetPinFrg fragment;

    public SetPinSpinnerListener(SetPinFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        fragment.proxyPan = (String) fragment.cardNumbers.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
