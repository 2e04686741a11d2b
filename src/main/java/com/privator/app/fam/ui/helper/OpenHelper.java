/*
 * Routes the app's navigation: each static method turns a content item, category, favorite or id
 * into an Intent for the matching screen or player and starts it from the given context. Type
 * strings passed in are matched case-insensitively, and an unmatched type opens nothing. When only
 * an id is known for a series, episode or audio item, the item is fetched first through the
 * encrypted REST service. The screen then opens from the response callback, so it may start later
 * or not at all. The ForResult variants give each target screen a fixed request code for the
 * caller's onActivityResult.
 */
package com.privator.app.fam.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.Strings;
import com.privator.app.fam.api.model.output.AodDetailsOutput;
import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.api.model.seriesData.VodEpisode;
import com.privator.app.fam.api.model.structure.Aod;
import com.privator.app.fam.api.model.structure.BaseContent;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.api.model.structure.FavoriteItem;
import com.privator.app.fam.api.model.structure.Promotion;
import com.privator.app.fam.api.model.structure.SerialItem;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.player.activity.AodPlayerActivity;
import com.privator.app.fam.player.activity.SimplePlayerActivity;
import com.privator.app.fam.ui.activity.AodViewAllActivity;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.NestedCategoryActivity;
import com.privator.app.fam.ui.activity.ShowAllChannelsActivity;
import com.privator.app.fam.ui.activity.VodDetailsActivity;
import com.privator.app.fam.ui.activity.VodSeriesActivity;
import com.privator.app.fam.ui.activity.VodViewAllActivity;
import com.privator.app.fam.ui.activity.combinedPage.CombinedPageActivity;

import java.io.Serializable;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class OpenHelper {
    /**
     * Selects the target screen in openContentDetails and openContentDetailsForResult and the
     * branch taken in openPromotion. Special has no branch in either details method, so it opens
     * nothing.
     */
    public enum BaseContentType {
        Vod,
        Aod,
        Channel,
        Special,
        InterActive
    }


    /**
     * Depth-first search. It returns the view itself if it is an ImageView, otherwise the first
     * ImageView in child order, or null for a null view or when none exists. The result becomes
     * the shared element for transitions.
     */
    private static ImageView findImageView(View view) {
        if (view == null) {
            return null;
        }
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView imageView = findImageView(((ViewGroup) view).getChildAt(i));
                if (imageView != null) {
                    return imageView;
                }
            }
        }

        return null;
    }

    /**
     * Request codes are 10 for vod, 11 for live, 12 for channel and 13 for aod. vodmore and
     * combinedPage start directly with no result and leave the code at -1, and any other type
     * opens nothing.
     */
    public static void openCategoryForResult(final Activity context, int id, String title, String baseContentType) {
        try {
            // Screen tracking is best effort: any exception it throws is ignored so that
            // navigation still happens.
            PlayerTracker.trackScreen(baseContentType + "/cat/" + id);
        } catch (Exception ex) {
        }
        Intent intent = null;
        int requestCode = -1;
        if (baseContentType.equalsIgnoreCase("vod")) {
            intent = new Intent(context, VodViewAllActivity.class);
            intent.putExtra("CATEGORY_ID", id);
            intent.putExtra("CATEGORY_NAME", title);
            requestCode = 10;
        } else if (baseContentType.equalsIgnoreCase("live")) {
            intent = new Intent(context, ShowAllChannelsActivity.class);
            intent.putExtra("INPUT_CATEGORY_ID", id);
            intent.putExtra("INPUT_CATEGORY_NAME", title);
            requestCode = 11;
        } else if (baseContentType.equalsIgnoreCase("channel")) {
            intent = new Intent(context, ShowAllChannelsActivity.class);
            intent.putExtra("INPUT_CATEGORY_ID", id);
            intent.putExtra("INPUT_CATEGORY_NAME", title);
            requestCode = 12;
        } else if (baseContentType.equalsIgnoreCase("aod")) {
            intent = new Intent(context, AodViewAllActivity.class);
            intent.putExtra("CATEGORY_ID", id);
            intent.putExtra("CATEGORY_NAME", title);
            requestCode = 13;
        } else if (baseContentType.equalsIgnoreCase("vodmore")) {
            intent = new Intent(context, VodViewAllActivity.class);
            intent.putExtra("CATEGORY_ID", id);
            intent.putExtra("TYPE_MORE", true);
            intent.putExtra("CATEGORY_NAME", title);
            context.startActivity(intent);
        } else if (baseContentType.equalsIgnoreCase("combinedPage")) {
            intent = new Intent(context, CombinedPageActivity.class);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }

        // Only branches that set a code reach startActivityForResult, which also means intent is
        // non-null here.
        if (requestCode != -1) {
            context.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Same routing as openCategoryForResult but without request codes, plus a series branch that
     * opens asynchronously. combinedPage has no branch here.
     */
    public static void openCategory(final Context context, int id, String title, String baseContentType, boolean isArchive) {
        try {
            PlayerTracker.trackScreen(baseContentType + "/cat/" + id);
        } catch (Exception ex) {
        }
        Intent intent = null;
        boolean isNeedCall = true;
        if (baseContentType.equalsIgnoreCase("vod")) {
            intent = new Intent(context, VodViewAllActivity.class);
            intent.putExtra("CATEGORY_ID", id);
            intent.putExtra("CATEGORY_NAME", title);
        } else if (baseContentType.equalsIgnoreCase("live")) {
            intent = new Intent(context, ShowAllChannelsActivity.class);
            intent.putExtra("INPUT_CATEGORY_ID", id);
            intent.putExtra("INPUT_CATEGORY_NAME", title);
        } else if (baseContentType.equalsIgnoreCase("channel")) {
            intent = new Intent(context, ShowAllChannelsActivity.class);
            intent.putExtra("INPUT_CATEGORY_ID", id);
            intent.putExtra("INPUT_CATEGORY_NAME", title);
        } else if (baseContentType.equalsIgnoreCase("aod")) {
            intent = new Intent(context, AodViewAllActivity.class);
            intent.putExtra("CATEGORY_ID", id);
            intent.putExtra("CATEGORY_NAME", title);
        } else if (baseContentType.equalsIgnoreCase("vodmore")) {
            intent = new Intent(context, VodViewAllActivity.class);
            intent.putExtra("CATEGORY_ID", id);
            intent.putExtra("TYPE_MORE", true);
            intent.putExtra("CATEGORY_NAME", title);
            isNeedCall = false;
        } else if (baseContentType.equalsIgnoreCase("series")) {
            isNeedCall = false;
            AppController.getEncryptedRestApiService().fetchVodById(id, new Callback<VodDetailsOutput>() {
                @Override
                public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {
                    if (response.isSuccessful()) {

                        if (response.body().getStatusCode() == 200) {
                            if (response.body().getResponse().getDetails().getSeries() != null && response.body().getResponse().getDetails().getSeries().isSeries()) {
                                // Skips starting when the context is an Activity that is finishing
                                // or destroyed by the time the response arrives. A non-Activity
                                // context is used as is.
                                if (!(context instanceof Activity) || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) {

                                    Intent intent = new Intent(context, VodSeriesActivity.class);
                                    intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                    intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                    intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                    // Opened at series level; openEpisode sets this to true
                                    // instead.
                                    intent.putExtra("KEY_SEASON", false);
                                    intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                    intent.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<VodDetailsOutput> call, Throwable t) {

                }
            });
        }
        // An unmatched type leaves intent null, so nothing opens.
        if (isNeedCall && intent != null)
            context.startActivity(intent);
    }

    public static void openChannel(Context context, Channel item) {
        Intent intent;
        // A channel whose foreign app has content type combinedPage and a positive content id
        // opens the combined page with that id instead of the channel details. This content-type
        // match is case-sensitive.
        if (item.getForeignApps() != null && "combinedPage".equals(item.getForeignApps().getContentType()) && item.getForeignApps().getContentId() > 0) {
            intent = new Intent(context, CombinedPageActivity.class);
            intent.putExtra("id", item.getForeignApps().getContentId());
        } else
            intent = new Intent(context, ChannelDetailsActivity.class);

        // The channel is attached in both cases and must be Parcelable for this cast.
        intent.putExtra("INPIT_CHANNEL", (Parcelable) item);
        context.startActivity(intent);
    }

    /**
     * Vod, InterActive and Channel open at once by id. Aod is fetched first and opens later
     * through openAodPlayer with no result, and Special opens nothing.
     */
    public static void openContentDetails(Context context, int id, BaseContentType type) {
        Intent intent = null;
        if (type == BaseContentType.Vod) {
            intent = new Intent(context, VodDetailsActivity.class);
            intent.putExtra("KEY_ITEM_ID", id);
        } else if (type == BaseContentType.InterActive) {
            intent = new Intent(context, VodDetailsActivity.class);
            intent.putExtra("KEY_ITEM_ID", id);
            // Same screen as Vod, with the type extra marking the item as interactive.
            intent.putExtra("type", "interactive");
        } else if (type == BaseContentType.Channel) {
            intent = new Intent(context, ChannelDetailsActivity.class);
            intent.putExtra("INPIT_CHANNEL_ID", id);
        } else if (type == BaseContentType.Aod) {
            openAodPlayer(context, id, -1);
        }
        if (intent != null)
            context.startActivity(intent);
    }

    /**
     * Request codes are 1 for Vod, 2 for InterActive, 3 for Aod and 4 for Channel.
     */
    public static void openContentDetailsForResult(Activity activity, int id, BaseContentType type) {
        Intent intent = null;
        int requestCode = -1;
        if (type == BaseContentType.Vod) {
            intent = new Intent(activity, VodDetailsActivity.class);
            intent.putExtra("KEY_ITEM_ID", id);
            requestCode = 1;
        } else if (type == BaseContentType.InterActive) {
            intent = new Intent(activity, VodDetailsActivity.class);
            intent.putExtra("KEY_ITEM_ID", id);
            intent.putExtra("type", "interactive");
            requestCode = 2;
        } else if (type == BaseContentType.Channel) {
            intent = new Intent(activity, ChannelDetailsActivity.class);
            intent.putExtra("INPIT_CHANNEL_ID", id);
            requestCode = 4;
        } else if (type == BaseContentType.Aod) {
            // Started once the item's links are known.
            openAodPlayer(activity, id, 3);
        }

        // Aod and Special leave the code at -1 and skip this line; for Aod, openAodPlayer makes
        // the result request itself with code 3.
        if (requestCode != -1)
            activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Dispatches on the runtime type of content. sharedImageView may be a container, and the first
     * ImageView inside it becomes the shared element of the transition.
     */
    public static void openContent(final Context context, final BaseContent content, View sharedImageView) {
        Intent intent = null;
        final ImageView imageView = findImageView(sharedImageView);
        if (content instanceof Vod) {
            final Vod vod = ((Vod) content);
            boolean isSeries = (vod.getSeries() != null);

            // a vod counts as series when flagged as series or season, or when it has a series id
            try {
                // isSeries() overwrites the null-check result, and a null series throws here and
                // is caught, leaving false. For example, isSeries false with isSeason true gives
                // true; both false with series id 7 gives true; both false with id 0 gives false.
                isSeries = vod.getSeries().isSeries();
                if (vod.getSeries().isSeries() || vod.getSeries().isSeason()) {
                    isSeries = true;
                }
                if (!isSeries && vod.getSeries().getSeriesId() > 0) {
                    isSeries = true;
                }
            } catch (Exception ex) {

            }
            // A series item opens the series screen at series level (KEY_SEASON false), with the
            // item itself attached.
            if (isSeries) {

                intent = new Intent(context, VodSeriesActivity.class);
                intent.putExtra("KEY_SEASON", false);
                intent.putExtra("KEY_SEASON_ID", vod.getSeries().getSeasonId());
                intent.putExtra("KEY_SERIES", vod.getSeries().getSeriesId());
                intent.putExtra("KEY_ITEM", (Parcelable) vod);
                intent.putExtra("KEY_ITEM_ID", vod.getId());
                intent.putExtra("KEY_VOD_ID", vod.getId());
            } else {

                intent = new Intent(context, VodDetailsActivity.class);
                intent.putExtra("KEY_ITEM_ID", vod.getId());
                intent.putExtra("KEY_ITEM_NAME", vod.getTitle());

            }
        } else if (content instanceof Channel) {

            final Channel channel = (Channel) content;
            final Intent finalIntent = new Intent(context, ChannelDetailsActivity.class);
            // Here the channel is attached as Serializable, while openChannel uses the Parcelable
            // form under the same key.
            finalIntent.putExtra("INPIT_CHANNEL", (Serializable) channel);
            intent = finalIntent;
        } else if (content instanceof Promotion) {

            // Promotions skip the transition logic and always open as VOD details.
            openPromotion(context, (Promotion) content, BaseContentType.Vod);
            return;
        } else if (content instanceof Aod) {
            // Audio items already carry their links, so the player opens directly without a fetch.
            intent = aodPlayerIntent(context, (Aod) content);
        }

        if (intent != null) {

            // The scene transition needs an Activity and pairs the image with the shared
            // transition name; otherwise the screen opens without animation.
            if (imageView != null && context instanceof Activity) {
                context.startActivity(intent, ActivityOptionsCompat.

                        makeSceneTransitionAnimation((Activity) context, (View)

                                imageView, context.getString(Strings.main_animation_transition_channel_icon)).toBundle());
            } else {
                context.startActivity(intent);
            }
        }

    }

    /**
     * vod and interactive open the details screen with the type string passed through as given,
     * and channel opens the channel details. Other types do nothing.
     */
    public static void openFavorite(Context context, FavoriteItem item, String baseContentType) {

        if (baseContentType.equalsIgnoreCase("vod") || baseContentType.equalsIgnoreCase("interactive")) {
            Intent i = new Intent(context, VodDetailsActivity.class);
            i.putExtra("KEY_ITEM_ID", item.getId());
            i.putExtra("KEY_ITEM_NAME", item.getName());
            i.putExtra("type", baseContentType);
            context.startActivity(i);
        } else if (baseContentType.equalsIgnoreCase("channel")) {
            Intent i = new Intent(context, ChannelDetailsActivity.class);
            i.putExtra("INPIT_CHANNEL_ID", item.getId());
            i.putExtra("INPUT_CHANNEL_NAME", item.getName());
            context.startActivity(i);
        }
    }

    public static void openCategoryItem(Context context, Category item, String type) {
        // A category with no subcategories opens its listing directly with isArchive false. One
        // with subcategories opens the nested category screen with the whole category attached.
        if (item.getSubcat().size() == 0)
            openCategory(context, item.getId(), item.getName(), type, false);
        else {
            Intent i = new Intent(context, NestedCategoryActivity.class);
            i.putExtra("ARGUMENT_TYPE", type);
            i.putExtra("ARGUMENT_CATEGORY", (Parcelable) item);
            context.startActivity(i);
        }
    }

    /**
     * Opens the nested screen on a list of categories, under ARGUMENT_CATEGORY_LIST rather than
     * the single-category key used by openCategoryItem.
     */
    public static void openNestedCategories(Context context, ArrayList<Category> items, String type) {
        Intent i = new Intent(context, NestedCategoryActivity.class);
        i.putExtra("ARGUMENT_TYPE", type);
        i.putParcelableArrayListExtra("ARGUMENT_CATEGORY_LIST", items);
        context.startActivity(i);
    }

    /**
     * Only the Vod type opens anything.
     */
    public static void openPromotion(final Context context, final Promotion promotion, BaseContentType baseContentType) {

        if (baseContentType == BaseContentType.Vod) {
            // The promotion is wrapped as a Vod only to read its id and title; the promotion
            // itself is also attached, as Serializable.
            Vod vod = new Vod(promotion);
            final Intent intent = new Intent(context, VodDetailsActivity.class);
            intent.putExtra("KEY_ITEM_ID", vod.getId());
            intent.putExtra("KEY_ITEM_NAME", vod.getTitle());
            intent.putExtra("ARGUMENT_INPUT_PROMOTION", (Serializable) promotion);
            context.startActivity(intent);
        }
    }

    /**
     * Passes every argument unchanged to the simple player; contentId is passed as a string.
     */
    public static void openPlayer(Context context, String link, String contentType, String contentId, boolean isAdvertisment, boolean isLinkEncrypted) {
        final Intent intent = new Intent(context, SimplePlayerActivity.class);
        intent.putExtra("INTENT_PLAY_LINK", link);
        intent.putExtra("INTENT_ADVERTISMENT", isAdvertisment);
        intent.putExtra("INTENT_CONTENT_TYPE", contentType);
        intent.putExtra("INTENT_CONTENT_ID", contentId);
        intent.putExtra("INTENT_IS_ENCRYPTED_PLAY_LINK", isLinkEncrypted);
        context.startActivity(intent);
    }


    /**
     * The AOD player plays an item's link and offers its tracks as serial items, named by their
     * episode, with the cover shown over the player.
     */
    private static Intent aodPlayerIntent(Context context, Aod aod) {
        Intent intent = new Intent(context, AodPlayerActivity.class);
        intent.putExtra("INTENT_PLAY_LINK", aod.getPlayLink());
        intent.putExtra("INTENT_CONTENT_ID", aod.getId());
        intent.putExtra("INTENT_CONTENT_NAME", aod.getTitle());
        intent.putExtra("INTENT_CONTENT_TYPE", aod.getShareType());
        intent.putExtra("INTENT_CONTENT_PRICE", aod.getPrice());
        intent.putExtra("INTENT_CONTENT_COVER_THUMB_URL", aod.getShareThumbnail());
        // The full poster goes under the player's own key constant, next to the thumbnail under
        // INTENT_CONTENT_COVER_THUMB_URL.
        intent.putExtra(AodPlayerActivity.INTENT_CONTENT_COVER_URL, aod.getPosterLink());
        ArrayList<String> serialLinks = new ArrayList<>();
        ArrayList<String> serialNames = new ArrayList<>();
        // Builds two parallel lists, so the name at index i labels the link at index i. An item
        // with no serial items gives two empty lists.
        for (SerialItem item : aod.getSerialItems()) {
            serialLinks.add(item.getPlayLink());
            serialNames.add(item.getEpisode());
        }
        intent.putExtra("INTENT_SERIAL_LINKS", serialLinks);
        intent.putExtra("INTENT_SERIAL_NAMES", serialNames);
        return intent;
    }

    /**
     * Only the id is known here, so the item is fetched first. Nothing opens when it cannot be
     * had. A request code of -1 starts the player without a result.
     */
    private static void openAodPlayer(final Context context, int id, final int requestCode) {
        // Nothing happens until the response arrives.
        AppController.getEncryptedRestApiService().getAodById(id, new Callback<AodDetailsOutput>() {
            @Override
            public void onResponse(Call<AodDetailsOutput> call, Response<AodDetailsOutput> response) {
                // Requires a successful HTTP status, a body and a status code of 200 in that body.
                // Otherwise, as on failure, nothing opens.
                if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                    Intent intent = aodPlayerIntent(context, response.body().getResponse().getDetails());
                    // A real request code requires context to be an Activity because of this cast;
                    // openContentDetailsForResult passes one with code 3.
                    if (requestCode != -1)
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    else
                        context.startActivity(intent);
                }
            }

            // Network failures are ignored and nothing is shown.
            @Override
            public void onFailure(Call<AodDetailsOutput> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the episode's VOD by its content id and opens the series screen at season level.
     * Unlike the other fetches here, errors are shown to the user.
     */
    public static void openEpisode(final Context context, VodEpisode episode) {
        if (context != null) {
            // A null context, a null episode or an empty content id does nothing. The id must be
            // numeric, or parseInt throws before any request is made.
            if (episode != null && !TextUtils.isEmpty(episode.getContentId())) {

                AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(episode.getContentId()), new Callback<VodDetailsOutput>() {
                    @Override
                    public void onResponse(Call<VodDetailsOutput> call, Response<VodDetailsOutput> response) {

                        // An HTTP error or a missing body leads to showErrorToast, which casts
                        // context to BaseActivity, so callers must pass one.
                        if (response.isSuccessful()) {

                            if (response.body() != null && response.body().getStatusCode() == 200) {

                                final Intent intent = new Intent(context, VodSeriesActivity.class);
                                intent.putExtra("KEY_ITEM", (Parcelable) response.body().getResponse().getDetails());
                                intent.putExtra("KEY_SEASON_ID", response.body().getResponse().getDetails().getSeries().getSeasonId());
                                intent.putExtra("KEY_SERIES", response.body().getResponse().getDetails().getSeries().getSeriesId());
                                // Set to true here, whereas openContent and the series branch of
                                // openCategory set it to false.
                                intent.putExtra("KEY_SEASON", true);
                                intent.putExtra("KEY_ITEM_ID", response.body().getResponse().getDetails().getId());
                                intent.putExtra("KEY_VOD_ID", response.body().getResponse().getDetails().getId());

                                context.startActivity(intent);

                            } else if (response.body() != null) {
                                Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            } else
                                ((BaseActivity) context).showErrorToast();
                        } else
                            ((BaseActivity) context).showErrorToast();
                    }

                    // Network failures are ignored and nothing is shown.
                    @Override
                    public void onFailure(Call<VodDetailsOutput> call, Throwable t) {

                    }
                });

            }
        }
    }
}
