/*
 * Whether the configured package was found on the device when the plate was loaded.
 */
package ru.pelraro.logic.plates.taxi

enum class AppAccessibility { APP_INSTALLED, NO_APP }
