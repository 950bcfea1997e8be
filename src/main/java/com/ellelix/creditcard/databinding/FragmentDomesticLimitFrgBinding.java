/*
 * Ties the views of the layout R.layout.fragment_domestic_limit_frg to typed, final fields so
 * callers can reach them without looking up ids themselves. Control runs from either inflate
 * overload into bind, and bind calls the private constructor. bind looks up each required id under
 * the given root in a fixed order and stops at the first one it cannot find. On success it hands
 * every view, plus the root cast to ScrollView, to the constructor. On failure it throws a
 * NullPointerException naming the missing id, so no binding with null fields is ever returned.
 */
package com.ellelix.creditcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ellelix.creditcard.R;

/**
 * Each instance only holds references: every field is final and set once in the constructor, and
 * nothing here changes the views afterwards. Two bindings made from the same root therefore point
 * at the same view objects.
 */
public final class FragmentDomesticLimitFrgBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to ScrollView. getRoot returns it, and
   * it is the view a fragment or activity would install as its content.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Field names follow the layout ids with each underscore removed and the next letter
   * capitalised, so R.id.DDailyTxnLimit_edatm becomes DDailyTxnLimitEdatm. Renaming an id in the
   * layout therefore renames the field and breaks any caller that uses the old name.
   */
  @NonNull
  public final EditText DDailyTxnLimitEdatm;

  @NonNull
  public final EditText DDailyTxnLimitEdecom;

  @NonNull
  public final EditText DDailyTxnLimitEdnfc;

  @NonNull
  public final EditText DDailyTxnLimitEdpos;

  @NonNull
  public final EditText DDailyTxnLimitEdupi;

  @NonNull
  public final EditText DPerTxnLimitEdatm;

  @NonNull
  public final EditText DPerTxnLimitEdecom;

  /**
   * This field is bound to R.id.DPerTxnLimit_editpos, not DPerTxnLimit_edpos. Its name follows
   * that id letter for letter, unlike its four DPerTxnLimit siblings, so code that builds these
   * names from a pattern must allow for this one.
   */
  @NonNull
  public final EditText DPerTxnLimitEditpos;

  @NonNull
  public final EditText DPerTxnLimitEdnfc;

  @NonNull
  public final EditText DPerTxnLimitEdupi;

  /**
   * atm, ecom, nfc, pos and upi each appear as a CheckBox with matching ...card, ...linear,
   * ...dailylimit and ...perlimit fields, for five groups of the same shape. A change to one
   * group's ids in the layout leaves the other four groups untouched.
   */
  @NonNull
  public final CheckBox atm;

  @NonNull
  public final CardView atmcard;

  @NonNull
  public final TextView atmdailylimit;

  @NonNull
  public final LinearLayout atmlinear;

  @NonNull
  public final TextView atmperlimit;

  @NonNull
  public final LinearLayout data;

  @NonNull
  public final CheckBox ecom;

  @NonNull
  public final CardView ecomcard;

  @NonNull
  public final TextView ecomdailylimit;

  @NonNull
  public final LinearLayout ecomlinear;

  @NonNull
  public final TextView ecomperlimit;

  @NonNull
  public final RelativeLayout hhh;

  @NonNull
  public final RelativeLayout iioii;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView img6;

  @NonNull
  public final RelativeLayout jjj;

  @NonNull
  public final RelativeLayout jjkkl;

  @NonNull
  public final RelativeLayout lll;

  @NonNull
  public final CheckBox nfc;

  @NonNull
  public final CardView nfccard;

  @NonNull
  public final TextView nfcdailylimit;

  @NonNull
  public final LinearLayout nfclinear;

  @NonNull
  public final TextView nfcperlimit;

  @NonNull
  public final RelativeLayout nfcpp;

  @NonNull
  public final RelativeLayout nfcppss;

  @NonNull
  public final CheckBox pos;

  @NonNull
  public final CardView poscard;

  @NonNull
  public final TextView posdailylimit;

  @NonNull
  public final LinearLayout poslinear;

  @NonNull
  public final TextView posperlimit;

  @NonNull
  public final RelativeLayout refer;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt5;

  @NonNull
  public final CheckBox upi;

  @NonNull
  public final CardView upicard;

  @NonNull
  public final TextView upidailylimit;

  @NonNull
  public final LinearLayout upilinear;

  @NonNull
  public final TextView upiperlimit;

  @NonNull
  public final RelativeLayout upipp;

  @NonNull
  public final RelativeLayout upippss;

  @NonNull
  public final TextView upitxt;

  @NonNull
  public final RelativeLayout uuu;

  /**
   * The constructor is private, so bind is the only way to create an instance. Every argument is
   * checked against null in bind before this constructor is reached.
   */
  private FragmentDomesticLimitFrgBinding(@NonNull ScrollView rootView,
      @NonNull EditText DDailyTxnLimitEdatm, @NonNull EditText DDailyTxnLimitEdecom,
      @NonNull EditText DDailyTxnLimitEdnfc, @NonNull EditText DDailyTxnLimitEdpos,
      @NonNull EditText DDailyTxnLimitEdupi, @NonNull EditText DPerTxnLimitEdatm,
      @NonNull EditText DPerTxnLimitEdecom, @NonNull EditText DPerTxnLimitEditpos,
      @NonNull EditText DPerTxnLimitEdnfc, @NonNull EditText DPerTxnLimitEdupi,
      @NonNull CheckBox atm, @NonNull CardView atmcard, @NonNull TextView atmdailylimit,
      @NonNull LinearLayout atmlinear, @NonNull TextView atmperlimit, @NonNull LinearLayout data,
      @NonNull CheckBox ecom, @NonNull CardView ecomcard, @NonNull TextView ecomdailylimit,
      @NonNull LinearLayout ecomlinear, @NonNull TextView ecomperlimit, @NonNull RelativeLayout hhh,
      @NonNull RelativeLayout iioii, @NonNull ImageView img1, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView img5, @NonNull ImageView img6,
      @NonNull RelativeLayout jjj, @NonNull RelativeLayout jjkkl, @NonNull RelativeLayout lll,
      @NonNull CheckBox nfc, @NonNull CardView nfccard, @NonNull TextView nfcdailylimit,
      @NonNull LinearLayout nfclinear, @NonNull TextView nfcperlimit, @NonNull RelativeLayout nfcpp,
      @NonNull RelativeLayout nfcppss, @NonNull CheckBox pos, @NonNull CardView poscard,
      @NonNull TextView posdailylimit, @NonNull LinearLayout poslinear,
      @NonNull TextView posperlimit, @NonNull RelativeLayout refer, @NonNull TextView txt1,
      @NonNull TextView txt2, @NonNull TextView txt3, @NonNull TextView txt5,
      @NonNull CheckBox upi, @NonNull CardView upicard, @NonNull TextView upidailylimit,
      @NonNull LinearLayout upilinear, @NonNull TextView upiperlimit, @NonNull RelativeLayout upipp,
      @NonNull RelativeLayout upippss, @NonNull TextView upitxt, @NonNull RelativeLayout uuu) {
    // The assignments run in the same order as the parameters. A new view needs a field, a
    // parameter, an assignment here and a lookup in bind, all kept in the same position, or the
    // arguments at the call site will not line up.
    this.rootView = rootView;
    this.DDailyTxnLimitEdatm = DDailyTxnLimitEdatm;
    this.DDailyTxnLimitEdecom = DDailyTxnLimitEdecom;
    this.DDailyTxnLimitEdnfc = DDailyTxnLimitEdnfc;
    this.DDailyTxnLimitEdpos = DDailyTxnLimitEdpos;
    this.DDailyTxnLimitEdupi = DDailyTxnLimitEdupi;
    this.DPerTxnLimitEdatm = DPerTxnLimitEdatm;
    this.DPerTxnLimitEdecom = DPerTxnLimitEdecom;
    this.DPerTxnLimitEditpos = DPerTxnLimitEditpos;
    this.DPerTxnLimitEdnfc = DPerTxnLimitEdnfc;
    this.DPerTxnLimitEdupi = DPerTxnLimitEdupi;
    this.atm = atm;
    this.atmcard = atmcard;
    this.atmdailylimit = atmdailylimit;
    this.atmlinear = atmlinear;
    this.atmperlimit = atmperlimit;
    this.data = data;
    this.ecom = ecom;
    this.ecomcard = ecomcard;
    this.ecomdailylimit = ecomdailylimit;
    this.ecomlinear = ecomlinear;
    this.ecomperlimit = ecomperlimit;
    this.hhh = hhh;
    this.iioii = iioii;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img5 = img5;
    this.img6 = img6;
    this.jjj = jjj;
    this.jjkkl = jjkkl;
    this.lll = lll;
    this.nfc = nfc;
    this.nfccard = nfccard;
    this.nfcdailylimit = nfcdailylimit;
    this.nfclinear = nfclinear;
    this.nfcperlimit = nfcperlimit;
    this.nfcpp = nfcpp;
    this.nfcppss = nfcppss;
    this.pos = pos;
    this.poscard = poscard;
    this.posdailylimit = posdailylimit;
    this.poslinear = poslinear;
    this.posperlimit = posperlimit;
    this.refer = refer;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt5 = txt5;
    this.upi = upi;
    this.upicard = upicard;
    this.upidailylimit = upidailylimit;
    this.upilinear = upilinear;
    this.upiperlimit = upiperlimit;
    this.upipp = upipp;
    this.upippss = upippss;
    this.upitxt = upitxt;
    this.uuu = uuu;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // No lookup or inflation happens here; the root captured by bind is returned as is.
    return rootView;
  }

  @NonNull
  public static FragmentDomesticLimitFrgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from a container and is
    // left detached. The caller must add it to the view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDomesticLimitFrgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, even when attaching is requested. With a non-null
    // parent the inflater still uses that parent to build the root's layout params, but the attach
    // step is done separately below.
    View root = inflater.inflate(R.layout.fragment_domestic_limit_frg, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly. Calling inflate(inflater, null, true) would fail at this line after inflation has
    // already run.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as a view inflated elsewhere. A
    // layout file missing any required id makes inflate throw instead of returning a binding.
    return bind(root);
  }

  /**
   * bind works on a view hierarchy that already exists, such as one a fragment inflated itself.
   * rootView must be a ScrollView, or the cast at the end throws ClassCastException after all the
   * lookups have passed.
   */
  @NonNull
  public static FragmentDomesticLimitFrgBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its id for the error message below.
    int id;
    // The labeled block lets every failed lookup jump to the same error code below without a
    // separate throw for each one. Because id is set just before each lookup, it always holds the
    // id that failed when the block is left early.
    missingId: {
      id = R.id.DDailyTxnLimit_edatm;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view has the id. If a view with that id is not an EditText, the assignment throws
      // ClassCastException rather than breaking out with a missing-id message.
      EditText DDailyTxnLimitEdatm = ViewBindings.findChildViewById(rootView, id);
      // The lookups run in a fixed order, and the first null ends the search. For example, if both
      // R.id.atm and R.id.upi are absent, only atm is reported, since its check comes earlier; the
      // upi lookup is never reached.
      if (DDailyTxnLimitEdatm == null) {
        break missingId;
      }

      id = R.id.DDailyTxnLimit_edecom;
      EditText DDailyTxnLimitEdecom = ViewBindings.findChildViewById(rootView, id);
      if (DDailyTxnLimitEdecom == null) {
        break missingId;
      }

      id = R.id.DDailyTxnLimit_ednfc;
      EditText DDailyTxnLimitEdnfc = ViewBindings.findChildViewById(rootView, id);
      if (DDailyTxnLimitEdnfc == null) {
        break missingId;
      }

      id = R.id.DDailyTxnLimit_edpos;
      EditText DDailyTxnLimitEdpos = ViewBindings.findChildViewById(rootView, id);
      if (DDailyTxnLimitEdpos == null) {
        break missingId;
      }

      id = R.id.DDailyTxnLimit_edupi;
      EditText DDailyTxnLimitEdupi = ViewBindings.findChildViewById(rootView, id);
      if (DDailyTxnLimitEdupi == null) {
        break missingId;
      }

      id = R.id.DPerTxnLimit_edatm;
      EditText DPerTxnLimitEdatm = ViewBindings.findChildViewById(rootView, id);
      if (DPerTxnLimitEdatm == null) {
        break missingId;
      }

      id = R.id.DPerTxnLimit_edecom;
      EditText DPerTxnLimitEdecom = ViewBindings.findChildViewById(rootView, id);
      if (DPerTxnLimitEdecom == null) {
        break missingId;
      }

      id = R.id.DPerTxnLimit_editpos;
      EditText DPerTxnLimitEditpos = ViewBindings.findChildViewById(rootView, id);
      if (DPerTxnLimitEditpos == null) {
        break missingId;
      }

      id = R.id.DPerTxnLimit_ednfc;
      EditText DPerTxnLimitEdnfc = ViewBindings.findChildViewById(rootView, id);
      if (DPerTxnLimitEdnfc == null) {
        break missingId;
      }

      id = R.id.DPerTxnLimit_edupi;
      EditText DPerTxnLimitEdupi = ViewBindings.findChildViewById(rootView, id);
      if (DPerTxnLimitEdupi == null) {
        break missingId;
      }

      // The CheckBox lookups use the same pattern as the EditText ones. A layout that swaps a
      // CheckBox for another widget under this id therefore fails with a cast error, not a null.
      id = R.id.atm;
      CheckBox atm = ViewBindings.findChildViewById(rootView, id);
      if (atm == null) {
        break missingId;
      }

      id = R.id.atmcard;
      CardView atmcard = ViewBindings.findChildViewById(rootView, id);
      if (atmcard == null) {
        break missingId;
      }

      id = R.id.atmdailylimit;
      TextView atmdailylimit = ViewBindings.findChildViewById(rootView, id);
      if (atmdailylimit == null) {
        break missingId;
      }

      id = R.id.atmlinear;
      LinearLayout atmlinear = ViewBindings.findChildViewById(rootView, id);
      if (atmlinear == null) {
        break missingId;
      }

      id = R.id.atmperlimit;
      TextView atmperlimit = ViewBindings.findChildViewById(rootView, id);
      if (atmperlimit == null) {
        break missingId;
      }

      // data is a LinearLayout bound by id like the other views. Its place in the sequence decides
      // only which missing id is reported first, not how the views relate in the layout.
      id = R.id.data;
      LinearLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.ecom;
      CheckBox ecom = ViewBindings.findChildViewById(rootView, id);
      if (ecom == null) {
        break missingId;
      }

      id = R.id.ecomcard;
      CardView ecomcard = ViewBindings.findChildViewById(rootView, id);
      if (ecomcard == null) {
        break missingId;
      }

      id = R.id.ecomdailylimit;
      TextView ecomdailylimit = ViewBindings.findChildViewById(rootView, id);
      if (ecomdailylimit == null) {
        break missingId;
      }

      id = R.id.ecomlinear;
      LinearLayout ecomlinear = ViewBindings.findChildViewById(rootView, id);
      if (ecomlinear == null) {
        break missingId;
      }

      id = R.id.ecomperlimit;
      TextView ecomperlimit = ViewBindings.findChildViewById(rootView, id);
      if (ecomperlimit == null) {
        break missingId;
      }

      id = R.id.hhh;
      RelativeLayout hhh = ViewBindings.findChildViewById(rootView, id);
      if (hhh == null) {
        break missingId;
      }

      id = R.id.iioii;
      RelativeLayout iioii = ViewBindings.findChildViewById(rootView, id);
      if (iioii == null) {
        break missingId;
      }

      id = R.id.img1;
      // The image and text lookups are required just like the inputs. Removing any one of these
      // ids from the layout makes every call to bind throw, even if no caller reads that field.
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img6;
      ImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.jjj;
      RelativeLayout jjj = ViewBindings.findChildViewById(rootView, id);
      if (jjj == null) {
        break missingId;
      }

      id = R.id.jjkkl;
      RelativeLayout jjkkl = ViewBindings.findChildViewById(rootView, id);
      if (jjkkl == null) {
        break missingId;
      }

      id = R.id.lll;
      RelativeLayout lll = ViewBindings.findChildViewById(rootView, id);
      if (lll == null) {
        break missingId;
      }

      id = R.id.nfc;
      CheckBox nfc = ViewBindings.findChildViewById(rootView, id);
      if (nfc == null) {
        break missingId;
      }

      id = R.id.nfccard;
      CardView nfccard = ViewBindings.findChildViewById(rootView, id);
      if (nfccard == null) {
        break missingId;
      }

      id = R.id.nfcdailylimit;
      TextView nfcdailylimit = ViewBindings.findChildViewById(rootView, id);
      if (nfcdailylimit == null) {
        break missingId;
      }

      id = R.id.nfclinear;
      LinearLayout nfclinear = ViewBindings.findChildViewById(rootView, id);
      if (nfclinear == null) {
        break missingId;
      }

      id = R.id.nfcperlimit;
      TextView nfcperlimit = ViewBindings.findChildViewById(rootView, id);
      if (nfcperlimit == null) {
        break missingId;
      }

      id = R.id.nfcpp;
      RelativeLayout nfcpp = ViewBindings.findChildViewById(rootView, id);
      if (nfcpp == null) {
        break missingId;
      }

      id = R.id.nfcppss;
      RelativeLayout nfcppss = ViewBindings.findChildViewById(rootView, id);
      if (nfcppss == null) {
        break missingId;
      }

      id = R.id.pos;
      CheckBox pos = ViewBindings.findChildViewById(rootView, id);
      if (pos == null) {
        break missingId;
      }

      id = R.id.poscard;
      CardView poscard = ViewBindings.findChildViewById(rootView, id);
      if (poscard == null) {
        break missingId;
      }

      id = R.id.posdailylimit;
      TextView posdailylimit = ViewBindings.findChildViewById(rootView, id);
      if (posdailylimit == null) {
        break missingId;
      }

      id = R.id.poslinear;
      LinearLayout poslinear = ViewBindings.findChildViewById(rootView, id);
      if (poslinear == null) {
        break missingId;
      }

      id = R.id.posperlimit;
      TextView posperlimit = ViewBindings.findChildViewById(rootView, id);
      if (posperlimit == null) {
        break missingId;
      }

      id = R.id.refer;
      RelativeLayout refer = ViewBindings.findChildViewById(rootView, id);
      if (refer == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt5;
      TextView txt5 = ViewBindings.findChildViewById(rootView, id);
      if (txt5 == null) {
        break missingId;
      }

      id = R.id.upi;
      CheckBox upi = ViewBindings.findChildViewById(rootView, id);
      if (upi == null) {
        break missingId;
      }

      id = R.id.upicard;
      CardView upicard = ViewBindings.findChildViewById(rootView, id);
      if (upicard == null) {
        break missingId;
      }

      id = R.id.upidailylimit;
      TextView upidailylimit = ViewBindings.findChildViewById(rootView, id);
      if (upidailylimit == null) {
        break missingId;
      }

      id = R.id.upilinear;
      LinearLayout upilinear = ViewBindings.findChildViewById(rootView, id);
      if (upilinear == null) {
        break missingId;
      }

      id = R.id.upiperlimit;
      TextView upiperlimit = ViewBindings.findChildViewById(rootView, id);
      if (upiperlimit == null) {
        break missingId;
      }

      id = R.id.upipp;
      RelativeLayout upipp = ViewBindings.findChildViewById(rootView, id);
      if (upipp == null) {
        break missingId;
      }

      id = R.id.upippss;
      RelativeLayout upippss = ViewBindings.findChildViewById(rootView, id);
      if (upippss == null) {
        break missingId;
      }

      id = R.id.upitxt;
      TextView upitxt = ViewBindings.findChildViewById(rootView, id);
      if (upitxt == null) {
        break missingId;
      }

      id = R.id.uuu;
      // This is the last required lookup. Only when it and every earlier one return non-null does
      // control reach the constructor call below.
      RelativeLayout uuu = ViewBindings.findChildViewById(rootView, id);
      if (uuu == null) {
        break missingId;
      }

      // The root is cast here, after all the lookups have passed. A root that is not a ScrollView
      // therefore gets past the null checks and fails only at this final step.
      return new FragmentDomesticLimitFrgBinding((ScrollView) rootView, DDailyTxnLimitEdatm,
          DDailyTxnLimitEdecom, DDailyTxnLimitEdnfc, DDailyTxnLimitEdpos, DDailyTxnLimitEdupi,
          DPerTxnLimitEdatm, DPerTxnLimitEdecom, DPerTxnLimitEditpos, DPerTxnLimitEdnfc,
          DPerTxnLimitEdupi, atm, atmcard, atmdailylimit, atmlinear, atmperlimit, data, ecom,
          ecomcard, ecomdailylimit, ecomlinear, ecomperlimit, hhh, iioii, img1, img2, img3, img5,
          img6, jjj, jjkkl, lll, nfc, nfccard, nfcdailylimit, nfclinear, nfcperlimit, nfcpp,
          nfcppss, pos, poscard, posdailylimit, poslinear, posperlimit, refer, txt1, txt2, txt3,
          txt5, upi, upicard, upidailylimit, upilinear, upiperlimit, upipp, upippss, upitxt, uuu);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:type/entry. A missing R.id.atm, for example, yields a message ending in id/atm.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the readable name so the broken layout can be found. It also means
    // callers never receive a partly filled binding that they would have to check for nulls.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
