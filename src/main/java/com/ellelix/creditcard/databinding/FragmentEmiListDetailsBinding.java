/*
 * Binds the EMI list-details layout: a RelativeLayout root with an app bar, a toolbar, the
 * LinearLayout head, the RelativeLayout rec and the RecyclerView emilistrecycle. Either inflate
 * overload builds the tree from R.layout.fragment_emi_list__details and passes it to bind. bind
 * checks five ids in order and returns an instance only when all are present. Otherwise it throws
 * a NullPointerException naming the first missing id.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentEmiListDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView emilistrecycle;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind is the only caller, so each field is set once to a view already checked
   * non-null.
   */
  private FragmentEmiListDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RecyclerView emilistrecycle,
      @NonNull LinearLayout head, @NonNull RelativeLayout rec, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emilistrecycle = emilistrecycle;
    this.head = head;
    this.rec = rec;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmiListDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, leaving the root detached and without parent-derived layout params until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmiListDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; when attachToParent is true, the
    // addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emi_list__details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmiListDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // For example, if emilistrecycle is absent, the break leaves id at R.id.emilistrecycle, and
      // head, rec and toolbar are never looked up.
      id = R.id.emilistrecycle;
      RecyclerView emilistrecycle = ViewBindings.findChildViewById(rootView, id);
      if (emilistrecycle == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the layout's root is any other view
      // type.
      return new FragmentEmiListDetailsBinding((RelativeLayout) rootView, appBarLayout,
          emilistrecycle, head, rec, toolbar);
    }
    // Turns the int id into a name like "com.ellelix.creditcard:id/emilistrecycle" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
