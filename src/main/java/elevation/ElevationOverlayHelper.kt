package elevation

import android.content.Context
import android.graphics.Color
import co.dalvaren.pentacomix.R
import kotlin.jvm.internal.h_2
import kotlin.math.ln1p
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Provides a utility to composite a color overlay on top of a surface to convey elevation.
 */
class ElevationOverlayHelper(context: Context) {
  val overlayColor = h_2.k(context, R.attr.elevationOverlayColor, Color.TRANSPARENT)
  val accentColor = h_2.k(context, R.attr.elevationOverlayAccentColor, Color.TRANSPARENT)
  val surfaceColor = h_2.k(context, R.attr.colorSurface, Color.TRANSPARENT)
  val displayDensity: Float
  val elevationOverlayEnabled = d9.b_2.b(context, R.attr.elevationOverlayEnabled, false)

  /**
   * @param context A valid Context used to read attribute values
   */
  init {
    val displayMetrics = context.getResources().getDisplayMetrics()
    displayDensity = displayMetrics.density
  }

  /**
   * Calculates the color for a given surface composited with an elevation overlay for a given
   * elevation and background color composited underneath.
   *
   * @param elevation      the elevation dp value used to calculate the alpha of the top overlay
   * @param backgroundColor the color of the underneath background
   *
   * @return the color computed
   */
  fun blendForElevation(elevation: Float, backgroundColor: Int): Int {
    // Only colours that equal the surface colour once made opaque get an overlay. Every other
    // colour is returned unchanged.
    if (!elevationOverlayEnabled || i0.a_2.d(backgroundColor, 255) != surfaceColor) {
      return backgroundColor
    }
    val elevationOverlayAlphaFraction =
      if ((displayDensity <= 0) || (elevation <= 0)) 0f
      else min(((4.5f * ln1p(elevation / displayDensity) + 2f) / 100f), 1.0f)
    val surfaceAlpha = Color.alpha(backgroundColor)
    // Blending happens on the opaque surface, and the original alpha is restored on return.
    val surfaceColorWithAlpha = i0.a_2.d(backgroundColor, 255)
    var elevationSurface = h_2.p(
      elevationOverlayAlphaFraction, surfaceColorWithAlpha, overlayColor
    )
    if (elevationOverlayAlphaFraction > 0.0f && accentColor != Color.TRANSPARENT) {
      val accentColorWithAlpha = i0.a_2.d(accentColor, ACCENT_ALPHA)
      elevationSurface = i0.a_2.b(accentColorWithAlpha, elevationSurface)
    }
    return i0.a_2.d(elevationSurface, surfaceAlpha)
  }

  companion object {
    /**
     * 2% of 255 is 5.1, which rounds to 5.
     */
    val ACCENT_ALPHA = (255f * 0.02f).roundToInt()
  }
}
