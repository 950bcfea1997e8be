/*
 * Binds the applyemi_adapter layout to typed fields through the same inflate-then-bind path as the
 * other bindings. Unlike them, one field, card3, is the root view itself rather than a descendant,
 * so bind fills it by casting instead of searching. The remaining five children are looked up in
 * order, and the first missing ID is reported through a NullPointerException.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class ApplyemiAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the same object as rootView, since bind assigns it from the root.
   */
  @NonNull
  public final RelativeLayout card3;

  @NonNull
  public final LinearLayout cardview;

  @NonNull
  public final TextView elgibleamt;

  @NonNull
  public final TextView identi;

  @NonNull
  public final TextView loandate;

  @NonNull
  public final CheckBox selectrdio;

  @NonNull
  public final TextView txtndetails;

  private ApplyemiAdapterBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout card3,
      @NonNull LinearLayout cardview, @NonNull TextView elgibleamt, @NonNull TextView identi,
      @NonNull TextView loandate, @NonNull CheckBox selectrdio, @NonNull TextView txtndetails) {
    this.rootView = rootView;
    this.card3 = card3;
    this.cardview = cardview;
    this.elgibleamt = elgibleamt;
    this.identi = identi;
    this.loandate = loandate;
    this.selectrdio = selectrdio;
    this.txtndetails = txtndetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyemiAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ApplyemiAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout root is returned. parent is used just for layout parameters, and attaching
    // happens only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.applyemi_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApplyemiAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken straight from the root, because the child search below starts beneath rootView and
      // would not match the root itself. The cast throws ClassCastException if the root is not a
      // RelativeLayout, before any child lookup runs.
      RelativeLayout card3 = (RelativeLayout) rootView;

      id = R.id.cardview;
      LinearLayout cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      id = R.id.elgibleamt;
      TextView elgibleamt = ViewBindings.findChildViewById(rootView, id);
      if (elgibleamt == null) {
        break missingId;
      }

      id = R.id.identi;
      TextView identi = ViewBindings.findChildViewById(rootView, id);
      if (identi == null) {
        break missingId;
      }

      id = R.id.loandate;
      TextView loandate = ViewBindings.findChildViewById(rootView, id);
      if (loandate == null) {
        break missingId;
      }

      id = R.id.selectrdio;
      // selectrdio must be a CheckBox. A different widget under this ID fails with
      // ClassCastException rather than with the missing-view error.
      CheckBox selectrdio = ViewBindings.findChildViewById(rootView, id);
      if (selectrdio == null) {
        break missingId;
      }

      id = R.id.txtndetails;
      TextView txtndetails = ViewBindings.findChildViewById(rootView, id);
      if (txtndetails == null) {
        break missingId;
      }

      // rootView is cast a second time and passed alongside card3, so the binding holds the root
      // under two names.
      return new ApplyemiAdapterBinding((RelativeLayout) rootView, card3, cardview, elgibleamt,
          identi, loandate, selectrdio, txtndetails);
    }
    // Reached only through a break. getResourceName turns the failing numeric ID into a readable
    // name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
