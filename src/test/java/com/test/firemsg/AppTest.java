/*
 * Base of the screen tests. Before each test it makes every MediaPlayer source report a length of
 * SONG_MS through Robolectric's shadow, builds a MusicService, and registers the service's binder,
 * so any bindService call for that component connects to it. Subclasses share the app and service
 * fields and the helpers that advance the main looper, find a list row by title, read the next
 * started activity and click views. tap and click idle the looper at zero, so work posted by a
 * click runs before the next assertion.
 */
package com.test.firemsg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.test.firemsg.databinding.HolderItemBinding;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Does the system's part that Robolectric leaves out: songs get a length, and binding MusicService
 * hands back a running service.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Song length in milliseconds that every media source reports; GameTest plays for this long,
     * or a fraction of it, to reach a song's end.
     */
    static final int SONG_MS = 2000;

    Application app;
    MusicService service;

    @Before
    public void bindMusicService() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        app = RuntimeEnvironment.getApplication();
        // Builds and creates the service but does not start it; HomeTest expects nothing to play
        // until onStartCommand is called.
        service = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(new Intent()));
    }

    /** As if the screens are used before the service connection arrives. */
    void musicServiceNeverConnects() {
        // After this, binding MusicService fails, so screens must cope with having no connection;
        // tests call this before opening any screen.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicService.class));
    }

    boolean musicPlaying() throws ReflectiveOperationException {
        // Reads the service's private player field by reflection, so renaming that field makes
        // this throw NoSuchFieldException.
        Field player = MusicService.class.getDeclaredField("player");
        player.setAccessible(true);
        return ((MediaPlayer) player.get(service)).isPlaying();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The shown row of the song with this title. */
    static HolderItemBinding row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.list);
        // Searches only the rows the RecyclerView has laid out as children, so a title scrolled
        // out of view fails with the same AssertionError as a title that is absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            HolderItemBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
            if (row.title.getText().toString().equals(title)) return row;
        }
        throw new AssertionError("no row " + title);
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void tap(View view) {
        view.performClick();
        // Runs the main-looper tasks that are due now, so what the click posted has happened
        // before the caller checks anything.
        idle(0);
    }
}
