/*
 * Shows a share dialog with a grid of platforms and sends a UMeng share through UmengClient.
 * Tapping a platform picks the media from the ShareInfoBean, shares and dismisses. As soon as the
 * dialog shows, a delayed task also shares to the first listed platform and dismisses. Both paths
 * set their media on the single ShareAction built in the constructor before calling
 * UmengClient.share.
 */
package vip.decorate.guest.dialog.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.umeng.Platform;
import com.bless.umeng.UmengClient;
import com.bless.umeng.UmengShare;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMQQMini;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.common.bean.ShareInfoBean;
import vip.decorate.guest.other.AppConfig;

/**
 * @desc   : 分享弹窗
 */
public final class ShareDialog {

    /**
     * setShareInfo must be called before the dialog shows, because the auto-share in onShow reads
     * mInfoBean 500 ms later.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener,
            BaseDialog.OnShowListener{

        private final RecyclerView mRecyclerView;
        private final ShareAdapter mAdapter;
        /**
         * A single ShareAction is reused, so each share overwrites the media left by the one
         * before.
         */
        private final ShareAction mShareAction;
        private UmengShare.OnShareListener mListener;
        private ShareInfoBean mInfoBean;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.share_dialog);

            // The list holds only the WeChat entry, which onShow reaches as item 0.
            List<ShareBean> data = new ArrayList<>();
            data.add(new ShareBean(getDrawable(R.mipmap.img_share_wx), getString(R.string.share_platform_wechat), Platform.WECHAT));

            mAdapter = new ShareAdapter(activity);
            mAdapter.setData(data);
            mAdapter.setOnItemClickListener(this);

            mRecyclerView = findViewById(R.id.rv_share_list);
            // The span count equals the number of platforms, so every entry sits in one row; with
            // one entry that is a single column.
            mRecyclerView.setLayoutManager(new GridLayoutManager(activity, data.size()));
            mRecyclerView.setAdapter(mAdapter);

            mShareAction = new ShareAction(activity);

            // Registering this Builder as show listener is what starts the automatic share.
            addOnShowListener(this);
        }

        public Builder setShareInfo(ShareInfoBean infoBean) {
            this.mInfoBean = infoBean;
            return this;
        }

        public Builder setListener(UmengShare.OnShareListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            Platform sharePlatform = mAdapter.getItem(position).sharePlatform;

            // With no info bean, no media is set and the action is shared with whatever it already
            // holds.
            if (mInfoBean != null) {
                // A path_type of 2 selects the web link for every platform; other values choose
                // media per platform below.
                if (mInfoBean.getPath_type() == 2) {
                    mShareAction.withMedia(getShareWeb());
                }else {
                    // QQ and QZONE get a QQ mini program and WECHAT a WeChat mini program. CIRCLE
                    // gets the web link, and any other platform leaves the media unchanged.
                    switch (sharePlatform) {
                        case QQ:
                            mShareAction.withMedia(getShareQQMin());
                            break;
                        case QZONE:
                            mShareAction.withMedia(getShareQQMin());
                            break;
                        case WECHAT:
                            mShareAction.withMedia(getShareWeChatMin());
                            break;
                        case CIRCLE:
                            mShareAction.withMedia(getShareWeb());
                            break;
                        default:
                            break;
                    }
                }

            }

            // The dialog is dismissed right after the share call, whatever result the listener
            // later receives.
            UmengClient.share(getActivity(), sharePlatform, mShareAction, mListener);
            dismiss();
        }

        /**
         * Runs the same steps as a tap on the first item after 500 ms, but without the
         * per-platform switch: any path_type other than 2 uses the WeChat mini program.
         */
        @Override
        public void onShow(BaseDialog dialog) {
            // 弹窗显示后自动分享到第一个平台
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    Platform sharePlatform = mAdapter.getItem(0).sharePlatform;
                    if (mInfoBean != null) {
                        if (mInfoBean.getPath_type() == 2) {
                            mShareAction.withMedia(getShareWeb());
                        }else {
                            mShareAction.withMedia(getShareWeChatMin());
                        }
                    }
                    UmengClient.share(getActivity(), sharePlatform, mShareAction, mListener);
                    dismiss();
                }
            }, 500);
        }

        /**
         * Besides returning the UMWeb, this also sets it on mShareAction, so the callers' own
         * withMedia sets the same object a second time.
         */
        private UMWeb getShareWeb() {
            UMWeb web = new UMWeb(mInfoBean.getWeburl());
            UMImage image = new UMImage(getActivity(), mInfoBean.getImage());
            web.setThumb(image);  //缩略图
            web.setTitle(mInfoBean.getTitle());//标题
            web.setDescription(mInfoBean.getDescription());//描述

            mShareAction.withMedia(web);
            return web;
        }

        /**
         * Builds a WeChat mini program card from mInfoBean. The web URL, thumbnail, title and
         * description come from the bean, the path and WeChat app id set the target page, and
         * debug builds call Config.setMiniTest before returning.
         */
        private UMMin getShareWeChatMin() {
            UMMin umMin = new UMMin(mInfoBean.getWeburl());
            UMImage image = new UMImage(getActivity(), mInfoBean.getImage());//分享的那个小程序的网页的缩略图
            umMin.setThumb(image);
            umMin.setTitle(mInfoBean.getTitle());//网页标题
            umMin.setDescription(mInfoBean.getDescription());//网页描述
            umMin.setPath(mInfoBean.getPath());
            umMin.setUserName(mInfoBean.getWechat_appid());//应用Id
            if (AppConfig.isDebug()) {
                Config.setMiniTest();
            }

            return  umMin;
        }

        /**
         * Same as getShareWeChatMin but for QQ, with the QQ app id set through setMiniAppId.
         */
        private UMQQMini getShareQQMin() {
            UMQQMini umMin = new UMQQMini(mInfoBean.getWeburl());

            UMImage image = new UMImage(getActivity(), mInfoBean.getImage());//分享的那个小程序的网页的缩略图
            umMin.setThumb(image);
            umMin.setTitle(mInfoBean.getTitle());//网页标题
            umMin.setDescription(mInfoBean.getDescription());//网页描述
            umMin.setPath(mInfoBean.getPath());
            umMin.setMiniAppId(mInfoBean.getQq_appid());//应用Id

            if (AppConfig.isDebug()) {
                Config.setMiniTest();
            }
            return  umMin;

        }
    }

    /**
     * Binds each ShareBean to an icon and a label in the share_item layout.
     */
    private static class ShareAdapter extends AppAdapter<ShareBean> {

        private ShareAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private final ImageView mImageView;
            private final TextView mTextView;

            private ViewHolder() {
                super(R.layout.share_item);
                mImageView = findViewById(R.id.iv_share_image);
                mTextView = findViewById(R.id.tv_share_text);
            }

            @Override
            public void onBindView(int position) {
                ShareBean item = getItem(position);
                mImageView.setImageDrawable(item.shareIcon);
                mTextView.setText(item.shareName);
            }
        }
    }

    /**
     * Immutable pairing of a platform's icon and display name with the Platform value passed to
     * UmengClient.
     */
    private static class ShareBean {

        /** 分享图标 */
        final Drawable shareIcon;
        /** 分享名称 */
        final String shareName;
        /** 平台标记 */
        final Platform sharePlatform;

        private ShareBean(Drawable drawable, String name, Platform platform) {
            shareIcon = drawable;
            shareName = name;
            sharePlatform = platform;
        }
    }
}
