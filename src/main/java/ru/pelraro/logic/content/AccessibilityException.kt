/*
 * Raised by PresenterAccessEvent.ownerOrThrow once its weakly held presenter is gone.
 */
package ru.pelraro.logic.content

class AccessibilityException : Exception()
