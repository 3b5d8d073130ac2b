/*
 * Binds GuestTutorialBean items into home_guest_tutorial_item rows, each showing a title, a cover
 * with rounded corners and a video mark whose visibility follows the item's type.
 */
package vip.decorate.guest.module.home.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bless.base.BaseAdapter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.secret.main.bean.GuestTutorialBean;
import vip.decorate.guest.utils.StringUtils;

/**
 * 功    能：访客攻略列表适配器
 */
public final class GuestTutorialAdapter extends AppAdapter<GuestTutorialBean> {


    public GuestTutorialAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView coverIv;
        private final ImageView videoMarkIv;
        private final TextView nameTv;

        private ViewHolder() {
            super(R.layout.home_guest_tutorial_item);
            videoMarkIv = findViewById(R.id.iv_video_mark);
            coverIv = findViewById(R.id.iv_info_cover);
            nameTv = findViewById(R.id.tv_text);
        }

        @Override
        public void onBindView(int position) {
            GuestTutorialBean item = getItem(position);
            nameTv.setText(item.getTitle());

            // The type arrives as a string and is parsed on every bind; Integer.parseInt throws
            // NumberFormatException for non-numeric text. Type 1 hides the mark but keeps its
            // space, and any other number shows it.
            int type = Integer.parseInt(item.getType());
            videoMarkIv.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);

            // When StringUtils.isEmpty reports the gif as non-empty, the gif is loaded instead of
            // the static image; either one is centre-cropped first and then given corners of
            // radius dp_5.
            GlideApp.with(getContext())
                    .load(!StringUtils.isEmpty(item.getGif()) ? item.getGif() : item.getImage())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                    .into(coverIv);
        }
    }
}
