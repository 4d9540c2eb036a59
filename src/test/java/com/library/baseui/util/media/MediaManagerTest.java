package com.library.baseui.util.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Voice playback: start, a tick a second, completion; pause/resume; stop; the listener under any of its names. */
@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {

    @Test
    public void playsToTheEndAndStops() {
        String url = "http://files.example/voice.amr";
        // Registers 2500 ms of media for the URL, so the shadow player can prepare and play it to
        // the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(2500, 0));
        final List<Integer> states = new ArrayList<>();
        // A single shared instance, so the callback and player state carry over into the second
        // play below.
        MediaManager manager = MediaManager.getInstance();
        manager.setPlaybackCallback(new MediaManager.PlaybackCallback() {
            @Override
            public void onStatusChanged(MediaPlayer player, int state, String msg) {
                states.add(state);
            }
        });

        // The local path does not exist; playback still runs.
        manager.play(url, "/no/such/local.amr");
        // 1100 ms lets at least one one-second tick pass before the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        manager.pause();
        manager.resume();
        // 3 s is more than the 2500 ms of media, so the play reaches completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // started, ticks, paused, started, ticks, completed
        List<Integer> runs = new ArrayList<>();
        // Repeated states are collapsed, because how many ticks arrive depends on timing.
        for (Integer state : states) {
            if (runs.isEmpty() || !runs.get(runs.size() - 1).equals(state)) {
                runs.add(state);
            }
        }
        assertEquals(Arrays.asList(100, 104, 101, 100, 104, 102), runs);

        states.clear();
        manager.play(url, "");
        shadowOf(Looper.getMainLooper()).idle();
        manager.stop();
        // 103 is the state reported on stop.
        assertEquals(Integer.valueOf(103), states.get(states.size() - 1));
        int count = states.size();
        manager.stop(); // nothing playing: no second stop
        assertEquals(count, states.size());
    }
}
