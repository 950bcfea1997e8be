package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

/**
 * A view binding of the layout fragment_card_lock_frg.
 */
public final class FragmentCardLockFrgBinding implements ViewBinding {
  /**
   * Root of fragment_card_lock_frg, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /** The appbar latouts ID #appBarLayout. */
  @NonNull
  public final AppBarLayout appBarLayout;

  /** The apps compat button ID #cancel. */
  @NonNull
  public final AppCompatButton cancel;

  /** The layout radio button ID #cardlock. */
  @NonNull
  public final RadioButton cardlock;

  /** The layout relative ID #lkjkljkl. */
  @NonNull
  public final RelativeLayout lkjkljkl;

  /** The layout radio group ID #radio. */
  @NonNull
  public final RadioGroup radio;

  /** The layout linear ID #reason. */
  @NonNull
  public final LinearLayout reason;

  /** The layout edit text ID #reasonedit. */
  @NonNull
  public final EditText reasonedit;

  /** The layout relative  ID #rec. */
  @NonNull
  public final RelativeLayout rec;

  /** The layout recycler view ID #recyclern. */
  @NonNull
  public final RecyclerView recyclern;

  /** The layout linear  ID #rl. */
  @NonNull
  public final LinearLayout rl;

  /** The apps compat button ID #submit. */
  @NonNull
  public final AppCompatButton submit;

  /** The layout toolbar ID #toolbar. */
  @NonNull
  public final Toolbar toolbar;

  /** The layout relative ID #toprel. */
  @NonNull
  public final RelativeLayout toprel;

  /** The layout text view ID #ujhuhj. */
  @NonNull
  public final TextView ujhuhj;

  /** The layout radio button ID #unlock. */
  @NonNull
  public final RadioButton unlock;

  /**
   * Inflates an instance of <code>FragmentCardLockFrgBinding</code>.
   *
   * @param layoutInflater the LayoutInflater to use.
   */
  @NonNull
  public static FragmentCardLockFrgBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates an instance of <code>FragmentCardLockFrgBinding</code>.
   *
   * @param layoutInflater the LayoutInflater to use.
   * @param parent the view group for the binding.
   * @param attachToParent if view is attached to the parent.
   */
  @NonNull
  public static FragmentCardLockFrgBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose. If attachToParent is set, the root is added below by hand, so
    // the binding always wraps the layout root and not the parent.
    View root = layoutInflater.inflate(R.layout.fragment_card_lock_frg, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so bind is the only way to build an instance. Every one of the fifteen views is
   * therefore non-null once constructed.
   */
  private FragmentCardLockFrgBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton cancel,
      @NonNull RadioButton cardlock, @NonNull RelativeLayout lkjkljkl, @NonNull RadioGroup radio,
      @NonNull LinearLayout reason, @NonNull EditText reasonedit, @NonNull RelativeLayout rec,
      @NonNull RecyclerView recyclern, @NonNull LinearLayout rl, @NonNull AppCompatButton submit,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toprel, @NonNull TextView ujhuhj,
      @NonNull RadioButton unlock) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cancel = cancel;
    this.cardlock = cardlock;
    this.lkjkljkl = lkjkljkl;
    this.radio = radio;
    this.reason = reason;
    this.reasonedit = reasonedit;
    this.rec = rec;
    this.recyclern = recyclern;
    this.rl = rl;
    this.submit = submit;
    this.toolbar = toolbar;
    this.toprel = toprel;
    this.ujhuhj = ujhuhj;
    this.unlock = unlock;
  }

  /**
   * Binds the specified <code>root</code>.
   *
   * @param rootView the root view to bind.
   */
  @NonNull
  public static FragmentCardLockFrgBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this fixed order and stop at the first miss. Reordering them changes which ID
    // the error reports when several are absent.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // cardlock and unlock are found independently of radio. Their placement relative to the
      // group is set by the layout, not by this lookup.
      id = R.id.cardlock;
      RadioButton cardlock = ViewBindings.findChildViewById(rootView, id);
      if (cardlock == null) {
        break missingId;
      }

      id = R.id.lkjkljkl;
      RelativeLayout lkjkljkl = ViewBindings.findChildViewById(rootView, id);
      if (lkjkljkl == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioGroup radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.reason;
      LinearLayout reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.reasonedit;
      EditText reasonedit = ViewBindings.findChildViewById(rootView, id);
      if (reasonedit == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.recyclern;
      RecyclerView recyclern = ViewBindings.findChildViewById(rootView, id);
      if (recyclern == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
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

      id = R.id.toprel;
      RelativeLayout toprel = ViewBindings.findChildViewById(rootView, id);
      if (toprel == null) {
        break missingId;
      }

      id = R.id.ujhuhj;
      TextView ujhuhj = ViewBindings.findChildViewById(rootView, id);
      if (ujhuhj == null) {
        break missingId;
      }

      id = R.id.unlock;
      RadioButton unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentCardLockFrgBinding((RelativeLayout) rootView, appBarLayout, cancel,
          cardlock, lkjkljkl, radio, reason, reasonedit, rec, recyclern, rl, submit, toolbar,
          toprel, ujhuhj, unlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
