/*
 * Builds the VOD home screen: onCreateView wires up the views, the error controller and a
 * slideshow child fragment, then onViewCreated requests the VOD page contents. onResponse rebuilds
 * the content container from the result: first a horizontal category strip taken from
 * AppState.pendingItems, then one titled horizontal row per returned category, with dividers
 * between rows. Failures show the shared error view from the host activity. A retry from that view
 * does the same as pull-to-refresh: it reloads both the slideshow and the page. A deactivated-user
 * status deletes the stored token and session files and restarts the app at the login screen.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privator.app.fam.api.model.output.CategoryItem;
import com.privator.app.fam.api.model.output.VodPageContentsOutput;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.api.model.structure.CategoryVod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.player.adapter.AdapterContentHorizontal;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.activity.loginProcess.LoginActivity;
import com.privator.app.fam.ui.adapter.CategoryAdapter2;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorParser;
import com.privator.app.fam.util.ErrorViewController;
import com.rey.material.widget.ProgressView;

import java.util.ArrayList;

import app.request.ServerClock;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainVodFragment extends BaseFragment implements CommandSender, ErrorViewController.ApiRetryListener, Callback<VodPageContentsOutput>, SwipeRefreshLayout.OnRefreshListener {

	ViewGroup contentContainer;

	ProgressView loadingProgress;

	SwipeRefreshLayout refreshLayout;

	View slideshowContainer;

    MainPromotionBaseFragment slideShowFragment;

    public ArrayList<CategoryVod> items;

    ErrorViewController errorHandler;

    @Override
    @Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(Layouts.layout_main_fragment, container, false);
		slideshowContainer = rootView.findViewById(Ids.slideshow);
		contentContainer = rootView.findViewById(Ids.contentContainer);
		loadingProgress = rootView.findViewById(Ids.loading);
		refreshLayout = rootView.findViewById(Ids.refreshLayout);

		// Falls back to the empty token when reading fails, and a tracking failure is also
		// swallowed so the view still gets built.
		String token = "";
		try {
			token = SecureStorage.readToken(getContext());
		} catch (Exception e) {
            // Nothing to do
		}
		try {
			PlayerTracker.trackScreen("vod");
		} catch (Exception e) {
            // Nothing to do
		}

        // The error view belongs to the host activity, which the cast requires to be a
        // BaseUiActivity.
        ErrorHandlerView errorHandlerView = (ErrorHandlerView) ((BaseUiActivity)getContext()).findViewById(Ids.errorHandler);

        errorHandler = new ErrorViewController(
                errorHandlerView, this, token);


		showSlide();
		refreshLayout.setOnRefreshListener(this);

		return rootView;
	}

	private void showSlide() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Keeps a 1.75:1 slideshow shape; for example, a width of 1400 pixels gives a height of
		// 800.
		int height = (int) (displaymetrics.widthPixels / (1.75f));


		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height );
		slideshowContainer.setLayoutParams(lp);

		slideShowFragment = new MainPromotionVodFragment();
		Bundle bundle=new Bundle();
		// This uses the same promotion fragment class as other screens; its arguments tell it to
		// show VOD promotions.
		bundle.putString("promotionType","vod");
		slideShowFragment.setArguments(bundle);
		slideShowFragment.setCommunicator(this);
		getChildFragmentManager().beginTransaction().replace(Ids.slideshow, slideShowFragment, slideShowFragment.getClass().getSimpleName()).commit();
	}

	private void showView(VodPageContentsOutput vodPage) {

		// When the fragment is not visible nothing is built, which leaves the container empty
		// after resetView.
		if (!isVisible()) {
			return;
		}

        ViewGroup table = (ViewGroup)LayoutInflater.from(getContext()).inflate(Layouts.layout_vod_page, null);

		RecyclerView recycler = table.findViewById(Ids.recycler);

		recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

		Category rootCategory = null;

		// The loop does not break, so when several pending items have altName vod (compared
		// case-insensitively) the last one wins; with none, the strip gets no adapter.
		for (int i = 0; i < AppState.pendingItems.size(); i ++) {
			if (AppState.pendingItems.get(i).getAltName().equalsIgnoreCase("vod")) {
				rootCategory = AppState.pendingItems.get(i);
			}
		}
		if (rootCategory != null) {
			CategoryAdapter2 categoryAdapter = new CategoryAdapter2(getContext(), rootCategory);
			recycler.setAdapter(categoryAdapter);
		}

		contentContainer.addView(table);

		// Each returned category becomes a titled row with its own horizontal content list and a
		// "more" button, followed by a divider.
		for (CategoryItem category: vodPage.getItems()) {
			ViewGroup vodItem = (ViewGroup)LayoutInflater.from(getContext()).inflate(Layouts.layout_vod_item, null);
			TextView title = vodItem.findViewById(Ids.title);
			RecyclerView recyclerContainer = vodItem.findViewById(Ids.recycler);
			title.setText(category.getCategoryName());
			recyclerContainer.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

			recyclerContainer.setAdapter(new AdapterContentHorizontal(getActivity(), category.getContents()));

			TextViewIranYekan showMore = vodItem.findViewById(Ids.more);

			// The category id is parsed only on click, so a non-numeric id throws
			// NumberFormatException at that moment.
			showMore.setOnClickListener(v -> OpenHelper.openCategoryForResult(getActivity(), Integer.parseInt(category.getCategoryId()), category.getCategoryName(), "vodmore"));

			contentContainer.addView(vodItem);

			View divider = LayoutInflater.from(getContext()).inflate(Layouts.layout_divider, contentContainer, false);
			contentContainer.addView(divider);

		}

		// Drops the trailing divider; for example, two categories give table, row, divider, row,
		// divider, and index 4 is removed; with no categories, the only child (the table itself)
		// is removed.
		contentContainer.removeViewAt(contentContainer.getChildCount() - 1);
	}

	private void resetView() {
		if (contentContainer != null)
			contentContainer.removeAllViews();
	}

	@Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        callApi();
    }

    @Override
    public void onRefresh() {

		// Clears the container straight away so old rows disappear during the reload; onResponse
		// clears it again through resetView before rebuilding.
		contentContainer.removeAllViews();

		showSlide();
		callApi();
    }


    public void callApi() {
		loadingProgress.setVisibility(View.VISIBLE);
        AppController.getEncryptedRestApiService().fetchVodPageContents(this);
	}

    @Override
	public void onResponse(Call<VodPageContentsOutput> call, Response<VodPageContentsOutput> response) {
        if (response.isSuccessful()) {
            // Stamps when the VOD categories were last loaded, using server time rather than the
            // device clock.
            AppState.vodCategoriesTime = ServerClock.getServerTime();
            resetView();
            showView(response.body());
            errorHandler.hide();
        } else {
            // On an HTTP error, the app status code comes from the parsed error body and chooses
            // between logging out, a network warning plus error view, or just the error view.
            int statusCode = ErrorParser.parseError(response).getStatusCode();
            if (statusCode == 1030) {
                SecureStorage.deleteTokenFile(AppController.getAppContext());
                SecureStorage.deleteSessionFile(AppController.getAppContext());
                // Every exit from this branch, including the detached case, returns before the
                // spinners are stopped.
                if (getActivity() == null) return;
                Toast.makeText(getContext(), "کاربر غیرفعال شده است", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the existing task, so Back cannot return
                // to this screen after logout.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                return;
            } else {
                // Status 2000 adds a toast before the generic error view.
                if (statusCode == 2000) {
                    Toast.makeText(getActivity(), "فیلترشکن خود را خاموش کرده و دوباره امتحان کنید", Toast.LENGTH_SHORT).show();
                }
                errorHandler.show();
            }
        }
        // Reached by every response path except the status 1030 logout branch.
        loadingProgress.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
	}

    @Override
    public void onFailure(Call<VodPageContentsOutput> call, Throwable t) {
        errorHandler.show();
        loadingProgress.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

	@Override
	public void sendCommand(String receiver, String cmd, Object cmdParameter) {

		// Only an API error reported by the slideshow fragment's class name counts; matching is
		// case-insensitive and other commands are ignored.
		if (receiver.equalsIgnoreCase(MainPromotionVodFragment.class.getSimpleName())&& cmd.equalsIgnoreCase("COMMAND_CALL_API_ERROR")) {
            errorHandler.showErrorMessage(null);

		}

	}

    @Override
    public void callApiAgain(Object call) {
        // The passed call is ignored; the slideshow is asked to retry its own request, and the
        // page is fetched again from scratch.
        slideShowFragment.retryCallApiIfNotSuccessful();
        callApi();
    }
}
