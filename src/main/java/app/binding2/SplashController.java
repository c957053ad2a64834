/*
 * Serves several unrelated roles through two untyped fields, activity and listener, whose real
 * types depend on the constructor or factory used. bindSplashViews and bindLoginViews check views
 * under a ConstraintLayout root. applySplashTheme and waitForFirstDraw need a SplashActivity, a()
 * needs a Scope2 and a String name, get() needs a ScrollController and a Provider, and onComplete
 * needs a TaskCompletionSource. Every method casts the fields on each call, so calling one on an
 * instance built for another role throws ClassCastException.
 */
package app.binding2;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import co.dalvaren.pentacomix.R;
import co.dalvaren.pentacomix.main.page.SplashActivity;

import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;

import api.ApiClient;
import api.ApiOptions;
import callback.SplashCallback;
import pool.BufferPool;
import provider.Provider;
import splash.PreDrawListener;
import androidx.viewbinding.ViewBindings;

public class SplashController implements OnCompleteListener,
        com.google.android.gms.internal.measurement.j0_2, Provider {
    public Object activity;
    public Object listener;

    public SplashController(Object activity, Object listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Sets listener to a new BufferPool of 6, which waitForFirstDraw later replaces with its
     * callback.
     */
    public SplashController(SplashActivity activity) {
        listener = new BufferPool(6);
        this.activity = activity;
    }

    public SplashController() {
    }

    // Takes the listener first and the activity second.
    public SplashController(boolean reversedArgs, Object listener, Object activity) {
        // The boolean is never read; it only makes this overload differ from the (activity,
        // listener) one.
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Requires guideline4, imageView3 and textView7 and checks them in that order. The result
     * keeps the root ConstraintLayout as activity and textView7 as listener; the guideline and the
     * image are only checked, not kept.
     */
    public static SplashController bindSplashViews(View root) {
        int missingId;
        missingId: {
            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(root, R.id.guideline4);
            if (guideline4 == null) {
                missingId = R.id.guideline4;
                break missingId;
            }

            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(root, R.id.imageView3);
            if (imageView3 == null) {
                missingId = R.id.imageView3;
                break missingId;
            }

            // The root is cast before textView7 is looked up, so a root that is not a
            // ConstraintLayout throws ClassCastException even when textView7 is missing.
            ConstraintLayout layout = (ConstraintLayout) root;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(root, R.id.textView7);
            if (textView7 != null) {
                return new SplashController(layout, textView7);
            }
            missingId = R.id.textView7;
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }


    /**
     * Runs the same checks as bindSplashViews, plus loginButton between imageView3 and textView7.
     * The reversed constructor stores loginButton as listener and the root as activity.
     */
    public static SplashController bindLoginViews(View root) {
        int missingId;
        missingId: {
            Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(root, R.id.guideline4);
            if (guideline4 == null) {
                missingId = R.id.guideline4;
                break missingId;
            }

            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(root, R.id.imageView3);
            if (imageView3 == null) {
                missingId = R.id.imageView3;
                break missingId;
            }

            MaterialButton loginButton = (MaterialButton) ViewBindings.findChildViewById(root, R.id.loginButton);
            if (loginButton == null) {
                missingId = R.id.loginButton;
                break missingId;
            }

            ConstraintLayout layout = (ConstraintLayout) root;
            TextView textView7 = (TextView) ViewBindings.findChildViewById(root, R.id.textView7);
            if (textView7 != null) {
                return new SplashController(false, loginButton, layout);
            }
            missingId = R.id.textView7;
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Creates a child of the Scope2 held in activity and defines the given value in it, under the
     * name held in listener, then returns the child.
     */
    @Override
    public Scope2 a(com.google.android.gms.internal.measurement.q_2 value) {
        Scope2 scope = ((Scope2) activity).createChild();
        scope.define((String) listener, value);
        return scope;
    }

    /**
     * Each resolveAttribute call overwrites typedValue, and passing true follows references to the
     * final resource. The animated icon is fetched only when its attribute resolves, and the theme
     * switch happens last, in applyPostSplashTheme.
     */
    public void applySplashTheme() {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = ((SplashActivity) activity).getTheme();
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true);

        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId);
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true);

        applyPostSplashTheme(theme, typedValue);
    }

    /**
     * Overwrites listener with the callback, then registers a PreDrawListener, built from this
     * controller and the content view, on that view's ViewTreeObserver.
     */
    public void waitForFirstDraw(SplashCallback listener) {
        this.listener = listener;
        View content = ((SplashActivity) activity).findViewById(android.R.id.content);
        ViewTreeObserver viewTreeObserver = content.getViewTreeObserver();
        PreDrawListener preDrawListener = new PreDrawListener(this, content);
        viewTreeObserver.addOnPreDrawListener(preDrawListener);
    }

    /**
     * Switches theme only when the attribute resolves to a non-zero resource id; with an id of 0
     * or an unresolved attribute, the current theme stays.
     */
    public void applyPostSplashTheme(Resources.Theme theme, TypedValue outValue) {
        boolean resolved = theme.resolveAttribute(R.attr.postSplashScreenTheme, outValue, true);
        if (resolved && outValue.resourceId != 0) {
            ((SplashActivity) activity).setTheme(outValue.resourceId);
        }
    }

    /**
     * Builds a new ApiClient on every call. It uses the b field of the ScrollController's
     * contextHolder as the Context and the ApiOptions supplied by the Provider in listener.
     */
    @Override
    public Object get() {
        c5_2 holder = (c5_2) ((ScrollController) activity).contextHolder;
        Context context = holder.b;
        Object apiOptions = ((Provider) listener).get();
        return new ApiClient(context, (ApiOptions) apiOptions);
    }


    /**
     * Calls remove on listener's b, passing the activity field as the TaskCompletionSource; the
     * finished task itself is not inspected.
     */
    @Override
    public void onComplete(Task task) {
        ((com.google.android.gms.common.api.internal.o_2) listener).b.remove((TaskCompletionSource) activity);
    }
}
