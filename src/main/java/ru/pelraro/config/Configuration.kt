/*
 * Holds the taxi plate settings: whether it shows, whether addresses are looked up, which cities
 * qualify, the button URL templates and the app package. Every field has a default, so
 * Configuration() alone is a complete setup.
 */
package ru.pelraro.config

class Configuration(val taxiPlateConfig: TaxiPlateConfig = TaxiPlateConfig()) {

    class TaxiPlateConfig(
            val isEnabled: Boolean = true,
            val isAddressesEnabled: Boolean = true,
            private val allowedCities: List<String> = listOf("Moscow"),
            private val templateUrlOrderTaxi: String = "taxi://route?lat=%s&lon=%s",
            private val templateOrderParams: List<TemplateParam> = listOf(TemplateParam.LATITUDE, TemplateParam.LONGITUDE),
            private val templateUrlOpenMarket: String? = null,
            private val templateOpenMarketParams: List<TemplateParam> = listOf(),
            private val packageName: String = "com.example.taxi") {

        fun allowedCities() = allowedCities
        fun templateUrlOrderTaxi() = templateUrlOrderTaxi
        /**
         * The n-th param fills the n-th %s of templateUrlOrderTaxi; the tests turn the defaults
         * into lat=55.75&lon=37.61 from the looked-up place.
         */
        fun templateOrderParams() = templateOrderParams
        fun templateUrlOpenMarket() = templateUrlOpenMarket
        fun templateOpenMarketParams() = templateOpenMarketParams
        fun packageName() = packageName

        enum class TemplateParam { ADDRESS, LATITUDE, LONGITUDE }
    }
}
