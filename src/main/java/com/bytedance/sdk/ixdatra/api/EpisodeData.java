/*
 * Holds one episode's playback and like data, and either moves it through Android Parcels or
 * builds it from a JSON object. writeToParcel and the Parcel constructor must keep the same field
 * order, and index, being final, is fixed by whichever constructor runs.
 */
package com.bytedance.sdk.ixdatra.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class EpisodeData implements Parcelable {
    public final int index;
    @Nullable
    public String vid;
    @Nullable
    public String country;
    public long expireTime;
    //剧集ID
    public int id;
    //剧集点赞数
    public int totalLikeCount;
    //剧集是否点赞
    public boolean isLiked;

    /**
     * Kept as the text of play_info_list rather than parsed into objects.
     */
    public String playInfoListData;

    public EpisodeData(int index) {
        this.index = index;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (int, string, string, long, int,
     * int, byte, string); reordering either side shifts every later value.
     */
    public EpisodeData(Parcel in) {
        index = in.readInt();
        vid = in.readString();
        country = in.readString();
        expireTime = in.readLong();
        id = in.readInt();
        totalLikeCount = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for isLiked.
        isLiked = in.readByte() != 0;
        playInfoListData = in.readString();
    }

    public static final Creator<EpisodeData> CREATOR = new Creator<EpisodeData>() {
        @Override
        public EpisodeData createFromParcel(Parcel in) {
            return new EpisodeData(in);
        }

        @Override
        public EpisodeData[] newArray(int size) {
            return new EpisodeData[size];
        }
    };

    /**
     * episode_index, vid and episode_id are required and throw JSONException when missing; the
     * like count, liked flag and expiry fall back to 0 or false when their keys are absent.
     */
    public EpisodeData(JSONObject jsonObject, String country) throws JSONException {
        this.index = jsonObject.getInt("episode_index");
        this.vid = jsonObject.getString("vid");
        this.id = jsonObject.getInt("episode_id");
        this.playInfoListData = jsonObject.optString("play_info_list");
        this.country = country;
        JSONObject total_like_info = jsonObject.optJSONObject("total_like_info");
        if (total_like_info != null) {
            this.totalLikeCount = total_like_info.optInt("count");
        }

        JSONObject user_like_info = jsonObject.optJSONObject("user_like_info");
        if (user_like_info != null) {
            // Liked only when the count is exactly 1: a count of 0 or 2 leaves isLiked false.
            this.isLiked = (user_like_info.optInt("count")) == 1;
        }

        this.expireTime = jsonObject.optLong("play_url_expire_absolute_time");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeString(vid);
        dest.writeString(country);
        dest.writeLong(expireTime);
        dest.writeInt(id);
        dest.writeInt(totalLikeCount);
        dest.writeByte((byte) (isLiked ? 1 : 0));
        dest.writeString(playInfoListData);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
