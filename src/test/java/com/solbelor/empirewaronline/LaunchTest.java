/*
 * Follows the launch from FirstPage to EmpireWar. The banner page must show an image, request
 * portrait, start EmpireWar and finish itself. EmpireWar, built from that same intent, must
 * register itself as the Java activity, host the GL view inside the engine layout and hand itself
 * to LBSDKManager.
 */
package com.solbelor.empirewaronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: FirstPage shows its banner and opens EmpireWar, which sets up the game. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstPageOpensEmpireWar() {
        FirstPage firstPage = Robolectric.buildActivity(FirstPage.class).setup().get();
        ViewGroup content = firstPage.findViewById(android.R.id.content);
        assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
        // BannerFirstPage picks portrait only when setScreenProtrait has set _isPortrait, so
        // FirstPage is expected to set it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, firstPage.getRequestedOrientation());
        Intent next = shadowOf(firstPage).getNextStartedActivity();
        assertEquals(EmpireWar.class.getName(), next.getComponent().getClassName());
        assertTrue(firstPage.isFinishing());

        // Builds EmpireWar from the intent that FirstPage started, as the system would.
        EmpireWar game = Robolectric.buildActivity(EmpireWar.class, next).setup().get();
        assertSame(game, EmpireWar.getJavaActivity());
        assertSame(game.framelayout, game.mGLSurfaceView.getParent());
        // LBSDKManager.exit casts this reference to EmpireWar, so it must be the game activity.
        assertSame(game, LBSDKManager.activity);
        System.out.println("EmpireWar started: " + game.getTitle());
    }
}
