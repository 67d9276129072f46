package app.device

import app.entity.DeviceRecord
import com.altanex.feature.domain.entity.DeviceObject
import dao.DeviceDao
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The saved ("my") devices, kept in `device_table` through [dao]. */
@Singleton
class DeviceRepository @Inject constructor(val dao: DeviceDao) {

    /** Saves [device], or refreshes it when it is already saved. */
    suspend fun saveDevice(device: DeviceObject) = insert(device)

    /** The saved devices, again after each change. Saved rows keep no RSSI samples. */
    fun getSavedDevices(): Flow<List<DeviceObject>> =
        dao.getAllDevices().map { records -> records.map { it.toDeviceObject() } }

    suspend fun existsByIdentifier(identifier: UUID): Boolean = exists(identifier)

    private fun DeviceRecord.toDeviceObject() = DeviceObject(
        name = name,
        identifier = UUID.fromString(id),
        address = address,
        state = state,
        type = type,
        lastUpdated = Date(lastUpdated),
        rssi = emptyList(),
    )
}
