/*
 * Shows a provider's coupons as a short list with a button, hidden at first, that leads to the
 * full coupon screen. The constructor passes the hosting activity straight into initView, which
 * builds the list and button, attaches the adapter and fires the request. When the request
 * succeeds, at most three coupons are shown and the button appears only if more than three came
 * back. A tap on any row, whatever its position, opens one fixed download page in the browser.
 */
package vip.decorate.guest.module.mine.home.widget;

import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.action.ResourcesAction;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.home.activity.ProviderCouponActivity;
import vip.decorate.guest.module.mine.home.adapter.ProviderCouponAdapter;
import vip.decorate.guest.module.mine.home.api.GetProviderCouponsApi;
import vip.decorate.guest.module.mine.works.bean.CouponBean;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.Utils;

public final class CouponPageView extends LinearLayout implements ResourcesAction, View.OnClickListener, BaseAdapter.OnItemClickListener {

    private RecyclerView mListView;
    private ProviderCouponAdapter mAdapter;
    private int providerId;

    private TextView mMoreView;

    /**
     * The activity is not stored in a field. It is handed to initView and on to getCouponsDatas,
     * and later code uses getContext() instead.
     */
    public CouponPageView(AppActivity activity, int providerId) {
        super(activity);
        // Must be set before initView, because the request built there reads providerId.
        this.providerId = providerId;
        initView(activity);
    }

    private void initView(AppActivity activity) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mListView = new RecyclerView(activity);
        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mListView);

        mMoreView = new TextView(activity);
        mMoreView.setOnClickListener(this);
        LayoutParams moreParams = new LayoutParams((int) getResources().getDimension(R.dimen.dp_190), (int) getResources().getDimension(R.dimen.dp_40));
        moreParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_20), 0, 0);
        mMoreView.setLayoutParams(moreParams);
        mMoreView.setGravity(Gravity.CENTER);
        mMoreView.setText("点击查看更多优惠券");
        mMoreView.setTextColor(getColor(R.color.text_4_color));
        mMoreView.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
        // Hidden until a response with more than three coupons arrives. A short or failed response
        // keeps it GONE.
        mMoreView.setVisibility(GONE);
        addView(mMoreView);

        // Same rounded white background with a 1-pixel stroke as the more button on the activity
        // block.
        DrawableCreator.Builder builder = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
        builder.setSolidColor(getColor(R.color.white));
        builder.setStrokeColor(getColor(R.color.line_8_color));
        builder.setStrokeWidth(1f);
        mMoreView.setBackground(builder.build());

        // A transparent divider dp_10 high gives spacing only.
        mListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .size((int) getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
                .build());
        mAdapter = new ProviderCouponAdapter(activity);
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        // Issued after the adapter is set, so the success callback can hand data to it.
        getCouponsDatas(activity);
    }

    private void getCouponsDatas(AppActivity activity) {
        // Asks for page 1 with a limit of 20, but the callback keeps only three. For example, 20
        // returned gives three rows and a visible button, and 2 returned gives two rows and no
        // button.
        EasyHttp.get(activity)
                .api(new GetProviderCouponsApi()
                        .setPage(1)
                        .setLimit(20)
                        .setProviderId(providerId))
                .request(new OnHttpListener<HttpData<List<CouponBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CouponBean>> result) {
                        List<CouponBean> datas = result.getData();
                        if (datas.size() > 3) {
                            mMoreView.setVisibility(VISIBLE);
                            // Trims the list to its first three entries, which are indices 0 to 2.
                            datas = datas.subList(0, 3);
                        }
                        mAdapter.setData(datas);
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        if(v == mMoreView) {
            ProviderCouponActivity.start(getContext(), providerId);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The position is ignored, so every row opens the same page. The URL is the configured
        // host with a fixed download path appended.
        Utils.openBrowser(AppConfig.getHostUrl() + "index/index/download.html");
    }
}
