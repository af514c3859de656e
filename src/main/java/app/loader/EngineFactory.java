/*
 * Turns a list of play-info JSON entries into a playable video model and builds, or reuses, a
 * TTVideoEngine for an episode. createVideoModel maps each entry to a BareVideoInfo carrying its
 * URLs, an MD5 file hash of those URLs and a matched resolution, then wraps them in an adaptive
 * BareVideoModel. createEngine takes that model from an EpisodeVideo and picks a start resolution
 * from the user's stored choice or the playback settings. It then hands back the engine preloaded
 * into PlaybackCache or configures a new muted, looping one. The MD5 instance on PageObserver is
 * shared state guarded by that class's lock.
 */
package app.loader;

import android.content.Context;
import android.text.TextUtils;

import analytics.VodSdk;
import androidx.activity.UrlHelper;
import config.PlaybackConfig;
import app.holder.EmptyRegistry;
import media.PlayableVideo;
import sorting.ResolutionOrder;
import com.lanlador.sdk.ixdatra.internal.PremiumIxdaTraDetailFragment;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.BareVideoInfo;
import com.ss.ttvideoengine.model.BareVideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.source.VideoModelSource;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

// TTPlayer 引擎工厂
public abstract class EngineFactory {

    /**
     * Returns null when vid is empty, contents has no entries, or no entry is a JSON object;
     * contents itself must not be null because its length is read first.
     */
    public static PlayableVideo createVideoModel(String vid, JSONArray contents) {
        PlayableVideo videoResult = null;
        if (!TextUtils.isEmpty(vid) && contents.length() != 0) {
            ArrayList<BareVideoInfo> videoList = new ArrayList<>();
            // Each entry overwrites this, so the model's duration is the last object entry's
            // Duration; for entries with 1000 and 1200 the result is 1200.
            long durationMillis = 0L;
            for (int index = 0; index < contents.length(); index++) {
                JSONObject content = contents.optJSONObject(index);
                if (content != null) {
                    durationMillis = content.optLong("Duration");
                    String primary = content.optString("MainPlayUrl");
                    String backup = content.optString("BackPlayUrl");
                    BareVideoInfo.Builder builder = (new BareVideoInfo.Builder())
                            .spadea(content.optString("PlayAuth"))
                            .duration(durationMillis)
                            .mediaType(VideoRef.TYPE_VIDEO)
                            .urls(Arrays.asList(primary, backup));
                    // The hash input is the two URLs joined by UrlHelper, so entries with the same
                    // primary and backup URLs get the same file hash.
                    String combined = UrlHelper.combineUrls(primary, backup);
                    String fileHash = "";
                    try {
                        // the MD5 instance is shared, so it is created, reset and used under the class lock
                        MessageDigest digest;
                        byte[] hashBytes;
                        synchronized (PageObserver.class) {
                            MessageDigest shared = PageObserver.digest;
                            if (shared == null) {
                                PageObserver.digest = MessageDigest.getInstance("MD5");
                            } else {
                                shared.reset();
                            }
                            digest = PageObserver.digest;
                            digest.update(combined.getBytes(StandardCharsets.UTF_8));
                            hashBytes = digest.digest();
                        }
                        // An MD5 digest is 16 bytes, so the hex string has 32 characters, two per
                        // byte, high nibble first.
                        int length = hashBytes.length;
                        char[] hexChars = new char[length * 2];
                        for (int i = 0; i < length; i++) {
                            byte b = hashBytes[i];
                            int pos = i * 2;
                            char[] hexDigits = PageObserver.hexDigits;
                            // Masking with 0xff before the shift stops negative bytes from
                            // sign-extending: byte 0xA7 gives index 10 here and 7 below, while an
                            // unmasked unsigned shift of the widened int would give an
                            // out-of-range index.
                            hexChars[pos] = hexDigits[(b & 0xff) >>> 4];
                            hexChars[pos + 1] = hexDigits[b & 0xf];
                        }
                        fileHash = new String(hexChars);
                    } catch (Exception e) {
                        // the file hash stays empty
                    }
                    // The entry is still added when hashing fails, just with the empty hash.
                    BareVideoInfo.Builder infoBuilder1 = builder.fileHash(fileHash)
                            .bitrate(content.optLong("Bitrate"));
                    String clarity = content.optString("Definition");
                    Resolution resolution = null;
                    // The Definition text is compared case-insensitively with each resolution's
                    // video label, and the first match wins.
                    if (!TextUtils.isEmpty(clarity)) {
                        Resolution[] resolutions = Resolution.getAllResolutions();
                        for (Resolution r : resolutions) {
                            String tag = r.toString(VideoRef.TYPE_VIDEO);
                            if (tag.equalsIgnoreCase(clarity)) {
                                resolution = r;
                                break;
                            }
                        }
                    }
                    // A missing or unrecognised Definition falls back to ExtremelyHigh, so every
                    // entry gets a resolution.
                    if (resolution == null) {
                        resolution = Resolution.ExtremelyHigh;
                    }
                    BareVideoInfo info = infoBuilder1.resolution(resolution)
                            .vWidth(content.optInt("Width"))
                            .vHeight(content.optInt("Height"))
                            .format(content.optString("Format"))
                            .codecType(content.optString("Codec"))
                            .build();
                    videoList.add(info);
                }
            }
            BareVideoModel model = null;
            // Without any usable entry no model is built and the method returns null.
            if (!videoList.isEmpty()) {
                model = new BareVideoModel.Builder()
                        .vid(vid)
                        .duration(durationMillis)
                        .setVideoInfos(videoList)
                        .adaptive(true)
                        .build();
            }
            if (null != model) {
                videoResult = new PlayableVideo(model, durationMillis);
            }
        }

        return videoResult;
    }

    /**
     * Returns null when the VOD SDK instance is absent, or when the item is null, has an empty vid
     * or has no video model; otherwise returns a muted engine whose source carries the chosen
     * resolution.
     */
    public static TTVideoEngine createEngine(Context context, EpisodeVideo item, boolean isPreload) {
        boolean sdkNotInit = VodSdk.getInstance() == null;
        if (sdkNotInit) {
            PageObserver.log("vod sdk not init");
        }

        if (!sdkNotInit) {
            VideoModelSource modelSource = null;
            if (null != item && !TextUtils.isEmpty(item.videoInfo.vid) && null != item.videoModel) {
                VideoModelSource.Builder sourceBuilder = (new VideoModelSource.Builder())
                        .setVid(item.videoInfo.vid)
                        .setVideoModel((BareVideoModel) item.videoModel.model);
                PlayableVideo playable = item.videoModel;
                Resolution specified = null;
                if (null != playable) {
                    Resolution[] resolutions = ((BareVideoModel) playable.model).getSupportResolutions();
                    if (null != resolutions && 0 != resolutions.length) {
                        boolean found = false;
                        // The stored user choice, set by UiUpdateTask when a resolution is picked,
                        // is used only if this video supports it, compared by identity.
                        Resolution userChoice = PremiumIxdaTraDetailFragment.sUserChooseResolution;
                        if (userChoice != null) {
                            for (Resolution supportedRes : resolutions) {
                                if (userChoice == supportedRes) {
                                    specified = userChoice;
                                    found = true;
                                    break;
                                }
                            }
                        }

                        // no usable user choice: pick one from the playback settings
                        if (!found) {
                            if (resolutions.length <= 1) {
                                specified = resolutions[resolutions.length - 1];
                            } else {
                                // After sorting with ResolutionOrder(5), the index picked depends
                                // on PlaybackConfig: mode 1 takes the first; mode 0 takes the
                                // second when preferred is 5, the third when preferred is 4 and
                                // there are more than two, else the last; any other mode takes the
                                // last. Example: four sorted entries [A, B, C, D] in mode 0 give B
                                // for preferred 5, C for preferred 4 and D otherwise.
                                Arrays.sort(resolutions, new ResolutionOrder(5));
                                if (1 == PlaybackConfig.mode) {
                                    specified = resolutions[0];
                                } else if (0 == PlaybackConfig.mode) {
                                    if (5 == PlaybackConfig.preferred) {
                                        specified = resolutions[1];
                                    } else if (4 == PlaybackConfig.preferred && resolutions.length > 2) {
                                        specified = resolutions[2];
                                    } else {
                                        specified = resolutions[resolutions.length - 1];
                                    }
                                } else {
                                    specified = resolutions[resolutions.length - 1];
                                }
                            }
                        }
                    }
                }
                // If the model lists no resolutions, specified stays null when passed to the
                // source builder.
                modelSource = sourceBuilder.setResolution(specified).build();
            }

            if (null != modelSource) {
                // A playback request takes the engine that PlaybackCache.preload stored under this
                // vid; removing it means the cache no longer holds an engine the player now owns,
                // and it is returned as is because it was built here with the same options.
                if (!isPreload) {
                    TTVideoEngine cachedEngine = null;
                    if (item != null) {
                        cachedEngine = (TTVideoEngine) PlaybackCache.getCache().remove(item.videoInfo.vid);
                        EmptyRegistry.INSTANCE.mark("PremiumPSSDK1800");
                    }
                    if (cachedEngine != null) {
                        cachedEngine.setIsMute(true);
                        return cachedEngine;
                    }
                }
                // A new engine gets a fixed set of integer options, loops, plays from the model
                // source and starts muted; UiUpdateTask's onPrepared step later applies the page's
                // mute setting.
                TTVideoEngine engine = new TTVideoEngine(context, 0);
                engine.setIntOption(21, 1);
                engine.setIntOption(602, 200);
                engine.setIntOption(5000, 1);
                engine.setIntOption(42078, 1);
                engine.setLooping(true);
                engine.setStrategySource(modelSource);
                engine.setTag("PSSDK");
                engine.setIsMute(true);
                return engine;
            }
        }

        return null;
    }
}
