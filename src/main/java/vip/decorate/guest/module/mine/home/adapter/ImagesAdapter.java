/*
 * Feeds a banner carousel with one full-size image per URL string. onCreateHolder builds each
 * page's ImageView in code, and onBindView loads that page's URL into it through Glide with a crop
 * and rounded corners. The constructor's context is kept for the Glide requests and for reading
 * the corner radius.
 */
package vip.decorate.guest.module.mine.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.http.glide.GlideApp;

public final class ImagesAdapter extends BannerAdapter<String, ImagesAdapter.BannerViewHolder> {
    private Context context;

    public ImagesAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The view is sized to match its parent so each page fills the banner; it needs no layout
        // file.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置图片长宽适应view
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // The transformations apply in order: the bitmap is first center-cropped to the view size,
        // then its corners are rounded. The radius is the dp_10 dimension converted to pixels,
        // with the fraction dropped by the int cast, and the margin is zero.
        GlideApp.with(context).load(data)
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCornersTransformation(((int) context.getResources().getDimension(R.dimen.dp_10)), 0)))
                .into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
