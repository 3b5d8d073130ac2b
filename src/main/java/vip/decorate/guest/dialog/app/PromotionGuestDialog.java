/*
 * Shows a dialog where the user picks a promotion package for one work, under up to three tabs:
 * red packet, cash and points. It then either opens the payment screen or posts a points-promotion
 * request. The caller builds a Builder, must call setDataInfo to create the tabs and the
 * indicator, and can add a listener with setListener. When the dialog shows, one GET request loads
 * all three package lists into fields, and setTabSelect fills the shared adapter for the current
 * tab. Item clicks and the confirm button both read tabDatas[tabIndex] and the adapter's
 * selection. Outcomes reach OnListener as a PromotionResult.
 */
package vip.decorate.guest.dialog.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.dialog.common.MenuDialog;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.bean.PayInfoBean;
import vip.decorate.guest.module.home.taskHall.api.GetPromotionGuestComboApi;
import vip.decorate.guest.module.home.taskHall.api.IntegralPromotionApi;
import vip.decorate.guest.module.mine.in.activity.PaymentActivity;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;

public final class PromotionGuestDialog {

    /**
     * The Builder implements four callbacks. OnShowListener loads the packages,
     * OnItemClickListener changes the selection, and OnLayoutChangeListener plus Runnable cap the
     * list height once.
     */
    public static final class Builder
            extends BaseDialog.Builder<MenuDialog.Builder>
            implements BaseDialog.OnShowListener,
            BaseAdapter.OnItemClickListener,
            View.OnLayoutChangeListener,
            Runnable {

        /**
         * This may stay null. Every place that reports a result checks it first.
         */
        OnListener mListener;
        /**
         * The order of this list defines tab indexes. tabIndex, the indicator titles and
         * setTabSelect all index into it.
         */
        List<TabBean> tabDatas;
        /**
         * Selection flows through this helper to the indicator's title views. It becomes usable
         * only after setDataInfo attaches it.
         */
        private FragmentContainerHelper mTabHelper;

        private MagicIndicator mTabView;
        private final TextView mPayText;
        private final TextView mConfirmText;
        private final RecyclerView mRecyclerView;
        private final ComboAdapter mAdapter;
        /**
         * Index into tabDatas of the visible tab. It starts at 0, so the first tab is shown when
         * the packages arrive.
         */
        private int tabIndex;
        private int dataId;// 作品Id
        private int dataType;// 作品类型

        /**
         * These stay null until the package request succeeds. setTabSelect leaves the adapter
         * empty for a tab whose list is still null.
         */
        private List<ComboBean> cashComboDatas;
        private List<ComboBean> redComboDatas;
        private List<ComboBean> integralComboDatas;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.promotion_guest_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            tabDatas = new ArrayList<>();
            mTabView = findViewById(R.id.tb_tab);
            mTabHelper = new FragmentContainerHelper();

            mRecyclerView = findViewById(R.id.tv_combo_list);
            // A transparent divider of dp_6 works only as a vertical gap between package rows.
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .size((int) getResources().getDimension(R.dimen.dp_6))
                    .color(Color.TRANSPARENT)
                    .build());
            mAdapter = new ComboAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            // Listens for the list's first layout so the height can be capped. onLayoutChange
            // removes this listener again.
            mRecyclerView.addOnLayoutChangeListener(this);

            mPayText = findViewById(R.id.tv_pay);
            mConfirmText = findViewById(R.id.tv_confirm);

            // Packages are requested when the dialog is shown, not here, so nothing is loaded for
            // a Builder that never shows.
            addOnShowListener(this);
            setOnClickListener(R.id.iv_close, R.id.rl_confirm);
        }

        /**
         * Must run before the dialog is shown, because setTabSelect reads tabDatas.get(tabIndex).
         * Each call appends a full set of tabs again. For example, dataType 3 gives [red packet(3,
         * badge), cash(2), points(1)], so index 0 is red packet. dataType 5 gives [cash(2),
         * points(1)], so index 0 is cash.
         */
        public Builder setDataInfo(int dataId, int dataType) {
            this.dataId = dataId;
            this.dataType = dataType;

            // 置于尾部
            tabDatas.add(new TabBean(2, "现金推广", false));
            tabDatas.add(new TabBean(1, "积分推广", false));
            // Inserting at index 0 makes the recommended red-packet tab the first tab and the
            // default one.
            if (dataType == 3 || dataType == 4)
                tabDatas.add(0, new TabBean(3, "红包推广", true));

            // 指示器图层
            CommonNavigator navigator = new CommonNavigator(getContext());
            // Adjust mode makes the titles share the indicator's width instead of scrolling.
            navigator.setAdjustMode(true);
            navigator.setAdapter(new CommonNavigatorAdapter() {

                // Both colours are resolved once per navigator adapter and shared by every title
                // view it creates.
                final int normalColor = getResources().getColor(R.color.text_28_color);
                final int selectorColor = getResources().getColor(R.color.text_26_color);

                @Override
                public int getCount() {
                    return tabDatas.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                    View contentView = LayoutInflater.from(context).inflate(R.layout.badge_title_view_tab, null);
                    ImageView badgeIv = contentView.findViewById(R.id.iv_badge);
                    TextView titleTv = contentView.findViewById(R.id.tv_text);
                    titleTv.setText(tabDatas.get(index).title);
                    // INVISIBLE rather than GONE keeps the badge's space, so titles with and
                    // without a badge line up the same way.
                    badgeIv.setVisibility(tabDatas.get(index).isRecommend ? View.VISIBLE : View.INVISIBLE);
                    titleView.setContentView(contentView);
                    titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                        @Override
                        public void onSelected(int index, int totalCount) {
                            // Selected and deselected titles both stay bold. The tabs differ only
                            // through the colour blend in onLeave and onEnter.
                            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }

                        @Override
                        public void onDeselected(int index, int totalCount) {
                            titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }

                        @Override
                        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                            // The colour blends from selected to normal as the title is left.
                            // leavePercent 0 gives selectorColor and 1 gives normalColor. onEnter
                            // blends the other way.
                            int color = ArgbEvaluatorHolder.eval(leavePercent, selectorColor, normalColor);
                            titleTv.setTextColor(color);
                        }

                        @Override
                        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                            int color = ArgbEvaluatorHolder.eval(enterPercent, normalColor, selectorColor);
                            titleTv.setTextColor(color);
                        }
                    });
                    titleView.setOnClickListener(new View.OnClickListener() {
                        @SingleClick
                        @Override
                        public void onClick(View v) {
                            // A title click goes through setTabSelect. That updates the indicator,
                            // the adapter contents and both footer texts together.
                            setTabSelect(index);
                        }
                    });
                    return titleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // With no indicator drawable there is no underline. Only the title colour
                    // marks the current tab.
                    return null;
                }
            });
            mTabView.setNavigator(navigator);
            // Attaching the helper lets handlePageSelected in setTabSelect drive this navigator's
            // title colours.
            mTabHelper.attachMagicIndicator(mTabView);
            return this;
        }

        public Builder setListener(OnListener mListener) {
            this.mListener = mListener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            final int viewId = view.getId();
            if (viewId == R.id.rl_confirm) {
                // tabIndex always points at the tab whose packages the adapter holds, because
                // setTabSelect sets both.
                TabBean mTab = tabDatas.get(tabIndex);
                // Nothing happens while no packages are shown, for example when the request failed
                // or the list is still loading.
                if (mAdapter.getItemCount() == 0)
                    return;
                ComboBean combo = mAdapter.getItem(mAdapter.getSelect());
                // Red-packet (3) and cash (2) tabs go through the payment screen. The points tab
                // (1) posts IntegralPromotionApi instead.
                if (3 == mTab.type || 2 == mTab.type) {
                    PayInfoBean payInfo = new PayInfoBean();
                    payInfo.setComboId(combo.id);
                    payInfo.setPayPrice(String.valueOf(combo.price));
                    payInfo.setInfoId(dataId);
                    // Pay type depends on both the work type and the tab. dataType 4 gives 7 on
                    // the red-packet tab and 5 on cash. dataType 6 gives 8 on red packet and 6 on
                    // cash. Any other dataType leaves pay type and remark unset.
                    switch (dataType) {
                        case 3:
                        case 4:
                        case 5:
                            payInfo.setPayType(mTab.type == 3 ? 7 : 5);
                            payInfo.setRemark("案例作品推广");
                            break;
                        case 6:
                        case 7:
                            if (mTab.type == 3)
                                payInfo.setPayType(8);
                            else
                                payInfo.setPayType(6);
                            payInfo.setRemark("活动作品推广");
                            break;
                    }
                    // The host activity must be a BaseActivity, or this cast throws.
                    PaymentActivity.start(((BaseActivity) getActivity()), payInfo, new PaymentActivity.OnPaymentStateListener() {
                        @Override
                        public void onSucceed() {
                            // Success and failure both close the dialog before reporting. A
                            // cancelled payment only shows a toast, leaving the dialog open to try
                            // again.
                            dismiss();
                            if (mListener != null)
                                mListener.onResult(getDialog(), new PromotionResult(PromotionState.SUCCESS, mTab.type));
                        }

                        @Override
                        public void onFail() {
                            dismiss();
                            if (mListener != null)
                                mListener.onResult(getDialog(), new PromotionResult(PromotionState.FAIL, mTab.type));
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.show("支付取消");
                        }
                    });
                } else {
                    IntegralPromotionApi api = new IntegralPromotionApi();
                    api.setComboId(combo.id);
                    api.setWorksId(dataId);
                    // dataType values 3 to 7 pass through unchanged as the works type. Any other
                    // value leaves it unset.
                    switch (dataType) {
                        case 3:
                            api.setWorksType(3);
                            break;
                        case 4:
                            api.setWorksType(4);
                            break;
                        case 5:
                            api.setWorksType(5);
                            break;
                        case 6:
                            api.setWorksType(6);
                            break;
                        case 7:
                            api.setWorksType(7);
                            break;
                    }
                    ((PostRequest) EasyHttp.post(getDialog()).api(api)).request(new OnHttpListener<HttpData<Void>>() {
                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            // The dialog closes on any successful HTTP response. Codes other than
                            // 1 and 101 close it without telling the listener.
                            dismiss();
                            if (result.getCode() == 101) { // 积分不足异常
                                if (mListener != null)
                                    mListener.onResult(getDialog(), new PromotionResult(PromotionState.LACK_INTEGRAL, mTab.type));
                                else
                                    ToastUtils.show(result.getMessage());
                            } else if (result.getCode() == 1) {// 积分推广成功
                                if (mListener != null)
                                    mListener.onResult(getDialog(), new PromotionResult(PromotionState.SUCCESS, mTab.type));
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // A transport failure shows the error and reports FAIL, but unlike the
                            // success path it leaves the dialog open.
                            ToastUtils.show(e.getMessage());
                            if (mListener != null)
                                mListener.onResult(getDialog(), new PromotionResult(PromotionState.FAIL, mTab.type));
                        }
                    });
                }
            } else if (viewId == R.id.iv_close) {
                // The listener hears the cancel before the dialog closes. getDialog() is still the
                // shown dialog at that point.
                if (mListener != null)
                    mListener.onCancel(getDialog());
                dismiss();
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Moves the check mark and redraws the rows. The footer price then follows the tapped
            // package. For a cash or red-packet price of 30 it reads "￥30". On the points tab it
            // reads "30积分".
            mAdapter.setSelect(position);
            mAdapter.notifyDataSetChanged();
            TabBean mTab = tabDatas.get(tabIndex);
            if ((3 == mTab.type || 2 == mTab.type)) {
                mConfirmText.setText("确认支付");
                mPayText.setText("￥" + mAdapter.getItem(position).price);
            } else if (1 == mTab.type) {
                mConfirmText.setText("积分支付");
                mPayText.setText(mAdapter.getItem(position).price + "积分");
            }
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The listener is removed at once, so the height check is posted only after the list's
            // first layout. run therefore executes once.
            mRecyclerView.removeOnLayoutChangeListener(this);
            // Posting defers the check until the current layout pass ends, when getHeight reports
            // the laid-out size.
            post(this);
        }

        /**
         * 设置 RecyclerView 高度
         */
        @Override
        public void run() {
            ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
            // Division happens before multiplication. A 1920 px screen gives 480 * 3 = 1440, and
            // 2001 px gives 500 * 3 = 1500.
            int maxHeight = getScreenHeight() / 4 * 3;
            // A list taller than the cap is pinned to it. Otherwise it goes back to WRAP_CONTENT.
            // Params are set only when the height changes, to avoid an extra layout request.
            if (mRecyclerView.getHeight() > maxHeight) {
                if (params.height != maxHeight) {
                    params.height = maxHeight;
                    mRecyclerView.setLayoutParams(params);
                }
            } else {
                if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mRecyclerView.setLayoutParams(params);
                }
            }
        }

        @Override
        public void onShow(BaseDialog dialog) {
            ((GetRequest) EasyHttp.get(dialog).api(new GetPromotionGuestComboApi()))
                    .request(new OnHttpListener<HttpData<GroupBean>>() {
                        @Override
                        public void onSucceed(HttpData<GroupBean> data) {
                            GroupBean groupBean = data.getData();
                            cashComboDatas = groupBean.money;
                            redComboDatas = groupBean.hongbao;
                            integralComboDatas = groupBean.score;
                            // Re-selects the current tab so the adapter and footer show the data
                            // that just arrived.
                            setTabSelect(tabIndex);
                        }

                        @Override
                        public void onFail(Exception e) {
                            // On failure all three lists stay null. Every tab then shows an empty
                            // list, and confirm does nothing.
                            ToastUtils.show(e.getMessage());
                        }
                    });
        }

        /**
         * Stores the index, updates the indicator and then loads the matching list. Selection
         * resets to the first package and the price reflects it. A non-null list must hold at
         * least one package, because the price of item 0 is read. The confirm label is set even
         * while the list is null.
         */
        final void setTabSelect(int index) {
            this.tabIndex = index;
            mTabHelper.handlePageSelected(index);
            TabBean mTab = tabDatas.get(index);
            if (3 == mTab.type) {
                if (redComboDatas != null) {
                    // The view type must be set before setData, because rows bound by setData read
                    // mViewType to pick their styling.
                    mAdapter.setViewType(3);
                    mAdapter.setData(redComboDatas);
                    mAdapter.setSelect(0);
                    mPayText.setText("￥" + mAdapter.getItem(mAdapter.getSelect()).price);
                }
                mConfirmText.setText("确认支付");
            } else if (2 == mTab.type) {
                if (cashComboDatas != null) {
                    mAdapter.setViewType(2);
                    mAdapter.setData(cashComboDatas);
                    mAdapter.setSelect(0);
                    mPayText.setText("￥" + mAdapter.getItem(mAdapter.getSelect()).price);
                }
                mConfirmText.setText("确认支付");
            } else if (1 == mTab.type) {
                if (integralComboDatas != null) {
                    mAdapter.setViewType(1);
                    mAdapter.setData(integralComboDatas);
                    mAdapter.setSelect(0);
                    mPayText.setText(mAdapter.getItem(mAdapter.getSelect()).price + "积分");
                }
                mConfirmText.setText("积分支付");
            }
        }

        private int getScreenHeight() {
            // Uses the full display height in pixels for the list's height cap.
            return getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * Holds the packages of one tab at a time. mViewType picks the text styling and mSelectIndex
     * marks the chosen row. The dialog replaces both on every tab switch.
     */
    private static final class ComboAdapter
            extends AppAdapter<ComboBean> {
        private int mViewType;
        /**
         * Starts at 0 and is never range-checked, so callers pass positions inside the current
         * data.
         */
        private int mSelectIndex = 0;

        private ComboAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        public void setSelect(int select) {
            this.mSelectIndex = select;
            // Refreshes every row so both the old and the new check mark redraw.
            notifyDataSetChanged();
        }

        public int getSelect() {
            return mSelectIndex;
        }

        /**
         * Unrelated to RecyclerView view types. onCreateViewHolder ignores its viewType argument,
         * so every row uses one layout.
         */
        private void setViewType(int mViewType) {
            this.mViewType = mViewType;
        }

        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {
            private final TextView numberTv;
            private final TextView desTv;
            private final ImageView markIv;

            ViewHolder() {
                super(R.layout.promotion_guest_item);
                numberTv = findViewById(R.id.tv_number);
                desTv = findViewById(R.id.tv_des);
                markIv = findViewById(R.id.iv_mark);
            }

            @Override
            public void onBindView(int position) {
                ComboBean comboBean = getItem(position);
                // Only the row at mSelectIndex gets the selected icon. Every other row gets the
                // normal one.
                if (position == mSelectIndex)
                    markIv.setImageResource(R.mipmap.icon_check_yellow_selector);
                else
                    markIv.setImageResource(R.mipmap.icon_check_box_orange_normal);
                // Values 1, 2 and 3 match the TabBean.type set by setTabSelect. Any other value
                // leaves both texts as they were.
                if (mViewType == 1) {
                    // A points row with price 100 shows a bold "100" in sp_24 with "积分" in sp_13
                    // on the next line.
                    SpanLite.with(numberTv)
                            .append(SpanBuilder.Builder(String.valueOf(comboBean.price))
                                    .drawTextColor(getResources().getColor(R.color.text_26_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_24))
                                    .drawTypeFaceBold()
                                    .build())
                            .append(SpanBuilder.Builder("\n积分")
                                    .drawTextColor(getResources().getColor(R.color.text_26_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                                    .build())
                            .active();

                    SpanLite.with(desTv)
                            .append(SpanBuilder.Builder("积分任务中心\n")
                                    .drawTextColor(getResources().getColor(R.color.text_26_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_16))
                                    .build())
                            .append(SpanBuilder.Builder(comboBean.title)
                                    .drawTextColor(getResources().getColor(R.color.text_27_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                                    .build())
                            .active();
                } else if (mViewType == 2) {
                    // A cash row with price 100 shows a small "￥" followed by a bold "100" on one
                    // line.
                    SpanLite.with(numberTv).append(SpanBuilder.Builder("￥")
                            .drawTextColor(getResources().getColor(R.color.text_26_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build())
                            .append(SpanBuilder.Builder(String.valueOf(comboBean.price))
                                    .drawTextColor(getResources().getColor(R.color.text_26_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_24))
                                    .drawTypeFaceBold()
                                    .build())
                            .active();

                    SpanLite.with(desTv)
                            .append(SpanBuilder.Builder("现金任务中心\n")
                                    .drawTextColor(getResources().getColor(R.color.text_26_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_16))
                                    .build())
                            .append(SpanBuilder.Builder(comboBean.title)
                                    .drawTextColor(getResources().getColor(R.color.text_27_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                                    .build())
                            .active();
                } else if (mViewType == 3) {
                    SpanLite.with(numberTv).append(SpanBuilder.Builder("￥")
                            .drawTextColor(getResources().getColor(R.color.text_26_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build())
                            .append(SpanBuilder.Builder(String.valueOf(comboBean.price))
                                    .drawTextColor(getResources().getColor(R.color.text_26_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_24))
                                    .drawTypeFaceBold()
                                    .build())
                            .active();

                    // The description is a sp_16 heading for the tab kind, followed on a new line
                    // by the package title in sp_12.
                    SpanLite.with(desTv)
                            .append(SpanBuilder.Builder("红包裂变\n")
                                    .drawTextColor(getResources().getColor(R.color.text_26_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_16))
                                    .build())
                            .append(SpanBuilder.Builder(comboBean.title)
                                    .drawTextColor(getResources().getColor(R.color.text_27_color))
                                    .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                                    .build())
                            .active();
                }
            }
        }
    }

    /**
     * The reported outcomes. LACK_INTEGRAL comes only from the points path, when the server
     * answers with code 101.
     */
    public enum PromotionState {
        SUCCESS,
        FAIL,
        LACK_INTEGRAL // 积分不足
    }

    static class TabBean {
        int type; // 类型 1 积分 2  现金 3红包
        String title;// 标题
        boolean isRecommend;// 是否推荐

        public TabBean(int type, String title, boolean isRecommend) {
            this.type = type;
            this.title = title;
            this.isRecommend = isRecommend;
        }
    }

    /**
     * type carries the TabBean.type of the tab the user confirmed, so the listener can tell which
     * kind of promotion ran.
     */
    public static class PromotionResult {
        public PromotionState state;
        public int type;

        public PromotionResult(PromotionState state, int type) {
            this.state = state;
            this.type = type;
        }
    }

    /**
     * One package. price is shown as yuan on the cash and red-packet tabs and as points on the
     * points tab.
     */
    private static class ComboBean {
        private int id;
        private int price;
        private String title;
    }

    /**
     * Per onShow, hongbao feeds the red-packet tab, money the cash tab and score the points tab.
     */
    private static class GroupBean {
        private List<ComboBean> hongbao;
        private List<ComboBean> money;
        private List<ComboBean> score;
    }

    public interface OnListener<T> {
        void onResult(BaseDialog dialog, PromotionResult data);

        /**
         * The default is empty, so implementers need only onResult. It is called when the close
         * button is tapped.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}
