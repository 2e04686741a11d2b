/*
 * Stand-in for de.blox.graphview.GraphView (the graph view library is not served). Written from its
 * callers (InterActiveTreeActivity and its layout): shows one child view per adapter node at the
 * place the adapter's algorithm gives it, draws the edges as lines, and reports a tap on a node to
 * the OnItemClickListener with the node's position.
 */
package de.blox.graphview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GraphView extends AdapterView<GraphAdapter> {
    private static final int SPACING = 48;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Node, PointF> places = new HashMap<>();
    private GraphAdapter adapter;
    private int cellWidth;
    private int cellHeight;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillChildren();
        }
    };

    public GraphView(Context context) {
        this(context, null);
    }

    public GraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edge colour and width are fixed here, and the layout's attributes are not read; the
        // library's GraphView takes them from its lineColor and lineThickness attributes.
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(3);
    }

    @Override
    public GraphAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(GraphAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        fillChildren();
    }

    private void fillChildren() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                final int position = i;
                View child = adapter.getView(i, null, this);
                child.setOnClickListener(v -> performItemClick(v, position, adapter.getItemId(position)));
                addViewInLayout(child, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        cellWidth = 0;
        cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        places.clear();
        float columns = 0;
        float rows = 0;
        if (adapter != null) {
            Map<Node, PointF> result = adapter.getAlgorithm() == null ? null : adapter.getAlgorithm().run(adapter.getGraph());
            List<Node> nodes = adapter.getGraph().getNodes();
            for (int i = 0; i < nodes.size(); i++) {
                PointF place = result == null ? null : result.get(nodes.get(i));
                if (place == null) place = new PointF(0, i);
                places.put(nodes.get(i), place);
                columns = Math.max(columns, place.x + 1);
                rows = Math.max(rows, place.y + 1);
            }
        }
        int width = (int) (columns * (cellWidth + SPACING)) + getPaddingLeft() + getPaddingRight();
        int height = (int) (rows * (cellHeight + SPACING)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) return;
        List<Node> nodes = adapter.getGraph().getNodes();
        for (int i = 0; i < getChildCount() && i < nodes.size(); i++) {
            View child = getChildAt(i);
            PointF place = places.get(nodes.get(i));
            if (place == null) continue;
            int x = getPaddingLeft() + (int) (place.x * (cellWidth + SPACING)) + (cellWidth - child.getMeasuredWidth()) / 2;
            int y = getPaddingTop() + (int) (place.y * (cellHeight + SPACING)) + (cellHeight - child.getMeasuredHeight()) / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (adapter != null) {
            List<Node> nodes = adapter.getGraph().getNodes();
            for (Node[] edge : adapter.getGraph().getEdges()) {
                int from = nodes.indexOf(edge[0]);
                int to = nodes.indexOf(edge[1]);
                if (from < 0 || to < 0 || from >= getChildCount() || to >= getChildCount()) continue;
                View a = getChildAt(from);
                View b = getChildAt(to);
                canvas.drawLine((a.getLeft() + a.getRight()) / 2f, a.getBottom(), (b.getLeft() + b.getRight()) / 2f, b.getTop(), linePaint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
