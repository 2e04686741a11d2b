/*
 * Builds a channel list panel from the cached channel data and relays channel picks upward.
 * onCreate makes sure an arguments bundle exists. onCreateView reads the channel-type argument,
 * binds views with ButterKnife and calls loadChannels, which either fills the RecyclerView or
 * shows the no-result view. Picks come back from ChannelAdapter through sendCommand and are
 * forwarded with clickOnItem.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.output.ChannelsOutput;
import com.privator.app.fam.api.model.structure.CategoryChannel;
import com.privator.app.fam.api.model.structure.Channel;
import com.privator.app.fam.app.AppState;
import com.privator.app.fam.player.adapter.ChannelAdapter;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;

/**
 * Lists the channels of one category from AppState.channels and passes a channel choice made in
 * ChannelAdapter on to the panel's host.
 */
public class ChannelsPanelFragment extends PanelFragment implements CommandSender {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.txt_no_result)
    View noResult;

    View rootView;
    String channelType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ensures a bundle exists so onCreateView can read arguments without a null check.
        if (getArguments() == null)
            setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.player_z_channel_items_panel, container, false);

        ButterKnife.bind(this, rootView);

        // With no argument, the default "channel" is not a number, so isIndex fails in
        // loadChannels and the no-result view is shown.
        channelType = getArguments().getString("ARGUMENT_CHANNEL_TYPE", "channel");

        loadChannels();

        return rootView;
    }

    @Override
    public void sendCommand(String sender, String cmd, Object extra) {
        // Only COMMAND_CHANGE_CHANNEL from ChannelAdapter (both compared ignoring case) with a
        // Channel extra is forwarded; sender must not be null, since equalsIgnoreCase is called on
        // it.
        if (sender.equalsIgnoreCase(ChannelAdapter.class.getSimpleName()))
            if (cmd.equalsIgnoreCase("COMMAND_CHANGE_CHANNEL"))
                if (extra instanceof Channel) {
                    clickOnItem("COMMAND_CHANGE_CHANNEL", extra);
                }
    }

    void loadChannels() {
        ArrayList<Channel> channels = new ArrayList<>();
        ChannelsOutput channelsOutput = AppState.channels;

        if (channelsOutput != null) {
            // channelType is used as a position in the item list, and the category id of that item
            // selects every item with the same id; the last match wins. Example: channelType "2",
            // item 2 in category 7, items 0 and 2 both in category 7, leaves channels as item 2's
            // list.
            if (!channelsOutput.getItems().isEmpty() && isIndex(channelType)) {
                for (int i = 0; i < AppState.channels.getItems().size(); i++) {
                    if (AppState.channels.getItems().get(i).getInsideCategory().getId() == (AppState.channels.getItems().get(Integer.valueOf(channelType)).getInsideCategory().getId())) {
                        channels = AppState.channels.getItems().get(i).getItems();
                    }
                }
            }
        }

        if (channels.size() > 0) {
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            ChannelAdapter channelAdapter = new ChannelAdapter(getActivity(), channels, this);
            rv.setAdapter(channelAdapter);
        } else noResult.setVisibility(View.VISIBLE);

    }

    /**
     * Parses the whole string as an int: "3" or "-1" give true, while "channel" or null give
     * false.
     */
    private static boolean isIndex(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
