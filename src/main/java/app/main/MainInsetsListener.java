package app.main;

import android.view.View;
import android.view.WindowInsets;

import com.trithuc.app.MainActivity;
import com.trithuc.app.R;

import androidx.core.view.WindowInsetsCompat;

import layout.MainBinding;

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
        View mDrawer = mainActivity.getBinding().root.findViewById(R.id.navigation_view);
        View toolbar = mainActivity.getToolbarManager().toolbar;
        if (toolbar != null && toolbar.getVisibility() == View.VISIBLE) {
            if (mDrawer != null) {
                int abHeight = mainActivity.systemBarTop + mainActivity.actionbarHeight;
                mDrawer.setPadding(mDrawer.getPaddingLeft(), abHeight, mDrawer.getPaddingRight(), mDrawer.getPaddingBottom());
            }
        } else {
            if (mDrawer != null) {
                mDrawer.setPadding(mDrawer.getPaddingLeft(), 0, mDrawer.getPaddingRight(), mDrawer.getPaddingBottom());
            }
        }
        BaseFragment fragment = FragmentFinder.currentFragment(mainActivity);
        // Matches on the fragment's name string, so renaming DeviceDetailFragment silently stops
        // the bottom padding.
        if (Intrinsics.areEqual(fragment != null ? fragment.getClass().getSimpleName() : null, "DeviceDetailFragment")) {
            View root = ((MainBinding) mainActivity.getBinding()).root;
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), mainActivity.systemBarBottom);
        } else {
            View root2 = ((MainBinding) mainActivity.getBinding()).root;
            root2.setPadding(root2.getPaddingLeft(), root2.getPaddingTop(), root2.getPaddingRight(), 0);
        }
        WindowInsetsCompat impl = WindowInsetsCompat.toWindowInsetsCompat(insets, v);
        // 8 is the IME insets type
        impl.isVisible(8);
        int flags = impl.getInsets(8).bottom;
        // Written only when the IME bottom inset changed.
        if (activity.flags != flags) {
            activity.flags = flags;
        }
        // Lets the view still apply its own handling of the insets.
        return v.onApplyWindowInsets(insets);
    }
}
