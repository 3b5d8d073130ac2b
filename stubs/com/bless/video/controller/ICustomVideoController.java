package com.bless.video.controller;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * Stand-in for the maker's library com.bless.video: a DKPlayer controller with no views of its
 * own, for feeds where each page's control component draws the state and handles taps.
 */
public class ICustomVideoController extends BaseVideoController {

    public ICustomVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
