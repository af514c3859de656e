/*
 * A parcelable record of three player settings; every alias getter returns one of those fields
 * unchanged under another name.
 */
package D0

import android.os.Parcel
import android.os.Parcelable

/** Play / pause, speed and mute the player pages apply; read under the names each page uses. */
data class PlayArgs(val isPlaying: Boolean = true, val volume: Float = 1f, val isMuted: Boolean = false) : Parcelable {
    val autoPlay get() = isPlaying
    val paused get() = isPlaying
    val hidden get() = isPlaying
    val speed get() = volume
    val extra get() = volume
    val muted get() = isMuted
    val source get() = isMuted

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isPlaying) 1 else 0)
        dest.writeFloat(volume)
        dest.writeInt(if (isMuted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PlayArgs> {
        /**
         * Reads in the order writeToParcel writes: play flag as int, volume as float, mute flag as
         * int; any non-zero int reads as true.
         */
        override fun createFromParcel(source: Parcel) = PlayArgs(source.readInt() != 0, source.readFloat(), source.readInt() != 0)
        override fun newArray(size: Int) = arrayOfNulls<PlayArgs>(size)
    }
}
