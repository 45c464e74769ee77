/*
 * Checks that R.layout.item_title_watch_nodata names that layout in the app's resource table. It
 * also checks that the layout's binding inflates from a plain application inflater.
 */
package com.wb.wbfyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.wb.wbfyc.databinding.ItemTitleWatchNodataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The linked resource table agrees with the first commit's R.java, and a binding inflates from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {
    @Test
    public void bindingInflatesLayoutThroughRJavaIds() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.wb.wbfyc:layout/item_title_watch_nodata",
                app.getResources().getResourceName(R.layout.item_title_watch_nodata));

        // The layout's root is itself the TextView with id message, so the binding's root and its
        // message field must be one object.
        ItemTitleWatchNodataBinding binding = ItemTitleWatchNodataBinding.inflate(LayoutInflater.from(app));
        TextView root = binding.getRoot();
        assertEquals(R.id.message, root.getId());
        assertSame(root, binding.message);
    }
}
