/*
 * Click handler for a WebtoonMainFragment; kind, fixed when the handler is created, chooses
 * whether a click signals the fragment's controller or leaves the screen.
 */
package app.webtoon.ui;

import android.view.View;

import co.dalvaren.pentacomix.webtoon.controller.WebtoonController;
import co.dalvaren.pentacomix.webtoon.page.WebtoonMainFragment;

import androidx.navigation.fragment.NavHostFragment;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class MainFragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final WebtoonMainFragment fragment;

    public MainFragmentClickListener(WebtoonMainFragment webtoonMainFragment, int kind) {
        this.kind = kind;
        this.fragment = webtoonMainFragment;
    }

    /**
     * Kind 0 sets the controller's isReady state flow to TRUE. Any other kind navigates up.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                WebtoonController controller = this.fragment.getWebtoonViewModel();
                Boolean bool = Boolean.TRUE;
                MutableStateFlow<Boolean> stateFlowImpl = controller.isReady();
                // A MutableStateFlow ignores a value equal to its current one, so clicks after the
                // first, while isReady is TRUE, emit nothing new.
                stateFlowImpl.setValue(bool);
                break;
            default:
                // Goes back one destination in the fragment's navigation graph.
                NavHostFragment.findNavController(this.fragment).navigateUp();
                break;
        }
    }
}
