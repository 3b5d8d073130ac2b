/*
 * Provides a tag list with check marks that registers itself as its own item click listener, so
 * taps toggle selection without outside wiring. The selection is a map from position to the item
 * at that position. Taps remove a selected position, or add one while the count is below the
 * maximum, showing a toast once the limit is reached. setSelect adds positions in code, and
 * getSelectSet exposes the live map. The minimum is stored and returned through getMinSelect, but
 * click handling here checks only the maximum.
 */
package vip.decorate.guest.module.mine.in.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.common.bean.TagsBean;

public final class StorePerfectTagsAdapter extends AppAdapter<TagsBean> implements BaseAdapter.OnItemClickListener {
    private int mMinSelect = 1;
    private int mMaxSelect = Integer.MAX_VALUE;

    /**
     * The map is keyed by adapter position, so the selection refers to positions rather than to
     * tag identity.
     */
    private final HashMap<Integer, Object> mSelectSet = new HashMap<>();

    public StorePerfectTagsAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Adds to the current selection without clearing it. Repeating an index just overwrites the
     * same key.
     */
    public void setSelect(int... indexs) {
        for (int index : indexs) {
            mSelectSet.put(index, getItem(index));
        }
        notifyDataSetChanged();
    }

    public void setMaxSelect(int maxSelect) {
        mMaxSelect = maxSelect;
    }

    public void setMinSelect(int minSelect) {
        mMinSelect = minSelect;
    }

    public int getMinSelect() {
        return mMinSelect;
    }

    /**
     * Returns the adapter's own map rather than a copy, so changes made by a caller alter what the
     * rows display.
     */
    public HashMap<Integer, Object> getSelectSet() {
        return mSelectSet;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping a selected row always deselects it, even if that leaves fewer than the minimum.
        if (mSelectSet.containsKey(position)) {
            mSelectSet.remove(position);
            notifyItemChanged(position);
        } else {

            // With a maximum of 1, the map is cleared first so a new tap replaces the old choice.
            // For example, with row 2 selected, tapping row 5 clears the map, and since 0 < 1, row
            // 5 is added.
            if (mMaxSelect == 1) {
                mSelectSet.clear();
                notifyDataSetChanged();
            }

            // With a maximum of 3 and three rows already selected, a fourth tap adds nothing and
            // shows the hint formatted with 3.
            if (mSelectSet.size() < mMaxSelect) {
                mSelectSet.put(position, getItem(position));
                notifyItemChanged(position);
            } else {
                ToastUtils.show(String.format(getString(R.string.select_max_hint), mMaxSelect));
            }
        }
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final TextView textTv;
        private final ImageView markIv;

        private ViewHolder() {
            super(R.layout.store_perfect_tag_item);
            textTv = findViewById(R.id.tv_text);
            markIv = findViewById(R.id.iv_mark);
        }

        @Override
        public void onBindView(int position) {
            TagsBean item = getItem(position);
            textTv.setText(item.getTitle());

            // The mark is set in both branches so a recycled row never shows another position's
            // state.
            if (mSelectSet.containsKey(position)) {
                markIv.setImageResource(R.mipmap.icon_checkbox_selector);
            } else {
                markIv.setImageResource(R.mipmap.icon_checkbox_normal);
            }
        }
    }
}
