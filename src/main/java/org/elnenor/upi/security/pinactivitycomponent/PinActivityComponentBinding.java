/*
 * Holds typed references to the views of the PIN activity layout, including the nested header
 * layout bound through LayoutHeaderBinding. inflate creates the layout and passes its root to
 * bind, which resolves each required child by id and builds the binding. The constructor only
 * stores the references, so a binding exists only when every listed view was found.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinActivityComponentBinding implements ViewBinding {
    /**
     * The layout root; it must be a RelativeLayout, since bind casts the root to that type.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CardView cvToolbar;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivInfoDropdown;

    @NonNull
    public final AppCompatImageView ivUpiLogo;

    @NonNull
    public final Keypad keypad;

    /**
     * Binding of the included header layout rather than a view, giving access to that layout's own
     * children.
     */
    @NonNull
    public final LayoutHeaderBinding lHeader;

    @NonNull
    public final RelativeLayout rlHeader;

    @NonNull
    public final RelativeLayout rlHeaderInfo;

    @NonNull
    public final RecyclerView rvPiData;

    @NonNull
    public final StepIndicatorView stepIndicatorView;

    @NonNull
    public final AppCompatTextView tvAcMaskedDetails;

    @NonNull
    public final AppCompatTextView tvBankName;

    @NonNull
    public final AppCompatTextView tvInfoSubTitle;

    @NonNull
    public final AppCompatTextView tvInfoTitle;

    /**
     * Performs no lookup or checking; callers normally go through bind, which guarantees every
     * argument is non-null.
     */
    public PinActivityComponentBinding(@NonNull RelativeLayout rootView, @NonNull CardView cvToolbar,
            @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivInfoDropdown,
            @NonNull AppCompatImageView ivUpiLogo, @NonNull Keypad keypad,
            @NonNull LayoutHeaderBinding lHeader, @NonNull RelativeLayout rlHeader,
            @NonNull RelativeLayout rlHeaderInfo, @NonNull RecyclerView rvPiData,
            @NonNull StepIndicatorView stepIndicatorView,
            @NonNull AppCompatTextView tvAcMaskedDetails, @NonNull AppCompatTextView tvBankName,
            @NonNull AppCompatTextView tvInfoSubTitle, @NonNull AppCompatTextView tvInfoTitle) {
        this.rootView = rootView;
        this.cvToolbar = cvToolbar;
        this.ivClose = ivClose;
        this.ivInfoDropdown = ivInfoDropdown;
        this.ivUpiLogo = ivUpiLogo;
        this.keypad = keypad;
        this.lHeader = lHeader;
        this.rlHeader = rlHeader;
        this.rlHeaderInfo = rlHeaderInfo;
        this.rvPiData = rvPiData;
        this.stepIndicatorView = stepIndicatorView;
        this.tvAcMaskedDetails = tvAcMaskedDetails;
        this.tvBankName = tvBankName;
        this.tvInfoSubTitle = tvInfoSubTitle;
        this.tvInfoTitle = tvInfoTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static PinActivityComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinActivityComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated with attach set to false so the root can be bound; when attachToParent
        // is true, parent must be non-null because the root is added to it by hand.
        View root = inflater.inflate(R.layout.activity_pin_activity_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinActivityComponentBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so on failure it names exactly the view that was missing.
        int id;
        // Each lookup breaks out of this block at the first null, which leads to the exception
        // below; only a complete set of views reaches the return.
        missingId: {
            id = R.id.cv_toolBar;
            CardView cvToolbar = ViewBindings.findChildViewById(rootView, id);
            if (cvToolbar == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_info_dropdown;
            AppCompatImageView ivInfoDropdown = ViewBindings.findChildViewById(rootView, id);
            if (ivInfoDropdown == null) {
                break missingId;
            }

            id = R.id.iv_upi_logo;
            AppCompatImageView ivUpiLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivUpiLogo == null) {
                break missingId;
            }

            id = R.id.keypad;
            Keypad keypad = ViewBindings.findChildViewById(rootView, id);
            if (keypad == null) {
                break missingId;
            }

            id = R.id.l_header;
            // Fetched as a plain View because it is an included layout, then wrapped in its own
            // binding, which checks that layout's children in turn.
            View lHeader = ViewBindings.findChildViewById(rootView, id);
            if (lHeader == null) {
                break missingId;
            }
            LayoutHeaderBinding binding_lHeader = LayoutHeaderBinding.bind(lHeader);

            id = R.id.rl_header;
            RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
            if (rlHeader == null) {
                break missingId;
            }

            id = R.id.rl_header_info;
            RelativeLayout rlHeaderInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlHeaderInfo == null) {
                break missingId;
            }

            id = R.id.rv_pi_data;
            RecyclerView rvPiData = ViewBindings.findChildViewById(rootView, id);
            if (rvPiData == null) {
                break missingId;
            }

            id = R.id.step_indicator_view;
            StepIndicatorView stepIndicatorView = ViewBindings.findChildViewById(rootView, id);
            if (stepIndicatorView == null) {
                break missingId;
            }

            id = R.id.tv_ac_masked_details;
            AppCompatTextView tvAcMaskedDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvAcMaskedDetails == null) {
                break missingId;
            }

            id = R.id.tv_bank_name;
            AppCompatTextView tvBankName = ViewBindings.findChildViewById(rootView, id);
            if (tvBankName == null) {
                break missingId;
            }

            id = R.id.tv_info_sub_title;
            AppCompatTextView tvInfoSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_info_title;
            AppCompatTextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen child views were found; the root cast throws
            // ClassCastException if the layout root is not a RelativeLayout.
            return new PinActivityComponentBinding((RelativeLayout) rootView, cvToolbar, ivClose,
                    ivInfoDropdown, ivUpiLogo, keypad, binding_lHeader, rlHeader, rlHeaderInfo,
                    rvPiData, stepIndicatorView, tvAcMaskedDetails, tvBankName, tvInfoSubTitle,
                    tvInfoTitle);
        }
        // getResourceName turns the numeric id into its full resource name, so the message
        // identifies the missing view by its id name instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
