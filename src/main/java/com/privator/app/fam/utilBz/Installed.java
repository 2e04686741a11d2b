/*
 * Declares two constants, BAZAR and WEB, with ordinals in declaration order.
 */
package com.privator.app.fam.utilBz;

public enum Installed {

    BAZAR,
    WEB
}
