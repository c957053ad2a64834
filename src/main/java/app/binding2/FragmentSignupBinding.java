/*
 * Holds the views of the sign-up layout so the screen's code can reach each one through a field
 * instead of looking it up. inflate builds the view tree from R.layout.fragment_signup and hands
 * its root to bind. bind finds all 24 required children by id, wraps the toolbar child in its own
 * ToolbarBinding, and only then calls the private constructor. If any lookup fails, bind stops at
 * that view and throws with its resource name, so a returned binding never has a null field.
 * getRoot gives back the ConstraintLayout root that the fragment returns as its view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import co.dalvaren.pentacomix.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import toolbar.ToolbarBinding;

/**
 * View binding of the sign-up screen (fragment_signup), with the views SignupFragment reads.
 */
public final class FragmentSignupBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final TextView birthTextView;
	@NonNull
	public final MaterialCheckBox checkBoxTermsAndService;
	@NonNull
	public final TextInputEditText date;
	@NonNull
	public final TextInputLayout dateInputText;
	@NonNull
	public final TextInputEditText email;
	@NonNull
	public final TextInputLayout emailInputText;
	@NonNull
	public final AutoCompleteTextView gender;
	@NonNull
	public final ToolbarBinding layoutToolbar;
	@NonNull
	public final TextInputEditText nickName;
	@NonNull
	public final TextView nickNameTextView;
	@NonNull
	public final TextInputLayout nicknameInputText;
	@NonNull
	public final TextInputEditText password;
	@NonNull
	public final TextInputLayout passwordInputText;
	@NonNull
	public final TextView passwordTextView;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final TextInputEditText reEnterPassword;
	@NonNull
	public final TextInputLayout reEnterPasswordInputText;
	@NonNull
	public final TextView reEnterPasswordTextView;
	@NonNull
	public final TextInputLayout sexInputText;
	@NonNull
	public final TextView sexTextView;
	@NonNull
	public final MaterialButton signupButton;
	@NonNull
	public final TextView textPrivacyPolicy;
	@NonNull
	public final TextView textTermsOfService;
	@NonNull
	public final MaterialButton verifyEmailButton;

	/**
	 * Private so that instances come only from bind, after every view has been found; it just
	 * stores its arguments, in the same order as the fields.
	 */
	private FragmentSignupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView birthTextView, @NonNull MaterialCheckBox checkBoxTermsAndService, @NonNull TextInputEditText date, @NonNull TextInputLayout dateInputText, @NonNull TextInputEditText email, @NonNull TextInputLayout emailInputText, @NonNull AutoCompleteTextView gender, @NonNull ToolbarBinding layoutToolbar, @NonNull TextInputEditText nickName, @NonNull TextView nickNameTextView, @NonNull TextInputLayout nicknameInputText, @NonNull TextInputEditText password, @NonNull TextInputLayout passwordInputText, @NonNull TextView passwordTextView, @NonNull ProgressBar progressBar, @NonNull TextInputEditText reEnterPassword, @NonNull TextInputLayout reEnterPasswordInputText, @NonNull TextView reEnterPasswordTextView, @NonNull TextInputLayout sexInputText, @NonNull TextView sexTextView, @NonNull MaterialButton signupButton, @NonNull TextView textPrivacyPolicy, @NonNull TextView textTermsOfService, @NonNull MaterialButton verifyEmailButton) {
		this.rootView = rootView;
		this.birthTextView = birthTextView;
		this.checkBoxTermsAndService = checkBoxTermsAndService;
		this.date = date;
		this.dateInputText = dateInputText;
		this.email = email;
		this.emailInputText = emailInputText;
		this.gender = gender;
		this.layoutToolbar = layoutToolbar;
		this.nickName = nickName;
		this.nickNameTextView = nickNameTextView;
		this.nicknameInputText = nicknameInputText;
		this.password = password;
		this.passwordInputText = passwordInputText;
		this.passwordTextView = passwordTextView;
		this.progressBar = progressBar;
		this.reEnterPassword = reEnterPassword;
		this.reEnterPasswordInputText = reEnterPasswordInputText;
		this.reEnterPasswordTextView = reEnterPasswordTextView;
		this.sexInputText = sexInputText;
		this.sexTextView = sexTextView;
		this.signupButton = signupButton;
		this.textPrivacyPolicy = textPrivacyPolicy;
		this.textTermsOfService = textTermsOfService;
		this.verifyEmailButton = verifyEmailButton;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds
	 * the root by hand when attachToParent is true. That branch needs a non-null parent because
	 * addView is called on it. Either way the result goes through bind, so a layout missing a
	 * required id fails here.
	 */
	@NonNull
	public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_signup, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	/**
	 * Checks views one at a time inside the labeled block missingId. id always holds the id of the
	 * view being looked up, so a break leaves the id of the first missing view. For example, if
	 * birthTextView and checkBoxTermsAndService are found but R.id.date is not, the break happens
	 * with id equal to R.id.date, no later view is looked up, and the exception names date's
	 * resource.
	 */
	@NonNull
	public static FragmentSignupBinding bind(@NonNull View rootView) {
		int id;
		missingId: {
			id = R.id.birthTextView;
			// ViewBindings.findChildViewById searches the root's descendants, skipping the root
			// itself, and returns null when no child has the id.
			TextView birthTextView = ViewBindings.findChildViewById(rootView, id);
			if (birthTextView == null) {
				break missingId;
			}
			id = R.id.checkBoxTermsAndService;
			MaterialCheckBox checkBoxTermsAndService = ViewBindings.findChildViewById(rootView, id);
			if (checkBoxTermsAndService == null) {
				break missingId;
			}
			id = R.id.date;
			TextInputEditText date = ViewBindings.findChildViewById(rootView, id);
			if (date == null) {
				break missingId;
			}
			id = R.id.dateInputText;
			TextInputLayout dateInputText = ViewBindings.findChildViewById(rootView, id);
			if (dateInputText == null) {
				break missingId;
			}
			id = R.id.email;
			TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
			if (email == null) {
				break missingId;
			}
			id = R.id.emailInputText;
			TextInputLayout emailInputText = ViewBindings.findChildViewById(rootView, id);
			if (emailInputText == null) {
				break missingId;
			}
			id = R.id.gender;
			AutoCompleteTextView gender = ViewBindings.findChildViewById(rootView, id);
			if (gender == null) {
				break missingId;
			}
			id = R.id.layoutToolbar;
			// Found as a plain View first so that the null check runs before the view is handed to
			// ToolbarBinding.bind.
			View layoutToolbarView = ViewBindings.findChildViewById(rootView, id);
			if (layoutToolbarView == null) {
				break missingId;
			}
			// The wrap happens before the remaining lookups, so if ToolbarBinding.bind throws,
			// that exception leaves bind directly rather than through the missingId path.
			ToolbarBinding layoutToolbar = ToolbarBinding.bind(layoutToolbarView);
			id = R.id.nickName;
			TextInputEditText nickName = ViewBindings.findChildViewById(rootView, id);
			if (nickName == null) {
				break missingId;
			}
			id = R.id.nickNameTextView;
			TextView nickNameTextView = ViewBindings.findChildViewById(rootView, id);
			if (nickNameTextView == null) {
				break missingId;
			}
			id = R.id.nicknameInputText;
			TextInputLayout nicknameInputText = ViewBindings.findChildViewById(rootView, id);
			if (nicknameInputText == null) {
				break missingId;
			}
			id = R.id.password;
			TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
			if (password == null) {
				break missingId;
			}
			id = R.id.passwordInputText;
			TextInputLayout passwordInputText = ViewBindings.findChildViewById(rootView, id);
			if (passwordInputText == null) {
				break missingId;
			}
			id = R.id.passwordTextView;
			TextView passwordTextView = ViewBindings.findChildViewById(rootView, id);
			if (passwordTextView == null) {
				break missingId;
			}
			id = R.id.progressBar;
			ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
			if (progressBar == null) {
				break missingId;
			}
			id = R.id.reEnterPassword;
			TextInputEditText reEnterPassword = ViewBindings.findChildViewById(rootView, id);
			if (reEnterPassword == null) {
				break missingId;
			}
			id = R.id.reEnterPasswordInputText;
			TextInputLayout reEnterPasswordInputText = ViewBindings.findChildViewById(rootView, id);
			if (reEnterPasswordInputText == null) {
				break missingId;
			}
			id = R.id.reEnterPasswordTextView;
			TextView reEnterPasswordTextView = ViewBindings.findChildViewById(rootView, id);
			if (reEnterPasswordTextView == null) {
				break missingId;
			}
			id = R.id.sexInputText;
			TextInputLayout sexInputText = ViewBindings.findChildViewById(rootView, id);
			if (sexInputText == null) {
				break missingId;
			}
			id = R.id.sexTextView;
			TextView sexTextView = ViewBindings.findChildViewById(rootView, id);
			if (sexTextView == null) {
				break missingId;
			}
			id = R.id.signupButton;
			MaterialButton signupButton = ViewBindings.findChildViewById(rootView, id);
			if (signupButton == null) {
				break missingId;
			}
			id = R.id.textPrivacyPolicy;
			TextView textPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
			if (textPrivacyPolicy == null) {
				break missingId;
			}
			id = R.id.textTermsOfService;
			TextView textTermsOfService = ViewBindings.findChildViewById(rootView, id);
			if (textTermsOfService == null) {
				break missingId;
			}
			id = R.id.verifyEmailButton;
			MaterialButton verifyEmailButton = ViewBindings.findChildViewById(rootView, id);
			if (verifyEmailButton == null) {
				break missingId;
			}
			// Reached only when all 24 lookups succeeded. The cast needs the layout's root to be a
			// ConstraintLayout; any other root type makes bind throw ClassCastException instead of
			// the missing-view error.
			return new FragmentSignupBinding((ConstraintLayout) rootView, birthTextView, checkBoxTermsAndService, date, dateInputText, email, emailInputText, gender, layoutToolbar, nickName, nickNameTextView, nicknameInputText, password, passwordInputText, passwordTextView, progressBar, reEnterPassword, reEnterPasswordInputText, reEnterPasswordTextView, sexInputText, sexTextView, signupButton, textPrivacyPolicy, textTermsOfService, verifyEmailButton);
		}
		// Reached only through a break; getResourceName turns the numeric id into its
		// package-qualified resource name, so the message says which view the layout lacks.
		String missingIdName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
	}
}
