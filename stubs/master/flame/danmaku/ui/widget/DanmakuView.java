package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Stand-in for DanmakuFlameMaster's DanmakuView: from its time on, each comment scrolls right to
 * left on a free line (or stays at the bottom) in its colours, stroked when the style says so, as
 * the context sets lines, margins, speed and text scale. Draws on the view itself (no cache, no FPS).
 */
public class DanmakuView extends View {

    private static final long DURATION = 3800;
    private static final int LINES = 32;

    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final List<BaseDanmaku> mDanmakus = new ArrayList<>();
    private final Map<BaseDanmaku, Integer> mLines = new HashMap<>();
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mShown = true;
    private long mTimeOffset;
    private long mResumedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    public void showFPS(boolean show) {
    }

    public void enableDanmakuDrawingCache(boolean enable) {
    }

    /** Takes the parser's comments and the settings, then calls back prepared(). */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mContext = context;
        mDanmakus.clear();
        mLines.clear();
        mDanmakus.addAll(parser.getDanmakus().items());
        mTimeOffset = 0;
        mPrepared = true;
        if (mCallback != null) {
            post(() -> mCallback.prepared());
        }
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        mResumedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void restart() {
        mTimeOffset = 0;
        mLines.clear();
        start();
    }

    public void pause() {
        mTimeOffset = getCurrentTime();
        mPaused = true;
    }

    public void resume() {
        if (mPaused) {
            start();
        }
    }

    public void show() {
        mShown = true;
        invalidate();
    }

    public void hide() {
        mShown = false;
        invalidate();
    }

    /** The time of the comments, in ms: it runs while started and not paused. */
    public long getCurrentTime() {
        return mStarted && !mPaused ? mTimeOffset + SystemClock.uptimeMillis() - mResumedAt : mTimeOffset;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        mDanmakus.add(danmaku);
        invalidate();
    }

    public void clear() {
        invalidate();
    }

    public void clearDanmakusOnScreen() {
        for (BaseDanmaku danmaku : mLines.keySet()) {
            mDanmakus.remove(danmaku);
        }
        mLines.clear();
        invalidate();
    }

    /**
     * The flag is ignored here, so comments on screen are always dropped too, while the library
     * keeps them when it is false.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        mDanmakus.clear();
        mLines.clear();
        invalidate();
    }

    public void release() {
        mDanmakus.clear();
        mLines.clear();
        mPrepared = false;
        mStarted = false;
        mPaused = false;
        mTimeOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mStarted || !mShown || mContext == null) {
            return;
        }
        mTimer.currMillisecond = getCurrentTime();
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        long duration = (long) (DURATION / Math.max(mContext.scrollSpeedFactor, 0.1f));
        float[] lineFreeAt = new float[2 * LINES];
        boolean pending = false;
        for (Iterator<BaseDanmaku> it = mDanmakus.iterator(); it.hasNext(); ) {
            BaseDanmaku danmaku = it.next();
            long elapsed = mTimer.currMillisecond - danmaku.getTime();
            if (elapsed < 0) {
                pending = true;
                continue;
            }
            if (elapsed > duration) {
                it.remove();
                mLines.remove(danmaku);
                continue;
            }
            mPaint.setTextSize(danmaku.textSize * mContext.scaleTextSize);
            float width = mContext.cacheStuffer.measure(danmaku, mPaint);
            float lineHeight = mPaint.getFontSpacing() + mContext.margin;
            boolean scroll = danmaku.type == BaseDanmaku.TYPE_SCROLL_RL;
            float x = scroll ? getWidth() - (getWidth() + width) * elapsed / duration : (getWidth() - width) / 2f;
            Integer line = mLines.get(danmaku);
            if (line == null) {
                line = freeLine(danmaku, lineFreeAt, lineHeight);
                if (line == null) {
                    pending = true;
                    continue;
                }
                mLines.put(danmaku, line);
                if (mCallback != null) {
                    mCallback.danmakuShown(danmaku);
                }
            }
            int slot = (scroll ? 0 : LINES) + line;
            lineFreeAt[slot] = Math.max(lineFreeAt[slot], x + width + mContext.margin);
            float top = scroll ? line * lineHeight : getHeight() - (line + 1) * lineHeight;
            if (mContext.style == IDisplayer.DANMAKU_STYLE_STROKEN) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(mContext.styleValue);
                mPaint.setColor(danmaku.textShadowColor);
                mContext.cacheStuffer.draw(canvas, danmaku, x, top, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(danmaku.textColor);
            mContext.cacheStuffer.draw(canvas, danmaku, x, top, mPaint);
            pending = true;
        }
        if (pending && !mPaused) {
            postInvalidateOnAnimation();
        }
    }

    /** A line whose comments have left room at the right (or, at the bottom, an empty line), within the type's most lines; null if none. */
    private Integer freeLine(BaseDanmaku danmaku, float[] lineFreeAt, float lineHeight) {
        boolean scroll = danmaku.type == BaseDanmaku.TYPE_SCROLL_RL;
        int base = scroll ? 0 : LINES;
        int lines = (int) Math.max(1, Math.min(LINES, getHeight() / Math.max(lineHeight, 1)));
        Integer maxLines = mContext.maximumLines.get(danmaku.type);
        if (maxLines != null) {
            lines = Math.min(lines, maxLines);
        }
        int emptiest = 0;
        for (int i = 0; i < lines; i++) {
            float freeAt = lineFreeAt[base + i];
            if (scroll ? freeAt <= getWidth() : freeAt == 0) {
                return i;
            }
            emptiest = freeAt < lineFreeAt[base + emptiest] ? i : emptiest;
        }
        return Boolean.TRUE.equals(mContext.preventOverlapping.get(danmaku.type)) ? null : emptiest;
    }
}
