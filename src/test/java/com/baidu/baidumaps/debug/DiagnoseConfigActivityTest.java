/*
 * Opens the diagnose config activity with an intent whose "config_path" extra names a file, and
 * reads the text view that shows it. One case writes a UTF-8 file into the app's files directory
 * and expects its exact contents on screen; the other passes no path and expects the fallback
 * message.
 */
package com.baidu.baidumaps.debug;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The diagnose config screen shows the file named by its "config_path" extra.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class DiagnoseConfigActivityTest {

    /**
     * The activity is built through setup, so its creation has run and the view already holds the
     * file text or the fallback.
     */
    private static TextView open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnoseConfigActivity.class)
                .putExtra("config_path", path);
        DiagnoseConfigActivity page = Robolectric.buildActivity(DiagnoseConfigActivity.class, intent).setup().get();
        return page.findViewById(R.id.tv_diagnose_config);
    }

    @Test
    public void showsTheConfigFileOrKeepsItsTextWhenUnreadable() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "diagnosemonitor.xml");
        FileOutputStream os = new FileOutputStream(file);
        // The non-ASCII attribute name checks that the file is read back as UTF-8 and not in a
        // single-byte charset.
        os.write("<monitor 诊断=\"1\"/>".getBytes("UTF-8"));
        os.close();
        assertEquals("<monitor 诊断=\"1\"/>", open(file.getAbsolutePath()).getText().toString());

        // With a null path nothing can be read, and the view shows its fallback text instead.
        assertEquals("未读取到诊断配置", open(null).getText().toString());
    }
}
