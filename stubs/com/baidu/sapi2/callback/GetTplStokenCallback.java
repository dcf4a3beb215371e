// Stand-in for the sign-in SDK's product-token callback.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetTplStokenResult;

public interface GetTplStokenCallback extends SapiCallback<GetTplStokenResult> {
}
