/*
 * Renders statistics rows, picking one of four row layouts from each item's task_type and filling
 * a total figure whose meaning is fixed by the type given to the constructor. getItemViewType maps
 * task_type to a view type, onCreateViewHolder turns that id into a holder, and each holder's
 * onBindView fills the title, the share count and a styled total. The three cover-image holders
 * bind in the same way and differ only in the layout they inflate. The coupon holder shows price
 * and description text instead of an image. sType is read on every bind and is assigned only in
 * the constructor, so showing another metric needs a new adapter.
 */
package vip.decorate.guest.module.mine.statistics.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bless.base.BaseAdapter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.mine.statistics.bean.StatisticsProductBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;
import vip.decorate.guest.utils.StringUtils;

public class ProductStatisticAdapter extends AppAdapter<StatisticsProductBean> {
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; any other id
     * falls through to the unknown holder.
     */
    private static final int ITEM_TYPE_CASE     = 1;
    private static final int ITEM_TYPE_ACTIVITY = 2;
    private static final int ITEM_TYPE_STRATEGY = 3;
    private static final int ITEM_TYPE_COUPON   = 4;
    private List<String> mStatus = new ArrayList<>();
    /**
     * Selects the total metric for every row: 1 uses score with the 分 unit, 2 uses money with the
     * ￥ sign, and 3 uses task_num with the 人 unit. Any other value blanks the figure.
     */
    private int sType;

    public ProductStatisticAdapter(Context context, int type) {
        super(context);
        sType = type;
    }

    @Override
    public BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Dispatches on the id from getItemViewType. For example, task_type 6 maps to 2, which
        // builds an ActivityViewHolder.
        if (viewType == ITEM_TYPE_CASE) {
            return new CaseViewHolder();
        } else if (viewType == ITEM_TYPE_ACTIVITY) {
            return new ActivityViewHolder();
        } else if (viewType == ITEM_TYPE_STRATEGY) {
            return new StrategyViewHolder();
        } else if (viewType == ITEM_TYPE_COUPON){
            return new CouponsViewHolder();
        }
        // Reached for any view type other than the four constants, including whatever the base
        // class returns for unmapped task types.
        return new UnknownViewHolder();
    }

    @Override
    public int getItemViewType(int position) {
        StatisticsProductBean bean = getItem(position);
        // Several task_type codes share a layout: 3, 4 and 5 all render as case rows, and 6 and 7
        // as activity rows. 8 and 9 each have their own layout.
        switch (bean.getTask_type()) {
            case 3:
            case 4:
            case 5:
                return ITEM_TYPE_CASE;
            case 6:
            case 7:
                return ITEM_TYPE_ACTIVITY;
            case 8:
                return ITEM_TYPE_STRATEGY;
            case 9:
                return ITEM_TYPE_COUPON;
        }
        // Any other task_type defers to the base class. Unless that value happens to be 1 to 4,
        // onCreateViewHolder falls back to the empty unknown holder.
        return super.getItemViewType(position);
    }

    @Override
    public void setData(List<StatisticsProductBean> data) {
        // The base class takes the new list first, then the status list is emptied, so entries
        // tied to the previous list are dropped.
        super.setData(data);
        mStatus.clear();
    }

    /**
     * Row for task types 3 to 5: cover image, title, share count and the styled total.
     */
    private final class CaseViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        /**
         * These lookups run after super(layout) returns, so they find views in the case-item
         * layout.
         */
        private final ImageView coverIv = findViewById(R.id.iv_info_cover);

        private final TextView titleTv = findViewById(R.id.tv_title);

        private final TextView shareNumberTv = findViewById(R.id.tv_share_number);

        private final TextView statisticNumberTv = findViewById(R.id.tv_statistic_number);

        private CaseViewHolder() {
            super(R.layout.product_statistic_case_item);
        }

        @Override
        public void onBindView(int position) {
            StatisticsProductBean bean = getItem(position);
            titleTv.setText(bean.getTitle());
            // CenterCrop runs before the corner rounding, so the corners are cut on the cropped
            // bitmap. The dp_5 radius is truncated to whole pixels, and the margin is 0.
            GlideApp.with(getContext())
                    .load(bean.getImage())
                    .transform(new MultiTransformation<>(new CenterCrop(), new
                            RoundedCornersTransformation((int) getResources().getDimension(R.dimen
                            .dp_5), 0)))
                    .into(coverIv);
            // The share count is concatenated as-is into the label; for example, 12 gives 分享12次.
            shareNumberTv.setText("分享" + bean.getShare_num() + "次");
            // The figure starts as "0" and the unit and label as empty; case 1 relies on this
            // default when the score is empty.
            String number = "0";
            String symbol = "";
            String unit = "";
            // Picks unit, label and figure from sType, not from the item, so every row in one
            // adapter shows the same metric.
            switch (sType) {
                case 1:
                    unit = "分";
                    symbol = "共计积分";
                    // There is no else here: an empty score keeps the initial "0", which gives the
                    // same result as the explicit fallbacks in cases 2 and 3.
                    if (!StringUtils.isEmpty(bean.getScore())) {
                        number = bean.getScore();
                    }
                    break;
                case 2:
                    unit = "￥";
                    symbol = "共计金额";
                    // Empty or missing money falls back to "0"; the unit span adds the sign.
                    if (!StringUtils.isEmpty(bean.getMoney())) {
                        number = bean.getMoney();
                    } else {
                        number = "0";
                    }
                    break;
                case 3:
                    unit = "人";
                    symbol = "共计获客数";
                    // task_num is shown as a string. When it is empty, the row reads 0人 under the
                    // 共计获客数 label.
                    if (!StringUtils.isEmpty(bean.getTask_num())) {
                        number = bean.getTask_num();
                    } else {
                        number = "0";
                    }
                    break;
                default:
                    // An unrecognized sType blanks the figure, and because the unit and label are
                    // still empty, the view receives only the line break.
                    number = "";
                    break;
            }
            // Builds one text from three spans: the figure in bold at sp_21, the unit at sp_13 in
            // the same color, then a line break and the label at sp_12 in text_6_color. For
            // example, sType 2 with money "88" gives 88￥ on the first line and 共计金额 below.
            // getDimension yields pixels, which is why the absolute-size setter is used.
            SpanLite.with(statisticNumberTv)
                    .append(SpanBuilder.Builder(number)
                            .drawTextColor(getColor(R.color.text_15_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_21))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder(unit)
                            .drawTextColor(getColor(R.color.text_15_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build())
                    .append(SpanBuilder.Builder("\n" + symbol)
                            .drawTextColor(getColor(R.color.text_6_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .drawTypeFaceNormal()
                            .build())
                    .active();
        }
    }

    /**
     * Row for task types 6 and 7. Its binding matches the case row; only the inflated layout
     * differs.
     */
    private final class ActivityViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final ImageView coverIv = findViewById(R.id.iv_info_cover);

        private final TextView titleTv = findViewById(R.id.tv_title);

        private final TextView shareNumberTv = findViewById(R.id.tv_share_number);

        private final TextView statisticNumberTv = findViewById(R.id.tv_statistic_number);

        private ActivityViewHolder() {
            super(R.layout.product_statistic_activity_item);
        }

        @Override
        public void onBindView(int position) {
            StatisticsProductBean bean = getItem(position);
            titleTv.setText(bean.getTitle());
            GlideApp.with(getContext())
                    .load(bean.getImage())
                    .transform(new MultiTransformation<>(new CenterCrop(), new
                            RoundedCornersTransformation((int) getResources().getDimension(R.dimen
                            .dp_5), 0)))
                    .into(coverIv);
            shareNumberTv.setText("分享" + bean.getShare_num() + "次");

            String number = "0";
            String symbol = "";
            String unit = "";
            // This metric selection is repeated in all four binding holders, so a change to one
            // copy must be made in each of them.
            switch (sType) {
                case 1:
                    unit = "分";
                    symbol = "共计积分";
                    if (!StringUtils.isEmpty(bean.getScore())) {
                        number = bean.getScore();
                    }
                    break;
                case 2:
                    unit = "￥";
                    symbol = "共计金额";
                    if (!StringUtils.isEmpty(bean.getMoney())) {
                        number = bean.getMoney();
                    } else {
                        number = "0";
                    }
                    break;
                case 3:
                    unit = "人";
                    symbol = "共计获客数";
                    if (!StringUtils.isEmpty(bean.getTask_num())) {
                        number = bean.getTask_num();
                    } else {
                        number = "0";
                    }
                    break;
                default:
                    number = "";
                    break;
            }
            SpanLite.with(statisticNumberTv)
                    .append(SpanBuilder.Builder(number)
                            .drawTextColor(getColor(R.color.text_15_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_21))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder(unit)
                            .drawTextColor(getColor(R.color.text_15_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build())
                    .append(SpanBuilder.Builder("\n" + symbol)
                            .drawTextColor(getColor(R.color.text_6_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .drawTypeFaceNormal()
                            .build())
                    .active();
        }
    }

    /**
     * Row for task type 8, with the same binding as the case row and its own layout.
     */
    private final class StrategyViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final ImageView coverIv = findViewById(R.id.iv_info_cover);

        private final TextView titleTv = findViewById(R.id.tv_title);

        private final TextView shareNumberTv = findViewById(R.id.tv_share_number);

        private final TextView statisticNumberTv = findViewById(R.id.tv_statistic_number);

        private StrategyViewHolder() {
            super(R.layout.product_statistic_strategy_item);
        }

        @Override
        public void onBindView(int position) {
            StatisticsProductBean bean = getItem(position);
            titleTv.setText(bean.getTitle());
            GlideApp.with(getContext())
                    .load(bean.getImage())
                    .transform(new MultiTransformation<>(new CenterCrop(), new
                            RoundedCornersTransformation((int) getResources().getDimension(R.dimen
                            .dp_5), 0)))
                    .into(coverIv);

            shareNumberTv.setText("分享" + bean.getShare_num() + "次");

            String number = "0";
            String symbol = "";
            String unit = "";
            switch (sType) {
                case 1:
                    unit = "分";
                    symbol = "共计积分";
                    if (!StringUtils.isEmpty(bean.getScore())) {
                        number = bean.getScore();
                    }
                    break;
                case 2:
                    unit = "￥";
                    symbol = "共计金额";
                    if (!StringUtils.isEmpty(bean.getMoney())) {
                        number = bean.getMoney();
                    } else {
                        number = "0";
                    }
                    break;
                case 3:
                    unit = "人";
                    symbol = "共计获客数";
                    if (!StringUtils.isEmpty(bean.getTask_num())) {
                        number = bean.getTask_num();
                    } else {
                        number = "0";
                    }
                    break;
                default:
                    number = "";
                    break;
            }
            SpanLite.with(statisticNumberTv)
                    .append(SpanBuilder.Builder(number)
                            .drawTextColor(getColor(R.color.text_15_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_21))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder(unit)
                            .drawTextColor(getColor(R.color.text_15_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build())
                    .append(SpanBuilder.Builder("\n" + symbol)
                            .drawTextColor(getColor(R.color.text_6_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .drawTypeFaceNormal()
                            .build())
                    .active();
        }
    }

    /**
     * Row for task type 9. It has no cover image: price and description text come straight from
     * the item, followed by the same title, share count and total as the other rows.
     */
    private final class CouponsViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final TextView couponPriceIv = findViewById(R.id.tv_coupon_price);

        private final TextView couponDesIv = findViewById(R.id.tv_coupon_des);

        private final TextView titleTv = findViewById(R.id.tv_title);

        private final TextView shareNumberTv = findViewById(R.id.tv_share_number);

        private final TextView statisticNumberTv = findViewById(R.id.tv_statistic_number);

        private CouponsViewHolder() {
            super(R.layout.product_statistic_coupons_item);
        }

        @Override
        public void onBindView(int position) {
            StatisticsProductBean bean = getItem(position);
            // Price and description text are set verbatim, with no empty-value fallback, unlike
            // the total figure below.
            couponPriceIv.setText(bean.getPrice());
            couponDesIv.setText(bean.getText());
            titleTv.setText(bean.getTitle());
            shareNumberTv.setText("分享" + bean.getShare_num() + "次");

            String number = "0";
            String symbol = "";
            String unit = "";
            switch (sType) {
                case 1:
                    unit = "分";
                    symbol = "共计积分";
                    if (!StringUtils.isEmpty(bean.getScore())) {
                        number = bean.getScore();
                    }
                    break;
                case 2:
                    unit = "￥";
                    symbol = "共计金额";
                    if (!StringUtils.isEmpty(bean.getMoney())) {
                        number = bean.getMoney();
                    } else {
                        number = "0";
                    }
                    break;
                case 3:
                    unit = "人";
                    symbol = "共计获客数";
                    if (!StringUtils.isEmpty(bean.getTask_num())) {
                        number = bean.getTask_num();
                    } else {
                        number = "0";
                    }
                    break;
                default:
                    number = "";
                    break;
            }
            SpanLite.with(statisticNumberTv)
                    .append(SpanBuilder.Builder(number)
                            .drawTextColor(getColor(R.color.text_15_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_21))
                            .drawTypeFaceBold()
                            .build())
                    .append(SpanBuilder.Builder(unit)
                            .drawTextColor(getColor(R.color.text_15_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_13))
                            .build())
                    .append(SpanBuilder.Builder("\n" + symbol)
                            .drawTextColor(getColor(R.color.text_6_color))
                            .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12))
                            .drawTypeFaceNormal()
                            .build())
                    .active();
        }
    }

    /**
     * Holder for unmapped view types. It inflates the coupon layout but binds nothing, so the row
     * keeps whatever the layout itself defines.
     */
    private final class UnknownViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private UnknownViewHolder() {
            super(R.layout.product_statistic_coupons_item);
        }

        @Override
        public void onBindView(int position) {
        }
    }
}
