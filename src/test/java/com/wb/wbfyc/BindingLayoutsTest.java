/*
 * Checks under Robolectric that the generated view-binding classes of three packages each inflate
 * their layout, and that R ids resolve to the expected anim, layout and theme values.
 * everyBindingInflatesItsLayout finds binding classes by listing the databinding directories on
 * the test class path and loads each by name. It hands each one to inflate, which tries the
 * generated inflate overloads in turn. Both tests share one LayoutInflater themed with AppTheme.
 */
package com.wb.wbfyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.wb.brainiac.databinding.DialogMessageBinding;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every built binding finds its views in the layout it inflates, and R.java's ids resolve. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {
    /**
     * Wrapping the application in AppTheme lets theme attributes referenced by the layouts resolve
     * during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        int count = 0;
        for (String pkg : new String[] {"com.wb.wbfyc", "com.wb.brainiac", "com.wb.player"}) {
            // getResources returns every class-path root that holds the package's databinding
            // directory, so bindings split across roots are all visited. Each root must be a
            // directory on the file system for File.list to read it.
            for (URL url : Collections.list(getClass().getClassLoader()
                    .getResources(pkg.replace('.', '/') + "/databinding")))
            for (String name : new File(url.toURI()).list()) {
                // Only files named like top-level binding classes are loaded; anything else in the
                // directory is skipped.
                if (!name.endsWith("Binding.class")) continue;
                Class<?> type = Class.forName(pkg + ".databinding." + name.replace(".class", ""));
                View root = inflate(type).getRoot();
                assertNotNull(name, root);
                count++;
            }
        }
        // More than 100 bindings must be found, so a class path that yields few or no directories
        // fails instead of passing on an empty loop.
        assertTrue("bindings found: " + count, count > 100);
    }

    /**
     * Ordinary layouts get inflate(LayoutInflater). A layout rooted in a merge tag only has
     * inflate(LayoutInflater, ViewGroup), so a bare FrameLayout serves as its parent, and the
     * three-argument form with attachToParent false is tried last. An exception thrown by the
     * one-argument inflate arrives wrapped and is rethrown as an AssertionError named after the
     * binding, carrying the real cause.
     */
    private ViewBinding inflate(Class<?> type) throws Exception {
        try {
            Method plain = type.getMethod("inflate", LayoutInflater.class);
            return (ViewBinding) plain.invoke(null, inflater);
        } catch (NoSuchMethodException merge) {
            FrameLayout parent = new FrameLayout(inflater.getContext());
            try {
                return (ViewBinding) type.getMethod("inflate", LayoutInflater.class,
                        android.view.ViewGroup.class).invoke(null, inflater, parent);
            } catch (NoSuchMethodException item) {
                return (ViewBinding) type.getMethod("inflate", LayoutInflater.class,
                        android.view.ViewGroup.class, boolean.class).invoke(null, inflater, parent, false);
            }
        } catch (InvocationTargetException e) {
            throw new AssertionError(type.getSimpleName(), e.getCause());
        }
    }

    @Test
    public void animAndThemeAttributesKeepTheIdsOfRJava() {
        Application app = RuntimeEnvironment.getApplication();
        // The resource name ties R.anim.fade_out's id to its entry in the linked table; loading
        // that id must then give an AlphaAnimation.
        assertEquals("com.wb.wbfyc:anim/fade_out", app.getResources().getResourceName(R.anim.fade_out));
        assertTrue(AnimationUtils.loadAnimation(app, R.anim.fade_out) instanceof AlphaAnimation);

        // FYCRoundedDialog is layered over the AppTheme context, so the dialog title's text color
        // comes from that style and must equal the app's white.
        LayoutInflater dialog = LayoutInflater.from(new ContextThemeWrapper(inflater.getContext(),
                com.wb.brainiac.R.style.FYCRoundedDialog));
        DialogMessageBinding binding = DialogMessageBinding.inflate(dialog);
        assertEquals(app.getColor(R.color.white), binding.title.getCurrentTextColor());
    }
}
