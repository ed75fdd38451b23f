/*
 * Stand-in for the support library's RecyclerView, which no reachable registry serves. It shows
 * one row per adapter item, each created and bound through the adapter, stacked vertically once
 * both a layout manager and an adapter are set. Only the members that the project calls are here.
 */
package android.support.v7.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        showRows();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        showRows();
    }

    @SuppressWarnings("unchecked")
    private void showRows() {
        removeAllViews();
        if (layoutManager == null || adapter == null) {
            return;
        }
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Each row gets a new holder with view type 0. The real list recycles holders and asks
            // getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }
}
