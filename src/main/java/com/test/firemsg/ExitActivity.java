/*
 * Shows the exit confirmation layout and wires its two buttons: OK finishes every activity in this
 * task, while cancel opens MainActivity again and then closes this screen.
 */
package com.test.firemsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks whether to leave. OK closes the app; cancel brings the home screen back.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shrew_exit_dialog);

        final ImageButton ok = findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity ends this activity together with the ones below it in the task,
                // so nothing is left to go back to.
                finishAffinity();
            }
        });
        final ImageButton cancel = findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MainActivity is started before finish so that this dialog is gone once the home
                // screen shows.
                startActivity(new Intent(ExitActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
