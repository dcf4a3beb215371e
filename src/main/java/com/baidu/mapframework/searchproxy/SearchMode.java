package com.baidu.mapframework.searchproxy;

/** Where the last reply of a SearchProxy came from. */
public enum SearchMode {
    online,
    offline,
    intenationoffline
}
