/*
 * Shows search results over the city list and returns the tapped city to the host activity. The
 * host calls bindDatas once the full list is ready and calls bindQueryText on every query change.
 * Text that arrives before bindDatas is stored lowercased and applied when the data comes.
 * Filtering runs through an Android Filter that keeps cities whose pinyin starts with the query or
 * whose title contains it. It then replaces the adapter's data and shows or hides the no-result
 * label.
 */
package vip.decorate.guest.module.home.city;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.app.AppFragment;
import vip.decorate.guest.module.home.city.bean.CityListBean;

/**
 *
 * 城市搜索 Fragment
 */
public class CitySearchFragment extends AppFragment<CityListActivity> implements BaseAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private TextView mResultTv;

    private List<CityListBean> mDatas;
    private CitySearchAdapter mAdapter;

    /**
     * Set only while mDatas is still null, and replayed by bindDatas.
     */
    private String mQueryText;

    @Override
    protected int getLayoutId() {
        return R.layout.city_search_fragment;
    }
    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_list);
        mResultTv = findViewById(R.id.tv_no_result);
    }
    @Override
    protected void initData() {

    }

    /**
     * mDatas must be assigned before the adapter is built, because the CitySearchAdapter
     * constructor copies mDatas into its own item list. Each call builds a new adapter with a new
     * filter.
     */
    public void bindDatas(List<CityListBean> datas) {
        mDatas = datas;
        mAdapter = new CitySearchAdapter(getAttachActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // Replays the latest text typed before the data arrived. For example, "Bei" was stored as
        // "bei".
        if (mQueryText != null) {
            mAdapter.getFilter().filter(mQueryText);
        }
    }

    /**
     * Text is lowercased before filtering in both paths. Once data is bound, empty text triggers
     * no filtering, so the previous results stay in the adapter.
     */
    public void bindQueryText(String text) {
        if (mDatas == null) {
            mQueryText = text.toLowerCase();
        } else if (!TextUtils.isEmpty(text)) {
            mAdapter.getFilter().filter(text.toLowerCase());
        }
    }

    /**
     * Writes under the same key as CityListActivity.INTENT_KEY_SELECTED_CITY and finishes the
     * host, so the start callback receives this city.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        getAttachActivity().setResult(Activity.RESULT_OK,
                new Intent().putExtra("selected-city", mAdapter.getItem(position)));
        getAttachActivity().finish();
    }

    /**
     * Filters over a private copy of the full list taken at construction. Replacing the shown rows
     * with setData therefore never shrinks the set that the next query searches.
     */
    private class CitySearchAdapter extends AppAdapter<CityListBean> implements Filterable {

        private List<CityListBean> items = new ArrayList<>();

        private Filter filter;

        public CitySearchAdapter(Context context) {
            super(context);
            items.clear();
            items.addAll(mDatas);
        }

        @Override
        public CitySearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CitySearchAdapter.ViewHolder();
        }

        @Override
        public Filter getFilter() {
            // The filter is created once and reused for every later query.
            if (filter != null) {
                return filter;
            }
            return filter = new Filter() {
                // Runs on a worker thread, as Android's Filter does, and only reads items. For
                // example, with the query "sh", a city matches if its pinyin begins with "sh" or
                // its title contains "sh".
                @Override
                protected FilterResults performFiltering(CharSequence prefix) {

                    ArrayList<CityListBean> filteredItems = new ArrayList<>();

                    for (CityListBean data : items) {
                        if (data.getPinyin().startsWith(prefix.toString()) || data.getTitle().contains(prefix)) {
                            filteredItems.add(data);
                        }
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.count = filteredItems.size();
                    filterResults.values = filteredItems;
                    return filterResults;
                }

                // Runs back on the UI thread. An empty result clears the list and shows the
                // no-result label. INVISIBLE, rather than GONE, keeps the label's space in the
                // layout.
                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResult) {
                    final ArrayList<CityListBean> items = (ArrayList<CityListBean>) filterResult.values;
                    clearData();
                    setData(items);
                    if (filterResult.count == 0) {
                        mResultTv.setVisibility(View.VISIBLE);
                    } else {
                        mResultTv.setVisibility(View.INVISIBLE);
                    }
                }
            };
        }

        /**
         * Row holder inflated from city_text_item. The name view is found in the field
         * initializer, which runs after the super constructor has inflated the row.
         */
        private final class ViewHolder extends AppAdapter<?>.ViewHolder {
            private final TextView nameTv = findViewById(R.id.tv_text);

            private ViewHolder() {
               super(R.layout.city_text_item);
            }

            @Override
            public void onBindView(int position) {
                CityListBean data = getItem(position);
                nameTv.setText(data.getTitle());
            }
        }
    }

}
