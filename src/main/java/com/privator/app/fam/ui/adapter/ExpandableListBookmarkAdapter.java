/*
 * Feeds an ExpandableListView from two sources: the items list gives the groups in order, and the
 * bookmarks map, looked up by each item's name, gives the list shown as that group's children.
 * Child counts, getChild and the child rows all go through getOffsets, so a group's children are
 * whatever list the map holds under that name when the list asks. Group and child rows reuse the
 * recycled view when one is passed and inflate a new one otherwise.
 */
package com.privator.app.fam.ui.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.R;
import com.privator.app.fam.api.model.bookmaklistOutput.BookmarkItem;

import java.util.HashMap;
import java.util.List;

/**
 * Bookmarked items as groups, each with its saved playback offsets (seconds) as children. The
 * child row holds a hidden progress view (Ids.itemLoading) that the host shows while it fetches
 * the item to play from that offset.
 */
public class ExpandableListBookmarkAdapter extends BaseExpandableListAdapter {

    Context context;
    List<BookmarkItem> items;
    /**
     * Raw map from item name to a List of offsets; values are cast to List on read, and each
     * element is turned into text with String.valueOf, so numbers and strings both work.
     */
    HashMap bookmarks;
    String bookmarkType;

    public ExpandableListBookmarkAdapter(Context context, List<BookmarkItem> items, HashMap bookmarks, String bookmarkType) {
        this.context = context;
        this.items = items;
        this.bookmarks = bookmarks;
        this.bookmarkType = bookmarkType;
    }

    private List getOffsets(int groupPosition) {
        return (List) bookmarks.get(items.get(groupPosition).getName());
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return getOffsets(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getOffsets(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_bookmark_group, parent, false);
        ((TextView) view.findViewById(R.id.txt_title)).setText(items.get(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_bookmark_child, parent, false);
        String offset = String.valueOf(getChild(groupPosition, childPosition));
        // The text is trimmed and parsed as a long, then formatted as elapsed time, so 125 shows
        // as 02:05 and 3725 as 1:02:05; a value that does not parse is shown unchanged.
        try {
            offset = DateUtils.formatElapsedTime(Long.parseLong(offset.trim()));
        } catch (NumberFormatException ignored) {
        }
        ((TextView) view.findViewById(R.id.txt_title)).setText(offset);
        // Hidden on every bind because a recycled row may still be showing the progress the host
        // turned on for another offset.
        view.findViewById(Ids.itemLoading).setVisibility(View.GONE);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
