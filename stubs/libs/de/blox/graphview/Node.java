/*
 * Stand-in for de.blox.graphview.Node (the graph view library is not served). Written from its
 * callers (InterActiveTreeActivity, treegraph.TreeNode): a graph node that carries one data object.
 */
package de.blox.graphview;

public class Node {
    private final Object data;

    public Node(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
