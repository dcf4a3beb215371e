package com.baidu.mapframework.searchproxy;

/** Told when a SearchProxy request is cancelled. */
public interface SearchCanceller {
    void onCancel(int requestId);
}
