/*
 * Lazily created shared helper that gives RecyclerViews a linear or grid layout manager, a
 * fixed-size hint, and optional divider or spacing decorations.
 */
package appUtil;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public class RecylerViewSupporInit {

    private static RecylerViewSupporInit recylerViewSupporInit;

    /**
     * Created on the first call and returned unchanged after that.
     */
    public static RecylerViewSupporInit getRecylerViewSupporInit() {
        if (recylerViewSupporInit == null) {
            recylerViewSupporInit = new RecylerViewSupporInit();
        }
        return recylerViewSupporInit;
    }

    /**
     * Each call adds a new divider, so calling this twice on one RecyclerView stacks two
     * decorations.
     */
    public void initLinearLayoutManager(RecyclerView recyclerView, Context context, int direction, boolean isDecoration) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, direction, false);
        Log.i("ypz", String.valueOf(linearLayoutManager == null));
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that its own size does not change when the adapter's contents
        // change.
        recyclerView.setHasFixedSize(true);
        if (isDecoration) {
            // A vertical list passes 0 and any other direction passes 1.
            recyclerView.addItemDecoration(new RecyclerViewDivider(context, direction == LinearLayoutManager.VERTICAL ? 0 : 1));
        }
    }

    /**
     * 可指定分割线高度和颜色
     */
    public void initLinearLayoutManager(RecyclerView recyclerView, Context context, int direction, boolean isDecoration, int dividerHeight, int color) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, direction, false));
        recyclerView.setHasFixedSize(true);
        if (isDecoration) {
            // Uses the same direction mapping as above, and also passes the given divider height
            // and color.
            recyclerView.addItemDecoration(new RecyclerViewDivider(context, direction == LinearLayoutManager.VERTICAL ? 0 : 1, dividerHeight, color));
        }
    }

    public void initGridLayoutManager(RecyclerView rv, Context context, int spaneCount, int direction, boolean isDecoration, int spacing, boolean isincludeEdge) {
        // Only configures a RecyclerView that has no layout manager yet. Repeat calls leave it
        // unchanged, so spacing decorations do not pile up.
        if (rv.getLayoutManager() == null) {
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new GridLayoutManager(context, spaneCount, direction, false));
            if (isDecoration) {
                rv.addItemDecoration(new GridSpacingItemDecoration(spaneCount, spacing, isincludeEdge));
            }
        }
    }

}
