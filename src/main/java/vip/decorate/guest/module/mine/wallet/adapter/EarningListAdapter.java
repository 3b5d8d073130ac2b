/*
 * Binds earning-detail rows for either the points list or the money list, chosen once by the
 * dataType passed to the constructor. Each row shows the title, a signed amount, the remark and
 * the creation time of an EarningBean.EarningList item.
 */
package vip.decorate.guest.module.mine.wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bless.base.BaseAdapter;
import com.bless.base.action.ResourcesAction;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.mine.wallet.bean.EarningBean;

public final class EarningListAdapter extends AppAdapter<EarningBean.EarningList> implements ResourcesAction {
    /**
     * Fixed for the adapter's life: 2 binds score values, 1 binds money values, and any other
     * value binds nothing.
     */
    private final int dataType;

    public EarningListAdapter(Context context, int dataType) {
        super(context);
        this.dataType = dataType;
    }

    @Override
    public EarningListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EarningListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * These lookups run after the super constructor call that receives the item layout id,
         * because Java runs field initializers after super().
         */
        private final TextView nameTv = findViewById(R.id.tv_name);
        private final TextView earningTv = findViewById(R.id.tv_earnings);
        private final TextView earningDesTv = findViewById(R.id.tv_earnings_des);
        private final TextView dateTv = findViewById(R.id.tv_date);

        private ViewHolder() {
            super(R.layout.earning_detail_list_item);
        }

        @Override
        public void onBindView(int position) {
            EarningBean.EarningList item = getItem(position);

            if (dataType == 2) {//积分明细
                earningTv.setTextColor(getColor(R.color.text_21_color));
                nameTv.setText(item.getTitle());
                // Type 0 gets a minus sign and every other type a plus sign, placed directly
                // before the score.
                earningTv.setText((item.getType() == 0 ? "-" + item.getScore() : "+" + item.getScore()));
                earningDesTv.setText(item.getRemark());
                dateTv.setText(item.getCreatetime());
            } else if (dataType == 1) {//金额明细
                earningTv.setTextColor(getColor(R.color.text_9_color));
                nameTv.setText(item.getTitle());
                // Follows the same sign rule as the points branch, with ￥ between the sign and the
                // money; only the amount colour differs.
                earningTv.setText((item.getType() == 0 ? "-￥" + item.getMoney() : "+￥" + item.getMoney()));
                earningDesTv.setText(item.getRemark());
                dateTv.setText(item.getCreatetime());
            }

        }
    }
}
