/*
 * Popup that lists options in a RecyclerView with a scale animation, showing each item through its
 * toString. Any tap on a row dismisses the popup and then passes the row's position and item to
 * the listener. There is no setting to keep the popup open and no cancel callback.
 */
package vip.decorate.guest.dialog.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BasePopupWindow;

import java.util.Arrays;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;

/**
 *    desc   : 列表弹窗：在锚点控件下方显示一列选项，点击后关闭并回调
 */
public final class ListPopup {

    @SuppressWarnings("unchecked")
    public static final class Builder extends BasePopupWindow.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        private final ListAdapter mAdapter;

        private OnListener mListener;

        /**
         * The content view is set before findViewById so the list view exists to be found.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.list_popup);
            setAnimStyle(BasePopupWindow.ANIM_SCALE);

            RecyclerView recyclerView = findViewById(R.id.rv_popup_list);
            mAdapter = new ListAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
        }

        public Builder setList(String... data) {
            return setList(Arrays.asList(data));
        }

        public Builder setList(List<?> data) {
            // The unchecked cast lets a list of any element type share the Object adapter.
            mAdapter.setData((List<Object>) data);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // The popup is captured before dismiss so the listener still receives the window that
            // was showing.
            BasePopupWindow popupWindow = getPopupWindow();
            dismiss();
            if (mListener != null) {
                // The item is passed as Object, so the listener casts it to the list's element
                // type.
                mListener.onSelected(popupWindow, position, mAdapter.getItem(position));
            }
        }
    }

    private static final class ListAdapter extends AppAdapter<Object> {

        private ListAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final TextView mTextView;

            ViewHolder() {
                super(R.layout.list_popup_item);
                mTextView = findViewById(R.id.tv_popup_text);
            }

            @Override
            public void onBindView(int position) {
                mTextView.setText(getItem(position).toString());
            }
        }
    }

    /**
     * Only a row selection is reported; closing the popup without a tap calls nothing here.
     */
    public interface OnListener {

        /**
         * 选择条目时回调
         */
        void onSelected(BasePopupWindow popupWindow, int position, Object data);
    }
}
