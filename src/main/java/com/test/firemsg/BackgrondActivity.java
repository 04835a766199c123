package com.test.firemsg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lets the player pick the background. A tap on an image stores its drawable id under "bg", which
 * the home, favourites, settings and game screens read, and closes this screen.
 */
public class BackgrondActivity extends AppCompatActivity {

    protected String key = "bg";
    protected int[] images = {R.drawable.bg_image1, R.drawable.bg_image2, R.drawable.bg_image3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (final int image : images) {
            ImageView choice = new ImageView(this);
            choice.setImageResource(image);
            choice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    App.put(key, image);
                    finish();
                }
            });
            list.addView(choice, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(list);
    }
}
