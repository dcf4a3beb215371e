/*
 * Lays out sub-POI suggestions as clickable items packed into weighted table rows. setAdapter
 * takes the adapter's subPoiList, clears the old rows and redraws, and drawing is skipped when the
 * list is null or empty. Each item shows HTML text made of its name plus optional small-font
 * knowledge info, and a click reports the item's index to the listener given to
 * setOnItemClickListener.
 */
package com.baidu.hicar.poi;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.common.widget.SugChildItemView;
import com.baidu.baidumaps.nearby.view.TableC;
import com.baidu.entity.pb.SusvrResponse;

import java.util.ArrayList;

/**
 * sug子级表格
 *
 */
public class SugChildTable extends TableC{

    public interface OnSugItemClickListener {
        public void onItemClick(SugChildTable parent, int position);
    }

    protected ArrayList<SusvrResponse.PoiElement.SubPoi> normalWords;

    private OnSugItemClickListener listener;
    /**
     * 一行总的占比
     */
    public int weightSum = 3;
    /**
     * 当前行所有按钮的占比
     */
    public int weight = 0;

    public SugChildTable(Context context) {
        super(context);
    }

    public SugChildTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 绘制
     */
    @Override
    public void drawTable() {
        if(normalWords!=null&&normalWords.size()>0){
            drawContent();
        }
    }

    private void drawContent(){
        drawBSecondTitle();
    }

    /**
     * Fills rows greedily: items join the current row until their summed weights would exceed
     * weightSum, then a new row starts holding only that item's weight. For example, with item
     * weights 1, 2, 1 and a sum of 3, the first two share a row and the third opens a new one.
     */
    protected void drawBSecondTitle() {
        row = (TableRow) View.inflate(mContext, R.layout.table_row_poi, null);
        row.setWeightSum(3.0F);
        row.removeAllViews();
        addView(row);
        weight = 0;

        int position = 0;
        for (SusvrResponse.PoiElement.SubPoi poi : normalWords) {
            SugChildItemView item = new SugChildItemView(mContext);
            SusvrResponse.PoiElement.SubPoi itemData = poi;

            String assInfo = "";
            if (poi.hasKnowledgeInfo()) {
                assInfo = "<font color=\"0x3385ff\">" + "<small>" + poi.getKnowledgeInfo() + "</small>" + "</font>";
            }
            Spanned partInfo = Html.fromHtml(poi.getPoiName() + assInfo);
            item.setText(partInfo);
            // The index is captured per item, so a click reports the position in normalWords
            // whatever row the item landed in.
            item.setOnClickListener(new ItemClickListener(position));
            // 判断是否需要新起一行，以保证每一行的宽度在合理范围内
            weight += item.getSecondButtonWeight(itemData);
            if (weight > weightSum) {
                row = (TableRow) View.inflate(mContext, R.layout.table_row_poi, null);
                row.setWeightSum(3.0F);
                weight = item.getSecondButtonWeight(itemData);
                addView(row);
            }
            row.addView(item);

            position++;
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void setAdapter(SugChildAdapter adapter) {
        if (adapter != null) {
            normalWords = adapter.subPoiList;
            removeAllViews();
            drawTable();
        }
    }

    public void setOnItemClickListener(OnSugItemClickListener listener){
        this.listener = listener;
    }

    private class ItemClickListener implements OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set.
            if(listener != null){
                listener.onItemClick(SugChildTable.this, position);
            }
        }

    }

}
