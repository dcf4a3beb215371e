package map.android.baidu.carowner.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ArrayAdapter;
import android.widget.AdapterView;

import map.android.baidu.carowners.R;

/**
 * Picks a plate's province abbreviation from a grid that slides up from the bottom.
 */
public class ProvincePickerDialog extends Dialog {

    private static final int COLUMNS = 9;
    private static final String[] PROVINCE_PREFIXES = {
            "京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川", "渝",
            "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽", "陕", "甘", "宁",
            "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏"};

    public interface OnPrefixSelectedListener {
        void onPrefixSelected(String province);
    }

    private OnPrefixSelectedListener listener;

    public ProvincePickerDialog(Context context) {
        super(context, R.style.city_prefix_dialog);
    }

    public void setOnPrefixSelectedListener(OnPrefixSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, PROVINCE_PREFIXES));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onPrefixSelected(PROVINCE_PREFIXES[position]);
                }
                dismiss();
            }
        });
        setContentView(grid);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.carowner_dialog_animation);
        }
    }
}
