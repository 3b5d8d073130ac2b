/*
 * When a parsed HttpData has code 0, it is turned into an exception that carries the server's
 * message, so the request library sends it to onFail instead of onSucceed. Any other result,
 * including non-HttpData objects, is returned unchanged.
 */
package vip.decorate.guest.http.model;

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.request.HttpRequest;

/**
 * 请求处理：服务器返回 code 为 0（失败）时转为带有服务器提示语的异常，交给 onFail 提示；其他返回码照常交给 onSucceed
 */
public final class RequestHandler implements IRequestHandler {

    @Override
    public Object requestSuccess(HttpRequest<?> httpRequest, Object result) throws Exception {
        if (result instanceof HttpData && ((HttpData<?>) result).getCode() == 0) {
            throw new Exception(((HttpData<?>) result).getMessage());
        }
        return result;
    }
}
