/*
 * Binds each CustomerOrderBean in an activity customer list to one row. Each row shows a
 * circle-cropped avatar loaded through Glide, the name and mobile number, an action button, and up
 * to two icon tags. The button's label and rounded background colour depend on the item's receipt
 * flag and status. The adapter only creates holders; AppAdapter supplies items through getItem,
 * and onBindView rewrites each view it uses on every call, so a recycled row carries none of the
 * previous item's values.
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
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.FlowLayout;

public final class ActivityCustomerAdapter extends AppAdapter<CustomerOrderBean> {
    private final int activityType;

    public ActivityCustomerAdapter(Context context, int type) {
        super(context);
        activityType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder inflates activity_customers_item in its own constructor, so viewType is not
        // consulted and every row uses the same layout.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * These lookups run as field initializers, which Java executes after the super constructor
         * has inflated the layout, so the views already exist when findViewById runs.
         */
        private final ImageView mAvatarIv = findViewById(R.id.iv_avatar);
        private final TextView mNameTv = findViewById(R.id.tv_name);
        private final TextView mTelTv = findViewById(R.id.tv_tel);
        private final FlowLayout flowLayoutFl = findViewById(R.id.fl_tags_layout);
        private final TextView mCheckTv = findViewById(R.id.tv_check);

        private ViewHolder() {
            super(R.layout.activity_customers_item);
        }
        @Override
        public void onBindView(int position) {
            CustomerOrderBean item = getItem(position);

            GlideApp.with(getContext())
                    .load(item.getUser_avator())
                    .circleCrop()
                    .into(mAvatarIv);
            mNameTv.setText(item.getName());
            mTelTv.setText(item.getUser_mobile());
            // The button is made visible and non-clickable on every bind, so the button itself
            // does not take the tap.
            mCheckTv.setVisibility(View.VISIBLE);
            mCheckTv.setClickable(false);

            // One builder carries the shared corner radius, and each branch below adds only its
            // fill colour before build(), so a new background drawable is created on each bind.
            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            // The receipt flag takes precedence over status: a received order shows "拨打" whatever
            // its status. Otherwise status 1 shows "抢单" and any other status, e.g. 2, shows "已被抢"
            // on fill_18_color.
            if (item.isIs_receipt()) {
                mCheckTv.setText("拨打");
                mCheckTv.setBackground(builder.setSolidColor(getColor(R.color.fill_5_color)).build());
            } else {
                if (item.getStatus() == 1) {
                    mCheckTv.setText("抢单");
                    mCheckTv.setBackground(builder.setSolidColor(getColor(R.color.fill_2_color)).build());
                } else {
                    mCheckTv.setText("已被抢");
                    mCheckTv.setBackground(builder.setSolidColor(getResources().getColor(R.color.fill_18_color)).build());
                }
            }
            flowLayoutFl.removeAllViews();  // 重构子视图之前先移除，避免重复添加
            // Texts and icons are parallel arrays. Index 0 joins the province and city names into
            // one address string and index 1 is the area info. The loop bound of 2 must match both
            // lengths.
            String[] flowTriText = {item.getProvince_name() + item.getCity_name(), item.getArea_info()};
            int[] flowTriIcon = {R.mipmap.icon_data_address, R.mipmap.icon_data_acreage};

            for (int i = 0; i < 2; i++) {
                // Blank or whitespace-only texts produce no tag, so an item with no area info
                // shows only the address tag.
                if (!StringUtils.isTrimEmpty(flowTriText[i])) {
                    // With a null parent the inflated root's layout_ attributes are dropped, so
                    // the tag gets default layout params from FlowLayout when addView runs.
                    TextView tagTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), flowTriIcon[i]);
                    // setCompoundDrawables draws the drawable within its current bounds, so the
                    // bounds are set here to the icon's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tagTv.setCompoundDrawables(drawable, null, null, null);
                    tagTv.setText(flowTriText[i]);
                    flowLayoutFl.addView(tagTv);
                }
            }
        }
    }
}
