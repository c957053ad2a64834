package co.dalvaren.pentacomix.main.page

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import callback.SplashCallback
import co.dalvaren.pentacomix.main.controller.MainActivity
import app.binding2.SplashController
import splashcompat.SplashScreenController

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    companion object {
        const val NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ✅ Android 12+ → 공식 API 사용, 미만 → fallback 컨트롤러 사용
        val splashController: SplashController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreenController(this)
        } else {
            SplashController(this)
        }
        // The splash is installed before super.onCreate(); keep that order when moving these
        // lines.
        splashController.install()
        SystemClock.elapsedRealtime()
        super.onCreate(savedInstanceState)
        splashController.setKeepOnScreenCondition(SplashCallback(10))
        SystemClock.elapsedRealtime()

        // MainActivity is started and this activity finished within onCreate, so Back from
        // MainActivity never returns to the splash.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        // 종료
    }
}
