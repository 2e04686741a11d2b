/*
 * Builds a screen with a promotional slideshow child fragment on top and, below it, one category
 * row followed by one horizontal list row per item group from the getAod response. onCreateView
 * binds the views, builds the error view controller and starts the slideshow, and onViewCreated
 * sends the first request. Retrofit then calls onResponse or onFailure on this fragment.
 * onResponse caches the result in AppState and renders it through showAodContent, or handles error
 * codes. A swipe refresh or an error-view retry repeats the request. The refresh path also
 * replaces the slideshow.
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

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.app.SecureStorage;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.ErrorParser;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.output.AodCategoryOutput;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.api.model.structure.CategoryAod;
import com.privator.app.fam.api.security.UnixTimeCalculator;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.rey.material.widget.ProgressView;

import com.privator.app.fam.player.adapter.AdapterContentHorizontal;
import com.privator.app.fam.ui.adapter.CategoryAdapter2;

import com.privator.app.fam.ui.helper.OpenHelper;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is its own request callback, the refresh listener, the retry target of the error
 * view, and the CommandSender through which the slideshow child reports back.
 */
public class MainAodFragment extends BaseFragment implements CommandSender, ErrorViewController.ApiRetryListener, Callback<AodCategoryOutput>, SwipeRefreshLayout.OnRefreshListener {

    public MainAodFragment() {
    }

    /**
     * Filled by ButterKnife from the inflated layout in onCreateView and set back to null by the
     * binding's unbind.
     */
    @BindView(R.id.slideshow_container)
    public View slideshowContainer;
    @BindView(R.id.content_container)
    public ViewGroup contentContainer;
    @BindView(R.id.loading_progress)
    public ProgressView loadingProgress;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Created in onCreateView, so the request callbacks below rely on onCreateView having run
     * first.
     */
    public ErrorViewController errorHandler;
    public ViewGroup aodCategoryContainer;
    /**
     * Each setupSlideshow call replaces this reference, so callApiAgain retries the slideshow that
     * is currently attached.
     */
    public MainPromotionBaseFragment slideshowFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding has to happen before setupSlideshow and the refresh listener registration,
        // because both use the bound fields.
        ButterKnife.bind(this, rootView);

        // If the token cannot be read, the empty initial value is passed to the error controller
        // instead of aborting view creation.
        String token = "";
        try {
            token = SecureStorage.readToken(getContext());
        } catch (Exception e) {
            //ignore
        }

        try {
            PlayerTracker.trackScreen("aod");
        } catch (Exception e) {
            //ignore
        }

        // The error view is looked up in the host activity rather than in this fragment's layout,
        // and the cast requires the host context to be a BaseUiActivity.
        errorHandler = new ErrorViewController((ErrorHandlerView) ((BaseUiActivity) getContext()).findViewById(R.id.error_handler), this, token);

        setupSlideshow();

        refreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    /**
     * The null check covers calls made after the bindings have been cleared.
     */
    public final void clearContentContainer() {
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
    }

    public void callApi() {
        // The spinner is hidden again by showAodContent, by onFailure and by the non-logout error
        // branch of onResponse.
        loadingProgress.setVisibility(View.VISIBLE);
        AppController.getEncryptedRestApiService().getAod(this);
    }

    @Override
    public void callApiAgain(Object object) {
        // A retry from the error view repeats both requests, because either of them may be what
        // failed.
        slideshowFragment.retryCallApiIfNotSuccessful();
        callApi();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view for this fragment triggers a fresh request.
        callApi();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void sendCommand(String commandFirer, String command, Object object) {
        // Only a COMMAND_CALL_API_ERROR from MainPromotionVodFragment is handled, and both names
        // match case-insensitively. It shows the error message with no text. All other senders and
        // commands are ignored.
        if (commandFirer.equalsIgnoreCase(MainPromotionVodFragment.class.getSimpleName())) {
            if (command.equalsIgnoreCase("COMMAND_CALL_API_ERROR")) {
                errorHandler.showErrorMessage(null);
            }
        }
    }

    public final void setupSlideshow() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The slideshow keeps a 1.75:1 aspect ratio, so a 1080 px wide screen gives 1080 / 1.75 =
        // 617.14, truncated to 617 px.
        int height = (int) (displayMetrics.widthPixels / 1.75F);

        // RelativeLayout params are used here, so the container's parent has to be a
        // RelativeLayout.
        slideshowContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // A new slideshow fragment replaces the previous one every time this runs, including on
        // each refresh.
        slideshowFragment = new MainPromotionVodFragment();
        slideshowFragment.setCommunicator(this);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The child manager scopes the slideshow to this fragment. The commit is asynchronous, so
        // the child is attached later.
        fragmentTransaction.replace(R.id.slideshow_container, slideshowFragment, slideshowFragment.getClass().getSimpleName()).commit();
    }

    @Override
    public void onResponse(Call<AodCategoryOutput> call, Response<AodCategoryOutput> response) {
        // On success the body and the current Unix time go into AppState, so other code can reuse
        // the response.
        if (response.isSuccessful()) {
            AppState.aodResponse = response.body();
            AppState.aodResponseTime = UnixTimeCalculator.getCurrentUnixTime();
            showAodContent(AppState.aodResponse);

            errorHandler.hide();
        } else {
            int errorCode = ErrorParser.parseError(response).getStatusCode();

            // logout user
            if (errorCode == 1030) {
                SecureStorage.deleteTokenFile(AppController.getAppContext());
                SecureStorage.deleteSessionFile(AppController.getAppContext());
                // The files are deleted even when the fragment is already detached. Only the toast
                // and the navigation need an activity.
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "کاربر غیرفعال شده است", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK makes LoginActivity the only activity in a
                // fresh task, so Back cannot return to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            } else if (errorCode == 2000) {
                Toast.makeText(getActivity(), "فیلترشکن خود را خاموش کرده و دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
            }
            loadingProgress.setVisibility(View.GONE);
            errorHandler.show();
        }
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(Call<AodCategoryOutput> call, Throwable t) {
        errorHandler.show();
        loadingProgress.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    public final void showAodContent(AodCategoryOutput response) {
        // When the fragment is not visible, nothing is rendered, but the response stays cached in
        // AppState.
        if (!isVisible()) return;

        //clear content because we are going to replace it
        clearContentContainer();

        //set content
        aodCategoryContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_horizontal_car_view_category, null);
        RecyclerView aodCategoryRecyclerView = ((RecyclerView) aodCategoryContainer.findViewById(R.id.rv));
        aodCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The loop keeps the last pending item whose alt name equals "aod", ignoring case. If none
        // matches, the category row is still added but without an adapter.
        Category categoryToShow = null;
        for (int i = 0; i < AppState.pendingItems.size(); i++) {
            if (AppState.pendingItems.get(i).getAltName().equalsIgnoreCase("aod")) {
                categoryToShow = AppState.pendingItems.get(i);
            }
        }
        if (categoryToShow != null) {
            CategoryAdapter2 aodCategoryAdapter = new CategoryAdapter2(getContext(), categoryToShow);
            aodCategoryRecyclerView.setAdapter(aodCategoryAdapter);
        }

        contentContainer.addView(aodCategoryContainer);
        // Each group adds a titled horizontal list and then a separator view, and its more button
        // opens that group's category.
        for (final CategoryAod categoryAod : response.getItems()) {
            ViewGroup itemView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_horizontal_car_view_list, null);
            TextView textView = (TextView) itemView.findViewById(R.id.txt);
            RecyclerView rv = (RecyclerView) itemView.findViewById(R.id.rv);
            textView.setText(categoryAod.getInsideCategory().getName());
            rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            AdapterContentHorizontal adapter = new AdapterContentHorizontal(getActivity(), categoryAod.getItems());
            rv.setAdapter(adapter);
            TextViewIranYekan btnMore = (TextViewIranYekan) itemView.findViewById(R.id.btn_more);
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OpenHelper.openCategoryForResult(getActivity(), categoryAod.getInsideCategory().getId(), categoryAod.getInsideCategory().getName(), "aod");
                }
            });
            contentContainer.addView(itemView);
            //for splitor
            View splitorView = LayoutInflater.from(getContext()).inflate(R.layout.splitor, contentContainer, false);
            contentContainer.addView(splitorView);
        }
        // Removes the trailing separator. For example, one group gives the category row, a list
        // and a separator, so three children become two. With no groups only the category row
        // exists, the count is 1, and nothing is removed.
        if (contentContainer.getChildCount() > 1) {
            contentContainer.removeViewAt(contentContainer.getChildCount() - 1);
        }
        loadingProgress.setVisibility(View.GONE);

    }

    @Override
    public void onRefresh() {
        //empty contentContainer
        contentContainer.removeAllViews();
        //call api
        setupSlideshow();
        callApi();

    }
}
