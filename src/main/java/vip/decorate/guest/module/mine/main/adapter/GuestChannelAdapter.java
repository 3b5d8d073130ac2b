/*
 * Binds GuestChannelBean items to mine_guest_channel_item rows. Each row gets its icon through
 * Glide, plus a title and a subtitle, and two mask images appear only when the item's enable flag
 * is false. Every view type gets the same holder.
 */
package vip.decorate.guest.module.mine.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bless.base.BaseAdapter;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.mine.main.bean.GuestChannelBean;

public final class GuestChannelAdapter extends AppAdapter<GuestChannelBean> {

    public GuestChannelAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * The view lookups are field initializers, so they run after the super constructor has been
     * given the row layout.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ViewHolder() {
            super(R.layout.mine_guest_channel_item);
        }

        private final ImageView iconTv = findViewById(R.id.iv_icon);
        private final TextView titleTv = findViewById(R.id.tv_title);
        private final TextView detailTitleTv = findViewById(R.id.tv_detail_title);
        private final ImageView maskPicIv = findViewById(R.id.iv_icon_mask);
        private final ImageView maskTextIv = findViewById(R.id.iv_text_mask);

        @Override
        public void onBindView(int position) {
            GuestChannelBean item = getItem(position);

            // The icon loads with no placeholder, so a recycled row keeps its old image until the
            // new load completes.
            GlideApp.with(getContext())
                    .load(item.getImage())
                    .into(iconTv);

            titleTv.setText(item.getTitle());
            detailTitleTv.setText(item.getDetailTitle());
            // Both masks follow one rule written two ways: a disabled item shows both masks and an
            // enabled one hides both.
            maskPicIv.setVisibility(item.isEnable() ? View.GONE : View.VISIBLE);
            maskTextIv.setVisibility(!item.isEnable() ? View.VISIBLE : View.GONE);
        }

    }
}
