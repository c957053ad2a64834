/*
 * Wraps the fragment_feedback layout, rooted in a NestedScrollView, and hands out its inputs,
 * agree row, button and progress bar. inflate inflates detached, attaches by hand if asked, then
 * calls bind. bind looks up eleven ids and feeds them to the private constructor. The constructor
 * fills fifteen fields, because four of them repeat a view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import co.dalvaren.pentacomix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding for the feedback tab (fragment_feedback). Its callers reach some views under two
 * names: the nickname as nickName or nameInput, the e-mail as email or emailInput, the category as
 * feedbackInput, the description as messageInput, and the agree row as llAgreeArea or agreeCheck.
 */
public final class FeedbackPagerBinding implements ViewBinding {
	@NonNull
	private final NestedScrollView rootView;
	@NonNull
	public final TextInputEditText nickName;
	@NonNull
	public final TextInputEditText nameInput;
	@NonNull
	public final TextInputLayout nameLayout;
	@NonNull
	public final TextInputEditText email;
	@NonNull
	public final TextInputEditText emailInput;
	@NonNull
	public final TextInputLayout emailLayout;
	@NonNull
	public final TextInputLayout categoryInputText;
	@NonNull
	public final AutoCompleteTextView feedbackInput;
	@NonNull
	public final EditText description;
	@NonNull
	public final EditText messageInput;
	@NonNull
	public final View llAgreeArea;
	@NonNull
	public final View agreeCheck;
	@NonNull
	public final ImageView checkIcon;
	@NonNull
	public final MaterialButton feedbackButton;
	@NonNull
	public final ProgressBar progressBar;

	private FeedbackPagerBinding(@NonNull NestedScrollView rootView, @NonNull TextInputEditText nickName,
			@NonNull TextInputLayout nameLayout, @NonNull TextInputEditText email, @NonNull TextInputLayout emailLayout,
			@NonNull TextInputLayout categoryInputText, @NonNull AutoCompleteTextView feedbackInput,
			@NonNull EditText description, @NonNull View llAgreeArea, @NonNull ImageView checkIcon,
			@NonNull MaterialButton feedbackButton, @NonNull ProgressBar progressBar) {
		// Four fields are aliases set from the same parameter. Each pair holds one view object,
		// and since all fields are final the two names can never refer to different views.
		this.rootView = rootView;
		this.nickName = nickName;
		this.nameInput = nickName;
		this.nameLayout = nameLayout;
		this.email = email;
		this.emailInput = email;
		this.emailLayout = emailLayout;
		this.categoryInputText = categoryInputText;
		this.feedbackInput = feedbackInput;
		this.description = description;
		this.messageInput = description;
		this.llAgreeArea = llAgreeArea;
		this.agreeCheck = llAgreeArea;
		this.checkIcon = checkIcon;
		this.feedbackButton = feedbackButton;
		this.progressBar = progressBar;
	}

	@Override
	@NonNull
	public NestedScrollView getRoot() {
		return rootView;
	}

	@NonNull
	public static FeedbackPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflated with the parent for layout params but not attached. attachToParent true needs a
		// non-null parent, since addView is called on it.
		View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FeedbackPagerBinding bind(@NonNull View rootView) {
		// Arguments go by position and must follow the constructor's parameter order; the category
		// id is what feeds feedbackInput. These lookups use findViewById on the root with no null
		// check. An absent id leaves its field, and any alias of it, null instead of throwing. The
		// root must be a NestedScrollView or the cast throws.
		return new FeedbackPagerBinding((NestedScrollView) rootView,
				rootView.findViewById(R.id.nickName), rootView.findViewById(R.id.nameLayout),
				rootView.findViewById(R.id.email), rootView.findViewById(R.id.emailLayout),
				rootView.findViewById(R.id.categoryInputText), rootView.findViewById(R.id.category),
				rootView.findViewById(R.id.description), rootView.findViewById(R.id.llAgreeArea),
				rootView.findViewById(R.id.checkIcon), rootView.findViewById(R.id.feedbackButton),
				rootView.findViewById(R.id.progressBar));
	}
}
