package org.fmod;

import android.content.Context;

/**
 * Stand-in for FMOD's audio device, which is not in this build: there is no sound device here.
 */
public class FMODAudioDevice {
    public static void init(Context context) {
    }

    public static void close() {
    }
}
