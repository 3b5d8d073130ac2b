/*
 * Loads the signed-in user's nickname and avatar, lets the user pick and upload a new avatar, and
 * posts the nickname and avatar path back. initData calls getUserInfo, which fills the nickname
 * field and stores the avatar in avatarUrl with the image host removed. Picking an image calls
 * uploadFile, which replaces avatarUrl with the path the server returns and shows the local file.
 * The confirm button sends the trimmed nickname and avatarUrl through submitInfo. avatarUrl is the
 * state shared by the two response callbacks and the submit step.
 */
package vip.decorate.guest.module.mine.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.io.File;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.UploadFileApi;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.api.ModifyUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.StringUtils;

/**
 * @ClassName : vip.decorate.guest.module.mine.main.activity.ModifyUserInfoActivity.java
 * @Description : 修改用户信息界面
 */
public class ModifyUserInfoActivity extends AppActivity {

    private ImageView mAvatarImgView;

    private TextView mNickNameEdit;

    /**
     * Avatar path sent on submit, kept without the image host. It is set either from the loaded
     * profile or from an upload result, and stays null until one of those callbacks succeeds.
     */
    private String avatarUrl;

    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyUserInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_user_info;
    }

    @Override
    protected void initView() {
        mAvatarImgView = findViewById(R.id.iv_avatar);
        mNickNameEdit = findViewById(R.id.et_nick_name);
        // The avatar row and the confirm button both route their clicks to onClick.
        setOnClickListener(R.id.ll_avatar, R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_avatar) {
            PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
                @Override
                public void onResult(List<MediaResource> result) {
                    // Only the first picked item is uploaded, and an empty result does nothing.
                    if (!result.isEmpty()) {
                        String path = result.get(0).getPath();
                        uploadFile(path);
                    }
                }
            });
        } else if (viewId == R.id.tv_confirm) {
            // Submission stops only when both the avatar path and the trimmed nickname are empty.
            // Either one alone is enough for the request to go out.
            if (StringUtils.isEmpty(avatarUrl) && StringUtils.isEmpty(mNickNameEdit.getText().toString().trim())) {
                toast("请选择上传的用户头像");
                return;
            }
            submitInfo();
        }
    }

    /**
     * @Description : 提交信息
     */
    private void submitInfo() {
        // The nickname is trimmed again here, so leading and trailing spaces are never sent. The
        // avatar goes out in whatever form avatarUrl holds at this moment.
        EasyHttp.post(this)
                .api(new ModifyUserInfoApi().setNickName(mNickNameEdit.getText().toString().trim())
                        .setAvatar(avatarUrl))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        super.onSucceed(data);

                        toast("保存成功");
                        // Closes the screen one second after the success toast instead of at once.
                        postDelayed(() -> finish(), 1000);
                    }
                });
    }

    /**
     * @Description : 文件上传
     */
    private void uploadFile(String path) {
        EasyHttp.post(this)
                .api(new UploadFileApi().setFile(new File(path)))
                .request(new HttpCallback<HttpData<UploadResultBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UploadResultBean> data) {
                        super.onSucceed(data);
                        UploadResultBean bean = data.getData();
                        // Keeps the server's file path for submit but previews the local path, so
                        // the picture shows without being fetched back from the server.
                        avatarUrl = bean.getFile_path();
                        GlideApp.with(ModifyUserInfoActivity.this)
                                .load(path)
                                .circleCrop()
                                .placeholder(R.mipmap.img_mine_avatar)
                                .into(mAvatarImgView);
                    }
                });
    }

    /**
     * @Description : 获取用户信息
     */
    private void getUserInfo() {
        EasyHttp.get(this)
                .api(new GetUserInfoApi())
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {
                        super.onSucceed(data);

                        UserInfoBean bean = data.getData();
                        // Removes the configured image host so avatarUrl has the same relative
                        // form as an upload result. For example, host "H/" and avatar "H/a/b.png"
                        // give "a/b.png". If the user confirms without uploading, this stripped
                        // path is what gets sent back.
                        avatarUrl = bean.getAvatar().replace(AppConfig.getImgHostUrl(), "");
                        mNickNameEdit.setText(bean.getNickname());
                        // Display uses the full avatar address, not the stripped path.
                        GlideApp.with(ModifyUserInfoActivity.this)
                                .load(bean.getAvatar())
                                .circleCrop()
                                .placeholder(R.mipmap.img_mine_avatar)
                                .into(mAvatarImgView);
                    }
                });
    }

}
