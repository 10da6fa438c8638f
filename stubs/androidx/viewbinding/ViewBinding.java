/*
 * Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: only the member
 * this project calls.
 */
package androidx.viewbinding;

import android.view.View;

/** A generated binding: it hands out the root view of the layout it binds. */
public interface ViewBinding {
    View getRoot();
}
