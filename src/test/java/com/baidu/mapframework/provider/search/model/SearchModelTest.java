package com.baidu.mapframework.provider.search.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapframework.searchcontrol.SearchDispatchAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.SugResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Replies that pass the search dispatcher land in the search result model. */
@RunWith(RobolectricTestRunner.class)
public class SearchModelTest {
    private static final SearchResponse IGNORE = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
        }

        @Override
        public void onSearchError(SearchError error) {
        }
    };

    private static int send(SearchRequest request) {
        int id = SearchDispatchAnalysiser.getInstance().analysisRequest(request).sendRequest(request, IGNORE);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    @Test
    public void suggestionReplyIsKeptAsSuggestionsAndFailureAsError() {
        int sugId = send(new SearchRequest(new SuggestionSearchParams("公园", null)));
        SugResult sug = (SugResult) SearchModel.getInstance().getResultObject(13);
        assertEquals(sugId, sug.getRequestId());
        assertEquals(9, sug.names.size());
        assertTrue(sug.names.contains("颐和园"));

        int failedId = send(new SearchRequest(new OneSearchParams("火星基地", 131, 0, null, null)));
        assertEquals(11, SearchModel.getInstance().getErrorCode());
        assertEquals(failedId, SearchModel.getInstance().getErrorRequestId());
    }
}
