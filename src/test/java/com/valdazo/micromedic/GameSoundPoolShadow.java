package com.valdazo.micromedic;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The host's part, as a device's SoundPool does it: each sound loaded from an asset gets its own
 * id (Robolectric gives them all 0), so a playback tells which sound it was.
 */
@Implements(SoundPool.class)
public class GameSoundPoolShadow extends ShadowSoundPool {
    private int lastId;

    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) {
        return ++lastId;
    }
}
