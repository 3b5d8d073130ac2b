/*
 * Binds each CustomerOrderBean in a case-customer list to one row. Each row shows the name and
 * mobile number, a new-order flag, an action button coloured by receipt and status, and the linked
 * work's cover. It also shows a title prefixed with a coloured case-type label, plus up to two
 * icon tags for address and area. The adapter only creates holders; onBindView rewrites every view
 * for the item at the given position, so a recycled row shows only the current item.
 */
package vip.decorate.guest.module.home.orderHall.adapter;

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

import com.noober.background.drawable.DrawableCreator;

import vip.decorate.guest.R;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.FlowLayout;

public final class CaseCustomersAdapter extends AppAdapter<CustomerOrderBean> {

    private final int caseType;

    public CaseCustomersAdapter(Context context, int type) {
        super(context);
        caseType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates case_customer_item; viewType is ignored.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final TextView nameTv = findViewById(R.id.tv_name);
        private final ImageView newFlagIv = findViewById(R.id.iv_new_flag);
        private final TextView telTv = findViewById(R.id.tv_tel);
        private final TextView checkTv = findViewById(R.id.tv_check);
        private final FlowLayout flowLayoutFl = findViewById(R.id.fl_tags_layout);
        private final ImageView caseCoverIv = findViewById(R.id.iv_case_cover);
        private final TextView caseTitleTv = findViewById(R.id.tv_case_title);

        private ViewHolder() {
            super(R.layout.case_customer_item);
        }

        @Override
        public void onBindView(int position) {
            CustomerOrderBean item = getItem(position);
            nameTv.setText(item.getName());
            telTv.setText(item.getUser_mobile());
            // INVISIBLE rather than GONE keeps the flag's space in the layout whether or not the
            // order is new.
            newFlagIv.setVisibility(item.isIs_new() ? View.VISIBLE : View.INVISIBLE);

            DrawableCreator.Builder builder = new DrawableCreator.Builder()
                    .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
            // The receipt flag wins: a received order shows "拨打" regardless of status. Otherwise
            // status 1 gives "抢单" on fill_2_color and any other status gives "已被抢" on
            // fill_18_color.
            if (item.isIs_receipt()) {
                checkTv.setText("拨打");
                checkTv.setBackground(builder.setSolidColor(getColor(R.color.fill_5_color)).build());
            } else {
                if (item.getStatus() == 1) {
                    checkTv.setText("抢单");
                    checkTv.setBackground(builder.setSolidColor(getColor(R.color.fill_2_color)).build());
                } else {
                    checkTv.setText("已被抢");
                    checkTv.setBackground(builder.setSolidColor(getResources().getColor(R.color.fill_18_color)).build());
                }
            }

            // The cover image and the title below both come from the item's worksinfo. The
            // placeholder shows while the Glide request is pending.
            GlideApp.with(getContext())
                    .load(item.getWorksinfo().getImage())
                    .circleCrop()
                    .placeholder(R.mipmap.img_circle_gray)
                    .into(caseCoverIv);
            String caseType;
            // Type 5, 4 and 3 select the "3D案例", "视频案例" and "图片案例" labels. Any other type gives an
            // empty label, so only a bare "#" precedes the title.
            if (item.getType() == 5) {
                caseType = "3D案例";
            } else if (item.getType() == 4) {
                caseType = "视频案例";
            } else if (item.getType() == 3) {
                caseType = "图片案例";
            } else {
                caseType = "";
            }
            // Html.fromHtml renders the "#" and label in bold in colour #2734B4, followed by a
            // space and the work title. For example, type 4 with title T yields "#视频案例 T" with the
            // prefix styled.
            String contentStr = "<strong><font color=#2734B4>#" + caseType + "</font></strong> " + item.getWorksinfo().getTitle();
            caseTitleTv.setText(Html.fromHtml(contentStr));

            flowLayoutFl.removeAllViews();  // 重构子视图之前先移除，避免重复添加
            // Index 0 joins province and city into one address text and index 1 holds the area
            // info. Each text pairs with the icon at the same index, and the loop bound of 2 must
            // match both arrays.
            String[] flowTriText = {item.getProvince_name() + item.getCity_name(), item.getArea_info()};
            int[] flowTriIcon = {R.mipmap.icon_data_address, R.mipmap.icon_data_acreage};

            for (int i = 0; i < 2; i++) {
                // Blank or whitespace-only texts are skipped, so an item can show zero, one or two
                // tags.
                if (!StringUtils.isTrimEmpty(flowTriText[i])) {
                    TextView tagTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);
                    Drawable drawable = ContextCompat.getDrawable(getContext(), flowTriIcon[i]);
                    // The icon is drawn within explicit bounds sized to its minimum width and
                    // height, which setCompoundDrawables relies on.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tagTv.setCompoundDrawables(drawable, null, null, null);
                    // Limits each tag's width to eight ems; the other adapters in this package set
                    // no such limit on their tags.
                    tagTv.setMaxEms(8);
                    tagTv.setText(flowTriText[i]);
                    flowLayoutFl.addView(tagTv);
                }
            }
        }
    }
}
