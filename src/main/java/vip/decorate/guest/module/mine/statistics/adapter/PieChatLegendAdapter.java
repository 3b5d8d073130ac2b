/*
 * Binds a list of LegendBean items into legend rows, each a colored swatch beside a title. The
 * adapter builds one kind of holder, and that holder fills both views from the item at the bound
 * position.
 */
package vip.decorate.guest.module.mine.statistics.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bless.base.BaseAdapter;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.mine.statistics.bean.LegendBean;

public class PieChatLegendAdapter extends AppAdapter<LegendBean> {
    public PieChatLegendAdapter(Context context) {
        super(context);
    }

    @Override
    public PieChatLegendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Field initializers run only after super(layout) returns, so these lookups see the views
         * of the layout passed in the constructor.
         */
        private TextView mCircleView = findViewById(R.id.tv_circle);
        private TextView mTextView   = findViewById(R.id.tv_text);
        private ViewHolder() {
            super(R.layout.piechat_legend_item);
        }

        @Override
        public void onBindView(int position) {
            LegendBean bean = getItem(position);
            // getColor() is passed to ContextCompat.getColor as a color resource id, so it must
            // name a color resource; a raw ARGB value would fail the resource lookup instead of
            // painting that color.
            mCircleView.setBackgroundColor(ContextCompat.getColor(getContext(),
                    bean.getColor()));
            mTextView.setText(bean.getTitle());
        }
    }
}
