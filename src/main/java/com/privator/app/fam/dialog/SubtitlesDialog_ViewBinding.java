/*
 * Binds and releases SubtitlesDialog's remove-subtitle label and its RecyclerView. The constructor
 * looks both up by id in the inflated root and checks their types. Unbind nulls both fields and
 * the target, and it throws IllegalStateException if run twice.
 */
package com.privator.app.fam.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

import butterknife.internal.Utils;

public class SubtitlesDialog_ViewBinding implements Unbinder
{
    private SubtitlesDialog target;

    public SubtitlesDialog_ViewBinding(SubtitlesDialog SubtitlesDialog, View view)
    {
        target = SubtitlesDialog;
        // The quoted field name is used in the error when the id is missing or the view has
        // another type.
        SubtitlesDialog.removeSubtitle = Utils.findRequiredViewAsType(view, R.id.txt_removeSubtitle, "field 'removeSubtitle'", TextViewIranYekan.class);
        SubtitlesDialog.subtitlesRecycler = Utils.findRequiredViewAsType(view, R.id.recycler_subtitles, "field 'subtitlesRecycler'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        SubtitlesDialog SubtitlesDialog = target;
        if (SubtitlesDialog == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            SubtitlesDialog.removeSubtitle = null;
            SubtitlesDialog.subtitlesRecycler = null;
            return;
        }
    }
}
