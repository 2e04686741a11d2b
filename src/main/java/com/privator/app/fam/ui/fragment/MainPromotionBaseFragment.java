/*
 * Base class for the promotion slideshow fragments. It inflates the slider layout, applies a fixed
 * slideshow style and gives subclasses two ways to open a tapped promotion. A category promotion
 * is fetched by id and opened either as one category or as a nested list. A content promotion
 * opens its details screen directly. Subclasses supply the retry action that a parent screen
 * triggers after an error.
 */
package com.privator.app.fam.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.daimajia.slider.library.SliderLayout;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.CategoryOutput;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CommandSender;

import com.daimajia.slider.library.Animations.DescriptionAnimation;

import java.util.ArrayList;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class MainPromotionBaseFragment extends BaseFragment {
    public static final String CATEGORY = "category", CONTENT_TYPE = "content_type", CONTENT_LINK = "content_link", IS_CATEGORY = "isCategory",
            COMMAND_CALL_API_ERROR = "COMMAND_CALL_API_ERROR", IS_SUB_ITEM = "subItem";
    public static final String ARGUMENT_PROMOTION_ID = "ARGUMENT_PROMOTION_ID";
    protected SliderLayout slider;
    protected CommandSender communicator;
    protected View loading, container;
    boolean isApiCalled = false;

    /**
     * Shows the loading view, then fetches only if no earlier fetch is pending. A second tap while
     * a request is in flight just leaves the loading view up until the first answer arrives. One
     * result opens that category, several open a nested list, and zero results only hide the
     * loading view.
     */
    protected void getCategoryById(String categoryId, final String contentType) {
        loading.setVisibility(View.VISIBLE);
        // Cleared here and set back first thing in both callbacks, so any response or failure
        // re-enables later taps.
        if (isLoading) {
            isLoading = false;
            // categoryId is parsed to an integer for the request.
            AppController.getEncryptedRestApiService()
                    .fetchCategoriesById(new Callback<CategoryOutput>() {
                        @Override
                        public void onResponse(Call<CategoryOutput> call, Response<CategoryOutput> response) {
                            isLoading = true;
                            loading.setVisibility(View.GONE);
                            if (response.body() != null && response.body()
                                    .getStatusCode() == 200) {
                                ArrayList<Category> results = response.body()
                                        .getResult();
                                // Any exception while opening becomes a retry toast, shown only
                                // while the fragment still has a context.
                                try {
                                    if (results.size() == 1) {
                                        OpenHelper.openCategoryItem(getContext(), results.get(0), contentType);
                                    } else if (results.size() > 1) {
                                        OpenHelper.openNestedCategories(getContext(), results, contentType);
                                    }
                                } catch (Throwable e) {
                                    if (getContext() != null) {
                                        AppToast.makeText(getContext(), "لطفا مجدادا تلاش کنید", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            } else {
                                AppToast.makeText(getContext(), "لطفا مجدادا تلاش کنید", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(Call<CategoryOutput> call, Throwable t) {
                            isLoading = true;
                            loading.setVisibility(View.GONE);
                            AppToast.makeText(getContext(), "لطفا مجدادا تلاش کنید", Toast.LENGTH_LONG)
                                    .show();
                        }
                    }, Integer.valueOf(categoryId));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragmentMainPromotion, container, false);
        // Subclasses use slider and loading from this layout. Both are bound before onViewCreated
        // runs.
        slider = (SliderLayout) view.findViewById(Ids.slider);
        loading = view.findViewById(Ids.loading);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Applies style only: an accordion transition, an indicator centred at the bottom and a
     * duration of 4000 ms.
     */
    public void startSlideshow() {
        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setDuration(4000);
    }

    /**
     * Called by the parent screen when the user retries after an error, for example from
     * MainLiveFragment.callApiAgain.
     */
    public abstract void retryCallApiIfNotSuccessful();

    public void setCommunicator(CommandSender communicator) {
        this.communicator = communicator;
    }

    /**
     * Opens the details screen for a promotion's id. A non-numeric id drops the tap.
     */
    protected void openDetails(String id, OpenHelper.BaseContentType type) {
        try {
            // Surrounding spaces are trimmed first, so " 42 " opens id 42.
            OpenHelper.openContentDetails(getActivity(), Integer.parseInt(id.trim()), type);
        } catch (NumberFormatException ignored) {

        }
    }

    /**
     * Read by getCategoryById. True means no category request is in flight, and it starts true so
     * the first tap goes through.
     */
    private boolean isLoading = true;

}
