/*
 * Binds the payment-failed layout to typed view references so callers can reach its views without
 * looking them up themselves. Callers get an instance only through inflate or bind. inflate builds
 * the view tree from R.layout.fragment_payement__failed and hands it to bind. bind finds fifteen
 * required views by id, casts the root to RelativeLayout, and passes everything to the private
 * constructor. The fields are final, so a binding keeps pointing at the same views for its whole
 * life, and getRoot returns the tree for the host to display.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPayementFailedBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. It is always a RelativeLayout, because bind
   * casts the root before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView cardtxt;

  @NonNull
  public final TextView cashlimtxt;

  @NonNull
  public final TextView crdlimtxt;

  @NonNull
  public final LinearLayout jkj;

  /**
   * Holds the view whose id is R.id.layout. The field name differs from the id, so match it to the
   * layout XML by the id layout, not by layout_2.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final TextView paymentrefno;

  @NonNull
  public final TextView pntxt;

  @NonNull
  public final LinearLayout record;

  @NonNull
  public final LinearLayout relative;

  @NonNull
  public final TextView status;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txnamt;

  @NonNull
  public final TextView txndate;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null. The parameter layout is stored in the field layout_2.
   */
  private FragmentPayementFailedBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView card, @NonNull TextView cardtxt,
      @NonNull TextView cashlimtxt, @NonNull TextView crdlimtxt, @NonNull LinearLayout jkj,
      @NonNull LinearLayout layout, @NonNull TextView paymentrefno, @NonNull TextView pntxt,
      @NonNull LinearLayout record, @NonNull LinearLayout relative, @NonNull TextView status,
      @NonNull Toolbar toolbar, @NonNull TextView txnamt, @NonNull TextView txndate) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.card = card;
    this.cardtxt = cardtxt;
    this.cashlimtxt = cashlimtxt;
    this.crdlimtxt = crdlimtxt;
    this.jkj = jkj;
    this.layout_2 = layout;
    this.paymentrefno = paymentrefno;
    this.pntxt = pntxt;
    this.record = record;
    this.relative = relative;
    this.status = status;
    this.toolbar = toolbar;
    this.txnamt = txnamt;
    this.txndate = txndate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false. The root gets no
   * layout params from a container and is not added anywhere.
   */
  @NonNull
  public static FragmentPayementFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayementFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params that suit that container. attachToRoot
    // stays false so this call returns the layout's own root, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_payement__failed, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Wraps a tree that is already inflated. Its root must be a RelativeLayout containing every
   * required id. Lookups run in field order, so when several views are absent, the first one in
   * that order is the one reported.
   */
  @NonNull
  public static FragmentPayementFailedBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, with id
    // still set. A complete run returns from inside the block and never reaches that code.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardtxt;
      TextView cardtxt = ViewBindings.findChildViewById(rootView, id);
      if (cardtxt == null) {
        break missingId;
      }

      id = R.id.cashlimtxt;
      TextView cashlimtxt = ViewBindings.findChildViewById(rootView, id);
      if (cashlimtxt == null) {
        break missingId;
      }

      id = R.id.crdlimtxt;
      TextView crdlimtxt = ViewBindings.findChildViewById(rootView, id);
      if (crdlimtxt == null) {
        break missingId;
      }

      id = R.id.jkj;
      LinearLayout jkj = ViewBindings.findChildViewById(rootView, id);
      if (jkj == null) {
        break missingId;
      }

      // The lookup uses id layout, but the result ends up in the field layout_2 through the
      // constructor.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.paymentrefno;
      TextView paymentrefno = ViewBindings.findChildViewById(rootView, id);
      if (paymentrefno == null) {
        break missingId;
      }

      id = R.id.pntxt;
      TextView pntxt = ViewBindings.findChildViewById(rootView, id);
      if (pntxt == null) {
        break missingId;
      }

      id = R.id.record;
      LinearLayout record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.relative;
      LinearLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txnamt;
      TextView txnamt = ViewBindings.findChildViewById(rootView, id);
      if (txnamt == null) {
        break missingId;
      }

      id = R.id.txndate;
      TextView txndate = ViewBindings.findChildViewById(rootView, id);
      if (txndate == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentPayementFailedBinding((RelativeLayout) rootView, appBarLayout, card,
          cardtxt, cashlimtxt, crdlimtxt, jkj, layout, paymentrefno, pntxt, record, relative,
          status, toolbar, txnamt, txndate);
    }
    // id still holds the value set just before the failed lookup, so getResourceName gives that
    // view's full name. For example, if appBarLayout is found but card is not, id is R.id.card and
    // the message ends with a name ending in id/card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
