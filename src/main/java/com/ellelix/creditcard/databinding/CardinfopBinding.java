/*
 * Collects the views of the cardinfop layout into one object with a final field per view. The root
 * is a RelativeLayout holding eighteen TextViews, two LinearLayouts, two RelativeLayouts, an
 * AppBarLayout, a Toolbar and a RecyclerView. inflate produces the root and delegates to bind,
 * which looks up all twenty-five child ids one after another and throws on the first missing one,
 * naming it. The private constructor runs only when every lookup succeeds. No field aliases the
 * root, so the root is reachable only through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class CardinfopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The capitalised field name mirrors the id Avlcaslimtxt that bind looks up; despite the capital
   * it is an ordinary instance field.
   */
  @NonNull
  public final TextView Avlcaslimtxt;

  @NonNull
  public final TextView Avlteltxt;

  @NonNull
  public final TextView acchodername;

  /**
   * The AppBarLayout from the Material components library, found by id like the plain widgets.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView availcashlimit;

  @NonNull
  public final TextView availcreditlimit;

  @NonNull
  public final TextView avaltxt;

  @NonNull
  public final LinearLayout bal;

  @NonNull
  public final TextView cardnum;

  @NonNull
  public final TextView cardtxt;

  @NonNull
  public final TextView cashlimit;

  @NonNull
  public final TextView cashlimtxt;

  @NonNull
  public final TextView crdlimtxt;

  @NonNull
  public final TextView creditlimit;

  @NonNull
  public final TextView ouststanding;

  @NonNull
  public final TextView paymentduedate;

  @NonNull
  public final TextView pntxt;

  @NonNull
  public final TextView prodname;

  @NonNull
  public final LinearLayout reason;

  @NonNull
  public final RelativeLayout rec;

  /**
   * This class only finds the RecyclerView; it sets no adapter and no layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclern;

  /**
   * Filled from the id te_limit, the only field in this class whose name differs from its id.
   */
  @NonNull
  public final TextView teLimit;

  @NonNull
  public final TextView telimtxt;

  /**
   * The local in bind is typed as the androidx.appcompat Toolbar, so the view with this id must be
   * that class, or the assignment throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toprel;

  /**
   * Private, so instances come only from bind, which passes a view only after checking that it is
   * non-null.
   */
  private CardinfopBinding(@NonNull RelativeLayout rootView, @NonNull TextView Avlcaslimtxt,
      @NonNull TextView Avlteltxt, @NonNull TextView acchodername,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView availcashlimit,
      @NonNull TextView availcreditlimit, @NonNull TextView avaltxt, @NonNull LinearLayout bal,
      @NonNull TextView cardnum, @NonNull TextView cardtxt, @NonNull TextView cashlimit,
      @NonNull TextView cashlimtxt, @NonNull TextView crdlimtxt, @NonNull TextView creditlimit,
      @NonNull TextView ouststanding, @NonNull TextView paymentduedate, @NonNull TextView pntxt,
      @NonNull TextView prodname, @NonNull LinearLayout reason, @NonNull RelativeLayout rec,
      @NonNull RecyclerView recyclern, @NonNull TextView teLimit, @NonNull TextView telimtxt,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toprel) {
    this.rootView = rootView;
    this.Avlcaslimtxt = Avlcaslimtxt;
    this.Avlteltxt = Avlteltxt;
    this.acchodername = acchodername;
    this.appBarLayout = appBarLayout;
    this.availcashlimit = availcashlimit;
    this.availcreditlimit = availcreditlimit;
    this.avaltxt = avaltxt;
    this.bal = bal;
    this.cardnum = cardnum;
    this.cardtxt = cardtxt;
    this.cashlimit = cashlimit;
    this.cashlimtxt = cashlimtxt;
    this.crdlimtxt = crdlimtxt;
    this.creditlimit = creditlimit;
    this.ouststanding = ouststanding;
    this.paymentduedate = paymentduedate;
    this.pntxt = pntxt;
    this.prodname = prodname;
    this.reason = reason;
    this.rec = rec;
    this.recyclern = recyclern;
    this.teLimit = teLimit;
    this.telimtxt = telimtxt;
    this.toolbar = toolbar;
    this.toprel = toprel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardinfopBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardinfopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach and parent only supplies layout params. Attaching is done
    // by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cardinfop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardinfopBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup breaks out with id still set to the id being searched for, so the code
    // after the block reports that exact view. Success returns from inside the block.
    missingId: {
      // Lookups run in the same order as the constructor's parameters, so when several views are
      // missing the earliest one in that order is the one reported.
      id = R.id.Avlcaslimtxt;
      TextView Avlcaslimtxt = ViewBindings.findChildViewById(rootView, id);
      if (Avlcaslimtxt == null) {
        break missingId;
      }

      id = R.id.Avlteltxt;
      TextView Avlteltxt = ViewBindings.findChildViewById(rootView, id);
      if (Avlteltxt == null) {
        break missingId;
      }

      id = R.id.acchodername;
      TextView acchodername = ViewBindings.findChildViewById(rootView, id);
      if (acchodername == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.availcashlimit;
      TextView availcashlimit = ViewBindings.findChildViewById(rootView, id);
      if (availcashlimit == null) {
        break missingId;
      }

      id = R.id.availcreditlimit;
      TextView availcreditlimit = ViewBindings.findChildViewById(rootView, id);
      if (availcreditlimit == null) {
        break missingId;
      }

      id = R.id.avaltxt;
      TextView avaltxt = ViewBindings.findChildViewById(rootView, id);
      if (avaltxt == null) {
        break missingId;
      }

      id = R.id.bal;
      LinearLayout bal = ViewBindings.findChildViewById(rootView, id);
      if (bal == null) {
        break missingId;
      }

      id = R.id.cardnum;
      TextView cardnum = ViewBindings.findChildViewById(rootView, id);
      if (cardnum == null) {
        break missingId;
      }

      id = R.id.cardtxt;
      TextView cardtxt = ViewBindings.findChildViewById(rootView, id);
      if (cardtxt == null) {
        break missingId;
      }

      id = R.id.cashlimit;
      TextView cashlimit = ViewBindings.findChildViewById(rootView, id);
      if (cashlimit == null) {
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

      id = R.id.creditlimit;
      TextView creditlimit = ViewBindings.findChildViewById(rootView, id);
      if (creditlimit == null) {
        break missingId;
      }

      id = R.id.ouststanding;
      TextView ouststanding = ViewBindings.findChildViewById(rootView, id);
      if (ouststanding == null) {
        break missingId;
      }

      id = R.id.paymentduedate;
      TextView paymentduedate = ViewBindings.findChildViewById(rootView, id);
      if (paymentduedate == null) {
        break missingId;
      }

      id = R.id.pntxt;
      TextView pntxt = ViewBindings.findChildViewById(rootView, id);
      if (pntxt == null) {
        break missingId;
      }

      id = R.id.prodname;
      TextView prodname = ViewBindings.findChildViewById(rootView, id);
      if (prodname == null) {
        break missingId;
      }

      id = R.id.reason;
      LinearLayout reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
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

      // The root is cast only here, after all twenty-five lookups have succeeded. A layout whose
      // root is not a RelativeLayout throws ClassCastException at this point instead of the
      // missing-view exception.
      return new CardinfopBinding((RelativeLayout) rootView, Avlcaslimtxt, Avlteltxt, acchodername,
          appBarLayout, availcashlimit, availcreditlimit, avaltxt, bal, cardnum, cardtxt, cashlimit,
          cashlimtxt, crdlimtxt, creditlimit, ouststanding, paymentduedate, pntxt, prodname, reason,
          rec, recyclern, teLimit, telimtxt, toolbar, toprel);
    }
    // For example, if toolbar is the first id that cannot be found, the message ends with
    // com.ellelix.creditcard:id/toolbar. Views checked after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
