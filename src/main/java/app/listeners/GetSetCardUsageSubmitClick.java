/*
 * Submit handler that reads channel flags and limits from static fields on GetSetCardUsage_Frag. A
 * click must pass two readiness checks on the limit fragments, and it stops if all ten enable
 * flags are "DISABLE". It then copies every flag and limit into one JSON object and sends it to
 * Controller.SetLimitsOtpGen, with FirstTimeSubmitReceiver handling the reply. Because the fields
 * are static, the request carries whatever values were last assigned to them.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.ellelix.Cubfiles.Settings.DomesticLimit_frg;
import com.ellelix.Cubfiles.Settings.GetSetCardUsage_Frag;
import com.ellelix.Cubfiles.Settings.InterNationalLimits_frg;
import com.ellelix.utils.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetSetCardUsageSubmitClick implements View.OnClickListener {
    public final GetSetCardUsage_Frag fragment;

    public GetSetCardUsageSubmitClick(GetSetCardUsage_Frag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Both called() checks must return true. If either is false the click returns silently,
        // with no toast and no request.
        if (!DomesticLimit_frg.domestic.called()) {
            return;
        } else if (!InterNationalLimits_frg.calledParent.called()) {
            return;
        }

        // equalsIgnoreCase means "disable" also counts. The toast appears only when all ten flags
        // match, so one flag holding anything else, such as DomesticUPIFlag set to "ENABLE", lets
        // the request through.
        if (GetSetCardUsage_Frag.DomesticPOSFlag.equalsIgnoreCase("DISABLE")
                && GetSetCardUsage_Frag.InternationalPOSFlag.equalsIgnoreCase("DISABLE")
                && GetSetCardUsage_Frag.DomesticATMFlag.equalsIgnoreCase("DISABLE")
                && GetSetCardUsage_Frag.InternationalATMFlag.equalsIgnoreCase("DISABLE")
                && GetSetCardUsage_Frag.DomesticECOMFlag.equalsIgnoreCase("DISABLE")
                && GetSetCardUsage_Frag.InternationalECOMFlag.equalsIgnoreCase("DISABLE")
                && GetSetCardUsage_Frag.DomesticNFCFlag.equalsIgnoreCase("DISABLE")
                && GetSetCardUsage_Frag.InternationalNFCFlag.equalsIgnoreCase("DISABLE")
                && GetSetCardUsage_Frag.DomesticUPIFlag.equalsIgnoreCase("DISABLE")
                && GetSetCardUsage_Frag.InternationalUPIFlag.equalsIgnoreCase("DISABLE")) {
            Toast.makeText(fragment.getActivity(), "Enable atleast on channel", Toast.LENGTH_SHORT).show();
            return;
        }

        // The payload has 31 keys. For each of ATM, POS, ECOM, NFC and UPI there are six: D and I
        // EnableFlg, PTxnLimit and DTxnLimit. LIMITSETOTPREGEN is added last.
        JSONObject object = new JSONObject();
        try {
            object.put("DATMEnableFlg", GetSetCardUsage_Frag.DomesticATMFlag);
            object.put("IATMEnableFlg",  GetSetCardUsage_Frag.InternationalATMFlag);
            object.put("DATMPTxnLimit", GetSetCardUsage_Frag.DPerTxnLimit_atm);
            object.put("DATMDTxnLimit", GetSetCardUsage_Frag.DDailyTxnLimit_atm);
            object.put("IATMPTxnLimit", GetSetCardUsage_Frag.IPerTxnLimit_atm);
            object.put("IATMDTxnLimit", GetSetCardUsage_Frag.IDailyTxnLimit_atm);


            object.put("DPOSEnableFlg", GetSetCardUsage_Frag.DomesticPOSFlag);
            object.put("IPOSEnableFlg", GetSetCardUsage_Frag.InternationalPOSFlag);
            object.put("DPOSPTxnLimit", GetSetCardUsage_Frag.DPerTxnLimit_pos);
            object.put("DPOSDTxnLimit", GetSetCardUsage_Frag.DDailyTxnLimit_pos);
            object.put("IPOSPTxnLimit", GetSetCardUsage_Frag.IPerTxnLimit_pos);
            object.put("IPOSDTxnLimit", GetSetCardUsage_Frag.IDailyTxnLimit_pos);


            object.put("DECOMEnableFlg", GetSetCardUsage_Frag.DomesticECOMFlag);
            object.put("IECOMEnableFlg", GetSetCardUsage_Frag.InternationalECOMFlag);
            object.put("DECOMPTxnLimit", GetSetCardUsage_Frag.DPerTxnLimit_ecom);
            object.put("DECOMDTxnLimit", GetSetCardUsage_Frag.DDailyTxnLimit_ecom);
            object.put("IECOMPTxnLimit", GetSetCardUsage_Frag.IPerTxnLimit_ecom);
            object.put("IECOMDTxnLimit", GetSetCardUsage_Frag.IDailyTxnLimit_ecom);

            object.put("DNFCEnableFlg", GetSetCardUsage_Frag.DomesticNFCFlag);
            object.put("INFCEnableFlg", GetSetCardUsage_Frag.InternationalNFCFlag);
            object.put("DNFCPTxnLimit", GetSetCardUsage_Frag.DPerTxnLimit_nfc);
            object.put("DNFCDTxnLimit", GetSetCardUsage_Frag.DDailyTxnLimit_nfc);
            object.put("INFCPTxnLimit", GetSetCardUsage_Frag.IPerTxnLimit_nfc);
            object.put("INFCDTxnLimit", GetSetCardUsage_Frag.IDailyTxnLimit_nfc);


            object.put("DUPIEnableFlg", GetSetCardUsage_Frag.DomesticUPIFlag);
            object.put("IUPIEnableFlg", GetSetCardUsage_Frag.InternationalUPIFlag);
            object.put("DUPIPTxnLimit", GetSetCardUsage_Frag.DPerTxnLimit_upi);
            object.put("DUPIDTxnLimit", GetSetCardUsage_Frag.DDailyTxnLimit_upi);
            object.put("IUPIPTxnLimit", GetSetCardUsage_Frag.IPerTxnLimit_upi);
            object.put("IUPIDTxnLimit", GetSetCardUsage_Frag.IDailyTxnLimit_upi);
            // This sends LIMITSETOTPREGEN as FIRSTTIME, while SetLimitOtpRegenClick sends the same
            // key as REGENOTP with no flags or limits.
            object.put("LIMITSETOTPREGEN", "FIRSTTIME");
            // The call comes after every put inside the try, so a JSONException from any put means
            // no request is sent.
            Controller.SetLimitsOtpGen(String.valueOf(object), fragment.getActivity(), new FirstTimeSubmitReceiver(this));
        } catch (JSONException e) {
            // Rethrowing unchecked ends the click handler with the exception instead of going on
            // with a partial payload.
            throw new RuntimeException(e);
        }
    }
}
