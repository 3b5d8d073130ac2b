/*
 * Fills a header of an indexable city list in which each entry is a whole list of cities. Each
 * header row holds its own RecyclerView, backed by an inner CityHotAdapter that shows one text
 * item per city. Binding a row hands that row's city list to the inner adapter. A tap on an inner
 * item calls onItemHotClick on the listener stored in this outer class, passing the tapped city;
 * with no listener set, taps are ignored.
 */
package vip.decorate.guest.module.home.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.home.city.bean.CityListBean;
import vip.decorate.guest.other.SpaceItemDecoration;

public class HotCityAdapter extends IndexableHeaderAdapter<List<CityListBean>> {
    private Context context;
    private List<List<CityListBean>> mDatas;
    public static final int HOT_TYPE = 2;
    private OnHeaderItemClickListener<CityListBean> onHeaderItemClickListener;

    public HotCityAdapter(Context context, String index, String indexTitle, List<List<CityListBean>> datas) {
        super(index, indexTitle, datas);
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.city_hot, parent, false);
        return new ContentVH(inflate);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, List<CityListBean> entity) {
        ContentVH contentVH = (ContentVH) holder;
        // The holder and its inner adapter are reused across binds, so setData replaces the city
        // list shown before with this entry's list.
        contentVH.hotAdapter.setData(entity);
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        private final RecyclerView listView;
        private final CityHotAdapter hotAdapter;

        public ContentVH(View itemView) {
            super(itemView);

            listView = itemView.findViewById(R.id.rv_hot_list);
            // getDimension returns pixels as a float, and the cast drops the fraction, so 27.5 px
            // becomes a 27 px gap.
            int space = (int) context.getResources().getDimension(R.dimen.dp_10);
            listView.addItemDecoration(new SpaceItemDecoration(space, false, 1));
            // The inner adapter is a non-static inner class and reads the outer listener field at
            // click time, so a listener set after this holder is built still receives taps.
            hotAdapter = new CityHotAdapter(context);
            listView.setAdapter(hotAdapter);
        }
    }

    private final class CityHotAdapter extends AppAdapter<CityListBean> implements BaseAdapter.OnItemClickListener {

        public CityHotAdapter(Context context) {
            super(context);
            // Registering itself routes item taps to onItemClick below.
            setOnItemClickListener(this);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        @SingleClick
        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            if (onHeaderItemClickListener != null) {
                // The position comes from the inner RecyclerView, so it indexes the current row's
                // city list, not the outer indexable list.
                onHeaderItemClickListener.onItemHotClick(getItem(position));
            }
        }

        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

            private final ShapeTextView nameTv;

            private ViewHolder() {
                super(R.layout.city_hot_item);
                nameTv = findViewById(R.id.tv_text);
            }

            @Override
            public void onBindView(int position) {
                CityListBean item = getItem(position);
                // Each item shows only the city's title.
                nameTv.setText(item.getTitle());
            }
        }
    }


    public void setOnHeaderItemClickListener(OnHeaderItemClickListener listener) {
        this.onHeaderItemClickListener = listener;
    }

    @Override
    public int getItemViewType() {
        // This header returns 2 and the location header returns 1, so the two header kinds have
        // different view-type values.
        return HOT_TYPE;
    }
}
