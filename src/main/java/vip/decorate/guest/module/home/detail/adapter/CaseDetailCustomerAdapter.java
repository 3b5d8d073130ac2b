/*
 * Binds each CustomerOrderBean to a row showing name, phone, a new-customer flag, a rounded "查看"
 * label and up to two icon tags in a FlowLayout. The ViewHolder looks up its child views once in
 * its constructor, and onBindView refills every one of them from getItem(position), so a recycled
 * row shows nothing from the item it held before.
 */
package vip.decorate.guest.module.home.detail.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.FlowLayout;

public final class CaseDetailCustomerAdapter extends AppAdapter<CustomerOrderBean> {

    public CaseDetailCustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView nameTv;
        private final TextView telTv;
        private final ImageView newFlagIv;
        private final FlowLayout flowLayoutFl;
        private final TextView checkTv;


        private ViewHolder() {
            super(R.layout.reservation_customer_dialog_item);
            nameTv = findViewById(R.id.tv_name);
            telTv = findViewById(R.id.tv_tel);
            newFlagIv = findViewById(R.id.iv_new_flag);
            flowLayoutFl = findViewById(R.id.fl_tags_layout);
            checkTv = findViewById(R.id.tv_check);
        }

        @Override
        public void onBindView(int position) {

            CustomerOrderBean itemData = getItem(position);
            nameTv.setText(itemData.getName());
            telTv.setText(itemData.getUser_mobile());
            // INVISIBLE rather than GONE keeps the flag's space in the layout when the customer is
            // not new.
            newFlagIv.setVisibility(itemData.isIs_new() ? View.VISIBLE : View.INVISIBLE);

            // The corner radius comes from a dimension resource, so the label's background is
            // built again with the fill color on every bind.
            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            checkTv.setText("查看");
            checkTv.setBackground(builder.setSolidColor(getColor(R.color.fill_2_color)).build());

            //添加标签
            flowLayoutFl.removeAllViews();
            // tags and tagIcons pair by index: entry 0 (province plus city) gets the address icon,
            // and entry 1 (area info) gets the acreage icon.
            String[] tags = {StringUtils.makeSafe(itemData.getProvince_name())
                    + StringUtils.makeSafe(itemData.getCity_name()),
                    itemData.getArea_info()};
            int[] tagIcons = new int[]{R.mipmap.icon_data_address, R.mipmap.icon_data_acreage};

            for (int i = 0; i < tags.length; i++) {

                // A blank tag is skipped but the index still advances, so the icons stay paired.
                // For example, a row with no area info shows only the address tag.
                if (StringUtils.isTrimEmpty(tags[i])) {
                    continue;
                }

                TextView tagTv = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.reservation_info_tag_item, null);
                Drawable addressDrawable = ContextCompat.getDrawable(getContext(), tagIcons[i]);
                // setCompoundDrawables draws nothing unless bounds are set by hand; using the
                // minimum size draws the icon at its natural size.
                addressDrawable.setBounds(0, 0, addressDrawable.getMinimumWidth(), addressDrawable.getMinimumHeight());
                tagTv.setCompoundDrawables(addressDrawable, null, null, null);
                tagTv.setText(tags[i]);
                tagTv.setMaxEms(8);
                flowLayoutFl.addView(tagTv);
            }

        }
    }
}
