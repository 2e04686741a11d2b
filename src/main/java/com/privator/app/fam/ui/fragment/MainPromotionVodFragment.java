/*
 * Loads a promotional slideshow for the promotion kind passed in the fragment arguments and routes
 * taps on its slides. onViewCreated reads that kind and calls callApi, which uses the inherited
 * isApiCalled flag so only one request runs at a time; detectAndCallApi maps the kind to a server
 * key and passes this fragment as the callback. onResponse turns each returned item into a slider
 * view whose Bundle carries the id, content type, link, flags and the parcelable category.
 * onSliderClick reads those values back and chooses between opening an activity, fetching details
 * first, opening a browser, or forwarding a command to the host activity. Failed or unsuccessful
 * requests clear the flag, hide the loader and report COMMAND_CALL_API_ERROR to the communicator
 * when one is set.
 */
package com.privator.app.fam.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.PromotionCategoryOutput;
import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.api.model.structure.CategoryInside;
import com.privator.app.fam.api.model.structure.CategoryPromotion;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.VodSeriesActivity;
import com.privator.app.fam.ui.activity.combinedPage.CombinedPageActivity;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.SystemHelper;

import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPromotionVodFragment extends MainPromotionBaseFragment implements Callback<PromotionCategoryOutput>, BaseSliderView.OnSliderClickListener {
    /**
     * Read in onViewCreated from the "promotionType" argument, defaulting to "", so a missing or
     * unknown kind matches no branch in detectAndCallApi and no request is sent.
     */
    private String promotionType;

    /**
     * Retries go through callApi, so the in-flight guard also applies to them.
     */
    @Override
    public void retryCallApiIfNotSuccessful() {
        callApi();
    }

    /**
     * The checks are case-sensitive and the values are distinct, so at most one request is sent;
     * "special" is requested as "specialpage" and "afc" as "football", while the other kinds keep
     * their own names.
     */
    private void detectAndCallApi() {
        if (promotionType.equals("vod"))
            AppController.getEncryptedRestApiService().fetchPromotionSlideShow("vod", this);
        if (promotionType.equals("coffeplay"))
            AppController.getEncryptedRestApiService().fetchPromotionSlideShow("coffeplay", this);
        if (promotionType.equals("campaign"))
            AppController.getEncryptedRestApiService().fetchPromotionSlideShow("campaign", this);
        if (promotionType.equals("special"))
            AppController.getEncryptedRestApiService().fetchPromotionSlideShow("specialpage", this);
        if (promotionType.equals("afc"))
            AppController.getEncryptedRestApiService().fetchPromotionSlideShow("football", this);
        if (promotionType.equals("famtv"))
            AppController.getEncryptedRestApiService().fetchPromotionSlideShow("famtv", this);
    }

    public void callApi() {

        // The flag is set before the request goes out, so a second call made while waiting is
        // ignored; onResponse and onFailure clear it again.
        if (!isApiCalled) {

            isApiCalled = true;
            detectAndCallApi();
        }
    }

    @Override
    public void onFailure(Call<PromotionCategoryOutput> call, Throwable t) {

        // Clearing the flag lets a later retry start a fresh request.
        isApiCalled = false;

        loading.setVisibility(View.GONE);

        if (communicator != null)
            communicator.sendCommand(getClass().getSimpleName(), "COMMAND_CALL_API_ERROR", null);
    }

    @Override
    public void onResponse(Call<PromotionCategoryOutput> call, Response<PromotionCategoryOutput> response) {

        if (response.isSuccessful()) {

            loading.setVisibility(View.GONE);

            // An empty item list adds no slides and does not start the slideshow, though the
            // loader is still hidden.
            if (response.body().getItems().size() > 0) {

                for (CategoryPromotion categoryPromotion : response.body().getItems()) {

                    BaseSliderView textSliderView = new DefaultSliderView(getContext());

                    // The image is set only when the background is non-empty, so an item without
                    // one still gets a slide, just with no image.
                    if (!categoryPromotion.getInsideCategory().getBackgroundImage().equals(""))
                        textSliderView.image(categoryPromotion.getInsideCategory().getBackgroundImage());

                    textSliderView.setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);

                    // Each slide gets its own Bundle, and onSliderClick reads back exactly these
                    // keys, so renaming a key here must be matched there.
                    textSliderView.bundle(new Bundle());

                    textSliderView.getBundle().putString("ARGUMENT_PROMOTION_ID", categoryPromotion.getInsideCategory().getContentId());
                    textSliderView.getBundle().putString("content_type", categoryPromotion.getInsideCategory().getContentType());
                    // The link is stored only for foreignLink items (case-insensitive), so other
                    // slides read the "" default on click.
                    if (categoryPromotion.getInsideCategory().getContentType().equalsIgnoreCase("foreignLink"))
                        textSliderView.getBundle().putString("content_link", categoryPromotion.getInsideCategory().getForeignLink());
                    textSliderView.getBundle().putBoolean("isCategory", categoryPromotion.getInsideCategory().isCategory());
                    textSliderView.getBundle().putBoolean("subItem", categoryPromotion.getInsideCategory().isSubItems());
                    // The whole category is kept so a tap can use its name when opening a category
                    // list.
                    textSliderView.getBundle().putParcelable("category", categoryPromotion.getInsideCategory());

                    slider.addSlider(textSliderView);
                }
                // Started once, after every slide has been added.
                startSlideshow();
            }

        } else {
            loading.setVisibility(View.GONE);
            if (communicator != null)
                communicator.sendCommand(getClass().getSimpleName(), "COMMAND_CALL_API_ERROR", null);
        }

        // Cleared even for an unsuccessful response, so a later callApi can request again.
        isApiCalled = false;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

        // Missing keys fall back to "" or false, which steers the branch choice below.
        String promotionId = slider.getBundle().getString("ARGUMENT_PROMOTION_ID", "");

        String contentType = slider.getBundle().getString("content_type", "");

        String content_link = slider.getBundle().getString("content_link", "");

        boolean isSubCategory = slider.getBundle().getBoolean("subItem", false);
        final boolean isCategory = slider.getBundle().getBoolean("isCategory", false);

        final CategoryInside insideCategory = slider.getBundle().getParcelable("category");

        final String finalContentType = contentType;

        // With an id, a combinedPage type is checked first (exact case), then the two category
        // flags, then content types for non-sub-item slides; a sub-item slide that is not a
        // category does nothing. Without an id, an empty type shows a toast, foreignLink opens the
        // browser, and any other type is forwarded as a command.
        if (!promotionId.equals("")) {

            if (contentType.equals("combinedPage")) {
                Intent i = new Intent(getContext(), CombinedPageActivity.class);
                i.putExtra("id", promotionId);
                startActivity(i);
            } else if (isCategory && !isSubCategory) {

                try {
                    // A non-numeric id makes Integer.valueOf throw, and a missing category makes
                    // getName throw; both are caught, so the tap then does nothing.
                    OpenHelper.openCategoryForResult(getActivity(), Integer.valueOf(promotionId), insideCategory.getName(), finalContentType);
                } catch (Throwable ignored) {
                }

            } else if (isCategory && isSubCategory) {
                // Sub-item categories are resolved by id through the inherited lookup, not opened
                // directly.
                getCategoryById(promotionId, contentType);
            } else if (!isSubCategory) {

                // These comparisons ignore case, unlike the combinedPage check above.
                if (contentType.equalsIgnoreCase("aod")) {
                    openDetails(promotionId, OpenHelper.BaseContentType.Aod);
                } else if (contentType.equalsIgnoreCase("vod")) {
                    openDetails(promotionId, OpenHelper.BaseContentType.Vod);
                } else if (contentType.equalsIgnoreCase("season") || contentType.equalsIgnoreCase("seriesEpisode")) {

                    try {
                        // The trimmed id must parse as an int; if it does not, the exception is
                        // caught and no request is sent. The details fetched here decide whether
                        // the series screen opens at all.
                        AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(promotionId.trim()), new Callback<VodDetailsOutput>() {
                            @Override
                            public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                                // Only an HTTP success whose body reports status 200 continues;
                                // anything else, like onFailure, ends without feedback.
                                if (response.isSuccessful() && response.body().getStatusCode() == 200) {

                                    // The fragment may have been detached while the request ran.
                                    if (getContext() == null)
                                        return;

                                    Intent intent;

                                    boolean isSeason = true;

                                    // A "season" slide needs series data that reports isSeason();
                                    // a "seriesEpisode" slide only needs series data to exist and
                                    // gets KEY_SEASON false. Without the required data the tap
                                    // ends without navigating.
                                    if (finalContentType.equalsIgnoreCase("season")) {

                                        if (response.body().getResponse().getDetails().getSeries() != null && response.body().getResponse().getDetails().getSeries().isSeason()) {
                                            intent = new Intent(getContext(), VodSeriesActivity.class);

                                            intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                            intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                            intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());

                                        } else
                                            return;

                                    } else {
                                        isSeason = false;
                                        if (response.body().getResponse().getDetails().getSeries() != null) {
                                            intent = new Intent(getContext(), VodSeriesActivity.class);

                                            intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                            intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                            intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());

                                        } else
                                            return;
                                    }

                                    intent.putExtra("KEY_SEASON", isSeason);
                                    intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                    // Both extras carry the same details id.
                                    intent.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());

                                    // Started for a result with request code 5, unlike the series
                                    // branch below, which uses startActivity.
                                    startActivityForResult(intent, 5);
                                }
                            }

                            @Override
                            public void onFailure(Call<VodDetailsOutput> call, Throwable t) {

                            }
                        });

                    } catch (Exception e) {
                    }

                } else if (contentType.equalsIgnoreCase("channel")) {
                    openDetails(promotionId, OpenHelper.BaseContentType.Channel);
                } else if (contentType.equalsIgnoreCase("episode")) {
                    // Assumes the host context is a BaseActivity; users who are not logged in get
                    // the login dialog instead of the details.
                    boolean isLoggedIn = ((BaseActivity) getContext()).isLoginUser(getContext());
                    if (isLoggedIn)
                        openDetails(promotionId, OpenHelper.BaseContentType.InterActive);
                    else {
                        SystemHelper.showLoginDialog(getActivity());

                    }

                } else if (contentType.equalsIgnoreCase("series")) {
                    try {
                        AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(promotionId.trim()), new Callback<VodDetailsOutput>() {
                            @Override
                            public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                                if (response.isSuccessful() && response.body().getStatusCode() == 200) {

                                    // A "series" slide opens the series screen only when the
                                    // details report isSeries(), and only while the fragment still
                                    // has a context.
                                    if (response.body().getResponse().getDetails().getSeries() != null && response.body().getResponse().getDetails().getSeries().isSeries()) {

                                        if (getContext() != null) {
                                            Intent intent = new Intent(getContext(), VodSeriesActivity.class);

                                            intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                            intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                            intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());

                                            intent.putExtra("KEY_SEASON", false);
                                            intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                            intent.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());

                                            startActivity(intent);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<VodDetailsOutput> call, Throwable t) {

                            }
                        });
                    } catch (Exception e) {
                    }


                } else if (contentType.equalsIgnoreCase("foreignLink")) {

                    // Opens the stored link in whatever app handles ACTION_VIEW; the return ends
                    // the handler explicitly.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(content_link));
                    startActivity(i);
                    return;
                }
            }


        } else if (contentType.equals(""))
            AppToast.makeText(getContext(), "محتوای این فایل هنوز آماده نشده", Toast.LENGTH_SHORT).show();
        else {

            if (contentType.equalsIgnoreCase("foreignLink")) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(content_link));
                startActivity(i);
                return;

            }

            ((CommandSender) getActivity()).sendCommand(getContext().getResources().getString(Styles.commandName), contentType, null);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        promotionType = getArguments().getString("promotionType", "");

        callApi();
    }
}
