/*
 * On click, shows a "Notification" dialog with the text "Yet to Develop" over the fragment's
 * hosting activity; no request is made and no navigation happens.
 */
package app.card.listeners;

import android.view.View;

import com.ellelix.Cubfiles.HomeScreen.HomeShowCards;
import com.ellelix.Testing.MfUtils;

public final class YetToDevelopClickListener implements View.OnClickListener {

    public final HomeShowCards fragment;

    public YetToDevelopClickListener(HomeShowCards fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MfUtils.customDialogstatic(fragment.getActivity(), "Notification", "Yet to Develop");
    }

}
