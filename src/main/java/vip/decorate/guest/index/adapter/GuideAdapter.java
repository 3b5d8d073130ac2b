/*
 * Adapter that supplies three fixed guide images, one per page, each shown in the single ImageView
 * inflated from guide_item.
 */
package vip.decorate.guest.index.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bless.base.BaseAdapter;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;

public final class GuideAdapter extends AppAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);

        // Insertion order sets page order: guide_1_bg is position 0, guide_3_bg is position 2.
        addItem(R.drawable.guide_1_bg);
        addItem(R.drawable.guide_2_bg);
        addItem(R.drawable.guide_3_bg);
    }

    @Override
    public GuideAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuideAdapter.ViewHolder();
    }

    /**
     * Holder that treats the root view of guide_item as the ImageView; the cast in the constructor
     * fails if that root is any other view type.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView mImageView;

        ViewHolder() {
            super(R.layout.guide_item);
            mImageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // The item is a drawable resource id, so it is passed straight to setImageResource.
            mImageView.setImageResource(getItem(position));
        }
    }
}
