/*
 * Hosts the screen for creating or editing a decoration case: a title, a description, an area, up
 * to nine images, and three tag choices (door model, style and budget). initData reads an optional
 * case id; a non-zero id loads the saved case into both the shared PublishCaseParams object and
 * the views. Each tag dialog fetches its list from the server on every open, and the picked tag
 * goes straight into publishParams. The right-bar click copies the text fields into publishParams,
 * validates everything, then startPublish uploads any local images and posts the case on an IO
 * thread. On success it opens PublishFinishActivity and closes this screen.
 */
package vip.decorate.guest.module.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.hjq.gson.factory.GsonFactory;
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
import java.util.HashMap;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.common.SelectDialog2;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.GetBudgetTagApi;
import vip.decorate.guest.module.common.api.GetCaseStyleTagApi;
import vip.decorate.guest.module.common.api.GetDoorModelTagApi;
import vip.decorate.guest.module.common.api.UploadMultipleFilesApi;
import vip.decorate.guest.module.common.bean.FileBean;
import vip.decorate.guest.module.common.bean.TagsBean;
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
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.StringUtils;

/**
 * Acts as its own click, image-item and add-picture listener, so the adapter and the views call
 * back into this activity directly.
 */
public class PublishCaseActivity extends AppActivity implements BaseAdapter.OnItemClickListener , AddImageAdapter.OnAddPicClickListener{


    private EditText mTitleEdit;
    private EditText mContentEdit;
    private RecyclerView mMediaListView;
    /**
     * Upper bound on images for the grid adapter and for the picker; the picker is only offered
     * the slots left under this limit.
     */
    private final int MAX_IMAGES = 9;
    private EditText mAcreageEdit;
    TextView mDoorModelText;
    TextView mStyleText;
    TextView mBudgetText;

    private AddImageAdapter mMediaAdapter;
    /**
     * Single holder of everything to be published; the tag dialogs, the edit loader and
     * onRightClick all write into it, and startPublish reads it off the main thread.
     */
    PublishCaseParams publishParams;
    List<TagsBean> doorModelLists;
    /**
     * Position of the chosen door model in doorModelLists, or -1 when nothing has been picked in a
     * dialog; it is passed back to the dialog to preselect that row.
     */
    int doorModelIndex = -1;
    private List<TagsBean> acreageLists;
    private int acreageIndex = -1;

    List<TagsBean> styleLists;

    int styleIndex = -1;
    List<TagsBean> budgetLists;
    int budgetIndex = -1;
    /**
     * Intent extra key shared by start(Context, int) and initData, so both sides must keep the
     * same string.
     */
    private static final String INTENT_KEY_CASE_ID = "case_edit_id";

    private RelativeLayout mAuditResultLayout;
    private TextView mAuditText;
    /**
     * Handle to the running publish chain, kept so onDestroy can cancel it.
     */
    private Disposable mPublishDisposable;








    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_case;
    }

    @Override
    protected void initView() {
        mAuditResultLayout = findViewById(R.id.rl_audit_layout);
        mAuditText = findViewById(R.id.tv_audit_result);
        mTitleEdit = findViewById(R.id.et_title);
        mContentEdit = findViewById(R.id.et_content);
        mMediaListView = findViewById(R.id.rv_media_view);
        mAcreageEdit = findViewById(R.id.et_acreage);
        mDoorModelText = findViewById(R.id.tv_door_model);
        mStyleText = findViewById(R.id.tv_style);
        mBudgetText = findViewById(R.id.tv_budget);


        // Four columns; with MAX_IMAGES of 9 the grid needs at most three rows of thumbnails.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4); // 设置为4列
        mMediaListView.setLayoutManager(gridLayoutManager);
        mMediaAdapter = new AddImageAdapter(this,this);
        mMediaAdapter.setSelectMax(MAX_IMAGES);
        mMediaAdapter.setOnItemClickListener(this);
        mMediaListView.setAdapter(mMediaAdapter);
        int spacingInPixels = (int) getResources().getDimension(R.dimen.dp_10); // 设置间距
        // Spacing is read from a dimension resource so the gap scales with screen density.
        mMediaListView.addItemDecoration(new SpaceItemDecoration(spacingInPixels, false,1));




        // Only the three tag rows are clickable here; publishing is triggered by the title bar's
        // right button through onRightClick.
        setOnClickListener(R.id.tv_door_model,R.id.tv_style,R.id.tv_budget);

        // Enabling keyboard handling in the status-bar config lets the layout adjust when the soft
        // keyboard covers the edit fields.
        getStatusBarConfig().keyboardEnable(true).init();
    }

    @Override
    protected void initData() {
        publishParams = new PublishCaseParams();
        // A case id of 0 means a new case, so details are only loaded for a non-zero id and the
        // form otherwise starts empty.
        publishParams.setCaseId(getInt(INTENT_KEY_CASE_ID));
        if (publishParams.getCaseId() != 0){
           getCaseDetails();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The click is routed here only for the ids registered in initView; the default branch
        // ignores anything else.
        switch (v.getId()) {

            case R.id.tv_door_model:
                showDoorModelDialog();
                break;
            case R.id.tv_style:
                showStyleDialog();
                break;
            case R.id.tv_budget:
                showBudgetDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClick(View view) {
        // Only the free-text fields are copied at publish time; the tags and images are already
        // held by publishParams and the adapter.
        publishParams.setTitle(mTitleEdit.getText().toString().trim());
        publishParams.setContent(mContentEdit.getText().toString().trim());
        publishParams.setAcreageText(mAcreageEdit.getText().toString().trim());

        preparePublish();
    }

    @Override
    public void onAddPicClick() {

        // The second argument asks for how many more images may be picked, e.g. with 4 already in
        // the grid the picker allows 5.
        PictureUtils.create().select(this, 0, MAX_IMAGES - mMediaAdapter.getCount(), new PictureUtils.OnSelectResultListener() {
            @Override
            public void onResult(List<MediaResource> mediaResources) {
                // Builds a new list of the existing items plus the new picks, so new images are
                // appended after the current ones instead of replacing them.
                List<MediaResource> data = new ArrayList<>();
                if (mMediaAdapter.getData() != null) {
                    data.addAll(mMediaAdapter.getData());
                }
                data.addAll(mediaResources);
                mMediaAdapter.setData(data);
            }
        });
    }

    /**
     * Checks run in form order and stop at the first missing field, so the user sees one toast at
     * a time and startPublish only runs with every field set.
     */
    private void preparePublish(){
        if (StringUtils.isTrimEmpty(publishParams.getTitle())){
            toast("请输入案例标题");
            return;
        }
        if (StringUtils.isTrimEmpty(publishParams.getContent())){
            toast("请输入案例描述内容");
            return;
        }
        // Images are counted from the adapter rather than publishParams, because startPublish
        // builds the file list from the adapter.
        if (mMediaAdapter.getCount() == 0) {
            toast("请选择案例图片");
            return;
        }
        if (StringUtils.isTrimEmpty(publishParams.getAcreageText())){
            toast("请选择面积");
            return;
        }
        if (publishParams.getDoorModel() == null){
            toast("请选择户型");
            return;
        }
        if (publishParams.getCaseStyle() == null){
            toast("请选择风格");
            return;
        }
        if (publishParams.getBudget() == null){
            toast("请选择预算");
            return;
        }
        startPublish();
    }


    /**
     * Shows a progress dialog, then does both network calls synchronously inside one Observable on
     * an IO thread; the result or error is delivered on the main thread, where the dialog is
     * hidden.
     */
    private void startPublish() {
        showDialog();
        mPublishDisposable = Observable.create(new ObservableOnSubscribe<HttpData<CaseDetailBean>>() {

            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<HttpData<CaseDetailBean>> emitter) throws Exception {
                List<FileElement> mediaList = new ArrayList<>();
                List<File> fileList = new ArrayList<>();
                for (MediaResource mediaFile : mMediaAdapter.getData()) {
                    // Paths that start with http are images already on the server, so they are not
                    // uploaded again.
                    if (PictureUtils.isHasHttp(mediaFile.getPath())) {
                        // Removing the image host leaves the relative path that the publish API
                        // stores, and the element keeps its position in the adapter list as its
                        // order.
                        String url = mediaFile.getPath().replace(AppConfig.getImgHostUrl(), "");
                        mediaList.add(new FileElement(1, url, url, mMediaAdapter.getData().indexOf(mediaFile), 0));
                    } else {
                        fileList.add(new File(mediaFile.getPath()));
                    }
                }
                // All local files go in a single multi-file upload; if there are none, the upload
                // request is skipped.
                if (!fileList.isEmpty()) {
                    try {
                        HttpData<List<UploadResultBean>> uploadResponse = EasyHttp.post(PublishCaseActivity.this)
                                .api(new UploadMultipleFilesApi().setUploadType("cases").setFiles(fileList))
                                .execute(new ResponseClass<HttpData<List<UploadResultBean>>>() {
                                });
                        for (int i = 0; i < uploadResponse.getData().size(); i++) {
                            UploadResultBean resultBean = uploadResponse.getData().get(i);
                            // Uploaded images get their order from the current size of mediaList,
                            // e.g. after two remote images the first upload becomes order 2 and
                            // the next order 3.
                            mediaList.add(new FileElement(1, resultBean.getFile_path(), resultBean.getFile_path(), mediaList.size(), 0));
                        }
                    } catch (Exception e) {
                        // tryOnError sends the failure to the error consumer, and the return stops
                        // the publish call from running with a partial image list.
                        emitter.tryOnError(e);
                        return;
                    }
                }
                // The list built here replaces any elements set by getCaseDetails, so the adapter
                // contents alone decide which images are published.
                publishParams.setFileElements(mediaList);
                try {
                    // The same type 3 is later passed to PublishFinishActivity; the case id is 0
                    // for a new case or the edited case's id, and the file list is sent as a JSON
                    // string.
                    HttpData<CaseDetailBean> response = EasyHttp.post(PublishCaseActivity.this)
                            .api(new PublishCaseApi().setType(3).setCaseId(publishParams.getCaseId()).setTitle(publishParams.getTitle())
                                    .setRemark(publishParams.getContent())
                                    .setFiles(GsonFactory.getSingletonGson().toJson(publishParams.getFileElements()))
                                    .setAcreage(publishParams.getAcreageText())
                                    .setDoorModelId(publishParams.getDoorModel().getId())
                                    .setStyleId(publishParams.getCaseStyle().getId())
                                    .setBudget(publishParams.getBudget().getId()))
                            .execute(new ResponseClass<HttpData<CaseDetailBean>>() {
                            });
                    // Emits exactly one response and then completes. An exception from either
                    // call reaches the error consumer instead.
                    emitter.onNext(response);
                } catch (Exception e) {
                    emitter.tryOnError(e);
                    return;
                }
                // Completion is reached only after onNext, since each failure path above returns
                // early.
                emitter.onComplete(); // 完成Observable
            }

        })
        .subscribeOn(Schedulers.io()) // 指定订阅在子线程执行耗时操作
        .observeOn(AndroidSchedulers.mainThread()) // 指定观察者在主线程接收结果
        .subscribe(new Consumer<HttpData<CaseDetailBean>>() {
            @Override
            public void accept(HttpData<CaseDetailBean> result) throws Throwable {
                // The dialog is hidden before navigating so it does not outlive this activity.
                hideDialog();
                CaseDetailBean caseDetailBean =  result.getData();
                // The id passed on comes from the server's response, which also covers a newly
                // created case that had no id before.
                PublishFinishActivity.start(PublishCaseActivity.this, 3,caseDetailBean.getId());
                finish();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // 在主线程中处理网络请求失败
                hideDialog();
                // Network failures are surfaced only as a toast of the exception message; the form
                // keeps its contents so the user can retry.
                toast(throwable.getMessage());

            }
        });

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }

    @Override
    protected void onDestroy() {
        // Disposing stops the consumers from running against a destroyed activity if the upload or
        // publish is still in flight.
        if (mPublishDisposable != null) {
            mPublishDisposable.dispose();
        }
        super.onDestroy();
    }





    @Log
    public static void start(BaseActivity activity) {
        // Sends no case id, so initData reads 0 and opens an empty form for a new case.
        Intent intent = new Intent(activity, PublishCaseActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 编辑
     * @param context
     * @param caseId
     */
    @Log
    public static void start(Context context , int caseId) {
        // The case id travels as an int extra under INTENT_KEY_CASE_ID and switches initData into
        // edit mode.
        Intent intent = new Intent(context, PublishCaseActivity.class);
        intent.putExtra(INTENT_KEY_CASE_ID, caseId);
        context.startActivity(intent);
    }



    /**
     * 获取装修预算
     */
    private void showBudgetDialog(){

        // The budget list is requested again every time the row is tapped; the dialog opens only
        // after a successful response.
        EasyHttp.get(this)
                .api(new GetBudgetTagApi())
                .request(new HttpCallback<HttpData<List<TagsBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TagsBean>> result) {
                        super.onSucceed(result);
                        // Tags with blank titles are dropped from both lists together, so a dialog
                        // position maps to the same index in budgetLists.
                        budgetLists = new ArrayList<>();
                        List<String> stringList = new ArrayList<>();
                        for (TagsBean style:result.getData()) {
                            if (!StringUtils.isTrimEmpty(style.getTitle())){
                                budgetLists.add(style);
                                stringList.add(style.getTitle());
                            }
                        }

                        // post queues the dialog onto the main thread's message queue rather than
                        // building it inside the callback.
                        post(()-> new SelectDialog2.Builder(PublishCaseActivity.this)
                                .setTitle("请选择装修预算")
                                .setList(stringList)
                                .setSingleSelect()
                                .setSelect(budgetIndex)
                                .setListener(new SelectDialog2.OnListener<String>() {
                                    @Override
                                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                        if (!data.isEmpty()){
                                            // In single-select mode the map holds one entry, and
                                            // its key is the position in the filtered list.
                                            budgetIndex = new ArrayList<>(data.keySet()).get(0);
                                            publishParams.setBudget(budgetLists.get(budgetIndex));
                                            mBudgetText.setText(publishParams.getBudget().getTitle());
                                        }
                                    }
                                }).show());
                    }
                });

    }

    /**
     * 获取风格
     */
    private void showStyleDialog(){
        // Same fetch, filter and select flow as the budget dialog; only the API, the target list
        // and index, and the three-column layout differ.
        EasyHttp.get(this)
                .api(new GetCaseStyleTagApi())
                .request(new HttpCallback<HttpData<List<TagsBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TagsBean>> result) {
                        super.onSucceed(result);
                        styleLists = new ArrayList<>();
                        List<String> stringList = new ArrayList<>();
                        for (TagsBean style:result.getData()) {
                            if (!StringUtils.isTrimEmpty(style.getTitle())){
                                styleLists.add(style);
                                stringList.add(style.getTitle());
                            }
                        }

                        post(()-> new SelectDialog2.Builder(PublishCaseActivity.this)
                                .setTitle("请选择装修风格")
                                .setColumnCount(3)
                                .setList(stringList)
                                .setSingleSelect()
                                .setSelect(styleIndex)
                                .setListener(new SelectDialog2.OnListener<String>() {
                                    @Override
                                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                        if (!data.isEmpty()){
                                            styleIndex = new ArrayList<>(data.keySet()).get(0);
                                            // The index is looked up in the list rebuilt by this
                                            // fetch, so it must come from the dialog that was
                                            // built from that same list.
                                            publishParams.setCaseStyle(styleLists.get(styleIndex));
                                            mStyleText.setText(publishParams.getCaseStyle().getTitle());
                                        }
                                    }
                                }).show());
                    }
                });
    }

    /**
     * 获取户型
     */
    private void showDoorModelDialog(){

        // Same fetch, filter and select flow as the other two tag dialogs, writing to
        // doorModelLists, doorModelIndex and the door model row.
        EasyHttp.get(this)
                .api(new GetDoorModelTagApi())
                .request(new HttpCallback<HttpData<List<TagsBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TagsBean>> result) {
                        super.onSucceed(result);
                        doorModelLists = new ArrayList<>();
                        List<String> stringList = new ArrayList<>();
                        for (TagsBean style:result.getData()) {
                            if (!StringUtils.isTrimEmpty(style.getTitle())){
                                doorModelLists.add(style);
                                stringList.add(style.getTitle());
                            }
                        }

                        post(()-> new SelectDialog2.Builder(PublishCaseActivity.this)
                                .setTitle("请选择房屋户型")
                                .setList(stringList)
                                .setSingleSelect()
                                .setSelect(doorModelIndex)
                                .setListener(new SelectDialog2.OnListener<String>() {
                                    @Override
                                    public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                        if (!data.isEmpty()){
                                            doorModelIndex = new ArrayList<>(data.keySet()).get(0);
                                            // Storing the full TagsBean lets startPublish read the
                                            // id and the row show the title without another
                                            // lookup.
                                            publishParams.setDoorModel(doorModelLists.get(doorModelIndex));
                                            mDoorModelText.setText(publishParams.getDoorModel().getTitle());
                                        }
                                    }
                                }).show());
                    }
                });
    }



    /**
     * 根据id获取案例详情
     */
    private void getCaseDetails(){
        // Runs only for a non-zero case id and fills publishParams first, then the views, so later
        // validation sees the loaded values even if no field is touched.
        EasyHttp.get(this)
                .api(new GetCaseDetailByEditApi()
                        .setCaseId(publishParams.getCaseId()))
                .request(new HttpCallback<HttpData<CaseDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CaseDetailBean> result) {
                        super.onSucceed(result);
                        CaseDetailBean mCaseDetails = result.getData();
                        publishParams.setTitle(mCaseDetails.getTitle());
                        publishParams.setContent(mCaseDetails.getRemark());
                        // Acreage arrives as a number and is kept as text, matching what
                        // onRightClick reads back from the edit field.
                        publishParams.setAcreageText(String.valueOf(mCaseDetails.getAcreage()));
                        // Each tag is rebuilt from the id and name in the details, so an unchanged
                        // tag passes the null checks in preparePublish and publishes with its
                        // saved id.
                        publishParams.setDoorModel(new TagsBean(mCaseDetails.getApartment_id(),mCaseDetails.getApartment_name()));
                        publishParams.setCaseStyle(new TagsBean(mCaseDetails.getStyle_id(),mCaseDetails.getStyle_name()));
                        publishParams.setBudget(new TagsBean(mCaseDetails.getBudget_id(),mCaseDetails.getBudget_name()));
                        List<FileElement> mediaList = new ArrayList<>();
                        List<MediaResource> dataList = new ArrayList<>();
                        for (FileBean image:mCaseDetails.getFiles()) {
                            MediaResource mediaFile = new MediaResource();
                            // The server's file path becomes the adapter item's path; startPublish
                            // later sorts items into remote and local by whether that path starts
                            // with http.
                            mediaFile.setPath(image.getFile());
                            dataList.add(mediaFile);
                            // The order here is each file's position in the server's list, e.g.
                            // the third file gets 2.
                            mediaList.add(new FileElement(1, image.getFile(), image.getFile(), mCaseDetails.getFiles().indexOf(image), 0));
                        }
                        publishParams.setFileElements(mediaList);
                        mTitleEdit.setText(publishParams.getTitle());
                        mContentEdit.setText(publishParams.getContent());
                        mAcreageEdit.setText(publishParams.getAcreageText());
                        mDoorModelText.setText(publishParams.getDoorModel().getTitle());
                        mStyleText.setText(publishParams.getCaseStyle().getTitle());
                        mBudgetText.setText(publishParams.getBudget().getTitle());
                        // Setting the adapter data last fills the grid with the saved images,
                        // which then count toward MAX_IMAGES.
                        mMediaAdapter.setData(dataList);
                        // 审核被驳回
                        if (mCaseDetails.getAudit() == 2){
                            mAuditResultLayout.setVisibility(View.VISIBLE);
                            mAuditText.setText("该案例已被驳回，请重新编辑后上传:\n"+mCaseDetails.getAudit_reason());
                        }

                    }
                });

    }


}
