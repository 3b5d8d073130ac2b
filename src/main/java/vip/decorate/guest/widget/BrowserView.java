/*
 * Configures its settings in the constructor and routes each navigation through handleUrl, so a
 * host only needs to load a URL.
 */
package vip.decorate.guest.widget;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 *    desc   : 应用内网页控件：开启脚本和本地存储，网页链接在本控件内打开，
 *             其他协议（电话、短信、应用跳转等）交给系统处理
 */
public class BrowserView extends WebView {

    public BrowserView(Context context) {
        this(context, null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        // Passing the platform webViewStyle attribute keeps the default WebView styling when the
        // view is inflated from XML.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public BrowserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode lays pages out at their declared viewport width and
        // starts them zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        // Lets media on a page start playing without a prior tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 允许 https 页面加载 http 资源
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true tells WebView not to load the URL itself; false lets it load
                // inside this view.
                return handleUrl(request.getUrl());
            }
        });
    }

    /**
     * http and https, in any letter case, stay in the view. Any other scheme, including a null
     * one, goes to an ACTION_VIEW intent.
     */
    private boolean handleUrl(Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because getContext() may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // 没有能打开的应用
        }
        // Returns true even when no app handled the link, so the WebView never tries to load the
        // non-web scheme itself.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any page that is still loading before the view leaves the window.
        stopLoading();
        super.onDetachedFromWindow();
    }
}
