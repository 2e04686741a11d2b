/*
 * Loads the channels of the category given in the launch intent and shows them in a four-column
 * grid. onCreate finds the views and starts the request. onResponse or onFailure then hides the
 * spinner and either fills the grid or shows the base class's error view. A retry from that error
 * view lands in callApiAgain and repeats the same request.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.R;
import com.privator.app.fam.api.model.output.ChannelListOutput;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.adapter.ChannelAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All channels of one category (extras INPUT_CATEGORY_ID, INPUT_CATEGORY_NAME) in a 4-column grid;
 * a tap opens the channel.
 */
public class ShowAllChannelsActivity extends BaseUiActivity implements Callback<ChannelListOutput>, View.OnClickListener {

    RecyclerView rv;
    View back;
    View loading;
    TextView txtNoResult;
    /**
     * Category from the INPUT_CATEGORY_ID extra; it is -1 when the extra is absent, and that value
     * is still sent to the server.
     */
    int categoryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        rv = findViewById(Ids.rv);
        back = findViewById(Ids.back);
        loading = findViewById(Ids.loading);
        txtNoResult = findViewById(Ids.txtNoResult);
        back.setOnClickListener(this);

        categoryId = getIntent().getIntExtra("INPUT_CATEGORY_ID", -1);
        ((TextView) findViewById(Ids.Q4)).setText(getIntent().getStringExtra("INPUT_CATEGORY_NAME"));
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        callApi();
    }

    private void callApi() {
        // The spinner stays visible until one of the two callbacks hides it.
        loading.setVisibility(View.VISIBLE);
        AppController.getEncryptedRestApiService().fetchChannelsByCatId(categoryId, this);
    }

    @Override
    public void callApiAgain(Object data) {
        callApi();
    }

    @Override
    public void onResponse(Call<ChannelListOutput> call, Response<ChannelListOutput> response) {
        loading.setVisibility(View.GONE);
        // A reply counts only when it is successful and has both a body and a nested response;
        // anything else, including an HTTP error status, shows the error view.
        if (response.isSuccessful() && response.body() != null && response.body().getResponse() != null) {
            ArrayList<Channel> channels = response.body().getResponse().getItems();
            rv.setAdapter(new ChannelAdapter(this, channels));
            // An empty list still gets an adapter, and the no-result text is shown over the empty
            // grid.
            txtNoResult.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
            errorHandler.hide();
        } else {
            errorHandler.show();
        }
    }

    @Override
    public void onFailure(Call<ChannelListOutput> call, Throwable t) {
        loading.setVisibility(View.GONE);
        errorHandler.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.back)
            onBackPressed();
    }
}
