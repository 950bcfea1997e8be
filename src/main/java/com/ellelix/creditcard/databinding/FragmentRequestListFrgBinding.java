/*
 * Holds typed references to the views of the fragment_request_list__frg layout, whose root must be
 * a RelativeLayout. The inflate overloads inflate that layout and forward the root to bind. bind
 * checks six children in turn and passes them to the private constructor, or stops with a
 * NullPointerException naming the first missing id.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentRequestListFrgBinding implements ViewBinding {
  /**
   * Private root view, exposed through getRoot with its RelativeLayout type kept.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView cardtxt;

  @NonNull
  public final LinearLayout dispute;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final LinearLayout setatmpin;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after all six lookups have succeeded.
   */
  private FragmentRequestListFrgBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView cardtxt, @NonNull LinearLayout dispute,
      @NonNull RelativeLayout rec, @NonNull LinearLayout setatmpin, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardtxt = cardtxt;
    this.dispute = dispute;
    this.rec = rec;
    this.setatmpin = setatmpin;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestListFrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached even when attachToParent is true. Inflating with attachToRoot
   * true would return the parent, not the layout root, so the root is added with addView
   * afterwards.
   */
  @NonNull
  public static FragmentRequestListFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_request_list__frg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestListFrgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A null lookup breaks out of this block and skips the return, leaving id set to the view that
    // was not found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cardtxt;
      TextView cardtxt = ViewBindings.findChildViewById(rootView, id);
      if (cardtxt == null) {
        break missingId;
      }

      id = R.id.dispute;
      // Typed by the view's class in the layout: a view with this id that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout dispute = ViewBindings.findChildViewById(rootView, id);
      if (dispute == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.setatmpin;
      LinearLayout setatmpin = ViewBindings.findChildViewById(rootView, id);
      if (setatmpin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new FragmentRequestListFrgBinding((RelativeLayout) rootView, appBarLayout, cardtxt,
          dispute, rec, setatmpin, toolbar);
    }
    // For example, a layout without setatmpin produces "Missing required view with ID:
    // <package>:id/setatmpin".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
