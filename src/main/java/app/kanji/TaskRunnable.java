package app.kanji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.widget.ImageView;

import androidx.emoji2.text.d;

import com.getcapacitor.f0_2;
import com.getcapacitor.f_2;
import com.getcapacitor.h0_2;
import com.getcapacitor.i0_2;
import com.getcapacitor.plugin.SystemBars;
import com.getcapacitor.u_2;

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
            // Kind 0 expects a renderer, a bitmap, a preference and an image view. It redraws from
            // the current preferences, then refreshes the view.
            case 0:
                ((KanjiCardRenderer)target).draw(new Canvas((Bitmap)payload),((Preference)key).getSharedPreferences());
                ((ImageView)extra).setImageBitmap((Bitmap)payload);
                ((ImageView)extra).invalidate();
                return;
            // Plugin call exceptions are logged and swallowed. Any other exception is logged and
            // rethrown unchecked.
            case 1: try {
                    ((h0_2)payload).a((f0_2)extra,(String)key);
                    if (((f0_2)extra).f) ((f_2)target).w.put(((f0_2)extra).c,(f0_2)extra);
                } catch (i0_2|u_2 e) { d.e("Unable to execute plugin method", e); }
                catch (Exception ex) { d.e("Serious error executing plugin", ex); throw new RuntimeException(ex); }
                return;
            default: SystemBars.d((SystemBars)target,(String)payload,(String)key,(f0_2)extra);
                return;
        }
    }
}
