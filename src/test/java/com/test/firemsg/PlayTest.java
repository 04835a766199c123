/*
 * Tests the play button on the home and favourites lists, and the notice driven by SetingAds. The
 * first row starts GameActivity at once with that row's Music; the other rows show an alert whose
 * question differs per screen, where No starts nothing and Yes starts the game. With
 * SetingAds.STATUS set to "1", a notice alert appears whose Yes opens SetingAds.LINK and finishes
 * the screen. Rows here are taken by child position, not by title.
 */
package com.test.firemsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.test.firemsg.databinding.HolderItemBinding;
import com.test.firemsg.isConfig.SetingAds;
import com.test.firemsg.model.Music;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PlayTest extends AppTest {

    @After
    public void noNotice() {
        // STATUS is static, so it is reset after every test to keep the notice out of later tests.
        SetingAds.STATUS = "0";
    }

    static HolderItemBinding row(Activity activity, int position) {
        // Counts laid-out children, which match adapter positions only while the list is scrolled
        // to its top.
        return DataBindingUtil.getBinding(((RecyclerView) activity.findViewById(R.id.list)).getChildAt(position));
    }

    static AlertDialog latestAlert(String message) {
        // The cast fails with ClassCastException if the latest dialog is not an androidx
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /** The first row opens the game at once; the others ask first, and only Yes opens it. */
    static void playOpensGameWithTheRowsSong(Activity activity, String question) {
        tap(row(activity, 0).play);
        assertGameOf(row(activity, 0), nextStarted(activity));

        tap(row(activity, 1).play);
        // A null nextStarted means no activity was started, both before the answer and after No.
        assertNull(nextStarted(activity));
        tap(latestAlert(question).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertNull(nextStarted(activity));

        tap(row(activity, 1).play);
        tap(latestAlert(question).getButton(AlertDialog.BUTTON_POSITIVE));
        assertGameOf(row(activity, 1), nextStarted(activity));
    }

    static void assertGameOf(HolderItemBinding row, Intent started) {
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        Music music = started.getParcelableExtra("music");
        assertEquals(row.title.getText().toString(), music.title);
    }

    @Test
    public void playOnHome() {
        playOpensGameWithTheRowsSong(Robolectric.buildActivity(MainActivity.class).setup().get(),
                "To continue you will watch a video ad.");
    }

    @Test
    public void playOnFavourites() {
        // Consent is set so that favourites opens without its dialog, and every song is hearted so
        // that all three rows are shown.
        App.put("ads_consent", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 3; i++) tap(row(home, i).simpan);
        playOpensGameWithTheRowsSong(Robolectric.buildActivity(FragmentFavorite.class).setup().get(),
                "Untuk melanjutkan kamu akan menonton iklan video");
    }

    @Test
    public void playAndClosingHomeNeedNoConnectedMusicService() {
        musicServiceNeverConnects();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Playing the first row needs no service, and destroy must not fail when nothing is bound.
        tap(row(home.get(), 0).play);
        assertGameOf(row(home.get(), 0), nextStarted(home.get()));
        home.destroy();
    }

    @Test
    public void noticeOpensLinkAndClosesTheScreen() {
        SetingAds.STATUS = "1";
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles 2 s before looking for the notice on home; on favourites the test looks for it at
        // once.
        idle(2000);
        answerNotice(home);

        App.put("ads_consent", true);
        answerNotice(Robolectric.buildActivity(FragmentFavorite.class).setup().get());
    }

    static void answerNotice(Activity activity) {
        tap(latestAlert(SetingAds.PESAN).getButton(AlertDialog.BUTTON_POSITIVE));
        Intent link = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(SetingAds.LINK, link.getDataString());
        assertTrue(activity.isFinishing());
    }
}
