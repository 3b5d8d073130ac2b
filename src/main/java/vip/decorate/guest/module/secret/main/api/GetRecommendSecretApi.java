/*
 * Request for recommended articles; it sends no parameters of its own, only the endpoint path.
 */
package vip.decorate.guest.module.secret.main.api;

import androidx.annotation.NonNull;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetRecommendSecretApi extends IEncryptApi {

    @NonNull
    @Override
    public String getApi() {
        return "api/article/getRecommendArticle";
    }
}
