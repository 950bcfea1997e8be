/*
 * Inflates the fragment_limit_set_card__set_frg layout, or wraps a view already inflated from it,
 * and exposes the root plus five required child views as final fields. Both inflate overloads end
 * in bind, which looks each id up in the order written and calls the private constructor only once
 * every lookup has found a view. The first failed lookup ends the search and becomes a
 * NullPointerException naming that id.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentLimitSetCardSetFrgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Spinner cardlist;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in.
   */
  private FragmentLimitSetCardSetFrgBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Spinner cardlist, @NonNull RelativeLayout rec,
      @NonNull AppCompatButton submit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardlist = cardlist;
    this.rec = rec;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLimitSetCardSetFrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLimitSetCardSetFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the new root rather than parent, while
    // parent, when given, still supplies the root's layout params; attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_limit_set_card__set_frg, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLimitSetCardSetFrgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Example: with no cardlist view in the layout, id stays R.id.cardlist, rec, submit and
      // toolbar are never looked up, and the exception message names cardlist.
      id = R.id.cardlist;
      Spinner cardlist = ViewBindings.findChildViewById(rootView, id);
      if (cardlist == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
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

      return new FragmentLimitSetCardSetFrgBinding((RelativeLayout) rootView, appBarLayout,
          cardlist, rec, submit, toolbar);
    }
    // Yields the "package:id/name" form, e.g. "com.ellelix.creditcard:id/cardlist".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
