/*
 * Maps layout resource ids to data-binding objects for twenty layouts. The static block turns each
 * R.layout id into a local number from 1 to 20. getDataBinder(View) switches on that number,
 * checks the view's tag against the expected "layout/<name>_0" string and builds the matching
 * binding class. Most cases just call a binding constructor. Four cases instead collect views with
 * ViewDataBinding.d, build the binding from chosen array slots, set tags and dirtyFlags, and call
 * e() before returning. Ids not in the table give null, and collectDependencies returns one more
 * mapper, the library's base-adapters mapper.
 */
package co.dalvaren.pentacomix;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding2.CustHomeSliderBinding;
import app.binding2.CustLibraryRecentLayoutBinding;
import app.binding2.RecentItemBinding;
import app.binding2.ProfileMenuItemBinding;
import app.binding2.WebtoonItemBinding;
import app.binding2.GiftBinding;
import app.binding2.ImageBinding;
import app.binding2.FragmentChangePasswordBinding;
import app.binding2.FragmentFindEmailBinding;
import app.binding2.EmailFormBinding;
import app.binding2.MainTabsBinding;
import app.binding2.NoticeBinding;
import app.binding2.NotificationBinding;
import app.binding2.ProfileBinding;
import app.binding2.GiftItemBinding;
import app.binding2.ExpandableContentBinding;
import app.binding2.ExpandableDetailBinding;
import app.binding2.RatingBinding;
import app.binding2.AvatarBinding;
import app.binding2.ProfileEditBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import toolbar.ToolbarBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * All lookup state is the static layoutIds table, so every instance of this mapper resolves
 * layouts the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * These local numbers are the switch labels. They start at 1 because SparseIntArray.get
     * returns 0 for a missing key, and getDataBinder treats 0 as a layout it does not handle.
     */
    private static final int LAYOUT_CUSTHOMESLIDER = 1;
    private static final int LAYOUT_CUSTLIBRARYRECENTLAYOUT = 2;
    private static final int LAYOUT_CUSTLIBRARYSUBSCRIPTIONLAYOUT = 3;
    private static final int LAYOUT_CUSTPROFILEMENU = 4;
    private static final int LAYOUT_CUSTOMPOPUPLAYERSLIDER = 5;
    private static final int LAYOUT_EASTERITEM = 6;
    private static final int LAYOUT_EVENTLISTITEM = 7;
    private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 8;
    private static final int LAYOUT_FRAGMENTFINDEMAIL = 9;
    private static final int LAYOUT_FRAGMENTFINDPASSWORD = 10;
    private static final int LAYOUT_FRAGMENTHELP = 11;
    private static final int LAYOUT_FRAGMENTMYPROFILE = 12;
    private static final int LAYOUT_FRAGMENTNOTICE = 13;
    private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 14;
    private static final int LAYOUT_FRAGMENTPROFILE = 15;
    private static final int LAYOUT_GIFTITEM = 16;
    private static final int LAYOUT_ITEMHELP = 17;
    private static final int LAYOUT_ITEMNOTICE = 18;
    private static final int LAYOUT_ROWITEMALLWEBTOONLIST = 19;
    private static final int LAYOUT_ROWITEMHOMERECENTREPONSELIST = 20;

    /**
     * Keyed by R.layout resource id, with the local number as the value, and sized for its twenty
     * entries. Only the reference is final: the array is public and mutable, so a put made
     * elsewhere changes which layouts resolve.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(20);

    static {
        // The values are written as literals and must stay equal to the matching LAYOUT_
        // constants, because the switch compares against those names. For example,
        // R.layout.fragment_notice maps to 13, which is LAYOUT_FRAGMENTNOTICE.
        layoutIds.put(R.layout.cust_home_slider, 1);
        layoutIds.put(R.layout.cust_library_recent_layout, 2);
        layoutIds.put(R.layout.cust_library_subscription_layout, 3);
        layoutIds.put(R.layout.cust_profile_menu, 4);
        layoutIds.put(R.layout.custom_popuplayer_slider, 5);
        layoutIds.put(R.layout.easter_item, 6);
        layoutIds.put(R.layout.event_list_item, 7);
        layoutIds.put(R.layout.fragment_change_password, 8);
        layoutIds.put(R.layout.fragment_find_email, 9);
        layoutIds.put(R.layout.fragment_find_password, 10);
        layoutIds.put(R.layout.fragment_help, 11);
        layoutIds.put(R.layout.fragment_my_profile, 12);
        layoutIds.put(R.layout.fragment_notice, 13);
        layoutIds.put(R.layout.fragment_notifications, 14);
        layoutIds.put(R.layout.fragment_profile, 15);
        layoutIds.put(R.layout.gift_item, 16);
        layoutIds.put(R.layout.item_help, 17);
        layoutIds.put(R.layout.item_notice, 18);
        layoutIds.put(R.layout.row_item_all_webtoon_list, 19);
        layoutIds.put(R.layout.row_item_home_recent_reponse_list, 20);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View view, final int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Testing for > 0 skips unknown ids before the tag is read, so a view with no tag is
        // rejected only for layouts in this table.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case either returns a binding or throws, so no case falls through to the next.
            // A table value outside 1 to 20 matches no case and reaches the final return null.
            switch(localizedLayoutId) {
                case  LAYOUT_CUSTHOMESLIDER: {
                    // The literal is the receiver of equals, so a tag that is not a String fails
                    // the test and throws the IllegalArgumentException rather than a cast error.
                    if("layout/cust_home_slider_0".equals(tag)) {
                        return new CustHomeSliderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cust_home_slider is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTLIBRARYRECENTLAYOUT: {
                    if("layout/cust_library_recent_layout_0".equals(tag)) {
                        return new CustLibraryRecentLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cust_library_recent_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTLIBRARYSUBSCRIPTIONLAYOUT: {
                    if("layout/cust_library_subscription_layout_0".equals(tag)) {
                        return new RecentItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cust_library_subscription_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTPROFILEMENU: {
                    if("layout/cust_profile_menu_0".equals(tag)) {
                        return new ProfileMenuItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cust_profile_menu is invalid. Received: " + tag);
                }
                case  LAYOUT_CUSTOMPOPUPLAYERSLIDER: {
                    if("layout/custom_popuplayer_slider_0".equals(tag)) {
                        return new WebtoonItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for custom_popuplayer_slider is invalid. Received: " + tag);
                }
                case  LAYOUT_EASTERITEM: {
                    if("layout/easter_item_0".equals(tag)) {
                        return new GiftBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for easter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_EVENTLISTITEM: {
                    if("layout/event_list_item_0".equals(tag)) {
                        return new ImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for event_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
                    if("layout/fragment_change_password_0".equals(tag)) {
                        // Views are mapped and bound here directly, then all bindings are marked dirty
                        final Object[] bindings = ViewDataBinding.d(view, 16, FragmentChangePasswordBinding.viewsWithIds);
                        // The indices used below, 0 to 15, must match the order of this layout's
                        // entries in FragmentChangePasswordBinding.viewsWithIds. If a changed
                        // layout puts a different view type at an index, the cast fails here with
                        // ClassCastException.
                        final MaterialButton button = (MaterialButton) bindings[13];
                        final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        final TextInputEditText firstInput = (TextInputEditText) bindings[12];
                        final TextInputEditText secondInput = (TextInputEditText) bindings[6];
                        final TextInputEditText thirdInput = (TextInputEditText) bindings[9];
                        final Guideline firstGuideline = (Guideline) bindings[3];
                        final Guideline secondGuideline = (Guideline) bindings[2];
                        final TextView firstText = (TextView) bindings[15];
                        // Slot 1 may be null. The included toolbar is bound only when that slot is
                        // present, and otherwise null goes to the constructor.
                        final Object includedView = bindings[1];
                        final ToolbarBinding included = includedView != null ? ToolbarBinding.bind((View) includedView) : null;
                        final ProgressBar progressBar = (ProgressBar) bindings[14];
                        final TextInputLayout firstInputLayout = (TextInputLayout) bindings[11];
                        final TextInputLayout secondInputLayout = (TextInputLayout) bindings[5];
                        final TextInputLayout thirdInputLayout = (TextInputLayout) bindings[8];
                        final TextView secondText = (TextView) bindings[10];
                        final TextView thirdText = (TextView) bindings[4];
                        final TextView fourthText = (TextView) bindings[7];
                        // The constructor takes a subset of the views read above, in its own
                        // parameter order rather than slot order; rootLayout is slot 0.
                        final FragmentChangePasswordBinding binding = new FragmentChangePasswordBinding(component, view, button, rootLayout,
                                firstInput, secondInput, thirdInput, included, progressBar, firstInputLayout, secondInputLayout,
                                thirdInputLayout, thirdText);
                        // dirtyFlags is first set to -1L (all bits set) and then replaced with 1L
                        // inside the synchronized block below, so the value written under the lock
                        // is the one in place when e() runs.
                        binding.dirtyFlags = -1L;
                        // Clears the plain tag on rootLayout. The binding is then stored on view
                        // under the R.id.dataBinding key, which is kept apart from the plain tag
                        // that getTag() returns.
                        binding.rootLayout.setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        // The flag is written while holding the binding's monitor, so other code
                        // that reads dirtyFlags under the same lock sees the new value.
                        synchronized (binding) {
                            binding.dirtyFlags = 1L;
                        }
                        // e() is called last, after the tags and the flag are set. Its result is
                        // ignored, and the binding is returned unless the call throws.
                        binding.e();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFINDEMAIL: {
                    if("layout/fragment_find_email_0".equals(tag)) {
                        return new FragmentFindEmailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_find_email is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTFINDPASSWORD: {
                    if("layout/fragment_find_password_0".equals(tag)) {
                        return new EmailFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_find_password is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHELP: {
                    if("layout/fragment_help_0".equals(tag)) {
                        return new MainTabsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMYPROFILE: {
                    if("layout/fragment_my_profile_0".equals(tag)) {
                        return new ProfileEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOTICE: {
                    if("layout/fragment_notice_0".equals(tag)) {
                        return new NoticeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notice is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTNOTIFICATIONS: {
                    if("layout/fragment_notifications_0".equals(tag)) {
                        return new NotificationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROFILE: {
                    if("layout/fragment_profile_0".equals(tag)) {
                        return new ProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_GIFTITEM: {
                    if("layout/gift_item_0".equals(tag)) {
                        return new GiftItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for gift_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMHELP: {
                    if("layout/item_help_0".equals(tag)) {
                        return new ExpandableContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_help is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMNOTICE: {
                    if("layout/item_notice_0".equals(tag)) {
                        // Reads nine slots using ExpandableDetailBinding.VIEWS_WITH_IDS. Slot 0 is
                        // the root LinearLayout, whose tag is cleared below, and slots 1 to 8 all
                        // go to the constructor.
                        final Object[] bindings = ViewDataBinding.d(view, 9, ExpandableDetailBinding.VIEWS_WITH_IDS);
                        final View firstView = (View) bindings[8];
                        final ImageView image = (ImageView) bindings[4];
                        final View secondView = (View) bindings[5];
                        final LinearLayout firstLayout = (LinearLayout) bindings[6];
                        final LinearLayout secondLayout = (LinearLayout) bindings[1];
                        final TextView firstText = (TextView) bindings[3];
                        final TextView secondText = (TextView) bindings[2];
                        final WebView webView = (WebView) bindings[7];
                        final ExpandableDetailBinding binding = new ExpandableDetailBinding(component, view, firstView, image, secondView,
                                firstLayout, secondLayout, firstText, secondText, webView);
                        binding.dirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        // Unlike the change-password case, this case does not store the binding on
                        // view with setTag(R.id.dataBinding, ...). It passes view to binding.f,
                        // and it sets dirtyFlags to 2L instead of 1L.
                        binding.f(view);
                        synchronized (binding) {
                            binding.dirtyFlags = 2L;
                        }
                        binding.e();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWITEMALLWEBTOONLIST: {
                    if("layout/row_item_all_webtoon_list_0".equals(tag)) {
                        // Reads eight slots using RatingBinding.idMapping. The constructor gets
                        // slots 2, 4, 3, 0 and 1 in that order, so firstImage, secondImage and
                        // thirdImage do not follow slot order.
                        final Object[] bindings = ViewDataBinding.d(view, 8, RatingBinding.idMapping);
                        final ImageView firstImage = (ImageView) bindings[2];
                        final ShapeableImageView shapeableImage = (ShapeableImageView) bindings[5];
                        final ImageView secondImage = (ImageView) bindings[4];
                        final ImageView thirdImage = (ImageView) bindings[3];
                        final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
                        final LinearLayout layout = (LinearLayout) bindings[6];
                        final AppCompatTextView text = (AppCompatTextView) bindings[1];
                        final ImageView fourthImage = (ImageView) bindings[7];
                        final RatingBinding binding = new RatingBinding(component, view, firstImage, secondImage, thirdImage, rootLayout, text);
                        binding.dirtyFlags = -1L;
                        // Clears the plain tags on the five views the binding holds, through the
                        // binding's own fields, before the binding is stored on view under
                        // R.id.dataBinding.
                        binding.container.setTag(null);
                        binding.label.setTag(null);
                        binding.firstImage.setTag(null);
                        binding.secondImage.setTag(null);
                        binding.thirdImage.setTag(null);
                        view.setTag(R.id.dataBinding, binding);
                        synchronized (binding) {
                            binding.dirtyFlags = 2L;
                        }
                        binding.e();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for row_item_all_webtoon_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWITEMHOMERECENTREPONSELIST: {
                    if("layout/row_item_home_recent_reponse_list_0".equals(tag)) {
                        // Reads two slots using AvatarBinding.idMapping. Slot 0 is the root
                        // ConstraintLayout, whose tag is cleared, and slot 1 is the
                        // ShapeableImageView the binding wraps. After that the steps match the
                        // item_notice case: f(view), then dirtyFlags set to 2L, then e().
                        final Object[] bindings = ViewDataBinding.d(view, 2, AvatarBinding.idMapping);
                        final ShapeableImageView image = (ShapeableImageView) bindings[1];
                        final AvatarBinding binding = new AvatarBinding(component, view, image);
                        binding.dirtyFlags = -1L;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.f(view);
                        synchronized (binding) {
                            binding.dirtyFlags = 2L;
                        }
                        binding.e();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for row_item_home_recent_reponse_list is invalid. Received: " + tag);
                }
            }
        }
        // Reached for a layout id that is not in layoutIds, or for a table value outside 1 to 20.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(final DataBindingComponent component, final View[] views, final int layoutId) {
        // This check comes before views[0] is read, so an empty array returns null instead of
        // throwing ArrayIndexOutOfBoundsException.
        if(views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
