/*
 * Keeps the root ConstraintLayout of fragment_all_webtoon and four of its child views, all passed
 * to the public constructor. With no inflate or bind here, the caller finds each view itself and
 * hands it in, and getRoot returns the root it was given.
 */
package databinding;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * View binding of fragment_all_webtoon; AllWebtoonFragment looks its views up itself.
 */
public final class FragmentAllWebtoonBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;
	@NonNull
	public final ImageButton backImgBtn;
	@NonNull
	public final MaterialTextView commentCount;
	@NonNull
	public final RecyclerView rvAllWebtoons;
	@NonNull
	public final MaterialTextView toolbarTitle;

	public FragmentAllWebtoonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backImgBtn,
			@NonNull MaterialTextView commentCount, @NonNull RecyclerView rvAllWebtoons,
			@NonNull MaterialTextView toolbarTitle) {
		this.rootView = rootView;
		this.backImgBtn = backImgBtn;
		this.commentCount = commentCount;
		this.rvAllWebtoons = rvAllWebtoons;
		this.toolbarTitle = toolbarTitle;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}
}
