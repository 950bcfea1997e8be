/*
 * Holds typed references to the listofemi_adapter layout, whose RelativeLayout root is also
 * exposed as card3. The two inflate overloads build the tree and pass it to bind. bind casts the
 * root, then looks up eight TextViews by id in a fixed order. It returns the holder only if all
 * eight are found, and otherwise throws naming the first missing one.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class ListofemiAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final RelativeLayout card3;

  @NonNull
  public final TextView dfdfg;

  @NonNull
  public final TextView emirefno;

  @NonNull
  public final TextView hjshjx;

  @NonNull
  public final TextView kjkjk;

  @NonNull
  public final TextView loanamont;

  @NonNull
  public final TextView loandate;

  @NonNull
  public final TextView loantype;

  @NonNull
  public final TextView piamount;

  /**
   * The single caller, bind, passes the root as both rootView and card3.
   */
  private ListofemiAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout card3, @NonNull TextView dfdfg, @NonNull TextView emirefno,
      @NonNull TextView hjshjx, @NonNull TextView kjkjk, @NonNull TextView loanamont,
      @NonNull TextView loandate, @NonNull TextView loantype, @NonNull TextView piamount) {
    this.rootView = rootView;
    this.card3 = card3;
    this.dfdfg = dfdfg;
    this.emirefno = emirefno;
    this.hjshjx = hjshjx;
    this.kjkjk = kjkjk;
    this.loanamont = loanamont;
    this.loandate = loandate;
    this.loantype = loantype;
    this.piamount = piamount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListofemiAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater is given false, so addView
   * here is the only place the root gets attached. Passing parent still lets the inflater create
   * layout parameters suited to that container.
   */
  @NonNull
  public static ListofemiAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listofemi_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListofemiAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast comes first because findChildViewById never returns rootView itself. A root of
      // another type fails here with ClassCastException before any lookup runs.
      RelativeLayout card3 = (RelativeLayout) rootView;

      // id is set before each lookup, in the order dfdfg, emirefno, hjshjx, kjkjk, loanamont,
      // loandate, loantype, piamount. A break leaves it naming the first of these that is missing.
      id = R.id.dfdfg;
      TextView dfdfg = ViewBindings.findChildViewById(rootView, id);
      if (dfdfg == null) {
        break missingId;
      }

      id = R.id.emirefno;
      TextView emirefno = ViewBindings.findChildViewById(rootView, id);
      if (emirefno == null) {
        break missingId;
      }

      id = R.id.hjshjx;
      TextView hjshjx = ViewBindings.findChildViewById(rootView, id);
      if (hjshjx == null) {
        break missingId;
      }

      id = R.id.kjkjk;
      TextView kjkjk = ViewBindings.findChildViewById(rootView, id);
      if (kjkjk == null) {
        break missingId;
      }

      id = R.id.loanamont;
      TextView loanamont = ViewBindings.findChildViewById(rootView, id);
      if (loanamont == null) {
        break missingId;
      }

      id = R.id.loandate;
      TextView loandate = ViewBindings.findChildViewById(rootView, id);
      if (loandate == null) {
        break missingId;
      }

      id = R.id.loantype;
      TextView loantype = ViewBindings.findChildViewById(rootView, id);
      if (loantype == null) {
        break missingId;
      }

      id = R.id.piamount;
      TextView piamount = ViewBindings.findChildViewById(rootView, id);
      if (piamount == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null.
      return new ListofemiAdapterBinding((RelativeLayout) rootView, card3, dfdfg, emirefno, hjshjx,
          kjkjk, loanamont, loandate, loantype, piamount);
    }
    // If only piamount is absent, the message is "Missing required view with ID:
    // com.ellelix.creditcard:id/piamount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
