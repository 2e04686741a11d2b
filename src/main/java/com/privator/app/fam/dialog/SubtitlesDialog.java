/*
 * Overlays a list of subtitle tracks on an activity and passes the user's choice, or a request to
 * remove subtitles, to a SubtitleListener. The track list is held in a static field set by the
 * two-argument constructor, so every new instance shows the last list given. showSubtitlesDialog
 * adds the fragment only when that list is non-empty. A static slot and the public shown flag
 * track the dialog on screen, and they are updated by show, hide and onDestroy.
 */
package com.privator.app.fam.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.structure.Subtitle;
import com.privator.app.fam.player.activity.VodPlayerActivity;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

import androidx.appcompat.view.ContextThemeWrapper;

import com.privator.app.fam.app.ThemeSettings;

import java.util.ArrayList;

import adapter.SubtitlesAdapter;

public class SubtitlesDialog extends Fragment
{
    private static SubtitlesDialog currentDialog;
    private static ArrayList<Subtitle> subtitles;

    private SubtitleListener listener;
    /**
     * Set true by showSubtitlesDialog and false only by hideSubtitlesDialog.
     */
    public boolean shown = false;

    @BindView(R.id.txt_removeSubtitle)
    TextViewIranYekan removeSubtitle;

    @BindView(R.id.recycler_subtitles)
    RecyclerView subtitlesRecycler;

    public SubtitlesDialog()
    {
    }

    public SubtitlesDialog(ArrayList<Subtitle> subtitles, SubtitleListener listener)
    {
        this.listener = listener;
        // Stored statically, so it replaces the list that any later onCreateView passes to the
        // adapter.
        SubtitlesDialog.subtitles = subtitles;

        if(getArguments() == null)
            setArguments(new Bundle());
    }


    public static void hideSubtitlesDialog(AppCompatActivity activity)
    {
        if(currentDialog != null)
        {
            currentDialog.shown = false;
            activity.getSupportFragmentManager().beginTransaction().remove(currentDialog).commit();
            currentDialog = null;
        }
    }

    /**
     * The backdrop closes the dialog only when getActivity() is a VodPlayerActivity; in any other host the
     * tap does nothing.
     */
    private void onRootClick(View v)
    {
        if(getActivity() instanceof VodPlayerActivity)
            hideSubtitlesDialog((VodPlayerActivity) getActivity());
    }

    private void onRemoveClick(View v)
    {
        this.listener.onRemoveSubtitle();
    }

    /**
     * The adapter's callback returns kotlin.Unit, so this method declares that return type.
     */
    private kotlin.Unit onSubtitleItemClick(Subtitle subtitle)
    {
        this.listener.onSubtitleSelected(subtitle);
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if(currentDialog == this)
            currentDialog = null;
    }

    public static void showSubtitlesDialog(AppCompatActivity activity, SubtitlesDialog subtitlesDialog)
    {
        if(subtitles != null && !subtitles.isEmpty() && subtitlesDialog != null)
        {
            currentDialog = subtitlesDialog;
            subtitlesDialog.shown = true;
            // Added over the activity's content view, tagged with the class's simple name.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, subtitlesDialog, subtitlesDialog.getClass().getSimpleName()).commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // An instance made with the no-argument constructor, as the framework does when
        // re-creating a fragment, has no listener, so it removes itself and shows nothing.
        if(SubtitlesDialog.subtitles == null || listener == null)
        {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return null;
        }
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), ThemeSettings.getThemeId()));
        View rootView = inflater.inflate(R.layout.subtitles_view, container, false);
        ButterKnife.bind(this, rootView);

        SubtitlesDialog dialog = this;

        // A tap on the root backdrop goes to onRootClick, while the remove label and each list row
        // forward to the listener.
        rootView.setOnClickListener(view -> dialog.onRootClick(view));
        removeSubtitle.setOnClickListener(view -> dialog.onRemoveClick(view));
        subtitlesRecycler.setAdapter(new SubtitlesAdapter(SubtitlesDialog.subtitles, (Subtitle subtitle) -> dialog.onSubtitleItemClick(subtitle)));

        return rootView;
    }


    public interface SubtitleListener
    {
        void onSubtitleSelected(Subtitle subtitle);

        void onRemoveSubtitle();
    }


}
