/*
 * Converts a DeviceObject into a DeviceRecord and inserts it, storing a null address as empty and
 * a null type as Unknown.
 */
package app.device

import app.entity.DeviceRecord
import com.altanex.feature.domain.entity.DeviceObject

suspend fun DeviceRepository.insert(device: DeviceObject) {
        val record = DeviceRecord(device.identifier.toString(),device.name,device.address?:"",device.lastUpdated.time,device.type?:"Unknown",device.state)
        dao.insert(record)
    }
