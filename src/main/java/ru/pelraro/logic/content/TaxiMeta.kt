/*
 * Address and city attached to a message; CommonDataManager joins them as "address, city" for the
 * geocoder.
 */
package ru.pelraro.logic.content

import java.io.Serializable

class TaxiMeta(private val address: String, private val city: String) : Serializable {
    fun address() = address
    fun city() = city
}
