/*
 * Turns each TaskBean into an integral_task_item row for point-based tasks, showing the title, the
 * task's points, a type label, the points left, a progress bar, the company logo and name, and a
 * flag on the user's own tasks. The adapter creates a ViewHolder that looks up its views once, and
 * onBindView refills them for each position. A task with no points left is shown as claimed and
 * its share button is disabled.
 */
package vip.decorate.guest.module.home.taskHall.adapter;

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
 * @describe :积分任务适配
 */
public final class IntegralTaskAdapter extends AppAdapter<TaskBean> {
    /**
     * Maps task type codes to their labels; an unknown code leaves the label text untouched.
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

    public IntegralTaskAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * These field lookups run after the constructor's super call with the layout id.
         */
        private final ImageView autFlagIv = findViewById(R.id.iv_auth_flag);

        private final TextView titleTv = findViewById(R.id.tv_title);

        private final TextView integralNumberTv = findViewById(R.id.tv_integral_number);
        private final TextView integralNumber1Tv = findViewById(R.id.tv_integral_number1);
        private final TextView dataTypeTv = findViewById(R.id.tv_data_type);

        private final ImageView authLogoIv = findViewById(R.id.iv_auth_logo);
        private final TextView authNameTv = findViewById(R.id.tv_auth_name);

        private final TextView residueIntegralTv = findViewById(R.id.tv_residue_integral);
        private final NumberProgressBar integralProgressPb = findViewById(R.id.pb_integral_progress);

        private final TextView shareTv = findViewById(R.id.tv_share);

        private ViewHolder() {
            super(R.layout.integral_task_item);
        }

        @Override
        public void onBindView(int position) {
            TaskBean item = getItem(position);
            titleTv.setText(item.getInfo().getTitle());
            // The points are shown through an int cast, with the same text in both number views.
            integralNumberTv.setText(String.valueOf((int)item.getTask_score()));
            integralNumber1Tv.setText(String.valueOf((int) item.getTask_score()));
            if (dataTypeMaps.containsKey(item.getTask_type()))
                dataTypeTv.setText(dataTypeMaps.get(item.getTask_type()));

            // Remaining points are cast to an int before the check, e.g. 200 - 50 gives 150 and
            // the text "剩余150积分可领".
            int residueScore = (int) (item.getTask_score() - item.getUsed_score());
            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().
                            getDimension(R.dimen.button_circle_size));
            // Zero or negative points left means the task is used up: the text becomes "已领完", the
            // button gets the fill_11 colour and can no longer be clicked.
            if (residueScore > 0) {
                residueIntegralTv.setText("剩余" + residueScore + "积分可领");
                shareTv.setText("分享赚积分");
                builder.setSolidColor(getColor(R.color.fill_6_color));
                shareTv.setBackground(builder.build());
                shareTv.setClickable(true);
            } else {
                residueIntegralTv.setText("已领完");
                shareTv.setText("已领完");
                builder.setSolidColor(getColor(R.color.fill_11_color));
                shareTv.setBackground(builder.build());
                shareTv.setClickable(false);
            }
            // Scaled to 0-100 as the unused fraction, so no points used gives 100 and all points
            // used gives 0.
            float progress = 1 - item.getUsed_score() / item.getTask_score();
            integralProgressPb.setProgress((int) (progress * 100));
            GlideApp.with(getContext()).load(item.getInfo().getLogo()).circleCrop().into(authLogoIv);
            authNameTv.setText(item.getInfo().getCompany_name());
            // INVISIBLE keeps the flag's space in the layout while hiding it on tasks the user
            // didn't create.
            autFlagIv.setVisibility(UserUtils.isOwn(item.getInfo().getAuthor_id()) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
