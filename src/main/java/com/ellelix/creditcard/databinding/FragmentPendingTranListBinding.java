/*
 * Binds the pending transaction list layout to typed references for its app bar, toolbar, the
 * RelativeLayout rec, a RecyclerView and two TextViews, the same field set as the payment history
 * binding. inflate builds the tree from R.layout.fragment_pending_tran_list_ and passes it to
 * bind. bind builds the binding only after all six ids are found, and otherwise throws with the
 * first absent one. getRoot returns the RelativeLayout root for the host.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPendingTranListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout rec;

  /**
   * Only located here; adapter and layout manager must come from the caller before rows appear.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView showMore;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toptxt;

  private FragmentPendingTranListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout rec,
      @NonNull RecyclerView recyclerview, @NonNull TextView showMore, @NonNull Toolbar toolbar,
      @NonNull TextView toptxt) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.rec = rec;
    this.recyclerview = recyclerview;
    this.showMore = showMore;
    this.toolbar = toolbar;
    this.toptxt = toptxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller places the detached root.
   */
  @NonNull
  public static FragmentPendingTranListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingTranListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root that bind needs; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_pending_tran_list_, parent, false);
    // With attachToParent true, parent must be non-null or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingTranListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // A failed lookup breaks out with id still at the absent view's id; success returns from
    // within the block.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.showMore;
      TextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toptxt;
      TextView toptxt = ViewBindings.findChildViewById(rootView, id);
      if (toptxt == null) {
        break missingId;
      }

      // The layout's top-level view must be a RelativeLayout for this cast to succeed.
      return new FragmentPendingTranListBinding((RelativeLayout) rootView, appBarLayout, rec,
          recyclerview, showMore, toolbar, toptxt);
    }
    // Turns the id into its resource name for the message. For example, if toolbar is absent after
    // the first four views are found, the name ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
