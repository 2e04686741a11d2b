/*
 * Shows the branching tree of one interactive story as a graph. The story id, name, brief and
 * background URL come from intent extras. onCreate reads those extras, shows the title, brief and
 * background, and wires up swipe-to-refresh. Every onResume, as well as each refresh or error
 * retry, goes through callApiAgain to loadTree. loadTree fetches the tree unless a refresh is
 * already shown. A status of 200 leads to buildGraph, which turns the items into nodes and
 * parent-to-child edges laid out by the Buchheim–Walker tree algorithm. Tapping a clickable node
 * opens its content details once the login check passes. Companion.startTreeActivity builds the
 * starting intent from a story item.
 */
package com.privator.app.fam.ui.interactiveStoriesPackage;

import treegraph.TreeGraphAdapter;
import treegraph.TreeNode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.privator.app.fam.R;
import com.privator.app.fam.api.model.interactiveModels.GetStoriesOutputResponseItems;
import com.privator.app.fam.api.model.interactiveModels.GetTreeOutput;
import com.privator.app.fam.api.model.interactiveModels.GetTreeOutputResponseItems;
import com.privator.app.fam.api.model.interactiveModels.GetTreeOutputResponseItems_TreeItem;
import com.privator.app.fam.api.model.output.BaseOutput;
import com.privator.app.fam.app.AppController;
import com.privator.app.fam.ui.activity.BaseUiActivity;
import com.privator.app.fam.ui.custom.view.textview.TextViewIranYekan;

import de.blox.graphview.Graph;
import de.blox.graphview.GraphAdapter;
import de.blox.graphview.GraphView;
import de.blox.graphview.Node;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.privator.app.fam.ui.helper.OpenHelper;

import de.blox.graphview.tree.BuchheimWalkerAlgorithm;

public final class InterActiveTreeActivity extends BaseUiActivity {

    /**
     * Holds the static starter that other screens use to open this activity with the expected
     * extras.
     */
    public static final Companion Companion = new Companion(null);

    public static final String INTENT_STORY_ID = "INTENT_STORY_ID";
    public static final String INTENT_STORY_NAME = "INTENT_STORY_NAME";
    public static final String INTENT_STORY_BRIEF = "INTENT_STORY_BRIEF";
    public static final String INTENT_STORY_URL = "INTENT_STORY_URL";

    /**
     * The value -1 means no id was supplied, and readIntentExtras then closes the activity.
     */
    public int storyId = -1;
    /**
     * Maps an item id to its node. buildGraph clears and refills it on each call, so a repeated id
     * reuses the first node created for it.
     */
    public final java.util.HashMap<Integer, TreeNode> nodesById = new java.util.HashMap<>();
    public String storyName;
    public String storyUrl;
    public String storyBrief;

    /**
     * The value received as rootId is the click position that GraphView passes in, and it is
     * looked up as an adapter node. Nothing happens when the login check returns false, when the
     * view or adapter is missing, or when the node's item is not clickable.
     */
    public static final void onTreeItemClick(InterActiveTreeActivity this$0, AdapterView<?> adapterView, View view, int rootId, long id) {
        if (!this$0.isLoginUser_showLoginDialogIfNeeded()) return;
        GraphView graphView = this$0.findViewById(R.id.graphView);
        GraphAdapter adapter = graphView == null ? null : graphView.getAdapter();
        Node nodeData = adapter == null ? null : adapter.getNode(rootId);
        if (nodeData == null) return;

        if (((TreeNode) nodeData).getData().isClickable()) {
            OpenHelper.openContentDetails(this$0, ((TreeNode) nodeData).getData().getId(), OpenHelper.BaseContentType.InterActive);
        }
    }

    public static final void onRefreshTree(InterActiveTreeActivity this$0) {
        // The swipe gesture has already set the layout to refreshing, and loadTree skips its work
        // while that flag is set. Clearing the flag first lets the reload go ahead.
        this$0.hideRefreshing();
        this$0.callApiAgain(null);
    }

    public final void bindStoryText() {
        this.loadBackground();

        TextViewIranYekan textViewIranYekan = this.findViewById(R.id.storyNameTitle);
        if (textViewIranYekan != null) {
            textViewIranYekan.setText(this.storyName);
        }

        textViewIranYekan = this.findViewById(R.id.storyNameTitle);
        if (textViewIranYekan != null) {
            textViewIranYekan.setSelected(true);
        }

        CharSequence storyBrief = this.storyBrief;
        // A null brief and an empty brief both hide the brief view. Otherwise the brief is shown,
        // filled with the text and selected.
        boolean emptyBrief = storyBrief == null || storyBrief.length() == 0;
        if (emptyBrief) {
            textViewIranYekan = this.findViewById(R.id.storyBrief);
            if (textViewIranYekan != null) {
                textViewIranYekan.setVisibility(View.GONE);
            }
        } else {
            textViewIranYekan = this.findViewById(R.id.storyBrief);
            if (textViewIranYekan != null) {
                textViewIranYekan.setVisibility(View.VISIBLE);
            }
            textViewIranYekan = this.findViewById(R.id.storyBrief);
            if (textViewIranYekan != null) {
                textViewIranYekan.setText(this.storyBrief);
            }

            textViewIranYekan = this.findViewById(R.id.storyBrief);
            if (textViewIranYekan != null) {
                textViewIranYekan.setSelected(true);
            }
        }
    }

    /**
     * This refreshing flag is what isRefreshing2 checks, and while it is set loadTree ignores
     * further calls.
     */
    public final void showRefreshing() {
        SwipeRefreshLayout swipeRefreshLayout = this.findViewById(R.id.swipeRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }

        swipeRefreshLayout = this.findViewById(R.id.swipeRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    public final void buildGraph(GetTreeOutputResponseItems response) {
        this.nodesById.clear();
        Graph graph = new Graph();

        // The first pass creates one node per distinct id and adds every item to the graph. Edges
        // are added only after all nodes exist, so a parent listed after its child can still be
        // found.
        for (GetTreeOutputResponseItems_TreeItem item : response.getTree()) {
            TreeNode node = this.nodesById.get(item.getId());
            if (node == null) {
                node = new TreeNode(item);
                this.nodesById.put(item.getId(), node);
            }
            graph.addNode(node);
        }

        for (java.util.Map.Entry<Integer, TreeNode> entry : this.nodesById.entrySet()) {
            TreeNode node = entry.getValue();
            GetTreeOutputResponseItems_TreeItem childItem = node.getData();
            // An item that lists itself among its parents is skipped entirely, so it gets no edges
            // from any of its other parents either.
            if (childItem.getParentIds().contains(childItem.getId())) continue;
            for (Integer parentId : childItem.getParentIds()) {
                // Parent ids of 0 or below are not linked. For example, parentIds [0, 4] on item 7
                // produce only the edge 4 → 7, and only if an item with id 4 exists.
                if (parentId > 0) {
                    // Each parent id is matched by scanning every node. An id with no matching
                    // item adds no edge.
                    for (java.util.Map.Entry<Integer, TreeNode> parentsEntry : this.nodesById.entrySet()) {
                        GetTreeOutputResponseItems_TreeItem parentItem = parentsEntry.getValue().getData();
                        // This comparison is null-safe and uses the items' equals, so an item is
                        // never linked to itself here.
                        boolean sameItem = Intrinsics.areEqual(childItem, parentItem);
                        if (!sameItem) {
                            int id = parentItem.getId();
                            if (parentId == id) {
                                graph.addEdge(parentsEntry.getValue(), node);
                            }
                        }
                    }
                }
            }
        }


        GraphView graphView = this.findViewById(R.id.graphView);
        if (graphView != null) {
            graphView.setVisibility(View.VISIBLE);
        }

        graphView = this.findViewById(R.id.graphView);
        if (graphView != null) {
            // A new adapter is installed on every build. The layout algorithm is then set on that
            // new adapter, so the algorithm has to be set after setAdapter.
            graphView.setAdapter(new TreeGraphAdapter(this, graph));
        }

        graphView = this.findViewById(R.id.graphView);
        GraphAdapter adapter = graphView == null ? null : graphView.getAdapter();
        if (adapter != null) {
            adapter.setAlgorithm(new BuchheimWalkerAlgorithm());
        }

        graphView = this.findViewById(R.id.graphView);
        if (graphView != null) {
            // The listener forwards the click position, which onTreeItemClick uses as the node
            // index.
            graphView.setOnItemClickListener((parent, view, position, id) -> onTreeItemClick(this, parent, view, position, id));
        }

    }

    @Override
    public void callApiAgain(Object object) {
        // Error-view retries, swipe refreshes and onResume all end up here.
        loadTree();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_interactive_tree);
        // The extras must be read before bindStoryText uses the name, brief and URL. If the id is
        // missing, finish() is called, but the rest of onCreate still runs.
        readIntentExtras();

        this.bindStoryText();

        SwipeRefreshLayout swipeRefreshLayout = this.findViewById(R.id.swipeRefresh);
        // This layout is looked up without a null check, so the layout has to contain the
        // swipeRefresh view.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefreshTree(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // The tree is reloaded on every resume, including on return from a content details screen.
        callApiAgain(null);
    }

    /**
     * Only a missing id stops the setup, with a toast and finish, and the later extras are then
     * not read. A missing name falls back to a fixed title, and a missing URL or brief falls back
     * to an empty string.
     */
    public final void readIntentExtras() {
        try {
            this.storyId = this.getIntent().getIntExtra(INTENT_STORY_ID, -1);
            if (this.storyId == -1) {
                throw new Exception();
            }
        } catch (Exception e) {
            this.showToast("امکان نمایش درخت وجود ندارد");
            this.finish();
            return;
        }
        try {
            this.storyName = this.getIntent().getStringExtra(INTENT_STORY_NAME);
            if (this.storyName == null) {
                this.storyName = "درخت";
            }
        } catch (Exception e) {
            //ignore
        }
        try {
            this.storyUrl = this.getIntent().getStringExtra(INTENT_STORY_URL);
            if (this.storyUrl == null) {
                this.storyUrl = "";
            }
        } catch (Exception e) {
            //ignore
        }
        try {
            this.storyBrief = this.getIntent().getStringExtra(INTENT_STORY_BRIEF);
            if (this.storyBrief == null) {
                this.storyBrief = "";
            }
            this.storyBrief = String.valueOf(this.storyBrief);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void showErrorView() {
        super.showErrorView();
        // hideRefreshing also keeps the swipe gesture enabled.
        this.hideRefreshing();
    }

    public final void loadTree() {
        // This guard keeps a second request from starting while the refresh indicator shows an
        // earlier one in progress.
        boolean isRefresh = this.isRefreshing2();
        if (isRefresh) return;

        // Both the no-tree message and the graph are hidden before the request, so the previous
        // result is not shown while loading.
        TextViewIranYekan textViewIranYekan = this.findViewById(R.id.noTree);
        if (textViewIranYekan != null) {
            textViewIranYekan.setVisibility(View.GONE);
        }

        GraphView graphView = this.findViewById(R.id.graphView);
        if (graphView != null) {
            graphView.setVisibility(View.GONE);
        }

        this.showRefreshing();
        AppController.getEncryptedRestApiService().fetchStoriesTree(this.storyId, new Callback<GetTreeOutput>() {
                    @Override
                    public void onResponse(Call<GetTreeOutput> call, Response<GetTreeOutput> response) {
                        // The indicator is cleared first on every response, so the next loadTree
                        // call is not skipped.
                        hideRefreshing();
                        boolean responseSuccess = response.isSuccessful();
                        if (responseSuccess) {
                            if (response.body() != null) {
                                GetTreeOutput output = response.body();
                                if (output != null && output.getResponseItems() != null) {
                                    GetTreeOutput treeOutput = response.body();
                                    int statusCode = treeOutput.getStatusCode();
                                    // A body with items but a status other than 200 shows the
                                    // no-tree message instead of an error.
                                    if (statusCode == 200) {
                                        GetTreeOutputResponseItems responseItems = response.body().getResponseItems();
                                        buildGraph(responseItems);
                                    } else {
                                        TextViewIranYekan noTreeView = findViewById(R.id.noTree);
                                        if (noTreeView == null) return;
                                        noTreeView.setVisibility(View.VISIBLE);
                                    }
                                    return;
                                }
                            }

                            // This point is reached only when the body or its items are missing.
                            // The server's message is shown if there is one, and the generic error
                            // view otherwise.
                            BaseOutput baseOutput = response.body();
                            String message = baseOutput == null ? null : baseOutput.getMessage();
                            if (message != null) {
                                errorHandler.showErrorMessage(response.body() == null ? null : response.body().getMessage());
                            } else {
                                showErrorView();
                            }
                        } else {
                            showErrorView();
                        }
                    }

                    @Override
                    public void onFailure(Call<GetTreeOutput> call, Throwable t) {
                        showErrorView();
                    }
                }
        );

    }

    /**
     * The swipe gesture is re-enabled along with clearing the indicator, so the user can pull to
     * retry.
     */
    public final void hideRefreshing() {
        SwipeRefreshLayout swipeRefreshLayout = this.findViewById(R.id.swipeRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        swipeRefreshLayout = this.findViewById(R.id.swipeRefresh);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Returns false when the layout has no swipeRefresh view, which lets loadTree proceed.
     */
    public final boolean isRefreshing2() {
        SwipeRefreshLayout refreshLayout = this.findViewById(R.id.swipeRefresh);
        if (refreshLayout != null) {
            boolean refreshing = ((SwipeRefreshLayout) findViewById(R.id.swipeRefresh)).isRefreshing();
            //noinspection RedundantIfStatement
            if (refreshing) return true;
        }
        return false;
    }

    public final void loadBackground() {
        AppCompatImageView imageView = findViewById(R.id.bgPoster);
        if (imageView != null) {
            // The old image is cleared before loading, so a previous background does not stay
            // visible while Glide loads the new one with a 1000 ms crossfade.
            imageView.setImageDrawable(null);
        }
        boolean posterImageNotNull = findViewById(R.id.bgPoster) != null;
        if (posterImageNotNull) {
            Glide.with(this)
                    .load(this.storyUrl)
                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                    .into((AppCompatImageView) this.findViewById(R.id.bgPoster));
        }
    }

    public static final class Companion {

        public Companion() {}

        /**
         * The background URL is preferred and the poster is the fallback. When both are null, no
         * URL extra is put, and readIntentExtras then uses an empty string.
         */
        public static void startTreeActivity(Context context, GetStoriesOutputResponseItems storiesOutputResponseItems) {
            Intent intent = new Intent(context, InterActiveTreeActivity.class);
            intent.putExtra(INTENT_STORY_ID, storiesOutputResponseItems.getStoryId());
            intent.putExtra(INTENT_STORY_NAME, storiesOutputResponseItems.getStoryNameFA());
            intent.putExtra(INTENT_STORY_BRIEF, storiesOutputResponseItems.getStoryBrief());

            String mainUrl = storiesOutputResponseItems.getStoryBackground();

            mainUrl = mainUrl != null ? mainUrl : storiesOutputResponseItems.getStoryPoster();
            if (mainUrl != null) {
                intent.putExtra(INTENT_STORY_URL, mainUrl);
            }

            context.startActivity(intent);
        }

        /**
         * Only delegates to the no-argument constructor, and the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

}
