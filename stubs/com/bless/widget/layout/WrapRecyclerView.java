/* Stand-in for the maker's library com.bless.widget (WrapRecyclerView), written from its callers. */
package com.bless.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 支持添加头部和底部 View 的 RecyclerView（头部、原适配器、底部用 ConcatAdapter 串起来，
 *             原适配器里条目的位置不受头部影响）
 */
public final class WrapRecyclerView extends RecyclerView {

    private final ViewsAdapter mHeaderAdapter = new ViewsAdapter();
    private final ViewsAdapter mFooterAdapter = new ViewsAdapter();

    public WrapRecyclerView(@NonNull Context context) {
        super(context);
    }

    public WrapRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter == null ? null : new ConcatAdapter(mHeaderAdapter, adapter, mFooterAdapter));
    }

    public <V extends View> V addHeaderView(@LayoutRes int id) {
        return mHeaderAdapter.add(LayoutInflater.from(getContext()).inflate(id, this, false));
    }

    public <V extends View> V addFooterView(@LayoutRes int id) {
        return mFooterAdapter.add(LayoutInflater.from(getContext()).inflate(id, this, false));
    }

    /**
     * 每个 View 一个条目类型，条目就是这个 View 本身
     */
    private static final class ViewsAdapter extends Adapter<ViewHolder> {

        private final List<View> mViews = new ArrayList<>();

        @SuppressWarnings("unchecked")
        <V extends View> V add(View view) {
            mViews.add(view);
            notifyItemInserted(mViews.size() - 1);
            return (V) view;
        }

        @Override
        public int getItemCount() {
            return mViews.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = mViews.get(viewType);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewHolder holder = new ViewHolder(view) {};
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // 条目就是 View 本身，不需要绑定数据
        }
    }
}
