/*
 * Exposes the views of fragment_account__list_frg as final fields of one binding: a RelativeLayout
 * root holding an AppBarLayout, a Toolbar, a text view and several LinearLayout and RelativeLayout
 * sections. inflate turns the layout resource into a tree, and bind resolves eight child ids in it
 * in a fixed order. The constructor is private, so only bind creates instances. It either returns
 * a binding with all eight fields set or throws.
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

public final class FragmentAccountListFrgBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it typed as RelativeLayout, so callers need no
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView cardtxt;

  @NonNull
  public final LinearLayout paymenthistory;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout transaction;

  @NonNull
  public final LinearLayout unbilledtxn;

  @NonNull
  public final LinearLayout unsettledtxn;

  private FragmentAccountListFrgBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView cardtxt,
      @NonNull LinearLayout paymenthistory, @NonNull RelativeLayout rec, @NonNull Toolbar toolbar,
      @NonNull LinearLayout transaction, @NonNull LinearLayout unbilledtxn,
      @NonNull LinearLayout unsettledtxn) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardtxt = cardtxt;
    this.paymenthistory = paymenthistory;
    this.rec = rec;
    this.toolbar = toolbar;
    this.transaction = transaction;
    this.unbilledtxn = unbilledtxn;
    this.unsettledtxn = unsettledtxn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountListFrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params; the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountListFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false applies parent's layout params to the
    // root, while the root is added only through the explicit addView call.
    View root = inflater.inflate(R.layout.fragment_account__list_frg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountListFrgBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if both toolbar and unsettledtxn
      // are absent, the exception names toolbar, the earlier of the two in this sequence.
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

      id = R.id.paymenthistory;
      LinearLayout paymenthistory = ViewBindings.findChildViewById(rootView, id);
      if (paymenthistory == null) {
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

      id = R.id.transaction;
      LinearLayout transaction = ViewBindings.findChildViewById(rootView, id);
      if (transaction == null) {
        break missingId;
      }

      id = R.id.unbilledtxn;
      LinearLayout unbilledtxn = ViewBindings.findChildViewById(rootView, id);
      if (unbilledtxn == null) {
        break missingId;
      }

      id = R.id.unsettledtxn;
      LinearLayout unsettledtxn = ViewBindings.findChildViewById(rootView, id);
      if (unsettledtxn == null) {
        break missingId;
      }

      // All eight views were found, so the constructor receives no nulls, which matches the
      // @NonNull contract on each field.
      return new FragmentAccountListFrgBinding((RelativeLayout) rootView, appBarLayout, cardtxt,
          paymenthistory, rec, toolbar, transaction, unbilledtxn, unsettledtxn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
