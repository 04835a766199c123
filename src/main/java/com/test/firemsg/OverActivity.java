package com.test.firemsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Result of one game. It keeps the song's best score and its stars, one star per 20% of the song
 * reached and never fewer than before, under "best<id>" and "stars<id>", which the song lists show.
 * Closing it goes back to the game's board.
 */
public class OverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_over);

        Intent data = getIntent();
        int score = data.getIntExtra("score_data", 0);
        int percent = data.getIntExtra("percent_data", 0);
        boolean lost = data.getBooleanExtra("lost_data", true);
        int id = data.getIntExtra("id", 0);

        if (score > data.getIntExtra("best_music", 0)) App.put("best" + id, score);
        App.put("stars" + id, Math.max(percent / 20, data.getIntExtra("bintang", 0)));

        ((TextView) findViewById(R.id.title)).setText(data.getStringExtra("judul"));
        ((TextView) findViewById(R.id.result)).setText(lost ? "You lost" : "You won");
        ((TextView) findViewById(R.id.scoreView)).setText(String.valueOf(score));

        final Button close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
