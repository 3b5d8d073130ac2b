/*
 * Binds each CustomerOrderBean in a reservation list to one row. Each row shows a decorate-type
 * icon, a new-order flag, the name, mobile and remark, an action button coloured by receipt and
 * status, and up to five icon tags. onBindView resets each of these views on every bind, so a
 * recycled holder shows none of the previous item's values.
 */
package vip.decorate.guest.module.home.orderHall.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.FlowLayout;

public final class ReservationCustomerAdapter extends AppAdapter<CustomerOrderBean> {
    public ReservationCustomerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates reservation_customer_item; viewType is not used.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final ImageView typeIv = findViewById(R.id.iv_type);
        private final ImageView newFlagIv = findViewById(R.id.iv_new_flag);
        private final TextView nameTv = findViewById(R.id.tv_name);
        private final TextView telTv = findViewById(R.id.tv_tel);
        private final FlowLayout flowLayoutFl = findViewById(R.id.fl_tags_layout);
        private final TextView remarkTv = findViewById(R.id.tv_note);
        private final TextView checkTv = findViewById(R.id.tv_check);

        private ViewHolder() {
            super(R.layout.reservation_customer_item);
        }
        @Override
        public void onBindView(int position) {
            CustomerOrderBean item = getItem(position);
            nameTv.setText(item.getName());
            telTv.setText(item.getUser_mobile());
            remarkTv.setText(item.getRemark());
            // INVISIBLE keeps the flag's space in the layout for orders that are not new.
            newFlagIv.setVisibility(item.isIs_new() ? View.VISIBLE : View.INVISIBLE);
            // Only decorate_type 1 selects icon_decorate_type_j; every other value, including 0,
            // falls back to icon_decorate_type_g.
            if (item.getDecorate_type() == 1) {
                typeIv.setImageResource(R.mipmap.icon_decorate_type_j);
            } else {
                typeIv.setImageResource(R.mipmap.icon_decorate_type_g);
            }

            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            // The receipt flag is checked first, so a received order shows "拨打" whatever its
            // status. Among the rest, status 1 shows "抢单" and any other status shows "已被抢".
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
            // Five parallel entries: house info, area, budget, service type, and province joined
            // with city. Each icon must sit at the same index as its text, and the loop bound of 5
            // must match both arrays.
            String[] flowTriText = {item.getHouse_info(), item.getArea_info(), item.getBudget(), item.getService_type(), item.getProvince_name() + item.getCity_name()};
            int[] flowTriIcon = {R.mipmap.icon_data_house, R.mipmap.icon_data_acreage, R.mipmap.icon_data_budget,
                    R.mipmap.icon_data_type, R.mipmap.icon_data_address};

            for (int i = 0; i < 5; i++) {
                // Blank texts are skipped while order is kept. For example, with only the budget
                // blank, four tags appear in the order house, area, service type, address.
                if (!StringUtils.isTrimEmpty(flowTriText[i])) {
                    // Inflating without a parent drops the root's layout_ attributes, so
                    // FlowLayout supplies default params on addView.
                    TextView tagTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), flowTriIcon[i]);
                    // setCompoundDrawables draws the icon within its current bounds, so they are
                    // set here to the icon's minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tagTv.setCompoundDrawables(drawable, null, null, null);
                    tagTv.setText(flowTriText[i]);
                    flowLayoutFl.addView(tagTv);
                }
            }
        }
    }
}
