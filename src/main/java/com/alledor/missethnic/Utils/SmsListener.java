/*
 * Callback that receives the body of an SMS forwarded by SmsReceiver.
 */
package com.alledor.missethnic.Utils;

public interface SmsListener {
    public void messageReceived(String messageText);
}
