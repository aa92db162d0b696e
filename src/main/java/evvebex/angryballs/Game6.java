/*
 * Runs one stage of an arcade game: a start panel lets the player arm stored items, then a
 * joystick-steered ship collects stars while dodging bouncing enemies and a boss that chases the
 * same star. All logic runs on the main thread as Handler loops that repost their own Runnables.
 * The loops share state through the activity's fields, chiefly playing, click_freeze, immortal and
 * the enemies array, whose indexes are also view ids. clickPlay builds every game view before any
 * loop's first step. A hit ends in finishGame, which spends an armed heart or else saves the star
 * payout and best time to SharedPreferences.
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

public class Game6 extends AppCompatActivity
{
    /**
     * Extras of the launching Intent, read once in onCreate for the "volume" and "vibration"
     * flags.
     */
    Bundle getData;
    /**
     * Sound plays only where volumeOn equals 1 and vibration only where vibrationOn equals 1; any
     * other value silences it, and onPause sets both to 0.
     */
    int volumeOn;
    int vibrationOn;
    /**
     * Players are created once in onCreate and reused for every play; sound_point alone may be
     * swapped for a fresh player in collect_star, and onDestroy releases whatever each field holds
     * at that time.
     */
    MediaPlayer sound_bom, sound_gun, sound_point, sound_background,sound_win,sound_lose,
            sound_grenade,sound_mine_throw,sound_mine_bom,sound_freeze;
    Vibrator vibrator;

    /**
     * Persistent stores: "skill_num" holds stock under item1 to item3 and skill1 to skill4,
     * "star_num" the star total under "star", "stage" the highest unlocked stage, "slot_skill" the
     * skill id per slot and "high_score" the best time under "score6". Every write in this class
     * uses commit(), so it is written synchronously before the next line runs.
     */
    SharedPreferences skill_num_pref, star_pref, stage_pref, slot_skill_pref, high_skor_pref;
    SharedPreferences.Editor skill_num_edit, star_edit, stage_edit, slot_skill_edit, high_skor_edit;


    Display display;
    Point point;
    /**
     * Screen size in pixels, set by main_screen_length; nearly every size and margin in the class
     * is a fraction of these, for example a ship of main_height / 8, which is 135 px on a
     * 1080-pixel-high screen.
     */
    int main_width, main_height;

    /**
     * Boxed Boolean, so it is null until the first joystick ACTION_DOWN; timetask1, its only
     * reader, is first scheduled from that same ACTION_DOWN after the flag is set true, so it
     * never reads the null.
     */
    Boolean move_cont;
    /**
     * x_dif and y_dif hold the gap between the finger and the knob's top-left corner at
     * touch-down, so dragging moves the knob by the finger's motion instead of snapping its corner
     * under the finger; x_cord and y_cord are the latest raw finger coordinates.
     */
    int x_dif, y_dif, x_cord, y_cord;

    Random random,random_reklam,random2;
    int rndm,rndm_reklam,rndm2;
    /**
     * Enemies live at indexes 1 to enemy_count, matching the view id given by setId, so
     * findViewById(i) recovers the view of enemies[i]; index 0 is never filled, leaving room for
     * 1499 enemies. Defeated enemies stay in the array with defeat set and an empty image, so
     * every scan still walks all of them.
     */
    Enemy enemies[];
    Enemy enemy;
    /**
     * enemy_speed_dividor turns a screen crossing into a per-tick step in getRandom;
     * create_enemy_speed is the delay in ms before the next spawn, starting at 3000 and dropping 5
     * per spawn to a floor of 1000, reached after 400 spawns.
     */
    int enemy_count,enemy_speed_dividor,create_enemy_speed;

    int x_your_speed, y_your_speed;
    /**
     * Ship velocity in pixels per 10 ms tick, derived in timetask1 from the knob's offset divided
     * by 20, so the 120-pixel maximum offset gives 6 px per tick.
     */
    double x_your_speed_db, y_your_speed_db;

    /**
     * joystick_x_dist and joystick_y_dist keep the last knob offset with a nonzero vertical part
     * and steer the bullet; the enemy start, stop and speed values are outputs of getRandom
     * consumed by timetask2.
     */
    int joystick_x_dist, joystick_y_dist, x_enemy_start, y_enemy_start, x_enemy_stop, y_enemy_stop, x_enemy_speed, y_enemy_speed, joystick_hip_dist;
    /**
     * x_start_dbl makes the atan argument in the touch handler a double division; distance is the
     * knob's distance from rest in controlBallWhere.
     */
    double x_start_dbl, distance;
    /**
     * joystick_length caps the knob's travel from its rest point x_joystick_start,
     * y_joystick_start, both fixed in set_joystick.
     */
    int distance_int, joystick_length, x_joystick_start, y_joystick_start;

    /**
     * Frame and tick counters for the animation loops plus the three slot cooldowns in seconds;
     * each animation counter goes back to 0 when its animation ends, except heartbreak_num, which
     * is never reset.
     */
    int timekeeper, bom_effext_num,enemyimagenum,bom_grenade_num,changeenemeyimagenum,
            bom_mine_num, block_slot1_time,block_slot2_time,block_slot3_time,heartbreak_num,freeze_time_angle;
    /**
     * Round flags shared by the loops: playing gates nearly every loop and control, click_freeze
     * pauses spawning, enemy motion and the boss, immortal makes the ship ignore hits, and
     * usingMagnetic, usingStar2x and usingHeart record armed items; win is set on reaching 50
     * stars but does not stop play.
     */
    boolean you_image,blocked_slot1,blocked_slot2,blocked_slot3,crash_mine,click_freeze,
            immortal,playing,usingMagnetic,usingStar2x,win,usingHeart;
    /**
     * Bullet step per 10 ms tick, normalised by click_bullet to about 10 px along the aim
     * direction.
     */
    int bullet_x_speed, bullet_y_speed;
    /**
     * collect_star counts stars gained this round and is both displayed and later paid out; stars
     * is the saved total after payout; collect_boss_num indexes the boss's 30 animation frames.
     */
    int stars, collect_star,kill_num,collect_boss_num;

    /**
     * slotN_skill is the skill id stored for slot N: 0 empty, 1 bullet, 2 grenade, 3 mine, 4
     * freeze, as the icon and click switches map them. skillN_num is that slot's copy of the
     * skill's stock, and each slot writes its own copy back, so two slots holding the same skill
     * count separately within a round.
     */
    int slot1_skill,slot2_skill,slot3_skill,skill1_num,skill2_num,skill3_num,old_stars,old_stage;
    /**
     * Stock of the three start-panel items as read from "skill_num"; each tap that arms an item
     * decrements and saves it at once.
     */
    int item1_num,item2_num,item3_num;

    // Ekran
    RelativeLayout rl_main;
    /**
     * Layout params are fields because the loops move views by changing the margins of these same
     * objects; the view keeps a reference to its params, so a change shows once a layout pass
     * runs, which setLayoutParams requests.
     */
    RelativeLayout.LayoutParams rl_start_screen,rl_start_screen_txt,rl_start_screen_button,rl_reward,rl_frame1, rl_frame2, rl_frame3,rl_youritems1, rl_youritems2, rl_youritems3,rl_mission_txt,rl_reward_txt,rl_reward_star,rl_reward_star_txt;
    ImageView iv_reward_star,iv_start_screen_mission;
    ImageView iv_home,iv_start_screen_button,iv_frame1, iv_frame2, iv_frame3,iv_youritems1, iv_youritems2, iv_youritems3;
    TextView tv_mission,tv_reward,tv_reward_star;

    ImageView iv_main;
    RelativeLayout.LayoutParams rl_mainn, rl_home;
    RelativeLayout.LayoutParams rl_you;
    ImageView iv_you;

    ImageView iv_joystick_back, iv_joystick;
    RelativeLayout.LayoutParams rl_joystick_back;
    RelativeLayout.LayoutParams rl_joystick;

    ImageView iv_enemy,iv_slot1,iv_slot2,iv_slot3,iv_skill1,iv_skill2,iv_skill3,iv_random_star,iv_collect_star_boss,iv_heartbreak;
    RelativeLayout.LayoutParams rl_enemy,rl_random_star,rl_collect_star_boss,rl_slot1,rl_slot2,rl_slot3,rl_skill1,
            rl_slot1_block,rl_slot2_block,rl_slot3_block,rl_heartbreak;

    ImageView iv_bom_effect,iv_mine,iv_mine_bom,iv_bullet,iv_grenade_bom,iv_freeze,iv_freeze_time,
            iv_star_minus;
    RelativeLayout.LayoutParams rl_bom_effect,rl_mine,rl_mine_bom,rl_bullet,rl_grenade_bom,rl_freeze
            ,rl_freeze_time,rl_skill2,rl_skill3,rl_star_minus;

    TextView tv_time,tv_deneme,tv_skill1_num,tv_slot1_block,tv_skill2_num,tv_skill3_num,tv_slot2_block,tv_slot3_block;
    RelativeLayout.LayoutParams rl_time,rl_time_txt,rl_starplus,rl_starplus_txt,rl_deneme
            ,rl_kill,rl_kill_txt,rl_skill1_num_txt,rl_skill2_num_txt,rl_skill3_num_txt;

    //Finish Screen
    ImageView iv_lose, iv_back,iv_complate;
    RelativeLayout.LayoutParams rl_lose, rl_star, rl_star_txt, rl_back,rl_complate;

    TextView tv_starplus, tv_kill, tv_star;
    ImageView iv_star,iv_kill,iv_starplus,iv_time;

    // Animations
    Handler mHandler,mHandler2,mHandler3,mHandler4,mHandler5,mHandler6,mHandler7,mHandler8
            ,mHandler9,mHandler10,mHandler11,mHandler12,mHandler13,mHandler14,mHandler15,
            mHandler16,mHandler17, mHandler18,mHandler19,mHandler20;

    /**
     * Each Runnable forwards to one step method and is posted only on the Handler with the same
     * number: 1 ship motion, 2 spawning, 3 enemy motion and hits, 4 clock, 5 star count-up, 6
     * bullet flight, 7 bullet blast, 8 bullet cooldown, 9 grenade cooldown, 10 grenade blast, 11
     * mine blast, 12 mine cooldown, 13 ship blink, 14 magnet, 15 heart immunity, 16 freeze timer,
     * 17 freeze cooldown, 18 boss chase, 19 boss frames, 20 hiding the star-minus icon.
     */
    private Runnable mUpdateTimeTask = new Runnable()
    {
        public void run()
        {
            timetask1();
        }
    };
    /**
     * Code that starts one of these loops pairs removeCallbacks with postDelayed, so a restart
     * drops a pending step instead of running two copies of the loop at once.
     */
    private Runnable mUpdateTimeTask2 = new Runnable() {
        public void run()
        {
            timetask2();
        }
    };
    private Runnable mUpdateTimeTask3 = new Runnable() {
        public void run()
        {
            timetast3();
        }
    };
    private Runnable mUpdateTimeTask4 = new Runnable() {
        public void run()
        {
            timetast4();
        }
    };
    private Runnable mUpdateTimeTask5 = new Runnable() {
        public void run()
        {
            timetast5();
        }
    };
    private Runnable mUpdateTimeTask6 = new Runnable() {
        public void run()
        {
            timetast6();
        }
    };
    private Runnable mUpdateTimeTask7 = new Runnable() {
        public void run()
        {
            timetast7();
        }
    };
    private Runnable mUpdateTimeTask8 = new Runnable() {
        public void run()
        {
            timetast8();
        }
    };
    private Runnable mUpdateTimeTask9 = new Runnable() {
        public void run()
        {
            timetast9();
        }
    };
    private Runnable mUpdateTimeTask10 = new Runnable() {
        public void run()
        {
            timetast10();
        }
    };
    private Runnable mUpdateTimeTask11 = new Runnable() {
        public void run()
        {
            timetast11();
        }
    };
    private Runnable mUpdateTimeTask12 = new Runnable() {
        public void run()
        {
            timetast12();
        }
    };
    private Runnable mUpdateTimeTask13 = new Runnable() {
        public void run()
        {
            timetast13();
        }
    };
    private Runnable mUpdateTimeTask14 = new Runnable() {
        public void run()
        {
            timetast14();
        }
    };
    private Runnable mUpdateTimeTask15 = new Runnable() {
        public void run()
        {
            timetast15();
        }
    };
    private Runnable mUpdateTimeTask16 = new Runnable() {
        public void run()
        {
            timetast16();
        }
    };
    private Runnable mUpdateTimeTask17 = new Runnable() {
        public void run()
        {
            timetast17();
        }
    };
    private Runnable mUpdateTimeTask18 = new Runnable() {
        public void run()
        {
            timetast18();
        }
    };
    private Runnable mUpdateTimeTask19 = new Runnable() {
        public void run()
        {
            timetast19();
        }
    };
    private Runnable mUpdateTimeTask20 = new Runnable() {
        public void run()
        {
            timetast20();
        }
    };

    //Game Main
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up state and the start panel only; no loop is posted until the start button calls
        // clickPlay.
        super.onCreate(savedInstanceState);
        // setContentView must come first, since main_screen_length looks up rl_main in this layout
        // and every builder adds views to it.
        setContentView(R.layout.activity_start);

        // Preferences are opened before setStartScreen, which reads the item stock from
        // skill_num_pref.
        skill_num_pref = getSharedPreferences("skill_num", MODE_PRIVATE);
        skill_num_edit = skill_num_pref.edit();
        star_pref = getSharedPreferences("star_num",MODE_PRIVATE);
        star_edit = star_pref.edit();
        stage_pref = getSharedPreferences("stage",MODE_PRIVATE);
        stage_edit = stage_pref.edit();
        slot_skill_pref = getSharedPreferences("slot_skill",MODE_PRIVATE);
        slot_skill_edit = slot_skill_pref.edit();
        high_skor_pref = getSharedPreferences("high_score",MODE_PRIVATE);
        high_skor_edit = high_skor_pref.edit();

        // Genel Parametreler
        joystick_x_dist = 0;
        // Default aim straight up: with offset (0, -10) a bullet fired before any drag gets
        // hypotenuse 10 and step (0, -10), so click_bullet never divides by zero.
        joystick_y_dist = -10;

        // Gap in ms before the second spawn; timetask2 shortens it after every spawn.
        create_enemy_speed = 3000;

        sound_bom = MediaPlayer.create(Game6.this, R.raw.bom);
        sound_gun = MediaPlayer.create(Game6.this,R.raw.gun);
        sound_point = MediaPlayer.create(Game6.this,R.raw.point);
        sound_grenade = MediaPlayer.create(Game6.this,R.raw.grenade);
        sound_mine_throw = MediaPlayer.create(Game6.this,R.raw.mine_throw);
        sound_mine_bom = MediaPlayer.create(Game6.this,R.raw.mine_bom);
        sound_freeze = MediaPlayer.create(Game6.this,R.raw.freeze);
        sound_win = MediaPlayer.create(Game6.this,R.raw.win);
        sound_lose = MediaPlayer.create(Game6.this,R.raw.lose);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // Per-tick enemy step is a screen crossing divided by 300; on a 1920-pixel-wide screen a
        // horizontal crosser moves 1920 / 300 = 6 px every 10 ms.
        enemy_speed_dividor = 300;
        enemy_count = 0;
        timekeeper = 0;
        bom_effext_num = 0;
        enemyimagenum = 0;
        changeenemeyimagenum = 0;
        heartbreak_num = 0;
        freeze_time_angle = 0;
        kill_num = 0;
        collect_boss_num = 0;

        blocked_slot1 = false;
        crash_mine = false;
        usingMagnetic = false;
        usingStar2x = false;
        immortal = false;
        // playing starts true: true means the game is still running.
        playing = true;
        click_freeze = false;
        you_image = false;

        enemies = new Enemy[1500];

        // Animate Handler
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
        mHandler18 = new Handler();
        mHandler19 = new Handler();
        mHandler20 = new Handler();

        // The launcher passes the sound and vibration settings as int extras; they are read here
        // before any sound can play.
        getData = getIntent().getExtras();
        volumeOn = getData.getInt("volume");
        vibrationOn = getData.getInt("vibration");

        // Order matters: main_screen_length sets rl_main and the screen size used by every
        // builder, and set_object adds the background first so all later views draw above it,
        // since children draw in the order they were added.
        main_screen_length();
        set_object();
        setStartScreen();
        load_adview();
        /////////
        tv_deneme = new TextView(this);
        rl_deneme = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_deneme.setText("---");
        rl_deneme.topMargin = main_height/2;
        /////////
    }

    /**
     * Leaving the screen ends the round for good: sound and vibration are switched off so steps
     * still queued before destruction stay quiet, then finish closes the activity with no payout,
     * because only finishGame saves stars.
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
        for (Handler handler : new Handler[] {mHandler, mHandler2, mHandler3, mHandler4, mHandler5,
                mHandler6, mHandler7, mHandler8, mHandler9, mHandler10, mHandler11, mHandler12,
                mHandler13, mHandler14, mHandler15, mHandler16, mHandler17, mHandler18, mHandler19,
                mHandler20})
            handler.removeCallbacksAndMessages(null);
        // sound_point may have been replaced in collect_star; the field holds the current player,
        // which is the one released here.
        for (MediaPlayer sound : new MediaPlayer[] {sound_bom, sound_gun, sound_point, sound_grenade,
                sound_mine_throw, sound_mine_bom, sound_freeze, sound_win, sound_lose})
            sound.release();
        super.onDestroy();
    }

    private static final String REKLAM_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private InterstitialAd interstitial;

    /**
     * Requests one interstitial when the screen opens, so it has the length of the round to load
     * before finishGame may show it; the listener's onAdLoaded takes no action.
     */
    private void load_adview()
    {
        interstitial = new InterstitialAd(this);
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
     * Builds the mission panel, the three item frames and the start button. On a 1920 x 1080
     * screen the panel is 960 x 270 at (480, 270), and the 120 x 150 frames sit below it at x =
     * 720, 900 and 1080, leaving 60 px gaps.
     */
    private void setStartScreen()
    {
        //Mission Screen
        iv_start_screen_mission = new ImageView(this);
        iv_start_screen_mission.setImageResource(R.drawable.frame);
        iv_start_screen_mission.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_start_screen = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_start_screen.width = main_width/2;
        rl_start_screen.height = main_height/4;
        rl_start_screen.leftMargin = rl_start_screen.width/2;
        rl_start_screen.topMargin = rl_start_screen.height;
        rl_main.addView(iv_start_screen_mission, rl_start_screen);

        tv_mission = new TextView(this);
        tv_mission.setTextSize(15);
        tv_mission.setText("       Collect 50 stars before boss collect");
        tv_mission.setTextColor(Color.BLACK);
        tv_mission.setTypeface(Typeface.DEFAULT_BOLD);
        rl_mission_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_mission_txt.width = rl_start_screen.width - 150;
        rl_mission_txt.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width/10;
        rl_mission_txt.topMargin = rl_start_screen.topMargin + rl_start_screen.height/10;
        rl_main.addView(tv_mission,rl_mission_txt);

        tv_reward = new TextView(this);
        tv_reward.setTextSize(12);
        tv_reward.setText("Reward:");
        tv_reward.setTextColor(Color.BLACK);
        tv_reward.setTypeface(Typeface.DEFAULT_BOLD);
        rl_reward = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_reward.width = 150;
        rl_reward.height = 50;
        rl_reward.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width/10;
        // The reward line sits two thirds of the way down the panel: with a 270-pixel panel at top
        // 270 it starts at 270 + 270 - 90 = 450.
        rl_reward.topMargin = rl_start_screen.topMargin +rl_start_screen.height - (rl_start_screen.height/3);
        rl_main.addView(tv_reward,rl_reward);

        iv_reward_star = new ImageView(this);
        iv_reward_star.setImageResource(R.drawable.star);
        iv_reward_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_reward_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_reward_star.height = main_height / 33;
        rl_reward_star.width = rl_reward_star.height;
        rl_reward_star.leftMargin = rl_reward.leftMargin + rl_reward.width + 5;
        rl_reward_star.topMargin =  rl_start_screen.topMargin +rl_start_screen.height - (rl_start_screen.height*3/10);
        rl_main.addView(iv_reward_star, rl_reward_star);

        tv_reward_star = new TextView(this);
        tv_reward_star.setTextSize(12);
        tv_reward_star.setText("x1750");
        tv_reward_star.setTextColor(Color.BLACK);
        tv_reward_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_reward_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_reward_star_txt.width = 500;
        rl_reward_star_txt.height = 100;
        rl_reward_star_txt.leftMargin = rl_reward_star.leftMargin + rl_reward_star.width + 5;
        rl_reward_star_txt.topMargin = rl_reward.topMargin;
        rl_main.addView(tv_reward_star,rl_reward_star_txt);

        // Item1
        item1_num = skill_num_pref.getInt("item1", 0);
        iv_frame1 = new ImageView(this);
        iv_frame1.setImageResource(R.drawable.frame);
        iv_frame1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // An item can be armed once per round and only with stock left; the stock is
                // decremented and committed at the tap, before the round starts, and the dimmed
                // icon with a green frame marks it armed. The magnet is then used by timetast14 to
                // pull the star toward the ship.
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
        rl_frame1.width = rl_start_screen.width/8;
        rl_frame1.height = rl_frame1.width *5/4;
        rl_frame1.topMargin = rl_start_screen.topMargin +rl_start_screen.height +10;
        rl_frame1.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width/2 - rl_frame1.width*2 ;
        rl_main.addView(iv_frame1, rl_frame1);

        iv_youritems1 = new ImageView(this);
        // Icons of items with no stock start dimmed to alpha 100 of 255, the same look an armed
        // item gets.
        if(item1_num == 0)
        {
            iv_youritems1.setAlpha(100);
        }
        iv_youritems1.setImageResource(R.drawable.magnetic);
        iv_youritems1.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_youritems1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_youritems1.width = rl_frame1.width/2;
        rl_youritems1.height = rl_youritems1.width;
        rl_youritems1.leftMargin = rl_frame1.leftMargin + rl_frame1.width/2 - rl_youritems1.width/2;
        rl_youritems1.topMargin = rl_frame1.topMargin + rl_frame1.height/3 - rl_youritems1.height/3;
        rl_main.addView(iv_youritems1, rl_youritems1);

        // Item 2
        item2_num = skill_num_pref.getInt("item2", 0);
        iv_frame2 = new ImageView(this);
        iv_frame2.setImageResource(R.drawable.frame);
        iv_frame2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Armed, the star doubler doubles this round's stars at payout in finishGame.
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
        rl_frame2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_frame2.width = rl_start_screen.width/8;
        rl_frame2.height = rl_frame2.width *5/4;
        rl_frame2.topMargin = rl_start_screen.topMargin +rl_start_screen.height +10;
        rl_frame2.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width/2 - rl_frame2.width/2;
        rl_main.addView(iv_frame2, rl_frame2);

        iv_youritems2 = new ImageView(this);
        if(item2_num == 0)
        {
            iv_youritems2.setAlpha(100);
        }
        iv_youritems2.setImageResource(R.drawable.star2x);
        iv_youritems2.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_youritems2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_youritems2.width = rl_frame2.width/2;
        rl_youritems2.height = rl_youritems2.width;
        rl_youritems2.leftMargin = rl_frame2.leftMargin + rl_frame2.width/2 - rl_youritems2.width/2;
        rl_youritems2.topMargin = rl_frame2.topMargin + rl_frame2.height/3 - rl_youritems2.height/3;
        rl_main.addView(iv_youritems2, rl_youritems2);

        // Item 3
        item3_num = skill_num_pref.getInt("item3", 0);
        iv_frame3 = new ImageView(this);
        iv_frame3.setImageResource(R.drawable.frame);
        iv_frame3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Armed, the heart absorbs one fatal hit in finishGame and grants a short immunity
                // run by timetast15.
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
        rl_frame3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_frame3.width = rl_start_screen.width/8;
        rl_frame3.height = rl_frame3.width * 5/4;
        rl_frame3.topMargin = rl_start_screen.topMargin +rl_start_screen.height +10;
        // Frame 3 starts one frame width right of the panel's centre, mirroring frame 1's offset
        // of two widths left of it.
        rl_frame3.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width/2 + rl_frame3.width;
        rl_main.addView(iv_frame3, rl_frame3);

        iv_youritems3 = new ImageView(this);
        if(item3_num == 0)
        {
            iv_youritems3.setAlpha(100);
        }
        iv_youritems3.setImageResource(R.drawable.heart);
        iv_youritems3.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_youritems3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_youritems3.width = rl_frame1.width/2;
        rl_youritems3.height = rl_youritems3.width;
        rl_youritems3.leftMargin = rl_frame3.leftMargin + rl_frame3.width/2 - rl_youritems3.width/2;
        rl_youritems3.topMargin = rl_frame3.topMargin + rl_frame3.height/3 - rl_youritems3.height/3;
        rl_main.addView(iv_youritems3, rl_youritems3);


        iv_start_screen_button = new ImageView(this);
        iv_start_screen_button.setImageResource(R.drawable.start);
        // The only way into the round; clickPlay then makes this button untappable.
        iv_start_screen_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                clickPlay();
            }
        });
        iv_start_screen_button.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_start_screen_button = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_start_screen_button.width = main_width/10;
        rl_start_screen_button.height = rl_start_screen_button.width;
        rl_start_screen_button.leftMargin = main_width/2 - rl_start_screen_button.width/2;
        // The button sits half its height below the frames: on 1920 x 1080 it is 192 px square at
        // x = 864, y = 550 + 150 + 96 = 796.
        rl_start_screen_button.topMargin = rl_frame1.topMargin + rl_frame1.height + rl_start_screen_button.height/2;
        rl_main.addView(iv_start_screen_button, rl_start_screen_button);
    }

    private void setUseItemScreen() {


    }

    /**
     * Builds every in-game view, then starts the loops; the order of the set_ calls also sets the
     * drawing order, with the star added after the boss and effects and so drawn above them. The
     * start panel is blanked rather than removed, and the item frames are pushed to x =
     * main_width, off the right edge, so they can no longer be tapped and no item can be armed
     * mid-round.
     */
    private void clickPlay()
    {
        set_joystick();
        set_you();
        set_slots();
        set_collect_boss();
        set_mine();
        set_bullet();
        set_bom_effect();
        set_bom_grenade_effect();
        set_freeze();
        set_star_minus();

        // Posted steps, including the boss loops started inside set_collect_boss, run only after
        // this method returns on the main thread, so the star and HUD views exist before any step
        // reads them.
        set_random_star();

        startGame();
        set_value_table();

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
        rl_frame1.leftMargin = main_width;
        rl_frame2.leftMargin = main_width;
        rl_frame3.leftMargin = main_width;
        iv_home.setImageResource(0);
        // Hidden, home would still take taps in its corner and end the round.
        iv_home.setClickable(false);
        tv_mission.setText("");
        tv_reward_star.setText("");
        iv_start_screen_button.setImageResource(0);
        // A second tap would run clickPlay again, rebuilding every game view and doubling the
        // loops.
        iv_start_screen_button.setClickable(false);
    }

    /**
     * Icon shown for one second near the top centre whenever the boss takes a star; timetast18
     * shows it and timetast20 hides it.
     */
    private void set_star_minus() {

        iv_star_minus = new ImageView(this);
        iv_star_minus.setImageResource(R.drawable.star_minus);
        iv_star_minus.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_star_minus.setVisibility(View.INVISIBLE);
        rl_star_minus = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_star_minus.width = main_height/10;
        rl_star_minus.height = rl_star_minus.width;
        rl_star_minus.leftMargin = main_width/2 - rl_star_minus.width/2;
        rl_star_minus.topMargin = rl_star_minus.height*2;
        rl_main.addView(iv_star_minus,rl_star_minus);

    }

    /**
     * The boss sprite starts at the top centre, 50 px down; its chase loop first runs after one
     * second and its animation after 10 ms.
     */
    private void set_collect_boss()
    {
        iv_collect_star_boss = new ImageView(this);
        iv_collect_star_boss.setImageResource(R.drawable.collect_boss1);
        iv_collect_star_boss.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_collect_star_boss = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_collect_star_boss.width = main_height/8;
        rl_collect_star_boss.height = rl_collect_star_boss.width;
        rl_collect_star_boss.leftMargin = main_width/2 - rl_collect_star_boss.width/2;
        rl_collect_star_boss.topMargin = 50;
        rl_main.addView(iv_collect_star_boss,rl_collect_star_boss);

        mHandler18.removeCallbacks(mUpdateTimeTask18);
        mHandler18.postDelayed(mUpdateTimeTask18, 1000);

        mHandler19.removeCallbacks(mUpdateTimeTask19);
        mHandler19.postDelayed(mUpdateTimeTask19, 10);

    }

    /**
     * HUD column at the top-left: clock, stars gained, kills, each row 1.5 icon heights below the
     * last. On a 1920-pixel-wide screen the icons are 54 px and sit at y = 10, 91 and 172.
     * finishGame later moves these same params beside the end-of-round badge.
     */
    private void set_value_table()
    {

        iv_time = new ImageView(this);
        iv_time.setImageResource(R.drawable.time);
        iv_time.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_time.width = main_width/35;
        rl_time.height = rl_time.width;
        rl_time.leftMargin = 10;
        rl_time.topMargin = 10;
        rl_main.addView(iv_time, rl_time);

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


        iv_starplus = new ImageView(this);
        iv_starplus.setImageResource(R.drawable.star_plus);
        iv_starplus.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_starplus = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_starplus.width = rl_time.width;
        rl_starplus.height = rl_starplus.width;
        rl_starplus.leftMargin = 10;
        rl_starplus.topMargin = rl_time.topMargin + rl_time.height*3/2;
        rl_main.addView(iv_starplus, rl_starplus);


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


        iv_kill = new ImageView(this);
        iv_kill.setImageResource(R.drawable.kill_num);
        iv_kill.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_kill = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_kill.width = rl_time.width;
        rl_kill.height = rl_kill.width;
        rl_kill.leftMargin = 10;
        rl_kill.topMargin = rl_starplus.topMargin + rl_starplus.height*3/2;
        rl_main.addView(iv_kill, rl_kill);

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

    /**
     * The bullet waits off-screen at (-100, -100) until click_bullet places it; its size is
     * main_height / 30.
     */
    private void set_bullet()
    {
        iv_bullet = new ImageView(this);
        iv_bullet.setImageResource(R.drawable.bullet_click);
        iv_bullet.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_bullet = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_bullet.width = main_height / 30;
        rl_bullet.height = rl_bullet.width;
        rl_bullet.topMargin = -100;
        rl_bullet.leftMargin = -100;
        rl_main.addView(iv_bullet, rl_bullet);
    }

    /**
     * The blast sprite has no image until timetast7 animates it, and is parked off-screen.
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
        rl_main.addView(iv_bom_effect, rl_bom_effect);
    }

    private void set_bom_grenade_effect()
    {
        iv_grenade_bom = new ImageView(this);
        iv_grenade_bom.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_grenade_bom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_grenade_bom.width = main_height / 5;
        // Height comes from rl_bom_effect's width, which is also main_height / 5; that needs
        // set_bom_effect to run first, as clickPlay does.
        rl_grenade_bom.height = rl_bom_effect.width;
        rl_grenade_bom.topMargin = -200;
        rl_grenade_bom.leftMargin = -200;
        rl_main.addView(iv_grenade_bom, rl_grenade_bom);
    }

    /**
     * The mine and its blast wait at (-200, -200). timetast3 tests every enemy against the mine
     * even before it is dropped, so parking it well off-screen keeps those tests from firing.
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
        rl_main.addView(iv_mine, rl_mine);

        iv_mine_bom = new ImageView(this);
        iv_mine_bom.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_mine_bom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_mine_bom.width = main_height / 20;
        rl_mine_bom.height = rl_mine_bom.width;
        rl_mine_bom.topMargin = -200;
        rl_mine_bom.leftMargin = -200;
        rl_main.addView(iv_mine_bom, rl_mine_bom);
    }

    /**
     * Freeze overlay covers the whole screen at about half alpha (125), with a timer icon that
     * timetast16 rotates; both stay invisible until click_freeze.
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
        rl_main.addView(iv_freeze, rl_freeze);

        iv_freeze_time = new ImageView(this);
        iv_freeze_time.setImageResource(R.drawable.freeze_time);
        iv_freeze_time.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_freeze_time.setVisibility(View.INVISIBLE);
        rl_freeze_time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_freeze_time.width = main_width / 15;
        rl_freeze_time.height = rl_freeze_time.width;
        rl_freeze_time.topMargin = rl_freeze_time.height;
        rl_freeze_time.leftMargin = main_width / 2 - rl_freeze_time.width / 2;
        rl_main.addView(iv_freeze_time, rl_freeze_time);
    }

    private void set_slots()
    {
        set_slot1();
        set_slot2();
        set_slot3();
    }

    /**
     * Reads which skill the slot holds and that skill's stock; an id outside 1 to 4 leaves
     * skill1_num at 0, so the click guard never lets the empty slot fire.
     */
    private void set_slot1()
    {
        slot1_skill = slot_skill_pref.getInt("slot1",0);
        switch(slot1_skill)
        {
            case 1:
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
        iv_slot1.setAlpha(75);
        iv_slot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A slot fires only when not cooling down, with stock left and while the round
                // runs. The new stock is saved under the skill's own key, not the slot's, and the
                // 10-second countdown is run by the loop of that skill: 8 for the bullet, 9 for
                // the grenade, 12 for the mine and 17 for the freeze.
                if(!blocked_slot1 && skill1_num > 0 && playing)
                {
                    skill1_num--;
                    tv_skill1_num.setText(skill1_num+"");
                    tv_slot1_block.setText("10");
                    block_slot1_time = 10;
                    blocked_slot1 = true;
                    iv_skill1.setAlpha(100);
                    // For the mine the countdown starts not here but when an enemy sets the mine
                    // off in timetast3, and for the freeze only when the freeze ends in
                    // timetast16; until then the slot stays blocked.
                    switch(slot1_skill)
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
        rl_slot1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        // Slots are main_height / 5 square, 20 px above the bottom and 20 px apart: at 1080 px
        // high they are 216 px wide at x = 20, 256 and 492.
        rl_slot1.width = main_height/5;
        rl_slot1.height = rl_slot1.width;
        rl_slot1.topMargin = main_height - rl_slot1.height - 20;
        rl_slot1.leftMargin = 20;
        rl_main.addView(iv_slot1, rl_slot1);

        // current skill
        iv_skill1 = new ImageView(this);
        switch(slot1_skill)
        {
            case 0:
                // An empty slot loses its frame image too, leaving nothing visible; the click
                // guard still rejects it because the stock is 0.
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
        rl_skill1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        // The skill icon is three fifths of the slot, inset a fifth on each side: a 216-pixel slot
        // gives a 130-pixel icon 43 px in.
        rl_skill1.width = rl_slot1.width - (rl_slot1.width*2/5);
        rl_skill1.height = rl_skill1.width;
        rl_skill1.topMargin = rl_slot1.topMargin + rl_slot1.width/5;
        rl_skill1.leftMargin = rl_slot1.leftMargin + (rl_slot1.width/5);
        rl_main.addView(iv_skill1, rl_skill1);

        // skill1 remain
        tv_skill1_num = new TextView(this);
        tv_skill1_num.setText(skill1_num + "");
        // A zero stock shows no number rather than 0; after firing, the number is shown even when
        // it reaches 0.
        if(skill1_num == 0)
        {
            tv_skill1_num.setText("");
        }
        tv_skill1_num.setTextSize(10);
        rl_skill1_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill1_num_txt.width = rl_slot1.width;
        rl_skill1_num_txt.height = rl_slot1.height;
        rl_skill1_num_txt.leftMargin = rl_slot1.leftMargin;
        rl_skill1_num_txt.topMargin = rl_slot1.topMargin;
        rl_main.addView(tv_skill1_num,rl_skill1_num_txt);

        // slot's block time
        tv_slot1_block = new TextView(this);
        // Large countdown digits drawn over the slot while it cools down; the text is empty when
        // idle.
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

        slot2_skill = slot_skill_pref.getInt("slot2",0);
        switch(slot2_skill)
        {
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
            @Override
            public void onClick(View v) {
                if(!blocked_slot2 && skill2_num > 0 && playing)
                {
                    skill2_num--;
                    tv_skill2_num.setText(skill2_num+"");
                    tv_slot2_block.setText("10");
                    block_slot2_time = 10;
                    blocked_slot2 = true;
                    iv_skill2.setAlpha(100);
                    switch(slot2_skill)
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
        rl_slot2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_slot2.width = main_height/5;
        rl_slot2.height = rl_slot2.width;
        rl_slot2.topMargin = main_height - rl_slot2.height - 20;
        // Slot 2 sits one slot width plus 40 px from the left, 20 px past slot 1's right edge.
        rl_slot2.leftMargin = rl_slot2.width + 40;
        rl_main.addView(iv_slot2, rl_slot2);

        // current skill
        iv_skill2 = new ImageView(this);
        switch(slot2_skill)
        {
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
        rl_skill2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_skill2.width = rl_slot2.width - (rl_slot1.width*2/5);
        rl_skill2.height = rl_skill2.width;
        rl_skill2.topMargin = rl_slot2.topMargin + rl_slot2.width/5;
        rl_skill2.leftMargin = rl_slot2.leftMargin + (rl_slot2.width/5);
        rl_main.addView(iv_skill2, rl_skill2);

        // skill2 remain
        tv_skill2_num = new TextView(this);
        tv_skill2_num.setText(skill2_num+"");
        if(skill2_num == 0)
        {
            tv_skill2_num.setText("");
        }
        tv_skill2_num.setTextSize(10);
        rl_skill2_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill2_num_txt.width = rl_slot2.width;
        rl_skill2_num_txt.height = rl_slot2.height;
        rl_skill2_num_txt.leftMargin = rl_slot2.leftMargin;
        rl_skill2_num_txt.topMargin = rl_slot2.topMargin;
        rl_main.addView(tv_skill2_num,rl_skill2_num_txt);

        // slot's block time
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
        slot3_skill = slot_skill_pref.getInt("slot3",0);
        switch(slot3_skill)
        {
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
            @Override
            public void onClick(View v) {
                if(!blocked_slot3 && skill3_num > 0 && playing)
                {
                    skill3_num--;
                    tv_skill3_num.setText(skill3_num+"");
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
        rl_slot3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_slot3.width = main_height/5;
        rl_slot3.height = rl_slot3.width;
        rl_slot3.topMargin = main_height - rl_slot3.height - 20;
        // Slot 3 sits two slot widths plus 60 px from the left, again 20 px past slot 2.
        rl_slot3.leftMargin = rl_slot3.width*2 + 60;
        rl_main.addView(iv_slot3, rl_slot3);

        // current skill
        iv_skill3 = new ImageView(this);
        switch(slot3_skill)
        {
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
        rl_skill3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_skill3.width = rl_slot3.width - (rl_slot3.width*2/5);
        rl_skill3.height = rl_skill3.width;
        rl_skill3.topMargin = rl_slot3.topMargin + rl_slot3.width/5;
        rl_skill3.leftMargin = rl_slot3.leftMargin + (rl_slot3.width/5);
        rl_main.addView(iv_skill3, rl_skill3);

        // skill3 remain
        tv_skill3_num = new TextView(this);
        tv_skill3_num.setText(skill3_num+"");
        if(skill3_num == 0)
        {
            tv_skill3_num.setText("");
        }
        tv_skill3_num.setTextSize(10);
        rl_skill3_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill3_num_txt.width = rl_slot3.width;
        rl_skill3_num_txt.height = rl_slot3.height;
        rl_skill3_num_txt.leftMargin = rl_slot3.leftMargin;
        rl_skill3_num_txt.topMargin = rl_slot3.topMargin;
        rl_main.addView(tv_skill3_num,rl_skill3_num_txt);

        // slot's block time
        tv_slot3_block = new TextView(this);
        tv_slot3_block.setTextSize(30);
        rl_slot3_block = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot3_block.width = rl_slot3.width;
        rl_slot3_block.height = rl_slot3.height;
        rl_slot3_block.leftMargin = rl_slot3.leftMargin + 20;
        rl_slot3_block.topMargin = rl_slot3.topMargin;
        rl_main.addView(tv_slot3_block,rl_slot3_block);

    }

    /**
     * Fires along the last aim: the bullet starts half a ship width from the ship's centre toward
     * the aim and gets a step of about 10 px per tick. For an aim of (60, -80) the hypotenuse is
     * 100, the step is (6, -8) and the start offset is 0.3 ship widths right and 0.4 up, integer
     * division truncating each part. The hypotenuse cannot be 0, since the aim's vertical part is
     * never 0.
     */
    private void click_bullet()
    {
        if(playing)
        {
            joystick_hip_dist = (int) Math.sqrt(joystick_x_dist * joystick_x_dist + joystick_y_dist * joystick_y_dist);
            rl_bullet.leftMargin = rl_you.leftMargin + (rl_you.width / 2) - (rl_bullet.width / 2) + rl_you.width * joystick_x_dist / (joystick_hip_dist * 2);
            rl_bullet.topMargin = rl_you.topMargin + (rl_you.height / 2) - (rl_bullet.height / 2) + rl_you.width * joystick_y_dist / (joystick_hip_dist * 2);
            bullet_x_speed = joystick_x_dist * 10 / joystick_hip_dist;
            bullet_y_speed = joystick_y_dist * 10 / joystick_hip_dist;
            if(volumeOn == 1){sound_gun.start();}
            // Restarts the flight loop and the bullet cooldown; removing first means a new shot
            // replaces one still in flight.
            mHandler6.removeCallbacks(mUpdateTimeTask6);
            mHandler6.postDelayed(mUpdateTimeTask6, 10);
            mHandler8.removeCallbacks(mUpdateTimeTask8);
            mHandler8.postDelayed(mUpdateTimeTask8, 10);
        }
    }

    /**
     * Blasts around the ship at once: every active enemy whose centre lies within (enemy width + 4
     * ship widths) / 2 of the ship's centre is killed in this call. With 135-pixel ship and enemy
     * sprites that radius is (135 + 540) / 2 = 337 px. The expanding sprite of timetast10 is only
     * the visual that follows.
     */
    private void click_grenade()
    {
        if (playing)
        {
            if(volumeOn == 1){sound_grenade.start();}
            if(vibrationOn == 1){vibrator.vibrate(10);}
            rl_grenade_bom.leftMargin = rl_you.leftMargin;
            rl_grenade_bom.topMargin = rl_you.topMargin;

            for(int i=1; i<= enemy_count; i++)
            {
                // Enemies still fading in (wait above 0) and those already down are skipped, so
                // the grenade cannot hit a spawn that is not yet fully visible.
                if(enemies[i].getWait() == 0 && !enemies[i].defeat)
                {
                    iv_enemy = findViewById(i);
                    rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();
                    if(Math.sqrt((rl_enemy.leftMargin + rl_enemy.width/2 - (rl_you.leftMargin + rl_you.width/2))*(rl_enemy.leftMargin + rl_enemy.width/2 - (rl_you.leftMargin + rl_you.width/2)) + (rl_enemy.topMargin + rl_enemy.height/2 - (rl_you.topMargin + rl_you.height/2))*(rl_enemy.topMargin + rl_enemy.height/2 - (rl_you.topMargin + rl_you.height/2)))<(rl_enemy.width + rl_you.width*4)/2)
                    {
                        // A killed enemy keeps its view in the layout with no image; defeat makes
                        // every loop skip it from now on.
                        iv_enemy.setImageResource(0);
                        enemies[i].setDefeat(true);
                        kill_num++;
                        tv_kill.setText(""+kill_num);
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
     * Drops the mine at the ship's centre, where it stays until an enemy touches it in timetast3.
     */
    private void click_mine()
    {
        if (playing)
        {
            if(volumeOn == 1){sound_mine_throw.start();}
            rl_mine.leftMargin = rl_you.leftMargin + (rl_you.width/2) - (rl_mine.width/2);
            rl_mine.topMargin = rl_you.topMargin + (rl_you.height/2) - (rl_mine.height/2);
        }


    }

    /**
     * Halts spawning, enemy motion and the boss for one turn of the timer: timetast16 adds 8
     * degrees every 100 ms and ends after passing 360, which is 46 steps, about 4.5 s.
     */
    private void click_freeze()
    {
        if (playing)
        {
            if(volumeOn == 1){sound_freeze.start();}
            iv_freeze.setVisibility(View.VISIBLE);
            iv_freeze_time.setVisibility(View.VISIBLE);
            click_freeze = true;
            mHandler16.removeCallbacks(mUpdateTimeTask16);
            mHandler16.postDelayed(mUpdateTimeTask16, 10);
        }

    }

    /**
     * Places the star at random wholly inside the screen: nextInt(main_width - width) yields 0 to
     * main_width - width - 1 for its left edge, and the same holds vertically.
     */
    private void set_random_star()
    {
        random2 = new Random();
        iv_random_star = new ImageView(this);
        iv_random_star.setImageResource(R.drawable.star);
        rl_random_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_random_star.height = main_height /15;
        rl_random_star.width = rl_random_star.height;

        rndm2 = random2.nextInt(main_width - rl_random_star.width);
        rl_random_star.leftMargin = rndm2;
        rndm2 = random2.nextInt(main_height - rl_random_star.height);
        rl_random_star.topMargin = rndm2;

        rl_main.addView(iv_random_star, rl_random_star);

    }

    /**
     * Starts the loops that run for the whole round: spawning, enemy motion and clock after one
     * second, ship blink and magnet after 10 ms. Ship motion starts separately, on each joystick
     * touch.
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
     * Adds the full-screen background and the home button at the top-left, which closes the
     * activity while the start panel is up; clickPlay makes it untappable.
     */
    private void set_object()
    {
        iv_main = new ImageView(this);
        iv_main.setImageResource(R.drawable.space1);
        iv_main.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_mainn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_mainn.width = main_width;
        rl_mainn.height = main_height;
        rl_mainn.topMargin = 0;
        rl_main.addView(iv_main, rl_mainn);


        iv_home = new ImageView(this);
        iv_home.setImageResource(R.drawable.home);
        iv_home.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_home = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_home.width = main_height /8;
        rl_home.height = rl_home.width;
        rl_home.topMargin = 10;
        rl_home.leftMargin = 10;
        rl_main.addView(iv_home, rl_home);

    }

    /**
     * Builds a fixed 300-pixel joystick, 120 px in from the bottom-right corner, with a knob of
     * the same size stacked on the base. The knob's rest position is recorded, and joystick_length
     * lets it travel 120 px from there.
     */
    private void set_joystick()
    {
        iv_joystick_back = new ImageView(this);
        iv_joystick_back.setImageResource(R.drawable.joystick_back);
        iv_joystick_back.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_joystick_back.setAlpha(100);
        rl_joystick_back = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_joystick_back.width = 300;
        rl_joystick_back.height = rl_joystick_back.width;
        rl_joystick_back.leftMargin = main_width- rl_joystick_back.width - 120;
        rl_joystick_back.topMargin = main_height - rl_joystick_back.height - 120;
        rl_main.addView(iv_joystick_back, rl_joystick_back);

        iv_joystick = new ImageView(this);
        iv_joystick.setImageResource(R.drawable.joystick);
        iv_joystick.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_joystick.setAlpha(100);
        rl_joystick = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_joystick.width = rl_joystick_back.width;
        rl_joystick.height = rl_joystick.width;
        rl_joystick.leftMargin = rl_joystick_back.leftMargin;
        rl_joystick.topMargin = rl_joystick_back.topMargin;
        rl_main.addView(iv_joystick, rl_joystick);

        x_joystick_start = rl_joystick.leftMargin;
        y_joystick_start = rl_joystick.topMargin;
        joystick_length = 120;

        iv_joystick.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Touches are ignored once the round is over; the handler still returns true so it
                // keeps receiving the gesture.
                if(playing)
                {
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                            // Stores the finger-to-corner gap used by controlBallWhere and starts
                            // the ship's motion loop.
                            x_dif = (int) event.getRawX() - rl_joystick.leftMargin;
                            y_dif = (int) event.getRawY() - rl_joystick.topMargin;
                            move_cont = true;
                            startTime();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Release snaps the knob back to rest; the motion loop then reads an
                            // offset of 0 and, with move_cont false, stops on its next step.
                            rl_joystick.leftMargin = rl_joystick_back.leftMargin;
                            rl_joystick.topMargin = rl_joystick_back.topMargin;
                            iv_joystick.setLayoutParams(rl_joystick);
                            move_cont = false;
                            break;
                        case MotionEvent.ACTION_MOVE:

                            x_cord = (int) event.getRawX();
                            y_cord = (int) event.getRawY();

                            // Aim and rotation update only while the knob is off its rest row,
                            // which keeps the atan divisor nonzero and the aim's vertical part
                            // nonzero for click_bullet. The angle, clockwise from straight up,
                            // uses the knob position from the previous event, since
                            // controlBallWhere moves it afterward. Offset (60, -60) gives atan(1)
                            // = 45 degrees; offset (60, 60) gives -45 - 180 = -225, which is the
                            // same as 135.
                            if (rl_joystick.topMargin - y_joystick_start != 0) {
                                x_start_dbl = x_joystick_start;
                                if (rl_joystick.topMargin - y_joystick_start < 0) {
                                    iv_you.setRotation((int) Math.toDegrees(Math.atan((rl_joystick.leftMargin - x_start_dbl) / (y_joystick_start - rl_joystick.topMargin))));
                                } else {
                                    iv_you.setRotation((int) Math.toDegrees(Math.atan((rl_joystick.leftMargin - x_start_dbl) / (y_joystick_start - rl_joystick.topMargin))) - 180);
                                }
                                // Saved as the aim for click_bullet; measured from rest, so its
                                // length stays within about joystick_length.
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
     * The ship is main_height / 8 square and starts at the screen's centre.
     */
    private void set_you()
    {
        iv_you = new ImageView(this);
        iv_you.setImageResource(R.drawable.ufo2);
        rl_you = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_you.height = main_height / 8;
        rl_you.width = rl_you.height;
        rl_you.leftMargin = main_width /2 - rl_you.width/2;
        rl_you.topMargin = main_height /2 - rl_you.height/2;
        rl_main.addView(iv_you, rl_you);
    }


    /**
     * Switches to full screen and reads the display size into main_width and main_height; below
     * API level 13 the size is not read and both stay 0.
     */
    private void main_screen_length()
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rl_main = findViewById(R.id.activity_start);
        display = getWindowManager().getDefaultDisplay();
        point = new Point();
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(point);
            main_width = point.x;
            main_height = point.y;
        }
    }

    /**
     * Restarts the ship's motion loop 100 ms after touch-down, dropping any pending step first so
     * only one copy runs.
     */
    private void startTime()
    {
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Starts the end-of-round count-up, which moves collect_star into the shown total one star
     * every 5 ms.
     */
    private void getStarts()
    {
        mHandler5.removeCallbacks(mUpdateTimeTask5);
        mHandler5.postDelayed(mUpdateTimeTask5, 1000);
    }

    /**
     * Picks up the star when the two sprites' centres are closer than the sum of their radii. The
     * count test is an equality, so win_game runs as the count steps up to 50, and play still goes
     * on until a hit. On pickup the star jumps to a new random spot.
     */
    private void collect_star()
    {
        if(Math.sqrt(((rl_random_star.leftMargin + rl_random_star.width/2) - (rl_you.leftMargin + rl_you.width/2))*((rl_random_star.leftMargin + rl_random_star.width/2) - (rl_you.leftMargin + rl_you.width/2)) + ((rl_random_star.topMargin + rl_random_star.height/2) - (rl_you.topMargin + rl_you.height/2))*((rl_random_star.topMargin + rl_random_star.height/2) - (rl_you.topMargin + rl_you.height/2))) < (rl_random_star.width + rl_you.width)/2)
        {
            if(vibrationOn == 1){vibrator.vibrate(10);}
            collect_star++;
            tv_starplus.setText(""+collect_star);
            if(collect_star == 50)
            {
                win = true;
                win_game();
            }
            if(volumeOn == 1)
            {
                // When the pickup sound is still playing, the player is released and recreated so
                // the new pickup is heard from the start.
                if (sound_point.isPlaying()) {
                    sound_point.release();
                    sound_point = MediaPlayer.create(Game6.this, R.raw.point);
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

    // moves you by the joystick offset
    private void timetask1()
    {
        // Speed is the knob's offset divided by 20; the compound assignments below add it to int
        // margins and truncate toward zero, so from margin 500 a step of 2.5 lands on 502 and a
        // step of -2.5 on 497.
        x_your_speed_db = ((double)rl_joystick.leftMargin - x_joystick_start)/20;
        y_your_speed_db = ((double)rl_joystick.topMargin - y_joystick_start)/20;

        rl_you.leftMargin += x_your_speed_db;
        rl_you.topMargin += y_your_speed_db;

        iv_you.setLayoutParams(rl_you);

        // Clamping keeps the whole ship on screen; it runs after setLayoutParams, so the clamped
        // spot shows on the next layout.
        if(rl_you.leftMargin < 0){rl_you.leftMargin = 0;}
        if(rl_you.topMargin < 0){rl_you.topMargin = 0;}
        if(rl_you.leftMargin > main_width - rl_you.width){rl_you.leftMargin = main_width - rl_you.width;}
        if(rl_you.topMargin > main_height - rl_you.height){rl_you.topMargin = main_height - rl_you.height;}

        // Pickup is tested on every motion step as well as in the magnet loop.
        collect_star();

        // The loop continues while the ship has speed or the finger is down; it stops once the
        // knob is back at rest after release, or when the round ends.
        if((x_your_speed_db != 0 || y_your_speed_db != 0 || move_cont) && playing)
        {
            mHandler.postDelayed(mUpdateTimeTask, 10);
        }
    }

    // create,find CreateEnemy random
    private void timetask2()
    {
        // Each call spawns one enemy and schedules the next; while frozen it returns without
        // reposting, and timetast16 restarts it when the freeze ends.
        if (playing && !click_freeze)
        {
            enemy_count++;
            iv_enemy = new ImageView(this);
            // New enemies start transparent and harmless; timetast3 raises their alpha by 1 per
            // step while wait counts down from 255.
            iv_enemy.setAlpha(0);
            iv_enemy.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_enemy.setImageResource(R.drawable.meteor1);
            // The id links the view to enemies[enemy_count], which is how every loop finds it
            // again.
            iv_enemy.setId(enemy_count);
            rl_enemy = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_enemy.height = main_height / 8;
            rl_enemy.width = rl_enemy.height;
            getRandom();

            enemy = new Enemy();
            enemy.CreateEnemy(x_enemy_stop, y_enemy_stop, x_enemy_speed, y_enemy_speed, false, 1, 0);
            // 255 fade-in steps of 10 ms, at least 2.55 s, before the enemy moves or collides.
            enemy.setWait(255);
            enemies[enemy_count] = enemy;
            rl_enemy.leftMargin = x_enemy_start;
            rl_enemy.topMargin = y_enemy_start;
            // A candidate whose x or y speed equals the previous enemy's is dropped.
            // enemy_count is rolled back so ids stay contiguous, and a new one is tried after 10
            // ms. The first enemy has no predecessor, so it is always added.
            if (enemy_count > 1) {
                // Both speeds must differ from the previous enemy's. Because getRandom derives the
                // crossing speed only from the screen size, on a 1920-pixel-wide screen every
                // left-edge enemy has x speed 6, so two left-edge spawns in a row never both
                // survive.
                if (enemies[enemy_count - 1].getSpeedX() != x_enemy_speed && enemies[enemy_count - 1].getSpeedY() != y_enemy_speed) {
                    rl_main.addView(iv_enemy, rl_enemy);
                    // Each spawn shortens the next gap by 5 ms, down to 1000 ms.
                    create_enemy_speed -= 5;
                    if (create_enemy_speed < 1000) {
                        create_enemy_speed = 1000;
                    }
                    mHandler2.postDelayed(mUpdateTimeTask2, create_enemy_speed);
                } else {
                    // The view built above is dropped without being added, and the next attempt
                    // reuses the same id and array slot.
                    enemy_count--;
                    mHandler2.postDelayed(mUpdateTimeTask2, 10);
                }
            } else {
                rl_main.addView(iv_enemy, rl_enemy);
                create_enemy_speed -= 5;
                if (create_enemy_speed < 1000)
                {
                    create_enemy_speed = 1000;
                }
                mHandler2.postDelayed(mUpdateTimeTask2, create_enemy_speed);
            }

        }
    }

    /**
     * Main enemy step every 10 ms: active enemies move, animate and bounce, then are tested
     * against the ship and the mine; enemies still fading in only get brighter. While frozen the
     * method does nothing and stops reposting until timetast16 calls it again.
     */
    private void timetast3()
    {
        if(!click_freeze)
        {
            // Cleared each pass so a mine goes off only on a touch seen in this pass.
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


                        // Each enemy keeps its own tick and frame counters, so its eight meteor
                        // frames advance every 10 steps, about 100 ms per frame, out of step with
                        // other enemies.
                        changeenemeyimagenum = enemies[i].changeimagenum;
                        changeenemeyimagenum++;
                        enemies[i].setChangeimageNum(changeenemeyimagenum);

                        if (changeenemeyimagenum == 10)
                        {
                            enemies[i].setChangeimageNum(0);
                            enemyimagenum = enemies[i].imagenum;
                            enemyimagenum++;
                            enemyimagenum %= 8;
                            enemies[i].setImageNum(enemyimagenum);

                            switch (enemyimagenum)
                            {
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

                        // Bounces are checked after the move, so an enemy can be drawn up to one
                        // step past an edge before its speed flips.
                        if (rl_enemy.topMargin < 0 || rl_enemy.topMargin > main_height - rl_enemy.height)
                        {
                            enemies[i].setSpeedY(enemies[i].getSpeedY() * (-1));
                        }

                        if (rl_enemy.leftMargin < 0 || rl_enemy.leftMargin > main_width - rl_enemy.width)
                        {
                            enemies[i].setSpeedX(enemies[i].getSpeedX() * (-1));
                        }
                        // The hit test compares centre distance with the sum of the radii,
                        // treating both sprites as circles. While immortal after a heart is used,
                        // contact is ignored, and so it is once a hit has ended the round.
                        if (Math.sqrt(((rl_enemy.leftMargin + rl_enemy.width / 2) - (rl_you.leftMargin + rl_you.width / 2)) * ((rl_enemy.leftMargin + rl_enemy.width / 2) - (rl_you.leftMargin + rl_you.width / 2)) + ((rl_enemy.topMargin + rl_enemy.height / 2) - (rl_you.topMargin + rl_you.height / 2)) * ((rl_enemy.topMargin + rl_enemy.height / 2) - (rl_you.topMargin + rl_you.height / 2))) < (rl_enemy.width + rl_you.width) / 2 && !immortal && playing)
                        {
                            if (vibrationOn == 1) {vibrator.vibrate(100);}
                            // playing is true while play continues and becomes false on a fatal
                            // hit. Every loop and control checks it before acting.
                            playing = false;
                            finishGame();
                        }

                        // Any active enemy touching the mine arms the blast for this pass; the
                        // kill sweep runs once after all enemies have moved.
                        if (Math.sqrt(((rl_enemy.leftMargin + rl_enemy.width / 2) - (rl_mine.leftMargin + rl_mine.width / 2)) * ((rl_enemy.leftMargin + rl_enemy.width / 2) - (rl_mine.leftMargin + rl_mine.width / 2)) + ((rl_enemy.topMargin + rl_enemy.height / 2) - (rl_mine.topMargin + rl_mine.height / 2)) * ((rl_enemy.topMargin + rl_enemy.height / 2) - (rl_mine.topMargin + rl_mine.height / 2))) < (rl_enemy.width + rl_mine.width) / 2)
                        {
                            crash_mine = true;
                            if (vibrationOn == 1) {vibrator.vibrate(10);}
                            if(volumeOn == 1){sound_mine_bom.start();}
                        }
                    }
                }
                else
                {
                    if (playing)
                    {
                        iv_enemy = findViewById(i);
                        // Fade-in advances only while playing; kills cannot reach these enemies,
                        // since every kill path checks wait == 0.
                        enemies[i].setWait(enemies[i].getWait() - 1);
                        iv_enemy.setAlpha(255 - enemies[i].getWait());
                    }
                }
            }
            if(crash_mine)
            {
                // The blast kills every active enemy whose centre lies within (4 enemy widths +
                // mine width) / 2 of the mine's centre, 297 px with a 135-pixel enemy and a
                // 54-pixel mine, then starts the blast animation and the mine slot's cooldown. The
                // mine is moved off-screen only when the animation ends in timetast11.
                for(int i=1; i<= enemy_count; i++)
                {
                    if(enemies[i].getWait() == 0 && !enemies[i].defeat)
                    {
                        iv_enemy = findViewById(i);
                        rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();
                        if(Math.sqrt(((rl_enemy.leftMargin + rl_enemy.width/2) - (rl_mine.leftMargin + rl_mine.width/2))*((rl_enemy.leftMargin + rl_enemy.width/2) - (rl_mine.leftMargin + rl_mine.width/2)) + ((rl_enemy.topMargin + rl_enemy.height/2) - (rl_mine.topMargin + rl_mine.height/2))*((rl_enemy.topMargin + rl_enemy.height/2) - (rl_mine.topMargin + rl_mine.height/2)))<(4*rl_enemy.width + rl_mine.width)/2)
                        {
                            iv_enemy.setImageResource(0);
                            enemies[i].setDefeat(true);
                            kill_num++;
                            tv_kill.setText(""+kill_num);
                            mHandler11.removeCallbacks(mUpdateTimeTask11);
                            mHandler11.postDelayed(mUpdateTimeTask11, 10);
                        }
                    }
                }
                mHandler12.removeCallbacks(mUpdateTimeTask12);
                mHandler12.postDelayed(mUpdateTimeTask12, 10);
            }
            // The loop continues only while the game runs. After a heart absorbs a hit, playing is
            // already back to true by this point, so play goes on.
            if (playing) {mHandler3.postDelayed(mUpdateTimeTask3, 10);}
        }
    }

    /**
     * Counts whole seconds of play; the final value is the round's score, saved as the high score
     * under "score6" when larger.
     */
    private void timetast4()
    {
        if (playing) {
            timekeeper++;
            tv_time.setText("" + timekeeper);

            mHandler4.postDelayed(mUpdateTimeTask4, 1000);
        }
    }

    /**
     * Moves collect_star into old_stars one at a time, every 5 ms, so the shown total counts up to
     * the saved figure; the payout was already written, so this only animates the display and
     * leaves collect_star at 0.
     */
    private void timetast5()
    {
        if(collect_star > 0)
        {
            old_stars++;
            collect_star--;
            tv_star.setText(""+old_stars);
            mHandler5.postDelayed(mUpdateTimeTask5, 5);
        }
    }

    /**
     * Bullet step every 10 ms. A hit kills the enemy, places the blast on its centre and moves the
     * bullet to main_width + 1, which makes the off-screen test below end the flight.
     */
    private void timetast6()
    {
        if (playing)
        {
            rl_bullet.leftMargin += (bullet_x_speed);
            rl_bullet.topMargin += (bullet_y_speed);
            for(int i=1; i<= enemy_count; i++)
            {
                if(enemies[i].getWait() == 0 && !enemies[i].defeat)
                {
                    iv_enemy = findViewById(i);
                    rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();
                    if(Math.sqrt(((rl_enemy.leftMargin + rl_enemy.width/2) - (rl_bullet.leftMargin + rl_bullet.width/2))*((rl_enemy.leftMargin + rl_enemy.width/2) - (rl_bullet.leftMargin + rl_bullet.width/2)) + ((rl_enemy.topMargin + rl_enemy.height/2) - (rl_bullet.topMargin + rl_bullet.height/2))*((rl_enemy.topMargin + rl_enemy.height/2) - (rl_bullet.topMargin + rl_bullet.height/2)))<(rl_enemy.width + rl_bullet.width)/2)
                    {
                        if(vibrationOn == 1){vibrator.vibrate(10);}
                        iv_enemy.setImageResource(0);
                        enemies[i].setDefeat(true);
                        kill_num++;
                        tv_kill.setText(""+kill_num);
                        rl_bullet.leftMargin = main_width +1;
                        if(volumeOn == 1){sound_bom.start();}
                        rl_bom_effect.leftMargin = rl_enemy.leftMargin + (rl_enemy.width / 2) - (rl_bom_effect.width / 2);
                        rl_bom_effect.topMargin = rl_enemy.topMargin + (rl_enemy.height / 2) - (rl_bom_effect.height / 2);
                        mHandler7.removeCallbacks(mUpdateTimeTask7);
                        mHandler7.postDelayed(mUpdateTimeTask7, 10);
                    }
                }
            }

            // Flight continues while any part of the bullet is still on screen; once fully past an
            // edge it is left where it stopped.
            if(!(rl_bullet.leftMargin > main_width || rl_bullet.topMargin > main_height || rl_bullet.leftMargin + rl_bullet.width < 0 || rl_bullet.topMargin + rl_bullet.height < 0))
            {
                mHandler6.postDelayed(mUpdateTimeTask6, 10);
            }
        }

    }

    /**
     * Bullet blast: five frames 100 ms apart, then the image is cleared on the sixth step and the
     * counter reset for the next kill. A kill during a blast restarts the chain without resetting
     * the counter, so the running animation just carries on.
     */
    private void timetast7()
    {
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

            if (bom_effext_num < 6) {
                mHandler7.postDelayed(mUpdateTimeTask7, 100);
            } else {
                bom_effext_num = 0;
            }
        }
    }

    /**
     * Bullet cooldown, one second per step; it serves the first slot, in order 1, 2, 3, that holds
     * the bullet, and unblocks that slot when the count reaches 0.
     */
    private void timetast8()
    {
        if(playing)
        {
            if (slot1_skill == 1) {
                block_slot1_time--;
                tv_slot1_block.setText("" + block_slot1_time);

                if (block_slot1_time > 0) {
                    mHandler8.postDelayed(mUpdateTimeTask8, 1000);
                } else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            } else if (slot2_skill == 1) {
                block_slot2_time--;
                tv_slot2_block.setText("" + block_slot2_time);

                if (block_slot2_time > 0) {
                    mHandler8.postDelayed(mUpdateTimeTask8, 1000);
                } else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 1) {
                block_slot3_time--;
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

    /**
     * Grenade cooldown, the same per-second countdown for the first slot holding skill 2.
     */
    private void timetast9()
    {
        if(playing)
        {
            if (slot1_skill == 2) {
                block_slot1_time--;
                tv_slot1_block.setText("" + block_slot1_time);

                if (block_slot1_time > 0) {
                    mHandler9.postDelayed(mUpdateTimeTask9, 1000);
                } else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            } else if (slot2_skill == 2) {
                block_slot2_time--;
                tv_slot2_block.setText("" + block_slot2_time);

                if (block_slot2_time > 0) {
                    mHandler9.postDelayed(mUpdateTimeTask9, 1000);
                } else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 2) {
                block_slot3_time--;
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

    /**
     * Grenade blast: six growing frames 50 ms apart, recentred on the ship every step so it
     * follows a moving ship, then cleared on the seventh. Sizes run 1, 1, 2, 3, 3.5 and 4 ship
     * widths, the factors being halves of 2, 2, 4, 6, 7 and 8. It ignores playing, so a blast
     * started just before a hit still finishes.
     */
    private void timetast10()
    {
        bom_grenade_num++;
        switch(bom_grenade_num)
        {
            case 1:
                rl_grenade_bom.width = rl_you.width;
                rl_grenade_bom.height = rl_you.height;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade1);
                break;
            case 2:
                rl_grenade_bom.width = rl_you.width*2/2;
                rl_grenade_bom.height = rl_you.height*2/2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade2);
                break;
            case 3:
                rl_grenade_bom.width = rl_you.width*4/2;
                rl_grenade_bom.height = rl_you.height*4/2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade3);
                break;
            case 4:
                rl_grenade_bom.width = rl_you.width*6/2;
                rl_grenade_bom.height = rl_you.height*6/2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade4);
                break;
            case 5:
                rl_grenade_bom.width = rl_you.width*7/2;
                rl_grenade_bom.height = rl_you.height*7/2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade5);
                break;
            case 6:
                rl_grenade_bom.width = rl_you.width*8/2;
                rl_grenade_bom.height = rl_you.height*8/2;
                iv_grenade_bom.setImageResource(R.drawable.bom_grenade6);
                break;
            case 7:
                iv_grenade_bom.setImageResource(0);
                break;
        }
        if(bom_grenade_num < 7)
        {
            rl_grenade_bom.leftMargin = rl_you.leftMargin + (rl_you.width/2) - (rl_grenade_bom.width/2);
            rl_grenade_bom.topMargin = rl_you.topMargin + (rl_you.height/2) - (rl_grenade_bom.height/2);
            mHandler10.postDelayed(mUpdateTimeTask10, 50);
        }
        else
        {
            bom_grenade_num = 0;
        }
    }

    /**
     * Mine blast: six frames 100 ms apart centred on the mine, growing from 1 to 4 ship widths;
     * then the mine is parked back at (-200, -200), which disarms it, and until then an enemy
     * touching it sets it off again.
     */
    private void timetast11()
    {
        bom_mine_num++;
        switch(bom_mine_num)
        {
            case 1:
                rl_mine_bom.width = rl_you.width;
                rl_mine_bom.height = rl_you.height;
                iv_mine_bom.setImageResource(R.drawable.mine_bom1);
                break;
            case 2:
                rl_mine_bom.width = rl_you.width*3/2;
                rl_mine_bom.height = rl_you.height*3/2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom2);
                break;
            case 3:
                rl_mine_bom.width = rl_you.width*4/2;
                rl_mine_bom.height = rl_you.height*4/2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom3);
                break;
            case 4:
                rl_mine_bom.width = rl_you.width*5/2;
                rl_mine_bom.height = rl_you.height*5/2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom4);
                break;
            case 5:
                rl_mine_bom.width = rl_you.width*6/2;
                rl_mine_bom.height = rl_you.height*6/2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom5);
                break;
            case 6:
                rl_mine_bom.width = rl_you.width*8/2;
                rl_mine_bom.height = rl_you.height*8/2;
                iv_mine_bom.setImageResource(R.drawable.mine_bom6);
                break;
            case 7:
                iv_mine_bom.setImageResource(0);
                break;
        }
        if(bom_mine_num < 7)
        {
            rl_mine_bom.leftMargin = rl_mine.leftMargin + (rl_mine.width/2) - (rl_mine_bom.width/2);
            rl_mine_bom.topMargin = rl_mine.topMargin + (rl_mine.height/2) - (rl_mine_bom.height/2);
            mHandler11.postDelayed(mUpdateTimeTask11, 100);
        }
        else
        {
            rl_mine.leftMargin = -200;
            rl_mine.topMargin = -200;
            bom_mine_num = 0;
        }
    }

    /**
     * Mine cooldown, started by the blast in timetast3 rather than by the tap, for the first slot
     * holding skill 3.
     */
    private void timetast12()
    {
        if(playing)
        {
            if (slot1_skill == 3)
            {
                block_slot1_time--;
                tv_slot1_block.setText(""+block_slot1_time);

                if(block_slot1_time > 0)
                {
                    mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                }
                else
                {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            }
            else if(slot2_skill == 3)
            {
                block_slot2_time--;
                tv_slot2_block.setText(""+block_slot2_time);

                if(block_slot2_time > 0)
                {
                    mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                }
                else
                {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            }
            else if(slot3_skill == 3)
            {
                block_slot3_time--;
                tv_slot3_block.setText(""+block_slot3_time);

                if(block_slot3_time > 0)
                {
                    mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                }
                else
                {
                    tv_slot3_block.setText("");
                    iv_skill3.setAlpha(255);
                    blocked_slot3 = false;
                }
            }
        }
    }

    /**
     * Swaps the ship between two sprites every 500 ms for as long as the round runs.
     */
    private void timetast13()
    {
        if(playing)
        {
            if (you_image)
            {
                iv_you.setImageResource(R.drawable.ufo1);
            }
            else
            {
                iv_you.setImageResource(R.drawable.ufo2);
            }
            you_image = !you_image;
            mHandler13.postDelayed(mUpdateTimeTask13,500);
        }
    }

    /**
     * Magnet: while armed, a star whose centre is within (star width + 5 ship widths) / 2 of the
     * ship's centre is pulled about 10 px per tick toward the ship's top-left corner, split by
     * each axis's share of the Manhattan gap. A star 300 px right of and 100 px below the ship
     * moves 300 * 10 / 400 = 7 px left, then, with the new gap, 100 * 10 / 393 = 2 px up. The loop
     * reposts every 10 ms whether or not the magnet is armed.
     */
    private void timetast14()
    {
        if(playing)
        {
            if (usingMagnetic) {
                if (Math.sqrt(((rl_random_star.leftMargin + rl_random_star.width / 2) - (rl_you.leftMargin + rl_you.width / 2)) * ((rl_random_star.leftMargin + rl_random_star.width / 2) - (rl_you.leftMargin + rl_you.width / 2)) + ((rl_random_star.topMargin + rl_random_star.height / 2) - (rl_you.topMargin + rl_you.height / 2)) * ((rl_random_star.topMargin + rl_random_star.height / 2) - (rl_you.topMargin + rl_you.height / 2))) < (rl_random_star.width + rl_you.width * 5) / 2) {

                    // The nonzero test guards the division once the star sits exactly on the
                    // ship's corner.
                    if (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) != 0) {
                        if (rl_random_star.leftMargin > rl_you.leftMargin) {
                            rl_random_star.leftMargin -= ((rl_random_star.leftMargin - rl_you.leftMargin) * 10 / (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin)));
                        } else {
                            rl_random_star.leftMargin += ((rl_you.leftMargin - rl_random_star.leftMargin) * 10 / (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin)));
                        }
                    }

                    if (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin) != 0) {
                        if (rl_random_star.topMargin > rl_you.topMargin) {
                            rl_random_star.topMargin -= ((rl_random_star.topMargin - rl_you.topMargin) * 10 / (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin)));
                        } else {
                            rl_random_star.topMargin += ((rl_you.topMargin - rl_random_star.topMargin) * 10 / (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin)));
                        }
                    }
                    collect_star();
                }
            }
            mHandler14.postDelayed(mUpdateTimeTask14, 10);
        }
    }

    /**
     * Heart immunity, one step per 100 ms for 26 steps: a cracked-heart icon appears at step 0 and
     * changes every two steps until cleared at step 14, the ship blinks between half and full
     * alpha every five steps, and immortal ends at step 25, about 2.5 s after the hit. A round
     * spends at most one heart, since usingHeart is cleared and the item frames are off-screen.
     */
    private void timetast15()
    {
        switch(heartbreak_num)
        {
            case 0:
                iv_heartbreak = new ImageView(this);
                iv_heartbreak.setAlpha(150);
                iv_heartbreak.setImageResource(R.drawable.heartbreak1);
                iv_heartbreak.setScaleType(ImageView.ScaleType.FIT_XY);
                rl_heartbreak = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                        .WRAP_CONTENT);
                rl_heartbreak.width = main_width/16;
                rl_heartbreak.height = rl_heartbreak.width;
                rl_heartbreak.leftMargin = main_width/2 - rl_heartbreak.width/2;
                rl_heartbreak.topMargin = main_height/4;
                rl_main.addView(iv_heartbreak,rl_heartbreak);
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

        if (heartbreak_num == 0)
        {
            iv_you.setAlpha(125);
        }
        else if (heartbreak_num == 5)
        {
            iv_you.setAlpha(255);
        }
        else if (heartbreak_num == 10)
        {
            iv_you.setAlpha(125);
        }
        else if (heartbreak_num == 15)
        {
            iv_you.setAlpha(255);
        }
        else if (heartbreak_num == 20)
        {
            iv_you.setAlpha(125);
        }
        else if (heartbreak_num == 25)
        {
            iv_you.setAlpha(255);
            immortal = false;
        }
        heartbreak_num++;
        if (heartbreak_num < 26)
        {
            mHandler15.postDelayed(mUpdateTimeTask15,100);
        }
    }

    /**
     * Freeze timer. When the turn completes it hides the overlay, clears click_freeze and calls
     * the spawn and enemy steps directly, since both stopped reposting while frozen, then starts
     * the freeze slot's cooldown.
     */
    private void timetast16()
    {
        freeze_time_angle += 8;
        iv_freeze_time.setRotation(freeze_time_angle);
        // Steps of 8 degrees repost while the angle is below 361, so the last repost happens at
        // 360 and the 46th step, at 368, ends the freeze.
        if(freeze_time_angle < 361)
        {
            mHandler16.postDelayed(mUpdateTimeTask16, 100);
        }
        else
        {
            iv_freeze.setVisibility(View.INVISIBLE);
            iv_freeze_time.setVisibility(View.INVISIBLE);
            freeze_time_angle = 0;
            click_freeze = false;
            // click_freeze is cleared before these calls; otherwise both would return at once
            // without rescheduling.
            timetask2();
            timetast3();
            mHandler17.removeCallbacks(mUpdateTimeTask17);
            mHandler17.postDelayed(mUpdateTimeTask17, 10);
        }

    }

    /**
     * Freeze cooldown, for the first slot holding skill 4.
     */
    private void timetast17()
    {
        if (playing)
        {
            if (slot1_skill == 4)
            {
                block_slot1_time--;
                tv_slot1_block.setText(""+block_slot1_time);

                if(block_slot1_time > 0)
                {
                    mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                }
                else
                {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            }
            else if(slot2_skill == 4)
            {
                block_slot2_time--;
                tv_slot2_block.setText(""+block_slot2_time);

                if(block_slot2_time > 0)
                {
                    mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                }
                else
                {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            }
            else if(slot3_skill == 4)
            {
                block_slot3_time--;
                tv_slot3_block.setText(""+block_slot3_time);

                if(block_slot3_time > 0)
                {
                    mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                }
                else
                {
                    tv_slot3_block.setText("");
                    iv_skill3.setAlpha(255);
                    blocked_slot3 = false;
                }
            }
        }
    }

    /**
     * Boss chase every 10 ms: the boss steps about 8 px toward the star's top-left corner, split
     * between the axes by their share of the Manhattan gap, as the magnet does. It reposts even
     * while frozen or after the round ends, so it resumes on its own when a freeze lifts.
     */
    private void timetast18()
    {
        if (playing && !click_freeze)
        {
            // The zero test guards the division once boss and star share a corner.
            if (Math.abs(rl_collect_star_boss.topMargin - rl_random_star.topMargin) + Math.abs(rl_collect_star_boss.leftMargin - rl_random_star.leftMargin) != 0)
            {
                if (rl_collect_star_boss.leftMargin > rl_random_star.leftMargin)
                {
                    rl_collect_star_boss.leftMargin -= ((rl_collect_star_boss.leftMargin - rl_random_star.leftMargin) * 8 / (Math.abs(rl_collect_star_boss.topMargin - rl_random_star.topMargin) + Math.abs(rl_collect_star_boss.leftMargin - rl_random_star.leftMargin)));
                }
                else
                {
                    rl_collect_star_boss.leftMargin += ((rl_random_star.leftMargin - rl_collect_star_boss.leftMargin) * 8 / (Math.abs(rl_collect_star_boss.topMargin - rl_random_star.topMargin) + Math.abs(rl_collect_star_boss.leftMargin - rl_random_star.leftMargin)));
                }
            }

            if (Math.abs(rl_collect_star_boss.leftMargin - rl_random_star.leftMargin) + Math.abs(rl_collect_star_boss.topMargin - rl_random_star.topMargin) != 0)
            {
                if (rl_collect_star_boss.topMargin > rl_random_star.topMargin)
                {
                    rl_collect_star_boss.topMargin -= ((rl_collect_star_boss.topMargin - rl_random_star.topMargin) * 8 / (Math.abs(rl_collect_star_boss.leftMargin - rl_random_star.leftMargin) + Math.abs(rl_collect_star_boss.topMargin - rl_random_star.topMargin)));
                }
                else
                {
                    rl_collect_star_boss.topMargin += ((rl_random_star.topMargin - rl_collect_star_boss.topMargin) * 8 / (Math.abs(rl_collect_star_boss.leftMargin - rl_random_star.leftMargin) + Math.abs(rl_collect_star_boss.topMargin - rl_random_star.topMargin)));
                }
            }

            iv_collect_star_boss.setLayoutParams(rl_collect_star_boss);

            // The boss reaching the star costs one star, never going below 0, sends the star to a
            // new random spot and keeps the minus icon up until one second after the latest theft.
            if (Math.sqrt(((rl_random_star.leftMargin + rl_random_star.width / 2) - (rl_collect_star_boss.leftMargin + rl_collect_star_boss.width / 2)) * ((rl_random_star.leftMargin + rl_random_star.width / 2) - (rl_collect_star_boss.leftMargin + rl_collect_star_boss.width / 2)) + ((rl_random_star.topMargin + rl_random_star.height / 2) - (rl_collect_star_boss.topMargin + rl_collect_star_boss.height / 2)) * ((rl_random_star.topMargin + rl_random_star.height / 2) - (rl_collect_star_boss.topMargin + rl_collect_star_boss.height / 2))) < (rl_random_star.width + rl_collect_star_boss.width) / 2)
            {
                rndm2 = random2.nextInt(main_width - rl_random_star.width);
                rl_random_star.leftMargin = rndm2;
                rndm2 = random2.nextInt(main_height - rl_random_star.height);
                rl_random_star.topMargin = rndm2;
                if (vibrationOn == 1) {vibrator.vibrate(10);}
                collect_star--;
                if(collect_star < 0){collect_star = 0;}
                tv_starplus.setText(""+collect_star);
                iv_star_minus.setVisibility(View.VISIBLE);
                mHandler20.removeCallbacks(mUpdateTimeTask20);
                mHandler20.postDelayed(mUpdateTimeTask20, 1000);
            }

            // The boss touching the ship is fatal in the same way as an enemy hit, unless
            // immortal.
            if (Math.sqrt(((rl_collect_star_boss.leftMargin + rl_collect_star_boss.width / 2) - (rl_you.leftMargin + rl_you.width / 2)) * ((rl_collect_star_boss.leftMargin + rl_collect_star_boss.width / 2) - (rl_you.leftMargin + rl_you.width / 2)) + ((rl_collect_star_boss.topMargin + rl_collect_star_boss.height / 2) - (rl_you.topMargin + rl_you.height / 2)) * ((rl_collect_star_boss.topMargin + rl_collect_star_boss.height / 2) - (rl_you.topMargin + rl_you.height / 2))) < (rl_collect_star_boss.width + rl_you.width) / 2 && !immortal)
            {
                if (vibrationOn == 1) {vibrator.vibrate(100);}
                playing = false;
                finishGame();
            }
        }
        mHandler18.postDelayed(mUpdateTimeTask18, 10);
    }

    /**
     * Boss animation: 30 frames 30 ms apart, a 900 ms cycle; the counter is raised before the
     * switch, so the first frame shown is collect_boss2.
     */
    private void timetast19()
    {
        if(playing)
        {
            collect_boss_num++;
            collect_boss_num %= 30;
            switch(collect_boss_num){
                case 0:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss1);
                    break;
                case 1:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss2);
                    break;
                case 2:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss3);
                    break;
                case 3:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss4);
                    break;
                case 4:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss5);
                    break;
                case 5:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss6);
                    break;
                case 6:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss7);
                    break;
                case 7:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss8);
                    break;
                case 8:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss9);
                    break;
                case 9:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss10);
                    break;
                case 10:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss11);
                    break;
                case 11:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss12);
                    break;
                case 12:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss13);
                    break;
                case 13:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss14);
                    break;
                case 14:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss15);
                    break;
                case 15:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss16);
                    break;
                case 16:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss17);
                    break;
                case 17:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss18);
                    break;
                case 18:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss19);
                    break;
                case 19:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss20);
                    break;
                case 20:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss21);
                    break;
                case 21:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss22);
                    break;
                case 22:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss23);
                    break;
                case 23:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss24);
                    break;
                case 24:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss25);
                    break;
                case 25:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss26);
                    break;
                case 26:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss27);
                    break;
                case 27:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss28);
                    break;
                case 28:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss29);
                    break;
                case 29:
                    iv_collect_star_boss.setImageResource(R.drawable.collect_boss30);
                    break;
            }
            mHandler19.postDelayed(mUpdateTimeTask19,30);
        }

    }

    /**
     * Ends the star-minus flash posted by timetast18.
     */
    private void timetast20()
    {
        iv_star_minus.setVisibility(View.INVISIBLE);
    }


    /**
     * Starts the immunity sequence of timetast15 after 10 ms.
     */
    private void used_heart()
    {
        mHandler15.removeCallbacks(mUpdateTimeTask15);
        mHandler15.postDelayed(mUpdateTimeTask15,10);
    }

    /**
     * Moves the knob by the finger's motion, then clamps it to a circle of radius joystick_length
     * round its rest point by scaling the offset by joystick_length / distance. An offset of (90,
     * -120) is 150 long, so it is scaled by 0.8 to (72, -96); on-axis offsets are simply cut to
     * 120. Each quadrant branch uses its own sign form of the same scaling, and the cast truncates
     * each part toward zero.
     */
    private void controlBallWhere()
    {
        rl_joystick.leftMargin = x_cord - x_dif;
        rl_joystick.topMargin = y_cord - y_dif;
        if (rl_joystick.leftMargin > x_joystick_start && rl_joystick.topMargin < y_joystick_start)
        {
            if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin)
                    * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                distance = Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin)
                        * (y_joystick_start - rl_joystick.topMargin));
                distance_int = (int) distance;
                // With the rest at x 1500 on a 1920-pixel-wide screen and the knob at 1590, (1500
                // - 1590) * 0.8 = -72 is subtracted, giving 1572.
                rl_joystick.leftMargin = x_joystick_start - (int) ((joystick_length / distance) * (x_joystick_start - rl_joystick.leftMargin));
                rl_joystick.topMargin = y_joystick_start + (int) ((joystick_length / distance) * (rl_joystick.topMargin - y_joystick_start));
            }

        }
        else if (rl_joystick.leftMargin > x_joystick_start && rl_joystick.topMargin > y_joystick_start)
        {
            if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (rl_joystick.topMargin - y_joystick_start)
                    * (rl_joystick.topMargin - y_joystick_start)) > joystick_length)
            {
                distance = Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (rl_joystick.topMargin - y_joystick_start)
                        * (rl_joystick.topMargin - y_joystick_start));
                distance_int = (int) distance;
                rl_joystick.leftMargin = x_joystick_start - (int) ((joystick_length / distance) * (x_joystick_start - rl_joystick.leftMargin));
                rl_joystick.topMargin = y_joystick_start - (int) ((joystick_length / distance) * (y_joystick_start - rl_joystick.topMargin));
            }
        }
        else if (rl_joystick.leftMargin < x_joystick_start && rl_joystick.topMargin > y_joystick_start)
        {
            if (Math.sqrt((x_joystick_start - rl_joystick.leftMargin) * (x_joystick_start - rl_joystick.leftMargin) + (rl_joystick.topMargin - y_joystick_start)
                    * (rl_joystick.topMargin - y_joystick_start)) > joystick_length)
            {
                distance = Math.sqrt((x_joystick_start - rl_joystick.leftMargin) * (x_joystick_start - rl_joystick.leftMargin) + (rl_joystick.topMargin - y_joystick_start)
                        * (rl_joystick.topMargin - y_joystick_start));
                distance_int = (int) distance;
                rl_joystick.leftMargin = x_joystick_start - (int) ((joystick_length / distance) * (x_joystick_start - rl_joystick.leftMargin));
                rl_joystick.topMargin = y_joystick_start - (int) ((joystick_length / distance) * (y_joystick_start - rl_joystick.topMargin));
            }
        }
        else if (rl_joystick.leftMargin < x_joystick_start && rl_joystick.topMargin < y_joystick_start)
        {
            if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin)
                    * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                distance = Math.sqrt((x_joystick_start - rl_joystick.leftMargin) * (x_joystick_start - rl_joystick.leftMargin) + (y_joystick_start - rl_joystick.topMargin)
                        * (y_joystick_start - rl_joystick.topMargin));
                distance_int = (int) distance;
                rl_joystick.leftMargin = x_joystick_start - (int) ((joystick_length / distance) * (x_joystick_start - rl_joystick.leftMargin));
                rl_joystick.topMargin = y_joystick_start + (int) ((joystick_length / distance) * (rl_joystick.topMargin - y_joystick_start));
            }
        }
        else if (rl_joystick.leftMargin == x_joystick_start && rl_joystick.topMargin < y_joystick_start)
        {
            if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin)
                    * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                rl_joystick.topMargin = y_joystick_start - joystick_length;
            }
        }
        else if (rl_joystick.leftMargin == x_joystick_start && rl_joystick.topMargin > y_joystick_start)
        {
            if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin)
                    * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                rl_joystick.topMargin = y_joystick_start + joystick_length;
            }
        }
        else if (rl_joystick.leftMargin < x_joystick_start && rl_joystick.topMargin == y_joystick_start)
        {
            if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin)
                    * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                rl_joystick.leftMargin = x_joystick_start - joystick_length;
            }
        }
        else if (rl_joystick.leftMargin > x_joystick_start && rl_joystick.topMargin == y_joystick_start)
        {
            if (Math.sqrt((rl_joystick.leftMargin - x_joystick_start) * (rl_joystick.leftMargin - x_joystick_start) + (y_joystick_start - rl_joystick.topMargin)
                    * (y_joystick_start - rl_joystick.topMargin)) > joystick_length)
            {
                rl_joystick.leftMargin = x_joystick_start + joystick_length;
            }
        }
        iv_joystick.setLayoutParams(rl_joystick);
    }

    ///////
    private void getRandom()
    {
        // Chooses one of the four edges with equal odds, a start point on it and a random target
        // on the opposite edge. Speeds are the crossing distance divided by enemy_speed_dividor
        // and truncated toward zero: on 1920 x 1080 a left-edge enemy gets x speed 6 and a
        // top-edge one y speed 3, while a sideways drift under 300 px truncates to 0, so that
        // enemy moves along one axis only.
        random = new Random();
        rndm = random.nextInt(4);
        switch (rndm) {
            case 0:
                x_enemy_start = 0;
                y_enemy_start = random.nextInt(main_height - rl_enemy.height);
                x_enemy_stop = main_width;
                y_enemy_stop = random.nextInt(main_height - rl_enemy.height);
                x_enemy_speed = (x_enemy_stop + x_enemy_start) / enemy_speed_dividor;
                y_enemy_speed = (y_enemy_stop - y_enemy_start) / enemy_speed_dividor;
                break;
            case 1:
                x_enemy_start = random.nextInt(main_width - rl_enemy.width);
                y_enemy_start = 0;
                x_enemy_stop = random.nextInt(main_width - rl_enemy.width);
                y_enemy_stop = main_height;
                x_enemy_speed = (x_enemy_stop - x_enemy_start) / enemy_speed_dividor;
                y_enemy_speed = (y_enemy_stop + y_enemy_start) / (enemy_speed_dividor / 1);
                break;
            case 2:
                x_enemy_start = main_width - rl_enemy.width;
                y_enemy_start = random.nextInt(main_height - rl_enemy.height);
                x_enemy_stop = 0;
                y_enemy_stop = random.nextInt(main_height - rl_enemy.height);
                // The leftward speed uses main_width rather than the start x, so it matches the
                // left-edge case's size: (0 - 1920) / 300 = -6.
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

    //////////
    private void win_game()
    {
        // Marks the win without ending play: adds a rotated completion badge at the top-right and
        // unlocks stage 6 if the saved stage is lower. The 1750-star reward is added only when the
        // round ends in finishGame, which reads win.
        iv_complate = new ImageView(this);
        iv_complate.setImageResource(R.drawable.complated);
        iv_complate.setAlpha(175);
        iv_complate.setRotation(60);
        iv_complate.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_complate = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        rl_complate.width = main_width/8;
        rl_complate.height = rl_complate.width;
        rl_complate.leftMargin = main_width - rl_complate.width - 25;
        rl_complate.topMargin = 25;
        rl_main.addView(iv_complate, rl_complate);

        // The stored stage only rises; a player already past stage 6 keeps the higher value.
        old_stage = stage_pref.getInt("stage",0);
        if(old_stage< 6)
        {
            stage_edit.putInt("stage", 6);
            stage_edit.commit();
        }
    }

    /**
     * End of a life. If a heart item is armed, it is spent: play resumes with playing = true and a
     * short immortality window. Otherwise the final screen is built and the run is paid out.
     */
    private void finishGame()
    {
        if(immortal)
        {

        }
        else if (usingHeart)
        {
            usingHeart = false;
            immortal = true;
            playing = true;
            used_heart();
        }
        else
        {
            // Final screen: surviving enemies, the star, the ship and the boss are dimmed to alpha
            // 100, and the loops that check playing stop reposting because it is now false.
            for (int i = 1; i <= enemy_count; i++)
            {
                if (!enemies[i].defeat)
                {
                    iv_enemy = findViewById(i);
                    iv_enemy.setAlpha(100);
                    iv_random_star.setAlpha(100);
                }
            }

            iv_you.setAlpha(100);
            iv_collect_star_boss.setAlpha(100);
            iv_lose = new ImageView(this);
            // The same view shows the win or lose badge depending on whether 50 stars were
            // reached; tapping it closes the activity.
            if (!win)
            {
                iv_lose.setImageResource(R.drawable.lose);
                if(volumeOn == 1){sound_lose.start();}
            }
            else
            {
                iv_lose.setImageResource(R.drawable.win);
                if(volumeOn == 1){sound_win.start();}
            }
            iv_lose.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_lose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            rl_lose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_lose.width = main_width / 5;
            rl_lose.height = rl_lose.width;
            // The badge is a fifth of the width and ends at the centre line, with the stats
            // stacked to its right: on 1920 px it is 384 px wide at x = 576, and the stat icons
            // start at x = 970.
            rl_lose.leftMargin = main_width / 2 - rl_lose.width;
            rl_lose.topMargin = main_height / 2 - rl_lose.height / 2;
            rl_main.addView(iv_lose, rl_lose);

            // These reuse the HUD's params, so the existing clock, star and kill views move next
            // to the badge and grow instead of being rebuilt.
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

            // The line states the terms of the payout computed below: the raw count, then x2 for
            // the doubler and +1750 for a win.
            if (!win && !usingStar2x)
            {
                tv_starplus.setText("" + collect_star);
            }
            else if (!win && usingStar2x)
            {
                tv_starplus.setText(collect_star + " x2");
            }
            else if (win && !usingStar2x)
            {
                tv_starplus.setText(collect_star + " +1750");
            }
            else if (win && usingStar2x)
            {
                tv_starplus.setText(collect_star + " x2 +1750");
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

            // A home button takes the hidden one's top-left spot and closes the activity.
            iv_back = new ImageView(this);
            iv_back.setImageResource(R.drawable.home);
            iv_back.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            rl_back = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                    .WRAP_CONTENT);
            rl_back.width = main_height / 8;
            rl_back.height = rl_back.width;
            rl_back.topMargin = 10;
            rl_back.leftMargin = 10;
            rl_main.addView(iv_back, rl_back);

            iv_star = new ImageView(this);
            iv_star.setImageResource(R.drawable.star);
            iv_star.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                    .WRAP_CONTENT);
            rl_star.width = main_height / 12;
            rl_star.height = rl_star.width;
            rl_star.leftMargin = rl_back.leftMargin + rl_back.width + 20;
            rl_star.topMargin = 10;
            rl_main.addView(iv_star, rl_star);

            // Payout: the saved total is shown first, then the round's stars are doubled if the
            // doubler was armed and 1750 is added on a win. For 30 stars with both, 30 * 2 + 1750
            // = 1810 is added to the saved total and committed at once; getStarts then counts the
            // shown figure up to it.
            old_stars = star_pref.getInt("star", 0);
            tv_star = new TextView(this);
            tv_star.setText(old_stars + "");
            tv_star.setTextSize(22);
            tv_star.setTypeface(Typeface.DEFAULT_BOLD);
            rl_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout
                    .LayoutParams.WRAP_CONTENT);
            rl_star_txt.width = 500;
            rl_star_txt.height = 150;
            rl_star_txt.leftMargin = rl_star.leftMargin + rl_star.width + 10;
            rl_star_txt.topMargin = 10;
            rl_main.addView(tv_star, rl_star_txt);

            if(usingStar2x)
            {
                collect_star *= 2;
            }
            if(win)
            {
                collect_star += 1750;
            }
            stars = old_stars + collect_star;
            star_edit.putInt("star", stars);
            star_edit.commit();

            getStarts();


            //HighScore
            if(timekeeper > high_skor_pref.getInt("score6", 0))
            {
                // Best survival time for this stage, replaced only by a strictly longer round.
                high_skor_edit.putInt("score6", timekeeper);
                high_skor_edit.commit();
            }

            // nextInt(2) is a fair coin, so the interstitial is shown after about half of the
            // finished rounds.
            random_reklam = new Random();
            rndm_reklam = random_reklam.nextInt(2);
            if (rndm_reklam == 1)
            {
                interstitial.show();
            }
        }
    }
}
