package com.velnemex.tbb.goods.model.response;

import java.io.Serializable;
import java.util.Map;

/**
 * The result of AuthTask.authV2, read from the map it returns. resultStatus "9000" with
 * resultCode "200" means authorized; result holds the "key=value&..." pairs, among them
 * result_code and user_id.
 */
public class AuthResult implements Serializable {
    private String resultStatus;
    private String result;
    private String resultCode;

    /**
     * @param removeBrackets strip the quotes that may wrap the values inside result
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                if (removeBrackets) {
                    resultCode = resultCode.replace("\"", "");
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }
}
