/*
 * Runs one round of a meteor-dodging game on a single screen, built entirely from views added in
 * code to one RelativeLayout. onCreate reads settings and stored counts and shows a start panel
 * where stored items can be spent; clickPlay then builds the play views and starts the timer
 * loops. Each loop is a Runnable on its own main-thread Handler that posts itself again while the
 * shared playing and click_freeze flags allow, and all loops read and move the same layout-params
 * fields. A meteor touching the ship ends the round unless a heart is armed; finishGame then saves
 * stars and best time and may show an interstitial ad.
 */
package evvebex.angryballs;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import evvebex.angrysun.R;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class Game2 extends AppCompatActivity {

    /**
     * random spawns meteors, random2 places the collectible star, and random_reklam decides
     * whether the ad is shown at the end of a round.
     */
    Random random, random2, random_reklam;
    /**
     * Each editor belongs to the preference file of the same prefix. Every write goes through
     * commit(), which writes before returning, so counts are already stored if the activity is
     * finished right after.
     */
    SharedPreferences.Editor skill_num_edit, star_edit, stage_edit, slot_skill_edit, high_skor_edit;
    SharedPreferences skill_num_pref, star_pref, stage_pref, slot_skill_pref, high_skor_pref;

    /**
     * x_dif and y_dif hold the finger-to-knob offset taken on ACTION_DOWN. joystick_x_dist and
     * joystick_y_dist keep the last stick direction and aim the bullet. create_enemy_speed is the
     * spawn interval in ms. block_slotN_time is the cooldown left in seconds, slotN_skill the
     * skill id 0 to 4, skillN_num that slot's charges, and itemN_num the stored items.
     */
    int x_cord, y_cord, x_dif, y_dif, x_your_speed, y_your_speed, x_joystick_start, y_joystick_start,
            joystick_x_dist, joystick_y_dist, joystick_hip_dist, create_enemy_speed,
            rndm, rndm2, rndm_reklam, x_enemy_start, y_enemy_start, x_enemy_stop, y_enemy_stop, x_enemy_speed, y_enemy_speed, old_stars, stars,
            old_stage, bullet_x_speed, bullet_y_speed, changeenemeyimagenum, enemyimagenum,
            bom_effext_num, bom_grenade_num, bom_mine_num, freeze_time_angle, heartbreak_num, kill_num,
            block_slot1_time, slot1_skill, skill1_num, block_slot2_time, slot2_skill, skill2_num,
            block_slot3_time, slot3_skill, skill3_num, item1_num, item2_num, item3_num;

    /**
     * Boxed and null until the first ACTION_DOWN. timetask1 unboxes it, but that loop is first
     * started by the same ACTION_DOWN that sets it to true, so it is never null when read.
     */
    Boolean move_cont;

    /**
     * The three using flags are armed on the start panel, immortal lasts for the heart's blink,
     * win is set at 100 stars, click_freeze lasts for a freeze, and you_image picks the ship
     * sprite frame.
     */
    boolean blocked_slot1, blocked_slot2, blocked_slot3, crash_mine,
            usingMagnetic, usingHeart, usingStar2x, immortal, playing, win,
            you_image, click_freeze;

    /**
     * x_start_dbl is a double copy of the stick's rest x, so the rotation quotient in the touch
     * handler is worked out in floating point and not integer division.
     */
    double x_your_speed_db, y_your_speed_db, x_start_dbl, distance;

    /**
     * joystick_length is the knob's maximum travel in px. timekeeper counts seconds survived and
     * is the saved score. collect_star counts stars taken this round. enemy_count is the highest
     * meteor id issued. enemy_speed_dividor is the number of 10 ms ticks a meteor takes to cross
     * the screen along its main axis.
     */
    int joystick_length, distance_int, main_width, main_height,
            timekeeper, vibrationOn, volumeOn, enemy_count, collect_star, enemy_speed_dividor;
    Bundle getData;

    ImageView iv_star, iv_starplus, iv_time, iv_joystick, iv_youritems, iv_slot1, iv_slot2,
            iv_slot3, iv_joystick_back, iv_you, iv_enemy, iv_main, iv_back, iv_lose, iv_skill1,
            iv_skill2, iv_skill3, iv_bullet, iv_bom_effect, iv_mine_bom, iv_mine, iv_grenade_bom;

    ImageView iv_youritems1, iv_youritems2, iv_youritems3, iv_frame1, iv_frame2, iv_frame3,
            iv_start_screen_mission, iv_reward, iv_reward_star, iv_home,
            iv_start_screen_youritems, iv_start_screen_reward, iv_start_screen_button,
            iv_freeze, iv_mission, iv_heartbreak, iv_random_star, iv_start_stop, iv_freeze_time,
            iv_kill, iv_meteor, iv_complate;

    RelativeLayout rl_main;
    RelativeLayout.LayoutParams rl_joystick, rl_joystick_back, rl_you, rl_mainn, rl_enemy, rl_back,
            rl_bullet, rl_bom_effect, rl_mine, rl_mine_bom, rl_grenade_bom, rl_lose,
            rl_start_screen, rl_start_screen_button, rl_youritems, rl_slot1, rl_slot2,
            rl_slot3, rl_skill1, rl_skill2, rl_skill3, rl_frame1, rl_frame2, rl_frame3,
            rl_youritems1, rl_youritems2, rl_youritems3, rl_mission, rl_mission_txt, rl_reward,
            rl_reward_star,rl_reward_star_image, rl_freeze, rl_freeze_time, rl_starplus, rl_reward_txt,
            rl_star, rl_time, rl_kill, rl_random_star, rl_starplus_txt, rl_star_txt, rl_time_txt,
            rl_kill_txt, rl_reward_star_txt, rl_home, rl_start_stop, rl_slot1_block, rl_slot2_block,
            rl_slot3_block, rl_heartbreak, rl_skill1_num_txt, rl_skill2_num_txt, rl_skill3_num_txt,
            rl_complate, rl_deneme;

    TextView tv_star, tv_time, tv_kill, tv_skill1_num, tv_skill2_num, tv_skill3_num, tv_slot3_block,
            tv_slot1_block, tv_slot2_block, tv_mission, tv_reward, tv_reward_star, tv_starplus,
            tv_start_screen, tv_timekeeper, tv_youritems, tv_deneme;

    /**
     * mHandlerN runs only mUpdateTimeTaskN. With one handler per loop, removeCallbacks can restart
     * one loop without cancelling the others.
     */
    Handler mHandler, mHandler2, mHandler4, mHandler5, mHandler7, mHandler9, mHandler10, mHandler16,
            mHandler11, mHandler12, mHandler14, mHandler3, mHandler13, mHandler8, mHandler15,
            mHandler17;
    Handler mHandler6;

    Vibrator vibrator;

    /**
     * Loaded when the screen opens and shown at most once, from finishGame.
     */
    private InterstitialAd interstitial;
    private static final String REKLAM_ID = "ca-app-pub-0000000000000000/0000000000";

    Point point;
    Display display;

    MediaPlayer sound_background, sound_bom, sound_gun, sound_grenade, sound_point,
            sound_mine_throw, sound_mine_bom, sound_freeze, sound_win, sound_lose;

    /**
     * enemy holds the last meteor built. enemies is indexed by the meteor's view id, starting at
     * 1, so slot 0 is never filled. Entries are never removed; a destroyed meteor keeps its slot
     * with defeat set.
     */
    Enemy enemy;
    Enemy[] enemies;


    /**
     * Each Runnable is one timer loop that only forwards to a method. That method decides whether
     * to post the Runnable again, and this is how every loop keeps running or stops.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            timetask1();
        }
    };
    private Runnable mUpdateTimeTask2 = new Runnable() {
        public void run() {
            timetask2();
        }
    };
    private Runnable mUpdateTimeTask3 = new Runnable() {
        public void run() {
            timetast3();
        }
    };
    private Runnable mUpdateTimeTask4 = new Runnable() {
        public void run() {
            timetast4();
        }
    };
    private Runnable mUpdateTimeTask5 = new Runnable() {
        public void run() {
            timetast5();
        }
    };
    private Runnable mUpdateTimeTask6 = new Runnable() {
        public void run() {
            timetast6();
        }
    };
    private Runnable mUpdateTimeTask7 = new Runnable() {
        public void run() {
            timetast7();
        }
    };

    private Runnable mUpdateTimeTask8 = new Runnable() {
        public void run() {
            timetast8();
        }
    };
    private Runnable mUpdateTimeTask9 = new Runnable() {
        public void run() {
            timetast9();
        }
    };
    private Runnable mUpdateTimeTask10 = new Runnable() {
        public void run() {
            timetast10();
        }
    };
    private Runnable mUpdateTimeTask11 = new Runnable() {
        public void run() {
            timetast11();
        }
    };
    private Runnable mUpdateTimeTask12 = new Runnable() {
        public void run() {
            timetast12();
        }
    };
    private Runnable mUpdateTimeTask13 = new Runnable() {
        public void run() {
            timetast13();
        }
    };
    private Runnable mUpdateTimeTask14 = new Runnable() {
        public void run() {
            timetast14();
        }
    };
    private Runnable mUpdateTimeTask15 = new Runnable() {
        public void run() {
            timetast15();
        }
    };

    private Runnable mUpdateTimeTask16 = new Runnable() {
        public void run() {
            timetast16();
        }
    };

    private Runnable mUpdateTimeTask17 = new Runnable() {
        public void run() {
            timetast17();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Five separate preference files hold item and skill charges, total stars, unlocked stage,
        // slot layout, and best survival time.
        skill_num_pref = getSharedPreferences("skill_num", MODE_PRIVATE);
        skill_num_edit = skill_num_pref.edit();

        star_pref = getSharedPreferences("star_num", MODE_PRIVATE);
        star_edit = star_pref.edit();

        stage_pref = getSharedPreferences("stage", MODE_PRIVATE);
        stage_edit = stage_pref.edit();

        slot_skill_pref = getSharedPreferences("slot_skill", MODE_PRIVATE);
        slot_skill_edit = slot_skill_pref.edit();

        high_skor_pref = getSharedPreferences("high_score", MODE_PRIVATE);
        high_skor_edit = high_skor_pref.edit();

        // The default aim is straight up. With x 0 and y -10, a bullet fired before the stick is
        // ever moved gets speed (0, -10).
        joystick_x_dist = 0;
        joystick_y_dist = -10;
        // This is the first spawn interval in ms. timetask2 cuts it by 5 per meteor added, down to
        // 1000, so the floor is reached after 400 meteors.
        create_enemy_speed = 3000;

        // Each sound is created once and replayed. collect_star may replace sound_point with a
        // fresh player, and onDestroy releases whichever one is current.
        sound_bom = MediaPlayer.create(Game2.this, R.raw.bom);
        sound_gun = MediaPlayer.create(Game2.this, R.raw.gun);
        sound_point = MediaPlayer.create(Game2.this, R.raw.point);
        sound_grenade = MediaPlayer.create(Game2.this, R.raw.grenade);
        sound_mine_throw = MediaPlayer.create(Game2.this, R.raw.mine_throw);
        sound_mine_bom = MediaPlayer.create(Game2.this, R.raw.mine_bom);
        sound_freeze = MediaPlayer.create(Game2.this, R.raw.freeze);
        sound_win = MediaPlayer.create(Game2.this, R.raw.win);
        sound_lose= MediaPlayer.create(Game2.this, R.raw.lose);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // A meteor crosses its main axis in about 300 ticks of 10 ms. On a 1920 px wide screen
        // that gives 1920 / 300 = 6 px per tick.
        enemy_speed_dividor = 300;
        enemy_count = 0;
        timekeeper = 0;
        bom_effext_num = 0;
        enemyimagenum = 0;
        changeenemeyimagenum = 0;
        heartbreak_num=0;
        freeze_time_angle = 0;
        kill_num = 0;

        blocked_slot1 = false;
        crash_mine = false;
        usingMagnetic = false;
        usingStar2x = false;
        immortal = false;
        // playing is true while a round is running and false once it has ended.
        // Every timer loop and input handler checks it to keep running.
        playing = true;
        click_freeze = false;
        you_image = false;

        // Meteor ids start at 1 and index this array directly, so enemy_count must stay below its
        // length.
        enemies = new Enemy[1500];

        // Handlers built here without a looper bind to the main thread. Every loop and every touch
        // or click handler therefore run on one thread and share the fields without locking.
        mHandler = new Handler();
        mHandler2 = new Handler();
        mHandler3 = new Handler();
        mHandler4 = new Handler();
        mHandler5 = new Handler();
        mHandler6 = new Handler();
        mHandler7 = new Handler();
        mHandler8 = new Handler();
        mHandler9 = new Handler();
        mHandler10 = new Handler();
        mHandler11 = new Handler();
        mHandler12 = new Handler();
        mHandler13 = new Handler();
        mHandler14 = new Handler();
        mHandler15 = new Handler();
        mHandler16 = new Handler();
        mHandler17 = new Handler();

        // The extras must be present. A value of 1 for volume or vibration turns that feedback on,
        // and any other value turns it off.
        getData = getIntent().getExtras();
        volumeOn = getData.getInt("volume");
        vibrationOn = getData.getInt("vibration");


        // main_screen_length must come first: it finds rl_main and measures the screen, and every
        // later layout divides those sizes. set_object then adds the background first, so every
        // view added later draws over it.
        main_screen_length();
        set_object();
        setStartScreen();
        load_adview();

        tv_deneme = new TextView(this);
        rl_deneme = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        tv_deneme.setText("---");
        rl_deneme.topMargin = main_height / 2;

    }

    /**
     * Any pause ends the activity and leaves no way to resume. Zeroing both flags first silences
     * sound and vibration from loop ticks that may still run before onDestroy removes them.
     */
    protected void onPause() {

        super.onPause();
        vibrationOn = 0;
        volumeOn = 0;
        finish();
    }

    /**
     * The round's loops repost themselves, and the sounds hold native players, so both end with
     * the screen.
     */
    @Override
    protected void onDestroy() {
        for (Handler handler : new Handler[] {mHandler, mHandler2, mHandler3, mHandler4, mHandler5,
                mHandler6, mHandler7, mHandler8, mHandler9, mHandler10, mHandler11, mHandler12,
                mHandler13, mHandler14, mHandler15, mHandler16, mHandler17})
            handler.removeCallbacksAndMessages(null);
        for (MediaPlayer sound : new MediaPlayer[] {sound_bom, sound_gun, sound_point, sound_grenade,
                sound_mine_throw, sound_mine_bom, sound_freeze, sound_win, sound_lose})
            sound.release();
        super.onDestroy();
    }

    private void load_adview() {

        // The ad starts loading when the screen opens, so it has the whole round to arrive before
        // finishGame may show it.
        interstitial = new InterstitialAd(Game2.this);
        interstitial.setAdUnitId(REKLAM_ID);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                }
            }
        });
    }

    /**
     * Builds the pre-round panel from main_width and main_height. On a 1920x1080 screen the panel
     * is 960x270 at (480, 270), the three item frames are 120x150 at left 720, 900 and 1080 and
     * top 550, and the start button is 192 px square at (864, 796).
     */
    private void setStartScreen() {

        iv_start_screen_mission = new ImageView(Game2.this);
        iv_start_screen_mission.setImageResource(R.drawable.frame);
        iv_start_screen_mission.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_start_screen = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_start_screen.width = main_width / 2;
        rl_start_screen.height = main_height / 4;
        rl_start_screen.leftMargin = rl_start_screen.width / 2;
        rl_start_screen.topMargin = rl_start_screen.height;
        rl_main.addView(iv_start_screen_mission, rl_start_screen);

        tv_mission = new TextView(this);
        tv_mission.setTextSize(15);
        tv_mission.setText("       Collect 100 star");
        tv_mission.setTextColor(Color.BLACK);
        tv_mission.setTypeface(Typeface.DEFAULT_BOLD);
        rl_mission_txt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // The mission text is inset a tenth of the panel from its left and top edges. On 1920x1080
        // it sits at (576, 297) and is 810 px wide.
        rl_mission_txt.width = rl_start_screen.width - 150;
        rl_mission_txt.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width / 10;
        rl_mission_txt.topMargin = rl_start_screen.topMargin + rl_start_screen.height / 10;
        rl_main.addView(tv_mission, rl_mission_txt);

        tv_reward = new TextView(this);
        tv_reward.setTextSize(12);
        tv_reward.setText("Reward:");
        tv_reward.setTextColor(Color.BLACK);
        tv_reward.setTypeface(Typeface.DEFAULT_BOLD);
        rl_reward = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_reward.width = 150;
        rl_reward.height = 50;
        rl_reward.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width / 10;
        // The reward row sits a third of the panel's height above its bottom edge. The star icon
        // and the text "x750" follow it to the right: on 1920x1080 the star is 32 px square at
        // left 731.
        rl_reward.topMargin = rl_start_screen.topMargin + rl_start_screen.height - rl_start_screen.height / 3;
        rl_main.addView(tv_reward, rl_reward);

        iv_reward_star = new ImageView(this);
        iv_reward_star.setImageResource(R.drawable.star);
        iv_reward_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_reward_star = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_reward_star.height = main_height / 33;
        rl_reward_star.width = rl_reward_star.height;
        rl_reward_star.leftMargin = rl_reward.leftMargin + rl_reward.width + 5;
        rl_reward_star.topMargin = rl_start_screen.topMargin + rl_start_screen.height - rl_start_screen.height * 3/ 10;
        rl_main.addView(iv_reward_star, rl_reward_star);

        tv_reward_star = new TextView(this);
        tv_reward_star.setTextSize(12);
        tv_reward_star.setText("x750");
        tv_reward_star.setTextColor(Color.BLACK);
        tv_reward_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_reward_star_txt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_reward_star_txt.width = 500;
        rl_reward_star_txt.height = 100;
        rl_reward_star_txt.leftMargin = rl_reward_star.leftMargin + rl_reward_star.width + 5;
        rl_reward_star_txt.topMargin = rl_reward.topMargin;
        rl_main.addView(tv_reward_star, rl_reward_star_txt);

        // The item count is read once here and then updated in memory and in the file together
        // each time it is spent.
        item1_num = skill_num_pref.getInt("item1", 0);
        iv_frame1 = new ImageView(this);
        iv_frame1.setImageResource(R.drawable.frame);
        iv_frame1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap arms the magnet and spends one stored item at once, before the round
                // starts. The flag blocks a second spend, and nothing here disarms it, so the item
                // is gone even if play is never started.
                if (!usingMagnetic && item1_num > 0) {
                    item1_num--;
                    skill_num_edit.putInt("item1", item1_num);
                    skill_num_edit.commit();
                    usingMagnetic = true;
                    iv_youritems1.setAlpha(100);
                    iv_frame1.setBackgroundColor(Color.GREEN);
                }
            }
        });
        rl_frame1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_frame1.width = rl_start_screen.width / 8;
        rl_frame1.height = rl_frame1.width * 5 / 4;
        rl_frame1.topMargin = rl_start_screen.topMargin + rl_start_screen.height + 10;
        rl_frame1.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width / 2 - rl_frame1.width * 2;
        rl_main.addView(iv_frame1, rl_frame1);

        iv_youritems1 = new ImageView(this);
        // With no stored item the icon starts dimmed. Alpha 100 is also set after spending, so a
        // dimmed icon means either none are left or one is armed.
        if (item1_num == 0) {
            iv_youritems1.setAlpha(100);
        }

        iv_youritems1.setImageResource(R.drawable.magnetic);

        iv_youritems1.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_youritems1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_youritems1.width = rl_frame1.width / 2;
        rl_youritems1.height = rl_youritems1.width;
        rl_youritems1.leftMargin = rl_frame1.leftMargin + rl_frame1.width / 2 - rl_youritems1.width / 2;
        rl_youritems1.topMargin = rl_frame1.topMargin + rl_frame1.height / 3 - rl_youritems1.height / 3;
        rl_main.addView(iv_youritems1, rl_youritems1);

        // Same pattern as item1. Item2 arms usingStar2x, which finishGame reads to double this
        // round's stars.
        item2_num = skill_num_pref.getInt("item2", 0);
        iv_frame2 = new ImageView(this);
        iv_frame2.setImageResource(R.drawable.frame);
        iv_frame2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!usingStar2x && item2_num > 0) {
                    item2_num--;
                    skill_num_edit.putInt("item2", item2_num);
                    skill_num_edit.commit();
                    usingStar2x = true;
                    iv_youritems2.setAlpha(100);
                    iv_frame2.setBackgroundColor(Color.GREEN);
                }
            }
        });
        rl_frame2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_frame2.width = rl_start_screen.width / 8;
        rl_frame2.height = rl_frame2.width * 5 / 4;
        rl_frame2.topMargin = rl_start_screen.topMargin + rl_start_screen.height + 10;
        rl_frame2.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width / 2 - rl_frame2.width / 2;
        rl_main.addView(iv_frame2, rl_frame2);

        iv_youritems2 = new ImageView(this);
        if (item2_num == 0) {
            iv_youritems2.setAlpha(100);
        }

        iv_youritems2.setImageResource(R.drawable.star2x);

        iv_youritems2.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_youritems2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_youritems2.width = rl_frame2.width / 2;
        rl_youritems2.height = rl_youritems2.width;
        rl_youritems2.leftMargin = rl_frame2.leftMargin + rl_frame2.width / 2 - rl_youritems2.width / 2;
        rl_youritems2.topMargin = rl_frame2.topMargin + rl_frame2.height / 3 - rl_youritems2.height / 3;
        rl_main.addView(iv_youritems2, rl_youritems2);

        // Same pattern again. Item3 arms usingHeart, which lets finishGame absorb one hit.
        item3_num = skill_num_pref.getInt("item3", 0);
        iv_frame3 = new ImageView(this);
        iv_frame3.setImageResource(R.drawable.frame);
        iv_frame3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!usingHeart && item3_num > 0) {
                    item3_num--;
                    skill_num_edit.putInt("item3", item3_num);
                    skill_num_edit.commit();
                    usingHeart = true;
                    iv_youritems3.setAlpha(100);
                    iv_frame3.setBackgroundColor(Color.GREEN);
                }
            }
        });
        rl_frame3 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_frame3.width = rl_start_screen.width / 8;
        rl_frame3.height = rl_frame3.width * 5 / 4;
        rl_frame3.topMargin = rl_start_screen.topMargin + rl_start_screen.height + 10;
        rl_frame3.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width / 2 + rl_frame3.width;
        rl_main.addView(iv_frame3, rl_frame3);

        iv_youritems3 = new ImageView(this);
        if (item3_num == 0) {
            iv_youritems3.setAlpha(100);
        }

        iv_youritems3.setImageResource(R.drawable.heart);

        iv_youritems3.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_youritems3 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // rl_frame1.width is used here, but all three frames get the same width of a panel eighth,
        // so the icon matches its own frame.
        rl_youritems3.width = rl_frame1.width / 2;
        rl_youritems3.height = rl_youritems3.width;
        rl_youritems3.leftMargin = rl_frame3.leftMargin + rl_frame3.width / 2 - rl_youritems3.width / 2;
        rl_youritems3.topMargin = rl_frame3.topMargin + rl_frame3.height / 3 - rl_youritems3.height / 3;
        rl_main.addView(iv_youritems3, rl_youritems3);

        // The start button is the only path into clickPlay. clickPlay then blanks it and makes it
        // unclickable, so a round cannot be started twice.
        iv_start_screen_button = new ImageView(this);
        iv_start_screen_button.setImageResource(R.drawable.start);
        iv_start_screen_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickPlay();
            }
        });
        iv_start_screen_button.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_start_screen_button = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_start_screen_button.width = main_width / 10;
        rl_start_screen_button.height = rl_start_screen_button.width;
        rl_start_screen_button.leftMargin = main_width / 2 - rl_start_screen_button.width / 2;
        rl_start_screen_button.topMargin = rl_frame1.topMargin + rl_frame1.height + rl_start_screen_button.height / 2;
        rl_main.addView(iv_start_screen_button, rl_start_screen_button);
    }

    private void setUseItemScreen() {

    }

    /**
     * Builds the play views, starts the loops, then hides the start panel. Views added later draw
     * on top, so the HUD from set_value_table lies over the ship, the effects and the star.
     */
    private void clickPlay() {

        set_joystick();
        set_you();
        set_slots();
        set_mine();
        set_bullet();
        set_bom_effect();
        // set_bom_effect must run first, because the grenade view's height is copied from
        // rl_bom_effect.width.
        set_bom_grenade_effect();
        set_freeze();
        set_random_star();
        // startGame only posts callbacks. They run after clickPlay returns to the main looper, so
        // the HUD views built on the next line exist before the first tick reads tv_time or
        // tv_kill.
        startGame();

        set_value_table();
        // The start panel is hidden by clearing images and text, not by removing views. The frames
        // also keep click listeners, so they are shifted off the right edge below.
        iv_start_screen_mission.setImageResource(0);
        tv_reward.setText("");
        iv_frame1.setImageResource(0);
        iv_frame2.setImageResource(0);
        iv_frame3.setImageResource(0);
        iv_reward_star.setImageResource(0);
        iv_youritems1.setImageResource(0);
        iv_youritems2.setImageResource(0);
        iv_youritems3.setImageResource(0);
        iv_frame1.setBackgroundColor(Color.TRANSPARENT);
        iv_frame2.setBackgroundColor(Color.TRANSPARENT);
        iv_frame3.setBackgroundColor(Color.TRANSPARENT);

        // A left margin of main_width puts each frame fully past the right edge once the layout
        // next runs.
        rl_frame1.leftMargin=main_width;
        rl_frame2.leftMargin=main_width;
        rl_frame3.leftMargin=main_width;

        iv_home.setImageResource(0);
        // Hidden, home would still take taps in its corner and end the round.
        iv_home.setClickable(false);
        tv_mission.setText("");
        tv_reward_star.setText("");

        iv_start_screen_button.setImageResource(0);
        iv_start_screen_button.setClickable(false);
    }

    /**
     * Builds the HUD column of time, stars taken and kills at the top-left. On 1920x1080 the icons
     * are 54 px, with tops at 10, 91 and 172, each step being one and a half icon heights. Each
     * text sits 10 px right of its icon. finishGame later reuses these same params objects to move
     * the HUD beside the result image.
     */
    private void set_value_table() {

        iv_time = new ImageView(this);
        iv_time.setImageResource(R.drawable.time);
        iv_time.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_time = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_time.width = main_width / 35;
        rl_time.height = rl_time.width;
        rl_time.leftMargin = 10;
        rl_time.topMargin = 10;
        rl_main.addView(iv_time, rl_time);

        tv_time = new TextView(this);
        tv_time.setText("0");
        tv_time.setTextSize(10);
        tv_time.setTypeface(Typeface.DEFAULT_BOLD);
        rl_time_txt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_time_txt.width = 300;
        rl_time_txt.height = 70;
        rl_time_txt.leftMargin = rl_time.leftMargin + rl_time.width + 10;
        rl_time_txt.topMargin = rl_time.topMargin + 4;
        rl_main.addView(tv_time, rl_time_txt);

        iv_starplus = new ImageView(this);
        iv_starplus.setImageResource(R.drawable.star_plus);
        iv_starplus.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_starplus = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_starplus.width = rl_time.width;
        rl_starplus.height = rl_starplus.width;
        rl_starplus.leftMargin = 10;
        rl_starplus.topMargin = rl_time.topMargin + rl_time.height * 3 / 2;
        rl_main.addView(iv_starplus, rl_starplus);

        tv_starplus = new TextView(this);
        tv_starplus.setText("0");
        tv_starplus.setTextSize(10);
        tv_starplus.setTypeface(Typeface.DEFAULT_BOLD);
        rl_starplus_txt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_starplus_txt.width = 300;
        rl_starplus_txt.height = 70;
        rl_starplus_txt.leftMargin = rl_starplus.leftMargin + rl_starplus.width + 10;
        rl_starplus_txt.topMargin = rl_starplus.topMargin + 4;
        rl_main.addView(tv_starplus, rl_starplus_txt);

        iv_kill = new ImageView(this);
        iv_kill.setImageResource(R.drawable.kill_num);
        iv_kill.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_kill = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_kill.width = rl_time.width;
        rl_kill.height = rl_kill.width;
        rl_kill.leftMargin = 10;
        rl_kill.topMargin = rl_starplus.topMargin + rl_starplus.height * 3 / 2;
        rl_main.addView(iv_kill, rl_kill);

        tv_kill = new TextView(this);
        tv_kill.setText("0");
        tv_kill.setTextSize(10);
        tv_kill.setTypeface(Typeface.DEFAULT_BOLD);
        rl_kill_txt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_kill_txt.width = 300;
        rl_kill_txt.height = 70;
        rl_kill_txt.leftMargin = rl_kill.leftMargin + rl_kill.width + 10;
        rl_kill_txt.topMargin = rl_kill.topMargin + 4;
        rl_main.addView(tv_kill, rl_kill_txt);

    }

    /**
     * The bullet waits off screen at (-100, -100) until click_bullet places it in front of the
     * ship. It is 36 px on a 1080 px tall screen.
     */
    private void set_bullet() {

        iv_bullet = new ImageView(this);
        iv_bullet.setImageResource(R.drawable.bullet_click);
        iv_bullet.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_bullet = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_bullet.width = main_height / 30;
        rl_bullet.height = rl_bullet.width;
        rl_bullet.topMargin = -100;
        rl_bullet.leftMargin = -100;
        rl_main.addView(iv_bullet, rl_bullet);

    }

    /**
     * Starts with no image; timetast7 sets its frames. It is a fifth of the screen height square,
     * 216 px on 1080.
     */
    private void set_bom_effect() {

        iv_bom_effect = new ImageView(this);

        iv_bom_effect.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_bom_effect = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_bom_effect.width = main_height / 5;
        rl_bom_effect.height = rl_bom_effect.width;
        rl_bom_effect.topMargin = -100;
        rl_bom_effect.leftMargin = -100;
        rl_main.addView(iv_bom_effect, rl_bom_effect);

    }

    /**
     * The grenade blast view waits at (-200, -200). timetast10 resizes it around the ship on each
     * frame.
     */
    private void set_bom_grenade_effect() {

        iv_grenade_bom = new ImageView(this);

        iv_grenade_bom.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_grenade_bom = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_grenade_bom.width = main_height / 5;
        rl_grenade_bom.height = rl_bom_effect.width;
        rl_grenade_bom.topMargin = -200;
        rl_grenade_bom.leftMargin = -200;
        rl_main.addView(iv_grenade_bom, rl_grenade_bom);

    }

    /**
     * The mine is parked off screen at (-200, -200). click_mine moves it to the ship, and
     * timetast11 parks it again after it blows. Its explosion view is separate, so the mine stays
     * put while the blast grows around it.
     */
    private void set_mine() {

        iv_mine = new ImageView(this);
        iv_mine.setImageResource(R.drawable.mine);
        iv_mine.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_mine = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_mine.width = main_height / 20;
        rl_mine.height = rl_mine.width;
        rl_mine.topMargin = -200;
        rl_mine.leftMargin = -200;
        rl_main.addView(iv_mine, rl_mine);

        iv_mine_bom = new ImageView(this);

        iv_mine_bom.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_mine_bom = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_mine_bom.width = main_height / 20;
        rl_mine_bom.height = rl_mine_bom.width;
        rl_mine_bom.topMargin = -200;
        rl_mine_bom.leftMargin = -200;
        rl_main.addView(iv_mine_bom, rl_mine_bom);

    }

    /**
     * Builds a full-screen tinted overlay and a clock icon, both hidden until click_freeze shows
     * them. The clock is a fifteenth of the width, 128 px on 1920, centred and one icon height
     * from the top.
     */
    private void set_freeze() {

        iv_freeze = new ImageView(this);
        iv_freeze.setAlpha(125);
        iv_freeze.setImageResource(R.drawable.freeze_effect);
        iv_freeze.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_freeze.setVisibility(View.INVISIBLE);
        rl_freeze = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_freeze.width = main_width;
        rl_freeze.height = main_height;
        rl_freeze.topMargin = 0;
        rl_freeze.leftMargin = 0;
        rl_main.addView(iv_freeze, rl_freeze);

        iv_freeze_time = new ImageView(this);
        iv_freeze_time.setImageResource(R.drawable.freeze_time);
        iv_freeze_time.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_freeze_time.setVisibility(View.INVISIBLE);
        rl_freeze_time = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_freeze_time.width = main_width / 15;
        rl_freeze_time.height = rl_freeze_time.width;
        rl_freeze_time.topMargin = rl_freeze_time.height;
        rl_freeze_time.leftMargin = main_width / 2 - rl_freeze_time.width / 2;
        rl_main.addView(iv_freeze_time, rl_freeze_time);

    }

    /**
     * Slot order matters to the cooldown loops. Each of them counts down the first slot, in order
     * 1, 2, 3, that holds its skill.
     */
    private void set_slots() {

        set_slot1();
        set_slot2();
        set_slot3();
    }

    private void set_slot1() {

        // Slot skill ids are 0 for empty, 1 for bullet, 2 for grenade, 3 for mine and 4 for
        // freeze. For 0 or an unknown id, skill1_num keeps its field default of 0, so the slot
        // never fires.
        slot1_skill = slot_skill_pref.getInt("slot1", 0);
        switch (slot1_skill) {
            case 1:
                // Charges are stored per skill, not per slot. The key read and later written
                // depends on which skill the slot holds.
                skill1_num = skill_num_pref.getInt("skill1", 0);
                break;
            case 2:
                skill1_num = skill_num_pref.getInt("skill2", 0);
                break;
            case 3:
                skill1_num = skill_num_pref.getInt("skill3", 0);
                break;
            case 4:
                skill1_num = skill_num_pref.getInt("skill4", 0);
                break;
        }

        iv_slot1 = new ImageView(this);
        iv_slot1.setImageResource(R.drawable.slot);
        iv_slot1.setScaleType(ImageView.ScaleType.FIT_XY);
        // The slot frame is drawn faint. When the slot is empty, the case 0 below clears its image
        // altogether.
        iv_slot1.setAlpha(75);
        iv_slot1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The single & still evaluates playing; both operands are boolean, so the result
                // matches &&. A slot is usable only when its cooldown is off, it has charges left,
                // and the round is running.
                if (!blocked_slot1 && skill1_num > 0 & playing) {
                    // The charge is spent and saved before the effect runs. The cooldown starts at
                    // 10 seconds and blocks this slot until the matching loop clears
                    // blocked_slot1.
                    skill1_num--;
                    tv_skill1_num.setText(skill1_num + "");
                    tv_slot1_block.setText("10");
                    block_slot1_time = 10;
                    blocked_slot1 = true;
                    iv_skill1.setAlpha(100);
                    // Each case saves the new count under its skill's key and then fires the
                    // effect. The bullet and grenade start their cooldown loops at once; the
                    // mine's loop waits for an explosion and the freeze's for the freeze to end.
                    switch (slot1_skill) {
                        case 1:
                            skill_num_edit.putInt("skill1", skill1_num);
                            skill_num_edit.commit();
                            click_bullet();
                            break;
                        case 2:
                            skill_num_edit.putInt("skill2", skill1_num);
                            skill_num_edit.commit();
                            click_grenade();
                            break;
                        case 3:
                            skill_num_edit.putInt("skill3", skill1_num);
                            skill_num_edit.commit();
                            click_mine();
                            break;
                        case 4:
                            skill_num_edit.putInt("skill4", skill1_num);
                            skill_num_edit.commit();
                            click_freeze();
                            break;
                    }
                }
            }
        });
        rl_slot1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // Slots are a fifth of the screen height square along the bottom edge. On 1920x1080 each
        // is 216 px, slot 1 is at (20, 844), and the skill icon is 130 px inset by 43.
        rl_slot1.width = main_height / 5;
        rl_slot1.height = rl_slot1.width;
        rl_slot1.topMargin = main_height - rl_slot1.height - 20;
        rl_slot1.leftMargin = 20;
        rl_main.addView(iv_slot1, rl_slot1);

        iv_skill1 = new ImageView(this);
        // An empty slot hides its frame too. iv_skill1 gets no image for id 0.
        switch (slot1_skill) {
            case 0:
                iv_slot1.setImageResource(0);
                break;
            case 1:
                iv_skill1.setImageResource(R.drawable.bullet);
                break;
            case 2:
                iv_skill1.setImageResource(R.drawable.grenade);
                break;
            case 3:
                iv_skill1.setImageResource(R.drawable.mine);
                break;
            case 4:
                iv_skill1.setImageResource(R.drawable.freeze);
                break;
        }
        iv_skill1.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill1 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_skill1.width = rl_slot1.width - rl_slot1.width * 2 / 5;
        rl_skill1.height = rl_skill1.width;
        rl_skill1.topMargin = rl_slot1.topMargin + rl_slot1.width / 5;
        rl_skill1.leftMargin = rl_slot1.leftMargin + rl_slot1.width / 5;
        rl_main.addView(iv_skill1, rl_skill1);

        tv_skill1_num = new TextView(this);
        tv_skill1_num.setText("" + skill1_num);

        // A count of zero is shown as blank rather than "0". After a use, the click handler writes
        // the number even when it reaches 0.
        if (skill1_num == 0) {
            tv_skill1_num.setText("");
        }
        tv_skill1_num.setTextSize(10);
        rl_skill1_num_txt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_skill1_num_txt.width = rl_slot1.width;
        rl_skill1_num_txt.height = rl_slot1.height;
        rl_skill1_num_txt.leftMargin = rl_slot1.leftMargin;
        rl_skill1_num_txt.topMargin = rl_slot1.topMargin;
        rl_main.addView(tv_skill1_num, rl_skill1_num_txt);

        // Large overlay text showing the cooldown seconds. It stays empty until the slot is used.
        tv_slot1_block = new TextView(this);
        tv_slot1_block.setTextSize(30);
        rl_slot1_block = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_slot1_block.width = rl_slot1.width;
        rl_slot1_block.height = rl_slot1.height;
        rl_slot1_block.leftMargin = rl_slot1.leftMargin + 20;
        rl_slot1_block.topMargin = rl_slot1.topMargin;
        rl_main.addView(tv_slot1_block, rl_slot1_block);

    }

    /**
     * Same as set_slot1 for the middle slot, using slot2's fields. It reads the "slot2" key to
     * choose its skill.
     */
    private void set_slot2() {

        slot2_skill = slot_skill_pref.getInt("slot2", 0);
        switch (slot2_skill) {
            case 1:
                skill2_num = skill_num_pref.getInt("skill1", 0);
                break;
            case 2:
                skill2_num = skill_num_pref.getInt("skill2", 0);
                break;
            case 3:
                skill2_num = skill_num_pref.getInt("skill3", 0);
                break;
            case 4:
                skill2_num = skill_num_pref.getInt("skill4", 0);
                break;
        }

        iv_slot2 = new ImageView(this);
        iv_slot2.setImageResource(R.drawable.slot);
        iv_slot2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_slot2.setAlpha(75);
        iv_slot2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!blocked_slot2 && skill2_num > 0 & playing) {
                    skill2_num--;

                    tv_skill2_num.setText(skill2_num + "");
                    tv_slot2_block.setText("10");
                    block_slot2_time = 10;
                    blocked_slot2 = true;
                    iv_skill2.setAlpha(100);
                    switch (slot2_skill) {
                        case 1:
                            skill_num_edit.putInt("skill1", skill2_num);
                            skill_num_edit.commit();
                            click_bullet();
                            break;
                        case 2:
                            skill_num_edit.putInt("skill2", skill2_num);
                            skill_num_edit.commit();
                            click_grenade();
                            break;
                        case 3:
                            skill_num_edit.putInt("skill3", skill2_num);
                            skill_num_edit.commit();
                            click_mine();
                            break;
                        case 4:
                            skill_num_edit.putInt("skill4", skill2_num);
                            skill_num_edit.commit();
                            click_freeze();
                            break;
                    }
                }
            }
        });
        rl_slot2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_slot2.width = main_height / 5;
        rl_slot2.height = rl_slot2.width;
        rl_slot2.topMargin = main_height - rl_slot2.height - 20;
        // The slot sits one slot width plus 40 px from the left: 256 on a 1080 px tall screen,
        // leaving a 20 px gap after slot 1.
        rl_slot2.leftMargin = rl_slot2.width + 40;
        rl_main.addView(iv_slot2, rl_slot2);

        iv_skill2 = new ImageView(this);
        switch (slot2_skill) {
            case 0:
                iv_slot2.setImageResource(0);
                break;
            case 1:
                iv_skill2.setImageResource(R.drawable.bullet);
                break;
            case 2:
                iv_skill2.setImageResource(R.drawable.grenade);
                break;
            case 3:
                iv_skill2.setImageResource(R.drawable.mine);
                break;
            case 4:
                iv_skill2.setImageResource(R.drawable.freeze);
                break;
        }
        iv_skill2.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill2 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // rl_slot1.width is used here, but all slots are a fifth of the screen height square, so
        // the size matches slot 2.
        rl_skill2.width = rl_slot2.width - rl_slot1.width * 2 / 5;
        rl_skill2.height = rl_skill2.width;
        rl_skill2.topMargin = rl_slot2.topMargin + rl_slot2.width / 5;
        rl_skill2.leftMargin = rl_slot2.leftMargin + rl_slot2.width / 5;
        rl_main.addView(iv_skill2, rl_skill2);

        tv_skill2_num = new TextView(this);
        tv_skill2_num.setText("" + skill2_num);

        if (skill2_num == 0) {
            tv_skill2_num.setText("");
        }
        tv_skill2_num.setTextSize(10);
        rl_skill2_num_txt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_skill2_num_txt.width = rl_slot2.width;
        rl_skill2_num_txt.height = rl_slot2.height;
        rl_skill2_num_txt.leftMargin = rl_slot2.leftMargin;
        rl_skill2_num_txt.topMargin = rl_slot2.topMargin;
        rl_main.addView(tv_skill2_num, rl_skill2_num_txt);

        tv_slot2_block = new TextView(this);
        tv_slot2_block.setTextSize(30);
        rl_slot2_block = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_slot2_block.width = rl_slot2.width;
        rl_slot2_block.height = rl_slot2.height;
        rl_slot2_block.leftMargin = rl_slot2.leftMargin + 20;
        rl_slot2_block.topMargin = rl_slot2.topMargin;
        rl_main.addView(tv_slot2_block, rl_slot2_block);

    }

    /**
     * Same as set_slot1 for the right slot, reading "slot3".
     */
    private void set_slot3() {

        slot3_skill = slot_skill_pref.getInt("slot3", 0);
        switch (slot3_skill) {
            case 1:
                skill3_num = skill_num_pref.getInt("skill1", 0);
                break;
            case 2:
                skill3_num = skill_num_pref.getInt("skill2", 0);
                break;
            case 3:
                skill3_num = skill_num_pref.getInt("skill3", 0);
                break;
            case 4:
                skill3_num = skill_num_pref.getInt("skill4", 0);
                break;
        }

        iv_slot3 = new ImageView(this);
        iv_slot3.setImageResource(R.drawable.slot);
        iv_slot3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_slot3.setAlpha(75);
        iv_slot3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!blocked_slot3 && skill3_num > 0 & playing) {
                    skill3_num--;
                    tv_skill3_num.setText(skill3_num + "");
                    tv_slot3_block.setText("10");
                    block_slot3_time = 10;
                    blocked_slot3 = true;
                    iv_skill3.setAlpha(100);
                    switch (slot3_skill) {
                        case 1:
                            skill_num_edit.putInt("skill1", skill3_num);
                            skill_num_edit.commit();
                            click_bullet();
                            break;
                        case 2:
                            skill_num_edit.putInt("skill2", skill3_num);
                            skill_num_edit.commit();
                            click_grenade();
                            break;
                        case 3:
                            skill_num_edit.putInt("skill3", skill3_num);
                            skill_num_edit.commit();
                            click_mine();
                            break;
                        case 4:
                            skill_num_edit.putInt("skill4", skill3_num);
                            skill_num_edit.commit();
                            click_freeze();
                            break;
                    }
                }
            }
        });
        rl_slot3 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_slot3.width = main_height / 5;
        rl_slot3.height = rl_slot3.width;
        rl_slot3.topMargin = main_height - rl_slot3.height - 20;
        // The slot sits two slot widths plus 60 px from the left, 492 on 1080, leaving 20 px gaps
        // between the three slots.
        rl_slot3.leftMargin = rl_slot3.width * 2 + 60;
        rl_main.addView(iv_slot3, rl_slot3);

        iv_skill3 = new ImageView(this);
        switch (slot3_skill) {
            case 0:
                iv_slot3.setImageResource(0);
                break;
            case 1:
                iv_skill3.setImageResource(R.drawable.bullet);
                break;
            case 2:
                iv_skill3.setImageResource(R.drawable.grenade);
                break;
            case 3:
                iv_skill3.setImageResource(R.drawable.mine);
                break;
            case 4:
                iv_skill3.setImageResource(R.drawable.freeze);
                break;
        }
        iv_skill3.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill3 = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_skill3.width = rl_slot3.width - rl_slot3.width * 2 / 5;
        rl_skill3.height = rl_skill3.width;
        rl_skill3.topMargin = rl_slot3.topMargin + rl_slot3.width / 5;
        rl_skill3.leftMargin = rl_slot3.leftMargin + rl_slot3.width / 5;
        rl_main.addView(iv_skill3, rl_skill3);

        tv_skill3_num = new TextView(this);
        tv_skill3_num.setText("" + skill3_num);

        if (skill3_num == 0) {
            tv_skill3_num.setText("");
        }
        tv_skill3_num.setTextSize(10);
        rl_skill3_num_txt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_skill3_num_txt.width = rl_slot3.width;
        rl_skill3_num_txt.height = rl_slot3.height;
        rl_skill3_num_txt.leftMargin = rl_slot3.leftMargin;
        rl_skill3_num_txt.topMargin = rl_slot3.topMargin;
        rl_main.addView(tv_skill3_num, rl_skill3_num_txt);

        tv_slot3_block = new TextView(this);
        tv_slot3_block.setTextSize(30);
        rl_slot3_block = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_slot3_block.width = rl_slot3.width;
        rl_slot3_block.height = rl_slot3.height;
        rl_slot3_block.leftMargin = rl_slot3.leftMargin + 20;
        rl_slot3_block.topMargin = rl_slot3.topMargin;
        rl_main.addView(tv_slot3_block, rl_slot3_block);

    }

    /**
     * Fires one bullet in the last stick direction. joystick_y_dist is only ever assigned a
     * non-zero value, from -10 or from the touch handler, so joystick_hip_dist is at least 1 and
     * the divisions below cannot be by zero.
     */
    private void click_bullet() {

        if (playing) {

            // joystick_hip_dist is the integer length of the stick vector. With x 60 and y -80 it
            // is 100.
            joystick_hip_dist = (int) Math.sqrt(joystick_x_dist * joystick_x_dist + joystick_y_dist * joystick_y_dist);

            // The bullet starts half a ship width along the aim from the ship's centre. For a 135
            // px ship with aim (60, -80) and length 100, the offsets are 135*60/200 = 40 and
            // 135*-80/200 = -54.
            rl_bullet.leftMargin = rl_you.leftMargin + rl_you.width / 2 - rl_bullet.width / 2 + rl_you.width * joystick_x_dist / (joystick_hip_dist * 2);
            rl_bullet.topMargin = rl_you.topMargin + rl_you.height / 2 - rl_bullet.height / 2 + rl_you.width * joystick_y_dist / (joystick_hip_dist * 2);

            // Speed is the unit direction times 10 px per tick, truncated. Aim (60, -80) with
            // length 100 gives (6, -8).
            bullet_x_speed = joystick_x_dist * 10 / joystick_hip_dist;
            bullet_y_speed = joystick_y_dist * 10 / joystick_hip_dist;

            if (volumeOn == 1) {

                sound_gun.start();
            }

            // removeCallbacks before each post keeps exactly one chain per loop: a bullet fired
            // while another is flying restarts the movement loop for the new one.
            mHandler6.removeCallbacks(mUpdateTimeTask6);
            mHandler6.postDelayed(mUpdateTimeTask6, 10);

            mHandler8.removeCallbacks(mUpdateTimeTask8);
            mHandler8.postDelayed(mUpdateTimeTask8, 10);
        }
    }

    /**
     * Destroys at once every meteor within reach of the ship, then plays the blast animation and
     * starts the grenade cooldown. The blast image is only visual; kills are decided here in one
     * pass.
     */
    private void click_grenade() {

        if (playing) {

            if (volumeOn == 1) {

                sound_grenade.start();
            }
            if (vibrationOn == 1) {
                vibrator.vibrate(10);
            }

            // The blast view is placed at the ship before the animation starts. timetast10
            // recentres it on every frame.
            rl_grenade_bom.leftMargin = rl_you.leftMargin;
            rl_grenade_bom.topMargin = rl_you.topMargin;

            // Only meteors that have finished fading in, with wait 0, and are not yet destroyed
            // can be hit.
            for (int i = 1; i <= enemy_count; i++) {

                if (enemies[i].getWait() == 0 && !enemies[i].defeat) {

                    // Each meteor's view id equals its index in enemies, which timetask2 sets with
                    // setId.
                    iv_enemy = findViewById(i);
                    rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                    distance = Math.sqrt((rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_you.leftMargin + rl_you.width / 2))
                            * (rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_you.leftMargin + rl_you.width / 2))
                            + (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_you.topMargin + rl_you.height / 2))
                            * (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_you.topMargin + rl_you.height / 2)));

                    // The reach is half of meteor width plus four ship widths, measured between
                    // centres. With 135 px meteor and ship that is (135 + 540) / 2 = 337 px.
                    if (distance < (rl_enemy.width + rl_you.width * 4) / 2) {
                        iv_enemy.setImageResource(0);
                        enemies[i].setDefeat(true);
                        kill_num++;
                        tv_kill.setText("" + kill_num);
                    }
                }
            }

            mHandler10.removeCallbacks(mUpdateTimeTask10);
            mHandler10.postDelayed(mUpdateTimeTask10, 10);

            mHandler9.removeCallbacks(mUpdateTimeTask9);
            mHandler9.postDelayed(mUpdateTimeTask9, 10);
        }

    }

    /**
     * Only drops the mine at the ship's centre. It starts no loop; timetast3 checks meteors
     * against it every tick and sets off the explosion and the cooldown on contact.
     */
    private void click_mine() {

        if (playing) {

            if (volumeOn == 1) {

                sound_mine_throw.start();
            }

            rl_mine.leftMargin = rl_you.leftMargin + rl_you.width / 2 - rl_mine.width / 2;
            rl_mine.topMargin = rl_you.topMargin + rl_you.height / 2 - rl_mine.height / 2;
        }

    }

    /**
     * Stops spawning and meteor movement for about 4.5 seconds. timetask2 and timetast3 stop
     * posting themselves while click_freeze is set, and timetast16 runs the clock and restarts
     * them when it ends.
     */
    private void click_freeze() {

        if (playing) {
            if (volumeOn == 1) {

                sound_freeze.start();
            }

            iv_freeze.setVisibility(View.VISIBLE);
            iv_freeze_time.setVisibility(View.VISIBLE);

            click_freeze = true;

            mHandler16.removeCallbacks(mUpdateTimeTask16);
            mHandler16.postDelayed(mUpdateTimeTask16, 10);
        }

    }

    /**
     * The star is a fifteenth of the screen height square, 72 px on 1080. Its bounds are the
     * screen size minus its size, so it always lies fully on screen.
     */
    private void set_random_star() {

        random2 = new Random();
        iv_random_star = new ImageView(this);
        iv_random_star.setImageResource(R.drawable.star);
        rl_random_star = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_random_star.height = main_height / 15;
        rl_random_star.width = rl_random_star.height;

        // nextInt's bound is exclusive. On 1920 px it gives a left margin from 0 to 1847, so the
        // right edge is at most 1919.
        rndm2 = random2.nextInt(main_width - rl_random_star.width);
        rl_random_star.leftMargin = rndm2;
        rndm2 = random2.nextInt(main_height - rl_random_star.height);
        rl_random_star.topMargin = rndm2;

        rl_main.addView(iv_random_star, rl_random_star);
    }

    /**
     * The spawner, the meteor mover and the clock start after 1 s. The ship sprite and the magnet
     * loops start after 10 ms. Each loop posts itself again afterwards.
     */
    private void startGame() {

        mHandler2.removeCallbacks(mUpdateTimeTask2);
        mHandler2.postDelayed(mUpdateTimeTask2, 1000);
        mHandler3.removeCallbacks(mUpdateTimeTask3);
        mHandler3.postDelayed(mUpdateTimeTask3, 1000);
        mHandler4.removeCallbacks(mUpdateTimeTask4);
        mHandler4.postDelayed(mUpdateTimeTask4, 1000);
        mHandler13.removeCallbacks(mUpdateTimeTask13);
        mHandler13.postDelayed(mUpdateTimeTask13, 10);
        mHandler14.removeCallbacks(mUpdateTimeTask14);
        mHandler14.postDelayed(mUpdateTimeTask14, 10);
    }

    /**
     * Adds the full-screen background first, then the home button at the top-left, which ends the
     * activity when tapped.
     */
    private void set_object() {

        iv_main = new ImageView(this);
        iv_main.setImageResource(R.drawable.space1);
        iv_main.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_mainn = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_mainn.width = main_width;
        rl_mainn.height = main_height;
        rl_mainn.topMargin = 0;
        rl_main.addView(iv_main, rl_mainn);

        iv_home = new ImageView(this);
        iv_home.setImageResource(R.drawable.home);
        iv_home.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        rl_home = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_home.width = main_height / 8;
        rl_home.height = rl_home.width;
        rl_home.topMargin = 10;
        rl_home.leftMargin = 10;
        rl_main.addView(iv_home, rl_home);
    }

    /**
     * The stick base is 300 px square, 120 px in from the right and bottom edges: at (1500, 660)
     * on 1920x1080. The knob lies on top at the same spot, and that spot is the rest position
     * every offset is measured from.
     */
    private void set_joystick() {

        iv_joystick_back = new ImageView(this);
        iv_joystick_back.setImageResource(R.drawable.joystick_back);
        iv_joystick_back.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_joystick_back.setAlpha(100);
        rl_joystick_back = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_joystick_back.width = 300;
        rl_joystick_back.height = rl_joystick_back.width;
        rl_joystick_back.leftMargin = main_width - rl_joystick_back.width - 120;
        rl_joystick_back.topMargin = main_height - rl_joystick_back.height - 120;
        rl_main.addView(iv_joystick_back, rl_joystick_back);

        iv_joystick = new ImageView(this);
        iv_joystick.setImageResource(R.drawable.joystick);
        iv_joystick.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_joystick.setAlpha(100);
        rl_joystick = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_joystick.width = rl_joystick_back.width;
        rl_joystick.height = rl_joystick.width;
        rl_joystick.leftMargin = rl_joystick_back.leftMargin;
        rl_joystick.topMargin = rl_joystick_back.topMargin;
        rl_main.addView(iv_joystick, rl_joystick);

        x_joystick_start = rl_joystick.leftMargin;
        y_joystick_start = rl_joystick.topMargin;
        // The knob may move at most 120 px from its rest position. timetask1 divides the offset by
        // 20, so the ship's top speed is 6 px per tick.
        joystick_length = 120;

        // The handler always returns true to keep receiving MOVE and UP events for the gesture.
        // After the round ends, touches are consumed and ignored.
        iv_joystick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (playing) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // The offset between the finger and the knob's corner is kept, so the
                            // knob does not jump to the finger. It also starts the movement loop.
                            x_dif = (int) event.getRawX() - rl_joystick.leftMargin;
                            y_dif = (int) event.getRawY() - rl_joystick.topMargin;
                            move_cont = true;

                            startTime();
                            break;

                        case MotionEvent.ACTION_UP:
                            // On release the knob snaps back to rest. The next timetask1 tick then
                            // sees a zero offset with move_cont false and stops moving the ship.
                            rl_joystick.leftMargin = rl_joystick_back.leftMargin;
                            rl_joystick.topMargin = rl_joystick_back.topMargin;
                            iv_joystick.setLayoutParams(rl_joystick);
                            move_cont = false;

                            break;

                        case MotionEvent.ACTION_MOVE:

                            x_cord = (int) event.getRawX();
                            y_cord = (int) event.getRawY();

                            // The aim and rotation use the knob position left by the previous
                            // move, because controlBallWhere repositions the knob afterwards.
                            // Skipping when the vertical offset is zero keeps the last aim and
                            // keeps joystick_y_dist non-zero.
                            if (rl_joystick.topMargin - y_joystick_start != 0) {
                                x_start_dbl = x_joystick_start;

                                if (rl_joystick.topMargin - y_joystick_start < 0) {
                                    // With the knob above rest, the angle is atan of horizontal
                                    // offset over upward offset. It is 0 straight up, and 36 for
                                    // 72 px right and 96 px up; the cast truncates 36.87 to 36.
                                    iv_you.setRotation((int) Math.toDegrees(Math.atan((rl_joystick.leftMargin - x_start_dbl)
                                            / (y_joystick_start - rl_joystick.topMargin))));
                                } else {
                                    // Below rest the denominator is negative, so 180 is taken off.
                                    // Straight down gives atan(0) - 180 = -180, and 72 px right
                                    // and 96 down gives -36 - 180 = -216.
                                    iv_you.setRotation((int) Math.toDegrees(Math.atan((rl_joystick.leftMargin - x_start_dbl)
                                            / (y_joystick_start - rl_joystick.topMargin))) - 180);
                                }
                                joystick_x_dist = rl_joystick.leftMargin - x_joystick_start;
                                joystick_y_dist = rl_joystick.topMargin - y_joystick_start;
                            }

                            controlBallWhere();
                            break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * The ship is an eighth of the screen height square, 135 px on 1080, and starts centred: (893,
     * 473) on 1920x1080.
     */
    private void set_you() {

        iv_you = new ImageView(this);
        iv_you.setImageResource(R.drawable.ufo2);
        rl_you = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_you.height = main_height / 8;
        rl_you.width = rl_you.height;
        rl_you.leftMargin = main_width / 2 - rl_you.width / 2;
        rl_you.topMargin = main_height / 2 - rl_you.height / 2;
        rl_main.addView(iv_you, rl_you);

    }

    /**
     * Fills rl_main from the layout and reads the screen size into main_width and main_height,
     * which nearly every size and position here is derived from.
     */
    private void main_screen_length() {

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rl_main = findViewById(R.id.activity_start);
        display = getWindowManager().getDefaultDisplay();
        point = new Point();

        // Display.getSize is only called from API 13 on. On older systems both sizes stay 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

            display.getSize(point);
            main_width = point.x;
            main_height = point.y;
        }
    }

    /**
     * The first move runs 100 ms after the touch. Removing a pending post first prevents a second
     * movement chain when the stick is pressed again.
     */
    private void startTime() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * The star count animation in timetast5 starts a second after the result screen.
     */
    private void getStarts() {
        mHandler5.removeCallbacks(mUpdateTimeTask5);
        mHandler5.postDelayed(mUpdateTimeTask5, 1000);

    }

    /**
     * Collects the star when its centre is within half the sum of both widths of the ship's
     * centre, 103 px for a 72 px star and a 135 px ship. It then moves the star to a new random
     * spot. Both timetask1 and the magnet loop call it.
     */
    private void collect_star() {

        distance = Math.sqrt((rl_random_star.leftMargin + rl_random_star.width / 2 - (rl_you.leftMargin + rl_you.width / 2))
                * (rl_random_star.leftMargin + rl_random_star.width / 2 - (rl_you.leftMargin + rl_you.width / 2))
                + (rl_random_star.topMargin + rl_random_star.height / 2 - (rl_you.topMargin + rl_you.height / 2))
                * (rl_random_star.topMargin + rl_random_star.height / 2 - (rl_you.topMargin + rl_you.height / 2)));

        if (distance < (rl_random_star.width + rl_you.width) / 2) {

            if (vibrationOn == 1) {
                vibrator.vibrate(10);
            }

            collect_star++;
            tv_starplus.setText(collect_star + "");
            // collect_star grows by one per pickup, so it equals 100 exactly once. Winning does
            // not end the round; play goes on until a hit, and finishGame then shows the win
            // result with the bonus.
            if(collect_star==100){
                win=true;
                win_game();
            }
            if (volumeOn == 1) {

                // When the pickup sound is still playing, the player is released and rebuilt so
                // the new pickup is heard from the start.
                if (sound_point.isPlaying()) {
                    sound_point.release();
                    sound_point = MediaPlayer.create(Game2.this, R.raw.point);
                    sound_point.start();
                } else {
                    sound_point.start();
                }
            }

            rndm2 = random2.nextInt(main_width - rl_random_star.width);
            rl_random_star.leftMargin = rndm2;
            rndm2 = random2.nextInt(main_height - rl_random_star.height);
            rl_random_star.topMargin = rndm2;
        }
    }

    /**
     * Moves the ship by a twentieth of the knob's offset from rest every 10 ms. The knob at 72
     * right and 96 up gives 3.6 and -4.8 px per tick.
     */
    private void timetask1() {
        x_your_speed_db = (rl_joystick.leftMargin - x_joystick_start) / 20.0;
        y_your_speed_db = (rl_joystick.topMargin - y_joystick_start) / 20.0;

        // Compound assignment narrows the double sum back to int by truncating toward zero. A left
        // margin of 100 plus 3.6 gives 103, and a top margin of 500 minus 4.8 gives 495.
        rl_you.leftMargin += x_your_speed_db;
        rl_you.topMargin += y_your_speed_db;
        iv_you.setLayoutParams(rl_you);

        // The clamps run after setLayoutParams, so a position pushed past an edge is corrected on
        // screen on the following tick.
        if (rl_you.leftMargin < 0) {
            rl_you.leftMargin = 0;
        }
        if (rl_you.topMargin < 0) {
            rl_you.topMargin = 0;
        }
        if (rl_you.leftMargin > main_width - rl_you.width) {
            rl_you.leftMargin = main_width - rl_you.width;
        }
        if (rl_you.topMargin > main_height - rl_you.height) {
            rl_you.topMargin = main_height - rl_you.height;
        }

        collect_star();

        // The loop keeps going while the knob is off rest or a finger is down. After release the
        // offset is 0, move_cont is false, and the chain stops until the next ACTION_DOWN.
        if ((x_your_speed_db != 0 || y_your_speed_db != 0 || move_cont) && playing) {
            mHandler.postDelayed(mUpdateTimeTask, 10);
        }
    }

    /**
     * Adds one meteor per run and schedules the next. When paused by freeze or the end of the
     * round, it returns without posting, which stops the chain.
     */
    private void timetask2() {

        if (playing && !click_freeze) {

            enemy_count++;

            iv_enemy = new ImageView(this);
            // A new meteor starts fully transparent with wait 255. timetast3 lowers wait by one
            // per tick and raises alpha to 255 - wait, so it fades in over about 255 ticks. Until
            // wait reaches 0 it neither moves nor collides.
            iv_enemy.setAlpha(0);
            iv_enemy.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_enemy.setImageResource(R.drawable.meteor1);
            // The view id is the array index, which is how every loop finds this view again with
            // findViewById.
            iv_enemy.setId(enemy_count);
            rl_enemy = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            rl_enemy.height = main_height / 8;
            rl_enemy.width = rl_enemy.height;

            // rl_enemy must already hold the new meteor's size here, because getRandom reads its
            // width and height.
            getRandom();
            enemy = new Enemy();
            enemy.CreateEnemy(x_enemy_stop, y_enemy_stop, x_enemy_speed, y_enemy_speed, false, 1, 0);
            enemy.setWait(255);

            enemies[enemy_count] = enemy;

            rl_enemy.leftMargin = x_enemy_start;
            rl_enemy.topMargin = y_enemy_start;

            if (enemy_count > 1) {

                // A new meteor is kept only when both its x and y speeds differ from the previous
                // meteor's. After (6, 2), a draw of (6, -1) is rejected because x matches.
                if (enemies[enemy_count - 1].getSpeedX() != x_enemy_speed && enemies[enemy_count - 1].getSpeedY() != y_enemy_speed) {

                    rl_main.addView(iv_enemy, rl_enemy);

                    // Each kept meteor shortens the next wait by 5 ms. From 3000 the interval
                    // reaches its 1000 ms floor after 400 meteors.
                    create_enemy_speed -= 5;
                    if (create_enemy_speed < 1000) {
                        create_enemy_speed = 1000;
                    }

                    mHandler2.postDelayed(mUpdateTimeTask2, create_enemy_speed);
                } else {
                    // A rejected draw takes back the id and retries in 10 ms with fresh random
                    // numbers. The next meteor overwrites the unused array entry, and its view was
                    // never added.
                    enemy_count--;
                    mHandler2.postDelayed(mUpdateTimeTask2, 10);
                }
            } else {
                rl_main.addView(iv_enemy, rl_enemy);
                create_enemy_speed -= 5;
                if (create_enemy_speed < 1000) {
                    create_enemy_speed = 1000;
                }
                mHandler2.postDelayed(mUpdateTimeTask2, create_enemy_speed);
            }
        }
    }

    /**
     * Runs every 10 ms to move meteors, cycle their frames, bounce them off edges, and test each
     * against the ship and the mine. While frozen it returns without posting, so nothing moves or
     * collides; timetast16 restarts it.
     */
    private void timetast3() {

        if (!click_freeze) {

            // crash_mine is gathered across the whole first pass, so one meteor touching the mine
            // triggers the area kill in the second pass.
            crash_mine = false;

            for (int i = 1; i <= enemy_count; i++) {

                if (enemies[i].getWait() == 0) {

                    if (!enemies[i].defeat) {

                        iv_enemy = findViewById(i);

                        rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();
                        // Speeds are added before the edge and contact checks, so those checks see
                        // this tick's new position.
                        rl_enemy.leftMargin += enemies[i].getSpeedX();
                        rl_enemy.topMargin += enemies[i].getSpeedY();

                        // Each meteor counts its own ticks. Every 10 ticks, about 100 ms, it steps
                        // to the next of 8 frames, so a full spin takes about 800 ms.
                        changeenemeyimagenum = enemies[i].changeimagenum;
                        changeenemeyimagenum++;
                        enemies[i].setChangeimageNum(changeenemeyimagenum);

                        if (changeenemeyimagenum == 10) {

                            enemies[i].setChangeimageNum(0);

                            enemyimagenum = enemies[i].imagenum;
                            enemyimagenum++;
                            enemyimagenum %= 8;

                            enemies[i].setImageNum(enemyimagenum);

                            switch (enemyimagenum) {
                                case 0:
                                    iv_enemy.setImageResource(R.drawable.meteor1);
                                    break;
                                case 1:
                                    iv_enemy.setImageResource(R.drawable.meteor2);
                                    break;
                                case 2:
                                    iv_enemy.setImageResource(R.drawable.meteor3);
                                    break;
                                case 3:
                                    iv_enemy.setImageResource(R.drawable.meteor4);
                                    break;
                                case 4:
                                    iv_enemy.setImageResource(R.drawable.meteor5);
                                    break;
                                case 5:
                                    iv_enemy.setImageResource(R.drawable.meteor6);
                                    break;
                                case 6:
                                    iv_enemy.setImageResource(R.drawable.meteor7);
                                    break;
                                case 7:
                                    iv_enemy.setImageResource(R.drawable.meteor8);
                                    break;
                            }
                        }
                        iv_enemy.setLayoutParams(rl_enemy);

                        // Leaving the allowed range flips that speed's sign. The position is not
                        // clamped, so a meteor may sit up to one step past the edge and comes back
                        // on the next tick. A left margin of 1786 with speed 6 on 1920 px is past
                        // 1785 and reverses.
                        if (rl_enemy.topMargin < 0 || rl_enemy.topMargin > main_height - rl_enemy.height) {
                            enemies[i].setSpeedY(enemies[i].getSpeedY() * -1);
                        }
                        if (rl_enemy.leftMargin < 0 || rl_enemy.leftMargin > main_width - rl_enemy.width) {
                            enemies[i].setSpeedX(enemies[i].getSpeedX() * -1);
                        }

                        distance = Math.sqrt((rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_you.leftMargin + rl_you.width / 2))
                                * (rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_you.leftMargin + rl_you.width / 2))
                                + (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_you.topMargin + rl_you.height / 2))
                                * (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_you.topMargin + rl_you.height / 2)));

                        // Contact is when the centre distance is under the sum of the two half
                        // widths. Once a hit has ended the round, further contact is not a hit.
                        if (distance < (rl_enemy.width + rl_you.width) / 2 && !immortal && playing) {

                            if (vibrationOn == 1) {
                                vibrator.vibrate(100);
                            }

                            // Setting playing to false before calling finishGame stops the timer
                            // loops. If finishGame spends a heart, it sets playing back to true so
                            // play continues.
                            playing = false;
                            finishGame();
                        }

                        // Contact with the mine is within half the sum of both widths. For a 135
                        // px meteor and a 54 px mine that is 94 px.
                        distance = Math.sqrt((rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_mine.leftMargin + rl_mine.width / 2))
                                * (rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_mine.leftMargin + rl_mine.width / 2))
                                + (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_mine.topMargin + rl_mine.height / 2))
                                * (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_mine.topMargin + rl_mine.height / 2)));

                        if (distance < (rl_enemy.width + rl_mine.width) / 2) {

                            crash_mine = true;

                            if (vibrationOn == 1) {
                                vibrator.vibrate(10);
                            }

                            if (volumeOn == 1) {

                                sound_mine_bom.start();
                            }
                        }
                    }
                } else {
                    // Fading in is paused once the round ends, so half-visible meteors stay as
                    // they are behind the result screen.
                    if (playing) {
                        iv_enemy = findViewById(i);
                        enemies[i].setWait(enemies[i].getWait() - 1);
                        iv_enemy.setAlpha(255 - enemies[i].getWait());
                    }
                }
            }

            // On contact, the second pass destroys every faded-in meteor within (4 x meteor width
            // + mine width) / 2 of the mine, 297 px for 135 and 54. This includes the meteor that
            // touched it.
            if (crash_mine) {
                for (int i = 1; i <= enemy_count; i++) {

                    if (enemies[i].getWait() == 0 && !enemies[i].defeat) {

                        iv_enemy = findViewById(i);
                        rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                        distance = Math.sqrt((rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_mine.leftMargin + rl_mine.width / 2))
                                * (rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_mine.leftMargin + rl_mine.width / 2))
                                + (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_mine.topMargin + rl_mine.height / 2))
                                * (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_mine.topMargin + rl_mine.height / 2)));

                        if (distance < (rl_enemy.width * 4 + rl_mine.width) / 2) {
                            iv_enemy.setImageResource(0);
                            enemies[i].setDefeat(true);
                            kill_num++;
                            tv_kill.setText("" + kill_num);

                            // Remove-then-post keeps a single explosion chain. bom_mine_num is not
                            // reset here, so a running explosion continues from its current frame.
                            mHandler11.removeCallbacks(mUpdateTimeTask11);
                            mHandler11.postDelayed(mUpdateTimeTask11, 10);
                        }
                    }
                }

                // The mine slot's cooldown begins here, at the explosion, not when the mine is
                // thrown. The slot stays blocked while the mine waits.
                mHandler12.removeCallbacks(mUpdateTimeTask12);
                mHandler12.postDelayed(mUpdateTimeTask12, 10);
            }

            // Posts itself again only while playing. A hit sets playing false and stops the loop
            // unless finishGame spends a heart and sets it back in the same call.
            if (playing) {
                mHandler3.postDelayed(mUpdateTimeTask3, 10);
            }
        }

    }

    /**
     * Counts whole seconds survived while playing. The count is the score finishGame compares
     * against the stored best.
     */
    private void timetast4() {

        if (playing) {

            timekeeper++;
            tv_time.setText(timekeeper + "");
            mHandler4.postDelayed(mUpdateTimeTask4, 1000);

        }
    }


    /**
     * Moves the round's stars onto the total shown on the result screen one at a time, every 5 ms.
     * 80 stars take about 0.4 s. The stored total was already written by finishGame, so this is
     * display only.
     */
    private void timetast5() {

        if (collect_star > 0) {
            old_stars++;
            collect_star--;
            tv_star.setText(old_stars + "");
            mHandler5.postDelayed(mUpdateTimeTask5, 5);
        }
    }

    /**
     * Moves the bullet by its speed every 10 ms and tests it against each faded-in meteor. The
     * loop does not post itself again once the bullet is fully off screen.
     */
    private void timetast6() {

        if (playing) {

            rl_bullet.leftMargin += bullet_x_speed;
            rl_bullet.topMargin += bullet_y_speed;

            for (int i = 1; i <= enemy_count; i++) {

                if (enemies[i].getWait() == 0 && !enemies[i].defeat) {

                    iv_enemy = findViewById(i);
                    rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                    distance = Math.sqrt((rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_bullet.leftMargin + rl_bullet.width / 2))
                            * (rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_bullet.leftMargin + rl_bullet.width / 2))
                            + (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_bullet.topMargin + rl_bullet.height / 2))
                            * (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_bullet.topMargin + rl_bullet.height / 2)));

                    // A hit is within half the sum of widths between centres, 85 px for a 135 px
                    // meteor and a 36 px bullet.
                    if (distance < (rl_enemy.width + rl_bullet.width) / 2) {

                        if (vibrationOn == 1) {
                            vibrator.vibrate(10);
                        }

                        iv_enemy.setImageResource(0);
                        enemies[i].setDefeat(true);
                        kill_num++;
                        tv_kill.setText("" + kill_num);
                        // Moving the bullet past the right edge right after a hit means later
                        // meteors in this same pass cannot match. It also ends the loop at the
                        // bound check below, so each bullet destroys at most one meteor.
                        rl_bullet.leftMargin = main_width + 1;

                        if (volumeOn == 1) {

                            sound_bom.start();
                        }

                        // The explosion image is centred on the destroyed meteor. On 1080 it is
                        // 216 px square.
                        rl_bom_effect.leftMargin = rl_enemy.leftMargin + rl_enemy.width / 2 - rl_bom_effect.width / 2;
                        rl_bom_effect.topMargin = rl_enemy.topMargin + rl_enemy.height / 2 - rl_bom_effect.height / 2;

                        mHandler7.removeCallbacks(mUpdateTimeTask7);
                        mHandler7.postDelayed(mUpdateTimeTask7, 10);
                    }
                }
            }

            // The bullet keeps flying while any part of it overlaps the screen. It stops once it
            // is wholly beyond any edge.
            if (!(rl_bullet.leftMargin > main_width || rl_bullet.topMargin > main_height || rl_bullet.leftMargin + rl_bullet.width < 0 || rl_bullet.topMargin + rl_bullet.height < 0)) {
                mHandler6.postDelayed(mUpdateTimeTask6, 10);
            }

        }
    }

    /**
     * Plays the five-frame explosion at 100 ms per frame, then clears it on the sixth run, about
     * half a second in all. The counter resets to 0 only at the end.
     */
    private void timetast7() {

        if (playing) {

            bom_effext_num++;

            switch (bom_effext_num) {
                case 1:
                    iv_bom_effect.setImageResource(R.drawable.bom_effect_gif1);
                    break;
                case 2:
                    iv_bom_effect.setImageResource(R.drawable.bom_effect_gif2);
                    break;
                case 3:
                    iv_bom_effect.setImageResource(R.drawable.bom_effect_gif3);
                    break;
                case 4:
                    iv_bom_effect.setImageResource(R.drawable.bom_effect_gif4);
                    break;
                case 5:
                    iv_bom_effect.setImageResource(R.drawable.bom_effect_gif5);
                    break;
                case 6:
                    iv_bom_effect.setImageResource(0);
                    break;
            }

            // A new hit during the animation restarts the handler but not the counter, so the
            // sequence continues from its current frame.
            if (bom_effext_num < 6) {
                mHandler7.postDelayed(mUpdateTimeTask7, 100);
            } else {
                bom_effext_num = 0;
            }
        }
    }

    /**
     * Bullet cooldown, one second per run. The first run comes 10 ms after firing and shows 9, and
     * 0 arrives about 9 seconds later, which unblocks the slot and restores full icon alpha.
     */
    private void timetast8() {

        if (playing) {
            // Only the first slot, in order 1, 2, 3, that holds the bullet skill is counted down.
            if (slot1_skill == 1) {

                block_slot1_time--;
                tv_slot1_block.setText(block_slot1_time + "");

                // The loop posts itself again until the count reaches 0. It also pauses for good
                // once playing is false, and the slot then stays blocked.
                if (block_slot1_time > 0) {
                    mHandler8.postDelayed(mUpdateTimeTask8, 1000);
                } else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;

                }
            } else if (slot2_skill == 1) {
                block_slot2_time--;

                tv_slot2_block.setText(block_slot2_time + "");

                if (block_slot2_time > 0) {
                    mHandler8.postDelayed(mUpdateTimeTask8, 1000);
                } else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 1) {

                block_slot3_time--;

                tv_slot3_block.setText(block_slot3_time + "");

                if (block_slot3_time > 0) {
                    mHandler8.postDelayed(mUpdateTimeTask8, 1000);
                } else {
                    tv_slot3_block.setText("");
                    iv_skill3.setAlpha(255);
                    blocked_slot3 = false;
                }
            }
        }
    }

    /**
     * Grenade cooldown, with the same timing and slot order as the bullet loop but for skill id 2.
     * click_grenade starts it.
     */
    private void timetast9() {

        if (playing) {

            if (slot1_skill == 2) {

                block_slot1_time--;
                tv_slot1_block.setText(block_slot1_time + "");

                if (block_slot1_time > 0) {
                    mHandler9.postDelayed(mUpdateTimeTask9, 1000);
                } else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;

                }
            } else if (slot2_skill == 2) {
                block_slot2_time--;

                tv_slot2_block.setText(block_slot2_time + "");

                if (block_slot2_time > 0) {
                    mHandler9.postDelayed(mUpdateTimeTask9, 1000);
                } else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 2) {

                block_slot3_time--;

                tv_slot3_block.setText(block_slot3_time + "");

                if (block_slot3_time > 0) {
                    mHandler9.postDelayed(mUpdateTimeTask9, 1000);
                } else {
                    tv_slot3_block.setText("");
                    iv_skill3.setAlpha(255);
                    blocked_slot3 = false;
                }
            }
        }
    }

    /**
     * Grows the grenade blast around the ship every 50 ms through six frames, then clears it on
     * the seventh. For a 135 px ship the sizes are 135, 135, 270, 405, 472 and 540 px.
     */
    private void timetast10() {

        bom_grenade_num++;

        switch (bom_grenade_num) {
            case 1:
                rl_grenade_bom.width = rl_you.width;
                rl_grenade_bom.height = rl_you.height;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade1);
                break;
            case 2:
                rl_grenade_bom.width = rl_you.width * 2 / 2;
                rl_grenade_bom.height = rl_you.height * 2 / 2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade2);
                break;
            case 3:
                rl_grenade_bom.width = rl_you.width * 4 / 2;
                rl_grenade_bom.height = rl_you.height * 4 / 2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade3);
                break;
            case 4:
                rl_grenade_bom.width = rl_you.width * 6 / 2;
                rl_grenade_bom.height = rl_you.height * 6 / 2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade4);
                break;
            case 5:
                rl_grenade_bom.width = rl_you.width * 7 / 2;
                rl_grenade_bom.height = rl_you.height * 7 / 2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade5);
                break;
            case 6:
                rl_grenade_bom.width = rl_you.width * 8 / 2;
                rl_grenade_bom.height = rl_you.height * 8 / 2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade6);
                break;
            case 7:
                iv_grenade_bom.setImageResource(0);
                break;
        }

        if (bom_grenade_num < 7) {

            // The blast is recentred on the ship every frame, so it follows the ship while it
            // grows.
            rl_grenade_bom.leftMargin = rl_you.leftMargin + rl_you.width / 2 - rl_grenade_bom.width / 2;
            rl_grenade_bom.topMargin = rl_you.topMargin + rl_you.height / 2 - rl_grenade_bom.height / 2;

            mHandler10.postDelayed(mUpdateTimeTask10, 50);
        } else {
            bom_grenade_num = 0;
        }
    }

    /**
     * Grows the mine blast around the mine every 100 ms. For a 135 px ship the sizes are 135, 202,
     * 270, 337, 405 and 540 px; the seventh run clears it.
     */
    private void timetast11() {

        bom_mine_num++;

        switch (bom_mine_num) {
            case 1:
                rl_mine_bom.width = rl_you.width;
                rl_mine_bom.height = rl_you.height;
                iv_mine_bom.setImageResource(R.drawable.mine_bom1);
                break;
            case 2:
                rl_mine_bom.width = rl_you.width * 3 / 2;
                rl_mine_bom.height = rl_you.height * 3 / 2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom2);
                break;
            case 3:
                rl_mine_bom.width = rl_you.width * 4 / 2;
                rl_mine_bom.height = rl_you.height * 4 / 2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom3);
                break;
            case 4:
                rl_mine_bom.width = rl_you.width * 5 / 2;
                rl_mine_bom.height = rl_you.height * 5 / 2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom4);
                break;
            case 5:
                rl_mine_bom.width = rl_you.width * 6 / 2;
                rl_mine_bom.height = rl_you.height * 6 / 2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom5);
                break;
            case 6:
                rl_mine_bom.width = rl_you.width * 8 / 2;
                rl_mine_bom.height = rl_you.height * 8 / 2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom6);
                break;
            case 7:
                iv_mine_bom.setImageResource(0);
                break;
        }

        if (bom_mine_num < 7) {

            rl_mine_bom.leftMargin = rl_mine.leftMargin + rl_mine.width / 2 - rl_mine_bom.width / 2;
            rl_mine_bom.topMargin = rl_mine.topMargin + rl_mine.height / 2 - rl_mine_bom.height / 2;

            mHandler11.postDelayed(mUpdateTimeTask11, 100);
        } else {
            // Only after the last frame is the mine parked off screen. Until then it stays in
            // place, and further meteors touching it count as more mine contacts in timetast3.
            rl_mine.leftMargin = -200;
            rl_mine.topMargin = -200;
            bom_mine_num = 0;
        }
    }

    /**
     * Mine cooldown, with the same timing and slot order as the bullet loop but for skill id 3. It
     * is started from timetast3 when the mine blows.
     */
    private void timetast12() {
        if (playing) {
            if (slot1_skill == 3) {

                block_slot1_time--;
                tv_slot1_block.setText(block_slot1_time + "");

                if (block_slot1_time > 0) {
                    mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                } else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;

                }
            } else if (slot2_skill == 3) {
                block_slot2_time--;

                tv_slot2_block.setText(block_slot2_time + "");

                if (block_slot2_time > 0) {
                    mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                } else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 3) {

                block_slot3_time--;

                tv_slot3_block.setText(block_slot3_time + "");

                if (block_slot3_time > 0) {
                    mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                } else {
                    tv_slot3_block.setText("");
                    iv_skill3.setAlpha(255);
                    blocked_slot3 = false;
                }
            }
        }
    }

    /**
     * Switches the ship sprite every 500 ms while playing.
     */
    private void timetast13() {

        if (playing) {
            if (you_image) {

                iv_you.setImageResource(R.drawable.ufo1);
            } else {
                iv_you.setImageResource(R.drawable.ufo2);
            }

            you_image = !you_image;
            mHandler13.postDelayed(mUpdateTimeTask13, 500);
        }
    }

    /**
     * Runs every 10 ms while playing. With the magnet armed, a star within (star width + 5 ship
     * widths) / 2 of the ship's centre, 373 px for 72 and 135, is pulled toward the ship's
     * top-left corner and then tested for pickup.
     */
    private void timetast14() {

        if (playing) {
            if (usingMagnetic) {

                distance = Math.sqrt((rl_random_star.leftMargin + rl_random_star.width / 2 - (rl_you.leftMargin + rl_you.width / 2))
                        * (rl_random_star.leftMargin + rl_random_star.width / 2 - (rl_you.leftMargin + rl_you.width / 2))
                        + (rl_random_star.topMargin + rl_random_star.height / 2 - (rl_you.topMargin + rl_you.height / 2))
                        * (rl_random_star.topMargin + rl_random_star.height / 2 - (rl_you.topMargin + rl_you.height / 2)));

                if (distance < (rl_random_star.width + rl_you.width * 5) / 2) {

                    // Each axis moves 10 px times its share of the Manhattan distance. With dx 300
                    // and dy 400, x moves 300*10/700 = 4; y is then computed with the updated x,
                    // giving 400*10/696 = 5.
                    if (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) != 0) {
                        if (rl_random_star.leftMargin > rl_you.leftMargin) {
                            rl_random_star.leftMargin = rl_random_star.leftMargin - (rl_random_star.leftMargin - rl_you.leftMargin) * 10 /
                                    (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin));
                        } else {
                            rl_random_star.leftMargin = rl_random_star.leftMargin + (rl_you.leftMargin - rl_random_star.leftMargin) * 10 /
                                    (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin));
                        }
                    }
                    // The non-zero checks keep the divisors above zero once the two corners meet.
                    if (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin) != 0) {
                        if (rl_random_star.topMargin > rl_you.topMargin) {
                            rl_random_star.topMargin = rl_random_star.topMargin - (rl_random_star.topMargin - rl_you.topMargin) * 10 /
                                    (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin));
                        } else {
                            rl_random_star.topMargin = rl_random_star.topMargin + (rl_you.topMargin - rl_random_star.topMargin) * 10 /
                                    (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin));
                        }
                    }
                    collect_star();
                }

            }

            // This loop keeps running after any round end that spent a heart, so the magnet still
            // works after a revive.
            mHandler14.postDelayed(mUpdateTimeTask14, 10);
        }


    }

    /**
     * Plays the heart-break effect and ship blink after a heart absorbs a hit, one run every 100
     * ms for 26 runs, about 2.6 s. heartbreak_num is never reset, so the view is built only on the
     * first run at 0.
     */
    private void timetast15() {

        // The broken-heart image changes on every second run, from 0 to 12, and is cleared at 14.
        switch (heartbreak_num) {
            case 0:
                iv_heartbreak = new ImageView(this);
                iv_heartbreak.setAlpha(150);
                iv_heartbreak.setImageResource(R.drawable.heartbreak1);
                iv_heartbreak.setScaleType(ImageView.ScaleType.FIT_XY);
                rl_heartbreak = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                rl_heartbreak.width = main_width / 16;
                rl_heartbreak.height = rl_heartbreak.width;
                rl_heartbreak.leftMargin = main_width / 2 - rl_heartbreak.width / 2;
                rl_heartbreak.topMargin = main_height / 4;
                rl_main.addView(iv_heartbreak, rl_heartbreak);
                break;
            case 2:
                iv_heartbreak.setImageResource(R.drawable.heartbreak2);
                break;
            case 4:
                iv_heartbreak.setImageResource(R.drawable.heartbreak3);
                break;
            case 6:
                iv_heartbreak.setImageResource(R.drawable.heartbreak4);
                break;
            case 8:
                iv_heartbreak.setImageResource(R.drawable.heartbreak5);
                break;
            case 10:
                iv_heartbreak.setImageResource(R.drawable.heartbreak6);
                break;

            case 12:
                iv_heartbreak.setImageResource(R.drawable.heartbreak7);
                break;

            case 14:
                iv_heartbreak.setImageResource(0);
                break;
        }

        // The ship's alpha alternates every 5 runs. At run 25 it returns to full and immortal is
        // cleared, so hits count again about 2.5 s after the heart was spent.
        if (heartbreak_num == 0) {
            iv_you.setAlpha(125);
        } else if (heartbreak_num == 5) {
            iv_you.setAlpha(255);
        } else if (heartbreak_num == 10) {
            iv_you.setAlpha(125);
        } else if (heartbreak_num == 15) {
            iv_you.setAlpha(255);
        } else if (heartbreak_num == 20) {
            iv_you.setAlpha(125);
        } else if (heartbreak_num == 25) {
            iv_you.setAlpha(255);
            immortal = false;
        }

        heartbreak_num++;
        if (heartbreak_num < 26) {
            mHandler15.postDelayed(mUpdateTimeTask15, 100);
        }

    }

    /**
     * Turns the freeze clock 8 degrees every 100 ms. 360 still counts as below 361, so the freeze
     * ends on the 46th run, at 368 degrees, about 4.5 s after it started.
     */
    private void timetast16() {

        freeze_time_angle += 8;

        iv_freeze_time.setRotation(freeze_time_angle);

        if (freeze_time_angle < 361) {
            mHandler16.postDelayed(mUpdateTimeTask16, 100);
        } else {
            iv_freeze.setVisibility(View.INVISIBLE);
            iv_freeze_time.setVisibility(View.INVISIBLE);
            freeze_time_angle = 0;
            click_freeze = false;
            // Calling both loops directly restarts their chains. The spawner's last pending post,
            // at most 3 s away, has already fired and stopped during the 4.5 s freeze, so only one
            // chain of each exists. A meteor is added at once.
            timetask2();
            timetast3();
            mHandler17.removeCallbacks(mUpdateTimeTask17);
            // The freeze slot's cooldown starts only when the freeze ends.
            mHandler17.postDelayed(mUpdateTimeTask17, 10);

        }

    }

    /**
     * Freeze cooldown, with the same timing and slot order as the bullet loop but for skill id 4.
     */
    private void timetast17(){

        if (playing) {
            if (slot1_skill == 4) {

                block_slot1_time--;
                tv_slot1_block.setText(block_slot1_time + "");

                if (block_slot1_time > 0) {
                    mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                } else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;

                }
            } else if (slot2_skill == 4) {
                block_slot2_time--;

                tv_slot2_block.setText(block_slot2_time + "");

                if (block_slot2_time > 0) {
                    mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                } else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 4) {

                block_slot3_time--;

                tv_slot3_block.setText(block_slot3_time + "");

                if (block_slot3_time > 0) {
                    mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                } else {
                    tv_slot3_block.setText("");
                    iv_skill3.setAlpha(255);
                    blocked_slot3 = false;
                }
            }
        }

    }

    /**
     * Restarts the heart-break effect from its current counter. It is called only from finishGame
     * when a heart is used.
     */
    private void used_heart(){

        mHandler15.removeCallbacks(mUpdateTimeTask15);
        mHandler15.postDelayed(mUpdateTimeTask15, 10);
    }

    /**
     * Places the knob under the finger, keeping the grab offset, then pulls it back to at most
     * joystick_length from rest along the same direction. Each quadrant scales both offsets by 120
     * / distance; each axis case sets the capped value exactly.
     */
    private void controlBallWhere() {

        // These are raw screen coordinates minus the offset taken on ACTION_DOWN, so the knob
        // keeps its grip point.
        rl_joystick.leftMargin = x_cord - x_dif;
        rl_joystick.topMargin = y_cord - y_dif;

        { // keep the stick within joystick_length of its start position
            // Right and up. An offset of (300, -400) has length 500 and is scaled by 0.24 to (72,
            // -96), so the knob ends 120 px from rest.
            if (rl_joystick.leftMargin > x_joystick_start && rl_joystick.topMargin < y_joystick_start) {
                if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length) {

                    distance = Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin));
                    distance_int = (int) distance;

                    rl_joystick.leftMargin = x_joystick_start - (int) (joystick_length / distance * (x_joystick_start - rl_joystick.leftMargin));
                    rl_joystick.topMargin = y_joystick_start + (int) (joystick_length / distance * (rl_joystick.topMargin - y_joystick_start));
                }
            } else if (rl_joystick.leftMargin > x_joystick_start && rl_joystick.topMargin > y_joystick_start) {
                if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (rl_joystick.topMargin - y_joystick_start) * (rl_joystick.topMargin - y_joystick_start)) > joystick_length) {

                    distance = Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (rl_joystick.topMargin - y_joystick_start) * (rl_joystick.topMargin - y_joystick_start));
                    distance_int = (int) distance;

                    rl_joystick.leftMargin = x_joystick_start - (int) (joystick_length / distance * (x_joystick_start - rl_joystick.leftMargin));
                    rl_joystick.topMargin = y_joystick_start - (int) (joystick_length / distance * (y_joystick_start - rl_joystick.topMargin));

                }
            } else if (rl_joystick.leftMargin < x_joystick_start && rl_joystick.topMargin > y_joystick_start) {
                if (Math.sqrt((x_joystick_start - rl_joystick.leftMargin) * (x_joystick_start - rl_joystick.leftMargin) + (rl_joystick.topMargin - y_joystick_start) * (rl_joystick.topMargin - y_joystick_start)) > joystick_length) {

                    distance = Math.sqrt((x_joystick_start - rl_joystick.leftMargin) * (x_joystick_start - rl_joystick.leftMargin) + (rl_joystick.topMargin - y_joystick_start) * (rl_joystick.topMargin - y_joystick_start));
                    distance_int = (int) distance;

                    rl_joystick.leftMargin = x_joystick_start - (int) (joystick_length / distance * (x_joystick_start - rl_joystick.leftMargin));
                    rl_joystick.topMargin = y_joystick_start - (int) (joystick_length / distance * (y_joystick_start - rl_joystick.topMargin));

                }
            } else if (rl_joystick.leftMargin < x_joystick_start && rl_joystick.topMargin < y_joystick_start) {
                if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length) {

                    distance = Math.sqrt((x_joystick_start - rl_joystick.leftMargin) * (x_joystick_start - rl_joystick.leftMargin) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin));
                    distance_int = (int) distance;

                    rl_joystick.leftMargin = x_joystick_start - (int) (joystick_length / distance * (x_joystick_start - rl_joystick.leftMargin));
                    rl_joystick.topMargin = y_joystick_start + (int) (joystick_length / distance * (rl_joystick.topMargin - y_joystick_start));
                }
            } else if (rl_joystick.leftMargin == x_joystick_start && rl_joystick.topMargin < y_joystick_start) {
                if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length) {
                    rl_joystick.topMargin = y_joystick_start - joystick_length;
                }
            } else if (rl_joystick.leftMargin == x_joystick_start && rl_joystick.topMargin > y_joystick_start) {
                if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length) {
                    rl_joystick.topMargin = y_joystick_start + joystick_length;
                }
            } else if (rl_joystick.leftMargin < x_joystick_start && rl_joystick.topMargin == y_joystick_start) {
                if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length) {
                    rl_joystick.leftMargin = x_joystick_start - joystick_length;
                }
            } else if (rl_joystick.leftMargin > x_joystick_start && rl_joystick.topMargin == y_joystick_start) {
                if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length) {
                    rl_joystick.leftMargin = x_joystick_start + joystick_length;
                }
            }
        }

        iv_joystick.setLayoutParams(rl_joystick);
    }

    private void getRandom() {

        // Picks a start edge from 0 to 3 (left, top, right, bottom) and a random point on it and
        // on the opposite edge. The speed along the main axis is fixed by screen size, and the
        // cross speed comes from the two random points.
        random = new Random();
        rndm = random.nextInt(4);

        // The cross speed is an integer quotient by 300, so cross offsets under 300 px give 0 and
        // a straight crossing.
        switch (rndm) {
            case 0:
                x_enemy_start = 0;
                y_enemy_start = random.nextInt(main_height - rl_enemy.height);
                x_enemy_stop = main_width;
                y_enemy_stop = random.nextInt(main_height - rl_enemy.height);
                // On 1920x1080 from the left edge, x speed is 1920 / 300 = 6. A start at y 100 and
                // a stop at 800 give y speed 700 / 300 = 2. From the top, y speed is 1080 / 300 =
                // 3.
                x_enemy_speed = (main_width + x_enemy_start) / enemy_speed_dividor;
                y_enemy_speed = (y_enemy_stop - y_enemy_start) / enemy_speed_dividor;
                break;
            case 1:
                x_enemy_start = random.nextInt(main_width - rl_enemy.width);
                y_enemy_start = 0;
                x_enemy_stop = random.nextInt(main_width - rl_enemy.width);
                y_enemy_stop = main_height;
                x_enemy_speed = (x_enemy_stop - x_enemy_start) / enemy_speed_dividor;
                y_enemy_speed = (main_height + y_enemy_start) / (enemy_speed_dividor / 1);
                break;
            case 2:
                x_enemy_start = main_width - rl_enemy.width;
                y_enemy_start = random.nextInt(main_height - rl_enemy.height);
                x_enemy_stop = 0;
                y_enemy_stop = random.nextInt(main_height - rl_enemy.height);
                x_enemy_speed = (x_enemy_stop - main_width) / enemy_speed_dividor;
                y_enemy_speed = (y_enemy_start - y_enemy_stop) / enemy_speed_dividor;
                break;
            case 3:
                x_enemy_start = random.nextInt(main_width - rl_enemy.width);
                y_enemy_start = main_height - rl_enemy.height;
                x_enemy_stop = random.nextInt(main_width - rl_enemy.width);
                y_enemy_stop = 0;
                x_enemy_speed = (x_enemy_start - x_enemy_stop) / enemy_speed_dividor;
                y_enemy_speed = (y_enemy_stop - main_height) / (enemy_speed_dividor / 1);
                break;
        }
    }

    /**
     * Puts a small tilted completed mark at the top-right corner and unlocks stage 2 for the next
     * visit. The round goes on.
     */
    private void win_game(){

        iv_complate = new ImageView(this);
        iv_complate.setImageResource(R.drawable.complated);
        iv_complate.setAlpha(175);
        iv_complate.setRotation(60);
        iv_complate.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_complate = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rl_complate.width = main_width/8;
        rl_complate.height = rl_complate.width;
        rl_complate.leftMargin = main_width - rl_complate.width -25;
        rl_complate.topMargin = 25;
        rl_main.addView(iv_complate, rl_complate);

        // The stored stage is only raised, never lowered, so a player who has already reached a
        // higher stage keeps it.
        old_stage=stage_pref.getInt("stage",0);
        if(old_stage<2){
            stage_edit.putInt("stage",2);
            stage_edit.commit();
        }
    }

    private void finishGame() {

        // While immortal, the heart's blink sequence from timetast15 is still running, so a second
        // hit during it is ignored. The heart is consumed on the first hit, and only the next hit
        // ends the round.
        if (!immortal) {
            if (usingHeart) {
                usingHeart = false;
                immortal = true;
                // The movement loop in timetask1 stops rescheduling itself once playing went false.
                // The joystick touch restarts it, so the ship may be still until it is touched
                // again.
                playing = true;
                used_heart();
            } else {
                // Dims every meteor still alive and the star, so the result screen stands out over
                // the frozen field.
                for (int i = 1; i <= enemy_count; i++) {

                    if (!enemies[i].defeat) {
                        iv_enemy = findViewById(i);
                        iv_enemy.setAlpha(100);
                        iv_random_star.setAlpha(100);
                    }
                }

                iv_you.setAlpha(100);

                iv_lose = new ImageView(this);

                // The result image and the sound depend on whether 100 stars were reached during
                // the round.
                if(!win){
                    iv_lose.setImageResource(R.drawable.lose);
                    if (volumeOn == 1) sound_lose.start();
                }else{
                    iv_lose.setImageResource(R.drawable.win);
                    if (volumeOn == 1) sound_win.start();
                }

                iv_lose.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_lose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });
                rl_lose = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);

                rl_lose.width = main_width / 5;
                rl_lose.height = rl_lose.width;

                rl_lose.leftMargin = main_width / 2 - rl_lose.width;
                rl_lose.topMargin = main_height / 2 - rl_lose.height / 2;
                rl_main.addView(iv_lose, rl_lose);

                // The HUD is moved beside the result image by changing the params objects the HUD
                // views already use. On 1920x1080 the image is 384 px square at (576, 348), and
                // the icons become 96 px at left 970.
                rl_time.width = rl_lose.width / 4;
                rl_time.height = rl_time.width;
                rl_time.leftMargin = rl_lose.leftMargin + rl_lose.width + 10;
                rl_time.topMargin = rl_lose.topMargin;
                tv_time.setTextSize(20);
                rl_time_txt.width = 300;
                rl_time_txt.height = 170;
                rl_time_txt.leftMargin = rl_time.leftMargin + rl_time.width + 10;
                rl_time_txt.topMargin = rl_time.topMargin + 4;

                rl_starplus.width = rl_lose.width / 4;
                rl_starplus.height = rl_starplus.width;
                rl_starplus.leftMargin = rl_lose.leftMargin + rl_lose.width + 10;
                rl_starplus.topMargin = rl_lose.topMargin + rl_starplus.height * 3 / 2;

                // The label is written before the stars are doubled and the bonus added, so it
                // shows the raw count with its modifiers, such as "40 x2 +750".
                if(!win&&!usingStar2x){
                    tv_starplus.setText(collect_star+"");
                }else if(!win&&usingStar2x){
                    tv_starplus.setText(collect_star+" x2");
                }else if(win&&!usingStar2x){
                    tv_starplus.setText(collect_star+" +750");
                }else if(win&&usingStar2x){
                    tv_starplus.setText(collect_star+" x2 +750");
                }

                tv_starplus.setTextSize(20);
                rl_starplus_txt.width = 300;
                rl_starplus_txt.height = 170;
                rl_starplus_txt.leftMargin = rl_time.leftMargin + rl_time.width + 10;
                rl_starplus_txt.topMargin = rl_time.topMargin + rl_starplus.height * 3 / 2 + 4;

                rl_kill.width = rl_lose.width / 4;
                rl_kill.height = rl_kill.width;
                rl_kill.leftMargin = rl_lose.leftMargin + rl_lose.width + 10;
                rl_kill.topMargin = rl_lose.topMargin + rl_kill.height * 3;
                tv_kill.setTextSize(20);
                rl_kill_txt.width = 300;
                rl_kill_txt.height = 170;
                rl_kill_txt.leftMargin = rl_time.leftMargin + rl_time.width + 10;
                rl_kill_txt.topMargin = rl_kill.topMargin + 4;

                iv_back = new ImageView(this);

                iv_back.setImageResource(R.drawable.home);

                iv_back.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_back.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                });
                rl_back = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                rl_back.width = main_height / 8;
                rl_back.height = rl_back.width;
                rl_back.topMargin = 10;
                rl_back.leftMargin = 10;
                rl_main.addView(iv_back, rl_back);

                iv_star = new ImageView(this);
                iv_star.setImageResource(R.drawable.star);
                iv_star.setScaleType(ImageView.ScaleType.FIT_XY);
                rl_star = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                rl_star.width = main_height / 12;
                rl_star.height = rl_star.width;
                rl_star.leftMargin = rl_back.leftMargin + rl_back.width + 20;
                rl_star.topMargin = 10;
                rl_main.addView(iv_star, rl_star);

                // The result screen's total starts at the stored count and is counted up by
                // timetast5.
                old_stars = star_pref.getInt("star", 0);

                tv_star = new TextView(this);
                tv_star.setText(old_stars + "");
                tv_star.setTextSize(22);
                tv_star.setTypeface(Typeface.DEFAULT_BOLD);
                rl_star_txt = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                rl_star_txt.width = 500;
                rl_star_txt.height = 150;
                rl_star_txt.leftMargin = rl_star.leftMargin + rl_star.width + 10;
                rl_star_txt.topMargin = 10;
                rl_main.addView(tv_star, rl_star_txt);

                // The doubling comes before the win bonus, so the bonus is not doubled: 40 stars
                // with both give 80 + 750 = 830.
                if (usingStar2x) {
                    collect_star *= 2;
                }
                if(win){
                    collect_star +=750;
                }

                // The new total is saved at once, before the counting animation shows it.
                stars = old_stars + collect_star;
                star_edit.putInt("star", stars);
                star_edit.commit();

                getStarts();
                // The best survival time in seconds is replaced only when it is strictly beaten.
                if (timekeeper > high_skor_pref.getInt("score2", 0)) {
                    high_skor_edit.putInt("score2",timekeeper);
                    high_skor_edit.commit();
                }

                // nextInt(2) returns 0 or 1, so the interstitial is shown on about half of the
                // rounds that end.
                random_reklam = new Random();
                rndm_reklam = random_reklam.nextInt(2);

                if (rndm_reklam == 1) {
                    interstitial.show();
                }

            }
        }
    }
    
}
