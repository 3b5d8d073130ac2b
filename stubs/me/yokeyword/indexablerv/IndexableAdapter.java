package me.yokeyword.indexablerv;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for indexablerecyclerview's IndexableAdapter: gives each entity its pinyin, groups the
 * entities by its first letter (A-Z, then "#") and makes the title and content rows.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    IndexableLayout mLayout;
    private List<EntityWrapper<T>> mRows = new ArrayList<>();
    private OnItemContentClickListener<T> mContentClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    /**
     * This stub groups the data synchronously: the layout refreshes and callback.onFinished runs
     * before setDatas returns. The library's IndexableLayout instead converts and sorts the data
     * on a background thread before it shows the rows.
     */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        final String[] pinyins = new String[datas.size()];
        final String[] letters = new String[datas.size()];
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            pinyins[i] = Pinyin.of(datas.get(i).getFieldIndexBy());
            datas.get(i).setFieldPinyinIndexBy(pinyins[i]);
            char first = pinyins[i].isEmpty() ? '#' : Character.toUpperCase(pinyins[i].charAt(0));
            letters[i] = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
            order.add(i);
        }
        final boolean allLetters = mLayout != null && mLayout.mCompareMode != IndexableLayout.MODE_FAST;
        // A stable sort: in the fast mode the entities of one letter keep the order they came in.
        Collections.sort(order, (a, b) -> {
            int byLetter = letterKey(letters[a]).compareTo(letterKey(letters[b]));
            return byLetter != 0 || !allLetters ? byLetter : pinyins[a].compareTo(pinyins[b]);
        });
        List<EntityWrapper<T>> rows = new ArrayList<>();
        List<EntityWrapper<T>> entities = new ArrayList<>();
        for (int i : order) {
            if (entities.isEmpty() || !entities.get(entities.size() - 1).getIndex().equals(letters[i])) {
                rows.add(new EntityWrapper<>(letters[i], letters[i], null, -1, EntityWrapper.TYPE_TITLE, null));
            }
            EntityWrapper<T> entity = new EntityWrapper<>(letters[i], letters[i], datas.get(i), i, EntityWrapper.TYPE_CONTENT, null);
            rows.add(entity);
            entities.add(entity);
        }
        mRows = rows;
        if (mLayout != null) {
            mLayout.refresh();
        }
        if (callback != null) {
            callback.onFinished(entities);
        }
    }

    private static String letterKey(String letter) {
        return "#".equals(letter) ? "~" : letter;
    }

    List<EntityWrapper<T>> getRows() {
        return mRows;
    }

    @SuppressWarnings("unchecked")
    void bindContent(RecyclerView.ViewHolder holder, Object entity) {
        onBindContentViewHolder(holder, (T) entity);
    }

    @SuppressWarnings("unchecked")
    void clickContent(View view, EntityWrapper<?> row, int currentPosition) {
        if (mContentClickListener != null) {
            mContentClickListener.onItemClick(view, row.getOriginalPosition(), currentPosition, (T) row.getData());
        }
    }

    public interface OnItemContentClickListener<T> {
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }
}
