/*
 * Deletes the stored device whose id matches the identifier's string form.
 */
package app.device

import com.altanex.feature.domain.entity.DeviceObject

suspend fun DeviceRepository.delete(device: DeviceObject) {
        dao.deleteDeviceById(device.identifier.toString())
    }
