/*
 * Dims a view while it is pressed by setting its alpha on touch-down and restoring full opacity on
 * release or cancel. The listener returns false, so the view's own click and press handling still
 * runs. Static helpers and a data-binding adapter attach it with a default alpha of 0.4.
 */
package com.baidu.baidumaps.poi.newpoi.home.press;

import android.databinding.BindingAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class PressAlphaListener implements View.OnTouchListener
{

    /**
     * Alpha applied while pressed, from 0.0 for invisible to 1.0 for opaque.
     */
    private float alpha = 1.0f;

    public PressAlphaListener(float alpha)
    {
        super();
        this.alpha = alpha;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int actionVal = event.getAction();
        // Only the exact DOWN, UP and CANCEL codes change alpha, and moves leave the dimmed state
        // in place.
        if (actionVal == MotionEvent.ACTION_DOWN)
        {
            v.setAlpha(this.alpha);
        }
        else if (actionVal == MotionEvent.ACTION_UP || actionVal == MotionEvent.ACTION_CANCEL)
        {
            v.setAlpha(1.0f);
        }
        // Don't consume the touch event
        return false;
    }


    public static PressAlphaListener createDefault()
    {
        return new PressAlphaListener(0.4f);
    }
    /**
     * Builds the same 0.4 listener as createDefault.
     */
    public static PressAlphaListener createDefaultAlt()
    {
        return new PressAlphaListener(0.4f);
    }


    /**
     * setOnTouchListener keeps one listener per view, so this replaces any touch listener already
     * set, and a null view is ignored.
     */
    public static void attach(View view)
    {
        if (view != null)
        {
            view.setOnTouchListener(new PressAlphaListener(0.4f));
        }
    }

    public static void attach(View view, float alpha)
    {
        if (view != null)
        {
            view.setOnTouchListener(new PressAlphaListener(alpha));
        }
    }



    /**
     * Usage: android:alphaPress="true" binding works for LinearLayout.
     * @param view the target view
     * @param need whether this view needs the press alpha touch listener
     */
    @BindingAdapter("alphaPress")
    public static void setAlphaPress(LinearLayout view, boolean need)
    {
        // Passing false adds nothing and does not remove a listener that was attached earlier.
        if (need)
        {
            PressAlphaListener.attach(view);
        }
    }
}
