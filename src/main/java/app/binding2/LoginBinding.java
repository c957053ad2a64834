/*
 * Gives typed access to the views of the fragment_change_password layout: three text inputs, each
 * wrapped in a TextInputLayout, plus a submit button, a progress bar, a message text, the root
 * ConstraintLayout and an included toolbar binding. The static inflate asks DataBindingUtil for
 * the binding of that layout. The constructor stores the views it is given, so callers reach them
 * through fields instead of looking them up by ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import co.dalvaren.pentacomix.R;

import toolbar.ToolbarBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginBinding extends ViewDataBinding {
    public static final int NO_VIEW_INDEX = 0;

    public final TextInputEditText firstInput;

    public final TextInputLayout firstInputLayout;

    public final ToolbarBinding includedLayout;

    public final TextView messageText;

    public final ProgressBar progressBar;

    public final ConstraintLayout rootLayout;

    public final TextInputEditText secondInput;

    public final TextInputLayout secondInputLayout;

    public final MaterialButton submitButton;

    public final TextInputEditText thirdInput;

    public final TextInputLayout thirdInputLayout;

    /**
     * Parameters arrive in a fixed order that differs from the field order: button, root layout,
     * the first, second and third input, toolbar, progress bar, the first, second and third input
     * layout, then the message text. A caller that swaps two arguments of the same type would wire
     * the wrong view without any error.
     */
    public LoginBinding(androidx.databinding.DataBindingComponent component, View view, MaterialButton materialButton, ConstraintLayout constraintLayout, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, ToolbarBinding toolbarBinding, ProgressBar progressBar, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputLayout textInputLayout3, TextView textView) {
        // The 0 tells ViewDataBinding that this binding observes no local fields.
        super(component, view, 0);
        this.submitButton = materialButton;
        this.rootLayout = constraintLayout;
        this.firstInput = textInputEditText;
        this.secondInput = textInputEditText2;
        this.thirdInput = textInputEditText3;
        this.includedLayout = toolbarBinding;
        this.progressBar = progressBar;
        this.firstInputLayout = textInputLayout;
        this.secondInputLayout = textInputLayout2;
        this.thirdInputLayout = textInputLayout3;
        this.messageText = textView;
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_change_password, root, attachToRoot);
    }
}
