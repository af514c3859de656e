/*
 * Wraps a plugin-loaded AesBoost engine as a render effect that turns each video frame texture
 * into a 3D lookup-table texture for later blending. init() builds the engine by reflection,
 * configures it from a Bundle and starts an asynchronous init whose callback moves the shared
 * mStatus to running or error. process() only calls the engine once mStatus is running and
 * setOption() has supplied a non-negative interval and group id. release() frees the engine from
 * any live state, and a later init() reuses the engine when its parameters are unchanged.
 */
package com.ss.texturerender.effect;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.bmf_mods_lite_api.AesBoostApi;
import com.bytedance.bmf_mods_lite_api.bean.AesBoostConfig;
import com.bytedance.bmf_mods_lite_api.callback.AesBoostInitCallback;
import com.bytedance.bmf_mods_lite_api.exception.BmfException;
import com.bytedance.sdk.openadsdk.mediation.Rct.id.PP_2;
import com.ss.texturerender.TextureRenderHelper;
import com.ss.texturerender.TextureRenderLog;
import com.ss.texturerender.TextureRenderManager;
import com.ss.texturerender.VideoSurfaceTexture;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class GLAesBoostFilter extends AbsEffect {
    private final int STATUS_ERROR = -1;
    private final int STATUS_RELEASED = 0;
    private final int STATUS_INITIALIZED = 1;
    private final int STATUS_RUNNING = 2;
    /**
     * Lifecycle state, changed with compare-and-set because the init callback may update it from
     * another thread: released (0) to initialized (1) in init(), to running (2) or error (-1) in
     * the callback, and back to released in release().
     */
    private final AtomicInteger mStatus = new AtomicInteger(STATUS_RELEASED);
    private static final String AES_BOOST_CLASS_NAME = "com.bytedance.bmf_mods_lite.AesBoost";
    private int mAlgType;
    private int mMaxWidth;
    private int mMaxHeight;
    private int mPoolSize;
    /**
     * Filled by getTransformMatrix for OES input as a 4x4 matrix of 16 floats, then handed to the
     * engine with the texture.
     */
    private float[] mSTMatrix = new float[16];
    private boolean mNewVideo = true;
    /**
     * -1 means unset; process() passes frames through untouched while either this or mGroupId is
     * negative.
     */
    private int mInterval = -1;
    private int mGroupId = -1;
    /**
     * Number of frames over which the result alpha ramps from 0 to 1; zero or negative disables
     * the ramp.
     */
    private int mFadeInThreshold;
    private int mFrameCount;
    private float mAlpha = 1.0F;

    private AesBoostConfig mAesBoostConfig;
    private AesBoostApi mAesBoostObject;

    /**
     * Receives the engine's asynchronous init result and applies it to the filter's status.
     */
    public static class MyAesBoostInitCallback implements AesBoostInitCallback {
        /**
         * Held weakly, so the callback does not keep the filter alive; a result that arrives after
         * collection is only logged.
         */
        private final WeakReference<GLAesBoostFilter> mFilterRef;
        private final String TAG;
        private final int mTexType;

        public MyAesBoostInitCallback(String tag, int texType, GLAesBoostFilter filter) {
            TAG = tag;
            mTexType = texType;
            mFilterRef = new WeakReference<>(filter);
        }

        @Override
        public void onInitResult(int status) {
            PP_2.POP9(status, mTexType, "onInit status = ", TAG);
            GLAesBoostFilter aesBoostFilter = mFilterRef.get();
            if (aesBoostFilter == null) {
                TextureRenderLog.w(mTexType, TAG, "onInit but no instance");
                return;
            }
            // Both transitions start only from initialized, so a result arriving after release()
            // (status released) cannot revive the filter.
            if (status == 0) {
                aesBoostFilter.mStatus.compareAndSet(aesBoostFilter.STATUS_INITIALIZED, aesBoostFilter.STATUS_RUNNING);
            } else {
                aesBoostFilter.mStatus.compareAndSet(aesBoostFilter.STATUS_INITIALIZED, aesBoostFilter.STATUS_ERROR);
                if (aesBoostFilter.mSurfaceTexture != null) {
                    aesBoostFilter.mSurfaceTexture.notifyInitError(6, aesBoostFilter.mEffectType,
                            "onInit failed = " + status);
                }
            }
        }
    }

    public GLAesBoostFilter(int texType) {
        super(texType, 28);
    }

    /**
     * Returns true when the engine must be rebuilt: null config, a changed size, algorithm or pool
     * parameter, no previous config, or a changed model prefix or group id list.
     */
    private boolean checkNeedReInit(Bundle config) {
        if (config == null) {
            return true;
        }
        int algType = config.getInt("aes_boost_alg_type", 0);
        int maxWidth = config.getInt("aes_boost_max_width", 0);
        int maxHeight = config.getInt("aes_boost_max_height", 0);
        int poolSize = config.getInt("aes_boost_pool_size", 2);
        if (mAlgType != algType || mMaxWidth != maxWidth || mMaxHeight != maxHeight || mPoolSize != poolSize) {
            TextureRenderLog.i(mTexType, LOG_TAG, "params changed");
            return true;
        }
        if (mAesBoostConfig == null) {
            return true;
        }
        // A missing key reads as "", so it only matches a stored prefix that is also empty.
        if (!config.getString("dm_init_model_prefix", "").equals(mAesBoostConfig.getModelNamePrefix())) {
            TextureRenderLog.i(mTexType, LOG_TAG, "modelNamePrefix changed");
            return true;
        }
        // Arrays.equals treats two nulls as equal, so an absent id array matches only when the
        // stored config also holds none.
        int[] groupIds = config.getIntArray("dm_init_model_group_ids");
        if (!Arrays.equals(mAesBoostConfig.getGroupIds(), groupIds)) {
            TextureRenderLog.i(mTexType, LOG_TAG, "groupIds changed");
            return true;
        }
        return false;
    }

    /**
     * Returns 0 when the engine is created and its init is accepted (or reused), -1 on any
     * failure, reporting failures through mSurfaceTexture when one is attached.
     */
    @Override
    public int init(Bundle config) {
        int ret = -1;
        // Fails when already initialized, running or in error; a healthy filter with identical
        // parameters just takes the new options instead of rebuilding.
        if (!mStatus.compareAndSet(STATUS_RELEASED, STATUS_INITIALIZED)) {
            if (mStatus.get() != STATUS_ERROR && !checkNeedReInit(config)) {
                setOption(config);
                return 0;
            }
            // release() resets the status to released, so it is set back to initialized before
            // building a new engine.
            release();
            TextureRenderLog.i(mTexType, LOG_TAG, "reInit");
            mStatus.set(STATUS_INITIALIZED);
        }
        try {
            // The AesBoost implementation is loaded through the plugin loader
            Class<?> clz_feature =
                    TextureRenderHelper.getClzUsingPluginLoader(1,
                            AES_BOOST_CLASS_NAME);
            // The engine needs a constructor taking a Context; a missing class or constructor
            // lands in the catch and leaves the filter in error.
            Constructor<?> feature =
                    clz_feature.getConstructor(Context.class);
            Context context = TextureRenderManager.getManager().getContext();
            mAesBoostObject = (AesBoostApi) feature.newInstance(context);
        } catch (Exception e) {
            TextureRenderLog.e(mTexType, LOG_TAG, "newInstance exp = " + e);
            if (mSurfaceTexture != null) {
                mSurfaceTexture.notifyInitError(10, mEffectType, "new instance failed");
            }
            mAesBoostObject = null;
            mStatus.set(STATUS_ERROR);
            return ret;
        }

        // Stored on the filter so checkNeedReInit can compare them on the next init().
        mAlgType = config.getInt("aes_boost_alg_type", 0);
        mMaxWidth = config.getInt("aes_boost_max_width", 0);
        mMaxHeight = config.getInt("aes_boost_max_height", 0);
        mPoolSize = config.getInt("aes_boost_pool_size", 2);
        final String licenseModuleName = config.getString("aes_boost_license_module_name", "");
        final String cacheDir = config.getString("aes_boost_program_cache_dir", "");
        try {
            AesBoostConfig.Builder builder = new AesBoostConfig.Builder();
            String host = config.getString("dm_init_host", "");
            // The host is applied only together with a non-empty access key; either one alone is
            // ignored.
            if (!TextUtils.isEmpty(host)) {
                String accessKey = config.getString("dm_init_accesskey", "");
                if (!TextUtils.isEmpty(accessKey)) {
                    builder.setHostAndAccessKey(host, accessKey);
                }
            }
            String modelNamePrefix = config.getString("dm_init_model_prefix", "");
            if (!TextUtils.isEmpty(modelNamePrefix)) {
                builder.setModelNamePrefix(modelNamePrefix);
            }
            int[] modelGroupIds = config.getIntArray("dm_init_model_group_ids");
            if (modelGroupIds != null && modelGroupIds.length >= 1) {
                builder.setGroupIds(modelGroupIds);
            }

            String appId = config.getString("dm_init_app_id", "");
            if (!TextUtils.isEmpty(appId)) {
                builder.setAppId(appId);
            }

            String deviceId = config.getString("dm_init_deviceid", "");
            if (!TextUtils.isEmpty(deviceId)) {
                builder.setDeviceId(deviceId);
            }

            String appVersion = config.getString("dm_init_app_ver", "");
            if (!TextUtils.isEmpty(appVersion)) {
                builder.setAppVersion(appVersion);
            }

            String platmSdkVersion = config.getString("dm_init_platmsdk_ver", "");
            if (!TextUtils.isEmpty(platmSdkVersion)) {
                builder.setPlatformSdkVersion(platmSdkVersion);
            }

            mAesBoostConfig = builder.build();

            TextureRenderLog.i(mTexType, LOG_TAG, "algType = " + mAlgType
                    + ", maxWidth = " + mMaxWidth
                    + ", maxHeight = " + mMaxHeight
                    + ", poolSize = " + mPoolSize
                    + ", config = " + mAesBoostConfig);
        } catch (BmfException e) {
            TextureRenderLog.e(mTexType, LOG_TAG, "build config exp = " + e);
            if (mSurfaceTexture != null) {
                mSurfaceTexture.notifyInitError(6, mEffectType, "build config failed");
            }
            mStatus.set(STATUS_ERROR);
            return ret;
        }
        // A non-negative result means the request was accepted; the status stays initialized until
        // the callback reports success.
        ret = mAesBoostObject.Init(mAlgType, mMaxWidth, mMaxHeight, mPoolSize, licenseModuleName, cacheDir,
                mAesBoostConfig, new MyAesBoostInitCallback(LOG_TAG, mTexType, this));
        if (ret < 0) {
            TextureRenderLog.e(mTexType, LOG_TAG, "init failed = " + ret);
            if (mSurfaceTexture != null) {
                mSurfaceTexture.notifyInitError(6, mEffectType, "init failed");
            }
            mStatus.set(STATUS_ERROR);
            return -1;
        }
        // Options are applied here, but frames still pass through until the callback sets running.
        setOption(config);
        PP_2.POP9(ret, mTexType, "init success = ", LOG_TAG);
        return 0;
    }

    /**
     * Returns a new 3D LUT texture on success; in every other case it returns the input texture
     * unchanged so rendering continues.
     */
    @Override
    public EffectTexture process(EffectTexture texture, FrameBuffer fb) {
        if (mStatus.get() != STATUS_RUNNING) {
            return texture;
        }
        if (mInterval < 0 || mGroupId < 0) {
            TextureRenderLog.e(mTexType, LOG_TAG, "invalid interval = "
                    + mInterval + ", groupId = " + mGroupId);
            return texture;
        }
        int width = texture.getWidth();
        int height = texture.getHeight();
        int texId = texture.getTexID();
        int texTarget = texture.getTexTarget();
        int ret;
        // External OES textures need the surface texture's transform matrix; other targets are
        // processed without one.
        if (texTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            mSurfaceTexture.getTransformMatrix(mSTMatrix);
            ret = mAesBoostObject.ProcessOesTextureMix(texId, width, height, mSTMatrix, mNewVideo, mInterval, mGroupId);
        } else {
            ret = mAesBoostObject.ProcessTextureMix(texId, width, height, mNewVideo, mInterval, mGroupId);
        }
        if (ret < 0) {
            TextureRenderLog.e(mTexType, LOG_TAG, "process textureMix failed = " + ret
                    + ", texId = " +  texId
                    + ", texTarget = " + texTarget
                    + ", width = " + width
                    + ", height = " + height
                    + ", maxWidth = " + mMaxWidth
                    + ", maxHeight = " + mMaxHeight);
            if (mSurfaceTexture != null) {
                mSurfaceTexture.notifyError(7, mTexType, "process textureMix failed");
            }
            return texture;
        }
        int newTexId = mAesBoostObject.GetResultTextureMix();
        // A non-positive id is treated as a failed result fetch and reported below.
        if (newTexId > 0) {
            // The result is a 3D texture tagged as a LUT, so the reported 1x1 size is not the
            // frame size.
            EffectTexture newTexture = new EffectTexture(null, newTexId, 1,
                    1, GLES30.GL_TEXTURE_3D, null);
            newTexture.setUsage(EffectTexture.TextureUsage.LUT_3D);

            if (mFadeInThreshold > 0) {
                // With a threshold of 25, frame 0 gets alpha 0, frame 10 gets 0.4, and frame 25
                // onward stays at 1.0.
                mAlpha = Math.min(1.0F / mFadeInThreshold * this.mFrameCount, 1.0F);
            } else {
                mAlpha = 1.0F;
            }
            newTexture.setAlpha(mAlpha);

            // Logs on frames 0, 100, 200 and so on, before the counter advances.
            if (this.mFrameCount % 100 == 0) {
                PP_2.POPO(new StringBuilder().append("process success").append(" texId = ").append(newTexId).append(", newVideo = ").append(mNewVideo).append(", interval = ").append(mInterval).append(", groupId = "), mGroupId, mTexType, LOG_TAG);
            }
            ++this.mFrameCount;
            // Only the first successful frame after setOption() is flagged as a new video to the
            // engine.
            mNewVideo = false;
            return newTexture;
        }
        TextureRenderLog.e(mTexType, LOG_TAG, "get resultMix failed = " + newTexId);
        if (mSurfaceTexture != null) {
            mSurfaceTexture.notifyError(7, mTexType, "get resultMix failed");
        }
        return texture;
    }

    /**
     * Frees the engine once from whichever live state it is in; repeated calls only log and still
     * reach the parent release.
     */
    @Override
    public AbsEffect release() {
        // The three attempts together cover every non-released state, and only one of them can
        // succeed.
        if (mStatus.compareAndSet(STATUS_INITIALIZED, STATUS_RELEASED)
                || mStatus.compareAndSet(STATUS_RUNNING, STATUS_RELEASED)
                || mStatus.compareAndSet(STATUS_ERROR, STATUS_RELEASED)) {
            TextureRenderLog.i(mTexType, LOG_TAG, "release");
            if (mAesBoostObject != null) {
                mAesBoostObject.Free();
                mAesBoostObject = null;
            }
        } else {
            TextureRenderLog.i(mTexType, LOG_TAG, "released");
        }
        return super.release();
    }

    /**
     * Reads the per-video options; a null Bundle leaves the current values untouched.
     */
    @Override
    public void setOption(Bundle config) {
        if (config == null) {
            return;
        }
        mInterval = config.getInt("aes_boost_interval", -1);
        mGroupId = config.getInt("aes_boost_group_id", -1);
        mFadeInThreshold = config.getInt("aes_boost_fade_in_threshold", 0);
        // Resetting these restarts both the new-video flag and the fade-in ramp on every call,
        // including the call from init().
        mNewVideo = true;
        this.mFrameCount = 0;
        PP_2.POPO(new StringBuilder().append("set interval = ").append(mInterval).append(", groupId = ").append(mGroupId).append(", fadeInThreshold = "), mFadeInThreshold, mTexType, LOG_TAG);
    }
}
