/*
 * Runs the home screen. It binds to MusicService and also starts it, then builds a one-section
 * song list from the generated R.raw class and applies the background and disc drawables saved in
 * App preferences. Each row's best score, star count and favourite flag are reread from App
 * preferences whenever the row is bound. Ticking the favourite box writes the preference and
 * mirrors it into DbHandler. Pressing play pauses the service's music and starts GameActivity from
 * an interstitial ad callback. Bottom-bar icons, the back key and a config-driven dialog lead to
 * other activities, and onDestroy pauses the music and unbinds.
 */
package com.test.firemsg;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.makeramen.roundedimageview.RoundedImageView;
import com.test.firemsg.databinding.ActivityMainBinding;
import com.test.firemsg.databinding.DialogConsentBinding;
import com.test.firemsg.databinding.HolderItemBinding;
import com.test.firemsg.isConfig.SetingAds;
import com.test.firemsg.model.DiskActivity;
import com.test.firemsg.model.Music;
import com.test.firemsg.model.MusicDB;
import com.test.firemsg.support.CustomDialog;
import com.test.firemsg.support.SectionAdapter;
import com.test.firemsg.support.StickyItemDecoration;
import com.test.firemsg.support.Utils;
import com.test.firemsg.utils.Constant;
import com.test.firemsg.utils.DbHandler;
import com.test.firemsg.utils.PausableRotateAnimation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    protected static final String TAG = "MainActivity";
    /**
     * Set by Scon once the bind completes and cleared on disconnect, so each use checks for null;
     * a click can arrive before the connection does.
     */
    private MusicService mServ;

    /**
     * Lets doUnbindService call unbindService only after doBindService has requested a bind.
     */
    private boolean mIsBound = false;
    PausableRotateAnimation rotateAnimation;

    RoundedImageView roundedImageView;

    DbHandler databaseHandler;

    Music musics;
    private SectionAdapter.SectionList listMusic;
    private ActivityMainBinding binding;
    private SectionAdapter adapter;
    /**
     * Holds the favourite state of whichever row was bound last; onBindItem overwrites it for
     * every row it binds.
     */
    Boolean favorit = null;
    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The flag is set at once, before
     * onServiceConnected delivers mServ.
     */
    void doBindService(){

        bindService(new Intent(this,MusicService.class),Scon,Context.BIND_AUTO_CREATE);
        mIsBound = true;
    }

    void doUnbindService(){
        if(mIsBound){
            unbindService(Scon);
            mIsBound = false;
        }
    }
    private ServiceConnection Scon =new ServiceConnection(){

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

        // Because the service is also started, it keeps running after this activity unbinds; a
        // started service runs until it is stopped.
        doBindService();
        Intent music = new Intent();
        music.setClass(this,MusicService.class);
        startService(music);
        // The value returned by getAllData is not used here.
        databaseHandler= new DbHandler(getApplicationContext());
        databaseHandler.getAllData();


        // This must come before the findViewById calls below, which need the inflated layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        final RelativeLayout rootLayout = findViewById(R.id.root_layout);

        final RoundedImageView discImage = findViewById(R.id.image);
        // These are drawable resource ids chosen on other screens. The defaults apply when nothing
        // has been stored yet.
        int bg = App.getInt("bg",R.drawable.bg_image1);
        int dg = App.getInt("dg",R.drawable.disc);

        Resources res = getResources();

        Drawable drawableBg = res.getDrawable(bg);
        Drawable drawableDisc = res.getDrawable(dg);

        rootLayout.setBackground(drawableBg);
        discImage.setImageDrawable(drawableDisc);

        // binding.image and discImage resolve the same id, so newRotateAnim spins the disc that
        // was just given the saved drawable.
        roundedImageView = binding.image;
        newRotateAnim();

        final ImageView imgMN = findViewById(R.id.imgMN);
        final ImageView imgBG = findViewById(R.id.imgBG);
        final ImageView imgHome = findViewById(R.id.imgHome);
        final ImageView imgEXT = findViewById(R.id.imgExt);

        FrameLayout discButton = findViewById(R.id.discButton);
        FrameLayout rateButton = findViewById(R.id.rateButton);

        // The song list is built once from getMusics. onBindItem rereads each row's stats at every
        // bind, so values changed while away appear when onResume rebinds the rows.
        this.listMusic = new SectionAdapter.SectionList<Music, HolderItemBinding>(R.layout.holder_item, getMusics()) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onBindItem(HolderItemBinding binding, final Music music, int position) {
                // Preference keys are suffixed with the raw resource id. For a song with id 7, the
                // keys are best7, stars7 and fave7.
                music.best = App.getInt("best" + music.id, 0);
                music.stars = App.getInt("stars" + music.id, 0);
                // The favourite flag is stored as the string "true" or "false", and "false" is the
                // default.
                music.fave = App.getString("fave" + music.id, "false");
                binding.title.setText(music.title);
                binding.number.setText(String.valueOf(position + 1));
                binding.number.setVisibility(View.GONE);
                binding.best.setText(String.format("Best Score: %s", music.best));
                Log.d(TAG, "tittle = " + music.title + "best " + music.best);
                if (music.fave.equals("true")){
                    binding.simpan.setChecked(true);
                    favorit = true;
                }else {
                    binding.simpan.setChecked(false);
                    favorit = false;
                }
                binding.simpan.setClickable(true);

                // All five stars are reset first because a recycled holder keeps the images of its
                // previous row. The fills below then follow music.stars: 3 fills star1 to star3
                // and leaves star4 and star5 as borders.
                binding.star1.setImageResource(R.drawable.ic_star_border);
                binding.star2.setImageResource(R.drawable.ic_star_border);
                binding.star3.setImageResource(R.drawable.ic_star_border);
                binding.star4.setImageResource(R.drawable.ic_star_border);
                binding.star5.setImageResource(R.drawable.ic_star_border);


                if (music.stars >= 1) binding.star1.setImageResource(R.drawable.ic_star_fill);
                if (music.stars >= 2) binding.star2.setImageResource(R.drawable.ic_star_fill);
                if (music.stars >= 3) binding.star3.setImageResource(R.drawable.ic_star_fill);
                if (music.stars >= 4) binding.star4.setImageResource(R.drawable.ic_star_fill);
                if (music.stars >= 5) binding.star5.setImageResource(R.drawable.ic_star_fill);

                // The header toggle's listener is reassigned on every row bind, and each
                // assignment replaces the last. Choosing favorite opens FragmentFavorite and
                // finishes this activity; songs only logs.
                MainActivity.this.binding.toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch(checkedId){
                            case R.id.favorite:
                                Log.d(TAG, "Fave selected");
                                Intent favorit = new Intent(getBaseContext(),FragmentFavorite.class);
                                startActivity(favorit);
                                finish();
                                break;
                            case R.id.songs:
                                Log.d(TAG, "Songs selected");
                                break;
                        }
                    }
                });
            }

            // Handles clicks on the views registered by setClickableViews below.
            @Override
            protected void onClick(View view, final HolderItemBinding binding, @NonNull final Music music, final int pos) {
                if (view.getId() == R.id.simpan){
                    // lm holds the database rows for this song id. The preference is written first
                    // in both branches. When checked, a row is inserted only if none exists, so no
                    // duplicate is added. When unchecked, the first row is removed if its id
                    // matches.
                    List<MusicDB> lm = databaseHandler.getFavRow(music.id);
                    if (binding.simpan.isChecked()) {
                        App.put("fave"+music.id,"true");
                        // music.fave still holds the value read at bind time, so this log does not
                        // show the new state.
                        Log.d("DBsql",music.title + " simpan is checked " +music.fave);
                        Log.d("DBsql","item.fave = "+music.id +"-->" +music.title);
                        Log.d("DBsql","post.fave = "+ music.id);
                        if (lm.size() == 0){
                            databaseHandler.AddtoFavorite(new MusicDB(music.id, music.title, music.speed, music.best, music.stars, "true"));
                        }
                    } else {
                        App.put("fave"+music.id,"false");
                        Log.d("DBsql",music.title + " simpan unchecked " +music.fave);
                        Log.d("DBsql",lm.get(0).getId() + " -->  "+music.id);
                        if (lm.get(0).getId()== music.id)
                        databaseHandler.RemoveFav(new MusicDB(music.id));
                    }

                    databaseHandler.getAllData();

                }
                else if (view.getId() == R.id.play){

                    // The item is taken from listMusic at the clicked position and sent as a
                    // Parcelable extra, so Music must implement Parcelable at runtime. Music is
                    // paused before any ad or the game starts.
                    final Intent activity = new Intent(MainActivity.this, GameActivity.class);
                    activity.putExtra("music", (Parcelable) listMusic.getItems().get(pos));
                    if (mServ != null) mServ.pauseMusic();
                    Log.i(TAG,"data_list_music"+ Integer.toString(pos));
                    // The first song goes straight to showInterAd1. Every other song first shows a
                    // non-cancelable prompt: Yes leads to showInterAd, and No only closes the
                    // dialog. In both paths GameActivity is started from the callback's run.
                    if (pos == 0) {
                        showInterAd1(new AdCallback() {
                            @Override
                            public void run() {
                                Log.i(TAG, "Inter1");
                                startActivity(activity);
                                super.run();
                            }
                        });
                    } else {
                        AlertDialog.Builder build = new AlertDialog.Builder(MainActivity.this);
                        build.setMessage("To continue you will watch a video ad.").setIcon(R.mipmap.ic_launcher).setCancelable(false).setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        showInterAd(new AdCallback() {
                                            @Override
                                            public void run() {
                                                Log.i(TAG, "Inter");
                                                startActivity(activity);
                                                super.run();
                                            }
                                        });
                                    }
                                });
                        build.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = build.create();
                        alert.show();
                    }
                }
            }
        }.setClickableViews(R.id.simpan,R.id.play);

        this.adapter = new SectionAdapter();
        this.adapter.addSection(listMusic);

        binding.list.setLayoutManager(new LinearLayoutManager(this));
        // The header drawables' alpha follows the scroll offset, capped at 225 of the 0–255 range.
        // An offset of 100 gives alpha 100, and any offset past 225 stays at 225.
        binding.list.setHasFixedSize(true);
        binding.list.setAdapter(adapter);
        binding.list.addItemDecoration(new StickyItemDecoration(binding.header, true) {
            @Override
            public void onScroll(float offset) {
                super.onScroll(offset);
                if (binding.header.getBackground() != null) {
                    binding.header.getBackground().setAlpha((int) Math.min(offset, 225f));
                    binding.headerToggle.getBackground().setAlpha((int) Math.min(offset, 225f));
                }
            }
        });

        // Each bottom-bar icon sets menuBawah's background for its tab before navigating. Exit
        // finishes this activity, while settings and background leave it on the back stack.
        imgEXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.menuBawah.setBackground(getResources().getDrawable(R.drawable.bgtool4));
                Intent toExit = new Intent(getApplicationContext(), ExitActivity.class);
                startActivity(toExit);
                finish();
            }
        });

        imgMN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.menuBawah.setBackground(getResources().getDrawable(R.drawable.bgtool3));
                Intent menuActivity = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(menuActivity);
            }
        });

        imgBG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.menuBawah.setBackground(getResources().getDrawable(R.drawable.bgtool2));

                Intent i = new Intent(MainActivity.this, BackgrondActivity.class);
                startActivity(i);
            }
        });

        discButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dsClick = new Intent(MainActivity.this, DiskActivity.class);
                startActivity(dsClick);
            }
        });

        // Opens the app's store page through gotoUrl.
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoUrl("https://play.google.com/store/apps/details?id=com.example.studio.pianogame");
            }
        });

        // Only when SetingAds.STATUS is "1", a non-cancelable dialog showing SetingAds.PESAN
        // appears 2000 ms later. The timer ticks every 1000 ms, but onTick does nothing. The
        // dialog's only button opens SetingAds.LINK and closes this activity.
        if(SetingAds.STATUS.equals("1")){
            Log.i(TAG, "Status = "+SetingAds.STATUS);
            CountDownTimer cdt = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    new AlertDialog.Builder(MainActivity.this)
                            .setMessage(SetingAds.PESAN)
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    String url = SetingAds.LINK;
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    startActivity(i);
                                    // MainActivity.super.onBackPressed skips this class's
                                    // override, which would start ExitActivity instead.
                                    MainActivity.super.onBackPressed();
                                    finish();
                                }
                            })
                            .show();
                }
            };
            cdt.start();
        }

    }


    /**
     * Builds a full turn about the view's centre (0.5, 0.5 relative to itself), repeated forever
     * at constant speed. Constant.rotateSpeed is the duration of one turn in ms. Each call
     * replaces rotateAnimation and restarts the disc.
     */
    public void newRotateAnim(){
        rotateAnimation = new PausableRotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(Constant.rotateSpeed);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        roundedImageView = findViewById(R.id.image); // the ImageView to rotate
        roundedImageView.startAnimation(rotateAnimation);
    }


    /**
     * Back does not just pop this screen: it opens ExitActivity and finishes this one.
     */
    @Override
    public void onBackPressed() {
        Intent toExit = new Intent(getApplicationContext(), ExitActivity.class);
        startActivity(toExit);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding every row rereads best, stars and fave from App preferences.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * A name containing "pub:" becomes a store search query; any other name opens a details page.
     * Each branch first tries the market: scheme and falls back to the https store page when no
     * app can handle it.
     */
    public void openStore(String packageName) {
        if (packageName.contains("pub:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Each public field of R.raw is a raw resource. Its name, with underscores turned into spaces,
     * feeds the title, and its int value becomes the id. A field named my_song gives the title
     * Utils.wordFirstCap("my song") and speed 8f. The list order is whatever getFields returns,
     * which Java does not guarantee.
     */
    public List<Music> getMusics() {
        List<Music> musics = new ArrayList<>();
        final Field[] fields = R.raw.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                final String name = fields[i].getName().replace("_", " ");
                // skip raw resources that belong to bundled libraries
                if (name.contains("sdk")||name.contains("onesignal")||name.contains("firebase")||name.contains("applovin")) {
                    continue;
                }
                final int finalI = i;
                musics.add(new Music() {
                    {
                        // getInt on a static field ignores its object argument. An
                        // IllegalAccessException skips just that field.
                        this.id = fields[finalI].getInt(fields[finalI]);
                        this.title = Utils.wordFirstCap(name);
                        this.speed = 8f;
                    }
                });
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return musics;
    }

    /**
     * Runs runnable at once when ads_consent is already true. Otherwise it shows the consent
     * dialog: accept saves the flag and then runs it, and decline leaves through the superclass
     * back handling without running it.
     */
    private void checkAdsConsent(final Runnable runnable) {
        if (!App.getBoolean("ads_consent", false)) {
            CustomDialog.with(this, R.style.AppTheme, R.layout.dialog_consent, false, new CustomDialog.BindingListener<DialogConsentBinding>() {
                @Override
                public void onShow(final DialogInterface dialog, DialogConsentBinding binding) {
                    binding.accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            App.put("ads_consent", true);
                            runnable.run();
                            dialog.dismiss();
                        }
                    });
                    binding.decline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainActivity.super.onBackPressed();
                            dialog.dismiss();
                        }
                    });
                }
            }).show();
        } else {
            runnable.run();
        }
    }


    /**
     * The custom layout is set after show so it replaces the content the dialog installs when
     * first shown. OK calls finishAffinity, which finishes this activity and the ones below it in
     * the task; cancel only closes the dialog.
     */
    private void showExitGameAlert() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.shrew_exit_dialog);
        window.setBackgroundDrawableResource(R.color.transparent);
        final ImageButton ok = window.findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.finishAffinity();
            }
        });
        final ImageButton cancel = window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.cancel();
            }
        });
    }


    /**
     * The music is paused before unbinding because the service was also started and stays alive
     * after the unbind.
     */
    @Override
    public void onDestroy(){
        Log.d("bsmusci","ondestroy");
        super.onDestroy();
        if (mServ != null) mServ.pauseMusic();
        doUnbindService();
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
