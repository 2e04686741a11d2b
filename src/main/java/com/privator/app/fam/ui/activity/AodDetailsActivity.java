/*
 * Despite its name, this is not an Activity but a Retrofit callback for AodDetailsOutput requests;
 * both handlers are empty, so any response or failure is dropped.
 */
package com.privator.app.fam.ui.activity;

import com.privator.app.fam.api.model.output.AodDetailsOutput;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AodDetailsActivity implements Callback<AodDetailsOutput> {
    @Override
    public void onResponse(Call<AodDetailsOutput> call, Response<AodDetailsOutput> response) {
    }

    @Override
    public void onFailure(Call<AodDetailsOutput> call, Throwable t) {

    }
}
