// Stand-in for BytePlus TTVideoEngine's com.ss.ttvideoengine.model.VideoRef: only the stream type constant.
package com.ss.ttvideoengine.model;

public class VideoRef {
    public static final int TYPE_VIDEO = 0;
}
