/*
 * Each service is made with its first declared constructor, called with no arguments or with the
 * application context, and then cached by class.
 */
package ru.pelraro.utils

import android.content.Context
import java.util.WeakHashMap

/** One per application; makes each service once, given the context if it takes one. */
class Locator private constructor(private val context: Context) {
    private val services = HashMap<Class<*>, Any>()

    fun <T> locate(type: Class<T>): T = type.cast(services.getOrPut(type) {
        // E.g. CommonDataManager gets the application context, while ConfigurationRepository is
        // built without one.
        type.constructors[0].run { if (parameterCount == 0) newInstance() else newInstance(context) }
    })

    companion object {
        private val locators = WeakHashMap<Context, Locator>()

        fun from(context: Context) = context.applicationContext.let { locators.getOrPut(it) { Locator(it) } }
    }
}
