/*
 * Gives the leave-service screen typed access to its views. inflate builds fragment_leave_service
 * and passes the root to bind, which finds each view by id with findViewById and hands the views
 * to the private constructor in parameter order. Two pairs of fields each point at a single view,
 * so code written against either name reaches the same widget. getRoot returns the root cast to
 * LinearLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.dalvaren.pentacomix.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import toolbar.ToolbarBinding;

/**
 * View binding for the leave-service screen (fragment_leave_service). The reason text is reached as
 * descriptionEditText or inputText, the leave button as leaveServiceButton or submitButton.
 */
public final class LeaveServiceBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;
	@NonNull
	public final ToolbarBinding toolbar;
	@NonNull
	public final RadioGroup radioGroup;
	@NonNull
	public final View agreeArea;
	@NonNull
	public final ImageView checkImage;
	@NonNull
	public final TextInputLayout textField;
	@NonNull
	public final TextInputEditText descriptionEditText;
	@NonNull
	public final TextInputEditText inputText;
	@NonNull
	public final MaterialButton leaveServiceButton;
	@NonNull
	public final MaterialButton submitButton;
	@NonNull
	public final ProgressBar progressBar;

	private LeaveServiceBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar,
			@NonNull RadioGroup radioGroup, @NonNull View agreeArea, @NonNull ImageView checkImage,
			@NonNull TextInputLayout textField, @NonNull TextInputEditText descriptionEditText,
			@NonNull MaterialButton leaveServiceButton, @NonNull ProgressBar progressBar) {
		this.rootView = rootView;
		this.toolbar = toolbar;
		this.radioGroup = radioGroup;
		this.agreeArea = agreeArea;
		this.checkImage = checkImage;
		this.textField = textField;
		this.descriptionEditText = descriptionEditText;
		// Same object as descriptionEditText, so text read or set through either name is the same
		// text.
		this.inputText = descriptionEditText;
		this.leaveServiceButton = leaveServiceButton;
		// Same button as leaveServiceButton, so a click listener set through one name replaces a
		// listener set through the other.
		this.submitButton = leaveServiceButton;
		this.progressBar = progressBar;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LeaveServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.fragment_leave_service, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static LeaveServiceBinding bind(@NonNull View rootView) {
		// The toolbar is found under R.id.layoutToolbar and wrapped by ToolbarBinding.bind. The
		// other views go to the constructor in the order radioGroup, agreeArea, checkImage,
		// textField, descriptionEditText, leaveServiceButton, progressBar, matching its
		// parameters, and the root must be a LinearLayout for the cast.
		return new LeaveServiceBinding((LinearLayout) rootView,
				ToolbarBinding.bind(rootView.findViewById(R.id.layoutToolbar)),
				rootView.findViewById(R.id.radioGroup), rootView.findViewById(R.id.agreeArea),
				rootView.findViewById(R.id.checkImage), rootView.findViewById(R.id.textField),
				rootView.findViewById(R.id.descriptionEditText), rootView.findViewById(R.id.leaveServiceButton),
				rootView.findViewById(R.id.progressBar));
	}
}
