/*
 * Wraps a RecyclerView item view and gives adapters lookups by id inside that view, plus its
 * Context.
 */
package appUtil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView ViewHolder基类
  */
public class BaseViewHolder extends RecyclerView.ViewHolder {

public BaseViewHolder(View itemView) {
        super(itemView);
        }

public View findView(int id) {
        return itemView.findViewById(id);
        }

public Context getContext() {
        return itemView.getContext();
        }
}
