/*
 * Holds the parcel-transferable subset of an OfflineSourceConfig: create copies five config
 * values, writeToParcel flattens them, and the private creator rebuilds an instance by reading the
 * same values back in the same order.
 */
package com.bitmovin.player.offline

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.util.ParcelableObjectCreator
import java.io.File

class OfflineSourceParcel(
  val drmId: ByteArray?,
  val cacheDirectory: File,
  val trackStateFile: File?,
  val restrictToOffline: Boolean,
  val resourceIdentifierCallback: ResourceIdentifierCallback?,
) : Parcelable {

  private class OfflineSourceParcelCreator : Parcelable.Creator<OfflineSourceParcel> {
    /**
     * Must read fields in exactly the order writeToParcel writes them: the byte array, two
     * serialized files, an int flag, then the callback.
     */
    override fun createFromParcel(parcel: Parcel): OfflineSourceParcel {
      val drmId = parcel.createByteArray()
      val cacheDirectory = parcel.readSerializable() as File
      val trackStateFile = parcel.readSerializable() as File?
      val restrictToOffline = parcel.readInt() != 0
      val resourceIdentifierCallback = ParcelableObjectCreator.create(parcel) as ResourceIdentifierCallback?

      return OfflineSourceParcel(
        drmId,
        cacheDirectory,
        trackStateFile,
        restrictToOffline,
        resourceIdentifierCallback,
      )
    }

    override fun newArray(size: Int): Array<out OfflineSourceParcel?> {
      return arrayOfNulls(size)
    }
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeByteArray(drmId)
    out.writeSerializable(cacheDirectory)
    out.writeSerializable(trackStateFile)
    out.writeInt(if (restrictToOffline) 1 else 0)
    // The callback is written through ParcelableObjectCreator, which the creator mirrors with
    // ParcelableObjectCreator.create when reading it back.
    ParcelableObjectCreator.write(resourceIdentifierCallback, out, flags)
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<OfflineSourceParcel> = OfflineSourceParcelCreator()

    fun create(config: OfflineSourceConfig): OfflineSourceParcel {
      return OfflineSourceParcel(
        config.drmId,
        config.cacheDirectory,
        config.trackStateFile,
        config.isRestrictToOffline,
        config.resourceIdentifierCallback,
      )
    }
  }
}
