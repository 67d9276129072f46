package app.entity

/**
 * One saved device, a row of `device_table`: [id] is the device's identifier (a UUID string),
 * [lastUpdated] milliseconds since the epoch.
 */
data class DeviceRecord(
    val id: String,
    val name: String,
    val address: String,
    val lastUpdated: Long,
    val type: String,
    val state: Int,
)
