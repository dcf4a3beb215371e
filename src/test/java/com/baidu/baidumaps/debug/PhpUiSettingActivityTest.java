/*
 * Tests the address screen, whose editor holds a JSON object of search URLs keyed like "OneSearch"
 * and "AreaSearch", and whose menu offers import, export and save. Export writes
 * phpui-default.config under PhpUiSettingActivity.BAIDU_MAP_DIR and save writes phpui-save.config
 * there. Import goes through a chooser, and the picked file replaces the URL provider of the
 * searcher that SearcherCreator holds. Each test creates the directory before exporting or saving.
 * The searcher is global, so an import changes what every later reader of the provider sees.
 */
package com.baidu.baidumaps.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.mapframework.commonlib.utils.IOUitls;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The php-ui address screen: shows the current search addresses, exports them, imports a picked
 * file as the searcher's addresses and saves the edited text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PhpUiSettingActivityTest {

    /**
     * Built without visible(); menu clicks go through the shadow. The action-bar test adds
     * visible() and idles the looper so it can read the bar's views.
     */
    private static PhpUiSettingActivity open() {
        return Robolectric.buildActivity(PhpUiSettingActivity.class).setup().get();
    }

    @Test
    public void showsTheCurrentAddressesAndExportsThem() throws Exception {
        PhpUiSettingActivity page = open();
        EditText editor = page.findViewById(R.id.editText_phpui);
        // The editor text must parse as JSON, and its "OneSearch" value equals the provider's
        // current URL.
        JSONObject shown = new JSONObject(editor.getText().toString());
        assertEquals(SearcherCreator.getSearcher().getUrlProvider().getOneSearchUrl(), shown.getString("OneSearch"));

        // The directory is created first, because the test then reads the export file from it.
        new File(PhpUiSettingActivity.BAIDU_MAP_DIR).mkdirs();
        shadowOf(page).clickMenuItem(R.id.action_export_phpui_setting);
        File out = new File(PhpUiSettingActivity.BAIDU_MAP_DIR, "phpui-default.config");
        // The exported file is parsed as UTF-8 JSON and compared with the editor on the
        // "AreaSearch" key.
        JSONObject exported = new JSONObject(IOUitls.readFile(out.getAbsolutePath(), "UTF-8"));
        assertEquals(shown.getString("AreaSearch"), exported.getString("AreaSearch"));
    }

    @Test
    public void importsAPickedFileAsTheSearcherAddresses() throws Exception {
        PhpUiSettingActivity page = open();
        File picked = new File(page.getFilesDir(), "picked.config");
        FileOutputStream os = new FileOutputStream(picked);
        // The picked file holds only the "OneSearch" key.
        os.write("{\"OneSearch\":\"https://test.example/one\"}".getBytes("UTF-8"));
        os.close();

        shadowOf(page).clickMenuItem(R.id.action_import_phpui_setting);
        // Import starts a chooser for a result. receiveResult answers it with a file URI, as if
        // the user had picked that file.
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));

        UrlProvider installed = SearcherCreator.getSearcher().getUrlProvider();
        assertEquals("https://test.example/one", installed.getOneSearchUrl());
        // Keys missing from the imported file become empty strings; the earlier AreaSearch value
        // is not kept.
        assertEquals("", installed.getAreaSearchUrl());
        assertEquals("导入成功！", ShadowToast.getTextOfLatestToast());
        // The editor is refreshed to show the imported addresses.
        assertTrue(((EditText) page.findViewById(R.id.editText_phpui)).getText().toString().contains("test.example"));

        new File(PhpUiSettingActivity.BAIDU_MAP_DIR).mkdirs();
        shadowOf(page).clickMenuItem(R.id.action_export_phpui_setting);
        File out = new File(PhpUiSettingActivity.BAIDU_MAP_DIR, "phpui-default.config");
        JSONObject exported = new JSONObject(IOUitls.readFile(out.getAbsolutePath(), "UTF-8"));
        // An export after the import writes the new addresses, not the earlier defaults.
        assertEquals("https://test.example/one", exported.getString("OneSearch"));
    }

    @Test
    public void theActionBarOffersImportExportAndSave() {
        PhpUiSettingActivity page = Robolectric.buildActivity(PhpUiSettingActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View bar = page.getWindow().getDecorView();
        // The menu items appear as action-bar text views, found under the window's decor view by
        // their menu ids.
        assertEquals("导入", ((TextView) bar.findViewById(R.id.action_import_phpui_setting)).getText().toString());
        assertEquals("保存", ((TextView) bar.findViewById(R.id.action_save_phpui_setting)).getText().toString());
        TextView export = bar.findViewById(R.id.action_export_phpui_setting);
        assertTrue(export.isShown());
        new File(PhpUiSettingActivity.BAIDU_MAP_DIR).mkdirs();
        File out = new File(PhpUiSettingActivity.BAIDU_MAP_DIR, "phpui-default.config");
        // The file is deleted first, so exists() proves that this click wrote it.
        out.delete();
        export.performClick();
        assertTrue(out.exists());
    }

    @Test
    public void refusesToSaveTextThatIsNotJson() {
        PhpUiSettingActivity page = open();
        UrlProvider before = SearcherCreator.getSearcher().getUrlProvider();
        EditText editor = page.findViewById(R.id.editText_phpui);
        editor.setText("not json");
        // Text that is not JSON is refused with an error toast.
        shadowOf(page).clickMenuItem(R.id.action_save_phpui_setting);
        assertEquals("内容格式错误，保存失败！", ShadowToast.getTextOfLatestToast());

        new File(PhpUiSettingActivity.BAIDU_MAP_DIR).mkdirs();
        editor.setText("{\"OneSearch\":\"x\"}");
        shadowOf(page).clickMenuItem(R.id.action_save_phpui_setting);
        // Valid JSON is written to phpui-save.config, but the searcher keeps the same provider
        // object. Unlike import, saving does not install the addresses.
        assertTrue(new File(PhpUiSettingActivity.BAIDU_MAP_DIR, "phpui-save.config").exists());
        assertSame(before, SearcherCreator.getSearcher().getUrlProvider());
    }
}
