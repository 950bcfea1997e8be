/*
 * Holds typed references to the seven views of the header layout, whose root is a LinearLayout.
 * Either inflate overload builds the view tree from R.layout.header and passes it to bind. bind
 * looks up each child by id in a fixed order and creates the holder only when every lookup
 * succeeds. Callers that already have an inflated header call bind directly. All fields are final
 * and set once by the private constructor, so a holder always points into a single view tree.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class HeaderBinding implements ViewBinding {
  /**
   * Same object that was passed to bind; getRoot returns it, and bind casts it, so it must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final TextView cardnum;

  @NonNull
  public final RelativeLayout kjkjik;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView logintime;

  @NonNull
  public final TextView logintxt;

  @NonNull
  public final TextView username;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView2,
      @NonNull TextView cardnum, @NonNull RelativeLayout kjkjik, @NonNull LinearLayout linearLayout,
      @NonNull TextView logintime, @NonNull TextView logintxt, @NonNull TextView username) {
    this.rootView = rootView;
    this.cardView2 = cardView2;
    this.cardnum = cardnum;
    this.kjkjik = kjkjik;
    this.linearLayout = linearLayout;
    this.logintime = logintime;
    this.logintxt = logintxt;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from any
   * container.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it. The
   * inflater is always told not to attach, so the view is added at most once. Passing parent still
   * lets the inflater build the root's layout parameters for that container.
   */
  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches below rootView but not
   * rootView itself, and returns null when nothing matches.
   */
  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup, so after a break it names the view that failed. When
      // several views are missing, only the first in this order (cardView2, cardnum, kjkjik and so
      // on) is reported.
      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardnum;
      TextView cardnum = ViewBindings.findChildViewById(rootView, id);
      if (cardnum == null) {
        break missingId;
      }

      id = R.id.kjkjik;
      RelativeLayout kjkjik = ViewBindings.findChildViewById(rootView, id);
      if (kjkjik == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.logintime;
      TextView logintime = ViewBindings.findChildViewById(rootView, id);
      if (logintime == null) {
        break missingId;
      }

      id = R.id.logintxt;
      TextView logintxt = ViewBindings.findChildViewById(rootView, id);
      if (logintxt == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view error.
      return new HeaderBinding((LinearLayout) rootView, cardView2, cardnum, kjkjik, linearLayout,
          logintime, logintxt, username);
    }
    // getResourceName gives the full name. A missing username view reports "Missing required view
    // with ID: com.ellelix.creditcard:id/username".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
