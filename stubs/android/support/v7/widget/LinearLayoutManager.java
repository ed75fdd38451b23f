/*
 * Stand-in for the support library's LinearLayoutManager: RecyclerView's stand-in stacks its rows
 * vertically itself, so this only marks the list as laid out.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The context is ignored, and no layout work happens here.
     */
    public LinearLayoutManager(Context context) {
    }
}
