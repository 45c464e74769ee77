/*
 * Extends the ExoPlayer stream key with a fourth index, formatIndex, and carries it through Parcel
 * round trips via the CREATOR below.
 */
package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.offline.StreamKey

class FormatStreamKey : StreamKey {
  val formatIndex: Int

  constructor(periodIndex: Int, groupIndex: Int, trackIndex: Int, formatIndex: Int) : super(
    periodIndex,
    groupIndex,
    trackIndex,
  ) {
    this.formatIndex = formatIndex
  }

  /**
   * Reads four ints in argument order; this matches writeToParcel only while the superclass writes
   * the period, group and track indices, in that order, before formatIndex is appended.
   */
  constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

  override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(formatIndex)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is StreamKey) {
      return false
    }

    // formatIndex is not compared, so this key equals any StreamKey, plain or not, that has the
    // same period, group and track indices.
    return !(
      periodIndex != other.periodIndex ||
      groupIndex != other.groupIndex ||
      trackIndex != other.trackIndex
      )
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FormatStreamKey> = object : Parcelable.Creator<FormatStreamKey> {
      override fun createFromParcel(parcel: Parcel): FormatStreamKey {
        return FormatStreamKey(parcel)
      }

      override fun newArray(size: Int): Array<FormatStreamKey?> {
        return arrayOfNulls(size)
      }
    }
  }
}
