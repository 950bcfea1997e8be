/*
 * Inflates the fragment_pay_card_select layout, or wraps a view already inflated from it, and
 * exposes its RelativeLayout root plus twenty required child views as final fields, among them a
 * RecyclerView, a TabLayout, a ViewPager2, a Toolbar, a button and ten TextViews. Both inflate
 * overloads end in bind, which looks the ids up one at a time in the order written and calls the
 * private constructor only once all twenty are found. The first failed lookup ends the search and
 * is turned into a NullPointerException naming that id. Views are found and stored only; no text,
 * adapter or listener is set here.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentPayCardSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout callist;

  @NonNull
  public final LinearLayout callist2;

  @NonNull
  public final TextView currentbillamt;

  @NonNull
  public final TextView lastpaymode;

  @NonNull
  public final TextView laststmdate;

  @NonNull
  public final RelativeLayout mainContent;

  @NonNull
  public final TextView minamtdue;

  @NonNull
  public final TextView payduedate;

  @NonNull
  public final TextView paymentduedate;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final RecyclerView recyclern;

  @NonNull
  public final TextView reminminamtdue;

  @NonNull
  public final TextView rmbilldue;

  @NonNull
  public final AppCompatButton submit;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toprel;

  @NonNull
  public final RelativeLayout txt;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so bind is the only way to get an instance, and it passes each view only after its
   * null check.
   */
  private FragmentPayCardSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout callist,
      @NonNull LinearLayout callist2, @NonNull TextView currentbillamt,
      @NonNull TextView lastpaymode, @NonNull TextView laststmdate,
      @NonNull RelativeLayout mainContent, @NonNull TextView minamtdue,
      @NonNull TextView payduedate, @NonNull TextView paymentduedate, @NonNull RelativeLayout rec,
      @NonNull RecyclerView recyclern, @NonNull TextView reminminamtdue,
      @NonNull TextView rmbilldue, @NonNull AppCompatButton submit, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout toprel, @NonNull RelativeLayout txt,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.callist = callist;
    this.callist2 = callist2;
    this.currentbillamt = currentbillamt;
    this.lastpaymode = lastpaymode;
    this.laststmdate = laststmdate;
    this.mainContent = mainContent;
    this.minamtdue = minamtdue;
    this.payduedate = payduedate;
    this.paymentduedate = paymentduedate;
    this.rec = rec;
    this.recyclern = recyclern;
    this.reminminamtdue = reminminamtdue;
    this.rmbilldue = rmbilldue;
    this.submit = submit;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toprel = toprel;
    this.txt = txt;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayCardSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayCardSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the new root rather than parent; parent,
    // if given, still supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_pay_card_select, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here before any lookup
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayCardSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // R.id constants are shared across the whole app, so appBarLayout, rec, submit and toolbar
      // here are the same ids the limit-set binding uses; each bind searches only under its own
      // root, so the shared names do not clash.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.callist;
      LinearLayout callist = ViewBindings.findChildViewById(rootView, id);
      if (callist == null) {
        break missingId;
      }

      id = R.id.callist2;
      LinearLayout callist2 = ViewBindings.findChildViewById(rootView, id);
      if (callist2 == null) {
        break missingId;
      }

      id = R.id.currentbillamt;
      TextView currentbillamt = ViewBindings.findChildViewById(rootView, id);
      if (currentbillamt == null) {
        break missingId;
      }

      id = R.id.lastpaymode;
      TextView lastpaymode = ViewBindings.findChildViewById(rootView, id);
      if (lastpaymode == null) {
        break missingId;
      }

      id = R.id.laststmdate;
      TextView laststmdate = ViewBindings.findChildViewById(rootView, id);
      if (laststmdate == null) {
        break missingId;
      }

      // The resource id is main_content while the field is mainContent; a failure message names
      // the underscored id.
      id = R.id.main_content;
      RelativeLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.minamtdue;
      TextView minamtdue = ViewBindings.findChildViewById(rootView, id);
      if (minamtdue == null) {
        break missingId;
      }

      id = R.id.payduedate;
      TextView payduedate = ViewBindings.findChildViewById(rootView, id);
      if (payduedate == null) {
        break missingId;
      }

      id = R.id.paymentduedate;
      TextView paymentduedate = ViewBindings.findChildViewById(rootView, id);
      if (paymentduedate == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      // Only found here: no adapter or layout manager is attached, so the list shows no items
      // until a caller sets them up.
      id = R.id.recyclern;
      RecyclerView recyclern = ViewBindings.findChildViewById(rootView, id);
      if (recyclern == null) {
        break missingId;
      }

      id = R.id.reminminamtdue;
      TextView reminminamtdue = ViewBindings.findChildViewById(rootView, id);
      if (reminminamtdue == null) {
        break missingId;
      }

      id = R.id.rmbilldue;
      TextView rmbilldue = ViewBindings.findChildViewById(rootView, id);
      if (rmbilldue == null) {
        break missingId;
      }

      id = R.id.submit;
      AppCompatButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The TabLayout and the ViewPager2 are looked up separately and are not linked to each other
      // here; any link between them has to be set up by the caller.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toprel;
      RelativeLayout toprel = ViewBindings.findChildViewById(rootView, id);
      if (toprel == null) {
        break missingId;
      }

      id = R.id.txt;
      RelativeLayout txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      // Example: if only viewPager is missing, the nineteen lookups before it succeed, id is left
      // at R.id.viewPager, and the exception names viewPager.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast of the root is the last step that
      // can still fail.
      return new FragmentPayCardSelectBinding((RelativeLayout) rootView, appBarLayout, callist,
          callist2, currentbillamt, lastpaymode, laststmdate, mainContent, minamtdue, payduedate,
          paymentduedate, rec, recyclern, reminminamtdue, rmbilldue, submit, tabLayout, toolbar,
          toprel, txt, viewPager);
    }
    // The name has the form "com.ellelix.creditcard:id/viewPager".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several views are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
