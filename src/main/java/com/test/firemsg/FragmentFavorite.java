/*
 * Shows the songs marked as favorites in a list under a spinning disc header, but only after an
 * ads-consent gate. onCreate opens the database first. checkAdsConsent then runs its runnable,
 * either at once or after the user accepts, and that runnable calls initAds. The initAds callback
 * inflates the layout and builds the list from getMusics. Each row reads its score, stars and
 * favorite flag from App when it is bound, hides itself when the flag is "false", and numbers
 * favorites with a query on tbl_favorite. Tapping play starts GameActivity with that Music from an
 * interstitial callback, and onResume rebinds the rows so flag changes take effect.
 */
package com.test.firemsg;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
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

public class FragmentFavorite extends BaseActivity {

    protected static final String TAG = "MainActivity";

    private ActivityMainBinding binding;
    /**
     * The single section of the list; its items come from getMusics once and are looked up by the
     * position that onClick receives.
     */
    private SectionAdapter.SectionList<Music, HolderItemBinding> listMusic;
    /**
     * Stays null until the initAds callback runs, which is why onResume checks it.
     */
    private SectionAdapter adapter;
    RoundedImageView roundedImageView;
    PausableRotateAnimation rotateAnimation;
    DbHandler databaseHandler;
    /**
     * Readable handle opened in onCreate before the consent flow, so it is ready when favorite
     * rows are bound.
     */
    SQLiteDatabase db;
    MusicDB post;
    Boolean favorit;
    Boolean lastChecked = null;
    SQLiteOpenHelper openHelper;
    private AdView adView;
    private FrameLayout adContainerView;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;
    private RelativeLayout bannerAdContainer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHandler = new DbHandler(getApplicationContext());
        db = databaseHandler.getReadableDatabase();
        // checkAdsConsent decides when this runs: immediately if consent was already stored,
        // otherwise when the accept button is pressed. Everything below, including the content
        // view, exists only once the initAds callback runs.
        checkAdsConsent(() -> initAds(savedInstanceState, new AdCallback() {
            public void run() {
                // Must come before the findViewById calls below, which look up views in this
                // layout.
                binding = DataBindingUtil.setContentView(FragmentFavorite.this, R.layout.activity_main);
                RelativeLayout relativeLayout = findViewById(R.id.root_layout);
                RoundedImageView roundedImageView = findViewById(R.id.image);

                // The background and disc drawables are resource ids that App returns for the keys
                // "bg" and "dg", falling back to the bundled images when none are set.
                int iconBackground = App.getInt("bg", R.drawable.bg_image1);
                int disc = App.getInt("dg", R.drawable.disc);

                Resources res = getResources();


                Drawable drawableBg = res.getDrawable(iconBackground);
                Drawable drawableDisc = res.getDrawable(disc);

                relativeLayout.setBackground(drawableBg);
                roundedImageView.setImageDrawable(drawableDisc);
                // The local variable above shadows the field, so the field is pointed at the bound
                // view here; newRotateAnim then sets it again from findViewById.
                FragmentFavorite.this.roundedImageView = binding.image;

                newRotateAnim();

                ImageView imgHome = findViewById(R.id.imgHome);
                ImageView imgBG = findViewById(R.id.imgBG);
                ImageView imgMN = findViewById(R.id.imgMN);
                ImageView imgEXT = findViewById(R.id.imgExt);
                FrameLayout disk = findViewById(R.id.discButton);
                FrameLayout rate = findViewById(R.id.rateButton);


                // The item list is fixed here as the full result of getMusics; favorites are
                // filtered when each row is bound, not removed from the list.
                listMusic = new SectionAdapter.SectionList<Music, HolderItemBinding>(R.layout.holder_item, getMusics()) {
                    @Override
                    protected void onBindItem(HolderItemBinding b, Music m, int index) {

                        // These values are reread from App on every bind, so a rebind from
                        // onResume picks up scores, stars and favorite flags that changed while
                        // the screen was away.
                        m.best = App.getInt("best" + m.id, 0);
                        m.stars = App.getInt("stars" + m.id, 0);
                        m.fave = App.getString("fave" + m.id, "false");
                        b.title.setText(m.title);
                        b.best.setText(String.format("Best Score: %s", m.best));

                        // Non-favorites are collapsed to a 0x0 row so they take no space. Only the
                        // exact string "false" hides a row; any other stored string counts as a
                        // favorite.
                        if(m.fave.equals("false")){
                            b.cardView2.setVisibility(View.GONE);
                            b.cardView2.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                        }else{
                            // The subquery counts favorite rows whose id is at most this row's id,
                            // which gives the row's 1-based position by id: with favorite ids 3, 7
                            // and 9, the row with id 7 gets cnt 2. The title is expected to have a
                            // row in tbl_favorite, because the cursor is read after moveToFirst
                            // without checking its result.
                            Cursor cursor = db.rawQuery("select title, (select count(*) from tbl_favorite b  where a.id >= b.id) as cnt  from tbl_favorite a where title = ?", new String[]{m.title});
                            cursor.moveToFirst();
                            cursor.getString(0);
                            String no = cursor.getString(1);
                            cursor.close();
                            Log.d("DBsql","Lagu = "+ m.title + " No ="+ no);
                            b.number.setText(no);
                            // A recycled row may have been hidden for another song; show it again.
                            b.cardView2.setVisibility(View.VISIBLE);
                            // Restores the full width and wrapping height that the collapse branch
                            // set to 0x0.
                            b.cardView2.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
                            b.cardView2.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
                            b.number.setVisibility(View.GONE);
                            // A favorite row starts checked, so the user's first tap on the box
                            // unchecks it.
                            b.simpan.setChecked(true);
                        }

                        b.simpan.setClickable(true);

                        // All three stars are reset first because rows are recycled. One star is
                        // then filled per star earned: stars = 2 fills star1 and star2 and leaves
                        // star3 empty.
                        b.star1.setImageResource(R.drawable.ic_star_border);
                        b.star2.setImageResource(R.drawable.ic_star_border);
                        b.star3.setImageResource(R.drawable.ic_star_border);

                        if (m.stars >= 1) b.star1.setImageResource(R.drawable.ic_star_fill);
                        if (m.stars >= 2) b.star2.setImageResource(R.drawable.ic_star_fill);
                        if (m.stars >= 3) b.star3.setImageResource(R.drawable.ic_star_fill);

                        // Keeps the favorites tab selected on this screen. The listener below
                        // opens MainActivity when the songs tab is picked and finishes this
                        // activity so it does not stay on the back stack.
                        binding.toggle.check(R.id.favorite);

                        binding.toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                if (checkedId == R.id.songs){
                                    Log.d(TAG, "Songs selected");
                                    Log.d(TAG, "Fave selected");
                                    Intent fave = new Intent(getBaseContext(), MainActivity.class);
                                    startActivity(fave);
                                    finish();
                                }
                            }
                        });
                    }

                    @Override
                    protected void onClick(View v, HolderItemBinding b, Music m, int index) {
                        // Unchecking writes "false" under the song's fave key; checking it again
                        // writes nothing. The row stays visible until the next rebind, such as the
                        // notifyDataSetChanged in onResume.
                        if (v.getId() == R.id.simpan){
                            Log.d(TAG, "2 Clicked " + v.getId() + " - " + R.id.simpan);
                            if (!b.simpan.isChecked()){
                                App.put("fave"+m.id,"false");
                                Log.d("DBsql",m.title+" simpan unchecked "+ m.fave);
                            }
                        }

                        if (v.getId() == R.id.play) {
                            Intent activity = new Intent(FragmentFavorite.this, GameActivity.class);
                            // The Music is taken from the section's items by position and passed
                            // as a parcelable extra, which GameActivity reads back under the same
                            // "music" key.
                            activity.putExtra("music", listMusic.getItems().get(index));
                            Log.i(TAG,"data_list_music" + index);

                            // The first song starts from the showInterAd1 callback without asking.
                            // Any other song first shows a dialog that cannot be cancelled; only
                            // "Yes" goes on to showInterAd and the game, while "No" just closes
                            // the dialog.
                            if(index == 0){
                                showInterAd1(new AdCallback() {
                                    public void run() {
                                        Log.i(TAG,"Inter1");
                                        startActivity(activity);
                                        super.run();
                                    }
                                });
                            } else {
                                AlertDialog.Builder ad = new AlertDialog.Builder(FragmentFavorite.this);
                                ad.setMessage("Untuk melanjutkan kamu akan menonton iklan video");
                                ad.setIcon(R.mipmap.ic_launcher);
                                ad.setCancelable(false);
                                ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showInterAd(new AdCallback() {
                                            public void run() {
                                                Log.i(TAG,"Inter");
                                                startActivity(activity);
                                                super.run();
                                            }
                                        });
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                ad.create().show();
                            }

                        }
                    }
                }.setClickableViews(R.id.simpan,R.id.play);

                // One adapter holds the single section; setHasFixedSize below tells the
                // RecyclerView that item changes do not alter its own size.
                adapter = new SectionAdapter();
                adapter.addSection(listMusic);

                binding.list.setLayoutManager(new LinearLayoutManager(FragmentFavorite.this));
                binding.list.setHasFixedSize(true);
                binding.list.setAdapter(adapter);
                // On scroll, the header and toggle backgrounds use the scrolled distance as their
                // alpha, capped at 225 of the 0 to 255 range. The cast truncates, so a distance of
                // 100.7 gives alpha 100 and 400 gives 225.
                binding.list.addItemDecoration(new StickyItemDecoration(binding.header, true) {
                    @Override
                    public void onScroll(float distance) {
                        super.onScroll(distance);
                        if (binding.header.getBackground() != null) {
                            binding.header.getBackground().setAlpha((int) Math.min(distance, 225));
                            binding.headerToggle.getBackground().setAlpha((int) Math.min(distance, 225));
                        }
                    }
                });
                super.run();
                // The exit icon opens ExitActivity and finishes this screen, the same result as
                // the back button.
                imgEXT.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });

                imgMN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FragmentFavorite.this,SettingActivity.class);
                        startActivity(intent);
                    }
                });

                imgBG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FragmentFavorite.this,BackgrondActivity.class);
                        startActivity(intent);

                    }
                });

                // Home starts a new instance of this same activity and finishes the current one.
                imgHome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getBaseContext(), FragmentFavorite.class);
                        startActivity(intent);
                        finish();
                    }
                });

                disk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FragmentFavorite.this,DiskActivity.class);
                        startActivity(intent);
                    }
                });

                rate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoUrl("https://play.google.com/store/apps/details?id=com.example.tilesgame");
                    }
                });

            }
        }));
        // Runs in onCreate whatever the consent dialog's outcome. This dialog cannot be cancelled
        // and has only a "Yes" button, which opens SetingAds.LINK and then leaves through the
        // default back handling plus finish.
        if(SetingAds.STATUS.equals("1")) {
            AlertDialog.Builder ad = new AlertDialog.Builder(FragmentFavorite.this);
            ad.setMessage(SetingAds.PESAN);
            ad.setCancelable(false);
            ad.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String url = SetingAds.LINK;
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    // Calling FragmentFavorite.super.onBackPressed skips the override below, which
                    // would otherwise open ExitActivity.
                    FragmentFavorite.super.onBackPressed();
                    finish();
                }
            }).show();
        }
    }

    /**
     * Starts the endless disc spin: a linear full turn around the view's centre. It also sets the
     * G content rating and starts the consent-info refresh.
     */
    public void newRotateAnim() {
        rotateAnimation = new PausableRotateAnimation
                (0.0f,
                        360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Constant.rotateSpeed is the length of one full turn in milliseconds; with infinite
        // repeats and a linear interpolator, the disc turns at a constant speed.
        rotateAnimation.setDuration(Constant.rotateSpeed);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        roundedImageView = findViewById(R.id.image);
        roundedImageView.startAnimation(rotateAnimation);

        // Set ad rating to G
        RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration().toBuilder().setMaxAdContentRating("G").build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(FragmentFavorite.this);
        // The result arrives asynchronously. On success the form is loaded only when one is
        // available; a failure is ignored and the screen carries on without a form.
        consentInformation.requestConsentInfoUpdate(
                FragmentFavorite.this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        if(consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(@NonNull FormError formError) {

                    }
                });
    }

    /**
     * Loads the consent form, keeps it in the field, and shows it only while the status is
     * REQUIRED. Each dismissal calls loadForm again, so the form keeps coming back until the
     * status changes; load failures are ignored.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                FragmentFavorite.this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        FragmentFavorite.this.consentForm = consentForm;
                        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    FragmentFavorite.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(@Nullable FormError formError) {
                                            // Handle dismissal by reloading form.
                                            loadForm();
                                        }
                                    }
                            );
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }
    /**
     * Back always leads to ExitActivity instead of the default behaviour. Code that needs the
     * default path calls FragmentFavorite.super.onBackPressed directly.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinds every row so that App values changed while away show up. adapter is still null
        // if the initAds callback has not run yet.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    /**
     * A string containing "pub:" is sent as a store search query; any other string is treated as
     * an app id for the details page. Each branch tries the market scheme first and falls back to
     * the https page when no app handles it. If the fallback also has no handler, the second
     * startActivity throws.
     */
    public void openStore(String str) {
        if (str.contains("pub:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + str));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + str));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + str));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + str));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Builds one Music per raw resource by reflecting over the fields of R.raw, skipping names
     * that contain either filtered substring once underscores are turned into spaces. getFields
     * returns fields in no guaranteed order, and that order sets the list positions, so it also
     * decides which song is index 0 in onClick.
     */
    public List<Music> getMusics() {
        List<Music> musics = new ArrayList<>();
        final Field[] fields = R.raw.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            try {
                // A field named my_song becomes "my song" before the filter and before
                // Utils.wordFirstCap.
                final String name = fields[i].getName().replace("_", " ");
                if (!(name.contains("sdk") || name.contains("onesignal"))) {
                    final int finalIndex = i;
                    musics.add(new Music() {
                        {
                            // R.raw fields are static, so the object passed to getInt is ignored
                            // and the value read is the resource id. Every song starts with speed
                            // 9.
                            id = fields[finalIndex].getInt(fields[finalIndex]);
                            title = Utils.wordFirstCap(name);
                            speed = 9;
                        }
                    });
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return musics;
    }

    /**
     * Runs runnable immediately once "ads_consent" is stored as true. Otherwise it shows a dialog:
     * accept stores the flag, so the dialog is not shown again, and runs runnable before
     * dismissing; decline leaves through the default back handling without running it.
     */
    private void checkAdsConsent(Runnable runnable) {
        if (!App.getBoolean("ads_consent", false)) {
            CustomDialog.with(this, R.style.AppTheme, R.layout.dialog_consent, false, new CustomDialog.BindingListener<DialogConsentBinding>() {
                @Override
                public void onShow(DialogInterface dialog, DialogConsentBinding b) {
                    b.accept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            App.put("ads_consent", true);
                            runnable.run();
                            dialog.dismiss();
                        }
                    });

                    b.decline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FragmentFavorite.super.onBackPressed();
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
     * Opens url in whatever app handles ACTION_VIEW. Unlike openStore there is no fallback, so
     * with no handler startActivity throws ActivityNotFoundException.
     */
    void gotoUrl(String url){
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }



}
