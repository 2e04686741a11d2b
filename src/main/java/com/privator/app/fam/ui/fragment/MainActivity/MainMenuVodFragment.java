/*
 * Builds the VOD menu screen: a promotion slideshow sized from the screen width, then a header row
 * of subcategories from the shared pending category list, then one horizontal row per category
 * returned by the VOD request. onCreateView inflates the layout, sets up the error controller and
 * embeds the slideshow as a child fragment. onViewCreated then sends the request, and the result
 * comes back through this class's own Retrofit callbacks. A flag stops the request from being
 * resent until a failure clears it. Retries from the error view rerun both the slideshow's request
 * and this one.
 */
package com.privator.app.fam.ui.fragment.MainActivity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.api.model.output.VodCategoryOutput;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.api.model.structure.CategoryVod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.player.adapter.AdapterContentHorizontal;
import com.privator.app.fam.ui.adapter.CategoryAdapter2;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.fragment.MainPromotionBaseFragment;
import com.privator.app.fam.ui.fragment.MainPromotionVodFragment;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorViewController;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainMenuVodFragment extends MainActivityFragment implements CommandSender, ErrorViewController.ApiRetryListener, Callback<VodCategoryOutput> {

    /**
     * Child fragment placed in the slideshow container. It is given this fragment as its
     * communicator, so its error commands arrive in sendCommand.
     */
    MainPromotionBaseFragment slideShowFragment;
    View slideshowContainer;
    ViewGroup contentContainer;
    ErrorHandlerView errorHandlerView;
    /**
     * Built in onCreateView around errorHandlerView, with this fragment as the retry listener, so
     * it must exist before any callback or command arrives.
     */
    ErrorViewController errorHandler;
    /**
     * Despite the name, this is also true while a request is in flight; see callApi.
     */
    boolean isApiSuccessfull = false;
    public ArrayList<CategoryVod> items;

    /**
     * The flag is set before the request goes out, so a second call while one is pending, or after
     * success, sends nothing. Only onFailure or an error response clears it, which is what lets a
     * retry resend.
     */
    public void callApi() {
        if (!isApiSuccessfull) {
            isApiSuccessfull = true;
            AppController.getEncryptedRestApiService().fetchVod(this);
        }

    }

    /**
     * Called by the error controller's retry. It re-requests the slideshow content first, then
     * this screen's categories, and relies on onCreateView having created slideShowFragment.
     */
    @Override
    public void callApiAgain(Object inputData) {
        slideShowFragment.retryCallApiIfNotSuccessful();
        callApi();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(Layouts.fragment_main_menu_vod, container, false);

        errorHandlerView = view.findViewById(Ids.error_handler_view);
        slideshowContainer = view.findViewById(Ids.slideshow_container);
        contentContainer = view.findViewById(Ids.content_container);

        // Falls back to an empty token when reading the stored token throws.
        String token = "";
        try {
            token = SecureStorage.readToken(getContext());
        } catch (Exception e) {

        }
        errorHandler = new ErrorViewController(errorHandlerView, this, token);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The slideshow height is the width divided by 1.5, giving a 3:2 box. A 1080 px wide
        // screen gives 720 px, and the float result is truncated, so 1000 px gives 666.
        int height = (int) (((float) metrics.widthPixels) / 1.5f);
        slideshowContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        slideShowFragment = new MainPromotionVodFragment();
        Bundle bundle = new Bundle();
        bundle.putString("promotionType", "vod");
        slideShowFragment.setArguments(bundle);
        slideShowFragment.setCommunicator(this);

        getChildFragmentManager().beginTransaction().replace(Ids.slideshow_container, slideShowFragment, slideShowFragment.getClass().getSimpleName()).commit();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sent only once the view exists, since onResponse adds rows to contentContainer.
        callApi();
    }

    @Override
    public void sendCommand(String moduleName, String commandName, Object commandParameter) {
        // Only a call-API error command from the VOD promotion fragment is handled, and both names
        // are matched case-insensitively. Every other command is ignored.
        if (moduleName.equalsIgnoreCase(MainPromotionVodFragment.class.getSimpleName()) && commandName.equalsIgnoreCase("COMMAND_CALL_API_ERROR")) {
            errorHandler.showErrorMessage(null);
        }
    }

    @Override
    public void onFailure(Call<VodCategoryOutput> call, Throwable t) {
        // Clearing the flag lets the next callApi, for example from a retry, send again.
        isApiSuccessfull = false;
        errorHandler.show();
    }

    @Override
    public void onResponse(Call<VodCategoryOutput> call, Response<VodCategoryOutput> response) {
        // The body is read only on a 2xx status. Rows are appended to contentContainer, so they
        // add to whatever the container already holds.
        if (response.isSuccessful()) {

            // The header uses the same row layout as the category rows. It is inflated without a
            // parent, so addView gives it default layout params.
            ViewGroup categoryHeader = (ViewGroup) LayoutInflater.from(getContext()).inflate(Layouts.item_category_row, null);
            TextView textViewCategoryTitle = categoryHeader.findViewById(Ids.category_title);
            RecyclerView recyclerViewContent = categoryHeader.findViewById(Ids.category_recycler);
            // Fixed title text for the subcategory header row.
            textViewCategoryTitle.setText("دسته بندی ها");
            recyclerViewContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            // the last category whose alt name is "vod" feeds the header row
            Category items = null;
            for (int i = 0; i < AppState.pendingItems.size(); i++) {
                if ((AppState.pendingItems.get(i)).getAltName().equalsIgnoreCase("vod")) {
                    items = AppState.pendingItems.get(i);
                }
            }
            // With no matching category, the recycler gets no adapter and only the title is
            // hidden; the row is still added.
            if (items != null) {
                CategoryAdapter2 categoryAdapter = new CategoryAdapter2(getContext(), items);
                recyclerViewContent.setAdapter(categoryAdapter);
            } else {
                textViewCategoryTitle.setVisibility(View.GONE);
            }

            contentContainer.addView(categoryHeader);


            // One row per returned category, in response order. Each row is titled with its inner
            // category's name, lists that category's items horizontally and is followed by a
            // divider.
            for (CategoryVod item : response.body().getItems()) {
                ViewGroup categoryContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(Layouts.item_category_row, null);
                TextView categoryTitle = categoryContainer.findViewById(Ids.category_title);
                RecyclerView rc = categoryContainer.findViewById(Ids.category_recycler);
                categoryTitle.setText(item.getInsideCategory().getName());
                rc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

                rc.setAdapter(new AdapterContentHorizontal(getActivity(), item.getItems()));

                contentContainer.addView(categoryContainer);
                // With two categories the container holds header, row, divider, row, divider (5
                // children), and the last divider is removed below. With none it holds only the
                // header, a count of 1, so nothing is removed.
                View view = LayoutInflater.from(getContext()).inflate(Layouts.category_divider, contentContainer, false);
                contentContainer.addView(view);
            }

            // drop the divider added after the last row
            if (contentContainer.getChildCount() > 1)
                contentContainer.removeViewAt(contentContainer.getChildCount() - 1);
        } else {
            // A non-2xx response is handled like a network failure: the flag is cleared for a
            // retry and the error view is shown, with no rows added.
            isApiSuccessfull = false;
            errorHandler.show();
        }
    }
}
