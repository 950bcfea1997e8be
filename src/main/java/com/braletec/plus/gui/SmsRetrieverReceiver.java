/*
 * Receives the Play services SMS Retriever broadcast and forwards it to the listener set through
 * setListener. A success status passes on the whole intent, and a timeout status calls onTimeout.
 */
package com.braletec.plus.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class SmsRetrieverReceiver  extends BroadcastReceiver {
    public SmsListener listener;

    public void setListener(SmsListener smsListener) {
        this.listener = smsListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
            // Status codes other than SUCCESS and TIMEOUT are ignored, and with no listener set
            // both cases do nothing.
            switch(status.getStatusCode()) {

                case CommonStatusCodes.SUCCESS:
                    if(listener != null){
                        // The intent is passed on unchanged, so the listener reads the message
                        // from its extras.
                        listener.onSmsReceived(intent);
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    if(listener != null){
                        listener.onTimeout();
                    }

            }
        }
    }

    public interface SmsListener{
        void onSmsReceived(Intent intent);
        void onTimeout();
    }
}
