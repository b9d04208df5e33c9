// Stand-in for RxEasyHttp's PostRequest (com.zhouyou.http.request), which no package registry
// serves: a POST of the params as a form, or of the body given with requestBody.
package com.zhouyou.http.request;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class PostRequest extends BaseRequest<PostRequest> {
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    /** Sent as the body instead of the params form (e.g. JSON or multipart with files). */
    public PostRequest requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected Observable<ResponseBody> generateRequest() {
        if (requestBody != null) {
            return apiManager.postBody(url, params.urlParamsMap, requestBody);
        }
        return apiManager.post(url, params.urlParamsMap);
    }
}
