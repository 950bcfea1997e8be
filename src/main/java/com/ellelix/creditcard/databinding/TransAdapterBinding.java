/*
 * Binds the trans_adapter layout to typed fields: a RelativeLayout root and twenty views below it,
 * namely ten text views, four SwitchCompat toggles, four LinearLayouts and two RelativeLayouts.
 * Most ids come in pairs, a name and the same name with 1 appended, and each pair is looked up
 * back to back. The inflate overloads inflate the layout, attach it to a parent only through an
 * explicit addView, and hand the root to bind. bind checks every child in a fixed order and throws
 * a NullPointerException naming the first one absent; CardImage is filled from the root itself.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

public final class TransAdapterBinding implements ViewBinding {
  /**
   * The root view; CardImage holds this same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind assigns the cast root, so it equals getRoot() and cannot be the view
   * reported missing.
   */
  @NonNull
  public final RelativeLayout CardImage;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final LinearLayout bottom1;

  /**
   * Typed as SwitchCompat, so the view under this id must be that class or a subclass, or bind
   * throws ClassCastException on assignment.
   */
  @NonNull
  public final SwitchCompat card;

  @NonNull
  public final SwitchCompat card1;

  @NonNull
  public final TextView cardnumber;

  @NonNull
  public final TextView cardnumber1;

  @NonNull
  public final TextView custname;

  @NonNull
  public final TextView custname1;

  @NonNull
  public final TextView cvvnum;

  @NonNull
  public final TextView cvvnum1;

  @NonNull
  public final SwitchCompat cvvrupay;

  @NonNull
  public final SwitchCompat cvvrupay1;

  @NonNull
  public final RelativeLayout dummycard;

  @NonNull
  public final RelativeLayout plastic;

  @NonNull
  public final LinearLayout relative;

  @NonNull
  public final LinearLayout relative1;

  @NonNull
  public final TextView validthrutxt;

  @NonNull
  public final TextView validthrutxt1;

  @NonNull
  public final TextView validtr;

  @NonNull
  public final TextView validtr1;

  private TransAdapterBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout CardImage,
      @NonNull LinearLayout bottom, @NonNull LinearLayout bottom1, @NonNull SwitchCompat card,
      @NonNull SwitchCompat card1, @NonNull TextView cardnumber, @NonNull TextView cardnumber1,
      @NonNull TextView custname, @NonNull TextView custname1, @NonNull TextView cvvnum,
      @NonNull TextView cvvnum1, @NonNull SwitchCompat cvvrupay, @NonNull SwitchCompat cvvrupay1,
      @NonNull RelativeLayout dummycard, @NonNull RelativeLayout plastic,
      @NonNull LinearLayout relative, @NonNull LinearLayout relative1,
      @NonNull TextView validthrutxt, @NonNull TextView validthrutxt1, @NonNull TextView validtr,
      @NonNull TextView validtr1) {
    this.rootView = rootView;
    this.CardImage = CardImage;
    this.bottom = bottom;
    this.bottom1 = bottom1;
    this.card = card;
    this.card1 = card1;
    this.cardnumber = cardnumber;
    this.cardnumber1 = cardnumber1;
    this.custname = custname;
    this.custname1 = custname1;
    this.cvvnum = cvvnum;
    this.cvvnum1 = cvvnum1;
    this.cvvrupay = cvvrupay;
    this.cvvrupay1 = cvvrupay1;
    this.dummycard = dummycard;
    this.plastic = plastic;
    this.relative = relative;
    this.relative1 = relative1;
    this.validthrutxt = validthrutxt;
    this.validthrutxt1 = validthrutxt1;
    this.validtr = validtr;
    this.validtr1 = validtr1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, since true would make inflate return the parent instead of this
    // layout's root; passing the parent still lets the root's layout attributes be resolved
    // against it. When attachToParent is true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.trans_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The cast is the first step, before id is ever assigned, so a root of another type throws
      // ClassCastException before any child is searched.
      RelativeLayout CardImage = (RelativeLayout) rootView;

      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom1;
      LinearLayout bottom1 = ViewBindings.findChildViewById(rootView, id);
      if (bottom1 == null) {
        break missingId;
      }

      id = R.id.card;
      SwitchCompat card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.card1;
      SwitchCompat card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.cardnumber;
      TextView cardnumber = ViewBindings.findChildViewById(rootView, id);
      if (cardnumber == null) {
        break missingId;
      }

      id = R.id.cardnumber1;
      TextView cardnumber1 = ViewBindings.findChildViewById(rootView, id);
      if (cardnumber1 == null) {
        break missingId;
      }

      id = R.id.custname;
      TextView custname = ViewBindings.findChildViewById(rootView, id);
      if (custname == null) {
        break missingId;
      }

      id = R.id.custname1;
      TextView custname1 = ViewBindings.findChildViewById(rootView, id);
      if (custname1 == null) {
        break missingId;
      }

      id = R.id.cvvnum;
      TextView cvvnum = ViewBindings.findChildViewById(rootView, id);
      if (cvvnum == null) {
        break missingId;
      }

      id = R.id.cvvnum1;
      TextView cvvnum1 = ViewBindings.findChildViewById(rootView, id);
      if (cvvnum1 == null) {
        break missingId;
      }

      id = R.id.cvvrupay;
      SwitchCompat cvvrupay = ViewBindings.findChildViewById(rootView, id);
      if (cvvrupay == null) {
        break missingId;
      }

      id = R.id.cvvrupay1;
      SwitchCompat cvvrupay1 = ViewBindings.findChildViewById(rootView, id);
      if (cvvrupay1 == null) {
        break missingId;
      }

      // dummycard and plastic are the only unpaired ids; both must be RelativeLayouts.
      id = R.id.dummycard;
      RelativeLayout dummycard = ViewBindings.findChildViewById(rootView, id);
      if (dummycard == null) {
        break missingId;
      }

      id = R.id.plastic;
      RelativeLayout plastic = ViewBindings.findChildViewById(rootView, id);
      if (plastic == null) {
        break missingId;
      }

      id = R.id.relative;
      LinearLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.relative1;
      LinearLayout relative1 = ViewBindings.findChildViewById(rootView, id);
      if (relative1 == null) {
        break missingId;
      }

      id = R.id.validthrutxt;
      TextView validthrutxt = ViewBindings.findChildViewById(rootView, id);
      if (validthrutxt == null) {
        break missingId;
      }

      id = R.id.validthrutxt1;
      TextView validthrutxt1 = ViewBindings.findChildViewById(rootView, id);
      if (validthrutxt1 == null) {
        break missingId;
      }

      id = R.id.validtr;
      TextView validtr = ViewBindings.findChildViewById(rootView, id);
      if (validtr == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means all twenty children were found.
      id = R.id.validtr1;
      TextView validtr1 = ViewBindings.findChildViewById(rootView, id);
      if (validtr1 == null) {
        break missingId;
      }

      // rootView and CardImage receive the same cast root, so the instance exposes it under two
      // names.
      return new TransAdapterBinding((RelativeLayout) rootView, CardImage, bottom, bottom1, card,
          card1, cardnumber, cardnumber1, custname, custname1, cvvnum, cvvnum1, cvvrupay, cvvrupay1,
          dummycard, plastic, relative, relative1, validthrutxt, validthrutxt1, validtr, validtr1);
    }
    // id holds the id of the failed lookup. For example, if custname is absent, the checks stop at
    // it with id equal to R.id.custname, none of the later ids are searched, and the message ends
    // in id/custname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
