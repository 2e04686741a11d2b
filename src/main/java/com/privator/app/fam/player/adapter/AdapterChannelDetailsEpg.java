/*
 * Lists a channel's EPG programs and turns taps into play or record requests. bindEpg tags each
 * row, and the record button when it is shown, with its position and an action string. onClick
 * sends the user to the packages page when the channel has both a non-zero price and a non-zero
 * discount price; otherwise handleItemAction reads the tags. Opening a program on air fetches a
 * live link, and opening a catch-up program fetches its own link, both through fetchPlayLink and
 * guarded by the shared requestInProgress flag, with the result loaded into the host activity.
 * Recording calls addUserRecord for logged-in users and otherwise shows the login dialog.
 */
package com.privator.app.fam.player.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.CheckedOutput;
import com.privator.app.fam.api.model.playLink.Link;
import com.privator.app.fam.api.model.playLink.PlayLinkModel;
import com.privator.app.fam.api.model.playLink.PlayLinkOutput;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.api.model.structure.Epg;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.player.activity.BasePlayerActivity;
import com.privator.app.fam.player.activity.LiveEpgPlayerActivity;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.PersianDate;
import com.privator.app.fam.util.SystemHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.privator.app.fam.ui.holder.HolderChannelDetailsEpg;

public class AdapterChannelDetailsEpg extends RecyclerView.Adapter implements View.OnClickListener {

    Activity activity;
    Context context;
    /**
     * Holds Epg objects; every access casts the element to Epg.
     */
    ArrayList epgList;
    int channelIndex;
    /**
     * Drives the pricing check in onClick and supplies the live link request and metadata in
     * playLive; when it is null, every tap does nothing.
     */
    Channel channel;

    public AdapterChannelDetailsEpg(Activity activity, Context context, ArrayList epgList, int channelIndex, Channel channel) {
        this.context = context;
        this.epgList = epgList;
        this.channelIndex = channelIndex;
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // epgList must be non-null here, since there is no empty fallback.
        return epgList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HolderChannelDetailsEpg epgViewHolder = (HolderChannelDetailsEpg) holder;
        this.bindEpg(epgViewHolder, position);
    }

    @Override
    public HolderChannelDetailsEpg onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(Layouts.item_channel_epg, parent, false);
        return new HolderChannelDetailsEpg(view);
    }

    @Override
    public void onClick(View view) {

        if (channel != null) {
            // The paywall applies only when both prices are non-empty and differ from "0"; for
            // example, price "50000" with disPrice "0" is handled as a normal action.
            if (!channel.getPrice().isEmpty() && !channel.getPrice().equals("0")
                    && !channel.getDisPrice().isEmpty() && !channel.getDisPrice().equals("0")) {
                // pay for package
                if (context != null) {
                    ((BaseActivity)context).goToPackagesPage(0);
                }
            }
            else {
                handleItemAction(view);
            }
        }
    }

    private void handleItemAction(View v) {
        // Returns early unless bindEpg set both tags on the tapped view.
        if (v.getTag(Ids.tag_position) == null || v.getTag(Ids.tag_action) == null)
            return;

        // Any exception thrown while dispatching the action is caught and discarded without
        // feedback.
        try {
            int position = (int) v.getTag(Ids.tag_position);
            String action = (String) v.getTag(Ids.tag_action);
            if (action.equalsIgnoreCase("ACTION_OPEN_EPG")) {
                // The isPlaying check comes first, so a program that is both on air and catch-up
                // plays the channel's live stream, not a per-program link.
                if (((Epg) epgList.get(position)).isPlaying()) {
                    playLive(channel);
                } else if (((Epg) epgList.get(position)).isCatchUp()) {
                    playCatchup(position);
                } else {

                    if (context != null) {
                        Toast.makeText(context, "محتوای این فایل هنوز آماده نشده", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (action.equalsIgnoreCase("ACTION_RECORD_EPG")) {
                if (context != null) {
                    if (BaseActivity.isLoginUser(context)) {
                        // The progress indicator is searched for inside the tapped button's
                        // parent, so it has to sit in the same row layout.
                        final ViewGroup parent = (ViewGroup) v.getParent();
                        final View progressView = parent.findViewById(Ids.progress);
                        final int programId = ((Epg) epgList.get(position)).getProgramId();
                        // Hiding the button blocks repeat taps while the request runs; both
                        // callbacks restore it and hide the spinner before any early return on a
                        // null context.
                        v.setVisibility(View.INVISIBLE);
                        progressView.setVisibility(View.VISIBLE);
                        AppController.getEncryptedRestApiService().addUserRecord(programId, new Callback<CheckedOutput>() {
                            @Override
                            public void onResponse(Call<CheckedOutput> call, Response<CheckedOutput> response) {
                                v.setVisibility(View.VISIBLE);
                                progressView.setVisibility(View.GONE);
                                // A successful HTTP response with a body toasts whatever message
                                // the server sent; any other response shows a fixed message.
                                if (response.isSuccessful() && response.body() != null) {
                                    if (context == null) return;
                                    AppToast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    if (context == null) return;
                                    AppToast.makeText(context, "فضای کافی برای ضبط وجود ندارد", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<CheckedOutput> call, Throwable t) {
                                v.setVisibility(View.VISIBLE);
                                progressView.setVisibility(View.GONE);
                                if (context == null) return;
                                AppToast.makeText(context, "مشکلی پیش آمده است. لطفا مجددا تلاش فرمایید.", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else {

                        if (context != null) {
                            SystemHelper.showLoginDialog((BaseActivity) context);
                        }
                    }
                }
            }
        } catch (Throwable t) {

        }
    }

    /**
     * The instanceof check only filters out a null holder, because the parameter is already typed
     * as HolderChannelDetailsEpg.
     */
    public void bindEpg(final HolderChannelDetailsEpg epgViewHolder, int position) {
        if (epgViewHolder instanceof HolderChannelDetailsEpg) {
            final Epg epg = (Epg) epgList.get(position);
            epgViewHolder.getTxtDuration().setText(epg.getLength() + " دقیقه");
            epgViewHolder.getTxtTitle().setText(epg.getProgramName());
            epgViewHolder.getImg().load(epg.getCatchupImageThumbLink());
            PersianDate date = new PersianDate(epg.getStartTimeCalendar());
            epgViewHolder.getTxtStartTime().setText(date.getDisplayDateTime());

            // Tags and the listener are set on every bind because recycled holders still carry the
            // previous row's values.
            epgViewHolder.itemView.setTag(Ids.tag_position, position);
            epgViewHolder.itemView.setTag(Ids.tag_action, "ACTION_OPEN_EPG");
            epgViewHolder.itemView.setOnClickListener(this);

            // Recording is offered only for a program that has a catch-up link and is not on air.
            // The else branch hides a button that an earlier bind of a recycled holder made
            // visible.
            if (epg.getCatchupLink().length() > 0 && !epg.isPlaying()) {
                epgViewHolder.getBtnRecordFoMe().setOnClickListener(this);
                epgViewHolder.getBtnRecordFoMe().setTag(Ids.tag_position, position);
                epgViewHolder.getBtnRecordFoMe().setTag(Ids.tag_action, "ACTION_RECORD_EPG");
                epgViewHolder.getBtnRecordFoMe().setVisibility(View.VISIBLE);
            } else {
                epgViewHolder.getBtnRecordFoMe().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by playLive and playCatchup, so while one play-link request is pending, every further
     * open tap of either kind is ignored; each response and failure callback clears it.
     */
    private boolean requestInProgress = false;

    private void playLive(Channel channel) {
        if (!requestInProgress) {
            if (context != null) {
                ((BaseUiActivity) context).showLoading();
            }
            requestInProgress = true;
            // Requests a live link by the channel id turned into a string, with type "live" and an
            // empty third argument.
            AppController.getEncryptedRestApiService().fetchPlayLink(channel.getId()+"", "live", "", new Callback<PlayLinkOutput>() {
                @Override
                public void onResponse(Call<PlayLinkOutput> call, Response<PlayLinkOutput> response) {
                    if (context != null) {
                        ((BaseUiActivity) context).dismissLoading();
                    }
                    // A null body also falls into the else branch and shows the generic error
                    // toast, while a body with a non-200 status shows its own message. Only the
                    // first link in the response is used.
                    if (response.body() != null && response.body().getStatusCode() == 200) {
                        // Writes the link onto this adapter's Channel object, so later reads of
                        // that same instance see the new HLS link.
                        channel.setHls(response.body().getResponse().getLinks().get(0).getLink());

                        // The context is cast to LiveEpgPlayerActivity, ChannelDetailsActivity and
                        // BasePlayerActivity in turn, so the host has to be an instance of all
                        // three.
                        if (context != null) {
                            ((LiveEpgPlayerActivity) context).currentlyPlayingType = LiveEpgPlayerActivity.PlayingType.Epg;
                            ((ChannelDetailsActivity) context).isInit = true;
                            ((LiveEpgPlayerActivity) context).setContentName(channel.getName());
                            ((LiveEpgPlayerActivity) context).setId(channel.getId());
                            ((LiveEpgPlayerActivity) context).setContentDescription(channel.getSeo().getDescription());
                            ((LiveEpgPlayerActivity) context).setCoverThumbUrl(channel.getIconLink());

                            ((LiveEpgPlayerActivity)context).resetContentPosition();
                            ((LiveEpgPlayerActivity) context).changeContentLink(response.body().getResponse().getLinks().get(0).getLink());
                            ((BasePlayerActivity)context).goneImgCenterPlay();
                            ((BasePlayerActivity)context).goneImgPreview();

                            PlayLinkModel playLinkModel = response.body().getResponse();
                            // The static flag is set before the view is shown, so once any live or
                            // catch-up load has shown the traffic view, later loads skip it while
                            // the flag stays true.
                            if (!ChannelDetailsActivity.isShownTraficView) {
                                ChannelDetailsActivity.isShownTraficView = true;
                                ((BasePlayerActivity) context).showTraficView(playLinkModel);
                            }

                        }
                    }
                    else {
                        if (context != null) {
                            if (response.body() == null) {
                                ((BaseActivity) context).showErrorToast();
                            } else {
                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    // Cleared after every response branch so that the next open tap can start a
                    // request.
                    requestInProgress = false;
                }

                @Override
                public void onFailure(Call<PlayLinkOutput> call, Throwable t) {
                    if (context != null) {
                        ((BaseUiActivity) context).dismissLoading();
                        // Chooses between two fixed messages by SystemHelper.isConnected(): one
                        // when a connection exists but the request failed, the other when there is
                        // no connection.
                        Toast.makeText(context, SystemHelper.isConnected()? "سرویس نمونه در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صوت بروز مجدد مشکل، با شماره 000_0000 تماس بگیرید": "عدم دسترسی به اینترنت", Toast.LENGTH_LONG).show();
                    }
                    requestInProgress = false;
                }
            });
        }
    }

    /**
     * position indexes epgList both now and when the response arrives, so the list must keep its
     * order while the request is pending.
     */
    private void playCatchup(final int position) {
        if (!requestInProgress) {
            requestInProgress = true;

            if (context != null) {
                ((BaseUiActivity) context).showLoading();
            }
            // Requests a catch-up link by the program id turned into a string, with type
            // "catchup".
            AppController.getEncryptedRestApiService().fetchPlayLink(((Epg) epgList.get(position)).getProgramId() + "", "catchup", "", new Callback<PlayLinkOutput>() {
                @Override
                public void onResponse(Call<PlayLinkOutput> call, Response<PlayLinkOutput> response) {
                    // An unsuccessful HTTP code and a missing body both show the generic error,
                    // and a body with a non-200 status shows its message. Unlike playLive, loading
                    // is dismissed only after all these branches.
                    if (response.isSuccessful()) {
                        if (response.body() != null && response.body().getStatusCode() == 200) {

                            ((Epg) epgList.get(position)).setCatchupLink(response.body().getResponse().getLinks().get(0).getLink());

                            // The first link is stored in the Epg before this check, so a later
                            // bind of this row reads the fetched link when deciding whether to
                            // show the record button. An empty link only produces a toast.
                            if (!((Epg) epgList.get(position)).getCatchupLink().isEmpty()) {
                                // Unlike playLive, this marks the ad as not yet played, sets the
                                // link through setPlayLink and starts playback with
                                // changeContentLinkWithParentalCheck.
                                if (context != null) {

                                    ((LiveEpgPlayerActivity) context).setAdPlayed(false);
                                    ((LiveEpgPlayerActivity) context).currentlyPlayingType = LiveEpgPlayerActivity.PlayingType.Epg;
                                    ((LiveEpgPlayerActivity) context).setPlayLink(((Epg) epgList.get(position)).getCatchupLink());
                                    ((LiveEpgPlayerActivity) context).resetContentPosition();
                                    ((LiveEpgPlayerActivity) context).setId(((Epg) epgList.get(position)).getProgramId());
                                    ((LiveEpgPlayerActivity) context).setContentName(((Epg) epgList.get(position)).getProgramName());
                                    ((LiveEpgPlayerActivity) context).setContentName(((Epg) epgList.get(position)).getProgramName());
                                    ((LiveEpgPlayerActivity) context).setContentDescription(((Epg) epgList.get(position)).getDescriptionSummary());
                                    ((LiveEpgPlayerActivity) context).setCoverUrl(((Epg) epgList.get(position)).getCatchupImageLink());
                                    ((LiveEpgPlayerActivity) context).setCoverThumbUrl(((Epg) epgList.get(position)).getCatchupImageThumbLink());
                                    ((LiveEpgPlayerActivity) context).isInit = true;
                                    ((LiveEpgPlayerActivity) context).changeContentLinkWithParentalCheck(((Epg) epgList.get(position)).getCatchupLink());
                                    ((BasePlayerActivity) context).goneImgCenterPlay();
                                    ((BasePlayerActivity) context).goneImgPreview();

                                    PlayLinkModel playLinkModel = response.body().getResponse();
                                    if (!ChannelDetailsActivity.isShownTraficView) {
                                        ChannelDetailsActivity.isShownTraficView = true;
                                        ((BasePlayerActivity) context).showTraficView(playLinkModel);
                                    }
                                }
                            } else if (context != null) {
                                Toast toast = Toast.makeText(context, "متاسفانه محتوای این فایل هنوز ذخیره نشده است", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else {
                            if (context != null)
                                if (response.body() == null) {
                                    ((BaseActivity) context).showErrorToast();
                                } else {
                                    Toast toast = Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_LONG);
                                    toast.show();
                                }
                        }
                    } else {
                        if (context != null) {
                            ((BaseActivity) context).showErrorToast();
                        }
                    }
                    // Runs on every onResponse path, after the branch-specific toasts.
                    if (context != null) {
                        ((BaseUiActivity) context).dismissLoading();
                    }
                    requestInProgress = false;
                }

                @Override
                public void onFailure(Call<PlayLinkOutput> call, Throwable t) {
                    if (context != null) {
                        ((BaseUiActivity) context).dismissLoading();
                        Toast.makeText(context, SystemHelper.isConnected()? "سرویس نمونه در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صوت بروز مجدد مشکل، با شماره 000_0000 تماس بگیرید" : "عدم دسترسی به اینترنت", Toast.LENGTH_LONG).show();
                    }
                    requestInProgress = false;
                }
            });

        }
    }

}
