/*
 * Binds one row of a works ranking list from a WorksRankBean. The item type chooses the top block:
 * type 9 shows a coupon panel with price and text in place of the cover image, and any other type
 * loads the cover. Position decides the medal icon for the first three rows. is_auth and auth_type
 * decide the verification flag the same way as in the guest ranking rows. Every row ends with four
 * styled stat views: three counts formatted by NumberUtils and a conversion rate shown as
 * received.
 */
package vip.decorate.guest.module.home.rank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bless.base.BaseAdapter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.home.rank.bean.WorksRankBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.NumberUtils;
import vip.decorate.guest.utils.StringUtils;

public final class ProductRankAdapter extends AppAdapter<WorksRankBean> {

    public ProductRankAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        /**
         * Shown for every type except 9, which shows couponLayout in its place.
         */
        private final ImageView coverIv;
        private final LinearLayout couponLayout;
        private final TextView couponPriceTv;
        private final TextView couponDesTv;
        private final ImageView sortIv;
        private final TextView dataTypeTv;
        private final TextView titleTv;
        private final ImageView avatarIv;
        private final ImageView authTypeIv;
        private final TextView nameTv;
        private final TextView guestNumberView;
        private final TextView shareNumberView;
        private final TextView viewNumberView;
        private final TextView rateNumberView;

        /**
         * Passes the row layout to the base holder and caches each child view once, so binding
         * only writes values.
         */
        private ViewHolder() {
            super(R.layout.product_rank_item);
            coverIv = findViewById(R.id.iv_cover);
            couponLayout = findViewById(R.id.ll_coupon_layout);
            couponPriceTv = findViewById(R.id.tv_coupon_price);
            couponDesTv = findViewById(R.id.tv_coupon_des);
            sortIv = findViewById(R.id.iv_sort);
            dataTypeTv = findViewById(R.id.tv_type);
            titleTv = findViewById(R.id.tv_title);
            avatarIv = findViewById(R.id.iv_avatar);
            authTypeIv = findViewById(R.id.iv_auth_type);
            nameTv = findViewById(R.id.tv_name);
            guestNumberView = findViewById(R.id.guest_number_view);
            shareNumberView = findViewById(R.id.share_number_view);
            viewNumberView = findViewById(R.id.view_number_view);
            rateNumberView = findViewById(R.id.rate_number_view);
        }

        @Override
        public void onBindView(int position) {
            WorksRankBean item = getItem(position);
            // Type 9 swaps the cover for the coupon panel. The other view is set INVISIBLE rather
            // than GONE, so it still takes its space in the layout and the row keeps its shape
            // either way.
            if (item.getType() == 9){
                couponLayout.setVisibility(View.VISIBLE);
                coverIv.setVisibility(View.INVISIBLE);

                couponDesTv.setText(StringUtils.makeSafe(item.getCoupon_text()));
                // The price is two spans, both in text_7_color: a currency sign at sp_12 and the
                // amount in bold at sp_18, so the number stands out over the sign.
                SpanLite.with(couponPriceTv)
                        .append(SpanBuilder.Builder("￥")
                                .drawTextColor(getResources().getColor(R.color.text_7_color))
                                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                                .build())
                        .append(SpanBuilder.Builder(StringUtils.makeSafe(item.getCoupon_price()))
                                .drawTextColor(getResources().getColor(R.color.text_7_color))
                                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_18))
                                .drawTypeFaceBold()
                                .build())
                        .active();
            }else {
                couponLayout.setVisibility(View.INVISIBLE);
                coverIv.setVisibility(View.VISIBLE);
                // CenterCrop runs first to fill the view, then the corners are rounded with radius
                // dp_6 and margin 0. In the reverse order the rounded corners could be cut off by
                // the crop.
                GlideApp.with(getContext())
                        .load(item.getImage())
                        .transform(new MultiTransformation(new CenterCrop(),
                                   new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_6), 0)))
                        .into(coverIv);
            }
            // The maker's logo is loaded for every type, cropped to a circle, with the default
            // avatar as placeholder.
            GlideApp.with(getContext())
                    .load(item.getLogo())
                    .circleCrop()
                    .placeholder(R.mipmap.img_mine_avatar)
                    .into(avatarIv);
            titleTv.setText(item.getTitle());
            nameTv.setText(item.getFac_name());
            // Only positions 0 to 2 get a medal icon. Later rows use GONE, which frees the icon's
            // space, unlike the verification flag below, which is hidden with INVISIBLE.
            switch (position) {
                case 0:
                    sortIv.setVisibility(View.VISIBLE);
                    sortIv.setImageResource(R.mipmap.icon_works_rank_first);
                    break;
                case 1:
                    sortIv.setVisibility(View.VISIBLE);
                    sortIv.setImageResource(R.mipmap.icon_works_rank_second);
                    break;
                case 2:
                    sortIv.setVisibility(View.VISIBLE);
                    sortIv.setImageResource(R.mipmap.icon_works_rank_third);
                    break;
                default:
                    sortIv.setVisibility(View.GONE);
                    break;
            }
            // The flag shows only when is_auth is 1, with auth_type 1 giving the company icon and
            // 2 the personal icon. Any other auth_type, or any is_auth other than 1, hides it.
            if (item.getIs_auth() == 1){
                if (item.getAuth_type() == 1){
                    authTypeIv.setVisibility(View.VISIBLE);
                    authTypeIv.setImageResource(R.mipmap.icon_rank_flag_company);
                }else if (item.getAuth_type() == 2){
                    authTypeIv.setVisibility(View.VISIBLE);
                    authTypeIv.setImageResource(R.mipmap.icon_rank_flag_personal);
                }else {
                    authTypeIv.setVisibility(View.INVISIBLE);
                }
            }else {
                authTypeIv.setVisibility(View.INVISIBLE);
            }
            // Labels cover types 3 to 9 only. Any other type clears the label text.
            switch (item.getType()) {
                case 3:
                    dataTypeTv.setText("【案例】");
                    break;
                case 4:
                    dataTypeTv.setText("【视频】");
                    break;
                case 5:
                    dataTypeTv.setText("【全景】");
                    break;
                case 6:
                    dataTypeTv.setText("【活动】");
                    break;
                case 7:
                    dataTypeTv.setText("【团装】");
                    break;
                case 8:
                    dataTypeTv.setText("【攻略】");
                    break;
                // Type 9 is the same value that showed the coupon panel above, so coupon rows get
                // this label alongside the price.
                case 9:
                    dataTypeTv.setText("【优惠券】");
                    break;
                default:
                    dataTypeTv.setText("");
                    break;
            }
            // Each count view gets three spans: the number formatted by NumberUtils in bold at
            // sp_17, a unit at sp_12, and a label on a new line in text_10_color at sp_13. Only
            // the number, unit and label text differ among the three count views.
            SpanLite.with(guestNumberView)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(item.getTask_num()))
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder(" 人")
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .build())
                    .append(SpanBuilder.Builder("\n获客数")
                            .drawTextColor(getResources().getColor(R.color.text_10_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build()).active();
            // Share count, with 次 as the unit and 分享量 as the label.
            SpanLite.with(shareNumberView)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(item.getShare_num()))
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder(" 次")
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .build())
                    .append(SpanBuilder.Builder("\n分享量")
                            .drawTextColor(getResources().getColor(R.color.text_10_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build()).active();
            // Browse count, using 个 as its unit.
            SpanLite.with(viewNumberView)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(item.getBrowse_num()))
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder(" 个")
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .build())
                    .append(SpanBuilder.Builder("\n浏览量")
                            .drawTextColor(getResources().getColor(R.color.text_10_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build()).active();
            // The rate differs from the counts: the percentage goes in as returned, without
            // NumberUtils formatting and without a unit span. A percent sign therefore appears
            // only if the value already contains one.
            SpanLite.with(rateNumberView)
                    .append(SpanBuilder.Builder(item.getPercentage())
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("\n转化率")
                            .drawTextColor(getResources().getColor(R.color.text_10_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build()).active();
        }
    }
}
