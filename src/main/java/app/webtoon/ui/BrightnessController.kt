/*
 * Keeps the viewer's screen brightness and its seek bar in step, and shows the orientation guide
 * when the reading direction is new or has changed. Brightness is a per-window override written
 * back through the window attributes. syncBrightnessUi reads that override, falling back to the
 * system setting, and then sets the bar and the percent label. The reading direction is kept as a
 * string preference, which restoreOrientation compares and saveOrientation writes.
 */
package app.webtoon.ui

import android.view.WindowManager

import android.provider.Settings
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.analytics2.PrefsStore
import app.binding.ViewUtils
import app.binding2.WebtoonViewerBinding
import co.dalvaren.pentacomix.R
import co.dalvaren.pentacomix.common.model.enumeration.WebtoonOrientation

class BrightnessController(
    val activity: FragmentActivity,
    val viewerBinding: WebtoonViewerBinding,
    val brightnessSeekBar: SeekBar?,
    val brightnessLabel: TextView?,
) {

    /** Gives the screen brightness back to the system setting and shows it on the sheet. */
    fun reset() {
        activity.window?.let { win ->
            val lp = win.attributes
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            // Changes to the attributes take effect only when they are assigned back to the
            // window.
            win.attributes = lp
        }
        syncBrightnessUi()
    }

    fun syncBrightnessUi() {
        brightnessSeekBar?.isEnabled = true
        val win = activity.window
        val lp = win?.attributes
        // A negative value, such as the no-override value, means the window follows the system
        // setting.
        var cur = if (win != null && lp != null) lp.screenBrightness else -1f
        if (cur < 0f) {
            val sys = Settings.System.getInt(
                activity.contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                128,
            )
            // The system value runs from 0 to 255 and defaults to 128 when missing. For example,
            // 255 becomes 1.0, then level 255, and with a bar max of 255 the label shows 100%.
            cur = sys / 255f
        }
        val level = (cur * 255).toInt()
        try {
            brightnessSeekBar?.progress = level
            brightnessLabel?.let {
                val max = (brightnessSeekBar?.max ?: 255).toFloat()
                val percent = (level / max * 100.0).toInt()
                it.text = "$percent%"
            }
        } catch (ignored: Exception) { }
    }

    fun restoreOrientation(isComic: Boolean) {
        val saved = PrefsStore.sharedPreferences.getString("getWebtoonViewOrientation", null)
        // With no saved direction yet, the current one is saved, which also shows the guide.
        if (saved.isNullOrEmpty()) {
            saveOrientation(isComic)
            return
        }
        val isHorizontalSaved = saved.equals(WebtoonOrientation.HORIZONTAL.toString())
        // A comic with saved horizontal, or a non-comic with saved vertical, means the direction
        // is unchanged, so the guide is hidden. Any mismatch saves the new direction and shows the
        // guide.
        when {
            isComic && isHorizontalSaved -> ViewUtils.hide(viewerBinding.webtoonDirectionGuideLayout)
            !isComic && !isHorizontalSaved -> ViewUtils.hide(viewerBinding.webtoonDirectionGuideLayout)
            else -> saveOrientation(isComic)
        }
    }

    fun saveOrientation(isComic: Boolean) {
        ViewUtils.show(viewerBinding.webtoonDirectionGuideLayout)
        val imageView = viewerBinding.orientationIcon
        if (isComic) {
            PrefsStore.sharedPreferences.edit()
                .putString("getWebtoonViewOrientation", WebtoonOrientation.HORIZONTAL.toString()).apply()
            imageView.setImageResource(R.drawable.horizontal_view_svg)
        } else {
            PrefsStore.sharedPreferences.edit()
                .putString("getWebtoonViewOrientation", WebtoonOrientation.VERTICAL.toString()).apply()
            imageView.setImageResource(R.drawable.vertical_view_svg)
        }
    }
}
