/*
 * Loads and shows the programme guide for one channel. The channel id comes from the
 * ARGUMENT_CHANNEL_ID argument, and the list is fetched through the encrypted REST service with
 * this fragment as the Retrofit callback. The result is shown in an EpgAdapter, which reports play
 * and record taps back through sendCommand. Errors are shown through an ErrorViewController whose
 * retry calls loadEpgs again, and the panel asks for the player controller to be hidden while it
 * is shown.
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
import com.privator.app.fam.api.model.output.EpgSingleChannelOutput;
import com.privator.app.fam.api.model.structure.Epg;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.SecureStorage;
import com.privator.app.fam.player.adapter.EpgAdapter;
import com.privator.app.fam.ui.custom.view.ErrorHandlerView;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.ScrollOnLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EpgPanelFragment extends PanelFragment implements ErrorViewController.ApiRetryListener, Callback<EpgSingleChannelOutput>, CommandSender {

    View viewRoot;
    View loading;
    ErrorHandlerView errorHandlerView;
    ErrorViewController errorHandler;
    RecyclerView rv;
    View noResult;
    int channelId;
    public static final String ARGUMENT_CHANNEL_ID = "ARGUMENT_CHANNEL_ID";
    public static final String COMMAND_PLAY_EPG = "COMMAND_PLAY_EPG";
    public static final String COMMAND_RECORD_EPG = "COMMAND_RECORD_EPG";

    /**
     * Puts the panel into its loading state before every request, including retries, hiding both
     * the list and the empty view.
     */
    private void loadEpgs() {
        loading.setVisibility(View.VISIBLE);
        noResult.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        AppController.getEncryptedRestApiService().fetchEpgByChannelId(channelId, this);
    }
  @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      // Guarantees that onCreateView can read arguments even when none were supplied.
      if (getArguments() == null)
          setArguments(new Bundle());
    }

    @Override
    public void callApiAgain(Object obj) {
        loadEpgs();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(Layouts.fragment_panel_epg, container, false);
        rv = viewRoot.findViewById(Ids.rv);
        loading = viewRoot.findViewById(Ids.loading);
        noResult = viewRoot.findViewById(Ids.no_result);
        errorHandlerView = viewRoot.findViewById(Ids.error_handler);
        // If reading the token throws, the token stays empty and the error controller is still
        // built with it.
        String token = "";
        try {
            token = SecureStorage.readToken(getContext());
        } catch (Exception ex) {
        }
        errorHandler = new ErrorViewController(errorHandlerView, this, token);
        // A missing channel id falls back to 1.
        channelId = getArguments().getInt(ARGUMENT_CHANNEL_ID, 1);
        loadEpgs();

        return viewRoot;
    }


    /**
     * Overrides the base default of false, so this panel hides the controller.
     */
    @Override
    public boolean shouldHideController() {
        return true;
    }

    @Override
    public void onFailure(Call<EpgSingleChannelOutput> call, Throwable t) {
        loading.setVisibility(View.GONE);
        errorHandler.show();
    }

    @Override
    public void onResponse(Call<EpgSingleChannelOutput> call, Response<EpgSingleChannelOutput> response) {
        loading.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            // The body is read only after an HTTP success, and the spinner has already been hidden
            // in every case.
            ArrayList<Epg> epgs = response.body().getResult().getEpgs();
            if (epgs.size() != 0) {
                rv.setVisibility(View.VISIBLE);
                rv.setLayoutManager(new LinearLayoutManager(getContext()));
                rv.setAdapter(new EpgAdapter(getContext(), epgs, this));
                // scroll to the programme that is currently on air
                for (int i = 0; i < epgs.size(); i++) {
                    // The loop stops at the first entry marked as playing. Example: with six
                    // entries where entry 3 is playing, the list scrolls to index 3.
                    if (epgs.get(i).isPlaying()) {
                        ScrollOnLayout.scrollTo(rv, i, false);
                        break;
                    }
                }
            } else
                noResult.setVisibility(View.VISIBLE);
            // The error view is hidden both for a filled result and for an empty one.
            errorHandler.hide();
        } else
            errorHandler.show();
    }

    @Override
    public void sendCommand(String className, String command, Object value) {
        // Play and record commands are forwarded with the Epg as value. className is not checked,
        // and other commands or non-Epg values are dropped.
        if (command.equalsIgnoreCase(COMMAND_PLAY_EPG) && value != null && value instanceof Epg)
            clickOnItem(COMMAND_PLAY_EPG, value);
        else if (command.equalsIgnoreCase(COMMAND_RECORD_EPG) & value != null && value instanceof Epg)
            clickOnItem(COMMAND_RECORD_EPG, value);
    }
}
