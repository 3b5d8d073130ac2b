/*
 * Overlay that draws scrolling bullet-chat comments above a video and follows the player's play
 * state. Each constructor creates a full-size DanmakuView, places it below the status bar plus a
 * dp_60 gap, and runs initDanMu. initDanMu builds the DanmakuContext and a parser that yields an
 * empty list, so every comment on screen comes from addDanmaku. onPlayStateChanged prepares,
 * resumes, pauses, clears or releases the DanmakuView as playback moves, and the prepared callback
 * starts drawing. addDanmaku drops comments until setShowDanMu(true) has been called.
 */
package vip.decorate.guest.module.home.detail.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import vip.decorate.guest.R;
import vip.decorate.guest.module.home.detail.bean.DanmuBean;
import vip.decorate.guest.other.danmu.CenteredImageSpan;
import vip.decorate.guest.utils.DensityUtil;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * desc   : 视频弹幕
 */
public class VideoDanmakuView extends LinearLayout implements IControlComponent {
    /**
     * Built once in initDanMu and shared by every prepare call and by addDanmaku, which takes its
     * danmaku factory from it.
     */
    private DanmakuContext mContext;
    private BaseDanmakuParser mParser;
    private DanmakuView mDanmakuView;

    /**
     * Defaults to false, so addDanmaku ignores every comment until setShowDanMu(true).
     */
    private boolean isShowDanMu;

    /**
     * Handed to setCacheStuffer together with the SpannedCacheStuffer that renders each comment's
     * spannable text.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {

        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            // TODO 重要:清理含有ImageSpan的text中的一些占用内存的资源 例如drawable
        }
    };

    public VideoDanmakuView(Context context) {
        super(context);

        mDanmakuView = new DanmakuView(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The top margin is the status-bar height plus the dp_60 dimension, summed as a float and
        // then truncated: for example 72 px plus 180.0 px gives 252 px, so comments start below
        // that band.
        layoutParams.setMargins(0, (int) (DensityUtil.getStatusBarHeight(getContext()) + getContext().getResources().getDimension(R.dimen.dp_60)),
                0, 0);
        mDanmakuView.setLayoutParams(layoutParams);
        addView(mDanmakuView);

        initDanMu();
    }

    public VideoDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDanmakuView = new DanmakuView(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, (int) (DensityUtil.getStatusBarHeight(getContext()) + getContext().getResources().getDimension(R.dimen.dp_60)),
                0, 0);
        mDanmakuView.setLayoutParams(layoutParams);
        addView(mDanmakuView);
        initDanMu();
    }

    public VideoDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mDanmakuView = new DanmakuView(getContext());
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, (int) (DensityUtil.getStatusBarHeight(getContext()) + getContext().getResources().getDimension(R.dimen.dp_60)),
                0, 0);
        mDanmakuView.setLayoutParams(layoutParams);
        addView(mDanmakuView);
        initDanMu();
    }

    /** 初始化弹幕控件 */
    private void initDanMu() {
        // Right-to-left scrolling comments are capped at this many lines; other types get no entry
        // in the map.
        final int INTERSECTION_COUNT = 3;
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, INTERSECTION_COUNT);

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Both scrolling and fixed-bottom comments are marked true in the map passed to
        // preventOverlapping.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_BOTTOM, true);

        mContext = DanmakuContext.create();
        // Sets a stroke style of width 3, no merging of duplicates, a speed and text scale of 1.2,
        // and a dp_20 margin between comments.
        mContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN,
                3)
                .setDuplicateMergingEnabled(false)
                // 是否启用合并重复弹幕
                .setScrollSpeedFactor(1.2f)
                // 设置弹幕滚动速度系数,只对滚动弹幕有效
                .setScaleTextSize(1.2f)
                // 设置弹幕缩放系数
                .setCacheStuffer(new SpannedCacheStuffer(), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin((int) getContext().getResources().getDimension(R.dimen.dp_20));

        // The parser returns an empty collection, so prepare loads no comments and the view shows
        // only what addDanmaku adds later.
        mParser =  new BaseDanmakuParser(){
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };

        mDanmakuView.setCallback(new DrawHandler.Callback() {

            @Override
            public void prepared() {
                // Drawing begins only once preparation finishes, which the prepare call in the
                // PREPARING case sets off.
                mDanmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });

        mDanmakuView.showFPS(false);
        mDanmakuView.enableDanmakuDrawingCache(true);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // IDLE clears every comment and releases the view; BUFFERING wipes what is shown but
        // neither pauses nor releases it.
        switch (playState) {
            case VideoView.STATE_IDLE:
                mDanmakuView.clear();
                mDanmakuView.clearDanmakusOnScreen();
                mDanmakuView.removeAllDanmakus(true);
                mDanmakuView.release();
                break;
            case VideoView.STATE_PREPARING:
                // A view that was already prepared is restarted before prepare runs again with the
                // same parser and context, so each new preparation of the video also re-prepares
                // the comment layer.
                if (mDanmakuView.isPrepared()) {
                    mDanmakuView.restart();
                }
                mDanmakuView.prepare(mParser, mContext);
                break;
            case VideoView.STATE_PLAYING:
                // Resume applies only to a prepared, paused view, and PAUSED likewise pauses only
                // a prepared one, so state changes that come before preparation are ignored.
                if (mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
                    mDanmakuView.resume();
                }
                break;
            case VideoView.STATE_PAUSED:
                if (mDanmakuView.isPrepared())
                    mDanmakuView.pause();
                break;
            case VideoView.STATE_BUFFERING:
                mDanmakuView.clear();
                mDanmakuView.clearDanmakusOnScreen();
                break;
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    /**
     * show, hide and release act only when the DanmakuView exists, and every constructor creates
     * it.
     */
    public void show() {
        if (mDanmakuView != null) {
            mDanmakuView.show();
        }
    }

    public void hide() {
        if (mDanmakuView != null) {
            mDanmakuView.hide();
        }
    }

    public void release() {
        if (mDanmakuView != null) {
            mDanmakuView.release();
        }
    }

    public boolean isShowDanMu() {
        return isShowDanMu;
    }

    public void setShowDanMu(boolean showDanMu) {
        isShowDanMu = showDanMu;
    }

    public void addDanmaku(DanmuBean tag) {
        if (!isShowDanMu) {
            return;
        }

        // The factory may return null, in which case the comment is silently dropped.
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }

        // Each comment leads with the same avatar image, scaled to a 20 dp square.
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.mipmap.img_mine_avatar);
        int size = DensityUtil.dip2px(getContext(), 20);
        drawable.setBounds(0, 0, size, size);

        danmaku.tag = tag;
        danmaku.text = createSpannable(tag.getRemark(), drawable);
        danmaku.priority = 0;
        danmaku.isLive = false;
        // Scheduled 1200 ms ahead of the view's clock, so a comment added at 5000 ms appears at
        // 6200 ms.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200);
        danmaku.textSize = DensityUtil.sp2px(getContext(), 12);
        // Comments flagged isSelf use text_8_color and all others use white; the shadow is white
        // either way.
        danmaku.textColor = getResources().getColor(tag.isSelf() ? R.color.text_8_color : R.color.white);
        danmaku.textShadowColor = getResources().getColor(R.color.white);
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Builds the comment text as a six-character placeholder covered by the avatar image span,
     * followed by a space and the trimmed text: "hi\nthere" becomes "bitmap hi there" with
     * "bitmap" drawn as the avatar. A null text makes contains throw inside the try, where it is
     * caught, and isEmpty then leaves only the avatar.
     */
    private SpannableStringBuilder createSpannable(String text, Drawable drawable) {
        try {
            if (text.contains("\n")) {
                // Newlines become spaces so the comment stays on one scrolling line.
                text = text.replaceAll("\n"," ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 占位文本，由头像图片替换
        SpannableStringBuilder spannable = new SpannableStringBuilder("bitmap");
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        spannable.setSpan(span, 0, "bitmap".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(text)) {
            spannable.append(" ");
            spannable.append(text.trim());
        }

        return spannable;
    }
}
