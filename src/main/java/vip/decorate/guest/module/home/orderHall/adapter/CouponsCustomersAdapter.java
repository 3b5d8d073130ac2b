/*
 * Binds each CustomerOrderBean in a coupon-customer list to one row. Each row shows the name and
 * mobile number, a new-order flag, an action button coloured by receipt and status, and up to two
 * white icon tags for address and area. As in the other order-hall adapters, holders are created
 * without regard to view type, and onBindView resets the views it sets on each bind.
 */
package vip.decorate.guest.module.home.orderHall.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.noober.background.drawable.DrawableCreator;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.FlowLayout;

public final class CouponsCustomersAdapter extends AppAdapter<CustomerOrderBean> {
    public CouponsCustomersAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates coupons_customer_item; viewType is ignored.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final TextView nameTv = findViewById(R.id.tv_name);
        private final ImageView newFlagIv = findViewById(R.id.iv_new_flag);
        private final TextView telTv = findViewById(R.id.tv_tel);
        private final FlowLayout flowLayoutFl = findViewById(R.id.fl_tags_layout);
        private final TextView remarkTv = findViewById(R.id.tv_note);
        private final TextView checkTv = findViewById(R.id.tv_check);

        private ViewHolder() {
            super(R.layout.coupons_customer_item);
        }
        @Override
        public void onBindView(int position) {
            CustomerOrderBean item = getItem(position);
            nameTv.setText(item.getName());
            telTv.setText(item.getUser_mobile());
            // INVISIBLE keeps the flag's space, so the row's layout is the same for new and old
            // orders.
            newFlagIv.setVisibility(item.isIs_new() ? View.VISIBLE : View.INVISIBLE);

            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            // The receipt flag takes precedence. A received order shows "拨打" on fill_5_color;
            // otherwise status 1 shows "抢单" and every other status shows "已被抢".
            if (item.isIs_receipt()) {
                checkTv.setText("拨打");
                checkTv.setBackground(builder.setSolidColor(getColor(R.color.fill_5_color)).build());
            } else {
                if (item.getStatus() == 1) {
                    checkTv.setText("抢单");
                    checkTv.setBackground(builder.setSolidColor(getColor(R.color.fill_2_color)).build());
                } else {
                    checkTv.setText("已被抢");
                    checkTv.setBackground(builder.setSolidColor(getResources().getColor(R.color.fill_18_color)).build());
                }
            }
            flowLayoutFl.removeAllViews();  // 重构子视图之前先移除，避免重复添加

            // Index 0 is province joined with city and index 1 is area info, each matched to the
            // icon at the same index; the loop bound of 2 must equal both lengths.
            String[] flowTriText = {item.getProvince_name() + item.getCity_name(), item.getArea_info()};
            int[] flowTriIcon = {R.mipmap.icon_data_address, R.mipmap.icon_data_acreage};

            for (int i = 0; i < 2; i++) {
                // Tags whose text is blank after trimming are not created.
                if (!StringUtils.isTrimEmpty(flowTriText[i])) {
                    TextView tagTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);

                    // Unlike the sibling adapters, the icon is set by resource id with intrinsic
                    // bounds, so no manual setBounds is needed. The relative variant puts it at
                    // the start edge, which is the left in left-to-right layouts.
                    tagTv.setCompoundDrawablesRelativeWithIntrinsicBounds(flowTriIcon[i], 0,0 , 0);
                    // A single-colour ColorStateList tints the icon white in every state, matching
                    // the white text set on the next line.
                    tagTv.setCompoundDrawableTintList(ColorStateList.valueOf(getColor(R.color.white)));
                    tagTv.setTextColor(getColor(R.color.white));

                    tagTv.setText(flowTriText[i]);
                    flowLayoutFl.addView(tagTv);
                }
            }
        }
    }
}
