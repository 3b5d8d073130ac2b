/*
 * Shows one guide entry fetched by the id passed to start. initView wires the views, the list
 * adapter and the scroll listener. initData then runs the request: on success the result is kept
 * in mDetailBean and drawn by displayData; on failure the error is toasted and a retry is offered.
 * Click handlers read mDetailBean and do nothing until a response has filled it. Scrolling
 * switches the title bar between a see-through style over the cover and an opaque style below it.
 */
package vip.decorate.guest.module.secret.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.ShareSourceInfoBean;
import vip.decorate.guest.module.mine.home.activity.CompanyHomeActivity;
import vip.decorate.guest.module.mine.home.activity.PersonalHomeActivity;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.secret.main.adapter.SecretListAdapter;
import vip.decorate.guest.module.secret.main.api.GetSecretDetailApi;
import vip.decorate.guest.module.secret.main.bean.GuestTutorialBean;
import vip.decorate.guest.module.secret.main.bean.TutorialDetailBean;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.ShareUtils;
import vip.decorate.guest.utils.Utils;
import vip.decorate.guest.widget.StatusLayout;

/**
 *    desc   : 秘籍详情
 */
public final class SecretTextDetailActivity extends AppActivity implements StatusAction, BaseAdapter.OnItemClickListener, NestedScrollView.OnScrollChangeListener {

    /**
     * Extra key shared by start, which writes the id, and getDetailData, which reads it back with
     * getInt.
     */
    private static final String INTENT_KEY_SECRET_ID = "secret_id";

    /**
     * Opens a new detail screen for the given id; the id only travels in the intent, so the
     * activity can be started again from its own recommendation list.
     */
    @Log
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, SecretTextDetailActivity.class);
        intent.putExtra(INTENT_KEY_SECRET_ID, id);
        context.startActivity(intent);
    }

    private TitleBar mTitleBar;

    private StatusLayout mStatusLayout;

    private NestedScrollView mScrollView;

    private ImageView mCoverImgView;

    private TextView mTitleText;

    private HtmlTextView mHtmlTextView;

    private ImageView mAuthAvatarView;

    private ImageView mAuthTypeView;

    private TextView mAuthNameText;

    private RecyclerView mListView;

    private SecretListAdapter mAdapter;

    /**
     * Last successful response; stays null while loading or after a failure, which is why
     * displayData, onClick and onRightClick check it first.
     */
    private TutorialDetailBean mDetailBean;

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret_text_detail;
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.tb_nav);
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mScrollView = findViewById(R.id.nested_container);
        mCoverImgView = findViewById(R.id.iv_cover);
        mTitleText = findViewById(R.id.tv_title);
        mHtmlTextView = findViewById(R.id.html_text_view);
        mListView = findViewById(R.id.rv_list);
        mAuthAvatarView = findViewById(R.id.iv_auth_avatar);
        mAuthTypeView = findViewById(R.id.iv_auth_type);
        mAuthNameText = findViewById(R.id.tv_auth_name);

        // Listens on the outer NestedScrollView, because the whole page, list included, scrolls
        // inside it.
        mScrollView.setOnScrollChangeListener(this);

        // Vertical scrolling is turned off here so the recommendation list lays out at full height
        // and moves with the outer scroll view instead of scrolling by itself.
        mListView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new SecretListAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .size((int) getResources().getDimension(R.dimen.line_size))
                .color(getResources().getColor(R.color.line_6_color))
                .build());

        // Returning true marks every link tap in the HTML body as handled, so tapping a link opens
        // nothing.
        mHtmlTextView.setOnClickATagListener((view, spannedText, href) -> true);

        // Routes these three views to onClick below.
        setOnClickListener(R.id.ll_avatar_layout, R.id.tv_auth_name, R.id.view_download_ykt);
    }

    @Override
    protected void initData() {
        getDetailData();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    private void displayData() {
        if (mDetailBean == null) {
            return;
        }

        mTitleText.setText(mDetailBean.getTitle());

        // The cover is loaded whether or not provider info is present; its height also sets where
        // onScrollChange switches the title bar style.
        GlideApp.with(this).load(mDetailBean.getImage()).into(mCoverImgView);

        // Provider info is optional; without it the avatar, badge and name keep whatever the
        // layout shows.
        if (mDetailBean.getFacinfo() != null) {
            GlideApp.with(this)
                    .load(mDetailBean.getFacinfo().getLogo())
                    .placeholder(R.mipmap.img_mine_avatar)
                    .transform(new CropCircleWithBorderTransformation(4, getResources().getColor(R.color.white)))
                    .into(mAuthAvatarView);

            // A badge shows only for an authenticated provider with auth_type 1 or 2; other values
            // leave the badge view's visibility unchanged.
            if (mDetailBean.getFacinfo().getIs_auth() == 1) {
                if (mDetailBean.getFacinfo().getAuth_type() == 1) {
                    mAuthTypeView.setVisibility(View.VISIBLE);
                    mAuthTypeView.setImageResource(R.mipmap.icon_auth_business);
                } else if (mDetailBean.getFacinfo().getAuth_type() == 2) {
                    mAuthTypeView.setVisibility(View.VISIBLE);
                    mAuthTypeView.setImageResource(R.mipmap.icon_auth_personal);
                }
            }

            mAuthNameText.setText(mDetailBean.getFacinfo().getTitle());
        }

        // The content is wrapped in a minimal HTML page with justified text and no body margin; in
        // the image getter, the last argument asks images to match the view's width.
        mHtmlTextView.setHtml(String.format("<html><head></head>" +
                        "<body style=\"text-align:justify;margin:0;\">%s</body>" +
                        "</html>", mDetailBean.getContent()),
                new HtmlHttpImageGetter(mHtmlTextView, null, 0, true));

        // Fills the list below the article; tapping an item goes to onItemClick.
        mAdapter.setData(mDetailBean.getRecommendlist());
    }

    private void getDetailData() {
        // The status layout shows loading until one of the two callbacks replaces it.
        showLoading();

        EasyHttp.get(this)
                .api(new GetSecretDetailApi().setInfoId(getInt(INTENT_KEY_SECRET_ID)))
                .request(new OnHttpListener<HttpData<TutorialDetailBean>>() {

                    @Override
                    public void onSucceed(HttpData<TutorialDetailBean> result) {
                        // The response is stored before displayData runs, because displayData and
                        // the click handlers all read the field.
                        mDetailBean = result.getData();

                        displayData();

                        showComplete();
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        // The retry action calls this method again, which shows loading again and
                        // repeats the same request for the same id.
                        showError(listener -> getDetailData());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar_layout:
            case R.id.tv_auth_name:
                // Both the avatar area and the name open the provider's home page, picked by
                // enter_type: 1 opens CompanyHomeActivity, 2 opens PersonalHomeActivity, and any
                // other value does nothing.
                if (mDetailBean != null && mDetailBean.getFacinfo() != null) {
                    ProviderInfoBean facinfo = mDetailBean.getFacinfo();

                    if (facinfo.getEnter_type() == 1) {
                        CompanyHomeActivity.start(this, facinfo.getId());
                    } else if (facinfo.getEnter_type() == 2) {
                        PersonalHomeActivity.start(this, facinfo.getId());
                    }
                }
                break;
            case R.id.view_download_ykt:
                // Opens the download page under the configured host in an external browser.
                Utils.openBrowser(AppConfig.getHostUrl() + "index/index/download.html");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClick(View view) {
        if (mDetailBean == null) {
            return;
        }
        // Sharing is skipped until details have loaded, since the share payload needs the entry
        // id.
        ShareUtils.startShare(this, new ShareSourceInfoBean(mDetailBean.getId(), 8));
    }

    @SingleClick
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        GuestTutorialBean bean = mAdapter.getItem(position);

        // The item type comes as a string and is parsed here before it is compared.
        int type = Integer.parseInt(bean.getType());

        // Type 1 opens another text detail, type 2 a video detail, and any other number only shows
        // a data error toast.
        if (type == 1) {
            // 文字
            SecretTextDetailActivity.start(this, bean.getId());
        } else if (type == 2) {
            // 视频
            SecretVideoDetailActivity.start(this, bean.getId());
        } else {
            toast(getString(R.string.common_data_error));
        }
    }

    @Override
    public void onScrollChange(NestedScrollView view, int x, int y, int oldX, int oldY) {
        // The two thresholds come from live view heights. Example: with a 150px title bar and a
        // 600px cover, the bar is see-through for y ≤ 150 and opaque for y ≥ 450.
        float navHeight = mTitleBar.getHeight();
        float offset = mCoverImgView.getHeight() - navHeight;

        // Between the two thresholds neither branch runs, so the bar keeps the last style it was
        // given.
        if (y <= navHeight) {
            // The status bar config is only re-initialised when the font mode actually has to
            // change, not on every scroll event.
            if (getStatusBarConfig().getBarParams().statusBarDarkFont) {
                getStatusBarConfig().statusBarDarkFont(false).init();
            }

            mTitleBar.setLineVisible(false);
            mTitleBar.setBackgroundColor(Color.TRANSPARENT);

            // White title, back icon and share icon stay readable over the cover image.
            mTitleBar.setTitleColor(Color.argb(255, 255, 255, 255));
            mTitleBar.setLeftIconTint(Color.argb(255, 255, 255, 255));
            mTitleBar.setRightIcon(R.mipmap.img_share_text_white_nav);
        } else if (y >= offset) {
            // Dark status bar text is needed once the bar turns white; the check avoids calling
            // init on every scroll step past the threshold.
            if (!getStatusBarConfig().getBarParams().statusBarDarkFont) {
                getStatusBarConfig().statusBarDarkFont(true).init();
            }

            mTitleBar.setLineVisible(true);
            mTitleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));

            // Black title and icons, along with the share icon variant, match the now white title
            // bar.
            mTitleBar.setTitleColor(Color.argb(255, 0, 0, 0));
            mTitleBar.setLeftIconTint(Color.argb(255, 0, 0, 0));
            mTitleBar.setRightIcon(R.mipmap.img_share_text_nav);
        }
    }
}
