/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.privator.app.fam.player.activity;

public abstract class EmptyPlayerBase {
}
