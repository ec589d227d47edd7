/*
 * Base activity exposing a no-op ErrorDelegate to subclasses.
 */
package ru.pelraro.ui

import android.app.Activity
import ru.pelraro.logic.content.ErrorDelegate

abstract class BaseMailActivity : Activity() {
    val accessibilityErrorDelegate = object : ErrorDelegate {}
}
