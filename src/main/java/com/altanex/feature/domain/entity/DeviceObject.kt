/*
 * Carries one scanned device between screens as a Parcelable: writeToParcel writes the fields in a
 * fixed order and Creator reads them back in that same order, with the RSSI list sent as a count
 * followed by its values.
 */
package com.altanex.feature.domain.entity

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import java.util.UUID

data class DeviceObject(
    val name: String,
    val identifier: UUID,
    val address: String,
    val state: Int,
    val type: String,
    var lastUpdated: Date,
    val rssi: List<Double>
) : Parcelable {

    class Creator : Parcelable.Creator<DeviceObject> {
        override fun createFromParcel(parcel: Parcel): DeviceObject {
            // Reads must follow writeToParcel's order exactly, since a mismatch shifts every later
            // field.
            return DeviceObject(
                name = parcel.readString()!!,
                identifier = parcel.readSerializable() as UUID,
                address = parcel.readString()!!,
                state = parcel.readInt(),
                type = parcel.readString()!!,
                lastUpdated = parcel.readSerializable() as Date,
                rssi = MutableList(parcel.readInt()) { parcel.readDouble() }
            )
        }

        override fun newArray(size: Int): Array<DeviceObject?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceObject> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeSerializable(identifier)
        out.writeString(address)
        out.writeInt(state)
        out.writeString(type)
        out.writeSerializable(lastUpdated)
        // The count goes first so the reader can size the list: [-60.0, -62.0] is written as 2,
        // -60.0, -62.0.
        out.writeInt(rssi.size)
        rssi.forEach { out.writeDouble(it) }
    }
}
