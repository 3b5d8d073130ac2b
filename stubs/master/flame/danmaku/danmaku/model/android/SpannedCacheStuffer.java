package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Stand-in for DanmakuFlameMaster's SpannedCacheStuffer: draws a comment's styled text (image spans too) on one line. */
public class SpannedCacheStuffer extends BaseCacheStuffer {

    @Override
    public float measure(BaseDanmaku danmaku, TextPaint paint) {
        return Layout.getDesiredWidth(danmaku.text, paint);
    }

    @Override
    public void draw(Canvas canvas, BaseDanmaku danmaku, float left, float top, TextPaint paint) {
        if (mProxy != null) {
            mProxy.prepareDrawing(danmaku, false);
        }
        int width = (int) Math.ceil(measure(danmaku, paint)) + 1;
        StaticLayout layout = new StaticLayout(danmaku.text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        canvas.save();
        canvas.translate(left, top);
        layout.draw(canvas);
        canvas.restore();
    }
}
