/*
 * Builds, in code, a vertical block that lists a provider's activities: a list of rows with a
 * hidden button beneath it. The constructor keeps the hosting activity and provider id, then
 * initView builds both children, attaches the adapter and starts the first-page request. On
 * success the callback passes at most three items to the adapter and shows the button only when
 * more came back. A tap on a row opens that activity's detail screen, and a tap on the button
 * opens the provider's full activity list.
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
import vip.decorate.guest.module.home.detail.ActivityDetailActivity;
import vip.decorate.guest.module.mine.home.activity.ProviderActivitiesActivity;
import vip.decorate.guest.module.mine.home.adapter.ProviderActivitiesAdapter;
import vip.decorate.guest.module.mine.home.api.GetProviderActivityApi;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;

public final class ActivityPageView extends LinearLayout implements ResourcesAction, BaseAdapter.OnItemClickListener, View.OnClickListener {

    private RecyclerView mListView;
    private ProviderActivitiesAdapter mAdapter;
    /**
     * Kept as a field because the request, the row click and the adapter all need this activity
     * after construction.
     */
    private AppActivity activity;
    private int providerId;

    private TextView mMoreView;


    public ActivityPageView(AppActivity activity, int providerId) {
        super(activity);
        // Both fields must be set before initView, because initView starts the request that reads
        // providerId.
        this.activity = activity;
        this.providerId = providerId;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        mListView = new RecyclerView(activity);
        // Full width but wrap-content height, so the block grows with the number of rows, which is
        // at most three.
        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mListView);

        mMoreView = new TextView(activity);
        mMoreView.setOnClickListener(this);
        // Width and height come from dimension resources and are cast to int, so any fractional
        // pixel is dropped.
        LayoutParams moreParams = new LayoutParams((int) getResources().getDimension(R.dimen.dp_190), (int) getResources().getDimension(R.dimen.dp_40));
        moreParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_20), 0, 0);
        mMoreView.setLayoutParams(moreParams);
        mMoreView.setGravity(Gravity.CENTER);
        mMoreView.setText("点击查看更多活动");
        mMoreView.setTextColor(getColor(R.color.text_4_color));
        mMoreView.setTextSize(COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
        // Starts GONE, and only onSucceed can make it visible, so a short response leaves it
        // hidden.
        mMoreView.setVisibility(GONE);
        addView(mMoreView);

        // Background is a rounded white fill with a 1-pixel stroke. The corner radius comes from
        // button_circle_size.
        DrawableCreator.Builder builder = new DrawableCreator.Builder()
                .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
        builder.setSolidColor(getColor(R.color.white));
        builder.setStrokeColor(getColor(R.color.line_8_color));
        builder.setStrokeWidth(1f);
        mMoreView.setBackground(builder.build());

        // A transparent divider dp_10 high only adds vertical space between rows.
        mListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .size((int) getResources().getDimension(R.dimen.dp_10))
                .color(Color.TRANSPARENT)
                .build());
        mAdapter = new ProviderActivitiesAdapter(activity);
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        // Called last so that mAdapter and mMoreView already exist when the callback touches them.
        getActivityDatas();
    }

    private void getActivityDatas() {
        // Requests page 1 with a limit of 4, one more than the rows shown, so a fourth item is
        // enough to reveal the button. For example, 4 returned gives rows 0 to 2 and a visible
        // button, while 3 returned shows all three and keeps the button hidden.
        EasyHttp.get(activity)
                .api(new GetProviderActivityApi()
                        .setPage(1)
                        .setLimit(4)
                        .setProviderId(providerId))
                .request(new OnHttpListener<HttpData<List<ActivityBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<ActivityBean>> result) {
                        List<ActivityBean> datas = result.getData();
                        if (datas.size() > 3) {
                            mMoreView.setVisibility(VISIBLE);
                            // subList returns a view backed by the response list, not a copy, so
                            // the adapter holds the first three elements of that list.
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
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The position indexes the adapter's data, which holds at most the three rows set in
        // onSucceed.
        ActivityBean activityBean = mAdapter.getItem(position);
        // Passes the item's type and id, plus a literal 0, to the detail screen.
        ActivityDetailActivity.start(activity, activityBean.getType(), activityBean.getId(), 0);
    }

    @Override
    public void onClick(View v) {
        // Only mMoreView registers this listener, but the check keeps other views from opening the
        // list.
        if(v == mMoreView) {
            ProviderActivitiesActivity.start(getContext(), providerId);
        }
    }
}
