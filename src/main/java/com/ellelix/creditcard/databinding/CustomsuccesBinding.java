/*
 * Binds the customsucces layout to typed fields. inflate builds the view tree from
 * R.layout.customsucces, then bind looks up four required child views by id and stores them, with
 * the root, in an immutable holder. Both inflate overloads end in bind, so a caller gets either a
 * fully populated binding or a NullPointerException naming the missing view. The root must be a
 * LinearLayout, because bind casts it without a check.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class CustomsuccesBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns this same instance on every call.
   */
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

  private CustomsuccesBinding(@NonNull LinearLayout rootView, @NonNull Button dialogClose,
      @NonNull LinearLayout dialogClosee, @NonNull TextView dialogText,
      @NonNull TextView dialogmessage) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogClosee = dialogClosee;
    this.dialogText = dialogText;
    this.dialogmessage = dialogmessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomsuccesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomsuccesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can be applied to the root, but attaching is
    // always left to the next step; parent must be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.customsucces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomsuccesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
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

      // Reached only when all four lookups succeed; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new CustomsuccesBinding((LinearLayout) rootView, dialogClose, dialogClosee, dialogText,
          dialogmessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing id in check order, e.g.
    // "com.ellelix.creditcard:id/dialogClosee".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
