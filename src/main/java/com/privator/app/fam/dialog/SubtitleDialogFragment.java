/*
 * Overlays a single-choice list of subtitles on the activity's content view, with the currently
 * selected subtitle checked, and reports the choice through a listener. The list and the listener
 * are passed only to the constructor and are not saved in the arguments. An instance rebuilt
 * through the no-argument constructor therefore has no subtitles and removes itself in onCreate.
 * show must be called first, because it stores the activity that dismiss later uses. A tap on a
 * row, on the reset button, or on the background inside VodPlayerActivity removes the fragment.
 */
package com.privator.app.fam.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.Subtitle;
import com.privator.app.fam.app.ThemeSettings;
import com.privator.app.fam.player.activity.VodPlayerActivity;

import java.util.ArrayList;

public class SubtitleDialogFragment extends Fragment {

    public interface OnSubtitleSelectedListener {
        void onSubtitleSelected(Subtitle subtitle);
        void onReset();
    }

    /**
     * Public flag: true once show has added the fragment, false after dismiss.
     */
    public boolean showing = false;

    private OnSubtitleSelectedListener listener;
    private ArrayList<Subtitle> subtitles;
    private Subtitle selectedSubtitle;
    private SubtitleAdapter adapter;
    private AppCompatActivity activity;

    public SubtitleDialogFragment() {
        super();
    }

    /**
     * The arguments Bundle is created empty; the subtitles and the listener live only in fields.
     */
    public SubtitleDialogFragment(ArrayList<Subtitle> subtitles, OnSubtitleSelectedListener listener) {
        super();
        this.listener = listener;
        this.subtitles = subtitles;
        if (this.getArguments() == null) {
            this.setArguments(new Bundle());
        }
    }

    public void show(AppCompatActivity activity, Subtitle selectedSubtitle) {
        this.activity = activity;
        this.selectedSubtitle = selectedSubtitle;
        // With a null or empty list nothing is added and showing stays false.
        if (this.subtitles != null && !this.subtitles.isEmpty()) {
            showing = true;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, this, this.getClass().getSimpleName()).commit();
        }
    }


    private void dismiss() {
        showing = false;
        activity.getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (subtitles == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning null leaves the fragment without a view while the removal queued in onCreate
        // completes.
        if (subtitles == null) return null;
        Context contextThemeWrapper = new ContextThemeWrapper(this.getActivity(), ThemeSettings.getThemeId());
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
        View view = localInflater.inflate(Layouts.dialog_subtitles, container, false);
        View resetButton = view.findViewById(Ids.reset_button);
        ListView subtitlesList = view.findViewById(Ids.subtitle_list);

        // Background taps go to onRootClick, which dismisses only inside VodPlayerActivity.
        view.setOnClickListener(SubtitleDialogFragment.this::onRootClick);
        adapter = new SubtitleAdapter(contextThemeWrapper, subtitles, selectedSubtitle);
        resetButton.setOnClickListener(SubtitleDialogFragment.this::onResetClick);
        subtitlesList.setAdapter(adapter);
        subtitlesList.setOnItemClickListener(SubtitleDialogFragment.this::onSubtitleClick);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void onRootClick(View v) {
        if (this.getActivity() instanceof VodPlayerActivity) dismiss();
    }

    private void onResetClick(View v) {
        listener.onReset();
        // Redraws the rows before the fragment is removed; the adapter's selected field is not
        // changed here.
        adapter.notifyDataSetChanged();
        dismiss();
    }

    private void onSubtitleClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter shows, so it maps straight to the clicked
        // subtitle.
        Subtitle subtitle = subtitles.get(position);
        listener.onSubtitleSelected(subtitle);
        dismiss();
    }

    /**
     * Renders each subtitle as a checkable row and checks the one that equals the selection given
     * to show.
     */
    private class SubtitleAdapter extends ArrayAdapter<Subtitle> {
        private final Context context;
        private final ArrayList<Subtitle> items;
        private Subtitle selected;

        public SubtitleAdapter(@NonNull Context context,  ArrayList<Subtitle> items, Subtitle selected) {
            super(context, android.R.layout.simple_list_item_1, items);
            this.context = context;
            this.items = items;
            this.selected = selected;
        }

        @Override
        public View getView(final int position, View itemView, ViewGroup parent) {
            // Recycled rows are reused. New rows use the platform single-choice row, whose text1
            // view is a CheckedTextView.
            if (itemView == null) {
                itemView = LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            }
            Subtitle item = items.get(position);
            CheckedTextView textView = itemView.findViewById(android.R.id.text1);
            if (item != null) textView.setText(item.getName());
            boolean selected = false;
            // Equality is by Subtitle.equals, not identity. A null item makes the call throw; the
            // exception is swallowed and the row stays unchecked.
            try {
                selected = item.equals(this.selected);
            } catch (Exception ignored) {
            }
            textView.setChecked(selected);
            return itemView;
        }


    }


}
