/*
 * Supplies the graph view with one view per node. Every node must be a TreeNode, whose data is a
 * tree item, and getView binds that item's name, poster and clickability.
 */
package treegraph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privator.app.fam.R;
import com.privator.app.fam.api.model.interactiveModels.GetTreeOutputResponseItems_TreeItem;
import com.privator.app.fam.app.ImageLoader;

import de.blox.graphview.Graph;
import de.blox.graphview.GraphAdapter;

/**
 * Draws each episode of a story tree as its poster and name; episodes that can not be opened are
 * faded.
 */
public class TreeGraphAdapter extends GraphAdapter {
    private final Context context;

    public TreeGraphAdapter(Context context, Graph graph) {
        super(graph);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled view when one is given; otherwise it inflates item_tree_node without
        // attaching it to the parent, which is left to the caller.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_tree_node, parent, false);
        GetTreeOutputResponseItems_TreeItem item = ((TreeNode) getNode(position)).getData();
        ((TextView) view.findViewById(R.id.treeNodeName)).setText(item.getChildNameFA());
        ImageLoader.loadCenterCrop(context, item.getPoster(), (ImageView) view.findViewById(R.id.treeNodePoster));
        // Alpha is set on every bind, not only for faded items, so a view recycled from a
        // non-clickable item returns to full opacity.
        view.setAlpha(item.isClickable() ? 1f : 0.4f);
        return view;
    }
}
