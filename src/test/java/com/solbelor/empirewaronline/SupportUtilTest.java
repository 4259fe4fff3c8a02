/*
 * Checks the package facts, links and support mail that the native game asks for, each read from
 * intents that EmpireWar starts. The expected values are this build's channel, package name and
 * version name. The test also covers an installed-app lookup, view intents for a browser link, the
 * forum and the store page, and a mail chooser whose body carries the player's details.
 */
package com.solbelor.empirewaronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Package facts, links and the support mail that the native game asks for. */
@RunWith(RobolectricTestRunner.class)
public class SupportUtilTest {
    private EmpireWar game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(EmpireWar.class).setup().get();
    }

    @Test
    public void packageFacts() {
        assertEquals("GooglePlay", SupportUtil.getPackageChannel());
        assertEquals("com.solbelor.empirewaronline", SupportUtil.getPackageName());
        assertEquals("1.0", SupportUtil.getVersionName());
        // The app's own package counts as installed, while an unknown package must not.
        assertTrue(SupportUtil.isApplicationInstalled("com.solbelor.empirewaronline"));
        assertFalse(SupportUtil.isApplicationInstalled("com.absent.app"));
    }

    @Test
    public void linksOpenViewIntents() {
        SupportUtil.openLinkInBrowser("https://news.example/patch");
        // The link is opened as-is, as the intent's data.
        assertEquals("https://news.example/patch", shadowOf(game).getNextStartedActivity().getDataString());
        SupportUtil.openForum();
        Intent forum = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forum.getAction());
        // The forum target is only checked to be a web link.
        assertTrue(forum.getDataString().startsWith("http"));
        SupportUtil.openMarketLink();
        // The store link is built from the package name.
        assertEquals("market://details?id=com.solbelor.empirewaronline",
                shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void sendEmailOffersMailChooser() {
        // Server id, player name, language, version, subject and uid, in the order that sendEmail
        // takes them.
        SupportUtil.sendEmail("s12", "Hero", "en", "2.3", "Lost gems", 77);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent sits inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Lost gems", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body must name the server id and uid, so support can find the player.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("ServerId: s12"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Uid: 77"));

        SupportUtil.sendEmail("s12", "Hero", "en", "2.3", "", 77);
        mail = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // An empty subject is replaced by a fixed game title.
        assertEquals(">Empire War<", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
