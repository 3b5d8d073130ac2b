/*
 * Fills each row of a list with one ActivityBean, using the activity_works_item layout. The stored
 * user info is read once, when the adapter is built. Each ViewHolder looks up its views once in
 * its constructor, and onBindView then refills them from the item at the given position. When the
 * user's level is 3, the row shows the author's avatar, nickname and mobile, and shows edit and
 * delete only on items whose is_own is 1. The cover, the three counters, the reward markers and
 * the audit state are refreshed on every bind. A holder may be reused for another item, so every
 * branch sets visibility explicitly.
 */
package vip.decorate.guest.module.mine.works.adapter;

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
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.NumberUtils;
import vip.decorate.guest.utils.StringUtils;

public final class ActivityWorksAdapter extends AppAdapter<ActivityBean> {

    /**
     * Read from StorageManager once, in the constructor, and shared by every row. It may be null,
     * so onBindView checks for null before reading the level, and a null value takes the
     * hidden-author branch.
     */
    private final UserInfoBean userInfo;
    /**
     * The same for every row of this adapter. When it equals 7, onBindView shows tuanFlagIv on all
     * rows, and any other value hides the flag on all rows.
     */
    private final int activityType;

    public ActivityWorksAdapter(Context context, int activityType) {
        super(context);
        userInfo = StorageManager.getInstance().getUserInfo();
        this.activityType = activityType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Neither the parent nor the view type i is read, so every row is built from the same
        // layout.
        return new ViewHolder();
    }

    /**
     * Inner rather than static, so binding can read the adapter's userInfo and activityType
     * fields.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final LinearLayout authInfoLayout;
        private final ImageView authAvatarIv;
        private final TextView authNameTv;
        private final TextView authTelTv;

        private final ImageView coverIv;
        private final TextView titleTv;

        private final TextView integralMarkTv;
        private final TextView moneyMarkTv;

        private final ImageView tuanFlagIv;

        private final TextView guestNumberTv;
        private final TextView viewsNumberTv;
        private final TextView shareNumberTv;

        private final TextView stateTv;
        private final TextView editTv;
        private final TextView deleteTv;

        /**
         * The layout id goes to the base holder, and each view is found here only once, so later
         * binds reuse these references instead of searching the tree again.
         */
        private ViewHolder() {
            super(R.layout.activity_works_item);
            authInfoLayout = findViewById(R.id.ll_auth_info);
            authAvatarIv = findViewById(R.id.iv_auth_avatar);
            authNameTv = findViewById(R.id.tv_auth_name);
            authTelTv = findViewById(R.id.tv_auth_tel);

            coverIv = findViewById(R.id.iv_cover);
            titleTv = findViewById(R.id.tv_title);

            integralMarkTv = findViewById(R.id.tv_integral_mark);
            moneyMarkTv = findViewById(R.id.tv_money_mark);

            tuanFlagIv = findViewById(R.id.iv_tuan_flag);

            guestNumberTv = findViewById(R.id.tv_guest_number);
            viewsNumberTv = findViewById(R.id.tv_views_number);
            shareNumberTv = findViewById(R.id.tv_share_number);

            stateTv = findViewById(R.id.tv_state);
            editTv = findViewById(R.id.tv_edit);
            deleteTv = findViewById(R.id.tv_delete);
        }

        @Override
        public void onBindView(int position) {
            // The item is used without a null check, so each position the base adapter hands over
            // must hold an ActivityBean.
            final ActivityBean item = getItem(position);

            // 用户信息
            if (userInfo != null && userInfo.getLevel() == 3) {
                authInfoLayout.setVisibility(View.VISIBLE);
                // Only an is_own value of exactly 1 shows the actions. The else branch uses
                // INVISIBLE rather than GONE, so the buttons keep their space and the row keeps
                // the same shape either way.
                if (item.getIs_own() == 1) {
                    editTv.setVisibility(View.VISIBLE);
                    deleteTv.setVisibility(View.VISIBLE);
                } else {
                    editTv.setVisibility(View.INVISIBLE);
                    deleteTv.setVisibility(View.INVISIBLE);
                }
                // Glide shows the placeholder while the avatar loads, then crops the image to a
                // circle. getAuthorinfo() is dereferenced directly, so an item from a level-3
                // session needs author info.
                GlideApp.with(getContext()).load(item.getAuthorinfo().getAvatar()).placeholder(R.mipmap.img_mine_avatar).circleCrop().into(authAvatarIv);
                authNameTv.setText(item.getAuthorinfo().getNickname());
                authTelTv.setText(item.getAuthorinfo().getMobile());
            } else {
                // GONE removes the author block and its space, so rows seen by users below level 3
                // are shorter.
                authInfoLayout.setVisibility(View.GONE);
            }

            // 活动封面
            GlideApp.with(getContext())
                    .load(StringUtils.makeSafe(item.getImage()))
                    .transform(
                            new MultiTransformation<>(
                                    new CenterCrop(),
                                    new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)
                            )
                    ).into(coverIv);

            // 团购活动显示标记
            tuanFlagIv.setVisibility(activityType == 7 ? View.VISIBLE : View.GONE);

            // 标题
            titleTv.setText(item.getTitle());

            // Each counter is three spans in one view. First the formatted number at sp_15 bold,
            // then a unit at sp_11 in the same colour, then a newline and a label at sp_11 in
            // text_10_color. This one shows task_num with the 获客数 label, and the value goes
            // through NumberUtils.formatNum first.
            SpanLite.with(guestNumberTv)
                    .append(
                            SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(item.getTask_num())))
                                    .drawTextColor(getResources().getColor(R.color.text_4_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_15))
                                    .drawTypeFaceBold()
                                    .build()
                    ).append(
                            SpanBuilder.Builder("人")
                                    .drawTextColor(getResources().getColor(R.color.text_4_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                                    .build()
                    ).append(
                            SpanBuilder.Builder("\n获客数")
                                    .drawTextColor(getResources().getColor(R.color.text_10_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                                    .build()
                    )
                    .active();

            // Whatever the field name suggests, this view shows share_num, with the unit 次 and the
            // label 分享量.
            SpanLite.with(viewsNumberTv)
                    .append(
                            SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(item.getShare_num())))
                                    .drawTextColor(getResources().getColor(R.color.text_4_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_15))
                                    .drawTypeFaceBold()
                                    .build()
                    ).append(
                            SpanBuilder.Builder("次")
                                    .drawTextColor(getResources().getColor(R.color.text_4_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                                    .build()
                    ).append(
                            SpanBuilder.Builder("\n分享量")
                                    .drawTextColor(getResources().getColor(R.color.text_10_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                                    .build()
                    )
                    .active();

            // Whatever the field name suggests, this view shows browse_num, with the 浏览量 label.
            // The integral and money markers after it are shown only when their counts are above
            // zero, so a count of 0 or below hides them with GONE.
            SpanLite.with(shareNumberTv)
                    .append(
                            SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(item.getBrowse_num())))
                                    .drawTextColor(getResources().getColor(R.color.text_4_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_15))
                                    .drawTypeFaceBold()
                                    .build()
                    ).append(
                            SpanBuilder.Builder("次")
                                    .drawTextColor(getResources().getColor(R.color.text_4_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                                    .build()
                    ).append(
                            SpanBuilder.Builder("\n浏览量")
                                    .drawTextColor(getResources().getColor(R.color.text_10_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_11))
                                    .build()
                    )
                    .active();

            // 积分标记
            integralMarkTv.setVisibility(item.getScore_hall_num() > 0 ? View.VISIBLE : View.GONE);
            // 余额标记
            moneyMarkTv.setVisibility(item.getMoney_hall_num() > 0 ? View.VISIBLE : View.GONE);

            // 状态
            switch (item.getAudit()) {
                // An audit value of 0 shows the 审核中 text.
                case 0:
                    stateTv.setText("审核中");
                    stateTv.setVisibility(View.VISIBLE);
                    break;
                // An audit value of 2 shows the 被驳回 text.
                case 2:
                    stateTv.setText("被驳回");
                    stateTv.setVisibility(View.VISIBLE);
                    break;
                // Any other audit value hides the state with INVISIBLE, keeping its space. The
                // view still holds text from an earlier bind, but it is not visible.
                default:
                    stateTv.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

}
