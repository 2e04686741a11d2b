/*
 * Fetches the promotion slideshow for the "home" section, turns each returned item into a slider
 * page, and routes a tapped page to the matching screen. callApi sends the request only while the
 * inherited isApiCalled flag is clear, and both callbacks clear it again so
 * retryCallApiIfNotSuccessful can resend. onResponse packs each item's id, type, link, flags and
 * inside-category object into its slide's Bundle. onSliderClick reads them back and branches first
 * on whether an id exists, then on the category and sub-item flags, then on the content type.
 * Season, series-episode and series taps make a second request for VOD details before opening
 * VodSeriesActivity.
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
import com.privator.app.fam.api.model.structure.Series;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.VodSeriesActivity;
import com.privator.app.fam.ui.activity.combinedPage.CombinedPageActivity;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.SystemHelper;

import java.util.ArrayList;

import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts both as the Retrofit callback of its own slideshow request and as the click listener of
 * every slide it builds, so both roles share the fields below.
 */
public class MainPromotionHomeFragment extends MainPromotionBaseFragment implements Callback<PromotionCategoryOutput>, BaseSliderView.OnSliderClickListener {


    ArrayList<CategoryPromotion> promotionCategories;

    /**
     * These fields are overwritten on every tap. The season fetch callback keeps its own copy of
     * the tapped type, so it sees the tap that sent the request.
     */
    String contentId;
    String contentType;
    /**
     * Only the foreignLink routes use this value, passing it to Uri.parse for an ACTION_VIEW
     * intent.
     */
    String contentlink;


    /**
     * The framework re-creates fragments through this no-argument constructor, so any setup has to
     * come from arguments or lifecycle calls, not constructor parameters.
     */
    public MainPromotionHomeFragment() {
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
        // The flag blocks a second request while one is in flight, for example a retry that
        // arrives before the first reply. It is cleared only in onFailure and at the end of
        // onResponse.
        if (!isApiCalled) {
            isApiCalled = true;
            // The "home" section key is sent with this fragment registered as the callback, so the
            // reply lands in onResponse or onFailure below.
            AppController.getEncryptedRestApiService().fetchPromotionSlideShow("home", this);
        }
    }

    @Override
    public void onFailure(Call<PromotionCategoryOutput> call, Throwable t) {
        loading.setVisibility(View.GONE);
        // Clearing the flag lets a later retryCallApiIfNotSuccessful call get through to a fresh
        // request.
        isApiCalled = false;
        // When communicator is null, nothing beyond the hidden spinner signals the failure.
        if (communicator != null) {
            communicator.sendCommand(this.getClass().getSimpleName(), "COMMAND_CALL_API_ERROR", null);
        }
    }

    @Override
    public void onResponse(Call<PromotionCategoryOutput> call, Response<PromotionCategoryOutput> response) {
        // The spinner is hidden whatever the status. An unsuccessful HTTP response is not reported
        // to the host here; it only reaches the flag reset at the end.
        loading.setVisibility(View.GONE);
        if (response.isSuccessful()) {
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
                    textSliderView.setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(this);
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
        }

        // Cleared after both success and HTTP error, so retryCallApiIfNotSuccessful is never
        // blocked by a finished request.
        isApiCalled = false;
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Bundle.getString returns the given default for a missing or null value, so contentId,
        // contentType and contentlink are never null in the equals calls below.
        contentId = slider.getBundle().getString("ARGUMENT_PROMOTION_ID", "");
        contentType = slider.getBundle().getString("content_type", "");
        contentlink = slider.getBundle().getString("content_link", "");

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
                    // Example: the user taps a season slide, then a vod slide before the reply
                    // arrives. contentType becomes "vod", but tappedType still reads "season".
                    final String tappedType = contentType;
                    try {
                        // The id is trimmed before parsing, so " 42 " becomes 42. A non-numeric id
                        // throws NumberFormatException before any request is sent, and the outer
                        // catch drops the tap.
                        AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(contentId.trim()), new Callback<VodDetailsOutput>() {
                            @Override
                            public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                                // getContext() is null once the fragment is detached, so a reply
                                // that arrives after the user has left opens nothing. The body's
                                // own status code must also be 200, in addition to a successful
                                // HTTP status.
                                if (response.isSuccessful() && response.body().getStatusCode() == 200 && getContext() != null) {
                                    Intent intent;
                                    // The branch is entered case-insensitively and this check
                                    // matches it, so "Season" in any case takes the season
                                    // path.
                                    if (tappedType.equalsIgnoreCase("season")) {
                                        Vod vod = response.body().getResponse().getDetails();
                                        Series series = vod.getSeries();
                                        // A season tap opens the screen only when the VOD reports
                                        // a series that is a season. Otherwise the reply is
                                        // dropped.
                                        if (series != null && series.isSeason()) {
                                            intent = new Intent(getContext(), VodSeriesActivity.class);
                                            intent.putExtra("KEY_ITEM", (Parcelable) vod);
                                            intent.putExtra("KEY_SEASON_ID", series.getSeasonId());
                                            intent.putExtra("KEY_SERIES", series.getSeriesId());
                                            intent.putExtra("KEY_SEASON", true);
                                            intent.putExtra("KEY_ITEM_ID", vod.getId());
                                            intent.putExtra("KEY_VOD_ID", vod.getId());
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
                                // The series path requires series.isSeries(). Each link in the
                                // chain from body to details to series is dereferenced in turn, so
                                // a null details object would throw inside this callback.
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


                return;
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
