/*
 * Supplies the indexed city list's two row kinds. Index header rows are inflated from
 * city_index_item and show the index letter. City rows are inflated from city_text_item and show
 * the city's title. IndexableAdapter decides which kind each position is and calls the matching
 * create and bind pair. The casts in the bind methods rely on each bind receiving the holder that
 * its own create method made.
 */
package vip.decorate.guest.module.home.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.yokeyword.indexablerv.IndexableAdapter;

import vip.decorate.guest.R;
import vip.decorate.guest.module.home.city.bean.CityListBean;

/**
 *
 * 城市列表 [数据展示] Adapter
 */
public class CityListAdapter extends IndexableAdapter<CityListBean> {

    private LayoutInflater mInflater;

    public CityListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.city_index_item, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.city_text_item, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // The holder always comes from onCreateTitleViewHolder, so this cast holds.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityListBean entity) {
        ContentVH vh = (ContentVH) holder;
        vh.tv.setText(entity.getTitle());
    }
    //--------------------------------- 内部类 ------------------------------------------------
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Caches the city-name TextView once per row, so binding a recycled row only sets text.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tv;

        public ContentVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_text);
        }
    }
}
