package com.lanneno.tafuta_maneno;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanneno.tafuta_maneno.databases.DbAccess;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the tests share: a fresh database for each test, sounds that can be played and heard, and
 * screens started from the intents the app sends.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Synchronized, since players may be created on other threads. Iterating still needs the lock,
     * which playing takes.
     */
    protected final List<ShadowMediaPlayer> players = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUpApp() {
        // Static fields outlive a test while its files do not.
        if (DbAccess.myDbHelper != null) {
            DbAccess.myDbHelper.close();
        }
        DbAccess.myDbHelper = null;
        // The shadow player needs info for each source before it can prepare it: here 100 ms long,
        // with no preparation delay.
        for (int sound : new int[]{R.raw.tap, R.raw.level_up}) {
            ShadowMediaPlayer.addMediaInfo(source(sound), new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        // Every player created is kept, so playing can find it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // AsyncTasks run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static DataSource source(int sound) {
        return DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound);
    }

    /** Whether the sound is playing now, waiting a little for one played on another thread. */
    protected boolean playing(int sound) throws InterruptedException {
        // Polls up to 40 times, 50 ms apart, which is two seconds in all.
        for (int i = 0; i < 40; i++) {
            synchronized (players) {
                for (ShadowMediaPlayer player : players) {
                    if (source(sound).equals(player.getDataSource())
                            && player.getState() == ShadowMediaPlayer.State.STARTED) {
                        return true;
                    }
                }
            }
            Thread.sleep(50);
        }
        return false;
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the app asked for last, after checking that it is of that class. */
    protected static <T extends Activity> T next(Class<T> screen) {
        // Taking the intent removes it, so the next call sees the one after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + intent);
        }
        return start(screen, intent);
    }

    protected static void idle(long millis) {
        // Runs the paused main looper forward by that much clock time, so timers and posted tasks
        // fire.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
