/*
 * Shows a bottom-anchored dialog with a grid of one-character province prefixes and reports the
 * tapped prefix to a registered listener. onCreate builds the grid in code, onStart stretches the
 * window to full width, and onClick dismisses the dialog before passing the cell's text to the
 * listener set through setPrefixClickListener. Without a listener, a tap only closes the dialog.
 */
package map.android.baidu.carowner.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import map.android.baidu.carowner.util.ScreenUtils;
import map.android.baidu.carowners.R;

/**
 * @Description : 从底部弹出省份简称，供用户选择
 */
public class ProvincePrefixDialog extends Dialog implements OnClickListener {
    private Context context;
    /**
     * Cells per row. Every row, including the last partial one, gets exactly this many cells so
     * that column widths line up.
     */
    private static final int COLUMNS = 9;
    private static final String[] PROVINCE_PREFIXES = {
            "京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川", "渝",
            "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘", "宁",
            "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏"};
    private static final int PADDING_DP = 5;
    private ProvinceSelectListener listener;

    public ProvincePrefixDialog(Context context) {
        super(context, R.style.city_prefix_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, so the title is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView(context));
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.carowner_dialog_animation);
        }
    }

    private View createContentView(Context context) {
        LinearLayout allLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        allLayout.setLayoutParams(params);
        allLayout.setBackgroundColor(0xffd7d9db);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        // Only left and top padding are set here. Each cell's right margin and each row's bottom
        // margin supply the other gaps, so all spacing is 5dp.
        allLayout.setPadding(ScreenUtils.dp2px(PADDING_DP), ScreenUtils.dp2px(PADDING_DP), 0, 0);

        // With 31 prefixes and 9 columns, 31 / 9 is 3 in integer division, giving 4 rows: three
        // full rows and one holding 4 prefixes.
        int lines = PROVINCE_PREFIXES.length / COLUMNS + 1;
        for (int i = 0; i < lines; i++) {
            LinearLayout lineLayout = new LinearLayout(context);
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lineLayout.setLayoutParams(lineLayoutParams);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            lineLayoutParams.setMargins(0, 0, 0, ScreenUtils.dp2px(PADDING_DP));

            for (int j = 0; j < COLUMNS; j++) {
                TextView text = new TextView(context);
                // Weight 1 splits the row width equally among the nine cells.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f);
                text.setLayoutParams(textParams);
                text.setGravity(Gravity.CENTER);
                textParams.setMargins(0, 0, ScreenUtils.dp2px(PADDING_DP), 0);
                text.setBackgroundResource(R.drawable.city_prefix_item_bg);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // For example, row 3, column 4 gives index 31, which is past the last prefix at
                // index 30, so that cell and the rest of its row become placeholders.
                int index = i * COLUMNS + j;
                if (index < PROVINCE_PREFIXES.length) {
                    text.setOnClickListener(this);
                    text.setText(PROVINCE_PREFIXES[index]);
                } else {
                    // The placeholder keeps text so it has the same height as real cells.
                    // INVISIBLE, not GONE, keeps its share of the width so the last row stays
                    // aligned with the rows above.
                    text.setText("呵");
                    text.setVisibility(View.INVISIBLE);
                }
                lineLayout.addView(text);
            }
            allLayout.addView(lineLayout);
        }
        return allLayout;
    }

    @Override
    protected void onStart() {
        // 设置内容宽度
        Window window = getWindow();
        if (window != null) {
            // Stretches the bottom panel across the full window width, while its height still
            // follows the grid.
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // The cast holds because only cells that show a prefix are registered with this click
            // listener.
            listener.onProvinceSelected(((TextView) v).getText().toString());
        }
    }

    public void setPrefixClickListener(ProvinceSelectListener l) {
        listener = l;
    }

    public interface ProvinceSelectListener {
        void onProvinceSelected(String name);
    }
}
