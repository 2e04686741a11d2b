/*
 * Stand-in for the graph view library's layout algorithm type (not served). Written from its callers
 * (GraphAdapter.setAlgorithm, GraphView): places every node of a graph on a grid, x being the slot in
 * its row and y the row.
 */
package de.blox.graphview;

import android.graphics.PointF;

import java.util.Map;

public interface Algorithm {
    Map<Node, PointF> run(Graph graph);
}
