/*
 * Callback contract for sending an action with a label and an untyped note.
 */
package com.privator.app.fam.util;

public interface CommandSender {
    public void sendCommand(String action, String label, Object note);
}
