/*
 * Binds the payment_his_adapter layout, a CardView root with ten text views and one LinearLayout
 * beneath it, to typed public fields. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up the eleven children by id in a fixed order and stops at the first absent
 * one with a NullPointerException naming it. The root is exposed twice, through getRoot and the
 * card3 field, which refer to the same object.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class PaymentHisAdapterBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView DrCrInd;

  @NonNull
  public final TextView amount;

  /**
   * Not a child view: bind assigns the cast root here, so changes made through card3 affect the
   * view returned by getRoot.
   */
  @NonNull
  public final CardView card3;

  @NonNull
  public final TextView channaltxt;

  @NonNull
  public final TextView crdno;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView jhj;

  @NonNull
  public final LinearLayout jhjk;

  @NonNull
  public final TextView merchantname;

  @NonNull
  public final TextView ttt;

  @NonNull
  public final TextView txndate;

  @NonNull
  public final TextView txnid;

  private PaymentHisAdapterBinding(@NonNull CardView rootView, @NonNull TextView DrCrInd,
      @NonNull TextView amount, @NonNull CardView card3, @NonNull TextView channaltxt,
      @NonNull TextView crdno, @NonNull TextView date, @NonNull TextView jhj,
      @NonNull LinearLayout jhjk, @NonNull TextView merchantname, @NonNull TextView ttt,
      @NonNull TextView txndate, @NonNull TextView txnid) {
    this.rootView = rootView;
    this.DrCrInd = DrCrInd;
    this.amount = amount;
    this.card3 = card3;
    this.channaltxt = channaltxt;
    this.crdno = crdno;
    this.date = date;
    this.jhj = jhj;
    this.jhjk = jhjk;
    this.merchantname = merchantname;
    this.ttt = ttt;
    this.txndate = txndate;
    this.txnid = txnid;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentHisAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentHisAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView below so that
    // inflate returns the card itself rather than the parent; attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.payment_his_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentHisAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.DrCrInd;
      // findChildViewById is generic, so a view at this id whose type is not TextView throws
      // ClassCastException on assignment rather than breaking out.
      TextView DrCrInd = ViewBindings.findChildViewById(rootView, id);
      if (DrCrInd == null) {
        break missingId;
      }

      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      // card3 gets no id, so it can never be reported missing. This cast runs only after DrCrInd
      // and amount were found, and a root that is not a CardView throws ClassCastException.
      CardView card3 = (CardView) rootView;

      id = R.id.channaltxt;
      TextView channaltxt = ViewBindings.findChildViewById(rootView, id);
      if (channaltxt == null) {
        break missingId;
      }

      id = R.id.crdno;
      TextView crdno = ViewBindings.findChildViewById(rootView, id);
      if (crdno == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.jhj;
      TextView jhj = ViewBindings.findChildViewById(rootView, id);
      if (jhj == null) {
        break missingId;
      }

      id = R.id.jhjk;
      LinearLayout jhjk = ViewBindings.findChildViewById(rootView, id);
      if (jhjk == null) {
        break missingId;
      }

      id = R.id.merchantname;
      TextView merchantname = ViewBindings.findChildViewById(rootView, id);
      if (merchantname == null) {
        break missingId;
      }

      id = R.id.ttt;
      TextView ttt = ViewBindings.findChildViewById(rootView, id);
      if (ttt == null) {
        break missingId;
      }

      id = R.id.txndate;
      TextView txndate = ViewBindings.findChildViewById(rootView, id);
      if (txndate == null) {
        break missingId;
      }

      id = R.id.txnid;
      TextView txnid = ViewBindings.findChildViewById(rootView, id);
      if (txnid == null) {
        break missingId;
      }

      return new PaymentHisAdapterBinding((CardView) rootView, DrCrInd, amount, card3, channaltxt,
          crdno, date, jhj, jhjk, merchantname, ttt, txndate, txnid);
    }
    // id is the last value assigned, the one whose lookup returned null; getResourceName turns it
    // into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
