/*
 * Shows cost entries as cards with one highlighted row whose index is held here. Each card has a
 * price line built from spans, a title, a remark and a struck-through original price. The whole
 * card's background image depends on whether the row is selected and, when it is, on whether the
 * entry is virtual. setSelect stores a new index and rebinds all rows, and getSelect returns it.
 */
package vip.decorate.guest.module.mine.in.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.mine.in.bean.InComboBean;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;

public final class PersonInComboAdapter extends AppAdapter<InComboBean.FacCateDTO.CostlistDTO> {
    /**
     * Highlighted row index, 0 by default so the first card starts selected. An index outside the
     * list matches no position, leaving every card in the normal state.
     */
    private int mSelectIndex = 0;

    public PersonInComboAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }


    public void setSelect(int index) {
        mSelectIndex = index;
        // The old index is overwritten rather than kept, so only a full refresh can clear the
        // previous highlight.
        notifyDataSetChanged();
    }

    public int getSelect() {
        return mSelectIndex;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * 把整个item看做一个载体，即id为rl_item的RelativeLayout，方便后面对整个item做修改
         */
        private final RelativeLayout itemLayout;
        private final TextView priceTv;
        private final TextView originalPriceTv;
        private final TextView titleTv;
        private final TextView descTv;

        private ViewHolder() {
            super(R.layout.personal_in_combo_item);
            itemLayout = findViewById(R.id.rl_item);
            priceTv = findViewById(R.id.tv_price);
            originalPriceTv = findViewById(R.id.tv_original_price);
            titleTv = findViewById(R.id.tv_title);
            descTv = findViewById(R.id.tv_desc);
        }

        @Override
        public void onBindView(int position) {
            InComboBean.FacCateDTO.CostlistDTO item = getItem(position);
            // "year" maps to 年, "month" to 月, and anything else defaults to 年. term_type must be
            // non-null because equals is called on it.
            String termName = item.getTerm_type().equals("year") ? "年" : ((item.getTerm_type().equals("month")) ? "月" : "年");
            // All three spans are white and there is no line break between them. For example,
            // price "99" with term "year" reads ￥99起/年 on one line, with the sign at sp_18, the
            // bold price at sp_21 and the unit at sp_12.
            SpanLite.with(priceTv)
                    .append(SpanBuilder.Builder("￥").drawTextColor(getColor(R.color.white)).drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_18)).drawTypeFaceNormal().build())
                    .append(SpanBuilder.Builder(item.getPrice()).drawTextColor(getColor(R.color.white)).drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_21)).drawTypeFaceBold().build())
                    .append(SpanBuilder.Builder("起/" + termName).drawTextColor(getColor(R.color.white)).drawTextSizeAbsolute((int) getResources().getDimension(R.dimen.sp_12)).drawTypeFaceNormal().build())
                    .active();

            titleTv.setText(item.getTitle());
            // The description line shows the entry's remark field.
            descTv.setText(item.getRemark());

            /**
             * 文本加删除线
             */
            originalPriceTv.setText("￥" + item.getOriginal_price());
            // This is reapplied on each bind because the view may be recycled. The strike-through
            // flag is combined with the existing paint flags.
            originalPriceTv.getPaint().setFlags(originalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            //判断当前是否选中，如果选中修改背景图片，否则，为普通图片
            if (position == mSelectIndex) {
                // 红色背景
                if (item.isIs_virtual()) {
                    // The virtual/non-virtual distinction applies only to the selected card;
                    // unselected cards share one background whatever their type.
                    itemLayout.setBackgroundResource(R.mipmap.img_in_personal_bombo_red_bg);
                } else {
                    itemLayout.setBackgroundResource(R.mipmap.img_in_personal_bombo_bg);
                }
            } else {
                // 普通状态
                itemLayout.setBackgroundResource(R.mipmap.img_in_personal_bombo_nor_bg);
            }
        }
    }
}
