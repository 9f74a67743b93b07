/*
 * Looks up color state lists and drawables for a context. From API 23 up, color lookups go
 * straight to Context.getColorStateList. Below that, a lock-guarded per-context cache is tried
 * first; on a miss the resource's XML is parsed through a_2.a and a success is cached, and only
 * after that does android.support.v4.a.a_2.b get called. A cache entry is dropped on lookup once
 * the context's configuration no longer equals the one stored with it.
 */
package android.support.v7.c.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.k;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class b {
    // Inflated color state lists per context, keyed by resource id
    private static final WeakHashMap<Context, SparseArray<a_2>> b = new WeakHashMap<>(0);
    /**
     * Lock taken by d and the three-argument a, so removals and inserts on b never interleave.
     */
    private static final Object c = new Object();
    private static final ThreadLocal<TypedValue> a = new ThreadLocal<>();

    // Cache entry: the inflated list and the configuration it was inflated for
    private static class a_2 {
        final ColorStateList a;
        final Configuration b;

        a_2(ColorStateList colorStateList, Configuration configuration) {
            this.a = colorStateList;
            this.b = configuration;
        }
    }

    /**
     * A list that comes from the fallback is never cached, so below API 23 the fallback runs again
     * on every call for such an id.
     */
    public static ColorStateList a(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resId);
        }
        // Cache first, then inflate the XML ourselves, else leave it to the framework
        ColorStateList colorStateList = d(context, resId);
        if (colorStateList == null) {
            colorStateList = c(context, resId);
            if (colorStateList != null) {
                a(context, resId, colorStateList);
            } else {
                colorStateList = android.support.v4.a.a_2.b(context, resId);
            }
        }
        return colorStateList;
    }

    /**
     * Returns exactly what k.a().a gives for the context and id, with no caching here.
     */
    public static Drawable b(Context context, int resId) {
        return k.a().a(context, resId);
    }

    /**
     * Returning null for plain color values sends a to the fallback. Parse exceptions are logged
     * and become null, but getXml sits outside the try, so its own exceptions reach the caller.
     */
    private static ColorStateList c(Context context, int resId) {
        if (e(context, resId)) {
            return null;
        }
        Resources r = context.getResources();
        XmlResourceParser parser = r.getXml(resId);
        try {
            return android.support.v7.c.a.a_2.a(r, parser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
            return null;
        }
    }

    private static ColorStateList d(Context context, int resId) {
        synchronized (c) {
            SparseArray<a_2> entries = b.get(context);
            if (entries != null && entries.size() > 0) {
                a_2 entry = entries.get(resId);
                if (entry != null) {
                    // Stale once the configuration has changed
                    if (entry.b.equals(context.getResources().getConfiguration())) {
                        return entry.a;
                    }
                    // The next a call then parses again and stores a fresh entry under the new
                    // configuration.
                    entries.remove(resId);
                }
            }
            return null;
        }
    }

    private static void a(Context context, int resId, ColorStateList colorStateList) {
        synchronized (c) {
            SparseArray<a_2> entries = b.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                b.put(context, entries);
            }
            // SparseArray.append falls back to put for a key that is already present, so an older
            // entry for the same id is replaced.
            entries.append(resId, new a_2(colorStateList, context.getResources().getConfiguration()));
        }
    }

    // True when the resource is a plain color value (types 28..31) rather than an XML file
    private static boolean e(Context context, int resId) {
        Resources r = context.getResources();
        TypedValue value = a();
        // Passing true resolves references, so an id that aliases another resource is judged by
        // the type it finally resolves to.
        r.getValue(resId, value, true);
        return value.type >= 28 && value.type <= 31;
    }

    /**
     * Each thread gets back the same instance on every call, so its contents last only until that
     * thread's next e call.
     */
    private static TypedValue a() {
        TypedValue tv = a.get();
        if (tv != null) {
            return tv;
        }
        tv = new TypedValue();
        a.set(tv);
        return tv;
    }
}
