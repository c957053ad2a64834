package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the charge-penta screen: which page opens first (0 = TopUp, 1 = Wallet).
 */
data class ChargePentaFragmentArgs(val openFragment: Int = 0) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChargePentaFragmentArgs =
            ChargePentaFragmentArgs(bundle.getInt("openFragment", 0))
    }
}
