/*
 * Screen for sending a report about one item, named by an ID and a type that start puts into the
 * Intent. initView wires the option list, the text counter and the submit button, and initData
 * loads the selectable tags into ReportOptionAdapter. On submit, onClick checks that the text is
 * not blank, turns the adapter's selected positions into tag IDs, and posts them with the text,
 * type and ID through FeedbackApi. The activity is also the TextWatcher for the input, which keeps
 * a live count and cuts text longer than limitMax.
 */
package vip.decorate.guest.module.home.report;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.TagsBean;
import vip.decorate.guest.module.mine.setting.api.FeedbackApi;
import vip.decorate.guest.module.mine.setting.api.GetFeedbackTagApi;
import vip.decorate.guest.other.SpaceItemDecoration;
import vip.decorate.guest.utils.StringUtils;

public class ReportActivity extends AppActivity implements TextWatcher {

    /**
     * Extra keys that start writes and onClick reads back through getInt, so both must use the
     * same constants.
     */
    private static final String INTENT_KEY_REPORT_DATE_ID = "report-data-id";
    private static final String INTENT_KEY_REPORT_DATE_TYPE = "report-data-type";

    private RecyclerView mRecyclerView;
    private ReportOptionAdapter mOptionAdapter;
    private EditText mContentEt;
    private TextView mLimitNumberText;
    /**
     * Upper bound shown in the counter as "n/200" and enforced in afterTextChanged.
     */
    private int limitMax = 200;

    /**
     * Shared between the two TextWatcher callbacks: onTextChanged stores the whole new text in
     * wordNum, and afterTextChanged, which runs next for the same edit, reads it together with the
     * cursor range.
     */
    private int selectionStart, selectionEnd;
    private CharSequence wordNum;

    @Log
    public static void start(BaseActivity activity, int dataId, int reportDataType) {
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra(INTENT_KEY_REPORT_DATE_ID, dataId);
        intent.putExtra(INTENT_KEY_REPORT_DATE_TYPE, reportDataType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_option_list);
        mContentEt = findViewById(R.id.et_text);
        mLimitNumberText = findViewById(R.id.tv_number);
        mOptionAdapter = new ReportOptionAdapter(this);
        mRecyclerView.setAdapter(mOptionAdapter);
        // getDimension gives pixels as a float, and the cast drops any fraction.
        int itemSpace = (int) getResources().getDimension(R.dimen.dp_15);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(itemSpace, false, 1));
        mContentEt.addTextChangedListener(this);
        setOnClickListener(R.id.tv_submit);

    }

    @Override
    protected void initData() {
        // 获取可选option
        EasyHttp.get(this).api(new GetFeedbackTagApi())
                .request(new HttpCallback<HttpData<List<TagsBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<TagsBean>> data) {
                        super.onSucceed(data);
                        // The option list fills only after this request succeeds, and adapter
                        // positions then index this list, which onClick relies on when it maps
                        // selected positions back to tags.
                        mOptionAdapter.setData(data.getData());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // Trimming first makes text made only of spaces count as empty, so it is rejected with
            // the toast.
            String content = mContentEt.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                toast("请输入反馈内容");
                return;
            }
            List<String> tagsId = new ArrayList<>();
            // The selection map's keys are adapter positions, and each one is mapped back to its
            // TagsBean to read the ID. For example, positions 0 and 2 holding tags 5 and 9 give
            // "5,9". The order follows map iteration, and an empty selection sends an empty
            // string.
            for (Integer position : mOptionAdapter.getSelectSet().keySet()) {
                TagsBean tagsBean = mOptionAdapter.getItem(position);
                tagsId.add(String.valueOf(tagsBean.getId()));
            }

            PostRequest postRequest = EasyHttp.post(this)
                    .api(new FeedbackApi()
                            .setType(getInt(INTENT_KEY_REPORT_DATE_TYPE))
                            .setFromId(getInt(INTENT_KEY_REPORT_DATE_ID))
                            .setTags(String.join(",", tagsId))
                            .setContent(content)
                    );
            postRequest.request(new HttpCallback<HttpData<Void>>(this) {
                @Override
                public void onSucceed(HttpData<Void> data) {
                    super.onSucceed(data);
                    toast("您的反馈已提交成功！");
                    // The screen closes 800 ms after the success toast is shown. Nothing is posted
                    // on failure, so the user stays on the screen.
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
        // Keeps the full new text for the length check in afterTextChanged.
        wordNum = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 实时更新已输入长度
        mLimitNumberText.setText(s.length() + "/" + limitMax);

        selectionStart = mContentEt.getSelectionStart();
        selectionEnd = mContentEt.getSelectionEnd();
        // 如果输入字数 > 规定最大值则删除内容
        if (wordNum.length() > limitMax) {
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionEnd;
            mContentEt.setText(s);
            mContentEt.setSelection(tempSelection);
        }
    }
}
