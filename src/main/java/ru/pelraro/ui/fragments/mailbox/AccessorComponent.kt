/*
 * Runs a PresenterAccessEvent with a fresh AccessHolder. It absorbs the AccessibilityException the
 * event raises when its presenter has been collected.
 */
package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.logic.content.AccessHolder
import ru.pelraro.logic.content.AccessibilityException

class AccessorComponent {
    fun execute(event: PresenterAccessEvent<*, *>) {
        try {
            event.access(AccessHolder())
        } catch (e: AccessibilityException) {
            // The presenter is gone.
        }
    }
}
