/*
 * Stand-in for de.blox.graphview.GraphAdapter (the graph view library is not served). Written from
 * its callers (InterActiveTreeActivity, treegraph.TreeGraphAdapter, GraphView): an adapter over the
 * nodes of a graph, in the graph's order, with the layout algorithm the view uses.
 */
package de.blox.graphview;

import android.widget.BaseAdapter;

public abstract class GraphAdapter extends BaseAdapter {
    private final Graph graph;
    private Algorithm algorithm;

    public GraphAdapter(Graph graph) {
        this.graph = graph;
    }

    public Graph getGraph() {
        return graph;
    }

    public Algorithm getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(Algorithm algorithm) {
        this.algorithm = algorithm;
        notifyDataSetChanged();
    }

    public Node getNode(int position) {
        if (position < 0 || position >= graph.getNodes().size()) return null;
        return graph.getNodes().get(position);
    }

    @Override
    public int getCount() {
        return graph.getNodes().size();
    }

    @Override
    public Object getItem(int position) {
        Node node = getNode(position);
        return node == null ? null : node.getData();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
