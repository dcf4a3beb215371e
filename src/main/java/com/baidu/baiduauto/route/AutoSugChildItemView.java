/*
 * Row view for one suggestion child. It inflates auto_sug_child_item into itself, keeps its text
 * view and dims on press. applySubPoiStyle sizes the row as a weighted TableRow cell and applies
 * the sub-POI's tag color and font size.
 */
package com.baidu.baiduauto.route;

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

public class AutoSugChildItemView extends RelativeLayout {

    private TextView sugTextView;

    public AutoSugChildItemView(Context context) {
        super(context);
        initView(context);
    }

    public AutoSugChildItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors end here, so sugTextView is set before any setText or applySubPoiStyle
     * call.
     */
    private void initView(Context context){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.auto_sug_child_item, this);
        sugTextView = (TextView) findViewById(R.id.tv_child_sug);
        setOnTouchListener(PressAlphaListener.createDefault());
    }

    public void setText(String text){
        sugTextView.setText(text);
    }


    public void setText(Spanned text){
        sugTextView.setText(text);
    }
    /**
     * 子item设置
     */
    protected int applySubPoiStyle(SusvrResponse.PoiElement.SubPoi sub) {
        // Clamps the sub-POI grid to 1..3 and uses it as the cell's layout weight: a grid of 0 or
        // a null sub gives 1, 2 stays 2, and 5 becomes 3. The cell is 40 dp high, and the clamped
        // grid is returned to the caller.
        int grid;
        if(sub!=null) {
            if (sub.getGrid() <= 0) {
                grid = 1;
            } else if(sub.getGrid() > 3) {//地址第二行最多放3个子item
                grid = 3;
            } else {
                grid = sub.getGrid();
            }
        } else{
            grid = 1;
        }
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        setLayoutParams(new TableRow.LayoutParams(getMeasuredWidth(),
                ScreenUtils2.dipToPx(40.0f, context), grid));

        if(sub!=null){
            if(sub.getTagInfo()!=null){
                // The name color must be a string Color.parseColor accepts, such as #RRGGBB, or
                // parseColor throws; an empty color leaves the current color.
                String fontColor = sub.getTagInfo().getNameColor();
                if(!TextUtils.isEmpty(fontColor)) {
                    sugTextView.setTextColor(Color.parseColor(fontColor));
                }
                sub.getTagInfo().getBkgColor();
                int fontSize = sub.getTagInfo().getFontSize();
                // The font size is applied in dip, and only when it is positive.
                if(fontSize>0){
                    sugTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
                }
            }
        }

        return grid;

    }
}
