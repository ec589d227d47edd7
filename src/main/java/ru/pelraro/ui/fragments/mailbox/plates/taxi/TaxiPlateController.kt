/*
 * Shows a taxi plate inside a mail view by inflating a tagged address view into the fragment's
 * content container and passing calls between the view and the presenter in both directions.
 * showTaxi must run before any presenter callback or click, because it creates the analytics
 * delegate that showAddress, setButtonListener and both listeners use; earlier use throws on the
 * uninitialised lateinit. The presenter then picks the open or close button, and a hidden button
 * switches the layout to the call-button constraints. hideTaxi finds the view by the same tag and
 * removes it.
 */
package ru.pelraro.ui.fragments.mailbox.plates.taxi

import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.my.mail.R
import ru.pelraro.logic.content.ErrorDelegate
import ru.pelraro.ui.BaseMailActivity
import ru.pelraro.ui.fragments.mailbox.MailViewFragment
import ru.pelraro.utils.TimeProvider

class TaxiPlateController(private val timeProvider: TimeProvider, private val fragment: MailViewFragment) : TaxiPresenter.TaxiView {
    private lateinit var analytics : TaxiAnalyticDelegate

    /**
     * The presenter is built during construction, so fragment.activity must already be attached
     * here or the !! throws.
     */
    private val presenter: TaxiPresenter = TaxiPresenterImpl(fragment.activity!!, this, fragment.accessorComponent, getErrorDelegate(), fragment)

    private fun getErrorDelegate(): ErrorDelegate =
            (fragment.activity!! as BaseMailActivity).accessibilityErrorDelegate

    override fun showOpenButton() = setButtonListener(OpenTaxiListener())

    override fun showCloseButton() = setButtonListener(CloseTaxiListener())

    override fun showAddress(address: String) {
        fragment.contentContainer.addView(createTaxiView(address), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        analytics.onTaxiShown()
    }

    fun isTaxiAvailable() = presenter.isTaxiEnabled()

    fun showTaxi() {
        analytics = TaxiAnalyticDelegate(fragment.context, fragment.account, fragment.mailMessageContent!!.taxiMeta, timeProvider, fragment.mailMessageContent!!.sendDate)
        presenter.showPlate()
    }

    fun hideTaxi() {
        findTaxiLayout()?.let { fragment.contentContainer.removeView(it) }
    }

    /**
     * Depends on the tag set in createTaxiView; returns null before showAddress or after hideTaxi,
     * which turns setButtonListener and hideTaxi into no-ops.
     */
    private fun findTaxiLayout() = fragment.contentContainer.findViewWithTag<ConstraintLayout>("taxi_tag")

    private fun openMap() {
        analytics.onMapClicked()
        presenter.openMap()
    }

    private fun setButtonListener(listener: View.OnClickListener) {
        findTaxiLayout()?.let {
            val button = it.findViewById<Button>(R.id.open_taxi_app)
            analytics.onOpenButtonShown()
            // Only a GONE button triggers the constraint change, so later calls just replace the
            // click listener.
            if (button.visibility == View.GONE) {
                applyCallButtonLayout(it)
            }
            button.setOnClickListener(listener)
        }
    }

    private fun applyCallButtonLayout(root : ConstraintLayout) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(root)
        val buttonConstraintSet = ConstraintSet()
        buttonConstraintSet.clone(fragment.context, R.layout.taxi_view_with_call_btn)
        // Beginning the delayed transition before applyTo animates the change from the current
        // constraints to those of taxi_view_with_call_btn.
        TransitionManager.beginDelayedTransition(root)
        buttonConstraintSet.applyTo(root)
    }

    private fun createTaxiView(address: String): View {
        // Inflated without a parent; showAddress supplies the match-parent width and wrap-content
        // height when adding it.
        val view = LayoutInflater.from(fragment.activity).inflate(R.layout.taxi_view, null, false)
        view.tag = "taxi_tag"
        view.findViewById<View>(R.id.show_on_map).setOnClickListener { openMap() }
        view.findViewById<TextView>(R.id.address).text = address
        return view
    }

    private inner class OpenTaxiListener : View.OnClickListener
    {
        override fun onClick(view: View) {
            analytics.onOpenClicked()
            presenter.openTaxi()
        }
    }

    private inner class CloseTaxiListener : View.OnClickListener
    {
        // Attached by showCloseButton; the click opens the market app or template URL through
        // openMarketApp rather than hiding the plate.
        override fun onClick(view: View) {
            analytics.onCloseClicked()
            presenter.openMarketApp()
        }
    }
}
