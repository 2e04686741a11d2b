package com.privator.app.fam.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Paged content list. Subclasses keep the items; this class counts what has been loaded and, while
 * the listener reports another page, shows placeholderCount placeholder cells after the content.
 * Binding a placeholder asks the listener for the next page (page 1 first), and the subclass's
 * owner reports the arrival with onPageLoaded. A null listener means a single, already loaded list.
 */
public abstract class BaseContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ContentAdapterListener {
        boolean hasMorePage(int currentPage);

        void requestNewPage(int page);
    }

    private static final int TYPE_PLACEHOLDER = -1;

    protected ContentAdapterListener listener;
    private final int placeholderCount;
    private int contentCount = 0;
    private int loadedPages = 0;
    private boolean isLoading = false;

    public BaseContentAdapter(ContentAdapterListener listener, int placeholderCount) {
        this.listener = listener;
        this.placeholderCount = placeholderCount;
    }

    protected abstract int getContentViewType(int position);

    protected abstract void bindContentViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder createPlaceholderHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    /**
     * Called after a page's items were added; count may be 0.
     */
    public void onPageLoaded(int count) {
        loadedPages++;
        contentCount += count;
        isLoading = false;
        notifyDataSetChanged();
    }

    private boolean hasMorePage() {
        return listener != null && listener.hasMorePage(loadedPages + 1);
    }

    @Override
    public int getItemCount() {
        return contentCount + (hasMorePage() ? placeholderCount : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < contentCount ? getContentViewType(position) : TYPE_PLACEHOLDER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PLACEHOLDER)
            return createPlaceholderHolder(parent);
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < contentCount) {
            bindContentViewHolder(holder, position);
        } else if (!isLoading && hasMorePage()) {
            isLoading = true;
            listener.requestNewPage(loadedPages + 1);
        }
    }
}
