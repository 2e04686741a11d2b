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
import com.privator.app.fam.util.AccessHelper;
import com.privator.app.fam.util.Item;

import d2.b_2;

import h.d_2;

import java.util.ArrayList;

public class ItemSelectionDialog extends Fragment implements View.OnClickListener
{
    /**
     * Only one dialog is tracked. Showing another replaces this reference, so
     * hideItemSelectionDialog removes only the most recently shown one.
     */
    private static ItemSelectionDialog currentDialog;

    @BindView
    View dialogContainer;

    @BindView
    View dialogItemsContainer;

    @BindView
    TextView txtTitle;

    private View rootView;

    private ArrayList<Item> items;

    private int selectedId;
    private String title;

    private boolean cancelable;


    public ItemSelectionDialog()
    {
        if(r() == null)
            R1(new Bundle());
        items = new ArrayList<>();
    }


    /**
     * Does nothing when no dialog is tracked, so calling it twice is harmless.
     */
    public static void hideItemSelectionDialog(AppCompatActivity activity)
    {
        if (ItemSelectionDialog.currentDialog != null)
        {
            activity.A0().m().o(ItemSelectionDialog.currentDialog).i();
            ItemSelectionDialog.currentDialog = null;
        }
    }

    public static void showItemSelectionDialog(AppCompatActivity activity, ItemSelectionDialog itemSelectionDialog)
    {
        if (itemSelectionDialog != null)
        {
            currentDialog = itemSelectionDialog;
            activity.A0().m().c(android.R.id.content, itemSelectionDialog , itemSelectionDialog.getClass().getSimpleName()).i();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        inflater = inflater.cloneInContext(new d_2(m(), b_2.d()));
        // Defaults for keys never set: cancelable true, selectedId 1, title empty, items an empty
        // list.
        cancelable = r().getBoolean("ARGUMENT_IS_CANCELABLE", true);
        items = (r().getParcelableArrayList("ARGUMENT_ITEMS") != null) ? r().getParcelableArrayList("ARGUMENT_ITEMS") : new ArrayList<>();
        selectedId = r().getInt("ARGUMENT_ID", 1);
        title = r().getString("ARGUMENT_TITLE", "");

        TextView textView = (TextView) inflater.inflate(R.layout.item_dialog_custom_item_selection, container, false);
        int itemHeight = textView.getLayoutParams().height;
        int screenHeight = AccessHelper.getScreenHeight(m());

        // Seven extra rows are added to the item rows. For example, 10 items at 100 px give 1700
        // px, so a 1600 px screen gets the scrollable layout.
        int dialogHeight = (7 + items.size()) * itemHeight;

        boolean needScrollDialog = (dialogHeight > screenHeight);

        if(needScrollDialog)
            rootView = inflater.inflate(R.layout.dialog_custom_item_selection_scrollable, container, false);
        else
            rootView = inflater.inflate(R.layout.dialog_custom_item_selection, container, false);

        ButterKnife.b(this, rootView);

        // A layout without items_container shows no rows. Each row's tag is its index, which
        // onClick uses to find the item.
        View itemsContainer = rootView.findViewById(R.id.items_container);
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

    /**
     * The list is also stored under ARGUMENT_ITEMS because onCreateView replaces items with
     * whatever is stored there.
     */
    public void addItem(int id, String value)
    {
        Item i = new Item(id, value);
        items.add(i);

        synchronized (r())
        {
            r().putParcelableArrayList("ARGUMENT_ITEMS", items);
        }
    }


    /**
     * onCreateView reloads cancelable, selectedId and title from these keys, so a value kept only
     * in the field would be overwritten.
     */
    public void setCancelable(boolean cancelable)
    {
        synchronized (r())
        {
            r().putBoolean("ARGUMENT_IS_CANCELABLE", cancelable);
        }
        this.cancelable = cancelable;
    }

    public void setSelectedId(int selectedId)
    {
        synchronized (r())
        {
            r().putInt("ARGUMENT_ID", selectedId);
        }
        this.selectedId = selectedId;
    }

    public void setTitle(String title)
    {
        synchronized (r())
        {
            r().putString("ARGUMENT_TITLE", title);
        }
        this.title = title;
    }


    @Override
    public void onClick(View view)
    {
        // Tapping the backdrop closes only a cancelable dialog. Tapping an item reports it but
        // leaves the dialog open, and only when m() implements ItemSelectionListener.
        if(view == dialogContainer)
        {
            if(cancelable && m() != null)
                ItemSelectionDialog.hideItemSelectionDialog((AppCompatActivity) m());
        }
        else if(view instanceof TextView && view.getTag() != null && (view.getTag() instanceof Integer) && m() != null && (m() instanceof ItemSelectionListener))
        {
            int clickedPosition  = (Integer) view.getTag();
            // Out-of-range positions are ignored. The stored selectedId goes out as dialogId, and
            // the item's own id as selectedId.
            if(clickedPosition < items.size() && clickedPosition >= 0)
                ((ItemSelectionListener) m()).onItemSelected(this.selectedId, items.get(clickedPosition).getId(), items.get(clickedPosition).getStr());
        }
    }

    public interface ItemSelectionListener
    {
        void onItemSelected(int dialogId, int selectedId, String selectedValue);
    }
}
