/*
 * Renders a MainMaskView into a 100 by 100 bitmap with native graphics and checks that a hole rect
 * is fully transparent while the area outside it keeps the mask's alpha.
 */
package com.garvira.ui.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMaskViewTest {

    @Test
    public void holesAreCutOutOfTheMask() {
        MainMaskView mask = new MainMaskView(RuntimeEnvironment.getApplication());
        mask.setHoles(Collections.singletonList(new Rect(20, 20, 80, 80)));
        int size = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        mask.measure(size, size);
        mask.layout(0, 0, 100, 100);
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        mask.draw(new Canvas(screen));
        // (50, 50) lies inside the 20..80 hole and (5, 5) outside it; 0xB2 is 178 out of 255,
        // about 70 percent opacity.
        assertEquals(Color.TRANSPARENT, screen.getPixel(50, 50));
        assertEquals(0xB2, Color.alpha(screen.getPixel(5, 5)));
    }
}
