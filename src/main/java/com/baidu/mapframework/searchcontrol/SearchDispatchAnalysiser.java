/*
 * Decides which dispatcher and which baseline searcher serve a search request, using network
 * availability, a cloud switch, the parameter type, the query type "qt" and a city id.
 * analysisRequest picks the international dispatcher only when analysisOfflineInternation holds,
 * otherwise the baseline dispatcher, whose searcher analysisBaseLine chooses between offline and
 * online. cancleResponse uses response.toString() as the key into this object's map and the
 * international searcher's map to drop pending entries and cancel them. Baseline results return
 * through analysisBaseLineNotifier, which feeds the search model and dispatches.
 */
package com.baidu.mapframework.searchcontrol;

import android.text.TextUtils;

import com.baidu.mapframework.common.cloud.switches.SwitchCloudController;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.provider.search.model.SearchModel;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLine;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineDispatcher;
import com.baidu.mapframework.searchcontrol.baseline.SearchOffline;
import com.baidu.mapframework.searchcontrol.baseline.SearchOnline;
import com.baidu.mapframework.searchcontrol.internation.SearchInterNationalDispatcher;
import com.baidu.mapframework.searchcontrol.internation.SearchOfflineInternational;
import com.baidu.offline.CityIdLookup;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.newsearch.SearchAnalysiser;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance; the constructor is private.
 */
public class SearchDispatchAnalysiser implements SearchAnalysiser {
	private final UrlProvider urlProvider
	= UrlProviderFactory.getUrlProvider();
	public static final int INTERNATIONALCITYID1 = 2909;
	public static final int INTERNATIONALCITYID2 = 2910;
	public static final int INTERNATIONALCITYID3 = 2934;
	public static final int INTERNATIONALCITYID4 = 9000;
	private boolean initialized = false;
	/**
	 * Keyed by response.toString(); the value is a request id that cancleResponse looks for in the
	 * SearchOnline and SearchOffline request maps.
	 */
	public ConcurrentHashMap<String, Integer> responseAddrMap = new ConcurrentHashMap<String, Integer>();
	/**
	 * The "qt" values in "uri_param" that isInternationalOffLineSearch accepts; any other value
	 * rules out the international offline path.
	 */
	private static final String[] offlineRequestTypes = {
		"s",
		"bus",
		"cars",
		"bd2",
		"walkplan",
		"infp",
		"rgc"
	};

	/**
	 * Holder idiom: the instance is built when this nested class is first loaded, on the first
	 * getInstance call, and class loading makes that thread-safe.
	 */
	private static class SearchAnalysiserHolder {
		static final SearchDispatchAnalysiser instance = new SearchDispatchAnalysiser();
	}

	/**
	 * The international map is checked before this object's map, so a response key in both is
	 * cancelled only through the international searcher. Only that branch can return true; the
	 * baseline branch leaves the result false even after cancelling.
	 */
	public boolean cancleResponse(SearchResponse response) {
		boolean isCancel = false;
		if (response == null || TextUtils.isEmpty(response.toString())) {
			return isCancel;
		}
		String responseAddr = response.toString();
		if (!TextUtils.isEmpty(responseAddr)) {
			if (SearchOfflineInternational.getInstance().responseAddrMap.containsKey(responseAddr)) {
				Integer id = SearchOfflineInternational.getInstance().responseAddrMap.get(responseAddr);
				if (id != null && SearchOfflineInternational.getInstance().requestMap.containsKey(id)) {
					SearchOfflineInternational.getInstance().requestMap.remove(id);
				}
				SearchOfflineInternational.getInstance().responseAddrMap.remove(responseAddr);
				isCancel = SearchOfflineInternational.getInstance().cancelRequest(response);
			} else if (responseAddrMap != null && responseAddrMap.containsKey(responseAddr)) {
				Integer requectId = responseAddrMap.get(responseAddr);
				if (requectId != null && SearchOnline.getInstance().requestMap.containsKey(requectId)) {
					SearchOnline.getInstance().requestMap.remove(requectId);
					responseAddrMap.remove(responseAddr);
				} else if (requectId != null && SearchOffline.getInstance().requestMap.containsKey(requectId)) {
					SearchOffline.getInstance().requestMap.remove(requectId);
					responseAddrMap.remove(responseAddr);
				}
				// Runs whenever the key was found, even if neither searcher's request map still
				// held the id.
				SearchBaseLine.searcher.cancelRequest(requectId);
			}
		}

		return isCancel;
	}

	public static SearchDispatchAnalysiser getInstance() {
		return SearchAnalysiserHolder.instance;
	}

	private SearchDispatchAnalysiser() {

	}

	/**
	 * True only with no network, an accepted qt and a city id in the accepted ranges; the && order
	 * skips the JSON parse and the city lookup once the network check fails.
	 */
	public boolean analysisOfflineInternation(SearchRequest request) {
		if (!NetworkUtil.isNetworkAvailable(AppContext.getContext()) && isInternationalOffLineSearch(request.getSearchParams())
			&& isSupportInternational(new SearchParamAnalysiser(), request)) {
			return true;
		}
		return false;
	}

	/**
	 * Offline baseline search needs both the "NSPoiOffline" cloud switch and a supported parameter
	 * type.
	 */
	public boolean analysisOfflineBaseline(SearchRequest request) {
		boolean isOffLineSearch = SwitchCloudController.getInstance().getSwitch(
			                          "NSPoiOffline", true);
		if (isOffLineSearch && isOffLineSearch(request.getSearchParams())) {
			return true;
		}
		return false;
	}

	public SearchDispatcher analysisRequest(SearchRequest request) {
		if (analysisOfflineInternation(request)) {
			return SearchInterNationalDispatcher.getInstance();
		}
		return SearchBaseLineDispatcher.getInstance();
	}

	/**
	 * Offline parameters are packed into the request before SearchOffline is returned, so the
	 * offline searcher receives already-converted params.
	 */
	public SearchBaseLine analysisBaseLine(SearchRequest request) {
		if (!NetworkUtil.isNetworkAvailable(AppContext.getContext()) && analysisOfflineBaseline(request)) {
			new SearchParamAnalysiser().packOfflineSearchParams(request, false);
			return SearchOffline.getInstance();
		}
		return SearchOnline.getInstance();
	}

	/**
	 * A params object that is null, yields empty JSON, lacks a "uri_param" object (getJSONObject
	 * throws) or is malformed gives false. Example: qt "bus" returns true at once; qt "poi" falls
	 * through the loop and returns false.
	 */
	public boolean isInternationalOffLineSearch(SearchParams params) {
		boolean isQtCanSearch = false;
		if (params != null) {
			String jsonData = params.formJsonData(urlProvider);
			if (!TextUtils.isEmpty(jsonData)) {
				try {
					JSONObject jso = new JSONObject(jsonData);
					JSONObject param = jso.getJSONObject("uri_param");
					String qt = param.optString("qt");
					for (String offlineQt : offlineRequestTypes) {
						if (TextUtils.equals(qt, offlineQt)) {
							return true;
						}
					}
				} catch (JSONException e) {
				}
			}
		}
		return isQtCanSearch;
	}

	/**
	 * packOnlineSearchParams fills the analyser's onlineLon/onlineLat, which the offline branch
	 * hands to CityIdLookup; with a network the last located city code is used instead. Accepted
	 * ids are 2909, 2910 through 2934 inclusive, and 9000 or above: 2920 and 9001 pass, 2935
	 * fails.
	 */
	public boolean isSupportInternational(SearchParamAnalysiser analysiser, SearchRequest request) {
		analysiser.packOnlineSearchParams(request);

		if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
			int cityid = CityIdLookup.getCityId(analysiser.onlineLon, analysiser.onlineLat);
			if (cityid == INTERNATIONALCITYID1 || (cityid >= INTERNATIONALCITYID2 && cityid <= INTERNATIONALCITYID3) || cityid >= INTERNATIONALCITYID4) {
				return true;
			}
		} else {
			int cityid = GlobalConfig.getInstance().getLastLocationCityCode();
			if (cityid == INTERNATIONALCITYID1 || (cityid >= INTERNATIONALCITYID2 && cityid <= INTERNATIONALCITYID3) || cityid >= INTERNATIONALCITYID4) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Needs non-empty JSON and one of the six listed parameter classes; any other search type
	 * stays online.
	 */
	public boolean isOffLineSearch(SearchParams params) {
		return params != null && !TextUtils.isEmpty(params.formJsonData(urlProvider))
			   && (params instanceof OneSearchParams
				   || params instanceof AreaSearchParams
				   || params instanceof PoiDetailSearchParams
				   || params instanceof ReverseGeoCodeSearchParams
				   || params instanceof SuggestionSearchParams
				   || params instanceof CurrentCitySearchParams);
	}

	/**
	 * True for every error code except 11.
	 */
	public boolean isOffLineForErrorCode(SearchError searchError) {
		return searchError.getErrorCode() != 11;
	}

	@Override
	public void analysisBaseLineNotifier(AbstractSearchResult result) {
		// A null result is dropped without reaching the model or the dispatcher.
		if (result != null) {
			SearchModel.getInstance().onGetResult(result, false);
			// The model always receives the result; it dispatches a type 932 reply itself once
			// parsed, so only a failed one is dispatched here.
			if(result.getResultType() != 932 || result instanceof SearchError){
				SearchBaseLineDispatcher.getInstance().dispatchResponse(result);
			}
		}
	}
}
