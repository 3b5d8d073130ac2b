/*
 * Screen for creating a coupon or editing an existing one. It collects a name, a usage condition
 * and a validity period, then posts them to the server. All form state lives in one
 * PublishCouponParams, which is filled by dialog callbacks, by the edit-mode detail load and by
 * the name field at publish time. publishCoupons reads it once the checks in preparePublish pass.
 * When a coupon id arrives in the intent, the stored coupon is fetched first and its values
 * prefill both the params and the views.
 */
package vip.decorate.guest.module.publish.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bless.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.dialog.common.DateDialog;
import vip.decorate.guest.dialog.common.SelectDialog3;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.GetCouponConditionApi;
import vip.decorate.guest.module.common.bean.CouponTagBean;
import vip.decorate.guest.module.mine.works.bean.CouponDetailBean;
import vip.decorate.guest.module.publish.api.GetCouponDetailByEditApi;
import vip.decorate.guest.module.publish.api.PublishCouponsApi;
import vip.decorate.guest.module.publish.bean.PublishCouponParams;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.utils.TimeUtils;

public class PublishCouponsActivity extends AppActivity {

    /**
     * Extra key shared by start(Context, int), which writes the id, and initData, which reads it
     * back.
     */
    private static final String INTENT_KEY_COUPON_ID = "coupon_edit_id";
    private EditText mNameEdit;
    private TextView mConditionsText, mDiscountPrice, mStartDateText, mEndDateText;
    /**
     * Single source of truth for what gets published; the TextViews only mirror it.
     */
    private PublishCouponParams mParams;

    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, PublishCouponsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_coupons;
    }

    @Override
    protected void initView() {
        mNameEdit = findViewById(R.id.et_coupons_name);
        mConditionsText = findViewById(R.id.tv_conditions);
        mDiscountPrice = findViewById(R.id.tv_discount_price);
        mStartDateText = findViewById(R.id.tv_start_date);
        mEndDateText = findViewById(R.id.tv_end_date);
        // Every view registered here is dispatched by view id in onClick.
        setOnClickListener(R.id.tv_conditions, R.id.tv_start_date, R.id.tv_end_date, R.id.bt_publish);
    }

    /**
     * Opens the screen in edit mode for the given coupon id.
     */
    @Log
    public static void start(Context context, int couponId) {
        Intent intent = new Intent(context, PublishCouponsActivity.class);
        intent.putExtra(INTENT_KEY_COUPON_ID, couponId);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        mParams = new PublishCouponParams();
        mParams.setCouponId(getInt(INTENT_KEY_COUPON_ID));
        // A nonzero id means edit mode: the existing coupon is fetched so the form starts filled.
        // Zero leaves a blank form for a new coupon.
        if (mParams.getCouponId() != 0) {
            getCouponsDetails();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_conditions:
                showConditionDialog();
                break;
            case R.id.tv_start_date:
                showDateDialog(true);
                break;
            case R.id.tv_end_date:
                showDateDialog(false);
                break;
            case R.id.bt_publish:
                preparePublish();
                break;
            default:
                break;
        }
    }

    private void preparePublish() {
        // The name is the only field read from a view at publish time; every other field was
        // already stored in mParams by a dialog callback or the detail load.
        mParams.setName(mNameEdit.getText().toString().trim());
        if (StringUtils.isTrimEmpty(mParams.getName())) {
            toast("请输入优惠券名称");
            return;
        }
        // The max price is set only when a condition is chosen or the detail is loaded, so an
        // empty value here means no condition has been picked yet.
        if (StringUtils.isTrimEmpty(mParams.getMaxPrice())) {
            toast("请选择优惠券使用提交");
            return;
        }
        if (StringUtils.isTrimEmpty(mParams.getStartDate())) {
            toast("请选择活动开始时间");
            return;
        }
        // The start date was already checked above, so this branch fires only when the end date is
        // still empty.
        if (StringUtils.isTrimEmpty(mParams.getStartDate()) ||
                StringUtils.isTrimEmpty(mParams.getEndDate())) {
            toast("请选择优惠券有效期");
            return;
        }

        publishCoupons();
    }

    private void publishCoupons() {
        // The coupon id is sent either way, so a new coupon carries zero and an edited one carries
        // its own id.
        EasyHttp.post(this)
                .api(new PublishCouponsApi()
                        .setCouponId(mParams.getCouponId())
                        .setName(mParams.getName())
                        .setPrice(mParams.getDiscountPrice())
                        .setMaxPrice(mParams.getMaxPrice())
                        .setStartDate(mParams.getStartDate())
                        .setEndDate(mParams.getEndDate())
                )
                .request(new HttpCallback<HttpData<CouponDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CouponDetailBean> data) {
                        super.onSucceed(data);
                        CouponDetailBean couponDetailBean = data.getData();
                        // The finish screen receives the id of the coupon the server returned.
                        // Closing this screen keeps Back from returning to the submitted form.
                        PublishFinishActivity.start(PublishCouponsActivity.this, 9, couponDetailBean.getId());
                        finish();
                    }
                });
    }

    private void getCouponsDetails() {
        EasyHttp.get(this)
                .api(new GetCouponDetailByEditApi().setCouponId(mParams.getCouponId()))
                .request(new HttpCallback<HttpData<CouponDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<CouponDetailBean> data) {
                        super.onSucceed(data);
                        CouponDetailBean couponDetails = data.getData();
                        mParams.setName(couponDetails.getTitle());
                        // The server times are in seconds and are scaled to milliseconds before
                        // formatting. The long multiplier keeps the product from overflowing an
                        // int: 1,700,000,000 × 1000 is far beyond the int range.
                        mParams.setStartDate(TimeUtils.millis2String(couponDetails.getStart_time() * 1000L, "yyyy-MM-dd"));
                        mParams.setEndDate(TimeUtils.millis2String(couponDetails.getEnd_time() * 1000L, "yyyy-MM-dd"));
                        mParams.setCondition(couponDetails.getText());
                        mParams.setDiscountPrice(couponDetails.getPrice());
                        mParams.setMaxPrice(couponDetails.getMax_price());

                        // The views are filled from mParams after it is updated, so the screen and
                        // the params agree.
                        mNameEdit.setText(mParams.getName());
                        mConditionsText.setText(mParams.getCondition());
                        mStartDateText.setText(mParams.getStartDate());
                        mEndDateText.setText(mParams.getEndDate());
                        displayDiscountUI();
                    }
                });
    }

    private void showConditionDialog() {
        // The condition list is fetched from the server on every tap, before the dialog is built.
        EasyHttp.get(this).api(new GetCouponConditionApi()).request(new HttpCallback<HttpData<List<CouponTagBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<CouponTagBean>> listHttpData) {
                super.onSucceed(listHttpData);
                List<CouponTagBean> lists = listHttpData.getData();
                List<String> list = new ArrayList<>();
                List<CouponTagBean> tags = new ArrayList<>();
                // The index defaults to 0, so the first entry is preselected when no stored
                // condition matches.
                int index = 0;
                for (CouponTagBean tag : lists) {
                    if (!StringUtils.isTrimEmpty(tag.getText())) {
                        // Entries with blank text are dropped, but tags is kept in step with list
                        // so a dialog position maps to the same bean.
                        list.add(tag.getText());
                        tags.add(tag);
                    }
                    // Preselect the condition that is already chosen
                    if (!StringUtils.isTrimEmpty(mParams.getCondition())) {
                        if (mParams.getCondition().equals(tag.getText())) {
                            // A match can only follow an add, because the stored condition is
                            // non-blank and equal to this tag's text. That makes the last list
                            // slot the matching entry. Example: texts ["", "A", "B"] with
                            // condition "B" give list ["A", "B"] and index 1.
                            index = list.size() - 1;
                        }
                    }
                }
                new SelectDialog3.Builder(PublishCouponsActivity.this)
                        .setTitle("使用条件")
                        .setList(list)
                        .setSelect(index)
                        .setListener(new SelectDialog3.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, String itemString) {
                                mConditionsText.setText(itemString);
                                // The position indexes the filtered list, so it is looked up in
                                // the parallel tags list, not in the raw server list.
                                CouponTagBean couponTagBean = tags.get(position);
                                // Both prices are stored as strings because the params keep them
                                // as text; the max price doubles as the "condition chosen" marker
                                // checked in preparePublish.
                                mParams.setMaxPrice(String.valueOf(couponTagBean.getMax_price()));
                                mParams.setDiscountPrice(String.valueOf(couponTagBean.getPrice()));
                                mParams.setCondition(couponTagBean.getText());
                                displayDiscountUI();
                            }
                        })
                        .show();
            }
        });

    }

    private void displayDiscountUI() {
        // The discount line is shown on first use and stays visible afterwards.
        if (mDiscountPrice.getVisibility() == View.GONE) {
            mDiscountPrice.setVisibility(View.VISIBLE);
        }
        // Called after both the detail load and a condition pick, so the text always reflects the
        // current discount price in mParams.
        mDiscountPrice.setText("* 可优惠" + mParams.getDiscountPrice());
    }

    private void showDateDialog(boolean isStart) {
        new DateDialog.Builder(this)
                .setTitle(isStart ? "请选择开始时间" : "请选择结束时间")
                .setDate(isStart ? mParams.getStartDate() : mParams.getEndDate())
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // getInstance starts at the current time, and only the date fields are
                        // replaced. The leftover time of day does not matter because only
                        // yyyy-MM-dd is kept.
                        Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        // Calendar months count from zero while the dialog reports them from one,
                        // so March arrives as 3 and is stored as 2.
                        c.set(Calendar.MONTH, month - 1);
                        c.set(Calendar.DAY_OF_MONTH, day);
                        long millis = c.getTimeInMillis();
                        String dateString = TimeUtils.millis2String(millis, "yyyy-MM-dd");
                        // The same formatted string goes into mParams and the matching TextView,
                        // so the next dialog opens on the chosen date.
                        if (isStart) {
                            mParams.setStartDate(dateString);
                            mStartDateText.setText(dateString);
                        } else {
                            mParams.setEndDate(dateString);
                            mEndDateText.setText(dateString);
                        }
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }
}
