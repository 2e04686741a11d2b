/*
 * Hosts one of two content fragments and routes navigation commands coming back from them. On
 * first creation it reads the intent's "type" extra, ignoring case, and adds either a
 * CafePlayFragment or an AfcFamTvFragment to the fragment container, passing the lowercased type
 * as the fragment's "type" argument. Later, sendCommand either adds another such fragment in place
 * or restarts MainActivity with a destination extra. The back button only triggers the normal back
 * handling.
 */
package com.privator.app.fam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Styles;
import com.privator.app.fam.ui.fragment.AfcFamTvFragment;
import com.privator.app.fam.ui.fragment.CafePlayFragment;
import com.privator.app.fam.util.CommandSender;

/**
 * Implements CommandSender so that hosted fragments can call sendCommand on it to switch sections.
 */
public class CafeAfcActivity extends BaseUiActivity implements CommandSender {

    private View backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityCafeAfc);
        backButton = findViewById(Ids.btnBack);
        // The back button behaves exactly like the system back key.
        backButton.setOnClickListener(v -> onBackPressed());

        Intent intent = getIntent();
        // When the activity is recreated, the fragment manager restores the fragments it already
        // holds, so adding one again here would stack a duplicate; with no intent there is no type
        // to read.
        if(intent == null || savedInstanceState != null)
            return;

        String type = intent.getStringExtra("type");

        // The four checks below are independent, but at most one can match because they compare
        // the same value. For example, an intent extra of "FamTV" gives an AfcFamTvFragment with
        // argument "famtv". A missing or unknown type adds nothing, leaving only the back button.
        if(type != null && type.equalsIgnoreCase("coffeplay")){
            CafePlayFragment fragmentPano = new CafePlayFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "coffeplay");
            fragmentPano.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(Ids.fragmentContainer, fragmentPano, CafePlayFragment.class.getSimpleName()).commit();

        }

        if(type != null && type.equalsIgnoreCase("campaign")){
            CafePlayFragment fragmentPano = new CafePlayFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "campaign");
            fragmentPano.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(Ids.fragmentContainer, fragmentPano, CafePlayFragment.class.getSimpleName()).commit();

        }

        if(type != null && type.equalsIgnoreCase("afc")){
            AfcFamTvFragment fragmentPano = new AfcFamTvFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "afc");
            fragmentPano.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(Ids.fragmentContainer, fragmentPano, AfcFamTvFragment.class.getSimpleName()).commit();

        }

        if(type != null && type.equalsIgnoreCase("famtv")){
            AfcFamTvFragment fragmentPano = new AfcFamTvFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "famtv");
            fragmentPano.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(Ids.fragmentContainer, fragmentPano, AfcFamTvFragment.class.getSimpleName()).commit();

        }
    }

    @Override
    public void sendCommand(String type, String command, Object extra) {
        // Only commands whose type equals the navigation-key string resource are handled; any
        // other type is silently ignored.
        if(type.equals(getResources().getString(Styles.navigationKey))){
            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK makes the new MainActivity the root of a fresh task,
            // removing this activity and everything under it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            String destType = "";
            // Commands are matched ignoring case and mapped to a lowercase destination, so "LIVE"
            // becomes "live". Only content, live, channel, home and special reach startActivity;
            // the fragment commands return early.
            if(command.equalsIgnoreCase("content"))
                destType = "content";
            else if(command.equalsIgnoreCase("live"))
                destType = "live";
            else if(command.equalsIgnoreCase("channel"))
                destType = "channel";
            else if(command.equalsIgnoreCase("home"))
                destType = "home";
            else if(command.equalsIgnoreCase("special"))
                destType = "special";
            else if(command.equalsIgnoreCase("afc")){

                AfcFamTvFragment fragmentPano = new AfcFamTvFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "afc");
                fragmentPano.setArguments(bundle);
                // The new fragment is added on top of whatever is already in the container rather
                // than replacing it. It is tagged with its class name, the same tag onCreate uses.
                getSupportFragmentManager().beginTransaction()
                        .add(Ids.fragmentContainer, fragmentPano, AfcFamTvFragment.class.getSimpleName()).commit();
                return;
            }

            else if(command.equalsIgnoreCase(("famTv"))){

                AfcFamTvFragment fragmentPano = new AfcFamTvFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "famtv");
                fragmentPano.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(Ids.fragmentContainer, fragmentPano, AfcFamTvFragment.class.getSimpleName()).commit();
                return;
            }
            else if(command.equalsIgnoreCase("coffeplay")){
                CafePlayFragment fragmentPano = new CafePlayFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "coffeplay");
                fragmentPano.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(Ids.fragmentContainer, fragmentPano, CafePlayFragment.class.getSimpleName()).commit();
                return;

            }

            else if(command.equalsIgnoreCase("campaign")){
                CafePlayFragment fragmentPano = new CafePlayFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "campaign");
                fragmentPano.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .add(Ids.fragmentContainer, fragmentPano, CafePlayFragment.class.getSimpleName()).commit();
                return;

            }
            else
                return;
            // Any command not listed above has already returned, so destType is never empty here;
            // it is stored under the same navigation-key string used to match the command type.
            intent.putExtra(getResources().getString(Styles.navigationKey), destType);
            startActivity(intent);
        }
    }

}
