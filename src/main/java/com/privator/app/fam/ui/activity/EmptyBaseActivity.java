/*
 * Abstract class with no members.
 */
package com.privator.app.fam.ui.activity;

public abstract class EmptyBaseActivity {
}
