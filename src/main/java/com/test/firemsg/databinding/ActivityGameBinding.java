/*
 * Looks up each view of the game layout by id once, when the binding is built, and keeps it in a
 * public final field, so callers reach the board, score texts, progress bar and resume controls
 * without repeated lookups.
 */
package com.test.firemsg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.test.firemsg.R;
import com.test.firemsg.support.TileView;

/** Binding of layout activity_game. */
public class ActivityGameBinding extends BaseBinding {

    /**
     * The board view; its init must run before any tap, since a first tap on the start tile starts
     * the player that init creates.
     */
    public final TileView tileView;
    public final TextView title;
    public final TextView best;
    public final TextView scoreView;
    public final ProgressBar progress;
    public final TextView startView;
    public final TextView endView;
    /**
     * Typed as a plain View, so only View calls such as visibility changes are available on it
     * without a cast.
     */
    public final View resumeView;
    public final Button resume;

    public ActivityGameBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById returns null when the layout has no view with that id, and the field then
        // stays null.
        tileView = root.findViewById(R.id.tileView);
        title = root.findViewById(R.id.title);
        best = root.findViewById(R.id.best);
        scoreView = root.findViewById(R.id.scoreView);
        progress = root.findViewById(R.id.progress);
        startView = root.findViewById(R.id.startView);
        endView = root.findViewById(R.id.endView);
        resumeView = root.findViewById(R.id.resumeView);
        resume = root.findViewById(R.id.resume);
    }
}
