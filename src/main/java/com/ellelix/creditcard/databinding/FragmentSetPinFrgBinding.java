/*
 * Holds typed references to the views of the set-PIN layout, whose root is cast to RelativeLayout.
 * Either inflate overload inflates the layout and passes the root to bind. bind looks up fourteen
 * required children in declaration order and stops at the first one it cannot find. On success it
 * builds an immutable holder; otherwise it throws a NullPointerException naming the missing view.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * The constructor is private, so bind is the only way to get an instance, whether it is called
 * directly or through inflate.
 */
public final class FragmentSetPinFrgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout btn;

  @NonNull
  public final AppCompatButton cancel;

  /**
   * This field is only a typed reference to the Spinner; this class sets no adapter or selection
   * on it.
   */
  @NonNull
  public final Spinner cardlist;

  @NonNull
  public final RelativeLayout jjkkl;

  @NonNull
  public final LinearLayout linear;

  /**
   * passdoff and passdon are two separate ImageView references bound from ids of the same names;
   * nothing here links their state.
   */
  @NonNull
  public final ImageView passdoff;

  @NonNull
  public final ImageView passdon;

  /**
   * pinconf and pospin are independent EditText fields; this class reads and compares neither.
   */
  @NonNull
  public final EditText pinconf;

  @NonNull
  public final EditText pospin;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final TextView settext;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only assigns fields; every argument has passed bind's null checks before this call.
   */
  private FragmentSetPinFrgBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout btn,
      @NonNull AppCompatButton cancel, @NonNull Spinner cardlist, @NonNull RelativeLayout jjkkl,
      @NonNull LinearLayout linear, @NonNull ImageView passdoff, @NonNull ImageView passdon,
      @NonNull EditText pinconf, @NonNull EditText pospin, @NonNull RelativeLayout rec,
      @NonNull TextView settext, @NonNull AppCompatButton submit, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btn = btn;
    this.cancel = cancel;
    this.cardlist = cardlist;
    this.jjkkl = jjkkl;
    this.linear = linear;
    this.passdoff = passdoff;
    this.passdon = passdon;
    this.pinconf = pinconf;
    this.pospin = pospin;
    this.rec = rec;
    this.settext = settext;
    this.submit = submit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPinFrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPinFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself, which bind requires. When a
    // parent is given, it still determines the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_set_pin_frg, parent, false);
    // attachToParent set to true with a null parent fails with a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetPinFrgBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each lookup first writes its id into id, so a break leaves id pointing at the view that was
    // missing. For example, if pinconf is missing, the nine views found before it are dropped and
    // the message names pinconf.
    missingId: {
      id = R.id.appBarLayout;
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

      id = R.id.passdoff;
      ImageView passdoff = ViewBindings.findChildViewById(rootView, id);
      if (passdoff == null) {
        break missingId;
      }

      id = R.id.passdon;
      ImageView passdon = ViewBindings.findChildViewById(rootView, id);
      if (passdon == null) {
        break missingId;
      }

      id = R.id.pinconf;
      EditText pinconf = ViewBindings.findChildViewById(rootView, id);
      if (pinconf == null) {
        break missingId;
      }

      id = R.id.pospin;
      EditText pospin = ViewBindings.findChildViewById(rootView, id);
      if (pospin == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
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

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout, even when
      // every child was found.
      return new FragmentSetPinFrgBinding((RelativeLayout) rootView, appBarLayout, btn, cancel,
          cardlist, jjkkl, linear, passdoff, passdon, pinconf, pospin, rec, settext, submit,
          toolbar);
    }
    // Reached only through a break, so id is always set. getResourceName converts it to readable
    // text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
