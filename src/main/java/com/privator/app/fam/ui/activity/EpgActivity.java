/*
 * Shows one channel's programme guide on a horizontal 24-hour timeline with a moving current-time
 * marker. getEpg loads today's or an earlier day's list, and onResponse rebuilds the programme
 * views from EpgAdapter2. It also sets the marker position and shows details and a preview image
 * for the adapter's selected programme. Clicks on programmes and choices from the calendar come
 * back through sendCommand. The marker's pixel position is stored by setTimeIndicatorPos and
 * applied by updateTimeLineIndicatorPos, which runs on scroll and on layout.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.output.EpgSingleChannelOutput;
import com.privator.app.fam.api.model.structure.Epg;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.app.ImageLoader;
import com.privator.app.fam.ui.adapter.EpgAdapter2;
import com.privator.app.fam.ui.fragment.CalendarFragment;
import com.privator.app.fam.ui.fragment.EventDetailFragment;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EpgActivity extends BaseUiActivity implements Callback<EpgSingleChannelOutput>, CommandSender, View.OnClickListener {
    public static final String COMMAND_SET_NEW_DATE = "COMMAND_SET_NEW_DATE";
    public static final String COMMAND_CANCEL_CALENDAR = "COMMAND_CANCEL_CALENDAR";
    /**
     * Read from the KEY_ITEM_ID intent extra, or -1 if that extra is missing.
     */
    int channelId;
    HorizontalScrollView timesScrollview;
    View timeIndicator;
    RelativeLayout epgItemsContainer;
    ViewGroup detailsPlaceHolder;
    ImageView imgPreview;

    float mDeviceDensity;
    int mTimeLineWidth;
    /**
     * Marker centre in timeline pixels, before subtracting the scroll offset; only
     * setTimeIndicatorPos writes it.
     */
    int mTimeLineIndicatorPosPx;
    int mTimeLineIndicatorWidth;
    int lastDaysAgo;
    View btnChangeDate;
    View loading;
    View container;
    EpgAdapter2 adapterEpg;
    /**
     * Index into epgs of the programme last clicked; handlePreviewClick reads it.
     */
    int lastIndex = 0;
    /**
     * Holds the open calendar so sendCommand can remove it when a date is picked or the calendar
     * is cancelled.
     */
    CalendarFragment frag;
    ArrayList<Epg> epgs;

    void updateTimeLineIndicatorPos() {
        int scrollPx = timesScrollview.getScrollX();
        updateTimeLineIndicatorPos(scrollPx);
    }

    void updateTimeLineIndicatorPos(int scrollPx) {
        // Centres the marker on its timeline position minus the current scroll. E.g. position
        // 5400, scroll 5000 and width 4 give left 398 and right 402.
        int indicatorStartPosPx = mTimeLineIndicatorPosPx - scrollPx - (mTimeLineIndicatorWidth / 2);
        int indicatorEndPosPx = mTimeLineIndicatorPosPx - scrollPx + (mTimeLineIndicatorWidth / 2);
        timeIndicator.setLeft(indicatorStartPosPx);
        timeIndicator.setRight(indicatorEndPosPx);
    }

    private Bundle getDetailsForFragment(int i) {
        Bundle menuItemBundle = new Bundle();
        String length;
        // An index outside the list gives empty strings under the same keys, so
        // EventDetailFragment always gets every argument.
        if (epgs.size() > i) {
            Epg epg = epgs.get(i);
            menuItemBundle.putString("TITLE", epg.getProgramName());
            menuItemBundle.putString("ARG_DESCRIPTION", epg.getDescriptionFull());
            menuItemBundle.putString("ARG_START_TIME", epg.getStartTimeFormated());
            menuItemBundle.putString("ARG_END_TIME", epg.getEndTimeFormated());
            length=String.valueOf(epg.getLength());
        } else {
            length="";
            menuItemBundle.putString("TITLE", "");
            menuItemBundle.putString("ARG_DESCRIPTION", "");
            menuItemBundle.putString("ARG_START_TIME", "");
            menuItemBundle.putString("ARG_END_TIME", "");
        }
        menuItemBundle.putString("ARG_DURATION", length);
        return menuItemBundle;
    }

    private void getEpg(int daysAgo) {
        lastDaysAgo = daysAgo;
        // 0 loads the current schedule; 1 to 7 load that many days back; any other value only
        // shows a toast and makes no request.
        if (daysAgo == 0) {
            loading.setVisibility(View.VISIBLE);
            container.setVisibility(View.INVISIBLE);
            AppController.getEncryptedRestApiService().fetchEpgByChannelId(channelId, EpgActivity.this);
        } else if (daysAgo > 0 && daysAgo < 8) {
            loading.setVisibility(View.VISIBLE);
            container.setVisibility(View.INVISIBLE);
            AppController.getEncryptedRestApiService().fetchEpgByDayCode(channelId, daysAgo, this);
        } else {
            Toast.makeText(this, "در زمان مشخص شده برنامه زمانی موجود نمی باشد", Toast.LENGTH_SHORT).show();
        }
    }

    private void handlePreviewClick() {
        // lastIndex is checked against the current list, because a list loaded for a new date may
        // be shorter.
        if (epgs != null && epgs.size() > lastIndex) {
            Epg epgModel = epgs.get(lastIndex);
            if (epgModel.getCatchupImageLink().length() > 0) {
                Toast.makeText(this, "OPEN HERE", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "متاسفانه این برنامه موجود نمی باشد", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void replaceFragmentDetails(int lastIndex) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        EventDetailFragment fragment = new EventDetailFragment();
        fragment.setArguments(getDetailsForFragment(lastIndex));
        fragmentTransaction.replace(Ids.detailsPlaceHolder, fragment, EventDetailFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }

    void findViews() {
        timesScrollview = findViewById(Ids.timesScrollview);
        timeIndicator = findViewById(Ids.timeIndicator);
        epgItemsContainer = (RelativeLayout) findViewById(Ids.epgItemsContainer);
        detailsPlaceHolder = (ViewGroup) findViewById(Ids.detailsPlaceHolder);
        imgPreview = (ImageView) findViewById(Ids.imgPreview);
        imgPreview.setOnClickListener(this);
        btnChangeDate = findViewById(Ids.btnChangeDate);
        btnChangeDate.setOnClickListener(this);
        loading = findViewById(Ids.loading);
        container = findViewById(Ids.epgContainer);
    }

    void initCalculateTimePos() {
        int scrollPx = timesScrollview.getScrollX();
        updateTimeLineIndicatorPos(scrollPx);
    }

    void initializeTimeLine() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        mDeviceDensity = metrics.density;
        // The whole day is 4800 dp wide, which is 200 dp per hour; at density 2 that is 9600 px,
        // or 400 px per hour.
        mTimeLineWidth = (int) (4800 * mDeviceDensity);
        mTimeLineIndicatorWidth = (int) (2 * mDeviceDensity);

        // Keeps the marker fixed on its time while the user scrolls, since its left and right are
        // measured from the scroll offset.
        timesScrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int scrollPx = timesScrollview.getScrollX();
                updateTimeLineIndicatorPos(scrollPx);
            }
        });

        // Runs on every layout pass, so the marker is placed again after layout changes, including
        // after a new list is loaded. It also becomes visible this way.
        timeIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                initCalculateTimePos();
                timeIndicator.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.btnChangeDate) {
            // A new calendar is created on each click and added to the back stack, so the back key
            // closes it as well.
            frag = new CalendarFragment();
            Fragment fragment = frag;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(Ids.fragmentContainer, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.addToBackStack(frag.getClass().getSimpleName());
            fragmentTransaction.commit();
        } else if (v.getId() == Ids.imgPreview) {
            handlePreviewClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityEpg);

        findViews();
        // With right-to-left layout, the scroll view's content is laid out from the right;
        // setTimeIndicatorPos measures hours back from the right end in line with this.
        ViewCompat.setLayoutDirection(timesScrollview, ViewCompat.LAYOUT_DIRECTION_RTL);
        // Must run before any setTimeIndicatorPos call, because that method uses mTimeLineWidth.
        initializeTimeLine();

        // Hour 0 puts the marker at the full timeline width until a list gives the real time.
        setTimeIndicatorPos(0, 0);

        channelId = getIntent().getIntExtra("KEY_ITEM_ID", -1);
        getEpg(0);
    }

    @Override
    public void onFailure(Call<EpgSingleChannelOutput> call, Throwable t) {
        loading.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        Toast.makeText(this, "مشکلی در دریافت EPG ها پیش آمده است. ممکن است این مشکل از طرف سرور باشد لطفا مدتی دیگر مجددا تلاش فرمایید.", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call<EpgSingleChannelOutput> call, Response<EpgSingleChannelOutput> response) {
        if (response.isSuccessful()) {
            loading.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);

            EpgSingleChannelOutput channelOutput = response.body();
            // getResult() and getEpgs() are read from the body without a null check.
            epgs = channelOutput.getResult().getEpgs();
            // epgs is replaced before the emptiness check, so the index guards always test the
            // latest list.
            // Old programme views are removed whenever a list arrives, including an empty one.
            epgItemsContainer.removeAllViews();
            if (channelOutput.getResult().getEpgs().size() == 0) {
                Toast.makeText(this, "No EPG Available", Toast.LENGTH_SHORT).show();
            } else {
                // The adapter works like a list adapter, but here each view is added straight into
                // the RelativeLayout instead of a list view.
                EpgAdapter2 adapter = new EpgAdapter2(channelOutput, mDeviceDensity, this, this);

                for (int i = 0; i < adapter.getCount(); i++) {
                    epgItemsContainer.addView(adapter.getView(i, null, epgItemsContainer));
                }
                // Only stores the new position; the marker moves on the next layout or scroll
                // pass.
                setTimeIndicatorPos(channelOutput.getResult().getCurrentTimeCalendar().get(Calendar.HOUR_OF_DAY),
                        channelOutput.getResult().getCurrentTimeCalendar().get(Calendar.MINUTE));

                // Details and preview follow the adapter's selected position, not lastIndex.
                replaceFragmentDetails(adapter.getSelectedPosition());
                ImageLoader.loadWithCrossFade(this, epgs.get(adapter.getSelectedPosition()).getCatchupImageLink(), imgPreview);
            }
        } else {
            loading.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void sendCommand(String className, String command, Object data) {
        if (className.equalsIgnoreCase(EpgAdapter2.class.getSimpleName())) {
            if (command.equalsIgnoreCase("COMMAND_CLICK")) {
                // data must be an Integer index into epgs; any other value is ignored.
                if (data != null && data instanceof Integer) {
                    lastIndex = (int) data;
                    replaceFragmentDetails(lastIndex);
                    ImageLoader.loadWithCrossFade(this, epgs.get(lastIndex).getCatchupImageLink(), imgPreview);
                }
            }
        } else if (className.equalsIgnoreCase(CalendarFragment.class.getSimpleName())) {
            if (command.equalsIgnoreCase(COMMAND_CANCEL_CALENDAR)) {
                // The calendar is removed and the back stack popped, so the entry added in onClick
                // is cleared too.
                getSupportFragmentManager().beginTransaction().remove(frag).commit();
                getSupportFragmentManager().popBackStack();
            } else if (command.equalsIgnoreCase(COMMAND_SET_NEW_DATE)) {
                if (data != null && data instanceof Integer) {
                    getSupportFragmentManager().beginTransaction().remove(frag).commit();
                    getSupportFragmentManager().popBackStack();
                    // The chosen day count goes to getEpg, which also records it in the
                    // lastDaysAgo field.
                    int lastDaysAgo=(int) data;
                    getEpg(lastDaysAgo);
                }
            }
        }
    }

    void setTimeIndicatorPos(int hours, int min) {
        // If Hours is less then zero, assign zero to hours, else assign received Hours
        hours = (hours < 0) ? 0 : hours;

        // If Minutes is less then zero, assign zero to Minutes, else assign received Minutes
        min = (min < 0) ? 0 : min;

        // If Minutes is greater than 59, carry whole hours over, Ex. [70 Min = 1 Hour 10 Min]
        hours = (min > 59) ? (hours + min / 60) : hours;
        min = (min > 59) ? (min % 60) : min;

        // Wraps hours into 0..23; e.g. 23:70 first becomes 24:10 and then 0:10.
        hours = (hours > 23) ? (hours % 24) : hours;

        // The whole-hour part is integer-divided per hour and counted back from the right end.
        // E.g. 9600 px at 10:30 gives 400 × 14 = 5600, minus 200 for 30 minutes, so 5400.
        int indicatorStartPosPx = mTimeLineWidth / 24 * (24 - hours) - (int) (((mTimeLineWidth / 24.0f) / 60.0f) * min);
        mTimeLineIndicatorPosPx = indicatorStartPosPx;
    }
}
