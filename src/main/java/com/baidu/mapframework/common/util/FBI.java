package com.baidu.mapframework.common.util;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

public class FBI {
    /*
     *Just as a find view util, no cast required.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View root, int resId) {
        // The cast is unchecked. A wrong T fails with ClassCastException where the caller assigns
        // the result, not here.
        return (T) root.findViewById(resId);
    }

    /*
     *Just as a view visibility shortcut.
     */
    public static void arrest(View view, int hestHes) {
        // A null view is ignored; hestHes is passed straight to setVisibility.
        if (view != null)
            view.setVisibility(hestHes);
    }

    /*
     *Just as a judgement on textview's content assignment and its view visibilty.
     */
    public static void judgeTextView(TextView textView, String content) {
        if (textView != null) {
            // Null or empty content hides the view; otherwise the content is rendered as HTML.
            if (TextUtils.isEmpty(content)) {
                arrest(textView, View.GONE);
            } else {
                arrest(textView, View.VISIBLE);
                textView.setText(Html.fromHtml(content));
            }
        }
    }

    /*
     *Just as a judgement on ratingbar's content assignment and its view visibilty.
     */
    public static void judgeRatingBar(RatingBar ratingBar, String rating) {
        if (ratingBar != null) {
            if (TextUtils.isEmpty(rating)) {
                arrest(ratingBar, View.GONE);
            } else {
                // Non-numeric text throws NumberFormatException. Zero or a negative rating hides
                // the bar.
                float ratingFlt = Float.parseFloat(rating);
                if (ratingFlt > 0.0f) {
                    arrest(ratingBar, View.VISIBLE);
                    ratingBar.setRating(ratingFlt);
                } else {
                    arrest(ratingBar, View.GONE);
                }
            }
        }
    }

    /*
     * Judgement on html-tagged-string
     */
    public static void judgeTextViewHtmlTag(TextView textView, String content) {
    	if (textView != null) {
            if (TextUtils.isEmpty(content)) {
                arrest(textView, View.GONE);
            } else {
                arrest(textView, View.VISIBLE);
                textView.setText(TextStyleUtil.tagWrapper(content));
            }
        }
    }
}
