/*
 * Builds the home tab in two parts that load independently: a child slideshow fragment placed by
 * showSlide, and category rows filled from one request made by callApi. The fragment is the
 * Retrofit callback for that request. onResponse either rebuilds the rows from the body or hands
 * the failed call to the ErrorViewController, whose retry comes back through callApiAgain.
 * Pull-to-refresh clears the rows, replaces the slideshow and requests again, and the slideshow
 * reports its own failures through sendCommand.
 */
package com.privator.app.fam.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.VodCategoryOutput;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.api.model.structure.CategoryVod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity;
import com.privator.app.fam.ui.adapter.ContentAdapter;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorParser;
import com.privator.app.fam.util.ErrorViewController;
import com.rey.material.widget.ProgressView;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home tab: the home promotion slideshow, then one horizontal row per VOD category of the home
 * category (the pending category whose alt name is "home"). T is the Retrofit callback type; only
 * VodCategoryOutput bodies are acted on.
 */
public class MainHomeFragment<T> extends BaseFragment implements CommandSender, ErrorViewController.ApiRetryListener, Callback<T>, SwipeRefreshLayout.OnRefreshListener {

    View slideshowContainer;

    /**
     * Holds one inflated row per category, with a divider view between rows; resetView clears it
     * before each rebuild.
     */
    ViewGroup contentContainer;

    ProgressView loadingProgress;

    SwipeRefreshLayout refreshLayout;

    MainPromotionBaseFragment slideShowFragment;

    /**
     * Created in onCreateView with the stored token; it shows or hides the activity's error view.
     */
    ErrorViewController errorHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(Layouts.layout_main_fragment, container, false);
        slideshowContainer = rootView.findViewById(Ids.slideshow);
        contentContainer = rootView.findViewById(Ids.contentContainer);
        loadingProgress = rootView.findViewById(Ids.loading);
        refreshLayout = rootView.findViewById(Ids.refreshLayout);

        // An empty token is used when reading the stored one fails.
        String token = "";
        try {
            token = SecureStorage.readToken(getContext());
        } catch (Exception e) {
            // Nothing to do
        }
        try {
            PlayerTracker.trackScreen("home");
        } catch (Exception e) {
            // Nothing to do
        }

        // The error view lives in the host activity, which must be a BaseUiActivity for this cast
        // to succeed.
        ErrorHandlerView errorHandlerView = (ErrorHandlerView) ((BaseUiActivity) getContext()).findViewById(Ids.errorHandler);
        errorHandler = new ErrorViewController(errorHandlerView, this, token);

        showSlide();
        refreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request starts only after the view exists, since callApi and the callbacks use the
        // views found in onCreateView.
        callApi();
    }

    private void showSlide() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Same ratio as the VOD and special tabs.
        int height = (int) (displaymetrics.widthPixels / (1.75f));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        slideshowContainer.setLayoutParams(lp);

        slideShowFragment = new MainPromotionHomeFragment();
        slideShowFragment.setCommunicator(this);
        // replace swaps out any slideshow already in the container, so calling this again on
        // refresh leaves one fresh instance, which later retries then use.
        getChildFragmentManager().beginTransaction().replace(Ids.slideshow, slideShowFragment, slideShowFragment.getClass().getSimpleName()).commit();
    }

    /**
     * The home category comes from the categories MainActivity stored; the last one whose alt name
     * is "home" wins. Without one there is nothing to request and the tab shows only the slideshow.
     */
    public void callApi() {
        Category homeCategory = null;
        if (AppState.pendingItems != null) {
            for (int i = 0; i < AppState.pendingItems.size(); i++) {
                // getAltName is called on each pending category, so none may return null.
                if (AppState.pendingItems.get(i).getAltName().equalsIgnoreCase("home")) {
                    homeCategory = AppState.pendingItems.get(i);
                }
            }
        }
        if (homeCategory == null) {
            // Only the refresh indicator is stopped here; the loading view and the error view are
            // left as they are.
            refreshLayout.setRefreshing(false);
            return;
        }
        loadingProgress.setVisibility(View.VISIBLE);
        errorHandler.hide();
        AppController.getEncryptedRestApiService().fetchVodByCatIdMainHome(homeCategory.getId(), this);
    }

    private void resetView() {
        if (contentContainer != null)
            contentContainer.removeAllViews();
    }

    private void showView(VodCategoryOutput output) {
        // When the fragment is not visible, the response builds no rows.
        if (!isVisible()) {
            return;
        }
        for (CategoryVod category : output.getItems()) {
            ViewGroup vodItem = (ViewGroup) LayoutInflater.from(getContext()).inflate(Layouts.layout_vod_item, contentContainer, false);
            TextView title = vodItem.findViewById(Ids.title);
            RecyclerView recyclerContainer = vodItem.findViewById(Ids.recycler);
            title.setText(category.getInsideCategory().getName());
            recyclerContainer.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            // The rows hold Vod items, which ContentAdapter shows (AdapterContentHorizontal takes page contents).
            ContentAdapter adapter = new ContentAdapter(getActivity(), null, 0);
            adapter.addItems(category.getItems());
            adapter.onPageLoaded(category.getItems().size());
            recyclerContainer.setAdapter(adapter);

            TextViewIranYekan showMore = vodItem.findViewById(Ids.more);
            // "Show more" opens this row's full category, as a vod category, for a result.
            showMore.setOnClickListener(v -> OpenHelper.openCategoryForResult(getActivity(), category.getInsideCategory().getId(), category.getInsideCategory().getName(), "vod"));

            // A divider goes before every row except the first, so dividers only ever sit between
            // rows.
            if (contentContainer.getChildCount() > 0) {
                contentContainer.addView(LayoutInflater.from(getContext()).inflate(Layouts.layout_divider, contentContainer, false));
            }
            contentContainer.addView(vodItem);
        }
    }

    @Override
    public void onRefresh() {
        resetView();
        showSlide();
        callApi();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            // T is unchecked, so the body type is tested here; a successful reply of another type
            // changes no rows and only stops the progress below.
            if (response.body() instanceof VodCategoryOutput) {
                resetView();
                showView((VodCategoryOutput) response.body());
                errorHandler.hide();
            }
        } else {
            // Error bodies are parsed for the server status code; 1030 and 2000 get their own
            // handling before the generic error view.
            int statusCode = ErrorParser.parseError(response).getStatusCode();
            if (statusCode == 1030) {
                // The stored token and session files are deleted before the attached check, so
                // they are gone even if the fragment has left its activity.
                SecureStorage.deleteTokenFile(AppController.getAppContext());
                SecureStorage.deleteSessionFile(AppController.getAppContext());
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "کاربر غیرفعال شده است", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK starts login as the only activity, so back cannot
                // return to the home screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return;
            }
            if (statusCode == 2000) {
                Toast.makeText(getActivity(), "فیلترشکن خود را خاموش کرده و دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
            }
            errorHandler.bind(call);
        }
        loadingProgress.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        loadingProgress.setVisibility(View.GONE);
        errorHandler.bind(call);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void sendCommand(String receiver, String cmd, Object cmdParameter) {
        if (receiver.equalsIgnoreCase(MainPromotionHomeFragment.class.getSimpleName()) && cmd.equalsIgnoreCase("COMMAND_CALL_API_ERROR")) {
            // Only COMMAND_CALL_API_ERROR from the slideshow fragment is handled; it shows the
            // error view with no call attached, and every other command is ignored.
            errorHandler.showErrorMessage(null);
        }
    }

    @Override
    public void callApiAgain(Object call) {
        // The slideshow is asked to retry through retryCallApiIfNotSuccessful before the home
        // request is sent again.
        slideShowFragment.retryCallApiIfNotSuccessful();
        // A Retrofit Call can be executed only once, so a clone is enqueued. If the object is not
        // a Call or cloning fails, the whole request is rebuilt through callApi.
        try {
            loadingProgress.setVisibility(View.VISIBLE);
            ((Call<T>) call).clone().enqueue(this);
        } catch (Exception e) {
            callApi();
        }
    }
}
