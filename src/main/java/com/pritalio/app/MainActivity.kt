/*
 * Shows the splash screen, enables edge-to-edge drawing, then hosts the Compose content.
 */
package com.pritalio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate so the splash theme applies first.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Each onCreate builds a new ShineApi from the application context.
        setContent { ShineApp(ShineApi(applicationContext)) }
    }
}
