/*
 * Shows a list of cost entries as selectable cards, with one highlighted row whose index the
 * adapter keeps. Each card shows a title, a styled price line and a struck-through original price.
 * The card border and the title background are built in code. Which colours they get depends on
 * whether the row is the selected one and, when it is, on whether the entry is virtual. setSelect
 * changes the highlighted index and redraws every row, and getSelect reports the index back.
 */
package vip.decorate.guest.module.mine.in.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.noober.background.drawable.DrawableCreator;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.mine.in.bean.InComboBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;

public final class CompanyInComboAdapter extends AppAdapter<InComboBean.FacCateDTO.CostlistDTO> {
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before any
     * setSelect call. There is no range check: a negative or too-large index matches no position,
     * so no row is highlighted.
     */
    private int mSelectIndex = 0;

    public CompanyInComboAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public void setSelect(int index) {
        mSelectIndex = index;
        // A full refresh is used because the previously highlighted index is not kept, so both the
        // old and the new row must be rebound.
        notifyDataSetChanged();
    }

    public int getSelect() {
        return mSelectIndex;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final LinearLayout containerLayout;
        private final TextView nameTv;
        private final TextView priceTv;
        private final TextView orderPriceTv;

        private ViewHolder() {
            super(R.layout.company_in_combo_item);
            containerLayout = findViewById(R.id.ll_container);
            nameTv = findViewById(R.id.tv_name);
            priceTv = findViewById(R.id.tv_price);
            orderPriceTv = findViewById(R.id.tv_old_price);
        }

        @Override
        public void onBindView(int position) {
            InComboBean.FacCateDTO.CostlistDTO item = getItem(position);
            nameTv.setText(item.getTitle());
            // Maps term_type to the unit shown after the price: "year" gives 年, "month" gives 月,
            // and any other value falls back to 年. equals is called on the value, so term_type
            // must not be null.
            String termName = item.getTerm_type().equals("year") ? "年" : ((item.getTerm_type().equals("month")) ? "月" : "年");
            // Builds the price from three spans: a small currency sign, a larger bold price, then
            // a line break and a small "起/" plus the unit. For example, price "99" with term
            // "month" renders ￥99 with 起/月 on the next line.
            SpanLite.with(priceTv)
                    .append(SpanBuilder.Builder("￥").drawTextColor(getColor(R.color.text_15_color)).drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12)).drawTypeFaceNormal().build())
                    .append(SpanBuilder.Builder(item.getPrice()).drawTextColor(getColor(R.color.text_15_color)).drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_21)).drawTypeFaceBold().build())
                    .append(SpanBuilder.Builder("\n起/" + termName).drawTextColor(getColor(R.color.text_15_color)).drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12)).drawTypeFaceNormal().build())
                    .active();

            orderPriceTv.setText("￥" + item.getOriginal_price());
            // OR-ing in the strike-through flag keeps the paint's other flags. Doing it on every
            // bind covers recycled views.
            orderPriceTv.getPaint().setFlags(orderPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Selected virtual entries use fill_5 for both the border and the title fill, while
            // selected non-virtual entries use a line_8 border and a fill_2 title. Unselected rows
            // get a line_7 border and a fill_11 title whether or not they are virtual.
            if (position == mSelectIndex) {
                if (item.isIs_virtual()) {
                    containerLayout.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(getResources().getDimension(R.dimen.dp_5))
                            .setStrokeColor(getColor(R.color.fill_5_color))
                            .setStrokeWidth(getResources().getDimension(R.dimen.line_size))
                            .build());
                    // The title background gives only two of its four corners the dp_5 radius.
                    // Because every branch sets both backgrounds, a recycled view never keeps the
                    // previous row's style.
                    nameTv.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(0, 0, getResources().getDimension(R.dimen.dp_5), getResources().getDimension(R.dimen.dp_5))
                            .setSolidColor(getColor(R.color.fill_5_color))
                            .build());

                } else {
                    containerLayout.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(getResources().getDimension(R.dimen.dp_5))
                            .setStrokeColor(getColor(R.color.line_8_color))
                            .setStrokeWidth(getResources().getDimension(R.dimen.line_size))
                            .build());

                    nameTv.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(0, 0, getResources().getDimension(R.dimen.dp_5), getResources().getDimension(R.dimen.dp_5))
                            .setSolidColor(getColor(R.color.fill_2_color))
                            .build());
                }
            } else {
                containerLayout.setBackground(new DrawableCreator.Builder()
                        .setCornersRadius(getResources().getDimension(R.dimen.dp_5))
                        .setStrokeColor(getColor(R.color.line_7_color))
                        .setStrokeWidth(getResources().getDimension(R.dimen.line_size))
                        .build());

                nameTv.setBackground(new DrawableCreator.Builder()
                        .setCornersRadius(0, 0, getResources().getDimension(R.dimen.dp_5), getResources().getDimension(R.dimen.dp_5))
                        .setSolidColor(getColor(R.color.fill_11_color))
                        .build());
            }
        }
    }
}
