/*
 * Progress dialog for component downloads, built on AlertDialog with its own layout. It shows a
 * message, a progress bar, a progress-over-max count and a bold percentage. Setters called before
 * onCreate keep their values in fields, and onCreate inflates the views and then replays those
 * values. Text updates go through refresh, which posts message 0 to a Handler created in onCreate,
 * so several updates in a row collapse into one redraw of the count and percent text.
 */
package com.baidu.mapframework.component3.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapframework.component3.R;

import java.text.NumberFormat;

public class ComDownloadProgressDlg extends AlertDialog {

    private ProgressBar progressBar;
    private TextView messageView;
    private TextView numberView;
    private TextView percentView;
    /**
     * Created in onCreate; while it is still null, refresh does nothing.
     */
    private Handler handler;

    // Values kept until the views are created
    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;
    private CharSequence message;
    private boolean indeterminate = false;
    private int progress;
    private int max;
    private int increment;
    private NumberFormat progressPercentFormat;
    private String progressNumberFormat;
    /**
     * True between onStart and onStop; setProgress is ignored outside that window.
     */
    private boolean started;

    public ComDownloadProgressDlg(Context context) {
        super(context, R.style.theme_comm_progressdlg);
        initFormats();
    }

    private void initFormats() {
        // Filled by String.format with progress and max, so progress 30 with max 100 gives 30/100.
        progressNumberFormat = "%1d/%2d";
        // Percent format with no fraction digits, so 0.456 is rounded to 46 percent.
        progressPercentFormat = NumberFormat.getPercentInstance();
        progressPercentFormat.setMaximumFractionDigits(0);
    }

    /**
     * These overloads fill in defaults (determinate, not cancelable, no cancel listener) and all
     * lead to the six-argument form, which creates, configures and shows the dialog.
     */
    public static ComDownloadProgressDlg show(Context context, CharSequence title,
                                              CharSequence message) {
        return show(context, title, message, false);
    }

    public static ComDownloadProgressDlg show(Context context, CharSequence title,
                                              CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    public static ComDownloadProgressDlg show(Context context, CharSequence title,
                                              CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    public static ComDownloadProgressDlg show(Context context, CharSequence title,
                                              CharSequence message, boolean indeterminate,
                                              boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        ComDownloadProgressDlg dialog = new ComDownloadProgressDlg(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each run reads the current progress field and the bar's max, so one queued message shows
        // the latest values.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                int progress = ComDownloadProgressDlg.this.progress;
                int max = progressBar.getMax();
                if (progressNumberFormat != null) {
                    String format = progressNumberFormat;
                    numberView.setText(String.format(format, progress, max));
                } else {
                    numberView.setText("");
                }
                if (progressPercentFormat != null) {
                    // A max of 0 counts as complete. Percent text appears only below 100 percent,
                    // so 100 of 100 clears it.
                    double percent = (max == 0) ? 1
                            : (double) progress / (double) max;
                    if (percent < 1.0) {
                        SpannableString tmp = new SpannableString(progressPercentFormat.format(percent));
                        tmp.setSpan(new StyleSpan(Typeface.BOLD), 0, tmp.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        percentView.setText(tmp);
                    } else {
                        percentView.setText("");
                    }
                } else {
                    percentView.setText("");
                }
            }
        };

        // Views are looked up before the replay below, because each setter checks progressBar to
        // choose between updating the view and storing the value.
        setContentView(R.layout.com_download_progress_dlg);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        numberView = (TextView) findViewById(R.id.progress_number);
        percentView = (TextView) findViewById(R.id.progress_percent);
        messageView = (TextView) findViewById(R.id.message);

        // Replays values stored before the views existed; zero or negative stored values are
        // skipped.
        if (max > 0) {
            setMax(max);
        }
        if (progress > 0) {
            setProgress(progress);
        }
        if (increment > 0) {
            incrementProgressBy(increment);
        }
        if (progressDrawable != null) {
            setProgressDrawable(progressDrawable);
        }
        if (indeterminateDrawable != null) {
            setIndeterminateDrawable(indeterminateDrawable);
        }
        if (message != null) {
            setMessage(message);
        }
        setIndeterminate(indeterminate);
        refresh();
    }


    @Override
    public void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    /**
     * Takes effect only while the dialog is started; values sent before onStart or after onStop
     * are dropped, not stored.
     */
    public void setProgress(int value) {
        if (started) {
            progressBar.setProgress(value);
            progress = value;
            refresh();
        }
    }

    public int getProgress() {
        // Before onCreate these getters report the stored fields; afterwards they read the bar.
        return progressBar != null ? progressBar.getProgress() : progress;
    }

    public int getMax() {
        return progressBar != null ? progressBar.getMax() : max;
    }

    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
            refresh();
        } else {
            this.max = max;
        }
    }

    /**
     * Before the views exist, increments add up (5 then 10 stores 15) and are applied once in
     * onCreate. Afterwards progress is read back from the bar, which keeps it within its range.
     */
    public void incrementProgressBy(int diff) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(diff);
            progress = progressBar.getProgress();
            refresh();
        } else {
            increment += diff;
        }
    }

    public void setProgressDrawable(Drawable drawable) {
        if (progressBar != null) {
            progressBar.setProgressDrawable(drawable);
        } else {
            progressDrawable = drawable;
        }
    }

    public void setIndeterminateDrawable(Drawable d) {
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(d);
        } else {
            indeterminateDrawable = d;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    public boolean isIndeterminate() {
        return progressBar != null ? progressBar.isIndeterminate() : indeterminate;
    }

    /**
     * Uses progressBar rather than messageView to tell whether onCreate has run; onCreate sets
     * both at the same time.
     */
    @Override
    public void setMessage(CharSequence message) {
        if (progressBar != null) {
            messageView.setText(message);
        } else {
            this.message = message;
        }
    }

    /**
     * A null format clears the count text on the next redraw; likewise, a null percent format
     * clears the percent text.
     */
    public void setProgressNumberFormat(String format) {
        progressNumberFormat = format;
        refresh();
    }

    public void setProgressPercentFormat(NumberFormat format) {
        progressPercentFormat = format;
        refresh();
    }

    /**
     * Skips posting while message 0 is already queued, so a burst of updates yields one redraw.
     */
    private void refresh() {
        if (handler != null && !handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }

}
