/*
 * Shows one Record in a list row. The constructor finds the views through ButterKnife, and
 * bindRecord then writes the record's image link, a title with its length and its full description
 * into them.
 */
package com.privator.app.fam.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privator.app.fam.R;

import com.privator.app.fam.api.model.structure.Record;
import com.privator.app.fam.ui.custom.view.LoadingImageView;

public class HolderRecordList extends RecyclerView.ViewHolder{

    @BindView(R.id.img)
    LoadingImageView img;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.txt_description)
    TextView txtDescription;

    /**
     * Unlike the other fields, this one is public and has no getter, so outside code reaches the
     * remove button directly.
     */
    @BindView(R.id.btn_remove)
    public
    View btnRemove;


    public HolderRecordList(View itemView) {
        super(itemView);
        ButterKnife.bind(this , itemView);
    }

    public void bindRecord(Record record){

        // For a name News and a length of 45, the title reads "News  ( 45 دقیقه ) ", with two
        // spaces before the bracket.
        String title = record.getName() + "  ( " + String.valueOf(record.getLengthInMinutes()) + " دقیقه ) ";
        String txtDes = record.getDescriptionFull();

        img.loadImageWithPlaceholder(record.getImageThumbLink());
        txtTitle.setText(title);
        txtDescription.setText(txtDes);
    }


}
