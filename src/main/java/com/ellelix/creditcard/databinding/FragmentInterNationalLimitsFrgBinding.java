/*
 * Holds direct references to the views of the fragment_inter_national_limits_frg layout, whose top
 * view is a ScrollView, so callers can reach them without their own id lookups. Either inflate
 * overload inflates the layout and hands the new root to bind. bind finds every required view
 * under that root, fails on the first one it cannot find, and only then calls the private
 * constructor, which stores each reference in a final field. After that, getRoot and the public
 * fields return the same view objects for as long as the binding is kept, and nothing in the class
 * changes them.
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

public final class FragmentInterNationalLimitsFrgBinding implements ViewBinding {
    /**
     * The top view of the inflated layout, kept private and reached through getRoot; bind casts
     * the view it is given to ScrollView before storing it here.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each field name is its resource id with underscores removed and the next letter capitalised,
     * so IDailyTxnLimit_edatm becomes IDailyTxnLimitEdatm and e_com becomes eCom; renaming an id
     * in the layout renames the field, and every caller must change with it.
     */
    @NonNull
    public final EditText IDailyTxnLimitEdatm;

    @NonNull
    public final EditText IDailyTxnLimitEdecom;

    @NonNull
    public final EditText IDailyTxnLimitEdnfc;

    @NonNull
    public final EditText IDailyTxnLimitEdpos;

    @NonNull
    public final EditText IDailyTxnLimitEdupi;

    /**
     * The per-transaction EditTexts take ed suffixes atm, ecom, pos and upi here, while their nfc
     * counterpart is IperxnLimitEdnfc, bound from id IperxnLimit_ednfc; code that walks the five
     * suffixes must use that spelling for nfc.
     */
    @NonNull
    public final EditText IPerTxnLimitEdatm;

    @NonNull
    public final EditText IPerTxnLimitEdecom;

    @NonNull
    public final EditText IPerTxnLimitEdpos;

    @NonNull
    public final EditText IPerTxnLimitEdupi;

    @NonNull
    public final EditText IperxnLimitEdnfc;

    /**
     * The names atm, eCom, nfc, pos and upi each prefix one group: a CheckBox, a CardView, a
     * LinearLayout and two TextViews ending in dailylimit and perlimit; the EditText fields above
     * carry the same five suffixes.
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

    /**
     * Bound from id data; like every field here it is non-null once bind returns, since bind
     * throws before construction if the view is absent.
     */
    @NonNull
    public final LinearLayout data;

    @NonNull
    public final CheckBox eCom;

    @NonNull
    public final CardView ecomcard;

    @NonNull
    public final TextView ecomdailylimit;

    @NonNull
    public final LinearLayout ecomlinear;

    @NonNull
    public final TextView ecomperlimit;

    /**
     * The RelativeLayout fields hhh, iioii, jjj, jjkkl, lll, refers and uuu are kept under the
     * names of their ids as they stand; the shown code only stores them.
     */
    @NonNull
    public final RelativeLayout hhh;

    @NonNull
    public final RelativeLayout iioii;

    /**
     * The image fields run img1, img2, img3, img5 and img6, each bound from the id of the same
     * name.
     */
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

    /**
     * nfcpp, nfcppss, upipp and upippss are extra RelativeLayouts that sit beside the nfc and upi
     * groups; the atm, ecom and pos groups have no fields of this kind.
     */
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
    public final RelativeLayout refers;

    /**
     * The text fields txt1, txt2, txt3 and txt5 match the img fields by number, except img6, which
     * has no txt partner.
     */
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

    /**
     * upitxt is the only TextView tied to a group that follows neither the dailylimit nor the
     * perlimit suffix.
     */
    @NonNull
    public final TextView upitxt;

    @NonNull
    public final RelativeLayout uuu;

    /**
     * Private, so bind is the only way to build a binding; it does no null checks of its own and
     * relies on bind to pass 57 non-null views plus the root.
     */
    private FragmentInterNationalLimitsFrgBinding(@NonNull ScrollView rootView,
            @NonNull EditText IDailyTxnLimitEdatm, @NonNull EditText IDailyTxnLimitEdecom,
            @NonNull EditText IDailyTxnLimitEdnfc, @NonNull EditText IDailyTxnLimitEdpos,
            @NonNull EditText IDailyTxnLimitEdupi, @NonNull EditText IPerTxnLimitEdatm,
            @NonNull EditText IPerTxnLimitEdecom, @NonNull EditText IPerTxnLimitEdpos,
            @NonNull EditText IPerTxnLimitEdupi, @NonNull EditText IperxnLimitEdnfc,
            @NonNull CheckBox atm, @NonNull CardView atmcard, @NonNull TextView atmdailylimit,
            @NonNull LinearLayout atmlinear, @NonNull TextView atmperlimit,
            @NonNull LinearLayout data, @NonNull CheckBox eCom, @NonNull CardView ecomcard,
            @NonNull TextView ecomdailylimit, @NonNull LinearLayout ecomlinear,
            @NonNull TextView ecomperlimit, @NonNull RelativeLayout hhh,
            @NonNull RelativeLayout iioii, @NonNull ImageView img1, @NonNull ImageView img2,
            @NonNull ImageView img3, @NonNull ImageView img5, @NonNull ImageView img6,
            @NonNull RelativeLayout jjj, @NonNull RelativeLayout jjkkl, @NonNull RelativeLayout lll,
            @NonNull CheckBox nfc, @NonNull CardView nfccard, @NonNull TextView nfcdailylimit,
            @NonNull LinearLayout nfclinear, @NonNull TextView nfcperlimit,
            @NonNull RelativeLayout nfcpp, @NonNull RelativeLayout nfcppss, @NonNull CheckBox pos,
            @NonNull CardView poscard, @NonNull TextView posdailylimit,
            @NonNull LinearLayout poslinear, @NonNull TextView posperlimit,
            @NonNull RelativeLayout refers, @NonNull TextView txt1, @NonNull TextView txt2,
            @NonNull TextView txt3, @NonNull TextView txt5, @NonNull CheckBox upi,
            @NonNull CardView upicard, @NonNull TextView upidailylimit,
            @NonNull LinearLayout upilinear, @NonNull TextView upiperlimit,
            @NonNull RelativeLayout upipp, @NonNull RelativeLayout upippss,
            @NonNull TextView upitxt, @NonNull RelativeLayout uuu) {
        // Many parameters share a type, so swapping two of them here or in the call at the end of
        // bind compiles without error but points a field at the wrong view; the parameter order
        // must stay in step with that call.
        this.rootView = rootView;
        this.IDailyTxnLimitEdatm = IDailyTxnLimitEdatm;
        this.IDailyTxnLimitEdecom = IDailyTxnLimitEdecom;
        this.IDailyTxnLimitEdnfc = IDailyTxnLimitEdnfc;
        this.IDailyTxnLimitEdpos = IDailyTxnLimitEdpos;
        this.IDailyTxnLimitEdupi = IDailyTxnLimitEdupi;
        this.IPerTxnLimitEdatm = IPerTxnLimitEdatm;
        this.IPerTxnLimitEdecom = IPerTxnLimitEdecom;
        this.IPerTxnLimitEdpos = IPerTxnLimitEdpos;
        this.IPerTxnLimitEdupi = IPerTxnLimitEdupi;
        this.IperxnLimitEdnfc = IperxnLimitEdnfc;
        this.atm = atm;
        this.atmcard = atmcard;
        this.atmdailylimit = atmdailylimit;
        this.atmlinear = atmlinear;
        this.atmperlimit = atmperlimit;
        this.data = data;
        this.eCom = eCom;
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
        this.refers = refers;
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

    /**
     * Narrows the View return type of ViewBinding.getRoot to ScrollView, so callers get the scroll
     * container without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is returned unattached and, by LayoutInflater's
     * rules, the layout_ attributes on the layout's top element are not turned into layout params.
     */
    @NonNull
    public static FragmentInterNationalLimitsFrgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it directly
     * and a null parent throws a NullPointerException before bind runs.
     */
    @NonNull
    public static FragmentInterNationalLimitsFrgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot set to false, so the call returns the new layout root
        // rather than the parent; parent, when given, is still used to build the root's layout
        // params.
        View root = inflater.inflate(R.layout.fragment_inter_national_limits_frg, parent, false);
        // Attaching by hand after inflation keeps root pointing at the layout's own top view,
        // which is what bind must receive.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is added to the parent before bind runs, so if bind throws, the parent still
        // holds the view.
        return bind(root);
    }

    /**
     * Looks up the views in the ASCII order of their id names, the same order as the fields and
     * constructor parameters, and stops at the first one not found. Each lookup's result is
     * assigned to a typed local, so a view that exists with the right id but a different class
     * throws ClassCastException there instead of reaching the constructor.
     */
    @NonNull
    public static FragmentInterNationalLimitsFrgBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; the id last looked up is then reported.
        int id;
        // The label missingId and the String variable missingId near the end share a name without
        // clashing, because Java keeps labels and variables in separate namespaces.
        missingId: {
            // id is set before each lookup so that, after a break, it names the failed view; for
            // example, if atmcard is absent, the ten EditTexts and atm are found, id holds
            // R.id.atmcard, and none of the lookups after it run.
            id = R.id.IDailyTxnLimit_edatm;
            EditText IDailyTxnLimitEdatm = ViewBindings.findChildViewById(rootView, id);
            if (IDailyTxnLimitEdatm == null) {
                break missingId;
            }

            id = R.id.IDailyTxnLimit_edecom;
            EditText IDailyTxnLimitEdecom = ViewBindings.findChildViewById(rootView, id);
            if (IDailyTxnLimitEdecom == null) {
                break missingId;
            }

            id = R.id.IDailyTxnLimit_ednfc;
            EditText IDailyTxnLimitEdnfc = ViewBindings.findChildViewById(rootView, id);
            if (IDailyTxnLimitEdnfc == null) {
                break missingId;
            }

            id = R.id.IDailyTxnLimit_edpos;
            EditText IDailyTxnLimitEdpos = ViewBindings.findChildViewById(rootView, id);
            if (IDailyTxnLimitEdpos == null) {
                break missingId;
            }

            id = R.id.IDailyTxnLimit_edupi;
            EditText IDailyTxnLimitEdupi = ViewBindings.findChildViewById(rootView, id);
            if (IDailyTxnLimitEdupi == null) {
                break missingId;
            }

            id = R.id.IPerTxnLimit_edatm;
            EditText IPerTxnLimitEdatm = ViewBindings.findChildViewById(rootView, id);
            if (IPerTxnLimitEdatm == null) {
                break missingId;
            }

            id = R.id.IPerTxnLimit_edecom;
            EditText IPerTxnLimitEdecom = ViewBindings.findChildViewById(rootView, id);
            if (IPerTxnLimitEdecom == null) {
                break missingId;
            }

            id = R.id.IPerTxnLimit_edpos;
            EditText IPerTxnLimitEdpos = ViewBindings.findChildViewById(rootView, id);
            if (IPerTxnLimitEdpos == null) {
                break missingId;
            }

            id = R.id.IPerTxnLimit_edupi;
            EditText IPerTxnLimitEdupi = ViewBindings.findChildViewById(rootView, id);
            if (IPerTxnLimitEdupi == null) {
                break missingId;
            }

            // Looks up the nfc per-transaction field under its own id spelling, IperxnLimit_ednfc,
            // which differs from the IPerTxnLimit_ ids of the other four.
            id = R.id.IperxnLimit_ednfc;
            EditText IperxnLimitEdnfc = ViewBindings.findChildViewById(rootView, id);
            if (IperxnLimitEdnfc == null) {
                break missingId;
            }

            // From here the lookups fill the group fields; a layout that drops any group's
            // CheckBox, CardView, LinearLayout or limit TextViews fails here with that id, even if
            // the caller never uses that group.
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

            id = R.id.data;
            LinearLayout data = ViewBindings.findChildViewById(rootView, id);
            if (data == null) {
                break missingId;
            }

            // The id e_com sorts before ecomcard because the underscore comes before c in ASCII,
            // which is why it is looked up ahead of the other ecom views.
            id = R.id.e_com;
            CheckBox eCom = ViewBindings.findChildViewById(rootView, id);
            if (eCom == null) {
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

            // The image ids are checked in the order img1, img2, img3, img5, img6; an image view
            // that takes another id in the layout gets no field and no check.
            id = R.id.img1;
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

            // A lookup returns null only when no view under rootView carries the id, and it does
            // not check that the view is visible or shown on screen.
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

            id = R.id.refers;
            RelativeLayout refers = ViewBindings.findChildViewById(rootView, id);
            if (refers == null) {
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

            // The upi group is the last of the five to be checked, followed by its extra views
            // upipp, upippss and upitxt.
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

            // This is the last lookup; reaching the return below means all 57 ids were found, so
            // every local passed on is non-null.
            id = R.id.uuu;
            RelativeLayout uuu = ViewBindings.findChildViewById(rootView, id);
            if (uuu == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed in is not a ScrollView, even
            // after every child lookup has succeeded; the arguments follow the constructor's
            // parameter order exactly.
            return new FragmentInterNationalLimitsFrgBinding((ScrollView) rootView,
                    IDailyTxnLimitEdatm, IDailyTxnLimitEdecom, IDailyTxnLimitEdnfc,
                    IDailyTxnLimitEdpos, IDailyTxnLimitEdupi, IPerTxnLimitEdatm,
                    IPerTxnLimitEdecom, IPerTxnLimitEdpos, IPerTxnLimitEdupi, IperxnLimitEdnfc,
                    atm, atmcard, atmdailylimit, atmlinear, atmperlimit, data, eCom, ecomcard,
                    ecomdailylimit, ecomlinear, ecomperlimit, hhh, iioii, img1, img2, img3, img5,
                    img6, jjj, jjkkl, lll, nfc, nfccard, nfcdailylimit, nfclinear, nfcperlimit,
                    nfcpp, nfcppss, pos, poscard, posdailylimit, poslinear, posperlimit, refers,
                    txt1, txt2, txt3, txt5, upi, upicard, upidailylimit, upilinear, upiperlimit,
                    upipp, upippss, upitxt, uuu);
        }
        // Runs only after a break; getResourceName turns the integer id into a full
        // package:type/entry name, so the message reads for example Missing required view with ID:
        // followed by the package, then :id/atmcard.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means no caller ever receives a half-filled
        // binding; the exception names only the first missing view, so several absent views show
        // up one per attempt.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
