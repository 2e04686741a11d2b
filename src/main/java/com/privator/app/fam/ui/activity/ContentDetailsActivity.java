/*
 * An abstract Android detail screen for one content item: it loads the user's like and favorite
 * state, the comments, the rating and the category links, and lets a logged-in user like,
 * favorite, rate and comment. onResume binds the views, reads the item id and other values from
 * the launching intent, and on the first pass asks the encrypted REST service for the user's
 * activity. Only when that request returns status 200 does the subclass's callApi run to load the
 * item itself, so loading always goes user activity first, item second. Every request carries the
 * subclass's getContentType string, and each async callback updates the shared flags (isLike,
 * isFavorite, isLoading, totalTryGetRating) and swaps spinners back for icons. Comment rows talk
 * back through sendCommand, which opens a reply dialog whose text is posted by sendComment and
 * then reloads the comments.
 */
package com.privator.app.fam.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.Strings;
import com.privator.app.fam.api.model.comment.CommentModel;
import com.privator.app.fam.api.model.comment.CommentOutput;
import com.privator.app.fam.api.model.output.AddFavoriteLikeOutput;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.api.model.output.CategoryOutput;
import com.privator.app.fam.api.model.output.RateOutput;
import com.privator.app.fam.api.model.output.RemoveFavoriteLikeOutput;
import com.privator.app.fam.api.model.output.SendRateOutput;
import com.privator.app.fam.api.model.output.UserActivityOutput;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.api.model.structure.Promotion;
import com.privator.app.fam.api.model.structure.SerialItem;
import com.privator.app.fam.api.model.structure.UserActivity;
import com.privator.app.fam.api.model.structure.Vod;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.EncryptedRestApi;
import com.privator.app.fam.player.helper.SharingHelper;
import com.privator.app.fam.ui.adapter.ClickableRecyclerAdapter;
import com.privator.app.fam.ui.adapter.CommentAdapter;
import com.privator.app.fam.ui.custom.view.LoadingImageView;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.CommandSender;
import com.privator.app.fam.util.SystemHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.rey.material.widget.ProgressView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Subclasses supply the layout, the content type string, the item loading and the three play
 * actions; onCreate is final, so all setup order lives here in onResume.
 */
public abstract class ContentDetailsActivity extends BaseUiActivity
        implements View.OnClickListener, CommandSender {
    /**
     * Command key that sendCommand compares without regard to case, together with the
     * ClickableRecyclerAdapter sender name; its payload is expected to be a SerialItem.
     */
    public static final String COMMAND_PLAY_SERIAL = "PLAY_SERIAL";
    /**
     * Intent extra holding a serializable Promotion; when present and castable, onResume sets
     * isPromotion and builds the title from the promotion's id and title instead of the item's.
     */
    public static final String ARGUMENT_INPUT_PROMOTION = "ARGUMENT_INPUT_PROMOTION";
    LoadingImageView imgPreviewThumbnail;
    protected TextViewIranYekan btnSendMessage;
    AppCompatImageView shareIcon;
    TextView txtTitle;
    FrameLayout txtDirector;
    TextView txtActors;
    TextView txtDescription;
    TextView txtYear;
    TextView txtGenre;
    FrameLayout txtAge;
    RecyclerView listComments;
    RecyclerView rvSuggestions;
    View layoutMsg;
    TextView txtMsg;
    NestedScrollView scrollView;
    View grpSuggestion;
    TextViewIranYekan txtTopScore;
    protected ProgressView loading;
    RelativeLayout layoutSurvey;
    private TextViewIranYekan lblAllComments;
    /**
     * Read by onResume (comment refresh), onSurveyClicked (commentable flag) and the share branch
     * of onClick (title), so it must be set before any of those run or they dereference null.
     */
    Vod content;
    Promotion promoton;
    protected String name;
    protected View container;
    View grpEpisodes;
    FrameLayout btnSeasons;
    View btnAllSession;
    View btnPlay;
    View btnEpisod;
    View btnTrailer;
    View btnBuy;
    /**
     * Full comment list from the last successful fetch; the screen previews only its first four
     * entries, while the "all comments" screen receives the whole list.
     */
    ArrayList<CommentModel> commentList = new ArrayList<>();
    /**
     * Taken from the KEY_ITEM_ID extra, with -1 meaning the extra was missing; several paths check
     * for -1 before sending requests.
     */
    protected int contentId;
    /**
     * Local copy of the server's favorite state; onFavoriteClicked uses it to choose add or
     * remove, and it changes only when the server reports the change as checked.
     */
    private boolean isFavorite = false;
    /**
     * Same role as isFavorite for the like toggle, read by onLikeClicked and changed only after a
     * checked server answer.
     */
    private boolean isLike = false;
    AppCompatImageView downloadIcon;
    AppCompatImageView imgLike;
    AppCompatImageView imgFavorate;
    ProgressView likeLoading;
    ProgressView favoriteLoading;
    LinearLayout starsLayout;
    View starsContainer;
    TextViewIranYekan txtRate;
    TextViewIranYekan txtBuy;
    TextViewIranYekan txtCountry;
    TextView txtStarRateCount;
    View starsLoading;
    /**
     * Replaced by a fresh dialog on each showRating; sendRate reads it, and the star views that
     * trigger sendRate exist only inside this dialog.
     */
    AlertDialog dialogRate;
    /**
     * Null until the first status-200 user-activity response; onResume uses null to decide whether
     * to start the full load or only refresh the comments.
     */
    UserActivity userActivity;
    /**
     * Values read from the KEY_SEASON, KEY_SEASON_ID and KEY_SERIES extras in onResume, with false
     * and 0 when absent, for subclasses to use.
     */
    protected Boolean season = false;
    protected int seasonId = 0;
    protected int seriesId = 0;
    boolean isPromotion = false;
    // rating stuff
    int totalTryGetRating = 0;
    View back;
    String type;
    ImageView[] stars;
    /**
     * Top margin of the scroll view, read in onResume from its RelativeLayout parameters.
     */
    int topMargin;

    /**
     * Shared by refreshRating, the retry below and callbackSendRateResult, so every rate fetch
     * ends here and hides the stars spinner.
     */
    Callback<RateOutput> callbackGetRateResult =
            new Callback<RateOutput>() {

                @Override
                public void onResponse(Call<RateOutput> call, Response<RateOutput> response) {
                    starsLoading.setVisibility(View.GONE);
                    totalTryGetRating = 0;
                    // Only a successful HTTP response passes the summed score and participant
                    // count on to setStars, which computes and prints the average.
                    if (response.isSuccessful()) {
                        setStars(response.body().getResponse().getRate().getSumTotal(),
                                response.body().getResponse().getRate().getTotalParticipators());
                    }
                }

                @Override
                public void onFailure(Call<RateOutput> call, Throwable t) {
                    starsLoading.setVisibility(View.GONE);
                    totalTryGetRating++;
                    // retry fetching the rate up to three times
                    if (totalTryGetRating < 3) {
                        starsLoading.setVisibility(View.VISIBLE);
                        AppController.getEncryptedRestApiService()
                                .fetchContentRate(contentId, getContentType(), callbackGetRateResult);
                    }
                }
            };

    /**
     * After a successful send the rating is fetched again, so the displayed average comes from the
     * server through callbackGetRateResult rather than from the value the user chose.
     */
    Callback<SendRateOutput> callbackSendRateResult =
            new Callback<SendRateOutput>() {
                @Override
                public void onResponse(Call<SendRateOutput> call, Response<SendRateOutput> response) {
                    if (response.isSuccessful()) {
                        Toast.makeText(getBaseContext(), "امتیاز شما ثبت شد.", Toast.LENGTH_SHORT).show();
                        starsLoading.setVisibility(View.VISIBLE);
                        AppController.getEncryptedRestApiService()
                                .fetchContentRate(contentId, getContentType(), callbackGetRateResult);
                    }
                }

                @Override
                public void onFailure(Call<SendRateOutput> call, Throwable t) {
                    Toast.makeText(
                            getBaseContext(), "مشکلی در ثبت امتیاز به وجود آمده است", Toast.LENGTH_SHORT)
                            .show();
                }
            };
    /**
     * First stage of loading the screen: the user activity must come back with status 200 before
     * callApi is asked to load the item.
     */
    Callback<UserActivityOutput> callbackGetUserActivity =
            new Callback<UserActivityOutput>() {
                @Override
                public void onResponse(Call<UserActivityOutput> call, Response<UserActivityOutput> response) {
                    loading.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        if (response.body().getStatusCode() == 200) {
                            // Errors while reading the user activity or setting icons are
                            // swallowed, so callApi still runs with the flags left as they were.
                            try {
                                userActivity = response.body().getResponse().getUserActivity();
                                isFavorite = userActivity.isFavorite();
                                isLike = userActivity.isLike();
                                setLikeIcon(userActivity.isLike());
                                setFavoriteIcon(userActivity.isFavorite());
                            } catch (Throwable e) {
                            }
                            callApi(contentId);
                        } else if (!isDestroyed()) {
                            container.setVisibility(View.GONE);
                            showErrorView();
                        }
                    } else {
                        if (!isDestroyed()) {
                            container.setVisibility(View.GONE);
                            showErrorView();
                        }
                        // Only an unsuccessful HTTP response adds the response error toast; a
                        // successful response with a status other than 200 shows just the error
                        // view.
                        AppToast.showResponseError(
                                ContentDetailsActivity.this, response);
                    }
                }

                @Override
                public void onFailure(Call<UserActivityOutput> call, Throwable t) {
                    loading.setVisibility(View.GONE);
                    if (isDestroyed()) return;
                    container.setVisibility(View.GONE);
                    showErrorView();
                }
            };

    /**
     * True when no category request is in flight; getCategoryById clears it before sending and
     * both callbacks set it back, so repeated taps while waiting send nothing.
     */
    private boolean isLoading = true;

    /**
     * Type string sent with every request here and passed to the share helper and the all-comments
     * screen.
     */
    public abstract String getContentType();

    /**
     * Layout id given to setContentView in onCreate; it must contain every id findViews looks up,
     * since those views are cast and given listeners without null checks.
     */
    protected abstract int requestSetContentView();

    /**
     * Called by callbackGetUserActivity once the user activity has been loaded with status 200.
     */
    public abstract void callApi(int contentId2);

    /**
     * Run when btn_play is clicked.
     */
    public abstract void playContent();

    /**
     * Runs on every onResume, binding the views again and reattaching listeners; the ten star
     * views are not here because they live in the rating dialog built by createRatingView.
     */
    protected void findViews() {
        scrollView = (NestedScrollView) findViewById(Ids.scroll_view);
        grpSuggestion = findViewById(Ids.grp_suggestion);
        grpEpisodes = findViewById(Ids.grp_episodes);
        rvSuggestions = (RecyclerView) findViewById(Ids.rv_suggestions);
        downloadIcon = (AppCompatImageView) findViewById(Ids.download_icon);
        txtTitle = (TextView) findViewById(Ids.txt_title);
        txtDirector = (FrameLayout) findViewById(Ids.txt_director);
        txtActors = (TextView) findViewById(Ids.txt_actors);
        txtDescription = (TextView) findViewById(Ids.txt_description);
        txtYear = (TextView) findViewById(Ids.txt_year);
        txtGenre = (TextView) findViewById(Ids.txt_genre);
        txtAge = (FrameLayout) findViewById(Ids.txt_age);
        imgPreviewThumbnail = (LoadingImageView) findViewById(Ids.img_preview_thumbnail);
        layoutMsg = findViewById(Ids.layout_msg);
        txtMsg = (TextView) findViewById(Ids.txt_msg);
        listComments = (RecyclerView) findViewById(Ids.list_comments);
        layoutSurvey = (RelativeLayout) findViewById(Ids.layout_survey);
        lblAllComments = (TextViewIranYekan) findViewById(Ids.lbl_all_comments);
        btnSendMessage = (TextViewIranYekan) findViewById(Ids.btn_send_message);
        txtTopScore = (TextViewIranYekan) findViewById(Ids.txt_top_score);
        likeLoading = (ProgressView) findViewById(Ids.like_loading);
        favoriteLoading = (ProgressView) findViewById(Ids.favorite_loading);
        shareIcon = (AppCompatImageView) findViewById(Ids.shareIcon);
        imgLike = (AppCompatImageView) findViewById(Ids.img_like);
        imgFavorate = (AppCompatImageView) findViewById(Ids.img_favorite);
        starsLayout = (LinearLayout) findViewById(Ids.rate_stars_layout);
        txtRate = (TextViewIranYekan) findViewById(Ids.txt_rate);
        txtCountry = (TextViewIranYekan) findViewById(Ids.txt_country);
        // These three go through onClick, which tells them apart by view id; the comment button,
        // all-comments label and back button use dedicated handlers instead.
        imgFavorate.setOnClickListener(this::onClick);
        imgLike.setOnClickListener(this::onClick);
        shareIcon.setOnClickListener(this::onClick);
        btnSendMessage.setOnClickListener(this::onSendCommentClicked);
        lblAllComments.setOnClickListener(this::onSurveyClicked);
        starsContainer = findViewById(Ids.stars_container);
        // Tapping the stars row opens the rating dialog for a logged-in user, or the login dialog
        // otherwise.
        starsLayout.setOnClickListener(this);
        loading = (ProgressView) findViewById(Ids.loading);
        container = findViewById(Ids.container);
        txtStarRateCount = (TextView) findViewById(Ids.txt_star_rate_count);
        starsLoading = findViewById(Ids.stars_loading);
        btnPlay = findViewById(Ids.btn_play);
        btnEpisod = findViewById(Ids.btn_episod);
        btnPlay.setOnClickListener(this);
        btnBuy = findViewById(Ids.btn_buy);
        txtBuy = (TextViewIranYekan) findViewById(Ids.txt_buy);
        btnTrailer = findViewById(Ids.btn_trailer);
        btnTrailer.setOnClickListener(this);
        btnAllSession = findViewById(Ids.btn_all_session);
        btnAllSession.setOnClickListener(this);
        back = findViewById(Ids.btn_back);
        back.setOnClickListener(this::onBackClicked);
    }

    /**
     * Called from sendCommand with the SerialItem sent by ClickableRecyclerAdapter under
     * COMMAND_PLAY_SERIAL.
     */
    public abstract void playSerial(SerialItem serial);

    /**
     * Run when btn_trailer is clicked.
     */
    public abstract void playTrailer();

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(requestSetContentView());

    }

    /**
     * Set in onStop so that the next onResume rebuilds the activity instead of reusing the stopped
     * instance.
     */
    private boolean stopped = false;

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back after onStop clears the flag and calls recreate(), so a fresh instance loads
        // the data again from the intent.
        if (stopped) {
            stopped = false;
            recreate();
        }

        // Views are bound before the intent is read because the steps below touch the scroll view,
        // container and spinner.
        findViews();
        seasonId = getIntent().getIntExtra("KEY_SEASON_ID", 0);
        season = getIntent().getBooleanExtra("KEY_SEASON", false);
        seriesId = getIntent().getIntExtra("KEY_SERIES", 0);
        // -1 marks a missing item id; the fallback name below is used only in the title.
        this.contentId = getIntent().getIntExtra("KEY_ITEM_ID", -1);
        this.name = getIntent().getStringExtra("KEY_ITEM_NAME");

        if (name == null) name = "بی نام !";
        // The cast requires the scroll view's parent to be a RelativeLayout; any other parent
        // throws ClassCastException here.
        topMargin = ((RelativeLayout.LayoutParams) scrollView.getLayoutParams()).topMargin;

        // The cast sits in a try, so an extra of the wrong type leaves isPromotion false and the
        // normal title is used.
        if (getIntent().getSerializableExtra(ARGUMENT_INPUT_PROMOTION) != null) {
            try {
                promoton = (Promotion) getIntent().getSerializableExtra(ARGUMENT_INPUT_PROMOTION);
                if (promoton != null) isPromotion = true;
            } catch (Throwable e) {
            }
        }
        if (getIntent().getStringExtra("type") != null) {
            try {
                type = getIntent().getStringExtra("type");
            } catch (Throwable e) {
            }
        }
        // A missing item id leaves the screen through onBackPressed, but the rest of this call
        // still runs with contentId -1.
        if (contentId == -1) onBackPressed();
        // Example: a subclass with simple name S, item id 42 and name N gets the title "S/42-N"; a
        // promotion with id 7 and title T gives "S.Promotion/7-T".
        if (isPromotion) {
            setTitle(this.getClass().getSimpleName() + ".Promotion/" + promoton.getId() + '-' + promoton.getTitle());
        } else {
            setTitle(this.getClass().getSimpleName() + "/" + contentId + '-' + name);
        }


        // The first pass hides the content and starts the user-activity, then item, chain; later
        // passes with state already loaded only reload comments, and only when content has been
        // set.
        if (userActivity == null) {
            container.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            AppController.getEncryptedRestApiService()
                    .fetchUserActivityById(contentId, getContentType(), callbackGetUserActivity);
        } else {
            if (contentId != -1) {
                if (content != null) getComments(contentId, content.isCommentable());
            }
        }
    }

    // Cuts the list to the limit and shows the "all comments" label when it was longer.
    private ArrayList limitCommentList(int limit, ArrayList comments) {

        ArrayList limitedList = new ArrayList<>();
        if (comments.size() > limit) {
            lblAllComments.setVisibility(View.VISIBLE);
            for (int i = 0; i < limit; i++) {
                limitedList.add((CommentModel) comments.get(i));
            }
        } else {
            lblAllComments.setVisibility(View.GONE);
            return comments;
        }

        return limitedList;
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * Fetches the categories for an id: exactly one result opens that category, several open the
     * nested list, and zero opens nothing; any failure shows a retry toast. The spinner is shown
     * even when the call is skipped because a request is already running.
     */
    protected void getCategoryById(final Integer categoryId, final String contentType) {
        loading.setVisibility(View.VISIBLE);
        if (isLoading) {
            isLoading = false;

            AppController.getEncryptedRestApiService()
                    .fetchCategoriesById(
                            new Callback<CategoryOutput>() {
                                @Override
                                public void onResponse(
                                        Call<CategoryOutput> call, Response<CategoryOutput> response) {

                                    isLoading = true;
                                    loading.setVisibility(View.GONE);

                                    if (response.isSuccessful() && response.body() != null
                                            && response.body().getStatusCode() == 200) {
                                        ArrayList<Category> categories = response.body().getResult();
                                        // Errors thrown while opening the category screens are
                                        // swallowed, leaving the user on this screen.
                                        try {
                                            if (categories.size() == 1) {
                                                OpenHelper.openCategoryItem(
                                                        ContentDetailsActivity.this, categories.get(0), contentType);
                                            } else if (categories.size() > 1) {
                                                OpenHelper.openNestedCategories(
                                                        ContentDetailsActivity.this, categories, contentType);
                                            }
                                        } catch (Throwable e) {
                                        }

                                    } else {
                                        AppToast.makeText(
                                                        ContentDetailsActivity.this, "لطفا مجددا تلاش کنید", Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<CategoryOutput> call, Throwable t) {
                                    isLoading = true;
                                    loading.setVisibility(View.GONE);
                                    AppToast.makeText(
                                                    ContentDetailsActivity.this, "لطفا مجددا تلاش کنید", Toast.LENGTH_LONG)
                                            .show();
                                }
                            },
                            categoryId);
        }
    }

    /**
     * Each successful fetch builds a new CommentAdapter, so the list does not depend on an earlier
     * adapter; commentable decides how the adapter renders the rows, and its commands come back
     * through sendCommand.
     */
    protected void getComments(int contentId, boolean commentable) {
        AppController.getEncryptedRestApiService()
                .fetchComments(
                        contentId,
                        getContentType(),
                        new Callback<CommentOutput>() {
                            @Override
                            public void onResponse(Call<CommentOutput> call, Response<CommentOutput> response) {
                                if (response.isSuccessful()) {
                                    if (response.body().getStatusCode() == 200) {
                                        if (response.body().getListComment().size() > 0) {
                                            // The header counts the whole list, so 6 comments show
                                            // "(6)" even though only four rows are listed.
                                            TextView txtTitle = (TextViewIranYekan) layoutSurvey.findViewById(Ids.txt_title_comment);
                                            txtTitle.setText(
                                                    "نظرات کاربران (" + response.body().getListComment().size() + ")");
                                            CommentAdapter adapter =
                                                    new CommentAdapter(
                                                            getBaseContext(), Layouts.item_comment, commentable);
                                            adapter.setCommandListener(ContentDetailsActivity.this::sendCommand);
                                            listComments.setVisibility(View.VISIBLE);
                                            listComments.setLayoutManager(
                                                    new LinearLayoutManager(ContentDetailsActivity.this));
                                            listComments.setAdapter(adapter);
                                            // The full list is stored before trimming so the
                                            // all-comments screen receives every comment.
                                            commentList = response.body().getListComment();
                                            adapter.setComments(limitCommentList(4, commentList));
                                            adapter.notifyDataSetChanged();

                                        } else {
                                            lblAllComments.setVisibility(View.GONE);
                                            listComments.setVisibility(View.GONE);
                                        }
                                        // The error view is hidden only on status 200, and the
                                        // return skips the error handling below; any other outcome
                                        // shows the error view and hides the list.
                                        hideErrorView();
                                        return;
                                    }
                                }

                                showErrorView();
                                lblAllComments.setVisibility(View.GONE);
                                listComments.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Call<CommentOutput> call, Throwable t) {
                                showErrorView();
                                lblAllComments.setVisibility(View.GONE);
                                listComments.setVisibility(View.GONE);
                            }
                        });
    }

    @Override
    public void sendCommand(String commander, String commandKey, Object object) {
        if ((commander.equalsIgnoreCase(ClickableRecyclerAdapter.class.getSimpleName())
                && commandKey.equalsIgnoreCase(COMMAND_PLAY_SERIAL))) {
            try {
                // A payload that is not a SerialItem throws inside the try and is ignored.
                playSerial((SerialItem) object);
            } catch (Throwable e) {
            }
        }
        if (commander.equalsIgnoreCase(CommentAdapter.class.getSimpleName())) {
            if (BaseActivity.isLoginUser(this)) {
                if (!commandKey.isEmpty() && contentId != -1) {
                    showSendDialog("متن نظر", commandKey);
                }
            } else {
                SystemHelper.showLoginDialog(this);
            }
        }
    }

    @Override
    public void callApiAgain(Object object) {
        loading.setVisibility(View.VISIBLE);
        AppController.getEncryptedRestApiService()
                .fetchUserActivityById(contentId, getContentType(), callbackGetUserActivity);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.btn_play) {
            playContent();
        }  else if (v.getId() == Ids.btn_trailer) {
            playTrailer();
        } else if (v.getId() == Ids.star1) {
            sendRate(1);
        } else if (v.getId() == Ids.star2) {
            sendRate(2);
        } else if (v.getId() == Ids.star3) {
            sendRate(3);
        } else if (v.getId() == Ids.star4) {
            sendRate(4);
        } else if (v.getId() == Ids.star5) {
            sendRate(5);
        } else if (v.getId() == Ids.star6) {
            sendRate(6);
        } else if (v.getId() == Ids.star7) {
            sendRate(7);
        } else if (v.getId() == Ids.star8) {
            sendRate(8);
        } else if (v.getId() == Ids.star9) {
            sendRate(9);
        } else if (v.getId() == Ids.star10) {
            sendRate(10);
        }else if (v.getId() == Ids.rate_stars_layout) {
            if (BaseActivity.isLoginUser(this)) showRating();
            else SystemHelper.showLoginDialog(this);
        } else if (v.getId() == Ids.img_like) {
            onLikeClicked();
        } else if (v.getId() == Ids.img_favorite) {
            onFavoriteClicked();
        } else if (v.getId() == Ids.shareIcon) {
            SharingHelper.shareShowLink(this, contentId, content.getTitle(), getContentType());
        }
    }

    /**
     * Hiding the icon behind its spinner keeps the user from tapping again until a callback
     * restores it; isFavorite picks add or remove.
     */
    private void onFavoriteClicked() {
        if (BaseActivity.isLoginUser(ContentDetailsActivity.this)) {
            imgFavorate.setVisibility(View.GONE);
            favoriteLoading.setVisibility(View.VISIBLE);
            if (!isFavorite) {
                addFavorite();
            } else {
                removeFavorite();
            }
        } else {
            SystemHelper.showLoginDialog(ContentDetailsActivity.this);
        }
    }

    /**
     * Works like onFavoriteClicked but for likes, with isLike choosing between removeLike and
     * addLike.
     */
    private void onLikeClicked() {
        if (BaseActivity.isLoginUser(ContentDetailsActivity.this)) {
            imgLike.setVisibility(View.GONE);
            likeLoading.setVisibility(View.VISIBLE);
            if (isLike) {
                removeLike();
            } else {
                addLike();
            }
        } else {
            SystemHelper.showLoginDialog(ContentDetailsActivity.this);
        }
    }

    /**
     * The rating is sent only while the dialog is showing; the dialog is cancelled first and the
     * answer arrives in callbackSendRateResult.
     */
    protected void sendRate(int rating) {
        if (dialogRate.isShowing()) {
            dialogRate.cancel();
            AppController.getEncryptedRestApiService()
                    .sendUserRate(contentId, getContentType(), rating, callbackSendRateResult);
        }
    }

    /**
     * A new dialog is built on each call with the themed context, so the star listeners always
     * belong to the current dialog.
     */
    public void showRating() {
        AlertDialog.Builder dialogBuilder =
                new AlertDialog.Builder(new ContextThemeWrapper(ContentDetailsActivity.this, Strings.themeAlert));
        dialogBuilder.setTitle("رای دهید");
        dialogBuilder.setView(createRatingView(dialogBuilder.getContext()));

        dialogBuilder.setCancelable(true);

        dialogRate = dialogBuilder.create();

        dialogRate.show();
    }

    /**
     * Average is sum divided by participants, clamped to 0..10, with no participants or a negative
     * count giving 0. Example: sum 37 and 5 users give 7.4, shown "7.4/10"; sum 20 and 3 users
     * give 6.666..., shown "6.67/10"; an average of 8.0 shows "8/10" because "#.##" drops trailing
     * zeros.
     */
    public void setStars(float sum, int users) {
        starsLayout.setVisibility(View.VISIBLE);
        float avg = 0;
        if (users < 0) {
            users = 0;
        }

        if (users > 0) {
            avg = sum / users;
        } else {
            avg = 0;
        }

        if (avg < 0) {
            avg = 0;
        }

        if (avg > 10) {
            avg = 10;
        }


        String s = new DecimalFormat("#.##").format(avg);
        txtRate.setText(s + "/10");
        // Only the visibility of the count label changes here; its text is not set by this method.
        txtStarRateCount.setVisibility(View.VISIBLE);
    }

    /**
     * Starts a rate fetch whose answer and failures go through callbackGetRateResult, including
     * its retry count.
     */
    protected void refreshRating() {
        starsLoading.setVisibility(View.VISIBLE);
        AppController.getEncryptedRestApiService()
                .fetchContentRate(contentId, getContentType(), callbackGetRateResult);
    }


    /**
     * The layout is inflated with the dialog's context and no parent; each star routes to onClick,
     * which turns its id into a rating.
     */
    private View createRatingView(Context context) {
        View ratingView =
                LayoutInflater.from(context).inflate(Layouts.dialog_rate,
                        null, false);
        ratingView.findViewById(Ids.star1).setOnClickListener(this);
        ratingView.findViewById(Ids.star2).setOnClickListener(this);
        ratingView.findViewById(Ids.star3).setOnClickListener(this);
        ratingView.findViewById(Ids.star4).setOnClickListener(this);
        ratingView.findViewById(Ids.star5).setOnClickListener(this);
        ratingView.findViewById(Ids.star6).setOnClickListener(this);
        ratingView.findViewById(Ids.star7).setOnClickListener(this);
        ratingView.findViewById(Ids.star8).setOnClickListener(this);
        ratingView.findViewById(Ids.star9).setOnClickListener(this);
        ratingView.findViewById(Ids.star10).setOnClickListener(this);
        return ratingView;
    }

    /**
     * Lets subclasses reveal the content once their own load has finished.
     */
    protected void showContent() {
        loading.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    /**
     * The icon and flag change only for status 200 with a checked status; the server's message is
     * toasted only on 200, and a successful response with another status shows no toast. Every
     * path puts the icon back in place of the spinner.
     */
    private void addFavorite() {
        EncryptedRestApi service = AppController.getEncryptedRestApiService();
        service.addFavorite(
                contentId,
                getContentType(),
                new Callback<AddFavoriteLikeOutput>() {
                    @Override
                    public void onResponse(
                            Call<AddFavoriteLikeOutput> call,
                            Response<AddFavoriteLikeOutput> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatusCode() == 200) {

                                if (response.body().getCheckStatus().isChecked()) {
                                    setFavoriteIcon(true);
                                    isFavorite = true;
                                }
                                Toast.makeText(
                                        ContentDetailsActivity.this,
                                        response.body().getMessage(),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Toast.makeText(
                                    ContentDetailsActivity.this,
                                    "لطفا دوباره امتحان کنید",
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                        favoriteLoading.setVisibility(View.GONE);
                        imgFavorate.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<AddFavoriteLikeOutput> call, Throwable t) {
                        Toast.makeText(
                                ContentDetailsActivity.this, "لطفا دوباره امتحان کنید", Toast.LENGTH_SHORT)
                                .show();
                        favoriteLoading.setVisibility(View.GONE);
                        imgFavorate.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Unlike addFavorite, the server's message is toasted for any successful HTTP response,
     * whatever its status code.
     */
    private void removeFavorite() {
        EncryptedRestApi service = AppController.getEncryptedRestApiService();
        service.removeFavorite(
                contentId,
                getContentType(),
                new Callback<RemoveFavoriteLikeOutput>() {
                    @Override
                    public void onResponse(
                            Call<RemoveFavoriteLikeOutput> call,
                            Response<RemoveFavoriteLikeOutput> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatusCode() == 200) {
                                if (response.body().getCheckStatus().isChecked()) {
                                    setFavoriteIcon(false);
                                    isFavorite = false;
                                }
                            }

                            Toast.makeText(
                                    ContentDetailsActivity.this,
                                    response.body().getMessage(),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            Toast.makeText(
                                    ContentDetailsActivity.this,
                                    "لطفا دوباره امتحان کنید",
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                        favoriteLoading.setVisibility(View.GONE);
                        imgFavorate.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<RemoveFavoriteLikeOutput> call, Throwable t) {
                        Toast.makeText(
                                ContentDetailsActivity.this, "لطفا دوباره امتحان کنید", Toast.LENGTH_SHORT)
                                .show();
                        favoriteLoading.setVisibility(View.GONE);
                        imgFavorate.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Unlike the favorite calls, the body is checked for null, and a successful response without a
     * body shows the generic error toast.
     */
    private void addLike() {
        EncryptedRestApi service = AppController.getEncryptedRestApiService();
        service.addLike(
                contentId,
                getContentType(),
                new Callback<AddFavoriteLikeOutput>() {
                    @Override
                    public void onResponse(
                            Call<AddFavoriteLikeOutput> call,
                            Response<AddFavoriteLikeOutput> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().getStatusCode() == 200) {
                                if (response.body().getCheckStatus().isChecked()) {
                                    setLikeIcon(true);
                                    isLike = true;
                                }
                            }
                            if (response.body() != null)
                                Toast.makeText(
                                        ContentDetailsActivity.this,
                                        response.body().getMessage(),
                                        Toast.LENGTH_SHORT)
                                        .show();
                            else
                                showErrorToast();
                        } else {
                            showErrorToast();
                        }
                        likeLoading.setVisibility(View.GONE);
                        imgLike.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<AddFavoriteLikeOutput> call, Throwable t) {
                        likeLoading.setVisibility(View.GONE);
                        imgLike.setVisibility(View.VISIBLE);
                        showErrorToast();
                    }
                });
    }

    /**
     * No toast is shown on success; any unsuccessful response, missing body or status other than
     * 200 shows the error toast.
     */
    private void removeLike() {
        EncryptedRestApi service = AppController.getEncryptedRestApiService();
        service.removeLike(
                contentId,
                getContentType(),
                new Callback<RemoveFavoriteLikeOutput>() {
                    @Override
                    public void onResponse(
                            Call<RemoveFavoriteLikeOutput> call,
                            Response<RemoveFavoriteLikeOutput> response) {
                        if (response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                            if (response.body().getCheckStatus().isChecked()) {
                                setLikeIcon(false);
                                isLike = false;
                            }
                        } else {
                            showErrorToast();
                        }
                        likeLoading.setVisibility(View.GONE);
                        imgLike.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Call<RemoveFavoriteLikeOutput> call, Throwable t) {
                        likeLoading.setVisibility(View.GONE);
                        imgLike.setVisibility(View.VISIBLE);
                        showErrorToast();
                    }
                });
    }

    /**
     * parentId is empty for a new top-level comment and holds the parent comment's id for a reply;
     * the positive button checks the text before sending, and the dialog is returned to the
     * caller.
     */
    private androidx.appcompat.app.AlertDialog showSendDialog(String title, final String parentId) {
        View viewInflated = LayoutInflater.from(this).inflate(Layouts.layout_send_comment, null);

        final EditText input = (EditText) viewInflated.findViewById(Ids.edtComment);

        final androidx.appcompat.app.AlertDialog dialog =
                SystemHelper.createDialog(this, "", title, viewInflated);
        dialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                "ارسال",
                (dialogInterface, i) -> onSendDialogConfirmed(input, parentId, dialogInterface, i));
        dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                "انصراف",
                (dialog1, which) -> dismissDialog(dialog, dialog1, which));
        dialog.show();

        return dialog;
    }

    /**
     * contentId arrives as a string; the raw JSON body is parsed with Gson into BaseOutput, and on
     * status 200 the comments are reloaded as commentable before the server's message is toasted.
     */
    private void sendComment(String contentId, String type, String comment, String idReply) {
        AppController.getEncryptedRestApiService()
                .sendComment(
                        contentId,
                        type,
                        comment,
                        idReply,
                        new Callback<JsonElement>() {
                            @Override
                            public void onResponse(
                                    Call<JsonElement> call, Response<JsonElement> response) {
                                Toast result;
                                if (response.isSuccessful()) {

                                    BaseOutput output =
                                            new Gson().fromJson(response.body(), BaseOutput.class);
                                    if (output.getStatusCode() == 200) {
                                        getComments(Integer.valueOf(contentId), true);
                                    }
                                    result = AppToast.makeText(
                                            ContentDetailsActivity.this, output.getMessage(), Toast.LENGTH_LONG);
                                } else {
                                    result = AppToast.makeText(
                                            ContentDetailsActivity.this,
                                            "ارسال ناموفق بود دوباره تلاش کنید",
                                            Toast.LENGTH_LONG);
                                }

                                result.show();
                            }

                            @Override
                            public void onFailure(Call<JsonElement> call, Throwable t) {
                                AppToast.makeText(
                                                ContentDetailsActivity.this,
                                                "ارسال ناموفق بود دوباره تلاش کنید",
                                                Toast.LENGTH_LONG)
                                        .show();
                            }
                        });
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Hands the full comment list, content type, commentable flag and item id to
     * AllSurveyActivity; content must be set before this is clicked.
     */
    private void onSurveyClicked(View v) {
        Intent intent = new Intent(this, AllSurveyActivity.class);
        intent.putParcelableArrayListExtra("CONTENT", commentList);
        intent.putExtra("type", getContentType());
        intent.putExtra("commentable", content.isCommentable());
        intent.putExtra("CONTENT_ID", contentId);
        startActivity(intent);
    }

    /**
     * An empty parent id makes the dialog post a top-level comment rather than a reply.
     */
    private void onSendCommentClicked(View v) {
        if (BaseActivity.isLoginUser(this)) showSendDialog("متن نظر", "");
        else SystemHelper.showLoginDialog(this);
    }

    /**
     * The interface and button arguments are ignored; the captured dialog is dismissed instead.
     */
    private static void dismissDialog(
            androidx.appcompat.app.AlertDialog dialog, DialogInterface dialog1, int which) {
        dialog.dismiss();
    }

    /**
     * The text is not trimmed, so only a truly empty field re-opens the dialog with a prompt title
     * and the same parentId; anything else, spaces included, is sent.
     */
    private void onSendDialogConfirmed(
            EditText input, String parentId, DialogInterface dialogInterface, int i) {
        if (input.getText().toString().isEmpty())
            showSendDialog("لطفا متن خود را به درستی وارد کنید", parentId);
        else {
            // Appending "" turns the int id into a string, for example 42 becomes "42".
            sendComment(contentId + "", getContentType(), input.getText().toString(), parentId);
        }
    }

    /**
     * The null check lets callbacks set the icon even if the view has not been bound yet.
     */
    private void setFavoriteIcon(boolean b) {
        if (imgFavorate != null) imgFavorate.setImageResource(b ? DrawableRes2.heart_active : DrawableRes2.heart);
    }

    private void setLikeIcon(boolean isLiked) {
        if (imgLike != null) imgLike.setImageResource(isLiked ?  DrawableRes2.ic_thumb_up_black_24dp:DrawableRes2.ic_thumb_up_gray_24dp);

    }
}
