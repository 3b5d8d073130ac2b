/*
 * Binds coupon items to rows of the coupons_works_item layout, creating one ViewHolder per row
 * whatever the view type. The adapter fetches the stored user info once in its constructor, and
 * every bind reads that same object. For a level 3 user it shows an author block, with edit and
 * delete visible only on items whose is_own is 1. Each bind then fills the title, description,
 * validity range, a styled price, three styled counters and an audit badge from the CouponBean at
 * that position.
 */
package vip.decorate.guest.module.mine.works.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bless.base.BaseAdapter;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.module.mine.works.bean.CouponBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.NumberUtils;
import vip.decorate.guest.utils.TimeUtils;

public final class CouponsWorksAdapter extends AppAdapter<CouponBean> {

    /**
     * Fetched from StorageManager once, when the adapter is built, and not read again, so a later
     * change to the stored user reaches the rows only through a new adapter. It may be null; the
     * bind checks for that and then hides the author block.
     */
    private final UserInfoBean userInfo;


    public CouponsWorksAdapter(Context context) {
        super(context);
        userInfo = StorageManager.getInstance().getUserInfo();
    }

    @NonNull
    @Override
    public vip.decorate.guest.module.mine.works.adapter.CouponsWorksAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Holds the views of one row; the SuppressLint covers building the validity text by string
     * concatenation in onBindView.
     */
    @SuppressLint("SetTextI18n")
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        /**
         * Field initializers run only after the super constructor returns, so these lookups follow
         * super(R.layout.coupons_works_item) and search that item layout.
         */
        private final LinearLayout authInfoLayout = findViewById(R.id.ll_auth_info);
        private final ImageView authAvatarIv = findViewById(R.id.iv_auth_avatar);
        private final TextView authNameTv = findViewById(R.id.tv_auth_name);
        private final TextView authTelTv = findViewById(R.id.tv_auth_tel);

        private final TextView couponPriceTv = findViewById(R.id.tv_coupon_price);
        private final TextView couponDesTv = findViewById(R.id.tv_coupon_des);
        private final TextView titleTv1 = findViewById(R.id.tv_title);
        private final TextView validityTv = findViewById(R.id.tv_validity);

        private final TextView guestNumberTv = findViewById(R.id.tv_guest_number);
        private final TextView viewsNumberTv = findViewById(R.id.tv_views_number);
        private final TextView shareNumberTv = findViewById(R.id.tv_share_number);
        private final TextView stateTv = findViewById(R.id.tv_state);
        private final TextView editTv = findViewById(R.id.tv_edit);
        private final TextView deleteTv = findViewById(R.id.tv_delete);

        private ViewHolder() {
            super(R.layout.coupons_works_item);
        }

        @Override
        public void onBindView(int position) {
            CouponBean couponBean = getItem(position);
            // Author details appear only for level 3; any other level, or no stored user,
            // collapses the block with GONE so it takes no space.
            if (userInfo != null && userInfo.getLevel() == 3) {
                authInfoLayout.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the space of the edit and delete buttons, so
                // the row layout is the same whether or not the item is the user's own.
                if (couponBean.getIs_own() == 1) {
                    editTv.setVisibility(View.VISIBLE);
                    deleteTv.setVisibility(View.VISIBLE);
                } else {
                    editTv.setVisibility(View.INVISIBLE);
                    deleteTv.setVisibility(View.INVISIBLE);
                }
                // Glide crops the avatar to a circle and shows the placeholder mipmap until the
                // image arrives; getAuthorinfo() is dereferenced directly here and in the two
                // lines below.
                GlideApp.with(getContext())
                        .load(couponBean.getAuthorinfo().getAvatar())
                        .placeholder(R.mipmap.img_mine_avatar)
                        .circleCrop()
                        .into(authAvatarIv);
                authNameTv.setText(couponBean.getAuthorinfo().getNickname());
                authTelTv.setText(couponBean.getAuthorinfo().getMobile());
            } else {
                authInfoLayout.setVisibility(View.GONE);
            }

            titleTv1.setText(couponBean.getTitle());
            couponDesTv.setText(couponBean.getText());

            // Start and end times are multiplied by 1000L to give the milliseconds millis2String
            // takes, in long arithmetic: 1,700,000,000 becomes 1,700,000,000,000, beyond the int
            // limit of 2,147,483,647. Both ends are formatted as yyyy.MM.dd and joined with " ~ ".
            String data1 = TimeUtils.millis2String(couponBean.getStart_time() * 1000L, "yyyy.MM.dd");
            String data2 = TimeUtils.millis2String(couponBean.getEnd_time() * 1000L, "yyyy.MM.dd");
            validityTv.setText(data1 + " ~ " + data2);

            // Price line: a small ￥ at sp_12 followed by the bold price at sp_23, both in
            // text_7_color. getDimension returns pixels as a float, and the int cast drops the
            // fraction.
            SpanLite.with(couponPriceTv)
                    .append(SpanBuilder.Builder("￥")
                            .drawTextColor(getResources().getColor(R.color.text_7_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .build())
                    .append(SpanBuilder.Builder(couponBean.getPrice())
                            .drawTextColor(getResources().getColor(R.color.text_7_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_23))
                            .drawTypeFaceBold()
                            .build())
                    .active();

            // Each counter is three spans: the bold number at sp_15 formatted by
            // NumberUtils.formatNum, a unit at sp_11, and a lighter label that the leading \n puts
            // on a second line. Here task_num is shown in people (人) under the 获客数 label.
            SpanLite.with(guestNumberTv)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(couponBean.getTask_num())))
                            .drawTextColor(getResources().getColor(R.color.text_4_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_15))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("人")
                            .drawTextColor(getResources().getColor(R.color.text_4_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                            .build())
                    .append(SpanBuilder.Builder("\n获客数")
                            .drawTextColor(getResources().getColor(R.color.text_10_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                            .build())
                    .active();

            // This view, despite its name, shows share_num, counted in times (次) under the 分享量
            // (shares) label.
            SpanLite.with(viewsNumberTv)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(couponBean.getShare_num())))
                            .drawTextColor(getResources().getColor(R.color.text_4_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_15))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("次")
                            .drawTextColor(getResources().getColor(R.color.text_4_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                            .build())
                    .append(SpanBuilder.Builder("\n分享量")
                            .drawTextColor(getResources().getColor(R.color.text_10_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                            .build())
                    .active();

            // This view shows browse_num under the 浏览量 (views) label. When changing either
            // counter, follow the getter rather than the view name.
            SpanLite.with(shareNumberTv)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(couponBean.getBrowse_num())))
                            .drawTextColor(getResources().getColor(R.color.text_4_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_15))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder("次")
                            .drawTextColor(getResources().getColor(R.color.text_4_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                            .build())
                    .append(SpanBuilder.Builder("\n浏览量")
                            .drawTextColor(getResources().getColor(R.color.text_10_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                            .build())
                    .active();

            // Audit 2 shows 被驳回 (rejected) and 0 shows 审核中 (under review). Any other value hides
            // the badge with INVISIBLE, so its space stays reserved in the row.
            switch (couponBean.getAudit()) {
                case 2:
                    stateTv.setText("被驳回");
                    stateTv.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    stateTv.setText("审核中");
                    stateTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    stateTv.setVisibility(View.INVISIBLE);
                    break;
            }

        }
    }

}
