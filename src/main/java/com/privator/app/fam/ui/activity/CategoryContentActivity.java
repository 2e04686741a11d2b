/*
 * Abstract grid screen for one category's content; subclasses supply the layout id and load the
 * pages. onCreate reads the category id, the name and the "TYPE_MORE" flag from the intent. It
 * then picks AdapterContentMore or ContentAdapter and attaches the chosen adapter to a four-column
 * grid. hasMorePage answers the adapter's paging question from the page field that subclasses
 * fill.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.api.model.structure.Page;
import com.privator.app.fam.ui.adapter.BaseContentAdapter;
import com.privator.app.fam.ui.adapter.ContentAdapter;
import com.privator.app.fam.ui.fragment.AdapterContentMore;

public abstract class CategoryContentActivity extends BaseUiActivity implements BaseContentAdapter.ContentAdapterListener {

    View back;
    RecyclerView rv;
    TextView txt;
    /**
     * A separate field from BaseUiActivity's private loading; both look up Ids.V2.
     */
    View loading;
    /**
     * Null until a subclass stores a loaded page; hasMorePage uses it.
     */
    protected Page page = null;
    protected int categoryId;
    protected String categoryName;
    TextView txtNoResult;
    protected ContentAdapter adapter;
    protected AdapterContentMore moreadpter;
    protected Boolean vodmore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's private findViews runs inside setContentView; this class's findViews
        // does not override it, so it is called here as well.
        setContentView(requestContentViewId());
        findViews();
        try {
            if (getIntent() != null) {
                // Defaults to -1 and false when the extras are absent; categoryName can be null.
                categoryId = getIntent().getIntExtra("CATEGORY_ID", -1);
                categoryName = getIntent().getStringExtra("CATEGORY_NAME");
                vodmore = getIntent().getBooleanExtra("TYPE_MORE", false);
            } else {
                categoryId = -1;
                categoryName = "";
                vodmore = false;
            }
            txt.setText(categoryName);

        } catch (Throwable e) {
            onBackPressed();
        }
        RecyclerView.Adapter adapterRV;
        // Only one adapter field is set; the other stays null for the life of the screen.
        if (vodmore) {
            moreadpter = new AdapterContentMore(this, this, 3);
            adapterRV = moreadpter;
        } else {
            adapter = new ContentAdapter(this, this, 3);
            adapterRV = adapter;
        }
        rv.setAdapter(adapterRV);

        float scalefactor = getResources().getDisplayMetrics().density;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        rv.setLayoutManager(mLayoutManager);

        // Replaces the base title with the class name, the id and the name, e.g. "X/12-Drama".
        setTitle(getClass().getSimpleName() + "/" + categoryId + "-" + (categoryName != null ? categoryName : ""));
    }

    public abstract int requestContentViewId();

    public void findViews() {
        rv = findViewById(Ids.W3);
        loading = findViewById(Ids.V2);
        txt = findViewById(Ids.Q4);
        back = findViewById(Ids.F4);
        txtNoResult = findViewById(Ids.L6);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Before any page loads, pages up to 1 count as available. Later the limit is
     * page.getPageCount(): with 3 pages, currentPage 3 gives true and 4 gives false.
     */
    @Override
    public boolean hasMorePage(int currentPage) {
        return page == null ? currentPage <= 1 : currentPage <= page.getPageCount();
    }


}
