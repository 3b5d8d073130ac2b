/*
 * TextView that, given a numeric string, animates the shown number from the current text's value
 * to the new one over 800 ms, using BigDecimal arithmetic. A non-numeric string, or a value equal
 * to the current one, is shown at once. At most one animator exists at a time: a new call cancels
 * the previous one, and detaching finishes it.
 */
package vip.decorate.guest.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;

/**
 *    desc   : 数字滚动显示的 TextView：从当前数字逐渐变到新数字，非数字直接显示
 */
public class NumberTextView extends AppCompatTextView {

    private static final long DURATION = 800;

    @Nullable
    private ValueAnimator mAnimator;

    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberString(String number) {
        if (mAnimator != null) {
            // cancel leaves the text at its last intermediate value, which is parsed below as the
            // new start, so the next number continues from where the old animation stopped.
            mAnimator.cancel();
            mAnimator = null;
        }
        BigDecimal end = parse(number);
        if (end == null) {
            setText(number);
            return;
        }
        BigDecimal start = parse(getText().toString());
        // There is nothing to animate when the current text is not a number or already equals the
        // target; compareTo treats "1.0" and "1" as equal. The new string is still shown in its
        // exact form.
        if (start == null || start.compareTo(end) == 0) {
            setText(number);
            return;
        }
        // 小数位数与目标数字一致
        final int scale = Math.max(0, end.scale());
        final BigDecimal from = start;
        final BigDecimal range = end.subtract(start);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            if (fraction >= 1f) {
                // The final frame shows the caller's string itself, keeping its exact form instead
                // of a rescaled value.
                setText(number);
            } else {
                // For example, from 10 to 12.5 the scale is 1; at fraction 0.5 the value is 11.25,
                // shown as "11.3" with half-up rounding.
                BigDecimal value = from.add(range.multiply(BigDecimal.valueOf(fraction)));
                setText(value.setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
        });
        mAnimator.start();
    }

    @Nullable
    private static BigDecimal parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // trim allows surrounding whitespace. Forms such as "-3.5" and "1E3" parse, and
            // anything else returns null.
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // end jumps to the final value, so the text shows the target number instead of
            // stopping midway.
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
