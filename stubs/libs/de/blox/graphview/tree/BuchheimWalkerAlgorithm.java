/*
 * Stand-in for the graph view library's tree layout (de.blox.graphview.tree.BuchheimWalkerAlgorithm;
 * the library is not served). Written from its caller (InterActiveTreeActivity sets it on the
 * adapter): a plain layered tree layout. Each node goes one row below its deepest parent; the nodes
 * of a row keep the graph's order and each row is centred under the widest one.
 */
package de.blox.graphview.tree;

import android.graphics.PointF;

import de.blox.graphview.Algorithm;
import de.blox.graphview.Graph;
import de.blox.graphview.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuchheimWalkerAlgorithm implements Algorithm {

    @Override
    public Map<Node, PointF> run(Graph graph) {
        Map<Node, Integer> rows = new HashMap<>();
        for (Node node : graph.getNodes()) {
            rowOf(graph, node, rows, new ArrayList<>());
        }
        List<List<Node>> levels = new ArrayList<>();
        for (Node node : graph.getNodes()) {
            int row = rows.get(node);
            while (levels.size() <= row) levels.add(new ArrayList<>());
            levels.get(row).add(node);
        }
        int widest = 0;
        for (List<Node> level : levels) widest = Math.max(widest, level.size());
        Map<Node, PointF> places = new HashMap<>();
        for (int row = 0; row < levels.size(); row++) {
            List<Node> level = levels.get(row);
            float offset = (widest - level.size()) / 2f;
            for (int i = 0; i < level.size(); i++) {
                places.put(level.get(i), new PointF(offset + i, row));
            }
        }
        return places;
    }

    private int rowOf(Graph graph, Node node, Map<Node, Integer> rows, List<Node> path) {
        Integer known = rows.get(node);
        if (known != null) return known;
        int row = 0;
        path.add(node);
        for (Node parent : graph.predecessorsOf(node)) {
            // A parent already on the path would close a cycle; it adds no row.
            if (!path.contains(parent)) row = Math.max(row, rowOf(graph, parent, rows, path) + 1);
        }
        path.remove(path.size() - 1);
        rows.put(node, row);
        return row;
    }
}
