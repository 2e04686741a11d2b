/*
 * Loads the URL from the WEB_URL extra in an AdvancedWebView and closes when the close button is
 * tapped. A progress view is shown from page start until the page finishes or fails. Lifecycle
 * calls and activity results go to the web view, so the library can pause, resume, clean up and
 * receive results of activities it starts.
 */
package com.privator.app.fam.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.rey.material.widget.ProgressView;

import im.delight.android.webview.AdvancedWebView;

public class ActivityBrowser extends BaseUiActivity implements AdvancedWebView.Listener, View.OnClickListener {

    private AdvancedWebView webView;
    ProgressView progressView;
    private View closeButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activityBrowser);

        String targetUrl = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            targetUrl = bundle.getString("WEB_URL", "");
        }

        webView = (AdvancedWebView) findViewById(Ids.webView);
        progressView = (ProgressView) findViewById(Ids.progressView);

        closeButton = findViewById(Ids.closeButton);
        closeButton.setOnClickListener(this);

        // Registers this activity for the page callbacks below, which are what toggle the progress
        // view.
        webView.setListener(this, this);
        webView.loadUrl(targetUrl);
    }

    @Override
    public void onBackPressed() {
        // A false result means the web view used the back press itself, so the activity stays
        // open; only true falls through to the default back handling.
        if (!webView.onBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        webView.onPause();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                    String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageFinished(String url) {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Errors hide the progress view too, so it does not stay visible after a failed load.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        // The id is checked before finishing, so a click from any other view this listener might
        // be attached to does nothing.
        int id = v.getId();
        if (id == Ids.closeButton) {
            finish();
        }
    }

}
