/*
 * Tests the settings screen, the background and disc choosers, and leaving the app. The music
 * switch is checked against the service's player, with and without a connected service. Buttons
 * are checked by the intent they start, and screens that hand over are also checked to finish
 * themselves. The chosen background and disc are read back as the drawable's source resource on
 * the home, settings and game screens.
 */
package com.test.firemsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;
import com.test.firemsg.isConfig.SetingAds;
import com.test.firemsg.model.DiskActivity;
import com.test.firemsg.model.Music;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTest {

    static void assertOpens(Activity activity, int button, Class<?> screen) {
        click(activity, button);
        assertEquals(screen.getName(), nextStarted(activity).getComponent().getClassName());
    }

    static void assertOpensPage(Activity activity, int button, String url) {
        click(activity, button);
        Intent page = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(url, page.getDataString());
    }

    static int backgroundOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static int discOf(Activity activity) {
        RoundedImageView disc = activity.findViewById(R.id.image);
        // The disc's RoundedDrawable wraps a bitmap, so the resource id is read from that source
        // bitmap's shadow rather than from the drawable.
        return shadowOf(((RoundedDrawable) disc.getDrawable()).getSourceBitmap()).getCreatedFromResId();
    }

    static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void settingsSwitchLinksAndMenu() throws Exception {
        // Starts the music first, so turning the switch off has playing music to pause.
        service.onStartCommand(new Intent(app, MusicService.class), 0, 1);
        SettingActivity settings = openSettings();
        SwitchMaterial music = settings.findViewById(R.id.switch1);
        music.setChecked(false);
        assertFalse(musicPlaying());
        music.setChecked(true);
        assertTrue(musicPlaying());

        assertOpensPage(settings, R.id.linRate, "https://play.google.com/store/apps/details?id=com.example.studio.pianogame");
        assertOpensPage(settings, R.id.linPolicy, SetingAds.PRIVACY_POLICY);
        assertOpens(settings, R.id.imgBG, BackgrondActivity.class);
        // The home icon finishes settings, so each later button is tried on a newly built settings
        // screen.
        assertOpens(settings, R.id.imgHome, MainActivity.class);
        assertTrue(settings.isFinishing());

        settings = openSettings();
        assertOpens(settings, R.id.imgExt, ExitActivity.class);
        assertTrue(settings.isFinishing());
        settings = openSettings();
        click(settings, R.id.tutup);
        assertTrue(settings.isFinishing());
        // Of the settings screens built in this test, only this one has its destroy run, so
        // exactly one connection is unbound.
        Robolectric.buildActivity(SettingActivity.class).setup().destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void switchWorksWithoutAConnectedMusicService() {
        musicServiceNeverConnects();
        SwitchMaterial music = openSettings().findViewById(R.id.switch1);
        music.setChecked(false);
        music.setChecked(true);
        // Switching off and on again with no service must not throw, and it leaves the switch
        // checked.
        assertTrue(music.isChecked());
    }

    static void choose(Class<? extends BackgrondActivity> chooser, int index) {
        Activity activity = Robolectric.buildActivity(chooser).setup().get();
        // Takes the content frame's first child as the list of choices, so index counts that
        // layout's direct children.
        ViewGroup choices = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        tap(choices.getChildAt(index));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenBackgroundAndDiscShowOnEveryScreen() {
        // Index 1 picks bg_image2 and index 2 picks disc3, as the assertions below expect.
        choose(BackgrondActivity.class, 1);
        choose(DiskActivity.class, 2);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.bg_image2, backgroundOf(home.findViewById(R.id.root_layout)));
        assertEquals(R.drawable.disc3, discOf(home));
        SettingActivity settings = openSettings();
        assertEquals(R.drawable.bg_image2, backgroundOf(settings.findViewById(R.id.rates)));
        assertEquals(R.drawable.disc3, discOf(settings));
        Music music = new Music();
        music.id = R.raw.happy_birthday;
        // Even a game opened with a bare Music holding only an id shows the chosen background.
        GameActivity game = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).putExtra("music", music)).setup().get();
        assertEquals(R.drawable.bg_image2, backgroundOf(game.findViewById(R.id.bakgron)));
        assertOpens(home, R.id.imgBG, BackgrondActivity.class);
        assertOpens(home, R.id.discButton, DiskActivity.class);
        assertOpens(home, R.id.imgMN, SettingActivity.class);
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back on home starts ExitActivity and finishes home instead of closing the app.
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Cancel returns to MainActivity, while OK only finishes the exit screen.
        assertOpens(exit, R.id.btn_cancel, MainActivity.class);
        assertTrue(exit.isFinishing());
        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        click(exit, R.id.btn_ok);
        assertTrue(exit.isFinishing());
    }
}
