/*
 * Read by Log.getLog at runtime for the level threshold and the log tag.
 */
package ru.pelraro.util.log

annotation class LogConfig(val logLevel: Level, val logTag: String)
