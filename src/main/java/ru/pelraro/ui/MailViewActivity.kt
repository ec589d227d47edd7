/*
 * Hosts a MailViewFragment in the content frame and forwards every new intent to it, so the same
 * screen shows another message.
 */
package ru.pelraro.ui

import android.content.Intent
import android.os.Bundle
import ru.pelraro.ui.fragments.mailbox.MailViewFragment

class MailViewActivity : BaseMailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the platform restores the fragment, and adding
        // it again would stack a second one.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, MailViewFragment()).commit()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the intent matters because the fragment reads activity.intent whenever its view
        // is recreated.
        setIntent(intent)
        (fragmentManager.findFragmentById(android.R.id.content) as MailViewFragment).show(intent)
    }
}
