package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Stand-in for indexablerecyclerview's IndexableHeaderAdapter: rows of its own view type above the letter groups, under an index title. */
public abstract class IndexableHeaderAdapter<T> {

    IndexableLayout mLayout;
    final String mIndex;
    final String mIndexTitle;
    final List<T> mDatas;
    private OnItemHeaderClickListener<T> mListener;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas;
    }

    /** The RecyclerView view type of this header's rows. */
    public abstract int getItemViewType();

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemHeaderClickListener(OnItemHeaderClickListener<T> listener) {
        mListener = listener;
    }

    /** Appends one row. */
    public void addData(T data) {
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        if (mLayout != null) {
            mLayout.refresh();
        }
    }

    @SuppressWarnings("unchecked")
    void bind(RecyclerView.ViewHolder holder, Object entity) {
        onBindContentViewHolder(holder, (T) entity);
    }

    @SuppressWarnings("unchecked")
    View.OnClickListener clickListener(RecyclerView.ViewHolder holder, Object entity) {
        if (mListener == null) {
            return null;
        }
        return v -> mListener.onItemClick(v, holder.getAdapterPosition(), (T) entity);
    }

    public interface OnItemHeaderClickListener<T> {
        void onItemClick(View v, int currentPosition, T entity);
    }
}
