/*
 * Binds the pentstment layout to typed fields: a CardView root, with twelve text views and two
 * LinearLayouts below it. Both inflate overloads inflate that layout without letting the inflater
 * attach it, attach it by hand when asked, and pass the root to bind. bind fetches the fourteen
 * children by id one after another, so the first absent id stops the rest and is reported by name.
 * card3 is filled from the root itself instead of a lookup.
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

public final class PentstmentBinding implements ViewBinding {
  /**
   * Same instance as card3; getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView DrCrInd;

  @NonNull
  public final TextView billamount;

  /**
   * Alias of the root, set by casting rather than by id, so it is never null once bind returns.
   */
  @NonNull
  public final CardView card3;

  @NonNull
  public final TextView channal;

  @NonNull
  public final TextView channaltxt;

  @NonNull
  public final LinearLayout ghgfhg;

  @NonNull
  public final TextView hjdhjh;

  @NonNull
  public final TextView jhj;

  @NonNull
  public final LinearLayout jhjk;

  @NonNull
  public final TextView merchantname;

  @NonNull
  public final TextView transamount;

  @NonNull
  public final TextView ttt;

  @NonNull
  public final TextView txndate;

  @NonNull
  public final TextView txntime;

  @NonNull
  public final TextView txntype;

  private PentstmentBinding(@NonNull CardView rootView, @NonNull TextView DrCrInd,
      @NonNull TextView billamount, @NonNull CardView card3, @NonNull TextView channal,
      @NonNull TextView channaltxt, @NonNull LinearLayout ghgfhg, @NonNull TextView hjdhjh,
      @NonNull TextView jhj, @NonNull LinearLayout jhjk, @NonNull TextView merchantname,
      @NonNull TextView transamount, @NonNull TextView ttt, @NonNull TextView txndate,
      @NonNull TextView txntime, @NonNull TextView txntype) {
    this.rootView = rootView;
    this.DrCrInd = DrCrInd;
    this.billamount = billamount;
    this.card3 = card3;
    this.channal = channal;
    this.channaltxt = channaltxt;
    this.ghgfhg = ghgfhg;
    this.hjdhjh = hjdhjh;
    this.jhj = jhj;
    this.jhjk = jhjk;
    this.merchantname = merchantname;
    this.transamount = transamount;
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
  public static PentstmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and no attachment; the inflated card then has no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PentstmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the card, not the parent. A true attachToParent
    // needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.pentstment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PentstmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each step sets id first and then looks the view up, which is what lets the code after the
    // block name the missing view. For example, if txntime is absent, id equals R.id.txntime when
    // the break happens and txntype is never searched.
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

      // Taken after DrCrInd and billamount are found; if the root is not a CardView this throws
      // ClassCastException instead of the NullPointerException used for missing children.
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

      id = R.id.ghgfhg;
      LinearLayout ghgfhg = ViewBindings.findChildViewById(rootView, id);
      if (ghgfhg == null) {
        break missingId;
      }

      id = R.id.hjdhjh;
      TextView hjdhjh = ViewBindings.findChildViewById(rootView, id);
      if (hjdhjh == null) {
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

      id = R.id.transamount;
      TextView transamount = ViewBindings.findChildViewById(rootView, id);
      if (transamount == null) {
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

      // Every lookup above returned non-null, so all fifteen public fields are set; rootView and
      // card3 receive the same object.
      return new PentstmentBinding((CardView) rootView, DrCrInd, billamount, card3, channal,
          channaltxt, ghgfhg, hjdhjh, jhj, jhjk, merchantname, transamount, ttt, txndate, txntime,
          txntype);
    }
    // Builds the message from the resource name of the failed id, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
