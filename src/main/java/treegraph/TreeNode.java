package treegraph;

import com.privator.app.fam.api.model.interactiveModels.GetTreeOutputResponseItems_TreeItem;

import de.blox.graphview.Node;

/**
 * One episode of a story tree, as a node of the graph.
 */
public class TreeNode extends Node {

    public TreeNode(GetTreeOutputResponseItems_TreeItem item) {
        super(item);
    }

    @Override
    public GetTreeOutputResponseItems_TreeItem getData() {
        return (GetTreeOutputResponseItems_TreeItem) super.getData();
    }
}
