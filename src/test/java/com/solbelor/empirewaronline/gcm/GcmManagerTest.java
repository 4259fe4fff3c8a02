/*
 * Checks that the push registration id survives a save and read through encrypted preferences. The
 * id reads as empty before any save and reads back intact after one. The id must never appear in
 * plain text in the preferences file that EmpireWar sets up.
 */
package com.solbelor.empirewaronline.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.solbelor.empirewaronline.EmpireWar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push registration id, kept encrypted in the preferences that EmpireWar sets up. */
@RunWith(RobolectricTestRunner.class)
public class GcmManagerTest {
    @Test
    public void registrationIdKeptEncrypted() {
        // The activity must be set up first, because it initializes the preferences that
        // GcmManager reads.
        EmpireWar game = Robolectric.buildActivity(EmpireWar.class).setup().get();
        assertEquals("", GcmManager.getInstance().getRegistrationId());

        GcmManager.getInstance().saveRegistrationId("APA91-device-7");
        assertEquals("APA91-device-7", GcmManager.getInstance().getRegistrationId());
        // All the raw stored values are dumped as text, so the id's plain form can be searched for
        // anywhere in the file.
        String stored = game.getSharedPreferences("secure.preferences", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored.contains("APA91-device-7"));
    }
}
