/*
 * Holds the home layout's header, toggle group, rounded image, list and bottom menu, each found by
 * id once when the binding is made.
 */
package com.test.firemsg.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.test.firemsg.R;

/** Binding of layout activity_main. */
public class ActivityMainBinding extends BaseBinding {

    public final View header;
    public final View headerToggle;
    public final RoundedImageView image;
    public final RecyclerView list;
    public final LinearLayout menuBawah;
    public final RadioGroup toggle;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        // header and headerToggle are plain Views, so only View calls apply to them without a
        // cast, such as the setTranslationY that StickyItemDecoration uses on a header.
        header = root.findViewById(R.id.header);
        headerToggle = root.findViewById(R.id.headerToggle);
        image = root.findViewById(R.id.image);
        list = root.findViewById(R.id.list);
        menuBawah = root.findViewById(R.id.menuBawah);
        toggle = root.findViewById(R.id.toggle);
    }
}
