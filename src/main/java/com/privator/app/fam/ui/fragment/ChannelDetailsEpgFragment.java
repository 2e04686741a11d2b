/*
 * Shows one channel's program guide one day at a time, letting the user step between today and
 * earlier days or jump to a day with a Persian date picker. On creation it fetches the channel
 * record and today's guide; today's response also sets how many past days may be viewed. Earlier
 * days come from a per-day request, and the day shown is tracked as an offset of days before
 * today. That offset is changed before each request and restored if the request fails. If today
 * has no guide entries, the list switches to the channel's playlist until a later load brings
 * guide entries back.
 */
package com.privator.app.fam.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.output.EpgSingleChannelOutput;
import com.privator.app.fam.api.model.output.SingleChannelsOutput;
import com.privator.app.fam.api.model.playList.PlayList;
import com.privator.app.fam.api.model.playList.PlayListItem;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.api.model.structure.Epg;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.dialog.CancelableDialogFragment;
import com.privator.app.fam.player.adapter.AdapterChannelDetailsEpg;
import com.privator.app.fam.player.adapter.PlayListAdapter;
import com.privator.app.fam.ui.activity.PlayListItemClickListener;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.PersianDate;

import ir.hamsaa.persiandatepicker.Listener;
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog;
import ir.hamsaa.persiandatepicker.util.PersianCalendar;

import java.util.ArrayList;

import base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelDetailsEpgFragment extends BaseFragment implements View.OnClickListener, PlayListItemClickListener {

    /**
     * Channel id from the fragment arguments; -1 means none was given, and then onViewCreated
     * loads no guide.
     */
    int channelId = -1;
    RelativeLayout playbackControls;
    ImageView nextButton;
    ImageView prevButton;
    PlayListItemClickListener itemClickListener;
    RecyclerView recyclerView;
    AdapterChannelDetailsEpg epgAdapter;
    TextSwitcher dateSwitcher;
    boolean initialLoad = true;
    PlayListAdapter playListAdapter;
    Channel channel;
    private PersianDatePickerDialog datePicker;
    private PersianCalendar calendar = new PersianCalendar();
    /**
     * Days before today of the guide on screen: 0 is today and larger values go further into the
     * past. goBack and goForward change it before their request is made.
     */
    private int dayOffset = 0;
    /**
     * Number of past days the server allows, taken from today's guide response; it stays -1 until
     * that arrives, which keeps the date picker from opening.
     */
    private int maxDays = -1;
    /**
     * Entries handed to epgAdapter; every load clears and refills this same list and then notifies
     * the adapter, so the list object is never replaced.
     */
    ArrayList<Epg> epgs = new ArrayList<>();
    ArrayList<PlayList> playLists = new ArrayList<>();
    CancelableDialogFragment loadingDialog;
    int epgIndex = 0;
    /**
     * Offset of the last day that loaded successfully; a failed load started from the date picker
     * puts dayOffset back to this value.
     */
    int targetDay = 0;

    protected void hideLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Creates the dialog once and reuses it; any error while showing it is caught so that a
     * loading dialog that cannot be shown does not stop the calling flow.
     */
    protected void showLoading() {
        try {
            if (loadingDialog == null) {
                loadingDialog = new CancelableDialogFragment();
                loadingDialog.setCancelable(true);
            }
            loadingDialog.show(this.getFragmentManager(), loadingDialog.getClass().getSimpleName());
        } catch (Throwable throwable) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.channel_details_epg_fragment, container, false);

        recyclerView = view.findViewById(R.id.rvMediasList);
        dateSwitcher = view.findViewById(R.id.text_main);
        playbackControls = view.findViewById(R.id.playbackControls);
        prevButton = (ImageView) view.findViewById(R.id.button_previous);
        nextButton = (ImageView) view.findViewById(R.id.button_next);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        // The date label is a TextSwitcher, so each new date text slides in from the top while the
        // old one slides out at the bottom.
        dateSwitcher.setInAnimation(this.getContext(), R.anim.abc_slide_in_top);
        dateSwitcher.setOutAnimation(this.getContext(), R.anim.abc_slide_out_bottom);
        dateSwitcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View essential) {

                // maxDays is still -1 until today's guide has loaded, so taps on the date before
                // then do nothing.
                if (maxDays != -1) {
                    showDatePicker();
                }
            }
        });
        if (getArguments() != null) {
            channelId = getArguments().getInt("ARGUMENT_CHANNEL_ID", -1);
            this.channel = getArguments().getParcelable("ARGUMENT_CHANNEL");

            // Fetches the full channel record and puts the first returned item in place of the one
            // from the arguments. The refresh then shows or hides the playback controls by that
            // channel's type. Any missing part of the response is caught and leaves the channel
            // unchanged.
            AppController.getEncryptedRestApiService().fetchChannelById(channelId, new Callback<SingleChannelsOutput>() {
                @Override
                public void onResponse(@NonNull Call<SingleChannelsOutput> call, @NonNull Response<SingleChannelsOutput> response) {
                    // This request and the guide request share one loading dialog, so whichever
                    // finishes first hides it.
                    hideLoading();
                    try {
                        ChannelDetailsEpgFragment.this.channel = response.body().getItems().getItems().get(0);
                        refreshEpgView();
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onFailure(@NonNull Call<SingleChannelsOutput> call, @NonNull Throwable t) {
                    hideLoading();
                }
            });
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view starts on today, and nothing is later than today, so there is no next day to
        // step to.
        nextButton.setVisibility(View.INVISIBLE);
        showLoading();
        if (channelId != -1) {
            this.loadEpg(channelId);
            // With reverseLayout set to true, item 0 sits at the bottom. Loads add entries to epgs
            // in reverse of the server order, so the server's first entry is drawn at the top.
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, true));
            // The adapter is created after loadEpg is called. The response arrives later on the
            // main thread, by which time the adapter exists for refreshEpgView to notify.
            epgAdapter = new AdapterChannelDetailsEpg(getActivity(), this.getContext(), epgs, channelId, channel);
            recyclerView.setAdapter(epgAdapter);
            try {
                // Reports the screen as the channel id plus the day offset; tracking errors are
                // ignored.
                PlayerTracker.trackScreen("live /catchup/list/" + channelId + "/" + dayOffset);
            } catch (Exception e) {

            }

        }

    }

    /**
     * Used when today has no guide entries. It swaps the list to a non-reversed playlist view of
     * the channel's items.
     */
    private void requestPlayList(int channelId) {

        AppController.getEncryptedRestApiService().fetchPlaylist(channelId, new Callback<PlayList>() {
            @Override
            public void onResponse(@NonNull Call<PlayList> call, @NonNull Response<PlayList> response) {
                if (response.isSuccessful()) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                    playListAdapter = new PlayListAdapter(getContext(), response.body().getResponseItems(), channel);
                    // Playlist clicks are passed to the listener given through
                    // setItemClickListener. The forwarder calls it directly, so that listener must
                    // be set before an item can be clicked.
                    playListAdapter.setItemClickListener(new PlayListItemClickListener() {
                        @Override
                        public void click(PlayListItem item, int index) {
                            itemClickListener.click(item, index);
                        }
                    });
                    recyclerView.setAdapter(playListAdapter);
                }
            }

            @Override
            public void onFailure(@NonNull Call<PlayList> call, @NonNull Throwable t) {

            }
        });
    }

    private void showDatePicker() {
        Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/IRANYekanMobileRegular.ttf");
        this.datePicker = new PersianDatePickerDialog(getActivity())
                .setPositiveButtonString("باشه")//   = "done"
                .setNegativeButton("بیخیال") //= "cancel"
                .setTodayButton("امروز") //= "today"
                .setTodayButtonVisible(true)
                .setInitDate(this.calendar)
                .setMaxYear(PersianDatePickerDialog.THIS_YEAR)
                .setTypeFace(typeface)
                .setActionTextColor(Color.WHITE)
                .setPickerBackgroundColor(Color.GRAY)
                .setListener(new Listener() {
                    @Override
                    public void onDateSelected(PersianCalendar calendar) {

                        // Dates after the current moment are rejected with a toast, and the picker
                        // is shown again.
                        if (calendar.getTimeInMillis() > System.currentTimeMillis()) {

                            Toast.makeText(ChannelDetailsEpgFragment.this.getContext(), "شما قادر به دیدن روزهای گذشته می باشید", Toast.LENGTH_SHORT).show();
                            datePicker.show();
                            return;
                        }
                        // Whole days between now and the picked moment, rounded down by integer
                        // division. For example, a pick 3.5 days ago gives 302400000 ms / 86400000
                        // = 3.
                        int pickedOffset = (int) (Math.abs(System.currentTimeMillis() - calendar.getTimeInMillis()) / (1000 * 60 * 60 * 24));
                        // With maxDays 7, a pick 9 days back is refused and the picker reopens; a
                        // pick 7 days back is accepted.
                        if (pickedOffset > maxDays) {
                            Toast.makeText(ChannelDetailsEpgFragment.this.getContext(), " شما مجاز به دیدن تا " + maxDays + " روز قبل را دارید ", Toast.LENGTH_SHORT).show();
                            datePicker.show();
                        } else {
                            dayOffset = pickedOffset;
                            // Offset 0 goes through loadEpg, which fetches today and resets the
                            // navigation. Any other offset uses the per-day request with both
                            // flags false, marking it as a picker load.
                            if (dayOffset == 0) {
                                loadEpg(channelId);
                            } else {
                                loadEpgPage(false, false);
                            }
                        }

                    }

                    @Override
                    public void onDismissed() {

                    }
                });
        this.datePicker.show();
    }

    /**
     * Loads today's guide. The HTTP call must succeed and the body's own status code must be 200.
     * On success it resets the day state, refreshes maxDays, refills the list and scrolls to the
     * program now playing.
     */
    private void loadEpg(int channelId) {

        AppController.getEncryptedRestApiService().fetchEpgByChannelId(channelId, new Callback<EpgSingleChannelOutput>() {
            @Override
            public void onResponse(@NonNull Call<EpgSingleChannelOutput> call, @NonNull Response<EpgSingleChannelOutput> response) {

                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 200) {
                        // Both offsets are reset before refreshEpgView so the date label shows
                        // today and later failed picker loads fall back to today.
                        dayOffset = 0;
                        targetDay = 0;
                        maxDays = response.body().getResult().getEpgDays();
                        if (response.body().getResult().getEpgs().size() > 0) {
                            epgs.clear();
                            // Entries are copied last to first. For example, server entries A, B,
                            // C are stored as C, B, A, which the reversed layout draws with A at
                            // the top.
                            for (int i = response.body().getResult().getEpgs().size() - 1; i >= 0; i--) {
                                epgs.add(response.body().getResult().getEpgs().get(i));
                            }
                            refreshEpgView();
                            if (dayOffset == 0 && epgs.size() > 0) {
                                // Scrolls to the first entry marked as playing; if none is marked,
                                // the list keeps its position.
                                int currentPlayingIndex = -1;
                                //find the currently playing program and set it as index
                                for (int i = 0; i < epgs.size(); i++) {
                                    if (epgs.get(i).isPlaying()) {
                                        currentPlayingIndex = i;
                                        break;
                                    }
                                }
                                //scroll to currently playing index
                                if (currentPlayingIndex > -1) {
                                    recyclerView.scrollToPosition(currentPlayingIndex);
                                }
                            }
                            try {
                                PlayerTracker.trackScreen("live /catchup/list/" + channelId + "/" + dayOffset);
                            } catch (Exception e) {

                            }
                        } else {
                            // With no guide for today, the playlist is requested and epgs is
                            // emptied. refreshEpgView then shows the "no guide" date label and
                            // leaves the playlist adapter in place, because it only swaps back
                            // when epgs has entries.
                            requestPlayList(channelId);
                            epgs.clear();
                            refreshEpgView();
                        }
                        // Today is the newest day, so only the button to go back a day is shown.
                        prevButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.INVISIBLE);
                    } else {
                        // When the body reports a non-200 status, its message is shown as a toast
                        // and the list and offsets are left as they were.
                        Context context = getContext();
                        if (context != null) {
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    Context context = ChannelDetailsEpgFragment.this.getContext();
                    String text = "عدم پاسخ دهی از سرور";
                    if (context != null) {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<EpgSingleChannelOutput> call, @NonNull Throwable t) {

                Context context = getContext();
                String text = "عدم پاسخ دهی از سرور";
                if (context != null) {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
                hideLoading();
            }
        });
    }

    /**
     * Loads the guide for the current dayOffset. The flags tell who started it: (true, false) is
     * next from goForward, (false, true) is previous from goBack, and (false, false) is the date
     * picker. On any failure the offset is put back so it matches the day still on screen.
     */
    private void loadEpgPage(boolean isNext, boolean isPrev) {
        showLoading();
        AppController.getEncryptedRestApiService().fetchEpgByDayCode(channelId, dayOffset, new Callback<EpgSingleChannelOutput>() {
            @Override
            public void onResponse(@NonNull Call<EpgSingleChannelOutput> call, @NonNull Response<EpgSingleChannelOutput> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatusCode() == 200) {
                        if (!isNext && !isPrev) {
                            // targetDay records the day now on screen, which a later failed picker
                            // load falls back to. A next step records the current day as well.
                            targetDay = dayOffset;
                            updateNavigation(dayOffset, maxDays);
                        }
                        if (isNext && !isPrev) {
                            targetDay = dayOffset;
                            updateNavigation(dayOffset, maxDays);
                        }
                        if (!isNext && isPrev) {
                            targetDay = dayOffset;
                            updateNavigation(dayOffset, maxDays);
                        }
                        if (response.body().getResult().getEpgs().size() > 0) {
                            epgs.clear();
                            for (int i = response.body().getResult().getEpgs().size() - 1; i >= 0; i--) {
                                epgs.add(response.body().getResult().getEpgs().get(i));
                            }
                            refreshEpgView();
                            if (dayOffset == 0 && epgs.size() > 0) {
                                int currentPlayingIndex = -1;
                                //find the currently playing program and set it as index
                                for (int i = 0; i < epgs.size(); i++) {
                                    if (epgs.get(i).isPlaying()) {
                                        currentPlayingIndex = i;
                                        break;
                                    }
                                }
                                //scroll to currently playing index
                                if (currentPlayingIndex > -1) {
                                    recyclerView.scrollToPosition(currentPlayingIndex);
                                }
                            }
                            try {
                                PlayerTracker.trackScreen("live /catchup/list/" + channelId + "/" + dayOffset);
                            } catch (Exception e) {

                            }
                        } else {
                            // An accepted day with no entries still advances the offset and
                            // navigation. Only the list is emptied, and the label gets the "no
                            // guide" note.
                            epgs.clear();
                            refreshEpgView();
                        }
                    } else {
                        // Undoes the step made before the request: goBack had added one and
                        // goForward had subtracted one. A picker load returns to targetDay, the
                        // day still displayed.
                        if (!isNext && isPrev) {
                            dayOffset = dayOffset - 1;
                        }
                        if (isNext && !isPrev) {
                            dayOffset = dayOffset + 1;
                        }
                        if (!isNext && !isPrev) {
                            dayOffset = targetDay;
                        }
                        AppToast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!isNext && isPrev) {
                        dayOffset = dayOffset - 1;
                    }
                    if (isNext && !isPrev) {
                        dayOffset = dayOffset + 1;
                    }
                    if (!isNext && !isPrev) {
                        dayOffset = targetDay;
                    }
                    AppToast.makeText(getActivity(), "عدم پاسخ دهی از سرور", Toast.LENGTH_SHORT).show();
                }
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<EpgSingleChannelOutput> call, @NonNull Throwable t) {
                if (!isNext && isPrev) {
                    dayOffset = dayOffset - 1;
                }
                if (isNext && !isPrev) {
                    dayOffset = dayOffset + 1;
                }
                if (!isNext && !isPrev) {
                    dayOffset = targetDay;
                }
                hideLoading();
                AppToast.makeText(getActivity(), "عدم پاسخ دهی از سرور", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the buttons for the given offset. At 0 only previous shows; at maxDays only next
     * shows; between them both show. For example, with maxDays 7, offset 7 hides previous and
     * offset 3 shows both.
     */
    private void updateNavigation(int dayOffset, int maxDays) {
        if (dayOffset == 0) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else if (dayOffset == maxDays) {
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_next) {
            // show next item
            goForward();
        } else if (view.getId() == R.id.button_previous) {
            // show previous item
            goBack();
        }
    }

    /**
     * Moves one day toward today. Reaching 0 reloads through loadEpg, which also resets the
     * offsets and navigation; a larger offset uses the per-day request marked as next.
     */
    private void goForward() {
        dayOffset--;

        if (dayOffset <= 0) {
            loadEpg(this.channelId);
        } else {
            loadEpgPage(true, false);
        }
    }

    /**
     * Moves one day further into the past. No bound check happens here; the previous button is
     * already hidden at maxDays by updateNavigation.
     */
    private void goBack() {
        dayOffset++;
        loadEpgPage(false, true);
    }

    private void refreshEpgView() {

        PersianDate prsnDate = new PersianDate();
        // The label date is today minus the offset; for example, dayOffset 3 shows the date three
        // days ago.
        prsnDate.addDays(dayOffset * -1);
        String date = prsnDate.toShortString();
        if (this.channel != null) {
            // Channels of type radio, tv, live or catchup show the playback controls, and any
            // other type hides them. A null channel leaves their visibility unchanged.
            if (this.channel.getType().equals("radio") || this.channel.getType().equals("tv") || this.channel.getType().equals("live") || this.channel.getType().equals("catchup")) {
                this.playbackControls.setVisibility(View.VISIBLE);
            } else this.playbackControls.setVisibility(View.GONE);
        }
        // When there are no entries, a note is added to the date label.
        if (epgs.isEmpty()) date += "(جدول پخش موجود نیست) ";
        this.dateSwitcher.setText(date);
        // Switches back from the playlist adapter only when there are guide entries. The reversed
        // layout is restored with it, because requestPlayList had replaced it with a non-reversed
        // one.
        if (!epgs.isEmpty() && recyclerView.getAdapter() != epgAdapter) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, true));
            recyclerView.setAdapter(epgAdapter);
        }
        this.epgAdapter.notifyDataSetChanged();
    }

    @Override
    public void click(PlayListItem item, int index) {

    }

    /**
     * Receives the listener that playlist item clicks are forwarded to from requestPlayList.
     */
    public void setItemClickListener(PlayListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
