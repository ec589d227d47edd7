/*
 * Geocodes the message's address and checks whether the configured app package is installed. It
 * packs both into a TaxiPlate and hands it to the event's handler before returning, all on the
 * calling thread. Locator keeps one instance per application.
 */
package ru.pelraro.logic.content.impl

import android.content.Context
import android.content.pm.PackageManager.NameNotFoundException
import android.location.Geocoder
import ru.pelraro.data.cmd.database.taxi.TaxiLocation
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.TaxiMeta
import ru.pelraro.logic.plates.taxi.AppAccessibility.*
import ru.pelraro.logic.plates.taxi.TaxiPlate
import ru.pelraro.ui.fragments.mailbox.PresenterAccessEvent
import ru.pelraro.utils.Locator
import java.io.IOException

class CommonDataManager(private val context: Context) : DataManager {

    override fun loadTaxiAddresses(packageName: String, msgId: String, meta: TaxiMeta, callback: PresenterAccessEvent<*, DataManager.TaxiAddressesHandler>) {
        val plate = try {
            // The query is "address, city" with at most one result, e.g. "Tverskaya 1, Moscow". An
            // empty or null result leaves location null, but the plate stays available.
            val location = Geocoder(context).getFromLocationName(meta.address() + ", " + meta.city(), 1)
                    ?.firstOrNull()?.let { TaxiLocation(it.latitude, it.longitude) }
            // getPackageInfo throws NameNotFoundException for an absent package, and that is
            // mapped to false.
            val installed = try { context.packageManager.getPackageInfo(packageName, 0) != null } catch (e: NameNotFoundException) { false }
            TaxiPlate(location, if (installed) APP_INSTALLED else NO_APP, true)
        } catch (e: IOException) {
            // Only a geocoder IOException reaches here, giving an unavailable plate with no
            // location and NO_APP.
            TaxiPlate(null, NO_APP, false)
        }
        // Dropped silently if the presenter has been collected meanwhile.
        callback.handle { it.onTaxiPlateLoaded(plate) }
    }

    companion object {
        /**
         * Built by Locator with the application context, since the constructor takes a Context.
         */
        fun from(context: Context) = Locator.from(context).locate(CommonDataManager::class.java)
    }
}
