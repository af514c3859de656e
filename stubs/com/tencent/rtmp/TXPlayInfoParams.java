// Stand-in for the Tencent player SDK's com.tencent.rtmp.TXPlayInfoParams (not served by any registry): a VOD file id with its app id and signature.
package com.tencent.rtmp;

public class TXPlayInfoParams {
    public final int appId;
    public final String fileId;
    public final String sign;

    public TXPlayInfoParams(int appId, String fileId, String sign) {
        this.appId = appId;
        this.fileId = fileId;
        this.sign = sign;
    }
}
