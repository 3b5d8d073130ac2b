/*
 * Binds visitor rows that show an avatar, a date, a nickname and a per-visitor figure whose
 * meaning is fixed by the type given at construction. One holder kind serves every row, and each
 * bind reads the current item plus sType.
 */
package vip.decorate.guest.module.mine.statistics.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bless.base.BaseAdapter;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.mine.statistics.bean.VisitorBean;

public final class StatisticCustomerAdapter extends AppAdapter<VisitorBean> {
    /**
     * Chooses the figure for every row: 1 shows the visitor's score, 2 their money, 3 a constant
     * +1, and anything else an empty string.
     */
    private int sType;
    public StatisticCustomerAdapter(Context context, int type) {
        super(context);
        sType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder{
        /**
         * Initialized after super(layout) returns, so the lookups find views in the customer-item
         * layout.
         */
        private final ImageView avatarIv = findViewById(R.id.iv_avatar);

        private final TextView dateTv = findViewById(R.id.tv_date);

        private final TextView nameTv = findViewById(R.id.tv_name);

        private final TextView textTv = findViewById(R.id.tv_number);

        private ViewHolder() {
            super(R.layout.statistic_customers_item);
        }

        @Override
        public void onBindView(int position) {
            VisitorBean bean = getItem(position);
            // The mipmap avatar shows until the remote image loads, and circleCrop renders the
            // result as a circle.
            GlideApp.with(getContext())
                    .load(bean.getAvatar())
                    .placeholder(R.mipmap.img_mine_avatar)
                    .circleCrop()
                    .into(avatarIv);
            dateTv.setText(bean.getCreatetime());
            nameTv.setText(bean.getNickname());
            switch (sType) {
                case 1:
                    // String.valueOf converts the score to text with no number formatting applied.
                    textTv.setText(String.valueOf(bean.getScore()));
                    break;
                case 2:
                    textTv.setText(String.valueOf(bean.getMoney()));
                    break;
                case 3:
                    // Type 3 shows a constant +1 on every row; no field of the item is read.
                    textTv.setText("+1");
                    break;
                default:
                    textTv.setText("");
                    break;
            }
        }
    }
}
