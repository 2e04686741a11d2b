/*
 * Abstract base for player screens that loads content details from the launching intent, checks
 * the user's activity and parental lock with the server before playback, and reports player and
 * control events to PlayerTracker. onCreate fills the content fields. initializePlayer either
 * starts playback at once or first calls getUserActivity. That reply comes back through
 * attachResponse into onResponse or onFailure, which pick a handler by request code. The handler
 * applies favorite, lock and bookmark state, then either shows the parental dialog or starts the
 * player. The heart button sends add or remove favorite requests and shows a spinner until the
 * matching handler restores the icon.
 */
package com.privator.app.fam.player.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.api.model.output.AddFavoriteLikeOutput;
import com.privator.app.fam.api.model.output.RemoveFavoriteLikeOutput;
import com.privator.app.fam.api.model.output.UserActivityOutput;
import com.privator.app.fam.api.model.structure.Advertisment;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.app.PlayerTracker;
import com.privator.app.fam.app.PreferenceStore;
import com.privator.app.fam.dialog.EnterParentalDialog;
import com.privator.app.fam.dialog.ToggleParentalDialog;
import com.privator.app.fam.player.panels.PanelFragment;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CallbackWithId;
import com.privator.app.fam.util.SystemHelper;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the request-code response listener and both parental dialog listeners, so network
 * replies and dialog results all come back to this activity. Subclasses must supply
 * getContentType.
 */
public abstract class ContentPlayerActivity extends PanelActivity implements CallbackWithId.ResponseListener, EnterParentalDialog.EnterParentalListener, ToggleParentalDialog.ToggleParentalListener {

    //response mode
    private static final int REQUEST_USER_ACTIVITY_CODE = 1;
    /**
     * Request codes given to attachResponse and matched in both onResponse and onFailure. They
     * must stay distinct, and a code with no case in those switches is silently ignored.
     */
    private static final int REQUEST_ADD_FAVORITE_CODE = 2;
    private static final int REQUEST_REMOVE_FAVORITE_CODE = 3;

    //send to player
    public static final String INTENT_CONTENT_ID = "INTENT_CONTENT_ID";
    /**
     * Intent extra keys. onCreate reads most of them and gives each one that is absent a default
     * value.
     */
    public static final String INTENT_CONTENT_NAME = "INTENT_CONTENT_NAME";
    public static final String INTENT_CONTENT_PRICE = "INTENT_CONTENT_PRICE";
    public static final String INTENT_REQUIRE_PARENTAL_CHECK = "INTENT_REQUIRE_PARENTAL_CHECK";
    public static final String INTENT_IS_CONTENT_PROMOTION = "INTENT_IS_CONTENT_PROMOTION";
    public static final String INTENT_CONTENT_TYPE = "INTENT_CONTENT_TYPE";
    public static final String INTENT_CONTENT_DESCRIPTION = "INTENT_CONTENT_DESCRIPTION";
    public static final String INTENT_CONTENT_COVER_THUMB_URL = "INTENT_CONTENT_COVER_THUMB_URL";
    public static final String INTENT_BOOKMARK = "INTENT_BOOKMARK";
    public static final String INTENT_CHANEL = "INTENT_CHANEL";
    public static final String INTENT_SERIAL_LINKS = "INTENT_SERIAL_LINKS";
    public static final String INTENT_SERIAL_NAMES = "INTENT_SERIAL_NAMES";
    public static final String INTENT_IS_FAVORITE = "INTENT_IS_FAVORITE";


    public static final String INTENT_STATE = "state";


    //data


    protected int contentId;
    /**
     * Filled in onCreate. A missing string extra becomes an empty string rather than null, and a
     * missing int extra becomes 0.
     */
    protected String contentName;
    protected int contentPrice;
    protected String contentType;
    protected String contentDescription;
    protected String contentCoverThumbUrl;

    /**
     * Parallel lists in which index i pairs a name with a link. onCreate empties both when their
     * sizes differ, so the two lists always have equal length after creation.
     */
    protected ArrayList<String> serialNames;
    protected ArrayList<String> serialLinks;

    //logic
    protected boolean shouldCheckParental;
    /**
     * Reports the favorite state as last applied through setContentFavorite or read from the
     * intent.
     */
    public boolean isContentFavorite() {
        return isFavorite;
    }

    protected boolean isContentLocked() {
        return isLocked;
    }
    /**
     * Kept private so that changes go through setContentFavorite and setContentLocked, which fire
     * the change hooks.
     */
    private boolean isLocked = false;
    private boolean isFavorite = false;
    protected boolean isContentPromotion;
    /**
     * Mutated by addToBookmarks and removeFromBookmarks, but handleUserActivityResponse replaces
     * it outright with the server's list.
     */
    protected ArrayList<Integer> bookmarks = new ArrayList<>();

    //connection texts
    private static final String CONNECTION_ERROR = "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u067e\u06cc\u0634 \u0622\u0645\u062f. \u0644\u0637\u0641\u0627 \u0645\u062c\u062f\u062f\u0627 \u062a\u0644\u0627\u0634 \u0641\u0631\u0645\u0627\u06cc\u06cc\u062f.";
    /**
     * User-facing messages shown with AppToast. CONNECTION_ERROR is the default text in both
     * favorite handlers, and WRONG_PARENTAL is shown after a failed parental code entry.
     */
    private static final String WRONG_PARENTAL = "\u0631\u0645\u0632 \u0646\u0627\u062f\u0631\u0633\u062a \u0645\u06cc \u0628\u0627\u0634\u062f.";

    public String getDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }


    public int getId() {
        return contentId;
    }

    public void setId(int contentId) {
        this.contentId = contentId;
    }

    public String getName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getCoverThumbUrl() {
        return contentCoverThumbUrl;
    }

    public void setCoverThumbUrl(String contentCoverThumbUrl) {
        this.contentCoverThumbUrl = contentCoverThumbUrl;
    }

    /**
     * Writes the same field as setCoverThumbUrl.
     */
    public void setCoverUrl(String contentCoverThumbUrl) {
        this.contentCoverThumbUrl = contentCoverThumbUrl;
    }

    public int getPrice() {
        return contentPrice;
    }

    public void setPrice(int contentPrice) {
        this.contentPrice = contentPrice;
    }

    /**
     * One-shot flags, so trackReady and trackComplete fire at most once per activity instance.
     * Nothing in this class resets them, including a link change.
     */
    boolean isReady = false;
    boolean isFinished = false;

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        super.onPlayerStateChanged(playWhenReady, playbackState);
        if (playbackState == Player.STATE_READY && !isReady) {
            isReady = true;
            try {
                PlayerTracker.trackReady(getId(), getName(), getContentType());
            } catch (Throwable throwable) {

            }
        }
        if (playbackState == Player.STATE_ENDED && !isFinished) {
            isFinished = true;
            try {
                PlayerTracker.trackComplete(getId(), getName(), getContentType());
            } catch (Throwable throwable) {

            }
        }
    }

    /**
     * Overridden without calling super, so loading changes trigger nothing here.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        super.onPlayerError(error);

        loading.setVisibility(View.GONE);

        try {
            PlayerTracker.trackError(getId(), getName(), getContentType());
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onPlayClick() {
        super.onPlayClick();
        try {
            PlayerTracker.trackPlay(getId(), getName(), getContentType());
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onPauseClick() {
        super.onPauseClick();
        try {
            PlayerTracker.trackPause(getId(), getName(), getContentType());
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onRewindClick() {
        super.onRewindClick();
        try {
            PlayerTracker.trackRewind(getId(), getName(), getContentType());
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onFastForwardClick() {
        super.onFastForwardClick();
        try {
            PlayerTracker.trackFastForward(getId(), getName(), getContentType());
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onHeartClick() {
        super.onHeartClick();

        if (BaseActivity.isLoginUser(this)) {
            if (isFavorite) {
                try {
                    PlayerTracker.trackRemoveFavorite(getId(), getName(), getContentType());
                } catch (Throwable throwable) {

                }
                AppController.getEncryptedRestApiService().removeFavorite(getId(), getContentType(), attachResponse(REQUEST_REMOVE_FAVORITE_CODE));

            } else {
                try {
                    PlayerTracker.trackAddFavorite(getId(), getName(), getContentType());
                } catch (Throwable throwable) {

                }
                AppController.getEncryptedRestApiService().addFavorite(getId(), getContentType(), attachResponse(REQUEST_ADD_FAVORITE_CODE));
            }
            iconHeart.setVisibility(View.GONE);
            loadingHeart.setVisibility(View.VISIBLE);
        } else {
            SystemHelper.showLoginDialog(this);
        }
    }


    // Reports the given playback position to the server; the result is ignored
    @Override
    public void PassData(long lastPositionMs) {
        String userId = PreferenceStore.getStringOrDefault(this, "PREFERENCE_STORAGE_USER_PROFILE"
                , "PREFERENCE_USER_ID", "unknown");
        long epoch = System.currentTimeMillis() / 1000L;
        AppController.getEncryptedRestApiService().sendLog(String.valueOf(contentId), contentType, userId, String.valueOf(lastPositionMs), String.valueOf(epoch), "android", "YOUR_API_TOKEN", new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });

    }

    /**
     * Used as the content type in every tracker call and API request in this class.
     */
    public abstract String getContentType();

    @Override
    public void updatePanel(PanelFragment currentPanel) {
        super.updatePanel(currentPanel);
        try {
            PlayerTracker.trackOpenPanel(getId(), getName(), getContentType(), currentPanel);
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onChangeQualityClick() {
        super.onChangeQualityClick();


        try {
            PlayerTracker.trackChangeQuality(getId(), getName(), getContentType());
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onAspectRatioClick() {
        super.onAspectRatioClick();

        try {
            PlayerTracker.trackChangeAspectRatio(getId(), getName(), getContentType());
        } catch (Throwable throwable) {

        }
    }

    /**
     * Duplicates are allowed, so the same time can appear more than once.
     */
    protected void addToBookmarks(int time) {
        bookmarks.add(time);
    }

    /**
     * Boxing with Integer.valueOf selects remove(Object), which removes the first matching value.
     * For the list [30, 5], removing 5 gives [30]. The plain int overload would instead treat 5 as
     * an index and throw.
     */
    protected void removeFromBookmarks(int time) {
        bookmarks.remove(Integer.valueOf(time));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentId = getIntent().getIntExtra(INTENT_CONTENT_ID, 0);

        contentName = getIntent().getStringExtra(INTENT_CONTENT_NAME) != null ? getIntent().getStringExtra(INTENT_CONTENT_NAME) : "";
        contentPrice = getIntent().getIntExtra(INTENT_CONTENT_PRICE, 0);
        shouldCheckParental = getIntent().getBooleanExtra(INTENT_REQUIRE_PARENTAL_CHECK, true);
        isContentPromotion = getIntent().getBooleanExtra(INTENT_IS_CONTENT_PROMOTION, false);
        contentType = getIntent().getStringExtra(INTENT_CONTENT_TYPE) != null ? getIntent().getStringExtra(INTENT_CONTENT_TYPE) : "";
        contentDescription = getIntent().getStringExtra(INTENT_CONTENT_DESCRIPTION) != null ? getIntent().getStringExtra(INTENT_CONTENT_DESCRIPTION) : "";
        contentCoverThumbUrl = getIntent().getStringExtra(INTENT_CONTENT_COVER_THUMB_URL) != null
                ? getIntent().getStringExtra(INTENT_CONTENT_COVER_THUMB_URL) : "";
        bookmark = getIntent().getStringExtra(INTENT_BOOKMARK) != null ?
                getIntent().getStringExtra(INTENT_BOOKMARK) : "";
        serialLinks = getIntent().getStringArrayListExtra(INTENT_SERIAL_LINKS) != null ?
                getIntent().getStringArrayListExtra(INTENT_SERIAL_LINKS) : new ArrayList<String>();
        serialNames = getIntent().getStringArrayListExtra(INTENT_SERIAL_NAMES) != null ?
                getIntent().getStringArrayListExtra(INTENT_SERIAL_NAMES) : new ArrayList<String>();

        isFavorite = getIntent().getBooleanExtra(INTENT_IS_FAVORITE, false);

        if (serialLinks.size() != serialNames.size()) {
            serialNames = new ArrayList<>();
            serialLinks = new ArrayList<>();
        }

    }

    @Override
    public void initializePlayer() {

        if (!shouldCheckParental) {
            super.initializePlayer();
        } else {
            getUserActivity();
        }
    }

    public ArrayList<String> getSerialLinks() {
        return serialLinks;
    }

    public ArrayList<String> getSerialNames() {
        return serialNames;
    }

    @Override
    public void onCorrectParentalLock() {
        shouldCheckParental = false;
        if (!isPlayerInitialized()) {
            initializePlayer();
        }
        EnterParentalDialog.dismiss(this);
        AppState.searchPending = true;
    }

    @Override
    public void onWrongParentalLock() {
        AppToast.makeText(this, WRONG_PARENTAL, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancelling the code entry leaves the screen instead of playing.
     */
    @Override
    public void onCancelEnterParentalDialog() {
        onBackPressed();
    }

    /**
     * Re-arms the parental check, releases the current player, and restarts from position zero on
     * the new link. initializePlayer then runs the user-activity request again.
     */
    public void changeContentLinkWithParentalCheck(String playLink) {
        shouldCheckParental = true;
        releasePlayer();
        setPlayLink(playLink);
        setResetPosition(true);
        initializePlayer();
    }

    public void changeContentLink(String playLink) {
        shouldCheckParental = true;
        releasePlayer();
        setPlayLink(playLink);
        setResetPosition(true);
        initializePlayer();
    }

    /**
     * True until a correct parental code sets AppState.searchPending.
     */
    protected boolean getRequireEnterParental() {
        return !AppState.searchPending;
    }

    /**
     * Shows the loading spinner, which the handler or onFailure hides. The price is sent as its
     * decimal string.
     */
    protected void getUserActivity() {

        loading.setVisibility(View.VISIBLE);
        AppController.getEncryptedRestApiService().fetchUserActivityInRange(getId(), getContentType(), String.valueOf(getPrice()), attachResponse(REQUEST_USER_ACTIVITY_CODE));
    }

    /**
     * A failure, an unsuccessful status or an unexpected body type only hides the spinner. In
     * those cases the player is not started and shouldCheckParental stays true. Otherwise the
     * server's state is applied, and playback starts unless the content has a parental lock and a
     * code is still required.
     */
    public void handleUserActivityResponse(Call<Object> call, Response<Object> response, Throwable t) {
        if (t == null && response.isSuccessful()) {
            if (response.body() != null && response.body() instanceof UserActivityOutput) {
                UserActivityOutput output = (UserActivityOutput) response.body();

                setContentFavorite(output.getResponse().getUserActivity().isFavorite());
                setContentLocked(output.getResponse().getUserActivity().isLocked());

                bookmarks = output.getResponse().getUserActivity().getBookmarks();
                lastBookmark = output.getResponse().getUserActivity().getLastBookmark();
                if (output.getResponse().getUserActivity().getParentalLock()) {
                    if (getRequireEnterParental())
                        EnterParentalDialog.show(this, false);
                    else {
                        shouldCheckParental = false;
                        if (!isPlayerInitialized()) initializePlayer();
                    }
                } else {
                    shouldCheckParental = false;
                    if (!isPlayerInitialized()) initializePlayer();
                }
            }
        }
        loading.setVisibility(View.GONE);
    }

    /**
     * A checked status means the content is now a favorite, and the server's own message is
     * toasted. On failure, CONNECTION_ERROR is shown. A successful reply with another body type
     * shows no toast. Every path restores the heart icon.
     */
    public void handleAddFavoriteResponse(Call<Object> call, Response<Object> response, Throwable t) {
        String finalMessage = CONNECTION_ERROR;
        if (t == null && response.isSuccessful()) {
            if (response.body() instanceof AddFavoriteLikeOutput) {
                if (((AddFavoriteLikeOutput) response.body()).getCheckStatus().isChecked()) {
                    setContentFavorite(true);

                } else {
                    setContentFavorite(false);
                }

                finalMessage = ((AddFavoriteLikeOutput) response.body()).getMessage();
                AppToast.makeText(this, finalMessage, Toast.LENGTH_SHORT).show();

            }
        } else {
            AppToast.makeText(this, finalMessage, Toast.LENGTH_SHORT).show();
        }

        iconHeart.setVisibility(View.VISIBLE);
        loadingHeart.setVisibility(View.GONE);
    }

    /**
     * The inverse of the add handler: a checked status means the favorite was removed, so the
     * state becomes false.
     */
    public void handleRemoveFavoriteResponse(Call<Object> call, Response<Object> response, Throwable t) {
        String finalMessage = CONNECTION_ERROR;
        if (t == null && response.isSuccessful()) {
            if (response.body() instanceof RemoveFavoriteLikeOutput) {
                if (((RemoveFavoriteLikeOutput) response.body()).getCheckStatus().isChecked()) {
                    setContentFavorite(false);
                } else {
                    setContentFavorite(true);
                }

                finalMessage = ((RemoveFavoriteLikeOutput) response.body()).getMessage();
                AppToast.makeText(this, finalMessage, Toast.LENGTH_SHORT).show();

            }
        } else {
            AppToast.makeText(this, finalMessage, Toast.LENGTH_SHORT).show();
        }
        iconHeart.setVisibility(View.VISIBLE);
        loadingHeart.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(int requestCode, Call call, Response response) {
        switch (requestCode) {
            case REQUEST_USER_ACTIVITY_CODE:
                handleUserActivityResponse(call, response, null);
                break;
            case REQUEST_ADD_FAVORITE_CODE:
                handleAddFavoriteResponse(call, response, null);
                break;
            case REQUEST_REMOVE_FAVORITE_CODE:
                handleRemoveFavoriteResponse(call, response, null);
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, Call call, Throwable t) {
        loading.setVisibility(View.GONE);
        switch (requestCode) {
            case REQUEST_USER_ACTIVITY_CODE:
                handleUserActivityResponse(call, null, t);
                break;
            case REQUEST_ADD_FAVORITE_CODE:
                handleAddFavoriteResponse(call, null, t);
                break;
            case REQUEST_REMOVE_FAVORITE_CODE:
                handleRemoveFavoriteResponse(call, null, t);
                break;
        }
    }

    /**
     * The hook runs before the field is updated, so inside onContentFavoriteChanged isFavorite
     * still holds the old value. Setting the same value again fires nothing.
     */
    protected void setContentFavorite(boolean favorite) {
        if (isFavorite != favorite) {
            onContentFavoriteChanged(favorite);
        }
        isFavorite = favorite;
    }

    /**
     * Keeps the heart drawable in step with the favorite state.
     */
    public void onContentFavoriteChanged(boolean favorite) {
        if (favorite) {
            iconHeart.setImageResource(DrawableRes2.icHeartFilled);
        } else {
            iconHeart.setImageResource(DrawableRes2.icHeartEmpty);
        }
    }

    /**
     * Follows the same order as setContentFavorite: the hook fires only on an actual change and
     * sees the old isLocked value.
     */
    protected void setContentLocked(boolean locked) {
        if (isLocked != locked) {
            onContentLockedChanged(locked);
        }
        isLocked = locked;
    }

    /**
     * Empty hook that subclasses can override to react to lock changes.
     */
    public void onContentLockedChanged(boolean locked) {

    }

    /**
     * ads must not be null. An empty list changes nothing. Otherwise all entries are appended to
     * any existing ads, and adUrl is taken from the first entry's web link.
     */
    public void setAds(ArrayList<Advertisment> ads) {
        if (ads.size() > 0) {
            adUrl = ads.get(0).getAdsWebLink();
            if (this.ads == null)
                this.ads = new ArrayList<>();
            this.ads.addAll(ads);
            if (!TextUtils.isEmpty(ads.get(0).getVideo()) || !TextUtils.isEmpty(ads.get(0).getAdsWebLink())) {
                adUrl = ads.get(0).getAdsWebLink();
            }
        }
    }
}
