/*
 * Shows the server's about text in the text view inherited from SimpleTextViewActivity. The text
 * is fetched through the encrypted REST service, with a spinner while it loads and a retry button
 * after any failure.
 */
package com.privator.app.fam.ui.activity;

import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.privator.app.fam.api.model.aboutUs.AboutUsOutPut;
import com.privator.app.fam.app.AppController;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsActivity extends SimpleTextViewActivity {
    @Override
    protected void loadContent() {

        Typeface appTypeface = Typeface.createFromAsset(getAssets(), "fonts/IRANYekanMobileRegular.ttf");
        txt.setTypeface(appTypeface);

        btnRetry.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

        AppController.getEncryptedRestApiService().fetchAboutUs(new Callback<AboutUsOutPut>() {
            @Override
            public void onResponse(Call<AboutUsOutPut> call, Response<AboutUsOutPut> response) {
                progress.setVisibility(View.GONE);

                // After an HTTP success, the body's own status code decides. A 200 renders the
                // HTML with ListTagHandler for list tags and returns early, so retry stays hidden.
                // Any other code toasts the body's message and falls through to show retry.
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 200) {
                        txt.setText(Html.fromHtml(response.body().getResponse().getText(), null, new ListTagHandler()));
                        return;
                    } else {
                        Toast.makeText(AboutUsActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    showConnectionError();
                }

                btnRetry.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<AboutUsOutPut> call, Throwable t) {
                // A network failure shows the same error as an unsuccessful HTTP response, and the
                // retry button comes back.
                showConnectionError();
                progress.setVisibility(View.GONE);
                btnRetry.setVisibility(View.VISIBLE);
            }
        });
    }
}
