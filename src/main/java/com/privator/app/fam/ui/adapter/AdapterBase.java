/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.privator.app.fam.ui.adapter;

public abstract class AdapterBase {
}
