/*
 * Multi-select tag list. A click toggles the clicked position in a map from position to TagsBean
 * and redraws that row, and binding draws each checkbox from its membership in the map.
 * getSelectSet returns the live map itself, so callers see later toggles and can also change the
 * selection directly.
 */
package vip.decorate.guest.module.mine.setting.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bless.base.BaseAdapter;

import java.util.HashMap;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.common.bean.TagsBean;

/**
 * 意见反馈的标签，可多选；选中项按位置记录
 */
public final class FeedbackTagAdapter extends AppAdapter<TagsBean> {

    /**
     * Keys are adapter positions, so they point at the right tags only while the data keeps the
     * same order and length.
     */
    private final HashMap<Integer, TagsBean> mSelectSet = new HashMap<>();

    public FeedbackTagAdapter(Context context) {
        super(context);
        // Toggle: clicking position 2 once adds entry 2 with its tag, and clicking it again
        // removes it.
        setOnItemClickListener((recyclerView, itemView, position) -> {
            if (mSelectSet.containsKey(position)) {
                mSelectSet.remove(position);
            } else {
                mSelectSet.put(position, getItem(position));
            }
            // Rebinds just this row so its checkbox image updates without redrawing the whole
            // list.
            notifyItemChanged(position);
        });
    }

    public HashMap<Integer, TagsBean> getSelectSet() {
        return mSelectSet;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView boxIv;
        private final TextView nameTv;

        ViewHolder() {
            super(R.layout.report_option_item);
            boxIv = findViewById(R.id.iv_box);
            nameTv = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(int position) {
            nameTv.setText(getItem(position).getTitle());
            // The image follows map membership on every bind, so a recycled holder shows the right
            // state for its new position.
            boxIv.setImageResource(mSelectSet.containsKey(position)
                    ? R.mipmap.icon_checkbox_selector : R.mipmap.icon_checkbox_normal);
        }
    }
}
