/*
 * Log levels in ascending order; Log compares them by declaration order.
 */
package ru.pelraro.util.log

enum class Level { V, D, I, W, E }
