package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding of the layout fragment_card.
 */
public final class FragmentCardBinding implements ViewBinding {
  /**
   * Root of the inflated fragment_card layout, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /** The appbar latouts ID #appBarLayout. */
  @NonNull
  public final AppBarLayout appBarLayout;

  /** The linear layout ID #changebilling. */
  @NonNull
  public final LinearLayout changebilling;

  /** The linear layout ID #managelimits. */
  @NonNull
  public final LinearLayout managelimits;

  /** The layout relative ID #rec. */
  @NonNull
  public final RelativeLayout rec;

  /** The linear layout ID #setpincardselect. */
  @NonNull
  public final LinearLayout setpincardselect;

  /** The layout toolbar ID #toolbar. */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Inflates an instance of <code>FragmentCardBinding</code>.
   *
   * @param layoutInflater the LayoutInflater to use.
   */
  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates with no parent and no attachment, so the root's XML layout parameters are not
    // applied against a container.
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates an instance of <code>FragmentCardBinding</code>.
   *
   * @param layoutInflater the LayoutInflater to use.
   * @param parent the view group for the binding.
   * @param attachToParent if view is attached to the parent.
   */
  @NonNull
  public static FragmentCardBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true. The parent only provides
    // layout parameters, so bind always gets the layout root itself.
    View root = layoutInflater.inflate(R.layout.fragment_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FragmentCardBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout changebilling,
      @NonNull LinearLayout managelimits, @NonNull RelativeLayout rec,
      @NonNull LinearLayout setpincardselect, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.changebilling = changebilling;
    this.managelimits = managelimits;
    this.rec = rec;
    this.setpincardselect = setpincardselect;
    this.toolbar = toolbar;
  }

  /**
   * Binds the specified <code>root</code>.
   *
   * @param rootView the root view to bind.
   */
  @NonNull
  public static FragmentCardBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id still holds
    // the ID that was being searched.
    missingId: {
      id = R.id.appBarLayout;
      // Only views under rootView are searched. A matching ID elsewhere in the window does not
      // satisfy the check.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.changebilling;
      LinearLayout changebilling = ViewBindings.findChildViewById(rootView, id);
      if (changebilling == null) {
        break missingId;
      }

      id = R.id.managelimits;
      LinearLayout managelimits = ViewBindings.findChildViewById(rootView, id);
      if (managelimits == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.setpincardselect;
      LinearLayout setpincardselect = ViewBindings.findChildViewById(rootView, id);
      if (setpincardselect == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All six views are required and non-null here. A root that is not a RelativeLayout fails at
      // this cast.
      return new FragmentCardBinding((RelativeLayout) rootView, appBarLayout, changebilling,
          managelimits, rec, setpincardselect, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
