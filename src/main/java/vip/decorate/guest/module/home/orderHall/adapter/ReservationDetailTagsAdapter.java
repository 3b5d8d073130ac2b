/*
 * Binds each ListItemBean in a reservation-detail tag list to one reservation_detail_tag_item row.
 * Each row shows the item's title text and an icon taken from its local image resource.
 */
package vip.decorate.guest.module.home.orderHall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.home.main.bean.ListItemBean;

public final class ReservationDetailTagsAdapter extends AppAdapter<ListItemBean> {
    public ReservationDetailTagsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final TextView nameTv = findViewById(R.id.tv_text);
        private final ImageView iconIV = findViewById(R.id.iv_icon);
        private ViewHolder() {
            super(R.layout.reservation_detail_tag_item);
        }

        @Override
        public void onBindView(int position) {
            ListItemBean item = getItem(position);
            nameTv.setText(item.getTitle());
            // getLocalImage is passed straight to setImageResource, so it must hold a drawable
            // resource id rather than a URL or path.
            iconIV.setImageResource(item.getLocalImage());
        }
    }
}
