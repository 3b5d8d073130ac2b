/*
 * Turns each TaskBean into a cash_task_item row showing the title, the task price, a task-type
 * label, how much cash is left, a progress bar, the company logo and name, and a flag on the
 * user's own tasks. onCreateViewHolder builds a ViewHolder whose view fields are looked up once,
 * and onBindView refills them for each position. A row with no cash left is shown as claimed and
 * its share button can't be clicked.
 */
package vip.decorate.guest.module.home.taskHall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bless.widget.view.NumberProgressBar;
import com.noober.background.drawable.DrawableCreator;

import java.util.HashMap;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.home.taskHall.bean.TaskBean;
import vip.decorate.guest.utils.UserUtils;

/**
 * @describe :现金任务适配
 */
public final class CashTaskAdapter extends AppAdapter<TaskBean> {
    /**
     * Task type codes mapped to their labels; a code missing from the map leaves the label's
     * current text as it is.
     */
    private HashMap<Integer, String> dataTypeMaps = new HashMap<Integer,String>() {
        {
            put(3, "装修案例");
            put(5, "3D案例");
            put(4, "装修视频");
            put(6, "优惠活动");
            put(7, "团装活动");
        }
    };

    public CashTaskAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * These initializers run after the super call in the constructor has passed the layout id,
         * so the lookups happen after that call.
         */
        private final ImageView autFlagIv = findViewById(R.id.iv_auth_flag);

        private final TextView titleTv = findViewById(R.id.tv_title);

        private final TextView moneyNumberTv = findViewById(R.id.tv_money_number);
        private final TextView moneyNumber1Tv = findViewById(R.id.tv_money_number1);
        private final TextView dataTypeTv = findViewById(R.id.tv_data_type);

        private final ImageView authLogoIv = findViewById(R.id.iv_auth_logo);
        private final TextView authNameTv = findViewById(R.id.tv_auth_name);

        private final TextView residueMoneyTv = findViewById(R.id.tv_residue_money);
        private final NumberProgressBar progressPb = findViewById(R.id.pb_progress);

        private final TextView shareTv = findViewById(R.id.tv_share);

        private ViewHolder() {
            super(R.layout.cash_task_item);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onBindView(int position) {
            TaskBean item = getItem(position);
            titleTv.setText(item.getInfo().getTitle());
            // The int cast drops any fraction, so a price of 12.9 shows as "12"; both price views
            // get the same text.
            moneyNumberTv.setText(String.valueOf((int)item.getTask_price()));
            moneyNumber1Tv.setText(String.valueOf((int) item.getTask_price()));
            if (dataTypeMaps.containsKey(item.getTask_type()))
                dataTypeTv.setText(dataTypeMaps.get(item.getTask_type()));

            // Remaining cash is the price minus what was used, e.g. 50 - 12.5 = 37.5, shown as
            // "剩余￥37.50现金可领".
            float residuePrice = item.getTask_price() - item.getUsed_price();
            // The rounded-corner builder is shared by both branches, which only change its fill
            // colour before building the background.
            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().
                            getDimension(R.dimen.button_circle_size));
            // Only a positive remainder keeps sharing open; zero or less switches to the "已领完"
            // text, the fill_11 colour and a button that can't be clicked.
            if (residuePrice > 0) {
                residueMoneyTv.setText("剩余￥" + String.format("%.2f",residuePrice) + "现金可领");
                shareTv.setText("分享赚现金");
                builder.setSolidColor(getColor(R.color.fill_6_color));
                shareTv.setBackground(builder.build());
                shareTv.setClickable(true);
            } else {
                residueMoneyTv.setText("已领完");
                shareTv.setText("已领完");
                builder.setSolidColor(getColor(R.color.fill_11_color));
                shareTv.setBackground(builder.build());
                shareTv.setClickable(false);
            }
            // The bar shows the unused share: 12.5 used of 50 gives 1 - 0.25 = 0.75, drawn as 75.
            float progress = 1 - item.getUsed_price() / item.getTask_price();
            progressPb.setProgress((int) (progress * 100));
            GlideApp.with(getContext()).load(item.getInfo().getLogo()).circleCrop().into(authLogoIv);
            authNameTv.setText(item.getInfo().getCompany_name());
            // INVISIBLE hides the flag but keeps its space, so the layout doesn't shift between
            // rows.
            autFlagIv.setVisibility(UserUtils.isOwn(item.getInfo().getAuthor_id()) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
