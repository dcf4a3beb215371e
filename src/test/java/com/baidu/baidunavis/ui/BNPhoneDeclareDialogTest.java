package com.baidu.baidunavis.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class BNPhoneDeclareDialogTest {

    @Test
    public void backIsSwallowedAndTheButtonsReachTheListener() {
        MapsActivity home = HomeScreenStarter.start();
        final List<String> answers = new ArrayList<>();
        BNPhoneDeclareDialog dialog = new BNPhoneDeclareDialog(home);
        dialog.setBNDeclareClickListener(new BNPhoneDeclareDialog.DeclareClickListener() {
            @Override
            public void onAgree() {
                answers.add("agree");
            }

            @Override
            public void onDisagree() {
                answers.add("disagree");
            }
        });
        dialog.show();

        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        HomeScreenStarter.tap(dialog.findViewById(R.id.bnav_declare_disagree));
        HomeScreenStarter.tap(dialog.findViewById(R.id.bnav_declare_agree));
        assertEquals("[disagree, agree]", answers.toString());
        assertTrue(dialog.isShowing());
    }
}
