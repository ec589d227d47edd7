/*
 * Builds view intents that open an app's store page through a market details URI.
 */
package ru.pelraro.logic.content.impl

import android.content.Context
import android.content.Intent
import android.net.Uri

class MarketIntentFactory(context: Context) {
    fun createIntent(packageName: String) = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
}
