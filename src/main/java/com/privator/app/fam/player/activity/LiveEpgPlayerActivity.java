/*
 * Plays live channels, radio and catch-up programmes in the shared content player. It switches
 * between them by asking the encrypted REST service for a play link and handing the link to the
 * base player. Swipes step through the channel list kept in AppState.cachedResults, which onCreate
 * fetches through loadChannels only while it is still null. Panels and dialogs call back through
 * sendCommand, which opens a panel, starts a request or launches another activity. Both link
 * requests share the isRequestPlayLink flag, and currentlyPlayingType steers the radio overlay,
 * the reported content type, start-over and channel stepping.
 */
package com.privator.app.fam.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.privator.app.fam.Styles;
import com.privator.app.fam.api.model.output.GetChannelsOutput;
import com.privator.app.fam.api.model.output.StartOverOutput;
import com.privator.app.fam.api.model.playLink.PlayLinkOutput;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.api.model.structure.Epg;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.ImageLoader;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.dialog.ToggleParentalDialog;
import com.privator.app.fam.player.panels.ChannelLeftPanelFragment;
import com.privator.app.fam.player.panels.ChannelListPanelFragment;
import com.privator.app.fam.player.panels.ContentMenuPanelFragment;
import com.privator.app.fam.player.panels.EpgPanelFragment;
import com.privator.app.fam.player.panels.MediaInfoPanel;
import com.privator.app.fam.player.panels.PanelFragment;
import com.privator.app.fam.ui.activity.CafeAfcActivity;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.SystemHelper;
import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveEpgPlayerActivity extends ContentPlayerActivity {
    /**
     * Intent extra read in onCreate and compared case-insensitively with "channel", "epg" and
     * "radio". A missing extra is treated as "channel", and any other value keeps the Channel
     * default.
     */
    public static final String INTENT_PLAYING_TYPE = "INTENT_PLAYING_TYPE";
    public boolean isInit = false;
    /**
     * Set from the intent in onCreate and overwritten by each applied link response: a radio
     * channel gives Radio, any other channel gives Channel, and a catch-up programme gives Epg.
     */
    public PlayingType currentlyPlayingType = PlayingType.Channel;
    /**
     * Only read when the EPG panel is opened; while it is null the panel bundle is sent without a
     * channel id.
     */
    protected Channel channel;
    /**
     * Filled only when a radio channel's link arrives, with its preview image; initializePlayer
     * draws it over the player because radio has no picture.
     */
    protected String coverUrl = "";
    private ContentMenuPanelFragment rightPanel;
    private ChannelLeftPanelFragment leftPanel;
    private ToggleParentalDialog toggleParentalDialog;
    private MediaInfoPanel contentDetailsPanelFragment;
    /**
     * Raised before a link request and cleared in every callback branch, so a request made while
     * one is pending is dropped rather than queued.
     */
    private boolean isRequestPlayLink = false;

    private static final String PARENTAL_ADDED_SUCCESSFULLY = "قفل سرپرست با موفقیت افزوده شد";
    private static final String PARENTAL_REMOVED_SUCCESSFULLY = "قفل سرپرست با موفقیت حذف شد";

    @Override
    public PanelFragment onLeftPanelRequest() {
        // Created on first request and reused afterwards, so the same panel instance is returned
        // on every later open.
        if (leftPanel == null) {
            leftPanel = new ChannelLeftPanelFragment();
        }
        return leftPanel;
    }

    @Override
    public PanelFragment onRightPanelRequest() {
        if (rightPanel == null)
            rightPanel = new ContentMenuPanelFragment();

        return rightPanel;
    }

    @Override
    public void initializePlayer() {
        super.initializePlayer();
        // While the base class still has a parental check pending, the overlay and the details
        // panel are left as they are.
        if (!shouldCheckParental) {
            if (currentlyPlayingType == PlayingType.Radio) {
                // radio has no picture, so the cover is shown over the player
                getOverlayImage().setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this, coverUrl, getOverlayImage(), false, false, DiskCacheStrategy.ALL, false, 0);
            } else if (currentlyPlayingType == PlayingType.Channel || currentlyPlayingType == PlayingType.Epg) {
                getOverlayImage().setVisibility(View.GONE);
            }
            // The details panel exists only after MENU_CONTENT_DETAILS has opened it; it is
            // refreshed so it shows the newly started content.
            if (contentDetailsPanelFragment != null) {
                contentDetailsPanelFragment.setContent(getName(), getDescription(), getCoverThumbUrl());
            }
        }
    }

    private void requestChannelPlayLink(final Channel channel) {
        if (!isRequestPlayLink) {
            isRequestPlayLink = true;
            // The channel id is sent as a string with the "live" kind; catch-up requests use the
            // programme id and "catchup".
            AppController.getEncryptedRestApiService().fetchPlayLink(channel.getId() + "", "live", "", new Callback<PlayLinkOutput>() {
                @Override
                public void onResponse(Call<PlayLinkOutput> call, Response<PlayLinkOutput> response) {
                    // A link is applied only for an HTTP success whose body carries status code
                    // 200, and the first link in the list becomes the channel's HLS URL.
                    if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                        channel.setHls(response.body().getResponse().getLinks().get(0).getLink());
                        setId(channel.getId());
                        setContentName(channel.getName());
                        setContentDescription(channel.getSeo().getDescription());
                        setCoverUrl(channel.getPreviewImageLink());
                        setCoverThumbUrl(channel.getIconLink());
                        // Ads are passed on only if the first advertisement has a web link or a
                        // video, as ChannelDetailsActivity does for the first channel.
                        if (!channel.getAdvertisments().isEmpty() && (!channel.getAdvertisments().get(0).getAdsWebLink().isEmpty() || !channel.getAdvertisments().get(0).getVideo().isEmpty())) {
                            setAds(channel.getAdvertisments());
                        }
                        // The channel's type string decides between radio and video handling; only
                        // "radio", in any case, selects the cover overlay.
                        isInit = true;
                        if (channel.getType().equalsIgnoreCase("radio")) {
                            currentlyPlayingType = PlayingType.Radio;
                            coverUrl = channel.getPreviewImageLink();
                        } else {
                            currentlyPlayingType = PlayingType.Channel;
                        }

                        // Live channels go through the parental check before playback, unlike the
                        // catch-up path, which calls changeContentLink directly.
                        changeContentLinkWithParentalCheck(channel.getHls());
                        goneImgCenterPlay();
                        goneImgPreview();

                    } else if (response.body() != null) {
                        Toast.makeText(LiveEpgPlayerActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // Cleared on every response path so that the next swipe or channel pick can
                    // send a new request.
                    isRequestPlayLink = false;
                }

                @Override
                public void onFailure(Call<PlayLinkOutput> call, Throwable t) {
                    String errorMessage;
                    // The message depends on connectivity: when the device is online the service
                    // is reported unreachable, otherwise internet access is reported missing.
                    if (SystemHelper.isConnected())
                        errorMessage = "فام در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صوت بروز مجدد مشکل، با شماره 021_0000 تماس بگیرید";
                    else
                        errorMessage = "عدم دسترسی به اینترنت";
                    Toast.makeText(LiveEpgPlayerActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    isRequestPlayLink = false;

                }
            });

        }
    }

    private void requestEpgPlayLink(final Epg epg) {
        if (!isRequestPlayLink) {
            isRequestPlayLink = true;
            AppController.getEncryptedRestApiService().fetchPlayLink(epg.getProgramId() + "", "catchup", "", new Callback<PlayLinkOutput>() {
                @Override
                public void onResponse(Call<PlayLinkOutput> call, Response<PlayLinkOutput> response) {
                    String errorMessage;
                    // Here any HTTP error shows the generic service message, and a successful body
                    // is expected to be present.
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 200) {
                            isInit = true;
                            epg.setCatchupLink(response.body().getResponse().getLinks().get(0).getLink());
                            currentlyPlayingType = PlayingType.Epg;

                            setId(epg.getProgramId());
                            // The stored position is reset because a different programme is
                            // starting.
                            resetContentPosition();
                            setContentName(epg.getProgramName());
                            setContentDescription(epg.getDescriptionFull());
                            setCoverThumbUrl(epg.getCatchupImageThumbLink());
                            changeContentLink(response.body().getResponse().getLinks().get(0).getLink());
                            goneImgCenterPlay();
                            goneImgPreview();

                        } else {
                            Toast.makeText(LiveEpgPlayerActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        errorMessage = "فام در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صوت بروز مجدد مشکل، با شماره 021_0000 تماس بگیرید";
                        Toast.makeText(LiveEpgPlayerActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    }
                    isRequestPlayLink = false;

                }

                @Override
                public void onFailure(Call<PlayLinkOutput> call, Throwable t) {
                    String errorMessage;
                    if (SystemHelper.isConnected())
                        errorMessage = "فام در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صوت بروز مجدد مشکل، با شماره 021_0000 تماس بگیرید";
                    else
                        errorMessage = "عدم دسترسی به اینترنت";
                    Toast.makeText(LiveEpgPlayerActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    isRequestPlayLink = false;
                }
            });

        }
    }

    @Override
    public void onSwipeRight() {
        nextChannel();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        super.onPlayerError(error);
    }

    /**
     * Moves to the channel after the one playing, wrapping at the end. With cached ids [5, 8, 9],
     * playing 8 gives 9 and playing 9 gives 5. While a catch-up programme plays, or the id is not
     * in the list, it jumps to the first channel. A null or empty list does nothing.
     */
    public void nextChannel() {
        if (AppState.cachedResults != null && AppState.cachedResults.size() > 0) {
            if (currentlyPlayingType == PlayingType.Channel || currentlyPlayingType == PlayingType.Radio) {
                int currentChannelId = getId();
                for (int i = 0; i < AppState.cachedResults.size(); i++) {
                    if (AppState.cachedResults.get(i).getId() == currentChannelId) {
                        if (i < AppState.cachedResults.size() - 1) {
                            setChannel(AppState.cachedResults.get(i + 1));
                            return;
                        } else if (i == AppState.cachedResults.size() - 1) {
                            setChannel(AppState.cachedResults.get(0));
                            return;
                        }
                    }
                }
            }
            setChannel(AppState.cachedResults.get(0));
        }
    }

    @Override
    public void onSwipeLeft() {
        previousChannel();
    }

    /**
     * Mirror of nextChannel. With cached ids [5, 8, 9], playing 8 gives 5 and playing 5 wraps to
     * 9; other cases fall back to the first channel.
     */
    public void previousChannel() {
        if (AppState.cachedResults != null && AppState.cachedResults.size() > 0) {
            if (currentlyPlayingType == PlayingType.Channel || currentlyPlayingType == PlayingType.Radio) {
                int currentChannelId = getId();
                for (int i = 0; i < AppState.cachedResults.size(); i++) {
                    if (AppState.cachedResults.get(i).getId() == currentChannelId) {
                        if (i > 0) {
                            setChannel(AppState.cachedResults.get(i - 1));

                            return;
                        } else if (i == 0) {
                            setChannel(AppState.cachedResults.get(AppState.cachedResults.size() - 1));

                            return;
                        }
                    }
                }
            }
            setChannel(AppState.cachedResults.get(0));

        }
    }

    /**
     * Only requests the link; the player switches when the response arrives, and not at all if a
     * request is already pending.
     */
    public void setChannel(Channel channel) {
        requestChannelPlayLink(channel);
    }

    /**
     * Radio is reported as "channel" too; this value goes to the parental dialog as the content
     * type.
     */
    @Override
    public String getContentType() {
        if (currentlyPlayingType == PlayingType.Epg) {
            return "epg";
        } else {
            return "channel";
        }
    }

    /**
     * Keeps the menu panel's parental toggle in step with the lock state, if that panel has been
     * created.
     */
    @Override
    public void onContentLockedChanged(boolean protectedChannel) {
        super.onContentLockedChanged(protectedChannel);
        if (rightPanel != null) {
            rightPanel.setParentalProtected(protectedChannel);

        }
    }

    /**
     * Panel commands build a panel and bundle and fall through to the shared updatePanel call at
     * the end. Playback, dialog and navigation commands return early, and unknown commands are
     * ignored.
     */
    @Override
    public void sendCommand(String target, String command, Object obj) {
        PanelFragment panel;
        Bundle bundle;
        if (command.equalsIgnoreCase("MENU_CONTENT_DETAILS")) {
            // The reference is kept so initializePlayer can refresh the panel when the content
            // changes.
            panel = contentDetailsPanelFragment = new MediaInfoPanel();
            bundle = new Bundle();
            bundle.putString("ARGUMENT_TITLE", getName());
            bundle.putString("ARGUMENT_DESCRIPTION", getDescription());
            bundle.putString("ARGUMENT_COVER_THUMB_LINK", getCoverThumbUrl());

        } else if (command.equalsIgnoreCase("MENU_ADD_PARENTAL")) {
            // An add or remove dialog that is already showing blocks a second one from stacking on
            // top of it.
            if (toggleParentalDialog != null && toggleParentalDialog.isShowing) {
                return;
            }
            toggleParentalDialog = new ToggleParentalDialog();
            toggleParentalDialog.setContentId(getId());
            toggleParentalDialog.setContentType(getContentType());
            toggleParentalDialog.setIsAddParental(true);
            ToggleParentalDialog.show2(this, toggleParentalDialog);
            return;

        } else if (command.equalsIgnoreCase("MENU_REMOVE_PARENTAL")) {
            if (toggleParentalDialog != null && toggleParentalDialog.isShowing) {
                return;
            }
            toggleParentalDialog = new ToggleParentalDialog();
            toggleParentalDialog.setContentId(getId());
            toggleParentalDialog.setContentType(getContentType());
            toggleParentalDialog.setIsAddParental(false);
            ToggleParentalDialog.show2(this, toggleParentalDialog);
            return;

        } else if (command.equalsIgnoreCase("MENU_SHOW_EPG")) {
            panel = new EpgPanelFragment();
            bundle = new Bundle();
            if (channel != null)
                bundle.putInt("ARGUMENT_CHANNEL_ID", channel.getId());
        } else if (command.equalsIgnoreCase("COMMAND_PLAY_EPG")) {
            // The sender must pass an Epg as obj; the drawer closes at once, before the link
            // response arrives.
            requestEpgPlayLink((Epg) obj);
            closeOpenDrawerAndClearStack();
            return;
        } else if (command.equalsIgnoreCase("MENU_CHANNELS")) {
            panel = new ChannelListPanelFragment();
            bundle = new Bundle();
            // The sender must pass the channel type string as obj; the list panel receives it
            // under ARGUMENT_CHANNEL_TYPE.
            bundle.putString("ARGUMENT_CHANNEL_TYPE", (String) obj);
        } else if (command.equalsIgnoreCase("COMMAND_CHANGE_CHANNEL")) {
            requestChannelPlayLink((Channel) obj);
            closeOpenDrawerAndClearStack();
            return;
        } else if (command.equalsIgnoreCase("MENU_START_OVER")) {
            // Catch-up streams begin at the programme start, so seeking to zero restarts the
            // programme.
            if (currentlyPlayingType == PlayingType.Epg) {
                player.seekTo(0);
                return;
            } else {
                AppToast.makeText(this, "لطفا صبر کنید", Toast.LENGTH_SHORT).show();
                AppController.getEncryptedRestApiService().fetchStartOverByChannelId(getId(), new Callback<StartOverOutput>() {
                    @Override
                    public void onResponse(Call<StartOverOutput> call, Response<StartOverOutput> response) {
                        if (response.isSuccessful()) {
                            // Live start-over seeks back from the end of the stream by the
                            // server's seconds count. With a duration of 3,600,000 ms and
                            // secondBackward 900, the seek goes to 2,700,000 ms.
                            long currentPos = player.getDuration() - response.body().getResponse().getSecondBackward() * 1000;
                            player.seekTo(currentPos);
                            AppToast.makeText(getBaseContext(), response.body().getResponse().getName(), Toast.LENGTH_SHORT).show();
                        } else
                            AppToast.makeText(getBaseContext(), "مشکلی پیش آمد. لطفا مجددا تلاش فرمایید", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<StartOverOutput> call, Throwable t) {
                        AppToast.makeText(getBaseContext(), "مشکلی پیش آمد. لطفا مجددا تلاش فرمایید", Toast.LENGTH_SHORT).show();

                    }
                });
            }
            // The drawer closes right after the start-over request is sent, without waiting for
            // the reply.
            closeOpenDrawerAndClearStack();
            return;

        } else if (target.equals(getResources().getString(Styles.SERVICES_MENU))) {
            // commands from the services menu open the matching section
            if (command.equalsIgnoreCase("famTv")) {
                Intent intent2 = new Intent(this, CafeAfcActivity.class);
                intent2.putExtra("type", "famtv");
                startActivity(intent2);
            } else if (command.equalsIgnoreCase("campaign")) {
                Intent intent1 = new Intent(this, CafeAfcActivity.class);
                intent1.putExtra("type", "campaign");
                startActivity(intent1);
            } else if (command.equalsIgnoreCase("coffeplay")) {
                Intent intent1 = new Intent(this, CafeAfcActivity.class);
                intent1.putExtra("type", "coffeplay");
                startActivity(intent1);
            } else if (command.equalsIgnoreCase("afc")) {
                Intent intent1 = new Intent(this, CafeAfcActivity.class);
                intent1.putExtra("type", "afc");
                startActivity(intent1);

            }
            return;
        } else {
            return;
        }
        // Reached only by MENU_CONTENT_DETAILS, MENU_SHOW_EPG and MENU_CHANNELS, the branches that
        // assign panel and bundle.
        panel.setArguments(bundle);
        updatePanel(panel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String playingTypeExtra = getIntent().getStringExtra(INTENT_PLAYING_TYPE);
        // No extra means the activity was started for a live channel.
        if (playingTypeExtra == null)
            playingTypeExtra = "channel";
        if (playingTypeExtra.equalsIgnoreCase("channel")) {
            currentlyPlayingType = PlayingType.Channel;
            try {
                // Tracking errors are swallowed so the screen still opens; contentId and
                // contentName come from the base activity.
                PlayerTracker.trackScreen("live/play/" + contentId + "/" + contentName);
            } catch (Exception e) {
                // tracking failures must not stop playback
            }
        } else if (playingTypeExtra.equalsIgnoreCase("epg")) {
            currentlyPlayingType = PlayingType.Epg;
        } else if (playingTypeExtra.equalsIgnoreCase("radio")) {
            currentlyPlayingType = PlayingType.Radio;
        }
        // Runs after the playing type is set; channel stepping needs the cached list that this
        // fills.
        loadChannels();
    }

    public enum PlayingType {
        Channel,
        Epg,
        Radio
    }

    private void loadChannels() {
        // Fetched only once per process while the cache is null. A failed or unsuccessful call
        // leaves it null, so the next onCreate tries again and swipes do nothing until then.
        if (AppState.cachedResults == null) {
            AppController.getEncryptedRestApiService().fetchChannels(new Callback<GetChannelsOutput>() {
                @Override
                public void onResponse(Call<GetChannelsOutput> call, Response<GetChannelsOutput> response) {
                    if (response.isSuccessful()) {
                        AppState.cachedResults = response.body().getResult().getItems();
                    }
                }

                @Override
                public void onFailure(Call<GetChannelsOutput> call, Throwable t) {

                }
            });
        }
    }

    @Override
    public void onQualityChooserReady() {
        super.onQualityChooserReady();
        // The quality icon is shown only after the base class reports the chooser ready.
        iconQuality.setVisibility(View.VISIBLE);
    }


    @Override
    public void onParentalAdded(int id, String type) {
        // Called after the dialog reports success; the menu toggle is updated, a confirmation is
        // shown and the dialog is closed.
        rightPanel.setParentalProtected(true);

        AppToast.makeText(this, PARENTAL_ADDED_SUCCESSFULLY, Toast.LENGTH_SHORT).show();
        ToggleParentalDialog.dismiss(this);
    }

    @Override
    public void onCancelToggleParentalDialog() {
    }

    @Override
    public void onParentalRemoved(int id, String type) {
        // Same sequence as onParentalAdded, with the toggle cleared and the removal message shown.
        rightPanel.setParentalProtected(false);

        AppToast.makeText(this, PARENTAL_REMOVED_SUCCESSFULLY, Toast.LENGTH_SHORT).show();
        ToggleParentalDialog.dismiss(this);
    }
}
