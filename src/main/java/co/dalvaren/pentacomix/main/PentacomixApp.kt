/*
 * Application subclass that, at process start, forces the light theme and initializes the Facebook
 * SDK with the application context.
 */
package co.dalvaren.pentacomix.main

import androidx.appcompat.app.AppCompatDelegate
import app.di.Context2
import com.facebook.FacebookSdk

class PentacomixApp : Context2() {
    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        FacebookSdk.sdkInitialize(applicationContext)
    }
}
