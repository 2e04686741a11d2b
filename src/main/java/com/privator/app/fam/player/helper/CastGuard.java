/*
 * Returns only for a null argument; any non-null object throws ClassCastException.
 */
package com.privator.app.fam.player.helper;

public abstract class CastGuard {

    public static void guardNotNull(Object object) {
        if (object == null) {
            return;
        } else {
            throw new ClassCastException();
        }
    }
}
