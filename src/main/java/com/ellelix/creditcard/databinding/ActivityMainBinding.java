/*
 * Binds the activity_main layout to three typed fields. inflate creates the view tree and hands
 * its root to bind, which finds each required child by ID. bind then either builds the object or
 * throws a NullPointerException naming the first ID it did not find.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clickaction;

  @NonNull
  public final LinearLayout hbjn;

  @NonNull
  public final ProgressBar progress;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView clickaction,
      @NonNull LinearLayout hbjn, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.clickaction = clickaction;
    this.hbjn = hbjn;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. If attachToParent is true with a null parent, the addView
    // call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break can report which view was missing. The three
    // checks run in the order declared.
    missingId: {
      id = R.id.clickaction;
      ImageView clickaction = ViewBindings.findChildViewById(rootView, id);
      if (clickaction == null) {
        break missingId;
      }

      id = R.id.hbjn;
      LinearLayout hbjn = ViewBindings.findChildViewById(rootView, id);
      if (hbjn == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, clickaction, hbjn, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
