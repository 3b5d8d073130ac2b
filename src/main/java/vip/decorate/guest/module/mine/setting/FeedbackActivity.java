/*
 * Collects user feedback: optional tags picked from a server-provided list, required text capped
 * at 200 characters, and at most one uploaded image. initData fills the tag adapter. Picking an
 * image uploads it at once and keeps the returned URL in imgUrl, which the later submit reads. The
 * TextWatcher callbacks share wordNum and the selection fields to keep a live counter and trim
 * input past the cap. Submitting posts tags, content and image URL together and closes the screen
 * shortly after success.
 */
package vip.decorate.guest.module.mine.setting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.UploadFileApi;
import vip.decorate.guest.module.common.bean.TagsBean;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.setting.adapter.FeedbackTagAdapter;
import vip.decorate.guest.module.mine.setting.api.FeedbackApi;
import vip.decorate.guest.module.mine.setting.api.GetFeedbackTagApi;
import vip.decorate.guest.module.publish.bean.MediaResource;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.utils.PictureUtils;
import vip.decorate.guest.utils.StringUtils;

public class FeedbackActivity extends AppActivity implements TextWatcher {
    private RecyclerView mTagsView;
    private FeedbackTagAdapter mTagsAdapter;
    private EditText mContentEt;
    private ImageView mImgView;
    private TextView mLimitNumberText;
    /**
     * Character cap for the content box, used both in the "n/200" counter and as the trim
     * threshold in afterTextChanged.
     */
    private int max = 200;
    private CharSequence wordNum;
    private int selectionStart;
    private int selectionEnd;
    /**
     * Server URL of the last successfully uploaded image; null until an upload succeeds, and
     * replaced by each later upload.
     */
    private String imgUrl;

    @Log
    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        mTagsView = findViewById(R.id.rv_tags);
        mContentEt = findViewById(R.id.et_content);
        mImgView = findViewById(R.id.iv_img);
        mLimitNumberText = findViewById(R.id.tv_number);

        mTagsAdapter = new FeedbackTagAdapter(this);
        mTagsView.setAdapter(mTagsAdapter);
        mTagsView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.dp_15),false, 1));
        // The activity itself is the watcher, so the three TextWatcher methods below run on every
        // edit of the content box.
        mContentEt.addTextChangedListener(this);
        setOnClickListener(R.id.iv_img, R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new GetFeedbackTagApi())
                .request(new HttpCallback<HttpData<List<TagsBean>>>(this) {

                    @Override
                    public void onSucceed(HttpData<List<TagsBean>> result) {
                        super.onSucceed(result);
                        mTagsAdapter.setData(result.getData());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_img) {
            PictureUtils.create()
                    .select(this, 0, 1, new PictureUtils.OnSelectResultListener() {
                        @Override
                        public void onResult(List<MediaResource> result) {
                            // Only the first picked item is used; an empty result, such as a
                            // cancelled pick, does nothing.
                            if (!result.isEmpty()) {
                                String filePath = result.get(0).getPath();
                                EasyHttp.post(FeedbackActivity.this)
                                        .api(new UploadFileApi().setFile(new File(filePath)))
                                        .request(new HttpCallback<HttpData<UploadResultBean>>(FeedbackActivity.this) {

                                            @Override
                                            public void onSucceed(HttpData<UploadResultBean> result) {
                                                super.onSucceed(result);
                                                // The preview is loaded from the local file path and
                                                // only after the upload succeeds, so a failed upload
                                                // leaves the previous preview and imgUrl unchanged.
                                                GlideApp.with(FeedbackActivity.this)
                                                        .load(filePath)
                                                        .into(mImgView);
                                                UploadResultBean data = result.getData();
                                                imgUrl = data.getUrl();
                                            }
                                        });
                            }
                        }
                    });
        } else if (i == R.id.tv_confirm) {
            String content = mContentEt.getText().toString().trim();
            // The content is trimmed first, so input made only of spaces counts as empty and is
            // rejected with a toast.
            if (StringUtils.isEmpty(content)) {
                toast("请输入反馈内容");
                return;
            }
            List<String> tags = new ArrayList<>();
            // Keys of the selection map are adapter positions, each turned into that tag's id;
            // selecting tags with ids 3 and 7 sends "3,7", and selecting none sends an empty
            // string.
            for (Integer key : mTagsAdapter.getSelectSet().keySet()) {
                tags.add(String.valueOf(mTagsAdapter.getItem(key).getId()));
            }
            EasyHttp.post(this)
                    .api(new FeedbackApi()
                            .setTags(String.join(",", tags))
                            .setContent(content)
                            .setImages(imgUrl)
                    )
                    .request(new HttpCallback<HttpData<Void>>(this) {

                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            super.onSucceed(result);
                            toast("反馈成功");
                            // The 800 ms delay lets the success toast be seen before the screen
                            // closes.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 800);
                        }
                    });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the whole new text so afterTextChanged can compare its length against max.
        wordNum = s;//记录输入的字符
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter shows the length before any trim, so typing a 201st character first writes
        // "201/200".
        mLimitNumberText.setText(s.length() + "/" + max);
        selectionStart = mContentEt.getSelectionStart();
        selectionEnd = mContentEt.getSelectionEnd();
        // Over the cap, the character just before the cursor, normally the one just typed, is
        // removed together with any selected range.
        if (wordNum.length() > max) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            // Putting the shortened text back runs these watcher callbacks again before the cursor
            // is restored on the next line.
            mContentEt.setText(s);
            mContentEt.setSelection(tempSelection);//设置光标在最后
        }
    }
}
