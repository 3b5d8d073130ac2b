/*
 * Request for api/videos/uploadvideo that posts a file and an upload type, the latter sent as
 * model.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

import vip.decorate.guest.http.api.IEncryptApi;

public final class TencentUploadFileApi extends IEncryptApi implements IRequestType {


  private File file;

  @HttpRename("model")
  private String uploadType;

  /**
   * Form body type, so the File field goes out as part of a posted form.
   */
  @Override
  public BodyType getBodyType() {
    return BodyType.FORM;
  }

  public TencentUploadFileApi setFile(File file) {
    this.file = file;
    return this;
  }

  public TencentUploadFileApi setUploadType(String uploadType) {
    this.uploadType = uploadType;
    return this;
  }

  @Override
  public String getApi() {
    return "api/videos/uploadvideo";
  }

}
