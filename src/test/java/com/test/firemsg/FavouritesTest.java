/*
 * Tests the heart toggle and the favourites screen. The preference "fave" plus the song id holds
 * "true" or "false", DbHandler holds a favourites row per song, and the tests check that the two
 * stay in step across the home and favourites screens. FragmentFavorite asks for ad consent in a
 * dialog unless the "ads_consent" preference is true, so tests that need its list set that flag
 * first. Rows are found by title and tapped through their simpan checkbox.
 */
package com.test.firemsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.test.firemsg.utils.DbHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FavouritesTest extends AppTest {

    static final int HAPPY = R.raw.happy_birthday;
    static final int TWINKLE = R.raw.twinkle_twinkle;

    /**
     * Tapping simpan flips the song's favourite state; the tests read the result through the
     * preference and the database rather than the view.
     */
    static void tapHeart(BaseActivity activity, String title) {
        tap(row(activity, title).simpan);
    }

    static FragmentFavorite openFavourites() {
        return Robolectric.buildActivity(FragmentFavorite.class).setup().get();
    }

    static void answerConsent(int button) {
        // Answers the latest dialog, which must still be showing, with the button of the given id.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        tap(consent.findViewById(button));
    }

    @Test
    public void heartOnHomeKeepsPreferenceAndTableInStep() {
        DbHandler db = new DbHandler(app);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapHeart(home, "Happy Birthday");
        // One tap marks the song: the preference reads "true" and there is exactly one table row.
        assertEquals("true", App.getString("fave" + HAPPY, null));
        assertEquals(1, db.getFavRow(HAPPY).size());

        // Unticked on the favourites screen, the flag is false but the row stays; ticked again on
        // a reopened home, no second row is added.
        App.put("ads_consent", true);
        tapHeart(openFavourites(), "Happy Birthday");
        assertEquals("false", App.getString("fave" + HAPPY, null));
        // Reopening home shows the unticked state read back from storage, not from the earlier
        // screen.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(row(home, "Happy Birthday").simpan.isChecked());
        tapHeart(home, "Happy Birthday");
        assertEquals(1, db.getAllData().size());

        // A second tap on home, unlike the untick on favourites, deletes the row as well as
        // clearing the flag.
        tapHeart(home, "Happy Birthday");
        assertEquals("false", App.getString("fave" + HAPPY, null));
        assertEquals(0, db.getFavRow(HAPPY).size());
    }

    @Test
    public void consentIsAskedUntilAccepted() {
        FragmentFavorite declined = openFavourites();
        answerConsent(R.id.decline);
        // Declining finishes the screen and leaves it with no list view.
        assertTrue(declined.isFinishing());
        assertNull(declined.findViewById(R.id.list));

        FragmentFavorite accepted = openFavourites();
        answerConsent(R.id.accept);
        // Accepting stores consent and lays out three rows even though no song is a favourite;
        // non-favourites get a row that is hidden, as the next test shows.
        assertTrue(App.getBoolean("ads_consent", false));
        assertFalse(accepted.isFinishing());
        assertEquals(3, ((RecyclerView) accepted.findViewById(R.id.list)).getChildCount());

        // Once consent is stored, opening the screen again shows no new dialog, so the latest
        // dialog is still the one already answered.
        Dialog asked = ShadowDialog.getLatestDialog();
        openFavourites();
        assertEquals(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void favouritesScreenShowsOnlyFavouritesByRankAndNavigates() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twinkle is hearted first, yet Happy Birthday is ranked 1 below, so the rank does not
        // follow the order of tapping.
        tapHeart(home, "Twinkle Twinkle");
        tapHeart(home, "Happy Birthday");
        click(home, R.id.favorite);
        assertEquals(FragmentFavorite.class.getName(), nextStarted(home).getComponent().getClassName());
        // Leaving home for favourites also finishes home.
        assertTrue(home.isFinishing());

        App.put("ads_consent", true);
        ActivityController<FragmentFavorite> controller = Robolectric.buildActivity(FragmentFavorite.class).setup();
        FragmentFavorite favourites = controller.get();
        assertEquals("1", row(favourites, "Happy Birthday").number.getText().toString());
        assertEquals("2", row(favourites, "Twinkle Twinkle").number.getText().toString());
        // A non-favourite keeps its row, but cardView2 is GONE.
        assertEquals(View.GONE, row(favourites, "Ode To Joy").cardView2.getVisibility());

        tapHeart(favourites, "Happy Birthday");
        assertEquals("false", App.getString("fave" + HAPPY, null));
        // The untick shows only after pause and resume, so the list is refreshed on resume rather
        // than on the tap itself.
        controller.pause().resume();
        idle(0);
        assertEquals(View.GONE, row(favourites, "Happy Birthday").cardView2.getVisibility());
        assertEquals(View.VISIBLE, row(favourites, "Twinkle Twinkle").cardView2.getVisibility());
        // The hidden row's view, reused for a favourite, shows again.
        RecyclerView list = favourites.findViewById(R.id.list);
        View hidden = row(favourites, "Happy Birthday").getRoot();
        // Rebinding the hidden holder at Twinkle's position imitates recycling; visibility and a
        // WRAP_CONTENT height must both be restored, not only visibility.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(hidden),
                list.getChildAdapterPosition(row(favourites, "Twinkle Twinkle").getRoot()));
        assertEquals(View.VISIBLE, hidden.getVisibility());
        assertEquals(RecyclerView.LayoutParams.WRAP_CONTENT, hidden.getLayoutParams().height);

        // On this screen the home icon starts FragmentFavorite itself, while the songs button goes
        // to MainActivity and finishes this screen.
        click(favourites, R.id.imgHome);
        assertEquals(FragmentFavorite.class.getName(), nextStarted(favourites).getComponent().getClassName());
        click(favourites, R.id.songs);
        assertEquals(MainActivity.class.getName(), nextStarted(favourites).getComponent().getClassName());
        assertTrue(favourites.isFinishing());
    }
}
