/*
 * Lists serial names passed in the arguments and reports a chosen entry to the panel host.
 * onCreate reads the names, and onCreateView either attaches a SerialItemsAdapter or shows the
 * no-result text. The adapter's picks come back through sendCommand to clickOnItem.
 */
package com.privator.app.fam.player.panels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;
import com.privator.app.fam.player.adapter.SerialItemsAdapter;
import com.privator.app.fam.util.CommandSender;

import java.util.ArrayList;

public class SerialItemsPanelFragment extends PanelFragment implements CommandSender {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.txt_no_result)
    TextView txtNoResult;

    View rootView;
    ArrayList<String> serialNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null)
            setArguments(new Bundle());

        // This is null when the key is absent, since the bundle was just ensured to exist but may
        // be empty.
        this.serialNames = getArguments().getStringArrayList("ARGUMENT_SERIAL_NAMES");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.player_z_serial_items_panel, container, false);

        ButterKnife.bind(this, rootView);

        // A null list and an empty list give the same outcome: the no-result text is shown and the
        // list is hidden.
        if (this.serialNames != null) {
            if (this.serialNames.size() > 0) {
                rv.setAdapter(new SerialItemsAdapter(this, this.serialNames));
                rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                rv.setVisibility(View.VISIBLE);
                txtNoResult.setVisibility(View.GONE);
            } else {
                txtNoResult.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
            }
        } else {
            txtNoResult.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void sendCommand(String sender, String cmd, Object extra) {
        // The cmd string is not checked, so any message from SerialItemsAdapter with an Integer
        // extra counts; for example, extra 3 becomes clickOnItem("MENU_SERIAL_ITEM", 3).
        if (sender.equalsIgnoreCase(SerialItemsAdapter.class.getSimpleName()))
            if (extra instanceof Integer) {
                clickOnItem("MENU_SERIAL_ITEM", ((Integer) extra).intValue());
            }
    }
}
