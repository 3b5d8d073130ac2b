/*
 * Update prompt showing a V-prefixed version name and an optional change log. The update button
 * first tries to queue the download with the system DownloadManager, and only when that returns
 * false opens the URL in another app. In forced mode the close button, back press and outside taps
 * are disabled. After a download has started, forced mode keeps the dialog open with its button
 * disabled.
 */
package vip.decorate.guest.dialog.common;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bless.base.BaseDialog;
import com.hjq.toast.ToastUtils;

import vip.decorate.guest.R;

/**
 *    desc   : 升级对话框：显示新版本号和更新内容，下载交给系统的下载管理器（不可用时交给浏览器）
 */
public final class UpdateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mNameView;
        private final TextView mContentView;
        private final TextView mUpdateView;
        private final TextView mCloseView;

        private String mDownloadUrl;
        private String mVersionName;
        private boolean mForceUpdate;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            mNameView = findViewById(R.id.tv_update_name);
            mContentView = findViewById(R.id.tv_update_content);
            mUpdateView = findViewById(R.id.tv_update_update);
            mCloseView = findViewById(R.id.tv_update_close);
            setOnClickListener(mUpdateView, mCloseView);
        }

        public Builder setVersionName(CharSequence name) {
            // A null name is stored as an empty string, so the download title gets no version
            // suffix; the name "1.2" shows as "V1.2".
            mVersionName = name == null ? "" : name.toString();
            mNameView.setText(TextUtils.isEmpty(name) ? "" : "V" + name);
            return this;
        }

        public Builder setUpdateLog(CharSequence text) {
            mContentView.setText(text);
            mContentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 强制更新：不能关闭对话框
         */
        public Builder setForceUpdate(boolean force) {
            mForceUpdate = force;
            mCloseView.setVisibility(force ? View.GONE : View.VISIBLE);
            // Back press and outside taps are blocked along with hiding the close button.
            setCancelable(!force);
            setCanceledOnTouchOutside(!force);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mCloseView) {
                dismiss();
            } else if (view == mUpdateView) {
                // Without a URL only a toast is shown and the dialog stays open.
                if (TextUtils.isEmpty(mDownloadUrl)) {
                    ToastUtils.show("下载地址不存在");
                    return;
                }
                // When both attempts fail the dialog stays open, so the button can be tapped
                // again.
                if (enqueueDownload() || openInBrowser()) {
                    if (mForceUpdate) {
                        // 强制更新时停在这里，直到安装新版本
                        mUpdateView.setText("正在下载，请在通知栏查看进度");
                        // Disabling the button stops repeat taps from queuing the same download
                        // again.
                        mUpdateView.setEnabled(false);
                    } else {
                        dismiss();
                    }
                }
            }
        }

        private boolean enqueueDownload() {
            DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                return false;
            }
            try {
                // The title is the app name plus " V" and the version, when a version is set.
                String title = getString(R.string.app_name) + (TextUtils.isEmpty(mVersionName) ? "" : " V" + mVersionName);
                // The file goes to the Downloads folder of the app's external files directory,
                // named package_version.apk, for example package_1.2.apk, or package_.apk with no
                // version; the notification stays visible after the download completes.
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mDownloadUrl))
                        .setTitle(title)
                        .setMimeType("application/vnd.android.package-archive")
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalFilesDir(getContext(), Environment.DIRECTORY_DOWNLOADS,
                                getContext().getPackageName() + "_" + mVersionName + ".apk");
                manager.enqueue(request);
                ToastUtils.show("已开始下载");
                return true;
            } catch (RuntimeException e) {
                // 地址不是 http(s) 或下载管理器被禁用
                return false;
            }
        }

        private boolean openInBrowser() {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl));
            // NEW_TASK is set because the builder's context is not known to be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                ToastUtils.show("没有可以下载的应用");
                return false;
            }
        }
    }
}
