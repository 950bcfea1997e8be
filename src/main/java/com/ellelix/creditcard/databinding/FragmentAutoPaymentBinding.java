/*
 * Holds typed references to the views of the auto payment layout: a RelativeLayout root, an app
 * bar and toolbar, a confirm button, three EditText fields, three RadioButtons and the layouts
 * that hold them. Both inflate methods build the tree from R.layout.fragment_auto_payment_ and
 * pass its root to bind. bind looks up each required child by ID and then either returns a binding
 * with every field set or throws, naming the first ID it could not find. The fields are final, so
 * a binding stays tied to the one tree it was built from.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentAutoPaymentBinding implements ViewBinding {
  /**
   * Private, so callers reach the root only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is non-null on any object that exists, because bind refuses to
   * construct one if a lookup returns null.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton confirm;

  @NonNull
  public final EditText miniamt;

  @NonNull
  public final RadioButton miniamt1;

  @NonNull
  public final EditText otheramount;

  @NonNull
  public final RadioButton others;

  @NonNull
  public final LinearLayout radio;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final LinearLayout text;

  @NonNull
  public final EditText tolamt;

  @NonNull
  public final RadioButton tolamt1;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; the only caller is bind, and only after all twelve lookups have succeeded.
   */
  private FragmentAutoPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton confirm,
      @NonNull EditText miniamt, @NonNull RadioButton miniamt1, @NonNull EditText otheramount,
      @NonNull RadioButton others, @NonNull LinearLayout radio, @NonNull RelativeLayout rec,
      @NonNull LinearLayout text, @NonNull EditText tolamt, @NonNull RadioButton tolamt1,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.confirm = confirm;
    this.miniamt = miniamt;
    this.miniamt1 = miniamt1;
    this.otheramount = otheramount;
    this.others = others;
    this.radio = radio;
    this.rec = rec;
    this.text = text;
    this.tolamt = tolamt;
    this.tolamt1 = tolamt1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's own
   * layout_ attributes are not applied and the view is left detached.
   */
  @NonNull
  public static FragmentAutoPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutoPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is always false, so this call returns the new root itself
    // and not the parent; a given parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_auto_payment_, parent, false);
    // Attaching is done by hand after inflation. Passing true with a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches under rootView for each required child in a fixed order and returns only when all
   * twelve are found; the first lookup that fails ends the search.
   */
  @NonNull
  public static FragmentAutoPaymentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it still holds the ID that failed: if
      // confirm is absent, id equals R.id.confirm when control reaches the message.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.confirm;
      AppCompatButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.miniamt;
      EditText miniamt = ViewBindings.findChildViewById(rootView, id);
      if (miniamt == null) {
        break missingId;
      }

      id = R.id.miniamt1;
      RadioButton miniamt1 = ViewBindings.findChildViewById(rootView, id);
      if (miniamt1 == null) {
        break missingId;
      }

      id = R.id.otheramount;
      EditText otheramount = ViewBindings.findChildViewById(rootView, id);
      if (otheramount == null) {
        break missingId;
      }

      id = R.id.others;
      RadioButton others = ViewBindings.findChildViewById(rootView, id);
      if (others == null) {
        break missingId;
      }

      id = R.id.radio;
      LinearLayout radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tolamt;
      EditText tolamt = ViewBindings.findChildViewById(rootView, id);
      if (tolamt == null) {
        break missingId;
      }

      id = R.id.tolamt1;
      RadioButton tolamt1 = ViewBindings.findChildViewById(rootView, id);
      if (tolamt1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even though all the lookups passed.
      return new FragmentAutoPaymentBinding((RelativeLayout) rootView, appBarLayout, confirm,
          miniamt, miniamt1, otheramount, others, radio, rec, text, tolamt, tolamt1, toolbar);
    }
    // Reached only through a break. getResourceName turns the int ID into a full name of the form
    // package:id/name, so a missing confirm button shows up as id/confirm in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
