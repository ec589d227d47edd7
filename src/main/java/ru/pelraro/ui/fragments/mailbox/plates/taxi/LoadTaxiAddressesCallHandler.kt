/*
 * Adapts TaxiAddressesHandler to the presenter by passing each loaded plate to setPlateFor.
 */
package ru.pelraro.ui.fragments.mailbox.plates.taxi

import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.plates.taxi.TaxiPlate

class LoadTaxiAddressesCallHandler(private val owner: TaxiPresenterImpl) : DataManager.TaxiAddressesHandler {
    override fun onTaxiPlateLoaded(plate: TaxiPlate) = owner.setPlateFor(plate)
}
