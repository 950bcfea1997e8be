/*
 * Holds typed references to the views of the billing_adapters layout, so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and passes the root to
 * bind. bind looks up each required child by id, stops at the first one that is absent, and calls
 * the private constructor only when every lookup succeeds. The instance keeps the root and the
 * views it found in final fields, so one instance belongs to exactly one inflated view tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class BillingAdaptersBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object in card3, so the two fields refer to one
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accnum;

  @NonNull
  public final TextView avaltxt;

  /**
   * Not looked up by id: bind fills it with the root view itself rather than with a child.
   */
  @NonNull
  public final RelativeLayout card3;

  @NonNull
  public final TextView cardnum;

  @NonNull
  public final TextView cardstatus;

  @NonNull
  public final TextView cardtxt;

  @NonNull
  public final TextView cashlimtxt;

  /**
   * Filled from the view whose id is layout, so the field name and the id differ.
   */
  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView nextbilldate;

  @NonNull
  public final TextView pntxt;

  /**
   * Filled from the id te_limit.
   */
  @NonNull
  public final TextView teLimit;

  @NonNull
  public final TextView telimtxt;

  private BillingAdaptersBinding(@NonNull RelativeLayout rootView, @NonNull TextView accnum,
      @NonNull TextView avaltxt, @NonNull RelativeLayout card3, @NonNull TextView cardnum,
      @NonNull TextView cardstatus, @NonNull TextView cardtxt, @NonNull TextView cashlimtxt,
      @NonNull LinearLayout layout2, @NonNull TextView nextbilldate, @NonNull TextView pntxt,
      @NonNull TextView teLimit, @NonNull TextView telimtxt) {
    this.rootView = rootView;
    this.accnum = accnum;
    this.avaltxt = avaltxt;
    this.card3 = card3;
    this.cardnum = cardnum;
    this.cardstatus = cardstatus;
    this.cardtxt = cardtxt;
    this.cashlimtxt = cashlimtxt;
    this.layout2 = layout2;
    this.nextbilldate = nextbilldate;
    this.pntxt = pntxt;
    this.teLimit = teLimit;
    this.telimtxt = telimtxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingAdaptersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingAdaptersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build layout params and the attaching
    // happens below. A true attachToParent therefore needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.billing_adapters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingAdaptersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id it was searching
    // for, so the code after the block knows which view was missing. Success returns from inside
    // the block.
    missingId: {
      id = R.id.accnum;
      TextView accnum = ViewBindings.findChildViewById(rootView, id);
      if (accnum == null) {
        break missingId;
      }

      id = R.id.avaltxt;
      TextView avaltxt = ViewBindings.findChildViewById(rootView, id);
      if (avaltxt == null) {
        break missingId;
      }

      // The root doubles as card3. The cast throws ClassCastException if the root is not a
      // RelativeLayout, and it does so before the remaining lookups run.
      RelativeLayout card3 = (RelativeLayout) rootView;

      id = R.id.cardnum;
      TextView cardnum = ViewBindings.findChildViewById(rootView, id);
      if (cardnum == null) {
        break missingId;
      }

      id = R.id.cardstatus;
      TextView cardstatus = ViewBindings.findChildViewById(rootView, id);
      if (cardstatus == null) {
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

      id = R.id.layout;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.nextbilldate;
      TextView nextbilldate = ViewBindings.findChildViewById(rootView, id);
      if (nextbilldate == null) {
        break missingId;
      }

      id = R.id.pntxt;
      TextView pntxt = ViewBindings.findChildViewById(rootView, id);
      if (pntxt == null) {
        break missingId;
      }

      id = R.id.te_limit;
      TextView teLimit = ViewBindings.findChildViewById(rootView, id);
      if (teLimit == null) {
        break missingId;
      }

      id = R.id.telimtxt;
      TextView telimtxt = ViewBindings.findChildViewById(rootView, id);
      if (telimtxt == null) {
        break missingId;
      }

      return new BillingAdaptersBinding((RelativeLayout) rootView, accnum, avaltxt, card3, cardnum,
          cardstatus, cardtxt, cashlimtxt, layout2, nextbilldate, pntxt, teLimit, telimtxt);
    }
    // getResourceName yields the package:type/entry form, for example
    // com.ellelix.creditcard:id/accnum when accnum is the first missing view. If several views are
    // missing, only the first one checked is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
