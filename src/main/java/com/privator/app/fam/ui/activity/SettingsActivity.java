/*
 * Shows three settings, each read from the PREFERENCE_STORAGE_SETTINGS store with the first entry
 * of its string array as the fallback. The user changes them through single-choice dialogs, and
 * all three are written back only when submit is tapped. The dialogs change just the MenuItem
 * values on screen, so leaving by back discards every pending choice.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.privator.app.fam.Layouts;
import com.privator.app.fam.R;
import com.privator.app.fam.Styles;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.ui.custom.view.MenuItem;
import com.privator.app.fam.util.AppToast;

import butterknife.ButterKnife;

/**
 * Theme and video quality on Wi-Fi and on mobile data. Each item opens its list of choices; the
 * choices are kept only when submitted.
 */
public class SettingsActivity extends BaseUiActivity implements View.OnClickListener {
    /**
     * Name of the preference store shared by the three keys below. The values are stored as the
     * display strings from settings_themes and settings_qualities, not as indexes.
     */
    public static final String PREFERENCE_STORAGE_SETTINGS = "PREFERENCE_STORAGE_SETTINGS";
    public static final String PREFERENCE_THEME = "PREFERENCE_THEME";
    public static final String PREFERENCE_WIFI_QUALITY = "PREFERENCE_WIFI_QUALITY";
    public static final String PREFERENCE_DATA_QUALITY = "PREFERENCE_DATA_QUALITY";

    MenuItem menuTheme;
    MenuItem menuWifiQuality;
    MenuItem menuDataQuality;
    View btnSubmit;
    View back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activitySettings);
        ButterKnife.bind(this);

        // Index 0 of each array is the default for a key that was never saved, so reordering these
        // arrays changes what a new install starts with.
        String[] themes = getResources().getStringArray(R.array.settings_themes);
        String[] qualities = getResources().getStringArray(R.array.settings_qualities);
        menuTheme.setValue(PreferenceStore.getStringOrDefault(this, PREFERENCE_STORAGE_SETTINGS, PREFERENCE_THEME, themes[0]));
        menuWifiQuality.setValue(PreferenceStore.getStringOrDefault(this, PREFERENCE_STORAGE_SETTINGS, PREFERENCE_WIFI_QUALITY, qualities[0]));
        menuDataQuality.setValue(PreferenceStore.getStringOrDefault(this, PREFERENCE_STORAGE_SETTINGS, PREFERENCE_DATA_QUALITY, qualities[0]));

        menuTheme.setOnClickListener(this);
        menuWifiQuality.setOnClickListener(this);
        menuDataQuality.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == menuTheme) {
            chooseValue(menuTheme, R.array.settings_themes);
        } else if (v == menuWifiQuality) {
            chooseValue(menuWifiQuality, R.array.settings_qualities);
        } else if (v == menuDataQuality) {
            chooseValue(menuDataQuality, R.array.settings_qualities);
        } else if (v == btnSubmit) {
            // All three values are written whether changed or not; then the toast shows and the
            // screen closes.
            PreferenceStore.putString(this, PREFERENCE_STORAGE_SETTINGS, PREFERENCE_THEME, menuTheme.getValue());
            PreferenceStore.putString(this, PREFERENCE_STORAGE_SETTINGS, PREFERENCE_WIFI_QUALITY, menuWifiQuality.getValue());
            PreferenceStore.putString(this, PREFERENCE_STORAGE_SETTINGS, PREFERENCE_DATA_QUALITY, menuDataQuality.getValue());
            AppToast.makeText(this, Styles.settingsSaved, Toast.LENGTH_SHORT).show();
            finish();
        } else if (v == back) {
            onBackPressed();
        }
    }

    private void chooseValue(MenuItem item, int arrayId) {
        String[] values = getResources().getStringArray(arrayId);
        // Preselects the row whose text equals the current value. With no match the dialog opens
        // on row 0, and with repeated texts the last match wins; for example, a current value
        // equal to values[2] gives checked = 2.
        int checked = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(item.getValue()))
                checked = i;
        }
        new AlertDialog.Builder(this)
                .setTitle(item.getTitle())
                .setSingleChoiceItems(values, checked, (dialog, which) -> {
                    item.setValue(values[which]);
                    dialog.dismiss();
                })
                .show();
    }
}
