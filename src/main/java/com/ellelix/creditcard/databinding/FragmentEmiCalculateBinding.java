/*
 * Binds the EMI calculator layout: a RelativeLayout root and nineteen children, each kept in a
 * final public field, among them two SeekBars, seven TextViews, two CardViews and a submit button.
 * Both inflate overloads funnel into bind, which looks the children up one by one in the listed
 * order. The object exists only if all nineteen lookups succeed. Otherwise bind throws a
 * NullPointerException naming the first missing id, so callers can read any field without a null
 * check.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentEmiCalculateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView biledtxt;

  @NonNull
  public final RelativeLayout btn;

  @NonNull
  public final CardView callay;

  @NonNull
  public final TextView intrstcht;

  @NonNull
  public final CardView jhjkj;

  @NonNull
  public final RelativeLayout jjkkl;

  @NonNull
  public final LinearLayout klll;

  @NonNull
  public final LinearLayout kllopkl;

  @NonNull
  public final TextView prinpalamount;

  @NonNull
  public final TextView rangeamount;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final SeekBar seekamount;

  @NonNull
  public final SeekBar seektenure;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final TextView tenurerange;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totamt;

  @NonNull
  public final TextView unbiletxt;

  /**
   * Private and called once, from bind, with views already proven non-null; the arguments at the
   * call site must line up with these parameters, because many share a type (seven TextViews,
   * three RelativeLayouts) and a swap would still compile.
   */
  private FragmentEmiCalculateBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView biledtxt, @NonNull RelativeLayout btn,
      @NonNull CardView callay, @NonNull TextView intrstcht, @NonNull CardView jhjkj,
      @NonNull RelativeLayout jjkkl, @NonNull LinearLayout klll, @NonNull LinearLayout kllopkl,
      @NonNull TextView prinpalamount, @NonNull TextView rangeamount, @NonNull RelativeLayout rec,
      @NonNull SeekBar seekamount, @NonNull SeekBar seektenure, @NonNull AppCompatButton submit,
      @NonNull TextView tenurerange, @NonNull Toolbar toolbar, @NonNull TextView totamt,
      @NonNull TextView unbiletxt) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.biledtxt = biledtxt;
    this.btn = btn;
    this.callay = callay;
    this.intrstcht = intrstcht;
    this.jhjkj = jhjkj;
    this.jjkkl = jjkkl;
    this.klll = klll;
    this.kllopkl = kllopkl;
    this.prinpalamount = prinpalamount;
    this.rangeamount = rangeamount;
    this.rec = rec;
    this.seekamount = seekamount;
    this.seektenure = seektenure;
    this.submit = submit;
    this.tenurerange = tenurerange;
    this.toolbar = toolbar;
    this.totamt = totamt;
    this.unbiletxt = unbiletxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout reference that bind was given, so the root is shared with
    // whoever inflated or supplied it.
    return rootView;
  }

  @NonNull
  public static FragmentEmiCalculateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is returned unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmiCalculateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be created for the root; attaching is left to
    // the explicit addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_emi_calculate_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmiCalculateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById returns null when no view under rootView has the id, and
      // each null leads straight to the break.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.biledtxt;
      TextView biledtxt = ViewBindings.findChildViewById(rootView, id);
      if (biledtxt == null) {
        break missingId;
      }

      id = R.id.btn;
      RelativeLayout btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.callay;
      CardView callay = ViewBindings.findChildViewById(rootView, id);
      if (callay == null) {
        break missingId;
      }

      id = R.id.intrstcht;
      TextView intrstcht = ViewBindings.findChildViewById(rootView, id);
      if (intrstcht == null) {
        break missingId;
      }

      id = R.id.jhjkj;
      CardView jhjkj = ViewBindings.findChildViewById(rootView, id);
      if (jhjkj == null) {
        break missingId;
      }

      id = R.id.jjkkl;
      RelativeLayout jjkkl = ViewBindings.findChildViewById(rootView, id);
      if (jjkkl == null) {
        break missingId;
      }

      id = R.id.klll;
      LinearLayout klll = ViewBindings.findChildViewById(rootView, id);
      if (klll == null) {
        break missingId;
      }

      id = R.id.kllopkl;
      LinearLayout kllopkl = ViewBindings.findChildViewById(rootView, id);
      if (kllopkl == null) {
        break missingId;
      }

      id = R.id.prinpalamount;
      TextView prinpalamount = ViewBindings.findChildViewById(rootView, id);
      if (prinpalamount == null) {
        break missingId;
      }

      id = R.id.rangeamount;
      TextView rangeamount = ViewBindings.findChildViewById(rootView, id);
      if (rangeamount == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      // The two SeekBars are bound like any other view; bind only checks that they exist and sets
      // no range, progress or listener.
      id = R.id.seekamount;
      SeekBar seekamount = ViewBindings.findChildViewById(rootView, id);
      if (seekamount == null) {
        break missingId;
      }

      id = R.id.seektenure;
      SeekBar seektenure = ViewBindings.findChildViewById(rootView, id);
      if (seektenure == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tenurerange;
      TextView tenurerange = ViewBindings.findChildViewById(rootView, id);
      if (tenurerange == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totamt;
      TextView totamt = ViewBindings.findChildViewById(rootView, id);
      if (totamt == null) {
        break missingId;
      }

      id = R.id.unbiletxt;
      TextView unbiletxt = ViewBindings.findChildViewById(rootView, id);
      if (unbiletxt == null) {
        break missingId;
      }

      // All nineteen children have been found at this point; the cast still requires the layout
      // root to be a RelativeLayout, or ClassCastException is thrown instead of the missing-view
      // message.
      return new FragmentEmiCalculateBinding((RelativeLayout) rootView, appBarLayout, biledtxt, btn,
          callay, intrstcht, jhjkj, jjkkl, klll, kllopkl, prinpalamount, rangeamount, rec,
          seekamount, seektenure, submit, tenurerange, toolbar, totamt, unbiletxt);
    }
    // Gives the full resource name, e.g. "com.ellelix.creditcard:id/seektenure", so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not as a resource or state exception; for
    // example, a layout without seektenure passes the first thirteen checks and fails at the
    // fourteenth, so the message names seektenure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
