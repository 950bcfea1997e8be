/*
 * Binds the billing cycle card selection layout: a RelativeLayout root with an app bar and
 * toolbar, a Spinner, a RadioGroup with two RadioButtons, two TextViews, cancel and submit
 * buttons, and several layouts that wrap them. The inflate methods inflate
 * R.layout.fragment_billing_cycle__card_select without attaching it, attach it by hand if asked,
 * and delegate to bind. bind checks all seventeen IDs in order and either builds the binding or
 * throws, naming the first one missing. Every field is final and non-null, so code holding the
 * binding can use any view without a null check.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentBillingCycleCardSelectBinding implements ViewBinding {
  /**
   * Root view, handed out by getRoot; the public fields are all descendants found under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout btn;

  @NonNull
  public final AppCompatButton cancel;

  /**
   * The Spinner is bound like any other view; it holds no adapter or items until a caller supplies
   * them.
   */
  @NonNull
  public final Spinner cardlist;

  @NonNull
  public final RelativeLayout crds;

  @NonNull
  public final RadioButton datefive;

  @NonNull
  public final RelativeLayout datel;

  @NonNull
  public final RadioButton datetwenty;

  /**
   * The RadioGroup is bound on its own, apart from datefive and datetwenty, which bind finds
   * separately by their own IDs.
   */
  @NonNull
  public final RadioGroup dtae;

  @NonNull
  public final RelativeLayout jjkkl;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final TextView select;

  @NonNull
  public final TextView settext;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, once every child has been found.
   */
  private FragmentBillingCycleCardSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout btn,
      @NonNull AppCompatButton cancel, @NonNull Spinner cardlist, @NonNull RelativeLayout crds,
      @NonNull RadioButton datefive, @NonNull RelativeLayout datel, @NonNull RadioButton datetwenty,
      @NonNull RadioGroup dtae, @NonNull RelativeLayout jjkkl, @NonNull LinearLayout linear,
      @NonNull RelativeLayout rec, @NonNull RelativeLayout relative, @NonNull TextView select,
      @NonNull TextView settext, @NonNull AppCompatButton submit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btn = btn;
    this.cancel = cancel;
    this.cardlist = cardlist;
    this.crds = crds;
    this.datefive = datefive;
    this.datel = datel;
    this.datetwenty = datetwenty;
    this.dtae = dtae;
    this.jjkkl = jjkkl;
    this.linear = linear;
    this.rec = rec;
    this.relative = relative;
    this.select = select;
    this.settext = settext;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, as when a caller adds the root
   * somewhere itself.
   */
  @NonNull
  public static FragmentBillingCycleCardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingCycleCardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's root, which bind
    // needs. Passing the parent still lets the root get layout params from it.
    View root = inflater.inflate(R.layout.fragment_billing_cycle__card_select, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs seventeen lookups, one for each child that is exposed as a field. A failure at any
   * step skips all the later lookups.
   */
  @NonNull
  public static FragmentBillingCycleCardSelectBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Updating id before each lookup is what lets the code after the block report the right
      // view.
      id = R.id.appBarLayout;
      // If a view with this ID exists but has a different class, the assignment throws
      // ClassCastException instead of reaching the null check.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn;
      LinearLayout btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cardlist;
      Spinner cardlist = ViewBindings.findChildViewById(rootView, id);
      if (cardlist == null) {
        break missingId;
      }

      id = R.id.crds;
      RelativeLayout crds = ViewBindings.findChildViewById(rootView, id);
      if (crds == null) {
        break missingId;
      }

      id = R.id.datefive;
      RadioButton datefive = ViewBindings.findChildViewById(rootView, id);
      if (datefive == null) {
        break missingId;
      }

      id = R.id.datel;
      RelativeLayout datel = ViewBindings.findChildViewById(rootView, id);
      if (datel == null) {
        break missingId;
      }

      id = R.id.datetwenty;
      RadioButton datetwenty = ViewBindings.findChildViewById(rootView, id);
      if (datetwenty == null) {
        break missingId;
      }

      id = R.id.dtae;
      RadioGroup dtae = ViewBindings.findChildViewById(rootView, id);
      if (dtae == null) {
        break missingId;
      }

      id = R.id.jjkkl;
      RelativeLayout jjkkl = ViewBindings.findChildViewById(rootView, id);
      if (jjkkl == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.select;
      TextView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.settext;
      TextView settext = ViewBindings.findChildViewById(rootView, id);
      if (settext == null) {
        break missingId;
      }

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

      // The arguments must match the constructor's parameter order. Several parameters share a
      // type, such as the RelativeLayouts crds, datel, jjkkl, rec and relative, so swapping two of
      // them would still compile but would bind the wrong view to a field.
      return new FragmentBillingCycleCardSelectBinding((RelativeLayout) rootView, appBarLayout, btn,
          cancel, cardlist, crds, datefive, datel, datetwenty, dtae, jjkkl, linear, rec, relative,
          select, settext, submit, toolbar);
    }
    // Reached only when a lookup breaks out; id then holds the failing ID, which getResourceName
    // turns into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, not a resource exception, so callers
    // catching errors from bind must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
