/*
 * Flattens a picked gallery item into a Parcel and rebuilds it from one; writeToParcel and
 * createFromParcel must both keep path before type.
 */
package com.ralrofen.libs.gallery.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A picked gallery item; type 1 is a photo, 2 a video.
 */
class AssetEntity(var path: String = "", var type: Int = 1) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(path)
    parcel.writeInt(type)
  }

  override fun describeContents() = 0

  companion object CREATOR : Parcelable.Creator<AssetEntity> {
    /**
     * A null string read for path becomes empty, the same as the constructor default.
     */
    override fun createFromParcel(parcel: Parcel) = AssetEntity(parcel.readString() ?: "", parcel.readInt())

    override fun newArray(size: Int) = arrayOfNulls<AssetEntity>(size)
  }
}
