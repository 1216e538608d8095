/*
 * Robolectric tests that drive MainActivity through its race buttons, list view, back button and
 * timers. They check view visibility, list rows, media player state, saved files, toasts and log
 * output. Each test starts from a freshly built activity. Helpers read the list rows, advance the
 * main looper clock, and call the list's click listeners directly with a synthetic row view. Ad
 * behaviour is checked only through messages logged under the "MobileAds" tag.
 */
package com.nortenor.warcraft3soungseng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The order matters: the folder-name array in the race test pairs with this one index by
     * index.
     */
    private static final int[] BUTTONS = {R.id.DemonBut, R.id.ElfBut, R.id.HumanBut, R.id.OrcBut,
            R.id.UndeadBut, R.id.CreepsBut, R.id.elseBut};
    private static final String AD = "ca-app-pub-0000000000000000/0000000000";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView list;
    /**
     * The save tests count this directory's entries, so they rely on it holding nothing when each
     * test starts.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void start() {
        // setup() runs the activity through create, start and resume, so the layout and listeners
        // exist before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.simpleListView);
    }

    @Test
    public void startShowsTheRaceButtonsAndRequestsTheAds() {
        assertRaceButtons(View.VISIBLE);
        assertFalse(activity.getSupportActionBar().isShowing());
        // The comparison is on an ordered list, so initialization, then the banner request, then
        // the rewarded request must be logged in exactly that order.
        assertEquals(Arrays.asList("initialized for ca-app-pub-0000000000000000~0000000000",
                "banner requested", "rewarded video requested for " + AD), adLog());
    }

    @Test
    public void eachRaceButtonListsItsFolderInPlaceOfTheButtons() throws Exception {
        String[] races = {"Demon", "NightElf", "Human", "Orc", "Undead", "Creeps", "Else"};
        for (int i = 0; i < BUTTONS.length; i++) {
            activity.findViewById(BUTTONS[i]).performClick();
            // This stops the next equality from passing trivially if an asset folder were empty.
            assertFalse(rows().isEmpty());
            assertEquals(Arrays.asList(activity.getAssets().list("Units/" + races[i])), rows());
            assertRaceButtons(View.GONE);
        }
    }

    @Test
    public void tappingAFolderRowListsThatFolder() throws Exception {
        activity.findViewById(R.id.OrcBut).performClick();
        tap("Grunt");
        assertEquals(Arrays.asList("What1.ogg", "Yes1.ogg"), rows());
    }

    @Test
    public void tappingASoundPlaysItAndReleasesThePlayerWhenDone() {
        // Every data source reports a 500 ms duration with no preparation delay, so playback can
        // finish within one second of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        activity.findViewById(R.id.OrcBut).performClick();
        tap("Grunt/What1.ogg");
        // The player is read from a private field by name, so renaming that field breaks this
        // test.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // One second is past the 500 ms duration, so completion runs and the player is expected to
        // be released, reaching END.
        idle(1);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // There is no asset by this name in the current folder, so the failed play must be logged
        // exactly once.
        tap("Missing.ogg");
        assertEquals(1, ShadowLog.getLogsForTag("Play Song Problems").size());
    }

    @Test
    public void longPressOnASoundSavesItsBytesUnderItsFileName() throws Exception {
        activity.findViewById(R.id.OrcBut).performClick();
        longPress("Grunt/Yes1.ogg");
        File[] folders = storage.listFiles();
        assertEquals(1, folders.length);
        assertArrayEquals(activity.getAssets().open("Units/Orc/Grunt/Yes1.ogg").readAllBytes(),
                Files.readAllBytes(new File(folders[0], "Yes1.ogg").toPath()));
        assertEquals("Saved to " + folders[0] + "/Grunt/Yes1.ogg",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnAFolderCopiesNothing() {
        activity.findViewById(R.id.OrcBut).performClick();
        longPress("Grunt");
        // Long-pressing a folder must create neither a file nor a directory in storage.
        assertEquals(0, storage.list().length);
    }

    @Test
    public void backGoesToTheParentThenTheButtonsThenExitsWithZero() throws Exception {
        activity.findViewById(R.id.HumanBut).performClick();
        tap("Footman");
        activity.onBackPressed();
        assertEquals(Arrays.asList(activity.getAssets().list("Units/Human")), rows());
        activity.onBackPressed();
        assertRaceButtons(View.VISIBLE);

        List<Integer> exits = new ArrayList<>();
        // The empty checkPermission lets every other action through, including restoring the
        // manager later. checkExit records the status and throws, so System.exit cannot stop the
        // test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException();
            }
        });
        try {
            activity.onBackPressed();
        } finally {
            // This runs even if the back press throws, so later tests run without the
            // exit-intercepting manager.
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(0), exits);
    }

    @Test
    public void backBeforeAnyRaceOnlyLogs() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertRaceButtons(View.VISIBLE);
        // With no race chosen there is no parent folder, so back neither finishes the activity nor
        // changes the views.
        assertEquals(1, ShadowLog.getLogsForTag("Path problem").size());
    }

    @Test
    public void rewardedVideoShowsAfterOneMinuteThenEveryTwoMinutes() {
        // Trace: 59 s gives no show and 60 s gives the first. 179 s still gives one show and 180 s
        // gives the second. That makes three requests: one at start and one after each show.
        idle(59);
        assertEquals(0, shown());
        idle(1);
        assertEquals(1, shown());
        idle(119);
        assertEquals(1, shown());
        idle(1);
        assertEquals(2, shown());
        assertEquals(3, Collections.frequency(adLog(), "rewarded video requested for " + AD));

        // The log persists across recreation, so the next 120 seconds must add exactly one more
        // show in total.
        controller.recreate();
        idle(120);
        assertEquals(3, shown());
    }

    private void assertRaceButtons(int visibility) {
        for (int id : BUTTONS) {
            assertEquals(visibility, activity.findViewById(id).getVisibility());
        }
        // The buttons and the list are exclusive: whenever the buttons have one visibility, the
        // list has the other.
        assertEquals(visibility == View.VISIBLE ? View.GONE : View.VISIBLE, list.getVisibility());
    }

    private List<String> adLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobileAds")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private int shown() {
        return Collections.frequency(adLog(), "rewarded video shown");
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The cast assumes every adapter item is a String.
            rows.add((String) list.getItemAtPosition(i));
        }
        return rows;
    }

    private void idle(int seconds) {
        // idleFor advances the paused main looper's clock and runs the tasks that fall due. The ad
        // timer and playback completion both depend on this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The host lists no folder rows, so a row is a TextView with the name, as the adapter's. */
    private TextView row(String name) {
        TextView view = new TextView(activity);
        view.setText(name);
        return view;
    }

    private void tap(String name) {
        // Position and id are passed as 0, so the listener must take the name from the view's
        // text. Names containing "/" reach into a subfolder of the current one.
        list.getOnItemClickListener().onItemClick(list, row(name), 0, 0);
    }

    private void longPress(String name) {
        // As with tap, only the row text identifies the item.
        list.getOnItemLongClickListener().onItemLongClick(list, row(name), 0, 0);
    }
}
