/*
 * This test starts MainActivity under Robolectric with native graphics and taps "agree" on the
 * privacy policy screen. It then waits for the visitor session and the "My receipts" text, prints
 * the visible texts, saves a picture, and checks that the server marks the logged-in user as a
 * visitor.
 */
package com.zaldanor.receipt.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.R;
import com.zaldanor.receipt.StandIn;
import com.zaldanor.receipt.view.common.ContainerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * The app's start, in its host: the launcher activity with the manifest's application, against the
 * stand-in server. Prints the texts of the screen and saves a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void startsOnTheBillsTabWithTheVisitorLoggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The privacy policy screen comes first on a new install; agree as a user does.
        Intent gate = shadowOf(main).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), gate.getComponent().getClassName());
        ContainerActivity policy = Robolectric.buildActivity(ContainerActivity.class, gate).setup().get();
        policy.findViewById(R.id.tv_agree).performClick();
        // Tapping agree stores the flag synchronously; the login that follows is asynchronous.
        assertTrue(AppSettings.getBoolean("__key_is_privacy_policy_agreed", false));

        // Both the session and the rendered tab text are awaited before the texts and picture are
        // read.
        StandIn.await(() -> AppSettings.getUserSession() != null && StandIn.visibleTexts(main).stream().anyMatch(t -> t.startsWith("My receipts")));

        List<String> texts = StandIn.visibleTexts(main);
        System.out.println("Screen texts: " + texts);
        // The relative path resolves against the working directory of the test run.
        StandIn.savePicture(main, new File("target/start.png"));
        System.out.println("Picture: target/start.png");

        long userId = AppSettings.getUserSession().getUserId();
        // The server's account for the session's user must carry the visitor flag.
        assertTrue(standIn.server.users.get(userId).visitor);
        assertNotNull(AppSettings.getUser());
    }
}
