/**
 * Stand-in for ShapeView (com.hjq.shape.view.ShapeTextView): a TextView whose background is a
 * rounded shape with solid colour and stroke from its XML attributes (stubs/res/values/attrs.xml).
 */
package com.hjq.shape.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import vip.decorate.guest.R;

public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the solid colour, the stroke and one corner radius are read. ShapeView's gradients,
        // per-corner radii and state colours have no effect in this stub.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
        if (array.getIndexCount() > 0) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(array.getColor(R.styleable.ShapeTextView_shape_solidColor, Color.TRANSPARENT));
            int strokeWidth = array.getDimensionPixelSize(R.styleable.ShapeTextView_shape_strokeWidth, 0);
            if (strokeWidth > 0) {
                shape.setStroke(strokeWidth, array.getColor(R.styleable.ShapeTextView_shape_strokeColor, Color.TRANSPARENT));
            }
            shape.setCornerRadius(array.getDimension(R.styleable.ShapeTextView_shape_radius, 0));
            setBackground(shape);
        }
        array.recycle();
    }
}
