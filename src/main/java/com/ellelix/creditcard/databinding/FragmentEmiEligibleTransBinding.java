/*
 * Binds the EMI eligible-transactions layout: a RelativeLayout root, the button Sumit, the
 * RecyclerView emirecyclerview, a toolbar and several containers, all held in final public fields.
 * The inflate overloads build the tree from R.layout.fragment_emi_eligible_trans and hand it to
 * bind. bind checks eight ids in a fixed order, starting with Sumit. The instance is created only
 * after every lookup succeeds; a missing id ends in a NullPointerException that names it.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentEmiEligibleTransBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field keeps the id's capitalisation, so code refers to it as binding.Sumit, matching
   * R.id.Sumit.
   */
  @NonNull
  public final AppCompatButton Sumit;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout data;

  @NonNull
  public final RecyclerView emirecyclerview;

  @NonNull
  public final RelativeLayout kjkj;

  @NonNull
  public final RelativeLayout layouts;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, so each field is non-null for the life of the object.
   */
  private FragmentEmiEligibleTransBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton Sumit, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout data, @NonNull RecyclerView emirecyclerview, @NonNull RelativeLayout kjkj,
      @NonNull RelativeLayout layouts, @NonNull RelativeLayout rec, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.Sumit = Sumit;
    this.appBarLayout = appBarLayout;
    this.data = data;
    this.emirecyclerview = emirecyclerview;
    this.kjkj = kjkj;
    this.layouts = layouts;
    this.rec = rec;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmiEligibleTransBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller must add getRoot() to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmiEligibleTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root is attached at most once, by the addView below when
    // attachToParent is true; that also means a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_emi_eligible_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmiEligibleTransBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Sumit is looked up first, so a layout lacking both Sumit and toolbar reports Sumit.
      id = R.id.Sumit;
      AppCompatButton Sumit = ViewBindings.findChildViewById(rootView, id);
      if (Sumit == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.data;
      LinearLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.emirecyclerview;
      RecyclerView emirecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (emirecyclerview == null) {
        break missingId;
      }

      id = R.id.kjkj;
      RelativeLayout kjkj = ViewBindings.findChildViewById(rootView, id);
      if (kjkj == null) {
        break missingId;
      }

      id = R.id.layouts;
      RelativeLayout layouts = ViewBindings.findChildViewById(rootView, id);
      if (layouts == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; bind gives emirecyclerview no
      // adapter or layout manager.
      return new FragmentEmiEligibleTransBinding((RelativeLayout) rootView, Sumit, appBarLayout,
          data, emirecyclerview, kjkj, layouts, rec, toolbar);
    }
    // The message reads e.g. "Missing required view with ID:
    // com.ellelix.creditcard:id/emirecyclerview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
