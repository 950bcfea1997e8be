/*
 * Holds typed references to the views of the fragment_profile__frg layout, whose root must be a
 * RelativeLayout. Both inflate overloads inflate that layout and forward its root to bind. bind
 * resolves thirteen required children, mostly TextViews, one by one, and builds the binding only
 * when all of them are found. The first id that cannot be found aborts the build with a
 * NullPointerException that names it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentProfileFrgBinding implements ViewBinding {
  /**
   * The root is private and only reachable through getRoot, which returns it as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout callist2;

  @NonNull
  public final TextView dob;

  @NonNull
  public final TextView emailid;

  @NonNull
  public final TextView firstname;

  @NonNull
  public final TextView lastname;

  @NonNull
  public final TextView lasttimelogin;

  @NonNull
  public final TextView mobilenumber;

  @NonNull
  public final TextView nameoncard;

  @NonNull
  public final RelativeLayout rec;

  /**
   * tabs is a LinearLayout in this layout, so code that handles tabs across several bindings must
   * not assume a single widget class for that id.
   */
  @NonNull
  public final LinearLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this constructor, and only with views it has already checked for null.
   */
  private FragmentProfileFrgBinding(@NonNull RelativeLayout rootView, @NonNull TextView address,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout callist2, @NonNull TextView dob,
      @NonNull TextView emailid, @NonNull TextView firstname, @NonNull TextView lastname,
      @NonNull TextView lasttimelogin, @NonNull TextView mobilenumber, @NonNull TextView nameoncard,
      @NonNull RelativeLayout rec, @NonNull LinearLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.address = address;
    this.appBarLayout = appBarLayout;
    this.callist2 = callist2;
    this.dob = dob;
    this.emailid = emailid;
    this.firstname = firstname;
    this.lastname = lastname;
    this.lasttimelogin = lasttimelogin;
    this.mobilenumber = mobilenumber;
    this.nameoncard = nameoncard;
    this.rec = rec;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the view is neither attached nor given a
   * parent's LayoutParams.
   */
  @NonNull
  public static FragmentProfileFrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because a true value makes LayoutInflater.inflate return the parent
    // rather than the inflated root. The parent argument still lets the root's layout_ attributes
    // resolve.
    View root = inflater.inflate(R.layout.fragment_profile__frg, parent, false);
    // This path dereferences parent, so callers that pass true must also supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileFrgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Every failed check breaks out of this labelled block past the return statement. The only way
    // to reach the error path after the block is a lookup that came back null.
    missingId: {
      id = R.id.address;
      // Lookups run in the order listed and stop at the first miss. If both address and dob are
      // absent, only the address id is reported.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.callist2;
      LinearLayout callist2 = ViewBindings.findChildViewById(rootView, id);
      if (callist2 == null) {
        break missingId;
      }

      id = R.id.dob;
      TextView dob = ViewBindings.findChildViewById(rootView, id);
      if (dob == null) {
        break missingId;
      }

      id = R.id.emailid;
      TextView emailid = ViewBindings.findChildViewById(rootView, id);
      if (emailid == null) {
        break missingId;
      }

      id = R.id.firstname;
      TextView firstname = ViewBindings.findChildViewById(rootView, id);
      if (firstname == null) {
        break missingId;
      }

      id = R.id.lastname;
      TextView lastname = ViewBindings.findChildViewById(rootView, id);
      if (lastname == null) {
        break missingId;
      }

      id = R.id.lasttimelogin;
      TextView lasttimelogin = ViewBindings.findChildViewById(rootView, id);
      if (lasttimelogin == null) {
        break missingId;
      }

      id = R.id.mobilenumber;
      TextView mobilenumber = ViewBindings.findChildViewById(rootView, id);
      if (mobilenumber == null) {
        break missingId;
      }

      id = R.id.nameoncard;
      TextView nameoncard = ViewBindings.findChildViewById(rootView, id);
      if (nameoncard == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout's root is some other view
      // type.
      return new FragmentProfileFrgBinding((RelativeLayout) rootView, address, appBarLayout,
          callist2, dob, emailid, firstname, lastname, lasttimelogin, mobilenumber, nameoncard, rec,
          tabs, toolbar);
    }
    // getResourceName turns the numeric id back into a package:id/name string for the exception
    // message, for example "<package>:id/emailid" when emailid is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
