package com.baidu.baidumaps.history.data.local.sug;

public class SuggestionHistoryStore {
}
