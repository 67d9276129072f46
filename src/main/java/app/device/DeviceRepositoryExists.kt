/*
 * True when the DAO returns a device for the UUID's string.
 */
package app.device

import java.util.UUID

suspend fun DeviceRepository.exists(uuid: UUID): Boolean {
        return dao.getDeviceById(uuid.toString()) != null
    }
