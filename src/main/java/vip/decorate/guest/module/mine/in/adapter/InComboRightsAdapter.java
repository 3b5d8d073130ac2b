/*
 * Shows a list of rights, each as a name and an icon. The flag of each item picks the normal text
 * colour and image when set, or text_22 and the disabled image when not.
 */
package vip.decorate.guest.module.mine.in.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.mine.in.bean.InComboBean;

public final class InComboRightsAdapter extends AppAdapter<InComboBean.FacCateDTO.CostlistDTO.PowerlistDTO> {

    public InComboRightsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final ImageView iconIv;
        private final TextView titleTv;

        private ViewHolder() {
            super(R.layout.settled_combo_rights_item);
            iconIv = findViewById(R.id.iv_icon);
            titleTv = findViewById(R.id.tv_text);
        }

        @Override
        public void onBindView(int position) {
            InComboBean.FacCateDTO.CostlistDTO.PowerlistDTO item = getItem(position);
            titleTv.setText(item.getName());
            // Both the colour and the image source are chosen from the same flag on every bind, so
            // a recycled row never keeps the other state's look.
            titleTv.setTextColor(item.isFlag() ? getColor(R.color.common_text_color) : getColor(R.color.text_22_color));
            GlideApp.with(getContext())
                    .load(item.isFlag() ? item.getImage() : item.getDisable_image())
                    .into(iconIv);
        }
    }
}
