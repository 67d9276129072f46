package app.toolbar;

/** An activity whose toolbar the screens configure (Kotlin callers may read it as toolbarManager). */
public interface ToolbarHost {
    ToolbarManager getToolbarManager();
}
