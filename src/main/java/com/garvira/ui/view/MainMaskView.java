/*
 * Frame layout that paints a translucent dark layer over its whole area, with rounded holes cut
 * through it at the rectangles given to setHoles.
 */
package com.garvira.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MainMaskView extends FrameLayout {

    /**
     * The alpha byte B2 makes the black about 70% opaque.
     */
    private int maskColor = Color.parseColor("#B2000000");
    private List<Rect> holes;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF holeRect;

    public MainMaskView(Context context) {
        this(context, null);
    }

    public MainMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CLEAR mode makes every pixel this paint covers fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        holes = new ArrayList<>();
        holeRect = new RectF();
        // FrameLayout skips onDraw by default; without this call the mask would never be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into an offscreen layer makes the CLEAR holes erase only the mask, not the
        // content behind this view; restoreToCount then composites the layer back.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(maskColor);
        for (int i = 0; i < holes.size(); ++i) {
            Rect hole = holes.get(i);
            holeRect.set(hole);
            // Each hole has 20 px rounded corners.
            canvas.drawRoundRect(holeRect, 20, 20, paint);
        }

        canvas.restoreToCount(count);
    }

    /**
     * The rectangles, in this view's coordinates, to cut out of the mask.
     */
    public void setHoles(List<Rect> holes) {
        // The list is kept by reference, not copied, so later changes to it show on the next
        // redraw, and a null list throws in onDraw.
        this.holes = holes;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
