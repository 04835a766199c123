/*
 * Drives GameActivity through its TileView for one song. It reads TileView's private fields
 * offset, next and over and calls its private laneOf by reflection, so renaming any of them breaks
 * these tests. open() builds the game with a Music extra and then pauses Robolectric's
 * choreographer, after which board frames advance only through idle. Taps are synthesized
 * ACTION_DOWN events placed at the lowest untapped row, computed from the view size and the scroll
 * offset, and play() taps rows once they reach the lower half. The tests check scoring, the win
 * and loss texts, the result intent sent to OverActivity, and the best score and stars that
 * OverActivity saves.
 */
package com.test.firemsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.test.firemsg.model.Music;
import com.test.firemsg.support.TileView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GameTest extends AppTest {

    static final int SONG = R.raw.happy_birthday;

    ActivityController<GameActivity> controller;
    GameActivity game;
    TileView tiles;

    void open() {
        Music music = new Music();
        music.id = SONG;
        music.title = "Happy Birthday";
        music.speed = 8f;
        controller = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("music", music)).setup();
        game = controller.get();
        tiles = game.findViewById(R.id.tileView);
        // Frames now run only as the clock is moved on, not by moving it on themselves.
        ShadowChoreographer.setPaused(true);
    }

    String text(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    Object tileState(String name) throws ReflectiveOperationException {
        Field field = TileView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(tiles);
    }

    float nextRowY() throws ReflectiveOperationException {
        // Gives the vertical centre of row next: rows are a quarter of the view tall, row n's
        // centre sits n + 0.5 quarters above the bottom, and offset moves it down. With height
        // 800, offset 100 and next 2: 800 + 100 - 2.5 * 200 = 400.
        return tiles.getHeight() + (float) tileState("offset") - ((int) tileState("next") + 0.5f) * tiles.getHeight() / 4;
    }

    /** Taps the lowest untapped row, in its tile's lane or, with laneShift 1, beside it. */
    void tapNextRow(int laneShift) throws ReflectiveOperationException {
        Method laneOf = TileView.class.getDeclaredMethod("laneOf", int.class);
        laneOf.setAccessible(true);
        // A laneShift of 1 moves the tap one lane to the right, with lane 3 wrapping to 0 through
        // % 4, so the tap lands in a different lane from the tile's.
        int lane = ((int) laneOf.invoke(tiles, tileState("next")) + laneShift) % 4;
        long now = SystemClock.uptimeMillis();
        // The down event has x at the centre of the lane and y at the centre of the row, and its
        // times come from the looper's clock.
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (lane + 0.5f) * tiles.getWidth() / 4, nextRowY(), 0));
        idle(0);
    }

    /** Taps each tile once it reaches the lower half, for the given time of play or until the game ends. */
    void play(long ms) throws ReflectiveOperationException {
        // Each turn advances 50 ms of frames, and the loop stops early once over is set, so a game
        // that ends mid-run gets no further taps.
        for (long t = 0; t < ms && !(boolean) tileState("over"); t += 50) {
            // Taps at most one row per step, and only when that row's centre is below mid-height.
            if (nextRowY() > tiles.getHeight() / 2f) tapNextRow(0);
            idle(50);
        }
    }

    Intent result() {
        // Allows 4 s (80 x 50 ms) for the end-of-game delay before the result screen is started.
        for (int frame = 0; frame < 80; frame++) idle(50);
        Intent over = nextStarted(game);
        assertEquals(OverActivity.class.getName(), over.getComponent().getClassName());
        return over;
    }

    @Test
    public void tilesTappedInTimeScoreUntilTheSongEnds() throws Exception {
        // A stored best of 5 checks the header text and then that a higher score replaces it.
        App.put("best" + SONG, 5);
        open();
        assertEquals("Happy Birthday", text(R.id.title));
        assertEquals("Best Score: 5", text(R.id.best));

        // The first tap scores 1 at once.
        tapNextRow(0);
        assertEquals("1", text(R.id.scoreView));
        play(500);
        assertTrue(Integer.parseInt(text(R.id.scoreView)) > 1);
        assertTrue(((ProgressBar) game.findViewById(R.id.progress)).getProgress() > 0);

        // Playing a further SONG_MS reaches the song's end, which the game reports as GOOD JOB!
        // with 100 percent.
        play(SONG_MS);
        assertEquals("GOOD JOB!", text(R.id.endView));
        Intent over = result();
        assertFalse(over.getBooleanExtra("lost_data", true));
        int score = over.getIntExtra("score_data", 0);
        assertEquals(100, over.getIntExtra("percent_data", 0));

        OverActivity overActivity = Robolectric.buildActivity(OverActivity.class, over).setup().get();
        assertEquals(String.valueOf(score), ((TextView) overActivity.findViewById(R.id.scoreView)).getText().toString());
        assertEquals("Happy Birthday", ((TextView) overActivity.findViewById(R.id.title)).getText().toString());
        assertEquals("You won", ((TextView) overActivity.findViewById(R.id.result)).getText().toString());
        // The winning score becomes the new best, and a fully played song gives 5 stars.
        assertEquals(score, App.getInt("best" + SONG, 0));
        assertEquals(5, App.getInt("stars" + SONG, 0));
    }

    @Test
    public void aMissEndsTheGameAndKeepsTheBestAndStars() throws Exception {
        // A best of 50 and 4 stars are set first, so the loss below must leave both unchanged.
        App.put("best" + SONG, 50);
        App.put("stars" + SONG, 4);
        open();
        tapNextRow(0);
        // Tapping beside the tile counts as a miss and ends the game at once.
        tapNextRow(1);
        assertEquals("GAME OVER!", text(R.id.endView));
        Intent over = result();
        assertTrue(over.getBooleanExtra("lost_data", false));
        Robolectric.buildActivity(OverActivity.class, over).setup();
        assertEquals(50, App.getInt("best" + SONG, 0));
        assertEquals(4, App.getInt("stars" + SONG, 0));

        idle(1000);
        tapNextRow(0);
        // A miss after three quarters of SONG_MS of play shows SO CLOSE! rather than GAME OVER!.
        play(SONG_MS * 3 / 4);
        tapNextRow(1);
        assertEquals("SO CLOSE!", text(R.id.endView));
    }

    @Test
    public void pausingHoldsTheBoardAndResumingContinuesIt() throws Exception {
        open();
        tapNextRow(0);
        controller.pause();
        // While the game is paused, 5 s of clock pass without the untapped rows ending it.
        idle(5000);
        assertEquals("", text(R.id.endView));
        controller.resume();
        // After resume, the same 5 s with no taps lets a row go by, and the game ends as lost.
        idle(5000);
        assertEquals("GAME OVER!", text(R.id.endView));
        controller.destroy();
        // Destroying the game unbinds its service connection exactly once.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void aGameEndsWithoutAConnectedMusicService() throws Exception {
        // Without a connected service the game still runs, and a miss still ends it with a loss.
        musicServiceNeverConnects();
        open();
        tapNextRow(0);
        tapNextRow(1);
        assertTrue(result().getBooleanExtra("lost_data", false));
    }
}
