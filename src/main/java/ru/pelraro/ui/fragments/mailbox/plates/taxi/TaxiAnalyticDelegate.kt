/*
 * Records taxi plate events as debug lines under the TaxiAnalytics tag. Each line carries the
 * city, the account and the milliseconds since the message was sent.
 */
package ru.pelraro.ui.fragments.mailbox.plates.taxi

import android.content.Context
import ru.pelraro.logic.content.TaxiMeta
import ru.pelraro.util.log.Level
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogConfig
import ru.pelraro.utils.TimeProvider

@LogConfig(logLevel = Level.D, logTag = "TaxiAnalytics")
class TaxiAnalyticDelegate(context: Context, private val account: String?, private val taxiMeta: TaxiMeta, private val timeProvider: TimeProvider, private val sendDate: Long) {
    private val log = Log.getLog(TaxiAnalyticDelegate::class.java)

    fun onTaxiShown() = send("shown")
    fun onMapClicked() = send("map_click")
    fun onOpenButtonShown() = send("button_shown")
    fun onOpenClicked() = send("open_click")
    fun onCloseClicked() = send("close_click")

    private fun send(event: String) =
            log.d("$event city=${taxiMeta.city()} account=$account sinceSent=${timeProvider.currentTimeMillis() - sendDate}")
}
