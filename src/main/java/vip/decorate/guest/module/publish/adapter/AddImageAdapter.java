/*
 * Shows the picked media as tiles and adds one trailing "add" tile while fewer than selectMax
 * items are held. getItemCount reserves the extra row, and getItemViewType marks the row at index
 * getCount() as that tile. The ViewHolder binds the tile kind that matches the row's view type.
 * The add tile forwards taps to the listener, while a media tile shows a delete button, an
 * optional video duration and a rounded thumbnail. setSelectMax only stores the limit and triggers
 * no refresh, so set it before items are bound.
 */
package vip.decorate.guest.module.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.StringUtils;

public final class AddImageAdapter
        extends AppAdapter<MediaResource> {

    public final static int TYPE_CAMERA = 1; // 添加条目类型
    public final static int TYPE_PICTURE = 2; // 图片类型

    /**
     * Caps how many media items are held. With the default of 1, a single item hides the add tile.
     */
    private int selectMax = 1;

    private final OnAddPicClickListener mOnAddPicClickListener;

    public AddImageAdapter(Context context, OnAddPicClickListener listener) {
        super(context);
        mOnAddPicClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemCount() {
        // With selectMax 3, two items give 3 rows, the last being the add tile. Three items give 3
        // rows and no add tile.
        if (getCount() < selectMax) {
            // 未达到最大数量时，末尾多显示一个添加的条目
            return getCount() + 1;
        } else {
            return getCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        }
        return TYPE_PICTURE;
    }

    /**
     * 是否显示添加的图标
     */
    private boolean isShowAddItem(int position) {
        // Media rows run from 0 to getCount()-1, so only the extra slot can equal getCount(). When
        // the grid is full that slot is never laid out.
        return position == getCount();
    }

    public void  setSelectMax(int selectMax){
        this.selectMax  =selectMax;
    }

    public int getSelectMax() {
        return selectMax;
    }

    /**
     * One holder class serves both view types, inflating add_image_item each time.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final ImageView imageIv;
        private final ImageView delIv;
        private final TextView durationTv;

        private ViewHolder() {
            super(R.layout.add_image_item);
            imageIv = findViewById(R.id.iv_image);
            delIv = findViewById(R.id.iv_del);
            durationTv = findViewById(R.id.tv_duration);
        }

        @Override
        public void onBindView(int position) {
            // Reads the type the RecyclerView got from the adapter's getItemViewType for this row.
            if (getItemViewType() == TYPE_CAMERA) {
                imageIv.setImageResource(R.mipmap.img_small_add_pic_ph);
                // The listener is called as given, so a null listener from the constructor throws
                // a NullPointerException on the first tap.
                imageIv.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
                delIv.setVisibility(View.INVISIBLE);
            } else {
                MediaResource item = getItem(position);
                delIv.setVisibility(View.VISIBLE);
                delIv.setOnClickListener(v -> {
                    // The position is read at click time rather than captured at bind, because
                    // earlier removals shift rows. NO_POSITION means the holder is no longer laid
                    // out.
                    if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Makes sure the tapped row still indexes a real item before it is removed.
                    if (getCount() > getAbsoluteAdapterPosition()) {
                        removeItem(getAbsoluteAdapterPosition());
                        // A full grid had no add tile; it comes back as the last row.
                        if (getCount() == selectMax - 1) {
                            // With selectMax 3 and 3 items, removing one leaves 2 == 3-1, so row 2
                            // is inserted as the add tile. Starting from 2 items, the add tile
                            // already exists and 1 != 2, so nothing is inserted.
                            notifyItemInserted(getCount());
                        }
                    }
                });
                // 如果是视频
                if (PictureUtils.isHasVideo(item.getMimeType())) {
                    // The duration text comes from getVideoTime and is shown unformatted.
                    durationTv.setVisibility(View.VISIBLE);
                    durationTv.setText(item.getVideoTime());
                } else {
                    durationTv.setVisibility(View.GONE);
                }
                // Falls back to the video path when the image path is empty. CenterCrop runs
                // before rounding so the corners, with radius dp_5 and zero margin, land on the
                // cropped bitmap.
                GlideApp.with(getContext())
                        .load(StringUtils.isEmpty(item.getPath()) ? item.getVideoPath() : item.getPath())
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) getContext().getResources().getDimension(R.dimen.dp_5), 0)))
                        .into(imageIv);
            }
        }
    }

    /**
     * The adapter opens no picker itself; the host decides what a tap on the add tile does.
     */
    public interface OnAddPicClickListener {
        void onAddPicClick();
    }
}
