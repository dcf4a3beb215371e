package com.baidu.baidumaps.base.localmap;

/**
 * Asks the offline-map page to switch to its download list.
 */
public class ShowDownloadListEvent {
}
