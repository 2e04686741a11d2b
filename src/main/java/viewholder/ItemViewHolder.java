package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;

/**
 * Holder of a one-line grid item (category chips): just its title.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.txt_title);
    }
}
