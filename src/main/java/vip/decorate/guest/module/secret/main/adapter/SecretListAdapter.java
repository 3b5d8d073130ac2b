/*
 * Binds article list entries to rows: each row shows the title, a remark line, a video mark and a
 * cover image loaded through Glide. The fragment supplies the data through the base adapter, and
 * each ViewHolder looks up its views once and then fills them for each position it is bound to.
 */
package vip.decorate.guest.module.secret.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.secret.main.bean.GuestTutorialBean;

public final class SecretListAdapter extends AppAdapter<GuestTutorialBean> {

    public SecretListAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public SecretListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final AppCompatImageView coverIv;
        private final ImageView videoMarkIv;
        private final TextView titleTv;
        private final TextView subtitleTv;

        private ViewHolder() {
            super(R.layout.secret_list_item);
            coverIv = findViewById(R.id.iv_info_cover);
            videoMarkIv = findViewById(R.id.iv_video_mark);
            titleTv = findViewById(R.id.tv_title);
            subtitleTv = findViewById(R.id.tv_subtitle);
        }

        @Override
        public void onBindView(int position) {
            final GuestTutorialBean item = getItem(position);
            titleTv.setText(item.getTitle());
            subtitleTv.setText(item.getRemark());

            // The type text is parsed as a number, so a non-numeric value throws
            // NumberFormatException during binding. Type 1 hides the mark with INVISIBLE, which
            // keeps its space in the layout, and any other value shows it.
            final int type = Integer.parseInt(item.getType());
            videoMarkIv.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);

            // CenterCrop runs before rounding so that the dp_5 corner radius applies to the
            // cropped frame. The radius is truncated to whole pixels, and the margin is 0.
            GlideApp.with(getContext())
                    .load(item.getImage())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                    .into(coverIv);
        }
    }
}
