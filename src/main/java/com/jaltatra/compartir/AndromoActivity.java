package com.jaltatra.compartir;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toolbar;

/**
 * Base of the app's screens. It sets the subclass's layout, puts the layout's toolbar in the
 * action bar's place, and shows Up there when the parent screen can be reached; the platform
 * takes Up to the parent that the manifest names.
 */
public abstract class AndromoActivity extends Activity {

    /**
     * Tells whether an activity's parent screen is part of this build.
     */
    public static class ParentNavigator {

        /**
         * Whether one of the activity's parent class names, other than its own, is an activity
         * class that can be loaded.
         *
         * @param activity the activity asking.
         * @param themeName the toolbar theme the activity runs under; Up is shown alike in each.
         * @return true if a parent can be reached.
         */
        public boolean isReachable(final AndromoActivity activity, final String themeName) {
            // An empty array gives false. The activity's own name is skipped, so a screen never
            // counts as its own parent.
            for (String className : activity.getParentClassNamesArray()) {
                if (className.equals(activity.getClass().getName())) {
                    continue;
                }
                try {
                    // Class.forName also initializes the class it loads. A loadable class that is
                    // not an Activity is passed over.
                    if (Activity.class.isAssignableFrom(Class.forName(className))) {
                        return true;
                    }
                } catch (ClassNotFoundException e) {
                    // Not in this build: try the next name.
                }
            }
            return false;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookup below, or the toolbar is not yet in the view tree and stays
        // null.
        setContentView();

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without a toolbar in the layout, or with it disabled, no toolbar is installed and Up is
        // not touched.
        if (toolbar != null && isToolbarEnabled()) {
            setActionBar(toolbar);
            // getActionBar is not null here, since setActionBar has just installed the toolbar.
            getActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    /**
     * Puts the title on the toolbar, when the toolbar is enabled.
     *
     * @param titleId the title's string resource.
     */
    protected void setToolbarTitle(final int titleId) {
        if (isToolbarEnabled()) {
            setTitle(titleId);
        }
    }

    /**
     * Called when an ad that could not load at start may try again. Ads are not part of this
     * build, so nothing calls it here.
     */
    public void onDelayedAdLoad() {
    }

    /**
     * Sets the activity's layout; called from onCreate before the subclass looks up its views.
     */
    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();
}
