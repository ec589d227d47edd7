/*
 * Marker interface with no members; BaseMailActivity exposes an empty instance.
 */
package ru.pelraro.logic.content

interface ErrorDelegate
