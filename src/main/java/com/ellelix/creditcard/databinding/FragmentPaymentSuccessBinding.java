/*
 * Binds the payment-success layout to typed references for fourteen required views, including an
 * AppCompatButton named submit. inflate builds the tree from R.layout.fragment_payment__success
 * and passes it to bind. bind looks up each view by id in a fixed order and constructs the binding
 * only once all are found. Otherwise it throws with the first absent view's resource name. getRoot
 * returns the RelativeLayout root for display, and every view field is final.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPaymentSuccessBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is always a RelativeLayout, because bind casts it before
   * construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView cardtxt;

  @NonNull
  public final TextView cashlimtxt;

  @NonNull
  public final TextView crdlimtxt;

  @NonNull
  public final LinearLayout kljkj;

  /**
   * Stores the view with id R.id.layout. Find it in the layout XML by that id, not by the field
   * name.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView paymentrefno;

  @NonNull
  public final TextView pntxt;

  @NonNull
  public final LinearLayout record;

  @NonNull
  public final TextView status;

  /**
   * Found and exposed here, but the binding attaches no click handling; any listener must be set
   * by the caller.
   */
  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txnamt;

  @NonNull
  public final TextView txndate;

  /**
   * Reachable only from bind, so every argument has already been checked as non-null. The layout
   * parameter ends up in layout_2.
   */
  private FragmentPaymentSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView cardtxt, @NonNull TextView cashlimtxt,
      @NonNull TextView crdlimtxt, @NonNull LinearLayout kljkj, @NonNull LinearLayout layout,
      @NonNull TextView paymentrefno, @NonNull TextView pntxt, @NonNull LinearLayout record,
      @NonNull TextView status, @NonNull AppCompatButton submit, @NonNull Toolbar toolbar,
      @NonNull TextView txnamt, @NonNull TextView txndate) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cardtxt = cardtxt;
    this.cashlimtxt = cashlimtxt;
    this.crdlimtxt = crdlimtxt;
    this.kljkj = kljkj;
    this.layout_2 = layout;
    this.paymentrefno = paymentrefno;
    this.pntxt = pntxt;
    this.record = record;
    this.status = status;
    this.submit = submit;
    this.toolbar = toolbar;
    this.txnamt = txnamt;
    this.txndate = txndate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attaching. The root then has no container layout
   * params until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToRoot is false so the returned view is the
    // layout's root, which bind expects, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_payment__success, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentSuccessBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // Each null result breaks here with id left at the failing lookup. A full run returns from
    // inside the block and never reaches the exception.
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

      id = R.id.cashlimtxt;
      TextView cashlimtxt = ViewBindings.findChildViewById(rootView, id);
      if (cashlimtxt == null) {
        break missingId;
      }

      id = R.id.crdlimtxt;
      TextView crdlimtxt = ViewBindings.findChildViewById(rootView, id);
      if (crdlimtxt == null) {
        break missingId;
      }

      id = R.id.kljkj;
      LinearLayout kljkj = ViewBindings.findChildViewById(rootView, id);
      if (kljkj == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.paymentrefno;
      TextView paymentrefno = ViewBindings.findChildViewById(rootView, id);
      if (paymentrefno == null) {
        break missingId;
      }

      id = R.id.pntxt;
      TextView pntxt = ViewBindings.findChildViewById(rootView, id);
      if (pntxt == null) {
        break missingId;
      }

      id = R.id.record;
      LinearLayout record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The button is checked after status and before toolbar. If both status and submit are
      // absent, status is the one reported.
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

      id = R.id.txnamt;
      TextView txnamt = ViewBindings.findChildViewById(rootView, id);
      if (txnamt == null) {
        break missingId;
      }

      id = R.id.txndate;
      TextView txndate = ViewBindings.findChildViewById(rootView, id);
      if (txndate == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups return views. The cast fails if rootView is not a
      // RelativeLayout.
      return new FragmentPaymentSuccessBinding((RelativeLayout) rootView, appBarLayout, cardtxt,
          cashlimtxt, crdlimtxt, kljkj, layout, paymentrefno, pntxt, record, status, submit,
          toolbar, txnamt, txndate);
    }
    // getResourceName turns the stored id into a full resource name, such as one ending in
    // id/submit when that button was the first absent view. It is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
