/*
 * Wraps the views of the un_billed_tran_saction layout in one object, with one typed field for
 * each id. Either inflate method builds the view tree from that layout and passes its root to
 * bind. bind looks up each required id under that root and hands all the views it finds to the
 * private constructor. bind also works on a root inflated elsewhere, as long as it carries every
 * id. A missing id ends binding with a NullPointerException that names it, so a binding that is
 * returned always has every field set.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * All fields are final and set once in the private constructor, so only bind creates instances,
 * and each binding keeps pointing at the views of the tree it was built from.
 */
public final class UnBilledTranSactionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final Button downloade;

  @NonNull
  public final RadioButton excel;

  @NonNull
  public final AppCompatButton last10;

  @NonNull
  public final AppCompatButton last20;

  @NonNull
  public final AppCompatButton last30;

  @NonNull
  public final RadioButton pdf;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final LinearLayout rl;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatButton viewstatement;

  @NonNull
  public final RadioButton word;

  private UnBilledTranSactionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton cancel,
      @NonNull Button downloade, @NonNull RadioButton excel, @NonNull AppCompatButton last10,
      @NonNull AppCompatButton last20, @NonNull AppCompatButton last30, @NonNull RadioButton pdf,
      @NonNull RelativeLayout rec, @NonNull LinearLayout rl, @NonNull RelativeLayout tabs,
      @NonNull Toolbar toolbar, @NonNull AppCompatButton viewstatement,
      @NonNull RadioButton word) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cancel = cancel;
    this.downloade = downloade;
    this.excel = excel;
    this.last10 = last10;
    this.last20 = last20;
    this.last30 = last30;
    this.pdf = pdf;
    this.rec = rec;
    this.rl = rl;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewstatement = viewstatement;
    this.word = word;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnBilledTranSactionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater gives the root no layout params from a container; use the
    // three-argument form when the view will sit inside a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnBilledTranSactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params, and attach is always false; attaching,
    // when asked for, is done by the addView below. When attachToParent is true, parent must be
    // non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.un_billed_tran_saction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnBilledTranSactionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block is an early exit: any lookup that returns null jumps past the return to
    // the error path, and id still holds the id just searched. Lookups run in this fixed order, so
    // when several ids are missing, the first one in the sequence, starting with appBarLayout, is
    // reported.
    missingId: {
      id = R.id.appBarLayout;
      // If a view has this id but is of another class, the generic result is cast on assignment
      // and throws ClassCastException, not the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.downloade;
      Button downloade = ViewBindings.findChildViewById(rootView, id);
      if (downloade == null) {
        break missingId;
      }

      id = R.id.excel;
      RadioButton excel = ViewBindings.findChildViewById(rootView, id);
      if (excel == null) {
        break missingId;
      }

      id = R.id.last10;
      AppCompatButton last10 = ViewBindings.findChildViewById(rootView, id);
      if (last10 == null) {
        break missingId;
      }

      id = R.id.last20;
      AppCompatButton last20 = ViewBindings.findChildViewById(rootView, id);
      if (last20 == null) {
        break missingId;
      }

      id = R.id.last30;
      AppCompatButton last30 = ViewBindings.findChildViewById(rootView, id);
      if (last30 == null) {
        break missingId;
      }

      id = R.id.pdf;
      RadioButton pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewstatement;
      AppCompatButton viewstatement = ViewBindings.findChildViewById(rootView, id);
      if (viewstatement == null) {
        break missingId;
      }

      id = R.id.word;
      RadioButton word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose top view is another type throws
      // ClassCastException here even after every lookup has succeeded.
      return new UnBilledTranSactionBinding((RelativeLayout) rootView, appBarLayout, cancel,
          downloade, excel, last10, last20, last30, pdf, rec, rl, tabs, toolbar, viewstatement,
          word);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // so if only the toolbar lookup failed, the message ends with the name of R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
