/*
 * Shows CustomerOrderBean items in two row layouts chosen by the item's type: getItemViewType
 * returns that type, and onCreateViewHolder maps 3, 4 and 5 to CaseViewHolder and every other
 * value to NormalViewHolder. Both holders fill in the name, phone and new-item flag, set a rounded
 * action button from the receipt flag and the status, and rebuild a FlowLayout of icon tags from
 * the text fields that are not blank. The case holder also loads a circular cover and a title
 * taken from the nested works info.
 */
package vip.decorate.guest.module.home.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bless.base.BaseAdapter;
import com.noober.background.drawable.DrawableCreator;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.FlowLayout;

/**
 * 功    能：预约列表
 */

public final class ClueCustomerAdapter extends AppAdapter<CustomerOrderBean> {

    public ClueCustomerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 案例类型 3、4、5 使用案例布局
        switch (viewType) {
            case 5:
            case 3:
            case 4:
                return new CaseViewHolder();
            default:
                return new NormalViewHolder();
        }
    }

    /**
     * The raw item type is used directly as the view type, so each distinct type value is its own
     * view type even though there are only two layouts; for example, type 4 is created as a
     * CaseViewHolder and type 1 as a NormalViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    private final class NormalViewHolder extends BaseAdapter<?>.ViewHolder {

        private final ImageView typeIv, newFlagIv;
        private final TextView nameTv, telTv, remarkTv;
        private final FlowLayout flowLayoutFl;
        private final TextView checkTv;

        private NormalViewHolder() {
            super(R.layout.reservation_customer_item);
            newFlagIv = findViewById(R.id.iv_new_flag);
            typeIv = findViewById(R.id.iv_type);
            nameTv = findViewById(R.id.tv_name);
            telTv = findViewById(R.id.tv_tel);
            flowLayoutFl = findViewById(R.id.fl_tags_layout);
            remarkTv = findViewById(R.id.tv_note);
            checkTv = findViewById(R.id.tv_check);
        }

        @Override
        public void onBindView(int position) {
            CustomerOrderBean item = getItem(position);
            nameTv.setText(item.getName());
            telTv.setText(item.getUser_mobile());
            remarkTv.setText(item.getRemark());
            newFlagIv.setVisibility(item.isIs_new() ? View.VISIBLE : View.INVISIBLE);
            // Decorate type 1 picks the icon_decorate_type_j icon; any other value, including 0,
            // picks icon_decorate_type_g.
            if (item.getDecorate_type() == 1)
                typeIv.setImageResource(R.mipmap.icon_decorate_type_j);
            else typeIv.setImageResource(R.mipmap.icon_decorate_type_g);

            DrawableCreator.Builder backBuilder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            // The receipt flag is checked before the status, so a received order always shows the
            // "拨打" button whatever its status; otherwise status 1 shows "抢单" and any other status
            // shows "已被抢".
            if (item.isIs_receipt()) {
                checkTv.setText("拨打");
                checkTv.setBackground(backBuilder.setSolidColor(getColor(R.color.fill_5_color)).build());
            } else if (item.getStatus() == 1) {
                checkTv.setText("抢单");
                checkTv.setBackground(backBuilder.setSolidColor(getColor(R.color.fill_2_color)).build());
            } else {
                checkTv.setText("已被抢");
                checkTv.setBackground(backBuilder.setSolidColor(getResources().getColor(R.color.fill_18_color)).build());
            }

            // The tags are rebuilt on every bind because the holder may previously have shown
            // another row; without clearing, that row's tags would stay beside the new ones.
            flowLayoutFl.removeAllViews();
            // texts and images are paired by index, so both arrays must keep the same length and
            // order; an entry that is blank or only whitespace is skipped together with its icon.
            String[] texts = {item.getHouse_info(), item.getArea_info(), item.getBudget(), item.getService_type(), item.getProvince_name() + item.getCity_name()};
            int[] images = {R.mipmap.icon_data_house, R.mipmap.icon_data_acreage, R.mipmap.icon_data_budget, R.mipmap.icon_data_type, R.mipmap.icon_data_address};
            for (int j = 0; j < texts.length; j++) {
                if (!StringUtils.isTrimEmpty(texts[j])) {
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), images[j]);
                    // Compound drawables set this way need explicit bounds, so each icon is sized
                    // to its minimum width and height before it is placed to the left of the text.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);
                    textView.setText(texts[j]);
                    flowLayoutFl.addView(textView);
                }
            }
        }
    }

    private final class CaseViewHolder extends BaseAdapter<?>.ViewHolder {

        private final TextView nameTv;
        private final ImageView newFlagIv;
        private final TextView telTv, checkTv;

        private final FlowLayout flowLayoutFl;
        private final ImageView caseCoverIv;
        private final TextView caseTitleTv;

        private CaseViewHolder() {
            super(R.layout.case_customer_item);
            nameTv = findViewById(R.id.tv_name);
            newFlagIv = findViewById(R.id.iv_new_flag);
            telTv = findViewById(R.id.tv_tel);
            checkTv = findViewById(R.id.tv_check);

            flowLayoutFl = findViewById(R.id.fl_tags_layout);
            caseCoverIv = findViewById(R.id.iv_case_cover);
            caseTitleTv = findViewById(R.id.tv_case_title);
        }

        @Override
        public void onBindView(int position) {
            CustomerOrderBean item = getItem(position);

            nameTv.setText(item.getName());
            telTv.setText(item.getUser_mobile());
            newFlagIv.setVisibility(item.isIs_new() ? View.VISIBLE : View.INVISIBLE);

            DrawableCreator.Builder backBuilder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            // Uses the same button rule as NormalViewHolder: the receipt flag first, then status
            // 1, otherwise the taken state.
            if (item.isIs_receipt()) {
                checkTv.setText("拨打");
                checkTv.setBackground(backBuilder.setSolidColor(getColor(R.color.fill_5_color)).build());
            } else if (item.getStatus() == 1) {
                checkTv.setText("抢单");
                checkTv.setBackground(backBuilder.setSolidColor(getColor(R.color.fill_2_color)).build());
            } else {
                checkTv.setText("已被抢");
                checkTv.setBackground(backBuilder.setSolidColor(getResources().getColor(R.color.fill_18_color)).build());
            }

            // getWorksinfo() is dereferenced without a check, so case items must carry works info;
            // the cover shows img_circle_gray while it loads and is cropped to a circle.
            GlideApp.with(getContext())
                    .load(StringUtils.makeSafe(item.getWorksinfo().getImage()))
                    .placeholder(R.mipmap.img_circle_gray)
                    .circleCrop()
                    .into(caseCoverIv);

            // Type 3 shows the works title on its own; types 4 and 5 put a bold #2734B4 label in
            // front of it, so type 5 with title T renders as "#3D案例 T".
            if (item.getType() == 3) {
                caseTitleTv.setText(item.getWorksinfo().getTitle());
            } else {
                String type = "";
                if (item.getType() == 5)
                    type = "3D案例";
                else if (item.getType() == 4)
                    type = "视频案例";
                else if (item.getType() == 3)
                    type = "图片案例";
                caseTitleTv.setText(Html.fromHtml(String.format("<strong><font color=#2734B4>#%s</font></strong> %s", type, item.getWorksinfo().getTitle())));
            }

            flowLayoutFl.removeAllViews();
            // Case rows show only location and area tags, each capped at 8 ems wide; as in the
            // normal row, blank entries are skipped by index.
            String[] caseTexts = {item.getProvince_name() + item.getCity_name(), item.getArea_info()};
            int[] caseImages = {R.mipmap.icon_data_address, R.mipmap.icon_data_acreage};
            for (int j = 0; j < caseTexts.length; j++) {
                if (!StringUtils.isTrimEmpty(caseTexts[j])) {
                    TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), caseImages[j]);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(drawable, null, null, null);
                    textView.setText(caseTexts[j]);
                    textView.setMaxEms(8);
                    flowLayoutFl.addView(textView);
                }
            }
        }
    }
}
