/*
 * Builds and sends the login request on a button click. It reads the user ID and password from the
 * Login fragment's view, Base64-encodes the password, and packs both with a device ID and login
 * type into JSON. The request goes through NetworkDataSource on the IO scheduler, with results
 * delivered on the main thread. A loading dialog is shown on subscribe and dismissed on
 * termination, and LoginResponseObserver handles the reply.
 */
package com.ellelix.Cubfiles.UserChange;

import android.view.View;
import android.widget.TextView;

import com.ellelix.Testing.CustomLoader;
import com.ellelix.creditcard.R;
import com.ellelix.remote.NetworkDataSource;
import com.ellelix.remote.TransmissionMessage;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

public final class LoginClickListener implements View.OnClickListener {
    public final Login login;

    public LoginClickListener(Login login) {
        this.login = login;
    }

    /**
     * Shows the shared static CustomLoader dialog; it is non-cancelable, so it stays up until
     * stopLoading or its own close button dismisses it.
     */
    private void showLoadingDialog(Disposable disposable) {
        CustomLoader.customAlertBox(login.getActivity(), "Acme Card Services", "Authentication Process ...");
    }
    @Override
    public final void onClick(View view) {
        // The password text is turned into bytes with the platform default charset and
        // Base64-encoded; the encoded bytes become the LoginPWD value.
        byte[] Password = Base64.encodeBase64(String.valueOf(((TextView) login.requireView().findViewById(R.id.PasswordText)).getText()).getBytes());
        String encryptedPassword = new String(Password);
        JSONObject jsonObj=null;
        // If any put throws, the exception is swallowed and the partly filled object is still sent
        // below.
        try{
            jsonObj = new JSONObject();
            jsonObj.put("LoginUserID", String.valueOf(((TextView) login.requireView().findViewById(R.id.userIDText)).getText()));
            jsonObj.put("LoginPWD", encryptedPassword);// throws JSONException
            jsonObj.put("device_id", "0123456789abcdef");
            jsonObj.put("logintype", "password");
        }catch (Exception e){}

        LoginClickListener loginClickListener=LoginClickListener.this;
        // The JSON is turned into text with String.valueOf and wrapped by
        // TransmissionMessage.validateuserlogin before NetworkDataSource sends it.
        Observable<String> observable = NetworkDataSource.standardDataTransfer(TransmissionMessage.validateuserlogin(String.valueOf(jsonObj)));
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    loginClickListener.showLoadingDialog(disposable);
                })
                .doOnTerminate(() -> {
                    // doOnTerminate runs after both success and error, and this check reads the
                    // static alert that showLoadingDialog set on subscribe.
                    if (CustomLoader.alert.isShowing()) {
                        CustomLoader.stopLoading();
                    }
                })
                .subscribeWith(new LoginResponseObserver(loginClickListener));
    }
}
