/*
 * Draws a circular progress ring. onSizeChanged sizes the oval and creates the sweep shader from
 * the new width and height, and onDraw paints the track and then the arc. setMax and setProgress
 * only store their values and call invalidate, so the next onDraw uses them.
 */
package com.ralrobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress ring: a grey track and an arc from the top, clockwise, drawn with a blue
 * gradient, covering progress / max of the circle.
 */
public class GradientRoundProgress extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * The default max of 100 makes progress read as a percentage until setMax changes it.
     */
    private int max = 100;
    private int progress;

    public GradientRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 4 dp converted to pixels. At density 2 the stroke is 8 px, and both paints share
        // it.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        // Only the arc gets round caps. The track is a closed oval, so it has no ends.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by half the stroke keeps the stroke inside the view. For example, with w = 200
        // and an 8 px stroke, the bounds run from 4 to 196.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, w - inset, h - inset);
        // SweepGradient starts at the three o'clock direction. The first and last colours match,
        // so the seam there is invisible, and the gradient is rebuilt because its centre depends
        // on the size.
        SweepGradient gradient = new SweepGradient(w / 2f, h / 2f,
                new int[]{0xFF64B5F6, 0xFF1E88E5, 0xFF64B5F6}, null);
        arcPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(bounds, trackPaint);
        // If max is 0 or less, only the track is drawn, which avoids dividing by zero.
        if (max > 0) {
            // Starting at -90 degrees puts the arc's start at the top. Progress above max is
            // clamped to a full circle, and the float maths keeps fractions. For example, progress
            // 25 with max 100 sweeps 90 degrees.
            canvas.drawArc(bounds, -90, 360f * Math.min(progress, max) / max, false, arcPaint);
        }
    }
}
