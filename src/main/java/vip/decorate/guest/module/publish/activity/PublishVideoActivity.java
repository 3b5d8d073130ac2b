/*
 * Drives the screen where a user publishes or edits a single video case. A picked video is given a
 * JPEG cover taken from one of its frames, then compressed in the background. When the screen
 * opens with a case id, the stored title, media and review result are loaded first. Publishing
 * validates the title and media, then runs a chain: fetch an upload signature, upload the video
 * and cover in parallel, post the case with the file list as JSON, and open the finish screen. The
 * adapter's first item is shared state: its path is the cover and its video path is the file to
 * upload, and publishParams collects the case id, title, content and files along the way.
 */
package vip.decorate.guest.module.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.txvideo.editor.BLVideoEditor;
import com.bless.txvideo.editor.BLVideoGenerateListener;
import com.bless.txvideo.upload.BLUploadResult;
import com.bless.txvideo.upload.BLVideoUpload;
import com.bless.txvideo.upload.BLVideoUploadListener;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.GetTXUGCSignatureApi;
import vip.decorate.guest.module.common.api.UploadFileApi;
import vip.decorate.guest.module.common.bean.FileBean;
import vip.decorate.guest.module.common.bean.TXSignatureBean;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.works.bean.CaseDetailBean;
import vip.decorate.guest.module.publish.adapter.AddImageAdapter;
import vip.decorate.guest.module.publish.api.GetCaseDetailByEditApi;
import vip.decorate.guest.module.publish.api.PublishCaseApi;
import vip.decorate.guest.module.publish.bean.FileElement;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.module.publish.bean.PublishCaseParams;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.utils.BitmapUtils;
import vip.decorate.guest.utils.FileSizeUtil;
import vip.decorate.guest.utils.FileUtils;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.StringUtils;

/**
 * @Description: 视频案例发布页面
 */
public class PublishVideoActivity extends AppActivity implements
        AddImageAdapter.OnAddPicClickListener {

    //是否是修改的视频 ID
    private static final String INTENT_KEY_CASE_ID = "case_video_edit_id";
    /**
     * Hidden until getCaseDetails loads a case whose audit value is 2; then it shows with the
     * rejection reason in mAuditText.
     */
    private RelativeLayout mAuditResultLayout;
    private TextView mAuditText;
    private EditText mTitleEdit;
    private RecyclerView mMediaListView;
    /**
     * Tapping it swaps the cover image. adapterDataObserver keeps it visible only while the
     * adapter holds an item.
     */
    private TextView mEditVideoCoverView;
    //图片媒体管理器
    private AddImageAdapter mMediaAdapter;
    //rxjava
    private Disposable mDisposable;
    /**
     * Subscription for the running compression; held so onDestroy can dispose it.
     */
    private Disposable mCompressDisposable;
    //发布信息传递
    private PublishCaseParams publishParams;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initView registered.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver;

    /**
     * 启动发布视频页
     *
     * @param context 上下文
     */
    @Log
    public static void start(Context context) {
        // No case id extra is added, so initData sees no usable id and skips loading details; this
        // is a brand-new case.
        final Intent intent = new Intent(context, PublishVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 修改视频编辑信息
     *
     * @param context 上下文
     */
    @Log
    public static void start(Context context, int caseId) {
        final Intent intent = new Intent(context, PublishVideoActivity.class);
        // A nonzero id puts the screen in edit mode. The id is also sent with PublishCaseApi so
        // the existing case is the one submitted.
        intent.putExtra(INTENT_KEY_CASE_ID, caseId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected void initView() {
        mAuditResultLayout = findViewById(R.id.rl_audit_layout);
        mAuditText = findViewById(R.id.tv_audit_result);
        mTitleEdit = findViewById(R.id.et_title);
        mMediaListView = findViewById(R.id.rv_media_view);
        mEditVideoCoverView = findViewById(R.id.tv_video_cover);

        //这里采用4列
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        // The grid has four columns, but setSelectMax(1) below limits it to one video slot.
        mMediaListView.setLayoutManager(manager);
        mMediaAdapter = new AddImageAdapter(this, this);
        // Only one video is allowed, which is why the rest of the class always reads item 0.
        mMediaAdapter.setSelectMax(1);
        mMediaListView.setAdapter(mMediaAdapter);
        final int videoMargin = (int) getResources().getDimension(R.dimen.dp_10);
        // Item spacing comes from the dp_10 dimension converted to pixels.
        mMediaListView.addItemDecoration(new SpaceItemDecoration(videoMargin, false, 1));

        //监听列表数据变化
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // INVISIBLE rather than GONE keeps the button's layout space while it is hidden.
                mEditVideoCoverView.setVisibility(mMediaAdapter.getCount() != 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                // Removing the video through the adapter also lands here and hides the cover
                // button once the count drops to 0.
                mEditVideoCoverView.setVisibility(mMediaAdapter.getCount() != 0 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        // Registered before any data is set, so the first setData already updates the cover
        // button.
        mMediaAdapter.registerAdapterDataObserver(adapterDataObserver);

        //键盘监听
        getStatusBarConfig().keyboardEnable(true).init();

        //单击监听
        setOnClickListener(R.id.tv_video_cover);
    }

    @Override
    protected void initData() {
        // The id is read from the launch extra; only a nonzero value loads an existing case.
        publishParams = new PublishCaseParams();
        publishParams.setCaseId(getInt(INTENT_KEY_CASE_ID));
        if (publishParams.getCaseId() != 0) {
            getCaseDetails();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the first item's cover path is replaced and its video path is left as is. Nothing
        // happens when the adapter is empty or the picker returns an empty list.
        if (view.getId() == R.id.tv_video_cover) {
            PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
                @Override
                public void onResult(List<MediaResource> list) {
                    if (mMediaAdapter.getCount() != 0 && !list.isEmpty()) {
                        final MediaResource resource = mMediaAdapter.getItem(0);
                        resource.setPath(list.get(0).getPath());
                        // A full data-set change also fires adapterDataObserver.onChanged, which
                        // re-checks the cover button.
                        mMediaAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onAddPicClick() {
        PictureUtils.create().select(this, 1, 1, new PictureUtils.OnSelectResultListener() {
            @Override
            public void onResult(List<MediaResource> list) {
                //保存视频截图到本地，上传的时候使用
                final MediaResource resource = list.get(0);
                // Each frame is saved to a new file in the external cache, named by the current
                // millisecond time with a .jpg suffix.
                final String imageFullPath = getExternalCacheDir().getPath() + "/" + System.currentTimeMillis() + ".jpg";
                final Bitmap videoBitmap = FileUtils.getLocalVideoBitmap(resource.getVideoPath());
                // If saving fails, the resource keeps whatever path the picker gave it as its
                // cover.
                if (BitmapUtils.saveFile(imageFullPath, videoBitmap)) {
                    resource.setPath(imageFullPath);
                }
                // setData replaces the list with this single selection. Compression then starts
                // from the uncompressed video path.
                mMediaAdapter.setData(list);
                videoCompressor(resource.getVideoPath());
            }
        });
    }

    /**
     * 准备发布
     */
    private void preparePublish() {
        // The title is trimmed before it is stored. Media is checked before the title, so with
        // neither present only "请选择案例视频" is shown.
        publishParams.setTitle(mTitleEdit.getText().toString().trim());
        if (mMediaAdapter.getCount() == 0) {
            toast("请选择案例视频");
        } else if (StringUtils.isTrimEmpty(publishParams.getTitle())) {
            toast("请输入案例标题");
        } else {
            startPublish();
        }
    }

    /**
     * 视频压缩
     *
     * @param videoPath 视频原始文件地址
     */
    private void videoCompressor(final String videoPath) {
        // The dialog opened here is closed by both the success consumer and the error consumer
        // below.
        showDialog();
        mCompressDisposable = Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                // The output file has a timestamped .mp4 name in the external cache, so repeated
                // compressions do not overwrite each other.
                final String outputPath = getExternalCacheDir().getPath() + "/" + System.currentTimeMillis() + ".mp4";
                // The editor reports back through callbacks, so the emitter sends at most one
                // path, or one error, from onGenerateComplete.
                BLVideoEditor.compressor(PublishVideoActivity.this, videoPath, outputPath,
                        new BLVideoGenerateListener() {
                            @Override
                            public void onGenerateProgress(float progress) {
                                Timber.i("回调-压缩视频进度-%s", progress);
                            }

                            @Override
                            public void onGenerateComplete(int errorCode, String errorMsg, String outputVideoPath) {
                                Timber.i("回调-压缩视频文件大小-%s", "完成");
                                Timber.i("回调-原始视频文件大小-%s", FileSizeUtil.getAutoFileOrFilesSize(videoPath));
                                Timber.i("回调--压缩视频文件大小-%s", FileSizeUtil.getAutoFileOrFilesSize(outputVideoPath));

                                // Any nonzero error code becomes an error. tryOnError is used so
                                // no undeliverable-error exception is raised if the subscription
                                // was already disposed.
                                if (errorCode != 0) {
                                    emitter.tryOnError(new Exception(errorMsg));
                                    return;
                                }
                                emitter.onNext(outputVideoPath);
                                emitter.onComplete();
                            }
                        });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String outputVideoPath) throws Throwable {
                        // Only the first item's video path is swapped for the compressed file; its
                        // cover path is kept.
                        if (mMediaAdapter.getData() != null && mMediaAdapter.getData().size() > 0) {
                            mMediaAdapter.getData().get(0).setVideoPath(outputVideoPath);
                        }
                        hideDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        // On failure the item keeps its original video path, so a later publish
                        // uploads the uncompressed file.
                        hideDialog();
                    }
                });
    }

    @SingleClick
    @Override
    public void onRightClick(View view) {
        // Pressing the right title-bar action only validates the input; startPublish runs only
        // when the checks pass.
        preparePublish();
    }

    /**
     * 启动开始发布
     */
    private void startPublish() {
        // Each flatMap runs only after the previous step emits. An error from the signature,
        // either upload or the case post ends the chain in onError.
        showDialog();
        getSignature().flatMap(new Function<String, ObservableSource<FileElement>>() {
                    @Override
                    public ObservableSource<FileElement> apply(String signature) throws Exception {
                        // The signature is needed only for the video upload; the cover upload
                        // ignores it.
                        return uploadVideoAndCover(signature);
                    }
                }).flatMap(new Function<FileElement, ObservableSource<CaseDetailBean>>() {
                    @Override
                    public ObservableSource<CaseDetailBean> apply(FileElement fileElement) throws Exception {
                        List<FileElement> files = new ArrayList<>();
                        files.add(fileElement);
                        // Any file elements loaded by getCaseDetails are replaced with this single
                        // freshly built element before the case is posted.
                        publishParams.setFileElements(files);
                        return uploadInfo();
                    }
                }).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CaseDetailBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored so onDestroy can cancel the chain if the screen closes
                        // mid-upload.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull CaseDetailBean uploadResultBean) {
                        hideDialog();
                        // 4 is the same type value that uploadInfo passes to setType. The finish
                        // screen receives the saved case's id, and this screen closes.
                        PublishFinishActivity.start(PublishVideoActivity.this, 4, uploadResultBean.getId());
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        android.util.Log.i("打印onError", String.valueOf(throwable.getMessage()));
                        hideDialog();
                        // The failing step's message is shown directly, for example "未找到视频封面" when
                        // the cover path is blank.
                        toast(throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        android.util.Log.i("打印onComplete", "onComplete");
                    }
                });
    }

    /**
     * 获取签名
     */
    private Observable<String> getSignature() {
        // Wraps the callback-style request so it can head the publish chain; success emits the
        // signature once and completes.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) {
                EasyHttp.post(PublishVideoActivity.this)
                        .api(new GetTXUGCSignatureApi())
                        .request(new OnHttpListener<HttpData<TXSignatureBean>>() {
                            @Override
                            public void onSucceed(HttpData<TXSignatureBean> result) {
                                //返回信息
                                e.onNext(result.getData().getSignature());
                                // Completing after the single value lets flatMap finish this inner
                                // source.
                                e.onComplete();
                            }

                            @Override
                            public void onFail(Exception e1) {
                                e.onError(e1);
                            }
                        });
            }
        });
    }

    /**
     * 上传视频文件以及封面图片文件
     *
     * @param signature 腾讯签名
     * @return 视频资源+封面资源集合
     */
    private Observable<FileElement> uploadVideoAndCover(String signature) {
        // The first adapter item is read when the signature arrives, so it uses whichever video
        // path compression has set by then.
        final MediaResource mediaResource = mMediaAdapter.getData().get(0);
        final String videoPath = mediaResource.getVideoPath();
        final String coverPath = mediaResource.getPath();
        return Observable.zip(
                //视频上传
                Observable.create(new ObservableOnSubscribe<BLUploadResult>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<BLUploadResult> e) {
                        // A blank video path fails the whole zip, and with it the publish.
                        if (StringUtils.isTrimEmpty(videoPath)) {
                            e.onError(new Exception("未找到视频信息"));
                        } else {
                            // An http path means the video came from getCaseDetails and is already
                            // stored remotely, so it is not uploaded again.
                            if (PictureUtils.isHasHttp(videoPath)) {
                                //编辑的时候视频资源可能为空，提供的视频预览路径而已
                                final String relativePath = videoPath.replace(AppConfig.getImgHostUrl(), "");
                                e.onNext(new BLUploadResult(0, "", "", relativePath, ""));
                                e.onComplete();
                            } else {
                                //腾讯云上传
                                new BLVideoUpload.Builder(PublishVideoActivity.this)
                                        .setCustomKey("")
                                        .setSignature(signature)
                                        .setVideoPath(videoPath)
                                        .setUploadListener(new BLVideoUploadListener() {
                                            @Override
                                            public void onPublishProgress(long uploadByte, long totalByte) {
                                                // The percentage is computed in long arithmetic
                                                // before narrowing to int; for example, 512 of 2048
                                                // bytes gives 25.
                                                int progress = (int) (uploadByte * 100 / totalByte);
                                                Timber.i("视频上传进度-%s", progress);
                                            }

                                            @Override
                                            public void onPublishComplete(BLUploadResult result) {
                                                Timber.i("上传视频完成-%s", result.toString());
                                                // The SDK result supplies the videoURL and videoId
                                                // used by the zip function below.
                                                e.onNext(result);
                                                e.onComplete();
                                            }

                                            @Override
                                            public void onPublishError(int errorCode, String errorMsg) {
                                                // Only the message is kept; the error code is
                                                // dropped from the exception.
                                                e.onError(new Exception(errorMsg));
                                            }
                                        }).start();
                            }
                        }

                    }
                }),
                //上传封面
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> e) {
                        // A blank cover path fails the zip, the same way a blank video path does.
                        if (StringUtils.isTrimEmpty(coverPath)) {
                            e.onError(new Exception("未找到视频封面"));
                        } else {
                            if (PictureUtils.isHasHttp(coverPath)) {
                                //编辑的时候视频封面返回的是预览路径而已.
                                e.onNext(coverPath.replace(AppConfig.getImgHostUrl(), ""));
                                e.onComplete();
                            } else {
                                // A local cover is uploaded through UploadFileApi, and the
                                // server's file_path value becomes the emitted cover path.
                                EasyHttp.post(PublishVideoActivity.this)
                                        .api(new UploadFileApi().setFile(new File(coverPath)))
                                        .request(new OnHttpListener<HttpData<UploadResultBean>>() {
                                            @Override
                                            public void onSucceed(HttpData<UploadResultBean> result) {
                                                //返回信息
                                                e.onNext(result.getData().getFile_path());
                                                e.onComplete();
                                            }

                                            @Override
                                            public void onFail(Exception e1) {
                                                e.onError(e1);
                                            }
                                        });
                            }
                        }
                    }
                }),
                new BiFunction<BLUploadResult, String, FileElement>() {
                    @Override
                    public FileElement apply(@NonNull BLUploadResult blUploadResult, @NonNull String uploadResultBean) throws Throwable {
                        // zip emits once both uploads have emitted, pairing the cover path with
                        // the video result. It uses the same argument order as getCaseDetails: 2,
                        // cover, video, position 0, 0, video id.
                        return new FileElement(2,
                                uploadResultBean, blUploadResult.videoURL, 0, 0, blUploadResult.videoId);
                    }
                });
    }

    /**
     * 上传案例信息
     */
    private Observable<CaseDetailBean> uploadInfo() {
        return Observable.create(new ObservableOnSubscribe<CaseDetailBean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<CaseDetailBean> e) {
                // Content is set only by getCaseDetails, so a new case sends whatever
                // PublishCaseParams holds by default. The file list is serialized to a JSON string
                // with the shared Gson instance.
                EasyHttp.post(PublishVideoActivity.this)
                        .api(new PublishCaseApi()
                                .setCaseId(publishParams.getCaseId())
                                .setType(4)
                                .setTitle(publishParams.getTitle())
                                .setRemark(publishParams.getContent())
                                .setFiles(GsonFactory.getSingletonGson().toJson(publishParams.getFileElements())))
                        .request(new OnHttpListener<HttpData<CaseDetailBean>>() {
                            @Override
                            public void onSucceed(HttpData<CaseDetailBean> result) {
                                //返回信息
                                e.onNext(result.getData());
                                e.onComplete();
                            }

                            @Override
                            public void onFail(Exception e1) {
                                e.onError(e1);
                            }
                        });
            }
        });
    }

    /**
     * 获取案例详情【修改案例编辑】
     */
    private void getCaseDetails() {
        // HttpCallback is given this activity, and super.onSucceed is called before the result is
        // handled.
        EasyHttp.get(this)
                .api(new GetCaseDetailByEditApi().setCaseId(publishParams.getCaseId()))
                .request(new HttpCallback<HttpData<CaseDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<CaseDetailBean> result) {
                        super.onSucceed(result);
                        final CaseDetailBean data = result.getData();
                        publishParams.setTitle(data.getTitle());
                        publishParams.setContent(data.getRemark());
                        //图集资源信息集合-返回数据+自定义上传数据
                        final List<FileElement> elements = new ArrayList<>();
                        //媒体资源集合-自定义的媒体资源模型，为了展示图集原始数据
                        final List<MediaResource> mediaData = new ArrayList<>();
                        // Each returned file produces one display item (image as cover, file as
                        // video) and one FileElement. indexOf supplies the element's position in
                        // the list.
                        for (FileBean its : data.getFiles()) {
                            final MediaResource mediaResource = new MediaResource();
                            mediaResource.setPath(its.getImage());
                            mediaResource.setVideoPath(its.getFile());
                            mediaData.add(mediaResource);
                            //保存资源信息
                            elements.add(new FileElement(2,
                                    its.getImage(), its.getFile(), data.getFiles().indexOf(its), 0, its.getFile_id()));
                        }
                        // These elements mirror the server data; startPublish overwrites them with
                        // the element built from the upload step.
                        publishParams.setFileElements(elements);
                        //展示标题
                        mTitleEdit.setText(publishParams.getTitle());
                        //展示媒体资源
                        mMediaAdapter.setData(mediaData);

                        //展示驳回信息
                        //审核状态 2审核不通过
                        if (data.getAudit() == 2) {
                            mAuditResultLayout.setVisibility(View.VISIBLE);
                            mAuditText.setText("该案例已被驳回，请重新编辑后上传:\n" + data.getAudit_reason());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops the observer from touching views during teardown. Both Rx
        // subscriptions are then disposed, and super.onDestroy runs last.
        if (mMediaAdapter != null && adapterDataObserver != null) {
            mMediaAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mCompressDisposable != null && !mCompressDisposable.isDisposed()) {
            mCompressDisposable.dispose();
        }
        super.onDestroy();
    }


}
