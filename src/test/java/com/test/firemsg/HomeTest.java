/*
 * Tests the home screen opened from the launcher intent, and the MusicService controls. It checks
 * one row per song with the stored best score and stars, the spinning disc, the default
 * background, that home starts MusicService and unbinds it on destroy, and that the service plays
 * only after onStartCommand.
 */
package com.test.firemsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.test.firemsg.databinding.HolderItemBinding;
import com.test.firemsg.utils.PausableRotateAnimation;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTest {

    static int resId(ImageView view) {
        // Returns the resource id the ImageView's drawable was created from, as recorded by
        // Robolectric's shadow.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensHomeWithOneRowPerSong() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        int id = R.raw.ode_to_joy;
        // A best of 42 and 3 stars for Ode To Joy: stars 1 to 3 are filled and star 4 is empty.
        App.put("best" + id, 42);
        App.put("stars" + id, 3);

        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity activity = home.get();

        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(3, list.getAdapter().getItemCount());
        row(activity, "Happy Birthday");
        row(activity, "Twinkle Twinkle");
        HolderItemBinding ode = row(activity, "Ode To Joy");
        assertEquals("Best Score: 42", ode.best.getText().toString());
        assertEquals(R.drawable.ic_star_fill, resId(ode.star3));
        assertEquals(R.drawable.ic_star_border, resId(ode.star4));
        assertTrue(activity.findViewById(R.id.image).getAnimation() instanceof PausableRotateAnimation);
        assertEquals(R.drawable.bg_image1, shadowOf(activity.findViewById(R.id.root_layout).getBackground()).getCreatedFromResId());
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // A changed best shows after pause and resume, so rows are rebound on resume.
        App.put("best" + id, 50);
        home.pause().resume();
        idle(0);
        assertEquals("Best Score: 50", row(activity, "Ode To Joy").best.getText().toString());

        home.destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void musicServicePlaysOnceStartedAndPausesAndResumes() throws Exception {
        assertFalse(musicPlaying());
        // Passes flags 0 and start id 1 to onStartCommand, as the system does for a first start.
        service.onStartCommand(new Intent(app, MusicService.class), 0, 1);
        assertTrue(musicPlaying());
        service.pauseMusic();
        assertFalse(musicPlaying());
        service.resumeMusic();
        assertTrue(musicPlaying());
    }
}
