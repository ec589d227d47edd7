/*
 * Wraps the system clock and returns the current epoch time in milliseconds.
 */
package ru.pelraro.utils

class TimeProvider {
    fun currentTimeMillis() = System.currentTimeMillis()
}
