/*
 * Wraps a view inflated from emidet_adapter, whose root is a RelativeLayout, and exposes four text
 * views and a LinearLayout as final fields. Callers either inflate a fresh tree or pass an
 * existing one to bind. In both cases bind checks the ids in the order emidate, emino, inxcom,
 * layout, picom and throws at the first one missing, so a partly filled binding is never returned.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class EmidetAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emidate;

  @NonNull
  public final TextView emino;

  @NonNull
  public final TextView inxcom;

  /**
   * Bound from R.id.layout, not from an id named after the field, so an error for this step names
   * id/layout.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView picom;

  private EmidetAdapterBinding(@NonNull RelativeLayout rootView, @NonNull TextView emidate,
      @NonNull TextView emino, @NonNull TextView inxcom, @NonNull LinearLayout layout_2,
      @NonNull TextView picom) {
    this.rootView = rootView;
    this.emidate = emidate;
    this.emino = emino;
    this.inxcom = inxcom;
    this.layout_2 = layout_2;
    this.picom = picom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmidetAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmidetAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emidet_adapter, parent, false);
    // When attachToParent is false, the caller must attach the returned root itself; when it is
    // true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmidetAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.emidate;
      TextView emidate = ViewBindings.findChildViewById(rootView, id);
      if (emidate == null) {
        break missingId;
      }

      id = R.id.emino;
      TextView emino = ViewBindings.findChildViewById(rootView, id);
      if (emino == null) {
        break missingId;
      }

      id = R.id.inxcom;
      TextView inxcom = ViewBindings.findChildViewById(rootView, id);
      if (inxcom == null) {
        break missingId;
      }

      // The local and the field are named layout_2, but the lookup and any failure message use the
      // layout id.
      id = R.id.layout;
      LinearLayout layout_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout_2 == null) {
        break missingId;
      }

      id = R.id.picom;
      TextView picom = ViewBindings.findChildViewById(rootView, id);
      if (picom == null) {
        break missingId;
      }

      // The cast needs rootView to be a RelativeLayout; any other root fails here even when every
      // child is present.
      return new EmidetAdapterBinding((RelativeLayout) rootView, emidate, emino, inxcom, layout_2,
          picom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
