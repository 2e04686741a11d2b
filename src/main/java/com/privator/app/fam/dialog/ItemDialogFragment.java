/*
 * Shows a list of items as a dialog-like fragment laid over the activity's content view and
 * reports the tapped item to the hosting activity. Each setter writes its value into the arguments
 * Bundle as well as a field, and onCreateView rebuilds every field from that Bundle. Setters must
 * therefore run before the view is created, and their values survive recreation. A static
 * reference holds the last fragment passed to show so that the static dismiss can remove it. A
 * selection reaches the activity only if the activity implements OnItemSelectedListener.
 */
package com.privator.app.fam.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.app.ThemeSettings;
import com.privator.app.fam.util.Item;
import com.privator.app.fam.util.SystemHelper;

import java.util.ArrayList;

public class ItemDialogFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared by all instances; cleared by dismiss, or by a cancel tap on the same fragment.
     */
    private static ItemDialogFragment currentInstance = null;
    public static void show(AppCompatActivity activity, ItemDialogFragment fragment){

        // A null fragment is ignored and leaves the current reference untouched.
        if(fragment != null) {
            currentInstance = fragment;
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, fragment.getClass().getSimpleName()).commit();
        }
    }

    public static void dismiss(AppCompatActivity activity){
        if(currentInstance != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(currentInstance).commit();
            currentInstance = null;
        }
    }

    /**
     * Appends to the in-memory list and then stores the whole list under ARGUMENT_ITEMS, so after
     * each call the Bundle holds every item added so far; putParcelableArrayList requires Item to
     * be Parcelable.
     */
    public void addItem(int id , String name){
        Item item = new Item(id, name);
        this.items.add(item);
        ArrayList<Item> items = this.items;
        synchronized (getArguments()) {
            getArguments().putParcelableArrayList("ARGUMENT_ITEMS", items);
        }
    }

    private ArrayList items;
    private boolean cancelable;
    private int id;
    private String title;

    public void setId(int id) {
        synchronized (getArguments()){
            getArguments().putInt("ARGUMENT_ID", id);
        }
        this.id = id;
    }

    public void setTitle(String title) {
        synchronized (getArguments()){
            getArguments().putString("ARGUMENT_TITLE", title);
        }
        this.title = title;
    }

    /**
     * Creates the arguments Bundle up front, so the setters, which lock on it and write to it, can
     * be called right after construction.
     */
    public ItemDialogFragment(){
        super();
        if(this.getArguments() == null)
            this.setArguments(new Bundle());
        items = new ArrayList();

    }
    @Override
    public void onClick(View v) {
        // Cancel removes the fragment only when cancelable, which defaults to true if
        // setCancelable was never called.
        if(v == cancelButton){
            if(cancelable && this.getActivity() != null) {
                ((AppCompatActivity) this.getActivity()).getSupportFragmentManager()
                        .beginTransaction().remove(this).commit();
                if(currentInstance == this)
                    currentInstance = null;
            }
        } else if(v instanceof TextView &&
                v.getTag() != null && v.getTag() instanceof Integer
                && this.getActivity() != null &&
                this.getActivity() instanceof OnItemSelectedListener) {
            // The tag is the row position set in onCreateView, and out-of-range tags are ignored.
            // The listener's second argument receives the item's id, not the position.
            int index = (int) v.getTag();
            if(index < items.size() && index>=0)
                ((OnItemSelectedListener) this.getActivity()).
                        onItemSelected(id,((Item)items.get(index)).getId(), ((Item)items.get(index)).getName());
        }
    }

    private View rootView;
    View cancelButton;
    View itemContainer;
    TextView titleView;

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Context contextThemeWrapper = new ContextThemeWrapper(this.getActivity(), ThemeSettings.getThemeId());
        LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);


        // Defaults when a setter was never called: cancelable true, id 1, empty title, no items.
        cancelable = this.getArguments().getBoolean("ARGUMENT_IS_CANCELABLE", true);
        items = this.getArguments().getParcelableArrayList("ARGUMENT_ITEMS") != null?
                this.getArguments().getParcelableArrayList("ARGUMENT_ITEMS"): new ArrayList();
        id = this.getArguments().getInt("ARGUMENT_ID", 1);
        title = this.getArguments().getString("ARGUMENT_TITLE", "");

        View item = localInflater.inflate(Layouts.dialog_item, container, false);
        // Taken from a throwaway row's layout params, so the row layout needs a fixed pixel
        // height; wrap or match values are negative constants.
        int itemHeight = item.getLayoutParams().height;
        int screenHeightWithoutNavBar = SystemHelper.getScreenHeight(this.getActivity());
        // Allows seven item heights beyond the rows themselves. With 120 px rows and 10 items, 120
        // × 17 = 2040 exceeds a 1920 px screen, so the scrolling layout is used.
        if(itemHeight * (items.size()+7) > screenHeightWithoutNavBar){
            rootView = localInflater.inflate(Layouts.dialog_items_scroll, container, false);
        } else {
            rootView = localInflater.inflate(Layouts.dialog_items, container, false);
        }
        cancelButton = rootView.findViewById(Ids.cancel_button);
        itemContainer = rootView.findViewById(Ids.item_container);
        titleView = rootView.findViewById(Ids.title);

        // Each row is tagged with its index so onClick can map it back to the item.
        if(itemContainer != null && itemContainer instanceof ViewGroup){
            for(int i=0;i<items.size();i++) {
                TextView itemView =
                        (TextView) localInflater.inflate(Layouts.dialog_item, (ViewGroup) this.itemContainer, false);
                itemView.setOnClickListener(this);
                itemView.setTag(i);
                itemView.setText(
                        ((Item)items.get(i)).getName()
                        );
                ((ViewGroup) this.itemContainer).addView(itemView);
            }
        }

        if(titleView!= null){
            titleView.setText(title);
        }

        // Both layouts must contain a view with the cancel_button id.
        cancelButton.setOnClickListener(this);

        return rootView;
    }

    /**
     * Like the other setters, writes to the Bundle so that onCreateView sees the value.
     */
    public void setCancelable(boolean b) {
        synchronized (getArguments()){
            getArguments().putBoolean("ARGUMENT_IS_CANCELABLE", b);
        }
        cancelable = b;
    }

    public interface OnItemSelectedListener {
       void onItemSelected(int id, int index, String text);
    }
}
