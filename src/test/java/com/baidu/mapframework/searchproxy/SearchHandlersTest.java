/*
 * Sends keyword searches down three paths: the dispatcher SearchDispatchAnalysiser picks, the
 * international offline searcher, and a ProxySearcher that goes offline once the connectivity
 * shadow reports no network. Replies are delivered on the main looper, so every test idles it
 * before checking. Dispatcher replies carry only an id and a result type, so the matched places
 * are read from the protobuf result cache. Calling cancleResponse before idling must suppress the
 * reply.
 */
package com.baidu.mapframework.searchproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.searchcontrol.PoiData;
import com.baidu.mapframework.searchcontrol.SearchDispatchAnalysiser;
import com.baidu.mapframework.searchcontrol.SearchDispatcher;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineDispatcher;
import com.baidu.mapframework.searchcontrol.internation.SearchOfflineInternational;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.convert.ResultCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search requests through the search control's dispatcher, the international offline searcher and the proxy. */
@RunWith(RobolectricTestRunner.class)
public class SearchHandlersTest {

    /**
     * Callback that keeps each result or error in one list, so a test can check how many replies
     * came and of which kind.
     */
    private static class Recorder implements SearchResponse {
        final List<Object> replies = new ArrayList<Object>();

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            replies.add(result);
        }

        @Override
        public void onSearchError(SearchError error) {
            replies.add(error);
        }
    }

    /** A keyword search in the map area around the city centre. */
    private static SearchRequest keyword(String word) {
        // The bound is a square reaching 5000 units to each side of the city centre, from
        // centre-5000 to centre+5000 on both axes. The keyword and the values 131 and 0 are passed
        // as given.
        MapBound bound = new MapBound();
        bound.setLeftBottomPt(new Point(PoiData.CITY_CENTER.getIntX() - 5000, PoiData.CITY_CENTER.getIntY() - 5000));
        bound.setRightTopPt(new Point(PoiData.CITY_CENTER.getIntX() + 5000, PoiData.CITY_CENTER.getIntY() + 5000));
        return new SearchRequest(new OneSearchParams(word, 131, 0, bound, null));
    }

    private static List<String> names(PoiResult result) {
        List<String> names = new ArrayList<String>();
        // Collects the content names in order, so that the list's toString can be compared with a
        // fixed string.
        for (PoiResult.Contents c : result.getContentsList()) {
            names.add(c.getName());
        }
        return names;
    }

    /** The cached reply the search model stored for a keyword search (result type 11). */
    private static PoiResult cachedPoiResult() {
        // Returns the message cached under PoiResult's canonical class name. Each keyword search
        // stores its result there, so it must be read right after the search it belongs to.
        return (PoiResult) ResultCache.getInstance().get(PoiResult.class.getCanonicalName()).messageLite;
    }

    @Test
    public void dispatcherAnswersKeywordFromPlaceTableAndReportsNoMatch() {
        Recorder found = new Recorder();
        Recorder none = new Recorder();
        SearchRequest request = keyword("火车站");
        SearchDispatcher dispatcher = SearchDispatchAnalysiser.getInstance().analysisRequest(request);
        // A keyword request must be routed to the baseline dispatcher.
        assertSame(SearchBaseLineDispatcher.getInstance(), dispatcher);
        int id = dispatcher.sendRequest(request, found);
        // The second search is sent before idling, so both replies are handled in one idle.
        dispatcher.sendRequest(keyword("火星基地"), none);
        shadowOf(Looper.getMainLooper()).idle();

        // Only one reply reaches found; the search with no match answers none with an error of
        // code 11.
        assertEquals(1, found.replies.size());
        SearchResponseResult result = (SearchResponseResult) found.replies.get(0);
        assertEquals(id, result.getRequestId());
        assertEquals(11, result.getResultType());
        List<String> stations = names(cachedPoiResult());
        // Three matching stations are expected in the cached result.
        assertEquals(3, stations.size());
        assertTrue(stations.contains("北京西站"));
        assertEquals(11, ((SearchError) none.replies.get(0)).getErrorCode());
    }

    @Test
    public void cancelledResponseGetsNoReply() {
        Recorder recorder = new Recorder();
        SearchRequest request = keyword("雍和宫");
        SearchDispatchAnalysiser.getInstance().analysisRequest(request).sendRequest(request, recorder);
        // Cancelled after sending but before the looper runs, so the pending reply is dropped and
        // the recorder stays empty.
        SearchDispatchAnalysiser.getInstance().cancleResponse(recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.replies.isEmpty());
    }

    @Test
    public void internationalOfflineSearcherAnswersItsCaller() {
        Recorder recorder = new Recorder();
        // The international searcher is called directly, not through the dispatcher, yet its
        // request id must still come back in the reply.
        int id = SearchOfflineInternational.getInstance().sendRequest(keyword("故宫"), recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(id, ((SearchResponseResult) recorder.replies.get(0)).getRequestId());
        assertEquals("[故宫博物院]", names(cachedPoiResult()).toString());
    }

    @Test
    public void cancelledInternationalOfflineSearchGetsNoReply() {
        Recorder recorder = new Recorder();
        SearchOfflineInternational.getInstance().sendRequest(keyword("故宫"), recorder);
        // The dispatcher's cancel must also stop the reply of the international searcher.
        SearchDispatchAnalysiser.getInstance().cancleResponse(recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.replies.isEmpty());
    }

    @Test
    public void proxyAnswersOnlineAndTurnsOfflineWithoutNetwork() {
        // Proxy built with 4, plus one listener that gathers every result in arrival order.
        ProxySearcher proxy = new ProxySearcher(4);
        final List<AbstractSearchResult> results = new ArrayList<AbstractSearchResult>();
        proxy.addListener(new SearchResultListener() {
            @Override
            public void onGetResult(AbstractSearchResult result) {
                results.add(result);
            }
        });
        SearchRequest online = keyword("雍和宫");
        proxy.sendRequest(online, true);
        // sendRequest adds rp_filter=simplified to the request's extra parameters straight away,
        // before the looper runs.
        assertEquals("simplified", online.getSearchParams().getExtraParams().get("rp_filter"));
        shadowOf(Looper.getMainLooper()).idle();
        ProtobufResult first = (ProtobufResult) results.get(0);
        assertEquals(online.getRequestId(), first.getRequestId());
        assertEquals("[雍和宫]", names((PoiResult) first.getResult()).toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next request must be switched to offline search and given a
        // negative request id, which its reply carries.
        shadowOf(cm).setActiveNetworkInfo(null);
        SearchRequest offline = keyword("天坛");
        proxy.sendRequest(offline, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offline.getSearchParams().isOfflineSearch());
        assertTrue(offline.getRequestId() < 0);
        ProtobufResult second = (ProtobufResult) results.get(1);
        assertEquals(offline.getRequestId(), second.getRequestId());
        assertEquals("[天坛公园]", names((PoiResult) second.getResult()).toString());
    }
}
