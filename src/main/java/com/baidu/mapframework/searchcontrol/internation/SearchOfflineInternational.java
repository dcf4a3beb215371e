/*
 * Runs searches through CityIdLookup and routes each reply back to the caller that asked for it.
 * sendRequest submits the request's JSON with a callback, storing id→entity in requestMap and
 * response.toString()→id in responseAddrMap. The callback wraps messages or failures as results
 * and passes them to response, which always feeds the search model and, for every type but one,
 * calls onInternationResponse. That finds the id in this requestMap, or through
 * SearchOnlineToOfflineInternational's id map in SearchOnline's, delivers through onResponse and
 * drops the response's key.
 */
package com.baidu.mapframework.searchcontrol.internation;

import com.baidu.offline.CityIdLookup;
import com.baidu.offline.CityIdLookupException;
import com.baidu.mapframework.provider.search.model.SearchModel;
import com.baidu.mapframework.searchcontrol.SearchEntity;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineImpl;
import com.baidu.mapframework.searchcontrol.baseline.SearchOnline;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.google.protobuf.micro.MessageMicro;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SearchOfflineInternational extends SearchBaseLineImpl {

	private final UrlProvider urlProvider
	= UrlProviderFactory.getUrlProvider();
	/**
	 * Keyed by response.toString(). The value is the id returned from lookup.search, which also
	 * keys requestMap.
	 */
	public ConcurrentHashMap<String, Integer> responseAddrMap = new ConcurrentHashMap<String, Integer>();
	/**
	 * Last message delivered by the callback: element 1 when the list has several, element 0 when
	 * it has one.
	 */
	public MessageMicro data;
	private static class SearchOfflineHolder {
		static final SearchOfflineInternational instance = new SearchOfflineInternational();
	}

	public static SearchOfflineInternational getInstance() {
		return SearchOfflineHolder.instance;
	}

	private SearchOfflineInternational() {

	}
	/**
	 * Returns the lookup's request id, or 0 for a null request or any exception thrown while
	 * submitting or recording.
	 */
	@Override
	public int sendRequest(SearchRequest request,
	                       SearchResponse response) {
		if (request == null) {
			return 0;
		}
		//输入参数
		String jsonData = request.getSearchParams().formJsonData(urlProvider);

		try {
			CityIdLookup lookup = CityIdLookup.getInstance();
			int requestId = lookup.search(jsonData, createOfflineListener());
			SearchEntity entity = new SearchEntity(request, response);
			// A repeated id keeps its first entity.
			if (requestMap != null && !requestMap.containsKey(requestId)) {
				requestMap.put(requestId, entity);
			}
			// A response object already mapped keeps its first id, so a later request sharing it
			// is not recorded here.
			if (responseAddrMap != null && !responseAddrMap.containsKey(response.toString())) {
				responseAddrMap.put(response.toString(), requestId);
			}
			return requestId;

		} catch (CityIdLookupException e) {
		} catch (Exception e) {
		}
		return 0;
	}

	@Override
	public void response(AbstractSearchResult result) {
		if (result != null) {
			SearchModel.getInstance().onGetResult(result, true);
			if (result.getResultType() != 932) {
				onInternationResponse(result);
			}
		}
	}

	public void cancelRequest(int requestId) {
		CityIdLookup lookup = CityIdLookup.getInstance();
		lookup.cancel(requestId);
	}

	/**
	 * Always returns true, whether or not the response was mapped; the key itself is removed by
	 * the caller, cancleResponse.
	 */
	public boolean cancelRequest(SearchResponse response) {
		if (responseAddrMap != null && responseAddrMap.containsKey(response.toString())) {
			cancelRequest(responseAddrMap.get(response.toString()).intValue());
		}
		return true;
	}

	public void onInternationResponse(AbstractSearchResult result) {
		int reqId = result.getRequestId();
		if (requestMap != null && requestMap.containsKey(reqId)) {
			onResponse(result, requestMap, reqId, "OFFLINEINTERNATION");
			SearchEntity entity = requestMap.get(reqId);
			if (entity != null) {
				SearchResponse searchResponse = entity.searchResponse;
				if (responseAddrMap != null && responseAddrMap.containsKey(searchResponse.toString())) {
					responseAddrMap.remove(searchResponse.toString());
				}
			}
		} else {
			// An id not in this requestMap is looked up as a key of the on-to-off map, whose value
			// is the id under which SearchOnline's request map holds the entity.
			Map<Integer, Integer> onToOffIdMap = SearchOnlineToOfflineInternational.getInstance().getOnToOffId();
			if (onToOffIdMap != null && onToOffIdMap.containsKey(reqId)) {
				int reqIdReal = onToOffIdMap.get(reqId);
				Map<Integer, SearchEntity> requestMap = SearchOnline.getInstance().getRequestMap();
				if (requestMap != null && requestMap.containsKey(reqIdReal)) {
					onResponse(result, requestMap, reqIdReal, "ONLINETOOFFLINEINTERNATION");
					if (onToOffIdMap != null && onToOffIdMap.containsKey(reqId)) {
						onToOffIdMap.remove(reqId);
					}
					// Clears any entry this searcher keeps under the lookup id as well as the id
					// mapping.
					if (this.requestMap != null && this.requestMap.containsKey(reqId)) {
						this.requestMap.remove(reqId);
					}
					SearchEntity entity = requestMap.get(reqIdReal);
					if (entity != null) {
						SearchResponse searchResponse = entity.searchResponse;
						if (responseAddrMap != null && responseAddrMap.containsKey(searchResponse.toString())) {
							responseAddrMap.remove(searchResponse.toString());
						}
					}
				}
			}
		}
	}

	private CityIdLookup.Callback createOfflineListener() {
		return new CityIdLookup.Callback() {
			@Override
			public void onFailed(int requestId, int worker, int error) {
				SearchError searchError = new SearchError(requestId, worker, "OFFLINEINTERNATION", error);
				response(searchError);
			}

			@Override
			public void onSuccess(int requestId, int worker, List<MessageMicro> list) {
				// Several messages become one list result, one message a single result; an empty
				// list produces no response at all.
				if (list.size() > 1) {
					data = list.get(1);
					ProtobufListResult result = new ProtobufListResult(requestId, worker, list);
					response(result);
				} else if (list.size() == 1) {
					data = list.get(0);
					ProtobufResult result = new ProtobufResult(requestId, worker, list.get(0));
					response(result);
				}
			}
		};
	}
}
