/*
 * Full-screen prompt built from a layout with confirm and cancel buttons. Confirm opens the
 * notification settings through PushNotifier, and both buttons close the activity.
 */
package com.bytedance.ttgame.module.push

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import gsdk.impl.push.DEFAULT.PushNotifier

class NotificationAlertDialogActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_permission_alert_dialog)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener(::onConfirmClick)
        findViewById<TextView>(R.id.btn_cancel).setOnClickListener(::onCancelClick)
    }

    private fun onConfirmClick(view : View) {
        PushNotifier.openNotificationSettings()
        finish()
        // Called right after finish so the closing transition uses the push fade animations.
        overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out)
    }

    private fun onCancelClick(view : View) {
        finish()
        overridePendingTransition(R.anim.push_fade_in, R.anim.push_fade_out)
    }
}
