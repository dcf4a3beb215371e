/*
 * Shows the searcher's active search URL setup as editable JSON and moves it between the searcher
 * and files under BAIDU_MAP_DIR. onCreate fills the text field from the current UrlProvider
 * through SearchUrlConfig.providerToJson. The import action opens a system file chooser;
 * onActivityResult turns the picked URI into a path, and importConfigFile parses the file with
 * jsonToProvider, installs the result on the searcher and shows the raw text. Export writes the
 * searcher's provider to phpui-default.config, while save checks that the field holds JSON and
 * writes it to phpui-save.config without applying it.
 */
package com.baidu.baidumaps.debug;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.platform.comapi.newsearch.SearcherCreator;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调试php-ui地址的界面，支持从选择的文件导入地址配置并替换当前配置，
 * 支持导出当前地址配置到sd卡（BaiduMap目录下的phpui-default.config），
 * 支持将编辑后的内容保存到sd卡（BaiduMap目录下的phpui-save.config）
 */

public class PhpUiSettingActivity extends Activity {

    private static final int REQUEST_CODE_PICK_FILE = 1;
    /**
     * Built once, when the class loads, from the SysOSAPIv2 sdcard path; for a path of /sdcard
     * this gives /sdcard/BaiduMap, and both config file names are appended to it.
     */
    public static final String BAIDU_MAP_DIR = SysOSAPIv2.getInstance().getSdcardPath()
            + File.separator+"BaiduMap";
    /**
     * Shared text buffer: loadCurrentConfig and importConfigFile write it, and saveEditorContent
     * reads it.
     */
    private EditText configEditText;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phpui_setting);
        configEditText = findViewById(R.id.editText_phpui);
        // Has to run after findViewById, because setEditorContent writes into configEditText.
        loadCurrentConfig();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_phpui_setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result = true;
        // Import and export return true directly. Save falls into the else branch, so after
        // writing it still calls super and returns super's result.
        if (id == R.id.action_import_phpui_setting) {
            launchFilePicker();
        }else if(id == R.id.action_export_phpui_setting){
            exportConfigFile(BAIDU_MAP_DIR + File.separator + "phpui-default.config");
        }else{
            if(id == R.id.action_save_phpui_setting){
                saveEditorContent(BAIDU_MAP_DIR + File.separator + "phpui-save.config");
            }
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    private void launchFilePicker(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            // With no activity able to handle the chooser, the exception is swallowed, so the menu
            // tap does nothing.
            startActivityForResult(Intent.createChooser(intent, "选择文件导入"),
                    REQUEST_CODE_PICK_FILE);
        } catch (ActivityNotFoundException ex) {
            // 没有可用的文件选择器时忽略
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 接收文件选择结果，解析出文件路径后导入
        switch (requestCode) {
            case REQUEST_CODE_PICK_FILE:
                // Only RESULT_OK imports; a cancelled pick leaves both the editor and the searcher
                // unchanged.
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    // The resolved path is opened with FileInputStream by importConfigFile, so a
                    // content URI must map to a real file path for the import to work.
                    String filePath = FileUriUtils.getPath(this, uri);
                    importConfigFile(filePath);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void importConfigFile(@NotNull String filePath){
        FileInputStream fileInputStream = null;
        String result = null;
        try {
            fileInputStream = new FileInputStream(filePath);
            byte[] buf = new byte[fileInputStream.available()];
            fileInputStream.read(buf);
            // The bytes are decoded as UTF-8, which matches how saveEditorContent writes them, so
            // a saved file can be imported back.
            result = new String(buf, "UTF-8");

            // 组装到对应的地址配置类中
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
                SearchUrlConfig config = new SearchUrlConfig();
                UrlProvider provider = config.jsonToProvider(jsonObject);
                // The searcher keeps the new provider, so later exports and screen reloads reflect
                // the imported URLs.
                if(provider != null){
                    SearcherCreator.getSearcher().setUrlProvider(provider);
                    Toast.makeText(getApplicationContext(), "导入成功！", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(getApplicationContext(), "文件读取失败！", Toast.LENGTH_SHORT).show();
            }

            // Runs even after a JSONException, so the text that failed to parse still appears in
            // the editor and can be corrected and saved.
            setEditorContent(result);
        } catch (FileNotFoundException e) {
            Toast.makeText(getApplicationContext(), "文件读取失败！", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "文件读取失败！", Toast.LENGTH_SHORT).show();
        } finally {
            // The stream is closed in finally, so success, a parse failure and a read failure all
            // release it.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void exportConfigFile(@NotNull String filePath){
        File outFile = new File(filePath);
        // The old file is deleted and then recreated, so the export fully replaces an earlier one
        // instead of writing over its start.
        if(outFile.exists()){
            outFile.delete();
        }
        try {
            outFile.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(outFile);

            // Reads the searcher's provider, which an import replaces, as loadCurrentConfig does.
            UrlProvider provider = SearcherCreator.getSearcher().getUrlProvider();
            SearchUrlConfig config = new SearchUrlConfig();
            JSONObject jsonObject = config.providerToJson(provider);

            outputStream.write(jsonObject.toString().getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "文件写入错误！", Toast.LENGTH_SHORT).show();
        }
    }

    private void setEditorContent(String content){
        configEditText.setText(content);
    }

    /**
     * Reads the provider the searcher currently uses, so after an import this shows the imported
     * URLs rather than the built-in ones.
     */
    private void loadCurrentConfig(){

        UrlProvider provider = SearcherCreator.getSearcher().getUrlProvider();
        SearchUrlConfig config = new SearchUrlConfig();
        JSONObject jsonObject = config.providerToJson(provider);

        setEditorContent(jsonObject.toString());
    }

    private void saveEditorContent(@NotNull String filePath){
        // Empty text is rejected before the JSON check, with its own message.
        if(configEditText.getText() == null || configEditText.getText().length() == 0){
            Toast.makeText(getApplicationContext(), "内容为空，保存失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        String targetStr = configEditText.getText().toString();

        try {
            // 校验内容是否为合法的JSON
            new JSONObject(targetStr);
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "内容格式错误，保存失败！", Toast.LENGTH_SHORT).show();
            return;
        }

        File outFile = new File(filePath);
        if(outFile.exists()){
            outFile.delete();
        }
        try {
            outFile.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(outFile);
            // Only text that passed the JSON check reaches here; it is written exactly as typed,
            // not reformatted through JSONObject.
            outputStream.write(targetStr.getBytes("UTF-8"));
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "文件写入错误！", Toast.LENGTH_SHORT).show();
        }
    }

}
