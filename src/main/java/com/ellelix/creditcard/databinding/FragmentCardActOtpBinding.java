/*
 * Binds the card activation layout, which has a RelativeLayout root, six EditText fields otp1 to
 * otp6, three TextViews, a submit button, an app bar and toolbar, and the layouts that group them.
 * The inflate methods build the tree from R.layout.fragment_card_act__otp and pass its root to
 * bind. bind resolves nineteen IDs in a fixed order, recording each ID before its lookup so that a
 * failure can name it. On success it returns a binding whose final fields are all non-null; on the
 * first missing view it throws and builds nothing.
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

public final class FragmentCardActOtpBinding implements ViewBinding {
  /**
   * Root of the tree; every public field refers to a view somewhere beneath it.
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
   * The field is named layout_2, but bind fills it from R.id.layout, so the layout file declares
   * the ID layout and errors for this view name id/layout.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final RelativeLayout lkok;

  /**
   * otp1 to otp6 are six separate EditTexts, each found and checked on its own; removing any one
   * of them from the layout makes bind throw.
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
   * Only bind calls this, after all nineteen lookups have returned views.
   */
  private FragmentCardActOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout btn, @NonNull TextView click,
      @NonNull TextView enter, @NonNull LinearLayout enterit, @NonNull TextView generate,
      @NonNull LinearLayout input, @NonNull LinearLayout layout_2, @NonNull RelativeLayout lkok,
      @NonNull EditText otp1, @NonNull EditText otp2, @NonNull EditText otp3,
      @NonNull EditText otp4, @NonNull EditText otp5, @NonNull EditText otp6,
      @NonNull LinearLayout otplay, @NonNull RelativeLayout rec, @NonNull AppCompatButton submit,
      @NonNull Toolbar toolbar) {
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

  /**
   * Inflates with no parent, so the root's layout_ attributes are not turned into layout params,
   * and the view is not attached anywhere.
   */
  @NonNull
  public static FragmentCardActOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardActOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, so the result is the inflated root
    // rather than the parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.fragment_card_act__otp, parent, false);
    // Attaching is left to this branch, and a null parent with a true flag throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up nineteen children in declaration order; the first one that comes back null skips the
   * rest and goes to the error path.
   */
  @NonNull
  public static FragmentCardActOtpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup; after a break it holds exactly the ID that was not
      // found.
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

      // The one place where the ID name differs from the local and field name.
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

      // A view that exists under this ID but is not an EditText makes the assignment throw
      // ClassCastException, not break out.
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

      // Argument order must match the constructor. The six EditTexts and the several LinearLayouts
      // and RelativeLayouts share types, so a swapped pair would compile and silently bind the
      // wrong views.
      return new FragmentCardActOtpBinding((RelativeLayout) rootView, appBarLayout, btn, click,
          enter, enterit, generate, input, layout_2, lkok, otp1, otp2, otp3, otp4, otp5, otp6,
          otplay, rec, submit, toolbar);
    }
    // Reached only through a break; getResourceName turns the failing int ID into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named; fixing it can expose another missing ID on the next
    // run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
