/*
 * Binds customer order rows for a RecyclerView, choosing one of four row layouts from each order's
 * type value. getItemViewType returns the bean's type, and onCreateViewHolder maps it to a holder
 * class, so the two must agree. Every holder formats the creation time, shows a source mark from
 * from_type, styles the non-clickable call label from the sign flag, and rebuilds a row of icon
 * tags from location and area text. The holders differ in the extra fields they show: the normal
 * holder adds house, budget and service tags, the case holder shows a colored source title, the
 * activity holder loads a round cover image, and the coupon holder shows description text.
 */
package vip.decorate.guest.module.order.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bless.base.BaseAdapter;
import com.noober.background.drawable.DrawableCreator;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.utils.TimeUtils;
import vip.decorate.guest.widget.FlowLayout;

public final class MyOrderAdapter extends AppAdapter<CustomerOrderBean> {
    public MyOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 and any unlisted value (including 8) get the normal layout, 3 to 5 the
        // case layout, 6 and 7 the activity layout, and 9 the coupon layout.
        switch (viewType) {
            case 1:
            case 2:
                return new NormalViewHolder();
            case 3:
            case 4:
            case 5:
                return new CaseViewHolder();
            case 6:
            case 7:
                return new ActivityViewHolder();
            case 9:
                return new CouponViewHolder();
            default:
                return new NormalViewHolder();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is used directly as the view type, so a new order type needs a case in
        // onCreateViewHolder or it falls back to the normal layout.
        return getItem(position).getType();
    }

    /**
     * Row for normal orders, showing house type icon, remark and the full set of five info tags.
     */
    private final class NormalViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final TextView dateTv;
        private final ImageView typeIv;
        private final TextView nameTv;
        private final TextView telTv;
        private final FlowLayout flowLayoutFl;
        private final TextView remarkTv;
        private final TextView checkTv;
        private final ImageView mPlatformMark;

        NormalViewHolder() {
            super(R.layout.reservation_customer_order_item);
            dateTv = findViewById(R.id.tv_time);
            typeIv = findViewById(R.id.iv_type);
            nameTv = findViewById(R.id.tv_name);
            telTv = findViewById(R.id.tv_tel);
            flowLayoutFl = findViewById(R.id.fl_tags_layout);
            remarkTv = findViewById(R.id.tv_note);
            checkTv = findViewById(R.id.tv_check);
            mPlatformMark = findViewById(R.id.iv_platform_mark);
        }

        @Override
        public void onBindView(int position) {
            CustomerOrderBean item = getItem(position);
            // The stored time is multiplied by 1000L, which treats it as seconds and does the
            // multiplication in long arithmetic, so large second counts cannot overflow an int.
            dateTv.setText(TimeUtils.millis2String(item.getCreatetime() * 1000L, "yyyy年MM月dd日 HH:mm"));
            nameTv.setText(item.getName());
            telTv.setText(item.getUser_mobile());
            remarkTv.setText(item.getRemark());
            // Only decorate_type 1 gets the first icon; every other value, including unexpected
            // ones, gets the second.
            if (item.getDecorate_type() == 1) {
                typeIv.setImageResource(R.mipmap.icon_decorate_type_j);
            } else {
                typeIv.setImageResource(R.mipmap.icon_decorate_type_g);
            }
            // The call label is only a status display; with clicking turned off it does not
            // consume taps itself.
            checkTv.setClickable(false);
            // The corner radius is shared; only the fill color and text depend on whether sign
            // equals 1.
            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            if (item.getSign() == 1) {
                checkTv.setText("已拨打");
                checkTv.setBackground(builder.setSolidColor(getResources().getColor(R.color.fill_18_color))
                        .build());
            } else {
                checkTv.setText("拨打");
                checkTv.setBackground(builder.setSolidColor(getColor(R.color.fill_5_color))
                        .build());
            }

            // Visibility is reset first because a recycled holder may still be hidden from a
            // previous row.
            mPlatformMark.setVisibility(View.VISIBLE);
            if (item.getFrom_type() == 1) {
                mPlatformMark.setImageResource(R.mipmap.img_order_source_mine_mark);
            } else if (item.getFrom_type() == 2) {
                mPlatformMark.setImageResource(R.mipmap.img_order_source_platform_mark);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space, so the layout does not shift
                // for unknown sources.
                mPlatformMark.setVisibility(View.INVISIBLE);
            }

            // Recycled holders still carry the previous row's tags, so the layout must be cleared
            // before new tags are added.
            flowLayoutFl.removeAllViews();
            // strings and icons are parallel arrays matched by index; both must keep the same
            // length and order.
            String[] strings = new String[]{
                    item.getHouse_info(),
                    item.getArea_info(),
                    item.getBudget(),
                    item.getService_type(),
                    StringUtils.makeSafe(item.getProvince_name()) + StringUtils.makeSafe(item.getCity_name()),
            };
            final int[] icons = {
                    R.mipmap.icon_data_house,
                    R.mipmap.icon_data_acreage,
                    R.mipmap.icon_data_budget,
                    R.mipmap.icon_data_type,
                    R.mipmap.icon_data_address,
            };
            for (int i = 0; i < strings.length; i++) {
                // Blank entries are skipped but the index still advances, so, for example, an
                // empty budget gives four tags whose icons still line up.
                if (!StringUtils.isTrimEmpty(strings[i])) {
                    TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);
                    final Drawable drawable = ContextCompat.getDrawable(getContext(), icons[i]);
                    // setCompoundDrawables draws nothing without bounds, so the bounds are set
                    // from the drawable's minimum size here.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    text.setCompoundDrawables(drawable, null, null, null);
                    text.setText(strings[i]);
                    flowLayoutFl.addView(text);
                }
            }
        }
    }

    /**
     * Row for orders of types 3 to 5, showing the source work title and only location and area
     * tags.
     */
    private final class CaseViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final TextView mDateText;
        private final TextView mNameText;
        private final TextView mTelText;
        private final TextView mSourceWorksText;
        private final ImageView mPlatformMark;
        private final TextView mCheckText;
        private final FlowLayout flowLayoutFl;

        CaseViewHolder() {
            super(R.layout.case_customer_order_item);
            mDateText = findViewById(R.id.tv_time);
            mNameText = findViewById(R.id.tv_name);
            mTelText = findViewById(R.id.tv_tel);
            mSourceWorksText = findViewById(R.id.tv_source_works);
            mPlatformMark = findViewById(R.id.iv_platform_mark);
            mCheckText = findViewById(R.id.tv_check);
            flowLayoutFl = findViewById(R.id.fl_tags_layout);
        }

        @Override
        public void onBindView(int position) {
            CustomerOrderBean item = getItem(position);
            mDateText.setText(TimeUtils.millis2String(item.getCreatetime() * 1000L, "yyyy年MM月dd日 HH:mm"));
            mNameText.setText(item.getName());
            mTelText.setText(item.getUser_mobile());

            // The title is wrapped in a font tag for color; with title "A" and come_type "B", the
            // text becomes the colored "A" followed by "  > B", and a blank come_type leaves only
            // the colored title.
            String format = "<font color=#2734B4>" + item.getWorksinfo().getTitle() + "</font> ";
            if (!StringUtils.isTrimEmpty(item.getCome_type())) {
                format += " > " + item.getCome_type();
            }
            // Html.fromHtml turns the font tag into colored spans instead of showing the markup as
            // text.
            mSourceWorksText.setText(Html.fromHtml(format));

            mPlatformMark.setVisibility(View.VISIBLE);
            if (item.getFrom_type() == 1) {
                mPlatformMark.setImageResource(R.mipmap.img_order_source_mine_mark);
            } else if (item.getFrom_type() == 2) {
                mPlatformMark.setImageResource(R.mipmap.img_order_source_platform_mark);
            } else {
                mPlatformMark.setVisibility(View.INVISIBLE);
            }

            mCheckText.setClickable(false);
            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            if (item.getSign() == 1) {
                mCheckText.setText("已拨打");
                mCheckText.setBackground(builder.setSolidColor(getResources().getColor(R.color.fill_18_color))
                        .build());
            } else {
                mCheckText.setText("拨打");
                mCheckText.setBackground(builder.setSolidColor(getColor(R.color.fill_5_color))
                        .build());
            }

            flowLayoutFl.removeAllViews();
            // Only two tags here, address first, then area, paired by index with the icons below.
            String[] strings = new String[]{
                    StringUtils.makeSafe(item.getProvince_name()) + StringUtils.makeSafe(item.getCity_name()),
                    item.getArea_info(),
            };
            final int[] icons = {
                    R.mipmap.icon_data_address,
                    R.mipmap.icon_data_acreage,
            };
            for (int i = 0; i < strings.length; i++) {
                if (!StringUtils.isTrimEmpty(strings[i])) {
                    TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);
                    final Drawable drawable = ContextCompat.getDrawable(getContext(), icons[i]);
                    text.setText(strings[i]);
                    // The relative variant places the icon on the start side and sizes it from its
                    // intrinsic bounds, so no manual setBounds is needed.
                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    flowLayoutFl.addView(text);
                }
            }
        }
    }


    /**
     * Row for orders of types 6 and 7, showing the source work's cover image and title.
     */
    private final class ActivityViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final TextView mDateText;
        private final ImageView mCoverImgView;
        private final TextView mSourceText;
        private final ImageView mPlatformMark;
        private final TextView nameTv;
        private final TextView telTv;
        private final FlowLayout flowLayoutFl;
        private final TextView checkTv;

        ActivityViewHolder() {
            super(R.layout.activity_customer_order_item);
            mDateText = findViewById(R.id.tv_time);
            mCoverImgView = findViewById(R.id.iv_cover);
            mSourceText = findViewById(R.id.tv_source_works);
            mPlatformMark = findViewById(R.id.iv_platform_mark);
            nameTv = findViewById(R.id.tv_name);
            telTv = findViewById(R.id.tv_tel);
            checkTv = findViewById(R.id.tv_check);
            flowLayoutFl = findViewById(R.id.fl_tags_layout);
        }

        @Override
        public void onBindView(int position) {
            CustomerOrderBean item = getItem(position);
            mDateText.setText(TimeUtils.millis2String(item.getCreatetime() * 1000L, "yyyy年MM月dd日 HH:mm"));
            mPlatformMark.setVisibility(View.VISIBLE);
            if (item.getFrom_type() == 1) {
                mPlatformMark.setImageResource(R.mipmap.img_order_source_mine_mark);
            } else if (item.getFrom_type() == 2 || item.getFrom_type() == 3) {
                mPlatformMark.setImageResource(R.mipmap.img_order_source_platform_mark);
            } else {
                mPlatformMark.setVisibility(View.INVISIBLE);
            }

            // The cover is loaded through Glide with a circle crop into the holder's image view,
            // replacing whatever a recycled row showed.
            GlideApp.with(getContext())
                    .load(item.getWorksinfo().getImage())
                    .circleCrop()
                    .into(mCoverImgView);
            mSourceText.setText(item.getWorksinfo().getTitle());

            nameTv.setText(item.getName());
            telTv.setText(item.getUser_mobile());
            checkTv.setClickable(false);
            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            if (item.getSign() == 1) {
                checkTv.setText("已拨打");
                checkTv.setBackground(builder.setSolidColor(getResources().getColor(R.color.fill_18_color))
                        .build());
            } else {
                checkTv.setText("拨打");
                checkTv.setBackground(builder.setSolidColor(getColor(R.color.fill_5_color))
                        .build());
            }

            flowLayoutFl.removeAllViews();
            String[] strings = new String[]{
                    StringUtils.makeSafe(item.getProvince_name()) + StringUtils.makeSafe(item.getCity_name()),
                    item.getArea_info(),
            };
            final int[] icons = {
                    R.mipmap.icon_data_address,
                    R.mipmap.icon_data_acreage,
            };
            for (int i = 0; i < strings.length; i++) {
                if (!StringUtils.isTrimEmpty(strings[i])) {
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);
                    final Drawable drawable = ContextCompat.getDrawable(getContext(), icons[i]);
                    textView.setText(strings[i]);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    flowLayoutFl.addView(textView);
                }
            }
        }
    }

    /**
     * 优惠券订单
     */
    private final class CouponViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * Row for type 9 orders, with description text from the attached work instead of a title
         * or image.
         */
        private final TextView mDateText;
        private final TextView mNameText;
        private final TextView mTelText;
        private final TextView mCheckText;
        private final ImageView mPlatformMark;
        private final TextView mCouponDesText;
        private final FlowLayout flowLayoutFl;

        CouponViewHolder() {
            super(R.layout.coupons_customer_order_item);
            mDateText = findViewById(R.id.tv_time);
            mNameText = findViewById(R.id.tv_name);
            mTelText = findViewById(R.id.tv_tel);
            mCheckText = findViewById(R.id.tv_check);
            mCouponDesText = findViewById(R.id.tv_des);
            mPlatformMark = findViewById(R.id.iv_platform_mark);
            flowLayoutFl = findViewById(R.id.fl_tags_layout);

        }

        @Override
        public void onBindView(int position) {
            CustomerOrderBean item = getItem(position);
            mNameText.setText(item.getName());
            mTelText.setText(item.getUser_mobile());
            // The description comes from the work info's text, passed through makeSafe before it
            // is set.
            mCouponDesText.setText(StringUtils.makeSafe(item.getWorksinfo().getText()));

            String dateStr = TimeUtils.millis2String(item.getCreatetime() * 1000L, "yyyy年MM月dd日 HH:mm");

            mDateText.setText(dateStr);
            mPlatformMark.setVisibility(View.VISIBLE);
            if (item.getFrom_type() == 1) {
                mPlatformMark.setImageResource(R.mipmap.img_order_source_mine_mark);
            } else if (item.getFrom_type() == 2) {
                mPlatformMark.setImageResource(R.mipmap.img_order_source_platform_mark);
            } else {
                mPlatformMark.setVisibility(View.INVISIBLE);
            }

            // As in the other holders, the call label only reflects the sign flag and takes no
            // clicks.
            mCheckText.setClickable(false);

            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            if (item.getSign() == 1) {
                mCheckText.setText("已拨打");
                mCheckText.setBackground(builder.setSolidColor(getResources().getColor(R.color.fill_18_color))
                        .build());
            } else {
                mCheckText.setText("拨打");
                mCheckText.setBackground(builder.setSolidColor(getColor(R.color.fill_5_color))
                        .build());
            }
            // Tags are cleared and rebuilt for each bind, with the same address-then-area order as
            // the case and activity holders.
            flowLayoutFl.removeAllViews();
            String[] strings = new String[]{
                    StringUtils.makeSafe(item.getProvince_name()) + StringUtils.makeSafe(item.getCity_name()),
                    item.getArea_info(),
            };
            final int[] icons = {
                    R.mipmap.icon_data_address,
                    R.mipmap.icon_data_acreage,
            };
            for (int i = 0; i < strings.length; i++) {
                // Blank location or area text is skipped, so a row may show one tag or none.
                if (!StringUtils.isTrimEmpty(strings[i])) {
                    TextView text = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);
                    final Drawable drawable = ContextCompat.getDrawable(getContext(), icons[i]);
                    text.setText(strings[i]);
                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
                    flowLayoutFl.addView(text);
                }
            }
        }
    }

}
