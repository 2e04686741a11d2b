/*
 * Shows suggested videos for one piece of content. onCreate reads id, type and genre from the
 * arguments, onCreateView binds the views, and onViewCreated starts the request, so the views
 * exist before any result arrives. Only the "vod" type is fetched, through the encrypted REST
 * service with this fragment as the callback; other types show the empty view. Failed calls and
 * unsuccessful responses are retried on the activity's handler until three attempts have failed.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.VodSuggestionOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.player.adapter.VodAdapter;
import com.privator.app.fam.util.ParamRunnable;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestionPanelFragment<T> extends PanelFragment implements Callback<T> {

    View viewRoot;
    RecyclerView rv;
    View noResult;
    View loading;
    public static final String ARGUMENT_CONTENT_TYPE = "CONTENT_TYPE";
    public static final String ARGUMENT_CONTENT_ID = "CONTENT_ID";
    public static final String ARGUMENT_CONTENT_GENRE = "CONTENT_GENRE";
    private int contentId;
    private String contentType;
    private String contentGenre;
    /**
     * Counts failed attempts across retries; both onFailure and an unsuccessful onResponse
     * increase it through onFailed.
     */
    int totalTry = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = inflater.inflate(Layouts.fragment_player_suggestion, container, false);
        rv = viewRoot.findViewById(Ids.rv);
        noResult = viewRoot.findViewById(Ids.no_result);
        loading = viewRoot.findViewById(Ids.loading);
        return viewRoot;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their Java defaults, and init stops early on the null
        // check.
        if (getArguments() != null) {
            contentId = getArguments().getInt(ARGUMENT_CONTENT_ID, -1);
            contentType = getArguments().getString(ARGUMENT_CONTENT_TYPE, "");
            contentGenre = getArguments().getString(ARGUMENT_CONTENT_GENRE, "");
        }
    }

    private void init() {
        // A missing bundle, or a content id of -1 (the default when the id is absent), shows the
        // empty view without sending a request.
        if (getArguments() == null || contentId == -1) {
            noResult.setVisibility(View.VISIBLE);
            return;
        }
        // The type is compared ignoring case, so "VOD" is fetched as well.
        if (contentType.equalsIgnoreCase("vod")) {
            loading.setVisibility(View.VISIBLE);
            AppController.getEncryptedRestApiService().fetchVodSuggestions(contentId, this);
        } else {
            noResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailed(call);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            ArrayList vods = null;
            // Only a VodSuggestionOutput body is unpacked; for any other body type, vods stays
            // null when it is handed to the adapter.
            if (response.body() instanceof VodSuggestionOutput)
                vods = ((VodSuggestionOutput) response.body()).getResponse().getSuggestions();

            rv.setAdapter(new VodAdapter(getActivity(), vods));
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            loading.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
        } else {
            onFailed(call);
        }
    }

    // retries the request up to two more times, two seconds apart
    private void onFailed(Call<T> call) {
        // The counter rises before the activity check. Trace: a first failure gives 1 and retries
        // after 2000 ms, a second gives 2 and retries, and a third gives 3 and stops, so there are
        // at most three calls.
        totalTry++;
        // Without an activity there is no handler to post to, so nothing is retried and no view is
        // changed.
        if (getActivity() == null)
            return;
        if (totalTry < 3) {
            ((BaseActivity) getActivity()).getHandler().postDelayed(new ParamRunnable(call, this) {
                @Override
                public void run() {
                    ((Call) first).clone().enqueue((Callback) second);
                }
            }, 2000);
        } else {
            // After the final failure the list becomes INVISIBLE, keeping its layout space, and
            // the empty view is shown.
            loading.setVisibility(View.GONE);
            rv.setVisibility(View.INVISIBLE);
            noResult.setVisibility(View.VISIBLE);
        }
    }
}
