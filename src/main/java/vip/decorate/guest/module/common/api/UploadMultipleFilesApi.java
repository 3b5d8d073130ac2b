/*
 * Request for api/common/uploadfiles that posts several files and an upload type, the latter sent
 * as model.
 */
package vip.decorate.guest.module.common.api;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;
import java.util.List;

import vip.decorate.guest.http.api.IEncryptApi;

public final class UploadMultipleFilesApi extends IEncryptApi implements IRequestType {


  /**
   * Each file in the list is sent under the array-style name file[].
   */
  @HttpRename("file[]")
  private List<File> files;

  @HttpRename("model")
  private String uploadType;

  /**
   * Form body type, so the files go out as part of a posted form.
   */
  @Override
  public BodyType getBodyType() {
    return BodyType.FORM;
  }

  public UploadMultipleFilesApi setFiles(List<File> files) {
    this.files = files;
    return this;
  }

  public UploadMultipleFilesApi setUploadType(String uploadType) {
    this.uploadType = uploadType;
    return this;
  }

  @Override
  public String getApi() {
    return "api/common/uploadfiles";
  }

}
