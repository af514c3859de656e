/*
 * Manages MediaDrm sessions for the scheme in WIDEVINE_UUID through one shared instance: it opens
 * a session, provisions the device and retries once when it is not provisioned, fetches content
 * keys from a license server, and closes sessions. Key requests and provisioning requests follow
 * the same steps. MediaDrm builds the request bytes, which go out over TTPlayer's net client (when
 * one exists and setUseNetClientEnable turned it on) or over the client held in mOkHttpClient, and
 * the reply goes back into MediaDrm. Failures come back as null or false, with a negative code in
 * the first slot of a caller-supplied int array. Only a wrapper passed to setAJMediaDrm is what
 * getLicenseDurationRemainingSec queries.
 */
package com.ss.ttm.player;

import F1.O9PP9_2;
import F1.OPO99_2;
import F1.O_2;
import F1.PO99P_2;
import F1.PPP_2;

import util.MessageFormatter;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

@RequiresApi
public class AJMediaDrmManager {

    /**
     * Public and non-final, so each MediaDrm created below uses whatever value this field holds at
     * that moment.
     */
    public static UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    /**
     * Opening uses the -1000 range, provisioning the -1050 range and key requests the -1100 range,
     * so a code alone tells which stage failed.
     */
    private static final int DRM_OPEN_FAILED_UNSUPPORTED_SCHEME = -1000;
    private static final int DRM_OPEN_FAILED_RESOURCE_BUSY = -1001;
    private static final int DRM_OPEN_FAILED_NO_PROVISIONED = -1002;

    private static final int DRM_PROVISION_FAILED_UNSUPPORTED_SCHEME = -1050;
    private static final int DRM_PROVISION_FAILED_REQUEST = -1051;
    private static final int DRM_PROVISION_FAILED_BAD_RESPONSE = -1052;
    private static final int DRM_PROVISION_FAILED_DENIED_BY_SERVER = -1053;

    private static final int DRM_KEY_REQUEST_FAILED_BAD_LICENSE_URL = -1100;
    private static final int DRM_KEY_REQUEST_FAILED_BAD_PSSH = -1101;
    private static final int DRM_KEY_REQUEST_FAILED_NO_PROVISIONED = -1102;
    private static final int DRM_KEY_REQUEST_FAILED_NULL = -1103;
    private static final int DRM_KEY_REQUEST_FAILED_REQUEST = -1104;
    private static final int DRM_KEY_REQUEST_FAILED_BAD_RESPONSE = -1105;
    private static final int DRM_KEY_REQUEST_FAILED_DENIED_BY_SERVER = -1106;
    private static final int DRM_KEY_REQUEST_FAILED_RESTORE_KEYS = -1107;

    /**
     * Keys looked up in the map from queryKeyStatus; their values are parsed as long integers by
     * getDurationRemainingSec.
     */
    public static final String PROPERTY_LICENSE_DURATION_REMAINING = "LicenseDurationRemaining";
    public static final String PROPERTY_PLAYBACK_DURATION_REMAINING = "PlaybackDurationRemaining";

    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private static final AJMediaDrmManager INSTANCE = new AJMediaDrmManager();

    /**
     * Created once in the constructor and reused by every request that does not go through the net
     * client.
     */
    private O_2 mOkHttpClient = null;

    private static final int MAX_LICENSE_DURATION_TO_RENEW_SECONDS = 6 * 60 * 60;

    /**
     * A single lock and condition are shared by all net-client requests. The callback sets the
     * done flag and signals under this lock, which also makes its writes to the response cells
     * visible to the waiting thread.
     */
    private final Lock mNetClientLock = new ReentrantLock();
    private final Condition mNetClientCon = mNetClientLock.newCondition();

    private AJMediaDrm mAJMediaDrm = null;

    /**
     * False by default, so the fallback client is used until setUseNetClientEnable(true) is called
     * and TTPlayer also has a net client.
     */
    private boolean mEnableUseNetClient = false;

    private AJMediaDrmManager() {
        mOkHttpClient = new O_2();
    }

    private String TAG = "AJMediaDrmManager";

    public static AJMediaDrmManager getInstance() {
        return INSTANCE;
    }

    /**
     * Example: the first attempt throws NotProvisionedException, provisioning succeeds and the
     * retry returns a wrapper. If provisioning fails, its -105x code stays in error[0] and null is
     * returned. The error array needs at least one element.
     */
    public AJMediaDrm OpenDrm(boolean isChineseAccount, int[] error) {
        try {
            return OpenDrmInternal(error);
        } catch (NotProvisionedException e) {
            // 需要重新申请授权
            if (!doProvisionRequest(isChineseAccount, error)) {
                return null;
            }
            try {
                return OpenDrmInternal(error);
            } catch (NotProvisionedException e1) {
                // A second NotProvisionedException after successful provisioning ends with -1002
                // instead of another retry.
                error[0] = DRM_OPEN_FAILED_NO_PROVISIONED;
                return null;
            }
        }
    }

    /**
     * Closes the session before releasing the MediaDrm that owns it, then clears both references
     * on the wrapper; null parts are skipped.
     */
    public void closeDrm(AJMediaDrm ajMediaDrm) {
        if (ajMediaDrm == null) {
            return;
        }
        MediaDrm mediaDrm = ajMediaDrm.getMediaDrm();
        byte[] session = ajMediaDrm.getSession();
        if (mediaDrm != null) {
            if (session != null) {
                mediaDrm.closeSession(session);
            }
            mediaDrm.release();
        }
        ajMediaDrm.setMediaDrm(null);
        ajMediaDrm.setSession(null);
    }

    /**
     * Returns true only after provideKeyResponse accepts the server reply. Any failure writes one
     * -110x code and returns false. Both transport paths block the calling thread until the reply
     * arrives.
     */
    public boolean doKeyRequest(AJMediaDrm ajMediaDrm, String licenseUrl, String pssh, int[] error) {
        if (licenseUrl == null || licenseUrl.isEmpty()) {
            error[0] = DRM_KEY_REQUEST_FAILED_BAD_LICENSE_URL;
            return false;
        }

        if (pssh == null || pssh.isEmpty()) {
            error[0] = DRM_KEY_REQUEST_FAILED_BAD_PSSH;
            return false;
        }

        MediaDrm mediaDrm = ajMediaDrm.getMediaDrm();
        byte[] session = ajMediaDrm.getSession();

        // Base64.decode throws IllegalArgumentException on malformed text, and no error code is
        // mapped for that.
        byte[] initData = Base64.decode(pssh, Base64.DEFAULT);

        MediaDrm.KeyRequest request = null;

        try {
            // Asks for a streaming (non-persistent) key for video/mp4 with no optional parameters.
            request = mediaDrm.getKeyRequest(session, initData, "video/mp4",
                    MediaDrm.KEY_TYPE_STREAMING, new HashMap<>());
        } catch (NotProvisionedException e) {
            error[0] = DRM_KEY_REQUEST_FAILED_NO_PROVISIONED;
            return false;
        }
        if (request == null) {
            error[0] = DRM_KEY_REQUEST_FAILED_NULL;
            return false;
        }

        byte[] postData = request.getData();
        // Single-element arrays serve as mutable cells, because the anonymous listener can only
        // capture effectively final locals.
        byte[][] postResponse = new byte[1][];

        final TTPNetClient ttpNetClient = TTPlayer.getNetClient();
        boolean[] postFailed = {false};
        boolean[] postDone = {false};
        if (ttpNetClient != null && mEnableUseNetClient) {
            ttpNetClient.startTask(licenseUrl, MessageFormatter.formatHeader("Content-Type", "application/octet-stream"),
                    postData, 1, new TTPNetClient.PlayerCompletionListener() {
                        @Override
                        public void onCompletion(byte[] data, int errorCode, String errorMessage) {
                            // Success needs both a zero code and a null message; anything else
                            // marks the request failed and leaves the response cell null.
                            if (errorCode == 0 && errorMessage == null) {
                                postResponse[0] = data;
                            } else {
                                postFailed[0] = true;
                            }

                            // Setting the flag and signalling under the lock stops the waiter from
                            // missing the wake-up between its flag check and await.
                            mNetClientLock.lock();
                            try {
                                postDone[0] = true;
                                mNetClientCon.signal();
                            } finally {
                                mNetClientLock.unlock();
                            }
                        }
                    });

            mNetClientLock.lock();
            try {
                // the completion may already have been signalled before this thread waits
                while (!postDone[0]) {
                    // await releases the lock while blocked and takes it back on return, so the
                    // loop also re-checks postDone after spurious wakeups.
                    mNetClientCon.await();
                }
            } catch (InterruptedException e) {
                // On interruption the wait ends and the result checks below read whatever the
                // cells hold at that point.
                e.printStackTrace();
            } finally {
                mNetClientLock.unlock();
            }
        } else {
            // Builds the request from licenseUrl, the octet-stream Content-Type and postData, then
            // blocks for the reply on the client in mOkHttpClient.
            O9PP9_2 body = O9PP9_2.create(null, postData);

            OPO99_2 mRequestBuilder = new OPO99_2();
            PPP_2 configRequest = mRequestBuilder.OOPPP(licenseUrl)
                    .PP("Content-Type", "application/octet-stream")
                    .OOOO9(body)
                    .PPOPO();

            try {
                PO99P_2 response = mOkHttpClient.PPOPO(configRequest).POOP();
                // A reply for which O9OOP() is false counts as a failed request; otherwise its
                // body bytes become the response.
                if (!response.O9OOP()) {
                    postFailed[0] = true;
                } else {
                    postResponse[0] = response.POO.bytes();
                }
            } catch (IOException e) {
                // left without a response, reported below
            }
        }

        // A failed request takes precedence over a missing body. Example: an IOException sets
        // neither the flag nor the bytes, so it ends as -1105, while a reply rejected by O9OOP()
        // gives -1104.
        if (postFailed[0]) {
            error[0] = DRM_KEY_REQUEST_FAILED_REQUEST;
            return false;
        }
        byte[] responseBytes = postResponse[0];
        if (responseBytes == null) {
            error[0] = DRM_KEY_REQUEST_FAILED_BAD_RESPONSE;
            return false;
        }
        try {
            // A NotProvisionedException here reuses the same -1102 code as getKeyRequest.
            mediaDrm.provideKeyResponse(session, responseBytes);
            return true;
        } catch (DeniedByServerException e) {
            error[0] = DRM_KEY_REQUEST_FAILED_DENIED_BY_SERVER;
        } catch (NotProvisionedException e) {
            error[0] = DRM_KEY_REQUEST_FAILED_NO_PROVISIONED;
        }
        return false;
    }

    /**
     * Takes a provisioning request from a fresh MediaDrm, sends it with an empty body, and hands
     * the reply to that same MediaDrm. Returns true on success; otherwise it writes one -105x
     * code.
     */
    public boolean doProvisionRequest(boolean isChineseAccount, int[] error) {
        MediaDrm mediaDrm;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
        } catch (UnsupportedSchemeException e) {
            error[0] = DRM_PROVISION_FAILED_UNSUPPORTED_SCHEME;
            return false;
        }
        MediaDrm.ProvisionRequest request = mediaDrm.getProvisionRequest();
        StringBuilder stringBuilder = new StringBuilder();
        // The signed request travels in the URL rather than the body, which is why postData is
        // empty. Example: default URL U and request bytes D, read as UTF-8, give
        // U&signedRequest=D.
        stringBuilder.append(request.getDefaultUrl()).append("&signedRequest=");
        stringBuilder.append(new String(request.getData(), Charset.forName("UTF-8")));
        String provisionUrl = stringBuilder.toString();

        if (isChineseAccount) {
            // Only that exact host string is replaced; a URL on any other host passes through
            // unchanged.
            provisionUrl = provisionUrl.replace("www.googleapis.com", "www.googleapis.cn");
        }
        byte[] postData = new byte[0];
        byte[][] postResponse = new byte[1][];

        final TTPNetClient ttpNetClient = TTPlayer.getNetClient();
        boolean[] postFailed = {false};
        boolean[] postDone = {false};
        if (ttpNetClient != null && mEnableUseNetClient) {
            // No headers are sent here, unlike the octet-stream Content-Type used for key
            // requests.
            ttpNetClient.startTask(provisionUrl, null,
                    postData, 1, new TTPNetClient.PlayerCompletionListener() {
                        @Override
                        public void onCompletion(byte[] data, int errorCode, String errorMessage) {
                            if (errorCode == 0 && errorMessage == null) {
                                postResponse[0] = data;
                            } else {
                                postFailed[0] = true;
                            }

                            mNetClientLock.lock();
                            try {
                                postDone[0] = true;
                                mNetClientCon.signal();
                            } finally {
                                mNetClientLock.unlock();
                            }
                        }
                    });

            mNetClientLock.lock();
            try {
                // the completion may already have been signalled before this thread waits
                while (!postDone[0]) {
                    mNetClientCon.await();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                mNetClientLock.unlock();
            }
        } else {
            O9PP9_2 body = O9PP9_2.create(null, postData);

            OPO99_2 mRequestBuilder = new OPO99_2();
            PPP_2 configRequest = mRequestBuilder.OOPPP(provisionUrl)
                    .OOOO9(body)
                    .PPOPO();

            try {
                PO99P_2 response = mOkHttpClient.PPOPO(configRequest).POOP();
                if (!response.O9OOP()) {
                    postFailed[0] = true;
                } else {
                    postResponse[0] = response.POO.bytes();
                }
            } catch (IOException e) {
                // left without a response, reported below
            }
        }

        // Same precedence as for key requests: a failed request gives -1051 before a missing body
        // gives -1052, so an IOException ends as -1052.
        if (postFailed[0]) {
            error[0] = DRM_PROVISION_FAILED_REQUEST;
            return false;
        }
        byte[] responseBytes = postResponse[0];

        if (responseBytes == null) {
            error[0] = DRM_PROVISION_FAILED_BAD_RESPONSE;
            return false;
        }

        try {
            mediaDrm.provideProvisionResponse(responseBytes);
            return true;
        } catch (DeniedByServerException e) {
            error[0] = DRM_PROVISION_FAILED_DENIED_BY_SERVER;
        }
        return false;
    }

    public AJMediaDrm getAjMediaDrm() {
        return mAJMediaDrm;
    }

    /**
     * Requires a wrapper stored through setAJMediaDrm with a live MediaDrm and session. Returns
     * Long.MAX_VALUE for a null status map, otherwise the smaller of the two durations. Example:
     * 3600 and 1800 give 1800; if one value is absent or not a number, its Long.MIN_VALUE + 1
     * sentinel wins the min.
     */
    public long getLicenseDurationRemainingSec() {
        HashMap<String, String> result = mAJMediaDrm.getMediaDrm().queryKeyStatus(mAJMediaDrm.getSession());
        if (result == null) {
            return Long.MAX_VALUE;
        }

        Pair<Long, Long> durations = new Pair<>(
                getDurationRemainingSec(result, PROPERTY_LICENSE_DURATION_REMAINING),
                getDurationRemainingSec(result, PROPERTY_PLAYBACK_DURATION_REMAINING));
        return Math.min(durations.first, durations.second);
    }

    /**
     * Maps an unsupported scheme to -1000 and a busy resource to -1001, returning null in both
     * cases. NotProvisionedException from openSession is left uncaught so that OpenDrm can
     * provision and retry. An empty session array also yields null.
     */
    private AJMediaDrm OpenDrmInternal(int[] error) throws NotProvisionedException {
        MediaDrm mediaDrm = null;
        byte[] session = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            session = mediaDrm.openSession();
        } catch (UnsupportedSchemeException e) {
            error[0] = DRM_OPEN_FAILED_UNSUPPORTED_SCHEME;
        } catch (ResourceBusyException e) {
            error[0] = DRM_OPEN_FAILED_RESOURCE_BUSY;
            // Clearing the reference makes the check below return null even though construction
            // succeeded.
            mediaDrm = null;
        }
        if (mediaDrm == null || session == null || session.length == 0) {
            return null;
        }
        return new AJMediaDrm(mediaDrm, session);
    }

    /**
     * A null map, a missing key or non-numeric text all give Long.MIN_VALUE + 1. Example: "7200"
     * gives 7200 and "abc" gives the sentinel.
     */
    private static long getDurationRemainingSec(Map<String, String> result, String key) {
        if (result != null) {
            try {
                String value = result.get(key);
                if (value != null) {
                    return Long.parseLong(value);
                }
            } catch (NumberFormatException e) {
            }
        }

        return Long.MIN_VALUE + 1;
    }

    public void setAJMediaDrm(AJMediaDrm mediaDrm) {
        this.mAJMediaDrm = mediaDrm;
    }

    /**
     * Unboxing a null flag throws NullPointerException. Each request reads the field once, when it
     * picks its transport.
     */
    public void setUseNetClientEnable(Boolean flag) {
        this.mEnableUseNetClient = flag;
    }

}
