package com.bless.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Stand-in for the maker's library com.bless.video: DKPlayer's texture render view, except that a
 * portrait video shown at the default scale fills the view (center crop), as full-screen feeds
 * want, while a landscape one keeps fitting inside it.
 */
public final class ICustomRenderViewFactory extends RenderViewFactory {

    public static ICustomRenderViewFactory create() {
        return new ICustomRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new PortraitCropRenderView(new TextureRenderView(context));
    }

    private static final class PortraitCropRenderView implements IRenderView {

        private final TextureRenderView mView;
        private int mScaleType = VideoView.SCREEN_SCALE_DEFAULT;
        private boolean mPortrait;

        private PortraitCropRenderView(TextureRenderView view) {
            mView = view;
        }

        private void applyScaleType() {
            mView.setScaleType(mPortrait && mScaleType == VideoView.SCREEN_SCALE_DEFAULT
                    ? VideoView.SCREEN_SCALE_CENTER_CROP : mScaleType);
        }

        @Override
        public void attachToPlayer(AbstractPlayer player) {
            mView.attachToPlayer(player);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            mPortrait = videoHeight > videoWidth;
            mView.setVideoSize(videoWidth, videoHeight);
            applyScaleType();
        }

        @Override
        public void setVideoRotation(int degree) {
            mView.setVideoRotation(degree);
        }

        @Override
        public void setScaleType(int scaleType) {
            mScaleType = scaleType;
            applyScaleType();
        }

        @Override
        public View getView() {
            return mView;
        }

        @Override
        public Bitmap doScreenShot() {
            return mView.doScreenShot();
        }

        @Override
        public void release() {
            mView.release();
        }
    }
}
