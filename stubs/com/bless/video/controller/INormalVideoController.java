package com.bless.video.controller;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bless.video.ui.LoadingLine;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Stand-in for the maker's library com.bless.video: a DKPlayer controller with a cover image
 * (shown until playback starts), a play button (shown while not playing), a loading line
 * (while preparing or buffering); a tap plays or pauses.
 */
public class INormalVideoController extends BaseVideoController {

    private final ImageView mThumbView;
    private final ImageView mPlayView;
    private final LoadingLine mLoadingLine;

    public INormalVideoController(Context context) {
        super(context);
        mThumbView = new ImageView(context);
        mThumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPlayView = new ImageView(context);
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
        int size = dp(56);
        addView(mPlayView, new LayoutParams(size, size, Gravity.CENTER));

        mLoadingLine = new LoadingLine(context);
        mLoadingLine.setVisibility(GONE);
        addView(mLoadingLine, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));

        setOnClickListener(v -> togglePlay());
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    public ImageView getThumbImgView() {
        return mThumbView;
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case VideoView.STATE_IDLE:
                mThumbView.setVisibility(VISIBLE);
                mPlayView.setVisibility(VISIBLE);
                mLoadingLine.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_BUFFERING:
                mPlayView.setVisibility(GONE);
                mLoadingLine.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_BUFFERED:
                mThumbView.setVisibility(GONE);
                mPlayView.setVisibility(GONE);
                mLoadingLine.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_ERROR:
                mPlayView.setVisibility(VISIBLE);
                mLoadingLine.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
