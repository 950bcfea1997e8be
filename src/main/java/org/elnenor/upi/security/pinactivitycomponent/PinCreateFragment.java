/*
 * Runs a create-PIN screen in which one numeric keyboard child fills two PIN boxes, the new PIN
 * and its repeat. Every digits update carries the whole entered string: the first six digits go to
 * the first box and the rest to the retry box. The active-box flags and the tick, cross and
 * mismatch text are then recomputed from what the boxes hold. When the keyboard reports completion
 * and both boxes hold the same string, that PIN goes to the PinSubmitListener. The child fragments
 * are looked up in onViewCreated, which must run before the reset, keyboard and indicator methods.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.elnenor.upi.security.pinactivitycomponent.ui.credential.pin.PinInputFragment;
import org.elnenor.upi.security.pinactivitycomponent.ui.keyboard.NumericKeyboard;

public class PinCreateFragment extends Fragment {

  public PinInputFragment pinInputFragment;
  public PinInputFragment retryPinInputFragment;

  public final int pinLength =
      6;

  public PinSubmitListener pinListener;
  public NumericKeyboard keyboard;
  /**
   * Set once a mismatch is displayed and not cleared in this class, so after that every
   * non-mismatch update resets the bullets and hides the mismatch text.
   */
  public boolean mismatchShown = false;
  public boolean pinVisible = false;
  public PinCreateFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_create_new_pin, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    keyboard =
        (NumericKeyboard)
            getChildFragmentManager().findFragmentById(R.id.numeric_keyboard_fragment);
    pinInputFragment =
        (PinInputFragment) getChildFragmentManager().findFragmentById(R.id.pin_input_fragment);
    retryPinInputFragment =
        (PinInputFragment)
            getChildFragmentManager().findFragmentById(R.id.retry_pin_input_fragment);
    // The layout must provide all three child fragments under these ids; failing here keeps the
    // methods below from dereferencing null.
    if (keyboard == null || pinInputFragment == null || retryPinInputFragment == null) {
      throw new RuntimeException("Unexpected that child fragments are null");
    }

    // Hides any system soft keyboard for this window, since digits come from the NumericKeyboard
    // child instead.
    if (view != null) {
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    resetPinInputs();
    setupKeyboard();
  }

  public final void resetPinInputs() {
    pinInputFragment.setPinComplete(true);
    pinInputFragment.setShowDigits(pinVisible);
    pinInputFragment.setMaxLength(pinLength);

    retryPinInputFragment.setPinComplete(false);
    retryPinInputFragment.setShowDigits(pinVisible);
    retryPinInputFragment.setMaxLength(pinLength);
  }

  public final void setupKeyboard() {
    // The keyboard keeps both entries as one string, so its limit is 12 digits: six for the PIN
    // and six for the repeat.
    keyboard.setMaxLength(pinLength * 2); // Include retry length

    keyboard.setListener(
            new DigitsListener() {
              @Override
              public void onPinComplete(String pin) {
                // Nothing happens without a listener or when the entries differ; the mismatch
                // display is left to updateMatchIndicator.
                if (pinListener != null) {
                  // Check if the two pins are the same and submit pin for further processing
                  if (pinInputFragment.getPin().equals(retryPinInputFragment.getPin())) {
                    pinListener.onPinSubmitted(pinInputFragment.getPin());
                  }
                }
              }

              @Override
              public void onDigitsChanged(String digits) {
                // Example: digits 1234561 give the first box 123456 and the retry box 1; with six
                // or fewer digits the retry box is emptied, so deleting back into the first PIN
                // also clears the repeat.
                if (digits.length() <= pinLength) {
                  pinInputFragment.setPin(digits);
                  retryPinInputFragment.setPin("");
                } else {
                  pinInputFragment.setPin(digits.substring(0, pinLength));
                  retryPinInputFragment.setPin(digits.substring(pinLength));
                }

                switchToRetryInput();
                updateMatchIndicator();
            }
            });
  }

  /**
   * The true flag sits on the box the next digit goes to: the retry box once the first holds
   * exactly pinLength digits, the first box otherwise, such as after a deletion.
   */
  public final void switchToRetryInput() {
    if (pinInputFragment.getPin().length() == pinLength) {
      pinInputFragment.setPinComplete(false);
      retryPinInputFragment.setPinComplete(true);
    } else {
      pinInputFragment.setPinComplete(true);
      retryPinInputFragment.setPinComplete(false);
    }
  }
  /**
   * Uses getView, so it only works while the view exists. Outcomes: tick when both boxes hold the
   * same full PIN, cross with error bullets and text when the retry is full but differs, otherwise
   * the tick is hidden.
   */
  public final void updateMatchIndicator() {
    ImageView tick_mark = (ImageView) getView().findViewById(R.id.tick_mark);
    TextView pin_mismatch_text = (TextView) getView().findViewById(R.id.pin_mismatch_text);
    // Clear Mismatch Errors
    if (pinInputFragment.getPin().equals(retryPinInputFragment.getPin())
        && pinInputFragment.getPin().length() == pinLength) {
      if (mismatchShown) {
        pinInputFragment.resetBullets();
        retryPinInputFragment.resetBullets();
        pin_mismatch_text.setVisibility(View.INVISIBLE);
      }
      tick_mark.setImageResource(R.drawable.ic_tick);
      tick_mark.setVisibility(View.VISIBLE);
    }
    // Show mismatch errors
    else if (retryPinInputFragment.getPin().length() == pinLength
        && !pinInputFragment.getPin().equals(retryPinInputFragment.getPin())) {
      tick_mark.setImageResource(R.drawable.ic_cross);
      pinInputFragment.showErrorBullets();
      retryPinInputFragment.showErrorBullets();
      tick_mark.setVisibility(View.VISIBLE);
      pin_mismatch_text.setVisibility(View.VISIBLE);
      mismatchShown = true;
    } else {
      // Example: after 123456 against 123450 showed the cross, deleting one retry digit leaves
      // 12345 and lands here, clearing the error bullets and text.
      if (mismatchShown) {
        pinInputFragment.resetBullets();
        retryPinInputFragment.resetBullets();
        pin_mismatch_text.setVisibility(View.INVISIBLE);
      }
      tick_mark.setVisibility(View.INVISIBLE);
    }
  }

  public void setPinListener(PinSubmitListener listener) {
    this.pinListener = listener;
  }
}
