/*
 * Pads the view by the combined system-bar and display-cutout insets, then returns CONSUMED so no
 * child view receives those insets again.
 */
package app.kanji;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    @Override public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        final Insets i=insets.getInsets(WindowInsets.Type.systemBars()|WindowInsets.Type.displayCutout());
        v.setPadding(i.left, i.top, i.right, i.bottom);
        return WindowInsets.CONSUMED;
    }
}
