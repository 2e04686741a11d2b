/*
 * Shows a list of choices as an overlay fragment over an activity's content and reports a tap on
 * one to the hosting activity. addItem and the setters write the configuration into the fragment's
 * arguments Bundle, and onCreateView reads it back, builds one row per item and picks a scrolling
 * or plain layout by estimated height. A single static slot remembers the dialog last shown. The
 * static show and hide methods, the backdrop click and onDestroy all update that slot.
 */
package com.privator.app.fam.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;
import com.privator.app.fam.util.SystemHelper;
import com.privator.app.fam.util.Item;

import androidx.appcompat.view.ContextThemeWrapper;

import com.privator.app.fam.app.ThemeSettings;

import java.util.ArrayList;

public class ItemSelectionDialog extends Fragment implements View.OnClickListener
{
    /**
     * Only one dialog is tracked, and showing another overwrites this reference without removing
     * the earlier fragment.
     */
    private static ItemSelectionDialog currentDialog;

    @BindView(R.id.dialog_container)
    View dialogContainer;

    @BindView(R.id.items_container)
    View dialogItemsContainer;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    private View rootView;

    /**
     * Rows are indexed by position in this list, and each row's tag holds that index for onClick.
     */
    private ArrayList<Item> items;

    /**
     * Defaults to 1 when unset and is handed to the listener as its dialogId argument, not as the
     * chosen item.
     */
    private int selectedId;
    private String title;

    private boolean cancelable;


    public ItemSelectionDialog()
    {
        // A new fragment has no arguments, so an empty Bundle is attached here. Every setter
        // writes into it, so it must exist before any of them is called.
        if(getArguments() == null)
            setArguments(new Bundle());
        items = new ArrayList<>();
    }


    public static void hideItemSelectionDialog(AppCompatActivity activity)
    {
        if (ItemSelectionDialog.currentDialog != null)
        {
            // The removal is committed asynchronously, and the slot is cleared at once so a second
            // call does nothing.
            activity.getSupportFragmentManager().beginTransaction().remove(ItemSelectionDialog.currentDialog).commit();
            ItemSelectionDialog.currentDialog = null;
        }
    }

    public static void showItemSelectionDialog(AppCompatActivity activity, ItemSelectionDialog itemSelectionDialog)
    {
        if (itemSelectionDialog != null)
        {
            currentDialog = itemSelectionDialog;
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, itemSelectionDialog , itemSelectionDialog.getClass().getSimpleName()).commit();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Themes the inflater with the app's current theme so the dialog and its rows use it
        // whatever the host's theme.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), ThemeSettings.getThemeId()));
        cancelable = getArguments().getBoolean("ARGUMENT_IS_CANCELABLE", true);
        // State is reloaded from the arguments, so items added before showing survive, and a
        // missing list becomes empty.
        items = (getArguments().getParcelableArrayList("ARGUMENT_ITEMS") != null) ? getArguments().getParcelableArrayList("ARGUMENT_ITEMS") : new ArrayList<>();
        selectedId = getArguments().getInt("ARGUMENT_ID", 1);
        title = getArguments().getString("ARGUMENT_TITLE", "");

        TextView textView = (TextView) inflater.inflate(R.layout.item_dialog_custom_item_selection, container, false);
        // One row is inflated only to read its height from its layout params.
        int itemHeight = textView.getLayoutParams().height;
        int screenHeight = SystemHelper.getScreenHeight(getActivity());

        // Example: with rows 100 px high and 10 items the estimate is 1700 px, so on a 1600 px
        // screen the scrollable layout is chosen.
        int dialogHeight = (7 + items.size()) * itemHeight;

        boolean needScrollDialog = (dialogHeight > screenHeight);

        if(needScrollDialog)
            rootView = inflater.inflate(R.layout.dialog_custom_item_selection_scrollable, container, false);
        else
            rootView = inflater.inflate(R.layout.dialog_custom_item_selection, container, false);

        ButterKnife.bind(this, rootView);

        View itemsContainer = rootView.findViewById(R.id.items_container);
        // Rows are added only when the chosen layout's items container is a ViewGroup.
        if(itemsContainer != null && itemsContainer instanceof ViewGroup)
        {
            for(int i = 0 ; i < items.size() ; i++)
            {
                TextView item = (TextView) inflater.inflate(R.layout.item_dialog_custom_item_selection, (ViewGroup) itemsContainer, false);
                item.setOnClickListener(this);
                item.setTag(i);
                item.setText(items.get(i).getStr());
                ((ViewGroup) itemsContainer).addView(item);
            }
        }

        if(txtTitle != null)
            txtTitle.setText(title);

        dialogContainer.setOnClickListener(this);
        return rootView;
    }

    public void addItem(int id, String value)
    {
        Item i = new Item(id, value);
        items.add(i);

        synchronized (getArguments())
        {
            getArguments().putParcelableArrayList("ARGUMENT_ITEMS", items);
        }
    }


    public void setCancelable(boolean cancelable)
    {
        synchronized (getArguments())
        {
            getArguments().putBoolean("ARGUMENT_IS_CANCELABLE", cancelable);
        }
        this.cancelable = cancelable;
    }

    public void setSelectedId(int selectedId)
    {
        synchronized (getArguments())
        {
            getArguments().putInt("ARGUMENT_ID", selectedId);
        }
        this.selectedId = selectedId;
    }

    public void setTitle(String title)
    {
        synchronized (getArguments())
        {
            getArguments().putString("ARGUMENT_TITLE", title);
        }
        this.title = title;
    }


    @Override
    public void onClick(View view)
    {
        // Tapping the backdrop closes only a cancelable dialog. Tapping an item reports it but
        // leaves the dialog open, and only when getActivity() implements ItemSelectionListener.
        if(view == dialogContainer)
        {
            if(cancelable && getActivity() != null)
            {
                if(ItemSelectionDialog.currentDialog == this)
                    ItemSelectionDialog.currentDialog = null;
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            }
        }
        else if(view instanceof TextView && view.getTag() != null && (view.getTag() instanceof Integer) && getActivity() != null && (getActivity() instanceof ItemSelectionListener))
        {
            int clickedPosition  = (Integer) view.getTag();
            // Out-of-range tags are ignored. The listener gets this dialog's selectedId plus the
            // chosen item's id and text.
            if(clickedPosition < items.size() && clickedPosition >= 0)
                ((ItemSelectionListener) getActivity()).onItemSelected(this.selectedId, items.get(clickedPosition).getId(), items.get(clickedPosition).getStr());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the slot only if it still points here, so a newer dialog shown meanwhile stays
        // tracked.
        if(ItemSelectionDialog.currentDialog == this)
            ItemSelectionDialog.currentDialog = null;
    }

    public interface ItemSelectionListener
    {
        void onItemSelected(int dialogId, int selectedId, String selectedValue);
    }
}
