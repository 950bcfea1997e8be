/*
 * Collects a new card PIN. onCreateView loads the stored card list into a spinner, with labels
 * built from parts of each card number. It then sets up the two masked PIN fields with show and
 * hide icons, and wires the toolbar, cancel, submit and spinner listeners, each of which receives
 * this fragment. submitPin checks the card and both four-digit entries in order and toasts the
 * first problem; otherwise it sends a JSON request through Controller.SetPinOtpGEN, with
 * SetPinReceiver handling the reply. The static SetPin_Frag refers to this fragment only while it
 * is resumed.
 */
package com.ellelix.Cubfiles.Settings;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.listeners.PasswordVisibilityToggle;
import app.listeners.PasswordVisibilityToggleListener;
import app.listeners.SetPinBackListener;
import app.listeners.SetPinClick;
import app.listeners.SetPinCloseListener;
import app.listeners.SetPinReceiver;
import app.listeners.SetPinSpinnerListener;
import app.listeners.SetPinTextWatcher;
import app.util.StringSegmentAppender;
import app.util.TextInputHelper;
import app.util.ToolbarHelper;

import com.ellelix.Cubfiles.Backpressedlistener;
import com.ellelix.creditcard.R;
import com.ellelix.remote.LayoutConfig;
import com.ellelix.utils.Controller;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPinFrg extends Fragment implements Backpressedlistener {
    public Toolbar toolbar;
    public EditText pinConfirm, posPin;
    public ImageView showPinIcon, hidePinIcon;
    public AppCompatButton submitButton, cancelButton;
    /**
     * encodedPin and encodedConfirm hold the trimmed field text captured by submitPin. proxyPan is
     * never assigned in this class and must be non-null before submitPin runs, because its isEmpty
     * check comes first.
     */
    public String encodedPin, encodedConfirm, proxyPan;
    /**
     * These are parallel lists kept in the same order: the spinner shows cardLabels, so a spinner
     * position also indexes the full number in cardNumbers.
     */
    public ArrayList cardLabels, cardNumbers;
    public Spinner cardSpinner;
    /**
     * Set in onResume and cleared in onPause, so it is null whenever this fragment is not resumed.
     */
    public static Backpressedlistener SetPin_Frag;


    @Override
    public void onBackPressed() {
        // A back press pops the fragment back stack instead of closing the activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onPause() {
        super.onPause();
        SetPinFrg.SetPin_Frag=null;
    }

    @Override
    public void onResume() {
        SetPinFrg.SetPin_Frag=this;
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_set_pin_frg,container,false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        cardSpinner=view.findViewById(R.id.cardlist);
        submitButton = view.findViewById(R.id.submit);
        posPin=view.findViewById(R.id.pospin);
        pinConfirm = view.findViewById(R.id.pinconf);
        showPinIcon=view.findViewById(R.id.passdon);
        hidePinIcon=view.findViewById(R.id.passdoff);
        cardSpinner=view.findViewById(R.id.cardlist);
        cancelButton=view.findViewById(R.id.cancel);
        cardLabels = new ArrayList();
        cardNumbers = new ArrayList();
        // CardList is read as a bracketed comma list; for example "[c1, c2]" becomes "c1, c2" before
        // splitting, and each entry is trimmed.
        String cards = LayoutConfig.pullAppData("CardList").trim().replace("[", "").replace("]", "");
        // An empty or bracket-only CardList leaves both lists empty, so the spinner has no items.
        if (!cards.isEmpty()) {
            String[] cardList = cards.split(",");
            for (String card : cardList) {
                String cardNo = card.trim();
                // The label joins whatever appendRange writes for characters 0 to 6 and the mask
                // text with characters 12 to 16. Every entry must be at least 16 characters long,
                // or substring throws StringIndexOutOfBoundsException out of onCreateView.
                String cardLabel = StringSegmentAppender.appendRange(cardNo, 0, 6, new StringBuilder(), "XXXXXX").append(cardNo.substring(12, 16)).toString();
                cardLabels.add(cardLabel);
                cardNumbers.add(cardNo);
            }
        }

        Window window = getActivity().getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getContext(),R.color.appcolor));
        ToolbarHelper.setupToolbar((AppCompatActivity) getActivity(), toolbar, true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_ios_24));
        toolbar.setTitle("Set PIN");
        toolbar.setNavigationOnClickListener(new SetPinBackListener(this));
        cancelButton.setOnClickListener(new SetPinCloseListener(this));
        posPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Only the last transformation set on pinConfirm stays, so both fields start masked.
        pinConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        pinConfirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The two icons use separate toggle listeners that receive this fragment, which gives them
        // access to both fields and both icons.
        showPinIcon.setOnClickListener(new PasswordVisibilityToggleListener(this));
        hidePinIcon.setOnClickListener(new PasswordVisibilityToggle(this));
        posPin.addTextChangedListener(new SetPinTextWatcher(this));
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, cardLabels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardSpinner.setAdapter(adapter);
        submitButton.setOnClickListener(new SetPinClick(this));
        cardSpinner.setOnItemSelectedListener(new SetPinSpinnerListener(this));
        return view;
    }

    public static void submitPin(SetPinFrg frg) {
        frg.encodedPin = TextInputHelper.getTrimmedText(frg.posPin);
        frg.encodedConfirm = TextInputHelper.getTrimmedText(frg.pinConfirm);
        // The checks run in this order: card, PIN present, PIN length, confirmation present,
        // confirmation length. Only the first failure is toasted; for example, PIN "1234" with
        // confirmation "123" gives "Please Enter 4 Digit" and nothing is sent.
        if (!frg.proxyPan.isEmpty()) {
            if (!frg.encodedPin.isEmpty()) {
                // Length is counted after trimming outer spaces only, so " 1234 " passes. The two
                // entries are not compared with each other here.
                if (frg.posPin.getText().toString().trim().length() == 4 ) {
                    if (!frg.encodedConfirm.isEmpty()) {
                        if (frg.pinConfirm.getText().toString().trim().length()==4) {
                            if (!frg.proxyPan.isEmpty()) {
                                JSONObject jsonObject = null;
                                try {
                                    // The request carries both entries as otp1 and otp2, the
                                    // selected card number, and OTPREGEN set to FIRSTTIME.
                                    jsonObject = new JSONObject();
                                    jsonObject.put("otp1", frg.encodedPin);
                                    jsonObject.put("otp2", frg.encodedConfirm);
                                    jsonObject.put("SetPinProxy", frg.proxyPan);
                                    jsonObject.put("OTPREGEN", "FIRSTTIME");

                                } catch (JSONException e) {
                                    e.getMessage();
                                }
                                // String.valueOf renders the object as JSON text, and
                                // SetPinReceiver gets this fragment so it can handle the reply.
                                Controller.SetPinOtpGEN(String.valueOf(jsonObject), frg.getActivity(), new SetPinReceiver(frg));

                            } else {
                                Toast.makeText(frg.getActivity(), "Please Select the card", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(frg.getActivity(), "Please Enter 4 Digit", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(frg.getActivity(), "Please Enter The Value", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(frg.getActivity(), "Please Enter 4 Digit", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(frg.getActivity(), "Please Enter The Value", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(frg.getActivity(), "Please Select the card", Toast.LENGTH_SHORT).show();
        }
    }

}
