/*
 * Carries one short drama's metadata between a JSON response, Java code and Android parcels.
 * createFromJSON reads the required fields first and builds the instance through the
 * seven-argument constructor. It then fills the mutable lists and counters from optional sections.
 * The Parcel constructor and writeToParcel must read and write the same fields in the same order,
 * including the nested episode, category and tag lists, which depend on each nested type's
 * CREATOR.
 */
package com.bytedance.sdk.ixdatra.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>短剧内容信息
 */
public class IxdaTra implements Parcelable {

    private static final String TAG = "IxdaTra";

    /**
     * 短剧集数全部追完
     */
    public static final int PROGRESS_STATE_END = 1;

    /**
     * 短剧集数未全部追完
     */
    public static final int PROGRESS_STATE_NOT_END = 2;

    /**
     * Read from the "ixdatra_id" key when built from JSON.
     */
    public final long id;
    /**
     * 短剧名字
     */
    public final String title;

    /**
     * 短剧总集数
     */
    public final int total;

    /**
     * 短剧更新进度
     */
    public final int progressState;

    /**
     * 短剧描述
     */
    public final String desc;

    /**
     * 短剧封面图地址
     */
    public final String coverImage;

    /**
     * 短剧语言
     */
    public final String language;

    /**
     * 短剧子集
     */
    public ArrayList<EpisodeData> episodes = new ArrayList<>();

    /**
     * 短剧类别
     */
    public ArrayList<IxdaTraCategory> categories = new ArrayList<>();

    /**
     * 短剧标签
     */
    public ArrayList<Tag> tags = new ArrayList<>();

    /**
     * 短剧总体的收藏数量
     */
    public int totalCollectCount;

    /**
     * 短剧用户级别是否收藏
     */
    public boolean isCollected;

    public int sType;

    /**
     * 短剧第一个子集上线时间
     */
    public long firstOnlineTime;

    /**
     * Sets only the final fields. The lists start empty, and the counters, flag and time stay at
     * zero or false until createFromJSON or the caller fills them.
     */
    public IxdaTra(long id, String title, int total, int progressState, String desc, String coverImage, String language) {
        this.id = id;
        this.title = title;
        this.total = total;
        this.progressState = progressState;
        this.desc = desc;
        this.coverImage = coverImage;
        this.language = language;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field in one
     * method but not the other shifts every later read.
     */
    public IxdaTra(Parcel in) {
        id = in.readLong();
        title = in.readString();
        total = in.readInt();
        progressState = in.readInt();
        desc = in.readString();
        coverImage = in.readString();
        language = in.readString();

        episodes = in.createTypedArrayList(EpisodeData.CREATOR);
        categories = in.createTypedArrayList(IxdaTraCategory.CREATOR);
        tags = in.createTypedArrayList(Tag.CREATOR);

        totalCollectCount = in.readInt();
        isCollected = in.readByte() != 0;
        sType = in.readInt();
        firstOnlineTime = in.readLong();
    }

    /**
     * Throws JSONException when title, desc, cover_image, ixdatra_id, total, progress_state or the
     * category object is missing or has the wrong type. language, collect info, episodes, s_type,
     * tag_list and first_online_time are optional and fall back to an empty string, zero, false or
     * an empty list. rid is passed unchanged to every EpisodeData.
     */
    public static IxdaTra createFromJSON(String rid, JSONObject json) throws JSONException {
        String title = json.getString("title");
        /**
         * 短剧描述
         */
        String desc = json.getString("desc");
        String coverImage = json.getString("cover_image");
        long id = json.getLong("ixdatra_id");
        int total = json.getInt("total");
        int progressState = json.getInt("progress_state");
        String language = json.optString("language");

        IxdaTra play = new IxdaTra(id, title, total, progressState, desc, coverImage, language);

        // The category object maps id strings to names. For example, {"12":"Drama"} becomes one
        // category with id 12, name "Drama" and count 0.
        JSONObject categoryJson = json.getJSONObject("category");
        Iterator<String> iterator = categoryJson.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                // A key that Long.parseLong rejects throws here, and only that entry is dropped.
                // The remaining entries are still added in key iteration order.
                play.categories.add(new IxdaTraCategory(Long.parseLong(key), categoryJson.getString(key)));
            } catch (Exception e) {
                // 跳过无法解析的类别
            }
        }

        JSONObject totalCollectInfo = json.optJSONObject("total_collect_info");
        if (totalCollectInfo != null) {
            play.totalCollectCount = totalCollectInfo.optInt("count");
        }
        JSONObject userCollectInfo = json.optJSONObject("user_collect_info");
        if (userCollectInfo != null) {
            // Collected only when the user count is exactly 1. A count of 0 or 2, or a missing
            // count, gives false.
            play.isCollected = userCollectInfo.optInt("count") == 1;
        }
        JSONArray episodesArray = json.optJSONArray("episodes");
        if (episodesArray != null) {
            for (int i = 0; i < episodesArray.length(); i++) {
                // Unlike categories and tags, an entry that is not an object throws out of
                // createFromJSON, and no instance is returned.
                JSONObject episodeJson = episodesArray.getJSONObject(i);
                EpisodeData episodeData = new EpisodeData(episodeJson, rid);
                play.episodes.add(episodeData);
            }
        }

        play.sType = json.optInt("s_type");

        JSONArray tagArray = json.optJSONArray("tag_list");
        if (tagArray != null) {
            // The try wraps the whole loop, so the first bad tag ends parsing. Tags before it stay
            // in the list, and later tags are dropped even if they are valid.
            try {
                for (int i = 0; i < tagArray.length(); i++) {
                    play.tags.add(new Tag(tagArray.getJSONObject(i)));
                }
            } catch (JSONException e) {
                // 标签解析失败时保留已解析的部分
            }
        }

        // Zero when the key is missing.
        play.firstOnlineTime = json.optLong("first_online_time");

        return play;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * The boolean is written as one byte, 1 or 0, and the Parcel constructor reads any nonzero
     * byte as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeInt(total);
        dest.writeInt(progressState);
        dest.writeString(desc);
        dest.writeString(coverImage);
        dest.writeString(language);

        dest.writeTypedList(episodes);
        dest.writeTypedList(categories);
        dest.writeTypedList(tags);

        dest.writeInt(totalCollectCount);
        dest.writeByte((byte) (isCollected ? 1 : 0));
        dest.writeInt(sType);
        dest.writeLong(firstOnlineTime);
    }

    public static final Creator<IxdaTra> CREATOR = new Creator<IxdaTra>() {
        @Override
        public IxdaTra createFromParcel(Parcel in) {
            return new IxdaTra(in);
        }

        @Override
        public IxdaTra[] newArray(int size) {
            return new IxdaTra[size];
        }
    };


    /**
     * One category of a short drama. count stays 0 unless the JSONObject constructor supplies it.
     */
    public static class IxdaTraCategory implements Parcelable {

        public final long id;

        public final String name;

        public final int count;

        public IxdaTraCategory(long id, String name) {
            this.id = id;
            this.name = name;
            this.count = 0;
        }

        public IxdaTraCategory(Parcel in) {
            id = in.readLong();
            name = in.readString();
            count = in.readInt();
        }

        /**
         * Every key is optional here: a missing key gives 0 or an empty string. id is read as an
         * int and then widened to long.
         */
        public IxdaTraCategory(JSONObject json) {
            id = json.optInt("id");
            name = json.optString("name");
            count = json.optInt("count");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return super.toString();
        }

        /**
         * Uses the same field order as the Parcel constructor above.
         */
        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeInt(count);
        }

        public static final Creator<IxdaTraCategory> CREATOR = new Creator<IxdaTraCategory>() {
            @Override
            public IxdaTraCategory createFromParcel(Parcel in) {
                return new IxdaTraCategory(in);
            }

            @Override
            public IxdaTraCategory[] newArray(int size) {
                return new IxdaTraCategory[size];
            }
        };
    }

    public static class Tag implements Parcelable {
        public long id;

        public String name;

        public Tag(Parcel in) {
            id = in.readLong();
            name = in.readString();
        }

        /**
         * Both tag_id and tag_name are required. A missing one throws, which makes createFromJSON
         * stop its tag loop.
         */
        public Tag(JSONObject json) throws JSONException {
            id = json.getLong("tag_id");
            name = json.getString("tag_name");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return super.toString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.id);
            dest.writeString(name);
        }

        public static final Creator<Tag> CREATOR = new Creator<Tag>() {
            @Override
            public Tag createFromParcel(Parcel in) {
                return new Tag(in);
            }

            @Override
            public Tag[] newArray(int size) {
                return new Tag[size];
            }
        };
    }
}
