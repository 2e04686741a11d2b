package com.privator.app.fam.app;

import com.privator.app.fam.R;

/**
 * The theme the app's dialogs inflate their views with.
 */
public abstract class ThemeSettings {

    public static int getThemeId() {
        return R.style.AppTheme;
    }
}
