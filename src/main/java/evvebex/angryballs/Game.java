/*
 * Runs one round of an Android survival game: a start panel lets the player switch on bought
 * items, then a joystick-steered ship dodges bouncing enemies, collects a roaming star and fires
 * skills from three slots. All state sits in fields shared by seventeen Handler loops on the main
 * thread, and each loop's Runnable calls a timetask method that reposts itself while its own
 * conditions hold. onCreate measures the screen and builds the start panel, the start button calls
 * clickPlay to build the round and start the loops, and any ship hit goes to finishGame.
 * finishGame either spends a heart or ends the round and saves stars, stage and best time to
 * SharedPreferences.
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

public class Game extends AppCompatActivity {

    Point point;
    Display display;
    RelativeLayout rl_main;
    /**
     * Every view keeps its LayoutParams in a field, and the loops move views by changing
     * leftMargin and topMargin on these same objects, so positions and sizes for collision tests
     * are read back from them.
     */
    RelativeLayout.LayoutParams rl_mainn, rl_you, rl_joystick, rl_joystick_back, rl_enemy, rl_lose, rl_heartbreak;
    RelativeLayout.LayoutParams rl_mine_bom, rl_mine, rl_grenade_bom, rl_freeze, rl_slot1, rl_meteor;
    RelativeLayout.LayoutParams rl_bom_effect, rl_bullet, rl_time, rl_time_txt, rl_kill, rl_kill_txt, rl_home;
    RelativeLayout.LayoutParams rl_start_screen_button, rl_mission, rl_mission_txt, rl_reward, rl_reward_txt;
    RelativeLayout.LayoutParams rl_reward_star, rl_reward_star_txt, rl_frame1, rl_frame2, rl_frame3;
    RelativeLayout.LayoutParams rl_youritems1, rl_youritems2, rl_youritems3, rl_deneme, rl_random_star;
    RelativeLayout.LayoutParams rl_youritems, rl_youritems_txt, rl_start_screen, rl_start_screen_txt;
    RelativeLayout.LayoutParams rl_freeze_time, rl_back, rl_complate, rl_star, rl_star_txt;
    RelativeLayout.LayoutParams rl_reward_star_image, rl_skill1, rl_skill2, rl_skill3;
    RelativeLayout.LayoutParams rl_slot2, rl_slot3, rl_skill1_num_txt, rl_skill2_num_txt, rl_skill3_num_txt;
    RelativeLayout.LayoutParams rl_slot1_block, rl_slot2_block, rl_slot3_block;
    RelativeLayout.LayoutParams rl_start_stop, rl_starplus, rl_starplus_txt, rl_timekeeper;
    ImageView iv_main, iv_you, iv_joystick, iv_joystick_back, iv_home, iv_slot1, iv_slot2, iv_slot3;
    ImageView iv_enemy, iv_lose, iv_heartbreak, iv_bom_effect, iv_complate, iv_random_star, iv_frame2;
    ImageView iv_mine_bom, iv_mine, iv_grenade_bom, iv_freeze, iv_time, iv_kill, iv_back, iv_frame3;
    ImageView iv_freeze_time, iv_bullet, iv_star, iv_meteor, iv_start_screen_button, iv_start_screen_mission;
    ImageView iv_start_screen_youritems, iv_start_screen_reward, iv_reward_star, iv_frame1;
    ImageView iv_youritems1, iv_youritems2, iv_youritems3, iv_skill1, iv_skill2, iv_skill3;
    ImageView iv_starplus, iv_mission, iv_reward, iv_youritems, iv_start_stop;
    MediaPlayer sound_bom, sound_gun, sound_grenade, sound_point, sound_mine_throw, sound_mine_bom;
    MediaPlayer sound_freeze, sound_lose, sound_win, sound_background;
    /**
     * Preference files and keys used: skill_num holds item1 to item3 and skill1 to skill4 counts,
     * star_num holds the star total under star, stage holds stage, slot_skill holds the skill code
     * for slot1 to slot3, and high_score holds the best time under score1.
     */
    SharedPreferences stage_pref, slot_skill_pref, star_pref, skill_num_pref, high_skor_pref;
    TextView tv_deneme, tv_time, tv_kill, tv_reward_star, tv_reward, tv_star, tv_mission;
    TextView tv_youritems, tv_start_screen, tv_skill1_num, tv_skill2_num, tv_skill3_num;
    TextView tv_slot1_block, tv_slot2_block, tv_slot3_block, tv_starplus, tv_timekeeper;
    /**
     * Each editor belongs to the preference field of the same prefix; commit writes synchronously
     * on the main thread.
     */
    SharedPreferences.Editor stage_edit, slot_skill_edit, star_edit, skill_num_edit, high_skor_edit;
    Bundle getData;
    /**
     * enemies is indexed from 1, and an enemy's index is also the id given to its ImageView, which
     * is how every loop pairs an Enemy with its view through findViewById. enemy points at the
     * most recently created one.
     */
    Enemy enemy, enemies[];
    /**
     * Set true on touch-down and false on release; timetask1 reads it to keep the ship loop alive
     * while the finger is down. The ship loop is only started from touch-down, after this is set.
     */
    Boolean move_cont;
    /**
     * random is recreated in every getRandom call for spawn edges and paths, random2 places the
     * collectible star, and random_reklam decides whether the ad is shown.
     */
    Random random, random2, random_reklam;
    /**
     * x_dif and y_dif hold where the finger landed inside the knob at touch-down, x_cord and
     * y_cord the latest raw touch point, and x_joystick_start and y_joystick_start the knob's
     * resting margins.
     */
    int main_width, main_height, x_dif, y_dif, x_cord, y_cord, x_joystick_start, y_joystick_start;
    /**
     * joystick_x_dist and joystick_y_dist keep the knob's last offset from rest and serve as the
     * bullet aim, and joystick_length is the largest offset the knob may reach from rest.
     */
    int joystick_length, x_your_speed, y_your_speed, joystick_x_dist, joystick_y_dist, rndm, rndm2;
    /**
     * create_enemy_speed is the delay in milliseconds before the next spawn, and
     * enemy_speed_dividor splits an enemy's path across the screen into per-step speeds.
     */
    int enemy_count, x_enemy_start, y_enemy_start, x_enemy_stop, y_enemy_stop, x_enemy_speed, y_enemy_speed, create_enemy_speed, enemy_speed_dividor;
    int timekeeper, old_stage, bom_effext_num, bullet_x_speed, bullet_y_speed;
    /**
     * enemyimagenum and changeenemeyimagenum are scratch copies of one enemy's animation frame and
     * step counter; block_slotN_time counts the seconds left on slot N's cooldown.
     */
    int enemyimagenum, changeenemeyimagenum, bom_grenade_num, block_slot1_time, block_slot3_time;
    /**
     * collect_star counts stars picked up this round; old_stars and stars are the saved total
     * before and after the round; skillN_num is the number of uses left for slot N.
     */
    int heartbreak_num, old_stars, collect_star, stars, skill1_num, skill2_num, skill3_num, block_slot2_time;
    /**
     * slotN_skill is the skill code in slot N: 0 empty, 1 bullet, 2 grenade, 3 mine, 4 freeze.
     * itemN_num are the counts of the three start-panel items.
     */
    int slot1_skill, slot2_skill, slot3_skill, bom_mine_num, item1_num, item2_num, item3_num, rndm_reklam;
    int freeze_time_angle, joystick_hip_dist, kill_num, distance_int;
    double x_start_dbl, x_your_speed_db, y_your_speed_db;
    /**
     * One handler per loop: mHandler ship movement, 2 spawning, 3 enemy steps and hits, 4 the
     * clock, 5 the star tally, 6 bullet flight, 7 bullet blast frames, 8 bullet cooldown, 9
     * grenade cooldown, 10 grenade blast, 11 mine blast, 12 mine cooldown, 13 ship sprite flip, 14
     * magnet pull, 15 heart grace, 16 the freeze dial and 17 freeze cooldown.
     */
    Handler mHandler, mHandler2, mHandler3, mHandler4, mHandler5, mHandler6, mHandler7, mHandler8, mHandler9, mHandler10, mHandler11;
    Handler mHandler12, mHandler13, mHandler14, mHandler15, mHandler16, mHandler17;
    /**
     * immortal makes the ship ignore hits during the heart grace; the using flags mark start-panel
     * items switched on; blocked_slotN marks a slot in cooldown.
     */
    boolean win, playing, you_image, blocked_slot1, blocked_slot2, blocked_slot3, crash_mine, usingMagnetic , usingStar2x, usingHeart, immortal;
    /**
     * While true, spawning and enemy steps stop; timetast16 clears it and restarts both loops.
     */
    boolean click_freeze;
    Vibrator vibrator;
    /**
     * 1 means the feature is on; any other value, including the 0 set in onPause, turns it off.
     */
    int vibrationOn, volumeOn;
    double distance;
    private InterstitialAd interstitial;
    /**
     * Ad unit identifier handed to the interstitial in load_adview.
     */
    private static final String REKLAM_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Builds only the start screen; the round's views and loops wait for the start button.
     * setContentView must come before main_screen_length, which looks up rl_main in that layout
     * and measures the screen, and both must come before set_object and setStartScreen, which size
     * every view from main_width and main_height. The preference files are opened first because
     * setStartScreen reads item counts from skill_num.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        skill_num_pref=getSharedPreferences("skill_num",MODE_PRIVATE);
        skill_num_edit=skill_num_pref.edit();

        star_pref = getSharedPreferences("star_num", MODE_PRIVATE);
        star_edit = star_pref.edit();

        stage_pref=getSharedPreferences("stage",MODE_PRIVATE);
        stage_edit=stage_pref.edit();

        slot_skill_pref=getSharedPreferences("slot_skill",MODE_PRIVATE);
        slot_skill_edit=slot_skill_pref.edit();

        high_skor_pref=getSharedPreferences("high_score",MODE_PRIVATE);
        high_skor_edit=high_skor_pref.edit();

        // The starting aim points straight up: with offset (0, -10), click_bullet gets length 10
        // and speed (0, -10), so a bullet fired before the joystick is touched flies upward 10 px
        // per step.
        joystick_x_dist = 0;
        joystick_y_dist = -10;
        // First spawn delay is 3000 ms; timetask2 lowers it by 5 ms per accepted spawn down to
        // 1000 ms.
        create_enemy_speed = 3000;

        // Each sound has one MediaPlayer, so calling start again while it still plays does not
        // play it again from the beginning; collect_star releases and recreates the point player
        // to get around this.
        sound_bom = MediaPlayer.create(this, R.raw.bom);
        sound_gun = MediaPlayer.create(this, R.raw.gun);
        sound_point = MediaPlayer.create(this, R.raw.point);
        sound_grenade = MediaPlayer.create(this, R.raw.grenade);
        sound_mine_throw = MediaPlayer.create(this, R.raw.mine_throw);
        sound_mine_bom = MediaPlayer.create(this, R.raw.mine_bom);
        sound_freeze = MediaPlayer.create(this, R.raw.freeze);
        sound_win = MediaPlayer.create(this, R.raw.win);
        sound_lose = MediaPlayer.create(this, R.raw.lose);
        vibrator = (Vibrator)this.getSystemService(VIBRATOR_SERVICE);

        // Per-step enemy speed is the crossing distance divided by 300 with integer division;
        // crossing 1920 px horizontally gives 6 px per 10 ms step.
        enemy_speed_dividor = 300;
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
        usingMagnetic=false;
        usingStar2x=false;
        immortal=false;
        // playing means the round is still live. It is true here and goes false on a fatal hit.
        // Almost every loop checks it before doing work or reposting.
        playing = true;
        click_freeze=false;
        you_image = false;
        // Index 0 is never used because enemy_count is raised before each store, so at most 1499
        // enemies fit; every loop scans indices 1 through enemy_count.
        enemies = new Enemy[1500];
        // A Handler made with no arguments is bound to this thread's looper, the main thread, so
        // every loop step runs on the UI thread one at a time and the shared fields need no
        // locking.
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

        // The launching intent must carry extras, since getExtras returns null when there are
        // none. A missing volume or vibration key reads as 0, which leaves that feature off
        // because the code only acts on the value 1.
        getData = getIntent().getExtras();
        volumeOn = getData.getInt("volume");
        vibrationOn = getData.getInt("vibration");


        main_screen_length();
        set_object();
        setStartScreen();
        // The ad request starts at creation, so it can load while the player is on the start panel
        // and during the round.
        load_adview();
        tv_deneme=new TextView(this);
        rl_deneme=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        tv_deneme.setText("---");
        rl_deneme.topMargin=main_height/2;
    }

    //---ANA SAYAFAYA DÖNÜNCE OLACAKLAR--------------------------------------------------------------
    @Override
    protected void onPause() {
        // Leaving the screen ends the activity, so a round never resumes. Zeroing both flags first
        // means any loop step that still runs before destruction plays no sound and does not
        // vibrate, since those calls check for 1.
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
        // removeCallbacksAndMessages with null clears every pending runnable on that handler, so
        // no loop step runs against views after the activity is gone.
        for (Handler handler : new Handler[] {mHandler, mHandler2, mHandler3, mHandler4, mHandler5,
                mHandler6, mHandler7, mHandler8, mHandler9, mHandler10, mHandler11, mHandler12,
                mHandler13, mHandler14, mHandler15, mHandler16, mHandler17})
            handler.removeCallbacksAndMessages(null);
        // sound_point is read at destroy time, so the player that collect_star may have recreated
        // is the one released.
        for (MediaPlayer sound : new MediaPlayer[] {sound_bom, sound_gun, sound_point, sound_grenade,
                sound_mine_throw, sound_mine_bom, sound_freeze, sound_win, sound_lose})
            sound.release();
        super.onDestroy();
    }

    //---REKLAM YÜKLENMESİ--------------------------------------------------------------------------
    private void load_adview() {

        // Requests one interstitial when the activity is created; finishGame is the only place
        // that shows it, on a one-in-two chance.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(REKLAM_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener()
        {
            public void onAdLoaded()
            {
                if (interstitial.isLoaded()) {

                }
            }
        });
    }

    //---OYUN BAŞLANGIÇ EKRANI ELEMANLARI-----------------------------------------------------------
    private void setStartScreen() {

        // Lays out the start panel in pixels from the screen size. On a 1920 by 1080 screen the
        // panel is 960 by 270 at (480, 270), and the three item frames and the start button stack
        // below it.
        iv_start_screen_mission = new ImageView(this);
        iv_start_screen_mission.setImageResource(R.drawable.frame);
        iv_start_screen_mission.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_start_screen = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_start_screen.width = main_width / 2;
        rl_start_screen.height = main_height / 4;
        rl_start_screen.leftMargin = rl_start_screen.width / 2;
        rl_start_screen.topMargin = rl_start_screen.height;
        rl_main.addView(iv_start_screen_mission, rl_start_screen);

        tv_mission = new TextView(this);
        tv_mission.setTextSize(15);
        // The 150 seconds named here match the winning time checked in timetast4.
        tv_mission.setText("       Play for 150 seconds without hitting the planets");
        tv_mission.setTextColor(Color.BLACK);
        tv_mission.setTypeface(Typeface.DEFAULT_BOLD);
        rl_mission_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text box is the panel width less 150 px, 810 px on a 1920-wide screen, inset by a
        // tenth of the panel from its left and top.
        rl_mission_txt.width = rl_start_screen.width - 150;
        rl_mission_txt.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width / 10;
        rl_mission_txt.topMargin = rl_start_screen.topMargin + rl_start_screen.height / 10;
        rl_main.addView(tv_mission, rl_mission_txt);

        tv_reward = new TextView(this);
        tv_reward.setTextSize(12);
        tv_reward.setText("Reward:");
        tv_reward.setTextColor(Color.BLACK);
        tv_reward.setTypeface(Typeface.DEFAULT_BOLD);
        rl_reward = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_reward.width = 150;
        rl_reward.height = 50;
        rl_reward.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width / 10;
        // The reward row sits in the panel's lower third: with panel top 270 and height 270 it
        // starts at 270 + 270 - 90 = 450.
        rl_reward.topMargin = rl_start_screen.topMargin + rl_start_screen.height - rl_start_screen.height / 3;
        rl_main.addView(tv_reward, rl_reward);

        iv_reward_star = new ImageView(this);
        iv_reward_star.setImageResource(R.drawable.star);
        iv_reward_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_reward_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_reward_star.height = main_height / 33;
        rl_reward_star.width = rl_reward_star.height;
        rl_reward_star.leftMargin = rl_reward.leftMargin + rl_reward.width + 5;
        rl_reward_star.topMargin = rl_start_screen.topMargin + rl_start_screen.height - rl_start_screen.height * 3 / 10;
        rl_main.addView(iv_reward_star, rl_reward_star);

        tv_reward_star = new TextView(this);
        tv_reward_star.setTextSize(12);
        // The 500 shown here is the bonus finishGame adds to the collected stars after a win.
        tv_reward_star.setText("x500");
        tv_reward_star.setTextColor(Color.BLACK);
        tv_reward_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_reward_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_reward_star_txt.width = 500;
        rl_reward_star_txt.height = 100;
        rl_reward_star_txt.leftMargin = rl_reward_star.leftMargin + rl_reward_star.width + 5;
        rl_reward_star_txt.topMargin = rl_reward.topMargin;
        rl_main.addView(tv_reward_star, rl_reward_star_txt);

        // Item counts come from skill_num with default 0, so a player who never bought an item
        // sees it dimmed and cannot switch it on.
        item1_num = skill_num_pref.getInt("item1", 0);
        iv_frame1 = new ImageView(this);
        iv_frame1.setImageResource(R.drawable.frame);
        iv_frame1.setScaleType(ImageView.ScaleType.FIT_XY);
        // A tap spends one item at once and commits the new count, before Play is pressed, so
        // leaving from the start panel does not return it. The using flag stops a second tap from
        // spending another one in the same visit.
        iv_frame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        rl_frame1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame1.width = rl_start_screen.width / 8;
        rl_frame1.height = rl_frame1.width * 5 / 4;
        rl_frame1.topMargin = rl_start_screen.topMargin + rl_start_screen.height + 10;
        // Frames are one eighth of the panel wide and placed around its centre: with panel centre
        // 960 and frame width 120, frame1 starts at 720, frame2 at 900 and frame3 at 1080, leaving
        // 60 px gaps.
        rl_frame1.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width / 2 - rl_frame1.width * 2;
        rl_main.addView(iv_frame1, rl_frame1);

        iv_youritems1 = new ImageView(this);
        // setAlpha here takes 0 to 255, so 100 dims the icon to about 40 percent when none are
        // owned; a tap that switches the item on dims it the same way.
        if (item1_num == 0) iv_youritems1.setAlpha(100);
        iv_youritems1.setImageResource(R.drawable.magnetic);
        iv_youritems1.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_youritems1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_youritems1.width = rl_frame1.width / 2;
        rl_youritems1.height = rl_youritems1.width;
        rl_youritems1.leftMargin = rl_frame1.leftMargin + rl_frame1.width / 2 - rl_youritems1.width / 2;
        // The icon is half the frame width, centred across the frame and set in its upper part.
        rl_youritems1.topMargin = rl_frame1.topMargin + rl_frame1.height / 3 - rl_youritems1.height / 3;
        rl_main.addView(iv_youritems1, rl_youritems1);

        item2_num = skill_num_pref.getInt("item2", 0);
        iv_frame2 = new ImageView(this);
        iv_frame2.setImageResource(R.drawable.frame);
        iv_frame2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        rl_frame2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame2.width = rl_start_screen.width / 8;
        rl_frame2.height = rl_frame2.width * 5 / 4;
        rl_frame2.topMargin = rl_start_screen.topMargin + rl_start_screen.height + 10;
        rl_frame2.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width / 2 - rl_frame2.width / 2;
        rl_main.addView(iv_frame2, rl_frame2);

        iv_youritems2 = new ImageView(this);
        if (item2_num == 0) iv_youritems2.setAlpha(100);
        iv_youritems2.setImageResource(R.drawable.star2x);
        iv_youritems2.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_youritems2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_youritems2.width = rl_frame2.width / 2;
        rl_youritems2.height = rl_youritems2.width;
        rl_youritems2.leftMargin = rl_frame2.leftMargin + rl_frame2.width / 2 - rl_youritems2.width / 2;
        rl_youritems2.topMargin = rl_frame2.topMargin + rl_frame2.height / 3 - rl_youritems2.height / 3;
        rl_main.addView(iv_youritems2, rl_youritems2);

        item3_num = skill_num_pref.getInt("item3", 0);
        iv_frame3 = new ImageView(this);
        iv_frame3.setImageResource(R.drawable.frame);
        iv_frame3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!usingHeart && item3_num > 0) {
                    item3_num--;
                    skill_num_edit.putInt("item3", item3_num);
                    skill_num_edit.commit();
                    usingHeart=true;
                    iv_youritems3.setAlpha(100);
                    iv_frame3.setBackgroundColor(Color.GREEN);
                }
            }
        });
        rl_frame3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame3.width = rl_start_screen.width / 8;
        rl_frame3.height = rl_frame3.width * 5 / 4;
        rl_frame3.topMargin = rl_start_screen.topMargin + rl_start_screen.height + 10;
        rl_frame3.leftMargin = rl_start_screen.leftMargin + rl_start_screen.width / 2 + rl_frame3.width;
        rl_main.addView(iv_frame3, rl_frame3);

        iv_youritems3 = new ImageView(this);
        if (item3_num == 0) iv_youritems3.setAlpha(100);
        iv_youritems3.setImageResource(R.drawable.heart);
        iv_youritems3.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_youritems3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // All three frames share one width, so frame1's width gives the same icon size here.
        rl_youritems3.width = rl_frame1.width / 2;
        rl_youritems3.height = rl_youritems3.width;
        rl_youritems3.leftMargin = rl_frame3.leftMargin + rl_frame3.width / 2 - rl_youritems3.width / 2;
        rl_youritems3.topMargin = rl_frame3.topMargin + rl_frame3.height / 3 - rl_youritems3.height / 3;
        rl_main.addView(iv_youritems3, rl_youritems3);

        // The start button is the only way into clickPlay.
        iv_start_screen_button = new ImageView(this);
        iv_start_screen_button.setImageResource(R.drawable.start);
        iv_start_screen_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickPlay();
            }
        });
        iv_start_screen_button.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_start_screen_button = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_start_screen_button.width = main_width / 10;
        rl_start_screen_button.height = rl_start_screen_button.width;
        rl_start_screen_button.leftMargin = main_width / 2 - rl_start_screen_button.width / 2;
        // The button is one tenth of the screen wide, centred, and placed half its own height
        // below the item frames.
        rl_start_screen_button.topMargin = rl_frame1.topMargin + rl_frame1.height + rl_start_screen_button.height/2;
        rl_main.addView(iv_start_screen_button, rl_start_screen_button);
    }

    private void setUseItemScreen() {


    }

    //---PLAY BUTONUNA BASINCA OLACAKLAR------------------------------------------------------------
    private void clickPlay() {
        // Views added later draw above earlier ones in rl_main, so this order sets the stacking:
        // joystick, ship and slots, then mine, bullet and blast sprites, the full-screen freeze
        // overlay, the star and finally the HUD. Enemies added later by timetask2 draw above all
        // of these.
        set_joystick();
        set_you();
        set_slots();
        set_mine();
        set_bullet();
        set_bom_effect();
        set_bom_grenade_effect();
        set_freeze();
        set_random_star();
        // startGame only posts delayed steps, and posted steps run after this method returns, so
        // the HUD views made by set_value_table exist before timetast4 first writes tv_time.
        startGame();
        set_value_table();

        // The start panel is hidden by clearing images and texts rather than removing views;
        // setImageResource with 0 leaves a view with no drawable.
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
        // The frames still have click listeners, so they are pushed to x = main_width, past the
        // right edge, as well as cleared.
        rl_frame1.leftMargin=main_width;
        rl_frame2.leftMargin=main_width;
        rl_frame3.leftMargin=main_width;
        iv_home.setImageResource(0);
        // Hidden, home would still take taps in its corner and end the round.
        iv_home.setClickable(false);
        tv_mission.setText("");
        tv_reward_star.setText("");
        iv_start_screen_button.setImageResource(0);
        // Without this a second tap would call clickPlay again and build a second set of round
        // views.
        iv_start_screen_button.setClickable(false);
    }

    private void set_value_table() {

        // Builds the top-left HUD rows for time, collected stars and kills. Icons are
        // main_width/35 square, 54 px on a 1920-wide screen, and rows are 1.5 icon heights apart:
        // tops at 10, 91 and 172.
        iv_time = new ImageView(this);
        iv_time.setImageResource(R.drawable.time);
        iv_time.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_time.width = main_width / 35;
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
        rl_main.addView(tv_time, rl_time_txt);

        iv_starplus = new ImageView(this);
        iv_starplus.setImageResource(R.drawable.star_plus);
        iv_starplus.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_starplus = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_starplus.width = rl_time.width;
        rl_starplus.height = rl_starplus.width;
        rl_starplus.leftMargin = 10;
        rl_starplus.topMargin = rl_time.topMargin + rl_time.height * 3 / 2;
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
        rl_main.addView(tv_starplus, rl_starplus_txt);

        iv_kill = new ImageView(this);
        iv_kill.setImageResource(R.drawable.kill_num);
        iv_kill.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_kill = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_kill.width = rl_time.width;
        rl_kill.height = rl_kill.width;
        rl_kill.leftMargin = 10;
        rl_kill.topMargin = rl_starplus.topMargin + rl_starplus.height * 3 / 2;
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
        rl_main.addView(tv_kill, rl_kill_txt);
    }

    private void set_bullet() {

        // The bullet waits at (-100, -100), off screen, until click_bullet moves it to the ship;
        // it is main_height/30 square, 36 px on a 1080-tall screen.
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

    private void set_bom_effect() {

        // The bullet blast sprite waits off screen with no image; timetast6 centres it on a hit
        // and timetast7 plays its frames.
        iv_bom_effect = new ImageView(this);
        iv_bom_effect.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_bom_effect = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_bom_effect.width = main_height / 5;
        rl_bom_effect.height = rl_bom_effect.width;
        rl_bom_effect.topMargin = -100;
        rl_bom_effect.leftMargin = -100;
        rl_main.addView(iv_bom_effect, rl_bom_effect);
    }

    private void set_bom_grenade_effect() {

        iv_grenade_bom = new ImageView(this);
        iv_grenade_bom.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_grenade_bom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_grenade_bom.width = main_height / 5;
        // Its height reads rl_bom_effect.width, which is the same main_height/5, so set_bom_effect
        // must run first, as clickPlay does.
        rl_grenade_bom.height = rl_bom_effect.width;
        rl_grenade_bom.topMargin = -200;
        rl_grenade_bom.leftMargin = -200;
        rl_main.addView(iv_grenade_bom, rl_grenade_bom);
    }

    private void set_mine() {

        iv_mine = new ImageView(this);
        iv_mine.setImageResource(R.drawable.mine);
        iv_mine.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_mine = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_mine.width = main_height / 20;
        rl_mine.height = rl_mine.width;
        // The mine waits at (-200, -200), and timetast3 still tests enemies against it there. On a
        // 1080-tall screen the mine is 54 px, its centre sits at (-173, -173), and an enemy centre
        // must come within (135 + 54) / 2 = 94 px to trigger it, which cannot happen while enemies
        // stay on screen.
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

    private void set_freeze() {

        // A full-screen translucent overlay, hidden until a freeze is used.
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
        // The freeze dial is main_width/15 square, 128 px on a 1920-wide screen, centred
        // horizontally and one dial height from the top; timetast16 rotates it to show time left.
        rl_freeze_time.width = main_width / 15;
        rl_freeze_time.height = rl_freeze_time.width;
        rl_freeze_time.topMargin = rl_freeze_time.height;
        rl_freeze_time.leftMargin = main_width / 2 - rl_freeze_time.width / 2;
        rl_main.addView(iv_freeze_time, rl_freeze_time);
    }

    private void set_slots() {
        // Each slot reads its skill code and uses left from preferences and builds its frame,
        // icon, count and cooldown text.
        set_slot1();
        set_slot2();
        set_slot3();
    }

    private void set_slot1() {

        // The slot's skill code picks which skill count to load. For code 0 or any unknown code
        // the count stays at its default 0, so the slot never fires.
        slot1_skill = slot_skill_pref.getInt("slot1", 0);
        switch (slot1_skill) {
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
        // The empty slot frame is drawn faint, at 75 of 255.
        iv_slot1.setAlpha(75);
        iv_slot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap works only when the slot is not cooling down, has uses left and the round
                // is live. It spends one use, shows 10 in the cooldown text and blocks the slot
                // before firing.
                if (!blocked_slot1 && skill1_num>0 && playing) {
                    skill1_num--;
                    tv_skill1_num.setText(skill1_num + "");
                    tv_slot1_block.setText("10");
                    block_slot1_time = 10;
                    blocked_slot1 = true;
                    iv_skill1.setAlpha(100);

                    // The new count is saved under the key of the skill in this slot, so a slot
                    // and its skill key stay in step. Bullet and grenade start their cooldown
                    // countdown at once; the mine's starts only when an enemy sets it off in
                    // timetast3, and the freeze's only after the freeze ends in timetast16.
                    switch (slot1_skill) {
                        case 1:
                            skill_num_edit.putInt("skill1",skill1_num);
                            skill_num_edit.commit();
                            click_bullet();
                            break;
                        case 2:
                            skill_num_edit.putInt("skill2",skill1_num);
                            skill_num_edit.commit();
                            click_grenade();
                            break;
                        case 3:
                            skill_num_edit.putInt("skill3",skill1_num);
                            skill_num_edit.commit();
                            click_mine();
                            break;
                        case 4:
                            skill_num_edit.putInt("skill4",skill1_num);
                            skill_num_edit.commit();
                            click_freeze();
                            break;
                    }
                }
            }
        });
        rl_slot1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Slots are main_height/5 square along the bottom-left with 20 px gaps: on a 1080-tall
        // screen each is 216 px, at x = 20, 256 and 492.
        rl_slot1.width = main_height / 5;
        rl_slot1.height = rl_slot1.width;
        rl_slot1.topMargin = main_height - rl_slot1.height - 20;
        rl_slot1.leftMargin = 20;
        rl_main.addView(iv_slot1, rl_slot1);

        iv_skill1 = new ImageView(this);
        switch (slot1_skill) {
            case 0:
                // An empty slot also loses its frame image, leaving nothing to tap visually.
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
        rl_skill1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The skill icon is three fifths of the slot and inset by a fifth: 216 - 86 = 130 px wide,
        // 43 px in from the slot's left and top.
        rl_skill1.width = rl_slot1.width - rl_slot1.width * 2 / 5;
        rl_skill1.height = rl_skill1.width;
        rl_skill1.topMargin = rl_slot1.topMargin + rl_slot1.width / 5;
        rl_skill1.leftMargin = rl_slot1.leftMargin + rl_slot1.width / 5;
        rl_main.addView(iv_skill1, rl_skill1);

        tv_skill1_num = new TextView(this);
        tv_skill1_num.setText(skill1_num + "");
        // A count of 0 shows no number instead of 0.
        if (skill1_num == 0) tv_skill1_num.setText("");
        tv_skill1_num.setTextSize(10);
        rl_skill1_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill1_num_txt.width = rl_slot1.width;
        rl_skill1_num_txt.height = rl_slot1.height;
        rl_skill1_num_txt.leftMargin = rl_slot1.leftMargin;
        rl_skill1_num_txt.topMargin = rl_slot1.topMargin ;
        rl_main.addView(tv_skill1_num,rl_skill1_num_txt);

        // Large text over the slot shows the cooldown seconds; the cooldown loops write it and
        // clear it at 0.
        tv_slot1_block = new TextView(this);
        tv_slot1_block.setTextSize(30);
        rl_slot1_block = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot1_block.width = rl_slot1.width;
        rl_slot1_block.height = rl_slot1.height;
        rl_slot1_block.leftMargin = rl_slot1.leftMargin+20;
        rl_slot1_block.topMargin = rl_slot1.topMargin;
        rl_main.addView(tv_slot1_block,rl_slot1_block);

    }

    private void set_slot2() {

        // Same loading as slot 1, for the second slot's code and count.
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
            @Override
            public void onClick(View view) {
                // Same rule as slot 1: blocked while cooling down, out of uses or after the round
                // ends.
                if (!blocked_slot2 && skill2_num>0 && playing) {
                    skill2_num--;
                    tv_skill2_num.setText(skill2_num + "");
                    tv_slot2_block.setText("10");
                    block_slot2_time = 10;
                    blocked_slot2 = true;
                    iv_skill2.setAlpha(100);

                    switch (slot2_skill) {
                        case 1:
                            skill_num_edit.putInt("skill1",skill2_num);
                            skill_num_edit.commit();
                            click_bullet();
                            break;
                        case 2:
                            skill_num_edit.putInt("skill2",skill2_num);
                            skill_num_edit.commit();
                            click_grenade();
                            break;
                        case 3:
                            skill_num_edit.putInt("skill3",skill2_num);
                            skill_num_edit.commit();
                            click_mine();
                            break;
                        case 4:
                            skill_num_edit.putInt("skill4",skill2_num);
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
        // One slot width plus 40 px: 256 px on a 1080-tall screen, leaving a 20 px gap after slot
        // 1.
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
        rl_skill2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Slot 1 and slot 2 have the same width, so this gives the same 130 px icon.
        rl_skill2.width = rl_slot2.width - rl_slot1.width * 2 / 5;
        rl_skill2.height = rl_skill2.width;
        rl_skill2.topMargin = rl_slot2.topMargin + rl_slot2.width / 5;
        rl_skill2.leftMargin = rl_slot2.leftMargin + rl_slot2.width / 5;
        rl_main.addView(iv_skill2, rl_skill2);

        tv_skill2_num = new TextView(this);
        tv_skill2_num.setText(skill2_num + "");
        if (skill2_num == 0) tv_skill2_num.setText("");
        tv_skill2_num.setTextSize(10);
        rl_skill2_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill2_num_txt.width = rl_slot2.width;
        rl_skill2_num_txt.height = rl_slot2.height;
        rl_skill2_num_txt.leftMargin = rl_slot2.leftMargin ;
        rl_skill2_num_txt.topMargin = rl_slot2.topMargin ;
        rl_main.addView(tv_skill2_num,rl_skill2_num_txt);

        tv_slot2_block = new TextView(this);
        tv_slot2_block.setTextSize(30);
        rl_slot2_block = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot2_block.width = rl_slot2.width;
        rl_slot2_block.height = rl_slot2.height;
        rl_slot2_block.leftMargin = rl_slot2.leftMargin+20;
        rl_slot2_block.topMargin = rl_slot2.topMargin;
        rl_main.addView(tv_slot2_block,rl_slot2_block);

    }

    private void set_slot3() {

        // Same loading as slot 1, for the third slot's code and count.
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
            @Override
            public void onClick(View view) {
                if (!blocked_slot3 && skill3_num>0 && playing) {
                    skill3_num--;
                    tv_skill3_num.setText(skill3_num + "");
                    tv_slot3_block.setText("10");
                    block_slot3_time = 10;
                    blocked_slot3 = true;
                    iv_skill3.setAlpha(100);

                    switch (slot3_skill) {
                        case 1:
                            skill_num_edit.putInt("skill1",skill3_num);
                            skill_num_edit.commit();
                            click_bullet();
                            break;
                        case 2:
                            skill_num_edit.putInt("skill2",skill3_num);
                            skill_num_edit.commit();
                            click_grenade();
                            break;
                        case 3:
                            skill_num_edit.putInt("skill3",skill3_num);
                            skill_num_edit.commit();
                            click_mine();
                            break;
                        case 4:
                            skill_num_edit.putInt("skill4",skill3_num);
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
        // Two slot widths plus 60 px: 492 px on a 1080-tall screen, 20 px after slot 2.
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
        rl_skill3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill3.width = rl_slot3.width - rl_slot3.width * 2 / 5;
        rl_skill3.height = rl_skill3.width;
        rl_skill3.topMargin = rl_slot3.topMargin + rl_slot3.width / 5;
        rl_skill3.leftMargin = rl_slot3.leftMargin + rl_slot3.width / 5;
        rl_main.addView(iv_skill3, rl_skill3);

        tv_skill3_num = new TextView(this);
        tv_skill3_num.setText(skill3_num + "");
        if (skill3_num == 0) tv_skill3_num.setText("");
        tv_skill3_num.setTextSize(10);
        rl_skill3_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill3_num_txt.width = rl_slot3.width;
        rl_skill3_num_txt.height = rl_slot3.height;
        rl_skill3_num_txt.leftMargin =rl_slot3.leftMargin ;
        rl_skill3_num_txt.topMargin =rl_slot3.topMargin ;
        rl_main.addView(tv_skill3_num,rl_skill3_num_txt);

        tv_slot3_block = new TextView(this);
        tv_slot3_block.setTextSize(30);
        rl_slot3_block = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot3_block.width = rl_slot3.width;
        rl_slot3_block.height = rl_slot3.height;
        rl_slot3_block.leftMargin = rl_slot3.leftMargin+20;
        rl_slot3_block.topMargin = rl_slot3.topMargin;
        rl_main.addView(tv_slot3_block,rl_slot3_block);

    }

    private void click_bullet() {
        if (playing) {
            // The aim's length is taken from the last knob offset. joystick_y_dist is only updated
            // when the knob is off its resting row, and it starts at -10, so the length is at
            // least 1 and the divisions below do not divide by zero.
            joystick_hip_dist = (int) Math.sqrt(joystick_x_dist * joystick_x_dist + joystick_y_dist * joystick_y_dist);
            // The bullet starts at the ship's centre shifted half a ship width along the aim: for
            // aim (30, -40), length 50, the shift is 0.3 and -0.4 ship widths.
            rl_bullet.leftMargin = rl_you.leftMargin + rl_you.width / 2 - rl_bullet.width / 2 + rl_you.width * joystick_x_dist / (joystick_hip_dist * 2);
            rl_bullet.topMargin = rl_you.topMargin + rl_you.height / 2 - rl_bullet.height / 2 + rl_you.width * joystick_y_dist / (joystick_hip_dist * 2);
            // Speed is the aim scaled to length 10 with integer division: aim (30, -40) gives 6 px
            // right and 8 px up per 10 ms step.
            bullet_x_speed = joystick_x_dist * 10 / joystick_hip_dist;
            bullet_y_speed = joystick_y_dist * 10 / joystick_hip_dist;
            if (volumeOn == 1) sound_gun.start();
            // Removing before posting keeps one bullet loop, so a new shot restarts from the ship,
            // and starts the bullet cooldown countdown.
            mHandler6.removeCallbacks(mUpdateTimeTask6);
            mHandler6.postDelayed(mUpdateTimeTask6, 10);
            mHandler8.removeCallbacks(mUpdateTimeTask8);
            mHandler8.postDelayed(mUpdateTimeTask8, 10);
        }
    }

    private void click_grenade() {
        if (playing) {
            if (volumeOn == 1) sound_grenade.start();
            if (vibrationOn == 1) vibrator.vibrate(10);
            // The grenade kills at once every fully faded-in, undefeated enemy near the ship, then
            // plays the blast animation and starts the grenade cooldown.
            rl_grenade_bom.leftMargin = rl_you.leftMargin;
            rl_grenade_bom.topMargin = rl_you.topMargin;
            for (int i = 1; i <= enemy_count; i++) {
                if (enemies[i].getWait() == 0 && !enemies[i].defeat) {
                    iv_enemy = findViewById(i);
                    rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();
                    // The kill radius between centres is (enemy width + 4 ship widths) / 2: with
                    // both 135 px it is (135 + 540) / 2 = 337 px. Killed enemies lose their image
                    // and count toward kill_num.
                    if (Math.sqrt((rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_you.leftMargin + rl_you.width / 2)) * (rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_you.leftMargin + rl_you.width / 2)) + (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_you.topMargin + rl_you.height / 2)) * (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_you.topMargin + rl_you.height / 2))) < (rl_enemy.width + rl_you.width * 4) / 2) {
                        iv_enemy.setImageResource(0);
                        enemies[i].setDefeat(true);
                        kill_num++;
                        tv_kill.setText(kill_num + "");
                    }
                }
            }
            // Both loops are cleared before posting so a repeated grenade restarts them instead of
            // running two copies.
            mHandler10.removeCallbacks(mUpdateTimeTask10);
            mHandler10.postDelayed(mUpdateTimeTask10, 10);
            mHandler9.removeCallbacks(mUpdateTimeTask9);
            mHandler9.postDelayed(mUpdateTimeTask9, 10);
        }
    }

    private void click_mine() {
        if (playing) {
            if (volumeOn == 1) sound_mine_throw.start();
            // Drops the mine centred on the ship. It stays there until an enemy touches it in
            // timetast3; timetast11 then parks it off screen again after the blast.
            rl_mine.leftMargin = rl_you.leftMargin + rl_you.width / 2 - rl_mine.width / 2;
            rl_mine.topMargin = rl_you.topMargin + rl_you.height / 2 - rl_mine.height / 2;
        }
    }

    private void click_freeze() {
        if(playing) {
            if(volumeOn==1) sound_freeze.start();
            // Shows the overlay and dial and sets click_freeze, which stops spawning and enemy
            // movement until timetast16 ends the freeze.
            iv_freeze.setVisibility(View.VISIBLE);
            iv_freeze_time.setVisibility(View.VISIBLE);
            click_freeze=true;
            // The dial turns 8 degrees per call and stops past 360, after 46 calls, about 4.5
            // seconds at 100 ms each.
            mHandler16.removeCallbacks(mUpdateTimeTask16);
            mHandler16.postDelayed(mUpdateTimeTask16,10);
        }
    }

    private void set_random_star() {

        // The collectible star is main_height/15 square, 72 px on a 1080-tall screen, at a random
        // spot fully on screen.
        random2 = new Random();
        iv_random_star = new ImageView(this);
        iv_random_star.setImageResource(R.drawable.star);
        rl_random_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_random_star.height = main_height / 15;
        rl_random_star.width = rl_random_star.height;
        // nextInt needs a positive bound; the screen minus the star size keeps the whole star
        // inside the screen.
        rndm2 = random2.nextInt(main_width - rl_random_star.width);
        rl_random_star.leftMargin = rndm2;
        rndm2 = random2.nextInt(main_height - rl_random_star.height);
        rl_random_star.topMargin = rndm2;
        rl_main.addView(iv_random_star, rl_random_star);
    }

    private void startGame() {
        // Enemy spawning, enemy steps and the clock start after 1 second; the ship sprite flip and
        // magnet loop start after 10 ms. Each post is preceded by a remove so each loop has a
        // single pending step.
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

    private void set_object() {

        // The background is added first in onCreate, so every later view draws above it.
        iv_main = new ImageView(this);
        iv_main.setImageResource(R.drawable.space1);
        iv_main.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_mainn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_mainn.width = main_width;
        rl_mainn.height = main_height;
        rl_mainn.topMargin = 0;
        rl_main.addView(iv_main, rl_mainn);

        iv_home = new ImageView(this);
        iv_home.setImageResource(R.drawable.home);
        iv_home.setScaleType(ImageView.ScaleType.FIT_XY);
        // The home button ends the activity; clickPlay hides it and makes it unclickable once the
        // round starts.
        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_home = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_home.width = main_height / 8;
        rl_home.height = rl_home.width;
        rl_home.topMargin = 10;
        rl_home.leftMargin = 10;
        rl_main.addView(iv_home, rl_home);
    }

    private void set_joystick() {

        // The joystick base is main_width/6 square at the bottom-right, inset by 2/5 of its width:
        // on 1920 by 1080 it is 320 px at (1472, 632).
        iv_joystick_back = new ImageView(this);
        iv_joystick_back.setImageResource(R.drawable.joystick_back);
        iv_joystick_back.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_joystick_back.setAlpha(100);
        rl_joystick_back = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_joystick_back.width = main_width / 6;
        rl_joystick_back.height = rl_joystick_back.width;
        rl_joystick_back.leftMargin = main_width - rl_joystick_back.width - rl_joystick_back.width * 2 / 5;
        rl_joystick_back.topMargin = main_height - rl_joystick_back.height - rl_joystick_back.width * 2 / 5;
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

        // The knob's resting margins are kept as the origin for all offsets, and the knob may move
        // up to 2/5 of the base width from there, 128 px in the example above.
        x_joystick_start = rl_joystick.leftMargin;
        y_joystick_start = rl_joystick.topMargin;
        joystick_length = rl_joystick_back.width * 2 / 5;

        // Touches move the knob and steer the ship only while the round is live; after it ends
        // they are still consumed but ignored.
        iv_joystick.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {

                if (playing) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Recording where inside the knob the finger landed lets the knob
                            // follow the finger's displacement without jumping; any constant
                            // offset between raw and layout coordinates cancels out.
                            x_dif = (int) event.getRawX() - rl_joystick.leftMargin;
                            y_dif = (int) event.getRawY() - rl_joystick.topMargin;
                            move_cont = true;
                            // Touch-down starts the ship loop, which then runs until release and
                            // recentring.
                            startTime();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            x_cord = (int) event.getRawX();
                            y_cord = (int) event.getRawY();
                            // When the knob sits on its resting row, this block is skipped, so the
                            // ship keeps its previous heading and bullet aim.
                            if (rl_joystick.topMargin - y_joystick_start != 0) {
                                x_start_dbl = x_joystick_start;
                                if (rl_joystick.topMargin - y_joystick_start < 0) {
                                    // View rotation is clockwise in degrees. With the knob 50
                                    // right and 50 up, atan(50/50) gives 45. Below rest the result
                                    // is shifted by 180: 50 right and 50 down gives -45 - 180 =
                                    // -225, which points down-right.
                                    iv_you.setRotation(((int) Math.toDegrees(Math.atan((rl_joystick.leftMargin - x_start_dbl) / (y_joystick_start - rl_joystick.topMargin)))));
                                } else {
                                    iv_you.setRotation(((int) Math.toDegrees(Math.atan((rl_joystick.leftMargin - x_start_dbl) / (y_joystick_start - rl_joystick.topMargin)))) - 180);
                                }
                                // The aim used by click_bullet is this offset, which is never
                                // reset on release, so the last direction stays aimed.
                                joystick_x_dist = rl_joystick.leftMargin - x_joystick_start;
                                joystick_y_dist = rl_joystick.topMargin - y_joystick_start;
                            }

                            // The heading and aim above use the knob position left by the previous
                            // move event, since controlBallWhere only now moves the knob to this
                            // event's touch point.
                            controlBallWhere();
                            break;

                        case MotionEvent.ACTION_UP:
                            // Releasing recentres the knob, so timetask1 sees zero speed and
                            // stops.
                            rl_joystick.leftMargin = rl_joystick_back.leftMargin;
                            rl_joystick.topMargin = rl_joystick_back.topMargin;
                            iv_joystick.setLayoutParams(rl_joystick);
                            move_cont = false;
                            break;
                    }
                }
                // Returning true consumes the whole gesture so move and up events keep arriving at
                // the knob.
                return true;
            }
        });
    }

    private void set_you() {

        // The ship is main_height/8 square, 135 px on a 1080-tall screen, starting at the screen
        // centre, about (893, 473).
        iv_you = new ImageView(this);
        iv_you.setImageResource(R.drawable.ufo2);
        rl_you = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_you.height = main_height / 8;
        rl_you.width = rl_you.height;
        rl_you.leftMargin = main_width / 2 - rl_you.width / 2;
        rl_you.topMargin = main_height / 2 - rl_you.height / 2;
        rl_main.addView(iv_you, rl_you);
    }

    //---OYNANAN CİHAZIN EKRANIN BOYUTLARI----------------------------------------------------------
    private void main_screen_length() {
        // Full-screen mode is set before measuring so the size covers the whole display area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // rl_main is found in the layout set by setContentView, so that call must come first.
        rl_main = findViewById(R.id.activity_start);
        display = getWindowManager().getDefaultDisplay();
        point = new Point();
        // On API levels below 13 main_width and main_height stay 0.
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(point);
            main_width = point.x;
            main_height = point.y;
        }
    }

    //---Your Controller----------------------------------------------------------------------------
    private void startTime() {
        // The ship loop starts 100 ms after touch-down; the remove keeps a single pending step.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    private void getStarts() {
        // The star tally on the result screen starts 1 second after it is built.
        mHandler5.removeCallbacks(mUpdateTimeTask5);
        mHandler5.postDelayed(mUpdateTimeTask5, 1000);
    }

    private void collect_star() {

        // Circle test between the star and ship centres: with a 72 px star and 135 px ship a
        // pickup needs the centres within (72 + 135) / 2 = 103 px.
        if (Math.sqrt((rl_random_star.leftMargin + rl_random_star.width / 2 - (rl_you.leftMargin + rl_you.width / 2)) * (rl_random_star.leftMargin + rl_random_star.width / 2 - (rl_you.leftMargin + rl_you.width / 2)) + (rl_random_star.topMargin + rl_random_star.height / 2 - (rl_you.topMargin + rl_you.height / 2)) * (rl_random_star.topMargin + rl_random_star.height / 2 - (rl_you.topMargin + rl_you.height / 2))) < (rl_random_star.width + rl_you.width) / 2) {
            if (vibrationOn == 1) vibrator.vibrate(10);
            collect_star++;
            tv_starplus.setText(collect_star + "");
            if (volumeOn == 1) {
                // If the point sound is still playing, the player is released and recreated so a
                // quick second pickup plays the clip from the start.
                if (sound_point.isPlaying()) {
                    sound_point.release();
                    sound_point = MediaPlayer.create(this, R.raw.point);
                    sound_point.start();
                } else {
                    sound_point.start();
                }
            }
            // After a pickup the star jumps to a new random spot fully on screen.
            rndm2 = random2.nextInt(main_width - rl_random_star.width);
            rl_random_star.leftMargin = rndm2;
            rndm2 = random2.nextInt(main_height - rl_random_star.height);
            rl_random_star.topMargin = rndm2;
        }
    }

    private void timetask1() {

        // Speed is the knob offset divided by 20 per 10 ms step: a knob at its 128 px limit to the
        // right moves the ship 6.4 px per step.
        x_your_speed_db = (double)(rl_joystick.leftMargin - x_joystick_start)/20;
        y_your_speed_db = (double)(rl_joystick.topMargin - y_joystick_start)/20;
        // Compound assignment of a double to an int margin truncates toward zero: from 100, adding
        // 6.4 gives 106 but adding -6.4 gives 93.
        rl_you.leftMargin += x_your_speed_db;
        rl_you.topMargin += y_your_speed_db;
        iv_you.setLayoutParams(rl_you);
        // Clamps keep the whole ship inside the screen.
        if(rl_you.leftMargin<0) rl_you.leftMargin = 0;
        if(rl_you.topMargin<0) rl_you.topMargin = 0;
        if(rl_you.leftMargin>main_width-rl_you.width) rl_you.leftMargin =main_width-rl_you.width;
        if(rl_you.topMargin>main_height-rl_you.height) rl_you.topMargin=main_height-rl_you.height;
        collect_star();
        // The loop keeps stepping while the finger is down or the knob is off rest; after release
        // the knob is recentred, both speeds become 0 and the loop stops until the next touch
        // calls startTime.
        if ((x_your_speed_db!=0 || y_your_speed_db!=0 || move_cont)&&playing) mHandler.postDelayed(mUpdateTimeTask, 10);
            }

    private void timetask2() {
        // Spawns one enemy per call and schedules the next. While frozen or after the round ends
        // it returns without reposting, so spawning stays stopped until timetast16 calls it again
        // after a freeze.
        if (playing && !click_freeze) {
            enemy_count++;
            iv_enemy = new ImageView(this);
            iv_enemy.setAlpha(0);
            iv_enemy.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_enemy.setImageResource(R.drawable.meteor1);
            // The view id is the enemy's array index, which the other loops use to find it.
            iv_enemy.setId(enemy_count);
            rl_enemy = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl_enemy.height = main_height / 8;
            rl_enemy.width = rl_enemy.height;

            getRandom();

            enemy = new Enemy();
            enemy.CreateEnemy(x_enemy_stop, y_enemy_stop, x_enemy_speed, y_enemy_speed, false, 1, 0);
            // Starting wait at 255 with the view at alpha 0 makes the enemy fade in over 255 enemy
            // steps, about 2.55 seconds, during which it neither moves nor collides.
            enemy.setWait(255);
            enemies[enemy_count] = enemy;
            rl_enemy.leftMargin = x_enemy_start;
            rl_enemy.topMargin = y_enemy_start;

            // A new enemy is kept only when both its speed components differ from the previous
            // enemy's. Previous (6, 1) and new (6, -2) share x, so the count is rolled back, the
            // view is not added, and the spawner retries in 10 ms with a new path.
            if (enemy_count > 1) {
                if (enemies[enemy_count - 1].getSpeedX() != x_enemy_speed && enemies[enemy_count - 1].getSpeedY() != y_enemy_speed) {
                    rl_main.addView(iv_enemy, rl_enemy);

                    // Each accepted spawn shortens the next delay by 5 ms: 3000 falls to the 1000
                    // ms floor after 400 spawns.
                    create_enemy_speed -= 5;
                    if (create_enemy_speed < 1000) create_enemy_speed = 1000;
                    mHandler2.postDelayed(mUpdateTimeTask2, create_enemy_speed);
                } else {
                    enemy_count--;
                    mHandler2.postDelayed(mUpdateTimeTask2, 10);
                }
            } else {
                rl_main.addView(iv_enemy, rl_enemy);
                create_enemy_speed -= 5;
                if (create_enemy_speed < 1000) create_enemy_speed = 1000;
                mHandler2.postDelayed(mUpdateTimeTask2, create_enemy_speed);
            }
        }
    }

    private void timetast3() {
        // While frozen this returns without reposting, so enemies stop moving and fading;
        // timetast16 restarts it.
        if (!click_freeze) {
            // Reset each step so a mine blast is applied only on steps where an enemy touches the
            // mine.
            crash_mine = false;
            for (int i = 1; i <= enemy_count; i++) {
                // Only fully faded-in enemies move, animate and collide.
                if (enemies[i].getWait() == 0) {
                    if (!enemies[i].defeat) {
                        iv_enemy = findViewById(i);
                        rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();
                        rl_enemy.leftMargin += enemies[i].getSpeedX();
                        rl_enemy.topMargin += enemies[i].getSpeedY();

                        // The sprite advances one frame every 10 steps and cycles through 8
                        // frames, so one cycle takes 800 ms at 10 ms steps.
                        changeenemeyimagenum = enemies[i].changeimagenum;
                        changeenemeyimagenum++;
                        enemies[i].setChangeimageNum(changeenemeyimagenum);
                        if (changeenemeyimagenum == 10) {
                            enemies[i].setChangeimageNum(0);
                            enemyimagenum = enemies[i].imagenum;
                            enemyimagenum++;
                            enemyimagenum = enemyimagenum % 8;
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

                        // An enemy past an edge has its speed on that axis reversed, which carries
                        // it back inside on the next steps.
                        if (rl_enemy.topMargin < 0 || rl_enemy.topMargin > main_height - rl_enemy.height)
                            enemies[i].setSpeedY(enemies[i].getSpeedY() * (-1));
                        if (rl_enemy.leftMargin < 0 || rl_enemy.leftMargin > main_width - rl_enemy.width)
                            enemies[i].setSpeedX(enemies[i].getSpeedX() * (-1));
                        // This is a circle test between sprite centres: a hit happens when the
                        // distance is less than the sum of the two half-widths. While immortal is
                        // set, hits are ignored, so a heart gives a short grace period. Once a hit
                        // has ended the round, a second enemy on the ship is ignored too.
                        if (Math.sqrt((rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_you.leftMargin + rl_you.width / 2)) * (rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_you.leftMargin + rl_you.width / 2)) + (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_you.topMargin + rl_you.height / 2)) * (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_you.topMargin + rl_you.height / 2))) < (rl_enemy.width + rl_you.width) / 2 && !immortal && playing) {
                            if (vibrationOn == 1) vibrator.vibrate(100);
                            playing = false;
                            // finishGame may put playing back to true if a heart is available. That
                            // is why the repost check at the end of this method reads playing again
                            // rather than assuming the round ended.
                            finishGame();
                        }
                        // A touch between an enemy and the mine only marks the blast here; the
                        // kills happen in the second pass below, after every enemy has moved.
                        if (Math.sqrt((rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_mine.leftMargin + rl_mine.width / 2)) * (rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_mine.leftMargin + rl_mine.width / 2)) + (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_mine.topMargin + rl_mine.height / 2)) * (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_mine.topMargin + rl_mine.height / 2))) < (rl_enemy.width + rl_mine.width) / 2) {
                            crash_mine = true;
                            if (vibrationOn == 1) vibrator.vibrate(10);
                            if (volumeOn == 1) sound_mine_bom.start();
                        }
                    }
                } else {
                    // Fading advances only while the round is live: wait 200 gives alpha 55.
                    if (playing) {
                        iv_enemy = findViewById(i);
                        enemies[i].setWait(enemies[i].getWait() - 1);
                        iv_enemy.setAlpha(255 - enemies[i].getWait());
                    }
                }
            }
            // The blast kills every fully faded-in, undefeated enemy within (4 enemy widths + mine
            // width) / 2 of the mine, 297 px with 135 px enemies and a 54 px mine. That radius is
            // larger than the touch radius, so the enemy that set it off is always among the kills
            // and the blast animation always starts.
            if (crash_mine) {
                for (int i = 1; i <= enemy_count; i++) {
                    if (enemies[i].getWait() == 0 && !enemies[i].defeat) {
                        iv_enemy = findViewById(i);
                        rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();
                        if (Math.sqrt((rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_mine.leftMargin + rl_mine.width / 2)) * (rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_mine.leftMargin + rl_mine.width / 2)) + (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_mine.topMargin + rl_mine.height / 2)) * (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_mine.topMargin + rl_mine.height / 2))) < (rl_enemy.width * 4 + rl_mine.width) / 2) {
                            iv_enemy.setImageResource(0);
                            enemies[i].setDefeat(true);
                            kill_num++;
                            tv_kill.setText(kill_num + "");
                            mHandler11.removeCallbacks(mUpdateTimeTask11);
                            mHandler11.postDelayed(mUpdateTimeTask11, 10);
                        }
                    }
                }
                // The mine's cooldown countdown starts here, when the mine goes off.
                mHandler12.removeCallbacks(mUpdateTimeTask12);
                mHandler12.postDelayed(mUpdateTimeTask12, 10);
            }
            // The step reposts only while the round is live, and finishGame may have restored it
            // during this call.
            if (playing) {
                mHandler3.postDelayed(mUpdateTimeTask3, 10);
            }
        }
    }

    private void timetast4() {
        // The clock ticks once per second while the round is live and stops on a fatal hit.
        if (playing) {
            timekeeper++;
            tv_time.setText(timekeeper + "");
            // Winning is flagged once at 150 seconds; the round goes on, and the flag later
            // changes the result screen and adds the 500-star bonus.
            if (timekeeper == 150 && !win) {
                win = true;
                win_game();
            }
            mHandler4.postDelayed(mUpdateTimeTask4, 1000);
        }
    }

    private void timetast5() {
        // Moves one star from collect_star into the shown total every 5 ms until collect_star is
        // 0; the saved total was already written in finishGame, so this only animates the display.
        if(collect_star>0) {
            old_stars++;
            collect_star--;
            tv_star.setText(old_stars + "");
            mHandler5.postDelayed(mUpdateTimeTask5, 5);
        }
    }

    private void timetast6() {
        if(playing) {

            // Moves the bullet one step and tests it against every fully faded-in, undefeated
            // enemy with a centre-distance circle test.
            rl_bullet.leftMargin += bullet_x_speed;
            rl_bullet.topMargin += bullet_y_speed;

            for (int i = 1; i <= enemy_count; i++) {
                if (enemies[i].getWait() == 0 && !enemies[i].defeat) {
                    iv_enemy = findViewById(i);
                    rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();
                    if (Math.sqrt((rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_bullet.leftMargin + rl_bullet.width / 2)) * (rl_enemy.leftMargin + rl_enemy.width / 2 - (rl_bullet.leftMargin + rl_bullet.width / 2)) + (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_bullet.topMargin + rl_bullet.height / 2)) * (rl_enemy.topMargin + rl_enemy.height / 2 - (rl_bullet.topMargin + rl_bullet.height / 2))) < (rl_enemy.width + rl_bullet.width) / 2) {
                        if (vibrationOn == 1) vibrator.vibrate(10);
                        iv_enemy.setImageResource(0);
                        enemies[i].setDefeat(true);
                        kill_num++;
                        tv_kill.setText(kill_num + "");
                        // After a kill the bullet is moved past the right edge so the on-screen
                        // check below ends the loop.
                        rl_bullet.leftMargin = main_width + 1;
                        if (volumeOn == 1) sound_bom.start();
                        // The blast sprite is centred on the killed enemy and its frames restart.
                        rl_bom_effect.leftMargin = rl_enemy.leftMargin + rl_enemy.width / 2 - rl_bom_effect.width / 2;
                        rl_bom_effect.topMargin = rl_enemy.topMargin + rl_enemy.height / 2 - rl_bom_effect.height / 2;
                        mHandler7.removeCallbacks(mUpdateTimeTask7);
                        mHandler7.postDelayed(mUpdateTimeTask7, 10);
                    }
                }
            }
            // the bullet keeps flying while it is still on screen
            if (rl_bullet.leftMargin <= main_width && rl_bullet.topMargin <= main_height && rl_bullet.leftMargin + rl_bullet.width >= 0 && rl_bullet.topMargin + rl_bullet.height >= 0) {
                mHandler6.postDelayed(mUpdateTimeTask6, 10);
            }
        }
    }

    private void timetast7() {
        // Shows five blast frames 100 ms apart, clears the image on the sixth call and resets the
        // counter for the next hit.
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
            if (bom_effext_num < 6) mHandler7.postDelayed(mUpdateTimeTask7, 100);
            else bom_effext_num = 0;
        }
    }

    private void timetast8() {
        if (playing) {
            // Bullet cooldown. It counts down the first slot, in slot order, that holds skill 1;
            // slots 2 and 4 use the same scheme in timetast9, timetast12 and timetast17 for
            // grenade, mine and freeze.
            if (slot1_skill == 1) {
                block_slot1_time--;
                tv_slot1_block.setText(block_slot1_time + "");
                // The tap shows 10, the first call at 10 ms shows 9, and each later call a second
                // apart lowers it; 0 is reached about 9 seconds after the tap, when the slot is
                // unblocked and its icon restored to full alpha.
                if (block_slot1_time > 0) mHandler8.postDelayed(mUpdateTimeTask8, 1000);
                else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            } else if (slot2_skill == 1) {
                block_slot2_time--;
                tv_slot2_block.setText(block_slot2_time + "");
                if (block_slot2_time > 0) mHandler8.postDelayed(mUpdateTimeTask8, 1000);
                else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 1) {
                block_slot3_time--;
                tv_slot3_block.setText(block_slot3_time + "");
                if (block_slot3_time > 0) mHandler8.postDelayed(mUpdateTimeTask8, 1000);
                else {
                    tv_slot3_block.setText("");
                    iv_skill3.setAlpha(255);
                    blocked_slot3 = false;
                }
            }
        }
    }

    private void timetast9() {
        if (playing) {
            // Grenade cooldown, started from click_grenade and counted down as in timetast8.
            if (slot1_skill == 2) {
                block_slot1_time--;
                tv_slot1_block.setText(block_slot1_time + "");
                if (block_slot1_time > 0) mHandler9.postDelayed(mUpdateTimeTask9, 1000);
                else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            } else if (slot2_skill == 2) {
                block_slot2_time--;
                tv_slot2_block.setText(block_slot2_time + "");
                if (block_slot2_time > 0) mHandler9.postDelayed(mUpdateTimeTask9, 1000);
                else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 2) {
                block_slot3_time--;
                tv_slot3_block.setText(block_slot3_time + "");
                if (block_slot3_time > 0) mHandler9.postDelayed(mUpdateTimeTask9, 1000);
                else {
                    tv_slot3_block.setText("");
                    iv_skill3.setAlpha(255);
                    blocked_slot3 = false;
                }
            }
        }
    }

    private void timetast10() {

        // The grenade blast grows over six frames 50 ms apart as multiples of the ship size: 1, 1,
        // 2, 3, 3.5 and 4 ships, so 135, 135, 270, 405, 472 and 540 px for a 135 px ship, then
        // clears on the seventh call.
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
        // Recentring on every frame makes the blast follow the ship if it moves.
        if (bom_grenade_num < 7) {
            rl_grenade_bom.leftMargin = rl_you.leftMargin + rl_you.width / 2 - rl_grenade_bom.width / 2;
            rl_grenade_bom.topMargin = rl_you.topMargin + rl_you.height / 2 - rl_grenade_bom.height / 2;
            mHandler10.postDelayed(mUpdateTimeTask10, 50);
        } else bom_grenade_num = 0;
    }

    private void timetast11() {

        // The mine blast grows over six frames 100 ms apart as 1, 1.5, 2, 2.5, 3 and 4 ship sizes,
        // centred on the mine: 135, 202, 270, 337, 405 and 540 px for a 135 px ship.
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
            // After the last frame the mine goes back to its off-screen spot so it cannot trigger
            // again.
            rl_mine.leftMargin = -200;
            rl_mine.topMargin = -200;
            bom_mine_num = 0;
        }
    }

    private void timetast12() {
        if (playing) {
            // Mine cooldown, started in timetast3 when the mine goes off, and counted down as in
            // timetast8.
            if (slot1_skill == 3) {
                block_slot1_time--;
                tv_slot1_block.setText(block_slot1_time + "");
                if (block_slot1_time > 0) mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            } else if (slot2_skill == 3) {
                block_slot2_time--;
                tv_slot2_block.setText(block_slot2_time + "");
                if (block_slot2_time > 0) mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 3) {
                block_slot3_time--;
                tv_slot3_block.setText(block_slot3_time + "");
                if (block_slot3_time > 0) mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                else {
                    tv_slot3_block.setText("");
                    iv_skill3.setAlpha(255);
                    blocked_slot3 = false;
                }
            }
        }
    }

    private void timetast13() {
        if (playing) {
            // Alternates two ship sprites every 500 ms while the round is live.
            if (you_image) iv_you.setImageResource(R.drawable.ufo1);
            else iv_you.setImageResource(R.drawable.ufo2);
            you_image = !you_image;
            mHandler13.postDelayed(mUpdateTimeTask13, 500);
        }
    }

    private void timetast14() {
        if (playing) {
            // With the magnet item on, the star is pulled when the centres are within (star width
            // + 5 ship widths) / 2, 373 px for a 72 px star and a 135 px ship.
            if (usingMagnetic) {
                if (Math.sqrt((rl_random_star.leftMargin + rl_random_star.width / 2 - (rl_you.leftMargin + rl_you.width / 2)) * (rl_random_star.leftMargin + rl_random_star.width / 2 - (rl_you.leftMargin + rl_you.width / 2)) + (rl_random_star.topMargin + rl_random_star.height / 2 - (rl_you.topMargin + rl_you.height / 2)) * (rl_random_star.topMargin + rl_random_star.height / 2 - (rl_you.topMargin + rl_you.height / 2))) < (rl_random_star.width + rl_you.width * 5) / 2) {
                    // The star steps about 10 px toward the ship's top-left corner, split between
                    // the axes by their share of the Manhattan distance; the guard avoids dividing
                    // by zero when the corners meet. A star 30 right and 40 below moves 300/70 = 4
                    // left, then 400/66 = 6 up.
                    if (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) != 0) {
                        if (rl_random_star.leftMargin > rl_you.leftMargin) {
                            rl_random_star.leftMargin -= (rl_random_star.leftMargin - rl_you.leftMargin) * 10 / (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin));
                        } else {
                            rl_random_star.leftMargin += (rl_you.leftMargin - rl_random_star.leftMargin) * 10 / (Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin));
                        }
                    }
                    if (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin) != 0) {
                        if (rl_random_star.topMargin > rl_you.topMargin) {
                            rl_random_star.topMargin -= (rl_random_star.topMargin - rl_you.topMargin) * 10 / (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin));
                        } else {
                            rl_random_star.topMargin += (rl_you.topMargin - rl_random_star.topMargin) * 10 / (Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) + Math.abs(rl_random_star.topMargin - rl_you.topMargin));
                        }
                    }
                    collect_star();
                }
            }
            // The magnet loop keeps running all round even without the item, and stops when the
            // round ends.
            mHandler14.postDelayed(mUpdateTimeTask14, 10);
        }

    }

    private void timetast15() {
        // Heart grace: 26 calls 100 ms apart, about 2.5 seconds. A broken-heart icon is built on
        // the first call and advances every second call, clearing at call 14.
        switch (heartbreak_num) {
            case 0:
                iv_heartbreak = new ImageView(this);
                iv_heartbreak.setAlpha(150);
                iv_heartbreak.setImageResource(R.drawable.heartbreak1);
                iv_heartbreak.setScaleType(ImageView.ScaleType.FIT_XY);
                rl_heartbreak = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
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
        // The ship blinks between half and full alpha every 5 calls; at the 25th count immortal is
        // cleared, so hits count again.
        if (heartbreak_num == 0) iv_you.setAlpha(125);
        else if (heartbreak_num == 5) iv_you.setAlpha(255);
        else if (heartbreak_num == 10) iv_you.setAlpha(125);
        else if (heartbreak_num == 15) iv_you.setAlpha(255);
        else if (heartbreak_num == 20) iv_you.setAlpha(125);
        else if (heartbreak_num == 25) {iv_you.setAlpha(255); immortal=false;}
        // heartbreak_num is not reset, which is consistent with finishGame allowing only one heart
        // per round.
        heartbreak_num++;
        if (heartbreak_num < 26) mHandler15.postDelayed(mUpdateTimeTask15, 100);
    }

    private void timetast16() {
        // Each call turns the dial 8 degrees; past 360 the freeze ends.
        freeze_time_angle += 8;
        iv_freeze_time.setRotation(freeze_time_angle);
        if(freeze_time_angle<361) mHandler16.postDelayed(mUpdateTimeTask16,100);
        else{
            // Ending the freeze hides the overlay and dial, clears click_freeze and calls the
            // spawn and enemy steps directly, since both stopped reposting during the freeze; the
            // spawn call adds one enemy at once. The freeze cooldown then starts.
            iv_freeze.setVisibility(View.INVISIBLE);
            iv_freeze_time.setVisibility(View.INVISIBLE);
            freeze_time_angle=0;
            click_freeze=false;
            timetask2();
            timetast3();
            mHandler17.removeCallbacks(mUpdateTimeTask17);
            mHandler17.postDelayed(mUpdateTimeTask17,10);
        }
    }

    private void timetast17 () {
        if (playing) {
            // Freeze cooldown, started when the freeze ends and counted down as in timetast8.
            if (slot1_skill == 4) {
                block_slot1_time--;
                tv_slot1_block.setText(block_slot1_time + "");
                if (block_slot1_time > 0) mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                else {
                    tv_slot1_block.setText("");
                    iv_skill1.setAlpha(255);
                    blocked_slot1 = false;
                }
            } else if (slot2_skill == 4) {
                block_slot2_time--;
                tv_slot2_block.setText(block_slot2_time + "");
                if (block_slot2_time > 0) mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                else {
                    tv_slot2_block.setText("");
                    iv_skill2.setAlpha(255);
                    blocked_slot2 = false;
                }
            } else if (slot3_skill == 4) {

                block_slot3_time--;
                tv_slot3_block.setText(block_slot3_time + "");
                if (block_slot3_time > 0) mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                else {
                    tv_slot3_block.setText("");
                    iv_skill3.setAlpha(255);
                    blocked_slot3 = false;
                }
            }
        }
    }

    //---Runnable-----------------------------------------------------------------------------------
    private Runnable mUpdateTimeTask = new Runnable() {
        // Each loop's Runnable is kept in its own field so removeCallbacks can cancel exactly that
        // loop's pending step before a restart.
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

    //---Kontrol Metodları--------------------------------------------------------------------------
    private void used_heart() {
        // Starts the heart grace sequence in timetast15 after a pending step is cleared.
        mHandler15.removeCallbacks(mUpdateTimeTask15);
        mHandler15.postDelayed(mUpdateTimeTask15, 10);
    }

    private void controlBallWhere() {
        // The knob follows the finger, then is pulled back onto a circle of radius joystick_length
        // around its rest point if it went past it, keeping the direction. Eight branches cover
        // the four quadrants and four axis directions; at rest nothing changes.
        rl_joystick.leftMargin = x_cord - x_dif;
        rl_joystick.topMargin = y_cord - y_dif;

        // Example with a 128 px limit and the finger 200 right and 150 up: distance 250, scale
        // 128/250 = 0.512, and truncation gives an offset of 102 right and 76 up.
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
                // On an axis the offset is clamped straight to the limit along that axis.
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
        // Applying the params here moves the knob on screen; timetask1 reads its offset for the
        // ship speed.
        iv_joystick.setLayoutParams(rl_joystick);
    }

    private void getRandom() {
        // Picks a random edge and a path across the screen for the next enemy; it reads rl_enemy's
        // size, so the caller must set it first.
        random = new Random();
        // Cases 0 to 3 start on the left, top, right and bottom edges, at a random point along
        // that edge, with a random end point on the opposite side.
        rndm = random.nextInt(4);
        switch (rndm) {
            case 0:
                x_enemy_start = 0;
                y_enemy_start = random.nextInt(main_height - rl_enemy.height);
                x_enemy_stop = main_width;
                y_enemy_stop = random.nextInt(main_height - rl_enemy.height);
                // On a 1920-wide screen the left-edge case moves 1920/300 = 6 px right per step; a
                // vertical change of 600 px gives 2 px per step, and any change under 300 px
                // truncates to 0. Only the speeds set the motion in timetast3, which bounces
                // enemies off edges.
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

    private void win_game() {

        // Shows a rotated, translucent badge at the top-right, 240 px wide at x 1655 on a
        // 1920-wide screen, while the round continues.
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
        rl_main.addView(iv_complate, rl_complate);

        // The stage is raised to 1 only if it is lower, so a higher saved stage is kept.
        old_stage=stage_pref.getInt("stage",0);
        if(old_stage<1) {
            stage_edit.putInt("stage", 1);
            stage_edit.commit();
        }
    }

    /**
     * Runs on every collision while the ship is not immortal. If a heart was bought, it is spent
     * here: playing goes back to true at once, so timetast3, which is still on the stack, sees a
     * live round and keeps posting. The other loops never saw the false value either. Without a
     * heart, playing stays false, every loop that checks it stops posting, and the result screen
     * is built.
     */
    private void finishGame() {

        if(!immortal) {
            if(usingHeart) {
                usingHeart=false;
                immortal=true;
                // This must run before timetast3 reaches its own playing check after the collision
                // test. Otherwise the enemy loop would stop, and the round would freeze even
                // though the heart was used.
                playing=true;
                used_heart();
            }
            else {
                // Every undefeated enemy, including ones still fading in, is dimmed, and the star
                // is dimmed in the same loop; defeated enemies already show no image.
                for (int i = 1; i <= enemy_count; i++) {
                    if (!enemies[i].defeat) {
                        iv_enemy = findViewById(i);
                        iv_enemy.setAlpha(100);
                        iv_random_star.setAlpha(100);
                    }
                }
                iv_you.setAlpha(100);

                // The result badge shows win or lose depending on whether 150 seconds were
                // reached, and tapping it ends the activity.
                iv_lose = new ImageView(this);
                if (!win) {
                    iv_lose.setImageResource(R.drawable.lose);
                    if (volumeOn == 1) sound_lose.start();
                } else {
                    iv_lose.setImageResource(R.drawable.win);
                    if (volumeOn == 1) sound_win.start();
                }
                iv_lose.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_lose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                rl_lose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_lose.width = main_width / 5;
                rl_lose.height = rl_lose.width;
                rl_lose.leftMargin = main_width / 2 - rl_lose.width;
                rl_lose.topMargin = main_height / 2 - rl_lose.height / 2;
                rl_main.addView(iv_lose, rl_lose);

                // The HUD's own LayoutParams objects are edited to place its rows beside the badge
                // with larger text. On 1920 by 1080 the badge is 384 px at (576, 348), and the
                // rows start at x 970 with tops 348, 492 and 636.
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
                // The label shows the raw count with the doubling and win bonus written out, for
                // example 40 x2 +500.
                if (!win && !usingStar2x) tv_starplus.setText(collect_star + "");
                else if (!win && usingStar2x) tv_starplus.setText(collect_star + " x2");
                else if (win && !usingStar2x) tv_starplus.setText(collect_star + " +500");
                else if (win && usingStar2x) tv_starplus.setText(collect_star + " x2 +500");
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

                // A new home button replaces the hidden one, and tapping it ends the activity.
                iv_back = new ImageView(this);
                iv_back.setImageResource(R.drawable.home);
                iv_back.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                rl_back = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_back.width = main_height / 8;
                rl_back.height = rl_back.width;
                rl_back.topMargin = 10;
                rl_back.leftMargin = 10;
                rl_main.addView(iv_back, rl_back);
                iv_star = new ImageView(this);
                iv_star.setImageResource(R.drawable.star);
                iv_star.setScaleType(ImageView.ScaleType.FIT_XY);
                rl_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_star.width = main_height / 12;
                rl_star.height = rl_star.width;
                rl_star.leftMargin = rl_back.leftMargin + rl_back.width + 20;
                rl_star.topMargin = 10;
                rl_main.addView(iv_star, rl_star);

                // The shown total starts at the saved value before this round; the tally loop then
                // counts it up.
                old_stars = star_pref.getInt("star", 0);
                tv_star = new TextView(this);
                tv_star.setText(old_stars + "");
                tv_star.setTextSize(22);
                tv_star.setTypeface(Typeface.DEFAULT_BOLD);
                rl_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rl_star_txt.width = 500;
                rl_star_txt.height = 150;
                rl_star_txt.leftMargin = rl_star.leftMargin + rl_star.width + 10;
                rl_star_txt.topMargin = 10;
                rl_main.addView(tv_star, rl_star_txt);

                // Collected stars are doubled with the star item, then 500 is added on a win: 40
                // becomes 80, then 580, and 580 is added to the saved total.
                if (usingStar2x) collect_star *= 2;
                if (win) collect_star += 500;
                stars = old_stars + collect_star;
                star_edit.putInt("star", stars);
                star_edit.commit();
                // The tally counts the display up by collect_star in 5 ms steps, about 2.9 seconds
                // for 580.
                getStarts();

                // The round's time is saved as the best time only when it beats the stored one.
                if(timekeeper>high_skor_pref.getInt("score1",0)){
                    high_skor_edit.putInt("score1",timekeeper);
                    high_skor_edit.commit();
                }

                // nextInt(2) returns 0 or 1, so the interstitial is shown on about half of
                // finished rounds.
                random_reklam = new Random();
                rndm_reklam = random_reklam.nextInt(2);
                if (rndm_reklam == 1)
                    interstitial.show();
            }
        }
    }
}
