/*
 * Bottom menu: a full-width dialog anchored to the bottom, holding a RecyclerView of options and
 * an optional cancel button. Any list is shown through each item's toString. A tap on a row closes
 * the dialog when auto dismiss is on, then reports the row's position and item. The cancel button
 * follows the same order, closing first and then calling onCancel.
 */
package vip.decorate.guest.dialog.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;

/**
 *    desc   : 底部菜单对话框：一列选项和取消按钮
 */
public final class MenuDialog {

    @SuppressWarnings("unchecked")
    public static final class Builder extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private final RecyclerView mRecyclerView;
        private final TextView mCancelView;
        private final MenuAdapter mAdapter;

        /** 点击后是否自动关闭 */
        private boolean mAutoDismiss = true;

        @SuppressWarnings("rawtypes")
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.menu_dialog);
            setGravity(Gravity.BOTTOM);
            // MATCH_PARENT makes the sheet span the window's full width.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            mRecyclerView = findViewById(R.id.rv_menu_list);
            mCancelView = findViewById(R.id.tv_menu_cancel);
            // Only the cancel button is registered here; row taps arrive through the adapter's
            // item click listener set below.
            setOnClickListener(mCancelView);

            mAdapter = new MenuAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        }

        public Builder setList(String... data) {
            // Arrays.asList wraps the varargs array as a fixed-size list that is handed to the
            // adapter.
            return setList(Arrays.asList(data));
        }

        public Builder setList(List<?> data) {
            // The unchecked cast lets a list of any element type share the Object adapter.
            mAdapter.setData((List<Object>) data);
            return this;
        }

        /**
         * 取消按钮文字，为空时不显示取消按钮
         */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // Empty or null text hides the button, leaving only the option rows.
            mCancelView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(@SuppressWarnings("rawtypes") OnListener listener) {
            mListener = listener;
            return this;
        }

        private void autoDismiss() {
            if (mAutoDismiss) {
                dismiss();
            }
        }

        @Override
        public void onClick(View view) {
            // Compared by reference, since the cancel button is the only view registered for
            // clicks.
            if (view == mCancelView) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Closing comes before the callback, matching the cancel path.
            autoDismiss();
            if (mListener != null) {
                mListener.onSelected(getDialog(), position, mAdapter.getItem(position));
            }
        }
    }

    /**
     * Rows show a text line and a divider, and the divider is hidden on the last row, for example
     * position 2 of three items.
     */
    private static final class MenuAdapter extends AppAdapter<Object> {

        private MenuAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final TextView mTextView;
            private final View mLineView;

            ViewHolder() {
                super(R.layout.menu_item);
                mTextView = findViewById(R.id.tv_menu_text);
                mLineView = findViewById(R.id.v_menu_line);
            }

            @Override
            public void onBindView(int position) {
                mTextView.setText(getItem(position).toString());
                // 最后一项不显示分割线
                mLineView.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Only onSelected must be implemented; onCancel does nothing by default.
     */
    public interface OnListener<T> {

        /**
         * 选择条目时回调
         */
        void onSelected(BaseDialog dialog, int position, T data);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
