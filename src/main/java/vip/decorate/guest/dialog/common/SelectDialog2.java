/*
 * Selection dialog on the common dialog: a grid RecyclerView of options with a check image on each
 * row, in multi-select mode unless setSingleSelect is called. Selected positions and their items
 * live in a TreeMap on the adapter, and a tap toggles an entry and redraws all rows. setSelect
 * preselects positions against the current list, so it needs setList first. Confirm hands the
 * listener a HashMap copy of the selection, which is empty when nothing is chosen.
 */
package vip.decorate.guest.dialog.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;

/**
 *    desc   : 选择对话框：可多列，单选或多选，回调选中的位置和内容
 */
public final class SelectDialog2 {

    @SuppressWarnings("unchecked")
    public static final class Builder extends CommonDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private final RecyclerView mRecyclerView;
        private final GridLayoutManager mLayoutManager;
        private final SelectAdapter mAdapter;

        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.select_dialog2);
            setTitle("请选择");
            setCancel(getString(R.string.common_cancel));
            setConfirm(getString(R.string.common_confirm));

            mRecyclerView = findViewById(R.id.rv_select_list);
            mRecyclerView.setItemAnimator(null);
            mLayoutManager = new GridLayoutManager(getContext(), 1);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new SelectAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        /**
         * 列数，默认一列
         */
        public Builder setColumnCount(int count) {
            // Counts below one are raised to one, as a grid needs at least one column, so
            // setColumnCount(0) gives a single column.
            mLayoutManager.setSpanCount(Math.max(1, count));
            return this;
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        public Builder setList(List<?> data) {
            // The selection map is not touched here, so positions chosen before a new list is set
            // stay selected.
            mAdapter.setData((List<Object>) data);
            return this;
        }

        /**
         * 单选（默认多选）
         */
        public Builder setSingleSelect() {
            // Only affects later taps and setSelect calls; entries that are already selected all
            // stay.
            mAdapter.mSingle = true;
            return this;
        }

        /**
         * 预先选中的位置，负数或超出列表的位置忽略
         */
        public Builder setSelect(int... positions) {
            for (int position : positions) {
                // Positions are checked against the current item count, so before setList every
                // position is skipped.
                if (position < 0 || position >= mAdapter.getCount()) {
                    continue;
                }
                if (mAdapter.mSingle) {
                    // In single mode each valid position replaces the one before it, so
                    // setSelect(1, 3) keeps only 3.
                    mAdapter.mSelected.clear();
                }
                mAdapter.mSelected.put(position, mAdapter.getItem(position));
            }
            // One full refresh after the loop updates every row's check state.
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public Builder setListener(@SuppressWarnings("rawtypes") OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Taps only change the selection, and nothing is reported until confirm.
            mAdapter.toggle(position);
        }

        @Override
        public void onClick(View view) {
            final int viewId = view.getId();
            if (viewId == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    // A copy is passed so the listener does not hold the adapter's live selection;
                    // the HashMap does not keep the TreeMap's position order.
                    mListener.onSelected(getDialog(), new HashMap<>(mAdapter.mSelected));
                }
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    private static final class SelectAdapter extends AppAdapter<Object> {

        /** 选中的位置和内容，按位置排序 */
        private final TreeMap<Integer, Object> mSelected = new TreeMap<>();
        private boolean mSingle;

        private SelectAdapter(Context context) {
            super(context);
        }

        /**
         * 单选时选中点击的条目；多选时切换点击条目的选中状态
         */
        private void toggle(int position) {
            if (mSingle) {
                // Tapping the already selected row in single mode leaves it selected, because it
                // is cleared and put back.
                mSelected.clear();
                mSelected.put(position, getItem(position));
            } else if (mSelected.containsKey(position)) {
                mSelected.remove(position);
            } else {
                mSelected.put(position, getItem(position));
            }
            // Every row is rebound because in single mode the previously selected row changes too.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final TextView mTextView;
            private final ImageView mCheckView;

            ViewHolder() {
                super(R.layout.select_item2);
                mTextView = findViewById(R.id.tv_select_text);
                mCheckView = findViewById(R.id.iv_select_check);
            }

            @Override
            public void onBindView(int position) {
                // Selection is looked up by position, so it follows the row's place in the list
                // rather than its content.
                boolean selected = mSelected.containsKey(position);
                mTextView.setText(getItem(position).toString());
                mTextView.setTextColor(getColor(selected ? R.color.fill_2_color : R.color.common_text_color));
                mCheckView.setImageResource(selected ? R.mipmap.icon_checkbox_selector : R.mipmap.icon_checkbox_normal);
            }
        }
    }

    public interface OnListener<T> {

        /**
         * 点击确定时回调
         *
         * @param data 选中的位置和内容（没有选中时为空）
         */
        void onSelected(BaseDialog dialog, HashMap<Integer, T> data);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
