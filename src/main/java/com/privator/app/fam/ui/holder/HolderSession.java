/*
 * Holds four views of one list row (two texts, a loading view and a delete button), bound by
 * ButterKnife when the holder is created and exposed through getters.
 */
package com.privator.app.fam.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;

public class HolderSession extends RecyclerView.ViewHolder{

    @BindView(R.id.txt_os)
    TextView txtos;

    @BindView(R.id.txt_device)
    TextView txtDevice;

    /**
     * These two fields are typed as View, so callers get no widget-specific methods from them
     * without a cast.
     */
    @BindView(R.id.loading)
    View loading;

    @BindView(R.id.btn_delete)
    View btnDelete;

    public HolderSession(View itemView) {
        super(itemView);
        ButterKnife.bind(this , itemView);
    }


    public TextView getTxtos() {
        return txtos;
    }

    public TextView getTxtDevice() {
        return txtDevice;
    }

    public View getLoading() {
        return loading;
    }

    public View getBtnDelete() {
        return btnDelete;
    }
}
