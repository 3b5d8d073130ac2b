/*
 * Tracks one selected index over a list of menu items and highlights the matching row. The
 * selected row gets text_4_color and a visible, playing Lottie animation; every other row gets
 * text_3_color and a hidden, cancelled animation. setSelect stores the index and rebinds all rows,
 * and getSelectValue maps the index back to its data item.
 */
package vip.decorate.guest.module.home.orderHall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.home.main.bean.ListItemBean;

public final class TabMenuAdapter<T> extends AppAdapter<T> {
    /**
     * Starts at 0, so the first item is highlighted before any setSelect call. An index outside
     * the data range highlights no row.
     */
    private int selectIndex;
    public TabMenuAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    // 设置选中的菜单项
    public void setSelect(int index) {
        selectIndex = index;
        // Rebinding every row lets the old selection lose its highlight in the same pass as the
        // new one gains it.
        notifyDataSetChanged();
    }

    // 获取选中的下标
    public int getSelectIndex() {
        return selectIndex;
    }

    // 获取选中的值
    public T getSelectValue() {
        // Returns null rather than throwing when the index is negative or past the end, e.g. index
        // 3 with three items.
        if (selectIndex >= 0 && selectIndex < getData().size()) {
            return getData().get(selectIndex);
        }
        return null;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final LottieAnimationView mLottieView = findViewById(R.id.lav_lottie);
        private final AppCompatImageView iconIv = findViewById(R.id.iv_icon);
        private final AppCompatTextView nameTv = findViewById(R.id.tv_text);

        private ViewHolder() {
            super(R.layout.indicator_menu_item);
        }

        @Override
        public void onBindView(int position) {
            // The generic item is cast to ListItemBean, so bound data must be ListItemBean; any
            // other element type fails with a ClassCastException here.
            ListItemBean item = (ListItemBean) getItem(position);
            nameTv.setText(item.getTitle());
            iconIv.setImageResource(item.getLocalImage());
            // Both branches set the text colour, visibility and animation state, so a recycled
            // holder never keeps another row's highlight or a running animation.
            if (selectIndex == position) {
                nameTv.setTextColor(getColor(R.color.text_4_color));
                mLottieView.setVisibility(View.VISIBLE);
                mLottieView.playAnimation();
            } else {
                nameTv.setTextColor(getColor(R.color.text_3_color));
                mLottieView.setVisibility(View.INVISIBLE);
                mLottieView.cancelAnimation();
            }
        }
    }
}
