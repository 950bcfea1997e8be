/*
 * A binding that keeps only the root view; the header exposes no child views, so bind does no
 * lookups and cannot fail on a missing id.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding for layout_header, included as l_header in activity_pin_activity_component. */
public final class LayoutHeaderBinding implements ViewBinding {
    public final View rootView;

    /**
     * The constructor is private, so bind is the only way to obtain an instance.
     */
    private LayoutHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHeaderBinding bind(@NonNull View rootView) {
        return new LayoutHeaderBinding(rootView);
    }
}
