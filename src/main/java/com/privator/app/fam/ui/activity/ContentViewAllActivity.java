/*
 * Base screen for a paged grid of one category's content. onCreate inflates the layout the
 * subclass names, finds the views, reads the category from the intent, and installs one of two
 * adapters on a 4-column grid. Subclasses issue the page requests in requestNewPage, and
 * hasMorePage decides whether another page may be requested. The page field is shared with
 * subclasses, which fill it from the first response.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.Page;
import com.privator.app.fam.ui.adapter.BaseContentAdapter;
import com.privator.app.fam.ui.adapter.ContentAdapter;
import com.privator.app.fam.ui.fragment.AdapterContentMore;

public abstract class ContentViewAllActivity extends BaseUiActivity implements BaseContentAdapter.ContentAdapterListener {

    public TextView titleView;
    public int categoryId;
    public String categoryName;
    public View loadingView;
    public Boolean vodmore;
    public ContentAdapter adapter;
    /**
     * Paging metadata; it stays null until the first page arrives, and hasMorePage relies on that.
     */
    public Page page = null;
    public RecyclerView recyclerView;
    public AdapterContentMore moreadpter;
    public TextView noResultView;
    public View backButton;


    public abstract int requestContentViewId();

    @Override
    public abstract void requestNewPage(final int page);

    public void findViews()
    {
        recyclerView = findViewById(R.id.rv);
        loadingView = findViewById(R.id.loading);
        titleView = findViewById(R.id.txt);
        backButton = findViewById(R.id.toolbar_back_ic);
        noResultView = findViewById(R.id.txt_no_result);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public boolean hasMorePage(int page) {
        // Before any response, only page 1 or lower is allowed. Afterwards page n is allowed while
        // n <= getPageCount(); for example, a count of 3 allows page 3 but not page 4.
        if (this.page == null && page <= 1) {
            return true;
        }
        return page <= this.page.getPageCount();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Must run before findViews, which looks up views in this layout.
        setContentView(requestContentViewId());

        findViews();
        try
        {
            // Missing extras give category -1, a null name and TYPE_MORE false; if reading them
            // throws, the screen backs out.
            this.categoryId = getIntent().getIntExtra("CATEGORY_ID", -1);
            this.categoryName = getIntent().getStringExtra("CATEGORY_NAME");
            this.vodmore = getIntent().getBooleanExtra("TYPE_MORE", false);
            this.titleView.setText(this.categoryName);
        }
        catch(Throwable t)
        {
            onBackPressed();
        }
        // TYPE_MORE selects AdapterContentMore and otherwise ContentAdapter is used, so only one
        // of moreadpter and adapter is set.
        if(this.vodmore)
        {
            this.moreadpter = new AdapterContentMore(this, this, 3);
            recyclerView.setAdapter(moreadpter);
        }
        else
        {
            this.adapter = new ContentAdapter(this, this, 3);
            recyclerView.setAdapter(adapter);
        }

        float dpWidth = getResources().getDisplayMetrics().density;
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The column count is fixed at 4, whatever the display metrics read above.
        int columns = 4;
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, columns);
        recyclerView.setLayoutManager(mLayoutManager);
        // The title joins class name, id and name, for example "AodViewAllActivity/12-Jazz".
        setTitle(this.getClass().getSimpleName() + "/" + categoryId+ "-" +categoryName);
    }

}
