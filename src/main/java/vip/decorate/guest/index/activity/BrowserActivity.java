/*
 * Shows one web page in a BrowserView, using the URL stored under "url". The page's title and load
 * progress update the title bar and progress bar. A back press first steps back through the page
 * history before the activity closes. onResume, onPause and onDestroy are passed on to the web
 * view.
 */
package vip.decorate.guest.index.activity;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.widget.BrowserView;

/**
 * 网页界面：加载 Intent 中 "url" 的网页，标题栏显示网页标题，返回键先在网页中后退
 */
public class BrowserActivity extends AppActivity {

    public static final String INTENT_KEY_IN_URL = "url";

    private ProgressBar mProgressBar;
    private BrowserView mBrowserView;

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    protected void initView() {
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title, such as one a page reports before it has a real title, leaves
                // the current title bar text in place.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar stays visible while loading, so 60 shows it at 60%. Reaching 100 hides
                // it.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void initData() {
        String url = getString(INTENT_KEY_IN_URL);
        // With no URL there is nothing to load, so the activity closes. The return keeps loadUrl
        // from running with an empty value.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mBrowserView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back presses are used up by web history first. Only when the page can't go back does the
        // activity handle the press and close.
        if (mBrowserView != null && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBrowserView.onResume();
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause, the reverse of the order in
        // onResume.
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mBrowserView != null) {
            // Destroying the web view releases its page and resources before the activity itself
            // is torn down.
            mBrowserView.destroy();
        }
        super.onDestroy();
    }
}
