package com.baidu.baidumaps.route.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.entity.pb.Mrtl;

/**
 * A bar of the route's traffic: one segment per traffic entry, as long as its share of the
 * route and coloured by its status (0 unknown, 1 clear, 2 slow, 3 jammed, 4 heavily jammed).
 */
public class TrafficMulticolorView extends View {
    private static final int[] STATUS_COLORS = {0xffb4b4b4, 0xff4cc55c, 0xfff5b93c, 0xffe8463c, 0xffa52626};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] lengths = new int[0];
    private int[] statuses = new int[0];
    private int totalLength = 0;

    public TrafficMulticolorView(Context context) {
        super(context);
    }

    public TrafficMulticolorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param distance route length in meters; segments beyond it are cut, a shorter sum leaves the
     *                 rest grey
     */
    public void updateTraffic(int distance, Mrtl.Content.Traffic traffic) {
        int count = traffic == null ? 0 : Math.min(traffic.getLengthCount(), traffic.getStatusCount());
        lengths = new int[count];
        statuses = new int[count];
        int sum = 0;
        for (int i = 0; i < count; i++) {
            lengths[i] = Math.max(0, traffic.getLength(i));
            statuses[i] = traffic.getStatusList().get(i);
            sum += lengths[i];
        }
        totalLength = distance > 0 ? distance : sum;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(STATUS_COLORS[0]);
        canvas.drawRect(0, 0, width, height, paint);
        if (totalLength <= 0) {
            return;
        }
        float x = 0;
        for (int i = 0; i < lengths.length; i++) {
            float w = (float) lengths[i] * width / totalLength;
            int status = statuses[i];
            paint.setColor(STATUS_COLORS[status >= 0 && status < STATUS_COLORS.length ? status : 0]);
            canvas.drawRect(x, 0, Math.min(width, x + w), height, paint);
            x += w;
        }
    }
}
