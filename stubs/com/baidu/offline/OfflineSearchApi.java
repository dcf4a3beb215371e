// Stand-in for the offline search API: the same offline search as CityIdLookup.search, with its own callback type.
package com.baidu.offline;

import com.google.protobuf.micro.MessageMicro;

import java.util.List;

public class OfflineSearchApi {
    private static final OfflineSearchApi INSTANCE = new OfflineSearchApi();

    public interface Callback {
        void onSuccess(int requestId, int queryType, List<MessageMicro> result);

        void onFailed(int requestId, int queryType, int errorCode);
    }

    public static OfflineSearchApi getInstance() {
        return INSTANCE;
    }

    public int search(String json, final Callback callback) throws OfflineSearchException {
        try {
            return CityIdLookup.getInstance().search(json, new CityIdLookup.Callback() {
                @Override
                public void onSuccess(int requestId, int worker, List<MessageMicro> result) {
                    callback.onSuccess(requestId, worker, result);
                }

                @Override
                public void onFailed(int requestId, int worker, int error) {
                    callback.onFailed(requestId, worker, error);
                }
            });
        } catch (CityIdLookupException e) {
            throw new OfflineSearchException(e.getMessage());
        }
    }

    public void cancel(int requestId) {
        CityIdLookup.getInstance().cancel(requestId);
    }
}
