/*
 * Lists the channels of one category, taken only from the AppState.channels cache with no network
 * request. The "ARGUMENT_CHANNEL_TYPE" argument is parsed as an index into the cached category
 * list, and the category at that index supplies the id that selects which CategoryChannel's items
 * are shown. Channel taps from ChannelAdapter pass through sendCommand and reach the host activity
 * as COMMAND_CHANGE_CHANNEL.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.Ids;
import com.privator.app.fam.Layouts;
import com.privator.app.fam.api.model.structure.CategoryChannel;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.player.adapter.ChannelAdapter;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;

public class ChannelListPanelFragment extends PanelFragment implements CommandSender {

    View rootView;
    RecyclerView recyclerView;
    View emptyView;
    String channelType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarantees arguments exist before onCreateView calls getString on them.
        if (getArguments() == null)
            setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(Layouts.fragment_panel_channel, container, false);
        recyclerView = rootView.findViewById(Ids.rv);
        emptyView = rootView.findViewById(Ids.no_result);
        channelType = getArguments().getString("ARGUMENT_CHANNEL_TYPE", "channel");
        loadChannels();
        return rootView;
    }

    // channelType holds the index of the selected category
    void loadChannels() {
        // Each category's inside-category id is compared with that of the category at the index;
        // channels is overwritten on every match, so the last match wins. Example: index "2",
        // where items 0 and 2 both have id 7, yields item 2's channels.
        ArrayList<Channel> channels = new ArrayList<>();
        if (AppState.channels != null && !AppState.channels.getItems().isEmpty()) {
            for (int i = 0; i < AppState.channels.getItems().size(); i++) {
                if (((CategoryChannel) AppState.channels.getItems().get(i)).getInsideCategory().getId() ==  ((CategoryChannel) AppState.channels.getItems().get(Integer.valueOf(channelType))).getInsideCategory().getId() ) {
                    channels = ((CategoryChannel) AppState.channels.getItems().get(i)).getItems();
                }
            }
        }
        // With no cache, no match or an empty category, only the empty view is shown.
        if (channels.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new ChannelAdapter(getContext(), channels, this));
        } else
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void sendCommand(String className, String command, Object value) {

        // The command is forwarded only when all three checks pass: the sender is ChannelAdapter,
        // the command matches ignoring case, and the value is a Channel; anything else is dropped.
        if (className.equalsIgnoreCase(ChannelAdapter.class.getSimpleName()) && command.equalsIgnoreCase("COMMAND_CHANGE_CHANNEL") && value instanceof Channel)
            clickOnItem("COMMAND_CHANGE_CHANNEL", value);
    }
}
