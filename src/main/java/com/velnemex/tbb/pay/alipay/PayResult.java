package com.velnemex.tbb.pay.alipay;

import java.io.Serializable;
import java.util.Map;

/**
 * The result of PayTask.payV2, read from the map it returns. resultStatus "9000" means paid.
 */
public class PayResult implements Serializable {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
