/*
 * Lists the user's recordings and draws a bar showing how much of the storage quota is used.
 * onCreate binds the views and starts the fetch with the activity as the Retrofit callback.
 * onResponse fills the RecyclerView or shows the no-result text, then sizes the bar from the
 * Storage values. Error statuses and failures show the error view, and callApiAgain repeats the
 * fetch.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.RecorderListOutput;
import com.privator.app.fam.api.model.structure.Record;
import com.privator.app.fam.api.model.structure.Storage;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.adapter.AdapterRecordedList;
import com.privator.app.fam.util.ErrorViewController;
import com.privator.app.fam.util.SystemHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecordedListActivity extends BaseUiActivity implements ErrorViewController.ApiRetryListener, Callback<RecorderListOutput>, View.OnClickListener {

    /**
     * storagePercent is the bar whose width is set to the used fraction of the screen width.
     */
    View loading, txtNoResult, toolbarBack, storagePercent;
    RecyclerView rv;
    TextView txtStorage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_recorded_list);
        rv = (RecyclerView) findViewById(Ids.rv);
        loading = findViewById(Ids.loading);
        txtNoResult = findViewById(Ids.txtNoResult);
        toolbarBack = findViewById(Ids.back);
        storagePercent = findViewById(Ids.storagePercent);
        txtStorage = (TextView) findViewById(Ids.txtStorage);
        toolbarBack.setOnClickListener(this);
        callApi();
    }

    private void callApi() {
        // Each fetch, including retries, shows the loading view; both callbacks hide it again.
        loading.setVisibility(View.VISIBLE);
        AppController application = (AppController) getApplication();
        AppController.getEncryptedRestApiService().fetchRecorderList(this);
    }

    @Override
    public void callApiAgain(Object data) {
        callApi();
    }

    @Override
    public void onResponse(Call<RecorderListOutput> call, Response<RecorderListOutput> response) {
        loading.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            ArrayList<Record> mList = response.body().getResponseItems().getRecords();
            // For an empty list no adapter is set; only the no-result text appears.
            if (mList.size() > 0) {
                rv.setAdapter(new AdapterRecordedList(this, mList));
                rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            } else {
                txtNoResult.setVisibility(View.VISIBLE);
            }
            if(response.body()!=null && response.body().getResponseItems()!=null){
                // The bar is scaled against the full screen width, not against its parent.
                int screenWidth = SystemHelper.getScreenWidth(this);
                Storage storage = response.body().getResponseItems().getStorage();
                // A total of -1 or less gets the unlimited label and a zero-width bar. For
                // example, 250 MB used of 1000 MB gives 0.25, which is 270 px on a 1080 px screen.
                if(storage.getAllSpace()>-1){
                    // The float casts keep the fraction from truncating to 0 whenever used space
                    // is below the total.
                    float percent=(float)storage.getUsedSpace()/(float)storage.getAllSpace();
                    storagePercent.getLayoutParams().width=(int)(screenWidth*percent);
                    txtStorage.setText("فضای کل: "+storage.getAllSpace()+"MB فضای استفاده شده: "+storage.getUsedSpace()+"MB");
                }else{
                    storagePercent.getLayoutParams().width=0;
                    txtStorage.setText("فضای کل: نامحدود فضای استفاده شده: "+storage.getUsedSpace()+"MB");
                }
            }
        } else {
            errorHandler.show();
        }
    }

    @Override
    public void onFailure(Call<RecorderListOutput> call, Throwable t) {
        // A failure also hides the loading view before the error view is shown.
        loading.setVisibility(View.GONE);
        errorHandler.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.back)
            onBackPressed();
    }
}
