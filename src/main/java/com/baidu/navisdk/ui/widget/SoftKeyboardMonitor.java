/*
 * Registers itself as a global layout listener on the root view and compares the window's visible
 * height with the given full height after every layout. The open or closed state is tracked in one
 * flag, so each listener hears about a change once, not on every layout. Registration with the
 * view tree follows the listener list: it is removed when the last listener leaves and put back
 * when the first one arrives.
 */
package com.baidu.navisdk.ui.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the soft keyboard opens or closes: the root view's visible height drops below the
 * height it can have, by more than a quarter of it, while the keyboard is open.
 */
public class SoftKeyboardMonitor implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface SoftKeyboardListener {
        void onSoftKeyboardOpened(int keyboardSize);

        void onSoftKeyboardClosed();
    }

    private final View rootView;
    /**
     * Full height the root can have with no keyboard shown, in pixels; the threshold is a quarter
     * of it.
     */
    private final int maxHeight;
    private final List<SoftKeyboardListener> listeners = new ArrayList<SoftKeyboardListener>();
    /**
     * Edge trigger: callbacks fire only when this flips, not on every layout pass.
     */
    private boolean opened;

    public SoftKeyboardMonitor(View rootView, int maxHeight) {
        this.rootView = rootView;
        this.maxHeight = maxHeight;
        // Observes layouts from construction on, even before any listener is added.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardListener(SoftKeyboardListener listener) {
        // Removing before adding leaves exactly one registration whether or not the constructor's
        // one is still active.
        if (listeners.isEmpty()) {
            ViewTreeObserver observer = rootView.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(this);
            observer.addOnGlobalLayoutListener(this);
        }
        // The same listener can be added twice and is then called twice; each remove drops one
        // occurrence.
        listeners.add(listener);
    }

    public void removeSoftKeyboardListener(SoftKeyboardListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // Height hidden from the window, taken as the keyboard size: with maxHeight 1600 and a
        // visible frame of 1000, this is 600, which beats the 400 threshold.
        int keyboard = maxHeight - visible.height();
        if (!opened && keyboard > maxHeight / 4) {
            opened = true;
            // Iterates over a copy so a listener can remove itself, or add another, during the
            // callback.
            for (SoftKeyboardListener l : new ArrayList<SoftKeyboardListener>(listeners)) {
                l.onSoftKeyboardOpened(keyboard);
            }
        } else if (opened && keyboard <= maxHeight / 4) {
            opened = false;
            for (SoftKeyboardListener l : new ArrayList<SoftKeyboardListener>(listeners)) {
                l.onSoftKeyboardClosed();
            }
        }
    }
}
