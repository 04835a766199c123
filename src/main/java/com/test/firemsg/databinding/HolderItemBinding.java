/*
 * Holds the views of one song row, found by id when the row is inflated: title, number, best
 * score, five star images, a checkbox and a play button.
 */
package com.test.firemsg.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.test.firemsg.R;

/** Binding of layout holder_item, one song row. */
public class HolderItemBinding extends BaseBinding {

    public final View cardView2;
    public final TextView title;
    public final TextView number;
    public final TextView best;
    /**
     * The five star images match the 0 to 5 stars that OverActivity stores as percent / 20; for
     * example, 65% of a song gives 65 / 20 = 3 stars.
     */
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final CheckBox simpan;
    public final Button play;

    public HolderItemBinding(DataBindingComponent component, View root) {
        super(component, root);
        // cardView2 is the row's root view itself rather than a lookup, so it is never null.
        cardView2 = root;
        title = root.findViewById(R.id.title);
        number = root.findViewById(R.id.number);
        best = root.findViewById(R.id.best);
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
        star4 = root.findViewById(R.id.star4);
        star5 = root.findViewById(R.id.star5);
        simpan = root.findViewById(R.id.simpan);
        play = root.findViewById(R.id.play);
    }
}
