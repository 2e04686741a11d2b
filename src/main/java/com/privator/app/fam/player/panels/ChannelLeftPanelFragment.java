/*
 * Shows the channel categories as a list. It prefers the list cached in AppState.channels and
 * otherwise fetches the list through the encrypted REST service, with this fragment as the
 * Retrofit callback. A successful response with status code 200 is stored back into
 * AppState.channels, so later openings of this or other panels reuse it without a request. Taps
 * from the CategoryAdapter return through sendCommand and are forwarded to the host activity under
 * MENU_CHANNELS; failures show a text message in txtNotFound.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.ChannelsOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.player.adapter.CategoryAdapter;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.SystemHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelLeftPanelFragment extends PanelFragment implements
		android.view.View.OnClickListener, ErrorViewController.ApiRetryListener ,
		Callback<ChannelsOutput> , CommandSender {

	View viewRoot;
	View containerItems;
	View containerLoading;
	View loading;
	ErrorHandlerView errorHandlerView;
	RecyclerView rvLive;
	TextViewIranYekan txtNotFound;
	public static final String TYPE_NVOD = "nvod";
	public static final String TYPE_TV = "tv";
	public static final String TYPE_RADIO = "radio";
	public static final String TYPE_MOSAIC = "mosaic";
	public static final String MENU_CHANNELS = "MENU_CHANNELS";

	public ChannelLeftPanelFragment() {
	}

	/**
	 * Retry hook from ErrorViewController.ApiRetryListener; it repeats the fetch, which first
	 * resets the loading layout.
	 */
	@Override
	public void callApiAgain(Object obj) {
		loadChannels();
	}

	@Override
	public void onFailure(Call<ChannelsOutput> call, Throwable t) {
		showErrorMessage();
		loading.setVisibility(View.GONE);
	}

	/**
	 * The spinner is hidden first in every case. Success needs both an HTTP success code and a
	 * non-null body whose own status code is 200; any other result shows the error text.
	 */
	@Override
	public void onResponse(Call<ChannelsOutput> call, Response<ChannelsOutput> response) {
		loading.setVisibility(View.GONE);
		if (response.isSuccessful()) {
			if (response.body() != null && response.body().getStatusCode() == 200) {
				AppState.channels = response.body();
				handleChannels(AppState.channels);
				txtNotFound.setVisibility(View.GONE);
			} else {
				showErrorMessage();
			}
		} else
			showErrorMessage();
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		viewRoot = inflater.inflate(Layouts.fragment_panelplayer, container, false);
		containerItems = viewRoot.findViewById(Ids.container_items);
		containerLoading = viewRoot.findViewById(Ids.container_loading);
		loading = viewRoot.findViewById(Ids.loading);
		errorHandlerView = viewRoot.findViewById(Ids.error_handler);
		rvLive = viewRoot.findViewById(Ids.rv_live);
		txtNotFound = viewRoot.findViewById(Ids.txt_not_found);
		try {
			SecureStorage.readToken(getContext());
		} catch (Exception ex) {
		}
		// The cache is reused only when it holds at least one item; an empty cached list triggers
		// a new fetch.
		if (AppState.channels != null && AppState.channels.getItems().size() > 0) {
			handleChannels(AppState.channels);
		} else
			loadChannels();
		return viewRoot;
	}

	/**
	 * Hides the list and shows the loading container before the request; handleChannels reverses
	 * this on success, while on failure only the spinner is hidden and the loading container stays
	 * shown.
	 */
	private void loadChannels() {
		containerItems.setVisibility(View.GONE);
		containerLoading.setVisibility(View.VISIBLE);
		loading.setVisibility(View.VISIBLE);
		AppController.getEncryptedRestApiService().fetchLive(this);
	}

	private void showErrorMessage() {
		txtNotFound.setVisibility(View.VISIBLE);
		// The text depends on SystemHelper.isConnected(): one message for a working connection
		// where the service could not be reached, another for no internet access.
		txtNotFound.setText(SystemHelper.isConnected() ? "فام در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صوت بروز مجدد مشکل، با شماره 000_0000 تماس بگیرید" : "عدم دسترسی به اینترنت");

	}

	/**
	 * Makes the list container visible even for an empty result; an empty item list gets no
	 * adapter and shows the "no channels" text instead.
	 */
	private void handleChannels(ChannelsOutput liveOutput) {
		containerItems.setVisibility(View.VISIBLE);
		containerLoading.setVisibility(View.GONE);
		if(liveOutput .getItems().size()>0) {
			rvLive.setLayoutManager(new LinearLayoutManager(getContext()));
			rvLive.setAdapter(new CategoryAdapter(getContext(), liveOutput.getItems(), this));
		}else {
			txtNotFound.setVisibility(View.VISIBLE);
			txtNotFound.setText("شبکه ای برای نمایش وجود ندارد");
		}
	}

	/**
	 * className and command are ignored, so every command from the adapter reaches the activity as
	 * MENU_CHANNELS with the same value.
	 */
	@Override
	public void sendCommand(String className, String command, Object value) {
		clickOnItem(MENU_CHANNELS, value);
	}
}
