/*
 * Shows the settings screen. It binds to MusicService without starting it, and a switch resumes or
 * pauses the service's music. Other controls open the rate page, the privacy policy and the
 * bottom-bar destinations. The background and disc images come from the same App preference keys,
 * "bg" and "dg", that MainActivity reads. Switch changes made before Scon connects find mServ null
 * and do nothing, and onDestroy unbinds.
 */
package com.test.firemsg;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.makeramen.roundedimageview.RoundedImageView;
import com.test.firemsg.isConfig.SetingAds;

public class SettingActivity extends AppCompatActivity  {
    /**
     * Delivered by Scon after the bind completes and cleared on disconnect; every call site checks
     * for null.
     */
    private MusicService mServ;

    private boolean mIsBound = false;


    /**
     * The flag is set as soon as the bind is requested, so doUnbindService in onDestroy pairs with
     * this call.
     */
    void doBindService(){

        bindService(new Intent(this,MusicService.class), Scon, Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    void doUnbindService(){
        if(mIsBound){
            unbindService(Scon);
            mIsBound = false;
        }
    }
    private ServiceConnection Scon =new ServiceConnection(){

        public boolean nilai;
        public void onServiceConnected(ComponentName name, IBinder binder){
            mServ = ((MusicService.ServiceBinder)binder).getService();
        }

        public void onServiceDisconnected(ComponentName name){
            mServ = null;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        doBindService();

        final SwitchMaterial switchMaterial = findViewById(R.id.switch1);
        final Button tutup = findViewById(R.id.tutup);
        final LinearLayout linRate = findViewById(R.id.linRate);
        final LinearLayout linPolicy = findViewById(R.id.linPolicy);

        final ConstraintLayout rates = findViewById(R.id.rates);

        final LinearLayout menuBawah = findViewById(R.id.menuBawah);

        final ImageView imgHome = findViewById(R.id.imgHome);
        final ImageView imgBG = findViewById(R.id.imgBG);
        final ImageView imgMN = findViewById(R.id.imgMN);
        final ImageView imgEXT = findViewById(R.id.imgExt);

        final RoundedImageView discImage = findViewById(R.id.image);
        // bg is a drawable resource id, so setBackgroundResource applies it directly. The disc id
        // goes through getDrawable instead.
        int bg = App.getInt("bg",R.drawable.bg_image1);
        int dg = App.getInt("dg",R.drawable.disc);

        Drawable drawableDisc = getResources().getDrawable(dg);


        rates.setBackgroundResource(bg);

        discImage.setImageDrawable(drawableDisc);
        imgEXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuBawah.setBackground(getResources().getDrawable(R.drawable.bgtool4));
                Intent toExit = new Intent(getApplicationContext(), ExitActivity.class);
                startActivity(toExit);
                finish();
            }
        });

        imgBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                menuBawah.setBackground(getResources().getDrawable(R.drawable.bgtool2));

                Intent i = new Intent(getApplicationContext(), BackgrondActivity.class);
                startActivity(i);
            }
        });

        // Home starts a new MainActivity and finishes this screen, while tutup only finishes and
        // returns to whatever lies beneath.
        imgHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                menuBawah.setBackground(getResources().getDrawable(R.drawable.bgtool1));

                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        tutup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        linRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoUrl("https://play.google.com/store/apps/details?id=com.example.studio.pianogame");
            }
        });

        linPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy address configured in SetingAds.
                gotoUrl(SetingAds.PRIVACY_POLICY);
            }
        });

        // Checking the switch resumes the music and unchecking pauses it. The listener reacts only
        // to changes, and nothing happens while mServ is still null.
        switchMaterial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Log.d("switch","ischecked");
                    if (mServ != null) mServ.resumeMusic();
                }else{
                    Log.d("switch","!ischecked");
                    if (mServ != null) mServ.pauseMusic();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        // Unbinds before the superclass teardown. Since this screen never started the service, the
        // service may stop once no client remains bound.
        doUnbindService();
        super.onDestroy();
    }

    /**
     * Opens url in whatever app handles ACTION_VIEW for it.
     */
    void gotoUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }
}
