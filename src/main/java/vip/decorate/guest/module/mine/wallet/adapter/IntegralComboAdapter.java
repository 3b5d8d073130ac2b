/*
 * Lists point packages for purchase and highlights one row, the one whose position equals
 * mSelectIndex. Picking another package goes through setSelect, which rebinds every row so the old
 * highlight is cleared and the new one drawn. Each bind rebuilds the row background and a two-part
 * price text, ￥ in a smaller size and the bold price in a larger one, with colours that depend on
 * whether the row is selected.
 */
package vip.decorate.guest.module.mine.wallet.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bless.base.BaseAdapter;
import com.noober.background.drawable.DrawableCreator;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.mine.wallet.bean.IntegralComboBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;

/**
 * Point packages with a single selection; mSelectIndex is the selected position, the first
 * package until another is picked.
 */
public final class IntegralComboAdapter extends AppAdapter<IntegralComboBean> {
    private int mSelectIndex = 0;//选中位置

    public IntegralComboAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    public void setSelect(int select) {
        // An index outside the list is stored as given; then no position matches it and no row is
        // highlighted.
        mSelectIndex = select;
        // Rebinds all rows rather than only the two whose state changed, since only the index is
        // tracked.
        notifyDataSetChanged();
    }

    /**
     * Returns the stored index, which is 0 until setSelect is called, even when the list is empty.
     */
    public int getSelect() {
        return mSelectIndex;
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private LinearLayout contentLayout = findViewById(R.id.ll_layout);
        private final TextView priceTv = findViewById(R.id.tv_price);
        private final TextView integralNumberTv = findViewById(R.id.tv_integral_number);

        private ViewHolder() {
            super(R.layout.integral_combo_item);
        }

        @Override
        public void onBindView(int position) {
            IntegralComboBean item = getItem(position);

            // Both branches set the background and every colour, so a recycled view never keeps
            // the look of its previous position.
            if (position == mSelectIndex) {
                integralNumberTv.setTextColor(getColor(R.color.white));
                // A selected row gets a filled rounded background in fill_15_color with white text
                // on top.
                contentLayout.setBackground(new DrawableCreator.Builder()
                        .setCornersRadius(getResources().getDimension(R.dimen.dp_5))
                        .setSolidColor(getResources().getColor(R.color.fill_15_color))
                        .build());
                SpanBuilder rmbBuild = SpanBuilder.Builder("￥")
                        .drawTextColor(getResources().getColor(R.color.white))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_15))
                        .build();
                SpanBuilder priceBuild = SpanBuilder.Builder(String.valueOf(item.getPrice()))
                        .drawTextColor(getResources().getColor(R.color.white))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_21))
                        .drawTypeFaceBold()
                        .build();
                // The ￥ and the price are separate spans so each can carry its own size; the price
                // text is String.valueOf of the item price.
                SpanLite.with(priceTv).append(rmbBuild).append(priceBuild).active();
            } else {
                // An unselected row gets a white rounded background outlined in fill_15_color, and
                // its price uses text_8_color.
                contentLayout.setBackground(new DrawableCreator.Builder()
                        .setCornersRadius(getResources().getDimension(R.dimen.dp_5))
                        .setSolidColor(getResources().getColor(R.color.white))
                        .setStrokeColor(getResources().getColor(R.color.fill_15_color))
                        .setStrokeWidth(getResources().getDimension(R.dimen.line_size))
                        .build());
                integralNumberTv.setTextColor(getColor(R.color.fill_15_color));
                SpanBuilder rmbBuild = SpanBuilder.Builder("￥")
                        .drawTextColor(getResources().getColor(R.color.text_8_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_15))
                        .build();
                SpanBuilder priceBuild = SpanBuilder.Builder(String.valueOf(item.getPrice()))
                        .drawTextColor(getResources().getColor(R.color.text_8_color))
                        .drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_21))
                        .drawTypeFaceBold()
                        .build();
                SpanLite.with(priceTv).append(rmbBuild).append(priceBuild).active();
            }

            // Appends the points unit after the score; this text is set the same way in both
            // states, and only its colour changes.
            integralNumberTv.setText(item.getScore() + "积分");
        }
    }
}
