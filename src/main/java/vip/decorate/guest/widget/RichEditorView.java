/*
 * WebView that hosts a small contenteditable page. The Java side keeps the HTML, style,
 * placeholder and input state in fields and pushes each change into the page with
 * evaluateJavascript. Script calls are dropped until the page finishes loading, and onPageFinished
 * then replays every stored value, so the setters work at any time after construction. Edits in
 * the page come back through RichBridge, are posted to the main thread, update the stored HTML and
 * bold state, and reach the listeners.
 */
package vip.decorate.guest.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *    desc   : 富文本编辑器：网页中的可编辑区域，支持加粗和插入图片。
 *             文档的 HTML 由本控件保存：在这里设置和修改，网页中的输入经脚本接口同步回来，
 *             所以没有脚本引擎时（网页未加载）读写 HTML 和各个监听照样可用
 */
public class RichEditorView extends WebView {

    /** 当前光标处的文字样式 */
    public enum Type {
        BOLD
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    public interface ImageClickListener {
        void onImageClick(String imgUrl);
    }

    /**
     * In the page script, report sends the editor's innerHTML to onContent, and state sends the
     * bold state at the caret to onState. Input, keyup and non-image clicks trigger them, while a
     * click on an image sends its src instead. RE holds the commands Java calls; setStyle replaces
     * the text of the second style element, so each call overrides the previous custom CSS.
     */
    private static final String PAGE = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;height:100%;}"
            + "#editor{outline:0;min-height:100%;box-sizing:border-box;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#9E9E9E;}"
            + "img{max-width:100%;}</style><style id=\"custom\"></style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var editor=document.getElementById('editor');"
            + "function report(){RichBridge.onContent(editor.innerHTML);}"
            + "function state(){RichBridge.onState(document.queryCommandState('bold'));}"
            + "editor.addEventListener('input',function(){report();state();});"
            + "editor.addEventListener('keyup',state);"
            + "editor.addEventListener('click',function(e){"
            + "if(e.target.tagName==='IMG'){RichBridge.onImageClick(e.target.getAttribute('src'));}else{state();}});"
            + "var RE={"
            + "setHtml:function(h){editor.innerHTML=h;},"
            + "setStyle:function(css){document.getElementById('custom').textContent=css;},"
            + "setPlaceholder:function(p){editor.setAttribute('placeholder',p);},"
            + "setInputEnabled:function(e){editor.contentEditable=e?'true':'false';},"
            + "focus:function(){editor.focus();},"
            + "bold:function(){editor.focus();document.execCommand('bold',false,null);report();state();},"
            + "insertHtml:function(h){editor.focus();document.execCommand('insertHTML',false,h);report();}"
            + "};</script></body></html>";

    /**
     * Bridge callbacks arrive off the main thread. Posting through this handler keeps all field
     * updates and listener calls on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private String mHtml = "";
    private boolean mBold;
    /**
     * Becomes true in onPageFinished and is never reset, so exec does nothing before the first
     * load completes.
     */
    private boolean mPageReady;
    private boolean mInputEnabled = true;
    private String mPlaceholder = "";
    private int mFontSize = 16;
    private int mFontColor = Color.BLACK;
    private int mBackgroundColor = Color.WHITE;
    /**
     * Editor padding in the order left, top, right, bottom, as passed to setPadding; applyStyle
     * reorders it for CSS.
     */
    private final int[] mPadding = new int[4];

    private OnTextChangeListener mTextChangeListener;
    private OnDecorationStateListener mDecorationStateListener;
    private ImageClickListener mImageClickListener;

    public RichEditorView(Context context) {
        this(context, null);
    }

    public RichEditorView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVerticalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        // 插入的本地图片以 file:// 地址显示
        getSettings().setAllowFileAccess(true);
        // Exposes Bridge to the page under RichBridge, the name the PAGE script calls.
        addJavascriptInterface(new Bridge(), "RichBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mPageReady = true;
                // Replays the stored HTML, style, placeholder and input state, because exec
                // dropped any calls made before the page was ready.
                exec("RE.setHtml(" + JSONObject.quote(mHtml) + ")");
                applyStyle();
                exec("RE.setPlaceholder(" + JSONObject.quote(mPlaceholder) + ")");
                exec("RE.setInputEnabled(" + mInputEnabled + ")");
            }
        });
        loadDataWithBaseURL("file:///", PAGE, "text/html", "utf-8", null);
    }

    private void exec(String script) {
        if (mPageReady) {
            // The result callback is null because no command returns a value Java needs.
            evaluateJavascript(script, null);
        }
    }

    private void applyStyle() {
        if (mPadding == null) {
            // 父类构造方法中调用 setPadding 时还未初始化
            return;
        }
        String css = "body{background:" + toCss(mBackgroundColor) + ";}"
                + "#editor{font-size:" + mFontSize + "px;color:" + toCss(mFontColor) + ";padding:"
                + mPadding[1] + "px " + mPadding[2] + "px " + mPadding[3] + "px " + mPadding[0] + "px;}";
        exec("RE.setStyle(" + JSONObject.quote(css) + ")");
    }

    private static String toCss(int color) {
        // The mask drops the alpha byte: Color.BLACK gives "#000000" and 0x80FF0000 gives
        // "#FF0000", so only the RGB part reaches the CSS.
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public void setHtml(String html) {
        mHtml = html == null ? "" : html;
        // quote turns the HTML into an escaped string literal, so quotes and newlines inside it
        // cannot break the script. Listeners are notified even when the page is not ready.
        exec("RE.setHtml(" + JSONObject.quote(mHtml) + ")");
        notifyTextChange();
    }

    public String getHtml() {
        return mHtml;
    }

    public void setEditorFontSize(int size) {
        mFontSize = size;
        applyStyle();
    }

    public void setEditorFontColor(int color) {
        mFontColor = color;
        applyStyle();
    }

    public void setEditorBackgroundColor(int color) {
        mBackgroundColor = color;
        // Also paints the view itself, so the color shows before the page loads and wherever the
        // page does not cover.
        setBackgroundColor(color);
        applyStyle();
    }

    /**
     * 编辑区域内的边距（网页像素），不改变控件自身的内边距
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Without this return, the array stores below would throw when setPadding runs from the
        // superclass constructor.
        if (mPadding == null) {
            return;
        }
        mPadding[0] = left;
        mPadding[1] = top;
        mPadding[2] = right;
        mPadding[3] = bottom;
        applyStyle();
    }

    public void setPlaceholder(String placeholder) {
        mPlaceholder = placeholder == null ? "" : placeholder;
        exec("RE.setPlaceholder(" + JSONObject.quote(mPlaceholder) + ")");
    }

    public void setInputEnabled(boolean enabled) {
        mInputEnabled = enabled;
        // The field is kept even without a page, so onPageFinished applies it later.
        exec("RE.setInputEnabled(" + enabled + ")");
    }

    public void focusEditor() {
        // requestFocus gives the WebView Android focus, and RE.focus then moves focus to the
        // editable div inside the page.
        requestFocus();
        exec("RE.focus()");
    }

    public void scrollToBottom() {
        float density = getResources().getDisplayMetrics().density;
        // getContentHeight is in CSS pixels, so it is scaled by density before the view height is
        // subtracted: content of 1000 at density 2 in a 1500px view scrolls to 500. Shorter
        // content clamps to 0.
        int bottom = (int) (getContentHeight() * density) - getHeight();
        scrollTo(0, Math.max(0, bottom));
    }

    /**
     * 切换加粗：有网页时作用于选中的文字，同时切换并通知当前的加粗状态
     */
    public void setBold() {
        exec("RE.bold()");
        // The local flag flips and the listener hears at once. When a page exists, its state
        // callback later reports the real state, and onState calls updateBold only if that
        // differs.
        updateBold(!mBold);
    }

    /**
     * 在光标处插入一张占满宽度的图片（没有网页时插在末尾），其后换行
     */
    public void insertImage(String url, String alt) {
        String image = "<img src=\"" + url + "\" alt=\"" + alt + "\" width=\"100%\"><br>";
        // mHtml gets the image at the end right away. When the page exists, insertHtml places the
        // image at the caret, and its report sends the page's full HTML back, which replaces mHtml
        // through onContent.
        mHtml = mHtml + image;
        exec("RE.insertHtml(" + JSONObject.quote(image) + ")");
        notifyTextChange();
    }

    private void updateBold(boolean bold) {
        mBold = bold;
        if (mDecorationStateListener != null) {
            // The listener gets the current HTML with either a list holding BOLD or an empty list;
            // the singleton list cannot be modified.
            List<Type> types = bold ? Collections.singletonList(Type.BOLD) : new ArrayList<>();
            mDecorationStateListener.onStateChangeListener(mHtml, types);
        }
    }

    private void notifyTextChange() {
        if (mTextChangeListener != null) {
            mTextChangeListener.onTextChange(mHtml);
        }
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        mDecorationStateListener = listener;
    }

    public void setImageClickListener(ImageClickListener listener) {
        mImageClickListener = listener;
    }

    /**
     * 点击网页中的图片：暂停输入（不弹出键盘），由使用者处理完再恢复
     */
    public void performImageClick(String url) {
        // Goes through setInputEnabled, so the stored flag changes along with the page.
        setInputEnabled(false);
        if (mImageClickListener != null) {
            mImageClickListener.onImageClick(url);
        }
    }

    /** 网页脚本回调，在脚本线程上执行，转到主线程处理 */
    private final class Bridge {

        @JavascriptInterface
        public void onContent(String html) {
            mHandler.post(() -> {
                String value = html == null ? "" : html;
                // The equals check skips listener calls when the page reports HTML that is already
                // stored.
                if (!value.equals(mHtml)) {
                    mHtml = value;
                    notifyTextChange();
                }
            });
        }

        @JavascriptInterface
        public void onState(boolean bold) {
            mHandler.post(() -> {
                // Only a change of state is passed on, so keyup and click reports with the same
                // bold state stay silent.
                if (bold != mBold) {
                    updateBold(bold);
                }
            });
        }

        @JavascriptInterface
        public void onImageClick(String url) {
            // Image clicks also pass through the main thread before performImageClick disables
            // input.
            mHandler.post(() -> performImageClick(url));
        }
    }
}
