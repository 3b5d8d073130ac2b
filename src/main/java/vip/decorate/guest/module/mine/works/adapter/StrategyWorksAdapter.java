/*
 * Binds strategy items to rows of the strategy_works_item layout, following the same steps as the
 * coupon list but with a cover image in place of the price and validity. The stored user info is
 * fetched once in the constructor and each bind reads it: level 3 shows the author block, and edit
 * and delete appear only for items whose is_own is 1. Each bind then loads the cover, sets the
 * title, builds three styled counters and sets an audit badge from the StrategyBean at that
 * position.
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
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.module.mine.works.bean.StrategyBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.NumberUtils;

public final class StrategyWorksAdapter extends AppAdapter<StrategyBean> {

    /**
     * Read from StorageManager once, at construction, and reused by every bind; null is allowed
     * and hides the author block.
     */
    private final UserInfoBean userInfo;

    public StrategyWorksAdapter(Context context) {
        super(context);
        userInfo = StorageManager.getInstance().getUserInfo();
    }

    @NonNull
    @Override
    public vip.decorate.guest.module.mine.works.adapter.StrategyWorksAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Field initializers run after super(R.layout.strategy_works_item) returns, so every
     * findViewById below searches the item layout passed there.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
        private final LinearLayout authInfoLayout = findViewById(R.id.ll_auth_info);
        private final ImageView authAvatarIv = findViewById(R.id.iv_auth_avatar);
        private final TextView authNameTv = findViewById(R.id.tv_auth_name);
        private final TextView authTelTv = findViewById(R.id.tv_auth_tel);

        private final TextView titleTv = findViewById(R.id.tv_title);
        private final ImageView coverIv = findViewById(R.id.iv_cover);

        private final TextView guestNumberTv = findViewById(R.id.tv_guest_number);
        private final TextView viewsNumberTv = findViewById(R.id.tv_views_number);
        private final TextView shareNumberTv = findViewById(R.id.tv_share_number);
        private final TextView stateTv = findViewById(R.id.tv_state);
        private final TextView editTv = findViewById(R.id.tv_edit);
        private final TextView deleteTv = findViewById(R.id.tv_delete);


        private ViewHolder() {
            super(R.layout.strategy_works_item);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            // Reads the bean at this position through getItem and sets each part of the row from
            // it in turn.
            StrategyBean strategyBean = getItem(position);
            // Only level 3 shows the author block; any other level, or a null user, collapses it
            // with GONE.
            if (userInfo != null && userInfo.getLevel() == 3) {
                authInfoLayout.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the space of the edit and delete buttons whether or not is_own
                // is 1, so the row keeps one shape.
                if (strategyBean.getIs_own() == 1) {
                    editTv.setVisibility(View.VISIBLE);
                    deleteTv.setVisibility(View.VISIBLE);
                } else {
                    editTv.setVisibility(View.INVISIBLE);
                    deleteTv.setVisibility(View.INVISIBLE);
                }
                // The avatar is circle-cropped with the placeholder mipmap shown until it loads;
                // getAuthorinfo() is used without a null check here and below.
                GlideApp.with(getContext())
                        .load(strategyBean.getAuthorinfo().getAvatar())
                        .placeholder(R.mipmap.img_mine_avatar)
                        .circleCrop()
                        .into(authAvatarIv);
                authNameTv.setText(strategyBean.getAuthorinfo().getNickname());
                authTelTv.setText(strategyBean.getAuthorinfo().getMobile());
            } else {
                authInfoLayout.setVisibility(View.GONE);
            }

            // CenterCrop runs before RoundedCornersTransformation, so the corners are rounded on
            // the already cropped image. The radius is dp_5 in pixels, truncated to int, with a
            // margin of 0.
            GlideApp.with(getContext())
                    .load(strategyBean.getImage())
                    .transform(new MultiTransformation(new CenterCrop(),new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                    .into(coverIv);

            titleTv.setText(strategyBean.getTitle());

            // Each counter is three spans: the bold number at sp_15 from NumberUtils.formatNum, a
            // unit at sp_11, and a lighter label pushed to a second line by \n. task_num appears
            // in people (人) as 获客数.
            SpanLite.with(guestNumberTv)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(strategyBean.getTask_num())))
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

            // Despite its name, this view shows share_num in times (次) under the 分享量 (shares)
            // label.
            SpanLite.with(viewsNumberTv)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(strategyBean.getShare_num())))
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

            // This view shows browse_num under the 浏览量 (views) label, so follow the getter rather
            // than the view name when editing a counter.
            SpanLite.with(shareNumberTv)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(strategyBean.getBrowse_num())))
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

            // Audit 2 shows 被驳回 (rejected) and 0 shows 审核中 (under review). Other values hide the
            // badge with INVISIBLE, keeping its space.
            switch (strategyBean.getAudit()) {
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
