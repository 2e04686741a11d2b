package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.privator.app.fam.Layouts;

import butterknife.ButterKnife;

/**
 * A static page with the addresses of the service on social networks; the links open in the
 * browser.
 */
public class SocialNetworksActivity extends BaseUiActivity {
    View toolbarBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activitySocialNetworks);
        ButterKnife.bind(this);
        toolbarBack.setOnClickListener(v -> onBackPressed());
    }
}
