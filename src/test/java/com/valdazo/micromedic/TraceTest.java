package com.valdazo.micromedic;

import android.graphics.Region;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.tracing.Trace$$ExternalSyntheticApiModelOutline0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class TraceTest {

    @Test
    public void theWrappersGiveWhatThePlatformCallsGive() {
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
        Trace$$ExternalSyntheticApiModelOutline0.m(editor, types);
        assertSame(types, editor.contentMimeTypes);
        Trace$$ExternalSyntheticApiModelOutline0.m();
        assertArrayEquals(new String[]{"image/png", "image/gif"}, editor.contentMimeTypes);
    }
}
