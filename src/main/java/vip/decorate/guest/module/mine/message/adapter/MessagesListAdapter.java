/*
 * Binds message items to rows that show the title, the formatted creation time and the message
 * body; every view type gets the same row holder.
 */
package vip.decorate.guest.module.mine.message.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.mine.message.bean.MessageBean;
import vip.decorate.guest.utils.TimeUtils;

/**
 *    desc   : 消息列表
 */
public final class MessagesListAdapter extends AppAdapter<MessageBean> {

    public MessagesListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Looks up the three text views once, in the row layout passed to the base holder, and fills
     * them again for each bound position.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleTv;
        private final TextView dateTv;
        private final TextView contentTv;

        private ViewHolder() {
            super(R.layout.message_list_item);
            titleTv = findViewById(R.id.tv_title);
            dateTv = findViewById(R.id.tv_date);
            contentTv = findViewById(R.id.tv_content);
        }

        @Override
        public void onBindView(int position) {
            MessageBean item = getItem(position);
            titleTv.setText(item.getTitle());
            // Creation time is taken as seconds and scaled to milliseconds, so 1700000000 becomes
            // 1700000000000; the long literal keeps the product in long range, and the output is
            // shown to the minute.
            String dateStr = TimeUtils.millis2String(item.getCreatetime() * 1000L, "yyyy-MM-dd HH:mm");
            dateTv.setText(dateStr);
            contentTv.setText(item.getMessage());
        }
    }

}
