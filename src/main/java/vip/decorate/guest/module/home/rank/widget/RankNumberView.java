/*
 * Compound view that inflates its own layout into itself and shows a number, a unit and a
 * description, all set in one setText call. Each constructor hands its arguments to LinearLayout
 * and then runs initViews, so the three text views are found before any caller can use them.
 */
package vip.decorate.guest.module.home.rank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import vip.decorate.guest.R;

public final class RankNumberView extends LinearLayout {

    /**
     * Set only in initViews and then written by setText; they point into the layout that initViews
     * inflated under this view.
     */
    private TextView numberTv, unitTv, desTv;

    public RankNumberView(Context context) {
        super(context);
        initViews(context);
    }

    public RankNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RankNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public RankNumberView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        // With this view as the root, inflate attaches the layout's children directly under this
        // LinearLayout and returns this view itself, so the lookups below search those new
        // children.
        View view=inflate(getContext(),R.layout.rank_number_view,this);
        numberTv=view.findViewById(R.id.tv_number);
        unitTv=view.findViewById(R.id.tv_unit);
        desTv=view.findViewById(R.id.tv_des);

    }
    /**
     * Needs a constructor that called initViews, which every constructor does, so the three
     * fields are set.
     */
    public void setText(String number,String unit,String des){
       numberTv.setText(number);
       unitTv.setText(unit);
       desTv.setText(des);
    }
}
