/*
 * The four child views of a search result row are cached at construction, and an adapter fills
 * them through the getters on each bind. The row layout must contain the ids img, txt_title,
 * txt_description and txt_duration; if one is missing, the matching getter returns null.
 */
package viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privator.app.fam.R;
import com.privator.app.fam.ui.custom.view.LoadingImageView;

/**
 * Holder of a search result row: poster, title, description and duration.
 */
public class SearchItemViewHolder extends RecyclerView.ViewHolder {

    private final LoadingImageView posterView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final TextView durationView;

    public SearchItemViewHolder(View itemView) {
        super(itemView);
        posterView = itemView.findViewById(R.id.img);
        titleView = itemView.findViewById(R.id.txt_title);
        descriptionView = itemView.findViewById(R.id.txt_description);
        durationView = itemView.findViewById(R.id.txt_duration);
    }

    public LoadingImageView getPosterView() {
        return posterView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public TextView getDurationView() {
        return durationView;
    }
}
