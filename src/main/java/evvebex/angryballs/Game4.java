/*
 * Runs one boss round. onCreate reads settings and shows a start panel, and its start button's
 * clickPlay builds the joystick, player, skill slots, boss and effect views, then posts the loops.
 * Each loop is a Runnable that reposts itself on its own Handler while playing. The spawn, meteor
 * and boss loops also halt during a freeze. Together they move meteors, the boss, bullets and
 * blasts, and test hits as circle overlaps by centre distance. Meteors sit in enemies and are
 * found again by view id. A lethal hit reaches finishGame, which spends a heart or shows the
 * result and saves stars and best time.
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
import android.view.ViewGroup;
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
 * Single game screen whose mission is to kill the boss. The whole game runs on the UI thread
 * through Handler-posted Runnables, so no field here needs synchronisation. The field playing is
 * true while the player is still alive, and every loop checks it before rescheduling itself.
 */
public class Game4 extends AppCompatActivity {

        // Runnables
        private Runnable mUpdateTimeTask = new Runnable() {
            // Each of the nineteen Runnables only forwards to one method, and each is posted only
            // on the Handler with the same number. So removeCallbacks on that Handler cancels just
            // that loop, and a remove-then-post pair never leaves two copies of it pending.
            @Override
            public void run() {
                timetask1();
            }
        };

        private Runnable mUpdateTimeTask2 = new Runnable() {
            @Override
            public void run() {
                timetask2();
            }
        };
        private Runnable mUpdateTimeTask3 = new Runnable() {
            @Override
            public void run() {
                timetast3();
            }
        };
        private Runnable mUpdateTimeTask4 = new Runnable() {
            @Override
            public void run() {
                timetast4();
            }
        };
        private Runnable mUpdateTimeTask5 = new Runnable() {
            @Override
            public void run() {
                timetast5();
            }
        };
        private Runnable mUpdateTimeTask6 = new Runnable() {
            @Override
            public void run() {
                timetast6();
            }
        };
        private Runnable mUpdateTimeTask7 = new Runnable() {
            @Override
            public void run() {
                timetast7();
            }
        };
        private Runnable mUpdateTimeTask8 = new Runnable() {
            @Override
            public void run() {
                timetast8();
            }
        };
        private Runnable mUpdateTimeTask9 = new Runnable() {
            @Override
            public void run() {
                timetast9();
            }
        };
        private Runnable mUpdateTimeTask10 = new Runnable() {
            @Override
            public void run() {
                timetast10();
            }
        };
        private Runnable mUpdateTimeTask11 = new Runnable() {
            @Override
            public void run() {
                timetast11();
            }
        };
        private Runnable mUpdateTimeTask12 = new Runnable() {
            @Override
            public void run() {
                timetast12();
            }
        };
        private Runnable mUpdateTimeTask13 = new Runnable() {
            @Override
            public void run() {
                timetast13();
            }
        };
        private Runnable mUpdateTimeTask14 = new Runnable() {
            @Override
            public void run() {
                timetast14();
            }
        };
        private Runnable mUpdateTimeTask15 = new Runnable() {
            @Override
            public void run() {
                timetast15();
            }
        };
        private Runnable mUpdateTimeTask16 = new Runnable() {
            @Override
            public void run() {
                timetast16();
            }
        };
        private Runnable mUpdateTimeTask17 = new Runnable() {
            @Override
            public void run() {
                timetast17();
            }
        };
        private Runnable mUpdateTimeTask18 = new Runnable() {
            @Override
            public void run() {
                timetast18();
            }
        };
        private Runnable mUpdateTimeTask19 = new Runnable() {
            @Override
            public void run() {
                timetast19();
            }
        };

        /**
         * Shared game state that the loops read and write. boss_health starts at 200 and is also
         * the health bar width in pixels. enemy_count is the last meteor id handed out. timekeeper
         * counts whole seconds and becomes the saved score. collect_star counts stars picked up
         * this round. The three block_slot times count a slot's cooldown down from 10.
         */
        int main_height, main_width, x_joystick_start, y_joystick_start, joystick_length, boss_health, old_stars,
            stars, old_stage, item1_num, item2_num, item3_num, slot1_skill, slot2_skill, slot3_skill,
            skill1_num, skill2_num, skill3_num, create_enemy_speed, rndm, rndm2, enemy_count, x_enemy_start, y_enemy_start, x_enemy_stop, y_enemy_stop,
            x_enemy_speed, y_enemy_speed, enemy_speed_dividor, joystick_x_dist, joystick_y_dist, bullet_x_speed, bullet_y_speed,
            joystick_hip_dist, timekeeper, collect_star, x_dif, y_dif, x_cord, y_cord, bom_effext_num, rndm_reklam,
            enemyimagenum, changeenemeyimagenum, heartbreak_num, block_slot1_time, block_slot2_time, block_slot3_time,
            mine_leftmargin, mine_topmargin, bom_grenade_num, bom_mine_num, freeze_time_angle, distance_int, boss_num,
            boss_health_leftmargin, kill_num, x_your_speed, y_your_speed;

        /**
         * Set from the starting intent, with 1 meaning on. Every sound and vibration call checks
         * for exactly 1, and onPause forces both to 0.
         */
        int volumeOn, vibrationOn;

        /**
         * Per-tick player speed in pixels, taken from the joystick offset in timetask1.
         * x_start_dbl makes the rotation division in the touch handler use doubles, and distance
         * holds the knob's length from its start in controlBallWhere.
         */
        double x_your_speed_db, y_your_speed_db, distance, x_start_dbl;

        /**
         * Stays null until the first ACTION_DOWN sets it. timetask1 unboxes it, and timetask1 only
         * runs after startTime, which that same ACTION_DOWN calls.
         */
        Boolean move_cont;

        /**
         * playing is true while the game is running and the player has not lost. Almost every
         * loop and click handler gates on it.
         */
        boolean crash_mine, playing, you_image, win, usingMagnetic, usingStar2x, usingHeart, click_freeze, blocked_slot1,
            blocked_slot2, blocked_slot3, immortal;

        RelativeLayout rl_main;
        RelativeLayout.LayoutParams rl_mainn, rl_joystick_back, rl_joystick, rl_you, rl_enemy, rl_bullet, rl_freeze,
            rl_mine, rl_random_star, rl_mine_bom, rl_bom_effect, rl_grenade_bom, rl_lose, rl_time,
            rl_starplus, rl_star, rl_time_txt, rl_starplus_txt, rl_star_txt, rl_home, rl_kill, rl_back, rl_boss_health,
            rl_boss_health_back, rl_reward, rl_reward_star, rl_reward_star_txt, rl_frame1, rl_youritems1,
            rl_youritems_txt, rl_frame2, rl_frame3, rl_youritems2, rl_youritems3, rl_start_screen_button,
            rl_deneme, rl_reward_star_image, rl_reward_txt, rl_mission, rl_mission_txt, rl_kill_txt,
            rl_freeze_time, rl_slot1, rl_slot2, rl_slot3, rl_skill1, rl_skill2, rl_skill3, rl_slot1_block,
            rl_slot2_block, rl_slot3_block, rl_skill1_num_txt, rl_skill2_num_txt, rl_skill3_num_txt,
            rl_complate, rl_heartbreak, rl_meteor, rl_boss, rl_start_screen, rl_start_screen_txt, rl_timekeeper,
            rl_youritems, rl_start_stop;

        TextView tv_time, tv_starplus, tv_star, tv_deneme, tv_reward_star, tv_reward, tv_mission, tv_kill, tv_slot1_block,
            tv_slot2_block, tv_slot3_block, tv_skill1_num, tv_skill2_num,
            tv_skill3_num, tv_start_screen, tv_youritems, tv_timekeeper;

        ImageView iv_main, iv_you, iv_enemy, iv_joystick_back, iv_joystick, iv_bullet, iv_grenade_bom, iv_mine,
            iv_mine_bom, iv_bom_effect, iv_freeze, iv_time, iv_starplus, iv_star, iv_lose, iv_home, iv_kill, iv_back,
            iv_random_star, iv_boss_health, iv_boss_health_back, iv_reward,
            iv_reward_star, iv_frame1, iv_youritems, iv_youritems1, iv_youritems2, iv_youritems3, iv_frame2,
            iv_frame3, iv_start_screen_mission, iv_start_screen_button, iv_mission,
            iv_complate, iv_boss, iv_meteor, iv_heartbreak,
            iv_freeze_time, iv_start_stop, iv_slot1, iv_skill1, iv_slot2, iv_skill2, iv_slot3, iv_skill3,
            iv_start_screen_youritems, iv_start_screen_reward;

        Vibrator vibrator;
        /**
         * Slot i holds the meteor whose view id is i, for i from 1 to enemy_count. Slot 0 is never
         * filled, so the 1500 entries hold spawns 1 to 1499.
         */
        Enemy[] enemies;
        /**
         * The meteor timetask2 is building, stored into enemies once its speeds are set.
         */
        Enemy enemy;
        Random random;
        /**
         * Used only for the draw in finishGame that decides whether the interstitial is shown.
         */
        final Random random_reklam = new Random();
        Random random2; //random_star'da

        /**
         * Ad unit id given to the interstitial in load_adview.
         */
        private static final String REKLAM_ID = "ca-app-pub-0000000000000000/0000000000";
        MediaPlayer sound_gun, sound_bom, sound_freeze, sound_point, sound_grenade, sound_mine_throw,
            sound_mine_bom, sound_lose, sound_win;

        /**
         * One Handler per loop. Each is created in onCreate on the main thread, so every post runs
         * there, one at a time, along with every click and touch handler.
         */
        Handler mHandler, mHandler2, mHandler3, mHandler4, mHandler5, mHandler6, mHandler7, mHandler8,
            mHandler9, mHandler10, mHandler11, mHandler12, mHandler13, mHandler14, mHandler15, mHandler16,
            mHandler17, mHandler18, mHandler19;

        Display display;
        Point point;

        ///////////////////////////////////////////////////////////////////////////////////////////////////////
        SharedPreferences skill_num_pref, star_pref, stage_pref, slot_skill_pref, high_skor_pref;
        /**
         * Editors are fetched once in onCreate and reused. Every change is written with commit,
         * which saves before it returns.
         */
        SharedPreferences.Editor skill_num_edit, star_edit, stage_edit, slot_skill_edit, high_skor_edit;
        ///////////////////////////////////////////////////////////////////////////////////////////////////////
        private InterstitialAd interstitial;

        /**
         * Builds only the start panel: preferences and editors first, then sounds and Handlers,
         * then screen size, background and panel. Nothing is posted here, and the round starts
         * only from clickPlay.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_start);
            ///////////////////////////////////////////////////////////////////////////////////////////////////////
            skill_num_pref = getSharedPreferences("skill_num",MODE_PRIVATE);
            skill_num_edit = skill_num_pref.edit();
            star_pref = getSharedPreferences("star_num",MODE_PRIVATE);
            star_edit = star_pref.edit();
            stage_pref = getSharedPreferences("stage",MODE_PRIVATE);
            stage_edit = stage_pref.edit();
            slot_skill_pref = getSharedPreferences("slot_skill",MODE_PRIVATE);
            slot_skill_edit = slot_skill_pref.edit();
            high_skor_pref = getSharedPreferences("high_score",MODE_PRIVATE);
            high_skor_edit = high_skor_pref.edit();

            ///////////////////////////////////////////////////////////////////////////////////////////////////////
            joystick_x_dist = 0;
            joystick_y_dist = -10;
            // First delay in ms between meteor spawns. timetask2 takes 5 off it for each accepted
            // spawn, down to 1000, so the floor is reached after 400 spawns.
            create_enemy_speed=3000;
            sound_bom = MediaPlayer.create(this, R.raw.bom);
            sound_gun = MediaPlayer.create(this, R.raw.gun);
            sound_point = MediaPlayer.create(this, R.raw.point);
            sound_grenade = MediaPlayer.create(this, R.raw.grenade);
            sound_mine_throw = MediaPlayer.create(this, R.raw.mine_throw);
            sound_mine_bom = MediaPlayer.create(this, R.raw.mine_bom);
            sound_freeze = MediaPlayer.create(this, R.raw.freeze);
            sound_win = MediaPlayer.create(this, R.raw.win);
            sound_lose = MediaPlayer.create(this, R.raw.lose);
            vibrator= (Vibrator) getSystemService(VIBRATOR_SERVICE);

            // Turns a screen crossing into a per-tick step. On a 1920-wide screen, a meteor from
            // the left edge moves 1920 / 300 = 6 px every 10 ms tick.
            enemy_speed_dividor = 300;
            enemy_count=0;
            timekeeper=0;
            bom_effext_num = 0;
            enemyimagenum=0;
            changeenemeyimagenum=0;
            heartbreak_num=0;
            freeze_time_angle=0;
            boss_num = 0;
            kill_num = 0;
            // With 200 health and 10 lost per hit, 20 hits from bullets, grenades or mines bring
            // the boss to zero.
            boss_health = 200;

            blocked_slot1 = false;
            crash_mine=false;
            usingMagnetic=false;
            usingStar2x=false;
            immortal=false;
            playing=true;
            click_freeze=false;
            you_image=false;

            enemies = new Enemy[1500];

            // All created on the main thread, so the loops never run at the same time as each
            // other or as a click.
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

            // The intent must carry volume and vibration as ints. An absent key reads as 0 and
            // leaves that output off.
            Bundle getData = getIntent().getExtras();
            volumeOn = getData.getInt("volume");
            vibrationOn = getData.getInt("vibration");

            // Order matters here. main_screen_length fills main_width, main_height and rl_main,
            // which set_object and setStartScreen use for every size and addView.
            main_screen_length();
            set_object();
            setStartScreen();
            // The interstitial starts loading here, so it can be ready by the time finishGame
            // draws whether to show it.
            load_adview();
            tv_deneme = new TextView(this);
            rl_deneme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_deneme.setText("---");
            rl_deneme.topMargin = main_height/2;

        }
        /**
         * Leaving the foreground ends the round: the activity finishes instead of pausing its
         * loops. Zeroing volumeOn and vibrationOn keeps any loop tick that still runs before
         * onDestroy from playing a sound or vibrating.
         */
        @Override
        protected void onPause() {
            super.onPause();
            vibrationOn=0;
            volumeOn=0;
            finish();
        }

        /**
         * The round's loops repost themselves, and the sounds hold native players, so both end with
         * the screen.
         */
        @Override
        protected void onDestroy() {
            // sound_point may have been rebuilt in collect_star; the field always holds the
            // current player, so that is the one released.
            for (Handler handler : new Handler[] {mHandler, mHandler2, mHandler3, mHandler4,
                    mHandler5, mHandler6, mHandler7, mHandler8, mHandler9, mHandler10, mHandler11,
                    mHandler12, mHandler13, mHandler14, mHandler15, mHandler16, mHandler17,
                    mHandler18, mHandler19})
                handler.removeCallbacksAndMessages(null);
            for (MediaPlayer sound : new MediaPlayer[] {sound_bom, sound_gun, sound_point, sound_grenade,
                    sound_mine_throw, sound_mine_bom, sound_freeze, sound_win, sound_lose})
                sound.release();
            super.onDestroy();
        }

        /**
         * Creates the interstitial, sets its unit id and starts one load. finishGame later calls
         * show on this same object.
         */
        private void load_adview() {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(REKLAM_ID);
            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            interstitial.loadAd(adRequest);

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (interstitial.isLoaded()){
                    } }
            });
        }

        /**
         * Lays out the start panel from main_width and main_height. The mission frame is half the
         * screen wide and a quarter tall, at left main_width / 4 and top main_height / 4. On 1920
         * x 1080 that is 960 x 270 at (480, 270), and the texts, reward star and item frames are
         * all placed from those numbers.
         */
        private void setStartScreen() {
            iv_start_screen_mission = new ImageView(this);
            iv_start_screen_mission.setImageResource(R.drawable.frame);
            iv_start_screen_mission.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_start_screen = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_start_screen.width  = main_width/2;
            rl_start_screen.height = main_height/4;
            rl_start_screen.leftMargin = rl_start_screen.width/2;
            rl_start_screen.topMargin = rl_start_screen.height;
            rl_main.addView(iv_start_screen_mission,rl_start_screen);

            tv_mission = new TextView(this);
            tv_mission.setTextSize(15f);
            tv_mission.setText("       Kill the boss");
            tv_mission.setTextColor(Color.BLACK);
            tv_mission.setTypeface(Typeface.DEFAULT_BOLD);
            rl_mission_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_mission_txt.width  = rl_start_screen.width-150;
            rl_mission_txt.leftMargin = rl_start_screen.leftMargin+rl_start_screen.width/10;
            rl_mission_txt.topMargin = rl_start_screen.topMargin+rl_start_screen.height/10;
            rl_main.addView(tv_mission,rl_mission_txt);

            tv_reward = new TextView(this);
            tv_reward.setTextSize(12f);
            tv_reward.setText("Reward:");
            tv_reward.setTextColor(Color.BLACK);
            tv_reward.setTypeface(Typeface.DEFAULT_BOLD);
            rl_reward = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_reward.width  = 150;
            rl_reward.height = 50;
            rl_reward.leftMargin = rl_start_screen.leftMargin+rl_start_screen.width/10;
            // The reward line sits two thirds of the way down the frame: 270 + 270 - 90 = 450 on a
            // 1080-high screen. The star beside it sits at 3/10 from the frame's bottom, 459.
            rl_reward.topMargin = rl_start_screen.topMargin+rl_start_screen.height-rl_start_screen.height/3;
            rl_main.addView(tv_reward,rl_reward);

            iv_reward_star = new ImageView(this);
            iv_reward_star.setImageResource(R.drawable.star);
            iv_reward_star.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_reward_star = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_reward_star.height = main_height/33;
            rl_reward_star.width  = rl_reward_star.height;
            rl_reward_star.leftMargin = rl_reward.leftMargin+rl_reward.width+5;
            rl_reward_star.topMargin = rl_start_screen.topMargin+rl_start_screen.height-rl_start_screen.height*3/10;
            rl_main.addView(iv_reward_star,rl_reward_star);

            tv_reward_star = new TextView(this);
            tv_reward_star.setTextSize(12f);
            tv_reward_star.setText("x1250");
            tv_reward_star.setTextColor(Color.BLACK);
            tv_reward_star.setTypeface(Typeface.DEFAULT_BOLD);
            rl_reward_star_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_reward_star_txt.width  = 500;
            rl_reward_star_txt.height = 100;
            rl_reward_star_txt.leftMargin = rl_reward_star.leftMargin+rl_reward_star.width+5;
            rl_reward_star_txt.topMargin = rl_reward.topMargin;
            rl_main.addView(tv_reward_star,rl_reward_star_txt);

                //you items
                //you item 1 magnetic
                item1_num = skill_num_pref.getInt("item1", 0);

                // Item counts come from the skill_num preferences under item1, item2 and item3; a
                // missing key counts as none. Each item gets a clickable frame plus an icon laid
                // over it.
                iv_frame1 = new ImageView(this);
                iv_frame1.setImageResource(R.drawable.frame);
                iv_frame1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_frame1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item can be picked once per round, and only while any remain. The
                        // reduced count is committed at once, so the item is spent when picked,
                        // before play starts. The dimmed icon and green frame mark it as chosen,
                        // and timetast14 then acts on usingMagnetic.
                        if(!usingMagnetic && item1_num>0){
                            item1_num--;
                            skill_num_edit.putInt("item1", item1_num);
                            skill_num_edit.commit();
                            usingMagnetic =true;
                            iv_youritems1.setAlpha(100);
                            iv_frame1.setBackgroundColor(Color.GREEN);
                        }
                    }
                });
                // Each of the three frames is an eighth of the panel wide and 5/4 as tall, 10 px
                // under the panel. With the panel centre at 960 and 120 px frames, the left edges
                // fall at 720, 900 and 1080.
                rl_frame1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl_frame1.width  = rl_start_screen.width/8;
                rl_frame1.height = rl_frame1.width*5/4;
                rl_frame1.topMargin = rl_start_screen.topMargin+rl_start_screen.height+10;
                rl_frame1.leftMargin = rl_start_screen.leftMargin+rl_start_screen.width/2-rl_frame1.width*2;
                rl_main.addView(iv_frame1,rl_frame1);

                iv_youritems1 = new ImageView(this);
                // Alpha 100 of 255 greys out an item the player has none of. A chosen item gets
                // the same value.
                if(item1_num==0)
                    iv_youritems1.setAlpha(100);
                iv_youritems1.setImageResource(R.drawable.magnetic);
                iv_youritems1.setScaleType(ImageView.ScaleType.FIT_XY);

                rl_youritems1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl_youritems1.width  = rl_frame1.width/2;
                rl_youritems1.height = rl_youritems1.width;
                // The icon is half the frame wide, centred across it, and raised toward the upper
                // third of the frame.
                rl_youritems1.leftMargin = rl_frame1.leftMargin+rl_frame1.width/2-rl_youritems1.width/2;
                rl_youritems1.topMargin = rl_frame1.topMargin+rl_frame1.height/3-rl_youritems1.height/3;
                rl_main.addView(iv_youritems1,rl_youritems1);
                //you item 2 double stars
                item2_num = skill_num_pref.getInt("item2", 0);

                iv_frame2 = new ImageView(this);
                iv_frame2.setImageResource(R.drawable.frame);
                iv_frame2.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_frame2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule as the magnet frame. usingStar2x doubles the round's stars in
                        // finishGame.
                        if(!usingStar2x && item2_num>0){
                            item2_num--;
                            skill_num_edit.putInt("item2", item2_num);
                            skill_num_edit.commit();
                            usingStar2x =true;
                            iv_youritems2.setAlpha(100);
                            iv_frame2.setBackgroundColor(Color.GREEN);
                        }
                    }
                });
                rl_frame2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl_frame2.width  = rl_start_screen.width/8;
                rl_frame2.height = rl_frame2.width*5/4;
                rl_frame2.topMargin = rl_start_screen.topMargin+rl_start_screen.height+10;
                rl_frame2.leftMargin = rl_start_screen.leftMargin+rl_start_screen.width/2-rl_frame2.width/2;
                rl_main.addView(iv_frame2,rl_frame2);

                iv_youritems2 = new ImageView(this);
                if(item2_num==0)
                    iv_youritems2.setAlpha(100);
                iv_youritems2.setImageResource(R.drawable.star2x);
                iv_youritems2.setScaleType(ImageView.ScaleType.FIT_XY);
                rl_youritems2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl_youritems2.width  = rl_frame2.width/2;
                rl_youritems2.height = rl_youritems2.width;
                rl_youritems2.leftMargin = rl_frame2.leftMargin+rl_frame2.width/2-rl_youritems2.width/2;
                rl_youritems2.topMargin = rl_frame2.topMargin+rl_frame2.height/3-rl_youritems2.height/3;
                rl_main.addView(iv_youritems2,rl_youritems2);
                //you item 3 immortal
                item3_num = skill_num_pref.getInt("item3", 0);

                iv_frame3 = new ImageView(this);
                iv_frame3.setImageResource(R.drawable.frame);
                iv_frame3.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_frame3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule again. usingHeart lets finishGame absorb one lethal hit
                        // instead of ending the round.
                        if(!usingHeart && item3_num>0){
                            item3_num--;
                            skill_num_edit.putInt("item3", item3_num);
                            skill_num_edit.commit();
                            usingHeart =true;
                            iv_youritems3.setAlpha(100);
                            iv_frame3.setBackgroundColor(Color.GREEN);
                        }
                    }
                });
                rl_frame3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl_frame3.width  = rl_start_screen.width/8;
                rl_frame3.height = rl_frame3.width*5/4;
                rl_frame3.topMargin = rl_start_screen.topMargin+rl_start_screen.height+10;
                rl_frame3.leftMargin = rl_start_screen.leftMargin+rl_start_screen.width/2+rl_frame3.width;
                rl_main.addView(iv_frame3,rl_frame3);

                iv_youritems3 = new ImageView(this);
                if(item3_num==0)
                    iv_youritems3.setAlpha(100);
                iv_youritems3.setImageResource(R.drawable.heart);
                iv_youritems3.setScaleType(ImageView.ScaleType.FIT_XY);
                rl_youritems3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // rl_frame1.width equals rl_frame3.width, since all three frames are an eighth of
                // the panel.
                rl_youritems3.width  = rl_frame1.width/2;
                rl_youritems3.height = rl_youritems3.width;
                rl_youritems3.leftMargin = rl_frame3.leftMargin+rl_frame3.width/2-rl_youritems3.width/2;
                rl_youritems3.topMargin = rl_frame3.topMargin+rl_frame3.height/3-rl_youritems3.height/3;
                rl_main.addView(iv_youritems3,rl_youritems3);

            iv_start_screen_button = new ImageView(this);
            iv_start_screen_button.setImageResource(R.drawable.start);
            // The only way into the round: clickPlay builds the play field and starts the loops.
            iv_start_screen_button.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    clickPlay();
                }
            });
            iv_start_screen_button.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_start_screen_button = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A square button a tenth of the screen wide, centred, placed half its own height
            // below the item frames.
            rl_start_screen_button.width  = main_width/10;
            rl_start_screen_button.height = rl_start_screen_button.width;
            rl_start_screen_button.leftMargin = main_width/2-rl_start_screen_button.width/2;
            rl_start_screen_button.topMargin = rl_frame1.topMargin+rl_frame1.height + rl_start_screen_button.height/2;
            rl_main.addView(iv_start_screen_button,rl_start_screen_button);
        }
        private void setUseItemScreen(){
        }
        /**
         * Builds the play field and starts the round. Order matters only where one view reads
         * another's params, as set_bom_grenade_effect reads rl_bom_effect and set_slot2 reads
         * rl_slot1. Loops posted by create_boss and startGame cannot run until this click handler
         * returns. So set_value_table may come after startGame, even though timetast4 writes
         * tv_time.
         */
        private void clickPlay() {
            set_joystick();
            set_you();
            set_slots();
            create_boss();
            set_mine();
            set_bullet();
            set_bom_effect();
            set_bom_grenade_effect();
            set_freeze();
            set_random_star();
            startGame();
            set_value_table();

            // The start panel's images and texts are cleared rather than removed as views. The
            // item frames get a left margin of main_width, at the right edge of the screen.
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
            // Clearing clickable keeps a later tap on the hidden button from running clickPlay
            // again and building a second set of views.
            iv_start_screen_button.setClickable(false);
        }
        /**
         * Builds three rows in the top-left for time, stars collected and kills. Icons are
         * main_width / 35 wide and rows are 1.5 icon heights apart. On a 1920-wide screen the 54
         * px icons sit at tops 10, 91 and 172, each with its number 10 px to the right.
         */
        private void set_value_table() {
            iv_time = new ImageView(this);
            iv_time.setImageResource(R.drawable.time);
            iv_time.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_time = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_time.width  = main_width/35;
            rl_time.height = rl_time.width;
            rl_time.leftMargin = 10;
            rl_time.topMargin = 10;
            rl_main.addView(iv_time,rl_time);

            tv_time = new TextView(this);
            // Starts at 0. timetast4 rewrites the time, collect_star the stars, and every kill
            // path the kills.
            tv_time.setText(""+0);
            tv_time.setTextSize(10f);
            tv_time.setTypeface(Typeface.DEFAULT_BOLD);
            rl_time_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_time_txt.width  = 300;
            rl_time_txt.height = 70;
            rl_time_txt.leftMargin = rl_time.leftMargin+rl_time.width+10;
            rl_time_txt.topMargin = rl_time.topMargin+4;
            rl_main.addView(tv_time,rl_time_txt);

            iv_starplus = new ImageView(this);
            iv_starplus.setImageResource(R.drawable.star_plus);
            iv_starplus.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_starplus = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_starplus.width  = rl_time.width;
            rl_starplus.height = rl_starplus.width;
            rl_starplus.leftMargin = 10;
            rl_starplus.topMargin = rl_time.topMargin+rl_time.height*3/2;
            rl_main.addView(iv_starplus,rl_starplus);

            tv_starplus = new TextView(this);
            tv_starplus.setText(""+0);
            tv_starplus.setTextSize(10f);
            tv_starplus.setTypeface(Typeface.DEFAULT_BOLD);
            rl_starplus_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_starplus_txt.width  = 300;
            rl_starplus_txt.height = 70;
            rl_starplus_txt.leftMargin = rl_starplus.leftMargin+rl_starplus.width+10;
            rl_starplus_txt.topMargin = rl_starplus.topMargin+4;
            rl_main.addView(tv_starplus,rl_starplus_txt);

            iv_kill = new ImageView(this);
            iv_kill.setImageResource(R.drawable.kill_num);
            iv_kill.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_kill = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_kill.width  = rl_time.width;
            rl_kill.height = rl_kill.width;
            rl_kill.leftMargin = 10;
            rl_kill.topMargin = rl_starplus.topMargin+rl_starplus.height*3/2;
            rl_main.addView(iv_kill,rl_kill);

            tv_kill = new TextView(this);
            tv_kill.setText(""+0);
            tv_kill.setTextSize(10f);
            tv_kill.setTypeface(Typeface.DEFAULT_BOLD);
            rl_kill_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_kill_txt.width  = 300;
            rl_kill_txt.height = 70;
            rl_kill_txt.leftMargin = rl_kill.leftMargin+rl_kill.width+10;
            rl_kill_txt.topMargin = rl_kill.topMargin+4;
            rl_main.addView(tv_kill,rl_kill_txt);
        }
        /**
         * One bullet view is reused for every shot. It waits at (-100, -100) until click_bullet
         * places it.
         */
        private void set_bullet() {
            iv_bullet = new ImageView(this);
            iv_bullet.setImageResource(R.drawable.bullet_click);
            iv_bullet.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_bullet = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_bullet.width = main_height / 30;
            rl_bullet.height = rl_bullet.width;
            rl_bullet.topMargin = -100;
            rl_bullet.leftMargin = -100;
            rl_main.addView(iv_bullet, rl_bullet);
        }
        /**
         * Shared explosion view for bullet hits, animated by timetast7. It has no image until the
         * first hit.
         */
        private void set_bom_effect() {
            iv_bom_effect = new ImageView(this);
            iv_bom_effect.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_bom_effect = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_bom_effect.width = main_height/5;
            rl_bom_effect.height = rl_bom_effect.width;
            rl_bom_effect.topMargin = -100;
            rl_bom_effect.leftMargin = -100;
            rl_main.addView(iv_bom_effect, rl_bom_effect);
        }
        /**
         * The height reads rl_bom_effect.width, which has the same main_height / 5 value, so
         * set_bom_effect must run first, as clickPlay does.
         */
        private void set_bom_grenade_effect() {
            iv_grenade_bom = new ImageView(this);
            iv_grenade_bom.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_grenade_bom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_grenade_bom.width = main_height/5;
            rl_grenade_bom.height = rl_bom_effect.width;
            rl_grenade_bom.topMargin = -200;
            rl_grenade_bom.leftMargin = -200;
            rl_main.addView(iv_grenade_bom, rl_grenade_bom);
        }
        /**
         * The single mine waits at (-200, -200). From there its centre is far from any meteor or
         * the boss on screen, so the overlap tests in timetast3 and timetast18 stay false until
         * click_mine moves it.
         */
        private void set_mine() {
            //mine
            iv_mine = new ImageView(this);
            iv_mine.setImageResource(R.drawable.mine);
            iv_mine.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_mine = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_mine.width = main_height/20;
            rl_mine.height = rl_mine.width;
            rl_mine.topMargin = -200;
            rl_mine.leftMargin = -200;
            rl_main.addView(iv_mine, rl_mine);
            //mine_bom
            iv_mine_bom = new ImageView(this);
            iv_mine_bom.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_mine_bom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_mine_bom.width = main_height / 20;
            rl_mine_bom.height = rl_mine_bom.width;
            rl_mine_bom.topMargin = -200;
            rl_mine_bom.leftMargin = -200;
            rl_main.addView(iv_mine_bom, rl_mine_bom);
        }
        /**
         * Builds the freeze overlay and its clock icon, both hidden until click_freeze shows them
         * and timetast16 hides them again.
         */
        private void set_freeze() {

            iv_freeze = new ImageView(this);
            iv_freeze.setAlpha(125);
            iv_freeze.setImageResource(R.drawable.freeze_effect);
            iv_freeze.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_freeze.setVisibility(View.INVISIBLE);
            rl_freeze = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Covers the whole screen at alpha 125, about half see-through.
            rl_freeze.width = main_width;
            rl_freeze.height = main_height;
            rl_freeze.topMargin = 0;
            rl_freeze.leftMargin = 0;
            rl_main.addView(iv_freeze, rl_freeze);

            iv_freeze_time = new ImageView(this);
            iv_freeze_time.setImageResource(R.drawable.freeze_time);
            iv_freeze_time.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_freeze_time.setVisibility(View.INVISIBLE);
            rl_freeze_time = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A clock icon a fifteenth of the screen wide, centred one icon height below the top.
            // timetast16 turns it.
            rl_freeze_time.width = main_width/15;
            rl_freeze_time.height = rl_freeze_time.width;
            rl_freeze_time.topMargin = rl_freeze_time.height;
            rl_freeze_time.leftMargin = main_width/2-rl_freeze_time.width/2;
            rl_main.addView(iv_freeze_time, rl_freeze_time);

        }
        /**
         * Builds the three skill slots. Each slot reads its skill type from slot_skill under slot1
         * to slot3, and its use count from skill_num under the key for that type, skill1 to
         * skill4.
         */
        private void set_slots(){
            set_slot1();
            set_slot2();
            set_slot3();
        }
        /**
         * An unknown type, or type 0, leaves skill1_num at 0, so that slot can never fire.
         */
        private void set_slot1(){
            slot1_skill = slot_skill_pref.getInt("slot1", 0);
            switch (slot1_skill){
                case 1: //bullet
                    skill1_num = skill_num_pref.getInt("skill1", 0);
                    break;
                case 2: //grenade
                    skill1_num = skill_num_pref.getInt("skill2", 0);
                    break;
                case 3: //mine
                    skill1_num = skill_num_pref.getInt("skill3", 0);
                    break;
                case 4: //freeze
                    skill1_num = skill_num_pref.getInt("skill4", 0);
                    break;
                default:
                    break;
            }

            //slot
            iv_slot1 = new ImageView(this);
            iv_slot1.setImageResource(R.drawable.slot);
            iv_slot1.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_slot1.setAlpha(75);
            iv_slot1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A slot fires only when it is not cooling down, has a use left and the round
                    // is on. It spends one use, commits the new count, shows a cooldown of 10 and
                    // dims the icon before the skill runs. The countdown for bullet and grenade
                    // starts now, for the mine only when it explodes, and for freeze only when the
                    // freeze ends.
                    if (!blocked_slot1 && skill1_num > 0 && playing) {
                        skill1_num--;
                        tv_skill1_num.setText("" + skill1_num);
                        tv_slot1_block.setText("" + 10);
                        block_slot1_time = 10;
                        blocked_slot1 = true;
                        iv_skill1.setAlpha(100);

                        switch (slot1_skill){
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
                                default:
                                    break;
                        }
                    }
                }
            });
            rl_slot1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A square a fifth of the screen height wide, 20 px from the left and bottom edges. On
            // a 1080-high screen it is 216 px at (20, 844).
            rl_slot1.width =  main_height / 5;
            rl_slot1.height = rl_slot1.width;
            rl_slot1.topMargin = main_height - rl_slot1.height-20;
            rl_slot1.leftMargin = 20;
            rl_main.addView(iv_slot1, rl_slot1);

            iv_skill1 = new ImageView(this);
            // With type 0 the slot frame image is cleared too, so nothing is drawn for that slot.
            switch (slot1_skill){
                case 0: //null
                    iv_slot1.setImageResource(0);
                    break;
                case 1: //bullet
                    iv_skill1.setImageResource(R.drawable.bullet);
                    break;
                case 2: //grenade
                    iv_skill1.setImageResource(R.drawable.grenade);
                    break;
                case 3: //mine
                    iv_skill1.setImageResource(R.drawable.mine);
                    break;
                case 4: //freeze
                    iv_skill1.setImageResource(R.drawable.freeze);
                    break;
                default:
                    break;
            }
            iv_skill1.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_skill1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The skill icon is three fifths of the slot, inset one fifth on top and left so it is
            // centred. For a 216 px slot that is 216 - 86 = 130 px at offset 43.
            rl_skill1.width = rl_slot1.width - (rl_slot1.width * 2) / 5;
            rl_skill1.height = rl_skill1.width;
            rl_skill1.topMargin = rl_slot1.topMargin + rl_slot1.width / 5;
            rl_skill1.leftMargin = rl_slot1.leftMargin + rl_slot1.width / 5;
            rl_main.addView(iv_skill1, rl_skill1);

            tv_skill1_num = new TextView(this);
            tv_skill1_num.setText("" + skill1_num);
            // Shows blank rather than 0 when the slot has no uses.
            if(skill1_num == 0)
                tv_skill1_num.setText("");
            tv_skill1_num.setTextSize(10f);
            rl_skill1_num_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_skill1_num_txt.width = rl_slot1.width;
            rl_skill1_num_txt.height = rl_slot1.height;
            rl_skill1_num_txt.leftMargin = rl_slot1.leftMargin;
            rl_skill1_num_txt.topMargin = rl_slot1.topMargin;
            rl_main.addView(tv_skill1_num, rl_skill1_num_txt);

            // Large cooldown digits drawn over the slot. The click handler writes 10, and the
            // countdown loop for that skill type clears the text at 0.
            tv_slot1_block = new TextView(this);
            tv_slot1_block.setTextSize(30f);
            rl_slot1_block = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_slot1_block.width = rl_slot1.width;
            rl_slot1_block.height = rl_slot1.height;
            rl_slot1_block.leftMargin = rl_slot1.leftMargin+20;
            rl_slot1_block.topMargin = rl_slot1.topMargin;
            rl_main.addView(tv_slot1_block, rl_slot1_block);
        }
        /**
         * Same as set_slot1, for the second slot. That slot sits one slot width plus 20 px to the
         * right.
         */
        private void set_slot2(){
            slot2_skill = slot_skill_pref.getInt("slot2", 0);
            switch (slot2_skill){
                case 1: //bullet
                    skill2_num = skill_num_pref.getInt("skill1", 0);
                    break;
                case 2: //grenade
                    skill2_num = skill_num_pref.getInt("skill2", 0);
                    break;
                case 3: //mine
                    skill2_num = skill_num_pref.getInt("skill3", 0);
                    break;
                case 4: //freeze
                    skill2_num = skill_num_pref.getInt("skill4", 0);
                    break;
                default:
                    break;
            }

            //slot
            iv_slot2 = new ImageView(this);
            iv_slot2.setImageResource(R.drawable.slot);
            iv_slot2.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_slot2.setAlpha(75);
            iv_slot2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!blocked_slot2 && skill2_num > 0 && playing) {
                        skill2_num--;
                        tv_skill2_num.setText("" + skill2_num);
                        tv_slot2_block.setText("" + 10);
                        block_slot2_time = 10;
                        blocked_slot2 = true;
                        iv_skill2.setAlpha(100);

                        switch (slot2_skill){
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
                            default:
                                break;
                        }
                    }
                }
            });
            rl_slot2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_slot2.width =  main_height / 5;
            rl_slot2.height = rl_slot2.width;
            rl_slot2.topMargin = main_height - rl_slot2.height-20;
            // w + 40 puts the slot 20 px after the first one, which ends at 20 + w. On a 1080-high
            // screen that is 256.
            rl_slot2.leftMargin = rl_slot2.width+40;
            rl_main.addView(iv_slot2, rl_slot2);

            iv_skill2 = new ImageView(this);
            switch (slot2_skill){
                case 0: //null
                    iv_slot2.setImageResource(0);
                    break;
                case 1: //bullet
                    iv_skill2.setImageResource(R.drawable.bullet);
                    break;
                case 2: //grenade
                    iv_skill2.setImageResource(R.drawable.grenade);
                    break;
                case 3: //mine
                    iv_skill2.setImageResource(R.drawable.mine);
                    break;
                case 4: //freeze
                    iv_skill2.setImageResource(R.drawable.freeze);
                    break;
                default:
                    break;
            }
            iv_skill2.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_skill2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Uses rl_slot1.width, which has the same main_height / 5 value, so set_slot1 must
            // already have run.
            rl_skill2.width = rl_slot2.width - (rl_slot1.width * 2) / 5;
            rl_skill2.height = rl_skill2.width;
            rl_skill2.topMargin = rl_slot2.topMargin + rl_slot2.width / 5;
            rl_skill2.leftMargin = rl_slot2.leftMargin + rl_slot2.width / 5;
            rl_main.addView(iv_skill2, rl_skill2);

            tv_skill2_num = new TextView(this);
            tv_skill2_num.setText("" + skill2_num);
            if(skill2_num == 0)
                tv_skill2_num.setText("");
            tv_skill2_num.setTextSize(10f);
            rl_skill2_num_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_skill2_num_txt.width = rl_slot2.width;
            rl_skill2_num_txt.height = rl_slot2.height;
            rl_skill2_num_txt.leftMargin = rl_slot2.leftMargin;
            rl_skill2_num_txt.topMargin = rl_slot2.topMargin;
            rl_main.addView(tv_skill2_num, rl_skill2_num_txt);

            tv_slot2_block = new TextView(this);
            tv_slot2_block.setTextSize(30f);
            rl_slot2_block = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_slot2_block.width = rl_slot2.width;
            rl_slot2_block.height = rl_slot2.height;
            rl_slot2_block.leftMargin = rl_slot2.leftMargin+20;
            rl_slot2_block.topMargin = rl_slot2.topMargin;
            rl_main.addView(tv_slot2_block, rl_slot2_block);
        }
        /**
         * Third slot, at 2w + 60, which is 20 px after the second.
         */
        private void set_slot3(){
            slot3_skill = slot_skill_pref.getInt("slot3", 0);
            switch (slot3_skill){
                case 1: //bullet
                    skill3_num = skill_num_pref.getInt("skill1", 0);
                    break;
                case 2: //grenade
                    skill3_num = skill_num_pref.getInt("skill2", 0);
                    break;
                case 3: //mine
                    skill3_num = skill_num_pref.getInt("skill3", 0);
                    break;
                case 4: //freeze
                    skill3_num = skill_num_pref.getInt("skill4", 0);
                    break;
                default:
                    break;
            }
            //slot
            iv_slot3 = new ImageView(this);
            iv_slot3.setImageResource(R.drawable.slot);
            iv_slot3.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_slot3.setAlpha(75);
            iv_slot3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!blocked_slot3 && skill3_num > 0 && playing) {
                        skill3_num--;
                        tv_skill3_num.setText("" + skill3_num);
                        tv_slot3_block.setText("" + 10);
                        block_slot3_time = 10;
                        blocked_slot3 = true;
                        iv_skill3.setAlpha(100);

                        switch (slot3_skill){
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
                            default:
                                break;
                        }
                    }
                }
            });
            rl_slot3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_slot3.width =  main_height / 5;
            rl_slot3.height = rl_slot3.width;
            rl_slot3.topMargin = main_height - rl_slot3.height-20;
            rl_slot3.leftMargin = rl_slot3.width*2+60;
            rl_main.addView(iv_slot3, rl_slot3);

            iv_skill3 = new ImageView(this);
            switch (slot3_skill){
                case 0: //null
                    iv_slot3.setImageResource(0);
                    break;
                case 1: //bullet
                    iv_skill3.setImageResource(R.drawable.bullet);
                    break;
                case 2: //grenade
                    iv_skill3.setImageResource(R.drawable.grenade);
                    break;
                case 3: //mine
                    iv_skill3.setImageResource(R.drawable.mine);
                    break;
                case 4: //freeze
                    iv_skill3.setImageResource(R.drawable.freeze);
                    break;
                default:
                    break;
            }
            iv_skill3.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_skill3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_skill3.width = rl_slot3.width - (rl_slot3.width * 2) / 5;
            rl_skill3.height = rl_skill3.width;
            rl_skill3.topMargin = rl_slot3.topMargin + rl_slot3.width / 5;
            rl_skill3.leftMargin = rl_slot3.leftMargin + rl_slot3.width / 5;
            rl_main.addView(iv_skill3, rl_skill3);

            tv_skill3_num = new TextView(this);
            tv_skill3_num.setText("" + skill3_num);
            if(skill3_num == 0)
                tv_skill3_num.setText("");
            tv_skill3_num.setTextSize(10f);
            rl_skill3_num_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_skill3_num_txt.width = rl_slot3.width;
            rl_skill3_num_txt.height = rl_slot3.height;
            rl_skill3_num_txt.leftMargin = rl_slot3.leftMargin;
            rl_skill3_num_txt.topMargin = rl_slot3.topMargin;
            rl_main.addView(tv_skill3_num, rl_skill3_num_txt);

            tv_slot3_block = new TextView(this);
            tv_slot3_block.setTextSize(30f);
            rl_slot3_block = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_slot3_block.width = rl_slot3.width;
            rl_slot3_block.height = rl_slot3.height;
            rl_slot3_block.leftMargin = rl_slot3.leftMargin+20;
            rl_slot3_block.topMargin = rl_slot3.topMargin;
            rl_main.addView(tv_slot3_block, rl_slot3_block);
        }
        /**
         * Fires the single bullet from the player along the last aim. It starts the flight loop in
         * timetast6 and the bullet cooldown in timetast8.
         */
        private void click_bullet() {
            if (playing) {
                // joystick_hip_dist cannot be 0. The aim starts at (0, -10), and the touch handler
                // updates it only when the vertical offset is nonzero.
                joystick_hip_dist = (int) Math.sqrt(joystick_x_dist * joystick_x_dist + joystick_y_dist * joystick_y_dist);
                // The bullet starts half a player width from the player's centre, along the aim.
                // With a 135 px player aiming (0, -10), the offset is 135 * -10 / 20 = -67 px,
                // straight up.
                rl_bullet.leftMargin = (rl_you.leftMargin + rl_you.width / 2 - rl_bullet.width / 2) + ((rl_you.width * joystick_x_dist) / (joystick_hip_dist * 2));
                rl_bullet.topMargin = (rl_you.topMargin + rl_you.height / 2 - rl_bullet.height / 2) + ((rl_you.width * joystick_y_dist) / (joystick_hip_dist * 2));

                // Integer division scales the aim to about 10 px per tick. For example, aim (72,
                // -96) has length 120 and gives 720 / 120 = 6 and -960 / 120 = -8.
                bullet_x_speed = joystick_x_dist * 10 / joystick_hip_dist;
                bullet_y_speed = joystick_y_dist * 10 / joystick_hip_dist;

                if(volumeOn==1)
                    sound_gun.start();
                // Removing before posting lets a new shot take over the single bullet. A shot
                // still in flight jumps to the new start.
                mHandler6.removeCallbacks(mUpdateTimeTask6);
                mHandler6.postDelayed(mUpdateTimeTask6, 10);

                // The bullet cooldown's first tick comes 10 ms after the shot.
                mHandler8.removeCallbacks(mUpdateTimeTask8);
                mHandler8.postDelayed(mUpdateTimeTask8, 10);
            }
        }
        /**
         * Damages everything near the player at once. The growing blast in timetast10 is only
         * visual.
         */
        private void click_grenade() {
            if (playing) {
                if(volumeOn==1)
                    sound_grenade.start();

                if(vibrationOn == 1)
                    vibrator.vibrate(10);

                // The blast starts at the player's corner. timetast10 resizes it and recentres it
                // on the player every frame.
                rl_grenade_bom.leftMargin = rl_you.leftMargin;
                rl_grenade_bom.topMargin = rl_you.topMargin;

                // Only meteors that have finished fading in (wait 0) and are still alive can be
                // hit. Every hit test in this class shares that rule.
                for (int i = 1; i <= enemy_count; i++) {
                    if (enemies[i].getWait() == 0 && !enemies[i].defeat) {
                        iv_enemy = findViewById(i);
                        rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                        // The reach is four player widths. With a 135 px meteor and player, any
                        // meteor whose centre is within (135 + 540) / 2 = 337 px is destroyed.
                        if (Math.sqrt((((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2))
                                * ((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2)))
                                + (((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))
                                * ((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))))
                                < (rl_enemy.width + (rl_you.width * 4)) / 2) {

                            // A destroyed meteor keeps its view and its array slot. Clearing the
                            // image and setting defeat is what takes it out of play.
                            iv_enemy.setImageResource(0);
                            enemies[i].setDefeat(true);
                            kill_num++;
                            tv_kill.setText("" + kill_num);
                        }
                    }
                }

                // The same reach rule applies to the boss. With a 192 px boss the radius is (192 +
                // 540) / 2 = 366 px, and a hit costs 10 health.
                if (Math.sqrt((((rl_boss.leftMargin + (rl_boss.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2))
                        * ((rl_boss.leftMargin + (rl_boss.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2)))
                        + (((rl_boss.topMargin + (rl_boss.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))
                        * ((rl_boss.topMargin + (rl_boss.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))))
                        < (rl_boss.width + (rl_you.width * 4)) / 2) {
                    if(boss_health>0) {
                        boss_health = boss_health-10;
                        rl_boss_health.width = boss_health;
                    }
                    // Reaching exactly 0 wins; steps of 10 from 200 land on 0. win_game only
                    // records the win, and the round goes on until finishGame.
                    if(boss_health==0){
                        win=true;
                        win_game();
                    }
                }

                // Starts the blast animation and the grenade cooldown, both after 10 ms.
                mHandler10.removeCallbacks(mUpdateTimeTask10);
                mHandler10.postDelayed(mUpdateTimeTask10, 10);

                mHandler9.removeCallbacks(mUpdateTimeTask9);
                mHandler9.postDelayed(mUpdateTimeTask9, 10);
            }
        }
        /**
         * Drops the single mine at the player's centre. No cooldown starts here. timetast12 is
         * posted only when the mine blows, so a mine slot stays blocked until then.
         */
        private void click_mine() {
            if (playing) {
                if(volumeOn == 1)
                    sound_mine_throw.start();

                // Centres the mine on the player, so the overlap tests measure from the player's
                // position at the moment of the drop.
                rl_mine.leftMargin = rl_you.leftMargin+rl_you.width/2-rl_mine.width/2;
                rl_mine.topMargin = rl_you.topMargin+rl_you.height/2-rl_mine.height/2;

            }
        }
        /**
         * click_freeze stops spawning, meteor motion and the boss. Bullets, player movement, stars
         * and the magnet keep running because their loops never test it. timetast16 runs the clock
         * and ends the freeze.
         */
        private void click_freeze() {
            if (playing) {

                if(volumeOn == 1)
                    sound_freeze.start();

                iv_freeze.setVisibility(View.VISIBLE);

                iv_freeze_time.setVisibility(View.VISIBLE);
                // Checked at the top of timetask2, timetast3 and timetast18. Each one stops
                // reposting while it is set.
                click_freeze = true;

                mHandler16.removeCallbacks(mUpdateTimeTask16);
                mHandler16.postDelayed(mUpdateTimeTask16, 10);
            }
        }
        /**
         * Places the one collectable star. random2 is used only for star positions.
         */
        private void set_random_star() {
            random2 = new Random();
            iv_random_star = new ImageView(this);
            iv_random_star.setImageResource(R.drawable.star);
            rl_random_star = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_random_star.height = main_height/15;
            rl_random_star.width = rl_random_star.height;
            // nextInt(main_width - width) gives a left edge from 0 to main_width - width - 1, so
            // the whole star is on screen. collect_star uses the same bounds to move it after each
            // pickup.
            rndm2 = random2.nextInt(main_width - rl_random_star.width);
            rl_random_star.leftMargin = rndm2;
            rndm2 = random2.nextInt(main_height - rl_random_star.height);
            rl_random_star.topMargin = rndm2;
            rl_main.addView(iv_random_star, rl_random_star);
        }
        /**
         * Spawning, meteor motion and the clock start one second in. The player blink and magnet
         * loops start after 10 ms. create_boss has already posted the boss loops, and the player
         * loop waits for the first touch.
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
         * The background fills the screen. The home button in the top-left finishes the activity
         * until clickPlay hides it.
         */
        private void set_object() {
            iv_main = new ImageView(this);
            iv_main.setImageResource(R.drawable.space1);
            iv_main.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_mainn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_mainn.width = main_width;
            rl_mainn.height = main_height;
            rl_mainn.topMargin = 0;
            rl_main.addView(iv_main, rl_mainn);

            iv_home = new ImageView(this);
            iv_home.setImageResource(R.drawable.home);
            iv_home.setScaleType(ImageView.ScaleType.FIT_XY);
            // Works only before the round starts; clickPlay clears its image and makes it
            // unclickable.
            iv_home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            rl_home = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_home.width = main_height / 8;
            rl_home.height = rl_home.width;
            rl_home.topMargin = 10;
            rl_home.leftMargin = 10;
            rl_main.addView(iv_home, rl_home);
        }
        /**
         * Builds the joystick: a 300 px base and a knob of the same size on top of it, with a
         * touch listener that moves the knob and steers the player.
         */
        private void set_joystick() {
            iv_joystick_back = new ImageView(this);
            iv_joystick_back.setImageResource(R.drawable.joystick_back);
            iv_joystick_back.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_joystick_back.setAlpha(100);
            rl_joystick_back = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_joystick_back.width = 300;
            rl_joystick_back.height = rl_joystick_back.width;
            // The base sits 120 px in from the right and bottom edges.
            rl_joystick_back.leftMargin = main_width - rl_joystick_back.width - 120;
            rl_joystick_back.topMargin = main_height - rl_joystick_back.height - 120;
            rl_main.addView(iv_joystick_back, rl_joystick_back);

            iv_joystick = new ImageView(this);
            iv_joystick.setImageResource(R.drawable.joystick);
            iv_joystick.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_joystick.setAlpha(100);
            rl_joystick = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_joystick.width = rl_joystick_back.width;
            rl_joystick.height = rl_joystick.width;
            rl_joystick.leftMargin = rl_joystick_back.leftMargin;
            rl_joystick.topMargin = rl_joystick_back.topMargin;
            rl_main.addView(iv_joystick, rl_joystick);

            // The knob's start margins are the centre point for all joystick math. Every offset,
            // speed and aim is measured from them.
            x_joystick_start = rl_joystick.leftMargin;
            y_joystick_start = rl_joystick.topMargin;

            // The farthest the knob may move from its start, in pixels. At /20 in timetask1 this
            // caps the speed at 6 px per tick on each axis.
            joystick_length = 120;

            iv_joystick.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {

                    if (playing) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                // Keeps the offset between the finger and the knob's corner, so
                                // the knob does not jump to the finger. The same event starts the
                                // movement loop.
                                x_dif = (int) event.getRawX() - rl_joystick.leftMargin;
                                y_dif = (int) event.getRawY() - rl_joystick.topMargin;
                                move_cont = true;
                                startTime();
                                break;
                            case MotionEvent.ACTION_UP:
                                // Releasing snaps the knob back to its start. timetask1 then
                                // computes zero speed and, with move_cont false, stops reposting.
                                rl_joystick.leftMargin = rl_joystick_back.leftMargin;
                                rl_joystick.topMargin = rl_joystick_back.topMargin;
                                iv_joystick.setLayoutParams(rl_joystick);
                                move_cont = false;

                                break;
                            case MotionEvent.ACTION_MOVE:
                                x_cord = (int) event.getRawX();
                                y_cord = (int) event.getRawY();

                                // Rotation and aim are skipped when the knob is level with its
                                // start, where the atan argument would divide by a zero vertical
                                // offset. They read the knob position left by the previous event,
                                // since controlBallWhere below moves it to this one.
                                if (rl_joystick.topMargin - y_joystick_start == 0) {
                                } else {
                                    x_start_dbl = x_joystick_start;
                                    // The angle is measured clockwise from straight up. A knob at
                                    // (+72, -96) gives atan(72 / 96) = 36 degrees. Below the
                                    // start, the same atan is taken minus 180, so straight down
                                    // gives -180 and (+72, +96) gives -216.
                                    if (rl_joystick.topMargin - y_joystick_start < 0)
                                        iv_you.setRotation((int) Math.toDegrees(Math.atan((rl_joystick.leftMargin - x_start_dbl) / (y_joystick_start - rl_joystick.topMargin))));
                                    else
                                        iv_you.setRotation((int) Math.toDegrees(Math.atan((rl_joystick.leftMargin - x_start_dbl) / (y_joystick_start - rl_joystick.topMargin))) - 180);
                                    // Stored for click_bullet as the aim. Since it is set only
                                    // here, it keeps the last offset that had a nonzero vertical
                                    // part.
                                    joystick_x_dist = rl_joystick.leftMargin - x_joystick_start;
                                    joystick_y_dist = rl_joystick.topMargin - y_joystick_start;
                                }
                                controlBallWhere();
                                break;
                        }
                    }
                    // Returning true claims the touch, so the move and up events that follow keep
                    // coming to this listener, even when the round is over.
                    return true;
                }
            });
        }
        /**
         * The player square is an eighth of the screen height, 135 px on a 1080-high screen, and
         * starts centred. Its params are what every hit test treats as the player.
         */
        private void set_you() {
            iv_you = new ImageView(this);
            iv_you.setImageResource(R.drawable.ufo2);
            rl_you = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_you.height = main_height / 8;
            rl_you.width = rl_you.height;
            rl_you.leftMargin = main_width / 2 - rl_you.width / 2;
            rl_you.topMargin = main_height/2 - rl_you.height / 2;
            rl_main.addView(iv_you, rl_you);
        }
        /**
         * Switches to full screen, finds rl_main, the root every view is added to, and reads the
         * display size into main_width and main_height.
         */
        private void main_screen_length() {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rl_main = findViewById(R.id.activity_start);
            display = getWindowManager().getDefaultDisplay();
            point = new Point();
            // Sizes are read only on API 13 and up. Otherwise both stay 0.
            if (Build.VERSION.SDK_INT >= 13) {
                display.getSize(point);
                main_width = point.x;
                main_height = point.y;
            }
        }
        /**
         * Each touch-down cancels a pending step and posts a new one 100 ms later. timetask1 then
         * reposts itself every 10 ms.
         */
        private void startTime() {
            mHandler.removeCallbacks(mUpdateTimeTask);
            mHandler.postDelayed(mUpdateTimeTask, 100);
        }
        /**
         * The boss is a tenth of the screen wide, centred 50 px from the top. Its 10 px health bar
         * sits 5 px below it, with width equal to boss_health (200 px at the start), framed by a
         * pale back 4 px larger.
         */
        private void create_boss() {
            iv_boss = new ImageView(this);
            iv_boss.setImageResource(R.drawable.boss1);
            iv_boss.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_boss = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_boss.width = main_width / 10;
            rl_boss.height = rl_boss.width;
            rl_boss.topMargin = 50;
            rl_boss.leftMargin = main_width / 2 - rl_boss.width / 2;
            rl_main.addView(iv_boss, rl_boss);

            iv_boss_health = new ImageView(this);
            iv_boss_health.setBackgroundColor(Color.GREEN);
            iv_boss_health.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_boss_health = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_boss_health.width = boss_health;
            rl_boss_health.height = 10;
            rl_boss_health.leftMargin = rl_boss.leftMargin + rl_boss.width / 2 - rl_boss_health.width / 2;
            rl_boss_health.topMargin = rl_boss.topMargin + rl_boss.height + 5;

            iv_boss_health_back = new ImageView(this);
            iv_boss_health_back.setBackgroundColor(Color.rgb(255, 255, 153));
            iv_boss_health_back.setAlpha(100);
            iv_boss_health_back.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_boss_health_back = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl_boss_health_back.width = rl_boss_health.width + 4;
            rl_boss_health_back.height = rl_boss_health.height+4;
            rl_boss_health_back.leftMargin = rl_boss_health.leftMargin-2;
            rl_boss_health_back.topMargin = rl_boss_health.topMargin-2;

            // The back is added before the bar so the bar draws on top of it.
            rl_main.addView(iv_boss_health_back, rl_boss_health_back);
            rl_main.addView(iv_boss_health, rl_boss_health);

            // The bar's offset from the boss, reused by timetast18 as the boss moves. With a 192
            // px boss it is 96 - 100 = -4.
            boss_health_leftmargin = rl_boss_health.leftMargin-rl_boss.leftMargin;
            // The chase starts after a second, the boss image cycle after 10 ms.
            mHandler18.removeCallbacks(mUpdateTimeTask18);
            mHandler18.postDelayed(mUpdateTimeTask18, 1000);
            mHandler19.removeCallbacks(mUpdateTimeTask19);
            mHandler19.postDelayed(mUpdateTimeTask19, 10);
        }
        /**
         * finishGame calls this after saving, and the star counter animation in timetast5 starts a
         * second later.
         */
        private void getStarts() {
            mHandler5.removeCallbacks(mUpdateTimeTask5);
            mHandler5.postDelayed(mUpdateTimeTask5, 1000);
        }
        /**
         * A pickup is a centre distance under half the summed widths. A 72 px star and a 135 px
         * player touch below (72 + 135) / 2 = 103 px. Both the movement loop and the magnet loop
         * call this.
         */
        private void collect_star() {
            if (Math.sqrt((((rl_random_star.leftMargin + (rl_random_star.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2))
                    * ((rl_random_star.leftMargin + (rl_random_star.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2)))
                    + (((rl_random_star.topMargin + (rl_random_star.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))
                    * ((rl_random_star.topMargin + (rl_random_star.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))))
                    < (rl_random_star.width + rl_you.width) / 2) {
                if(vibrationOn==1)
                    vibrator.vibrate(10);
                collect_star++;
                tv_starplus.setText("" + collect_star);

                if(volumeOn==1) {
                    // A point sound that is still playing is released and rebuilt, so the new
                    // pickup is heard from the start. The field then holds the new player.
                    if (sound_point.isPlaying()) {
                        sound_point.release();
                        sound_point = MediaPlayer.create(this, R.raw.point);
                        sound_point.start();
                    } else
                        sound_point.start();
                }

                // The star moves to a fresh random spot instead of being removed, so one star
                // stays on screen the whole round.
                rndm2 = random2.nextInt(main_width - rl_random_star.width);
                rl_random_star.leftMargin = rndm2;
                rndm2 = random2.nextInt(main_height - rl_random_star.height);
                rl_random_star.topMargin = rndm2;
            }
        }
        // ********************* runnables voids **************************
        private void timetask1() {
            // Speed is the knob offset divided by 20. The 120 px limit gives at most 6 px per 10
            // ms tick, and a 30 px offset gives 1.5. The int cast drops the fraction once the
            // speed is added to the margin.
            x_your_speed_db = ((((double) rl_joystick.leftMargin) - x_joystick_start) / 20);
            y_your_speed_db = ((((double) rl_joystick.topMargin) - y_joystick_start) / 20);

            rl_you.leftMargin = (int) (rl_you.leftMargin + x_your_speed_db);
            rl_you.topMargin = (int) (rl_you.topMargin + y_your_speed_db);
            iv_you.setLayoutParams(rl_you);

            // The clamp edits the same params object after setLayoutParams. It keeps the stored
            // margins, which every hit test reads, between 0 and the screen size minus the player
            // size.
            if (rl_you.leftMargin < 0)
                rl_you.leftMargin = 0;
            if (rl_you.topMargin < 0)
                rl_you.topMargin = 0;
            if (rl_you.leftMargin > main_width - rl_you.width)
                rl_you.leftMargin = main_width - rl_you.width;
            if (rl_you.topMargin > main_height - rl_you.height)
                rl_you.topMargin = main_height - rl_you.height;

            // The star is checked on every step, so it can be picked up while the player moves;
            // otherwise only the magnet loop picks it up.
            collect_star();

            // Keeps running while the finger is down, even at zero offset. It stops once the knob
            // is released back at its start, or when the round ends, and startTime restarts it.
            if ((x_your_speed_db != 0 || y_your_speed_db != 0 || move_cont) && (playing)) {
                mHandler.postDelayed(mUpdateTimeTask, 10);
            }
        }
        /**
         * Spawns one meteor per run from a random edge. It stops reposting when the round ends or
         * a freeze begins, and timetast16 calls it again when the freeze ends.
         */
        private void timetask2() {
            if (playing && !click_freeze) {
                enemy_count++;

                iv_enemy = new ImageView(this); //random_enemy
                // New meteors start invisible and harmless with a wait of 255. timetast3 counts
                // the wait down by one per tick and raises alpha to match. So a meteor fades in
                // over 255 ticks, at least 2.55 s, before it moves or can hit anything.
                iv_enemy.setAlpha(0);
                iv_enemy.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_enemy.setImageResource(R.drawable.meteor1);
                // The view id equals the meteor's index in enemies. Every loop finds meteor i's
                // view with findViewById(i).
                iv_enemy.setId(enemy_count);// id enemy artırır
                rl_enemy = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rl_enemy.height = main_height / 8;
                    // rl_enemy must be sized here, before getRandom, because getRandom subtracts
                    // this size from its ranges.
                    rl_enemy.width = rl_enemy.height;
                getRandom();
                enemy = new Enemy();
                // x_enemy_stop and y_enemy_stop are the target point, and x_enemy_speed and
                // y_enemy_speed are the per-tick speed chosen by getRandom.
                enemy.CreateEnemy(x_enemy_stop, y_enemy_stop, x_enemy_speed, y_enemy_speed, false, 1, 0);

                // A wait of 255 makes the meteor fade in and keeps it out of motion and hit tests
                // until the wait reaches 0.
                enemy.setWait(255);

                enemies[enemy_count] = enemy;

                rl_enemy.leftMargin = x_enemy_start;
                rl_enemy.topMargin = y_enemy_start;

                // A meteor that shares either speed with the one before it is dropped and redrawn
                // after 10 ms, and its id is given back. Cases 0 and 2 of getRandom always give
                // the same x speed, and cases 1 and 3 the same y speed. So two spawns in a row
                // from the same edge are always redrawn.
                if (enemy_count > 1) {
                    if (enemies[enemy_count - 1].getSpeedX() == x_enemy_speed || enemies[enemy_count - 1].getSpeedY() == y_enemy_speed) {
                        enemy_count--;
                        mHandler2.postDelayed(mUpdateTimeTask2, 10);
                    } else {
                        rl_main.addView(iv_enemy, rl_enemy);
                        // Each accepted spawn takes 5 ms off the next delay, from 3000 down to
                        // 1000.
                        create_enemy_speed = create_enemy_speed - 5;
                        if (create_enemy_speed < 1000)
                            create_enemy_speed = 1000;
                        mHandler2.postDelayed(mUpdateTimeTask2, create_enemy_speed);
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
        /**
         * The main meteor tick, every 10 ms. It moves live meteors, bounces them off edges, tests
         * them against the player and the mine, and fades in waiting ones. During a freeze the
         * whole tick is skipped and the loop stops reposting until timetast16 calls it.
         */
        private void timetast3() {
            if(!click_freeze) {
                // Reset every tick, so the mine blast below fires only for a contact found in this
                // tick.
                crash_mine=false;

                for (int i = 1; i <= enemy_count; i++) {
                    if (enemies[i].getWait() == 0) {
                        if (enemies[i].defeat) {

                        } else {

                            iv_enemy = findViewById(i);
                            rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();
                            rl_enemy.leftMargin = rl_enemy.leftMargin + enemies[i].getSpeedX();
                            rl_enemy.topMargin = rl_enemy.topMargin + enemies[i].getSpeedY();

                            // Each meteor keeps its own frame counter. Every 10 ticks it advances
                            // one of 8 images, so a full cycle takes 80 ticks, about 0.8 s.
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

                            // A meteor past an edge has its speed on that axis flipped. It is not
                            // pulled back, so it can sit up to one step outside the edge before it
                            // returns.
                            if (rl_enemy.topMargin < 0 || rl_enemy.topMargin > main_height - rl_enemy.height) {
                                enemies[i].setSpeedY(enemies[i].getSpeedY() * -1);
                            }
                            if (rl_enemy.leftMargin < 0 || rl_enemy.leftMargin > main_width - rl_enemy.width) {
                                enemies[i].setSpeedX(enemies[i].getSpeedX() * -1);
                            }

                            // Touching the player ends the game unless the player is immortal
                            // after a heart, or a hit has already ended it.
                            if (Math.sqrt((((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2))
                                    * ((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2)))
                                    + (((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))
                                    * ((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))))
                                    < (rl_enemy.width + rl_you.width) / 2 && !immortal && playing) {
                                if(vibrationOn == 1)
                                    vibrator.vibrate(100);
                                // Setting playing first stops a second meteor from ending the
                                // round again in this same pass, because the test above requires
                                // playing.
                                playing = false;
                                finishGame();
                            }

                            //mine
                            if (Math.sqrt((((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_mine.leftMargin + (rl_mine.width) / 2))
                                    * ((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_mine.leftMargin + (rl_mine.width) / 2)))
                                    + (((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_mine.topMargin + (rl_mine.height) / 2))
                                    * ((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_mine.topMargin + (rl_mine.height) / 2))))
                                    < (rl_enemy.width + rl_mine.width) / 2) {
                                // The mine position is saved so timetast11 can centre the blast
                                // there.
                                crash_mine = true;

                                mine_leftmargin = rl_mine.leftMargin;
                                mine_topmargin = rl_mine.topMargin;

                                if(vibrationOn==1)
                                    vibrator.vibrate(10);
                                if(volumeOn==1)
                                    sound_mine_bom.start();
                            }
                        }
                    } else {
                        // Waiting meteors fade in only while the round is on. After a loss they
                        // stay at whatever alpha they had reached.
                        if (playing) {
                            iv_enemy = findViewById(i);
                            enemies[i].setWait(enemies[i].getWait() - 1);
                            iv_enemy.setAlpha(255 - enemies[i].getWait());
                        }
                    }
                }

                // The blast radius is four meteor widths plus the mine: (540 + 54) / 2 = 297 px
                // with 135 px meteors and a 54 px mine. That is wider than the contact distance,
                // so the meteor that set the mine off always dies with any nearby. Each kill
                // restarts the mine blast animation.
                if(crash_mine) {
                    for (int i = 1; i <= enemy_count; i++) {
                        if (enemies[i].getWait() == 0 && !enemies[i].defeat) {
                            iv_enemy = findViewById(i);
                            rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                            if (Math.sqrt((((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_mine.leftMargin + (rl_mine.width) / 2))
                                    * ((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_mine.leftMargin + (rl_mine.width) / 2)))
                                    + (((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_mine.topMargin + (rl_mine.height) / 2))
                                    * ((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_mine.topMargin + (rl_mine.height) / 2))))
                                    < (rl_enemy.width * 4 + rl_mine.width) / 2) {

                                iv_enemy.setImageResource(0);
                                enemies[i].setDefeat(true);
                                kill_num++;
                                tv_kill.setText("" + kill_num);

                                mHandler11.removeCallbacks(mUpdateTimeTask11);
                                mHandler11.postDelayed(mUpdateTimeTask11, 10);
                            }
                        }
                    }
                    // The boss loses 10 health if it is inside the blast, with the same win check
                    // as every other hit.
                    if (Math.sqrt((((rl_boss.leftMargin + (rl_boss.width) / 2) - (rl_mine.leftMargin + (rl_mine.width) / 2))
                            * ((rl_boss.leftMargin + (rl_boss.width) / 2) - (rl_mine.leftMargin + (rl_mine.width) / 2)))
                            + (((rl_boss.topMargin + (rl_boss.height) / 2) - (rl_mine.topMargin + (rl_mine.height) / 2))
                            * ((rl_boss.topMargin + (rl_boss.height) / 2) - (rl_mine.topMargin + (rl_mine.height) / 2))))
                            < (rl_enemy.width * 4 + rl_mine.width) / 2) {
                        if(boss_health>0) {
                            boss_health = boss_health-10;
                            rl_boss_health.width = boss_health;
                        }
                        if(boss_health==0){
                            win=true;
                            win_game();
                        }
                    }

                    // The mine cooldown starts here, once the mine has blown.
                    mHandler12.removeCallbacks(mUpdateTimeTask12);
                    mHandler12.postDelayed(mUpdateTimeTask12, 10);
                }
                if (playing) {
                    mHandler3.postDelayed(mUpdateTimeTask3, 10);
                }
            }
        }
        /**
         * Counts whole seconds of play into timekeeper, which finishGame saves as the best time.
         * It stops for good once playing is false, and it keeps counting during a freeze.
         */
        private void timetast4() {
            if (playing) {
                timekeeper++;
                tv_time.setText("" + timekeeper);
                mHandler4.postDelayed(mUpdateTimeTask4, 1000);
            }
        }
        /**
         * Moves the round's stars into the shown total, one every 5 ms, so tv_star counts up from
         * the old total to the saved one. By then collect_star already includes the doubling and
         * win bonus: 30 stars doubled plus 1250 gives 1310 steps, about 6.5 s.
         */
        private void timetast5() {
            if (collect_star > 0) {
                old_stars++;
                collect_star--;
                tv_star.setText("" + old_stars);
                mHandler5.postDelayed(mUpdateTimeTask5, 5);
            }
        }
        /**
         * Moves the bullet every 10 ms and tests it against every live meteor and the boss. It
         * ignores click_freeze, so shots still land during a freeze.
         */
        private void timetast6() {
            if(playing) {

                rl_bullet.leftMargin = rl_bullet.leftMargin + bullet_x_speed;
                rl_bullet.topMargin = rl_bullet.topMargin + bullet_y_speed;

                for (int i = 1; i <= enemy_count; i++) {
                    if (enemies[i].getWait() == 0 && !enemies[i].defeat) {
                        iv_enemy = findViewById(i);
                        rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                        if (Math.sqrt((((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_bullet.leftMargin + (rl_bullet.width) / 2))
                                * ((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_bullet.leftMargin + (rl_bullet.width) / 2)))
                                + (((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_bullet.topMargin + (rl_bullet.height) / 2))
                                * ((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_bullet.topMargin + (rl_bullet.height) / 2))))
                                < (rl_enemy.width + rl_bullet.width) / 2) {

                            if (vibrationOn == 1)
                                vibrator.vibrate(10);
                            iv_enemy.setImageResource(0);
                            enemies[i].setDefeat(true);
                            kill_num++;
                            tv_kill.setText("" + kill_num);
                            // Sending the bullet to main_width + 1 makes the bounds check below
                            // treat it as gone, which ends the loop.
                            rl_bullet.leftMargin = main_width + 1;

                            if(volumeOn==1)
                                sound_bom.start();

                            // The explosion is centred on the meteor that was hit.
                            rl_bom_effect.leftMargin = rl_enemy.leftMargin + rl_enemy.width / 2 - rl_bom_effect.width / 2;
                            rl_bom_effect.topMargin = rl_enemy.topMargin + rl_enemy.height / 2 - rl_bom_effect.height / 2;

                            mHandler7.removeCallbacks(mUpdateTimeTask7);
                            mHandler7.postDelayed(mUpdateTimeTask7, 10);
                        }
                    }
                }

                if (Math.sqrt((((rl_boss.leftMargin + (rl_boss.width) / 2) - (rl_bullet.leftMargin + (rl_bullet.width) / 2))
                        * ((rl_boss.leftMargin + (rl_boss.width) / 2) - (rl_bullet.leftMargin + (rl_bullet.width) / 2)))
                        + (((rl_boss.topMargin + (rl_boss.height) / 2) - (rl_bullet.topMargin + (rl_bullet.height) / 2))
                        * ((rl_boss.topMargin + (rl_boss.height) / 2) - (rl_bullet.topMargin + (rl_bullet.height) / 2))))
                        < (rl_boss.width + rl_bullet.width) / 2) {

                    if (vibrationOn == 1)
                        vibrator.vibrate(10);
                    rl_bullet.leftMargin = main_width + 1;

                    if(volumeOn==1)
                        sound_bom.start();

                    if(boss_health>0) {
                        boss_health = boss_health-10;
                        rl_boss_health.width = boss_health;
                    }
                    if(boss_health==0){
                        win=true;
                        win_game();
                    }

                    rl_bom_effect.leftMargin = rl_boss.leftMargin + rl_boss.width / 2 - rl_bom_effect.width / 2;
                    rl_bom_effect.topMargin = rl_boss.topMargin + rl_boss.height / 2 - rl_bom_effect.height / 2;

                    mHandler7.removeCallbacks(mUpdateTimeTask7);
                    mHandler7.postDelayed(mUpdateTimeTask7, 10);
                }

                // The bullet counts as gone once it is fully past any edge. Only then does the
                // loop stop reposting.
                if (rl_bullet.leftMargin > main_width || rl_bullet.topMargin > main_height || (rl_bullet.leftMargin + rl_bullet.width) < 0 || (rl_bullet.topMargin + rl_bullet.height) < 0) {

                } else {
                    mHandler6.postDelayed(mUpdateTimeTask6, 10);
                }
            }
        }
        /**
         * Plays five explosion frames 100 ms apart, clears the image at frame 6 and resets the
         * counter. A hit during the animation reposts without resetting, so the frames carry on
         * from where they were, at the new spot.
         */
        private void timetast7() {
            if(playing) {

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
         * Bullet cooldown: counts the slot's time down once a second and unblocks the slot at 0.
         * The first tick comes 10 ms after the shot, so 10 becomes 9 at once and the slot frees
         * about 9 s later. Only the lowest-numbered slot holding the bullet is counted here.
         */
        private void timetast8() {
            if(playing) {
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
         * The same countdown for the grenade, type 2, driven by mHandler9 from click_grenade.
         */
        private void timetast9() {
            if(playing) {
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
         * The grenade blast grows from one player size to four, then clears at frame 7. It ignores
         * playing, so the animation finishes even after the game ends.
         */
        private void timetast10() {
            // Every frame recentres on the player, so the blast follows a moving player. Frames
            // are 50 ms apart, and the counter returns to 0 at frame 7 so the next grenade starts
            // from frame 1.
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
                rl_grenade_bom.leftMargin = rl_you.leftMargin + rl_you.width / 2 - rl_grenade_bom.width / 2;
                rl_grenade_bom.topMargin = rl_you.topMargin + rl_you.height / 2 - rl_grenade_bom.height / 2;

                mHandler10.postDelayed(mUpdateTimeTask10, 50);
            } else {
                bom_grenade_num = 0;
            }
        }
        /**
         * Mine blast: seven steps 100 ms apart, growing from one to four player sizes around the
         * saved mine position. Like the grenade blast, it does not check playing.
         */
        private void timetast11() {
            bom_mine_num++;
            switch(bom_mine_num)
            {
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
            // After the last frame the mine is parked at (-200, -200), so it cannot go off again
            // until click_mine places it.
            if(bom_mine_num<7) {
                rl_mine_bom.leftMargin = mine_leftmargin + rl_mine.width / 2 - rl_mine_bom.width / 2;
                rl_mine_bom.topMargin = mine_topmargin + rl_mine.height / 2 - rl_mine_bom.height / 2;

                mHandler11.postDelayed(mUpdateTimeTask11, 100);
            } else {
                rl_mine.leftMargin=-200;
                rl_mine.topMargin=-200;
                bom_mine_num = 0;
            }
        }
        /**
         * The same countdown for the mine, type 3. It starts only when the mine explodes, from
         * timetast3 or timetast18.
         */
        private void timetast12() {
            if(playing) {
                if (slot1_skill == 3) {
                    block_slot1_time--;
                    tv_slot1_block.setText("" + block_slot1_time);
                    if (block_slot1_time > 0) {
                        mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                    } else {
                        tv_slot1_block.setText("");
                        iv_skill1.setAlpha(255);
                        blocked_slot1 = false;
                    }

                } else if (slot2_skill == 3) {
                    block_slot2_time--;
                    tv_slot2_block.setText("" + block_slot2_time);
                    if (block_slot2_time > 0) {
                        mHandler12.postDelayed(mUpdateTimeTask12, 1000);
                    } else {
                        tv_slot2_block.setText("");
                        iv_skill2.setAlpha(255);
                        blocked_slot2 = false;
                    }
                } else if (slot3_skill == 3) {
                    block_slot3_time--;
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
        /**
         * Swaps the player between two images every 500 ms while the round is on.
         */
        private void timetast13() {
            if(playing) {
                if (you_image)
                    iv_you.setImageResource(R.drawable.ufo1);
                else
                    iv_you.setImageResource(R.drawable.ufo2);
                you_image = !you_image;
                mHandler13.postDelayed(mUpdateTimeTask13, 500);
            }
        }
        /**
         * Magnet pull, every 10 ms while playing. With usingMagnetic set and the star within (72 +
         * 675) / 2 = 373 px of the player, it moves the star 10 px per tick, split between the
         * axes in proportion to the gaps, then tests for a pickup.
         */
        private void timetast14() {
            if (playing)
            {
                if(usingMagnetic)
                {
                    if (Math.sqrt((((rl_random_star.leftMargin + (rl_random_star.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2))
                            * ((rl_random_star.leftMargin + (rl_random_star.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2)))
                            + (((rl_random_star.topMargin + (rl_random_star.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))
                            * ((rl_random_star.topMargin + (rl_random_star.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))))
                            < (rl_random_star.width + rl_you.width*5) / 2)
                    {
                        // The != 0 test guards the division when the star's corner is exactly on
                        // the player's. The pull aims at the player's top-left corner, but pickup
                        // uses centres. A 72 px star on a 135 px player's corner is 44 px from its
                        // centre, under the 103 px pickup distance.
                        if(Math.abs(rl_random_star.topMargin - rl_you.topMargin) + Math.abs(rl_random_star.leftMargin - rl_you.leftMargin) != 0)
                        {
                            // For example, gaps of 30 px across and 40 px down move the star 10 *
                            // 30 / 70 = 4 px across. The vertical step then uses the updated gaps,
                            // 26 and 40, and gives 10 * 40 / 66 = 6 px.
                            if(rl_random_star.leftMargin > rl_you.leftMargin)
                                rl_random_star.leftMargin = rl_random_star.leftMargin - ((rl_random_star.leftMargin-rl_you.leftMargin)*10)/(Math.abs(rl_random_star.topMargin-rl_you.topMargin)+Math.abs(rl_random_star.leftMargin-rl_you.leftMargin));
                            else
                                rl_random_star.leftMargin = rl_random_star.leftMargin + ((rl_you.leftMargin-rl_random_star.leftMargin)*10)/(Math.abs(rl_random_star.topMargin-rl_you.topMargin)+Math.abs(rl_random_star.leftMargin-rl_you.leftMargin));
                        }
                        if(Math.abs(rl_random_star.leftMargin - rl_you.leftMargin)+Math.abs(rl_random_star.topMargin - rl_you.topMargin) != 0)
                        {
                            if(rl_random_star.topMargin > rl_you.topMargin)
                                rl_random_star.topMargin = rl_random_star.topMargin - ((rl_random_star.topMargin-rl_you.topMargin)*10)/(Math.abs(rl_random_star.leftMargin-rl_you.leftMargin)+Math.abs(rl_random_star.topMargin-rl_you.topMargin));
                            else
                                rl_random_star.topMargin = rl_random_star.topMargin + ((rl_you.topMargin-rl_random_star.topMargin)*10)/(Math.abs(rl_random_star.leftMargin-rl_you.leftMargin)+Math.abs(rl_random_star.topMargin-rl_you.topMargin));
                        }
                        collect_star();
                    }
                }
                // Reposts whenever the round is on, with or without the magnet, so picking the
                // item is all that is needed to start the pull.
                mHandler14.postDelayed(mUpdateTimeTask14, 10);
            }
        }
        /**
         * Heart blink after a spent life: 26 steps 100 ms apart. Step 0 adds a broken-heart view,
         * which changes image every 2 steps until it is cleared at step 14.
         */
        private void timetast15(){
            switch(heartbreak_num){
                case 0:
                    iv_heartbreak = new ImageView(this);
                    iv_heartbreak.setAlpha(150);
                    iv_heartbreak.setImageResource(R.drawable.heartbreak1);
                    iv_heartbreak.setScaleType(ImageView.ScaleType.FIT_XY);
                    rl_heartbreak = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rl_heartbreak.width  = main_width/16;
                    rl_heartbreak.height = rl_heartbreak.width;
                    rl_heartbreak.leftMargin = main_width/2-rl_heartbreak.width/2;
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
            // The player alternates between alpha 125 and 255 every 5 steps. At step 25 immortal
            // ends, about 2.5 s after the lethal hit.
            if(heartbreak_num==0)
                iv_you.setAlpha(125);
            else if(heartbreak_num==5)
                iv_you.setAlpha(255);
            else if(heartbreak_num==10)
                iv_you.setAlpha(125);
            else if(heartbreak_num==15)
                iv_you.setAlpha(255);
            else if(heartbreak_num==20)
                iv_you.setAlpha(125);
            else if(heartbreak_num==25) {
                iv_you.setAlpha(255);
                immortal=false;
            }

            heartbreak_num++;
            if(heartbreak_num<26)
                mHandler15.postDelayed(mUpdateTimeTask15, 100);
        }
        /**
         * Freeze clock: turns 8 degrees every 100 ms until past 360, which takes 46 ticks, about
         * 4.5 s. At the end it hides the overlay, clears click_freeze and calls the spawn, meteor
         * and boss loops directly, then starts the freeze cooldown.
         */
        private void timetast16() {
            freeze_time_angle=freeze_time_angle+8;
            iv_freeze_time.setRotation(freeze_time_angle);
            if(freeze_time_angle<361)
                mHandler16.postDelayed(mUpdateTimeTask16, 100);
            else{
                iv_freeze.setVisibility(View.INVISIBLE);
                iv_freeze_time.setVisibility(View.INVISIBLE);
                freeze_time_angle=0;
                click_freeze=false;

                // Each of these three loops stopped itself during the freeze, since even the
                // longest spawn delay of 3000 ms is shorter than the freeze. So these calls
                // restart each loop once.
                timetask2();
                timetast3();
                timetast18();

                mHandler17.removeCallbacks(mUpdateTimeTask17);
                mHandler17.postDelayed(mUpdateTimeTask17, 10);
            }
        }
        /**
         * The same countdown for freeze, type 4. It starts only after timetast16 ends the freeze.
         */
        private void timetast17() {
            if(playing) {
                if (slot1_skill == 4) {
                    block_slot1_time--;
                    tv_slot1_block.setText("" + block_slot1_time);
                    if (block_slot1_time > 0) {
                        mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                    } else {
                        tv_slot1_block.setText("");
                        iv_skill1.setAlpha(255);
                        blocked_slot1 = false;
                    }

                } else if (slot2_skill == 4) {
                    block_slot2_time--;
                    tv_slot2_block.setText("" + block_slot2_time);
                    if (block_slot2_time > 0) {
                        mHandler17.postDelayed(mUpdateTimeTask17, 1000);
                    } else {
                        tv_slot2_block.setText("");
                        iv_skill2.setAlpha(255);
                        blocked_slot2 = false;
                    }
                } else if (slot3_skill == 4) {
                    block_slot3_time--;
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
         * Boss chase, every 30 ms while playing and not frozen. The boss steps 5 px toward the
         * player's top-left corner, split by each axis's share of the gap. The health bar then
         * follows, and the boss is tested against the player and the mine.
         */
        private void timetast18() {
            if(playing && !click_freeze) {
                // For example, a boss 300 px right of and 400 px above the player moves 5 * 300 /
                // 700 = 2 px left. It then moves 5 * 400 / 698 = 2 px down, using the updated gap.
                // The != 0 tests guard the division when both corners meet.
                if (Math.abs(rl_boss.topMargin - rl_you.topMargin) + Math.abs(rl_boss.leftMargin - rl_you.leftMargin) != 0)
                {
                    if (rl_boss.leftMargin > rl_you.leftMargin)
                        rl_boss.leftMargin = rl_boss.leftMargin - (5 * (rl_boss.leftMargin - rl_you.leftMargin) / (Math.abs(rl_boss.topMargin - rl_you.topMargin) + Math.abs(rl_boss.leftMargin - rl_you.leftMargin)));
                    else
                        rl_boss.leftMargin = rl_boss.leftMargin + (5 * (rl_you.leftMargin - rl_boss.leftMargin) / (Math.abs(rl_boss.topMargin - rl_you.topMargin) + Math.abs(rl_boss.leftMargin - rl_you.leftMargin)));
                }
                if (Math.abs(rl_boss.leftMargin - rl_you.leftMargin) + Math.abs(rl_boss.topMargin - rl_you.topMargin) != 0)
                {
                    if (rl_boss.topMargin > rl_you.topMargin)
                        rl_boss.topMargin = rl_boss.topMargin - (5 * (rl_boss.topMargin - rl_you.topMargin) / (Math.abs(rl_boss.leftMargin - rl_you.leftMargin) + Math.abs(rl_boss.topMargin - rl_you.topMargin)));
                    else
                        rl_boss.topMargin = rl_boss.topMargin + (5 * (rl_you.topMargin - rl_boss.topMargin) / (Math.abs(rl_boss.leftMargin - rl_you.leftMargin) + Math.abs(rl_boss.topMargin - rl_you.topMargin)));
                }

                // boss_health_leftmargin keeps the bar's left edge at a fixed offset from the
                // boss, so a shrinking bar loses width from its right end.
                rl_boss_health.leftMargin = rl_boss.leftMargin+boss_health_leftmargin;
                rl_boss_health.topMargin = rl_boss.topMargin + rl_boss.height + 5;

                rl_boss_health_back.leftMargin = rl_boss_health.leftMargin-2;
                rl_boss_health_back.topMargin = rl_boss_health.topMargin-2;

                iv_boss.setLayoutParams(rl_boss);
                iv_boss_health.setLayoutParams(rl_boss_health);
                iv_boss_health_back.setLayoutParams(rl_boss_health_back);

                // Touching the boss ends the round unless the player is immortal. This test does
                // not check playing, but this loop only runs while playing.
                if (Math.sqrt((((rl_boss.leftMargin + (rl_boss.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2))
                        * ((rl_boss.leftMargin + (rl_boss.width) / 2) - (rl_you.leftMargin + (rl_you.width) / 2)))
                        + (((rl_boss.topMargin + (rl_boss.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))
                        * ((rl_boss.topMargin + (rl_boss.height) / 2) - (rl_you.topMargin + (rl_you.height) / 2))))
                        < (rl_boss.width + rl_you.width) / 2 && !immortal) {
                    if(vibrationOn == 1)
                        vibrator.vibrate(100);
                    playing = false;
                    finishGame();
                }

                // A boss that touches the mine loses 10 health and sets the mine off, with the
                // same four-width radius against meteors as in timetast3. The mine position is
                // saved for the blast and the mine is parked before the blast and cooldown start.
                if (Math.sqrt((((rl_boss.leftMargin + (rl_boss.width) / 2) - (rl_mine.leftMargin + (rl_mine.width) / 2))
                        * ((rl_boss.leftMargin + (rl_boss.width) / 2) - (rl_mine.leftMargin + (rl_mine.width) / 2)))
                        + (((rl_boss.topMargin + (rl_boss.height) / 2) - (rl_mine.topMargin + (rl_mine.height) / 2))
                        * ((rl_boss.topMargin + (rl_boss.height) / 2) - (rl_mine.topMargin + (rl_mine.height) / 2))))
                        < (rl_boss.width + rl_mine.width) / 2) {
                    if(boss_health>0) {
                        boss_health = boss_health-10;
                        rl_boss_health.width = boss_health;
                    }
                    if(boss_health==0){
                        win=true;
                        win_game();
                    }
                    if(vibrationOn == 1)
                        vibrator.vibrate(10);

                    if(volumeOn == 1)
                        sound_mine_bom.start();

                    for (int i = 1; i <= enemy_count; i++) {
                        if (enemies[i].getWait() == 0 && !enemies[i].defeat) {
                            iv_enemy = findViewById(i);
                            rl_enemy = (RelativeLayout.LayoutParams) iv_enemy.getLayoutParams();

                            if (Math.sqrt((((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_mine.leftMargin + (rl_mine.width) / 2))
                                    * ((rl_enemy.leftMargin + (rl_enemy.width) / 2) - (rl_mine.leftMargin + (rl_mine.width) / 2)))
                                    + (((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_mine.topMargin + (rl_mine.height) / 2))
                                    * ((rl_enemy.topMargin + (rl_enemy.height) / 2) - (rl_mine.topMargin + (rl_mine.height) / 2))))
                                    < (rl_enemy.width * 4 + rl_mine.width) / 2) {

                                iv_enemy.setImageResource(0);
                                enemies[i].setDefeat(true);
                                kill_num++;
                                tv_kill.setText("" + kill_num);
                            }
                        }
                    }
                    // The blast centres on these saved values, because the mine itself moves to
                    // (-200, -200) on the next line.
                    mine_leftmargin = rl_mine.leftMargin;
                    mine_topmargin = rl_mine.topMargin;

                    rl_mine.leftMargin=-200;
                    rl_mine.topMargin=-200;
                    bom_mine_num=0;

                    mHandler11.removeCallbacks(mUpdateTimeTask11);
                    mHandler11.postDelayed(mUpdateTimeTask11, 10);

                    mHandler12.removeCallbacks(mUpdateTimeTask12);
                    mHandler12.postDelayed(mUpdateTimeTask12, 10);
                }
                // After a win the boss stops: the loop is not reposted, and the boss and its bar
                // get left margins of main_width, past the right edge.
                if (!win)
                    mHandler18.postDelayed(mUpdateTimeTask18, 30);
                else
                {
                    rl_boss.leftMargin = main_width;
                    rl_boss_health.leftMargin = main_width;
                    rl_boss_health_back.leftMargin = main_width;
                }
            }
        }
        /**
         * Cycles four boss images every 100 ms while playing. boss_num starts at 0, so the first
         * image shown is boss2.
         */
        private void timetast19() {
            if(playing) {
                boss_num++;
                boss_num = boss_num % 4;

                switch (boss_num) {
                    case 0:
                        iv_boss.setImageResource(R.drawable.boss1);
                        break;
                    case 1:
                        iv_boss.setImageResource(R.drawable.boss2);
                        break;
                    case 2:
                        iv_boss.setImageResource(R.drawable.boss3);
                        break;
                    case 3:
                        iv_boss.setImageResource(R.drawable.boss4);
                        break;
                }
                mHandler19.postDelayed(mUpdateTimeTask19, 100);
            }
        }
        // ********************* runnables extra voids **************************
        private void used_heart() {

            // finishGame calls this after making the player immortal, and the heart blink in
            // timetast15 starts 10 ms later.
            mHandler15.removeCallbacks(mUpdateTimeTask15);
            mHandler15.postDelayed(mUpdateTimeTask15, 10);

        }
        /**
         * Moves the knob to the finger, keeping the grab offset, and limits it to joystick_length
         * from its start. In each diagonal quadrant, an offset past 120 px is scaled by 120 /
         * distance: a drag to (+300, -400) is 500 px out and becomes (+72, -96). On an axis the
         * offset is set to exactly 120. At the start point itself nothing changes.
         */
        private void controlBallWhere() {
            rl_joystick.leftMargin = x_cord - x_dif;
            rl_joystick.topMargin = y_cord - y_dif;

            if (rl_joystick.leftMargin > x_joystick_start && rl_joystick.topMargin < y_joystick_start) { //birinci bolge
                if (Math.sqrt((((rl_joystick.leftMargin) - (x_joystick_start)) * ((rl_joystick.leftMargin) - (x_joystick_start))) + (((y_joystick_start) - (rl_joystick.topMargin)) * ((y_joystick_start) - (rl_joystick.topMargin)))) > joystick_length) {
                    distance = Math.sqrt((((rl_joystick.leftMargin) - (x_joystick_start)) * ((rl_joystick.leftMargin) - (x_joystick_start))) + (((y_joystick_start) - (rl_joystick.topMargin)) * ((y_joystick_start) - (rl_joystick.topMargin))));
                    distance_int = (int) distance;
                    rl_joystick.leftMargin = (x_joystick_start) - (int) (((joystick_length) / distance) * ((x_joystick_start) - (rl_joystick.leftMargin)));
                    rl_joystick.topMargin = (y_joystick_start) + (int) (((joystick_length) / distance) * ((rl_joystick.topMargin) - y_joystick_start));
                }
            } else if (rl_joystick.leftMargin > x_joystick_start && rl_joystick.topMargin > y_joystick_start) { //ikince bolge
                if (Math.sqrt((((rl_joystick.leftMargin) - (x_joystick_start)) * ((rl_joystick.leftMargin) - (x_joystick_start))) + (((rl_joystick.topMargin) - (y_joystick_start)) * ((rl_joystick.topMargin) - (y_joystick_start)))) > joystick_length) {
                    distance = Math.sqrt((((rl_joystick.leftMargin) - (x_joystick_start)) * ((rl_joystick.leftMargin) - (x_joystick_start))) + (((rl_joystick.topMargin) - (y_joystick_start)) * ((rl_joystick.topMargin) - (y_joystick_start))));
                    distance_int = (int) distance;
                    rl_joystick.leftMargin = (x_joystick_start) - (int) (((joystick_length) / distance) * ((x_joystick_start) - (rl_joystick.leftMargin)));
                    rl_joystick.topMargin = (y_joystick_start) - (int) (((joystick_length) / distance) * (((y_joystick_start) - (rl_joystick.topMargin))));
                }
            } else if (rl_joystick.leftMargin < x_joystick_start && rl_joystick.topMargin > y_joystick_start) { //ucuncu bolge
                if (Math.sqrt((((x_joystick_start) - (rl_joystick.leftMargin)) * ((x_joystick_start) - (rl_joystick.leftMargin))) + (((rl_joystick.topMargin) - (y_joystick_start)) * ((rl_joystick.topMargin) - (y_joystick_start)))) > joystick_length) {
                    distance = Math.sqrt((((x_joystick_start) - (rl_joystick.leftMargin)) * ((x_joystick_start) - (rl_joystick.leftMargin))) + (((rl_joystick.topMargin) - (y_joystick_start)) * ((rl_joystick.topMargin) - (y_joystick_start))));
                    distance_int = (int) distance;
                    rl_joystick.leftMargin = (x_joystick_start) - (int) (((joystick_length) / distance) * ((x_joystick_start) - (rl_joystick.leftMargin)));
                    rl_joystick.topMargin = (y_joystick_start) - (int) (((joystick_length) / distance) * (((y_joystick_start) - (rl_joystick.topMargin))));
                }
            } else if (rl_joystick.leftMargin < x_joystick_start && rl_joystick.topMargin < y_joystick_start) { //dorducu bolge
                if (Math.sqrt((((rl_joystick.leftMargin) - (x_joystick_start)) * ((rl_joystick.leftMargin) - (x_joystick_start))) + (((y_joystick_start) - (rl_joystick.topMargin)) * ((y_joystick_start) - (rl_joystick.topMargin)))) > joystick_length) {
                    distance = Math.sqrt((((x_joystick_start) - (rl_joystick.leftMargin)) * ((x_joystick_start) - (rl_joystick.leftMargin))) + (((y_joystick_start) - (rl_joystick.topMargin)) * ((y_joystick_start) - (rl_joystick.topMargin))));
                    distance_int = (int) distance;
                    rl_joystick.leftMargin = (x_joystick_start) - (int) (((joystick_length) / distance) * ((x_joystick_start) - (rl_joystick.leftMargin)));
                    rl_joystick.topMargin = (y_joystick_start) + (int) (((joystick_length) / distance) * ((rl_joystick.topMargin) - y_joystick_start));
                }
            } else if (rl_joystick.leftMargin == x_joystick_start && rl_joystick.topMargin < y_joystick_start) { //yukari cikiliyor
                if (Math.sqrt((((rl_joystick.leftMargin) - (x_joystick_start)) * ((rl_joystick.leftMargin) - (x_joystick_start))) + (((y_joystick_start) - (rl_joystick.topMargin)) * ((y_joystick_start) - (rl_joystick.topMargin)))) > joystick_length) {
                    rl_joystick.topMargin = (y_joystick_start) - (joystick_length);
                }
            } else if (rl_joystick.leftMargin == x_joystick_start && rl_joystick.topMargin > y_joystick_start) { //asagi iniliyor
                if (Math.sqrt((((rl_joystick.leftMargin) - (x_joystick_start)) * ((rl_joystick.leftMargin) - (x_joystick_start))) + (((y_joystick_start) - (rl_joystick.topMargin)) * ((y_joystick_start) - (rl_joystick.topMargin)))) > joystick_length) {
                    rl_joystick.topMargin = (y_joystick_start) + (joystick_length);
                }
            } else if (rl_joystick.leftMargin < x_joystick_start && rl_joystick.topMargin == y_joystick_start) { //sola gidiliyor
                if (Math.sqrt((((rl_joystick.leftMargin) - (x_joystick_start)) * ((rl_joystick.leftMargin) - (x_joystick_start))) + (((y_joystick_start) - (rl_joystick.topMargin)) * ((y_joystick_start) - (rl_joystick.topMargin)))) > joystick_length) {
                    rl_joystick.leftMargin = (x_joystick_start) - (joystick_length);
                }
            } else if (rl_joystick.leftMargin > x_joystick_start && rl_joystick.topMargin == y_joystick_start) { //saga gidiliyor
                if (Math.sqrt((((rl_joystick.leftMargin) - (x_joystick_start)) * ((rl_joystick.leftMargin) - (x_joystick_start))) + (((y_joystick_start) - (rl_joystick.topMargin)) * ((y_joystick_start) - (rl_joystick.topMargin)))) > joystick_length) {
                    rl_joystick.leftMargin = (x_joystick_start) + (joystick_length);
                }
            }
            // Only this call applies the new position to the view. timetask1 reads rl_joystick
            // directly on its next tick.
            iv_joystick.setLayoutParams(rl_joystick);
        }

        /**
         * Picks one of four edges and a random point on the opposite edge, then divides the
         * crossing by enemy_speed_dividor to get a per-tick speed. On 1920 x 1080, case 0 starts
         * on the left with x speed 1920 / 300 = 6. Any height difference under 300 gives a y speed
         * of 0 and a flat path. Cases 1 and 3 cross vertically at 1080 / 300 = 3 px per tick.
         */
        private void getRandom() {
            random = new Random();
            rndm = random.nextInt(4);
            switch (rndm) {
                case 0:
                    x_enemy_start = 0;
                    y_enemy_start = random.nextInt(main_height - rl_enemy.height);
                    x_enemy_stop = main_width;
                    y_enemy_stop = random.nextInt(main_height - rl_enemy.height);
                    x_enemy_speed = (main_width + 0) / enemy_speed_dividor;
                    // The vertical speed uses the difference between the random target and start
                    // heights. y_enemy_start is the start, and rl_enemy must already be sized
                    // before this call.
                    y_enemy_speed = (y_enemy_stop - y_enemy_start) / enemy_speed_dividor;
                    break;
                case 1:
                    // The nextInt bounds keep the meteor inside the screen along the edge it
                    // starts from.
                    x_enemy_start = random.nextInt(main_width - rl_enemy.width);
                    y_enemy_start = 0;
                    x_enemy_stop = random.nextInt(main_width - rl_enemy.width);
                    y_enemy_stop = main_height;
                    x_enemy_speed = (x_enemy_stop - x_enemy_start) / enemy_speed_dividor;
                    y_enemy_speed = (main_height + 0) / (enemy_speed_dividor / 1);
                    break;
                case 2:
                    // Case 2 starts flush with the right edge and heads left at -6 px per tick on
                    // a 1920-wide screen.
                    x_enemy_start = main_width - rl_enemy.width;
                    y_enemy_start = random.nextInt(main_height - rl_enemy.height);
                    x_enemy_stop = 0;
                    y_enemy_stop = random.nextInt(main_height - rl_enemy.height);
                    x_enemy_speed = (0 - main_width) / enemy_speed_dividor;
                    y_enemy_speed = (y_enemy_start - y_enemy_stop) / enemy_speed_dividor;
                    break;
                case 3:
                    x_enemy_start = random.nextInt(main_width - rl_enemy.width);
                    y_enemy_start = main_height - rl_enemy.height;
                    x_enemy_stop = random.nextInt(main_width - rl_enemy.width);
                    y_enemy_stop = 0;
                    x_enemy_speed = (x_enemy_start - x_enemy_stop) / enemy_speed_dividor;
                    y_enemy_speed = (0 - main_height) / (enemy_speed_dividor / 1);
                    break;
            }
        }
        /**
         * Marks the win with a rotated badge and a raised stage record. It does not end the round
         * or stop the other loops. timetast18 stops the boss, and the result with the win bonus
         * shows when finishGame runs.
         */
        private void win_game() {
            iv_complate = new ImageView(this);
            iv_complate.setImageResource(R.drawable.complated);
            iv_complate.setAlpha(175);
            iv_complate.setRotation(60f);
            iv_complate.setScaleType(ImageView.ScaleType.FIT_XY);
            rl_complate = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The badge is an eighth of the screen wide, 25 px from the top and right edges.
            rl_complate.width = main_width / 8;
            rl_complate.height = rl_complate.width;
            rl_complate.leftMargin = main_width - rl_complate.width-25;
            rl_complate.topMargin = 25;
            rl_main.addView(iv_complate, rl_complate);

            //stage pref
            old_stage = stage_pref.getInt("stage", 0);
            // The stage is only ever raised to 4, never lowered. A missing key reads as 0 and is
            // raised.
            if(old_stage < 4) {
                stage_edit.putInt("stage", 4);
                stage_edit.commit();
            }
        }
        /**
         * Called right after a lethal hit has set playing to false. With a heart it undoes that.
         * Without one it builds the result screen, saves the stars and best time, and may show the
         * ad. Every loop that checks playing then stops after its current run.
         */
        private void finishGame() {
            if (!immortal) {
                if(usingHeart)
                {
                    // The heart is consumed: the game resumes with playing set back to true and the
                    // player immortal until the blink sequence ends.
                    usingHeart=false;
                    immortal=true;
                    // playing is true again before the calling loop reaches its own reschedule
                    // check, so the round keeps going without a restart.
                    playing=true;

                    used_heart();
                }
                else {
                    // Live meteors, the star, the player and the boss are dimmed to alpha 100
                    // behind the result.
                    for (int i = 1; i <= enemy_count; i++) {
                        if (enemies[i].defeat) {

                        } else {
                            iv_enemy = findViewById(i);
                            iv_enemy.setAlpha(100);
                            iv_random_star.setAlpha(100);
                        }
                    }
                    iv_you.setAlpha(100);
                    iv_boss.setAlpha(100);

                    iv_lose = new ImageView(this);
                    // The result image depends on win. Its sound plays only with the volume on,
                    // like every other sound.
                    if (!win) {
                        iv_lose.setImageResource(R.drawable.lose);
                        if(volumeOn == 1) sound_lose.start();
                    }else {
                        iv_lose.setImageResource(R.drawable.win);
                        if(volumeOn == 1) sound_win.start();
                    }
                    iv_lose.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv_lose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    rl_lose = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rl_lose.width = main_width / 5;
                    rl_lose.height = rl_lose.width;
                    // The result image's right edge sits at the screen centre, with the stats
                    // beside it. On a 1920-wide screen the image is 384 px wide at left 576, and
                    // the stat icons, a quarter of that, start at 970.
                    rl_lose.leftMargin = main_width / 2 - rl_lose.width;
                    rl_lose.topMargin = main_height / 2 - rl_lose.height / 2;
                    rl_main.addView(iv_lose, rl_lose);

                    // Reuses the value-table views and their params, resizing them and moving them
                    // into three rows to the right of the result image.
                    rl_time.width = rl_lose.width / 4;
                    rl_time.height = rl_time.width;
                    rl_time.leftMargin = rl_lose.leftMargin + rl_lose.width + 10;
                    rl_time.topMargin = rl_lose.topMargin;
                    tv_time.setTextSize(20f);
                    rl_time_txt.width  = 300;
                    rl_time_txt.height = 170;
                    rl_time_txt.leftMargin = rl_time.leftMargin+rl_time.width+10;
                    rl_time_txt.topMargin = rl_time.topMargin+4;

                    rl_starplus.width  = rl_lose.width / 4;
                    rl_starplus.height = rl_starplus.width;
                    rl_starplus.leftMargin = rl_lose.leftMargin + rl_lose.width + 10;
                    rl_starplus.topMargin = rl_lose.topMargin + rl_starplus.height * 3/2;

                    // tv_starplus shows the raw count, with the multiplier and bonus as text,
                    // before they are applied below. For example, 30 stars with both read "30 x2
                    // +1250".
                    if (!win && !usingStar2x) {
                        tv_starplus.setText("" + collect_star);
                    } else if (!win && usingStar2x) {
                        tv_starplus.setText(collect_star + " x2");
                    } else if (win && !usingStar2x) {
                        tv_starplus.setText(collect_star + " +1250");
                    } else if (win && usingStar2x) {
                        tv_starplus.setText(collect_star + " x2 +1250");
                    }
                    tv_starplus.setTextSize(20f);
                    rl_starplus_txt.width  = 300;
                    rl_starplus_txt.height = 170;
                    rl_starplus_txt.leftMargin = rl_time.leftMargin+rl_time.width+10;
                    rl_starplus_txt.topMargin = rl_time.topMargin + rl_starplus.height * 3/2 + 4;

                    rl_kill.width = rl_lose.width / 4;
                    rl_kill.height = rl_kill.width;
                    rl_kill.leftMargin = rl_lose.leftMargin + rl_lose.width + 10;
                    rl_kill.topMargin = rl_lose.topMargin + rl_kill.height*3;
                    tv_kill.setTextSize(20f);
                    rl_kill_txt.width  = 300;
                    rl_kill_txt.height = 170;
                    rl_kill_txt.leftMargin = rl_time.leftMargin+rl_time.width+10;
                    rl_kill_txt.topMargin = rl_kill.topMargin+4;

                    iv_back = new ImageView(this);
                    iv_back.setImageResource(R.drawable.home);
                    iv_back.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    rl_back = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rl_back.width = main_height / 8;
                    rl_back.height = rl_back.width;
                    rl_back.topMargin = 10;
                    rl_back.leftMargin = 10;
                    rl_main.addView(iv_back, rl_back);

                    iv_star = new ImageView(this);
                    iv_star.setImageResource(R.drawable.star);
                    iv_star.setScaleType(ImageView.ScaleType.FIT_XY);
                    rl_star = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rl_star.width = (main_height / 12);
                    rl_star.height = rl_star.width;
                    rl_star.leftMargin = rl_back.leftMargin + rl_back.width + 20;
                    rl_star.topMargin = 10;
                    rl_main.addView(iv_star, rl_star);

                    //star pref
                    old_stars = star_pref.getInt("star", 0);
                    // old_stars, just read from the star preference (0 if never saved), is where
                    // the counter starts. timetast5 raises it later.
                    tv_star = new TextView(this);
                    tv_star.setText("" + old_stars);
                    tv_star.setTextSize(22f);
                    tv_star.setTypeface(Typeface.DEFAULT_BOLD);
                    rl_star_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rl_star_txt.width = 500;
                    rl_star_txt.height = 150;
                    rl_star_txt.leftMargin = rl_star.leftMargin + rl_star.width + 10;
                    rl_star_txt.topMargin = 10;
                    rl_main.addView(tv_star, rl_star_txt);

                    // Doubling comes before the win bonus, so the bonus is never doubled. 30 stars
                    // become 60 + 1250 = 1310, which is added to the stored total and committed
                    // before timetast5 animates it.
                    if (usingStar2x) {
                        collect_star = collect_star * 2;
                    }
                    if(win)
                    {
                        collect_star=collect_star+1250;
                    }
                    stars = old_stars + collect_star;

                    star_edit.putInt("star", stars);
                    star_edit.commit();

                    getStarts();
                    // The best time is the longest round in seconds. It is stored under score4
                    // only when this round beats it.
                    if(timekeeper  > high_skor_pref.getInt("score4", 0))
                    {
                        high_skor_edit.putInt("score4", timekeeper);
                        high_skor_edit.commit();
                    }
                    ////////
                    rndm_reklam = random_reklam.nextInt(2);
                    if(rndm_reklam==1){
                        interstitial.show();
                    }
                    ////////
                    }
            }
        }
    }
