/*
 * Forwards whatever extras started it to MainActivity, then finishes so Back does not return here.
 */
package com.meldatro.apps.timeline.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meldatro.apps.timeline.ui.main.main.MainActivity

/**
 * The launcher screen: opens MainActivity with the extras it was started with (a notice, shared
 * text, an action) and closes.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val main = Intent(this, MainActivity::class.java)
        // All extras are copied unchanged; with none, MainActivity starts without any.
        intent?.extras?.let { main.putExtras(it) }
        startActivity(main)
        finish()
    }
}
