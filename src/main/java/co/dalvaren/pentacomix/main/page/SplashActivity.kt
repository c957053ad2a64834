package co.dalvaren.pentacomix.main.page

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import co.dalvaren.pentacomix.main.controller.MainActivity

@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {

    companion object {
        const val NONE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // ✅ Android 12+ → 공식 API 사용, 미만 → fallback 컨트롤러 사용
        // The splash is installed before super.onCreate(); keep that order when moving these
        // lines.
        val splashScreen = installSplashScreen()
        SystemClock.elapsedRealtime()
        super.onCreate(savedInstanceState)
        // Nothing holds the splash beyond the first frame: MainActivity is started right below.
        splashScreen.setKeepOnScreenCondition { false }
        SystemClock.elapsedRealtime()

        // MainActivity is started and this activity finished within onCreate, so Back from
        // MainActivity never returns to the splash.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
        // 종료
    }
}
