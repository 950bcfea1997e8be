/*
 * Binds the billing cycle fragment layout, whose root is a FrameLayout and which exposes no child
 * views. The binding therefore holds only the root, and bind does no lookups.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ellelix.creditcard.R;

public final class FragmentBillingCycleFrgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentBillingCycleFrgBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingCycleFrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingCycleFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the returned view is the FrameLayout root; it is attached
    // by hand below if asked.
    View root = inflater.inflate(R.layout.fragment_billing_cycle_frg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingCycleFrgBinding bind(@NonNull View rootView) {
    // The only check: a null rootView throws a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new FragmentBillingCycleFrgBinding((FrameLayout) rootView);
  }
}
