/*
 * Binds the custom_dialog_layout layout, a LinearLayout root with a Button and two TextViews, to
 * three final fields. The inflate overloads inflate the layout and call bind. bind looks up the
 * three ids in order, throws NullPointerException naming the first missing one, and otherwise
 * builds the instance around the cast root.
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

public final class CustomDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ids dialogClose, dialogText and dialogmessage are used unchanged as field names, which is
   * why the two text fields are cased differently.
   */
  @NonNull
  public final Button dialogClose;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogmessage;

  private CustomDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button dialogClose,
      @NonNull TextView dialogText, @NonNull TextView dialogmessage) {
    this.rootView = rootView;
    this.dialogClose = dialogClose;
    this.dialogText = dialogText;
    this.dialogmessage = dialogmessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each failed lookup exits this block with id holding the missing view's id; only a complete
    // set reaches the return.
    missingId: {
      id = R.id.dialogClose;
      Button dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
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

      return new CustomDialogLayoutBinding((LinearLayout) rootView, dialogClose, dialogText,
          dialogmessage);
    }
    // For example, if dialogText is missing, the message reads Missing required view with ID:
    // com.ellelix.creditcard:id/dialogText, and dialogmessage is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
