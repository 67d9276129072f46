/*
 * Runs on each window insets dispatch for the main activity. While the toolbar is visible, it pads
 * the navigation view's top below the system bar plus the action bar; otherwise it clears that top
 * padding. The root gets bottom padding for the system bar only when the current fragment is
 * DeviceDetailFragment. It records the keyboard's bottom inset on the activity. It returns what
 * the view's own inset handling yields. The navigation view keeps its left, right and bottom
 * padding, and the root keeps its left, top and right padding.
 */
package app.main;

import android.view.View;
import android.view.WindowInsets;

import com.trithuc.app.MainActivity;
import com.trithuc.app.R;

import androidx.core.view.WindowInsetsCompat;

import app.fragments.FragmentFinder;

import kotlin.jvm.internal.Intrinsics;

public final class MainInsetsListener implements View.OnApplyWindowInsetsListener {
    public final AppBaseActivity activity;
    public MainInsetsListener(AppBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        MainActivity mainActivity = (MainActivity) activity;
        View navigationView = mainActivity.getBinding().root.findViewById(R.id.navigation_view);
        View toolbar = mainActivity.getToolbarManager().toolbar;
        if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
            if (navigationView != null) {
                // For example, a system bar top of 24 and an action bar height of 56 give a top
                // padding of 80.
                int abHeight = mainActivity.systemBarTop + mainActivity.actionbarHeight;
                navigationView.setPadding(navigationView.getPaddingLeft(), abHeight, navigationView.getPaddingRight(), navigationView.getPaddingBottom());
            }
        } else {
            // A null or non-visible toolbar removes the top padding.
            if (navigationView != null) {
                navigationView.setPadding(navigationView.getPaddingLeft(), 0, navigationView.getPaddingRight(), navigationView.getPaddingBottom());
            }
        }
        BaseFragment fragment = FragmentFinder.currentFragment(mainActivity);
        // Compared by simple class name; a null current fragment yields null, which never matches,
        // so the root bottom padding becomes 0.
        if (Intrinsics.areEqual(fragment != null ? fragment.getClass().getSimpleName() : null, "DeviceDetailFragment")) {
            View root = mainActivity.getBinding().root;
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), mainActivity.systemBarBottom);
        } else {
            View root = mainActivity.getBinding().root;
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), 0);
        }
        WindowInsetsCompat impl = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        // Bottom of the IME insets, which is 0 while the keyboard is hidden.
        int imeBottomInset = impl.getInsets(WindowInsetsCompat.Type.ime()).bottom;
        // The activity field is written only when the value changed.
        if (activity.imeBottomInset != imeBottomInset) {
            activity.imeBottomInset = imeBottomInset;
        }
        return v.onApplyWindowInsets(insets);
    }
}
