/*
 * Builds a combined page (slides, channels, VOD category rows and polls) from one server response,
 * using the page id taken from the launching intent. Once the inherited EPG container has been
 * laid out for the first time, the page inflates its own content into that container and requests
 * the page data. Each section handler first clears its section and then fills it from the
 * response. When the page has exactly one channel, the inherited player is shown and the page
 * loads either an NVOD list or an EPG fragment, chosen by the channel's playlist flag. Slide taps
 * are routed by content type, and submitting a poll answer reloads the whole page while keeping
 * the current scroll offset.
 */
package com.privator.app.fam.ui.activity.combinedPage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.DrawableRes2;
import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.CategoryOutput;
import com.privator.app.fam.api.model.output.SingleChannelsOutput;
import com.privator.app.fam.api.model.output.VodDetailsOutput;
import com.privator.app.fam.api.model.output2.DynamicPageOutput;
import com.privator.app.fam.api.model.output2.GetNvodOutput;
import com.privator.app.fam.api.model.poll.AddPollOutput;
import com.privator.app.fam.api.model.poll.PollAnswer;
import com.privator.app.fam.api.model.poll.PollModel;
import com.privator.app.fam.api.model.responseItems.DynamicPageResponse;
import com.privator.app.fam.api.model.responseItems.DynamicPageResponseVodCategory;
import com.privator.app.fam.api.model.responseItems.GetNvodResponse;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.api.model.structure.CategoryInside;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.player.adapter.AdapterContentHorizontal;
import com.privator.app.fam.ui.activity.CafeAfcActivity;
import com.privator.app.fam.ui.activity.ChannelDetailsActivity;
import com.privator.app.fam.ui.activity.VodSeriesActivity;
import com.privator.app.fam.ui.adapter.ChannelAdapter;
import com.privator.app.fam.ui.custom.view.CustomButton;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;
import com.privator.app.fam.ui.fragment.CafePlayFragment;
import com.privator.app.fam.ui.fragment.ChannelDetailsEpgFragment;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.AppToast;
import com.privator.app.fam.util.SystemHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CombinedPageActivity extends ChannelDetailsActivity
        implements BaseSliderView.OnSliderClickListener {

    /**
     * Positive id of the combined page, sent to the dynamic-page request. It comes from the "id"
     * extra, which may be an int or a numeric string.
     */
    int id;


    // Layout items
    RecyclerView epgNvodRecycler;
    /**
     * Outer scroll container. Its offset is saved before each reload and restored afterwards, and
     * it is told to stop intercepting touches while a finger is down on the NVOD list.
     */
    NestedScrollView scrollView;
    /**
     * Each section container is cleared by its own handler before it is refilled, so calling a
     * handler again does not duplicate rows.
     */
    LinearLayout channelsLinear, vodCatsLinear, pollsLinear, scrollLinear;
    /**
     * Holds the EPG fragment for a single-channel page. It is given the same height as the slider
     * so the embedded list fits in one screen-sized block.
     */
    FrameLayout epgNvodContainer;
    /**
     * Image slider sized from the screen width. It is hidden whenever there are no slides or when
     * the page has exactly one channel.
     */
    SliderLayout sliderLayout;
    /**
     * Holds the file id of the NVOD item most recently played. Because the field is static, every
     * instance of this activity shares the same value.
     */
    static String currentNvodPlayId = "";
    /**
     * Player container found in the inherited activity layout, not in the inflated page content.
     * It is visible only when the page has exactly one channel.
     */
    View root_player_containerr;

    /**
     * Passes straight through to the parent implementation with no change.
     */
    @Override
    protected void makeSmallPlayer() {
        super.makeSmallPlayer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the launching intent before the parent setup runs. The id parsing below only needs
        // the intent's extras.
        Intent intent = getIntent();
        super.onCreate(savedInstanceState);

        // Get combined page id
        id = intent.getIntExtra("id", 0);
        // Falls back to a string extra because some callers pass the id as text. For example, the
        // combined-page slide branch in onSliderClick puts a String, which getIntExtra ignores and
        // reports as 0; the text "42" then parses to 42.
        if (id <= 0) {
            String idString = intent.getStringExtra("id");
            try {
                id = Integer.parseInt(idString);
            } catch (Exception e) {
            }
            // A missing or non-numeric string leaves id at 0, since the parse exception is
            // swallowed. Any id that is still zero or negative finishes the activity.
            if (id <= 0) {
                finish();
            }
        }

        // Building the page is deferred until epgContainer has completed a layout pass. The
        // listener removes itself first, so createView runs only once even though global layout
        // events fire repeatedly.
        epgContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                epgContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                dismissLoading();

                createView();

            }
        });
    }

    /**
     * Replaces the inherited EPG area with the combined-page layout, sizes the media areas and
     * then starts the first data load. It must run before loadDynamicData, because that method
     * reads scrollView and the section containers set here.
     */
    private void createView() {
        root_player_containerr = findViewById(Ids.root_player_container);


        // Clears whatever the parent placed in this container, so only the combined-page content
        // is shown there.
        epgContainer.removeAllViews();

        // With a non-null root, inflate attaches the layout to epgContainer and returns
        // epgContainer itself. The lookups below therefore search inside the newly attached
        // content.
        View v = LayoutInflater.from(this).inflate(Layouts.combined_page_content, epgContainer);
        scrollView = (NestedScrollView) v.findViewById(Ids.scroll_view);
        scrollLinear = v.findViewById(Ids.scroll_linear);
        epgNvodContainer = v.findViewById(Ids.epg_nvod_container);
        epgNvodRecycler = v.findViewById(Ids.epg_nvod_recycler);
        channelsLinear = v.findViewById(Ids.channels_linear);
        vodCatsLinear = v.findViewById(Ids.vod_cats_linear);
        pollsLinear = v.findViewById(Ids.polls_linear);


        sliderLayout = v.findViewById(Ids.slider_layout);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The height is width divided by 1.75. For example, a 1080 px wide screen gives 1080 /
        // 1.75 = 617.14, which is truncated to 617 px; the same value is reused for the NVOD list
        // and the EPG container.
        final int playerHeight = (int) (metrics.widthPixels / 1.75f);
        sliderLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, playerHeight));
        // The height change is posted so it runs after the current layout pass, and it edits the
        // existing params object so the params type expected by the parent layout is kept.
        epgNvodRecycler.post(() -> {
            ViewGroup.LayoutParams params = epgNvodRecycler.getLayoutParams();
            params.height = playerHeight;
            epgNvodRecycler.setLayoutParams(params);
        });
        // While a finger is down on the NVOD list, the outer scroll view is asked not to steal the
        // gesture, so the inner list can scroll on its own.
        epgNvodRecycler.setOnTouchListener((v1, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Disallow the touch request for parent scroll on touch of child view
                scrollView.requestDisallowInterceptTouchEvent(true);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Allow the touch request for parent scroll on touch of child view
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
            // Returns false so the list still receives and handles the touch event itself.
            return false;
        });
        epgNvodContainer.post(() -> {
            ViewGroup.LayoutParams params = epgNvodContainer.getLayoutParams();
            params.height = playerHeight;
            epgNvodContainer.setLayoutParams(params);
        });

        // The first load happens only after every view field above has been assigned.
        loadDynamicData();

    }

    private void loadDynamicData() {
        // The offset is captured before the sections are cleared. Otherwise the emptied page would
        // shrink and the saved value would be lost.
        final int scrollY = scrollView.getScrollY();
        // Empties every section and hides the slider and player before the request goes out.
        handleDynamicData(null);
        showLoading();
        // The request runs asynchronously, and Retrofit delivers both callbacks on Android's main
        // thread, so views can be changed directly inside them.
        AppController.getRestApiService().getDynamicPage(id).enqueue(new Callback<DynamicPageOutput>() {
            @Override
            public void onResponse(Call<DynamicPageOutput> call, Response<DynamicPageOutput> response) {
                dismissLoading();
                // Auto-cycling is stopped before the slides are rebuilt. The slides handler
                // restarts it only when there is more than one slide.
                sliderLayout.stopAutoCycle();
                // When the response has no body or no page data, the page stays empty after
                // loading ends.
                DynamicPageResponse pageData = response.body() != null ? response.body().getResponseItems() : null;
                if (pageData != null) {
                    handleDynamicData(pageData);
                    // Scrolling is posted so it happens after the new sections have been measured.
                    // For example, after a vote the user returns to the poll they just answered.
                    scrollView.post(() -> scrollView.scrollTo(0, scrollY));
                }

            }

            @Override
            public void onFailure(Call<DynamicPageOutput> call, Throwable t) {
                // A transport failure shows an error and closes the page.
                dismissLoading();
                showErrorToast();
                finish();
            }
        });
    }


    /**
     * A null argument clears every section. For real data, each missing list is replaced with an
     * empty one, because the polls handler calls isEmpty without checking for null.
     */
    private void handleDynamicData(@Nullable DynamicPageResponse pageData) {
        if (pageData == null) {
            handleDynamicData_slides(new ArrayList<>());
            handleDynamicData_vodCats(new ArrayList<>());
            handleDynamicData_polls(new ArrayList<>());
            handleDynamicData_channels(new ArrayList<>());
        } else {
            // Channels are handled before slides. The single-channel branch hides the slider, and
            // slides are handled afterwards.
            List<Channel> channels = pageData.getChannels();
            handleDynamicData_channels(channels != null ? channels : new ArrayList<>());

            // Hide slides when the page has exactly one channel
            List<CategoryInside> slides;
            // With exactly one channel the slide list is forced empty. Otherwise the slides
            // handler, which runs next, would make the slider visible again over the player.
            if (channels != null && channels.size() == 1) {
                slides = new ArrayList<>();
            } else {
                slides = pageData.getSlides();
                if (slides == null) {
                    slides = new ArrayList<>();
                }
            }

            handleDynamicData_slides(slides);

            List<DynamicPageResponseVodCategory> vodCategories = pageData.getVodCategories();
            handleDynamicData_vodCats(vodCategories == null ? new ArrayList<>() : vodCategories);

            List<PollModel> polls = pageData.getPolls();
            handleDynamicData_polls(polls == null ? new ArrayList<>() : polls);

        }
    }

    /**
     * Rebuilds the slider from scratch. Each slide's bundle carries the routing data that
     * onSliderClick reads back.
     */
    private void handleDynamicData_slides(List<CategoryInside> slides) {
        // Slider state is reset before the empty check, so an empty list leaves the slider hidden
        // with no stale slides.
        sliderLayout.removeAllSliders();
        sliderLayout.setVisibility(View.GONE);
        if (slides == null || slides.isEmpty()) return;
        sliderLayout.setVisibility(View.VISIBLE);

        for (CategoryInside categoryInside : slides) {
            BaseSliderView sliderView = new DefaultSliderView(CombinedPageActivity.this);
            // The background image is preferred and the plain image is the fallback. Both getters
            // must return non-null strings because isEmpty is called on them, and if both are
            // empty the slide gets no image.
            if (!categoryInside.getBackgroundImage().isEmpty()) {
                sliderView.image(categoryInside.getBackgroundImage());
            } else if (!categoryInside.getImage().isEmpty()) {
                sliderView.image(categoryInside.getImage());
            }

            sliderView.setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            //add your extra information
            sliderView.bundle(new Bundle());
            // These keys must match the ones read in onSliderClick, where a missing string falls
            // back to an empty value.
            sliderView.getBundle().putString("ARGUMENT_PROMOTION_ID", categoryInside.getContentId());
            sliderView.getBundle().putString("content_type", categoryInside.getContentType());
            sliderView.getBundle().putString("content_link", categoryInside.getForeignLink());
            sliderView.getBundle().putBoolean("isCategory", categoryInside.isCategory());
            sliderView.getBundle().putBoolean("subItem", categoryInside.isSubItems());
            // The whole item is stored as a Parcelable so the category branch in onSliderClick can
            // read its name.
            sliderView.getBundle().putParcelable("category", categoryInside);
            sliderLayout.addSlider(sliderView);

        }

        // Only two or more slides auto-advance, with a 4000 ms period. A single slide stays fixed.
        if (slides.size() > 1) {
            sliderLayout.startAutoCycle();
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(4000);
        } else {
            sliderLayout.stopAutoCycle();
        }

    }

    /**
     * Adds one card per VOD category. Each card has a title and a horizontal list of the
     * category's items, followed by a separator.
     */
    private void handleDynamicData_vodCats(List<DynamicPageResponseVodCategory> vodCategories) {
        vodCatsLinear.removeAllViews();
        if (vodCategories == null || vodCategories.isEmpty()) return;
        for (DynamicPageResponseVodCategory vodCategory : vodCategories) {
            // The card is inflated without a parent, so it is added with the container's default
            // layout params instead of those declared on the card's root.
            ViewGroup vodCatsCard = (ViewGroup) LayoutInflater.from(this).inflate(Layouts.item_vod_category, null);

            RecyclerView movieLists = vodCatsCard.findViewById(Ids.movie_list);

            TextView txtTitle = vodCatsCard.findViewById(Ids.txt_category_title);
            txtTitle.setText(vodCategory.getCategory().getTitle());

            TextViewIranYekan txtSrlMore = vodCatsCard.findViewById(Ids.txt_more);
            Integer catId = Integer.parseInt(vodCategory.getCategory().getId());
            // The card's "more" link is always hidden on this page.
            txtSrlMore.setVisibility(View.GONE);
            movieLists.setLayoutManager(new LinearLayoutManager(CombinedPageActivity.this,
                    LinearLayoutManager.HORIZONTAL, false));
            AdapterContentHorizontal adapterContentHorizontal = new AdapterContentHorizontal(CombinedPageActivity.this,
                    vodCategory.getItems());
            movieLists.setAdapter(adapterContentHorizontal);

            vodCatsLinear.addView(vodCatsCard);
            // A separator follows every card, including the last one.
            vodCatsLinear.addView(createSplitorLayout());

        }

    }

    /**
     * Handles zero, one or several channels in different ways, and every branch starts from the
     * same fully hidden state.
     */
    private void handleDynamicData_channels(List<Channel> channels) {
        // The list, the player and both schedule views are hidden first, so a reload with a
        // different channel count leaves no stale views.
        channelsLinear.removeAllViews();
        channelsLinear.setVisibility(View.GONE);
        root_player_containerr.setVisibility(View.GONE);
        epgNvodContainer.setVisibility(View.GONE);
        epgNvodRecycler.setVisibility(View.GONE);
        if (channels == null || channels.isEmpty()) return;
        // One channel turns the page into a channel page: the player is shown, filled through the
        // inherited fillView, and then the full channel record is fetched to decide which schedule
        // to show.
        if (channels.size() == 1) {
            Channel channelItem = channels.get(0);

            sliderLayout.setVisibility(View.GONE);
            root_player_containerr.setVisibility(View.VISIBLE);
            fillView(channelItem);
            showLoading();
            AppController.getEncryptedRestApiService().fetchChannelById(channelItem.getId(),
                    new Callback<SingleChannelsOutput>() {
                @Override
                public void onResponse(@NonNull Call<SingleChannelsOutput> call, @NonNull Response<SingleChannelsOutput> response) {
                    dismissLoading();
                    try {
                        // Any null or empty level in the response throws inside this try block,
                        // and the exception is swallowed, so no schedule is shown.
                        Channel channel = (Channel) response.body().getItems().getItems().get(0);
                        // A playlist value of 1 selects the NVOD list and 0 selects the EPG
                        // fragment. Any other value shows neither.
                        if (channel.getPlaylist() == 1)
                            callChannelNvod(channel);
                        else if (channel.getPlaylist() == 0)
                            callChannelEpg(channel);

                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(@NotNull Call<SingleChannelsOutput> call, @NotNull Throwable t) {
                    dismissLoading();
                }
            });

        } else {
            // Two or more channels appear as a single horizontal strip, and the player stays
            // hidden.
            channelsLinear.setVisibility(View.VISIBLE);
            RecyclerView channelsList = new RecyclerView(CombinedPageActivity.this);
            // The third argument already requests a reversed layout. Together with the
            // stack-from-end setting and the RTL direction, the strip starts from the right-hand
            // side.
            LinearLayoutManager layoutManager = new LinearLayoutManager(CombinedPageActivity.this,
                    LinearLayoutManager.HORIZONTAL,
                    true);
            
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            channelsList.setLayoutManager(layoutManager);
            channelsList.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            // The adapter receives its own copy of the channel list.
            channelsList.setAdapter(new ChannelAdapter(CombinedPageActivity.this, new ArrayList<>(channels)));
			
            channelsLinear.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            channelsLinear.setGravity(Gravity.RIGHT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            channelsLinear.addView(channelsList, params);

        }

    }

    /**
     * Shows the EPG fragment in the container and clears the NVOD list, so only one schedule type
     * is visible at a time.
     */
    private void callChannelEpg(Channel channel) {
        epgNvodContainer.setVisibility(View.VISIBLE);
        epgNvodContainer.removeAllViews();
        epgNvodRecycler.setVisibility(View.GONE);
        // An empty adapter replaces any earlier NVOD rows, so they cannot reappear if the list is
        // shown again.
        epgNvodRecycler.setAdapter(new NvodListAdapter(this, new ArrayList<>(), null));

        // The activity itself is set as the fragment's item click listener. The fragment receives
        // the channel both as an id and as a Parcelable.
        ChannelDetailsEpgFragment fragment = new ChannelDetailsEpgFragment();
        fragment.setItemClickListener(this);
        Bundle bundle = new Bundle();
        bundle.putInt("ARGUMENT_CHANNEL_ID", channel.getId());
        bundle.putParcelable("ARGUMENT_CHANNEL", channel);
        fragment.setArguments(bundle);
        // replace swaps out any earlier EPG fragment in the container, and the class name is used
        // as its tag.
        getSupportFragmentManager().beginTransaction()
                .replace(epgNvodContainer.getId(), fragment, ChannelDetailsEpgFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Hides the EPG area, clears the NVOD list and then fetches the channel's NVOD items. The list
     * becomes visible only if the server returns at least one item.
     */
    private void callChannelNvod(Channel channel) {
        epgNvodContainer.setVisibility(View.GONE);
        epgNvodContainer.removeAllViews();
        epgNvodRecycler.setVisibility(View.GONE);
        epgNvodRecycler.setAdapter(new NvodListAdapter(this, new ArrayList<>(), null));
        showLoading();
        // A failed call, a missing body or an empty list leaves both schedule views hidden.
        AppController.getEncryptedRestApiService().fetchNvodById(channel.getId(), new Callback<GetNvodOutput>() {
            @Override
            public void onResponse(Call<GetNvodOutput> call, Response<GetNvodOutput> response) {
                dismissLoading();
                if (response.isSuccessful() && response.body() != null && response.body().getResponseItems() != null) {
                    List<GetNvodResponse> nvodItems = response.body().getResponseItems();
                    if (!nvodItems.isEmpty()) {
                        epgNvodRecycler.setVisibility(View.VISIBLE);
                        // The list is looked up again by id from the activity's view tree and then
                        // set up as a vertical, non-nested list.
                        RecyclerView nvodList = findViewById(Ids.epg_nvod_recycler);
                        nvodList.setLayoutManager(new LinearLayoutManager(CombinedPageActivity.this));
                        nvodList.setNestedScrollingEnabled(false);
                        nvodList.setAdapter(new NvodListAdapter(CombinedPageActivity.this, nvodItems,
                                new NvodListAdapter.NvodPlayListener() {
                                    @Override
                                    public void onPlayClick(GetNvodResponse nvodResponse) {
                                        // Playing an item records its file id in the shared static
                                        // field and writes that id onto the inherited channel
                                        // before calling channelPlay with the "nvod" mode. That
                                        // order matters, because channelPlay runs after the id is
                                        // changed.
                                        currentNvodPlayId = nvodResponse.getFileId();
                                        CombinedPageActivity.this.channel.setId(nvodResponse.getFileId());
                                        channelPlay("nvod");
                                        // Every row is rebound after the play id changes.
                                        nvodList.getAdapter().notifyDataSetChanged();
                                    }
                                }));
                    }
                }
            }

            @Override
            public void onFailure(Call<GetNvodOutput> call, Throwable t) {
                dismissLoading();
            }
        });
    }
    
    /**
     * Needs a non-null list; handleDynamicData guarantees one. Adds one header and one separator,
     * then a question for each poll, followed by either answer choices with a submit button or,
     * once the user has taken part, a results chart.
     */
    private void handleDynamicData_polls(List<PollModel> polls) {
        pollsLinear.removeAllViews();
        if (polls.isEmpty()) return;
        // The header and the first separator appear only once, and only if at least one poll
        // exists.
        pollsLinear.addView(createHeaderLayout(DrawableRes2.ic_poll, "نظرسنجی"));
        pollsLinear.addView(createSplitorLayout());
        for (final PollModel model : polls) {
            TextView txtQuestion = new TextViewIranYekan(this);
            txtQuestion.setText(model.getPollQuestion());
            pollsLinear.addView(txtQuestion);

            if (!model.getPollParticipation()) {
                final RadioGroup radioGroup = createRadioGroup(model.getPollAnswer());
                pollsLinear.addView(radioGroup);

                CustomButton button = new CustomButton(this);
                button.setText("ثبت");
                pollsLinear.addView(button);
                button.setOnClickListener(v -> {
                    // Voting requires a logged-in user. Otherwise a login dialog is shown and
                    // nothing is sent.
                    if (!BaseActivity.isLoginUser(this)) {
                        SystemHelper.showLoginDialog(this);
                    } else {
                        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                        // getCheckedRadioButtonId returns -1 when no choice is selected, which
                        // leads to a prompt instead of a request.
                        if (checkedRadioButtonId != -1) {
                            RadioButton radioButton = radioGroup.findViewById(checkedRadioButtonId);
                            String selectedText = radioButton.getText().toString();

                            // The chosen answer is matched by its text. For example, if two
                            // answers shared the same text, both of their ids would be submitted.
                            for (PollAnswer answer : model.getPollAnswer()) {
                                if (answer.getAnswer().equals(selectedText)) {
                                    callAddPoll(model.getPollId(), answer.getAnswerId());
                                }
                            }
                        } else {
                            Toast.makeText(this, "یکی از گزینه ها را انتخاب کنید", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                // Polls the user has already answered show a percentage bar chart instead of
                // choices.
                pollsLinear.addView(setSkillGraph(model.getPollAnswer()));
                pollsLinear.addView(createSplitorLayout());
            }

        }

    }

    /**
     * Fetches a category by its numeric id and opens it. A single result opens that category
     * directly, several results open a nested list, and an empty result does nothing.
     */
    private void getCategoryById(String _id, String contentType) {
        showLoading();
        AppController.getEncryptedRestApiService().fetchCategoriesById(new Callback<CategoryOutput>() {
            @Override
            public void onResponse(Call<CategoryOutput> call, Response<CategoryOutput> response) {
                dismissLoading();
                // Success is judged by the status code inside the body, not only by the HTTP
                // response.
                if (response.body() != null && response.body().getStatusCode() == 200) {
                    ArrayList<Category> items = response.body().getResult();
                    try {
                        // Any exception thrown while opening a screen is swallowed, so a failure
                        // here leaves the user on this page.
                        if (items.size() == 1) {
                            OpenHelper.openCategoryItem(CombinedPageActivity.this, items.get(0), contentType);
                        } else if (items.size() > 1) {
                            OpenHelper.openNestedCategories(CombinedPageActivity.this, items, contentType);
                        }
                    } catch (Throwable throwable) {

                    }
                } else {
                    AppToast.makeText(CombinedPageActivity.this, "لطفا مجددا تلاش کنید", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<CategoryOutput> call, Throwable t) {
                dismissLoading();
                AppToast.makeText(CombinedPageActivity.this, "لطفا مجددا تلاش کنید", Toast.LENGTH_LONG).show();

            }
        }, Integer.valueOf(_id));
    }

    /**
     * Builds a vertical group with one button per answer, in list order.
     */
    private RadioGroup createRadioGroup(ArrayList<PollAnswer> poll) {
        final RadioGroup rg = new RadioGroup(this);
        rg.setOrientation(LinearLayout.VERTICAL);
        rg.setGravity(Gravity.RIGHT);

        for (int i = 0; i < poll.size(); i++) {
            RadioButton rb = new RadioButton(this);
            rb.setText(poll.get(i).getAnswer());
            // Ids start at 100, so three answers get 100, 101 and 102. The group tracks its
            // checked button by view id, and lookups stay within each poll's own group.
            rb.setId(i + 100);
            rg.addView(rb);
        }
        return rg;
    }

    /**
     * Sends one vote. A response of any kind, including an HTTP error, triggers a full page
     * reload, so the poll is redrawn from the server's current state.
     */
    private void callAddPoll(final int PollID, final int AnswerID) {
        showLoading();
        AppController.getEncryptedRestApiService().addPoll(String.valueOf(PollID), String.valueOf(AnswerID), new Callback<AddPollOutput>() {
            @Override
            public void onResponse(Call<AddPollOutput> call, Response<AddPollOutput> response) {
                dismissLoading();
                loadDynamicData();
            }

            @Override
            public void onFailure(Call<AddPollOutput> call, Throwable t) {
                dismissLoading();
                // A transport failure keeps the current page as it is and only shows a short
                // message.
                Toast.makeText(CombinedPageActivity.this, "خطایی در ثبت رخ داد", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each call inflates a fresh, unattached separator, because a single view cannot be added to
     * two parents.
     */
    private View createSplitorLayout() {
        View v = LayoutInflater.from(this).inflate(Layouts.layout_splitor, null, false);
        return v;
    }

    /**
     * Inflates a fresh section header with the given icon resource and title text.
     */
    private View createHeaderLayout(int imageId, String title) {
        View v = LayoutInflater.from(this).inflate(Layouts.layout_header, null, false);

        TextViewIranYekan txtTitle = v.findViewById(Ids.txt_header_title);
        txtTitle.setText(title);

        ImageView imgView = v.findViewById(Ids.header_image);
        imgView.setImageResource(imageId);

        return v;
    }

    /**
     * Draws a poll's results as percentages. Each answer is its own data set with one bar at x =
     * i, so each bar gets its own colour.
     */
    private BarChart setSkillGraph(ArrayList<PollAnswer> pollAnswer) {
        Context context = AppController.getAppContext();
        BarChart mChart = new BarChart(context);
        // The height is 100 raw pixels per answer, not dp. For example, four answers give 400 px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                100 * pollAnswer.size());
        mChart.setLayoutParams(params);

        // The total is summed first so each bar can be shown as a share of all votes.
        int total = 0;
        for (int i = 0; i < pollAnswer.size(); i++) {
            total = total + pollAnswer.get(i).getPollResult();
        }

        ArrayList<IBarDataSet> sets = new ArrayList<>();
        for (int i = 0; i < pollAnswer.size(); i++) {
            ArrayList<BarEntry> entries0 = new ArrayList<>();
            float result;
            // Votes of 3 and 1 give a total of 4, so the bars are 75 and 25. A zero total sets
            // every bar to 0 instead of dividing by zero.
            if (total != 0)
                result = ((float) pollAnswer.get(i).getPollResult() / (float) total) * 100;
            else result = 0;
            entries0.add(new BarEntry(i, result));

            // The answer text becomes the data set's label, but the legend is disabled below.
            BarDataSet set0 = new BarDataSet(entries0, pollAnswer.get(i).getAnswer());
            // A new random colour is picked for every bar on every reload, so colours are not
            // stable between visits.
            List<Integer> randomColor = getRandomColor();
            set0.setColors(randomColor);


            set0.setValueFormatter(new CafePlayFragment.PercentValueFormatter());
            set0.setValueTextSize(10f);

            sets.add(set0);
        }

        mChart.setDrawBarShadow(false);
        Description description = new Description();
        description.setText("");
        mChart.setDescription(description);

        mChart.getLegend().setEnabled(false);
        mChart.setPinchZoom(false);

        mChart.setDrawValueAboveBar(false);
        mChart.animateXY(2500, 2500);
        mChart.setClipToPadding(false);
        mChart.setTouchEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setEnabled(true);
        // The answer labels are passed to the axis formatter, but axis label drawing is turned
        // off.
        xAxis.setDrawLabels(false);

        xAxis.setTextColor(Color.BLACK);
        xAxis.setLabelCount(pollAnswer.size());
        String[] labels = new String[pollAnswer.size()];
        for (int j = 0; j < pollAnswer.size(); j++) {
            labels[j] = pollAnswer.get(j).getAnswer();
        }
        xAxis.setValueFormatter(new CafePlayFragment.LabelValueFormatter(labels));

        YAxis leftAxis = mChart.getAxisLeft();
        // The left axis is fixed to the range 0 to 100, so bar heights read directly as
        // percentages even though the axis itself is hidden.
        leftAxis.setAxisMaximum(100);
        leftAxis.setAxisMinimum(0);
        leftAxis.setEnabled(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);

        // Data is attached after all axis settings are in place, and the chart is returned
        // unattached for the caller to add.
        mChart.setData(new BarData(sets));
        mChart.animateY(2000);
        return mChart;
    }

    /**
     * Returns a one-element list because setColors takes a list.
     */
    private List<Integer> getRandomColor() {
        List<Integer> colors = new ArrayList<>();
        // Math.random is below 1, so each channel falls between 0 and 255 inclusive.
        int r = (int) Math.floor(Math.random() * 256);
        int g = (int) Math.floor(Math.random() * 256);
        int b = (int) Math.floor(Math.random() * 256);
        int rgb = Color.rgb(r, g, b);
        colors.add(rgb);
        return colors;
    }

    /**
     * Routes a tapped slide using the values stored in its bundle. An empty promotion id means the
     * slide points to a section or an external link; a non-empty id points to a page, a category
     * or a single content item.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Bundle bundle = slider.getBundle();

        // Missing strings default to empty and missing flags default to false, and the routing
        // below relies on those defaults.
        String promotionId = bundle.getString("ARGUMENT_PROMOTION_ID", "");
        String contentType = bundle.getString("content_type", "");
        String foreignLink = bundle.getString("content_link", "");
        boolean subItem = bundle.getBoolean("subItem", false);
        boolean isCategory = bundle.getBoolean("isCategory", false);
        CategoryInside category = bundle.getParcelable("category");
        // Without a promotion id, an empty content type shows a notice and a "foreignLink" type
        // opens the link in any app that can view it.
        if (promotionId.equals("")) {
            if (contentType.equals("")) {
                AppToast.makeText(CombinedPageActivity.this, "محتوای این فایل هنوز آماده نشده", Toast.LENGTH_SHORT).show();
            } else if (contentType.equalsIgnoreCase("foreignLink")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(foreignLink));
                startActivity(intent);
            } else {
                // Four section types open the same activity with a "type" extra. The famTv type is
                // passed in lower case, and any other type does nothing.
                if (contentType.equalsIgnoreCase("coffeplay")) {
                    Intent intent = new Intent(CombinedPageActivity.this, CafeAfcActivity.class);
                    intent.putExtra("type", "coffeplay");
                    startActivity(intent);
                } else if (contentType.equalsIgnoreCase("campaign")) {
                    Intent intent = new Intent(CombinedPageActivity.this, CafeAfcActivity.class);
                    intent.putExtra("type", "campaign");
                    startActivity(intent);
                } else if (contentType.equalsIgnoreCase("afc")) {
                    Intent intent = new Intent(CombinedPageActivity.this, CafeAfcActivity.class);
                    intent.putExtra("type", "afc");
                    startActivity(intent);
                } else if (contentType.equalsIgnoreCase("famTv")) {
                    Intent intent = new Intent(CombinedPageActivity.this, CafeAfcActivity.class);
                    intent.putExtra("type", "famtv");
                    startActivity(intent);
                }
            }
        } else {
            // This comparison is case-sensitive. The id is passed as a string, and onCreate parses
            // it.
            if (contentType.equals("combinedPage")) {
                Intent intent = new Intent(CombinedPageActivity.this, CombinedPageActivity.class);
                intent.putExtra("id", promotionId);
                startActivity(intent);
            } else {
                // The category flag and the sub-item flag choose the route: a plain category opens
                // for a result, a category with sub-items is fetched first, and a non-category
                // item is routed by type. A non-category that has sub-items does nothing.
                if (isCategory && !subItem) {
                    // Parse errors, or a null category item, are swallowed here, so the tap has no
                    // effect.
                    try {
                        OpenHelper.openCategoryForResult(CombinedPageActivity.this,
                                Integer.valueOf(promotionId), category.getName(), contentType);
                    } catch (Throwable ex) {
                    }
                } else if (isCategory && subItem) {
                    // Sub-item categories go through a lookup that picks between a single category
                    // and a nested list.
                    getCategoryById(promotionId, contentType);
                } else if (!isCategory && !subItem) {
                    // Both aod and vod open the details screen directly with the numeric id.
                    if (contentType.equalsIgnoreCase("aod")) {
                        OpenHelper.openContentDetails(CombinedPageActivity.this,
                                Integer.valueOf(promotionId),
                                OpenHelper.BaseContentType.Aod);
                    } else if (contentType.equalsIgnoreCase("vod")) {
                        OpenHelper.openContentDetails(CombinedPageActivity.this,
                                Integer.valueOf(promotionId),
                                OpenHelper.BaseContentType.Vod);
                    } else if (contentType.equalsIgnoreCase("season") ||
                            contentType.equalsIgnoreCase("seriesEpisode")) {
                        // The id is trimmed before parsing. A parse failure is caught here and
                        // only clears the loading state.
                        try {
                            showLoading();
                            AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(promotionId.trim()),
                                    new retrofit2.Callback<VodDetailsOutput>() {
                                        @Override
                                        public void onResponse(@NotNull Call<VodDetailsOutput> call, @NotNull retrofit2.Response<VodDetailsOutput> response) {
                                            dismissLoading();
                                            // The branch was entered by a case-insensitive match,
                                            // but this check compares exactly. Only a lower-case
                                            // "season" takes the season path, and every other form
                                            // is handled as an episode below.
                                            if (response.isSuccessful() && response.body().getStatusCode() == 200) {
                                                if (contentType.equals("season")) {
                                                    // The season path requires series data that is
                                                    // flagged as a season. Otherwise nothing opens.
                                                    if (response.body().getResponse().getDetails().getSeries() != null &&
                                                            response.body().getResponse().getDetails().getSeries().isSeason()) {
                                                        Intent i = new Intent(CombinedPageActivity.this, VodSeriesActivity.class);
                                                        i.putExtra("KEY_ITEM",
                                                                (Parcelable) response.body().getResponse().getDetails());
                                                        i.putExtra("KEY_SEASON_ID",
                                                                response.body().getResponse().getDetails().getSeries().getSeasonId());
                                                        i.putExtra("KEY_SERIES",
                                                                response.body().getResponse().getDetails().getSeries().getSeriesId());
                                                        i.putExtra("KEY_SEASON", true);
                                                        i.putExtra("KEY_ITEM_ID",
                                                                response.body().getResponse().getDetails().getId());
                                                        i.putExtra("KEY_VOD_ID",
                                                                response.body().getResponse().getDetails().getId());
                                                        // Both the season and episode paths open the series
                                                        // screen for a result with request code 5, and they
                                                        // differ only in the KEY_SEASON flag.
                                                        startActivityForResult(i, 5);
                                                    }
                                                } else {
                                                    // Episodes need only non-null series data; the
                                                    // season flag is not checked.
                                                    if (response.body().getResponse().getDetails().getSeries() != null) {
                                                        Intent i = new Intent(CombinedPageActivity.this, VodSeriesActivity.class);
                                                        i.putExtra("KEY_ITEM",
                                                                (Parcelable) response.body().getResponse().getDetails());
                                                        i.putExtra("KEY_SEASON_ID",
                                                                response.body().getResponse().getDetails().getSeries().getSeasonId());
                                                        i.putExtra("KEY_SERIES",
                                                                response.body().getResponse().getDetails().getSeries().getSeriesId());
                                                        i.putExtra("KEY_SEASON", false);
                                                        i.putExtra("KEY_ITEM_ID",
                                                                response.body().getResponse().getDetails().getId());
                                                        i.putExtra("KEY_VOD_ID",
                                                                response.body().getResponse().getDetails().getId());
                                                        startActivityForResult(i, 5);
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NotNull Call<VodDetailsOutput> call, @NotNull Throwable t) {
                                            dismissLoading();
                                        }
                                    });
                        } catch (Exception e) {
                            dismissLoading();
                        }
                    } else if (contentType.equalsIgnoreCase("channel")) {
                        // Channels open the details screen directly using the numeric id.
                        OpenHelper.openContentDetails(CombinedPageActivity.this,
                                Integer.valueOf(promotionId),
                                OpenHelper.BaseContentType.Channel);
                    } else if (contentType.equalsIgnoreCase("episode")) {
                        // Interactive episodes require a logged-in user, and otherwise a login
                        // dialog is shown instead.
                        if (!BaseActivity.isLoginUser(CombinedPageActivity.this)) {
                            SystemHelper.showLoginDialog(CombinedPageActivity.this);
                        } else {
                            OpenHelper.openContentDetails(CombinedPageActivity.this,
                                    Integer.valueOf(promotionId),
                                    OpenHelper.BaseContentType.InterActive);
                        }
                    } else if (contentType.equalsIgnoreCase("series")) {
                        // Series content opens only when the response marks the item as a series.
                        try {
                            showLoading();
                            AppController.getEncryptedRestApiService().fetchVodById(Integer.parseInt(promotionId.trim()),
                                    new retrofit2.Callback<VodDetailsOutput>() {
                                        @Override
                                        public void onResponse(@NotNull Call<VodDetailsOutput> call, @NotNull retrofit2.Response<VodDetailsOutput> response) {
                                            dismissLoading();
                                            if (response.isSuccessful() && response.body().getStatusCode() == 200 &&
                                                    response.body().getResponse().getDetails().getSeries() != null &&
                                                    response.body().getResponse().getDetails().getSeries().isSeries()) {
                                                Intent i = new Intent(CombinedPageActivity.this, VodSeriesActivity.class);
                                                i.putExtra("KEY_ITEM",
                                                        (Parcelable) response.body().getResponse().getDetails());
                                                i.putExtra("KEY_SEASON_ID",
                                                        response.body().getResponse().getDetails().getSeries().getSeasonId());
                                                i.putExtra("KEY_SERIES",
                                                        response.body().getResponse().getDetails().getSeries().getSeriesId());
                                                i.putExtra("KEY_SEASON", false);
                                                i.putExtra("KEY_ITEM_ID",
                                                        response.body().getResponse().getDetails().getId());
                                                i.putExtra("KEY_VOD_ID",
                                                        response.body().getResponse().getDetails().getId());
                                                // Unlike the season and episode paths, the series
                                                // screen is started without a request code.
                                                startActivity(i);
                                            }
                                        }

                                        @Override
                                        public void onFailure(@NotNull Call<VodDetailsOutput> call, @NotNull Throwable t) {
                                            dismissLoading();
                                        }
                                    });
                        } catch (Exception e) {
                        }
                    } else if (contentType.equalsIgnoreCase("foreignLink")) {
                        // A foreign link that has a promotion id is opened in the same way as one
                        // without an id.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(foreignLink));
                        startActivity(intent);
                    }
                }
            }
        }
    }

}
