/*
 * Fills a header of the indexable city list in which each entry is a single city, drawn as its
 * title with a blue location icon before it. The adapter registers itself as the header's row
 * click listener. Each tap passes the tapped city to onItemLocationClick on the listener set
 * through setOnHeaderItemClickListener; with no listener set, taps are ignored.
 */
package vip.decorate.guest.module.home.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.module.home.city.bean.CityListBean;

public class LocatCityAdapter extends IndexableHeaderAdapter<CityListBean> implements IndexableHeaderAdapter.OnItemHeaderClickListener<CityListBean> {
    private Context context;
    private List<CityListBean> mDatas;
    private static final int LOCATION_TYPE = 1;
    private OnHeaderItemClickListener<CityListBean> onHeaderItemClickListener;


    public LocatCityAdapter(Context context, String index, String indexTitle, List<CityListBean> datas) {
        super(index, indexTitle, datas);
        this.context = context;
        this.mDatas = datas;
        // Registering itself here routes taps on these header rows to onItemClick below.
        setOnItemHeaderClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.city_location_item, parent, false);
        return new ContentVH(inflate);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityListBean entity) {
        ContentVH contentVH = (ContentVH) holder;
        contentVH.nameTv.setText(entity.getTitle());
        // The relative variant puts the icon on the start side, which is left in left-to-right
        // layouts and right in right-to-left ones, sized to the drawable's own bounds.
        contentVH.nameTv.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_blue_location), null, null, null);
        // The same dp_10 dimension, truncated to whole pixels, sets the gap between the icon and
        // the text.
        contentVH.nameTv.setCompoundDrawablePadding((int) context.getResources().getDimension(R.dimen.dp_10));
    }

    @SingleClick
    @Override
    public void onItemClick(View v, int currentPosition, CityListBean entity) {
        if (onHeaderItemClickListener != null) {
            onHeaderItemClickListener.onItemLocationClick(entity);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        private final TextView nameTv;

        public ContentVH(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_text);
        }
    }


    public void setOnHeaderItemClickListener(OnHeaderItemClickListener<CityListBean> listener) {
        this.onHeaderItemClickListener = listener;
    }

    @Override
    public int getItemViewType() {
        // A fixed view type that differs from the hot-city header's 2.
        return LOCATION_TYPE;
    }

}
