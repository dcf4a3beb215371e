/*
 * Draws a vertical route bar: a rounded background with a shadow, a colored bar built from
 * road-condition segments, a grey fill over the travelled part, and a car icon placed by progress.
 * onMeasure sizes the view and calls computeLayout, which places every rectangle and reallocates
 * the off-screen bar bitmap. onDraw moves the car, paints the bar into that bitmap, clips it to a
 * rounded shape with SRC_IN and draws the car on top. setItems and setCarProgress supply the data;
 * only setCarProgress redraws.
 */
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.navisdk.R;
import com.baidu.navisdk.model.datastruct.RoadConditionSegment;

import java.util.ArrayList;
import java.util.List;

public class RGRoadConditionView extends View {
    /**
     * Sentinel for width attributes not given in XML; computeLayout replaces it with a width
     * derived from the usable area.
     */
    private static final int UNSET_VALUE = -1234;
    /**
     * Pixel sizes that measureDimension falls back on when the measure spec is AT_MOST with a
     * larger limit, or UNSPECIFIED.
     */
    private static final int DEFAULT_WIDTH = 200;
    private static final int DEFAULT_HEIGHT = 1500;
    // 阴影
    private static final int DEFAULT_SHADOW_RADIUS = 10;

    // 计算布局组件
    private Rect viewRect;
    /**
     * View bounds minus padding; all other rectangles are placed inside it.
     */
    private Rect usableRect;
    private Rect backgroundRect;
    private Rect innerRect;
    /**
     * Square of side carIconWidth, centred horizontally; its vertical position is recomputed on
     * every draw from carProgress.
     */
    private Rect carIconRect;
    /**
     * Reused for the grey fill so no Rect is allocated while drawing.
     */
    private Rect fillRect;

    // 总长度，即最后一段的结束位置
    private int totalLength;
    // bar逻辑top
    private int innerTop;
    // bar逻辑bottom
    private int innerBottom;
    // 已走长度占比
    private double carProgress;

    // 白色背景控件宽度
    private int backgroundWidth;
    // bar宽度
    private int colorBarWidth;
    // 小车宽度
    private int carIconWidth;

    /**
     * Indexed directly by RoadConditionSegment.condition, so a condition must be 0 to 4 or drawing
     * throws.
     */
    private Paint[] colorPaints;
    /**
     * Shared by the mask, the grey fill and the car bitmap; drawing code changes its color and
     * xfermode, so each user sets what it needs.
     */
    private Paint maskPaint;
    private Paint backgroundPaint;
    private Paint barPaint;
    private int backgroundShapeWidth;
    private int backgroundColor;
    private int backgroundShapeColor;
    private static final int PROGRESS_COLOR = Color.parseColor("#FF5D88E9");

    // 小车绘制图
    private Bitmap carBitmap;
    /**
     * SRC_IN keeps only the bar-bitmap pixels that land on the rounded shape already drawn in the
     * layer.
     */
    private Xfermode srcInXfermode;
    // bar绘制图层
    private Bitmap barBitmap;
    // 绘制bar的可用图层
    private Canvas offscreenCanvas;

    // 绘制的数据源
    private List<RoadConditionSegment> items;

    public RGRoadConditionView(Context context) {
        this(context, null);
    }

    public RGRoadConditionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RGRoadConditionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        backgroundWidth = UNSET_VALUE;
        carIconWidth = UNSET_VALUE;
        colorBarWidth = UNSET_VALUE;
        backgroundColor = Color.WHITE;
        backgroundShapeColor = Color.parseColor("#999999");
        backgroundShapeWidth = DEFAULT_SHADOW_RADIUS;
        // Only attributes actually present are visited; the others keep the defaults assigned just
        // above.
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.RGRoadConditionView, defStyleAttr, 0);
        final int n = a.getIndexCount();
        for(int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.RGRoadConditionView_backgroundWidth) {
                backgroundWidth = a.getDimensionPixelSize(attr, UNSET_VALUE);
            } else if (attr == R.styleable.RGRoadConditionView_carIconWidth) {
                carIconWidth = a.getDimensionPixelSize(attr, UNSET_VALUE);
            } else if (attr == R.styleable.RGRoadConditionView_colorBarWidth) {
                colorBarWidth = a.getDimensionPixelSize(attr, UNSET_VALUE);
            } else if (attr == R.styleable.RGRoadConditionView_backgroundColor) {
                backgroundColor = a.getColor(attr, Color.WHITE);
            } else if (attr == R.styleable.RGRoadConditionView_backgroundShapeColor) {
                backgroundShapeColor = a.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.RGRoadConditionView_backgroundShapeWidth) {
                backgroundShapeWidth = a.getDimensionPixelSize(attr, DEFAULT_SHADOW_RADIUS);
            }
        }
        a.recycle();
        // 初始化布局变量
        viewRect = new Rect();
        usableRect = new Rect();
        carIconRect = new Rect();
        innerRect = new Rect();
        backgroundRect = new Rect();
        fillRect = new Rect();
        // 初始化绘制变量
        offscreenCanvas = new Canvas();
        srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        colorPaints = new Paint[5];
        maskPaint = new Paint();
        backgroundPaint = new Paint();
        barPaint = new Paint();

        // 图层上的效果
        maskPaint.setAntiAlias(true);
        backgroundPaint.setAntiAlias(true);
        barPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(PROGRESS_COLOR);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setShadowLayer(backgroundShapeWidth, 0, 0, backgroundShapeColor);
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xFFCFCFCF);
        colorPaints[0] = new Paint();
        colorPaints[0].setColor(RoadConditionSegment.getConditionColor(0));
        colorPaints[1] = new Paint();
        colorPaints[1].setColor(RoadConditionSegment.getConditionColor(1));
        colorPaints[2] = new Paint();
        colorPaints[2].setColor(RoadConditionSegment.getConditionColor(2));
        colorPaints[3] = new Paint();
        colorPaints[3].setColor(RoadConditionSegment.getConditionColor(3));
        colorPaints[4] = new Paint();
        colorPaints[4].setColor(RoadConditionSegment.getConditionColor(4));
        carBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nsdk_drawable_roadcondition_carpoint);
        // 绘制的数据源
        items = new ArrayList<RoadConditionSegment>();
        // A software layer lets the background paint's shadow layer draw around the rounded
        // rectangle; hardware rendering on older platform releases skips shadows on non-text
        // shapes.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Layout is computed here rather than in onLayout, so the rectangles and the bar bitmap always
     * match the last measured size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, DEFAULT_WIDTH);
        int height = measureDimension(heightMeasureSpec, DEFAULT_HEIGHT);
        setMeasuredDimension(width, height);
        layoutViews(width, height);
    }

    private void layoutViews(int width, int height) {
        viewRect.top = 0;
        viewRect.left = 0;
        viewRect.right = width;
        viewRect.bottom = height;

        usableRect.top = getPaddingTop();
        usableRect.left = getPaddingLeft();
        usableRect.right = width - getPaddingRight();
        usableRect.bottom = height - getPaddingBottom();
        computeLayout(viewRect, usableRect);
    }

    /**
     * Worked example with 200x1500 usable pixels and no width attributes: backgroundWidth 108,
     * colorBarWidth 70, carIconWidth 200, edge 19, top margin max(29, 100) = 100, bottom margin
     * 181. That gives background 46..154 by 100..1319, inner bar 65..135 by 119..1300, and a
     * 70x1181 bar bitmap.
     */
    private void computeLayout(Rect view, Rect usableView) {
        // 矫正数据，设置默认值
        if (backgroundWidth == UNSET_VALUE || backgroundWidth > usableView.width()) {
            backgroundWidth = (int)(usableView.width() * 0.54f);
        }
        if (colorBarWidth == UNSET_VALUE || colorBarWidth >= usableView.width()) {
            colorBarWidth = (int)(usableView.width() * 0.35f);
        }
        if (carIconWidth == UNSET_VALUE || carIconWidth > usableView.width()) {
            carIconWidth = usableView.width();
        }

        // 背景图左右间距
        int innerEdgeWidth = (backgroundWidth - colorBarWidth) / 2;
        // 顶部留出阴影与间距或半个小车的空间，取较大者
        int backgroundTopMargin = Math.max(innerEdgeWidth + backgroundShapeWidth, carIconWidth / 2);
        // Leaves enough room under the bar for the lower half of the car when it sits at
        // innerBottom, minus the edge already reserved.
        int backgroundBottomMargin = (carIconWidth - innerEdgeWidth);
        backgroundRect.top = usableView.top + backgroundTopMargin;
        backgroundRect.left = usableView.left + (usableView.width() - backgroundWidth) / 2;
        backgroundRect.right = backgroundRect.left + backgroundWidth;
        backgroundRect.bottom = usableView.bottom - backgroundBottomMargin;

        innerRect.top = backgroundRect.top + innerEdgeWidth;
        innerRect.left = backgroundRect.left + innerEdgeWidth;
        innerRect.right = backgroundRect.right - innerEdgeWidth;
        innerRect.bottom = backgroundRect.bottom - innerEdgeWidth;
        innerTop = innerRect.top;
        innerBottom = innerRect.bottom;

        // Initial car position with its centre on innerBottom (progress 0); updateCarPosition
        // overwrites it before each draw.
        carIconRect.top = innerBottom - carIconWidth / 2;
        carIconRect.left = usableView.left + (usableView.width() - carIconWidth) / 2;
        carIconRect.right = carIconRect.left + carIconWidth;
        carIconRect.bottom = carIconRect.top + carIconWidth;

        // 重新构造bar层
        if (barBitmap != null) {
            // The old bitmap is recycled before a new one is made, so each measure pass allocates
            // a bitmap at the current inner size.
            barBitmap.recycle();
            barBitmap = null;
        }
        // When the inner area is empty the bitmap stays null and every bar-drawing step returns
        // early.
        if (innerRect.width() > 0 && innerRect.height() > 0) {
            barBitmap = Bitmap.createBitmap(innerRect.width(), innerRect.height(), Bitmap.Config.ARGB_4444);
        }
    }

    /**
     * AT_MOST takes the smaller of limit and default (limit 800 gives 800, limit 2000 gives 1500
     * for height); EXACTLY takes the limit; UNSPECIFIED keeps the default.
     */
    private int measureDimension(int measureSpec, int defaultValue) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                defaultValue = Math.min(size, defaultValue);
                break;
            case MeasureSpec.EXACTLY:
                defaultValue = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
        }
        return defaultValue;
    }

    /**
     * Order matters: the car position is updated first because the grey fill reads carIconRect,
     * and the car is drawn last so it sits above the bar.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateCarPosition();
        drawBackground(canvas);
        drawBarLayer(canvas);
        drawCarIcon(canvas);
    }

    private void drawBackground(Canvas canvas) {
        int backgroundRadius = backgroundRect.width() / 2;
        canvas.drawRoundRect(new RectF(backgroundRect), backgroundRadius, backgroundRadius, backgroundPaint);
    }

    /**
     * Layers inside the bitmap: PROGRESS_COLOR base (the only color left when there are no items
     * or totalLength is 0), then segments, then the grey fill over them, then a rounded clip onto
     * the view canvas.
     */
    private void drawBarLayer(Canvas canvas) {
        if (barBitmap == null) {
            return;
        }
        offscreenCanvas.setBitmap(barBitmap);
        offscreenCanvas.drawRect(0, 0, barBitmap.getWidth(), barBitmap.getHeight(), barPaint);
        if (hasItems()) {
            drawColorSegments(offscreenCanvas);
        }
        drawRemainingTrack(offscreenCanvas);
        drawMaskedBar(canvas);
    }

    private void drawMaskedBar(Canvas canvas) {
        if (barBitmap == null) {
            return;
        }
        // Everything until restoreToCount goes into a separate layer bounded by the background, so
        // SRC_IN composites against the mask only and not against the background below.
        int arc = canvas.saveLayer(new RectF(backgroundRect), backgroundPaint, Canvas.ALL_SAVE_FLAG);
        maskPaint.setColor(Color.BLACK);
        int barCorner = innerRect.width() / 2;
        canvas.drawRoundRect(new RectF(innerRect), barCorner, barCorner, maskPaint);
        maskPaint.setXfermode(srcInXfermode);
        canvas.drawBitmap(barBitmap, null, innerRect, maskPaint);
        // Clearing the xfermode is required because drawCarIcon reuses maskPaint and would
        // otherwise draw with SRC_IN.
        maskPaint.setXfermode(null);
        canvas.restoreToCount(arc);
    }

    /**
     * Segments stack from the bitmap bottom upward in list order, each height proportional to its
     * endIndex step. For example, with totalLength 1000 and height 1181, a segment covering 0..250
     * is 295.25 pixels high.
     */
    private void drawColorSegments(Canvas canvas) {
        if (barBitmap == null) {
            return;
        }
        int itemStartIndex = 0;
        float drawRectBottom = barBitmap.getHeight();
        float drawRectTop = drawRectBottom;
        for (int i = 0; i < items.size(); i++) {
            RoadConditionSegment segment = items.get(i);
            float height = segmentHeight(itemStartIndex, segment.endIndex, barBitmap.getHeight());
            drawRectTop = drawRectBottom - height;
            // 只有一段时从bar顶部开始绘制
            if (items.size() != 1){
                canvas.drawRect(0, drawRectTop, barBitmap.getWidth(), drawRectBottom, colorPaints[segment.condition]);
            } else {
                canvas.drawRect(0, 0, barBitmap.getWidth(), drawRectBottom, colorPaints[segment.condition]);
            }
            itemStartIndex = segment.endIndex;
            drawRectBottom = drawRectTop;
        }
    }

    private void drawRemainingTrack(Canvas canvas) {
        if (barBitmap == null) {
            return;
        }
        // Resets the grey because drawMaskedBar left maskPaint black.
        maskPaint.setColor(0xFFCFCFCF);
        // The top edge is carIconRect.top minus half the icon width, which is one icon width above
        // the car's center, moved from view to bitmap coordinates by innerTop.
        fillRect.top = carIconRect.top - carIconWidth / 2 - innerTop;
        // Example from the layout above at progress 0.25: car top 904, so fill top is 904 - 100 -
        // 119 = 685, and everything from there to the bitmap bottom turns grey.
        fillRect.left = 0;
        fillRect.right = barBitmap.getWidth();
        fillRect.bottom = barBitmap.getHeight();
        canvas.drawRect(fillRect, maskPaint);
    }

    private void drawCarIcon(Canvas canvas) {
        if (carBitmap != null) {
            canvas.drawBitmap(carBitmap, null, carIconRect, maskPaint);
        }
    }

    /**
     * The car centre moves linearly from innerBottom at progress 0 to innerTop at progress 1. For
     * example, 119 + 1181 * 0.75 = 1004.75, truncated to 1004, gives a top of 904 for a 200-pixel
     * icon.
     */
    private void updateCarPosition() {
        carIconRect.top = (int)(innerTop + (innerBottom - innerTop) * (1 - carProgress)) - carIconWidth / 2;
        carIconRect.bottom = carIconRect.top + carIconWidth;
    }

    /**
     * Values outside 0..1 are ignored and the previous progress is kept; a valid value triggers a
     * redraw, which repositions the car.
     */
    public void setCarProgress(double progress) {
        if (progress < 0 || progress > 1) {
            return;
        }
        carProgress = progress;
        invalidate();
    }

    /**
     * Returns 0 for every segment when totalLength is not positive, which leaves only the base
     * color visible.
     */
    private float segmentHeight(int from, int to, int viewHeight) {
        if (totalLength <= 0) {
            return 0;
        }
        return (float)(viewHeight * 1.0 * (to - from) * 1.0 / totalLength);
    }

    /**
     * totalLength is left unchanged, and no redraw is requested.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    private boolean hasItems() {
        return items != null && items.size() > 0;
    }

    /**
     * Null or empty input is ignored, and the current items stay. totalLength comes from the last
     * segment, so endIndex values are expected to be cumulative and ascending. No redraw is
     * requested here.
     */
    public void setItems(List<RoadConditionSegment> data) {
        if (data == null || data.size() == 0 || items == null) {
            return;
        }
        items.clear();
        items.addAll(data);
        totalLength = items.get(items.size() - 1).endIndex;
    }

    /**
     * Frees the decoded car bitmap's pixel memory.
     */
    public void releaseCarBitmap() {
        if (carBitmap != null) {
            carBitmap.recycle();
        }
    }

    public int getBackgroundWidth() {
        return backgroundWidth;
    }

    /**
     * These setters only store the value; nothing is remeasured or redrawn. Widths take effect at
     * the next computeLayout, where UNSET_VALUE or oversized values are replaced.
     */
    public void setBackgroundWidth(int mBackgroundWidth) {
        this.backgroundWidth = mBackgroundWidth;
    }

    public int getColorBarWidth() {
        return colorBarWidth;
    }

    public void setColorBarWidth(int mColorBarWidth) {
        this.colorBarWidth = mColorBarWidth;
    }

    public int getCarIconWidth() {
        return carIconWidth;
    }

    public void setCarIconWidth(int mCarIconWidth) {
        this.carIconWidth = mCarIconWidth;
    }

    public int getBackgroundShapeWidth() {
        return backgroundShapeWidth;
    }

    public void setBackgroundShapeWidth(int mBackgroundShapeWidth) {
        this.backgroundShapeWidth = mBackgroundShapeWidth;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(int mBackgroundColor) {
        this.backgroundColor = mBackgroundColor;
    }

    public int getBackgroundShapeColor() {
        return backgroundShapeColor;
    }

    public void setBackgroundShapeColor(int mBackgroundShapeColor) {
        this.backgroundShapeColor = mBackgroundShapeColor;
    }
}
