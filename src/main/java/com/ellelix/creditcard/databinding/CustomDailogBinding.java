/*
 * Binds the custom__dailog layout, a LinearLayout root holding a Button, two TextViews and a
 * ProgressBar, each exposed as a final field. inflate builds the view tree and hands it to bind.
 * bind resolves the four ids in order and throws on the first absent one before any instance
 * exists.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class CustomDailogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the id btn_no.
   */
  @NonNull
  public final Button btnNo;

  @NonNull
  public final TextView head;

  /**
   * Filled from the id progress_bar; the binding only holds the view and changes nothing about it.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitle;

  private CustomDailogBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull TextView head, @NonNull ProgressBar progressBar, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.head = head;
    this.progressBar = progressBar;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name here, custom__dailog with a double underscore, must match the layout
    // resource exactly.
    View root = inflater.inflate(R.layout.custom__dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDailogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out with id still naming the missing view. For example, if head is
    // absent the message reports com.ellelix.creditcard:id/head.
    missingId: {
      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.head;
      TextView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after all four lookups succeed; any other root type
      // throws ClassCastException here.
      return new CustomDailogBinding((LinearLayout) rootView, btnNo, head, progressBar, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
