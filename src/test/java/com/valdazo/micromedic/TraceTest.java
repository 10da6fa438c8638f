/*
 * Calls each static m overload of Trace$$ExternalSyntheticApiModelOutline0 and checks it gives
 * what the platform or widget call gives. The checks cover a keystore spec builder, touch delegate
 * info, editor content MIME types, root window insets and attribute source data saved on a view.
 * Each check builds the real object, passes it through m, and compares the result with the direct
 * call or with the state the object is left in.
 */
package com.valdazo.micromedic;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Region;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.tracing.Trace$$ExternalSyntheticApiModelOutline0;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TraceTest {

    @Test
    public void theWrappersGiveWhatThePlatformCallsGive() {
        // The builder returned by m must carry the alias and purpose it was given.
        KeyGenParameterSpec spec = Trace$$ExternalSyntheticApiModelOutline0.m("scores", KeyProperties.PURPOSE_ENCRYPT).build();
        assertEquals("scores", spec.getKeystoreAlias());
        assertEquals(KeyProperties.PURPOSE_ENCRYPT, spec.getPurposes());

        Region region = new Region(0, 0, 10, 10);
        View target = new View(RuntimeEnvironment.getApplication());
        AccessibilityNodeInfo.TouchDelegateInfo info =
                Trace$$ExternalSyntheticApiModelOutline0.m(Collections.singletonMap(region, target));
        assertEquals(1, info.getRegionCount());
        assertEquals(region, info.getRegionAt(0));

        EditorInfo editor = new EditorInfo();
        String[] types = {"image/png", "image/gif"};
        // The two-argument m stores the very array given, not a copy. The no-argument m called
        // next leaves the editor's types unchanged.
        Trace$$ExternalSyntheticApiModelOutline0.m(editor, types);
        assertSame(types, editor.contentMimeTypes);
        Trace$$ExternalSyntheticApiModelOutline0.m();
        assertArrayEquals(new String[]{"image/png", "image/gif"}, editor.contentMimeTypes);
    }

    @Test
    public void theWidgetWrappersGiveWhatTheWidgetsGive() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerLayout drawer = new DrawerLayout(activity);
        activity.setContentView(drawer);
        assertNotNull(drawer.getRootWindowInsets());
        // The insets from m must equal those read directly from the drawer, and are checked to be
        // non-null first.
        assertEquals(drawer.getRootWindowInsets(), Trace$$ExternalSyntheticApiModelOutline0.m(drawer));

        // A view keeps where its attributes came from only while debug view attributes are on.
        ReflectionHelpers.setStaticField(View.class, "sDebugViewAttributes", true);
        // Declares padding alone as the styleable and builds an attribute set that gives it 4px.
        int[] styleable = {android.R.attr.padding};
        AttributeSet attributes = Robolectric.buildAttributeSet().addAttribute(android.R.attr.padding, "4px").build();
        TypedArray values = activity.obtainStyledAttributes(attributes, styleable);
        RecyclerView list = new RecyclerView(activity);
        ViewPager2 pager = new ViewPager2(activity);
        assertFalse(list.getAttributeSourceResourceMap().containsKey(android.R.attr.padding));
        assertFalse(pager.getAttributeSourceResourceMap().containsKey(android.R.attr.padding));
        // The arguments follow View.saveAttributeDataForStyleable: context, styleable, attribute
        // set, typed array, then a default style attribute and a default style resource of 0.
        // Afterwards both views record a source for padding.
        Trace$$ExternalSyntheticApiModelOutline0.m(list, activity, styleable, attributes, values, 0, 0);
        Trace$$ExternalSyntheticApiModelOutline0.m(pager, activity, styleable, attributes, values, 0, 0);
        assertTrue(list.getAttributeSourceResourceMap().containsKey(android.R.attr.padding));
        assertTrue(pager.getAttributeSourceResourceMap().containsKey(android.R.attr.padding));
        values.recycle();
        // Set back to false, so views created later in the same process no longer keep attribute
        // sources.
        ReflectionHelpers.setStaticField(View.class, "sDebugViewAttributes", false);
    }
}
