/*
 * Logger driven by its class's LogConfig annotation; d writes to the platform log only if the
 * configured level is D or lower.
 */
package ru.pelraro.util.log

class Log private constructor(private val config: LogConfig) {

    fun d(message: String) {
        if (config.logLevel <= Level.D) {
            android.util.Log.d(config.logTag, message)
        }
    }

    companion object {
        fun getLog(type: Class<*>) = Log(type.getAnnotation(LogConfig::class.java))
    }
}
