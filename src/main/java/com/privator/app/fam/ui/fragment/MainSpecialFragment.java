/*
 * Builds the special-promotions screen: a slideshow child fragment sized from the screen width, a
 * row for each matching channel category in AppState.channels, and a vertical list of promotion
 * categories. After the views exist, it fetches the special page through the encrypted REST
 * service, with itself as the Retrofit callback. The response either fills the promotions adapter
 * or hands the call to an ErrorViewController, whose retry comes back through callApiAgain.
 * Pull-to-refresh replaces the slideshow and fetches again. onCreateView must run before
 * onViewCreated, because the fetch uses the error controller and progress view that onCreateView
 * sets up.
 */
package com.privator.app.fam.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privator.app.fam.api.model.output.PromotionCategoryOutput;
import com.privator.app.fam.api.model.structure.CategoryPromotion;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.adapter.AdapterSpecialPromotions;
import com.privator.app.fam.ui.adapter.ChannelAdapter;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.SystemHelper;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the Retrofit response type; onResponse acts only on bodies that are
 * PromotionCategoryOutput, so a successful body of any other type just stops the spinners.
 */
public class MainSpecialFragment<T> extends BaseFragment implements CommandSender, ErrorViewController.ApiRetryListener, Callback<T>, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Holds the channel rows first, then the promotions RecyclerView that onCreateView appends
	 * after them.
	 */
	ViewGroup contentContainer;

	AdapterSpecialPromotions adapterSpecialPromotions;

	ProgressView loadingProgress;

	SwipeRefreshLayout refreshLayout;

	/**
	 * This field and channelRv point to the last channel row showSpecialChannels built when
	 * several categories match.
	 */
	ChannelAdapter adapterChannelHorizontal;

    MainPromotionBaseFragment slideShowFragment;

    RecyclerView channelRv;

    ErrorViewController errorHandler;

    RecyclerView recycler;

	View slideshowContainer;

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		showView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(Layouts.layout_main_fragment, container, false);
		refreshLayout = rootView.findViewById(Ids.refreshLayout);
		slideshowContainer = rootView.findViewById(Ids.slideshow);
		contentContainer = rootView.findViewById(Ids.contentContainer);
		loadingProgress = rootView.findViewById(Ids.loading);

		// Runs before the promotions list is added so the channel rows sit above it; it returns
		// early when there is no context or AppState.channels is null or empty.
		showSpecialChannels();

		recycler = new RecyclerView(getContext());
		recycler.setLayoutManager(new LinearLayoutManager(getContext()));
		// Starts with an empty list; dataResponseHandle swaps in the fetched items later.
		adapterSpecialPromotions = new AdapterSpecialPromotions(getContext(), new ArrayList<>(), getActivity());
		recycler.setAdapter(adapterSpecialPromotions);
		contentContainer.addView(recycler);

		refreshLayout.setOnRefreshListener(this);

		// If reading the token fails, the empty token is used; a tracking failure is likewise
		// swallowed so view creation carries on.
		String token = "";
		try {
			token = SecureStorage.readToken(getContext());
		} catch (Exception e) {
            // Nothing to do
		}
		try {
			PlayerTracker.trackScreen("Special");
		} catch (Exception e) {
            // Nothing to do
		}

		// The error view lives in the host activity rather than this layout, and the cast requires
		// the host to be a BaseUiActivity.
		ErrorHandlerView errorHandlerView = (ErrorHandlerView) ((BaseUiActivity)getContext()).findViewById(Ids.errorHandler);

        errorHandler = new ErrorViewController(
                errorHandlerView, this, token);

		showSlide();

		refreshLayout.setOnRefreshListener(this);
		
		return rootView;
	}

	
	private void showView() {

		getSpecialData();

	}

	private void resetView() {
		if (contentContainer != null)
			contentContainer.removeAllViews();
	}

	private void showSlide() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Gives the slideshow a 1.75:1 shape; for example, a 1080-pixel-wide display yields
		// (int)(1080 / 1.75) = 617 pixels of height.
		int height = (int) (displaymetrics.widthPixels / (1.75f));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height );
		slideshowContainer.setLayoutParams(lp);

		slideShowFragment = new MainPromotionVodFragment();
		Bundle bundle=new Bundle();
		bundle.putString("promotionType","special");
		slideShowFragment.setArguments(bundle);
		slideShowFragment.setCommunicator(this);
		// replace removes any earlier slideshow fragment in the container, so calling this again
		// on refresh leaves one child fragment.
		getChildFragmentManager().beginTransaction().replace(Ids.slideshow, slideShowFragment, slideShowFragment.getClass().getSimpleName()).commit();
	}
	private void getSpecialData() {
			loadingProgress.setVisibility(View.VISIBLE);
            // Relies on errorHandler, which onCreateView creates before onViewCreated leads here.
            errorHandler.hide();
			AppController.getEncryptedRestApiService().fetchSpecialPage(this);
	}

	private void dataResponseHandle(ArrayList<CategoryPromotion> items) {
		// Replaces the whole adapter list rather than appending, so a refresh does not duplicate
		// promotions.
		adapterSpecialPromotions.setPromotions(items);
		adapterSpecialPromotions.notifyDataSetChanged();
	}

    @Override
    public void onRefresh() {

        showSlide();
        // Channel rows are not rebuilt here; only the slideshow and the promotions list reload.
        showView();
    }

    @Override
	public void onResponse(Call<T> call, Response<T> response) {
		if (response.isSuccessful()) {
		    if (response.body() instanceof PromotionCategoryOutput) {
                // An HTTP success can still carry an app-level status; anything but 200 shows the
                // server's message and passes the call to the error controller for retry.
                if (((PromotionCategoryOutput) response.body()).getStatusCode() == 200) {
                    dataResponseHandle(((PromotionCategoryOutput) response.body()).getItems());
                } else {
                    Toast.makeText(getContext(), ((PromotionCategoryOutput) response.body()).getMessage(), Toast.LENGTH_LONG).show();
                    errorHandler.bind(call);
                }
            }
		} else {
            errorHandler.bind(call);
		}
		// Both spinners stop on every response branch, including bodies of an unexpected type.
		refreshLayout.setRefreshing(false);
		loadingProgress.setVisibility(View.GONE);
	}

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        loadingProgress.setVisibility(View.GONE);
        errorHandler.bind(call);
        refreshLayout.setRefreshing(false);
    }

	@Override
	public void sendCommand(String receiver, String cmd, Object cmdParameter) {

		// Only an API error reported under the slideshow fragment's class name is handled,
		// compared case-insensitively; all other commands are ignored.
		if (receiver.equalsIgnoreCase(MainPromotionVodFragment.class.getSimpleName())&& cmd.equalsIgnoreCase("COMMAND_CALL_API_ERROR")) {
            errorHandler.showErrorMessage(null);
		}
	}


	private void showSpecialChannels() {

		if (getContext() == null) {
			return;
		}

		if (AppState.channels == null || AppState.channels.getItems().isEmpty()) {
			return;
		}

		for (int i = 0; i < AppState.channels.getItems().size(); i++) {
			// Each category whose inside category id equals 413 gets a header, a horizontal
			// channel list and a divider, appended in that order.
			if (AppState.channels.getItems().get(i).getInsideCategory().getId() == 413) {
				View horizontalView = LayoutInflater.from(getContext()).inflate(Layouts.layout_horizontal_list, contentContainer, false);
				channelRv = horizontalView.findViewById(Ids.recycler);
				channelRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
				adapterChannelHorizontal = new ChannelAdapter(getContext(), AppState.channels.getItems().get(i).getItems());
				channelRv.setAdapter(adapterChannelHorizontal);

				View headerView = LayoutInflater.from(getContext()).inflate(Layouts.layout_category_header, contentContainer, false);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				// The header takes a fixed share of screen width; for example, 1080 / 3.6 gives
				// 300 pixels.
				params.width = (int) (SystemHelper.getScreenWidth(getActivity()) / 3.6);
				params.gravity = Gravity.RIGHT;

				params.setMargins(0, 10, 0, 0);
				headerView.setLayoutParams(params);
				TextView title = headerView.findViewById(Ids.title);
				title.setText(AppState.channels.getItems().get(i).getInsideCategory().getType());

				contentContainer.addView(headerView);

				contentContainer.addView(horizontalView);

				View divider = LayoutInflater.from(getContext()).inflate(Layouts.layout_divider, contentContainer, false);
				contentContainer.addView(divider);
			}
		}

	}

	@Override
	public void callApiAgain(Object call) {
		// A Retrofit Call can execute only once, so it is cloned before enqueueing; if the cast or
		// the clone throws, the slideshow and data load are redone from scratch.
		try {
			loadingProgress.setVisibility(View.VISIBLE);

			((Call<T>) call).clone().enqueue(this);
		} catch (Exception e) {
			showSlide();
			showView();
		}
	}
}
