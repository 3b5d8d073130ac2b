package com.bless.video;

import android.content.Context;
import android.util.AttributeSet;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Stand-in for the maker's library com.bless.video: the player view layouts place, DKPlayer's
 * VideoView on Android's MediaPlayer.
 */
public class IVideoPlayer extends VideoView {

    public IVideoPlayer(Context context) {
        this(context, null);
    }

    public IVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPlayerFactory(AndroidMediaPlayerFactory.create());
    }
}
