/*
 * Fetches the promotion slideshow for the "channel" section, shows each returned item as a slider
 * page, and routes a tapped page to the matching screen. callApi sends the request only while the
 * inherited isApiCalled flag is clear; both callbacks clear it, and both report failures to the
 * host through communicator. onResponse packs each item's id, type, link, flags and
 * inside-category object into its slide's Bundle. onSliderClick reads them back into locals and
 * branches on whether an id exists, then on the category and sub-item flags, then on the type.
 * Season, series-episode and series taps fetch VOD details before opening VodSeriesActivity.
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

/**
 * Serves both as the Retrofit callback of its own slideshow request and as the click listener of
 * every slide it builds. Tap data lives only in each slide's Bundle and in locals, never in
 * fields.
 */
public class MainPromotionLiveFragment extends MainPromotionBaseFragment implements Callback<PromotionCategoryOutput>, BaseSliderView.OnSliderClickListener {

    /**
     * The framework re-creates fragments through this no-argument constructor, so any setup has to
     * come from arguments or lifecycle calls.
     */
    public MainPromotionLiveFragment() {
        // Required empty public constructor
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts after super.onViewCreated, because the callbacks later use the
        // loading and slider fields.
        callApi();
    }

    public void callApi() {
        // The flag blocks a second request while one is in flight. It is cleared only in onFailure
        // and at the end of onResponse.
        if (!isApiCalled) {
            isApiCalled = true;
            // The "channel" section key is sent with this fragment registered as the callback, so
            // the reply lands in onResponse or onFailure below.
            AppController.getEncryptedRestApiService().fetchPromotionSlideShow("channel", this);
        }
    }

    @Override
    public void onFailure(Call<PromotionCategoryOutput> call, Throwable t) {
        // The flag is cleared before the host is notified, so a retry started in response to the
        // notice can get through.
        isApiCalled = false;
        loading.setVisibility(View.GONE);
        // When communicator is null, the failure is signalled only by the hidden spinner.
        if (communicator != null) {
            communicator.sendCommand(this.getClass().getSimpleName(), "COMMAND_CALL_API_ERROR", null);
        }
    }

    @Override
    public void onResponse(Call<PromotionCategoryOutput> call, Response<PromotionCategoryOutput> response) {
        // As in onFailure, the spinner is hidden either way, and an unsuccessful response reports
        // the error to the host before isApiCalled is cleared below.
        if (response.isSuccessful()) {
            loading.setVisibility(View.GONE);
            // The body and its item list are dereferenced without null checks, so a successful
            // response must carry both. An empty list adds no slides and does not start the
            // slideshow.
            if (response.body().getItems().size() > 0) {

                for (CategoryPromotion obj : response.body().getItems()) {
                    DefaultSliderView textSliderView = new DefaultSliderView(getContext());
                    // A slide with an empty background image gets no image call. The value must
                    // not be null, or equals throws.
                    if (!obj.getInsideCategory().getBackgroundImage().equals("")) {
                        textSliderView.image(obj.getInsideCategory().getBackgroundImage());
                    }
                    // Each slide is scaled with FitCenterCrop and uses this fragment as its click
                    // listener.
                    textSliderView.setScaleType(BaseSliderView.ScaleType.FitCenterCrop).setOnSliderClickListener(this);
                    // Each slide carries a fresh Bundle holding everything onSliderClick needs, so
                    // a tap is routed without looking back at the response.
                    textSliderView.bundle(new Bundle());
                    textSliderView.getBundle().putString("ARGUMENT_PROMOTION_ID", obj.getInsideCategory().getContentId());

                    textSliderView.getBundle().putString("content_type", obj.getInsideCategory().getContentType());
                    textSliderView.getBundle().putString("content_link", obj.getInsideCategory().getForeignLink());
                    textSliderView.getBundle().putBoolean("isCategory", obj.getInsideCategory().isCategory());
                    textSliderView.getBundle().putBoolean("subItem", obj.getInsideCategory().isSubItems());
                    // The whole inside-category object is stored as a Parcelable so that the
                    // category branch can read its name on tap.
                    textSliderView.getBundle().putParcelable("category", obj.getInsideCategory());
                    // Slides are appended in response order and nothing in this method removes
                    // earlier ones, so a second successful response adds to the existing slides.
                    slider.addSlider(textSliderView);
                }

                // The slideshow starts only after every slide has been added.
                startSlideshow();
            }
        } else {
            loading.setVisibility(View.GONE);
            if (communicator != null) {
                // The same command name as in onFailure is sent, so the host sees an HTTP error
                // and a network failure alike.
                communicator.sendCommand(this.getClass().getSimpleName(), "COMMAND_CALL_API_ERROR", null);
            }
        }

        // Cleared after every reply, so retryCallApiIfNotSuccessful is never blocked by a finished
        // request.
        isApiCalled = false;

    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Bundle.getString returns the given default for a missing or null value, so these locals
        // are never null in the equals calls below.
        String contentId = slider.getBundle().getString("ARGUMENT_PROMOTION_ID", "");
        String contentType = slider.getBundle().getString("content_type", "");
        String contentlink = slider.getBundle().getString("content_link", "");

        boolean subItem = slider.getBundle().getBoolean("subItem", false);
        boolean isCategory = slider.getBundle().getBoolean("isCategory", false);
        CategoryInside category = slider.getBundle().getParcelable("category");
        // With an id, the flags and type pick a screen. Without one, only the type matters (the
        // else branch).
        if (!contentId.equals("")) {
            // This check is case-sensitive, unlike the later type checks that use
            // equalsIgnoreCase. It wins before either category flag is read.
            if (contentType.equals("combinedPage")) {
                Intent intent = new Intent(getContext(), CombinedPageActivity.class);
                intent.putExtra("id", contentId);
                startActivity(intent);
            } else if (isCategory && !subItem) {
                try {
                    // Integer.valueOf throws on a non-numeric id, and category may be null. The
                    // catch swallows both, so such a tap does nothing.
                    OpenHelper.openCategoryForResult(getActivity(), Integer.valueOf(contentId), category.getName(), contentType);
                } catch (Throwable t) {

                }
            } else if (isCategory && subItem) {

                // A category with sub-items is handed to the inherited getCategoryById with the
                // raw string id and type.
                getCategoryById(contentId, contentType);
            } else if (!isCategory && !subItem) {

                // Only the case where both flags are false routes by content type. An item with
                // subItem true and isCategory false matches no branch, so its tap does nothing.
                if (contentType.equalsIgnoreCase("aod")) {
                    // aod, vod, channel and episode need a numeric id; a non-numeric id drops
                    // the tap.
                    openDetails(contentId, OpenHelper.BaseContentType.Aod);
                } else if (contentType.equalsIgnoreCase("vod")) {
                    openDetails(contentId, OpenHelper.BaseContentType.Vod);
                } else if (contentType.equalsIgnoreCase("season") || contentType.equalsIgnoreCase("seriesEpisode")) {
                    try {
                        // The id is trimmed before parsing, so " 42 " becomes 42. A non-numeric id
                        // throws NumberFormatException before any request is sent, and the outer
                        // catch drops the tap.
                        AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(contentId.trim()), new Callback<VodDetailsOutput>() {
                            @Override
                            public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                                // getContext() is checked first, so a reply that arrives after the
                                // fragment is detached opens nothing. The body's own status code
                                // must also be 200.
                                if (getContext() != null && response.isSuccessful() && response.body().getStatusCode() == 200) {
                                    // contentType below is this tap's effectively final local,
                                    // captured by the anonymous callback, so a later tap cannot
                                    // change what this reply sees.
                                    Intent intent;
                                    // The branch is entered case-insensitively and this check
                                    // matches it, so "Season" in any case takes the season
                                    // path.
                                    if (contentType.equalsIgnoreCase("season")) {
                                        // A season tap opens the screen only when the VOD reports
                                        // a series that is a season. Otherwise the reply is
                                        // dropped.
                                        if (response.body().getResponse().getDetails().getSeries() != null && response.body().getResponse().getDetails().getSeries().isSeason()) {
                                            intent = new Intent(getContext(), VodSeriesActivity.class);
                                            intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                            intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                            intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                            intent.putExtra("KEY_SEASON", true);
                                            intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                            intent.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());
                                            // Started for result with request code 5, as on the
                                            // seriesEpisode path. The series path below uses plain
                                            // startActivity instead.
                                            startActivityForResult(intent, 5);
                                        }
                                    } else if (response.body().getResponse().getDetails().getSeries() != null) {
                                        // The seriesEpisode path needs only a non-null series,
                                        // with no isSeason or isSeries check, and it sends
                                        // KEY_SEASON as false.
                                        intent = new Intent(getContext(), VodSeriesActivity.class);
                                        intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                        intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                        intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                        intent.putExtra("KEY_SEASON", false);
                                        intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                        intent.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());
                                        startActivityForResult(intent, 5);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<VodDetailsOutput> call, Throwable t) {

                            }
                        });
                    } catch (Exception ignored) {

                    }
                } else if (contentType.equalsIgnoreCase("channel")) {
                    openDetails(contentId, OpenHelper.BaseContentType.Channel);
                } else if (contentType.equalsIgnoreCase("episode")) {
                    BaseActivity baseActivity = (BaseActivity) getContext();
                    // Interactive episodes require a logged-in user. Otherwise the login dialog is
                    // shown and nothing opens.
                    if (BaseActivity.isLoginUser(getContext())) {
                        openDetails(contentId, OpenHelper.BaseContentType.InterActive);
                    } else {
                        SystemHelper.showLoginDialog(getActivity());
                    }
                } else if (contentType.equalsIgnoreCase("series")) {
                    try {
                        AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(contentId.trim()), new Callback<VodDetailsOutput>() {
                            @Override
                            public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                                // The series path requires series.isSeries(). Each link from body
                                // to details to series is dereferenced in turn, so a null details
                                // object would throw inside this callback.
                                if (response.isSuccessful() && response.body().getStatusCode() == 200 && response.body().getResponse().getDetails().getSeries() != null && response.body().getResponse().getDetails().getSeries().isSeries()) {
                                    if (getContext() != null) {
                                        Intent intent = new Intent(getContext(), VodSeriesActivity.class);
                                        intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                        intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                        intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                        intent.putExtra("KEY_SEASON", false);
                                        intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                        intent.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());
                                        // Unlike the season paths, no request code is used here.
                                        startActivity(intent);

                                    }
                                }


                            }


                            @Override
                            public void onFailure(Call<VodDetailsOutput> call, Throwable t) {

                            }
                        });
                    } catch (Exception ignored) {

                    }
                } else if (contentType.equalsIgnoreCase("foreignLink")) {
                    // The stored link goes to any app that handles ACTION_VIEW for its URI, such
                    // as a browser for an http link.
                    Intent webIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(contentlink));
                    startActivity(webIntent);

                }
            }
        } else {
            // Without an id, only the type decides. An empty type shows a fixed toast, foreignLink
            // opens the link, and any other type is sent to the host activity as a command titled
            // by the Styles.commandTitle string. The host must implement CommandSender, or the
            // cast throws ClassCastException.
            if (contentType.equals(""))
                AppToast.makeText(getContext(), "محتوای این فایل هنوز آماده نشده", Toast.LENGTH_SHORT).show();
            else if (contentType.equalsIgnoreCase("foreignLink")) {
                Intent webIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(contentlink));
                startActivity(webIntent);
            } else {
                ((CommandSender) getActivity()).sendCommand(getContext().getResources().getString(Styles.commandTitle), contentType, null);

            }
        }

    }

    @Override
    public void retryCallApiIfNotSuccessful() {
        // This reuses callApi, so the isApiCalled guard also stops a retry while a request is
        // still pending.
        callApi();
    }
}
