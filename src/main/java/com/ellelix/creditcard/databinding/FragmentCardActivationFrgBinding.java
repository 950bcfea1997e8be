package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding of the layout fragment_card_activation__frg.
 */
public final class FragmentCardActivationFrgBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private and reached only through getRoot, which
   * returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /** The appbar latouts ID #appBarLayout. */
  @NonNull
  public final AppBarLayout appBarLayout;

  /** The layout relative ID #rec. */
  @NonNull
  public final RelativeLayout rec;

  /** The layout recycler view ID #recyclerview. */
  @NonNull
  public final RecyclerView recyclerview;

  /** The layout  button ID #submit. */
  @NonNull
  public final AppCompatButton submit;

  /** The layout toolbar ID #toolbar. */
  @NonNull
  public final Toolbar toolbar;

  /** The layout text view ID #toptxt. */
  @NonNull
  public final TextView toptxt;

  /**
   * Inflates an instance of <code>FragmentCardActivationFrgBinding</code>.
   *
   * @param layoutInflater the LayoutInflater to use.
   */
  @NonNull
  public static FragmentCardActivationFrgBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // No parent is passed, so the root's XML layout parameters are not resolved against any
    // container.
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates an instance of <code>FragmentCardActivationFrgBinding</code>.
   *
   * @param layoutInflater the LayoutInflater to use.
   * @param parent the view group for the binding.
   * @param attachToParent if view is attached to the parent.
   */
  @NonNull
  public static FragmentCardActivationFrgBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. A given parent only supplies layout parameters for the root, and
    // bind receives the layout's own root rather than the parent.
    View root = layoutInflater.inflate(R.layout.fragment_card_activation__frg, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private FragmentCardActivationFrgBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout rec,
      @NonNull RecyclerView recyclerview, @NonNull AppCompatButton submit,
      @NonNull Toolbar toolbar, @NonNull TextView toptxt) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.rec = rec;
    this.recyclerview = recyclerview;
    this.submit = submit;
    this.toolbar = toolbar;
    this.toptxt = toptxt;
  }

  /**
   * Binds the specified <code>root</code>.
   *
   * @param rootView the root view to bind.
   */
  @NonNull
  public static FragmentCardActivationFrgBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. On a break, the error therefore names the
    // first missing view in this lookup order.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toptxt;
      TextView toptxt = ViewBindings.findChildViewById(rootView, id);
      if (toptxt == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout. That check is
      // reached only after every child view was found.
      return new FragmentCardActivationFrgBinding((RelativeLayout) rootView, appBarLayout, rec,
          recyclerview, submit, toolbar, toptxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException. getResourceName throws its own exception
    // if id has no resource entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
