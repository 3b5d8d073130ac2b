/*
 * Overlay for a video player that turns a short tap into a play/pause toggle and shows or hides
 * its thumbnail, play button, loading line and error text to match the player's play state. The
 * player hands it a ControlWrapper through attach, and onClick then uses that wrapper, so attach
 * must run before the first tap. init inflates the layout, looks up each child view and pushes the
 * top bar down by the status-bar height. onTouchEvent measures the gesture and calls performClick,
 * which reaches onClick through the listener that init sets.
 */
package vip.decorate.guest.module.home.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bless.base.action.ActivityAction;
import com.bless.video.ui.LoadingLine;
import com.gyf.immersionbar.ImmersionBar;

import timber.log.Timber;

import vip.decorate.guest.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * desc   : 案例视频播放控制器
 */
public class CaseVideoControllerView extends FrameLayout implements IControlComponent, ActivityAction, View.OnClickListener {
    private RelativeLayout topLayout;

    private ImageView thumb;

    private ImageView mPlayBtn;

    private ImageView mCdImg;

    private TextView mErrorText;

    private LoadingLine mLoadingLine;

    /**
     * Set only by attach; onClick uses it without a null check.
     */
    private ControlWrapper mControlWrapper;

    /**
     * Largest movement in pixels that still counts as a tap, read once from ViewConfiguration in
     * init.
     */
    private int mScaledTouchSlop;

    /**
     * Touch-down coordinates saved on ACTION_DOWN and compared on ACTION_UP.
     */
    private int mStartX;

    private int mStartY;

    public CaseVideoControllerView(Context context) {
        super(context);
        init(context);
    }

    public CaseVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CaseVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.case_video_layout, this, true);

        topLayout = findViewById(R.id.rl_top_layout);
        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.iv_play);
        mCdImg = findViewById(R.id.iv_cd);
        mErrorText = findViewById(R.id.tv_error);
        mLoadingLine = findViewById(R.id.line_loading);

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // The cast holds only while the top bar's parent is a RelativeLayout; a top margin equal
        // to the status-bar height keeps the bar from sitting under the status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        topLayout.setLayoutParams(layoutParams);

        Timber.i("状态栏高度--%s", statusBarHeight);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mControlWrapper.togglePlay();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                // Returning true claims the gesture, so the matching ACTION_UP is delivered to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // A tap needs both axes to move less than the slop: with a slop of 16 px, a touch
                // that goes down at (100, 100) and up at (110, 120) moves 10 and 20, so no click
                // fires.
                if (Math.abs(endX - mStartX) < mScaledTouchSlop && Math.abs(endY - mStartY) < mScaledTouchSlop) {
                    performClick();
                }
                break;
        }
        // ACTION_UP and every other action end here with false, after any click has been made.
        return false;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The loading line shows on PREPARING and BUFFERING and is hidden on ERROR, IDLE and
        // PLAYING; the error text is cleared only once playback reaches PLAYING.
        switch (playState) {
            case VideoView.STATE_ERROR:
                Timber.e("STATE_ERROR " + hashCode());
                mLoadingLine.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                mErrorText.setVisibility(VISIBLE);
                mErrorText.setText("播放异常");
                break;
            case VideoView.STATE_IDLE:
                Timber.e("STATE_IDLE " + hashCode());
                mLoadingLine.setVisibility(GONE);
                thumb.setVisibility(VISIBLE);
                break;
            // PREPARED only logs, so the loading line shown on PREPARING stays up until PLAYING.
            case VideoView.STATE_PREPARED:
                Timber.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_PLAYING:
                Timber.e("STATE_PLAYING " + hashCode());
                mErrorText.setVisibility(GONE);
                mLoadingLine.setVisibility(GONE);
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                Timber.e("STATE_PAUSED " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARING:
                mLoadingLine.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_BUFFERING:
                mLoadingLine.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Spins the disc image about its centre at a steady rate: 360 × 1000 degrees over 3,000,000 ms
     * is one full turn every 3 seconds, and the linear interpolator, infinite repeat and
     * fill-after keep it turning evenly.
     */
    public void startCDAnimate() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 1000,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(3000000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        mCdImg.startAnimation(rotateAnimation);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {
        // do nothing
    }
}
