/*
 * Drives the taxi plate for the current message: it decides whether the plate may appear, has the
 * view show the address, and sends an address-loading event through the accessor component when
 * addresses are enabled and the city is allowed. setPlateFor stores a plate and, if it is
 * available, chooses the open or close button from the app's accessibility. Clicks build
 * ACTION_VIEW intents from configured URL templates filled with the plate's location, or fall back
 * to a market intent for the configured package. taxiMeta and messageId read the content provider
 * on every access, so they throw when no message content is loaded.
 */
package ru.pelraro.ui.fragments.mailbox.plates.taxi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import ru.pelraro.config.Configuration
import ru.pelraro.config.ConfigurationRepository
import ru.pelraro.data.cmd.database.taxi.TaxiLocation
import ru.pelraro.logic.content.AccessHolder
import ru.pelraro.logic.content.AccessibilityException
import ru.pelraro.logic.content.DataManager
import ru.pelraro.logic.content.ErrorDelegate
import ru.pelraro.logic.content.TaxiMeta
import ru.pelraro.logic.content.impl.CommonDataManager
import ru.pelraro.logic.content.impl.MarketIntentFactory
import ru.pelraro.logic.plates.taxi.AppAccessibility
import ru.pelraro.logic.plates.taxi.TaxiPlate
import ru.pelraro.ui.fragments.mailbox.AccessorComponent
import ru.pelraro.ui.fragments.mailbox.MailContentProvider
import ru.pelraro.ui.fragments.mailbox.MailboxPresenter
import ru.pelraro.ui.fragments.mailbox.PresenterAccessEvent
import ru.pelraro.util.log.Level
import ru.pelraro.util.log.Log
import ru.pelraro.util.log.LogConfig
import ru.pelraro.utils.Locator

@LogConfig(logLevel = Level.D, logTag = "TaxiPresenterImpl")
class TaxiPresenterImpl(private val activity: Activity, private val view: TaxiPresenter.TaxiView, private val accessorComponent: AccessorComponent, private val errorDelegate: ErrorDelegate, private val contentProvider : MailContentProvider) : MailboxPresenter, TaxiPresenter {

    private val log = Log.getLog(TaxiPresenterImpl::class.java)
    private val config : Configuration.TaxiPlateConfig
    /**
     * Null until setPlateFor runs; while null, openTaxi does nothing and openMarketApp falls back
     * to the market intent.
     */
    private var plate : TaxiPlate? = null

    init {
        config = Locator.from(activity).locate(ConfigurationRepository::class.java).configuration.taxiPlateConfig
    }

    private val taxiMeta : TaxiMeta
        get() = contentProvider.mailMessageContent!!.taxiMeta
    private val messageId : String
        get() = contentProvider.mailMessageContent!!.id

    /**
     * Uses a safe call, unlike taxiMeta, so it returns false instead of throwing when no content
     * is loaded.
     */
    override fun isTaxiEnabled() = contentProvider.mailMessageContent?.taxiMeta != null && config.isEnabled

    override fun openMap() {
        // A geo URI with 0,0 coordinates and a q query asks map apps to search by text; for
        // example, address "Lenina 1" with city "Moscow" becomes q=Lenina%201%2C%20Moscow.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(taxiMeta.address() + ", " + taxiMeta.city()))))
    }

    override fun openTaxi() {
        // A missing plate or location makes the click do nothing; no fallback intent is started.
        plate?.taxiLocation()?.let {
            val template = config.templateUrlOrderTaxi()
            val params = config.templateOrderParams()

            val url = formatUrl(template, it, params)

            log.d("Requesting open taxi with url = $url")

            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        }
    }

    private fun formatUrl(url: String, location: TaxiLocation, params: List<Configuration.TaxiPlateConfig.TemplateParam>) : String {
        return params.map {
            when (it) {
                Configuration.TaxiPlateConfig.TemplateParam.ADDRESS -> taxiMeta.address()
                Configuration.TaxiPlateConfig.TemplateParam.LATITUDE -> location.latitude()
                Configuration.TaxiPlateConfig.TemplateParam.LONGITUDE -> location.longitude()
            }
        }.toTypedArray().run {
            if (isNotEmpty()) {
                String.format(url, *this)
            } else {
                url
            }
        }
    }

    /**
     * A null or empty template, a null plate or a null location all leave marketIntent null, which
     * selects the market intent below.
     */
    override fun openMarketApp() {
        // Try open app with url
        var marketIntent = config.templateUrlOpenMarket()?.takeIf { it.isNotEmpty() }?.let { templateUrl ->
            plate?.taxiLocation()?.let {
                val params = config.templateOpenMarketParams()
                val url = formatUrl(templateUrl, it, params)
                log.d("Requesting open app with url = $url")
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
            }
        }
        // No template url or no taxi location: fall back to the market intent
        if (marketIntent == null) {
            marketIntent = MarketIntentFactory(activity).createIntent(config.packageName())
        }

        activity.startActivity(marketIntent)
    }

    fun setPlateFor(plate : TaxiPlate) {
        this.plate = plate
        // The plate is stored before the buttons are updated, so the button that appears already
        // has the location it needs for its click.
        updateAccessibility()
    }

    private fun updateAccessibility() {
        // An unavailable plate gets no button at all, leaving only the address and map link.
        plate?.takeIf { it.isAvailable }?.let {
            when (it.accessibility()) {
                AppAccessibility.APP_INSTALLED -> view.showOpenButton()
                AppAccessibility.NO_APP -> view.showCloseButton()
            }
        }
    }

    override fun showPlate() {
        // The address view is added first; the controller later looks for the button inside it, so
        // button updates before this have nothing to change.
        view.showAddress(taxiMeta.address())

        if (config.isAddressesEnabled && isCityAllowed()) {
            loadAddresses()
        }
    }

    private fun isCityAllowed() : Boolean {
        // Uses contains, so the city must equal an entry exactly; a spelling or case difference
        // skips address loading.
        return config.allowedCities().contains(taxiMeta.city())
    }

    private fun loadAddresses() {
        accessorComponent.execute(LoadTaxiAddressesEvent(this, messageId, taxiMeta, config.packageName()))
    }

    override fun getErrorDelegate() = errorDelegate
    override fun getAccessorComponent() = accessorComponent
    fun getDataManager(): DataManager = CommonDataManager.from(activity)

    /**
     * access reaches the presenter through ownerOrThrow and loads addresses with the data manager;
     * the result is handled by a LoadTaxiAddressesCallHandler created for that owner.
     */
    private class LoadTaxiAddressesEvent(presenter: TaxiPresenterImpl, private val msgId: String, private val mMetaTaxi:TaxiMeta, private val mPackageName: String) : PresenterAccessEvent<TaxiPresenterImpl, DataManager.TaxiAddressesHandler>(presenter) {
        @Throws(AccessibilityException::class)
        override fun access(accessHolder: AccessHolder) =
                ownerOrThrow.getDataManager().loadTaxiAddresses(mPackageName, msgId, mMetaTaxi, this)

        override fun getCallHandler(owner: TaxiPresenterImpl) = LoadTaxiAddressesCallHandler(owner)
    }
}
