/*
 * Callback for the token bean delivered when web authorization finishes; the constant repeats the
 * method name.
 */
package com.velnemex.tbb.taobao.impl;

import com.velnemex.tbb.taobao.model.response.TaobaoAccessTokenBean;

public interface OnTaobaoWebAuthListener {
    String OnTaobaoWebAuthFinish = "OnTaobaoWebAuthFinish";
    void OnTaobaoWebAuthFinish(TaobaoAccessTokenBean bean);
}
