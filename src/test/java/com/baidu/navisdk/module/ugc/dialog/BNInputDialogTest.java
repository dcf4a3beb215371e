package com.baidu.navisdk.module.ugc.dialog;

import static com.baidu.baidumaps.HomeScreenStarter.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.navisdk.module.ugc.report.ui.quickinput.QuickInputPromptView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Nothing in the app opens this dialog yet; it is driven here over views of the home screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BNInputDialogTest {

    @Test
    public void editsOverTheKeyboardWithQuickPhrasesAndPutsTheTextAndContentBack() {
        MapsActivity home = HomeScreenStarter.start();
        LinearLayout host = new LinearLayout(home);
        View content = new View(home);
        TextView preview = new TextView(home);
        EditText edit = new EditText(home);
        LinearLayout panel = new LinearLayout(home);
        panel.addView(edit);
        panel.setVisibility(View.GONE);
        host.addView(content);
        host.addView(preview);
        home.setContentView(host);
        final String[] picked = new String[2];
        InputDialogParams params = new InputDialogParams()
                .setViews(content, preview, preview, panel, edit)
                .setListeners(null, new QuickInputPromptView.PromptListener() {
                    @Override
                    public void onSelectedSug(String selectedSug, String originalWord) {
                        picked[0] = selectedSug;
                        picked[1] = originalWord;
                    }
                })
                .setSource(1, 0, 0, 1, true);

        BNInputDialog dialog = new BNInputDialog(home, params);
        dialog.show();
        assertTrue(content.getParent() != host);
        assertEquals(2, host.getChildCount());
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.VISIBLE, panel.getVisibility());

        edit.setText("道路 ");
        ArrayList<View> phrases = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(phrases, "道路", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, phrases.size());
        tap(phrases.get(1));
        assertEquals("道路封闭", edit.getText().toString());
        assertEquals("道路封闭", picked[0]);
        assertEquals("道路", picked[1]);

        dialog.dismiss();
        assertSame(host, content.getParent());
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals("道路封闭", preview.getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
    }
}
