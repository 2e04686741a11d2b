/*
 * The title and poster views are looked up once, when the holder is created, so an adapter can
 * bind each row through the getters without calling findViewById again.
 */
package viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;

/**
 * Holder of a poster row: the poster image and the title under it.
 */
public class PosterViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleView;
    private final ImageView posterView;

    public PosterViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.txt_title);
        posterView = itemView.findViewById(R.id.img_poster);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getPosterView() {
        return posterView;
    }
}
