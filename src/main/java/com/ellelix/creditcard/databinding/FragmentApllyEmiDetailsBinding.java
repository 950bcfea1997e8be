/*
 * Binds fragment_aplly_emi_details into one object with twenty final view fields. The screen is a
 * RelativeLayout holding a toolbar, two EditText fields, a Spinner, a CheckBox, three
 * AppCompatButton views and several text and layout containers. Callers get the object through
 * inflate or through bind on an existing tree, and inflate always finishes by calling bind. bind
 * resolves each id in the same order the fields are declared and stops at the first lookup that
 * returns null, so an instance exists only with every field set. getRoot then gives the
 * RelativeLayout to hand to a fragment or container.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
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

public final class FragmentApllyEmiDetailsBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the passed root to that class; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout btn;

  @NonNull
  public final LinearLayout callist;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final TextView condition;

  /**
   * Editable field; the binding only holds the reference and neither reads nor validates its
   * contents.
   */
  @NonNull
  public final EditText emiamt;

  @NonNull
  public final AppCompatButton emicalculate;

  @NonNull
  public final EditText intrestrate;

  @NonNull
  public final TextView intrstcht;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final TextView prfeet;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final AppCompatButton submit;

  /**
   * The binding attaches no adapter or listener to the spinner; it only stores the reference.
   */
  @NonNull
  public final Spinner tenurelist;

  /**
   * Held as a CheckBox reference; its checked state is read live from the view, not cached by the
   * binding.
   */
  @NonNull
  public final CheckBox terms;

  @NonNull
  public final LinearLayout termslay;

  @NonNull
  public final TextView texttitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totamt;

  @NonNull
  public final TextView txnamtt;

  /**
   * Private, so the only way to get an instance is bind, which ensures all twenty view arguments
   * are non-null.
   */
  private FragmentApllyEmiDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout btn, @NonNull LinearLayout callist,
      @NonNull AppCompatButton cancel, @NonNull TextView condition, @NonNull EditText emiamt,
      @NonNull AppCompatButton emicalculate, @NonNull EditText intrestrate,
      @NonNull TextView intrstcht, @NonNull LinearLayout linear, @NonNull TextView prfeet,
      @NonNull RelativeLayout rec, @NonNull AppCompatButton submit, @NonNull Spinner tenurelist,
      @NonNull CheckBox terms, @NonNull LinearLayout termslay, @NonNull TextView texttitle,
      @NonNull Toolbar toolbar, @NonNull TextView totamt, @NonNull TextView txnamtt) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btn = btn;
    this.callist = callist;
    this.cancel = cancel;
    this.condition = condition;
    this.emiamt = emiamt;
    this.emicalculate = emicalculate;
    this.intrestrate = intrestrate;
    this.intrstcht = intrstcht;
    this.linear = linear;
    this.prfeet = prfeet;
    this.rec = rec;
    this.submit = submit;
    this.tenurelist = tenurelist;
    this.terms = terms;
    this.termslay = termslay;
    this.texttitle = texttitle;
    this.toolbar = toolbar;
    this.totamt = totamt;
    this.txnamtt = txnamtt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApllyEmiDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApllyEmiDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false here, so the addView below is the single place the root joins
    // parent; with attachToParent true and a null parent, that call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_aplly_emi_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any View, but the root must be a RelativeLayout, or the final cast throws
   * ClassCastException after all lookups succeed.
   */
  @NonNull
  public static FragmentApllyEmiDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      // Twenty lookups follow, each writing id before its search, so a break leaves the failing id
      // behind.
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

      id = R.id.callist;
      LinearLayout callist = ViewBindings.findChildViewById(rootView, id);
      if (callist == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.condition;
      TextView condition = ViewBindings.findChildViewById(rootView, id);
      if (condition == null) {
        break missingId;
      }

      id = R.id.emiamt;
      EditText emiamt = ViewBindings.findChildViewById(rootView, id);
      if (emiamt == null) {
        break missingId;
      }

      id = R.id.emicalculate;
      AppCompatButton emicalculate = ViewBindings.findChildViewById(rootView, id);
      if (emicalculate == null) {
        break missingId;
      }

      id = R.id.intrestrate;
      EditText intrestrate = ViewBindings.findChildViewById(rootView, id);
      if (intrestrate == null) {
        break missingId;
      }

      id = R.id.intrstcht;
      TextView intrstcht = ViewBindings.findChildViewById(rootView, id);
      if (intrstcht == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.prfeet;
      TextView prfeet = ViewBindings.findChildViewById(rootView, id);
      if (prfeet == null) {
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

      // If tenurelist is missing, the block ends here, so terms, termslay and the later ids are
      // never looked up, even if they are also absent.
      id = R.id.tenurelist;
      Spinner tenurelist = ViewBindings.findChildViewById(rootView, id);
      if (tenurelist == null) {
        break missingId;
      }

      id = R.id.terms;
      CheckBox terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.termslay;
      LinearLayout termslay = ViewBindings.findChildViewById(rootView, id);
      if (termslay == null) {
        break missingId;
      }

      id = R.id.texttitle;
      TextView texttitle = ViewBindings.findChildViewById(rootView, id);
      if (texttitle == null) {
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

      id = R.id.txnamtt;
      TextView txnamtt = ViewBindings.findChildViewById(rootView, id);
      if (txnamtt == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly; arguments of the
      // same type, such as the TextView ones, would still compile if swapped but would land in the
      // wrong fields.
      return new FragmentApllyEmiDetailsBinding((RelativeLayout) rootView, appBarLayout, btn,
          callist, cancel, condition, emiamt, emicalculate, intrestrate, intrstcht, linear, prfeet,
          rec, submit, tenurelist, terms, termslay, texttitle, toolbar, totamt, txnamtt);
    }
    // The id comes from a lookup that just failed. The message then reads, for example, "Missing
    // required view with ID: com.ellelix.creditcard:id/emiamt".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so a caller that wants to handle an absent view
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
