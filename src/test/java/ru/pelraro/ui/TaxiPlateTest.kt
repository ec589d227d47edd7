/*
 * Drives MailViewActivity end to end under Robolectric with a shadow Geocoder. It checks the
 * plate's views, the intents its buttons start and the analytics lines. Each test gets a new
 * application, so the Locator, its configuration and ShadowLog start fresh. Settings are changed
 * before an activity is opened.
 */
package ru.pelraro.ui

import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.TextView
import com.my.mail.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.*
import org.robolectric.shadows.ShadowLog
import ru.pelraro.config.*
import ru.pelraro.config.Configuration.TaxiPlateConfig
import ru.pelraro.config.Configuration.TaxiPlateConfig.TemplateParam.*
import ru.pelraro.logic.content.*
import ru.pelraro.ui.fragments.mailbox.MailViewFragment
import ru.pelraro.utils.Locator
import java.io.IOException

/** The device's geocoder: one place; "Broken" fails. */
@Implements(Geocoder::class)
class TableGeocoder {
    @Implementation
    fun getFromLocationName(name: String, max: Int): List<Address> {
        if (name.startsWith("Broken")) throw IOException()
        // The filter keeps the Address only for that exact query, so "Tverskaya 1, Paris" or
        // "Nevsky 2, Moscow" get an empty list and a plate without location. The max argument is
        // ignored.
        return listOf(Address(null).apply { latitude = 55.75; longitude = 37.61 }).filter { name == "Tverskaya 1, Moscow" }
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TableGeocoder::class])
class TaxiPlateTest {
    private val moscow = TaxiMeta("Tverskaya 1", "Moscow")

    private fun configure(config: TaxiPlateConfig) {
        // Affects only activities opened afterwards, which is why each test calls it first.
        Locator.from(getApplication()).locate(ConfigurationRepository::class.java).configuration = Configuration(config)
    }

    /**
     * sent defaults to 0; a null meta gives a message without taxi data.
     */
    private fun intent(meta: TaxiMeta?, sent: Long = 0) = Intent(getApplication(), MailViewActivity::class.java)
            .putExtra("message", MailMessageContent("m1", sent, meta)).putExtra("account", "a@b.c")

    /**
     * setup() runs create, start and resume, so the fragment's view and plate exist when get()
     * returns.
     */
    private fun open(meta: TaxiMeta?, sent: Long = 0) = Robolectric.buildActivity(MailViewActivity::class.java, intent(meta, sent)).setup()

    private fun MailViewActivity.plates() = (fragmentManager.findFragmentById(android.R.id.content) as MailViewFragment).contentContainer

    /**
     * Asserts a single child, so a leftover plate from an earlier show fails here.
     */
    private fun MailViewActivity.view(id: Int) = plates().also { assertEquals(1, it.childCount) }.findViewById<View>(id)

    private fun MailViewActivity.button() = view(R.id.open_taxi_app).visibility

    /**
     * Returns the next intent that Robolectric recorded as started by the activity.
     */
    private fun MailViewActivity.click(id: Int): Intent = view(id).performClick().let { shadowOf(this).nextStartedActivity }

    private fun events() = ShadowLog.getLogsForTag("TaxiAnalytics").map { it.msg }

    @Test
    fun openMessageShowsPlate() {
        // Sent a minute before opening, so sinceSent must fall in 60000–69999 ms.
        assertEquals("Tverskaya 1", (open(moscow, System.currentTimeMillis() - 60_000).get().view(R.id.address) as TextView).text)
        assertTrue(Regex("shown city=Moscow account=a@b.c sinceSent=6\\d{4}").matches(events()[0]))
    }

    @Test
    fun noPlateWithoutMetaOrWhenDisabled() {
        assertTrue(open(null).get().plates().childCount == 0)
        // With the plate disabled, even a known address adds nothing.
        configure(TaxiPlateConfig(isEnabled = false))
        assertTrue(open(moscow).get().plates().childCount == 0)
    }

    @Test
    fun showOnMapOpensGeoQuery() {
        val started = open(moscow).get().click(R.id.show_on_map)
        assertEquals(Intent.ACTION_VIEW, started.action)
        // Address and city are joined with ", " and percent-encoded into a geo: query.
        assertEquals("geo:0,0?q=Tverskaya%201%2C%20Moscow", started.dataString)
        assertTrue(events().last().startsWith("map_click city=Moscow"))
    }

    @Test
    fun installedAppGetsButtonThatOrdersTaxi() {
        // Registering the default package makes getPackageInfo succeed, so the plate gets
        // APP_INSTALLED.
        shadowOf(getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.example.taxi" })
        val activity = open(moscow).get()
        assertEquals(View.VISIBLE, activity.button())

        val started = activity.click(R.id.open_taxi_app)
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("taxi://route?lat=55.75&lon=37.61", started.dataString)
        // The order is fixed: shown on display, button_shown for the visible button, then
        // open_click.
        assertEquals(listOf("shown", "button_shown", "open_click"), events().map { it.substringBefore(' ') })
        assertTrue(ShadowLog.getLogsForTag("TaxiPresenterImpl").single().msg.endsWith(started.dataString))
    }

    @Test
    fun missingAppGetsButtonToTheStore() {
        configure(TaxiPlateConfig(templateUrlOpenMarket = "store://?lon=%s&to=%s", templateOpenMarketParams = listOf(LONGITUDE, ADDRESS)))
        // No app is installed, so the store template is used. LONGITUDE then ADDRESS fill the two
        // %s, and the address is left unencoded.
        assertEquals("store://?lon=37.61&to=Tverskaya 1", open(moscow).get().click(R.id.open_taxi_app).dataString)
        assertTrue(events().last().startsWith("close_click"))

        configure(TaxiPlateConfig())
        assertEquals("market://details?id=com.example.taxi", open(moscow).get().click(R.id.open_taxi_app).dataString)
    }

    @Test
    fun noButtonWhenLookUpFailsOrIsNotAllowed() {
        // A geocoder IOException makes the plate unavailable and hides the button.
        assertEquals(View.GONE, open(TaxiMeta("Broken 1", "Moscow")).get().button())
        // A city outside allowedCities hides the button.
        assertEquals(View.GONE, open(TaxiMeta("Tverskaya 1", "Paris")).get().button())
        // With address lookup off, the button stays hidden even for an allowed city and a found
        // address.
        configure(TaxiPlateConfig(isAddressesEnabled = false))
        assertEquals(View.GONE, open(moscow).get().button())
    }

    @Test
    fun newIntentReplacesThePlate() {
        val controller = open(moscow)
        controller.newIntent(intent(null))
        assertTrue(controller.get().plates().childCount == 0)
        // Nevsky 2 is unknown to the geocoder, yet the test expects its address text on the new
        // plate.
        controller.newIntent(intent(TaxiMeta("Nevsky 2", "Moscow")))
        assertEquals("Nevsky 2", (controller.get().view(R.id.address) as TextView).text)
    }
}
