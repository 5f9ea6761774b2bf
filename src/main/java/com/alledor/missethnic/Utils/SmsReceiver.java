/*
 * Handles incoming SMS broadcasts by decoding each PDU from the intent's "pdus" extra and passing
 * the message body on. Only messages whose sender address contains a fixed text are forwarded, and
 * only when the body is non-empty. A single static listener, set through bindListener, receives
 * every forwarded body.
 */
package com.alledor.missethnic.Utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

public class SmsReceiver  extends BroadcastReceiver {

    /**
     * Static, so the one bound listener is shared by every receiver instance; each bindListener
     * call replaces the previous one.
     */
    private static SmsListener mListener;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS
    };


    SmsMessage currentMessage;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data  = intent.getExtras();
        if (data == null) {
            return;
        }
        Object pdusExtra = data.get("pdus");
        if (!(pdusExtra instanceof Object[])) {
            return;
        }
        Object[] pdus = (Object[]) pdusExtra;
        // Each PDU is decoded and forwarded separately, so a message split into several parts
        // reaches the listener once per part.
        for (int i = 0; i < pdus.length; i++) {
            if (!(pdus[i] instanceof byte[])) {
                continue;
            }
            // From API 23 on, the decoder also takes the intent's "format" extra.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                currentMessage = SmsMessage.createFromPdu((byte[]) pdus[i], data.getString("format"));
            }
            else
            {
                currentMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            if (currentMessage == null) {
                continue;
            }
            String sender = currentMessage.getDisplayOriginatingAddress();
            // Only messages from the shop's sender ID are passed on
            if(sender != null && sender.contains("MISSET")) {

                String message = currentMessage.getMessageBody();
                try {
                    if (message.toString() != null && !message.toString().isEmpty()) {
                        mListener.messageReceived(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

        }
    }


    public static void bindListener(SmsListener listener)
    {
        mListener = listener;
    }



}
