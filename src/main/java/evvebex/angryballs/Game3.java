/*
 * Runs one timed round of a dodge-and-shoot game inside a single activity whose views are all
 * built in code and placed on one RelativeLayout by pixel margins. onCreate measures the screen
 * and shows a start panel, where owned items can be switched on; the start button calls clickPlay,
 * which adds the play views and posts a set of self-repeating Handler tasks on the main thread.
 * Those tasks share the activity's fields: the joystick feeds ship speed, enemies spawn from the
 * edges, move, bounce and are tested against the ship, bullet, grenade blast and mine, and each
 * skill slot runs its own cooldown. The playing and click_freeze flags gate the loops, and contact
 * with an enemy calls finishGame, which saves stars and best time to shared preferences and may
 * show an interstitial ad; surviving 200 seconds marks the win and unlocks the stage.
 */
package evvebex.angryballs;

import android.content.Context;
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

/**
 * Every position and every collision test works in the same screen-pixel space, taken from
 * main_width and main_height, and each view is moved by editing the margins of the layout params
 * object that the view itself holds.
 */
public class Game3 extends AppCompatActivity {

    /**
     * Root layout from activity_start; every view below is added to it, and later additions draw
     * above earlier ones.
     */
    RelativeLayout rl_main;
    RelativeLayout.LayoutParams rl_mainn;
    ImageView iv_main;

    ImageView iv_home;
    RelativeLayout.LayoutParams rl_home;

    ImageView iv_joystick_back;
    RelativeLayout.LayoutParams rl_joystick_back;

    ImageView iv_joystick;
    RelativeLayout.LayoutParams rl_joystick;

    ImageView iv_you;
    RelativeLayout.LayoutParams rl_you;

    ImageView iv_enemy;
    RelativeLayout.LayoutParams rl_enemy;

    RelativeLayout.LayoutParams rl_deneme;
    TextView tv_deneme;

    ImageView iv_bullet;
    RelativeLayout.LayoutParams rl_bullet;

    ImageView iv_slot1;
    RelativeLayout.LayoutParams rl_slot1;
    ImageView iv_skill1;
    RelativeLayout.LayoutParams rl_skill1;
    TextView tv_skill1_num;
    RelativeLayout.LayoutParams rl_skill1_num_txt;
    TextView tv_slot1_block;
    RelativeLayout.LayoutParams rl_slot1_block;

    ImageView iv_slot2;
    RelativeLayout.LayoutParams rl_slot2;
    ImageView iv_skill2;
    RelativeLayout.LayoutParams rl_skill2;
    TextView tv_skill2_num;
    RelativeLayout.LayoutParams rl_skill2_num_txt;
    TextView tv_slot2_block;
    RelativeLayout.LayoutParams rl_slot2_block;

    ImageView iv_slot3;
    RelativeLayout.LayoutParams rl_slot3;
    ImageView iv_skill3;
    RelativeLayout.LayoutParams rl_skill3;
    TextView tv_skill3_num;
    RelativeLayout.LayoutParams rl_skill3_num_txt;
    TextView tv_slot3_block;
    RelativeLayout.LayoutParams rl_slot3_block;

    ImageView iv_bom_effect;
    RelativeLayout.LayoutParams rl_bom_effect;

    ImageView iv_grenade_bom;
    RelativeLayout.LayoutParams rl_grenade_bom;

    ImageView iv_mine;
    RelativeLayout.LayoutParams rl_mine;
    ImageView iv_mine_bom;
    RelativeLayout.LayoutParams rl_mine_bom;

    ImageView iv_freeze;
    RelativeLayout.LayoutParams rl_freeze;

    ImageView iv_freeze_time;
    RelativeLayout.LayoutParams rl_freeze_time;

    ImageView iv_time;
    RelativeLayout.LayoutParams rl_time;
    TextView tv_time;
    RelativeLayout.LayoutParams rl_time_txt;

    ImageView iv_starplus;
    RelativeLayout.LayoutParams rl_starplus;
    TextView tv_starplus;
    RelativeLayout.LayoutParams rl_starplus_txt;

    ImageView iv_kill;
    RelativeLayout.LayoutParams rl_kill;
    TextView tv_kill;
    RelativeLayout.LayoutParams rl_kill_txt;

    ImageView iv_lose;
    RelativeLayout.LayoutParams rl_lose;

    ImageView iv_back;
    RelativeLayout.LayoutParams rl_back;

    ImageView iv_complate;
    RelativeLayout.LayoutParams rl_complate;

    ImageView iv_star;
    RelativeLayout.LayoutParams rl_star;
    TextView tv_star;
    RelativeLayout.LayoutParams rl_star_txt;

    ImageView iv_random_star;
    RelativeLayout.LayoutParams rl_random_star;

    ImageView iv_start_screen_button;

    ImageView iv_start_screen_reward;
    ImageView iv_start_screen_youritems;
    ImageView iv_start_screen_mission;
    RelativeLayout.LayoutParams rl_start_screen;
    RelativeLayout.LayoutParams rl_start_screen_button;
    RelativeLayout.LayoutParams rl_start_screen_txt;
    RelativeLayout.LayoutParams rl_mission;
    RelativeLayout.LayoutParams rl_mission_txt;
    RelativeLayout.LayoutParams rl_reward;
    RelativeLayout.LayoutParams rl_reward_txt;
    ImageView iv_reward_star;
    RelativeLayout.LayoutParams rl_reward_star;
    RelativeLayout.LayoutParams rl_reward_star_image;
    RelativeLayout.LayoutParams rl_reward_star_txt;
    TextView tv_mission;
    TextView tv_reward;
    TextView tv_reward_star;
    TextView tv_youritems;
    TextView tv_start_screen;

    ImageView iv_frame1;
    RelativeLayout.LayoutParams rl_frame1;
    ImageView iv_youritems1;
    RelativeLayout.LayoutParams rl_youritems1;

    ImageView iv_frame2;
    RelativeLayout.LayoutParams rl_frame2;
    ImageView iv_youritems2;
    RelativeLayout.LayoutParams rl_youritems2;

    ImageView iv_frame3;
    RelativeLayout.LayoutParams rl_frame3;
    ImageView iv_youritems3;
    RelativeLayout.LayoutParams rl_youritems3;

    ImageView iv_start_stop;
    RelativeLayout.LayoutParams rl_start_stop;

    ImageView iv_heartbreak;
    RelativeLayout.LayoutParams rl_heartbreak;

    ImageView iv_reward;
    RelativeLayout.LayoutParams rl_timekeeper;
    RelativeLayout.LayoutParams rl_meteor;

    Display display;
    Point point;

    /**
     * Set true on ACTION_DOWN and false on ACTION_UP; timetask1 keeps rescheduling while it is
     * true, even at zero speed. It is a boxed Boolean that stays null until the first touch, but
     * timetask1 first reads it only after that touch has set it.
     */
    Boolean move_cont;

    /**
     * x_dif and y_dif hold the finger's offset from the knob's top-left at ACTION_DOWN; x_cord and
     * y_cord are the latest raw touch point. controlBallWhere places the knob at the touch point
     * minus that offset, so the knob does not jump under the finger.
     */
    int x_dif,y_dif,x_cord,y_cord;
    /**
     * x_joystick_start and y_joystick_start are the knob's resting margins, from which every
     * deflection is measured. joystick_length is the knob's travel limit, two fifths of the base
     * width: 128 px for a 320 px base.
     */
    int x_joystick_start,y_joystick_start,x_your_speed,y_your_speed,joystick_length;
    /**
     * The ship's velocity in pixels per 10 ms tick, kept as doubles so that the small per-tick
     * increments added in timetask1 accumulate instead of being lost to integer division.
     */
    double x_start_dbl,y_your_speed_db,x_your_speed_db;
    /**
     * joystick_x_dist and joystick_y_dist keep the last recorded knob deflection and so the firing
     * direction; bullet_x_speed and bullet_y_speed are the bullet's step per 10 ms, derived from
     * them in click_bullet.
     */
    int joystick_x_dist,joystick_y_dist,joystick_hip_dist,bullet_x_speed,bullet_y_speed;
    double distance;
    /**
     * Round state shared by the loops: enemy_count is the highest used index in enemies,
     * create_enemy_speed the spawn gap in ms, timekeeper the seconds survived, collect_star the
     * stars picked up, block_slotN_time each slot's cooldown seconds, skillN_num and slotN_skill
     * each slot's count and skill code, itemN_num the owned item counts.
     */
    int distance_int,main_height,main_width,enemy_count,create_enemy_speed,enemy_speed_dividor, timekeeper,
            bom_effext_num,enemyimagenum,changeenemeyimagenum,stars, heartbreak_num, freeze_time_angle,max_speed_x,
            max_speed_y,bom_grenade_num, kill_num, collect_star, block_slot1_time, block_slot2_time, block_slot3_time,
            skill1_num, skill2_num, skill3_num, slot1_skill, slot2_skill, slot3_skill, item1_num, item2_num, item3_num,
            bom_mine_num,old_stars, old_stage;

    /**
     * Scratch values written by getRandom and read at once by timetask2 for each new enemy: the
     * start margins, the target point on the far edge and the per-tick speed.
     */
    int rndm,x_enemy_start,y_enemy_start,x_enemy_stop,y_enemy_stop,x_enemy_speed,y_enemy_speed;
    int rndm2;
    /**
     * random supplies spawn edges and points and is replaced on each getRandom call; random2
     * places the collectible star.
     */
    Random random;
    Random random2;
    /**
     * Per-round flags. blocked_slotN is true during a slot's cooldown; crash_mine is recomputed on
     * every enemy tick; usingMagnetic, usingStar2x and usingHeart are set by the item frames on
     * the start panel; immortal is true while a spent heart's grace period runs.
     */
    boolean blocked_slot1,blocked_slot2,blocked_slot3,crash_mine,usingMagnetic, usingStar2x, usingHeart,immortal;
    /**
     * Indexed from 1: timetask2 raises enemy_count before storing, so index i equals the view id
     * given to that enemy's ImageView, and each loop finds the view with findViewById(i).
     */
    Enemy[] enemies;
    Enemy enemy;
    /**
     * One handler per repeating task, all bound to the main looper since onCreate runs there: 1
     * ship motion, 2 spawning, 3 enemy motion and hits, 4 clock, 5 star tally, 6 bullet flight, 7
     * bullet blast, 8, 9, 12 and 17 the bullet, grenade, mine and freeze cooldowns, 10 grenade
     * blast, 11 mine blast, 13 ship sprite, 14 magnet, 15 heart, 16 freeze. All tasks run on one
     * thread, so the shared fields need no locking.
     */
    Handler mHandler;
    Handler mHandler2;
    Handler mHandler3;
    Handler mHandler4;
    Handler mHandler5;
    Handler mHandler6;
    Handler mHandler7;
    Handler mHandler8;
    Handler mHandler9;
    Handler mHandler10;
    Handler mHandler11;
    Handler mHandler12;
    Handler mHandler13;
    Handler mHandler14;
    Handler mHandler15;
    Handler mHandler16;
    Handler mHandler17;
    /**
     * click_freeze is true while the freeze skill runs and halts the spawn and enemy loops;
     * you_image picks the next ship sprite; win turns true once 200 seconds pass and changes the
     * result that finishGame shows.
     */
    boolean playing,click_freeze,you_image, win;

    /**
     * Copied from the launching intent; only the value 1 turns sound or vibration on, and onPause
     * sets both to 0.
     */
    int volumeOn ,vibrationOn;

    MediaPlayer sound_background,sound_gun,sound_bom,sound_grenade, sound_point, sound_mine_throw,
            sound_mine_bom,sound_freeze, sound_win, sound_lose;

    Vibrator vibrator;

    Bundle getData;

    /**
     * Progress is kept in separate preference files: skill and item counts, the star total, the
     * unlocked stage, the skill code chosen for each slot, and the best time per stage.
     */
    SharedPreferences slot_skill_pref, skill_num_pref, star_pref, stage_pref, high_skor_pref;
    SharedPreferences.Editor skill_num_edit, star_edit, stage_edit, slot_skill_edit, high_skor_edit;

    private InterstitialAd interstitial;
    /**
     * Picks, in finishGame, whether the interstitial is shown.
     */
    Random random_reklam;
    int rndm_reklam;
    /**
     * Ad unit id handed to the interstitial in load_adview.
     */
    private static final String REKLAM_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Order matters: preferences and counters come first, then main_screen_length must fill
     * main_width and main_height and look up rl_main before set_object and setStartScreen size and
     * add views. The launching intent is expected to carry volume and vibration int extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        skill_num_pref = getSharedPreferences("skill_num", Context.MODE_PRIVATE);
        skill_num_edit = skill_num_pref.edit();

        star_pref = getSharedPreferences("star_num", Context.MODE_PRIVATE);
        star_edit = star_pref.edit();

        stage_pref = getSharedPreferences("stage", Context.MODE_PRIVATE);
        stage_edit = stage_pref.edit();

        slot_skill_pref = getSharedPreferences("slot_skill", Context.MODE_PRIVATE);
        slot_skill_edit = slot_skill_pref.edit();

        high_skor_pref = getSharedPreferences("high_score", Context.MODE_PRIVATE);
        high_skor_edit = high_skor_pref.edit();

        joystick_x_dist = 0;
        // Default aim straight up: with x 0 and y -10, a bullet fired before any joystick move
        // gets hip distance 10 and speed (0, -10), and the divisor in click_bullet is never zero.
        joystick_y_dist = -10;
        // First spawn gap in ms; timetask2 shortens it by 5 per accepted spawn down to 1000.
        create_enemy_speed = 3000;

        // Sounds are created once and replayed with start(); collect_star is the only place that
        // swaps a player for a new one.
        sound_bom = MediaPlayer.create(this, R.raw.bom);
        sound_gun = MediaPlayer.create(this, R.raw.gun);
        sound_point = MediaPlayer.create(this,R.raw.point);
        sound_grenade = MediaPlayer.create(this,R.raw.grenade);
        sound_mine_throw = MediaPlayer.create(this,R.raw.mine_throw);
        sound_mine_bom = MediaPlayer.create(this,R.raw.mine_bom);
        sound_freeze = MediaPlayer.create(this,R.raw.freeze);
        sound_win = MediaPlayer.create(this,R.raw.win);
        sound_lose = MediaPlayer.create(this,R.raw.lose);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Enemy speeds are an edge-to-edge distance divided by this, so a crossing takes about 300
        // ticks of 10 ms: 1920 px gives 6 px per tick.
        enemy_speed_dividor = 300;
        // Counters start at zero for a new round; the activity plays a single round, since the
        // start button is disabled after one use and every exit path calls finish.
        enemy_count = 0;
        timekeeper = 0;
        bom_effext_num = 0;
        enemyimagenum = 0;
        changeenemeyimagenum = 0;
        heartbreak_num = 0;
        freeze_time_angle = 0;
        kill_num = 0;
        blocked_slot1 = false;
        crash_mine = false;
        usingMagnetic = false;
        usingStar2x = false;
        immortal = false;
        // playing is true while the game is running and false once it has ended.
        playing = true;
        click_freeze = false;
        you_image = false;

        // Fixed capacity for the enemies spawned in one round; entries are never reused, because a
        // defeated enemy stays in the array with defeat set.
        enemies = new Enemy[1500];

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

        getData = getIntent().getExtras();
        volumeOn = getData.getInt("volume");
        vibrationOn = getData.getInt("vibration");

        // main_screen_length also looks up rl_main, so it must run before any addView call below.
        main_screen_length();
        set_object();

        // Only the start panel is built now; the play views and loops wait for the start button,
        // which calls clickPlay.
        setStartScreen();

        // The ad is requested at screen start, so it has the whole round to load before finishGame
        // may show it.
        load_adview();

        tv_deneme = new TextView(this);
        rl_deneme = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_deneme.setText("---");
        rl_deneme.topMargin = main_height / 2;
    }

    /**
     * Leaving the screen ends the round. The flags are zeroed first so that no loop running before
     * onDestroy starts a sound or vibration, then finish closes the activity; stars from an
     * unfinished round are not saved, since only finishGame writes them.
     */
    @Override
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
        // removeCallbacksAndMessages(null) drops every pending runnable on each handler, so no
        // loop touches views after the activity is destroyed.
        for (Handler handler : new Handler[] {mHandler, mHandler2, mHandler3, mHandler4, mHandler5,
                mHandler6, mHandler7, mHandler8, mHandler9, mHandler10, mHandler11, mHandler12,
                mHandler13, mHandler14, mHandler15, mHandler16, mHandler17})
            handler.removeCallbacksAndMessages(null);
        // release frees each player's native resources; sound_point here is whichever player
        // collect_star last created.
        for (MediaPlayer sound : new MediaPlayer[] {sound_bom, sound_gun, sound_point, sound_grenade,
                sound_mine_throw, sound_mine_bom, sound_freeze, sound_win, sound_lose})
            sound.release();
        super.onDestroy();
    }

    /**
     * Creates the interstitial with REKLAM_ID and starts loading it with a default request; the
     * listener's onAdLoaded does nothing further, so showing is left entirely to finishGame.
     */
    private void load_adview()
    {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(REKLAM_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                if(interstitial.isLoaded())
                {
                }
            }

        });
    }

    /**
     * Builds the pre-round panel: mission text, reward line, three item frames and the start
     * button, all positioned from the panel's size. On a 1920 x 1080 screen the panel is 960 x 270
     * at (480, 270) and each frame is 120 x 150.
     */
    private void setStartScreen()
    {
        //START SCREEN

        iv_start_screen_mission = new ImageView(this);
        iv_start_screen_mission.setImageResource(R.drawable.frame);
        iv_start_screen_mission.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_start_screen = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_start_screen.width = main_width / 2;
        rl_start_screen.height = main_height / 4;
        // A left margin of half the panel width centres it: (1920 - 960) / 2 = 480; a top margin
        // of one panel height puts it a quarter of the way down.
        rl_start_screen.leftMargin = rl_start_screen.width / 2;
        rl_start_screen.topMargin = rl_start_screen.height;

        rl_main.addView(iv_start_screen_mission,rl_start_screen);


        //mission txt.

        tv_mission = new TextView(this);
        tv_mission.setTextSize(15);
        tv_mission.setText("       Play for 200 seconds without hitting the planets");
        tv_mission.setTextColor(Color.BLACK);
        tv_mission.setTypeface(Typeface.DEFAULT_BOLD);

        rl_mission_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text box is 150 px narrower than the panel and starts a tenth of the panel in from
        // its left and top edges.
        rl_mission_txt.width = rl_start_screen.width - 150;
        rl_mission_txt.leftMargin = rl_start_screen.leftMargin + (rl_start_screen.width / 10);
        rl_mission_txt.topMargin = rl_start_screen.topMargin + (rl_start_screen.height / 10);

        rl_main.addView(tv_mission,rl_mission_txt);


        //reward txt.

        tv_reward = new TextView(this);
        tv_reward.setTextSize(12);
        tv_reward.setText("Reward:");
        tv_reward.setTextColor(Color.BLACK);
        tv_reward.setTypeface(Typeface.DEFAULT_BOLD);

        rl_reward = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_reward.width =  150;
        rl_reward.height = 50;
        rl_reward.leftMargin = rl_start_screen.leftMargin + (rl_start_screen.width / 10);
        // The reward row sits two thirds of the way down the panel: 270 + 270 - 90 = 450 for a 270
        // px panel.
        rl_reward.topMargin = rl_start_screen.topMargin + rl_start_screen.height - (rl_start_screen.height / 3);

        rl_main.addView(tv_reward,rl_reward);


        //reward star image.

        iv_reward_star = new ImageView(this);
        iv_reward_star.setImageResource(R.drawable.star);
        iv_reward_star.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_reward_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_reward_star.height = (main_height / 33);
        rl_reward_star.width = rl_reward_star.height;
        rl_reward_star.leftMargin = rl_reward.leftMargin + rl_reward.width + 5;
        // The star icon sits three tenths of the panel above its bottom, a little below the
        // label's top: 270 + 270 - 81 = 459.
        rl_reward_star.topMargin = rl_start_screen.topMargin + rl_start_screen.height - (rl_start_screen.height * 3 / 10);

        rl_main.addView(iv_reward_star,rl_reward_star);


        //reward star text.

        tv_reward_star = new TextView(this);
        tv_reward_star.setTextSize(12);
        tv_reward_star.setText("x1000");
        tv_reward_star.setTextColor(Color.BLACK);
        tv_reward_star.setTypeface(Typeface.DEFAULT_BOLD);

        rl_reward_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_reward_star_txt.width = 500;
        rl_reward_star_txt.height =  100;
        rl_reward_star_txt.leftMargin = rl_reward_star.leftMargin + rl_reward_star.width + 5;
        rl_reward_star_txt.topMargin = rl_reward.topMargin;
        rl_main.addView(tv_reward_star,rl_reward_star_txt);


        // your items frame 1.

        item1_num = skill_num_pref.getInt("item1",0);

        iv_frame1 = new ImageView(this);
        iv_frame1.setImageResource(R.drawable.frame);
        iv_frame1.setScaleType(ImageView.ScaleType.FIT_XY);
        // Each frame activates its item at most once per round: the flag guard blocks a second
        // spend and the count guard needs at least one owned. The spend is committed at once, so
        // leaving before play still uses it up. A green background and a dimmed icon mark the item
        // as active. Magnet drives timetast14.
        iv_frame1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!usingMagnetic && item1_num > 0)
                {
                    item1_num--;
                    skill_num_edit.putInt("item1", item1_num);
                    skill_num_edit.commit();
                    usingMagnetic = true;
                    iv_youritems1.setAlpha(100);
                    iv_frame1.setBackgroundColor(Color.GREEN);
                }
            }
        });

        rl_frame1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame1.width = (rl_start_screen.width / 8);
        rl_frame1.height = rl_frame1.width * 5 /4 ;
        rl_frame1.topMargin = rl_start_screen.topMargin + rl_start_screen.height + 10;
        // Frames are placed around the panel centre: frame1 starts two frame widths left of it,
        // frame2 is centred, frame3 starts one width right. For 120 px frames and centre 960 that
        // gives 720, 900 and 1080, with 60 px gaps.
        rl_frame1.leftMargin = rl_start_screen.leftMargin + (rl_start_screen.width / 2) - (rl_frame1.width * 2);

        rl_main.addView(iv_frame1,rl_frame1);


        //your items image 1.

        iv_youritems1 = new ImageView(this);
        // Alpha 100 of 255 greys out an item the player owns none of, the same dimming used once
        // an item is activated.
        if(item1_num == 0)
            iv_youritems1.setAlpha(100);
        iv_youritems1.setImageResource(R.drawable.magnetic);
        iv_youritems1.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_youritems1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_youritems1.width = rl_frame1.width / 2;
        rl_youritems1.height = rl_youritems1.width;
        rl_youritems1.leftMargin = rl_frame1.leftMargin + (rl_frame1.width / 2) - (rl_youritems1.width / 2);
        // The icon is half the frame width, centred across and placed about a third of the way
        // down the frame.
        rl_youritems1.topMargin = rl_frame1.topMargin + (rl_frame1.height / 3) - (rl_youritems1.height / 3);

        rl_main.addView(iv_youritems1,rl_youritems1);


        // your items frame 2.

        item2_num = skill_num_pref.getInt("item2",0);

        iv_frame2 = new ImageView(this);
        iv_frame2.setImageResource(R.drawable.frame);
        iv_frame2.setScaleType(ImageView.ScaleType.FIT_XY);
        // Star2x doubles the round's collected stars in finishGame, before any win bonus is added.
        iv_frame2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!usingStar2x && item2_num > 0)
                {
                    item2_num--;
                    skill_num_edit.putInt("item2", item2_num);
                    skill_num_edit.commit();
                    usingStar2x = true;
                    iv_youritems2.setAlpha(100);
                    iv_frame2.setBackgroundColor(Color.GREEN);
                }

            }
        });

        rl_frame2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame2.width = (rl_start_screen.width / 8);
        rl_frame2.height = rl_frame2.width * 5 /4 ;
        rl_frame2.topMargin = rl_start_screen.topMargin + rl_start_screen.height + 10;
        rl_frame2.leftMargin = rl_start_screen.leftMargin + (rl_start_screen.width / 2) - (rl_frame2.width / 2);

        rl_main.addView(iv_frame2,rl_frame2);


        //your items image 2.

        iv_youritems2 = new ImageView(this);
        if(item2_num == 0)
            iv_youritems2.setAlpha(100);
        iv_youritems2.setImageResource(R.drawable.star2x);
        iv_youritems2.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_youritems2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_youritems2.width = rl_frame2.width / 2;
        rl_youritems2.height = rl_youritems2.width;
        rl_youritems2.leftMargin = rl_frame2.leftMargin + (rl_frame2.width / 2) - (rl_youritems2.width / 2);
        rl_youritems2.topMargin = rl_frame2.topMargin + (rl_frame2.height / 3) - (rl_youritems2.height / 3);

        rl_main.addView(iv_youritems2,rl_youritems2);


        // your items frame 3.

        item3_num = skill_num_pref.getInt("item3",0);

        iv_frame3 = new ImageView(this);
        iv_frame3.setImageResource(R.drawable.frame);
        iv_frame3.setScaleType(ImageView.ScaleType.FIT_XY);
        // The heart is spent by finishGame on the first hit, which keeps the round running under a
        // short grace period instead of ending it.
        iv_frame3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!usingHeart && item3_num > 0)
                {
                    item3_num--;
                    skill_num_edit.putInt("item3", item3_num);
                    skill_num_edit.commit();
                    usingHeart = true;
                    iv_youritems3.setAlpha(100);
                    iv_frame3.setBackgroundColor(Color.GREEN);
                }

            }
        });

        rl_frame3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame3.width = (rl_start_screen.width / 8);
        rl_frame3.height = rl_frame3.width * 5 /4 ;
        rl_frame3.topMargin = rl_start_screen.topMargin + rl_start_screen.height + 10;
        rl_frame3.leftMargin = rl_start_screen.leftMargin + (rl_start_screen.width / 2) + rl_frame3.width;

        rl_main.addView(iv_frame3,rl_frame3);


        //your items image 3.

        iv_youritems3 = new ImageView(this);
        if(item3_num == 0)
            iv_youritems3.setAlpha(100);
        iv_youritems3.setImageResource(R.drawable.heart);
        iv_youritems3.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_youritems3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sized from frame1, which has the same width as frame3 since both are an eighth of the
        // panel.
        rl_youritems3.width = rl_frame1.width / 2;
        rl_youritems3.height = rl_youritems3.width;
        rl_youritems3.leftMargin = rl_frame3.leftMargin + (rl_frame3.width / 2) - (rl_youritems3.width / 2);
        rl_youritems3.topMargin = rl_frame3.topMargin + (rl_frame3.height / 3) - (rl_youritems3.height / 3);

        rl_main.addView(iv_youritems3,rl_youritems3);


        //start button.

        iv_start_screen_button = new ImageView(this);
        iv_start_screen_button.setImageResource(R.drawable.start);

        // The button hands off to clickPlay, which also makes the button unclickable so a round
        // cannot be started twice.
        iv_start_screen_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
               clickPlay();
            }
        });

        iv_start_screen_button.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_start_screen_button = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_start_screen_button.width = main_width / 10;
        rl_start_screen_button.height = rl_start_screen_button.width;
        rl_start_screen_button.leftMargin = (main_width / 2) - (rl_start_screen_button.width / 2);
        // The button sits half its own height below the bottom of the frames.
        rl_start_screen_button.topMargin = rl_frame1.topMargin + rl_frame1.height + (rl_start_screen_button.height / 2);

        rl_main.addView(iv_start_screen_button,rl_start_screen_button);
    }

    private void setUseItemScreen()
    {
    }

    /**
     * Builds the play views, starts the loops, then hides the start panel. The loops are posted,
     * not run, so their first tick comes after this method returns and after set_value_table has
     * made the tv_time and tv_kill views they write to. Drawing order follows the calls: the
     * freeze overlay covers the joystick, ship and slots, while the star, HUD and enemies added
     * later draw above it.
     */
    private void clickPlay()
    {
        set_joystick();
        set_you();
        set_slots();
        set_mine();
        set_bullet();
        set_bom_effect();
        set_bom_grenade_effect();
        set_freeze();
        set_random_star();

        startGame();

        set_value_table();

        // Start-panel views are emptied rather than removed; setting image resource 0 or empty
        // text blanks each one.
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

        // Frames are also pushed past the right edge so their item listeners can no longer be
        // tapped during play.
        rl_frame1.leftMargin = main_width;
        rl_frame2.leftMargin = main_width;
        rl_frame3.leftMargin = main_width;

        iv_home.setImageResource(0);
        // Hidden, home would still take taps in its corner and end the round.
        iv_home.setClickable(false);

        tv_mission.setText("");
        tv_reward_star.setText("");

        iv_start_screen_button.setImageResource(0);
        iv_start_screen_button.setClickable(false);
    }


    /**
     * Builds the HUD in the top-left corner where the home button was: three rows of icon and
     * number for seconds, collected stars and kills. Icons are a 35th of the screen width, 54 px
     * at 1920, and rows sit one and a half icons apart, 81 px; finishGame later moves these same
     * params beside the result image.
     */
    private void set_value_table()
    {
        //time value

        iv_time = new ImageView(this);
        iv_time.setImageResource(R.drawable.time);
        iv_time.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_time.width = main_width / 35;
        rl_time.height = rl_time.width;
        rl_time.leftMargin = 10;
        rl_time.topMargin = 10;

        rl_main.addView(iv_time,rl_time);


        // time txt

        tv_time = new TextView(this);
        tv_time.setText("0");
        tv_time.setTextSize(10);
        tv_time.setTypeface(Typeface.DEFAULT_BOLD);

        rl_time_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_time_txt.width = 300;
        rl_time_txt.height = 70;
        rl_time_txt.leftMargin = rl_time.leftMargin + rl_time.width + 10;
        rl_time_txt.topMargin = rl_time.topMargin + 4;

        rl_main.addView(tv_time,rl_time_txt);


        //star plus value

        iv_starplus = new ImageView(this);
        iv_starplus.setImageResource(R.drawable.star_plus);
        iv_starplus.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_starplus = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_starplus.width = rl_time.width;
        rl_starplus.height = rl_starplus.width;
        rl_starplus.leftMargin = 10;
        rl_starplus.topMargin = rl_time.topMargin + (rl_time.height * 3 / 2);

        rl_main.addView(iv_starplus,rl_starplus);


        // star plus txt

        tv_starplus = new TextView(this);
        tv_starplus.setText("0");
        tv_starplus.setTextSize(10);
        tv_starplus.setTypeface(Typeface.DEFAULT_BOLD);

        rl_starplus_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_starplus_txt.width = 300;
        rl_starplus_txt.height = 70;
        rl_starplus_txt.leftMargin = rl_starplus.leftMargin + rl_starplus.width + 10;
        rl_starplus_txt.topMargin = rl_starplus.topMargin + 4;

        rl_main.addView(tv_starplus,rl_starplus_txt);


        //kill value

        iv_kill = new ImageView(this);
        iv_kill.setImageResource(R.drawable.kill_num);
        iv_kill.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_kill = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_kill.width = rl_time.width;
        rl_kill.height = rl_kill.width;
        rl_kill.leftMargin = 10;
        rl_kill.topMargin = rl_starplus.topMargin + (rl_starplus.height * 3 / 2);

        rl_main.addView(iv_kill,rl_kill);


        // kill txt

        tv_kill = new TextView(this);
        tv_kill.setText("0");
        tv_kill.setTextSize(10);
        tv_kill.setTypeface(Typeface.DEFAULT_BOLD);

        rl_kill_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_kill_txt.width = 300;
        rl_kill_txt.height = 70;
        rl_kill_txt.leftMargin = rl_kill.leftMargin + rl_kill.width + 10;
        rl_kill_txt.topMargin = rl_kill.topMargin + 4;

        rl_main.addView(tv_kill,rl_kill_txt);
    }

    //bullet, grenade, mine, freeze     skill value init.
    private void set_bullet()
    {
        // The bullet waits at (-100, -100), off screen, until click_bullet moves it to the ship;
        // its side is a 30th of the screen height, 36 px at 1080.
        iv_bullet = new ImageView(this);
        iv_bullet.setImageResource(R.drawable.bullet_click);
        iv_bullet.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_bullet = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_bullet.width = main_height / 30;
        rl_bullet.height = rl_bullet.width;
        rl_bullet.topMargin = -100;
        rl_bullet.leftMargin = -100;

        rl_main.addView(iv_bullet,rl_bullet);
    }

    /**
     * Blast sprite for bullet hits, a fifth of the screen height; it starts empty and off screen,
     * timetast6 centres it on the hit and timetast7 animates it.
     */
    private void set_bom_effect()
    {
        iv_bom_effect = new ImageView(this);
        iv_bom_effect.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_bom_effect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_bom_effect.width = main_height / 5;
        rl_bom_effect.height = rl_bom_effect.width;
        rl_bom_effect.topMargin = -100;
        rl_bom_effect.leftMargin = -100;

        rl_main.addView(iv_bom_effect,rl_bom_effect);
    }

    /**
     * Grenade blast sprite; timetast10 resizes and recentres it on the ship on every frame, so
     * these starting values only matter until the first throw.
     */
    private void set_bom_grenade_effect()
    {
        iv_grenade_bom = new ImageView(this);
        iv_grenade_bom.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_grenade_bom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_grenade_bom.width = main_height / 5;
        rl_grenade_bom.height = rl_bom_effect.width;
        rl_grenade_bom.topMargin = -200;
        rl_grenade_bom.leftMargin = -200;

        rl_main.addView(iv_grenade_bom,rl_grenade_bom);
    }

    /**
     * The mine and its blast sprite both start at (-200, -200). click_mine drops the mine at the
     * ship; it stays put until an enemy touches it, and timetast11 parks it off screen again when
     * its blast ends.
     */
    private void set_mine()
    {
        iv_mine = new ImageView(this);
        iv_mine.setImageResource(R.drawable.mine);
        iv_mine.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_mine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_mine.width = main_height / 20;
        rl_mine.height = rl_mine.width;
        rl_mine.topMargin = -200;
        rl_mine.leftMargin = -200;

        rl_main.addView(iv_mine,rl_mine);

        iv_mine_bom = new ImageView(this);
        iv_mine_bom.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_mine_bom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_mine_bom.width = main_height / 20;
        rl_mine_bom.height = rl_mine_bom.width;
        rl_mine_bom.topMargin = -200;
        rl_mine_bom.leftMargin = -200;

        rl_main.addView(iv_mine_bom,rl_mine_bom);
    }

    /**
     * Builds the full-screen overlay at alpha 125 and the clock icon near the top centre; both
     * stay invisible until click_freeze and are hidden again by timetast16.
     */
    private void set_freeze()
    {
        iv_freeze = new ImageView(this);
        iv_freeze.setAlpha(125);
        iv_freeze.setImageResource(R.drawable.freeze_effect);
        iv_freeze.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_freeze.setVisibility(View.INVISIBLE);

        rl_freeze = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_freeze.width = main_width;
        rl_freeze.height = main_height;
        rl_freeze.topMargin = 0;
        rl_freeze.leftMargin = 0;

        rl_main.addView(iv_freeze,rl_freeze);


        iv_freeze_time = new ImageView(this);
        iv_freeze_time.setImageResource(R.drawable.freeze_time);
        iv_freeze_time.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_freeze_time.setVisibility(View.INVISIBLE);

        rl_freeze_time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_freeze_time.width = main_width / 15;
        rl_freeze_time.height = rl_freeze_time.width;
        rl_freeze_time.topMargin = rl_freeze_time.height;
        rl_freeze_time.leftMargin = (main_width / 2) - (rl_freeze_time.width / 2);

        rl_main.addView(iv_freeze_time,rl_freeze_time);
    }

    /**
     * Builds the three skill slots along the bottom-left; each reads its skill code and count from
     * preferences.
     */
    private void set_slots()
    {
        set_slot1();
        set_slot2();
        set_slot3();
    }

    // slot init.

    private void set_slot1()
    {
        // Slot codes: 0 empty, 1 bullet, 2 grenade, 3 mine, 4 freeze, as the switches below map
        // them. The count comes from the preference key of the chosen skill, so an empty slot
        // leaves skill1_num at its default 0 and can never fire.
        slot1_skill = slot_skill_pref.getInt("slot1",0);
        switch(slot1_skill)
        {
            case 1:
                skill1_num = skill_num_pref.getInt("skill1",0);
                break;
            case 2:
                skill1_num = skill_num_pref.getInt("skill2",0);
                break;
            case 3:
                skill1_num = skill_num_pref.getInt("skill3",0);
                break;
            case 4:
                skill1_num = skill_num_pref.getInt("skill4",0);
                break;
        }

        iv_slot1 = new ImageView(this);
        iv_slot1.setImageResource(R.drawable.slot);
        iv_slot1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_slot1.setAlpha(75);

        // A use needs a free slot, a positive count and a live round. It spends one, writes the
        // count back under the skill's own key, shows 10 and dims the icon. The countdown is
        // started by the skill, not here: bullet and grenade start theirs at once, the mine only
        // when an enemy sets it off, and freeze only after the freeze ends.
        iv_slot1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!blocked_slot1 && skill1_num > 0 && playing)
                {
                    skill1_num = skill1_num - 1;
                    tv_skill1_num.setText("" + skill1_num);
                    tv_slot1_block.setText("10");
                    block_slot1_time = 10;
                    blocked_slot1 = true;
                    iv_skill1.setAlpha(100);

                    switch (slot1_skill)
                    {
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

        rl_slot1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot1.width = main_height / 5;
        rl_slot1.height = rl_slot1.width;
        // Slots are squares a fifth of the screen height, 20 px above the bottom; slot1 starts 20
        // px from the left and the others follow with 20 px gaps, so on a 1080 px screen the 216
        // px slots sit at 20, 256 and 492.
        rl_slot1.topMargin = main_height - rl_slot1.height - 20;
        rl_slot1.leftMargin = 20;

        rl_main.addView(iv_slot1,rl_slot1);


        //skill1 image

        iv_skill1 = new ImageView(this);
        switch (slot1_skill)
        {
            // With no skill the slot background itself is cleared, leaving an empty icon view.
            case(0):
                iv_slot1.setImageResource(0);
                break;
            case(1):
                iv_skill1.setImageResource(R.drawable.bullet);
                break;
            case(2):
                iv_skill1.setImageResource(R.drawable.grenade);
                break;
            case(3):
                iv_skill1.setImageResource(R.drawable.mine);
                break;
            case(4):
                iv_skill1.setImageResource(R.drawable.freeze);
                break;
        }
        iv_skill1.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_skill1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The icon is three fifths of the slot and inset a fifth on each side, so it sits centred.
        rl_skill1.width = rl_slot1.width - (rl_slot1.width * 2 / 5);
        rl_skill1.height = rl_skill1.width;
        rl_skill1.topMargin = rl_slot1.topMargin + (rl_slot1.width / 5);
        rl_skill1.leftMargin = rl_slot1.leftMargin + (rl_slot1.width / 5);

        rl_main.addView(iv_skill1,rl_skill1);


        // skill1 num txt

        tv_skill1_num = new TextView(this);
        tv_skill1_num.setText("" + skill1_num);
        // A zero count shows no number, whereas the click handler writes 0 after the last use.
        if(skill1_num == 0)
            tv_skill1_num.setText("");
        tv_skill1_num.setTextSize(10);

        rl_skill1_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill1_num_txt.width = rl_slot1.width;
        rl_skill1_num_txt.height = rl_slot1.height;
        rl_skill1_num_txt.leftMargin = rl_slot1.leftMargin;
        rl_skill1_num_txt.topMargin = rl_slot1.topMargin;

        rl_main.addView(tv_skill1_num,rl_skill1_num_txt);


        //skill1 bloked txt

        tv_slot1_block = new TextView(this);
        // Large cooldown digits drawn over the slot; empty while the slot is free.
        tv_slot1_block.setTextSize(30);

        rl_slot1_block = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot1_block.width = rl_slot1.width;
        rl_slot1_block.height = rl_slot1.height;
        rl_slot1_block.leftMargin = rl_slot1.leftMargin + 20;
        rl_slot1_block.topMargin = rl_slot1.topMargin;

        rl_main.addView(tv_slot1_block,rl_slot1_block);

    }

    private void set_slot2()
    {
        // Same steps as set_slot1 for the second slot, using the slot2 fields and key.
        slot2_skill = slot_skill_pref.getInt("slot2",0);
        switch(slot2_skill)
        {
            case 1:
                skill2_num = skill_num_pref.getInt("skill1",0);
                break;
            case 2:
                skill2_num = skill_num_pref.getInt("skill2",0);
                break;
            case 3:
                skill2_num = skill_num_pref.getInt("skill3",0);
                break;
            case 4:
                skill2_num = skill_num_pref.getInt("skill4",0);
                break;
        }

        iv_slot2 = new ImageView(this);
        iv_slot2.setImageResource(R.drawable.slot);
        iv_slot2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_slot2.setAlpha(75);

        iv_slot2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same guard and spend as slot1, reading and writing skill2_num and blocked_slot2.
                if(!blocked_slot2 && skill2_num > 0 && playing)
                {
                    skill2_num = skill2_num - 1;
                    tv_skill2_num.setText("" + skill2_num);
                    tv_slot2_block.setText("10");
                    block_slot2_time = 10;
                    blocked_slot2 = true;
                    iv_skill2.setAlpha(100);

                    switch (slot2_skill)
                    {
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

        rl_slot2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot2.width = main_height / 5;
        rl_slot2.height = rl_slot2.width;
        rl_slot2.topMargin = main_height - rl_slot2.height - 20;
        // One slot width plus 40 leaves a 20 px gap after slot1, which itself starts 20 px in.
        rl_slot2.leftMargin = rl_slot2.width + 40;

        rl_main.addView(iv_slot2,rl_slot2);


        //skill2 image

        iv_skill2 = new ImageView(this);
        switch (slot2_skill)
        {
            case(0):
                iv_slot2.setImageResource(0);
                break;
            case(1):
                iv_skill2.setImageResource(R.drawable.bullet);
                break;
            case(2):
                iv_skill2.setImageResource(R.drawable.grenade);
                break;
            case(3):
                iv_skill2.setImageResource(R.drawable.mine);
                break;
            case(4):
                iv_skill2.setImageResource(R.drawable.freeze);
                break;
        }
        iv_skill2.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_skill2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The inset uses slot1's width, equal to slot2's since both are a fifth of the screen
        // height.
        rl_skill2.width = rl_slot2.width - (rl_slot1.width * 2 / 5);
        rl_skill2.height = rl_skill2.width;
        rl_skill2.topMargin = rl_slot2.topMargin + (rl_slot2.width / 5);
        rl_skill2.leftMargin = rl_slot2.leftMargin + (rl_slot2.width / 5);

        rl_main.addView(iv_skill2,rl_skill2);


        // skill2 num txt

        tv_skill2_num = new TextView(this);
        tv_skill2_num.setText("" + skill2_num);
        if(skill2_num == 0)
            tv_skill2_num.setText("");
        tv_skill2_num.setTextSize(10);

        rl_skill2_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill2_num_txt.width = rl_slot2.width;
        rl_skill2_num_txt.height = rl_slot2.height;
        rl_skill2_num_txt.leftMargin = rl_slot2.leftMargin;
        rl_skill2_num_txt.topMargin = rl_slot2.topMargin;

        rl_main.addView(tv_skill2_num,rl_skill2_num_txt);


        //skill2 bloked txt

        tv_slot2_block = new TextView(this);
        tv_slot2_block.setTextSize(30);

        rl_slot2_block = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot2_block.width = rl_slot2.width;
        rl_slot2_block.height = rl_slot2.height;
        rl_slot2_block.leftMargin = rl_slot2.leftMargin + 20;
        rl_slot2_block.topMargin = rl_slot2.topMargin;

        rl_main.addView(tv_slot2_block,rl_slot2_block);

    }

    private void set_slot3()
    {
        // Same steps as set_slot1 for the third slot, using the slot3 fields and key.
        slot3_skill = slot_skill_pref.getInt("slot3",0);
        switch(slot3_skill)
        {
            case 1:
                skill3_num = skill_num_pref.getInt("skill1",0);
                break;
            case 2:
                skill3_num = skill_num_pref.getInt("skill2",0);
                break;
            case 3:
                skill3_num = skill_num_pref.getInt("skill3",0);
                break;
            case 4:
                skill3_num = skill_num_pref.getInt("skill4",0);
                break;
        }

        iv_slot3 = new ImageView(this);
        iv_slot3.setImageResource(R.drawable.slot);
        iv_slot3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_slot3.setAlpha(75);

        iv_slot3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same guard and spend as slot1, reading and writing skill3_num and blocked_slot3.
                if(!blocked_slot3 && skill3_num > 0 && playing)
                {
                    skill3_num = skill3_num - 1;
                    tv_skill3_num.setText("" + skill3_num);
                    tv_slot3_block.setText("10");
                    block_slot3_time = 10;
                    blocked_slot3 = true;
                    iv_skill3.setAlpha(100);

                    switch (slot3_skill)
                    {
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

        rl_slot3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot3.width = main_height / 5;
        rl_slot3.height = rl_slot3.width;
        rl_slot3.topMargin = main_height - rl_slot3.height - 20;
        // Two slot widths plus 60 keeps the 20 px gap after slot2.
        rl_slot3.leftMargin = rl_slot3.width * 2 + 60;

        rl_main.addView(iv_slot3,rl_slot3);


        //skill3 image

        iv_skill3 = new ImageView(this);
        switch (slot3_skill)
        {
            case(0):
                iv_slot3.setImageResource(0);
                break;
            case(1):
                iv_skill3.setImageResource(R.drawable.bullet);
                break;
            case(2):
                iv_skill3.setImageResource(R.drawable.grenade);
                break;
            case(3):
                iv_skill3.setImageResource(R.drawable.mine);
                break;
            case(4):
                iv_skill3.setImageResource(R.drawable.freeze);
                break;
        }
        iv_skill3.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_skill3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill3.width = rl_slot3.width - (rl_slot3.width * 2 / 5);
        rl_skill3.height = rl_skill3.width;
        rl_skill3.topMargin = rl_slot3.topMargin + (rl_slot3.width / 5);
        rl_skill3.leftMargin = rl_slot3.leftMargin + (rl_slot3.width / 5);

        rl_main.addView(iv_skill3,rl_skill3);


        // skill3 num txt

        tv_skill3_num = new TextView(this);
        tv_skill3_num.setText("" + skill3_num);
        if(skill3_num == 0)
            tv_skill3_num.setText("");
        tv_skill3_num.setTextSize(10);

        rl_skill3_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill3_num_txt.width = rl_slot3.width;
        rl_skill3_num_txt.height = rl_slot3.height;
        rl_skill3_num_txt.leftMargin = rl_slot3.leftMargin;
        rl_skill3_num_txt.topMargin = rl_slot3.topMargin;

        rl_main.addView(tv_skill3_num,rl_skill3_num_txt);


        //skill3 bloked txt

        tv_slot3_block = new TextView(this);
        tv_slot3_block.setTextSize(30);

        rl_slot3_block = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot3_block.width = rl_slot3.width;
        rl_slot3_block.height = rl_slot3.height;
        rl_slot3_block.leftMargin = rl_slot3.leftMargin + 20;
        rl_slot3_block.topMargin = rl_slot3.topMargin;

        rl_main.addView(tv_slot3_block,rl_slot3_block);
    }

    //button click methods
    private void click_bullet()
    {
        if(playing)
        {
            // Length of the last recorded deflection; it is at least 1 here, because
            // joystick_y_dist starts at -10 and the move handler only records a deflection whose
            // vertical part is non-zero.
            joystick_hip_dist = (int) Math.sqrt((joystick_x_dist * joystick_x_dist) + (joystick_y_dist * joystick_y_dist));

            // The bullet starts at the ship centre, pushed half a ship width along the aim. With
            // deflection (30, -40), hip 50 and a 135 px ship, the push is 135 * 30 / 100 = 40 px
            // right and 135 * -40 / 100 = -54 px, that is upward.
            rl_bullet.leftMargin = rl_you.leftMargin + (rl_you.width / 2) - (rl_bullet.width / 2) + ((rl_you.width * joystick_x_dist) / (joystick_hip_dist * 2));
            rl_bullet.topMargin = rl_you.topMargin + (rl_you.height / 2) - (rl_bullet.height / 2) + ((rl_you.width * joystick_y_dist) / (joystick_hip_dist * 2));
            // Speed is 10 px per tick along the aim, truncated: (30, -40) with hip 50 gives (6,
            // -8).
            bullet_x_speed = (joystick_x_dist * 10) / joystick_hip_dist;
            bullet_y_speed = (joystick_y_dist * 10) / joystick_hip_dist;

            if(volumeOn == 1)
                sound_gun.start();

            // There is only one bullet view, so removing first keeps a single flight loop; a new
            // shot relocates a bullet still in flight.
            mHandler6.removeCallbacks(mUpdateTimeTask6);
            mHandler6.postDelayed(mUpdateTimeTask6, 10);

            // The bullet cooldown starts at once.
            mHandler8.removeCallbacks(mUpdateTimeTask8);
            mHandler8.postDelayed(mUpdateTimeTask8, 10);
        }
    }

    private void click_grenade()
    {

        if(playing)
        {
            if(volumeOn == 1)
                sound_grenade.start();

            if(vibrationOn == 1)
                vibrator.vibrate(10);

            rl_grenade_bom.leftMargin = rl_you.leftMargin;
            rl_grenade_bom.topMargin = rl_you.topMargin;

            // Damage is applied now, in one pass, to every visible and undefeated enemy whose
            // centre lies within (enemy + 4 ship) / 2 of the ship centre: 337 px for 135 px
            // sprites. The animation that follows is only visual.
            for (int i = 1 ; i <= enemy_count ; i++)
            {
                if (enemies[i].getWait() == 0 && !enemies[i].defeat) {
                    iv_enemy = findViewById(i);
                    rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                    double distance_bullet = Math.sqrt(((rl_enemy.leftMargin + (rl_enemy.width / 2) - (rl_you.leftMargin + (rl_you.width / 2))) * (rl_enemy.leftMargin + (rl_enemy.width / 2) - (rl_you.leftMargin + (rl_you.width / 2))))
                            + ((rl_enemy.topMargin + (rl_enemy.height / 2) - (rl_you.topMargin + (rl_you.height / 2))) * (rl_enemy.topMargin + (rl_enemy.height / 2) - (rl_you.topMargin + (rl_you.height / 2)))));

                    int radius_bullet = (rl_enemy.width + (rl_you.width * 4)) / 2;

                    if (distance_bullet < radius_bullet)
                    {
                        // Clearing the image and setting defeat drops the enemy from every later
                        // loop; its view stays in the layout.
                        iv_enemy.setImageResource(0);
                        enemies[i].setDefeat(true);
                        kill_num++;
                        tv_kill.setText("" + kill_num);
                    }
                }
            }

            // Grenade animation and grenade cooldown both start now.
            mHandler10.removeCallbacks(mUpdateTimeTask10);
            mHandler10.postDelayed(mUpdateTimeTask10, 10);

            mHandler9.removeCallbacks(mUpdateTimeTask9);
            mHandler9.postDelayed(mUpdateTimeTask9, 10);
        }
    }

    private void click_mine()
    {
        if(playing)
        {
            if(volumeOn == 1)
                sound_mine_throw.start();

            // Drops the mine centred on the ship; timetast3 tests it against enemies on each tick
            // from then on. Another use before it goes off just moves the same mine.
            rl_mine.leftMargin = rl_you.leftMargin + ((rl_you.width / 2) - (rl_mine.width / 2));
            rl_mine.topMargin = rl_you.topMargin +((rl_you.height / 2) - (rl_mine.height / 2));
        }
    }

    private void click_freeze()
    {
        if(playing)
        {
            if(volumeOn == 1)
                sound_freeze.start();

            // With click_freeze set, the next spawn and enemy ticks return without rescheduling,
            // which halts both loops until timetast16 restarts them.
            iv_freeze.setVisibility(View.VISIBLE);
            iv_freeze_time.setVisibility(View.VISIBLE);
            click_freeze = true;

            mHandler16.removeCallbacks(mUpdateTimeTask16);
            mHandler16.postDelayed(mUpdateTimeTask16, 10);
        }
    }

    private void set_random_star()
    {
        random2 = new Random();
        iv_random_star = new ImageView(this);

        iv_random_star.setImageResource(R.drawable.star);

        rl_random_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_random_star.height = main_height / 15;
        rl_random_star.width = rl_random_star.height;

        // nextInt(bound) returns 0 to bound - 1, so the star lands fully on screen: 0 to 1847
        // across for a 72 px star on a 1920 px screen.
        rndm2 = random2.nextInt(main_width - rl_random_star.width);
        rl_random_star.leftMargin = rndm2;
        rndm2 = random2.nextInt(main_height - rl_random_star.height);
        rl_random_star.topMargin = rndm2;

        rl_main.addView(iv_random_star,rl_random_star);
    }

    /**
     * Starts the repeating loops: spawning, enemy motion and the clock one second in, the ship
     * sprite and magnet after 10 ms. Ship motion is not started here; it begins with the first
     * joystick touch. Removing before posting keeps one chain per loop.
     */
    private void startGame()
    {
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
     * Adds the background first, so it draws beneath everything, then the home button, which ends
     * the activity until clickPlay disables it.
     */
    private void set_object()
    {
        //////////   MAIN SCREEN INIT.      MAIN SCREEN INIT./////////////

        iv_main = new ImageView(this);
        iv_main.setImageResource(R.drawable.space1);
        iv_main.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_mainn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_mainn.width = main_width;
        rl_mainn.height = main_height;
        rl_mainn.topMargin = 0;

        rl_main.addView(iv_main,rl_mainn);


        //////////   HOME  BUTTON INIT.      HOME  BUTTON INIT./////////////

        iv_home = new ImageView(this);
        iv_home.setImageResource(R.drawable.home);
        iv_home.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        rl_home = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_home.width = main_height / 8;
        rl_home.height = rl_home.width;
        rl_home.topMargin = 10;
        rl_home.leftMargin = 10;

        rl_main.addView(iv_home,rl_home);

    }

    /**
     * Builds the joystick base and knob, each a sixth of the screen width, records the knob's
     * resting margins and its travel limit, and attaches the touch listener to the knob.
     */
    private void set_joystick()
    {
        //JOYSTICK INIT.

        iv_joystick_back = new ImageView(this);
        iv_joystick_back.setImageResource(R.drawable.joystick_back);
        iv_joystick_back.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_joystick_back.setAlpha(100);

        rl_joystick_back = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_joystick_back.width = main_width / 6;
        rl_joystick_back.height = rl_joystick_back.width;
        // Inset 120 px from the right and bottom edges: on 1920 x 1080 the base is 320 px at
        // (1480, 640).
        rl_joystick_back.leftMargin = main_width - rl_joystick_back.width - 120;
        rl_joystick_back.topMargin = main_height - rl_joystick_back.height - 120;

        rl_main.addView(iv_joystick_back,rl_joystick_back);


        iv_joystick = new ImageView(this);
        iv_joystick.setImageResource(R.drawable.joystick);
        iv_joystick.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_joystick.setAlpha(100);

        rl_joystick = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_joystick.width = rl_joystick_back.width;
        rl_joystick.height = rl_joystick.width;
        rl_joystick.leftMargin = rl_joystick_back.leftMargin;
        rl_joystick.topMargin = rl_joystick_back.topMargin;

        rl_main.addView(iv_joystick,rl_joystick);


        x_joystick_start = rl_joystick.leftMargin;
        y_joystick_start = rl_joystick.topMargin;
        joystick_length = (rl_joystick_back.width * 2) / 5;

        //JOYSTICK ON TOUCH LISTENER

        iv_joystick.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(playing)
                {
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            // Remember where the finger grabbed the knob so later moves keep that
                            // offset.
                            x_dif = ((int) event.getRawX() - rl_joystick.leftMargin);
                            y_dif = ((int) event.getRawY() - rl_joystick.topMargin);
                            move_cont = true;

                            // Each touch restarts the ship motion loop; startTime removes any
                            // pending run first, so repeated touches never stack loops.
                            startTime();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Release snaps the knob back to centre; the ship keeps the speed it
                            // has built up, since timetask1 adds nothing at zero deflection.
                            rl_joystick.leftMargin = rl_joystick_back.leftMargin;
                            rl_joystick.topMargin = rl_joystick_back.topMargin;
                            iv_joystick.setLayoutParams(rl_joystick);
                            move_cont = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            x_cord = (int) event.getRawX();
                            y_cord = (int) event.getRawY();
                            // Angle and aim use the knob position from the previous event, since
                            // controlBallWhere moves it only afterwards. A knob level with its
                            // resting spot is skipped, as the angle would divide by zero, so the
                            // aim keeps its last value.
                            if ((rl_joystick.topMargin - y_joystick_start) != 0) {

                                x_start_dbl = x_joystick_start;

                                if ((rl_joystick.topMargin - y_joystick_start) < 0) {
                                    // Rotation is atan(dx / -dy) in degrees, clockwise from up.
                                    // Knob 50 right and 50 up gives atan(50 / 50) = 45. Below
                                    // centre the result is turned by 180: 50 right and 50 down
                                    // gives -45 - 180 = -225, the same as 135, pointing
                                    // down-right.
                                    iv_you.setRotation((int) (Math.toDegrees(Math.atan((rl_joystick.leftMargin - x_start_dbl) / (y_joystick_start - rl_joystick.topMargin)))));
                                } else {
                                    iv_you.setRotation((int) (Math.toDegrees(Math.atan((rl_joystick.leftMargin - x_start_dbl) / (y_joystick_start - rl_joystick.topMargin)))) - 180);
                                }

                                joystick_x_dist = (rl_joystick.leftMargin - x_joystick_start);
                                joystick_y_dist = (rl_joystick.topMargin - y_joystick_start);
                            }

                            controlBallWhere();
                            break;

                    }
                }

                // Returning true keeps the knob receiving the move and up events of this gesture.
                return true;
            }
        });
    }

    private void set_you()
    {
        iv_you = new ImageView(this);
        iv_you.setImageResource(R.drawable.ufo2);

        rl_you = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The ship is a square an eighth of the screen height, starting centred: 135 px at (893,
        // 473) on 1920 x 1080.
        rl_you.height = main_height / 8;
        rl_you.width = rl_you.height;
        rl_you.leftMargin = (main_width / 2) - (rl_you.width / 2);
        rl_you.topMargin = (main_height / 2) - (rl_you.height / 2);

        rl_main.addView(iv_you,rl_you);
    }

    private void main_screen_length()
    {
        // The full-screen flag is set before measuring, and rl_main is looked up here because
        // every later builder adds to it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        rl_main = findViewById(R.id.activity_start);

        display = getWindowManager().getDefaultDisplay();
        point = new Point();
        if(Build.VERSION.SDK_INT>=13)
        {
            // getSize fills point with the display size in pixels; all layout and collision math
            // uses these two values.
            display.getSize(point);
            main_width = point.x;
            main_height = point.y;
        }
    }

    /**
     * Ship motion first runs 100 ms after the touch, then every 10 ms from timetask1 itself.
     */
    private void startTime()
    {
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Starts the star tally animation one second after the result screen appears.
     */
    private void getStarts()
    {
        mHandler5.removeCallbacks(mUpdateTimeTask5);
        mHandler5.postDelayed(mUpdateTimeTask5, 1000);
    }

    /**
     * Circle test between the star and ship centres: collected when closer than half their summed
     * widths, 103 px for a 72 px star and 135 px ship. Called from the ship loop and, with a
     * magnet, from timetast14, so a star can be caught without the ship moving.
     */
    private void collect_star()
    {
        double distance_star = Math.sqrt( (rl_random_star.leftMargin + (rl_random_star.width / 2) - (rl_you.leftMargin + (rl_you.width / 2))) * (rl_random_star.leftMargin + (rl_random_star.width / 2) - (rl_you.leftMargin + (rl_you.width / 2))) +
                (rl_random_star.topMargin + (rl_random_star.height / 2) - (rl_you.topMargin + (rl_you.height / 2)))  * (rl_random_star.topMargin + (rl_random_star.height / 2) - (rl_you.topMargin + (rl_you.height / 2))) );

        int radius_star = (rl_random_star.width + rl_you.width) / 2;

        if(distance_star < radius_star)
        {
            if(vibrationOn == 1)
                vibrator.vibrate(10);

            collect_star++;
            tv_starplus.setText("" + collect_star);

            if(volumeOn == 1)
            {
                // start() on a player that is already playing does not restart it, so a busy point
                // sound is released and recreated to play again for a quick second pickup.
                if(sound_point.isPlaying())
                {
                    sound_point.release();
                    sound_point = MediaPlayer.create(this, R.raw.point);
                    sound_point.start();
                }
                else
                {
                    sound_point.start();
                }
            }

            // The collected star reappears at a new random spot fully on screen; the count is the
            // only record of it.
            rndm2 = random2.nextInt(main_width - rl_random_star.width);
            rl_random_star.leftMargin = rndm2;

            rndm2 = random2.nextInt(main_height - rl_random_star.height);
            rl_random_star.topMargin = rndm2;
        }
    }

    private Runnable mUpdateTimeTask = new Runnable()
    {
        public void run()
        {
            timetask1();
        }
    };

    /**
     * Adds a three-hundredth of the knob's deflection to the speed each 10 ms tick and clamps each
     * axis to 4 px per tick. With a 128 px travel limit, full deflection adds about 0.43 per tick
     * and reaches the cap after about 10 ticks, 100 ms.
     */
    private void timetask1()
    {

        x_your_speed_db += ((((double)rl_joystick.leftMargin - (double)x_joystick_start) / (300)));
        y_your_speed_db += ((((double)rl_joystick.topMargin - (double)y_joystick_start)/ (300)));

        if(Math.abs(x_your_speed_db) > 4.0)
        {
            if(x_your_speed_db > 0)
            {
                x_your_speed_db = 4.0;
            }
            else
            {
                x_your_speed_db = -4.0;
            }
        }

        if(Math.abs(y_your_speed_db) > 4.0)
        {
            if(y_your_speed_db > 0)
                y_your_speed_db = 4.0;
            else
                y_your_speed_db = -4.0;
        }

        // Casting to int truncates toward zero, so the fractional part of each step is dropped
        // rather than carried.
        rl_you.leftMargin = (int)(rl_you.leftMargin + x_your_speed_db);
        rl_you.topMargin = (int)(rl_you.topMargin + y_your_speed_db);

        // The edge clamps below edit the same params object the view now holds, so they take
        // effect at the view's next layout.
        iv_you.setLayoutParams(rl_you);

        // Clamps keep the whole ship on screen: the left margin stays within 0 to 1785 for a 135
        // px ship on 1920 px.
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

        // Each ship step checks for the star, so moving onto it collects it.
        collect_star();

        // The loop continues while the ship has speed or the joystick is held (move_cont), and the
        // game is running. When the joystick is released, the accumulated speed carries the ship on.
        if((x_your_speed_db != 0 || y_your_speed_db != 0 || move_cont ) && playing)
        {
            mHandler.postDelayed(mUpdateTimeTask, 10);
        }
        tv_deneme.setText("" + ".............." + rl_joystick.leftMargin + " == " + x_joystick_start + " == " + x_your_speed_db);
    }

    private Runnable mUpdateTimeTask2 = new Runnable()
    {
        public void run()
        {
            timetask2();
        }
    };

    /**
     * Spawns one enemy per run while the round is live and not frozen. If either condition fails
     * it returns without rescheduling, which ends the loop; timetast16 calls it directly to
     * restart it after a freeze.
     */
    private void timetask2()
    {
        if(playing && !click_freeze)
        {
            enemy_count++;

            // the view id doubles as the index into enemies
            iv_enemy = new ImageView(this);
            // Enemies start invisible; timetast3 raises alpha by one per tick across the 255-tick
            // wait, about 2.5 s, before they move or can collide with anything.
            iv_enemy.setAlpha(0);

            iv_enemy.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_enemy.setImageResource(R.drawable.meteor1);
            iv_enemy.setId(enemy_count);

            rl_enemy = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_enemy.height = main_height / 8;
            rl_enemy.width = rl_enemy.height;

            getRandom();

            enemy = new Enemy();

            // timetast3 reads this record's speed back through getSpeedX and getSpeedY and its
            // fade through getWait.
            enemy.CreateEnemy(x_enemy_stop, y_enemy_stop, x_enemy_speed, y_enemy_speed, false, 1, 0);
            enemy.setWait(255);
            enemies[enemy_count] = enemy;

            rl_enemy.leftMargin = x_enemy_start;
            rl_enemy.topMargin = y_enemy_start;

            // A new enemy is kept only if both its speeds differ from the previous enemy's.
            // Otherwise the count is rolled back, the view is never added, and another try runs in
            // 10 ms, overwriting the rejected record.
            if (enemy_count > 1) {
                if ((enemies[enemy_count - 1].getSpeedX() != x_enemy_speed) && (enemies[enemy_count - 1].getSpeedY() != y_enemy_speed)) {
                    rl_main.addView(iv_enemy, rl_enemy);

                    // Each accepted spawn shortens the gap by 5 ms, so it falls from 3000 to the
                    // 1000 floor after 400 spawns.
                    create_enemy_speed = create_enemy_speed - 5;
                    if (create_enemy_speed < 1000)
                        create_enemy_speed = 1000;
                    mHandler2.postDelayed(mUpdateTimeTask2, create_enemy_speed);
                } else {
                    enemy_count = enemy_count - 1;
                    mHandler2.postDelayed(mUpdateTimeTask2, 10);
                }
            } else {
                rl_main.addView(iv_enemy, rl_enemy);

                create_enemy_speed = create_enemy_speed - 5;
                if (create_enemy_speed < 1000)
                    create_enemy_speed = 1000;
                mHandler2.postDelayed(mUpdateTimeTask2, create_enemy_speed);
            }
        }
    }

    private Runnable mUpdateTimeTask3 = new Runnable()
    {
        public void run()
        {
            timetast3();
        }
    };

    /**
     * The 10 ms enemy tick. Each enemy past its fade-in moves, advances its animation, bounces off
     * edges and is tested against the ship and the mine; fading enemies only brighten. A mine
     * touch then runs the blast pass below. Like the spawner, it stops rescheduling when frozen or
     * when the round ends.
     */
    private void timetast3()
    {
        if(!click_freeze)
        {
            // Reset on every tick, so the mine goes off only on a tick where some enemy touches
            // it.
            crash_mine = false;

            for (int i = 1; i <= enemy_count; i++)
            {
                if (enemies[i].getWait() == 0)
                {
                    if (!enemies[i].defeat)
                    {
                        iv_enemy = findViewById(i);
                        rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                        rl_enemy.leftMargin += enemies[i].getSpeedX();
                        rl_enemy.topMargin += enemies[i].getSpeedY();

                        // The sprite frame advances every 10 ticks, 100 ms, cycling through eight
                        // meteor images; the mod keeps imagenum in 0 to 7.
                        changeenemeyimagenum = enemies[i].changeimagenum;
                        changeenemeyimagenum++;

                        enemies[i].setChangeimageNum(changeenemeyimagenum);

                        if (changeenemeyimagenum == 10)
                        {
                            enemies[i].setChangeimageNum(0);

                            enemyimagenum = enemies[i].imagenum;
                            enemyimagenum++;
                            enemyimagenum = enemyimagenum % 8;

                            enemies[i].setImageNum(enemyimagenum);

                            switch (enemyimagenum) {
                                case(0):
                                    iv_enemy.setImageResource(R.drawable.meteor1);
                                    break;
                                case(1):
                                    iv_enemy.setImageResource(R.drawable.meteor2);
                                    break;
                                case(2):
                                    iv_enemy.setImageResource(R.drawable.meteor3);
                                    break;
                                case(3):
                                    iv_enemy.setImageResource(R.drawable.meteor4);
                                    break;
                                case(4):
                                    iv_enemy.setImageResource(R.drawable.meteor5);
                                    break;
                                case(5):
                                    iv_enemy.setImageResource(R.drawable.meteor6);
                                    break;
                                case(6):
                                    iv_enemy.setImageResource(R.drawable.meteor7);
                                    break;
                                case(7):
                                    iv_enemy.setImageResource(R.drawable.meteor8);
                                    break;
                            }
                        }

                        iv_enemy.setLayoutParams(rl_enemy);

                        // An axis reverses whenever its margin is outside 0 to screen minus size.
                        // The enemy has already moved past the edge, so it can sit a few pixels
                        // outside for one tick before heading back.
                        if (rl_enemy.topMargin < 0 || rl_enemy.topMargin > main_height - rl_enemy.height) {
                            enemies[i].setSpeedY(enemies[i].getSpeedY() * -1);
                        }

                        if (rl_enemy.leftMargin < 0 || rl_enemy.leftMargin > main_width - rl_enemy.width) {
                            enemies[i].setSpeedX(enemies[i].getSpeedX() * -1);
                        }

                        double distance_me = Math.sqrt(((rl_enemy.leftMargin + (rl_enemy.width / 2) - (rl_you.leftMargin + (rl_you.width / 2))) * (rl_enemy.leftMargin + (rl_enemy.width / 2) - (rl_you.leftMargin + (rl_you.width / 2))))
                                + ((rl_enemy.topMargin + (rl_enemy.height / 2) - (rl_you.topMargin + (rl_you.height / 2))) * (rl_enemy.topMargin + (rl_enemy.height / 2) - (rl_you.topMargin + (rl_you.height / 2)))));

                        int radius_me = (rl_enemy.width + rl_you.width) / 2;

                        // Contact uses the circle test: the distance between centres is less than
                        // the sum of the radii. With 135 px enemy and ship this is 135 px.
                        // Immortal skips it, and so does a round that a hit has already ended.
                        if (distance_me < radius_me && !immortal && playing) {
                            if (vibrationOn == 1)
                                vibrator.vibrate(100);

                            // Setting playing to false stops the game. Every loop treats
                            // playing == true as "the game is running".
                            playing = false;

                            finishGame();
                        }

                        // Mine trigger uses touching circles: (135 + 54) / 2 = 94 px with a 135 px
                        // enemy and a 54 px mine.
                        double distance_mine = Math.sqrt((((rl_enemy.leftMargin + (rl_enemy.width / 2)) - (rl_mine.leftMargin + (rl_mine.width / 2))) * ((rl_enemy.leftMargin + (rl_enemy.width / 2)) - (rl_mine.leftMargin + (rl_mine.width / 2))))
                                + (((rl_enemy.topMargin + (rl_enemy.height / 2)) - (rl_mine.topMargin + (rl_mine.height / 2))) * ((rl_enemy.topMargin + (rl_enemy.height / 2)) - (rl_mine.topMargin + (rl_mine.height / 2)))));

                        int radius_mine = (rl_enemy.width + rl_mine.width) / 2;

                        if (distance_mine < radius_mine)
                            crash_mine = true;
                    }
                }
                else
                {
                    // While fading, the wait falls by one per tick and alpha follows as 255 minus
                    // wait.
                    if(playing)
                    {
                        iv_enemy = findViewById(i);
                        enemies[i].setWait(enemies[i].getWait() - 1);
                        iv_enemy.setAlpha(255 - enemies[i].getWait());
                    }
                }
            }

            // Blast pass: every visible, undefeated enemy within (4 enemy + mine) / 2 of the mine
            // centre is destroyed, 297 px for those sizes, and the blast animation restarts for
            // each enemy caught.
            if (crash_mine)
            {
                for (int i = 1; i <= enemy_count; i++)
                {
                    if (enemies[i].getWait() == 0 && !enemies[i].defeat)
                    {
                        iv_enemy = findViewById(i);
                        rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                        double distance_mine = Math.sqrt(((rl_enemy.leftMargin + (rl_enemy.width / 2) - (rl_mine.leftMargin + (rl_mine.width / 2))) * (rl_enemy.leftMargin + (rl_enemy.width / 2) - (rl_mine.leftMargin + (rl_mine.width / 2))))
                                + ((rl_enemy.topMargin + (rl_enemy.height / 2) - (rl_mine.topMargin + (rl_mine.height / 2))) * (rl_enemy.topMargin + (rl_enemy.height / 2) - (rl_mine.topMargin + (rl_mine.height / 2)))));

                        int radius_mine = ((rl_enemy.width * 4) + rl_mine.width) / 2;

                        if (distance_mine < radius_mine)
                        {
                            if (vibrationOn == 1)
                                vibrator.vibrate(10);

                            iv_enemy.setImageResource(0);
                            enemies[i].setDefeat(true);
                            kill_num++;
                            tv_kill.setText("" + kill_num);

                            if (volumeOn == 1)
                                sound_mine_bom.start();

                            mHandler11.removeCallbacks(mUpdateTimeTask11);
                            mHandler11.postDelayed(mUpdateTimeTask11, 10);
                        }

                    }
                }

                // The mine cooldown starts only now, when the mine goes off, not when it was
                // dropped.
                mHandler12.removeCallbacks(mUpdateTimeTask12);
                mHandler12.postDelayed(mUpdateTimeTask12, 10);

            }

            // After a heart absorbs a hit, finishGame has already set playing back to true, so the
            // loop carries on.
            if (playing)
            {
                mHandler3.postDelayed(mUpdateTimeTask3, 10);
            }
        }
    }

    private Runnable mUpdateTimeTask4 = new Runnable()
    {
        public void run()
        {
            timetast4();
        }
    };

    /**
     * Round clock, one tick per second while playing.
     */
    private void timetast4()
    {
        if(playing)
        {
            timekeeper++;
            tv_time.setText("" + timekeeper);

            // Reaching 200 seconds only marks the win, shows the badge and unlocks the stage; the
            // round goes on until a hit, and finishGame then shows the win result and adds the
            // bonus.
            if(timekeeper == 200 && !win)
            {
                win = true;
                win_game();
            }

            mHandler4.postDelayed(mUpdateTimeTask4, 1000);
        }
    }

    private Runnable mUpdateTimeTask5 = new Runnable()
    {
        public void run()
        {
            timetast5();
        }
    };

    /**
     * Counts the displayed total up by one every 5 ms until the round's stars are used up. The
     * total was already saved in finishGame, so this only animates tv_star and leaves collect_star
     * at 0; 1080 stars take about 5.4 s.
     */
    private void timetast5()
    {
        if (collect_star > 0)
        {
            old_stars++;
            collect_star = collect_star - 1;
            tv_star.setText("" + old_stars);

            mHandler5.postDelayed(mUpdateTimeTask5, 5);
        }
    }

    private Runnable mUpdateTimeTask6 = new Runnable()
    {
        public void run()
        {
            timetast6();
        }
    };

    /**
     * Moves the bullet one step per 10 ms and tests it against each visible, undefeated enemy with
     * the circle rule: (135 + 36) / 2 = 85 px.
     */
    private void timetast6()
    {
        if(playing)
        {
            rl_bullet.leftMargin = rl_bullet.leftMargin + bullet_x_speed;
            rl_bullet.topMargin = rl_bullet.topMargin + bullet_y_speed;

            for (int i = 1; i <= enemy_count; i++) {
                if (enemies[i].getWait() == 0 && !enemies[i].defeat) {
                    iv_enemy = findViewById(i);
                    rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                    double distance_bullet = Math.sqrt(((rl_enemy.leftMargin + (rl_enemy.width / 2) - (rl_bullet.leftMargin + (rl_bullet.width / 2))) * (rl_enemy.leftMargin + (rl_enemy.width / 2) - (rl_bullet.leftMargin + (rl_bullet.width / 2))))
                            + ((rl_enemy.topMargin + (rl_enemy.height / 2) - (rl_bullet.topMargin + (rl_bullet.height / 2))) * (rl_enemy.topMargin + (rl_enemy.height / 2) - (rl_bullet.topMargin + (rl_bullet.height / 2)))));

                    int radius_bullet = (rl_enemy.width + rl_bullet.width) / 2;

                    if (distance_bullet < radius_bullet) {
                        if (vibrationOn == 1)
                            vibrator.vibrate(10);

                        iv_enemy.setImageResource(0);
                        enemies[i].setDefeat(true);
                        kill_num++;
                        tv_kill.setText("" + kill_num);
                        // Pushing the bullet past the right edge makes the bounds check below end
                        // the flight, so one bullet destroys at most one enemy.
                        rl_bullet.leftMargin = main_width + 1;

                        if (volumeOn == 1)
                            sound_bom.start();

                        // The blast sprite is centred on the destroyed enemy.
                        rl_bom_effect.leftMargin = rl_enemy.leftMargin + (rl_enemy.width / 2) - (rl_bom_effect.width / 2);
                        rl_bom_effect.topMargin = rl_enemy.topMargin + (rl_enemy.height / 2) - (rl_bom_effect.height / 2);

                        mHandler7.removeCallbacks(mUpdateTimeTask7);
                        mHandler7.postDelayed(mUpdateTimeTask7, 10);
                    }
                }
            }

            // Flight continues while any part of the bullet overlaps the screen.
            if (rl_bullet.leftMargin <= main_width && rl_bullet.topMargin <= main_height && rl_bullet.leftMargin + rl_bullet.width >= 0 && rl_bullet.topMargin + rl_bullet.height >= 0 ) {
                mHandler6.postDelayed(mUpdateTimeTask6, 10);
            }
        }
    }

    private Runnable mUpdateTimeTask7 = new Runnable()
    {
        public void run()
        {
            timetast7();
        }
    };

    /**
     * Plays a five-frame blast at 100 ms per frame, clears it on frame 6 and resets the counter. A
     * hit during the animation reposts the chain but keeps the current frame number, so the blast
     * continues rather than starting over.
     */
    private void timetast7()
    {
        if(playing)
        {
            bom_effext_num++;

            switch (bom_effext_num) {
                case (1):
                    iv_bom_effect.setImageResource(R.drawable.bom_effect_gif1);
                    break;
                case (2):
                    iv_bom_effect.setImageResource(R.drawable.bom_effect_gif2);
                    break;
                case (3):
                    iv_bom_effect.setImageResource(R.drawable.bom_effect_gif3);
                    break;
                case (4):
                    iv_bom_effect.setImageResource(R.drawable.bom_effect_gif4);
                    break;
                case (5):
                    iv_bom_effect.setImageResource(R.drawable.bom_effect_gif5);
                    break;
                case(6):
                    iv_bom_effect.setImageResource(0);
                    break;
            }

            if(bom_effext_num < 6)
            {
                mHandler7.postDelayed(mUpdateTimeTask7, 100);
            }
            else
            {
                bom_effext_num = 0;
            }
        }
    }

    private Runnable mUpdateTimeTask8 = new Runnable()
    {
        public void run()
        {
            timetast8();
        }
    };

    /**
     * Bullet cooldown: ticks 10 ms after the shot, then every second, so from 10 the slot frees
     * about 9 s later. It serves the first slot, in slot order, whose code is 1; timetast9,
     * timetast12 and timetast17 repeat the pattern for codes 2, 3 and 4.
     */
    private void timetast8()
    {
        if(playing)
        {
            if(slot1_skill == 1)
            {
                block_slot1_time = block_slot1_time - 1;
                tv_slot1_block.setText("" + block_slot1_time);

                if (block_slot1_time > 0) {
                    mHandler8.postDelayed(mUpdateTimeTask8, 1000);
                } else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            }
            else if(slot2_skill == 1)
            {
                block_slot2_time = block_slot2_time - 1;
                tv_slot2_block.setText("" + block_slot2_time);

                if (block_slot2_time > 0) {
                    mHandler8.postDelayed(mUpdateTimeTask8, 1000);
                } else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            }
            else if(slot3_skill == 1)
            {
                block_slot3_time = block_slot3_time - 1;
                tv_slot3_block.setText("" + block_slot3_time);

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

    private Runnable mUpdateTimeTask9 = new Runnable()
    {
        public void run()
        {
            timetast9();
        }
    };

    /**
     * Grenade cooldown, the same pattern for skill code 2.
     */
    private void timetast9()
    {
        if(playing)
        {
            if(slot1_skill == 2)
            {
                block_slot1_time = block_slot1_time - 1;
                tv_slot1_block.setText("" + block_slot1_time);

                if (block_slot1_time > 0) {
                    mHandler9.postDelayed(mUpdateTimeTask9, 1000);
                } else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            }
            else if(slot2_skill == 2)
            {
                block_slot2_time = block_slot2_time - 1;
                tv_slot2_block.setText("" + block_slot2_time);

                if (block_slot2_time > 0) {
                    mHandler9.postDelayed(mUpdateTimeTask9, 1000);
                } else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            }
            else if(slot3_skill == 2)
            {
                block_slot3_time = block_slot3_time - 1;
                tv_slot3_block.setText("" + block_slot3_time);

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

    private Runnable mUpdateTimeTask10 = new Runnable()
    {
        public void run()
        {
            timetast10();
        }
    };

    /**
     * Grenade blast over 7 frames of 50 ms, growing from one to four ship widths; frame 7 clears
     * the image and resets the counter. It is not gated on playing, so the animation finishes even
     * after the round ends.
     */
    private void timetast10()
    {
        bom_grenade_num++;

        switch (bom_grenade_num)
        {
            case(1):
                rl_grenade_bom.width = rl_you.width;
                rl_grenade_bom.height = rl_you.height;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade1);
                break;
            case(2):
                rl_grenade_bom.width = (rl_you.width * 2) / 2;
                rl_grenade_bom.height = (rl_you.height * 2) / 2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade2);
                break;
            case(3):
                rl_grenade_bom.width = (rl_you.width * 4) / 2;
                rl_grenade_bom.height = (rl_you.height * 4) / 2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade3);
                break;
            case(4):
                rl_grenade_bom.width = (rl_you.width * 6) / 2;
                rl_grenade_bom.height = (rl_you.height * 6) / 2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade4);
                break;
            case(5):
                rl_grenade_bom.width = (rl_you.width * 7) / 2;
                rl_grenade_bom.height = (rl_you.height * 7) / 2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade5);
                break;
            case(6):
                rl_grenade_bom.width = (rl_you.width * 8) / 2;
                rl_grenade_bom.height = (rl_you.height * 8) / 2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade6);
                break;
            case(7):
                iv_grenade_bom.setImageResource(0);
                break;
        }

        if (bom_grenade_num < 7)
        {
            // Recentred every frame because the ship may keep moving during the blast.
            rl_grenade_bom.leftMargin = rl_you.leftMargin + (rl_you.width / 2) - (rl_grenade_bom.width / 2);
            rl_grenade_bom.topMargin = rl_you.topMargin + (rl_you.height / 2) - (rl_grenade_bom.height / 2);

            mHandler10.postDelayed(mUpdateTimeTask10, 50);
        }
        else
        {
            bom_grenade_num = 0;
        }
    }

    private Runnable mUpdateTimeTask11 = new Runnable()
    {
        public void run()
        {
            timetast11();
        }
    };

    /**
     * Mine blast over 7 frames of 100 ms, centred on the mine and growing to four ship widths, not
     * gated on playing.
     */
    private void timetast11()
    {

        bom_mine_num++;

        switch (bom_mine_num)
        {
            case(1):
                rl_mine_bom.width = rl_you.width;
                rl_mine_bom.height = rl_you.height;
                iv_mine_bom.setImageResource(R.drawable.mine_bom1);
                break;
            case(2):
                rl_mine_bom.width = (rl_you.width * 3) / 2;
                rl_mine_bom.height = (rl_you.height * 3) / 2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom2);
                break;
            case(3):
                rl_mine_bom.width = (rl_you.width * 4) / 2;
                rl_mine_bom.height = (rl_you.height * 4) / 2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom3);
                break;
            case(4):
                rl_mine_bom.width = (rl_you.width * 5) / 2;
                rl_mine_bom.height = (rl_you.height * 5) / 2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom4);
                break;
            case(5):
                rl_mine_bom.width = (rl_you.width * 6) / 2;
                rl_mine_bom.height = (rl_you.height * 6) / 2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom5);
                break;
            case(6):
                rl_mine_bom.width = (rl_you.width * 8) / 2;
                rl_mine_bom.height = (rl_you.height * 8) / 2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom6);
                break;
            case(7):
                iv_mine_bom.setImageResource(0);
                break;
        }

        if (bom_mine_num < 7)
        {
            rl_mine_bom.leftMargin = rl_mine.leftMargin + (rl_mine.width / 2) - (rl_mine_bom.width / 2);
            rl_mine_bom.topMargin = rl_mine.topMargin + (rl_mine.height / 2) - (rl_mine_bom.height / 2);

            mHandler11.postDelayed(mUpdateTimeTask11, 100);
        }
        else
        {
            // The mine is parked off screen at the end so it cannot set off again.
            rl_mine.leftMargin = -200;
            rl_mine.topMargin = -200;
            bom_mine_num = 0;
        }
    }

    private Runnable mUpdateTimeTask12 = new Runnable()
    {
        public void run()
        {
            timetast12();
        }
    };

    /**
     * Mine cooldown, the same pattern for skill code 3, started from timetast3 when the mine goes
     * off.
     */
    private void timetast12()
    {
        if(playing)
        {
            if(slot1_skill == 3)
            {
                block_slot1_time = block_slot1_time - 1;
                tv_slot1_block.setText("" + block_slot1_time);

                if (block_slot1_time > 0) {
                    mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                } else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            }
            else if(slot2_skill == 3)
            {
                block_slot2_time = block_slot2_time - 1;
                tv_slot2_block.setText("" + block_slot2_time);

                if (block_slot2_time > 0) {
                    mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                } else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            }
            else if(slot3_skill == 3)
            {
                block_slot3_time = block_slot3_time - 1;
                tv_slot3_block.setText("" + block_slot3_time);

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

    private Runnable mUpdateTimeTask13 = new Runnable()
    {
        public void run()
        {
            timetast13();
        }
    };

    /**
     * Swaps the two ship sprites every 500 ms while playing.
     */
    private void timetast13()
    {
        if(playing)
        {
            if (you_image)
                iv_you.setImageResource(R.drawable.ufo1);
            else
                iv_you.setImageResource(R.drawable.ufo2);

            you_image = !you_image;
            mHandler13.postDelayed(mUpdateTimeTask13, 500);
        }
    }

    private Runnable mUpdateTimeTask14 = new Runnable()
    {
        public void run()
        {
            timetast14();
        }
    };

    /**
     * Magnet loop, every 10 ms for the whole round. With the item active and the star centre
     * within (star + 5 ship) / 2 of the ship centre, 373 px for 72 and 135 px sprites, the star
     * moves up to 10 px toward the ship's top-left point.
     */
    private void timetast14()
    {
        if(playing)
        {
            if(usingMagnetic)
            {
                double distance_magnetic = Math.sqrt((rl_random_star.leftMargin + (rl_random_star.width / 2) - (rl_you.leftMargin + (rl_you.width / 2))) * (rl_random_star.leftMargin + (rl_random_star.width / 2) - (rl_you.leftMargin + (rl_you.width / 2))) +
                        (rl_random_star.topMargin + (rl_random_star.height / 2) - (rl_you.topMargin + (rl_you.height / 2))) * (rl_random_star.topMargin + (rl_random_star.height / 2) - (rl_you.topMargin + (rl_you.height / 2))));

                int radius_magnetic = (rl_random_star.width + (rl_you.width * 5)) / 2;

                if(distance_magnetic < radius_magnetic)
                {
                    // Each axis gets a share of 10 px in proportion to its part of the Manhattan
                    // distance. With the star 60 px right and 80 px below, x moves 600 / 140 = 4,
                    // then y uses the updated gap, 800 / 136 = 5. The zero checks avoid dividing
                    // when the points coincide.
                    if (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) != 0)
                    {
                        if (rl_random_star.leftMargin > rl_you.leftMargin)
                        {
                            rl_random_star.leftMargin -= ((rl_random_star.leftMargin - rl_you.leftMargin) * 10) / (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin));
                        }
                        else
                        {
                            rl_random_star.leftMargin += ((rl_you.leftMargin - rl_random_star.leftMargin) * 10) / (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin));
                        }
                    }

                    if (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin) != 0)
                    {
                        if (rl_random_star.topMargin > rl_you.topMargin)
                        {
                            rl_random_star.topMargin -= ((rl_random_star.topMargin - rl_you.topMargin) * 10)  / (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin));
                        }
                        else
                        {
                            rl_random_star.topMargin += ((rl_you.topMargin - rl_random_star.topMargin) * 10) / (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin));
                        }
                    }

                    // Collection is tested after each pull, so the star can be caught without the
                    // ship moving.
                    collect_star();
                }
            }
            mHandler14.postDelayed(mUpdateTimeTask14, 10);
        }
    }

    private Runnable mUpdateTimeTask15 = new Runnable()
    {
        public void run()
        {
            timetast15();
        }
    };

    /**
     * Heart grace sequence, 26 frames 100 ms apart. Even frames 0 to 12 step through the
     * breaking-heart images near the top centre and frame 14 clears them; the ship blinks between
     * alpha 125 and 255 every 5 frames, and frame 25 ends immortality about 2.5 s after the hit.
     */
    private void timetast15()
    {
        switch (heartbreak_num)
        {
            case (0):
                iv_heartbreak = new ImageView(this);
                iv_heartbreak.setAlpha(150);
                iv_heartbreak.setImageResource(R.drawable.heartbreak1);
                iv_heartbreak.setScaleType(ImageView.ScaleType.FIT_XY);

                rl_heartbreak = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_heartbreak.width = main_width / 16;
                rl_heartbreak.height = rl_heartbreak.width;
                rl_heartbreak.leftMargin = (main_width / 2) - (rl_heartbreak.width / 2);
                rl_heartbreak.topMargin = main_height / 4;

                rl_main.addView(iv_heartbreak,rl_heartbreak);

                break;
            case (2):
                iv_heartbreak.setImageResource(R.drawable.heartbreak2);
                break;
            case (4):
                iv_heartbreak.setImageResource(R.drawable.heartbreak3);
                break;
            case (6):
                iv_heartbreak.setImageResource(R.drawable.heartbreak4);
                break;
            case (8):
                iv_heartbreak.setImageResource(R.drawable.heartbreak5);
                break;
            case (10):
                iv_heartbreak.setImageResource(R.drawable.heartbreak6);
                break;
            case (12):
                iv_heartbreak.setImageResource(R.drawable.heartbreak7);
                break;
            case (14):
                iv_heartbreak.setImageResource(0);
                break;
        }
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

    private Runnable mUpdateTimeTask16 = new Runnable()
    {
        public void run()
        {
            timetast16();
        }
    };

    /**
     * Freeze timer: the clock turns 8 degrees every 100 ms and the freeze ends at the first angle
     * over 360, the 46th step at 368 degrees, about 4.6 s.
     */
    private void timetast16()
    {
        freeze_time_angle = freeze_time_angle + 8;

        iv_freeze_time.setRotation(freeze_time_angle);

        if(freeze_time_angle < 361)
            mHandler16.postDelayed(mUpdateTimeTask16, 100);
        else
        {
            iv_freeze.setVisibility(View.INVISIBLE);
            iv_freeze_time.setVisibility(View.INVISIBLE);
            freeze_time_angle = 0;
            click_freeze = false;

            // Both loops stopped themselves while frozen, so they are called directly to start
            // again; the freeze cooldown begins only now.
            timetask2();
            timetast3();

            mHandler17.removeCallbacks(mUpdateTimeTask17);
            mHandler17.postDelayed(mUpdateTimeTask17, 10);
        }
    }

    private Runnable mUpdateTimeTask17 = new Runnable()
    {
        public void run()
        {
            timetast17();
        }
    };

    /**
     * Freeze cooldown, the same pattern as timetast8 for code 4; it starts after the freeze ends,
     * so the slot stays blocked for the freeze plus about 9 s.
     */
    private void timetast17() {
        if (playing) {
            if (slot1_skill == 4) {
                block_slot1_time = block_slot1_time - 1;
                tv_slot1_block.setText("" + block_slot1_time);

                if (block_slot1_time > 0) {
                    mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                } else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            } else if (slot2_skill == 4) {
                block_slot2_time = block_slot2_time - 1;
                tv_slot2_block.setText("" + block_slot2_time);

                if (block_slot2_time > 0) {
                    mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                } else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 4) {
                block_slot3_time = block_slot3_time - 1;
                tv_slot3_block.setText("" + block_slot3_time);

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
     * Starts the grace sequence 10 ms after the absorbed hit.
     */
    private void used_heart()
    {
        mHandler15.removeCallbacks(mUpdateTimeTask15);
        mHandler15.postDelayed(mUpdateTimeTask15, 10);
    }

    /**
     * Places the knob under the finger, then clamps it to a circle of radius joystick_length
     * around its resting spot. Diagonal quadrants scale both offsets by length / distance; the
     * four axis cases clamp the single offset. With a 128 px limit and the finger 300 right and
     * 400 up, distance 500 scales the offset to (76, -102).
     */
    private void controlBallWhere()
    {
        rl_joystick.leftMargin = x_cord-x_dif;
        rl_joystick.topMargin = y_cord-y_dif;

        if( (rl_joystick.leftMargin > x_joystick_start) && (rl_joystick.topMargin < y_joystick_start) )  // sağ ve üst
        {
            if(Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                distance = Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin));
                distance_int = (int)distance;
                rl_joystick.leftMargin = x_joystick_start - (int)( (joystick_length / distance) * (x_joystick_start - rl_joystick.leftMargin) );
                rl_joystick.topMargin = y_joystick_start + (int)( (joystick_length / distance) * (rl_joystick.topMargin - y_joystick_start) );
            }
        }
        else if( (rl_joystick.leftMargin > x_joystick_start) && (rl_joystick.topMargin > y_joystick_start) )  // sağ ve  alt
        {
            if(Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (rl_joystick.topMargin - y_joystick_start) * (rl_joystick.topMargin - y_joystick_start)) > joystick_length)
            {
                distance = Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (rl_joystick.topMargin - y_joystick_start) * (rl_joystick.topMargin - y_joystick_start));
                distance_int = (int)distance;
                rl_joystick.leftMargin = x_joystick_start - (int)( (joystick_length / distance) * (x_joystick_start - rl_joystick.leftMargin) );
                rl_joystick.topMargin = y_joystick_start - (int)( (joystick_length / distance) * (y_joystick_start - rl_joystick.topMargin) );
            }
        }
        else if( (rl_joystick.leftMargin < x_joystick_start) && (rl_joystick.topMargin > y_joystick_start) ) // sol ve alt
        {
            if(Math.sqrt((x_joystick_start - rl_joystick.leftMargin) * (x_joystick_start - rl_joystick.leftMargin) + (rl_joystick.topMargin - y_joystick_start) * (rl_joystick.topMargin - y_joystick_start)) > joystick_length)
            {
                distance = Math.sqrt((x_joystick_start - rl_joystick.leftMargin) * (x_joystick_start - rl_joystick.leftMargin) + (rl_joystick.topMargin - y_joystick_start) * (rl_joystick.topMargin - y_joystick_start));
                distance_int = (int)distance;
                rl_joystick.leftMargin = x_joystick_start - (int)( (joystick_length / distance) * (x_joystick_start - rl_joystick.leftMargin) );
                rl_joystick.topMargin = y_joystick_start - (int)( (joystick_length / distance) * (y_joystick_start - rl_joystick.topMargin) );
            }
        }
        else if( (rl_joystick.leftMargin < x_joystick_start) && (rl_joystick.topMargin < y_joystick_start) ) // sol ve üst
        {
            if(Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                distance = Math.sqrt((x_joystick_start - rl_joystick.leftMargin) * (x_joystick_start - rl_joystick.leftMargin) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin));
                distance_int = (int)distance;
                rl_joystick.leftMargin = x_joystick_start - (int)( (joystick_length / distance) * (x_joystick_start - rl_joystick.leftMargin) );
                rl_joystick.topMargin = y_joystick_start + (int)( (joystick_length / distance) * (rl_joystick.topMargin - y_joystick_start) );
            }
        }

        else if( (rl_joystick.leftMargin == x_joystick_start) && (rl_joystick.topMargin < y_joystick_start) ) // tam üst
        {
            if(Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                rl_joystick.topMargin = y_joystick_start - joystick_length;
            }
        }
        else if( (rl_joystick.leftMargin == x_joystick_start) && (rl_joystick.topMargin > y_joystick_start) ) // tam alt
        {
            if(Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                rl_joystick.topMargin = y_joystick_start + joystick_length;
            }
        }
        else if( (rl_joystick.leftMargin < x_joystick_start) && (rl_joystick.topMargin == y_joystick_start) ) // tam sol
        {
            if(Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                rl_joystick.leftMargin = x_joystick_start - joystick_length;
            }
        }
        else if( (rl_joystick.leftMargin > x_joystick_start) && (rl_joystick.topMargin == y_joystick_start) ) // tam sağ
        {
            if(Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin) * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                rl_joystick.leftMargin = x_joystick_start + joystick_length;
            }
        }

        // Applying the params redraws the knob; timetask1 reads the new margins as the deflection
        // on its next tick.
        iv_joystick.setLayoutParams(rl_joystick);
    }

    /**
     * Picks one of four edges and sets a start on it, a target on the opposite edge, and a
     * per-tick speed from the start-to-target gap divided by 300. Integer division drops the
     * remainder, so a gap under 300 px gives 0 on that axis; enemies then bounce in timetast3
     * rather than stop at the target.
     */
    private void getRandom()
    {
        random = new Random();
        rndm = random.nextInt(4);

        switch (rndm)
        {
            // Left edge heading right: on 1920 px the x speed is 1920 / 300 = 6.
            case(0):
                x_enemy_start = 0;
                y_enemy_start = random.nextInt(main_height - rl_enemy.height);
                x_enemy_stop = main_width;
                y_enemy_stop = random.nextInt(main_height - rl_enemy.height);
                x_enemy_speed = (x_enemy_stop - x_enemy_start) / enemy_speed_dividor;
                y_enemy_speed = (y_enemy_stop - y_enemy_start) / enemy_speed_dividor;
                break;
            case(1):
                x_enemy_start = random.nextInt(main_width - rl_enemy.width);
                y_enemy_start = 0;
                x_enemy_stop = random.nextInt(main_width - rl_enemy.width);
                y_enemy_stop = main_height;
                x_enemy_speed = (x_enemy_stop - x_enemy_start) / enemy_speed_dividor;
                // Dividing by 1 leaves the divisor at 300: 1080 / 300 = 3 px per tick downward on
                // a 1080 px screen.
                y_enemy_speed = (y_enemy_stop - y_enemy_start) / (enemy_speed_dividor / 1);
                break;
            case(2):
                x_enemy_start = main_width - rl_enemy.width;
                y_enemy_start = random.nextInt(main_height - rl_enemy.height);
                x_enemy_stop = 0;
                y_enemy_stop = random.nextInt(main_height - rl_enemy.height);
                // The X speed here uses main_width rather than x_enemy_start, so the leftward
                // speed also counts the enemy's own width. For example, (0 - 1920) / 300 = -6.
                x_enemy_speed = (x_enemy_stop - main_width) / enemy_speed_dividor;
                // The vertical speed here is start minus stop, the reverse order of case 0.
                y_enemy_speed = (y_enemy_start - y_enemy_stop) / enemy_speed_dividor;
                break;
            case(3):
                x_enemy_start = random.nextInt(main_width - rl_enemy.width);
                y_enemy_start = main_height - rl_enemy.height;
                x_enemy_stop = random.nextInt(main_width - rl_enemy.width);
                y_enemy_stop = 0;
                // Bottom edge heading up: y speed is (0 - 1080) / 300 = -3; the x speed is start
                // minus stop.
                x_enemy_speed = (x_enemy_start - x_enemy_stop) / enemy_speed_dividor;
                y_enemy_speed = (y_enemy_stop - main_height) / (enemy_speed_dividor / 1);
                break;
        }
    }

    /**
     * Shows the completed badge tilted in the top-right corner at alpha 175; the win flag in
     * timetast4 makes this run once per round.
     */
    private void win_game()
    {
        iv_complate = new ImageView(this);
        iv_complate.setImageResource(R.drawable.complated);
        iv_complate.setAlpha(175);
        iv_complate.setRotation(60);
        iv_complate.setScaleType(ImageView.ScaleType.FIT_XY);

        rl_complate = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_complate.width = main_width / 8;
        rl_complate.height = rl_complate.width;
        rl_complate.leftMargin = main_width - rl_complate.width - 25;
        rl_complate.topMargin = 25;

        rl_main.addView(iv_complate,rl_complate);

        // Stage progress only moves forward. A stored stage of 3 or higher is left as it is.
        old_stage = stage_pref.getInt("stage", 0);

        if(old_stage < 3)
        {
            stage_edit.putInt("stage", 3);
            stage_edit.commit();
        }
    }

    /**
     * Called from timetast3 on a hit, right after playing was set to false.
     */
    private void finishGame()
    {
        // A heart absorbs one hit. It sets playing back to true so the loops keep going, and it
        // grants immortality until frame 25 of timetast15.
        if(!immortal)
        {
            if (usingHeart)
            {
                usingHeart = false;
                immortal = true;
                playing = true;
                used_heart();
            }
            else
            {
                // Final result: undefeated enemies, the star and the ship are dimmed to alpha 100.
                for (int i = 1; i <= enemy_count; i++)
                {
                    if (enemies[i].defeat == false)
                    {
                        iv_enemy = findViewById(i);
                        iv_enemy.setAlpha(100);
                        iv_random_star.setAlpha(100);
                    }
                }

                iv_you.setAlpha(100);

                // One image serves both outcomes, picked by the win flag; tapping it leaves the
                // activity, as does the home image added below.
                iv_lose = new ImageView(this);
                if (!win)
                {
                    iv_lose.setImageResource(R.drawable.lose);
                    if(volumeOn == 1) sound_lose.start();
                }
                else
                {
                    iv_lose.setImageResource(R.drawable.win);
                    if(volumeOn == 1) sound_win.start();
                }

                iv_lose.setScaleType(ImageView.ScaleType.FIT_XY);

                iv_lose.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                });

                rl_lose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_lose.width = main_width / 5;
                rl_lose.height = rl_lose.width;
                rl_lose.leftMargin = main_width / 2 - rl_lose.width;
                rl_lose.topMargin = main_height / 2 - rl_lose.height / 2;

                rl_main.addView(iv_lose, rl_lose);

                // The HUD params are the objects the HUD views already hold, so resizing them
                // moves the clock, stars and kills into a column beside the result image; the
                // addView calls here trigger the layout that applies them.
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
                rl_starplus.topMargin = rl_lose.topMargin + (rl_starplus.height * 3 / 2);

                // The label shows the raw count with the multiplier and bonus spelled out, before
                // the arithmetic below changes collect_star.
                if (!win && !usingStar2x)
                    tv_starplus.setText(collect_star + "");
                else if (!win && usingStar2x)
                    tv_starplus.setText(collect_star + " x2");
                else if (win && !usingStar2x)
                    tv_starplus.setText(collect_star + " +1000");
                else if (win && usingStar2x)
                    tv_starplus.setText(collect_star + " x2 +1000");

                tv_starplus.setTextSize(20);

                rl_starplus_txt.width = 300;
                rl_starplus_txt.height = 170;
                rl_starplus_txt.leftMargin = rl_time.leftMargin + rl_time.width + 10;
                rl_starplus_txt.topMargin = rl_time.topMargin + (rl_starplus.height * 3 / 2) + 4;

                rl_kill.width = rl_lose.width / 4;
                rl_kill.height = rl_kill.width;
                rl_kill.leftMargin = rl_lose.leftMargin + rl_lose.width + 10;
                rl_kill.topMargin = rl_lose.topMargin + (rl_kill.height * 3);

                tv_kill.setTextSize(20);

                rl_kill_txt.width = 300;
                rl_kill_txt.height = 170;
                rl_kill_txt.leftMargin = rl_time.leftMargin + rl_time.width + 10;
                rl_kill_txt.topMargin = rl_kill.topMargin + 4;

                iv_back = new ImageView(this);
                iv_back.setImageResource(R.drawable.home);
                iv_back.setScaleType(ImageView.ScaleType.FIT_XY);

                iv_back.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                });

                rl_back = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_back.width = main_height / 8;
                rl_back.height = rl_back.width;
                rl_back.topMargin = 10;
                rl_back.leftMargin = 10;

                rl_main.addView(iv_back,rl_back);

                iv_star = new ImageView(this);
                iv_star.setImageResource(R.drawable.star);
                iv_star.setScaleType(ImageView.ScaleType.FIT_XY);

                rl_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_star.width = main_height / 12;
                rl_star.height = rl_star.width;
                rl_star.leftMargin = rl_back.leftMargin + rl_back.width + 20;
                rl_star.topMargin = 10;

                rl_main.addView(iv_star,rl_star);

                // The saved total is read before the tally so tv_star starts from it and timetast5
                // counts up.
                old_stars = star_pref.getInt("star", 0);

                tv_star = new TextView(this);
                tv_star.setText("" + old_stars);
                tv_star.setTextSize(22);
                tv_star.setTypeface(Typeface.DEFAULT_BOLD);

                rl_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_star_txt.width = 500;
                rl_star_txt.height = 150;
                rl_star_txt.leftMargin = rl_star.leftMargin + rl_star.width + 10;
                rl_star_txt.topMargin = 10;

                rl_main.addView(tv_star,rl_star_txt);


                // Doubling comes before the bonus: 40 stars with star2x and a win give 40 x 2 +
                // 1000 = 1080.
                if (usingStar2x)
                    collect_star = collect_star * 2;

                if (win)
                    collect_star = collect_star + 1000;


                stars = old_stars + collect_star;

                // The new total is committed at once; the animated tally afterwards only updates
                // the text.
                star_edit.putInt("star", stars);
                star_edit.commit();

                // Posted only after tv_star exists, since timetast5 writes to it.
                getStarts();

                // The best survival time for this stage is kept under score3 and only raised,
                // never lowered.
                if(timekeeper > high_skor_pref.getInt("score3", 0))
                {
                    high_skor_edit.putInt("score3", timekeeper);
                    high_skor_edit.commit();
                }
                random_reklam = new Random();
                rndm_reklam = random_reklam.nextInt(2);   // 0 or 1, so the ad shows about half the time

                if(rndm_reklam == 1)
                    interstitial.show();
            }
        }
    }

}
