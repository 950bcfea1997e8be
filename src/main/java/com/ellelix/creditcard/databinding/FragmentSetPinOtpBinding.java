/*
 * Holds typed references to the views of the set-PIN OTP layout. It has the same view names and
 * types as FragmentSetLimitOtpFrgBinding but inflates its own layout resource. The inflate
 * overloads inflate that layout without attaching it and pass the root to bind. bind checks
 * nineteen required children in a fixed order and stops at the first missing one. The instance's
 * final fields are then tied to that one view tree.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * Created only by bind through the private constructor; inflate adds layout inflation before the
 * same bind step.
 */
public final class FragmentSetPinOtpBinding implements ViewBinding {
  /**
   * Exposed through getRoot and holds the root that bind cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout btn;

  @NonNull
  public final TextView click;

  @NonNull
  public final TextView enter;

  @NonNull
  public final LinearLayout enterit;

  @NonNull
  public final TextView generate;

  @NonNull
  public final LinearLayout input;

  /**
   * Bound from R.id.layout, not from an id named layout_2, so a maintainer who renames the view in
   * the layout must keep the id lookup in bind in step.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final RelativeLayout lkok;

  /**
   * The six EditText views otp1 to otp6 are kept individually; this class never combines or
   * validates their contents.
   */
  @NonNull
  public final EditText otp1;

  @NonNull
  public final EditText otp2;

  @NonNull
  public final EditText otp3;

  @NonNull
  public final EditText otp4;

  @NonNull
  public final EditText otp5;

  @NonNull
  public final EditText otp6;

  @NonNull
  public final LinearLayout otplay;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only assigns fields; bind guarantees that each view passed in is non-null.
   */
  private FragmentSetPinOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout btn, @NonNull TextView click,
      @NonNull TextView enter, @NonNull LinearLayout enterit, @NonNull TextView generate,
      @NonNull LinearLayout input, @NonNull LinearLayout layout_2, @NonNull RelativeLayout lkok,
      @NonNull EditText otp1, @NonNull EditText otp2, @NonNull EditText otp3, @NonNull EditText otp4,
      @NonNull EditText otp5, @NonNull EditText otp6, @NonNull LinearLayout otplay,
      @NonNull RelativeLayout rec, @NonNull AppCompatButton submit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btn = btn;
    this.click = click;
    this.enter = enter;
    this.enterit = enterit;
    this.generate = generate;
    this.input = input;
    this.layout_2 = layout_2;
    this.lkok = lkok;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.otp5 = otp5;
    this.otp6 = otp6;
    this.otplay = otplay;
    this.rec = rec;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPinOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPinOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of the parent, which is
    // what bind must receive. A supplied parent still provides the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_set_pin__otp, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPinOtpBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // id is overwritten before every lookup, so when a null result breaks out of the block it
    // still names that view. For example, if submit is missing, the seventeen earlier lookups
    // succeed, id equals R.id.submit, and toolbar is never searched.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn;
      RelativeLayout btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.click;
      TextView click = ViewBindings.findChildViewById(rootView, id);
      if (click == null) {
        break missingId;
      }

      id = R.id.enter;
      TextView enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.enterit;
      LinearLayout enterit = ViewBindings.findChildViewById(rootView, id);
      if (enterit == null) {
        break missingId;
      }

      id = R.id.generate;
      TextView generate = ViewBindings.findChildViewById(rootView, id);
      if (generate == null) {
        break missingId;
      }

      id = R.id.input;
      LinearLayout input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The local layout_2 receives the view found under R.id.layout.
      id = R.id.layout;
      LinearLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.lkok;
      RelativeLayout lkok = ViewBindings.findChildViewById(rootView, id);
      if (lkok == null) {
        break missingId;
      }

      id = R.id.otp1;
      EditText otp1 = ViewBindings.findChildViewById(rootView, id);
      if (otp1 == null) {
        break missingId;
      }

      id = R.id.otp2;
      EditText otp2 = ViewBindings.findChildViewById(rootView, id);
      if (otp2 == null) {
        break missingId;
      }

      id = R.id.otp3;
      EditText otp3 = ViewBindings.findChildViewById(rootView, id);
      if (otp3 == null) {
        break missingId;
      }

      id = R.id.otp4;
      EditText otp4 = ViewBindings.findChildViewById(rootView, id);
      if (otp4 == null) {
        break missingId;
      }

      id = R.id.otp5;
      EditText otp5 = ViewBindings.findChildViewById(rootView, id);
      if (otp5 == null) {
        break missingId;
      }

      id = R.id.otp6;
      EditText otp6 = ViewBindings.findChildViewById(rootView, id);
      if (otp6 == null) {
        break missingId;
      }

      id = R.id.otplay;
      LinearLayout otplay = ViewBindings.findChildViewById(rootView, id);
      if (otplay == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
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

      // If the layout's root is not a RelativeLayout, this cast throws ClassCastException after
      // all lookups have succeeded.
      return new FragmentSetPinOtpBinding((RelativeLayout) rootView, appBarLayout, btn, click, enter,
          enterit, generate, input, layout_2, lkok, otp1, otp2, otp3, otp4, otp5, otp6, otplay, rec,
          submit, toolbar);
    }
    // Only reachable through a break, so id holds a real lookup id. Its resource name, rather than
    // the raw number, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
