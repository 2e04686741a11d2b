package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.Category;
import com.privator.app.fam.ui.adapter.CategoryAdapter;
import com.privator.app.fam.ui.helper.OpenHelper;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;

/**
 * Sub-categories of a category (extra ARGUMENT_CATEGORY) or a list of categories (extra
 * ARGUMENT_CATEGORY_LIST) as a grid; a tap opens the chosen category with the content type given
 * in ARGUMENT_TYPE (a category with sub-categories opens another of these screens).
 */
public class NestedCategoryActivity extends BaseUiActivity implements CommandSender, View.OnClickListener {

    RecyclerView rv;
    View back;
    String type;
    ArrayList<Category> categories;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        rv = findViewById(Ids.rv);
        back = findViewById(Ids.back);
        back.setOnClickListener(this);

        type = getIntent().getStringExtra("ARGUMENT_TYPE");
        Category category = getIntent().getParcelableExtra("ARGUMENT_CATEGORY");
        if (category != null) {
            categories = category.getSubcat();
            ((TextView) findViewById(Ids.Q4)).setText(category.getName());
        } else {
            categories = getIntent().getParcelableArrayListExtra("ARGUMENT_CATEGORY_LIST");
        }
        if (categories == null)
            categories = new ArrayList<>();

        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(new CategoryAdapter(this, this, categories));
    }

    /**
     * CategoryAdapter reports a tap with the category's id.
     */
    @Override
    public void sendCommand(String sender, String command, Object data) {
        for (Category category : categories) {
            if (data instanceof Integer && category.getId() == (int) data) {
                OpenHelper.openCategoryItem(this, category, type);
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == Ids.back)
            onBackPressed();
    }
}
