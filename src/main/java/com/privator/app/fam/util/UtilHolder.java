/*
 * Declares an empty abstract class with no members.
 */
package com.privator.app.fam.util;

public abstract class UtilHolder {
}
