/*
 * Hosts a rich-text HTML editor where the user can toggle bold, insert images from the picture
 * picker and edit or delete them, then hands the finished HTML back to the caller. start() passes
 * a type and the initial HTML as extras and registers a result callback. initData() loads that
 * HTML into the editor. On save, local images are uploaded off the main thread, their sources in
 * the HTML are rewritten to server URLs, and the result is returned before the activity finishes.
 * A hidden EditText, virtualEdit, is used to raise and lower the soft keyboard for the web-based
 * editor.
 */
package vip.decorate.guest.module.publish.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseDialog;
import com.hjq.http.EasyHttp;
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
import java.util.Map;

import timber.log.Timber;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.common.MenuDialog;
import vip.decorate.guest.dialog.common.MessageDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.UploadMultipleFilesApi;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.other.AppConfig;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.RichUtils;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.RichEditorView;

/**
 * desc : 文本编辑器
 */
public class TextEditorActivity extends AppActivity {

    /**
     * Read in save() to pick the upload category for local images.
     */
    private static final String INTENT_KEY_DATE_TYPE = "editor-date-type";
    /**
     * Used for both directions: the initial HTML on launch and the saved HTML in the result.
     */
    private static final String INTENT_KEY_CONTENT = "editor-content";

    // 虚拟键盘借用输入编辑
    private EditText virtualEdit;
    // 富文本编辑器
    RichEditorView mEditorView;
    // 粗体
    private TextView mBoldView;
    // 插入图片
    private TextView mImgView;
    // 显示键盘
    private TextView mKeyboardView;
    /**
     * Holds the latest save subscription so onDestroy() can dispose it; each call to save()
     * overwrites it.
     */
    private Disposable mSaveDisposable;

    public interface OnEditorSaveListener {
        void onSave(String content);
    }

    /**
     * 跳转到文本编辑界面
     */
    @Log
    public static void start(BaseActivity activity, int type, String content, OnEditorSaveListener listener) {
        // The caller's type and content go out as extras and are read back through
        // getInt/getString in this activity.
        Intent intent = new Intent(activity, TextEditorActivity.class);
        intent.putExtra(INTENT_KEY_DATE_TYPE, type);
        intent.putExtra(INTENT_KEY_CONTENT, content);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // The listener fires only on RESULT_OK with a non-null result Intent, which only the
            // success branch of save() produces.
            if (listener != null && data != null && resultCode == RESULT_OK ) {
                listener.onSave(data.getStringExtra(INTENT_KEY_CONTENT));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_editor;
    }

    @Override
    protected void initView() {
        virtualEdit = findViewById(R.id.et_virtual);
        mEditorView = findViewById(R.id.editor_view);
        mBoldView = findViewById(R.id.tv_bold);
        mImgView = findViewById(R.id.tv_img);
        mKeyboardView = findViewById(R.id.tv_keyboard);

        initEditor();

        // Status bar configuration is built with keyboard handling enabled, since editing relies
        // on the soft keyboard.
        getStatusBarConfig().keyboardEnable(true).init();

        setOnClickListener(mBoldView, mImgView, mKeyboardView);
    }

    @Override
    protected void initData() {
        String content = getString(INTENT_KEY_CONTENT);
        // A null or empty extra becomes "", so the editor always receives a non-null HTML string.
        mEditorView.setHtml(StringUtils.isEmpty(content) ? "" : content);
    }

    @Override
    public void onRightClick(View view) {
        // The title bar's right button saves directly, without the back-press confirmation.
        save();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bold:
                // The editor is focused and the keyboard shown before bold is toggled, so the
                // style applies at the active cursor.
                againEdit();
                mEditorView.setBold();
                break;
            case R.id.tv_img:
                PictureUtils.create().select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
                    @Override
                    public void onResult(List<MediaResource> data) {
                        // Only the first selected item is used.
                        MediaResource media = data.get(0);
                        againEdit();
                        Timber.i("插入图片-打印Ob--%s",media);
                        Timber.i("插入图片-打印-%s",media.getPath());
                        String imgUrl = "file://" + media.getPath();
                        mEditorView.insertImage(imgUrl,"image");
                        // Keyboard toggle and scroll are deferred 200 ms so they run after the
                        // insert call has been issued.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                toggleSoftInput(virtualEdit);
                                mEditorView.scrollToBottom();
                            }
                        }, 200L);
                    }
                });
                // The keyboard is hidden while the picker is open; it is toggled back after an
                // image is inserted.
                hideKeyboard(virtualEdit);
                break;
            case R.id.tv_keyboard:
                toggleSoftInput(virtualEdit);
                // Scrolling is delayed 200 ms, giving the keyboard time to change the visible area
                // first.
                postDelayed(() -> mEditorView.scrollToBottom(),200L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks only when the editor holds content. Confirm runs save(), which finishes only on
        // success. Cancel calls the superclass directly and leaves without saving.
        if (!RichUtils.isEmpty(mEditorView.getHtml())) {
            new MessageDialog.Builder(this)
                    .setMessage("是否保存已编辑的内容？")
                    // 确定
                    .setConfirm(getString(R.string.common_confirm))
                    // 取消
                    .setCancel(getString(R.string.common_cancel))
                    .setListener(new MessageDialog.OnListener() {

                        @Override
                        public void onConfirm(BaseDialog dialog) {
                            save();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            TextEditorActivity.super.onBackPressed();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets the editor's look (18 font size, white background, 10 padding, placeholder) and wires
     * the bold-state, text-change and image-tap listeners.
     */
    private void initEditor() {
        // 显示默认字体大小
        mEditorView.setEditorFontSize(18);
        // 载入默认字体颜色
        mEditorView.setEditorFontColor(getResources().getColor(R.color.common_text_color));
        // 载入编辑界面背景颜色
        mEditorView.setEditorBackgroundColor(Color.WHITE);
        // 载入编辑界面距离原点偏移量
        mEditorView.setPadding(10, 10, 10, 10);
        // 设置提示文字
        mEditorView.setPlaceholder("请开始你的创作！~");

        // Text changes are currently ignored.
        mEditorView.setOnTextChangeListener(new RichEditorView.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
            }
        });

        mEditorView.setOnDecorationChangeListener(new RichEditorView.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String text, List<RichEditorView.Type> types) {
                // Active decoration types are converted to their enum names so the bold state can
                // be checked by the string "BOLD".
                List<String> typeStringList = new ArrayList<>();

                for (int i = 0; i < types.size(); i++) {
                    typeStringList.add(types.get(i).name());
                }

                // 根据粗体状态切换按钮颜色
                if (typeStringList.contains("BOLD")) {
                    // setCompoundDrawableTintList needs API 23 (M), so on older devices the bold
                    // button keeps its tint.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mBoldView.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.fill_2_color)));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mBoldView.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.common_text_color)));
                    }
                }
            }
        });

        mEditorView.setImageClickListener(new RichEditorView.ImageClickListener() {
            @Override
            public void onImageClick(String imgUrl) {
                // Tapping an image in the editor opens the edit/delete menu for that image URL.
                showImageEditDialog(imgUrl);
            }
        });

    }

    /**
     * 图片编辑选择弹窗
     */
    @SingleClick
    private void showImageEditDialog(String imgUrl) {
        new MenuDialog.Builder(this)
                // 设置取消按钮
                .setCancel(getString(R.string.common_cancel))
                // 设置点击按钮后自动关闭对话框
                .setAutoDismiss(true)
                .setList(new String[]{"编辑图片", "删除图片"})
                .addOnDismissListener(new BaseDialog.OnDismissListener() {
                    @Override
                    public void onDismiss(BaseDialog dialog) {
                        // Editor input is re-enabled whenever the menu closes, whichever option
                        // was chosen.
                        mEditorView.setInputEnabled(true);
                    }
                })

                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String string) {
                        if (0 == position) {
                            PictureUtils.create().select(TextEditorActivity.this, 0, 1, new PictureUtils.OnSelectResultListener() {
                                @Override
                                public void onResult(List<MediaResource> data) {
                                    MediaResource media = data.get(0);
                                    String newhtml = mEditorView.getHtml().replace(imgUrl,media.getPath());
                                    mEditorView.setHtml(newhtml);
                                }
                            });
                        } else if(1 == position){
                            // Deletion removes only markup that matches this exact string,
                            // including width="100%" and the trailing <br>. An image written in
                            // any other form stays in the HTML.
                            String del = "<img src=\""+imgUrl+"\" alt=\"image\" width=\"100%\"><br>";
                            Timber.i("删除的图片路径-打印-%s",del);
                            Timber.i("文本编辑器内容-打印-%s",mEditorView.getHtml());
                            String finalHtml = mEditorView.getHtml().replace(del,"");
                            mEditorView.setHtml(finalHtml);
                            // If only empty markup is left, the editor is reset to "" so the
                            // back-press check sees it as empty.
                            if (RichUtils.isEmpty(mEditorView.getHtml())) mEditorView.setHtml("");
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消了");
                    }
                })
                .show();
    }

    /**
     * 重新编辑
     */
    private void againEdit() {
        // Focusing the web editor alone does not raise the keyboard, so the hidden EditText is
        // used to show it.
        mEditorView.focusEditor();
        showKeyboard(virtualEdit);
    }

    /**
     * 保存
     */
    private void save() {
        // A loading dialog is shown here; both subscriber callbacks hide it.
        showDialog();

        mSaveDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                try {
                    // Image sources without an http prefix are treated as local. Using them as map
                    // keys removes duplicates, so an image used twice is uploaded once, and each
                    // value starts empty until an upload result fills it.
                    ArrayList<String> imgArr = RichUtils.returnImageUrlsFromHtml(mEditorView.getHtml());
                    Map<String, String> imgMap = new HashMap<>();

                    for (String img:imgArr) {
                        if (PictureUtils.isHasHttp(img) == false){
                            imgMap.put(img, "");
                        }
                    }

                    // With no local images, the upload is skipped and the HTML is returned
                    // unchanged apart from the replacement loop, which has nothing to do.
                    if (!imgMap.keySet().isEmpty()) {
                        //  执行图片上传任务，注意此操作必须要放在子线程中执行
                        List<File> files = new ArrayList<>();
                        for (String key:imgMap.keySet()) {
                            if (key.startsWith("file://")) {
                                files.add(new File(key.replace("file://","")));
                            } else {
                                files.add(new File(key));
                            }
                        }

                        HttpData<List<UploadResultBean>> response = null;
                        String uploadType = "";
                        // Types 6 and 7 upload as "activity", type 8 as "article", and any other
                        // type sends an empty upload type.
                        int dataType = getInt(INTENT_KEY_DATE_TYPE);
                        if (dataType == 6 || dataType == 7) {
                            uploadType = "activity";
                        } else if (dataType == 8) {
                            uploadType = "article";
                        }

                        try {
                            // execute() is a blocking call, made on the io thread where this
                            // subscription runs. A thrown exception reaches the outer catch and
                            // becomes an error emission.
                            response = EasyHttp.post(TextEditorActivity.this)
                                    .api(new UploadMultipleFilesApi().setUploadType(uploadType).setFiles(files))
                                    .execute(new ResponseClass<HttpData<List<UploadResultBean>>>(){});
                        } catch (Exception e) {
                            throw e;
                        }

                        // 上传成功，接口返回的地址
                        for (UploadResultBean imgCbk : response.getData()) {
                            for (String key:imgMap.keySet()) {
                                if (key.contains(imgCbk.getOriginal_name())) {
                                    imgMap.put(key, imgCbk.getFile_path());
                                }
                            }
                        }
                    }

                    String finalHtml = mEditorView.getHtml();
                    for (Map.Entry<String, String> entry : imgMap.entrySet()) {
                        // Each local source is replaced with the image host URL followed by the
                        // uploaded path. A key still holding "" is replaced with the bare host
                        // URL.
                        finalHtml = finalHtml.replace(entry.getKey(), AppConfig.getImgHostUrl()+entry.getValue());
                    }

                    Timber.i("打印最终Map内容-%s",imgMap);
                    Timber.i("打印最终html内容-%s",finalHtml);

                    // 把结果返回给主线程
                    emitter.onNext(finalHtml);
                    // One value followed by completion is emitted, so the success consumer runs at
                    // most once per save.
                    emitter.onComplete();
                } catch (Exception e) {
                    // tryOnError is used so an error after disposal is dropped rather than sent to
                    // the global RxJava error handler.
                    emitter.tryOnError(e);
                }
            }
        }).subscribeOn(Schedulers.io())//上游在子线程
                .observeOn(AndroidSchedulers.mainThread())//下游在主线程
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String finalHtml) throws Throwable {
                        hideDialog();
                        // The result always carries a non-null string, and finish() then triggers
                        // the callback registered in start().
                        Intent intent = new Intent().putExtra(INTENT_KEY_CONTENT, StringUtils.isEmpty(finalHtml) ? "" : finalHtml);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideDialog();
                        // On failure the user stays in the editor with their content intact and
                        // sees the error message.
                        toast(throwable.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mSaveDisposable != null) {
            // Disposing stops a save still running from calling setResult, finish or toast on a
            // destroyed activity.
            mSaveDisposable.dispose();
        }
        super.onDestroy();
    }

}
