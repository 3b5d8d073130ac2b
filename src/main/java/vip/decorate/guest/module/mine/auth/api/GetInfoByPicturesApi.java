/*
 * Builds a picture recognition request. The caller chains setType with one of the two OCR type
 * constants and supplies the image either as a path or as a base64 string. The instance's fields
 * then become request parameters for the path returned by getApi.
 */
package vip.decorate.guest.module.mine.auth.api;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * description: 图片识别返回信息
 */
public final class GetInfoByPicturesApi extends IEncryptApi {

    /**
     * 身份证
     */
    @HttpIgnore
    public static final int OCR_TYPE_ID_CARD = 1;
    /**
     * 营业执照
     */
    @HttpIgnore
    public static final int OCR_TYPE_BUSINESS_LICENSE = 2;
    //1当身份证 2当营业执照
    private int type;
    //图片的路径
    @HttpRename("ImagePath")
    private String imagePath;
    @HttpRename("base64Image")
    private String imgBase64;

    public GetInfoByPicturesApi() {
    }

    /**
     * Expects OCR_TYPE_ID_CARD (1) or OCR_TYPE_BUSINESS_LICENSE (2). Those constants carry
     * HttpIgnore, so they are not sent as parameters themselves, while type is sent under its own
     * name.
     */
    public GetInfoByPicturesApi setType(int type) {
        this.type = type;
        return this;
    }

    public GetInfoByPicturesApi setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    /**
     * The base64 text goes out under the key base64Image, just as the path goes out as ImagePath.
     */
    public GetInfoByPicturesApi setImgBase64(String imgBase64) {
        this.imgBase64 = imgBase64;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Readinfo/getInfoByPicture";
    }
}
