/*
 * What a presenter offers its plates: an error delegate and the component that runs access events.
 */
package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.logic.content.ErrorDelegate

interface MailboxPresenter {
    fun getErrorDelegate(): ErrorDelegate
    fun getAccessorComponent(): AccessorComponent
}
