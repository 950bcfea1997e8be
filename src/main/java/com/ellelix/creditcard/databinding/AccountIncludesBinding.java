/*
 * Wraps the views of the account_includes layout in one object, so callers reach each view through
 * a typed, non-null field instead of repeated lookups. A caller either inflates the layout through
 * one of the inflate methods, which hand the new root to bind, or calls bind on a view tree it
 * already has. bind looks up every required child by resource ID in a fixed order and builds the
 * object only once all of them are found. The first missing view stops it with a
 * NullPointerException that names that ID. After construction the object holds nothing but these
 * final view references.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances are immutable holders. The constructor is private, so bind is the only way to get one,
 * and every field is non-null once it exists.
 */
public final class AccountIncludesBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot. bind casts it to RelativeLayout,
   * so a layout whose root has another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the child that bind found under the matching R.id entry, and the
   * field names follow those IDs.
   */
  @NonNull
  public final TextView Avlcaslimtxt;

  @NonNull
  public final TextView Avlteltxt;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView availcashlimit;

  @NonNull
  public final TextView availcreditlimit;

  @NonNull
  public final TextView availtelimit;

  @NonNull
  public final TextView avaltxt;

  @NonNull
  public final LinearLayout bal;

  @NonNull
  public final TextView billamt;

  @NonNull
  public final TextView billamt1;

  @NonNull
  public final TextView cahhandtxt;

  @NonNull
  public final CardView callay;

  @NonNull
  public final LinearLayout cardactivation;

  @NonNull
  public final LinearLayout cardblock;

  @NonNull
  public final LinearLayout cardinfo;

  @NonNull
  public final LinearLayout cardlock;

  @NonNull
  public final TextView cardnum;

  @NonNull
  public final TextView cardtxt;

  @NonNull
  public final TextView cashinhand;

  @NonNull
  public final TextView cashlimit;

  @NonNull
  public final TextView cashlimtxt;

  @NonNull
  public final TextView crdlimtxt;

  @NonNull
  public final TextView creditlimit;

  @NonNull
  public final ImageView iij;

  @NonNull
  public final RelativeLayout jkl;

  @NonNull
  public final LinearLayout klll;

  @NonNull
  public final TextView pntxt;

  @NonNull
  public final TextView prodname;

  @NonNull
  public final RecyclerView recyclern;

  @NonNull
  public final LinearLayout request;

  @NonNull
  public final LinearLayout rewards;

  @NonNull
  public final LinearLayout statement1;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final TextView teLimit;

  @NonNull
  public final TextView telimtxt;

  @NonNull
  public final LinearLayout tolrela;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout transaction;

  @NonNull
  public final TextView unbillamt;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only stores references, because all checking happens in bind. bind passes its arguments in the
   * same order as these parameters, so adding a view means keeping the field, the parameter and
   * the call in step.
   */
  private AccountIncludesBinding(@NonNull RelativeLayout rootView, @NonNull TextView Avlcaslimtxt,
      @NonNull TextView Avlteltxt, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView availcashlimit, @NonNull TextView availcreditlimit,
      @NonNull TextView availtelimit, @NonNull TextView avaltxt, @NonNull LinearLayout bal,
      @NonNull TextView billamt, @NonNull TextView billamt1, @NonNull TextView cahhandtxt,
      @NonNull CardView callay, @NonNull LinearLayout cardactivation,
      @NonNull LinearLayout cardblock, @NonNull LinearLayout cardinfo,
      @NonNull LinearLayout cardlock, @NonNull TextView cardnum, @NonNull TextView cardtxt,
      @NonNull TextView cashinhand, @NonNull TextView cashlimit, @NonNull TextView cashlimtxt,
      @NonNull TextView crdlimtxt, @NonNull TextView creditlimit, @NonNull ImageView iij,
      @NonNull RelativeLayout jkl, @NonNull LinearLayout klll, @NonNull TextView pntxt,
      @NonNull TextView prodname, @NonNull RecyclerView recyclern, @NonNull LinearLayout request,
      @NonNull LinearLayout rewards, @NonNull LinearLayout statement1,
      @NonNull TabLayout tabLayout, @NonNull LinearLayout tabs, @NonNull TextView teLimit,
      @NonNull TextView telimtxt, @NonNull LinearLayout tolrela, @NonNull Toolbar toolbar,
      @NonNull LinearLayout transaction, @NonNull TextView unbillamt,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.Avlcaslimtxt = Avlcaslimtxt;
    this.Avlteltxt = Avlteltxt;
    this.appBarLayout = appBarLayout;
    this.availcashlimit = availcashlimit;
    this.availcreditlimit = availcreditlimit;
    this.availtelimit = availtelimit;
    this.avaltxt = avaltxt;
    this.bal = bal;
    this.billamt = billamt;
    this.billamt1 = billamt1;
    this.cahhandtxt = cahhandtxt;
    this.callay = callay;
    this.cardactivation = cardactivation;
    this.cardblock = cardblock;
    this.cardinfo = cardinfo;
    this.cardlock = cardlock;
    this.cardnum = cardnum;
    this.cardtxt = cardtxt;
    this.cashinhand = cashinhand;
    this.cashlimit = cashlimit;
    this.cashlimtxt = cashlimtxt;
    this.crdlimtxt = crdlimtxt;
    this.creditlimit = creditlimit;
    this.iij = iij;
    this.jkl = jkl;
    this.klll = klll;
    this.pntxt = pntxt;
    this.prodname = prodname;
    this.recyclern = recyclern;
    this.request = request;
    this.rewards = rewards;
    this.statement1 = statement1;
    this.tabLayout = tabLayout;
    this.tabs = tabs;
    this.teLimit = teLimit;
    this.telimtxt = telimtxt;
    this.tolrela = tolrela;
    this.toolbar = toolbar;
    this.transaction = transaction;
    this.unbillamt = unbillamt;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the root without a cast.
   * It is the same object that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and nothing is attached. The caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static AccountIncludesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, otherwise the addView call below throws
   * NullPointerException after inflation has already happened.
   */
  @NonNull
  public static AccountIncludesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, even when the caller asks to attach, so it
    // returns the layout root itself rather than the parent. Passing parent still lets the root's
    // layout parameters be built for that parent's type, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.account_includes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout that lacks a required view is already added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Checks that every required child exists before any object is created, so callers get either a
   * fully populated binding or an exception and never a partly bound one.
   */
  @NonNull
  public static AccountIncludesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so when a break leaves this labeled block it still holds
    // the ID that was not found, and the code after the block turns it into the error message. The
    // checks run in the order written, so only the first missing view is reported even when
    // several are absent.
    missingId: {
      id = R.id.Avlcaslimtxt;
      // findChildViewById searches the views below rootView and returns null when none carries
      // this ID. Its generic result is assigned to the declared type, so a view of another class
      // under this ID fails with ClassCastException rather than returning null.
      TextView Avlcaslimtxt = ViewBindings.findChildViewById(rootView, id);
      if (Avlcaslimtxt == null) {
        break missingId;
      }

      id = R.id.Avlteltxt;
      TextView Avlteltxt = ViewBindings.findChildViewById(rootView, id);
      if (Avlteltxt == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.availcashlimit;
      TextView availcashlimit = ViewBindings.findChildViewById(rootView, id);
      if (availcashlimit == null) {
        break missingId;
      }

      id = R.id.availcreditlimit;
      TextView availcreditlimit = ViewBindings.findChildViewById(rootView, id);
      if (availcreditlimit == null) {
        break missingId;
      }

      id = R.id.availtelimit;
      TextView availtelimit = ViewBindings.findChildViewById(rootView, id);
      if (availtelimit == null) {
        break missingId;
      }

      id = R.id.avaltxt;
      TextView avaltxt = ViewBindings.findChildViewById(rootView, id);
      if (avaltxt == null) {
        break missingId;
      }

      id = R.id.bal;
      LinearLayout bal = ViewBindings.findChildViewById(rootView, id);
      if (bal == null) {
        break missingId;
      }

      id = R.id.billamt;
      TextView billamt = ViewBindings.findChildViewById(rootView, id);
      if (billamt == null) {
        break missingId;
      }

      id = R.id.billamt1;
      TextView billamt1 = ViewBindings.findChildViewById(rootView, id);
      if (billamt1 == null) {
        break missingId;
      }

      id = R.id.cahhandtxt;
      TextView cahhandtxt = ViewBindings.findChildViewById(rootView, id);
      if (cahhandtxt == null) {
        break missingId;
      }

      id = R.id.callay;
      CardView callay = ViewBindings.findChildViewById(rootView, id);
      if (callay == null) {
        break missingId;
      }

      id = R.id.cardactivation;
      LinearLayout cardactivation = ViewBindings.findChildViewById(rootView, id);
      if (cardactivation == null) {
        break missingId;
      }

      id = R.id.cardblock;
      LinearLayout cardblock = ViewBindings.findChildViewById(rootView, id);
      if (cardblock == null) {
        break missingId;
      }

      id = R.id.cardinfo;
      LinearLayout cardinfo = ViewBindings.findChildViewById(rootView, id);
      if (cardinfo == null) {
        break missingId;
      }

      id = R.id.cardlock;
      LinearLayout cardlock = ViewBindings.findChildViewById(rootView, id);
      if (cardlock == null) {
        break missingId;
      }

      id = R.id.cardnum;
      TextView cardnum = ViewBindings.findChildViewById(rootView, id);
      if (cardnum == null) {
        break missingId;
      }

      id = R.id.cardtxt;
      TextView cardtxt = ViewBindings.findChildViewById(rootView, id);
      if (cardtxt == null) {
        break missingId;
      }

      id = R.id.cashinhand;
      TextView cashinhand = ViewBindings.findChildViewById(rootView, id);
      if (cashinhand == null) {
        break missingId;
      }

      id = R.id.cashlimit;
      TextView cashlimit = ViewBindings.findChildViewById(rootView, id);
      if (cashlimit == null) {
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

      id = R.id.creditlimit;
      TextView creditlimit = ViewBindings.findChildViewById(rootView, id);
      if (creditlimit == null) {
        break missingId;
      }

      id = R.id.iij;
      ImageView iij = ViewBindings.findChildViewById(rootView, id);
      if (iij == null) {
        break missingId;
      }

      id = R.id.jkl;
      RelativeLayout jkl = ViewBindings.findChildViewById(rootView, id);
      if (jkl == null) {
        break missingId;
      }

      id = R.id.klll;
      LinearLayout klll = ViewBindings.findChildViewById(rootView, id);
      if (klll == null) {
        break missingId;
      }

      id = R.id.pntxt;
      TextView pntxt = ViewBindings.findChildViewById(rootView, id);
      if (pntxt == null) {
        break missingId;
      }

      id = R.id.prodname;
      TextView prodname = ViewBindings.findChildViewById(rootView, id);
      if (prodname == null) {
        break missingId;
      }

      id = R.id.recyclern;
      RecyclerView recyclern = ViewBindings.findChildViewById(rootView, id);
      if (recyclern == null) {
        break missingId;
      }

      id = R.id.request;
      LinearLayout request = ViewBindings.findChildViewById(rootView, id);
      if (request == null) {
        break missingId;
      }

      id = R.id.rewards;
      LinearLayout rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      id = R.id.statement1;
      LinearLayout statement1 = ViewBindings.findChildViewById(rootView, id);
      if (statement1 == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The resource ID is te_limit while the field is teLimit, so renaming the ID in the layout
      // means changing this line as well.
      id = R.id.te_limit;
      TextView teLimit = ViewBindings.findChildViewById(rootView, id);
      if (teLimit == null) {
        break missingId;
      }

      id = R.id.telimtxt;
      TextView telimtxt = ViewBindings.findChildViewById(rootView, id);
      if (telimtxt == null) {
        break missingId;
      }

      id = R.id.tolrela;
      LinearLayout tolrela = ViewBindings.findChildViewById(rootView, id);
      if (tolrela == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.transaction;
      LinearLayout transaction = ViewBindings.findChildViewById(rootView, id);
      if (transaction == null) {
        break missingId;
      }

      id = R.id.unbillamt;
      TextView unbillamt = ViewBindings.findChildViewById(rootView, id);
      if (unbillamt == null) {
        break missingId;
      }

      // Last required view. Reaching the return below means every lookup returned non-null.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because it is the view handed to bind. The
      // argument order must match the constructor exactly: many arguments share the type TextView
      // or LinearLayout, so a swap would still compile.
      return new AccountIncludesBinding((RelativeLayout) rootView, Avlcaslimtxt, Avlteltxt,
          appBarLayout, availcashlimit, availcreditlimit, availtelimit, avaltxt, bal, billamt,
          billamt1, cahhandtxt, callay, cardactivation, cardblock, cardinfo, cardlock, cardnum,
          cardtxt, cashinhand, cashlimit, cashlimtxt, crdlimtxt, creditlimit, iij, jkl, klll, pntxt,
          prodname, recyclern, request, rewards, statement1, tabLayout, tabs, teLimit, telimtxt,
          tolrela, toolbar, transaction, unbillamt, viewPager);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a name of the form
    // package:id/entry, so a missing Avlteltxt gives a name ending in id/Avlteltxt.
    String missingId = rootView.getResources().getResourceName(id);
    // Propagates to whoever called bind or inflate. No binding has been created at this point.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
