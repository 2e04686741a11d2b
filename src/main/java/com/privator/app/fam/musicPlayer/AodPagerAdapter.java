package com.privator.app.fam.musicPlayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.Aod;
import com.privator.app.fam.api.model.structure.SerialItem;
import com.privator.app.fam.player.holder.SerialItemsHolder;
import com.privator.app.fam.util.AppToast;

/**
 * The two tabs of the music screen: the tracks of the album, and its details. Tapping a track
 * hands the album to MusicPlayerService and plays that track, and shows the mini player.
 */
public class AodPagerAdapter extends FragmentPagerAdapter {

    private static final String ARGUMENT_AOD = "ARGUMENT_AOD";

    private final Aod aod;
    private final Context context;

    public AodPagerAdapter(Aod aod, FragmentManager fm, Context context) {
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible tab resumed; the other one
        // stays started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.aod = aod;
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = position == 0 ? new TracksFragment() : new DetailsFragment();
        Bundle bundle = new Bundle();
        // Passing the album through arguments lets a fragment that the FragmentManager recreates
        // still find it; the fragment classes are static, so they hold no reference to this
        // adapter.
        bundle.putParcelable(ARGUMENT_AOD, aod);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.aod_tab_tracks : R.string.aod_tab_details);
    }

    public static class TracksFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // getArguments() is null for a fragment created without a bundle; getItem always sets
            // one.
            Aod aod = getArguments().getParcelable(ARGUMENT_AOD);
            RecyclerView recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            recyclerView.setAdapter(new RecyclerView.Adapter<SerialItemsHolder>() {
                @Override
                public SerialItemsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new SerialItemsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.player_z_serial_item, parent, false));
                }

                @Override
                public void onBindViewHolder(SerialItemsHolder holder, int position) {
                    SerialItem item = aod.getSerialItems().get(position);
                    holder.txt.setText(item.getEpisode());
                    // The lambda captures this row's item, so a recycled holder gets the new
                    // item's listener on each bind.
                    holder.itemView.setOnClickListener(v -> playTrack(aod, item));
                }

                @Override
                public int getItemCount() {
                    return aod.getSerialItems().size();
                }
            });
            return recyclerView;
        }

        /**
         * Content that may not be played from here is refused as the mini player refuses it.
         */
        private void playTrack(Aod aod, SerialItem item) {
            if (!aod.isCopyRight()) {
                AppToast.makeText(getContext(), getString(R.string.incorrect_ip), Toast.LENGTH_LONG).show();
                return;
            }
            // The album and the notification class name are set as static state on the service
            // before it is started or bound below.
            MusicPlayerService.setAod(aod);
            MusicPlayerService.setNotifClassName(MusicViewPlayerActivity.class.getSimpleName());
            SmallBottomPlayer smallMusicPlayer = getActivity().findViewById(R.id.smallMusicPlayer);
            smallMusicPlayer.observerRegister();
            smallMusicPlayer.startMusicPlayerService();
            smallMusicPlayer.bindToMusicPlayerService();
            smallMusicPlayer.setVisibility(View.VISIBLE);
            Context appContext = getContext().getApplicationContext();
            // A second, short-lived binding delivers the chosen track: once connected it readies
            // the item, starts playback and unbinds itself, so this binding does not outlive the
            // call.
            appContext.bindService(new Intent(appContext, MusicPlayerService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    MusicPlayerService service = (MusicPlayerService) ((MusicPlayerService.LocalBinder) binder).getInstance();
                    service.readyMusic(item);
                    service.playMusic(false);
                    appContext.unbindService(this);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);
        }
    }

    public static class DetailsFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Aod aod = getArguments().getParcelable(ARGUMENT_AOD);
            TextView textView = new TextView(inflater.getContext());
            // 16 dp converted to pixels and truncated by the cast, e.g. density 1.5 gives 24 px
            // and density 2.0 gives 32 px.
            int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(aod.getTitle());
            return textView;
        }
    }
}
