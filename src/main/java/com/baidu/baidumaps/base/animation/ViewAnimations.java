/*
 * Static helpers that animate Android views and need no instance. They scale views in and out,
 * cross-fade background and text colors between white and two fixed colors, fade alpha, and slide
 * views vertically by their own measured height using property animators. Other helpers slide
 * paired or single views with tween TranslateAnimations. Every method returns at once when a view
 * is null, and nothing is shared between calls except the two color constants. Helpers returning
 * ObjectAnimator return the started animator, or null for a null view. Each helper decides whether
 * the view becomes visible before, during, or after the motion: some set visibility before
 * starting, others do it from listener callbacks.
 */
package com.baidu.baidumaps.base.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

public class ViewAnimations {
    /**
     * Parsed to opaque ARGB ints; the color helpers interpolate between these and -1, which is
     * opaque white (0xFFFFFFFF).
     */
    public static final int accentColor = Color.parseColor("#3385ff");
    public static final int textColor = Color.parseColor("#333333");


    public static void scaleOut(View view) {
        if (view == null) {
            return;
        }

        // Drives setScaleX/setScaleY from 1 to 0 around the view's pivot; the view stays in layout
        // and visible at scale 0 until scaleIn or another call restores it.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.0f);

        AnimatorSet scaleOutSet = new AnimatorSet();
        // Duration and interpolator set on the set apply to both child animators, so X and Y
        // shrink in step over 200 ms.
        scaleOutSet.setDuration(200);
        scaleOutSet.setInterpolator(new AccelerateInterpolator());
        scaleOutSet.playTogether(scaleX, scaleY);
        scaleOutSet.start();
    }

    public static void scaleIn(View view) {
        if (view == null) {
            return;
        }

        // Always starts from 0, so a view that is already at full size first jumps to zero.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);

        AnimatorSet scaleOutSet = new AnimatorSet();
        scaleOutSet.setDuration(200);
        scaleOutSet.setInterpolator(new AccelerateInterpolator());
        scaleOutSet.playTogether(scaleX, scaleY);
        scaleOutSet.start();
    }

    public static void fadeBackgroundToAccent(View view) {
        if (view == null) {
            return;
        }

        // ofInt gives the start and end as packed ARGB ints, here white to accent; the animator
        // starts from white regardless of the view's current background.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, "backgroundColor", -1, accentColor);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        // Without ArgbEvaluator the packed ints would be interpolated as plain numbers, producing
        // unrelated intermediate colors instead of a per-channel blend.
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    public static void fadeBackgroundToWhite(View view) {
        if (view == null) {
            return;
        }

        // Mirror of fadeBackgroundToAccent: accent to white over the same 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, "backgroundColor", accentColor, -1);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    public static void animateTextToAccent(TextView view) {
        if (view == null) {
            return;
        }

        // The "textColor" property resolves to TextView.setTextColor(int), which is why this takes
        // a TextView rather than a View.
        ObjectAnimator textFader = ObjectAnimator.ofInt(view, "textColor", textColor, accentColor);
        textFader.setInterpolator(new AccelerateInterpolator());
        textFader.setEvaluator(new ArgbEvaluator());
        textFader.setDuration(300);
        textFader.start();
    }

    public static void animateTextToDark(TextView view) {
        if (view == null) {
            return;
        }

        ObjectAnimator textFader = ObjectAnimator.ofInt(view, "textColor", accentColor, textColor);
        textFader.setInterpolator(new AccelerateInterpolator());
        textFader.setEvaluator(new ArgbEvaluator());
        textFader.setDuration(300);
        textFader.start();
    }

    public static void swapBackgroundColors(View view1, View view2) {
        if (view1 == null || view2 == null) {
            return;
        }

        // view1 goes from accent to white while view2 goes from white to accent, so the highlight
        // moves from view1 to view2; these parsed values equal accentColor and -1.
        ObjectAnimator fadeOldBg = ObjectAnimator.ofInt(view1,
                "backgroundColor", Color.parseColor("#3385FF"), Color.parseColor("#ffffff"));
        fadeOldBg.setEvaluator(new ArgbEvaluator());

        ObjectAnimator fadeNewBg = ObjectAnimator.ofInt(view2
                , "backgroundColor", Color.parseColor("#ffffff"), Color.parseColor("#3385FF"));
        fadeNewBg.setEvaluator(new ArgbEvaluator());

        AnimatorSet animSet = new AnimatorSet();
        // The set supplies the interpolator and the 300 ms duration to both children, keeping the
        // two fades in sync.
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.setDuration(300);
        animSet.playTogether(fadeOldBg, fadeNewBg);
        animSet.start();
    }

    public static void swapBackgroundColorsReverse(View view1, View view2) {
        if (view1 == null || view2 == null) {
            return;
        }

        // Reverse of swapBackgroundColors: view1 gains the highlight and view2 loses it.
        ObjectAnimator fadeOldBg = ObjectAnimator.ofInt(view1, "backgroundColor",
                Color.parseColor("#ffffff"), Color.parseColor("#3385FF"));
        fadeOldBg.setEvaluator(new ArgbEvaluator());

        ObjectAnimator fadeNewBg = ObjectAnimator.ofInt(view2,
                "backgroundColor", Color.parseColor("#3385FF"), Color.parseColor("#ffffff"));
        fadeNewBg.setEvaluator(new ArgbEvaluator());

        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.setDuration(300);
        animSet.playTogether(fadeOldBg, fadeNewBg);
        animSet.start();
    }

    public static ObjectAnimator fadeOut(final View view, int duration) {
        if (view == null) {
            return null;
        }

        // Always starts from alpha 1, so a partly faded view snaps back to opaque first.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(duration);

        animSet.setInterpolator(new AccelerateInterpolator());
        // The set only carries duration and interpolator; the returned object is the inner
        // animator, not the set that was started.
        animSet.play(alphaAnim);

        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on normal end and also after a cancel, since Animator calls onAnimationEnd
                // after onAnimationCancel.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    // Restoring alpha to 1 while the view is GONE means a later plain
                    // setVisibility(VISIBLE) shows it opaque rather than transparent.
                    view.setAlpha(1.0f);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();

        return alphaAnim;
    }

    public static ObjectAnimator fadeOutDefault(final View view) {
        // 200 ms default duration.
        return fadeOut(view, 200);
    }

    public static ObjectAnimator fadeIn(final View view, int duration) {
        if (view == null) {
            return null;
        }

        Animator.AnimatorListener fadeInListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (view != null) {
                    // Made visible when the fade starts so the rise from alpha 0 is drawn; a GONE
                    // view would otherwise animate unseen.
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        return fadeInWithListener(view, duration, fadeInListener);
    }

    /**
     * Visibility is left entirely to the supplied listener; without one that shows the view, a
     * GONE or INVISIBLE view stays hidden while its alpha rises.
     */
    public static ObjectAnimator fadeInWithListener(View view,
                                                    int duration,
                                                    Animator.AnimatorListener ls) {
        if (view == null) {
            return null;
        }

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(duration);

        animSet.setInterpolator(new AccelerateInterpolator());
        animSet.play(alphaAnim);

        // Attached to the child animator, so the listener gets the alpha animation's own start and
        // end events.
        alphaAnim.addListener(ls);

        animSet.start();

        return alphaAnim;
    }

    public static ObjectAnimator fadeInDefault(final View view) {
        return fadeIn(view, 200);
    }

    public static ObjectAnimator slideUp(View view, int duration) {
        if (view == null) {
            return null;
        }

        // The "Y" property sets the view's absolute Y (top plus translation). It starts at 0, not
        // the current position, and ends at minus the view's height. For a view 120 px high, Y
        // goes from 0 to -120, just above the parent's top edge. An unmeasured view has height 0
        // and does not move.
        ObjectAnimator translationUp = ObjectAnimator.ofFloat(view, "Y", 0.0f, -view.getMeasuredHeight());
        translationUp.setInterpolator(new AccelerateInterpolator());
        translationUp.setDuration(duration);
        translationUp.start();
        // Set after start() with no listener, so the view is visible for the whole slide.
        view.setVisibility(View.VISIBLE);

        return translationUp;
    }

    public static ObjectAnimator slideDown(View view, int duration) {
        if (view == null) {
            return null;
        }

        // Same as slideUp but downward: for a view 120 px high, Y goes from 0 to 120.
        ObjectAnimator translationUp = ObjectAnimator.ofFloat(view, "Y", 0.0f, view.getMeasuredHeight());
        translationUp.setInterpolator(new AccelerateInterpolator());
        translationUp.setDuration(duration);
        translationUp.start();
        view.setVisibility(View.VISIBLE);

        return translationUp;
    }

    public static ObjectAnimator slideInFromBottom(final View view, int duration) {
        if (view == null) {
            return null;
        }

        // Starts at Y equal to the view's own height, not the parent's bottom; a 120 px view moves
        // from Y 120 up to 0.
        ObjectAnimator translationUp = ObjectAnimator.ofFloat(view,
                "Y", view.getMeasuredHeight(), 0.0f);

        translationUp.setInterpolator(new AccelerateInterpolator());
        translationUp.setDuration(duration);

        translationUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Shown only when the animator starts, so the view is not drawn at its resting
                // place before sliding in.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        translationUp.start();


        return translationUp;
    }

    public static ObjectAnimator slideInFromTop(final View view, int duration) {
        if (view == null) {
            return null;
        }

        // Starts one own height above the parent's top, at Y -120 for a 120 px view, and ends at Y
        // 0.
        ObjectAnimator translationUp = ObjectAnimator.ofFloat(view,
                "Y", -view.getMeasuredHeight(), 0.0f);

        translationUp.setInterpolator(new AccelerateInterpolator());
        translationUp.setDuration(duration);

        translationUp.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        translationUp.start();

        return translationUp;
    }

    public static void showTopAndBottom(View top, View bottom) {
        if (top == null || bottom == null) {
            return;
        }

        // Arguments are fromX, toX, fromY, toY as fractions of the view's own size: top moves from
        // one own height above (-1) to its layout position (0).
        TranslateAnimation titleAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, -1
                , Animation.RELATIVE_TO_SELF, 0);
        titleAnimation.setDuration(300);

        // Bottom moves from one own height below (+1) up to its layout position; both tweens last
        // 300 ms.
        TranslateAnimation nearByAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1
                , Animation.RELATIVE_TO_SELF, 0);
        nearByAnimation.setDuration(300);

        if (top != null) {
            // Made visible before the tween starts so the slide is drawn from its first frame.
            top.setVisibility(View.VISIBLE);
            top.startAnimation(titleAnimation);
        }
        if (bottom != null) {
            bottom.setVisibility(View.VISIBLE);
            bottom.startAnimation(nearByAnimation);
        }
    }

    public static void hideTopAndBottom(final View top, final View bottom) {
        if (top == null || bottom == null) {
            return;
        }

        // Top moves from rest (0) to one own height above (-1); tween animations move only the
        // drawing, not the layout.
        TranslateAnimation titleAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, -1);
        titleAnimation.setDuration(300);
        titleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (top != null) {
                    // Without fillAfter the view would be drawn back at rest when the tween ends;
                    // INVISIBLE hides it there but keeps its layout space.
                    top.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TranslateAnimation nearByAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1);

        nearByAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same end-of-slide hiding for bottom, moving from rest to one own height below
                // (+1).
                bottom.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        nearByAnimation.setDuration(300);
        // Both tweens start in the same call and last 300 ms, so top and bottom leave together.
        top.startAnimation(titleAnimation);
        bottom.startAnimation(nearByAnimation);
    }

    public static void slideUpFromBelow(View view) {
        if (view == null) {
            return;
        }

        // Slides from one own height below (+1) to rest (0); the view is made visible first so the
        // whole slide shows.
        TranslateAnimation upAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1
                , Animation.RELATIVE_TO_SELF, 0);
        view.setVisibility(View.VISIBLE);
        upAnimation.setDuration(300);
        view.startAnimation(upAnimation);
    }

    public static void slideDownFromAbove(View view) {
        if (view == null) {
            return;
        }

        // Moves from rest (0) to one own height below (+1) with no fillAfter or listener, so after
        // 300 ms the view is drawn back at rest and stays visible.
        TranslateAnimation upAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 0
                , Animation.RELATIVE_TO_SELF, 1);
        view.setVisibility(View.VISIBLE);
        upAnimation.setDuration(300);
        view.startAnimation(upAnimation);
    }

    /**
     * 启动框框从下到上的滑动动画
     */
    public static void startBottomSlideRepeat(View view, Context context) {
        if (view == null || context == null) {
            return;
        }

        // The motion comes from the slide_in_bottom resource; the duration set next overrides the
        // resource's value with 800 ms.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        view.setVisibility(View.VISIBLE);
        animation.setDuration(800);
        // 设为循环播放动画
        animation.setRepeatMode(Animation.RESTART);
        // INFINITE with RESTART jumps back to the start of the resource animation on each cycle,
        // so the slide repeats and never ends on its own.
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
    }
}
