/*
 * Checks that search replies routed by SearchDispatchAnalysiser end up in the SearchModel
 * singleton. One test sends requests directly and reads the stored suggestion result or the stored
 * error. The other types into the home search box and reads the suggestion the app's own request
 * left behind. Results are read from the model under key 13.
 */
package com.baidu.mapframework.provider.search.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.HomeScreenStarter;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.mapframework.app.fpstack.BasePage;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Replies that pass the search dispatcher, also those of the app's own searches, land in the search result model. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class SearchModelTest {
    /**
     * Empty callback: the tests read results from SearchModel, not from the sender's callback.
     */
    private static final SearchResponse IGNORE = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
        }

        @Override
        public void onSearchError(SearchError error) {
        }
    };

    /**
     * Picks the dispatcher for the request and sends it with the empty callback. It then idles the
     * main looper, so the reply is handled before the request id is returned.
     */
    private static int send(SearchRequest request) {
        int id = SearchDispatchAnalysiser.getInstance().analysisRequest(request).sendRequest(request, IGNORE);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    @Test
    public void suggestionReplyIsKeptAsSuggestionsAndFailureAsError() {
        int sugId = send(new SearchRequest(new SuggestionSearchParams("公园", null)));
        // The stored suggestion must carry this request's id, which shows it came from this reply
        // and not an older one; nine names are expected for this keyword.
        SugResult sug = (SugResult) SearchModel.getInstance().getResultObject(13);
        assertEquals(sugId, sug.getRequestId());
        assertEquals(9, sug.names.size());
        assertTrue(sug.names.contains("颐和园"));

        int failedId = send(new SearchRequest(new OneSearchParams("火星基地", 131, 0, null, null)));
        // A keyword with no match must leave error code 11 and this request's id in the model.
        assertEquals(11, SearchModel.getInstance().getErrorCode());
        assertEquals(failedId, SearchModel.getInstance().getErrorRequestId());
    }

    @Test
    public void textTypedInTheHomeSearchBoxIsAskedThroughTheDispatcher() {
        // Result held before typing; assertNotSame afterwards shows that typing stored a new
        // suggestion object.
        Object before = SearchModel.getInstance().getResultObject(13);
        MapsActivity home = HomeScreenStarter.start();
        // Tapping the home search text puts the search page on top of the page stack, and its
        // input field then gets the text.
        HomeScreenStarter.tap(home.findViewById(R.id.tv_searchbox_home_text));
        BasePage page = (BasePage) home.getPageStack().peek();
        ((EditText) page.getView().findViewById(R.id.edittext_searchbox_search_input)).setText("故宫");
        // Idling lets the text-change handling send its suggestion request and lets the reply
        // arrive.
        ShadowLooper.idleMainLooper();

        SugResult sug = (SugResult) SearchModel.getInstance().getResultObject(13);
        assertNotSame(before, sug);
        assertEquals("[故宫博物院]", sug.names.toString());
    }
}
