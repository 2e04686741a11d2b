package com.privator.app.fam.util;

/**
 * Receives a command from a sender (usually an adapter, by its simple class name) with an
 * optional extra.
 */
public interface CommandListener {
    void onCommand(String sender, String cmd, Object extra);
}
