/*
 * Empty marker passed to PresenterAccessEvent.access by AccessorComponent.
 */
package ru.pelraro.logic.content

class AccessHolder
