/*
 * Contract for building a message's taxi plate. Implementations deliver the result through the
 * event's TaxiAddressesHandler, which is reached only while its presenter lives.
 */
package ru.pelraro.logic.content

import ru.pelraro.logic.plates.taxi.TaxiPlate
import ru.pelraro.ui.fragments.mailbox.PresenterAccessEvent

interface DataManager {
    fun loadTaxiAddresses(packageName: String, msgId: String, meta: TaxiMeta, callback: PresenterAccessEvent<*, TaxiAddressesHandler>)

    interface TaxiAddressesHandler {
        fun onTaxiPlateLoaded(plate: TaxiPlate)
    }
}
