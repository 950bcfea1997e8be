/*
 * Gives typed access to the views of the my_custom_dialog layout, whose LinearLayout root holds a
 * button, a nested LinearLayout, two text views and an image view. Both inflate overloads build
 * the layout and pass its root to bind, which can also be called on a view already inflated from
 * that layout. bind resolves every child by id before the private constructor runs, so each
 * returned instance has all fields set.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class MyCustomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogClose;

  @NonNull
  public final LinearLayout dialogClosee;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogmessage;

  @NonNull
  public final ImageView iconset;

  private MyCustomDialogBinding(@NonNull LinearLayout rootView, @NonNull Button dialogClose,
      @NonNull LinearLayout dialogClosee, @NonNull TextView dialogText,
      @NonNull TextView dialogmessage, @NonNull ImageView iconset) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogClosee = dialogClosee;
    this.dialogText = dialogText;
    this.dialogmessage = dialogmessage;
    this.iconset = iconset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent.
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.my_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyCustomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.dialogClose;
      Button dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialogClosee;
      LinearLayout dialogClosee = ViewBindings.findChildViewById(rootView, id);
      if (dialogClosee == null) {
        break missingId;
      }

      id = R.id.dialogText;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialogmessage;
      TextView dialogmessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogmessage == null) {
        break missingId;
      }

      id = R.id.iconset;
      ImageView iconset = ViewBindings.findChildViewById(rootView, id);
      if (iconset == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MyCustomDialogBinding((LinearLayout) rootView, dialogClose, dialogClosee,
          dialogText, dialogmessage, iconset);
    }
    // id still holds the value from the failed lookup, so a missing iconset yields a message
    // ending in id/iconset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
