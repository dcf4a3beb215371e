/*
 * Builds one sub-place cell for a suggestion list. The view inflates its layout, keeps the inner
 * text view and fades on touch through a shared press listener. Callers set the label with setText
 * and then call applySubPoi. That call sizes the cell as a table-row entry spanning one to three
 * columns and styles the text from the sub-place's tag info. getSecondButtonWeight computes the
 * same span without touching the view.
 */
package com.baidu.baidumaps.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.common.display.ScreenUtils2;
import com.baidu.baidumaps.poi.newpoi.home.press.PressAlphaListener;
import com.baidu.entity.pb.SusvrResponse;

public class SugChildItemView extends RelativeLayout {
    /**
     * Bound in initView before either constructor returns; every setter writes through it.
     */
    private TextView sugTextView;

    public SugChildItemView(Context context) {
        super(context);
        initView(context);
    }

    public SugChildItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The layout is inflated with this view as its parent, so its children attach directly to it
     * and findViewById can locate the text view right away.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sug_child_item, this);
        sugTextView = (TextView) findViewById(R.id.tv_child_sug);
        setOnTouchListener(PressAlphaListener.createDefault());
    }

    public void setText(String text) {
        sugTextView.setText(text);
    }

    public void setText(Spanned text) {
        sugTextView.setText(text);
    }

    /**
     * The share of a table row (of 3) the sub-place takes: its grid span, 1 to 3.
     */
    public int getSecondButtonWeight(SusvrResponse.PoiElement.SubPoi subPoi) {
        // A null sub-place or a grid of zero or less gives 1, and larger grids are capped: grid 2
        // gives 2, grid 7 gives 3. This stays in step with the span that applySubPoi uses.
        return subPoi == null || subPoi.getGrid() <= 0 ? 1 : Math.min(subPoi.getGrid(), 3);
    }

    /**
     * Returns the same clamped span as getSecondButtonWeight and applies it through TableRow
     * layout params, so this view has to be placed in a TableRow. The width is the current
     * measured width, which is 0 before the first measure pass. The height is fixed at 40 dp,
     * converted to pixels with the application context.
     */
    protected int applySubPoi(SusvrResponse.PoiElement.SubPoi subPoi) {
        // 获取sug列表中subpoi在grid网格中占用的列数
        int span = subPoi == null ? 1 : (subPoi.getGrid() <= 0 ? 1 : subPoi.getGrid() > 3 ? 3 : subPoi.getGrid());
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        // 设置子poi的宽高及占用的行列数
        setLayoutParams(new TableRow.LayoutParams(getMeasuredWidth(), ScreenUtils2.dipToPx(40.0F, context), span)); 
        if(subPoi != null) {
            SusvrResponse.PoiElement.TagInfo tagInfo = subPoi.getTagInfo();
            if (tagInfo != null) {
                String textColor = subPoi.getTagInfo().getNameColor(); // 获取颜色信息
                // An empty or missing color keeps the current text color. A string that
                // Color.parseColor cannot read makes it throw IllegalArgumentException, which is
                // not caught here.
                if (!TextUtils.isEmpty(textColor)) {
                    sugTextView.setTextColor(Color.parseColor(textColor)); // 设置sug子Poi的颜色
                }
                
                int fontSize = subPoi.getTagInfo().getFontSize(); // 获取字体大小
                // A size of zero or less keeps the current size. Positive values are taken as dp,
                // so 14 means 14 dp whatever the user's font scale is.
                if (fontSize > 0) {
                    sugTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize); // 设置sug子Poi的字体大小
                }
            }
        }
        
        return span;
    }
}
