/*
 * Base for screens that show one block of text loaded by a subclass, with a back icon, a retry
 * button and a progress bar. onCreate inflates the shared layout, binds the views, wires both
 * buttons to onClick and starts the first load through the abstract loadContent. The retry button
 * calls loadContent again, and subclasses can report failures through showConnectionError and
 * render list markup through ListTagHandler.
 */
package com.privator.app.fam.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.BaseActivity;
import com.privator.app.fam.R;
import com.privator.app.fam.util.SystemHelper;

import org.xml.sax.XMLReader;

public abstract class SimpleTextViewActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // Clicks from any id other than the back icon and retry button fall through the switch and
        // are ignored.
        switch (view.getId()) {
            case R.id.toolbar_back_ic:
                onBackPressed();
                break;
            case R.id.btn_retry:
                loadContent();
                break;
        }
    }

    @BindView(R.id.toolbar_back_ic)
    View back;

    @BindView(R.id.btn_retry)
    Button btnRetry;

    @BindView(R.id.txt_about_us)
    TextView txt;

    @BindView(R.id.progress)
    ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, since the lookups search the inflated layout and the
        // listener calls below need the bound fields.
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        // The method reference routes retry clicks to the same onClick as the back icon, which
        // tells them apart by view id.
        btnRetry.setOnClickListener(this::onClick);
        loadContent();
    }

    protected abstract void loadContent();

    protected void showConnectionError() {
        // When connected, a service-unavailable message is shown; otherwise a no-internet message,
        // both as long toasts.
        if (SystemHelper.isConnected()) {
            Toast.makeText(this,"فام موقتا در دسترس نیست. لطفاً دوباره سعی کنید.\n\n در صورت بروز مجدد مشکل، با شماره 5555_021 تماس بگیرید", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this,"اینترنت در دسترس نیست", Toast.LENGTH_LONG).show();
        }
    }

    // Renders <ul>/<li> tags as bulleted lines
    public class ListTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Closing a list adds a line break so the text after the list starts on its own line.
            if (tag.equals("ul") && !opening) output.append("\n");
            if (tag.equals("li") && opening) {
                // Each list item starts on a new line with a tab indent and a bullet before its
                // text.
                output.append("\n\t•");
            }
        }
    }

}
