/*
 * Displays a text file whose path arrives in the "config_path" intent extra, reading it as UTF-8
 * into a single TextView.
 */
package com.baidu.baidumaps.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapframework.commonlib.utils.IOUitls;

public class DiagnoseConfigActivity extends Activity {

    private TextView configView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose_config);
        configView = (TextView) findViewById(R.id.tv_diagnose_config);
        try {
            // Any exception thrown while reading is caught, which leaves the view showing its
            // layout text.
            String config = IOUitls.readFile(getIntent().getStringExtra("config_path"), "UTF-8");
            configView.setText(config);
        } catch (Exception e) {
        }
    }

}
