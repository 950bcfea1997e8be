/*
 * Holds typed references to the views of the fragment_set_billing layout, whose root must be a
 * RelativeLayout. The inflate overloads inflate the layout and hand its root to bind. bind looks
 * up eighteen required children, including a RecyclerView, a RadioGroup and three RadioButtons,
 * and builds the binding only when all are present. A missing id ends the build with a
 * NullPointerException naming it. Nothing here configures the views; callers do that after
 * construction.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentSetBillingBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout billiglayout;

  /**
   * btn and relative are both LinearLayout references, so Button or RelativeLayout methods do not
   * apply to them.
   */
  @NonNull
  public final LinearLayout btn;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final LinearLayout datel;

  /**
   * The RadioGroup and the RadioButtons one, two and three are bound as separate fields. bind does
   * not check which group the buttons belong to.
   */
  @NonNull
  public final RadioGroup dtae;

  @NonNull
  public final TextView gggg;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout linears;

  @NonNull
  public final TextView mkmkm;

  @NonNull
  public final RadioButton one;

  @NonNull
  public final RelativeLayout rec;

  /**
   * The RecyclerView is only looked up. No adapter or layout manager is set here, so the caller
   * must supply both before the list can show items.
   */
  @NonNull
  public final RecyclerView recyclern;

  @NonNull
  public final LinearLayout relative;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final RadioButton three;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RadioButton two;

  /**
   * Private, so every instance comes from bind with all eighteen views already checked for null.
   */
  private FragmentSetBillingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout billiglayout,
      @NonNull LinearLayout btn, @NonNull AppCompatButton cancel, @NonNull LinearLayout datel,
      @NonNull RadioGroup dtae, @NonNull TextView gggg, @NonNull LinearLayout linear,
      @NonNull LinearLayout linears, @NonNull TextView mkmkm, @NonNull RadioButton one,
      @NonNull RelativeLayout rec, @NonNull RecyclerView recyclern, @NonNull LinearLayout relative,
      @NonNull AppCompatButton submit, @NonNull RadioButton three, @NonNull Toolbar toolbar,
      @NonNull RadioButton two) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.billiglayout = billiglayout;
    this.btn = btn;
    this.cancel = cancel;
    this.datel = datel;
    this.dtae = dtae;
    this.gggg = gggg;
    this.linear = linear;
    this.linears = linears;
    this.mkmkm = mkmkm;
    this.one = one;
    this.rec = rec;
    this.recyclern = recyclern;
    this.relative = relative;
    this.submit = submit;
    this.three = three;
    this.toolbar = toolbar;
    this.two = two;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, giving a detached view whose layout_ attributes are not
   * resolved against any container.
   */
  @NonNull
  public static FragmentSetBillingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetBillingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, because true would make inflate return the parent and bind
    // would start from the wrong view. Attaching, when requested, is done by addView below.
    View root = inflater.inflate(R.layout.fragment_set_billing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetBillingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Breaking out of this labelled block skips the return, so falling through to the code after
    // it always means that the lookup for the current id returned null.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.billiglayout;
      LinearLayout billiglayout = ViewBindings.findChildViewById(rootView, id);
      if (billiglayout == null) {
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

      id = R.id.datel;
      LinearLayout datel = ViewBindings.findChildViewById(rootView, id);
      if (datel == null) {
        break missingId;
      }

      id = R.id.dtae;
      // A view with the dtae id that is not a RadioGroup throws ClassCastException at this
      // assignment rather than returning null.
      RadioGroup dtae = ViewBindings.findChildViewById(rootView, id);
      if (dtae == null) {
        break missingId;
      }

      id = R.id.gggg;
      TextView gggg = ViewBindings.findChildViewById(rootView, id);
      if (gggg == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.linears;
      LinearLayout linears = ViewBindings.findChildViewById(rootView, id);
      if (linears == null) {
        break missingId;
      }

      id = R.id.mkmkm;
      TextView mkmkm = ViewBindings.findChildViewById(rootView, id);
      if (mkmkm == null) {
        break missingId;
      }

      id = R.id.one;
      RadioButton one = ViewBindings.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.recyclern;
      // For a view with this id that is not a RecyclerView, the result is ClassCastException, not
      // a null result.
      RecyclerView recyclern = ViewBindings.findChildViewById(rootView, id);
      if (recyclern == null) {
        break missingId;
      }

      id = R.id.relative;
      LinearLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.three;
      RadioButton three = ViewBindings.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.two;
      RadioButton two = ViewBindings.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of fragment_set_billing is not a
      // RelativeLayout.
      return new FragmentSetBillingBinding((RelativeLayout) rootView, appBarLayout, billiglayout,
          btn, cancel, datel, dtae, gggg, linear, linears, mkmkm, one, rec, recyclern, relative,
          submit, three, toolbar, two);
    }
    // For example, if recyclern is absent but every earlier view is present, id holds the
    // recyclern id and the message ends with "<package>:id/recyclern". Any views listed after
    // recyclern are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
