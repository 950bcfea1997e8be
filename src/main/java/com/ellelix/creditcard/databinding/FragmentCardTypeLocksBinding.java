package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
 * A view binding of the layout fragment_card_type_locks_.
 */
public final class FragmentCardTypeLocksBinding implements ViewBinding {
  /**
   * Root of fragment_card_type_locks_, exposed as a RelativeLayout through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /** The spiner ID #CardResonSpiner. */
  @NonNull
  public final Spinner CardResonSpiner;

  /** The appbar latouts ID #appBarLayout. */
  @NonNull
  public final AppBarLayout appBarLayout;

  /** The apps compat button ID #cancel. */
  @NonNull
  public final AppCompatButton cancel;

  /** The layout relative ID #lkjkljkl. */
  @NonNull
  public final RelativeLayout lkjkljkl;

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

  /**
   * Inflates an instance of <code>FragmentCardTypeLocksBinding</code>.
   *
   * @param layoutInflater the LayoutInflater to use.
   */
  @NonNull
  public static FragmentCardTypeLocksBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // No parent and no attachment, so the root's XML layout parameters are not resolved against
    // any container.
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflates an instance of <code>FragmentCardTypeLocksBinding</code>.
   *
   * @param layoutInflater the LayoutInflater to use.
   * @param parent the view group for the binding.
   * @param attachToParent if view is attached to the parent.
   */
  @NonNull
  public static FragmentCardTypeLocksBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. Any attachment happens afterwards, so bind
    // always receives the inflated root.
    View root = layoutInflater.inflate(R.layout.fragment_card_type_locks_, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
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
   * Only bind calls this, so each field is guaranteed non-null. The spinner comes first, matching
   * the lookup order in bind.
   */
  private FragmentCardTypeLocksBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner CardResonSpiner, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatButton cancel, @NonNull RelativeLayout lkjkljkl,
      @NonNull LinearLayout reason, @NonNull EditText reasonedit, @NonNull RelativeLayout rec,
      @NonNull RecyclerView recyclern, @NonNull LinearLayout rl, @NonNull AppCompatButton submit,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toprel, @NonNull TextView ujhuhj) {
    this.rootView = rootView;
    this.CardResonSpiner = CardResonSpiner;
    this.appBarLayout = appBarLayout;
    this.cancel = cancel;
    this.lkjkljkl = lkjkljkl;
    this.reason = reason;
    this.reasonedit = reasonedit;
    this.rec = rec;
    this.recyclern = recyclern;
    this.rl = rl;
    this.submit = submit;
    this.toolbar = toolbar;
    this.toprel = toprel;
    this.ujhuhj = ujhuhj;
  }

  /**
   * Binds the specified <code>root</code>.
   *
   * @param rootView the root view to bind.
   */
  @NonNull
  public static FragmentCardTypeLocksBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it names the view that was missing.
    missingId: {
      // The spinner is checked first. If it is missing, it is reported even when other views are
      // missing too.
      id = R.id.CardResonSpiner;
      Spinner CardResonSpiner = ViewBindings.findChildViewById(rootView, id);
      if (CardResonSpiner == null) {
        break missingId;
      }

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

      id = R.id.lkjkljkl;
      RelativeLayout lkjkljkl = ViewBindings.findChildViewById(rootView, id);
      if (lkjkljkl == null) {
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

      // All thirteen views are present here. A root that is not a RelativeLayout fails at this
      // cast, not earlier.
      return new FragmentCardTypeLocksBinding((RelativeLayout) rootView, CardResonSpiner,
          appBarLayout, cancel, lkjkljkl, reason, reasonedit, rec, recyclern, rl, submit, toolbar,
          toprel, ujhuhj);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException whose message ends with the missing view's
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
