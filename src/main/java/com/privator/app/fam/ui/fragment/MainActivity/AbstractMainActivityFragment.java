/*
 * Declares an empty abstract class with no members and no declared supertype.
 */
package com.privator.app.fam.ui.fragment.MainActivity;

public abstract class AbstractMainActivityFragment {
}
