// Stand-in for the Tencent player SDK's TXCCloudVideoViewMethodInvoker: the stand-in view renders nothing, so no texture.
package com.tencent.liteav.videobase.videobase;

import android.view.TextureView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXCCloudVideoViewMethodInvoker {
    public static TextureView getTextureViewSetByUser(TXCloudVideoView view) { return null; }
}
