/*
 * Maps each bottom-navigation item ID to a screen constant and asks the activity to show that
 * fragment.
 */
package listeners;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.ellelix.Cubfiles.CubCardsActivity;
import com.ellelix.creditcard.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The card screens' bottom navigation: home, account, pay, EMI and settings.
 */
public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * The activity whose moveNextFragment performs each switch; it is held for as long as the
     * listener lives.
     */
    public final CubCardsActivity activity;

    public BottomNavListener(CubCardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning true marks the tapped item as selected in the bar. An unknown ID returns
        // false, so the selection stays unchanged and no fragment is shown.
        int id = item.getItemId();
        if (id == R.id.home) {
            activity.moveNextFragment(CubCardsActivity.HOME);
        } else if (id == R.id.account) {
            activity.moveNextFragment(CubCardsActivity._TRANSACTIONACONTLIST);
        } else if (id == R.id.pay) {
            activity.moveNextFragment(CubCardsActivity.PAYCARDSELCET);
        } else if (id == R.id.emi) {
            activity.moveNextFragment(CubCardsActivity.PAYMENT_EMI);
        } else if (id == R.id.settings) {
            activity.moveNextFragment(CubCardsActivity._SETTINGS);
        } else {
            return false;
        }
        return true;
    }
}
