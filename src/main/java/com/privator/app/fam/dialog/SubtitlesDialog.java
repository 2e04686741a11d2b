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

import d2.b_2;

import h.d_2;

import java.util.ArrayList;

import adapter.SubtitlesAdapter;

public class SubtitlesDialog extends Fragment
{
    private static SubtitlesDialog currentDialog;
    /**
     * Static, so each new dialog replaces the list for every instance. The adapter built in
     * onCreateView reads whichever list was stored last.
     */
    private static ArrayList<Subtitle> subtitles;

    private SubtitleListener listener;
    /**
     * Set true in showSubtitlesDialog and false in hideSubtitlesDialog.
     */
    public boolean shown = false;

    @BindView
    TextViewIranYekan removeSubtitle;

    @BindView
    RecyclerView subtitlesRecycler;

    public SubtitlesDialog(ArrayList<Subtitle> subtitles, SubtitleListener listener)
    {
        this.listener = listener;
        SubtitlesDialog.subtitles = subtitles;

        if(r() == null)
            R1(new Bundle());
    }


    public static void hideSubtitlesDialog(AppCompatActivity activity)
    {
        if(currentDialog != null)
        {
            currentDialog.shown = false;
            activity.A0().m().o(currentDialog).i();
            currentDialog = null;
        }
    }

    /**
     * The backdrop closes the dialog only when m() is a VodPlayerActivity; in any other host the
     * tap does nothing.
     */
    private void onRootClick(View v)
    {
        if(m() instanceof VodPlayerActivity)
            hideSubtitlesDialog((VodPlayerActivity) m());
    }

    /**
     * Removing or picking a subtitle only notifies the listener; the dialog stays open until
     * hidden.
     */
    private void onRemoveClick(View v)
    {
        this.listener.onRemoveSubtitle();
    }

    /**
     * The adapter callback needs a value of this type, so null is returned.
     */
    private l8.e_2 onSubtitleItemClick(Subtitle subtitle)
    {
        this.listener.onSubtitleSelected(subtitle);
        return null;
    }

    public static void showSubtitlesDialog(AppCompatActivity activity, SubtitlesDialog subtitlesDialog)
    {
        // With a null or empty subtitle list the dialog is never added and currentDialog stays
        // unchanged.
        if(subtitles != null && !subtitles.isEmpty() && subtitlesDialog != null)
        {
            currentDialog = subtitlesDialog;
            subtitlesDialog.shown = true;
            activity.A0().m().c(android.R.id.content, subtitlesDialog, subtitlesDialog.getClass().getSimpleName()).i();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        inflater = inflater.cloneInContext(new d_2(m(), b_2.d()));
        View rootView = inflater.inflate(R.layout.subtitles_view, container, false);
        ButterKnife.b(this, rootView);

        SubtitlesDialog dialog = this;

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
