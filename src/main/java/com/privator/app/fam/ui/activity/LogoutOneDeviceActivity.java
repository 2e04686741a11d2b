/*
 * Lists a user's signed-in sessions from intent extras in a vertical RecyclerView that
 * SessionAdapter fills; it makes no request of its own.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.ui.adapter.SessionAdapter;

import java.util.ArrayList;

public class LogoutOneDeviceActivity extends BaseUiActivity {
    RecyclerView recyclerView;
    View backButton;
    ArrayList devices;
    int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityLogoutOneDevice);
        recyclerView = (RecyclerView) findViewById(Ids.recyclerView);
        backButton = findViewById(Ids.toolbarBack);

        // Both values come from the launching intent; a missing user id reads as 0.
        devices = getIntent().getParcelableArrayListExtra("INTENT_DEVICES");
        userId = getIntent().getIntExtra("INTENT_USER_ID", 0);
        // A missing list or a user id of 0 asks the activity to finish. finish() does not return
        // from onCreate, so the setup below still runs with those values.
        if (devices == null || userId == 0)
            finish();


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The user id goes to SessionAdapter along with the device list.
        recyclerView.setAdapter(new SessionAdapter(this, userId, devices));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
