// Stand-in for the Tencent face verify SDK's verify modes (com.tencent.cloud.huiyansdkface).
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {

    public enum Mode {
        GRADE
    }
}
