/*
 * Shows up to six PIN slots, each with a digit text and a bullet image, and redraws them from the
 * pin string whenever the pin, the digit mode or the completion flag is set. onViewCreated looks
 * up the slot views, and only after that can updateViews draw; setters called earlier just store
 * their values, which the redraw at the end of onViewCreated then applies. showErrorBullets and
 * resetBullets swap the bullet images between red and normal and need the view to exist.
 */
package org.elnenor.upi.security.pinactivitycomponent.ui.credential.pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.elnenor.upi.security.pinactivitycomponent.R;

public class PinInputFragment extends Fragment {

    public View[] boxes;
    public ImageView[] bullets;
    public TextView[] digits;
    public String pin = "";
    public int underscoreColor;
    public int inputBgColor;
    public boolean showDigits=false;
    public boolean pinComplete = false;
    public int maxLength = 6;

    public PinInputFragment() {
    }

    public void setPin(String pin){
        this.pin=pin;
        updateViews();
    }
    public void setShowDigits(boolean show){
        showDigits=show;
        updateViews();
    }


    public void setMaxLength(int length) {
        // The limit can only go down: from 6, setMaxLength(4) gives 4, while setMaxLength(8)
        // leaves 6.
        this.maxLength = Math.min(this.maxLength,length);
    }

    public String getPin() {
        return pin;
    }

    public void showErrorBullets(){
        // getView() is null before onCreateView returns or after the view is destroyed, so this
        // must run while the view exists.
        ImageView bullet1=getView().findViewById(R.id.pin_bullet_1);
        ImageView bullet2=getView().findViewById(R.id.pin_bullet_2);
        ImageView bullet3=getView().findViewById(R.id.pin_bullet_3);
        ImageView bullet4=getView().findViewById(R.id.pin_bullet_4);
        ImageView bullet5=getView().findViewById(R.id.pin_bullet_5);
        ImageView bullet6=getView().findViewById(R.id.pin_bullet_6);
        ImageView bullets[]={bullet1,bullet2,bullet3,bullet4,bullet5,bullet6};
        // Only the image changes; which bullets are visible is still decided by updateViews.
        for (ImageView bullet:bullets){
            bullet.setImageResource(R.drawable.bg_pin_round_red);
        }
    }

    public void setPinComplete(boolean complete) {
        pinComplete = complete;
        updateViews();
    }

    public void resetBullets(){
        ImageView bullet1=getView().findViewById(R.id.pin_bullet_1);
        ImageView bullet2=getView().findViewById(R.id.pin_bullet_2);
        ImageView bullet3=getView().findViewById(R.id.pin_bullet_3);
        ImageView bullet4=getView().findViewById(R.id.pin_bullet_4);
        ImageView bullet5=getView().findViewById(R.id.pin_bullet_5);
        ImageView bullet6=getView().findViewById(R.id.pin_bullet_6);
        ImageView bullets[]={bullet1,bullet2,bullet3,bullet4,bullet5,bullet6};
        for (ImageView bullet:bullets){
            bullet.setImageResource(R.drawable.bg_pin_round);
        }
    }

    public final void updateViews() {
        // Until onViewCreated fills the arrays there is nothing to draw, so the call returns and
        // the stored state is shown later.
        if (digits == null || boxes == null || bullets == null)
            return;

        for (int i = 0; i < pin.length(); i++) {
            // Each character goes into the digit text even in bullet mode, so toggling showDigits
            // only swaps visibility.
            digits[i].setText(String.valueOf(pin.charAt(i)));

            if (showDigits) {
                digits[i].setVisibility(View.VISIBLE);
                bullets[i].setVisibility(View.INVISIBLE);
            } else {
                digits[i].setVisibility(View.INVISIBLE);
                bullets[i].setVisibility(View.VISIBLE);
            }
        }
        // Empty slots up to maxLength are hidden, e.g. pin "12" with maxLength 6 hides slots 3 to
        // 6; slots at or past maxLength are left as they are.
        for (int i=pin.length(); i<maxLength; i++){
            digits[i].setVisibility(View.INVISIBLE);
            bullets[i].setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)  {
        // Inflate the layout of the fragment.
        return inflater.inflate(R.layout.fragment_pin_input, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bullets = new ImageView[] {
                getView().findViewById(R.id.pin_bullet_1),
                getView().findViewById(R.id.pin_bullet_2),
                getView().findViewById(R.id.pin_bullet_3),
                getView().findViewById(R.id.pin_bullet_4),
                getView().findViewById(R.id.pin_bullet_5),
                getView().findViewById(R.id.pin_bullet_6)
        };
        boxes = new View[] {
                (ImageView) getView().findViewById(R.id.pin_box_1),
                (ImageView) getView().findViewById(R.id.pin_box_2),
                (ImageView) getView().findViewById(R.id.pin_box_3),
                (ImageView) getView().findViewById(R.id.pin_box_4),
                (ImageView) getView().findViewById(R.id.pin_box_5),
                (ImageView) getView().findViewById(R.id.pin_box_6)
        };

        digits = new TextView[] {
                getView().findViewById(R.id.pin_digit_1),
                getView().findViewById(R.id.pin_digit_2),
                getView().findViewById(R.id.pin_digit_3),
                getView().findViewById(R.id.pin_digit_4),
                getView().findViewById(R.id.pin_digit_5),
                getView().findViewById(R.id.pin_digit_6)
        };

        underscoreColor = view.getContext().getColor(R.color.npci_pin_underscore_color);
        inputBgColor = view.getContext().getColor(R.color.npci_input_bg);
        // Draws once so that any pin or mode set before the view existed appears now.
        updateViews();
    }
}
