/*
 * Shows one message and its taxi plate. Each intent's "message" and "account" extras replace the
 * fields, the old plate is hidden, and a new one is shown only if the controller reports taxi
 * available. The view is a bare FrameLayout that the plate fills.
 */
package ru.pelraro.ui.fragments.mailbox

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import ru.pelraro.logic.content.MailMessageContent
import ru.pelraro.ui.fragments.mailbox.plates.taxi.TaxiPlateController
import ru.pelraro.utils.TimeProvider

class MailViewFragment : Fragment(), MailContentProvider {
    lateinit var contentContainer: ViewGroup
    var account: String? = null
    override var mailMessageContent: MailMessageContent? = null
    val accessorComponent = AccessorComponent()
    /**
     * Lazy, so the controller is created by the first show, from onCreateView.
     */
    private val taxiPlateController by lazy { TaxiPlateController(TimeProvider(), this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(activity).apply { contentContainer = this; show(activity.intent) }

    fun show(intent: Intent) {
        mailMessageContent = intent.getSerializableExtra("message") as MailMessageContent?
        account = intent.getStringExtra("account")
        // Hiding first lets a message without taxi data clear the previous plate, as
        // newIntentReplacesThePlate expects.
        taxiPlateController.hideTaxi()
        if (taxiPlateController.isTaxiAvailable()) {
            taxiPlateController.showTaxi()
        }
    }
}
