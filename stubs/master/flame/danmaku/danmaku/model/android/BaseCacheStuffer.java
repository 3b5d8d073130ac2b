package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Stand-in for DanmakuFlameMaster's BaseCacheStuffer: measures and draws a comment's text. */
public abstract class BaseCacheStuffer {

    protected Proxy mProxy;

    public void setProxy(Proxy proxy) {
        mProxy = proxy;
    }

    /** The width of the comment's text in paint. */
    public abstract float measure(BaseDanmaku danmaku, TextPaint paint);

    /** Draws the comment with its top left at left, top. */
    public abstract void draw(Canvas canvas, BaseDanmaku danmaku, float left, float top, TextPaint paint);

    public abstract static class Proxy {

        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }
}
