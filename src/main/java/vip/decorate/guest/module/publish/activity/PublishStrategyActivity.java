/*
 * Screen for writing a new strategy article or editing an existing one: the user picks a cover
 * image, types a title, chooses a two-level category and writes rich content. All of these go into
 * one PublishStrategyParams that lasts as long as the screen. When the screen is started with a
 * nonzero id, initData loads that article and fills both the params and the views, including a
 * rejection notice. onRightClick checks the params in a fixed order, and if every check passes,
 * startPublish uploads a local cover and then posts the article on an IO thread. On success it
 * opens the finish screen, and onDestroy disposes of the publish subscription.
 */
package vip.decorate.guest.module.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bless.base.BaseDialog;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.model.ResponseClass;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.common.TagsLinkageDialog;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.GetStrategyCategoryApi;
import vip.decorate.guest.module.common.api.UploadFileApi;
import vip.decorate.guest.module.common.bean.TagsBean;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.works.bean.ActivityBean;
import vip.decorate.guest.module.publish.api.GetArticleDetailByEditApi;
import vip.decorate.guest.module.publish.api.PublishStrategyApi;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.module.publish.bean.PublishStrategyParams;
import vip.decorate.guest.module.secret.main.bean.TutorialDetailBean;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.RichUtils;
import vip.decorate.guest.utils.StringUtils;

public class PublishStrategyActivity extends AppActivity {

    /**
     * Intent extra key that carries the article id; initData treats a value of 0 as a new article.
     */
    private static final String INTENT_KEY_STRATEGY_ID = "strategy_edit_id";

    /**
     * The one mutable draft shared by the click handlers, the category dialog, the detail loader
     * and the publish chain. It is created in initData, so every handler relies on initData having
     * run first.
     */
    PublishStrategyParams mParams;
    ImageView mCoverImgView;
    TextView mCategoryText;
    TextView mContentText;

    private RelativeLayout mAuditResultLayout;
    private TextView mAuditText;
    private EditText mTitleEdit;
    /**
     * Keeps the publish chain so onDestroy can cancel it; each publish attempt replaces the
     * earlier value.
     */
    private Disposable mPublishDisposable;

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover:
                // Asks the picker for a single item and uses only the first result, so an empty
                // result leaves the current cover as it was.
                PictureUtils.create().select(this, 0x00, 1, new PictureUtils.OnSelectResultListener() {
                    @Override
                    public void onResult(List<MediaResource> mediaResourceList) {
                        if (!mediaResourceList.isEmpty()) {
                            // The local path is stored as is; startPublish later sees that
                            // PictureUtils.isHasHttp returns false for it and uploads the file
                            // first.
                            mParams.setCoverPath(mediaResourceList.get(0).getPath());

                            // The image is center-cropped, and its corners are rounded by the dp_5
                            // dimension converted to whole pixels.
                            GlideApp.with(PublishStrategyActivity.this)
                                    .load(mParams.getCoverPath())
                                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                    .into(mCoverImgView);
                        }
                    }
                });
                break;
            case R.id.tv_content:
                // The current rich content goes to the editor, or an empty string when there is
                // none, so an existing draft can be changed rather than retyped.
                TextEditorActivity.start(this, 8, StringUtils.isEmpty(mParams.getContent()) ? "" : mParams.getContent(), new TextEditorActivity.OnEditorSaveListener() {
                    @Override
                    public void onSave(String content) {
                        mParams.setContent(content);

                        // mParams keeps the full rich markup that gets published, while the label
                        // shows only the plain text pulled out of it.
                        String onlyText = RichUtils.returnOnlyText(mParams.getContent());
                        mContentText.setText(onlyText);
                    }
                });
                break;
            case R.id.tv_category:
                showCategoryDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_strategy;
    }

    @Override
    protected void initView() {
        mAuditResultLayout = findViewById(R.id.rl_audit_layout);
        mAuditText = findViewById(R.id.tv_audit_result);
        mCoverImgView = findViewById(R.id.iv_cover);
        mTitleEdit = findViewById(R.id.et_title);
        mCategoryText = findViewById(R.id.tv_category);
        mContentText = findViewById(R.id.tv_content);

        setOnClickListener(R.id.iv_cover, R.id.tv_content, R.id.tv_category);
    }

    @Override
    protected void initData() {
        mParams = new PublishStrategyParams();
        // The id comes from the intent; any value other than 0 starts a detail load that fills the
        // form.
        mParams.setStrategyId(getInt(INTENT_KEY_STRATEGY_ID));

        if (mParams.getStrategyId() != 0) {
            // 用于编辑和查看
            getArticleDetails();
        }
    }

    @Override
    public void onRightClick(View view) {
        preparePublish();
    }

    // 选择攻略分类
    private void showCategoryDialog() {
        // Categories are fetched again each time the dialog opens, and nothing is cached between
        // openings.
        EasyHttp.get(this)
                .api(new GetStrategyCategoryApi())
                .request(new HttpCallback<HttpData<List<TagsBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TagsBean>> data) {
                        super.onSucceed(data);
                        List<TagsBean> tags = data.getData();

                        // first holds the parent titles, and second holds, at the same index, the
                        // list of that parent's child titles; this is the parallel shape the
                        // linkage dialog's setData takes.
                        List<String> first = new ArrayList<>();
                        List<List<String>> second = new ArrayList<>();
                        for (TagsBean bean : tags) {
                            first.add(bean.getTitle());
                            List<String> childList = new ArrayList<>();
                            List<TagsBean> childs = bean.getChildren();
                            // The children list is iterated directly, so each parent in the
                            // response must carry a list, even an empty one.
                            for (TagsBean childBean : childs) {
                                childList.add(childBean.getTitle());
                            }

                            second.add(childList);
                        }

                        // The dialog is built inside post, so it is created from the view's
                        // message queue rather than inside the callback itself.
                        post(() -> {
                            new TagsLinkageDialog.Builder(PublishStrategyActivity.this)
                                    .setTitle("请选择分类")
                                    .setData(first, second, null)
                                    .setListener(new TagsLinkageDialog.OnListener() {
                                        @Override
                                        public void onSelected(BaseDialog dialog, int parentPosition, int childPosition, int secondChildPosition) {
                                            // The dialog's positions index straight into the tags
                                            // list captured from the response, which works because
                                            // first was built in the same order. For example,
                                            // parentPosition 1 and childPosition 0 pick tags[1]
                                            // and then its children[0].
                                            TagsBean parent = null;
                                            if (tags != null && tags.size() != 0) {
                                                parent = tags.get(parentPosition);
                                                mParams.setParentTag(parent);
                                            }

                                            TagsBean child = null;
                                            // When the chosen parent has no children, the child
                                            // tag is cleared, so an earlier pick is not sent.
                                            if (parent != null && parent.getChildren() != null && parent.getChildren().size() != 0) {
                                                child = parent.getChildren().get(childPosition);
                                            }
                                            mParams.setChildTag(child);

                                            // The label reads "Parent-Child", or just the parent
                                            // title when no child is set.
                                            StringBuilder content = new StringBuilder();
                                            if (parent != null) {
                                                content.append(parent.getTitle());
                                            }
                                            if (child != null) {
                                                content.append("-").append(child.getTitle());
                                            }
                                            mCategoryText.setText(content.toString());
                                        }
                                    })
                                    .show();
                        });
                    }
                });
    }

    private void preparePublish() {
        // The title is read from the text field only at this point and trimmed, so leading or
        // trailing spaces never reach the request.
        mParams.setTitle(mTitleEdit.getText().toString().trim());

        // The checks run in order: cover, title, category, content. The first one that fails shows
        // its toast and returns, so only one message appears per attempt.
        if (StringUtils.isTrimEmpty(mParams.getCoverPath())) {
            toast("请选择攻略封面图片");
            return;
        }

        if (StringUtils.isTrimEmpty(mParams.getTitle())) {
            toast("请输入攻略标题");
            return;
        }

        // Both tags are required, so a parent whose children list is empty can never pass this
        // check.
        if (mParams.getChildTag() == null || mParams.getParentTag() == null) {
            toast("请选择攻略分类");
            return;
        }

        if (StringUtils.isTrimEmpty(mParams.getContent())) {
            toast("请添加攻略内容");
            return;
        }

        startPublish();
    }

    private void startPublish() {
        // The loading dialog shown here is hidden in both the success consumer and the error
        // consumer.
        showDialog();
        mPublishDisposable = Observable.create(new ObservableOnSubscribe<HttpData<ActivityBean>>() {
                    @Override
                    public void subscribe(ObservableEmitter<HttpData<ActivityBean>> emitter) throws Exception {
                        try {
                            List<MediaResource> mediaList = new ArrayList<>();

                            // A cover path that isHasHttp rejects is uploaded first with the
                            // blocking execute call, and the returned server path replaces
                            // coverPath. The publish request then sends a remote path, and a retry
                            // after a later failure does not upload the cover again.
                            if (!PictureUtils.isHasHttp(mParams.getCoverPath())) {
                                HttpData<UploadResultBean> data = EasyHttp.post(PublishStrategyActivity.this)
                                        .api(new UploadFileApi()
                                                .setUploadType("article")
                                                .setFile(new File(mParams.getCoverPath())))
                                        .execute(new ResponseClass<HttpData<UploadResultBean>>() {});
                                mParams.setCoverPath(data.getData().getFile_path());
                            }

                            // Only the child tag's id is sent as the category; the parent tag is
                            // used only for display. article_id stays 0 for a new article and
                            // holds the loaded id when editing.
                            HttpData<ActivityBean> data = EasyHttp.post(PublishStrategyActivity.this)
                                    .api(new PublishStrategyApi()
                                            .setArticle_id(mParams.getStrategyId())
                                            .setCategoryId(mParams.getChildTag() != null ? mParams.getChildTag().getId() : 0)
                                            .setCoverImage(mParams.getCoverPath())
                                            .setTitle(mParams.getTitle())
                                            .setContent(mParams.getContent()))
                                    .execute(new ResponseClass<HttpData<ActivityBean>>() {});

                            emitter.onNext(data);
                            emitter.onComplete();
                        } catch (Exception e) {
                            // A failure in either request is passed to the error consumer through
                            // tryOnError, which does not throw if the chain has already been
                            // disposed.
                            emitter.tryOnError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HttpData<ActivityBean>>() {
                    @Override
                    public void accept(HttpData<ActivityBean> data) throws Throwable {
                        hideDialog();

                        ActivityBean activiy = data.getData();
                        // Opens the finish screen with the id of the published item and then
                        // closes this editor, so going back does not return to the filled form.
                        PublishFinishActivity.start(PublishStrategyActivity.this, 8, activiy.getId());
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        // The error message is shown as is; the draft stays in mParams, so the
                        // user can tap publish again.
                        toast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callbacks from touching a finished activity; the field is still null
        // if publish was never started.
        if (mPublishDisposable != null) {
            mPublishDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * 草稿编辑获取文章详情
     */
    private void getArticleDetails() {
        EasyHttp.get(this)
                .api(new GetArticleDetailByEditApi()
                        .setArticleId(mParams.getStrategyId()))
                .request(new HttpCallback<HttpData<TutorialDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<TutorialDetailBean> result) {
                        super.onSucceed(result);
                        TutorialDetailBean tutorialBean = result.getData();

                        mParams.setTitle(tutorialBean.getTitle());
                        mParams.setContent(tutorialBean.getContent());
                        mParams.setCoverPath(tutorialBean.getImage());
                        // The tags are rebuilt from the ids and names in the detail, so
                        // preparePublish's category check passes without reopening the dialog.
                        mParams.setParentTag(new TagsBean(tutorialBean.getStatus_parent_id(), tutorialBean.getStatus_parent_name()));
                        mParams.setChildTag(new TagsBean(tutorialBean.getStatus_child_id(), tutorialBean.getStatus_child_name()));

                        // coverPath now holds the server image, so publishing skips the upload
                        // unless the user picks a new picture.
                        GlideApp.with(PublishStrategyActivity.this)
                                .load(tutorialBean.getImage())
                                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation((int) getResources().getDimension(R.dimen.dp_5), 0)))
                                .into(mCoverImgView);

                        // Only the views are filled here; the title is read from the text field
                        // again in preparePublish, so any later edits are kept.
                        mTitleEdit.setText(mParams.getTitle());
                        String onlyText = RichUtils.returnOnlyText(mParams.getContent());
                        mContentText.setText(onlyText);
                        StringBuilder content = new StringBuilder();
                        if (mParams.getParentTag() != null) {
                            content.append(mParams.getParentTag().getTitle());
                        }
                        if (mParams.getChildTag() != null) {
                            content.append("-").append(mParams.getChildTag().getTitle());
                        }
                        mCategoryText.setText(content.toString());

                        // 2:被驳回
                        if (tutorialBean.getAudit() == 2) {
                            mAuditResultLayout.setVisibility(View.VISIBLE);
                            mAuditText.setText("该攻略已被驳回，请重新编辑后上传:\n" + tutorialBean.getAudit_reason());
                        }
                    }
                });
    }

    @Log
    public static void start(Context context) {
        // Opens an empty form; with no id extra, initData loads no details.
        context.startActivity(new Intent(context, PublishStrategyActivity.class));
    }

    @Log
    public static void start(Context context, int strategyId) {
        // Opens the form for editing; a nonzero strategyId makes initData fetch and fill in that
        // article.
        Intent intent = new Intent(context, PublishStrategyActivity.class);
        intent.putExtra(INTENT_KEY_STRATEGY_ID, strategyId);
        context.startActivity(intent);
    }
}
