/*
 * Builds a bottom-sliding customer list dialog whose screen behind is not dimmed. The Builder
 * inflates the layout and wires a RecyclerView to ClueListAdapter, whose ViewHolder shows each
 * CustomerOrderBean's name, mobile, new-flag icon and up to two icon tags. Callers fill it through
 * setClueData and setClueTotalNumber and attach an OnListener. Tapping a row passes that row's
 * bean to onCheckClue and leaves the dialog open. The close area calls onCancel and then
 * dismisses.
 */
package vip.decorate.guest.dialog.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bless.base.BaseAdapter;
import com.bless.base.BaseDialog;
import com.bless.widget.decoration.HorizontalDividerItemDecoration;
import com.bless.widget.layout.WrapRecyclerView;
import com.noober.background.drawable.DrawableCreator;

import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppAdapter;
import vip.decorate.guest.module.home.orderHall.bean.CustomerOrderBean;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.FlowLayout;

/**
 *    desc   : 销售预约客户信息弹窗
 */
public final class ReservationCustomerDialog {
    /**
     * 点击事件监听
     */
    public interface OnListener<T> {

        /**
         * 点击取消或者关闭
         */
        default void onCancel(BaseDialog dialog) {}

        /**
         *查看客户信息
         */
        default void onCheckClue(BaseDialog dialog, CustomerOrderBean bean) {}
    }

    /**
     * Acts as its own item click listener, so row taps arrive in onItemClick. The close click is
     * handled by onClick.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener  {

        private final WrapRecyclerView mRecyclerView;
        private  ClueListAdapter mAdapter;
        private OnListener mListener;
        /**
         * Stored only for the footer check in setClueTotalNumber; nothing else reads it.
         */
        private int clueTotalNumber=0;
        /**
         * Threshold for showing the list footer; a total must be strictly greater than this.
         */
        private int maxClueNum=50;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.reservation_customer_dialog);
            // A dim amount of 0 leaves the content behind the dialog at full brightness.
            setBackgroundDimAmount(0);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            mRecyclerView = findViewById(R.id.rv_clue_list);
            // A transparent divider of dp_10 height acts purely as vertical spacing between rows.
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                    .size((int) getResources().getDimension(R.dimen.dp_10))
                    .color(Color.TRANSPARENT)
                    .build());
            // Created in the constructor so setClueData can be called straight after construction;
            // item clicks are routed back to this Builder.
            mAdapter = new ClueListAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            // Only the close area is registered, so onClick receives no other view.
            setOnClickListener(
                    R.id.ll_close);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // The dialog is dismissed whether or not a listener is set; onCancel runs first, while
            // getDialog still refers to the open dialog.
            if (view.getId() == R.id.ll_close) {
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
                dismiss();
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // The bean is fetched before the null check, but the dialog stays open after a row
            // tap.
            CustomerOrderBean item = mAdapter.getItem(position);
            if (mListener != null) {
                mListener.onCheckClue(getDialog(),item);
            }
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * The footer is added only when the total exceeds maxClueNum. For example, 51 adds it and
         * 50 does not. Each call with such a total adds it again.
         */
        public Builder setClueTotalNumber(int clueTotalNumber){
            this.clueTotalNumber=clueTotalNumber;
            if (clueTotalNumber>maxClueNum){
                mRecyclerView.addFooterView(R.layout.clue_list_footer_view);
            }
            return this;
        }


        /**
         * Hands the list to the adapter, which drives what onBindView shows.
         */
        public Builder setClueData(List<CustomerOrderBean> list) {
            mAdapter.setData(list);
            return this;
        }



        private static final class ClueListAdapter extends AppAdapter<CustomerOrderBean> {

            private ClueListAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return new ViewHolder();
            }

            /**
             * Inflates one row layout per holder and caches its views, so binding only sets
             * values.
             */
            private final class ViewHolder extends AppAdapter<?>.ViewHolder {
                private final TextView nameTv;
                private final TextView telTv;
                private final ImageView newFlagIv;
                private final FlowLayout flowLayoutFl;
                private final TextView checkTv;

                private ViewHolder() {
                    super(R.layout.reservation_customer_dialog_item);
                    nameTv=findViewById(R.id.tv_name);
                    telTv=findViewById(R.id.tv_tel);
                    newFlagIv=findViewById(R.id.iv_new_flag);
                    flowLayoutFl=findViewById(R.id.fl_tags_layout);
                    checkTv=findViewById(R.id.tv_check);

                }

                @Override
                public void onBindView(int position) {
                    CustomerOrderBean item = getItem(position);
                 nameTv.setText(item.getName());
                    telTv.setText(item.getUser_mobile());
                    // INVISIBLE rather than GONE keeps the flag's space, so names line up whether
                    // or not a row is new.
                    newFlagIv.setVisibility(item.isIs_new()?View.VISIBLE:View.INVISIBLE);

                    // The rounded background is rebuilt on every bind from the button_circle_size
                    // radius and fill_2_color.
                    DrawableCreator.Builder drawableBuilder = new DrawableCreator.Builder()
                            .setCornersRadius(getResources().getDimension(R.dimen.button_circle_size));
                    checkTv.setText("查看");
                    checkTv.setBackground(drawableBuilder.setSolidColor(getColor(R.color.fill_2_color)).build());

                    // Holders are recycled, so tags from the previously bound row must be cleared
                    // or they would pile up.
                    flowLayoutFl.removeAllViews();

                    // Tag and icon arrays are parallel by index. Index 0 joins province and city
                    // names with the address icon; index 1 is area info with the acreage icon.
                    String[] tag= {item.getProvince_name()+item.getCity_name(),item.getArea_info()};
                    int[] ico= {R.mipmap.icon_data_address,R.mipmap.icon_data_acreage};
                    TextView textView;
                    for (int i = 0; i < tag.length; i++) {
                        // Blank tags are skipped, so a row shows zero, one or two tags.
                        if (!StringUtils.isTrimEmpty(tag[i])){
                            textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.reservation_info_tag_item, null);
                            Drawable drawable = ContextCompat.getDrawable(getContext(), ico[i]);
                            // setCompoundDrawables draws using the drawable's bounds, so without
                            // explicit bounds the icon would have no size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            textView.setCompoundDrawables(drawable, null, null, null);
                            textView.setText(tag[i]);
                            flowLayoutFl.addView(textView);
                        }

                    }
                }
            }
        }

    }
}
