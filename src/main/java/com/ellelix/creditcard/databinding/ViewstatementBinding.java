/*
 * Wraps the views of the viewstatement layout, whose root is a RelativeLayout, in one object with
 * a typed field for each id. The inflate methods build the tree and pass its root to bind. bind
 * looks up six ids under that root and gives them to the private constructor. The first id that
 * cannot be found stops binding with a NullPointerException that names it.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class ViewstatementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView cardtype;

  @NonNull
  public final LinearLayout kmkj;

  @NonNull
  public final TextView transdate;

  @NonNull
  public final TextView transdetail;

  private ViewstatementBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull CardView card, @NonNull TextView cardtype, @NonNull LinearLayout kmkj,
      @NonNull TextView transdate, @NonNull TextView transdetail) {
    this.rootView = rootView;
    this.balance = balance;
    this.card = card;
    this.cardtype = cardtype;
    this.kmkj = kmkj;
    this.transdate = transdate;
    this.transdetail = transdetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstatementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstatementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation; when attachToParent is true, the addView below does it,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.viewstatement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstatementBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run from balance to transdetail, and id is set before each one, so a break reports
    // the first id missing in that order.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.card;
      // card is a child CardView found by id, unlike the root; a view with this id but of another
      // type throws ClassCastException here.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardtype;
      TextView cardtype = ViewBindings.findChildViewById(rootView, id);
      if (cardtype == null) {
        break missingId;
      }

      id = R.id.kmkj;
      LinearLayout kmkj = ViewBindings.findChildViewById(rootView, id);
      if (kmkj == null) {
        break missingId;
      }

      id = R.id.transdate;
      TextView transdate = ViewBindings.findChildViewById(rootView, id);
      if (transdate == null) {
        break missingId;
      }

      id = R.id.transdetail;
      TextView transdetail = ViewBindings.findChildViewById(rootView, id);
      if (transdetail == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the tree is not a RelativeLayout, even after
      // every lookup has succeeded.
      return new ViewstatementBinding((RelativeLayout) rootView, balance, card, cardtype, kmkj,
          transdate, transdetail);
    }
    // Reached only through a break; getResourceName turns the saved id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
