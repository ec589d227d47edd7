/*
 * Lets results reach a presenter without keeping it alive. handle silently skips the call once the
 * presenter is collected, while ownerOrThrow raises AccessibilityException for AccessorComponent
 * to absorb.
 */
package ru.pelraro.ui.fragments.mailbox

import ru.pelraro.logic.content.AccessHolder
import ru.pelraro.logic.content.AccessibilityException
import java.lang.ref.WeakReference

/** Holds its presenter weakly; results reach it only while it lives. */
abstract class PresenterAccessEvent<P : Any, H>(presenter: P) {
    private val owner = WeakReference(presenter)

    val ownerOrThrow: P
        get() = owner.get() ?: throw AccessibilityException()

    abstract fun access(accessHolder: AccessHolder)

    abstract fun getCallHandler(owner: P): H

    fun handle(call: (H) -> Unit) {
        owner.get()?.let { call(getCallHandler(it)) }
    }
}
