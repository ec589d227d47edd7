/*
 * Plate actions the view triggers, and calls back into the view: the address text and which of the
 * two buttons to show.
 */
package ru.pelraro.ui.fragments.mailbox.plates.taxi

interface TaxiPresenter {
    fun isTaxiEnabled(): Boolean
    fun showPlate()
    fun openMap()
    fun openTaxi()
    fun openMarketApp()

    interface TaxiView {
        fun showAddress(address: String)
        fun showOpenButton()
        fun showCloseButton()
    }
}
