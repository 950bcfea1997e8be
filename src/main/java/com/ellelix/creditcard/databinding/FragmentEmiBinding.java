/*
 * Binds the EMI menu layout: the root RelativeLayout plus eight named children, held in final
 * public fields, among them three LinearLayouts, a RecyclerView and the toolbar. inflate builds
 * the tree from R.layout.fragment_emi and passes it to bind; bind can also be called directly on a
 * tree inflated elsewhere. bind checks the children in a fixed order and stops at the first one
 * that is absent. So when several ids are missing, only the first in that order appears in the
 * exception.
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

public final class FragmentEmiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout applyemi;

  @NonNull
  public final LinearLayout calculateemi;

  @NonNull
  public final LinearLayout listOfEmi;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final RecyclerView recyclern;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toprel;

  /**
   * Reachable only from bind, after all eight lookups have succeeded, so no field is ever null.
   */
  private FragmentEmiBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout applyemi, @NonNull LinearLayout calculateemi,
      @NonNull LinearLayout listOfEmi, @NonNull RelativeLayout rec,
      @NonNull RecyclerView recyclern, @NonNull Toolbar toolbar, @NonNull RelativeLayout toprel) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.applyemi = applyemi;
    this.calculateemi = calculateemi;
    this.listOfEmi = listOfEmi;
    this.rec = rec;
    this.recyclern = recyclern;
    this.toolbar = toolbar;
    this.toprel = toprel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not added to any view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater does not attach; attaching happens below
    // only when asked, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break carries the id that just failed into the
      // message built after the block.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.applyemi;
      LinearLayout applyemi = ViewBindings.findChildViewById(rootView, id);
      if (applyemi == null) {
        break missingId;
      }

      id = R.id.calculateemi;
      LinearLayout calculateemi = ViewBindings.findChildViewById(rootView, id);
      if (calculateemi == null) {
        break missingId;
      }

      id = R.id.listOfEmi;
      LinearLayout listOfEmi = ViewBindings.findChildViewById(rootView, id);
      if (listOfEmi == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.recyclern;
      RecyclerView recyclern = ViewBindings.findChildViewById(rootView, id);
      if (recyclern == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toprel;
      RelativeLayout toprel = ViewBindings.findChildViewById(rootView, id);
      if (toprel == null) {
        break missingId;
      }

      // This cast is where a layout with a different root type fails, with ClassCastException
      // rather than the missing-view message below.
      return new FragmentEmiBinding((RelativeLayout) rootView, appBarLayout, applyemi,
          calculateemi, listOfEmi, rec, recyclern, toolbar, toprel);
    }
    // Runs only after a break; the resolved name makes the exception point at the exact view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
