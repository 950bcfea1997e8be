/*
 * Holds typed references into the dialog_layout view tree: a close button and two text views under
 * a LinearLayout root. The one-argument inflate delegates with no parent, and the three-argument
 * one inflates and optionally attaches. Both hand the root to bind, which checks the three ids in
 * order and fails at the first one that is absent.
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

public final class DialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogClose;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogmessage;

  private DialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button dialogClose,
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
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are supplied to the inflated root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the view is added at most once, by the
    // addView call below.
    View root = inflater.inflate(R.layout.dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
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

      // Each field is final and set once here, so the binding never later points at a different
      // view.
      return new DialogLayoutBinding((LinearLayout) rootView, dialogClose, dialogText,
          dialogmessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
