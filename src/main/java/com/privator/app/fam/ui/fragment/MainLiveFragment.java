/*
 * Shows the live-channel home screen: a promotion slideshow sized from the screen width, then one
 * titled horizontal row of channels for each category returned by the live endpoint. The fragment
 * is its own Retrofit callback, swipe-refresh listener and ErrorViewController retry listener.
 * Every load, whether from first display, pull-to-refresh or retry, therefore ends in onResponse
 * or onFailure. A successful response is also stored in AppState.channels with the server time.
 * Specific error codes either sign the user out or show a dedicated toast.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.ChannelsOutput;
import com.privator.app.fam.api.model.structure.CategoryChannel;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity;
import com.privator.app.fam.ui.adapter.ChannelAdapter;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorParser;
import com.privator.app.fam.util.ErrorViewController;
import com.rey.material.widget.ProgressView;

import app.request.ServerClock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainLiveFragment extends BaseFragment implements CommandSender,
                                                               ErrorViewController.ApiRetryListener, Callback<ChannelsOutput>,
                                                               SwipeRefreshLayout.OnRefreshListener {
    /**
     * One minute in milliseconds: 1000 × 60 = 60 000.
     */
    private static final int REFRESH_PICTURE_INTERVAL = 1000 * 60;
    /**
     * Device time at which the channel rows were last built, or 0 before the first build.
     */
    private long lastCheck = 0;
    View slideshowContainer;
    SwipeRefreshLayout refreshLayout;
    ViewGroup contentContainer, viewCat, channelView;
    View splitorChannel, viewRoot;
    ProgressView loadingProgress;
    ErrorHandlerView errorHandlerView;
    ErrorViewController errorHandler;
    MainPromotionBaseFragment slideShowFragment;
    /**
     * showView adds every adapter it creates to this list; nothing in this class removes them.
     */
    ArrayList<ChannelAdapter> adapters = new ArrayList<>();

    /**
     * Removes previously built category rows and splitters, so a new response does not append to
     * the old ones.
     */
    private void resetView() {
        if (contentContainer != null) contentContainer.removeAllViews();
    }

    /**
     * Gives the slideshow a 3:2 box: the height is the screen width divided by 1.5, so 1080 px
     * wide gives 720 px. Each call replaces the child fragment with a fresh
     * MainPromotionLiveFragment under its class-name tag, so a refresh restarts the slideshow.
     */
    private void showSlide() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        int height = (int) (metrics.widthPixels / 1.5f);

        slideshowContainer.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        slideShowFragment = new MainPromotionLiveFragment();
        // Commands from the slideshow come back to sendCommand, which ignores them.
        slideShowFragment.setCommunicator(this);
        FragmentTransaction tr = getChildFragmentManager().beginTransaction();
        tr.replace(Ids.slideshowContainer, slideShowFragment, slideShowFragment.getClass()
                .getSimpleName())
                .commit();
    }

    /**
     * Builds one row per category: a title, a horizontal RecyclerView with its own ChannelAdapter,
     * a more button, then a splitter. If the fragment is not visible nothing is built. Because the
     * caller has already cleared the container, the list then stays empty until the next load.
     */
    private void showView(ChannelsOutput channels) {
        if (!isVisible()) return;
        Iterator<CategoryChannel> iterator = channels.getItems()
                .iterator();
        while (iterator.hasNext()) {
            final CategoryChannel item = iterator.next();
            // Inflated without a parent, so the row gets default layout params from addView rather
            // than those on the item layout's root.
            channelView = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(Layouts.itemChannelCategory, null);
            TextView categoryTitle = (TextView) channelView.findViewById(Ids.categoryTitle);
            RecyclerView recyclerView = (RecyclerView) channelView.findViewById(Ids.channelRecycler);
            categoryTitle.setText(item.getInsideCategory()
                    .getName());

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

            ChannelAdapter channelAdapter = new ChannelAdapter(getContext(), item.getItems());
            adapters.add(channelAdapter);
            recyclerView.setAdapter(channelAdapter);

            TextViewIranYekan morebutton = (TextViewIranYekan) channelView.findViewById(Ids.moreButton);
            morebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each loop pass captures its own item, so every more button opens its own
                    // row's category, passed with the "live" type.
                    OpenHelper.openCategoryForResult(getActivity(),
                            item.getInsideCategory()
                                    .getId(),
                            item.getInsideCategory()
                                    .getName(), "live");
                }
            });
            contentContainer.addView(channelView);

            splitorChannel = LayoutInflater.from(getContext())
                    .inflate(Layouts.channelSplitter, contentContainer, false);
            contentContainer.addView(splitorChannel);
        }
        lastCheck = Calendar.getInstance()
                .getTimeInMillis();
        // drop the trailing splitter
        if (contentContainer.getChildCount() > 0) {
            // Each category adds two children. With 3 categories there are 6 children, and
            // removing index 5 drops the splitter under the last row. With no categories the count
            // is 0 and nothing is removed.
            contentContainer.removeViewAt(contentContainer.getChildCount() - 1);
        }
        try {
            // Tracking errors are swallowed so they cannot undo the list that was just built.
            PlayerTracker.trackScreen("live");
        } catch (Exception e) {
        }
    }

    @Override
    public void sendCommand(String senderTag, String command, Object object) {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only binds views and the error controller. The first request waits for onViewCreated, by
        // which point these fields exist.
        viewRoot = inflater.inflate(Layouts.fragmentMainLive, container, false);
        errorHandlerView = (ErrorHandlerView) viewRoot.findViewById(Ids.errorHandlerView);

        slideshowContainer = viewRoot.findViewById(Ids.slideshowContainer);

        contentContainer = (ViewGroup) viewRoot.findViewById(Ids.contentContainer);

        loadingProgress = (ProgressView) viewRoot.findViewById(Ids.loadingProgress);

        refreshLayout = (SwipeRefreshLayout) viewRoot.findViewById(Ids.refreshLayout);

        String token = "";
        // If the token cannot be read, the error controller receives an empty string.
        try {
            token = SecureStorage.readToken(getContext());
        } catch (Exception e) {
        }

        errorHandler = new ErrorViewController(errorHandlerView, this, token);

        showSlide();

        refreshLayout.setOnRefreshListener(this);

        return viewRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callApi();
    }

    public void callApi() {
        loadingProgress.setVisibility(View.VISIBLE);
        AppController.getEncryptedRestApiService()
                .fetchLive(this);
    }

    /**
     * A retry from the error view asks the slideshow to retry its own load, then reloads the
     * channel list.
     */
    @Override
    public void callApiAgain(Object tag) {
        slideShowFragment.retryCallApiIfNotSuccessful();
        callApi();
    }

    @Override
    public void onFailure(Call<ChannelsOutput> call, Throwable t) {
        errorHandler.show();
        loadingProgress.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Pull-to-refresh clears the rows, rebuilds the slideshow fragment and refetches. The refresh
     * spinner is stopped in onResponse or onFailure.
     */
    @Override
    public void onRefresh() {
        resetView();
        showSlide();
        callApi();
    }

    /**
     * On success the shared AppState.channels is replaced and stamped with server time before the
     * rows are rebuilt and the error view is hidden.
     */
    @Override
    public void onResponse(Call<ChannelsOutput> call, Response<ChannelsOutput> response) {
        if (response.isSuccessful()) {
            AppState.channels = response.body();
            AppState.channelsTime = ServerClock.getServerTime();
            resetView();
            showView(AppState.channels);
            errorHandler.hide();
        } else {
            int code = ErrorParser.parseError(response).getStatusCode();
            // Code 1030 deletes the stored token and session files. If an activity is still
            // attached, it then shows an account-deactivated toast and starts LoginActivity in a
            // cleared task. It returns early because the task is replaced.
            if (code == 1030) {
                SecureStorage.deleteTokenFile(AppController.getAppContext());
                SecureStorage.deleteSessionFile(AppController.getAppContext());
                // The files are deleted even when the fragment has already detached; only the
                // toast and the navigation need an activity.
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "کاربر غیرفعال شده است", Toast.LENGTH_SHORT)
                        .show();
                Intent i = new Intent(getActivity(), LoginActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                return;
            } else if (code == 2000) {
                Toast.makeText(getActivity(), "فیلترشکن خود را خاموش کرده و دوباره امتحان کنید", Toast.LENGTH_SHORT)
                        .show();
            }
            errorHandler.show();
        }
        // Reached on success and on every error code except 1030, so both spinners stop here.
        loadingProgress.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }
}
