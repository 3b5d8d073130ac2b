/*
 * Lists a provider's articles. Each row shows a rounded cover image, a title, a remark line and a
 * video mark whose visibility depends on the item's type. onCreateViewHolder returns a new private
 * holder per row. The holder inflates providert_article_item, finds its four views once, and fills
 * them from the GuestTutorialBean at each bound position.
 */
package vip.decorate.guest.module.mine.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.secret.main.bean.GuestTutorialBean;

/**
 * @Description  («服务商作品-资讯»)
 */
public final class ProviderArticleAdapter extends AppAdapter<GuestTutorialBean> {

    public ProviderArticleAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * These lookups run after the superclass constructor, so they see the layout passed to
         * super(...).
         */
        private final AppCompatImageView coverIv = findViewById(R.id.iv_info_cover);
        private final ImageView videoMarkIv = findViewById(R.id.iv_video_mark);
        private final TextView titleTv = findViewById(R.id.tv_title);
        private final TextView subtitleTv = findViewById(R.id.tv_subtitle);


        private ViewHolder() {
            super(R.layout.providert_article_item);

        }

        @Override
        public void onBindView(int position) {
            GuestTutorialBean guestTutorialBean = getItem(position);
            titleTv.setText(guestTutorialBean.getTitle());
            subtitleTv.setText(guestTutorialBean.getRemark());
            // The type comes as a string. Integer.parseInt throws NumberFormatException when it is
            // null or not a decimal integer, and that would fail the bind.
            int type = Integer.parseInt(guestTutorialBean.getType());
            // Type 1 hides the video mark and every other value shows it. INVISIBLE keeps the
            // mark's space in the layout rather than removing it.
            videoMarkIv.setVisibility(type == 1 ? View.INVISIBLE : View.VISIBLE);
            // The image is center-cropped first and then rounded by the dp_5 dimension converted
            // to whole pixels, with zero margin.
            GlideApp.with(getContext()).load(guestTutorialBean.getImage())
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCornersTransformation(((int) getResources().getDimension(R.dimen.dp_5)), 0)))
                    .into(coverIv);

        }
    }
}
