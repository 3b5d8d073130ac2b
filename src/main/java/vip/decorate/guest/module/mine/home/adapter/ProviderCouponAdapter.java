/*
 * Shows a provider's coupons. Each row holds a name, a price, a description, a claimed count and a
 * validity date range. onCreateViewHolder makes a new holder per row. The holder inflates
 * provider_coupons_item, looks up its five views in its constructor, and writes each CouponBean
 * field into them on bind.
 */
package vip.decorate.guest.module.mine.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bless.widget.view.SmartTextView;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.mine.works.bean.CouponBean;
import vip.decorate.guest.utils.TimeUtils;

/**
 * @Description («服务商优惠券»)
 */
public final class ProviderCouponAdapter extends AppAdapter<CouponBean> {

    public ProviderCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private TextView mCouponDesText;
        private TextView mCouponPriceText;
        private TextView mCouponUseTimeText;
        private TextView mCouponNameText;
        private SmartTextView mReceiveNumText;

        private ViewHolder() {
            super(R.layout.provider_coupons_item);
            // These lookups come after super(...), so the row layout given to the superclass is
            // already in place when they run.
            mCouponDesText = findViewById(R.id.tv_coupon_des);
            mCouponPriceText = findViewById(R.id.tv_discount_price);
            mCouponUseTimeText = findViewById(R.id.tv_coupon_time);
            mCouponNameText = findViewById(R.id.tv_name);
            mReceiveNumText = findViewById(R.id.tv_receive_num);
        }

        @Override
        public void onBindView(int position) {
            CouponBean couponBean = getItem(position);
            mCouponNameText.setText(couponBean.getTitle());
            // The price is put after the yuan sign with no formatting, so a price of 50 shows as
            // "￥50".
            mCouponPriceText.setText(("￥" + couponBean.getPrice()));
            mCouponDesText.setText(couponBean.getText());
            // The count is shown only when non-zero, so 12 shows "12人已领"; otherwise the label is cleared.
            if (couponBean.getReceive_num() != 0) {
                mReceiveNumText.setText(couponBean.getReceive_num() + "人已领");
            } else {
                // Clearing the text is needed because a recycled holder may still show a previous
                // coupon's count.
                mReceiveNumText.setText("");
            }
            // Times are stored in seconds and turned into milliseconds as a long before
            // formatting, which avoids int overflow. The two dates are joined with " ~ ".
            String startTime = TimeUtils.millis2String(couponBean.getStart_time() * 1000L, "yyyy.MM.dd");
            String endTime = TimeUtils.millis2String(couponBean.getEnd_time() * 1000L, "yyyy.MM.dd");
            mCouponUseTimeText.setText(startTime + " ~ " + endTime);
        }
    }
}
