/*
 * Shows a chapter-select map of nine planets and lets the player open the games of unlocked
 * chapters. onCreate measures the screen and reads the completed-chapter count from preferences.
 * It then builds every view in code as a child of the root RelativeLayout, sizing each as a
 * fraction of screen width and placing it by margins relative to a neighbour. That count decides,
 * for each planet, which eye image it wears, whether a tap starts a game or shows a timed red
 * message, and where a bobbing marker sits. Handler-posted runnables clear the message and animate
 * the marker, and onResume closes the screen once the stored count differs from the one it was
 * drawn with.
 */
package evvebex.angryballs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import evvebex.angrysun.R;

/**
 * Every child view is placed only by leftMargin and topMargin in raw pixels, with no XML alignment
 * rules, so the whole picture depends on the screen size measured at creation.
 */
public class Stage extends AppCompatActivity {

    /**
     * Each planet view iv_spaceN is paired with an eye view iv_angryeyeN of the same chapter
     * number N, from 1 to 9, which is laid over it.
     */
    ImageView iv_main, iv_home, iv_cond_back, iv_cb1, iv_cb2, iv_start, iv_spaces, iv_select_space, iv_angryeye1, iv_angryeye2,
            iv_angryeye3, iv_angryeye4, iv_angryeye5, iv_angryeye6, iv_angryeye7, iv_angryeye8, iv_angryeye9, iv_space1, iv_space2, iv_space3, iv_space4, iv_space5,
            iv_space6, iv_space7, iv_space8, iv_space9;


    /**
     * tv_cond1 carries every lock and coming-soon message, and mUpdateTimeTask empties it.
     */
    TextView tv_cond1, tv_cond2;
    RelativeLayout rl_main;
    /**
     * Each rl_spaceN holds the pixel size and margins of planet N, and later planets, the marker
     * and the message line read them to place themselves. rl_angryeye is replaced with a fresh
     * object for every eye, so after set_spaces it refers to the first planet's eye params.
     */
    RelativeLayout.LayoutParams rl_angryeye, rl_mainn, rl_home, rl_space1, rl_space2, rl_space3, rl_space4, rl_space5, rl_space6, rl_space7, rl_space8, rl_space9, rl_cb1, rl_cb2, rl_start, rl_spaces, rl_cond_back, rl_cond1_txt, rl_cond2_txt, rl_select_space;


    Point point;
    Display display;
    Bundle getData;
    SharedPreferences stage_pref;
    SharedPreferences.Editor stage_edit;
    /**
     * mHandler schedules the clearing of the red message.
     */
    Handler mHandler;
    Handler mHandler1;
    /**
     * mHandler2 drives the marker's repeating animation and never holds more than one pending post
     * of it.
     */
    Handler mHandler2;
    Random random;
    private InterstitialAd interstitial;
    private static final String REKLAM_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


    /**
     * select_space_num is the marker animation's phase, kept in 0 to 9. stage_lvl is the
     * completed-chapter count read once in onCreate and used to draw the map. stage_lvl_new is the
     * count read again in onResume for comparison.
     */
    int rndm, main_width, main_height, select_space_num, stage_lvl, stage_lvl_new;

    /**
     * Empties the red message; it is posted 3000 ms after each message is shown.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            tv_cond1.setText("");
        }
    };

    private Runnable mUpdateTimeTask1 = new Runnable() {
        public void run() {
            tv_cond1.setText("");
        }
    };

    // Bobs the selection marker up and down, one tenth of its height per tick
    private Runnable mUpdateTimeTask2 = new Runnable() {
        // The phase is advanced before the switch, so from a fresh start the ticks run phases 1 to
        // 9 and then 0. Phases 0 to 4 lift the marker and 5 to 9 lower it, giving five steps each
        // way in every ten ticks: a one-second cycle with no net drift, since the step is the same
        // integer each time. Example: a 1920-pixel-wide screen gives a 96-pixel marker, a step of
        // 9 pixels and a 45-pixel swing.
        public void run() {
            select_space_num++;
            select_space_num = select_space_num % 10;
            switch (select_space_num) {
                case 0:

                    rl_select_space.topMargin = rl_select_space.topMargin - rl_select_space.height / 10;
                    break;
                case 1:
                    rl_select_space.topMargin = rl_select_space.topMargin - rl_select_space.height / 10;
                    break;
                case 2:
                    rl_select_space.topMargin = rl_select_space.topMargin - rl_select_space.height / 10;
                    break;
                case 3:
                    rl_select_space.topMargin = rl_select_space.topMargin - rl_select_space.height / 10;
                    break;
                case 4:
                    rl_select_space.topMargin = rl_select_space.topMargin - rl_select_space.height / 10;
                    break;
                case 5:
                    rl_select_space.topMargin = rl_select_space.topMargin + rl_select_space.height / 10;
                    break;
                case 6:
                    rl_select_space.topMargin = rl_select_space.topMargin + rl_select_space.height / 10;
                    break;
                case 7:
                    rl_select_space.topMargin = rl_select_space.topMargin + rl_select_space.height / 10;
                    break;
                case 8:
                    rl_select_space.topMargin = rl_select_space.topMargin + rl_select_space.height / 10;
                    break;
                case 9:
                    rl_select_space.topMargin = rl_select_space.topMargin + rl_select_space.height / 10;
                    break;

            }
            // Setting the params again makes the view request a new layout, so the changed margin
            // shows on the next frame.
            iv_select_space.setLayoutParams(rl_select_space);

            // Reposting itself keeps the loop running until its callbacks are removed in
            // set_selectspace or onDestroy.
            mHandler2.postDelayed(mUpdateTimeTask2, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage);
        rl_main = findViewById(R.id.activity_stage);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Key "stage" holds the number of completed chapters, and 0 means none.
        stage_pref = getSharedPreferences("stage", MODE_PRIVATE);
        stage_edit = stage_pref.edit();
        // These zeros are placeholders; get_pref overwrites stage_lvl before any view reads it.
        stage_lvl = 0;
        stage_lvl_new = 0;
        select_space_num = 0;
        random = new Random();
        // These are the extras from the launching intent. The volume and vibration ints in them
        // are copied into each game's intent when a planet is tapped.
        getData = getIntent().getExtras();
        mHandler = new Handler();
        mHandler1 = new Handler();
        mHandler2 = new Handler();
        // The call order matters. main_screen_length must fill main_width and main_height before
        // any sizing, and get_pref must set stage_lvl before the planets and marker read it.
        // adjust_object adds the full-screen backdrop first, so later children draw above it.
        // set_spaces must run before set_selectspace and set_condition_screen, since both read
        // planet params.
        main_screen_length();
        get_pref();

        adjust_object();
        set_spaces();
        set_selectspace();
        set_condition_screen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is read again here because a game may have raised it while this screen was
        // paused.
        stage_lvl_new = stage_pref.getInt("stage", 0);
        // The map is drawn only once in onCreate, so instead of redrawing it closes when the count
        // has changed. On the first resume after creation both values come from the same
        // preference, so nothing happens unless it was written in between.
        if(stage_lvl != stage_lvl_new){
            finish();
        }
    }

    /** The marker's loop reposts itself, so it is removed with the map. */
    @Override
    protected void onDestroy() {
        mHandler2.removeCallbacks(mUpdateTimeTask2);
        super.onDestroy();
    }

    /**
     * Creates the marker, a square one twentieth of the screen width, and hangs it just above the
     * next chapter to play: count k selects planet k+1, with the marker centred horizontally and
     * its bottom edge on the planet's top. Example: with stage_lvl 1 and a 1920-pixel width,
     * planet 2 is 192 wide and the 96-pixel marker's left margin is planet 2's left + 96 - 48.
     */
    private void set_selectspace() {
        iv_select_space = new ImageView(this);
        iv_select_space.setBackgroundResource(R.drawable.select_space);
        iv_select_space.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_select_space = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_select_space.width = main_width/20;
        // The height copies the width, so the bob step height/10 is one fixed integer.
        rl_select_space.height = rl_select_space.width;
        rl_main.addView(iv_select_space, rl_select_space);
        switch (stage_lvl){
            case 0:
                rl_select_space.leftMargin = rl_space1.leftMargin + rl_space1.width / 2 - rl_select_space.width / 2;
                rl_select_space.topMargin = rl_space1.topMargin - rl_select_space.height;
                break;
            case 1:
                rl_select_space.leftMargin = rl_space2.leftMargin + rl_space2.width / 2 - rl_select_space.width / 2;
                rl_select_space.topMargin = rl_space2.topMargin - rl_select_space.height;
                break;
            case 2:
                rl_select_space.leftMargin = rl_space3.leftMargin + rl_space3.width / 2 - rl_select_space.width / 2;
                rl_select_space.topMargin = rl_space3.topMargin - rl_select_space.height;
                break;
            case 3:
                rl_select_space.leftMargin = rl_space4.leftMargin + rl_space4.width / 2 - rl_select_space.width / 2;
                rl_select_space.topMargin = rl_space4.topMargin - rl_select_space.height;
                break;
            case 4:
                rl_select_space.leftMargin = rl_space5.leftMargin + rl_space5.width / 2 - rl_select_space.width / 2;
                rl_select_space.topMargin = rl_space5.topMargin - rl_select_space.height;
                break;
            case 5:
                rl_select_space.leftMargin = rl_space6.leftMargin + rl_space6.width / 2 - rl_select_space.width / 2;
                rl_select_space.topMargin = rl_space6.topMargin - rl_select_space.height;
                break;
            case 6:
                rl_select_space.leftMargin = rl_space7.leftMargin + rl_space7.width / 2 - rl_select_space.width / 2;
                rl_select_space.topMargin = rl_space7.topMargin - rl_select_space.height;
                break;
            case 7:
                rl_select_space.leftMargin = rl_space8.leftMargin + rl_space8.width / 2 - rl_select_space.width / 2;
                rl_select_space.topMargin = rl_space8.topMargin - rl_select_space.height;
                break;
            case 8:
                rl_select_space.leftMargin = rl_space9.leftMargin + rl_space9.width / 2 - rl_select_space.width / 2;
                rl_select_space.topMargin = rl_space9.topMargin - rl_select_space.height;
                break;
            // A count of 9 means all nine chapters are done, so the marker is given margins equal
            // to the full screen size, past the right and bottom edges. Any count outside 0 to 9
            // matches no case and leaves both margins at zero.
            case 9:
                rl_select_space.leftMargin = main_width;
                rl_select_space.topMargin = main_height;
                break;
        }
        // Removing before posting keeps a single animation loop even if this method runs again.
        mHandler2.removeCallbacks(mUpdateTimeTask2);
        mHandler2.postDelayed(mUpdateTimeTask2, 100);
    }

    /**
     * Reads the completed-chapter count, giving 0 if the key has never been written.
     */
    private void get_pref() {
        stage_lvl = stage_pref.getInt("stage", 0);
    }

    /**
     * Creates the empty red message line shared by all the lock and coming-soon messages. It sits
     * just right of planet 9, 30 pixels from the top, in a fixed 800 by 100 pixel box that does
     * not scale with the screen. The click listeners reach tv_cond1 only when tapped, after this
     * method has run, so creating it last still leaves it ready for them.
     */
    private void set_condition_screen() {
        tv_cond1 = new TextView(this);
        tv_cond1.setTextSize(15);
        tv_cond1.setTextColor(Color.RED);
        tv_cond1.setTypeface(Typeface.DEFAULT_BOLD);
        rl_cond1_txt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_cond1_txt.width = 800;
        rl_cond1_txt.height = 100;
        rl_cond1_txt.leftMargin = rl_space9.leftMargin + rl_space9.width;
        rl_cond1_txt.topMargin = 30;
        rl_main.addView(tv_cond1, rl_cond1_txt);
    }

    /**
     * Builds the planets from 9 down to 1 because each one's margins come from the neighbour built
     * just before it: 8 from 9, 7 from 8, and so on down to 1 from 2. Reversing the order would
     * read rl_space fields that are still null.
     */
    private void set_spaces() {
        set_space9();
        set_space8();
        set_space7();
        set_space6();
        set_space5();
        set_space4();
        set_space3();
        set_space2();
        set_space1();

    }

    /**
     * Builds the largest body, a square a quarter of the screen width at a fixed 40-pixel inset
     * from the top left, which anchors the whole path. Tapping it never starts a game: with 8 or
     * more chapters done it says coming soon, otherwise it names chapter 8.
     */
    private void set_space9() {
        iv_space9 = new ImageView(this);
        iv_space9.setBackgroundResource(R.drawable.sun);
        iv_space9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // stage_lvl is the value read in onCreate, so progress made elsewhere reaches this
                // check only through the finish in onResume and a fresh start of this screen.
                if(stage_lvl >= 8 ){
                    tv_cond1.setText("Coming Soon!!!");
                    // Cancelling the pending clear first restarts the 3-second window, so the
                    // first tap's timer does not wipe the text of a quick second tap early.
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
                else{
                    tv_cond1.setText("Please firstly complete chapter 8!");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
            }
        });
        rl_space9 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_space9.width = main_width / 4;
        rl_space9.height = rl_space9.width;
        rl_space9.leftMargin = 40;
        rl_space9.topMargin = 40;
        rl_main.addView(iv_space9, rl_space9);
        iv_angryeye9 = new ImageView(this);
        iv_angryeye9.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_angryeye = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The default angry eye is two thirds of the planet's width and 40 percent as tall,
        // centred horizontally and raised so that only its lower quarter lies below the planet's
        // centre line. Example: a 480-pixel planet at margin 40 gives an eye 320 by 128, with left
        // 40 + 240 - 160 = 120 and top 40 + 240 - 96 = 184.
        rl_angryeye.width = rl_space9.width * 2 / 3;
        rl_angryeye.height = rl_angryeye.width * 4 / 10;
        rl_angryeye.leftMargin = rl_space9.leftMargin + rl_space9.width / 2 - rl_angryeye.width / 2;
        rl_angryeye.topMargin = rl_space9.topMargin + rl_space9.height / 2 - rl_angryeye.height * 3 / 4;
        // Planet N shows the worried eye when exactly N-1 chapters are done, meaning it is next to
        // play. It shows the happy eye once chapter N is done, and the angry eye while it is still
        // locked. Worried and happy eyes are square, two thirds of the planet's width and inset by
        // a sixth, so they sit centred: on the 480-pixel planet they are 320 by 320 at 120, 120.
        if (stage_lvl == 8) {
            iv_angryeye9.setImageResource(R.drawable.worryeye);
            rl_angryeye.leftMargin = rl_space9.leftMargin + rl_space9.width / 6;
            rl_angryeye.topMargin = rl_space9.topMargin + rl_space9.height / 6;
            rl_angryeye.width = rl_space9.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else if (stage_lvl > 8) {
            iv_angryeye9.setImageResource(R.drawable.happyeye);
            rl_angryeye.leftMargin = rl_space9.leftMargin + rl_space9.width / 6;
            rl_angryeye.topMargin = rl_space9.topMargin + rl_space9.height / 6;
            rl_angryeye.width = rl_space9.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        }else {
            iv_angryeye9.setImageResource(R.drawable.angry_eye);
            rl_angryeye.width = rl_space9.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width * 4 / 10;
            rl_angryeye.leftMargin = rl_space9.leftMargin + rl_space9.width / 2 - rl_angryeye.width / 2;
            rl_angryeye.topMargin = rl_space9.topMargin + rl_space9.height / 2 - rl_angryeye.height * 3 / 4;
        }
        // The eye is added after its planet, so it draws on top of it.
        rl_main.addView(iv_angryeye9, rl_angryeye);
    }

    /**
     * Builds a small planet, one twelfth of the screen width, with its left edge at planet 9's
     * centre and its top touching planet 9's bottom. Example with width 1920: planet 9 is 480 at
     * 40, 40, so planet 8 is 160 wide at left 280, top 520.
     */
    private void set_space8() {
        iv_space8 = new ImageView(this);
        iv_space8.setBackgroundResource(R.drawable.planet1);
        iv_space8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once seven chapters are done this planet unlocks, but a tap still shows only the
                // coming-soon text.
                if(stage_lvl >= 7 ){
                    tv_cond1.setText("Coming Soon!!!");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
                else{
                    tv_cond1.setText("Please firstly complete chapter 7!");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
            }
        });
        rl_space8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_space8.width = main_width / 12;
        rl_space8.height = rl_space8.width;
        rl_space8.leftMargin = rl_space9.leftMargin + rl_space9.width / 2;
        rl_space8.topMargin = rl_space9.topMargin + rl_space9.height;
        rl_main.addView(iv_space8, rl_space8);
        iv_angryeye8 = new ImageView(this);
        iv_angryeye8.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_angryeye = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // For that 160-pixel planet the angry eye is 106 by 42, at left 280 + 80 - 53 = 307 and
        // top 520 + 80 - 31 = 569, with integer division dropping each fraction.
        rl_angryeye.width = rl_space8.width * 2 / 3;
        rl_angryeye.height = rl_angryeye.width * 4 / 10;
        rl_angryeye.leftMargin = rl_space8.leftMargin + rl_space8.width / 2 - rl_angryeye.width / 2;
        rl_angryeye.topMargin = rl_space8.topMargin + rl_space8.height / 2 - rl_angryeye.height * 3 / 4;
        if (stage_lvl == 7) {
            iv_angryeye8.setImageResource(R.drawable.worryeye);
            rl_angryeye.leftMargin = rl_space8.leftMargin + rl_space8.width / 6;
            rl_angryeye.topMargin = rl_space8.topMargin + rl_space8.height / 6;
            rl_angryeye.width = rl_space8.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else if (stage_lvl > 7) {
            iv_angryeye8.setImageResource(R.drawable.happyeye);
            rl_angryeye.leftMargin = rl_space8.leftMargin + rl_space8.width / 6;
            rl_angryeye.topMargin = rl_space8.topMargin + rl_space8.height / 6;
            rl_angryeye.width = rl_space8.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        }else {
            iv_angryeye8.setImageResource(R.drawable.angry_eye);
            rl_angryeye.width = rl_space8.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width * 4 / 10;
            rl_angryeye.leftMargin = rl_space8.leftMargin + rl_space8.width / 2 - rl_angryeye.width / 2;
            rl_angryeye.topMargin = rl_space8.topMargin + rl_space8.height / 2 - rl_angryeye.height * 3 / 4;
        }
        rl_main.addView(iv_angryeye8, rl_angryeye);
    }

    /**
     * Places a planet one tenth of the screen width on planet 8's row, half its own width clear of
     * planet 8. With 1920 pixels it is 192 wide at left 280 + 160 + 96 = 536, top 520. It sets its
     * drawable with setImageResource rather than as a background, as planets 1 to 6 also do, so it
     * is scaled by the default fit-centre scale type rather than stretched to the bounds.
     */
    private void set_space7() {
        iv_space7 = new ImageView(this);
        iv_space7.setImageResource(R.drawable.planet2);
        iv_space7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once six chapters are done, a tap shows the coming-soon text instead of a lock
                // message.
                if(stage_lvl >= 6 ){
                    tv_cond1.setText("Coming Soon!!!");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
                else{
                    tv_cond1.setText("Please firstly complete chapter 6!");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
            }
        });
        rl_space7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_space7.width = main_width / 10;
        rl_space7.height = rl_space7.width;
        rl_space7.leftMargin = rl_space8.leftMargin + rl_space8.width + rl_space7.width / 2;
        rl_space7.topMargin = rl_space8.topMargin;
        rl_main.addView(iv_space7, rl_space7);
        iv_angryeye7 = new ImageView(this);
        iv_angryeye7.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_angryeye = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_angryeye.width = rl_space7.width * 2 / 3;
        rl_angryeye.height = rl_angryeye.width * 4 / 10;
        rl_angryeye.leftMargin = rl_space7.leftMargin + rl_space7.width / 2 - rl_angryeye.width / 2;
        rl_angryeye.topMargin = rl_space7.topMargin + rl_space7.height / 2 - rl_angryeye.height * 3 / 4;
        rl_main.addView(iv_angryeye7, rl_angryeye);
        if (stage_lvl == 6) {
            iv_angryeye7.setImageResource(R.drawable.worryeye);
            rl_angryeye.leftMargin = rl_space7.leftMargin + rl_space7.width / 6;
            rl_angryeye.topMargin = rl_space7.topMargin + rl_space7.height / 6;
            rl_angryeye.width = rl_space7.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else if (stage_lvl > 6) {
            iv_angryeye7.setImageResource(R.drawable.happyeye);
            rl_angryeye.leftMargin = rl_space7.leftMargin + rl_space7.width / 6;
            rl_angryeye.topMargin = rl_space7.topMargin + rl_space7.height / 6;
            rl_angryeye.width = rl_space7.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        }else {
            iv_angryeye7.setImageResource(R.drawable.angry_eye);
            rl_angryeye.width = rl_space7.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width * 4 / 10;
            rl_angryeye.leftMargin = rl_space7.leftMargin + rl_space7.width / 2 - rl_angryeye.width / 2;
            rl_angryeye.topMargin = rl_space7.topMargin + rl_space7.height / 2 - rl_angryeye.height * 3 / 4;
        }
    }

    /**
     * Steps up and right from planet 7: a tenth of the screen width, half its width clear of
     * planet 7, with its bottom level with planet 7's top. With 1920 pixels it is 192 wide at left
     * 536 + 192 + 96 = 824, top 520 - 192 = 328. From this planet down to planet 2, a tap on an
     * unlocked planet opens its game.
     */
    private void set_space6() {
        iv_space6 = new ImageView(this);
        iv_space6.setImageResource(R.drawable.planet3);
        iv_space6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stage_lvl >= 5){
                    // Only volume and vibration are forwarded, and Bundle.getInt yields 0 for a
                    // key that is absent.
                    Intent intent = new Intent(Stage.this, Game6.class);
                    intent.putExtra("volume", getData.getInt("volume"));
                    intent.putExtra("vibration", getData.getInt("vibration"));
                    startActivity(intent);
                }
                else{
                    tv_cond1.setText("Please firstly complete chapter 5!");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
            }
        });
        rl_space6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_space6.width = main_width / 10;
        rl_space6.height = rl_space6.width;
        rl_space6.leftMargin = rl_space7.leftMargin + rl_space7.width + rl_space6.width / 2;
        rl_space6.topMargin = rl_space7.topMargin - rl_space6.height;
        rl_main.addView(iv_space6, rl_space6);
        iv_angryeye6 = new ImageView(this);
        iv_angryeye6.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_angryeye = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_angryeye.width = rl_space6.width * 2 / 3;
        rl_angryeye.height = rl_angryeye.width * 4 / 10;
        rl_angryeye.leftMargin = rl_space6.leftMargin + rl_space6.width / 2 - rl_angryeye.width / 2;
        rl_angryeye.topMargin = rl_space6.topMargin + rl_space6.height / 2 - rl_angryeye.height * 3 / 4;
        rl_main.addView(iv_angryeye6, rl_angryeye);
        if (stage_lvl == 5) {
            iv_angryeye6.setImageResource(R.drawable.worryeye);
            rl_angryeye.leftMargin = rl_space6.leftMargin + rl_space6.width / 6;
            rl_angryeye.topMargin = rl_space6.topMargin + rl_space6.height / 6;
            rl_angryeye.width = rl_space6.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else if (stage_lvl > 5) {
            iv_angryeye6.setImageResource(R.drawable.happyeye);
            rl_angryeye.leftMargin = rl_space6.leftMargin + rl_space6.width / 6;
            rl_angryeye.topMargin = rl_space6.topMargin + rl_space6.height / 6;
            rl_angryeye.width = rl_space6.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        }else {
            iv_angryeye6.setImageResource(R.drawable.angry_eye);
            rl_angryeye.width = rl_space6.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width * 4 / 10;
            rl_angryeye.leftMargin = rl_space6.leftMargin + rl_space6.width / 2 - rl_angryeye.width / 2;
            rl_angryeye.topMargin = rl_space6.topMargin + rl_space6.height / 2 - rl_angryeye.height * 3 / 4;
        }

    }

    /**
     * Builds a planet one eleventh of the screen width, half its width right of planet 6 and
     * raised by two thirds of its own height. With 1920 pixels it is 174 wide (1920/11 truncated),
     * at left 824 + 192 + 87 = 1103, top 328 - 116 = 212.
     */
    private void set_space5() {
        iv_space5 = new ImageView(this);
        iv_space5.setImageResource(R.drawable.planet4);
        iv_space5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same rule, at least N-1 chapters done, gates every planet from 2 to 6; here
                // four chapters unlock Game5.
                if(stage_lvl >= 4){
                    Intent intent = new Intent(Stage.this, Game5.class);
                    intent.putExtra("volume", getData.getInt("volume"));
                    intent.putExtra("vibration", getData.getInt("vibration"));
                    startActivity(intent);
                }
                else{
                    tv_cond1.setText("Please firstly complete chapter 4!");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
            }
        });
        rl_space5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_space5.width = main_width / 11;
        rl_space5.height = rl_space5.width;
        rl_space5.leftMargin = rl_space6.leftMargin + rl_space6.width + rl_space5.width / 2;
        rl_space5.topMargin = rl_space6.topMargin - rl_space5.height * 2 / 3;
        rl_main.addView(iv_space5, rl_space5);
        iv_angryeye5 = new ImageView(this);
        iv_angryeye5.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_angryeye = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_angryeye.width = rl_space5.width * 2 / 3;
        rl_angryeye.height = rl_angryeye.width * 4 / 10;
        rl_angryeye.leftMargin = rl_space5.leftMargin + rl_space5.width / 2 - rl_angryeye.width / 2;
        rl_angryeye.topMargin = rl_space5.topMargin + rl_space5.height / 2 - rl_angryeye.height * 3 / 4;
        rl_main.addView(iv_angryeye5, rl_angryeye);
        if (stage_lvl == 4) {
            iv_angryeye5.setImageResource(R.drawable.worryeye);
            rl_angryeye.leftMargin = rl_space5.leftMargin + rl_space5.width / 6;
            rl_angryeye.topMargin = rl_space5.topMargin + rl_space5.height / 6;
            rl_angryeye.width = rl_space5.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else if (stage_lvl > 4) {
            iv_angryeye5.setImageResource(R.drawable.happyeye);
            rl_angryeye.leftMargin = rl_space5.leftMargin + rl_space5.width / 6;
            rl_angryeye.topMargin = rl_space5.topMargin + rl_space5.height / 6;
            rl_angryeye.width = rl_space5.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        }else {
            iv_angryeye5.setImageResource(R.drawable.angry_eye);
            rl_angryeye.width = rl_space5.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width * 4 / 10;
            rl_angryeye.leftMargin = rl_space5.leftMargin + rl_space5.width / 2 - rl_angryeye.width / 2;
            rl_angryeye.topMargin = rl_space5.topMargin + rl_space5.height / 2 - rl_angryeye.height * 3 / 4;
        }
    }

    /**
     * Builds a planet an eighth of the screen width, its left edge 1.4 planet-5 widths past planet
     * 5's left and its top half a planet-5 height lower. With 1920 pixels it is 240 wide, at left
     * 1103 + 174*14/10 = 1103 + 243 = 1346, top 212 + 87 = 299.
     */
    private void set_space4() {
        iv_space4 = new ImageView(this);
        iv_space4.setImageResource(R.drawable.planet5);
        iv_space4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stage_lvl >= 3){
                    Intent intent = new Intent(Stage.this, Game4.class);
                    intent.putExtra("volume", getData.getInt("volume"));
                    intent.putExtra("vibration", getData.getInt("vibration"));
                    startActivity(intent);
                }
                else{
                    tv_cond1.setText("Please firstly complete chapter 3!");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
            }
        });
        rl_space4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_space4.width = main_width / 8;
        rl_space4.height = rl_space4.width;
        rl_space4.leftMargin = rl_space5.leftMargin + rl_space5.width * 14 / 10;
        rl_space4.topMargin = rl_space5.topMargin + rl_space5.height * 1 / 2;
        rl_main.addView(iv_space4, rl_space4);

        iv_angryeye4 = new ImageView(this);
        iv_angryeye4.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_angryeye = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_angryeye.width = rl_space4.width * 2 / 3;
        rl_angryeye.height = rl_angryeye.width * 4 / 10;
        rl_angryeye.leftMargin = rl_space4.leftMargin + rl_space4.width / 2 - rl_angryeye.width / 2;
        rl_angryeye.topMargin = rl_space4.topMargin + rl_space4.height / 2 - rl_angryeye.height * 3 / 4;
        rl_main.addView(iv_angryeye4, rl_angryeye);
        if (stage_lvl == 3) {
            iv_angryeye4.setImageResource(R.drawable.worryeye);
            rl_angryeye.leftMargin = rl_space4.leftMargin + rl_space4.width / 6;
            rl_angryeye.topMargin = rl_space4.topMargin + rl_space4.height / 6;
            rl_angryeye.width = rl_space4.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else if (stage_lvl > 3) {
            iv_angryeye4.setImageResource(R.drawable.happyeye);
            rl_angryeye.leftMargin = rl_space4.leftMargin + rl_space4.width / 6;
            rl_angryeye.topMargin = rl_space4.topMargin + rl_space4.height / 6;
            rl_angryeye.width = rl_space4.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else {
            iv_angryeye4.setImageResource(R.drawable.angry_eye);
            rl_angryeye.width = rl_space4.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width * 4 / 10;
            rl_angryeye.leftMargin = rl_space4.leftMargin + rl_space4.width / 2 - rl_angryeye.width / 2;
            rl_angryeye.topMargin = rl_space4.topMargin + rl_space4.height / 2 - rl_angryeye.height * 3 / 4;
        }
    }

    /**
     * Builds a planet a tenth of the screen width, shifted right of planet 4 by three quarters of
     * its own width and dropped by seven sixths of planet 4's height, which leaves a gap below
     * planet 4. With 1920 pixels it is 192 wide, at left 1346 + 144 = 1490, top 299 + 280 = 579.
     */
    private void set_space3() {
        iv_space3 = new ImageView(this);
        iv_space3.setImageResource(R.drawable.planet6);
        iv_space3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stage_lvl >= 2){
                    Intent intent = new Intent(Stage.this, Game3.class);
                    intent.putExtra("volume", getData.getInt("volume"));
                    intent.putExtra("vibration", getData.getInt("vibration"));
                    startActivity(intent);
                }
                else{
                    tv_cond1.setText("Please firstly complete chapter 2!");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
            }
        });

        rl_space3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_space3.width = main_width / 10;
        rl_space3.height = rl_space3.width;
        rl_space3.leftMargin = rl_space4.leftMargin + rl_space3.width * 3 / 4;
        rl_space3.topMargin = rl_space4.topMargin + rl_space4.height * 7 / 6;
        rl_main.addView(iv_space3, rl_space3);

        iv_angryeye3 = new ImageView(this);
        iv_angryeye3.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_angryeye = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_angryeye.width = rl_space3.width * 2 / 3;
        rl_angryeye.height = rl_angryeye.width * 4 / 10;
        rl_angryeye.leftMargin = rl_space3.leftMargin + rl_space3.width / 2 - rl_angryeye.width / 2;
        rl_angryeye.topMargin = rl_space3.topMargin + rl_space3.height / 2 - rl_angryeye.height * 3 / 4;
        rl_main.addView(iv_angryeye3, rl_angryeye);
        if (stage_lvl == 2) {
            iv_angryeye3.setImageResource(R.drawable.worryeye);
            rl_angryeye.leftMargin = rl_space3.leftMargin + rl_space3.width / 6;
            rl_angryeye.topMargin = rl_space3.topMargin + rl_space3.height / 6;
            rl_angryeye.width = rl_space3.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else if (stage_lvl > 2) {
            iv_angryeye3.setImageResource(R.drawable.happyeye);
            rl_angryeye.leftMargin = rl_space3.leftMargin + rl_space3.width / 6;
            rl_angryeye.topMargin = rl_space3.topMargin + rl_space3.height / 6;
            rl_angryeye.width = rl_space3.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else {
            iv_angryeye3.setImageResource(R.drawable.angry_eye);
            rl_angryeye.width = rl_space3.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width * 4 / 10;
            rl_angryeye.leftMargin = rl_space3.leftMargin + rl_space3.width / 2 - rl_angryeye.width / 2;
            rl_angryeye.topMargin = rl_space3.topMargin + rl_space3.height / 2 - rl_angryeye.height * 3 / 4;
        }
    }

    /**
     * Drops below planet 3 by nine eighths of its height and moves left by half its own width.
     * With 1920 pixels it is 192 wide, at left 1490 - 96 = 1394, top 579 + 216 = 795.
     */
    private void set_space2() {
        iv_space2 = new ImageView(this);
        iv_space2.setImageResource(R.drawable.planet7);
        iv_space2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(stage_lvl >= 1){
                    Intent intent = new Intent(Stage.this, Game2.class);
                    intent.putExtra("volume", getData.getInt("volume"));
                    intent.putExtra("vibration", getData.getInt("vibration"));
                    startActivity(intent);
                }
                else{
                    tv_cond1.setText("Please firstly complete chapter 1!");
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    mHandler.postDelayed(mUpdateTimeTask, 3000);
                }
            }
        });
        rl_space2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_space2.width = main_width / 10;
        rl_space2.height = rl_space2.width;
        rl_space2.leftMargin = rl_space3.leftMargin - rl_space2.width / 2;
        rl_space2.topMargin = rl_space3.topMargin + rl_space3.height * 9 / 8;
        rl_main.addView(iv_space2, rl_space2);
        iv_angryeye2 = new ImageView(this);
        iv_angryeye2.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_angryeye = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_angryeye.width = rl_space2.width * 2 / 3;
        rl_angryeye.height = rl_angryeye.width * 4 / 10;
        rl_angryeye.leftMargin = rl_space2.leftMargin + rl_space2.width / 2 - rl_angryeye.width / 2;
        rl_angryeye.topMargin = rl_space2.topMargin + rl_space2.height / 2 - rl_angryeye.height * 3 / 4;
        rl_main.addView(iv_angryeye2, rl_angryeye);
        if (stage_lvl == 1) {
            iv_angryeye2.setImageResource(R.drawable.worryeye);
            rl_angryeye.leftMargin = rl_space2.leftMargin + rl_space2.width / 6;
            rl_angryeye.topMargin = rl_space2.topMargin + rl_space2.height / 6;
            rl_angryeye.width = rl_space2.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else if (stage_lvl > 1) {
            iv_angryeye2.setImageResource(R.drawable.happyeye);
            rl_angryeye.leftMargin = rl_space2.leftMargin + rl_space2.width / 6;
            rl_angryeye.topMargin = rl_space2.topMargin + rl_space2.height / 6;
            rl_angryeye.width = rl_space2.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else {
            iv_angryeye2.setImageResource(R.drawable.angry_eye);
            rl_angryeye.width = rl_space2.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width * 4 / 10;
            rl_angryeye.leftMargin = rl_space2.leftMargin + rl_space2.width / 2 - rl_angryeye.width / 2;
            rl_angryeye.topMargin = rl_space2.topMargin + rl_space2.height / 2 - rl_angryeye.height * 3 / 4;
        }
    }


    /**
     * Builds the first chapter's planet, one eleventh of the screen width, left of planet 2 by 1.6
     * of its own widths and half a planet-2 height lower. With 1920 pixels it is 174 wide, at left
     * 1394 - 278 = 1116, top 795 + 96 = 891. Its tap has no lock and always opens Game.
     */
    private void set_space1() {
        iv_space1 = new ImageView(this);
        iv_space1.setImageResource(R.drawable.planet8);
        iv_space1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(Stage.this, Game.class);
                intent.putExtra("volume", getData.getInt("volume"));
                intent.putExtra("vibration", getData.getInt("vibration"));
                // This screen stays beneath the game in the back stack. When it comes back to the
                // front, onResume compares the stored count with the one drawn.
                startActivity(intent);
            }
        });
        rl_space1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_space1.width = main_width / 11;
        rl_space1.height = rl_space1.width;
        rl_space1.leftMargin = rl_space2.leftMargin - rl_space1.width * 8 / 5;
        rl_space1.topMargin = rl_space2.topMargin + rl_space2.height / 2;
        rl_main.addView(iv_space1, rl_space1);

        iv_angryeye1 = new ImageView(this);
        iv_angryeye1.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_angryeye = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rl_angryeye.width = rl_space1.width * 2 / 3;
        rl_angryeye.height = rl_angryeye.width * 4 / 10;
        rl_angryeye.leftMargin = rl_space1.leftMargin + rl_space1.width / 2 - rl_angryeye.width / 2;
        rl_angryeye.topMargin = rl_space1.topMargin + rl_space1.height / 2 - rl_angryeye.height * 3 / 4;
        rl_main.addView(iv_angryeye1, rl_angryeye);
        // Only two states apply here, since chapter 1 is never locked: worried while no chapter is
        // done and happy afterwards. A negative stored count matches neither branch and leaves the
        // eye without an image.
        if (stage_lvl == 0) {
            iv_angryeye1.setImageResource(R.drawable.worryeye);
            rl_angryeye.leftMargin = rl_space1.leftMargin + rl_space1.width / 6;
            rl_angryeye.topMargin = rl_space1.topMargin + rl_space1.height / 6;
            rl_angryeye.width = rl_space1.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        } else if (stage_lvl > 0) {
            iv_angryeye1.setImageResource(R.drawable.happyeye);
            rl_angryeye.leftMargin = rl_space1.leftMargin + rl_space1.width / 6;
            rl_angryeye.topMargin = rl_space1.topMargin + rl_space1.height / 6;
            rl_angryeye.width = rl_space1.width * 2 / 3;
            rl_angryeye.height = rl_angryeye.width;
        }


    }

    /**
     * Stores the display size in pixels, which every size and margin on this screen derives from.
     * Display.getSize exists only from HONEYCOMB_MR2, so on older versions both values stay 0 and
     * every derived size is 0 too.
     */
    private void main_screen_length() {
        display = getWindowManager().getDefaultDisplay();
        point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);
            main_width = point.x;
            main_height = point.y;
        }
    }

    /**
     * Adds the map backdrop stretched over the whole display and a square home button sized from
     * the screen height, pinned 10 pixels from the bottom-left corner. Example: a 1080-pixel-high
     * screen gives a 135-pixel button at top 1080 - 135 - 10 = 935. Tapping it finishes this
     * activity and returns to the screen beneath it.
     */
    private void adjust_object() {
        iv_main = new ImageView(this);
        iv_main.setImageResource(R.drawable.stages);
        iv_main.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_mainn = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rl_mainn.width = main_width;
        rl_mainn.height = main_height;
        rl_main.addView(iv_main, rl_mainn);
        iv_home = new ImageView(this);
        iv_home.setImageResource(R.drawable.home);
        iv_home.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rl_home = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rl_home.width = main_height / 8;
        rl_home.height = rl_home.width;
        rl_home.topMargin = main_height - rl_home.height - 10;
        rl_home.leftMargin = 10;
        rl_main.addView(iv_home, rl_home);
    }

}
