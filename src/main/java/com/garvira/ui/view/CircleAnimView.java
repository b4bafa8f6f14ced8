/*
 * Wi-Fi status badge: a circle with a title, a network name and a signal icon, ringed by two
 * images that spin in opposite directions while the circle pulses. The constructor inflates the
 * layout into this view and looks up the children. startAnimations starts three infinite animators
 * and keeps them in a list, which stopAnimations cancels and empties. resize scales the view, its
 * text, its opacity and its circle in proportion to a maximum size.
 */
package com.garvira.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wifi.accelerator.R;

import java.util.ArrayList;
import java.util.List;

public class CircleAnimView extends RelativeLayout {

    private TextView titleView;
    private TextView wifiNameView;

    private ImageView ring1;
    private ImageView ring2;
    private ImageView circleView;
    private final ImageView signalIcon;
    /**
     * Holds every started animator so stopAnimations can cancel it; each startAnimations call adds
     * three more, whether or not earlier ones are still running.
     */
    private final List<ValueAnimator> animators = new ArrayList<>();

    public CircleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.circle_anim_view, this);


        circleView = findViewById(R.id.circle);
        titleView = findViewById(R.id.title);
        signalIcon = findViewById(R.id.signal_icon);
        wifiNameView = findViewById(R.id.tv_wifi_name);
        ring1 = findViewById(R.id.ring1);
        ring2 = findViewById(R.id.ring2);
    }

    /**
     * @param which 1顺时针，2逆时针
     */
    private void rotate(View v, int which) {
        ObjectAnimator rotateAnim;
        // Any value other than 1 takes the reverse direction. With a linear interpolator, 3000 ms
        // and infinite repeats, the view turns once every 3 seconds at constant speed.
        if (which == 1)
            rotateAnim = ObjectAnimator.ofFloat(v, "rotation", 0f, 359f);
        else rotateAnim = ObjectAnimator.ofFloat(v, "rotation", 359f, 0f);
        rotateAnim.setInterpolator(new LinearInterpolator());
        rotateAnim.setDuration(3000);
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim.start();
        animators.add(rotateAnim);
    }

    private void pulse(View v) {
        // Grows to 106% over 3 seconds, then jumps back to 100% on each repeat, because the repeat
        // mode is left at the default restart.
        ValueAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.06f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.06f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);
        animator.start();
        animators.add(animator);
    }

    /**
     * @param size    动画的大小
     * @param maxSize 所有元素都按照比例设定
     */
    public void resize(float size, float maxSize) {
        // Needs layout params to be present, so it must be called after the view has been given
        // them. Example: size 300 and maxSize 600 give a 300 px square, title 12, name 7, alpha
        // 0.5 and a 157 px circle.
        ViewGroup.LayoutParams param = getLayoutParams();
        param.width = param.height = (int) size;
        setLayoutParams(param);

        titleView.setTextSize(24 * size / maxSize);
        wifiNameView.setTextSize(14 * size / maxSize);

        //让透明度随着大小有变化
        setAlpha(size/maxSize);
        ViewGroup.LayoutParams iconParam = circleView.getLayoutParams();
        // The circle is about half the view; the int cast truncates, so 300 / 1.9 = 157.89 becomes
        // 157.
        iconParam.width = iconParam.height = (int)(size/1.9);
        circleView.setLayoutParams(iconParam);
    }

    public void startAnimations() {
        rotate(ring1, 1);
        rotate(ring2, 2);
        pulse(circleView);
    }

    public void stopAnimations() {
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setWifiConnected(Boolean isWifiConnected) {
        // A null argument throws when it is unboxed. Glide loads the drawable that matches the
        // state into the icon.
        if (isWifiConnected) {
            Glide.with(signalIcon).load(R.drawable.icon_wifi_connected).into(signalIcon);
        } else {
            Glide.with(signalIcon).load(R.drawable.icon_wifi_not_connected).into(signalIcon);
        }
    }

    public void setWifiName(String wifiName) {
        this.wifiNameView.setText(wifiName);
    }
}
