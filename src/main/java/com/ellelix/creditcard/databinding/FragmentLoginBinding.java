/*
 * Inflates the fragment_login layout, or wraps a view already inflated from it, and exposes its
 * FrameLayout root plus fourteen required child views as final fields: two TextInputLayouts, two
 * TextInputEditTexts, two TextViews, four Guidelines, a LinearLayout, a button and two
 * RelativeLayouts. Both inflate overloads end in bind, which looks the ids up one at a time in the
 * order written and builds an instance only when all fourteen are found. A missing view stops the
 * lookups at once and is turned into a NullPointerException whose message carries that view's
 * resource name. An instance holds only the references it is given.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout PasswordL;

  @NonNull
  public final TextInputEditText PasswordText;

  @NonNull
  public final TextView forgotpass;

  @NonNull
  public final TextView furgetusrID;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final LinearLayout layout3;

  @NonNull
  public final AppCompatButton login;

  @NonNull
  public final RelativeLayout one;

  @NonNull
  public final RelativeLayout tolrela;

  @NonNull
  public final TextInputLayout userIDL;

  @NonNull
  public final TextInputEditText userIDText;

  private FragmentLoginBinding(@NonNull FrameLayout rootView, @NonNull TextInputLayout PasswordL,
      @NonNull TextInputEditText PasswordText, @NonNull TextView forgotpass,
      @NonNull TextView furgetusrID, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull LinearLayout layout3,
      @NonNull AppCompatButton login, @NonNull RelativeLayout one, @NonNull RelativeLayout tolrela,
      @NonNull TextInputLayout userIDL, @NonNull TextInputEditText userIDText) {
    this.rootView = rootView;
    this.PasswordL = PasswordL;
    this.PasswordText = PasswordText;
    this.forgotpass = forgotpass;
    this.furgetusrID = furgetusrID;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.layout3 = layout3;
    this.login = login;
    this.one = one;
    this.tolrela = tolrela;
    this.userIDL = userIDL;
    this.userIDText = userIDText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the inflated root itself rather than
    // parent; parent, if given, still supplies layout params, and attaching is done separately
    // below so the returned binding always wraps the new root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The Password ids come first in this order, so a layout missing both PasswordL and login
      // reports only PasswordL, because the first failure ends the block and the rest are never
      // looked up.
      id = R.id.PasswordL;
      TextInputLayout PasswordL = ViewBindings.findChildViewById(rootView, id);
      if (PasswordL == null) {
        break missingId;
      }

      id = R.id.PasswordText;
      TextInputEditText PasswordText = ViewBindings.findChildViewById(rootView, id);
      if (PasswordText == null) {
        break missingId;
      }

      id = R.id.forgotpass;
      TextView forgotpass = ViewBindings.findChildViewById(rootView, id);
      if (forgotpass == null) {
        break missingId;
      }

      id = R.id.furgetusrID;
      TextView furgetusrID = ViewBindings.findChildViewById(rootView, id);
      if (furgetusrID == null) {
        break missingId;
      }

      // The resource id is written with underscores while the field is camel-cased, so a failure
      // message names guideline_bottom, not guidelineBottom.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.layout3;
      LinearLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.login;
      AppCompatButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.one;
      RelativeLayout one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.tolrela;
      RelativeLayout tolrela = ViewBindings.findChildViewById(rootView, id);
      if (tolrela == null) {
        break missingId;
      }

      id = R.id.userIDL;
      TextInputLayout userIDL = ViewBindings.findChildViewById(rootView, id);
      if (userIDL == null) {
        break missingId;
      }

      id = R.id.userIDText;
      TextInputEditText userIDText = ViewBindings.findChildViewById(rootView, id);
      if (userIDText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast to FrameLayout is the last
      // check that can still fail.
      return new FragmentLoginBinding((FrameLayout) rootView, PasswordL, PasswordText, forgotpass,
          furgetusrID, guidelineBottom, guidelineEnd, guidelineStart, guidelineTop, layout3, login,
          one, tolrela, userIDL, userIDText);
    }
    // The name has the form "com.ellelix.creditcard:id/userIDText", naming the single id that
    // stopped the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, so a layout missing several views fails once per id,
    // one id per run, until all of them are present.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
