/*
 * Request holding an external id and a source code, with getHttpRequestPath naming the collection
 * path.
 */
package com.velnemex.tbb.goods.model.request;

import com.torririx.quickutils.core.http.entity.BasicRequest;

public class FavoriteAddRequestModel extends BasicRequest {

  /**
   * Both fields are primitives, so they default to 0 rather than null when unset.
   */
  private long extId;
  private int source;

  public long getExtId() {
    return extId;
  }

  public void setExtId(long extId) {
    this.extId = extId;
  }

  public int getSource() {
    return source;
  }

  public void setSource(int source) {
    this.source = source;
  }

  @Override
  public String getHttpRequestPath() {
    return "http://api.app.example/1.0/user/u/collection";
  }

}
