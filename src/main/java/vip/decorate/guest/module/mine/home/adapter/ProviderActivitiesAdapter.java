/*
 * Shows a provider's activities in a list. Each row has a rounded cover, the title, an optional
 * mark and a start-to-end date range. onCreateViewHolder makes a new private holder per row. That
 * holder inflates provider_activity_item, finds its views once, and fills them in onBindView from
 * the ActivityBean at the row's position.
 */
package vip.decorate.guest.module.mine.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;
import vip.decorate.guest.utils.TimeUtils;

/**
 * @Description («服务商作品-活动»)
 */
public final class ProviderActivitiesAdapter extends AppAdapter<ActivityBean> {

    public ProviderActivitiesAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * Field initializers run after the superclass constructor returns, so these lookups happen
         * once per holder, after super(...) has set up the row layout.
         */
        private final ImageView tuanMarkIv = findViewById(R.id.iv_tuan_flag);
        private final ImageView coverIv = findViewById(R.id.iv_cover);
        private final TextView titleTv = findViewById(R.id.tv_title);
        private final TextView dateTv = findViewById(R.id.tv_date);


        private ViewHolder() {
            super(R.layout.provider_activity_item);
        }

        @Override
        public void onBindView(int position) {
            ActivityBean activityBean = getItem(position);
            // The cover is center-cropped, then its corners are rounded by the dp_5 dimension in
            // pixels, truncated to int, with no margin.
            GlideApp.with(getContext()).load(activityBean.getImage())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransformation(((int) getResources().getDimension(R.dimen.dp_5)), 0)))
                    .into(coverIv);
            titleTv.setText(activityBean.getTitle());
            if (activityBean.getType() == 7) { //是否为团购活动
                tuanMarkIv.setVisibility(View.VISIBLE);
            } else {
                // Both branches are needed because holders are recycled and a previous row may
                // have left the mark visible. GONE also frees the mark's space in the layout.
                tuanMarkIv.setVisibility(View.GONE);
            }
            // Start and end times arrive in seconds. Multiplying by the long 1000L keeps the
            // product from overflowing int: 1,700,000,000 × 1000 is far above int's 2,147,483,647.
            String startTime = TimeUtils.millis2String(activityBean.getStart_time() * 1000L, "yyyy.MM.dd");
            String endTime = TimeUtils.millis2String(activityBean.getEnd_time() * 1000L, "yyyy.MM.dd");
            dateTv.setText(startTime + " ~ " + endTime);

        }
    }
}
