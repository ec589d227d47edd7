/*
 * One lookup's result. Location is null when nothing matched or the lookup failed, and isAvailable
 * is false only after a geocoder failure.
 */
package ru.pelraro.logic.plates.taxi

import ru.pelraro.data.cmd.database.taxi.TaxiLocation

class TaxiPlate(private val taxiLocation: TaxiLocation?, private val accessibility: AppAccessibility, val isAvailable: Boolean) {
    fun taxiLocation() = taxiLocation
    fun accessibility() = accessibility
}
