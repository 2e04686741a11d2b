package com.privator.app.fam.app;

public abstract class AppConstants {
    /** The platform name the backend routes take. */
    public static final String PLATFORM_NAME = "android";
}
