/*
 * Fits one line of text by measuring it with a copy of the view's paint and stepping the size down
 * one pixel at a time, from the size the view was created with to a floor of 8 sp. A fit runs
 * after every layout and every text change, and each fit starts again from the full size, so the
 * text grows back when the text gets shorter or the view gets wider.
 */
package com.ralrobex.activity.ui;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView whose text shrinks, down to 8 sp, until it fits its width.
 */
public class AutoResizeTextView extends AppCompatTextView {
    /**
     * Text size in pixels as set by the XML attributes when the view was created; every fit starts
     * from it.
     */
    private final float maxSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        maxSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // TextView's constructor can report a text change before this class assigns maxSize, and a
        // final field still reads 0 then; the check skips fitting in that case.
        if (maxSize > 0) {
            fit();
        }
    }

    private void fit() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before the first layout the width is 0, so nothing is measured yet.
        if (width <= 0) {
            return;
        }
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                getResources().getDisplayMetrics());
        TextPaint paint = new TextPaint(getPaint());
        float size = maxSize;
        paint.setTextSize(size);
        // Example: with a start of 48 px and a floor of 24 px (8 sp at density 3), the loop tries
        // 47, 46 and so on, stopping at the first size whose text fits or at 24 px even if the
        // text still overflows.
        while (size > min && paint.measureText(getText().toString()) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        // The size was measured in pixels, so it is applied in pixels, and only when it differs
        // from the current size.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
