/*
 * Fills each row of a list with one CaseBean, using the case_works_item layout. The adapter reads
 * the stored user info once. Each ViewHolder finds its views once, and onBindView refills them per
 * position. Level-3 users see the author's avatar, nickname and mobile, with edit and delete only
 * on items they own. The cover comes from the item's file, three counters are drawn as styled
 * spans, and the integral, money and red-packet markers and the audit state are shown or hidden
 * per item. A holder may be reused for another item, so each branch sets visibility explicitly.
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
import vip.decorate.guest.module.mine.works.bean.CaseBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.NumberUtils;
import vip.decorate.guest.utils.StringUtils;

public final class CaseWorksAdapter extends AppAdapter<CaseBean> {

    /**
     * Fetched once, in the constructor, and shared by every row. A null value means every row
     * takes the branch that hides the author block.
     */
    private final UserInfoBean userInfo;
    private final int caseType;

    public CaseWorksAdapter(Context context, int caseType) {
        super(context);
        userInfo = StorageManager.getInstance().getUserInfo();
        this.caseType = caseType;
    }

    /**
     * The parent and the view type i are not read, so every row uses the one case_works_item
     * layout.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder();
    }

    /**
     * Inner rather than static, so onBindView can read the adapter's userInfo field.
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
        private final TextView redMarkTv;

        private final TextView guestNumberTv;
        private final TextView viewsNumberTv;
        private final TextView shareNumberTv;

        private final TextView stateTv;
        private final TextView editTv;
        private final TextView deleteTv;

        /**
         * Passes the row layout to the base holder and looks up each view once. Later binds reuse
         * these references.
         */
        private ViewHolder() {
            super(R.layout.case_works_item);
            authInfoLayout = findViewById(R.id.ll_auth_info);
            authAvatarIv = findViewById(R.id.iv_auth_avatar);
            authNameTv = findViewById(R.id.tv_auth_name);
            authTelTv = findViewById(R.id.tv_auth_tel);

            coverIv = findViewById(R.id.iv_cover);
            titleTv = findViewById(R.id.tv_title);

            integralMarkTv = findViewById(R.id.tv_integral_mark);
            moneyMarkTv = findViewById(R.id.tv_money_mark);
            redMarkTv = findViewById(R.id.tv_red_mark);

            guestNumberTv = findViewById(R.id.tv_guest_number);
            viewsNumberTv = findViewById(R.id.tv_views_number);
            shareNumberTv = findViewById(R.id.tv_share_number);

            stateTv = findViewById(R.id.tv_state);
            editTv = findViewById(R.id.tv_edit);
            deleteTv = findViewById(R.id.tv_delete);
        }

        @Override
        public void onBindView(int position) {
            // Used without a null check. Later lines also dereference getAuthorinfo() and
            // getFile(), so those must be present on the paths that reach them.
            final CaseBean item = getItem(position);

            // 用户信息
            if (userInfo != null && userInfo.getLevel() == 3) {
                authInfoLayout.setVisibility(View.VISIBLE);
                // Edit and delete appear only when is_own is exactly 1. Otherwise they become
                // INVISIBLE, which keeps their space so the row layout does not shift between
                // owned and other items.
                if (item.getIs_own() == 1) {
                    editTv.setVisibility(View.VISIBLE);
                    deleteTv.setVisibility(View.VISIBLE);
                } else {
                    editTv.setVisibility(View.INVISIBLE);
                    deleteTv.setVisibility(View.INVISIBLE);
                }
                // The avatar URL goes through StringUtils.makeSafe before Glide loads it. The
                // placeholder shows while it loads, and circleCrop makes the image round.
                GlideApp.with(getContext()).load(StringUtils.makeSafe(item.getAuthorinfo().getAvatar())).placeholder(R.mipmap.img_mine_avatar).circleCrop().into(authAvatarIv);
                authNameTv.setText(item.getAuthorinfo().getNickname());
                authTelTv.setText(item.getAuthorinfo().getMobile());
            } else {
                // GONE drops the author block and its space for users below level 3, and for a
                // null userInfo.
                authInfoLayout.setVisibility(View.GONE);
            }

            // 作品封面
            GlideApp.with(getContext())
                    .load(item.getFile().getImage())
                    .transform(
                            new MultiTransformation<>(
                                    new CenterCrop(),
                                    new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)
                            )
                    ).into(coverIv);

            // 标题
            titleTv.setText(item.getTitle());

            // Each counter is a single view with three spans. The formatted number is sp_15 bold,
            // the unit is sp_11 in the same colour, and a newline then puts a label at sp_11 in
            // text_10_color. This one shows task_num with the 获客数 label, formatted through
            // NumberUtils.formatNum.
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

            // Despite the field name, this view shows share_num, labelled 分享量 with the unit 次.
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

            // Despite the field name, this view shows browse_num, labelled 浏览量. The three markers
            // after it are VISIBLE only for counts above zero and GONE for zero or below.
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
            // 红包标记
            redMarkTv.setVisibility(item.getHongbao_hall_num() > 0 ? View.VISIBLE : View.GONE);

            // 状态
            switch (item.getAudit()) {
                // An audit value of 0 shows 审核中.
                case 0:
                    stateTv.setText("审核中");
                    stateTv.setVisibility(View.VISIBLE);
                    break;
                // An audit value of 2 shows 被驳回.
                case 2:
                    stateTv.setText("被驳回");
                    stateTv.setVisibility(View.VISIBLE);
                    break;
                // Every other audit value hides the state with INVISIBLE, so its space is kept.
                // The view is still hidden when it holds text from a previous bind.
                default:
                    stateTv.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

}
