/*
 * Wraps the card_act_adapter layout, whose root is a CardView, in an object that exposes its views
 * as final fields. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves the eight child ids in a fixed order, stops at the first one not found and throws with
 * that id's resource name; otherwise it builds the instance. card3 is not a child at all but the
 * root CardView itself.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class CardActAdapterBinding implements ViewBinding {
  /**
   * Holds the same object as card3, because bind takes both from the root.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout btn;

  @NonNull
  public final CardView card3;

  @NonNull
  public final TextView cardnum;

  @NonNull
  public final TextView cardproduct;

  @NonNull
  public final TextView crdstatus;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgtwo;

  @NonNull
  public final LinearLayout layouts;

  private CardActAdapterBinding(@NonNull CardView rootView, @NonNull LinearLayout btn,
      @NonNull CardView card3, @NonNull TextView cardnum, @NonNull TextView cardproduct,
      @NonNull TextView crdstatus, @NonNull TextView date, @NonNull ImageView img,
      @NonNull ImageView imgtwo, @NonNull LinearLayout layouts) {
    this.rootView = rootView;
    this.btn = btn;
    this.card3 = card3;
    this.cardnum = cardnum;
    this.cardproduct = cardproduct;
    this.crdstatus = crdstatus;
    this.date = date;
    this.img = img;
    this.imgtwo = imgtwo;
    this.layouts = layouts;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller is responsible for adding getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardActAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing and parent only supplies layout params. When attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.card_act_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActAdapterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each null lookup breaks out of this block with id left at the id that failed. Reaching the
    // return inside the block means all lookups succeeded.
    missingId: {
      id = R.id.btn;
      LinearLayout btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // The root is cast after the first lookup. A root that is not a CardView throws
      // ClassCastException here rather than the missing-view exception, unless btn was already
      // missing.
      CardView card3 = (CardView) rootView;

      id = R.id.cardnum;
      TextView cardnum = ViewBindings.findChildViewById(rootView, id);
      if (cardnum == null) {
        break missingId;
      }

      id = R.id.cardproduct;
      TextView cardproduct = ViewBindings.findChildViewById(rootView, id);
      if (cardproduct == null) {
        break missingId;
      }

      id = R.id.crdstatus;
      TextView crdstatus = ViewBindings.findChildViewById(rootView, id);
      if (crdstatus == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgtwo;
      ImageView imgtwo = ViewBindings.findChildViewById(rootView, id);
      if (imgtwo == null) {
        break missingId;
      }

      id = R.id.layouts;
      LinearLayout layouts = ViewBindings.findChildViewById(rootView, id);
      if (layouts == null) {
        break missingId;
      }

      return new CardActAdapterBinding((CardView) rootView, btn, card3, cardnum, cardproduct,
          crdstatus, date, img, imgtwo, layouts);
    }
    // For example, if img and layouts are both absent, the message names only img, the one checked
    // first: com.ellelix.creditcard:id/img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
