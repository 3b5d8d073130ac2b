/*
 * Adapter for the report options: it binds each TagsBean title with a checkbox icon and toggles
 * selection on item clicks, with at most three items selected. The selection is a map keyed by
 * adapter position. ReportActivity reads it through getSelectSet and maps the keys back to items,
 * so a key means whatever item now sits at that position.
 */
package vip.decorate.guest.module.home.report;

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

public final class ReportOptionAdapter extends AppAdapter<TagsBean> implements BaseAdapter.OnItemClickListener {

    /**
     * Keys are adapter positions. Values hold the clicked TagsBean, though the shown readers use
     * only the keys.
     */
    private final HashMap<Integer, Object> mSelectSet = new HashMap<Integer, Object>();
    // 定义最大选中数
    private final int maxSelect = 3;

    public ReportOptionAdapter(Context context) {
        super(context);
        // The adapter handles its own item clicks, so selection works without wiring from the
        // activity.
        setOnItemClickListener(this::onItemClick);
    }

    @NonNull
    @Override
    public ReportOptionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Returns the adapter's own map, not a copy, so any change a caller makes changes the
     * selection shown.
     */
    public HashMap<Integer, Object> getSelectSet() {
        return mSelectSet;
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
            TagsBean goods = getItem(position);
            nameTv.setText(goods.getTitle());
            // The checked icon shows exactly when the position is in the map. The
            // notifyItemChanged calls in onItemClick re-run this binding after each toggle.
            if (mSelectSet.containsKey(position)) {
                boxIv.setImageResource(R.mipmap.icon_checkbox_selector);
            } else {
                boxIv.setImageResource(R.mipmap.icon_checkbox_normal);
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A click on a selected item always removes it, even at the limit, which frees a slot.
        if (mSelectSet.containsKey(position)) {
            mSelectSet.remove(position);
            notifyItemChanged(position);
        } else {
            // 如果已选中数量 < 最大数 允许选中
            if (mSelectSet.size() < maxSelect) {
                mSelectSet.put(position, getItem(position));
                notifyItemChanged(position);
            } else {
                ToastUtils.show(String.format(getString(R.string.select_max_hint), maxSelect));
            }
        }
    }
}
