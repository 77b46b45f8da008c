/*
 * Plays the server's video in VideoActivity under Robolectric. The test registers media info for
 * the video URL and records every MediaPlayer created. It plays the system's part by calling each
 * SurfaceHolder callback itself. It then follows the buffering dialog, the prepared and started
 * states, and the finish at the end of playback.
 */
package com.elvaren.dimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elvaren.dimo.ui.MainActivity;
import com.elvaren.dimo.ui.VideoActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The video plays with a buffering dialog and closes when it ends. */
public class VideoTest extends AppTest {

    @Test
    public void theServersVideoBuffersPlaysAndCloses() throws Exception {
        String url = ServerConfig.getInstance(app).getVideoUrl();
        // MediaInfo(3000, 500) gives the video a 3000 ms duration and a 500 ms preparation delay;
        // the timing below relies on these numbers.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 500));
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity home = home();
        home.findViewById(R.id.vedio_btn).performClick();
        VideoActivity video = next(home);
        // The system creates the surface; Robolectric's holder leaves that to the test.
        SurfaceView surface = video.findViewById(R.id.surface);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertTrue(buffering.isShowing());
        MediaPlayer player = players.get(0);
        // After the 500 ms of preparation the dialog is gone and the player is PREPARED but not
        // yet started.
        idle(Duration.ofMillis(500));
        assertFalse(buffering.isShowing());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).getState());
        // Playback starts only after the size callback, which the test calls itself with 640 by
        // 360.
        video.onVideoSizeChanged(player, 640, 360); // Robolectric's player reports no size itself
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // Three seconds, the whole duration, reach the completion that finishes the activity.
        idle(Duration.ofSeconds(3));
        assertTrue(video.isFinishing());
    }
}
