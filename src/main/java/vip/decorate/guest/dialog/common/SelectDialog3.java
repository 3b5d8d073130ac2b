/*
 * Builds a centred, scale-animated dialog that lists text items in a divided RecyclerView,
 * highlights one chosen item and reports it through OnListener. Builder owns the views and the
 * SelectAdapter, and the adapter alone holds the selection index. Row taps and setSelect change
 * that index, and the confirm button reads it. Each setList call loads the adapter and arms a
 * one-shot layout listener, which hands run() to post so the list can be capped at three quarters
 * of the screen height. Close reports onCancel and confirm reports onSelected, each after dismiss
 * and only when a listener is set.
 */
package vip.decorate.guest.dialog.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppAdapter;

/**
 *    desc   : 选择对话框
 */
public final class SelectDialog3 {

    /**
     * Chainable builder: every setter returns this, and the views and adapter are fixed once in
     * the constructor.
     */
    public static final class Builder extends BaseDialog.Builder<Builder>
            implements View.OnLayoutChangeListener, Runnable {

        private final TextView mTitleView;
        private final RecyclerView mRecyclerView;
        private final SelectAdapter mAdapter;

        /**
         * Optional; when null, both buttons still dismiss the dialog but no callback is made.
         */
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.select_dialog3);
            setGravity(Gravity.CENTER);
            setAnimStyle(BaseDialog.ANIM_SCALE);

            mTitleView = findViewById(R.id.tv_title);
            mRecyclerView = findViewById(R.id.rv_select_list);
            // 设置 item 间隔样式
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .size((int) getResources().getDimension(R.dimen.line_size))
                    .color(getColor(R.color.line_6_color))
                    .build());

            mAdapter = new SelectAdapter(getContext());
            mRecyclerView.setAdapter(mAdapter);

            // Only the close and confirm buttons route to onClick; list rows are handled by the
            // adapter's own item listener.
            setOnClickListener(R.id.ib_close, R.id.bt_confirm);
        }

        /**
         * Resolves each string resource with getString in order, so setList(R.string.a,
         * R.string.b) yields a two-item list of their texts.
         */
        public Builder setList(@StringRes int... id) {
            List<String> data = new ArrayList<>(id.length);
            for (int text : id) {
                data.add(getString(text));
            }
            return setList(data);
        }

        public Builder setTitle(String title) {
            mTitleView.setText(title);
            return this;
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        /**
         * Takes a raw List so any item can be shown through toString, but getSelectValue casts the
         * selected item to String, so confirming expects String items.
         */
        public Builder setList(List data) {
            mAdapter.setData(data);
            // The listener removes itself on its first layout change, so it is added again here to
            // recheck the height for each new list.
            mRecyclerView.addOnLayoutChangeListener(this);
            return this;
        }

        /**
         * Negative indexes are ignored by the adapter, which keeps the previous selection,
         * starting at 0.
         */
        public Builder setSelect(int index) {
            mAdapter.setSelect(index);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            final int viewId = view.getId();
            if (viewId == R.id.ib_close) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            } else if (viewId == R.id.bt_confirm) {
                dismiss();

                if (mListener == null) {
                    return;
                }
                // Index and text are read from the adapter at click time, so they reflect the last
                // tapped row or setSelect call.
                mListener.onSelected(getDialog(), mAdapter.getSelectIndex(), mAdapter.getSelectValue());
            }
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // 适应屏幕高度，如果一个屏幕显示不下则需要滚动
            mRecyclerView.removeOnLayoutChangeListener(this);
            // run() is handed to post rather than called here, so the layout params are not
            // changed from inside the layout callback.
            post(this);
        }

        @Override
        public void run() {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            // 列表显示 3/4
            final int maxHeight = getScreenHeight() / 4 * 3;
            // A list taller than the cap gets a fixed height and scrolls; otherwise it wraps its
            // content. The inner checks skip setLayoutParams when the height is already right,
            // avoiding another layout request.
            if (mRecyclerView.getHeight() > maxHeight) {
                if (layoutParams.height != maxHeight) {
                    layoutParams.height = maxHeight;
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            } else {
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mRecyclerView.setLayoutParams(layoutParams);
                }
            }
        }

        private int getScreenHeight() {
            return getResources().getDisplayMetrics().heightPixels;
        }
    }

    private static final class SelectAdapter extends AppAdapter<Object>
            implements BaseAdapter.OnItemClickListener {

        /**
         * Position of the highlighted row; it defaults to 0, so the first item is selected unless
         * setSelect or a tap changes it.
         */
        int selectIndex;

        private SelectAdapter(Context context) {
            super(context);
            setOnItemClickListener(this);
        }

        @NonNull
        @Override
        public SelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SelectAdapter.ViewHolder();
        }

        private void setSelect(int index) {
            if (index < 0) {
                return;
            }

            selectIndex = index;
            notifyDataSetChanged();
        }

        public int getSelectIndex() {
            return selectIndex;
        }

        /**
         * Reads the item at selectIndex; an index past the end of the data throws here.
         */
        public String getSelectValue() {
            return (String) getData().get(selectIndex);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Tapping the already selected row does nothing; any other row moves the selection,
            // and the full refresh recolours both the old and the new row.
            if (position != selectIndex) {
                // 如果当前选中的和将要选中的不是同一个才进行刷新
                selectIndex = position;
                // 更新 RecyclerView 所有可见 item
                notifyDataSetChanged();
            }
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final TextView mTextView;

            ViewHolder() {
                super(R.layout.select_item3);
                mTextView = findViewById(R.id.tv_select_text);
            }

            @Override
            public void onBindView(int position) {
                mTextView.setText(getItem(position).toString());
                // Only the row at selectIndex gets fill_2_color; the rest use common_text_color,
                // and each rebind recomputes this.
                mTextView.setTextColor(SelectAdapter.this.selectIndex == position ?
                        getColor(R.color.fill_2_color) :
                        getColor(R.color.common_text_color));
            }
        }
    }

    /**
     * onCancel has an empty default, so callers need only implement onSelected.
     */
    public interface OnListener {

        /**
         * 选择回调
         * @param dialog                对话框
         * @param position              选择位置
         * @param text                  选择文本
         */
        void onSelected(BaseDialog dialog, int position, String text);

        /**
         * 取消回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
