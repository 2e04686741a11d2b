/*
 * Looks up the poster, title and badge views of a content card once, when the holder is made. The
 * binding code then uses the getters and does not call findViewById again for each row it shows.
 */
package card;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.LoadingImageView;

/**
 * Holder of a content card: poster, title and the cinema-online badge.
 */
public class ContentViewHolder extends RecyclerView.ViewHolder {

    private final LoadingImageView posterView;
    private final TextView titleView;
    private final View cinemaOnlineBadge;

    public ContentViewHolder(View itemView) {
        super(itemView);
        // Each of these is null when the inflated layout has no view with that id.
        posterView = itemView.findViewById(R.id.img);
        titleView = itemView.findViewById(R.id.txt_title);
        cinemaOnlineBadge = itemView.findViewById(R.id.cinema_online_badge);
    }

    public LoadingImageView getPosterView() {
        return posterView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getCinemaOnlineBadge() {
        return cinemaOnlineBadge;
    }
}
