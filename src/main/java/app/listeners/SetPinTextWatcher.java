/*
 * Controls pinConfirm from the content of posPin. Before every edit, posPin is focused and enabled
 * while pinConfirm is disabled and loses its cursor. After the edit, pinConfirm is enabled and
 * focused only when posPin holds exactly four characters.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ellelix.Cubfiles.Settings.SetPinFrg;

public final class SetPinTextWatcher implements TextWatcher {
    public final SetPinFrg fragment;

    public SetPinTextWatcher(SetPinFrg fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Blank or whitespace-only text counts as empty, because of trim, and keeps pinConfirm
        // disabled.
        if (fragment.posPin.getText().toString().trim().equals("")) {
            fragment.pinConfirm.setEnabled(false);
        } else if (fragment.posPin.length() == 4) {
            fragment.pinConfirm.setCursorVisible(true);
            fragment.pinConfirm.setEnabled(true);
            fragment.pinConfirm.requestFocus();
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This runs before every edit, so any change to posPin, even a deletion after reaching
        // four characters, disables pinConfirm again until the length is back at 4.
        fragment.posPin.requestFocus();
        fragment.posPin.setCursorVisible(true);
        fragment.posPin.setEnabled(true);
        fragment.pinConfirm.setCursorVisible(false);
        fragment.pinConfirm.setEnabled(false);
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
