/*
 * Keeps one STS response in a public static field shared by the whole app.
 */
package com.velnemex.tbb.config;

import com.velnemex.tbb.utils.aliyun.manager.STSResponseModel;

public class StsHolder extends com.torririx.quickutils.core.BaseHolder {

    public static STSResponseModel stsResponse;
}
