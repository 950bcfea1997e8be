/*
 * Holds typed references to the logouts layout: two TextViews and two AppCompatButtons, no and
 * yes, under a LinearLayout root. The inflate overloads build the tree from R.layout.logouts and
 * pass it to bind. bind finds the four children by id in a fixed order and builds the holder, or
 * throws if any is absent.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class LogoutsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogmessage;

  @NonNull
  public final AppCompatButton no;

  @NonNull
  public final AppCompatButton yes;

  private LogoutsBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogText,
      @NonNull TextView dialogmessage, @NonNull AppCompatButton no, @NonNull AppCompatButton yes) {
    this.rootView = rootView;
    this.dialogText = dialogText;
    this.dialogmessage = dialogmessage;
    this.no = no;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it. The
   * inflater itself never attaches, so the root is added at most once.
   */
  @NonNull
  public static LogoutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.logouts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order dialogText, dialogmessage, no, yes. id always holds the id of the
    // lookup just tried, so after a break it is the first missing one.
    missingId: {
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

      id = R.id.no;
      AppCompatButton no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.yes;
      AppCompatButton yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all four views are found.
      return new LogoutsBinding((LinearLayout) rootView, dialogText, dialogmessage, no, yes);
    }
    // getResourceName turns the numeric id into a readable name. For example, a missing yes button
    // gives a message ending in id/yes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
