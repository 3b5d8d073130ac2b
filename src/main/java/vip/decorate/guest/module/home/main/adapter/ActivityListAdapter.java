/*
 * Binds ActivityBean items into rows of the activity_list_item layout, using a single holder type
 * for every position. The activityType passed to the constructor is fixed for the adapter's
 * lifetime and decides, for every row, between a group-deal layout (value 7) and a sign-up layout.
 * Each bind fills the title, a rounded cover image, an action button with rounded corners whose
 * text and colour follow the item's status, and a stacked avatar strip built from the item's task
 * list.
 */
package vip.decorate.guest.module.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bless.base.BaseAdapter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.widget.StackAvatarLayout;

/**
 * 功    能：活动列表适配器
 */

public final class ActivityListAdapter extends AppAdapter<ActivityBean> {

    /**
     * Only ever compared against 7 in onBindView; any other value, including 0, takes the sign-up
     * branch.
     */
    private final int activityType;

    public ActivityListAdapter(Context context, int type) {
        super(context);
        activityType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Each view is looked up once in the constructor and reused every time the holder is bound to
     * another position.
     */
    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final TextView nameTv;
        private final AppCompatImageView coverIv;

        private final TextView tuanLimitNumTv, priceTv;
        private final StackAvatarLayout avatarLayout;
        private final AppCompatImageView tuanFlagIv;
        private final TextView signNumTv;
        private final TextView checkTv;

        private ViewHolder() {
            super(R.layout.activity_list_item);

            nameTv = findViewById(R.id.tv_name);
            coverIv = findViewById(R.id.iv_info_cover);
            tuanLimitNumTv = findViewById(R.id.tv_tuan_limit_num);
            priceTv = findViewById(R.id.tv_price);
            avatarLayout = findViewById(R.id.sal_users_layout);
            tuanFlagIv = findViewById(R.id.iv_tuan_flag);
            signNumTv = findViewById(R.id.tv_sign_num);
            checkTv = findViewById(R.id.tv_check);
        }

        @Override
        public void onBindView(int position) {
            ActivityBean item = getItem(position);
            // Group-deal rows show the flag, the group size and the saving per person; for
            // example, a join_num of 5 gives "5人团" and a taskcount of 12 gives "12人已参团".
            if (activityType == 7) {
                tuanFlagIv.setVisibility(View.VISIBLE);

                tuanLimitNumTv.setVisibility(View.VISIBLE);
                tuanLimitNumTv.setText(item.getJoin_num() + "人团");

                priceTv.setVisibility(View.VISIBLE);
                // The price line is three segments appended in order: "省:" at sp_12, then "￥" plus
                // claim_price in bold at sp_17, then "/人" at sp_12, all in white; a claim_price of
                // 50 reads "省:￥50/人".
                SpanLite.with(priceTv)
                        .append(SpanBuilder
                                .Builder("省:")
                                .drawTextColor(getResources().getColor(R.color.white))
                                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                                .build())
                        .append(SpanBuilder
                                .Builder("￥" + item.getClaim_price())
                                .drawTextColor(getResources().getColor(R.color.white))
                                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_17))
                                .drawTypeFaceBold()
                                .build())
                        .append(SpanBuilder
                                .Builder("/人")
                                .drawTextColor(getResources().getColor(R.color.white))
                                .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                                .build())
                        .active();

                signNumTv.setText(item.getTaskcount() + "人已参团");
            } else {
                tuanFlagIv.setVisibility(View.GONE);
                priceTv.setVisibility(View.INVISIBLE);//不显示但保留占位
                signNumTv.setText(item.getTaskcount() + "人已报名");
            }

            nameTv.setText(item.getTitle());
            // CenterCrop runs before the corner rounding, so the dp_10 radius (margin 0) is cut on
            // the cropped bitmap that fills the view.
            GlideApp.with(getContext())
                    .load(item.getImage())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_10), 0)))
                    .into(coverIv);

            // A new builder is made on each bind and gives a background with corner radius
            // button_circle_size; only the solid colour differs, so status 1 shows the grab button
            // in fill_2_color and every other status shows the taken state in fill_18_color.
            DrawableCreator.Builder backBuilder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            if (item.getStatus() == 1) {
                checkTv.setText("抢单");
                checkTv.setBackground(backBuilder.setSolidColor(getColor(R.color.fill_2_color)).build());
            } else {
                checkTv.setText("已被抢");
                checkTv.setBackground(backBuilder.setSolidColor(getResources().getColor(R.color.fill_18_color)).build());
            }

            // Shows at most three avatars, then a "more" image when the list is longer; five users
            // give three avatar URLs plus img_avatar_more, while two users give just their two
            // avatars.
            ArrayList<Object> avatars = new ArrayList<>();
            if (item.getTasklist() != null && !item.getTasklist().isEmpty()) {
                for (ActivityBean.User user : item.getTasklist().subList(0, Math.min(item.getTasklist().size(), 3))) {
                    avatars.add(user.getAvatar());
                }

                if (item.getTasklist().size() > 3) avatars.add(R.mipmap.img_avatar_more);
            }
            // initDatas is called on every bind; it receives an empty list when the task list is
            // null or empty.
            avatarLayout.initDatas(avatars);
        }
    }

}
