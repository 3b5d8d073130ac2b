/*
 * Binds one row of an employee ranking list. The adapter makes a holder per row, and the holder
 * looks up its views once from the row layout. onBindView then fills those views from the item at
 * a position, but the displayed rank comes from that position, not from the item.
 */
package vip.decorate.guest.module.home.rank.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bless.base.BaseAdapter;
import com.bless.widget.view.NumberProgressBar;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.home.rank.bean.EmployeesRankBean;
import vip.decorate.guest.module.home.rank.widget.RankNumberView;
import vip.decorate.guest.utils.StringUtils;

public final class EmployeesRankAdapter extends AppAdapter<EmployeesRankBean> {

    public EmployeesRankAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView avatarIv;
        private final TextView nameTv;
        private final TextView departmentTv;
        private final TextView rankTv;
        private final NumberProgressBar progressBarPb;
        private final TextView rateTv;
        private final RankNumberView guestNumberView;
        private final RankNumberView shareNumberView;
        private final RankNumberView worksNumberView;

        /**
         * Passes the row layout to the base holder and caches every child view here, so each bind
         * only writes values.
         */
        private ViewHolder() {
            super(R.layout.employees_rank_item);
            avatarIv = findViewById(R.id.iv_avatar);
            nameTv = findViewById(R.id.tv_name);
            departmentTv = findViewById(R.id.tv_department);
            rankTv = findViewById(R.id.tv_rank);
            progressBarPb = findViewById(R.id.pb_progress);
            rateTv = findViewById(R.id.tv_rate);
            guestNumberView = findViewById(R.id.guest_number_view);
            shareNumberView = findViewById(R.id.share_number_view);
            worksNumberView = findViewById(R.id.product_number_view);
        }

        @Override
        public void onBindView(int position) {
            EmployeesRankBean item = getItem(position);
            GlideApp.with(getContext())
                    .load(item.getAvatar())
                    .circleCrop()
                    .placeholder(R.mipmap.img_mine_avatar)
                    .into(avatarIv);
            nameTv.setText(item.getNickname());
            // The department view is hidden rather than blanked when the text is empty or only
            // whitespace. It is made visible again otherwise, so its state never depends on what
            // an earlier bind left.
            if (StringUtils.isTrimEmpty(item.getDepartment())){
                departmentTv.setVisibility(View.GONE);
            }else {
                departmentTv.setVisibility(View.VISIBLE);
                departmentTv.setText(item.getDepartment());
            }
            // The rank is the zero-based position plus one, so the first row reads 排名1.
            rankTv.setText("排名" + (position + 1));
            rateTv.setText(item.getSum_percent() + "%");
            // The text shows the percent as concatenated, while the bar gets it cast to int, which
            // drops any fraction: 87.6 shows as 87.6% beside a bar set to 87.
            progressBarPb.setProgress((int)item.getSum_percent());
            // Each number view takes the count as text, then a unit and a label, for example 12
            // with 人 and 获客数.
            guestNumberView.setText(String.valueOf(item.getSum_task_num()), "人", "获客数");
            shareNumberView.setText(String.valueOf(item.getSum_share_num()), "次", "分享量");
            worksNumberView.setText(String.valueOf(item.getSum_works_num()), "个", "作品数");
        }
    }
}
