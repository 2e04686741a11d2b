/*
 * Fills and clears the ItemSelectionDialog's three bound views. The constructor finds the dialog
 * container, the items container and the title inside the inflated root and stores them in the
 * dialog. Unbind nulls them and the target, and a second call throws IllegalStateException.
 */
package com.privator.app.fam.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privator.app.fam.R;

import butterknife.internal.Utils;

public class ItemSelectionDialog_ViewBinding implements Unbinder
{
    private ItemSelectionDialog target;

    public ItemSelectionDialog_ViewBinding(ItemSelectionDialog itemSelectionDialog, View view)
    {
        target = itemSelectionDialog;
        itemSelectionDialog.dialogContainer = Utils.findRequiredView(view, R.id.dialog_container, "field 'dialogContainer'");
        itemSelectionDialog.dialogItemsContainer = Utils.findRequiredView(view, R.id.items_container, "field 'dialogItemsContainer'");
        itemSelectionDialog.txtTitle = Utils.findRequiredViewAsType(view, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind()
    {
        ItemSelectionDialog itemSelectionDialog = target;
        // A null target means unbind already ran, because the first call sets it to null before
        // clearing the fields.
        if (itemSelectionDialog == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            itemSelectionDialog.dialogContainer = null;
            itemSelectionDialog.dialogItemsContainer = null;
            itemSelectionDialog.txtTitle = null;
            return;
        }
    }
}
