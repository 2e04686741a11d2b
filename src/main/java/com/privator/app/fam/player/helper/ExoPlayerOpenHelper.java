/*
 * Starts VodPlayerActivity for a VOD title or a serial episode by packing playback data into
 * Intent extras. requestAndPlayVod first fetches play links through the encrypted REST service
 * while a loading indicator shows on the calling activity. It then copies a non-trailer link into
 * the Vod and hands off to startVodPlayer. playSerialItem uses links already held by the
 * SerialItems. Both builders share addAdvertisementExtras and the same extra keys, which
 * VodPlayerActivity receives.
 */
package com.privator.app.fam.player.helper;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.privator.app.fam.api.model.playLink.Link;
import com.privator.app.fam.api.model.playLink.PlayLinkModel;
import com.privator.app.fam.api.model.playLink.PlayLinkOutput;
import com.privator.app.fam.api.model.structure.SerialItem;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.SystemHelper;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ExoPlayerOpenHelper {

    /**
     * Mutates and returns the same intent; a null or empty list adds no extra at all, so the
     * player sees the key as absent rather than as an empty list.
     */
    public static Intent addAdvertisementExtras(Intent intent, ArrayList advertisements) {
        if (advertisements != null && advertisements.size() > 0) {
            intent.putParcelableArrayListExtra("INTENT_ADVERTISEMENT_LIST", advertisements);
        }

        return intent;
    }

    /**
     * The context must be a BaseUiActivity, since it is cast for showLoading and dismissLoading;
     * content receives the chosen play link as a side effect before the player starts.
     */
    public static void requestAndPlayVod(final Context context, final Vod content, final String bookmarks, final String contentType) {

        final boolean[] isRequest = {false};

        isRequest[0] = true;
        ((BaseUiActivity) context).showLoading();

        AppController.getEncryptedRestApiService().fetchPlayLink(content.getId() + "", contentType, "", new Callback<PlayLinkOutput>() {
            @Override
            public void onResponse(Call<PlayLinkOutput> call, Response<PlayLinkOutput> response) {

                // Only a body with status code 200 goes on; a 200 with no links just dismisses the
                // loading indicator, without starting the player or showing any message.
                if (response.body() != null && response.body().getStatusCode() == 200) {

                    if (response.body().getResponse().getLinks().size() > 0) {

                        // The last non-trailer link becomes the play link
                        for (int i = 0; i < response.body().getResponse().getLinks().size(); i++) {
                            if (!response.body().getResponse().getLinks().get(i).getIsTrailer()) {
                                content.setPlayLink(response.body().getResponse().getLinks().get(i).getLink());
                            }
                        }
                        // If every link is a trailer, content keeps its earlier play link, and the
                        // length check in startVodPlayer decides whether playback starts.
                        startVodPlayer(context, content, bookmarks, response.body().getResponse(), contentType);
                    }

                } else {
                    // On a non-200 status the server's message is shown; with no body at all the
                    // toast gets null text.
                    Toast.makeText(context, response.body() != null ? response.body().getMessage() : null, Toast.LENGTH_LONG).show();
                }

                ((BaseUiActivity) context).dismissLoading();
                isRequest[0] = false;
            }

            @Override
            public void onFailure(Call<PlayLinkOutput> call, Throwable t) {
                ((BaseUiActivity) context).dismissLoading();
                // On request failure, SystemHelper.isConnected() picks one of two messages, which
                // tells an unreachable service apart from having no connectivity.
                Toast.makeText(context, SystemHelper.isConnected() ? "Vidora در دسترس نیست. لطفا بعد از اطمینان از اتصال به شبکه، در صورت بروز مجدد مشکل، با شماره 000_0000 تماس بگیرید" : "عدم دسترسی به اینترنت", Toast.LENGTH_LONG).show();
                isRequest[0] = false;
            }


        });

    }


    public static void playSerialItem(Context context, Vod content, SerialItem item) {
        // A null item or an empty play link stops here with a toast instead of opening an empty
        // player.
        if (item == null || item.getPlayLink().length() <= 0) {
            AppToast.makeText(context, " محتوای این محصول هنوز بارگذاری نشده است.", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, VodPlayerActivity.class);
        intent = addAdvertisementExtras(intent, content.getAdvertisments());
        intent.putExtra("INTENT_TITLE_SEQUENCE_START", item.getTitleSequenceStartMillis());
        intent.putExtra("INTENT_TITLE_SEQUENCE_END", item.getTitleSequenceEndMillis());
        intent.putExtra("INTENT_END_CREDITS_START", item.getEndCreditsStartMillis());
        intent.putExtra("INTENT_PLAY_LINK", item.getPlayLink());
        // The display name is the season and the episode joined by a space, e.g. season "2" and
        // episode "5" give "2 5".
        intent.putExtra("INTENT_CONTENT_NAME", item.getSeason() + " " + item.getEpisode());
        intent.putExtra("INTENT_CONTENT_ID", content.getId());
        // Serial playback always reports type vod and, unlike startVodPlayer, adds no play-link
        // model, subtitles, state or bookmark.
        intent.putExtra("INTENT_CONTENT_TYPE", "vod");
        intent.putExtra("INTENT_CONTENT_PRICE", content.getPrice());
        intent.putExtra("INTENT_REQUIRE_PARENTAL_CHECK", true);

        ArrayList<String> serialLinks = new ArrayList<>();
        ArrayList<String> serialNames = new ArrayList<>();
        for (SerialItem serialItem : content.getSerialItems()) {
            // Episodes are kept only when they have a play link and a season or episode label;
            // links and names are added together, so index i in both lists refers to the same
            // episode.
            if (serialItem.getPlayLink().length() > 0 && (serialItem.getEpisode().length() > 0 || serialItem.getSeason().length() > 0)) {
                serialLinks.add(serialItem.getPlayLink());
                serialNames.add(serialItem.getSeason() + " " + serialItem.getEpisode());
            }
        }
        intent.putExtra("INTENT_SERIAL_LINKS", serialLinks);
        intent.putExtra("INTENT_SERIAL_NAMES", serialNames);
        intent.putExtra("INTENT_CONTENT_DESCRIPTION", content.getDescription());
        intent.putExtra("INTENT_CONTENT_COVER_THUMB_URL", content.getPosterThumbnailLink());
        context.startActivity(intent);
    }

    public static void startVodPlayer(Context context, Vod content, String bookmarks, PlayLinkModel playLinkModel, String contentType) {
        // Requires a non-empty play link on content, which requestAndPlayVod sets from the fetched
        // links.
        if (content.getPlayLink().length() <= 0) {
            Toast.makeText(context, " محتوای این محصول هنوز بارگذاری نشده است.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, VodPlayerActivity.class);
        intent.putExtra("INTENT_TITLE_SEQUENCE_START", content.getTitleSequenceStartMillis());
        intent.putExtra("INTENT_TITLE_SEQUENCE_END", content.getTitleSequenceEndMillis());
        intent.putExtra("INTENT_END_CREDITS_START", content.getEndCreditsStartMillis());
        intent = addAdvertisementExtras(intent, content.getAdvertisments());
        intent.putExtra("INTENT_PLAY_LINK_MODEL", playLinkModel);
        intent.putExtra("INTENT_PLAY_LINK", content.getPlayLink());
        intent.putExtra("INTENT_CONTENT_NAME", content.getTitle());
        intent.putExtra("INTENT_CONTENT_ID", content.getId());
        // The state extra, always 1, is added only for vod or nvod in any letter case; other
        // content types leave it out.
        if (contentType.equalsIgnoreCase("nvod") || contentType.equalsIgnoreCase("vod")) {
            int state = 1;
            intent.putExtra("state", state);
        }
        intent.putParcelableArrayListExtra("INTENT_SUBTITLE", content.getSubtitles());

        intent.putExtra("INTENT_CONTENT_TYPE", contentType);
        intent.putExtra("INTENT_CONTENT_PRICE", content.getPrice());
        intent.putExtra("INTENT_REQUIRE_PARENTAL_CHECK", true);
        intent.putExtra("INTENT_CONTENT_DESCRIPTION", content.getDescription());
        intent.putExtra("INTENT_CONTENT_COVER_THUMB_URL", content.getPosterThumbnailLink());

        intent.putExtra("INTENT_BOOKMARK", bookmarks);
        context.startActivity(intent);
    }

}
