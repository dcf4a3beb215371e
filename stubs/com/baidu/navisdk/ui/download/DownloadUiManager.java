package com.baidu.navisdk.ui.download;

public class DownloadUiManager {
}
