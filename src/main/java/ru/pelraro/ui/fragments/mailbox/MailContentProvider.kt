/*
 * Exposes the message on screen; it is null until an intent has been read.
 */
package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.logic.content.MailMessageContent

interface MailContentProvider {
    val mailMessageContent: MailMessageContent?
}
