package co.dalvaren.pentacomix.signuplogin.page

import androidx.fragment.app.Fragment
import co.dalvaren.pentacomix.R

/**
 * The find-e-mail screen (fragment_find_email). Its one known action is back, handled by
 * app.binding.ActionClickListener; no screen navigates here.
 */
class FindEmailFragment : Fragment(R.layout.fragment_find_email)
