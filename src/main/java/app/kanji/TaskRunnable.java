/*
 * Wraps three unrelated deferred actions in one Runnable: redrawing the wallpaper preview, running
 * a Capacitor plugin method, and applying a system-bar style. The meaning of target, payload, key
 * and extra depends on kind, and each branch casts them to the types it expects.
 */
package app.kanji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.widget.ImageView;

import com.getcapacitor.Bridge;
import com.getcapacitor.InvalidPluginMethodException;
import com.getcapacitor.Logger;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginHandle;
import com.getcapacitor.PluginLoadException;
import com.getcapacitor.plugin.SystemBars;

/** Runs one of several deferred tasks, selected by kind. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Comparable key;
    public final Object extra;

    public TaskRunnable(Object target, Object payload, Comparable key, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.key = key;
        this.extra = extra;
    }

    @Override public void run() {
        switch (kind) {
            // The preview redraw renders the card into the bitmap using the preference's stored
            // settings, then shows it and invalidates the view so it repaints.
            case 0:
                ((KanjiCardRenderer)target).draw(new Canvas((Bitmap)payload),((Preference)key).getSharedPreferences());
                ((ImageView)extra).setImageBitmap((Bitmap)payload);
                ((ImageView)extra).invalidate();
                return;
            // Plugin calls flagged keepAlive are kept in the bridge's savedCalls under their
            // callbackId. An unknown method or load failure is only logged, while any other
            // exception is logged and rethrown wrapped in RuntimeException.
            case 1: try {
                    ((PluginHandle)payload).invoke((PluginCall)extra,(String)key);
                    if (((PluginCall)extra).keepAlive) ((Bridge)target).savedCalls.put(((PluginCall)extra).callbackId,(PluginCall)extra);
                } catch (InvalidPluginMethodException|PluginLoadException e) { Logger.error("Unable to execute plugin method", e); }
                catch (Exception ex) { Logger.error("Serious error executing plugin", ex); throw new RuntimeException(ex); }
                return;
            // Every kind other than 0 and 1 is treated as a system-bar style request.
            default: SystemBars.setStyle((SystemBars)target,(String)payload,(String)key,(PluginCall)extra);
                return;
        }
    }
}
