/*
 * Lets the user pick a city and returns it to the caller as a serializable extra. initView builds
 * an indexed list with two header sections, hot cities and the located city, and hides the search
 * fragment. initData then starts a location request and fetches the city list. The fetched groups
 * are flattened into one list for the indexed adapter. The same list reaches CitySearchFragment
 * only after the adapter finishes indexing, so the fragment stores any text typed before then. A
 * click in the list, in either header or in the search results sets RESULT_OK and finishes.
 */
package vip.decorate.guest.module.home.city;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bless.base.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.home.city.api.GetCityListApi;
import vip.decorate.guest.module.home.city.bean.CityGroupBean;
import vip.decorate.guest.module.home.city.bean.CityListBean;
import vip.decorate.guest.utils.AmapLocationUtil;
import vip.decorate.guest.utils.StringUtils;

/**
 *
 * 城市列表 {地区}
 */
public class CityListActivity extends AppActivity
        implements IndexableAdapter.OnItemContentClickListener<CityListBean>, OnHeaderItemClickListener<CityListBean>,
        AmapLocationUtil.OnLocationResultListener {

    /**
     * Extra key for the chosen city. CitySearchFragment writes the same literal string, so the two
     * must change together.
     */
    public static final String INTENT_KEY_SELECTED_CITY = "selected-city";

    private LinearLayout mTitleLayout;
    private SearchView mSearchView;
    private IndexableLayout indexableLayout;
    private CityListAdapter mListAdapter;
    private HotCityAdapter mHotAdapter;
    private LocatCityAdapter mLocationAdapter;

    private CitySearchFragment mSearchFragment;

    /**
     * Index 0 is a placeholder row shown until a location arrives. onLocationResult fills in that
     * same object (title and codes) instead of replacing it.
     */
    private final List<CityListBean> gpsCity = getGPSCityDatas();

    /**
     * Opens the picker for a result. The listener is called only when the result is RESULT_OK with
     * non-null data, so backing out, or passing a null listener, calls nothing. The entity is read
     * back from the extra that the click handlers below write.
     */
    @Log
    public static void start(BaseActivity activity, OnSelectedCityListener listener) {
        activity.startActivityForResult(new Intent(activity, CityListActivity.class), (resultCode, data) -> {
            // 判断结果是否正确
            if (listener!=null&&data != null && resultCode == RESULT_OK) {
                // 回调监听
                listener.onResult((CityListBean) data.getSerializableExtra(INTENT_KEY_SELECTED_CITY));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_list;
    }

    @Override
    protected void initView() {
        mTitleLayout = findViewById(R.id.ll_title_view);
        mSearchView = findViewById(R.id.sv_search_view);
        indexableLayout = findViewById(R.id.il_index_layout);
        // The search fragment is declared in the layout, so it is looked up by id rather than
        // created here. initSearch hides it straight away.
        mSearchFragment = (CitySearchFragment) getSupportFragmentManager()
                .findFragmentById(R.id.search_fragment);

        //--------------------------------- 设置下面列表 ------------------------------------------------
        // 设置RecyclerView的LayoutManager
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));
        // 设置索引排序的比较模式
        indexableLayout.setCompareMode(0);
        // The activity itself receives taps on ordinary city rows, in onItemClick.
        mListAdapter = new CityListAdapter(this);
        mListAdapter.setOnItemContentClickListener(this);
        indexableLayout.setAdapter(mListAdapter);
        // 设置快速索引条样式(MaterialDesign风格，只是一种风格)
        indexableLayout.setOverlayStyle_MaterialDesign(getResources().getColor(R.color.text_4_color));
        //------------------------------------------------------------------------------------------------

        //--------------------------------- 设置头部 [热门城市&定位城市] ---------------------------------
        // 添加HeaderView 热门城市
        mHotAdapter = new HotCityAdapter(this, "热", "热门城市", getHotCityDatas());
        // Hot cities start as one empty inner list. The fetched hot cities are added later in
        // getCityDatas.
        mHotAdapter.setOnHeaderItemClickListener(this);
        indexableLayout.addHeaderAdapter(mHotAdapter);
        // 添加HeaderView GPS定位
        mLocationAdapter = new LocatCityAdapter(this, "定", "定位城市", gpsCity);
        // The located-city header shares the gpsCity list object, so onLocationResult can edit its
        // single entry in place and then only needs to notify this adapter.
        mLocationAdapter.setOnHeaderItemClickListener(this);
        indexableLayout.addHeaderAdapter(mLocationAdapter);
        //------------------------------------------------------------------------------------------------

        // 搜索功能
        initSearch();

        // 设置沉浸式
        ImmersionBar.setTitleBar(this, mTitleLayout);

        setOnClickListener(R.id.ib_back);
    }

    /**
     * The fragment starts hidden and is shown only while the query holds non-whitespace text.
     */
    private void initSearch() {
        getSupportFragmentManager().beginTransaction().
                hide(mSearchFragment).commit();
        // 搜索功能回调
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // For example, typing two spaces trims to empty and hides the fragment, while "bj"
                // shows it. The raw text is forwarded in both cases.
                if (newText.trim().length() > 0) {
                    if (mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().
                                show(mSearchFragment).commit();
                    }
                } else {
                    if (!mSearchFragment.isHidden()) {
                        getSupportFragmentManager().beginTransaction().
                                hide(mSearchFragment).commit();
                    }
                }
                // If the city list has not arrived yet, the fragment stores this text and replays
                // it once the data is bound.
                mSearchFragment.bindQueryText(newText);
                return false;

            }
        });
    }

    @Override
    protected void initData() {
        // 定位当前城市
        AmapLocationUtil amapLocationUtil = new AmapLocationUtil(this);
        // The location answer arrives later through onLocationResult. The list request below does
        // not wait for it.
        amapLocationUtil.getLocation(this);
        // 获取城市列表
        getCityDatas();
    }

    private void getCityDatas() {
        EasyHttp.get(this).api(new GetCityListApi())
                .request(new OnHttpListener<HttpData<CityGroupBean>>() {
                    @Override
                    public void onSucceed(HttpData<CityGroupBean> data) {
                        CityGroupBean cityGroupBean = data.getData();
                        List<CityListBean> mCityDatas = new ArrayList<>();
                        // Groups are concatenated in the order the server returns them, and the
                        // indexable adapter then builds its own index over the flat list.
                        for (CityGroupBean.CityGroup cityGroup : cityGroupBean.getCityList()) {
                            mCityDatas.addAll(cityGroup.getCity());
                        }
                        mHotAdapter.addData(cityGroupBean.getHotCity());
                        // The search fragment gets the list only in onFinished, after indexing is
                        // done. That call is also where the fragment creates its adapter, so
                        // search filtering cannot start before this point.
                        mListAdapter.setDatas(mCityDatas, new IndexableAdapter.IndexCallback<CityListBean>() {
                            @Override
                            public void onFinished(List<EntityWrapper<CityListBean>> datas) {
                                // 数据处理完成后回调
                                mSearchFragment.bindDatas(mCityDatas);
                            }
                        });
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            finish();
        }
    }

    /******************************** 定位城市 *****************************************************/
    @Override
    public void onLocationResult(boolean ok, AmapLocationUtil.LocationResultBean bean) {
        // The title uses the city and falls back to the province. For example, an empty city with
        // province P shows P. If both are empty, the placeholder title stays, but the province and
        // city codes are still overwritten.
        if (ok && bean != null) {
            if (!StringUtils.isEmpty(bean.getCity()))
                gpsCity.get(0).setTitle(bean.getCity());
            else if (!StringUtils.isEmpty(bean.getProvince()))
                gpsCity.get(0).setTitle(bean.getProvince());
            gpsCity.get(0).setProvince_code(bean.getProvinceCode());
            gpsCity.get(0).setCity_code(bean.getCityCode());
            // Needed because the entry was edited in place and the adapter holds this same list
            // object.
            mLocationAdapter.notifyDataSetChanged();// 通知更新数据
        }
    }

    /**
     * The list row, the hot header and the location header all return the tapped entity in the
     * same way.
     */
    @Override
    public void onItemClick(View v, int originalPosition, int currentPosition, CityListBean entity) {
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_SELECTED_CITY, entity));
        finish();
    }

    @Override
    public void onItemHotClick(CityListBean entity) {
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_SELECTED_CITY, entity));
        finish();
    }

    /**
     * Tapping the location header before a location arrives returns the placeholder entry, whose
     * codes have not been filled in.
     */
    @Override
    public void onItemLocationClick(CityListBean entity) {
        setResult(RESULT_OK, new Intent().putExtra(INTENT_KEY_SELECTED_CITY, entity));
        finish();
    }

    /**
     * Back first closes an open search by clearing the query and hiding the fragment. Only when
     * search is already hidden does it leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (!mSearchFragment.isHidden()) {
            mSearchView.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().
                    hide(mSearchFragment).commit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 被选中城市的回调接口
     */
    public interface OnSelectedCityListener {
        void onResult(CityListBean entity);
    }


    /**
     * Gives the hot-city header a single empty inner list as its starting data.
     */
    private List<List<CityListBean>> getHotCityDatas() {
        List<List<CityListBean>> hotCityList = new ArrayList<>();
        hotCityList.add(new ArrayList<CityListBean>());
        return hotCityList;
    }

    /**
     * One placeholder entry titled as locating. onLocationResult later edits this same object.
     */
    private List<CityListBean> getGPSCityDatas() {
        List<CityListBean> cityDatas = new ArrayList<>();
        cityDatas.add(new CityListBean("定位中..."));
        return cityDatas;
    }
}
