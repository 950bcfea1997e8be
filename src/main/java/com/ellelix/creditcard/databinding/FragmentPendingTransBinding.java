/*
 * Holds typed references to the views of the fragment_pending__trans layout, whose root must be a
 * RelativeLayout. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * up fourteen required children by id in a fixed order and hands them to the private constructor.
 * If any child is missing, bind throws a NullPointerException naming that id. Once built, an
 * instance never changes, and getRoot returns the same RelativeLayout the children were found
 * under.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPendingTransBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout so that getRoot can return this narrower type instead
   * of a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton cancel;

  @NonNull
  public final Button downloade;

  @NonNull
  public final RadioButton excel;

  @NonNull
  public final AppCompatButton last10;

  @NonNull
  public final AppCompatButton last20;

  @NonNull
  public final AppCompatButton last30;

  @NonNull
  public final RadioButton pdf;

  @NonNull
  public final RelativeLayout rec;

  @NonNull
  public final LinearLayout rl;

  @NonNull
  public final RelativeLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatButton viewstatement;

  @NonNull
  public final RadioButton word;

  private FragmentPendingTransBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatButton cancel,
      @NonNull Button downloade, @NonNull RadioButton excel, @NonNull AppCompatButton last10,
      @NonNull AppCompatButton last20, @NonNull AppCompatButton last30, @NonNull RadioButton pdf,
      @NonNull RelativeLayout rec, @NonNull LinearLayout rl, @NonNull RelativeLayout tabs,
      @NonNull Toolbar toolbar, @NonNull AppCompatButton viewstatement, @NonNull RadioButton word) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.cancel = cancel;
    this.downloade = downloade;
    this.excel = excel;
    this.last10 = last10;
    this.last20 = last20;
    this.last30 = last30;
    this.pdf = pdf;
    this.rec = rec;
    this.rl = rl;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewstatement = viewstatement;
    this.word = word;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the returned view is left detached.
   */
  @NonNull
  public static FragmentPendingTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater.inflate would return the parent
    // instead of the layout root, and bind would then search from the wrong view. The parent still
    // supplies LayoutParams, and the attach step is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_pending__trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingTransBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // A break from any lookup skips the return at the end of this block. Control only reaches the
    // code after the block when a view is missing, and id still holds that view's id at that
    // point.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById is generic, so a view with this id but of a different class throws
      // ClassCastException at the assignment instead of yielding null.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      AppCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.downloade;
      Button downloade = ViewBindings.findChildViewById(rootView, id);
      if (downloade == null) {
        break missingId;
      }

      id = R.id.excel;
      RadioButton excel = ViewBindings.findChildViewById(rootView, id);
      if (excel == null) {
        break missingId;
      }

      id = R.id.last10;
      AppCompatButton last10 = ViewBindings.findChildViewById(rootView, id);
      if (last10 == null) {
        break missingId;
      }

      id = R.id.last20;
      AppCompatButton last20 = ViewBindings.findChildViewById(rootView, id);
      if (last20 == null) {
        break missingId;
      }

      id = R.id.last30;
      AppCompatButton last30 = ViewBindings.findChildViewById(rootView, id);
      if (last30 == null) {
        break missingId;
      }

      id = R.id.pdf;
      RadioButton pdf = ViewBindings.findChildViewById(rootView, id);
      if (pdf == null) {
        break missingId;
      }

      id = R.id.rec;
      RelativeLayout rec = ViewBindings.findChildViewById(rootView, id);
      if (rec == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tabs;
      RelativeLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewstatement;
      AppCompatButton viewstatement = ViewBindings.findChildViewById(rootView, id);
      if (viewstatement == null) {
        break missingId;
      }

      id = R.id.word;
      RadioButton word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentPendingTransBinding((RelativeLayout) rootView, appBarLayout, cancel,
          downloade, excel, last10, last20, last30, pdf, rec, rl, tabs, toolbar, viewstatement,
          word);
    }
    // For example, if no cancel view exists, id holds the cancel id and the message reads "Missing
    // required view with ID: <package>:id/cancel", in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
