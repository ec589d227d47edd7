/*
 * Immutable latitude and longitude taken from the first geocoder result.
 */
package ru.pelraro.data.cmd.database.taxi

class TaxiLocation(private val latitude: Double, private val longitude: Double) {
    fun latitude() = latitude
    fun longitude() = longitude
}
