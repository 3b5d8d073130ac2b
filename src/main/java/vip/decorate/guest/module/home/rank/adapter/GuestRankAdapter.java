/*
 * Binds one row of a guest ranking list from a GuestRankBean. The adapter makes a holder per row,
 * and the holder caches its views once. onBindView then writes the logo, a verification flag, the
 * rank marker and three styled totals. The rank marker and title badge come only from position, so
 * the order of the adapter's data is the ranking shown. Every view whose state depends on the item
 * or position is set in every branch, so nothing carries over from an earlier bind.
 */
package vip.decorate.guest.module.home.rank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bless.base.BaseAdapter;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.home.rank.bean.GuestRankBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.NumberUtils;

public final class GuestRankAdapter extends AppAdapter<GuestRankBean> {

    public GuestRankAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final TextView nameTv;
        private final ImageView avatarIv;
        private final ImageView rankTitleIv;
        private final ImageView authStatusIv;
        private final TextView serialTv;
        private final TextView guestNumberText;
        private final TextView shareNumberText;
        private final TextView productNumberText;

        /**
         * Passes the row layout to the base holder and looks up each child view once.
         */
        private ViewHolder() {
            super(R.layout.guest_rank_item);
            nameTv = findViewById(R.id.tv_name);
            avatarIv = findViewById(R.id.iv_avatar);
            rankTitleIv = findViewById(R.id.iv_rank_title);
            authStatusIv = findViewById(R.id.iv_auth_type);
            serialTv = findViewById(R.id.tv_serial);
            guestNumberText = findViewById(R.id.tv_guest_number);
            shareNumberText = findViewById(R.id.tv_share_number);
            productNumberText = findViewById(R.id.tv_works_number);
        }

        @Override
        public void onBindView(int position) {
            GuestRankBean item = getItem(position);
            // Loads the logo cropped to a circle, with a gray circle image shown until it arrives.
            GlideApp.with(getContext())
                    .load(item.getLogo())
                    .circleCrop()
                    .placeholder(R.mipmap.img_circle_gray)
                    .into(avatarIv);
            // The flag shows only when is_auth is 1: auth_type 1 picks the company icon and 2 the
            // personal icon. Any other combination hides it with INVISIBLE, which keeps its space
            // so the row does not shift.
            if (item.getIs_auth() == 1) {
                if (item.getAuth_type() == 1) {
                    authStatusIv.setVisibility(View.VISIBLE);
                    authStatusIv.setImageResource(R.mipmap.icon_rank_flag_company);
                } else if (item.getAuth_type() == 2) {
                    authStatusIv.setVisibility(View.VISIBLE);
                    authStatusIv.setImageResource(R.mipmap.icon_rank_flag_personal);
                } else {
                    authStatusIv.setVisibility(View.INVISIBLE);
                }
            } else {
                authStatusIv.setVisibility(View.INVISIBLE);
            }
            // The title badge appears only on the first row.
            rankTitleIv.setVisibility(position == 0 ?View.VISIBLE: View.INVISIBLE);
            // Text and background are cleared first because each branch below sets only one of
            // them. Without this, a holder that showed a medal could keep it on a numbered row, or
            // a number could stay under a medal.
            serialTv.setText("");
            serialTv.setBackground(null);
            // Positions 0 to 2 get a medal background and no text. Later rows get position plus
            // one as text, so position 3 reads 4.
            if (position == 0) {
                serialTv.setBackgroundResource(R.mipmap.icon_rank_serial_one);
            } else if (1 == position) {
                serialTv.setBackgroundResource(R.mipmap.icon_rank_serial_two);
            } else if (2 == position) {
                serialTv.setBackgroundResource(R.mipmap.icon_rank_serial_three);
            } else {
                serialTv.setText(String.valueOf(position + 1));
            }
            nameTv.setText(item.getTitle());
            // Each total is built from three spans: the formatted number in bold at sp_17, then a
            // unit at sp_12 in the same color. The third is a label in text_10_color at sp_13 that
            // starts with a newline, so it sits under the number.
            SpanLite.with(guestNumberText)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(item.getTask_sum_num())))
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder(" 人")
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .build())
                    .append(SpanBuilder.Builder("\n获客总数")
                            .drawTextColor(getResources().getColor(R.color.text_10_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build()).active();
            // Same three-span layout for the share total, with 次 as the unit.
            SpanLite.with(shareNumberText)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(item.getShare_sum_num())))
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder(" 次")
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .build())
                    .append(SpanBuilder.Builder("\n分享总量")
                            .drawTextColor(getResources().getColor(R.color.text_10_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build()).active();
            // Same layout again for the works total, with 个 as the unit.
            SpanLite.with(productNumberText)
                    .append(SpanBuilder.Builder(NumberUtils.formatNum(Long.valueOf(item.getWorks_sum_num())))
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_17))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder(" 个")
                            .drawTextColor(getResources().getColor(R.color.text_9_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .build())
                    .append(SpanBuilder.Builder("\n作品总量")
                            .drawTextColor(getResources().getColor(R.color.text_10_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build()).active();
        }
    }
}
