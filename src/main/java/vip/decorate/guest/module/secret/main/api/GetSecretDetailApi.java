/*
 * Request for one article's detail; the article is chosen by an id set through the chainable
 * setInfoId.
 */
package vip.decorate.guest.module.secret.main.api;

import androidx.annotation.NonNull;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetSecretDetailApi extends IEncryptApi {

    /**
     * Sent as article_id; it stays 0 until it is set.
     */
    @HttpRename("article_id")
    private int infoId;

    public GetSecretDetailApi setInfoId(int id) {
        infoId = id;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "api/article/getArtDetail";
    }
}
