/*
 * Stand-in for de.blox.graphview.Graph (the graph view library is not served). Written from its
 * callers (InterActiveTreeActivity, GraphAdapter, the tree algorithm): nodes in insertion order and
 * directed edges from a parent to a child.
 */
package de.blox.graphview;

import java.util.ArrayList;
import java.util.List;

public class Graph {
    private final List<Node> nodes = new ArrayList<>();
    private final List<Node[]> edges = new ArrayList<>();

    public void addNode(Node node) {
        if (!nodes.contains(node)) {
            nodes.add(node);
        }
    }

    public void addEdge(Node source, Node destination) {
        addNode(source);
        addNode(destination);
        edges.add(new Node[]{source, destination});
    }

    public List<Node> getNodes() {
        return nodes;
    }

    public List<Node[]> getEdges() {
        return edges;
    }

    public List<Node> predecessorsOf(Node node) {
        List<Node> result = new ArrayList<>();
        for (Node[] edge : edges) {
            if (edge[1] == node) result.add(edge[0]);
        }
        return result;
    }
}
