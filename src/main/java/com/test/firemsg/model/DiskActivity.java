package com.test.firemsg.model;

import com.test.firemsg.BackgrondActivity;
import com.test.firemsg.R;

/**
 * Lets the player pick the spinning disc image. The choice is stored under "dg", which the home,
 * favourites and settings screens read.
 */
public class DiskActivity extends BackgrondActivity {

    public DiskActivity() {
        key = "dg";
        images = new int[]{R.drawable.disc, R.drawable.disc2, R.drawable.disc3};
    }
}
