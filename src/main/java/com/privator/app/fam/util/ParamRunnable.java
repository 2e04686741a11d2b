/*
 * Runnable base holding two untyped values, set at construction, for run to read.
 */
package com.privator.app.fam.util;

public abstract class ParamRunnable implements Runnable {
    public Object first, second;
    public ParamRunnable(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
