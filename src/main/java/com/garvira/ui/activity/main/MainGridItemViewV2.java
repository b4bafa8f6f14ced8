/*
 * Home grid cell inflated from item_home_grid_v2. It shows stored icon and label for type 0, and a
 * fixed red-packet look with a swinging icon for type 1. The constructor takes image and text from
 * styleable indexes 0 and 1, and onFinishInflate binds the icon and text views and fills them.
 * Setters keep values in fields and write to the views only at type 0, which lets showNormal put
 * them back after type 1. Each swing start gets one delayed replay through RepeatAnimatorListener,
 * and cancelAnimation clears both.
 */
package com.garvira.ui.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.wifi.accelerator.R;

public class MainGridItemViewV2 extends LinearLayout {

    private int type;
    private int imageRes;
    private String text;
    private int textColor;
    private ImageView iconView;
    private TextView textView;

    private ObjectAnimator rotateAnimator;
    /**
     * One instance reused by every animator this view builds, so its counter and queued runnable
     * are shared.
     */
    private RepeatAnimatorListener repeatListener;

    public MainGridItemViewV2(Context context) {
        this(context, null);
    }

    public MainGridItemViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainGridItemViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.item_home_grid_v2, this);

        TypedArray a = context.obtainStyledAttributes(attrs, com.garvira.R.styleable.f);
        imageRes = a.getResourceId(0, 0);
        text = a.getString(1);
        a.recycle();

        type = 0;
        setTag(0);
        textColor = getResources().getColor(R.color.text_normal);
    }

    /**
     * 根据类型切换显示样式。
     */
    private void updateByType() {
        if (type == 1) {
            showLimitedRedPacket();
        } else {
            showNormal();
        }
    }

    private ObjectAnimator createRotateAnimator() {
        ObjectAnimator animator;

        // The Handler posts to the looper of the thread that first builds an animator.
        if (repeatListener == null)
            repeatListener = new RepeatAnimatorListener(new Handler(), 1, 2000);
        else {
            repeatListener.cancelPending();
            // Allows one replay per start. startAnimation cancels first, so the previous
            // animator's cancel-driven end finds 0 and posts no replay.
            repeatListener.setRemainingRepeats(1);
        }

        animator = ObjectAnimator.ofFloat(iconView, "rotation", -10f, 10f);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setDuration(840);
        // The value is -10 + 20·sin(6πt): it begins at -10, reaches 10 at t = 1/12 and -30 at t =
        // 3/12, giving three swings in 840 ms.
        animator.setInterpolator(new CycleInterpolator(3));
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The run ends at -10, not 0, so both end and cancel put the icon straight.
                iconView.setRotation(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                iconView.setRotation(0);
            }
        });
        animator.addListener(repeatListener);
        // Sequence per start: 380 ms delay, 840 ms swing, 2000 ms wait, then a second 840 ms swing
        // at once, about 4060 ms total.
        animator.setStartDelay(380);

        return animator;
    }

    private void showNormal() {
        // Pushes the saved fields back through the setters, which update the views only while type
        // is 0.
        setImageResource(imageRes);
        setText(text);
        setTextColor(textColor);
        cancelAnimation();
    }

    private void showLimitedRedPacket() {
        iconView.setImageResource(R.drawable.icon_home_clean_hong_bao);
        textView.setText("限时红包");
        textView.setTextColor(Color.parseColor("#FFFF341A"));
        startAnimation();
    }

    private void startAnimation() {
        cancelAnimation();

        rotateAnimator = createRotateAnimator();
        rotateAnimator.start();
    }

    private void cancelAnimation() {
        // No restart may follow: none queued, and none from the end that cancel fires.
        if (repeatListener != null) {
            repeatListener.setRemainingRepeats(0);
            repeatListener.cancelPending();
        }
        // isStarted also covers the start delay.
        if (rotateAnimator != null && rotateAnimator.isStarted()) {
            rotateAnimator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending replay from starting once the view leaves the window.
        cancelAnimation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        iconView = findViewById(R.id.iv_icon);
        textView = findViewById(R.id.tv_text);

        iconView.setImageResource(imageRes);
        textView.setText(text);
    }

    public void setImageResource(@DrawableRes int resId) {
        imageRes = resId;
        if (type == 0) {
            iconView.setImageResource(resId);
        }
    }

    /**
     * At type 0 the text is read back from the TextView after setting it; otherwise the resource
     * string is stored for showNormal to show later.
     */
    public void setText(@StringRes int resId) {
        if (type == 0) {
            textView.setText(resId);
            text = textView.getText().toString();
        } else {
            text = getResources().getString(resId);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        if (type == 0) {
            textView.setTextColor(color);
        }
    }

    public void setText(String text) {
        if (type == 0) {
            textView.setText(text);
        }
        this.text = text;
    }

    /**
     * Tag follows type; 1 picks the red-packet look, anything else goes to showNormal.
     */
    public void setType(int type) {
        this.type = type;
        this.setTag(type);
        updateByType();
    }

    /**
     * Each onAnimationEnd, cancel included, takes one repeat and schedules a restart of the same
     * animator after delayMillis.
     */
    public static final class RepeatAnimatorListener extends AnimatorListenerAdapter {

        private Handler handler;
        private int remainingRepeats;
        private Runnable pendingRunnable;
        private long delayMillis;

        public RepeatAnimatorListener(Handler handler, int total, long delayMillis) {
            this.remainingRepeats = total;
            this.delayMillis = delayMillis;
            this.handler = handler;
        }

        /**
         * Only the most recent runnable can be removed; the reference is kept after removal.
         */
        private void cancelPending() {
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
            }
        }

        public void setRemainingRepeats(int remainingRepeats) {
            this.remainingRepeats = remainingRepeats;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            if (remainingRepeats > 0) {
                remainingRepeats--;

                pendingRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // The replay skips the 380 ms start delay the first run had.
                        animation.setStartDelay(0);
                        animation.start();
                    }
                };
                handler.postDelayed(pendingRunnable, delayMillis);
            }
        }
    }
}
