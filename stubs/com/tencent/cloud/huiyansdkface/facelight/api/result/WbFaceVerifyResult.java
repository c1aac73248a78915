// Stand-in for the Tencent face verify SDK's result (com.tencent.cloud.huiyansdkface): it only
// carries a failure, never a pass.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {

    private final WbFaceError error;

    public WbFaceVerifyResult(WbFaceError error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return false;
    }

    public WbFaceError getError() {
        return error;
    }

    public String getSign() {
        return null;
    }

    public String getLiveRate() {
        return null;
    }

    public String getSimilarity() {
        return null;
    }

    public Object getRiskInfo() {
        return null;
    }
}
