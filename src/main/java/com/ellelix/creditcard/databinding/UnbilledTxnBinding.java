/*
 * Wraps the views of the unbilled_txn layout, whose root is a CardView, in one object with a typed
 * field for each id. The inflate methods build the tree from that layout and pass its root to
 * bind. bind collects each required view under the root and gives them to the private constructor.
 * card3 is not looked up: it is the root itself, taken by cast. Any missing id ends binding with a
 * NullPointerException that names it, so a binding that is returned has every field set.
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

/**
 * Fields are final and set only by the private constructor through bind; they keep referring to
 * the views of the tree that was bound.
 */
public final class UnbilledTxnBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView DrCrInd;

  @NonNull
  public final TextView billamount;

  /**
   * Not a separate child view: it is the root CardView, the same object that getRoot returns.
   */
  @NonNull
  public final CardView card3;

  @NonNull
  public final TextView channal;

  @NonNull
  public final TextView channaltxt;

  @NonNull
  public final TextView ghgh;

  @NonNull
  public final TextView jhj;

  @NonNull
  public final LinearLayout jhjk;

  @NonNull
  public final TextView jkk;

  @NonNull
  public final LinearLayout jkkk;

  @NonNull
  public final TextView mercdid;

  @NonNull
  public final TextView merchantname;

  @NonNull
  public final TextView refno;

  @NonNull
  public final TextView ttt;

  @NonNull
  public final TextView txndate;

  @NonNull
  public final TextView txntime;

  @NonNull
  public final TextView txntype;

  private UnbilledTxnBinding(@NonNull CardView rootView, @NonNull TextView DrCrInd,
      @NonNull TextView billamount, @NonNull CardView card3, @NonNull TextView channal,
      @NonNull TextView channaltxt, @NonNull TextView ghgh, @NonNull TextView jhj,
      @NonNull LinearLayout jhjk, @NonNull TextView jkk, @NonNull LinearLayout jkkk,
      @NonNull TextView mercdid, @NonNull TextView merchantname, @NonNull TextView refno,
      @NonNull TextView ttt, @NonNull TextView txndate, @NonNull TextView txntime,
      @NonNull TextView txntype) {
    this.rootView = rootView;
    this.DrCrInd = DrCrInd;
    this.billamount = billamount;
    this.card3 = card3;
    this.channal = channal;
    this.channaltxt = channaltxt;
    this.ghgh = ghgh;
    this.jhj = jhj;
    this.jhjk = jhjk;
    this.jkk = jkk;
    this.jkkk = jkkk;
    this.mercdid = mercdid;
    this.merchantname = merchantname;
    this.refno = refno;
    this.ttt = ttt;
    this.txndate = txndate;
    this.txntime = txntime;
    this.txntype = txntype;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UnbilledTxnBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes have no container to resolve against; use
    // the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnbilledTxnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because attach is false; the addView below attaches when asked. A
    // true attachToParent with a null parent fails at addView, so callers must pass a parent in
    // that case.
    View root = inflater.inflate(R.layout.unbilled_txn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnbilledTxnBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view in this order, beginning with DrCrInd.
    missingId: {
      id = R.id.DrCrInd;
      TextView DrCrInd = ViewBindings.findChildViewById(rootView, id);
      if (DrCrInd == null) {
        break missingId;
      }

      id = R.id.billamount;
      TextView billamount = ViewBindings.findChildViewById(rootView, id);
      if (billamount == null) {
        break missingId;
      }

      // The root is cast here, not looked up, and id is not updated for it. If the root is not a
      // CardView, the result is a ClassCastException, not the missing-view error.
      CardView card3 = (CardView) rootView;

      id = R.id.channal;
      TextView channal = ViewBindings.findChildViewById(rootView, id);
      if (channal == null) {
        break missingId;
      }

      id = R.id.channaltxt;
      TextView channaltxt = ViewBindings.findChildViewById(rootView, id);
      if (channaltxt == null) {
        break missingId;
      }

      id = R.id.ghgh;
      TextView ghgh = ViewBindings.findChildViewById(rootView, id);
      if (ghgh == null) {
        break missingId;
      }

      id = R.id.jhj;
      TextView jhj = ViewBindings.findChildViewById(rootView, id);
      if (jhj == null) {
        break missingId;
      }

      id = R.id.jhjk;
      // jhjk and jkkk are expected to be LinearLayouts; a view with either id but of another type
      // throws ClassCastException when it is assigned.
      LinearLayout jhjk = ViewBindings.findChildViewById(rootView, id);
      if (jhjk == null) {
        break missingId;
      }

      id = R.id.jkk;
      TextView jkk = ViewBindings.findChildViewById(rootView, id);
      if (jkk == null) {
        break missingId;
      }

      id = R.id.jkkk;
      LinearLayout jkkk = ViewBindings.findChildViewById(rootView, id);
      if (jkkk == null) {
        break missingId;
      }

      id = R.id.mercdid;
      TextView mercdid = ViewBindings.findChildViewById(rootView, id);
      if (mercdid == null) {
        break missingId;
      }

      id = R.id.merchantname;
      TextView merchantname = ViewBindings.findChildViewById(rootView, id);
      if (merchantname == null) {
        break missingId;
      }

      id = R.id.refno;
      TextView refno = ViewBindings.findChildViewById(rootView, id);
      if (refno == null) {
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

      id = R.id.txntime;
      TextView txntime = ViewBindings.findChildViewById(rootView, id);
      if (txntime == null) {
        break missingId;
      }

      id = R.id.txntype;
      TextView txntype = ViewBindings.findChildViewById(rootView, id);
      if (txntype == null) {
        break missingId;
      }

      // rootView is cast to CardView again, so the root field and card3 end up as the same object.
      return new UnbilledTxnBinding((CardView) rootView, DrCrInd, billamount, card3, channal,
          channaltxt, ghgh, jhj, jhjk, jkk, jkkk, mercdid, merchantname, refno, ttt, txndate,
          txntime, txntype);
    }
    // Runs only after a break; the numeric id becomes its resource name for the message, so a
    // layout without txntype, for example, reports the name of R.id.txntype.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
