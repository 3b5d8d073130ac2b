/*
 * A bottom-sheet dialog for picking one entry from each of three linked columns, where each
 * column's entries depend on the picks to its left. The Builder gives each column a RecyclerView
 * with its own PickerAdapter and PickerLayoutManager, and it listens for picks from all three
 * managers. setData stores the nested option lists and fills each column starting from index 0.
 * onPicked then refills the later columns whenever an earlier pick changes. Confirm passes the
 * three picked positions to the OnListener, and cancel calls onCancel.
 */
package vip.decorate.guest.dialog.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseDialog;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.manager.PickerLayoutManager;

/**
 * desc   : 标签联动选择对话框
 */
public final class TagsLinkageDialog {

    /**
     * One Builder serves as the pick listener for all three managers, and onPicked tells the
     * columns apart by comparing the RecyclerView reference it is given.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> implements PickerLayoutManager.OnPickerListener {

        private final TextView mTitleView;
        private final RecyclerView mFirstView;
        private final RecyclerView mSecondView;
        private final RecyclerView mThirdView;
        private final PickerAdapter mFirstAdapter;
        private final PickerAdapter mSecondAdapter;
        private final PickerAdapter mThirdAdapter;
        private final PickerLayoutManager mFirstManager;
        private final PickerLayoutManager mSecondManager;
        private final PickerLayoutManager mThirdManager;

        /**
         * Kept so onPicked can look up entries again later. A null list means that column is
         * hidden. optionSecond.get(i) holds the second column for first entry i, and
         * optionThird.get(i).get(j) holds the third column for first entry i and second entry j.
         */
        private List<String> optionFirst;
        private List<List<String>> optionSecond;
        private List<List<List<String>>> optionThird;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.tags_linkage_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            mTitleView = findViewById(R.id.tv_title);
            mFirstView = findViewById(R.id.rv_first_view);
            mSecondView = findViewById(R.id.rv_second_view);
            mThirdView = findViewById(R.id.rv_third_view);
            mFirstAdapter = new PickerAdapter(context);
            mSecondAdapter = new PickerAdapter(context);
            mThirdAdapter = new PickerAdapter(context);
            // Each column has its own manager, so picked positions are tracked separately, and
            // onClick and onPicked read them back from here.
            mFirstManager = new PickerLayoutManager.Builder(context).setMaxItem(3).build();
            mSecondManager = new PickerLayoutManager.Builder(context).setMaxItem(3).build();
            mThirdManager = new PickerLayoutManager.Builder(context).setMaxItem(3).build();

            mFirstView.setLayoutManager(mFirstManager);
            mSecondView.setLayoutManager(mSecondManager);
            mThirdView.setLayoutManager(mThirdManager);
            mFirstView.setAdapter(mFirstAdapter);
            mSecondView.setAdapter(mSecondAdapter);
            mThirdView.setAdapter(mThirdAdapter);

            // The third column is registered too, but onPicked does nothing for it because no
            // column depends on it.
            mFirstManager.setOnPickerListener(this);
            mSecondManager.setOnPickerListener(this);
            mThirdManager.setOnPickerListener(this);

            // Routes taps on cancel and confirm to onClick.
            setOnClickListener(R.id.tv_cancel, R.id.tv_confirm);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * A non-null second list must have an element at index 0, and a non-null third list must
         * have an element at get(0).get(0), because both are read at once to fill the initial
         * columns.
         */
        public Builder setData(List<String> first, List<List<String>> second, List<List<List<String>>> third) {
            optionFirst = first;
            optionSecond = second;
            optionThird = third;

            if (optionFirst != null) {
                mFirstAdapter.setData(optionFirst);
            } else {
                mFirstView.setVisibility(View.GONE);
            }

            if (optionSecond != null) {
                mSecondAdapter.setData(optionSecond.get(0));
            } else {
                mSecondView.setVisibility(View.GONE);
            }

            if (optionThird != null) {
                mThirdAdapter.setData(optionThird.get(0).get(0));
            } else {
                mThirdView.setVisibility(View.GONE);
            }
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // Only the confirm and cancel ids are registered, so no other id reaches this method.
            int viewId = view.getId();
            if (viewId == R.id.tv_confirm) {
                // The dialog is dismissed before the listener runs. With no listener set, the tap
                // only closes the dialog.
                dismiss();
                if (mListener == null) {
                    return;
                }
                // Positions are read from the managers at tap time. For example, picks at 2, 1 and
                // 0 arrive as onSelected(dialog, 2, 1, 0).
                mListener.onSelected(getDialog(), mFirstManager.getPickedPosition(), mSecondManager.getPickedPosition(), mThirdManager.getPickedPosition());
            } else if (viewId == R.id.tv_cancel) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }

        @Override
        public void onPicked(RecyclerView recyclerView, int position) {
            // The second column is reloaded before the third. A new first pick returns the second
            // column to its first entry, otherwise the third is indexed by both picked positions.
            if (recyclerView == mFirstView) {
                if (optionSecond != null) {
                    // Example: picking first entry 1 loads optionSecond.get(1) into the second
                    // column and optionThird.get(1).get(0) into the third.
                    mSecondAdapter.setData(optionSecond.get(mFirstManager.getPickedPosition()));
                    mSecondView.scrollToPosition(0);
                }
                if (optionThird != null) {
                    mThirdAdapter.setData(optionThird.get(mFirstManager.getPickedPosition()).get(0));
                    mThirdView.scrollToPosition(0);
                }
            } else if (recyclerView == mSecondView) {
                if (optionThird != null) {
                    // Example: with the first column at 1 and the second at 2, the third column
                    // shows optionThird.get(1).get(2).
                    mThirdAdapter.setData(optionThird.get(mFirstManager.getPickedPosition()).get(mSecondManager.getPickedPosition()));
                }
            }
        }
    }

    /**
     * Each column has one instance, whose whole list is replaced through setData. Each String is
     * shown in tv_picker_name of the picker_item layout.
     */
    private static final class PickerAdapter extends AppAdapter<String> {

        private PickerAdapter(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<String>.ViewHolder {

            private final TextView mPickerView;

            ViewHolder() {
                super(R.layout.picker_item);
                mPickerView = findViewById(R.id.tv_picker_name);
            }

            @Override
            public void onBindView(int position) {
                mPickerView.setText(getItem(position));
            }
        }
    }

    /**
     * onCancel has an empty default, so callers only have to implement onSelected.
     */
    public interface OnListener {

        /**
         * 选择回调
         *
         * @param dialog          对话框
         * @param firstPosition   第一列标签的位置
         * @param secondPosition  第二列标签的位置
         * @param thirdPosition   第三列标签的位置
         */
        void onSelected(BaseDialog dialog, int firstPosition, int secondPosition, int thirdPosition);

        /**
         * 取消回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
