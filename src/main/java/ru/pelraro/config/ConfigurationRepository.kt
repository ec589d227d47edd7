/*
 * Holds the one mutable Configuration; the tests swap it through Locator before opening a message.
 */
package ru.pelraro.config

class ConfigurationRepository {
    var configuration = Configuration()
}
