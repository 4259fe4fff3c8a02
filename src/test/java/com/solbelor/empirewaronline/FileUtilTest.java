/*
 * Runs the asset image scan over two top folders and checks the file list that reaches the native
 * callback, which is shadowed to capture it. The expected list includes images in nested folders,
 * with paths relative to the assets root.
 */
package com.solbelor.empirewaronline;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;

/** The asset image scan over src/test/assets, reported to the native game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FileUtilTest.ShadowFileUtil.class)
public class FileUtilTest {
    /**
     * Keeps the last list handed to the callback, in place of the native call.
     */
    @Implements(FileUtil.class)
    public static class ShadowFileUtil {
        static String[] scanned = null;

        @Implementation
        protected static void onScanCompleteCallback(String[] filenames) {
            scanned = filenames;
        }
    }

    @Test
    public void scanReportsImagesOfEveryFolder() {
        Robolectric.buildActivity(EmpireWar.class).setup();
        // AsyncTask work runs inline, so the scan and its callback complete before the looper is
        // drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FileUtil.listFilesRecursivelyInDirectory(new String[] {"ui", "maps"});
        shadowOf(Looper.getMainLooper()).idle();
        // The list is sorted before comparing, because the scan order is not fixed.
        Arrays.sort(ShadowFileUtil.scanned);
        assertArrayEquals(new String[] {"maps/forest/c.png", "ui/b.jpg", "ui/icons/a.png"}, ShadowFileUtil.scanned);
    }
}
