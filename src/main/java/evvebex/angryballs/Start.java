/*
 * Builds the game's main menu in code, adding every view to the root RelativeLayout with pixel
 * sizes taken from the display, then opens the Shop or Stage screens from its buttons. onCreate
 * reads the preference stores, computes a day number, measures the screen, and only then lays out
 * views, because every size derives from main_width and main_height. Two Handler-driven runnables
 * animate the daily gift box and the reward star. They share the getgift flag and the counters
 * gifnum and gift_num1. Views are added in a fixed order, and the info overlay comes last so it
 * draws over the rest of the menu.
 */
package evvebex.angryballs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

import evvebex.angrysun.R;

public class Start extends AppCompatActivity {
    /**
     * Five separate preference files, each read and written under a single key. Every editor is
     * created once in onCreate and reused, and commit() writes synchronously.
     */
    SharedPreferences high_skor_pref,star_pref,gift_pref,stage_pref,first_login_pref;
    SharedPreferences.Editor high_skor_edit,star_edit,gift_edit,stage_edit,first_login_edit;

    /**
     * mHandler1 drives the gift-box frame loop and mHandler2 drives the reward star. Both are
     * created in onCreate on the main thread, so their runnables run where views may be changed.
     */
    Handler mHandler,mHandler1,mHandler2;

    ImageView iv_shop, iv_highscore, iv_start, iv_gift1, iv_main,
            iv_volume, iv_volume_close,iv_vibration_close, iv_vibration,
            iv_infodetail,iv_info,iv_left,iv_right,iv_close,iv_gift,iv_withoutads;
    RelativeLayout rl_main;
    /**
     * Kept as fields because later views are positioned from earlier ones. mUpdateTimeTask2 also
     * moves rl_gift1 and rl_gift1_txt step by step.
     */
    RelativeLayout.LayoutParams rl_start, rl_shop, rl_highscore, rl_volume, rl_volume_close, rl_vibration,
            rl_vibration_close, rl_mainn, rl_gift1, rl_gift1_txt, rl_infodetail, rl_info,rl_left,rl_right,rl_close,rl_gift,rl_gift_txt,
            rl_hg1,rl_hg2,rl_hg3,rl_hg4,rl_hg5,rl_hg6,rl_hg7,rl_hg8,rl_hg9,rl_play,rl_time,rl_withoutads;

    TextView tv_gift1,tv_gift,tv_hg1,tv_hg2,tv_hg3,tv_hg4,tv_hg5,tv_hg6,tv_hg7,tv_hg8,tv_hg9,tv_time;

    String banner;

    Display display;
    Point point;

    /**
     * gifnum is the gift-box frame, 0..10. gift_num1 is the reward-animation step, 0..30. info_num
     * is the help page, 0..4.
     */
    int main_height, main_width, gifnum, gift_num1,info_num;
    /**
     * Each is 1 for on and 0 for off. Both start at 1 on every onCreate and are only handed on to
     * Stage as intent extras.
     */
    int volume, vibration;
    /**
     * Per-stage times loaded from "high_score" in onResume and shown by highscore().
     */
    int stars,hg1,hg2,hg3,hg4,hg5,hg6,hg7,hg8,hg9;
    int oldScore;
    int time;

    /**
     * True only while the help overlay shows its images. The arrow handlers check it because the
     * empty arrow views still take clicks.
     */
    boolean open_info;
    boolean first_login;

    Calendar c;
    /**
     * Both values use the day-number scheme described at the date calculation. gift_date_last is
     * the day the gift was last claimed.
     */
    int date,gift_date_last;
    /**
     * Set by gift_passive() once today's gift is claimed or was already claimed. It stops the
     * gift-box loop and blocks further claims.
     */
    boolean getgift;

    /**
     * Reward animation, one step every 100 ms. Step 0 creates a faint star and an empty label
     * under the gift box. Steps 1 to 10 raise the star's alpha by 20, from 55 up to 255, and step
     * 10 shows "x1000". Steps 11 to 30 only drift.
     */
    private Runnable mUpdateTimeTask2 = new Runnable() {
        public void run() {

            // Case 0 reads rl_gift, so set_gif() must have run before the first post.
            switch (gift_num1) {
                case 0:
                    iv_gift1 = new ImageView(Start.this);
                    iv_gift1.setImageResource(R.drawable.star);
                    iv_gift1.setAlpha(55);
                    iv_gift1.setScaleType(ImageView.ScaleType.FIT_XY);
                    rl_gift1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The star is 1/25 of the screen height. Its top sits a tenth of the box
                    // height above the box's bottom edge, and it is indented 2/9 of the box width
                    // like the "Daily Gift" label.
                    rl_gift1.width = main_height / 25;
                    rl_gift1.height = rl_gift1.width;
                    rl_gift1.topMargin = rl_gift.topMargin + rl_gift.height - rl_gift.height / 10;
                    rl_gift1.leftMargin = rl_gift.leftMargin + rl_gift.width * 2 / 9;
                    rl_main.addView(iv_gift1, rl_gift1);


                    tv_gift1 = new TextView(Start.this);
                    tv_gift1.setText("");
                    tv_gift1.setTextSize(12);
                    tv_gift1.setTypeface(Typeface.DEFAULT_BOLD);
                    rl_gift1_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    rl_gift1_txt.topMargin = rl_gift1.topMargin;
                    // The label sits right of the star with a gap of a tenth of the star's width.
                    rl_gift1_txt.leftMargin = rl_gift1.leftMargin + rl_gift1.width + rl_gift1.width / 10;
                    rl_main.addView(tv_gift1, rl_gift1_txt);
                    break;
                case 1:
                    iv_gift1.setAlpha(75);
                    tv_gift1.setText("");
                    break;
                case 2:
                    iv_gift1.setAlpha(95);
                    tv_gift1.setText("");
                    break;
                case 3:
                    iv_gift1.setAlpha(115);
                    tv_gift1.setText("");
                    break;
                case 4:
                    iv_gift1.setAlpha(135);
                    tv_gift1.setText("");
                    break;
                case 5:
                    iv_gift1.setAlpha(155);
                    tv_gift1.setText("");
                    break;
                case 6:
                    iv_gift1.setAlpha(175);
                    tv_gift1.setText("");
                    break;
                case 7:
                    iv_gift1.setAlpha(195);
                    tv_gift1.setText("");
                    break;
                case 8:
                    iv_gift1.setAlpha(215);
                    tv_gift1.setText("");
                    break;
                case 9:
                    iv_gift1.setAlpha(235);
                    tv_gift1.setText("");
                    break;
                case 10:
                    iv_gift1.setAlpha(255);
                    tv_gift1.setText("x1000");
                    break;
            }
            // Each step moves both views down 3 pixels by editing the params objects they were
            // added with. Over the 31 runs this adds up to 93 pixels.
            rl_gift1.topMargin = rl_gift1.topMargin + 3;
            rl_gift1_txt.topMargin = rl_gift1_txt.topMargin + 3;
            gift_num1 = gift_num1 + 1;
            // Example: the run that starts with gift_num1 = 30 raises it to 31, which passes the
            // test. So there are 31 runs, about 3.1 s in all, before the star is cleared and the
            // counter resets to 0.
            if (gift_num1 > 30) {

                // Resource 0 clears the image. The view itself stays in rl_main.
                iv_gift1.setImageResource(0);
                tv_gift1.setText("");
                gift_num1 = 0;
            } else {
                mHandler2.postDelayed(mUpdateTimeTask2, 100);
            }
        }
    };

    /**
     * Cycles the gift box through frames gift1 to gift11, one every 100 ms, and reposts itself
     * while the gift is unclaimed.
     */
    private Runnable mUpdateTimeTask1 = new Runnable() {
        public void run() {
            switch (gifnum) {
                case 0:
                    iv_gift.setImageResource(R.drawable.gift1);
                    break;
                case 1:
                    iv_gift.setImageResource(R.drawable.gift2);
                    break;
                case 2:
                    iv_gift.setImageResource(R.drawable.gift3);
                    break;
                case 3:
                    iv_gift.setImageResource(R.drawable.gift4);
                    break;
                case 4:
                    iv_gift.setImageResource(R.drawable.gift5);
                    break;
                case 5:
                    iv_gift.setImageResource(R.drawable.gift6);
                    break;
                case 6:
                    iv_gift.setImageResource(R.drawable.gift7);
                    break;
                case 7:
                    iv_gift.setImageResource(R.drawable.gift8);
                    break;
                case 8:
                    iv_gift.setImageResource(R.drawable.gift9);
                    break;
                case 9:
                    iv_gift.setImageResource(R.drawable.gift10);
                    break;
                case 10:
                    iv_gift.setImageResource(R.drawable.gift11);
                    break;
            }
            // The modulo wraps the last frame back to the first. For example, 10 + 1 = 11 and 11 %
            // 11 = 0.
            gifnum = gifnum + 1;
            gifnum = gifnum % 11;
            // The check comes after the frame is drawn. So the first run after a claim still draws
            // a frame, then replaces it with gift1 and stops reposting.
            if (!getgift) {
                mHandler1.postDelayed(mUpdateTimeTask1, 100);
            } else {
                iv_gift.setImageResource(R.drawable.gift1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        high_skor_pref=getSharedPreferences("high_score",MODE_PRIVATE);
        high_skor_edit=high_skor_pref.edit();
        star_pref=getSharedPreferences("star_num",MODE_PRIVATE);
        star_edit=star_pref.edit();
        gift_pref=getSharedPreferences("gift",MODE_PRIVATE);
        gift_edit=gift_pref.edit();
        stage_pref=getSharedPreferences("stage",MODE_PRIVATE);
        stage_edit=stage_pref.edit();
        first_login_pref=getSharedPreferences("first",MODE_PRIVATE);
        first_login_edit=first_login_pref.edit();

        rl_main = findViewById(R.id.activity_start);
        // Hides the status bar. The size read later by main_screen_length() comes from the
        // display, not from the window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        banner="var";

        mHandler = new Handler();
        mHandler1 = new Handler();
        mHandler2 = new Handler();

        // This is overwritten from preferences in get_first_play().
        first_login=false;

        volume = 1;
        vibration = 1;
        gifnum = 0;
        gift_num1 = 0;
        info_num=0;

        open_info=false;

        c= Calendar.getInstance();
        // Builds a day number by treating each month as 31 days and each year as 372 days.
        // Example: 2024, month index 5, day 10 gives 2024*372 + 5*31 + 10 = 753093. It always
        // grows from one day to the next. Across a month or year boundary it jumps ahead instead
        // of stepping by one, which is enough for "later than" tests and nothing more.
        date=c.get(Calendar.YEAR)*372 + c.get(Calendar.MONTH) * 31 + c.get(Calendar.DATE);
        // With no saved claim, the default is yesterday's number, so a first launch offers the
        // gift. Example: date 753093 gives a default of 753092, and 753093 <= 753092 is false, so
        // the box animates.
        gift_date_last=gift_pref.getInt("gift",date-1);
        getgift=false;

        // The order matters. Sizes must be known before any layout, and set_gif() must create
        // rl_gift before the reward animation can run. info_detail() comes last so its overlay
        // covers the menu views.
        main_screen_length();
        adjust_object();
        adjust_vol_vib();
        set_gif();
        get_first_play();
        info_detail();
    }

    /**
     * Reloads the nine stage scores on each resume, so times saved by other screens appear the
     * next time highscore() fills the labels.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hg1=high_skor_pref.getInt("score1",0);
        hg2=high_skor_pref.getInt("score2",0);
        hg3=high_skor_pref.getInt("score3",0);
        hg4=high_skor_pref.getInt("score4",0);
        hg5=high_skor_pref.getInt("score5",0);
        hg6=high_skor_pref.getInt("score6",0);
        hg7=high_skor_pref.getInt("score7",0);
        hg8=high_skor_pref.getInt("score8",0);
        hg9=high_skor_pref.getInt("score9",0);
    }

    /**
     * Clears the score labels while the screen is paused. The list stays hidden until highscore()
     * is called again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        tv_hg1.setText("");
        tv_hg2.setText("");
        tv_hg3.setText("");
        tv_hg4.setText("");
        tv_hg5.setText("");
        tv_hg6.setText("");
        tv_hg7.setText("");
        tv_hg8.setText("");
        tv_hg9.setText("");
    }

    /** The gift box animates itself until the gift is taken, so its loop is removed with the menu. */
    @Override
    protected void onDestroy() {
        mHandler1.removeCallbacks(mUpdateTimeTask1);
        super.onDestroy();
    }

    /**
     * Grants a one-time 5000 stars. The "first" flag in its own preference file is what marks the
     * grant as done. The bonus is added to the stored balance, so an existing balance is kept.
     */
    private void get_first_play(){
        first_login=first_login_pref.getBoolean("first",false);
        if (!first_login){
            stars=star_pref.getInt("star",0);
            stars=stars+5000;
            star_edit.putInt("star",stars);
            star_edit.commit();
            first_login_edit.putBoolean("first",true);
            first_login_edit.commit();
        }
    }

    /**
     * Adds the clickable gift box and its "Daily Gift" label at the top left. It starts the frame
     * loop only when no claim exists for today.
     */
    private void set_gif() {

        iv_gift = new ImageView(Start.this);
        iv_gift.setImageResource(R.drawable.gift1);
        iv_gift.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getgift limits claims to one per screen. The stored date limits them to one per
                // day across launches.
                if (!getgift) {
                    // Reads the stored balance rather than the stars field, so the 1000 is added
                    // to the last saved value.
                    stars=star_pref.getInt("star",0);
                    stars=stars+1000;
                    star_edit.putInt("star",stars);
                    star_edit.commit();
                    // Saving today's number makes date <= gift_date_last on any later onCreate the
                    // same day, so the box opens dimmed.
                    gift_edit.putInt("gift",date);
                    gift_edit.commit();
                    // Setting getgift here ends mUpdateTimeTask1 on its next run.
                    gift_passive();
                    // Removing first keeps at most one pending copy of the reward animation.
                    mHandler2.removeCallbacks(mUpdateTimeTask2);
                    mHandler2.postDelayed(mUpdateTimeTask2, 100);
                }
            }
        });
        rl_gift = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: a screen height of 1080 gives a box 270 wide and 202 tall, with both margins
        // 101.
        rl_gift.width = main_height / 4;
        rl_gift.height = rl_gift.width * 3 / 4;
        rl_gift.topMargin=rl_gift.height/2;
        rl_gift.leftMargin=rl_gift.height/2;
        rl_main.addView(iv_gift, rl_gift);

        tv_gift=new TextView(Start.this);
        tv_gift.setText("Daily Gift");
        tv_gift.setTextSize(12);
        tv_gift.setTypeface(Typeface.DEFAULT_BOLD);
        rl_gift_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the label above the box, raised by a seventh of the box height.
        rl_gift_txt.topMargin=rl_gift.topMargin-rl_gift.height/7;
        rl_gift_txt.leftMargin=rl_gift.leftMargin + rl_gift.width*2/9;
        rl_main.addView(tv_gift,rl_gift_txt);

        // A claim recorded today, or on a later day number after the clock moves back, leaves the
        // box dimmed and not animated.
        if (date <= gift_date_last)
            gift_passive();
        else {
            // Removing first prevents two interleaved frame loops.
            mHandler1.removeCallbacks(mUpdateTimeTask1);
            mHandler1.postDelayed(mUpdateTimeTask1, 100);
        }
    }

    /**
     * Alpha 100 out of 255 dims the box to show it is spent. Setting the flag also stops the frame
     * loop and further claims.
     */
    private void gift_passive() {
        iv_gift.setAlpha(100);
        getgift = true;
    }

    /**
     * Creates the sound and vibration toggles at the bottom left. Each has a small overlay view in
     * its bottom-right corner that shows a close mark while the setting is off.
     */
    private void adjust_vol_vib() {
        iv_volume = new ImageView(Start.this);
        iv_volume.setImageResource(R.drawable.volume_on);
        iv_volume.setBackgroundColor(0xFF33B5E5);
        iv_volume.setPadding(10,10,10,10);
        iv_volume.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // (x + 1) % 2 flips the value: 1 becomes 0, and 0 becomes 1.
                volume = (volume + 1) % 2;
                if (volume == 0) {
                    iv_volume.setAlpha(100);
                    iv_volume_close.setImageResource(R.drawable.close);
                } else {
                    iv_volume.setAlpha(255);
                    iv_volume_close.setImageResource(0);
                }
            }
        });
        rl_volume = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: a width of 1920 gives a 96-pixel square, a left margin of 48, and a top margin
        // of main_height - 144.
        rl_volume.width = main_width / 20;
        rl_volume.height = rl_volume.width;
        rl_volume.leftMargin = rl_volume.width / 2;
        rl_volume.topMargin = main_height - rl_volume.height * 3 / 2;
        rl_main.addView(iv_volume, rl_volume);

        iv_volume_close = new ImageView(Start.this);
        iv_volume_close.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_volume_close = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The overlay is a third of the button's size and aligned to the button's bottom-right
        // corner.
        rl_volume_close.width = rl_volume.width / 3;
        rl_volume_close.height = rl_volume_close.width;
        rl_volume_close.leftMargin = rl_volume.leftMargin + rl_volume.width - rl_volume_close.width;
        rl_volume_close.topMargin = rl_volume.topMargin + rl_volume.height - rl_volume_close.height;
        rl_main.addView(iv_volume_close, rl_volume_close);

        iv_vibration = new ImageView(Start.this);
        iv_vibration.setImageResource(R.drawable.vibration_on);
        iv_vibration.setBackgroundColor(0xFF33B5E5);
        iv_vibration.setPadding(10,10,10,10);
        iv_vibration.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_vibration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibration = (vibration + 1) % 2;
                if (vibration == 0) {
                    iv_vibration.setAlpha(100);
                    iv_vibration_close.setImageResource(R.drawable.close);
                } else {
                    iv_vibration.setAlpha(255);
                    iv_vibration_close.setImageResource(0);
                }
            }
        });
        rl_vibration = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_vibration.width = main_width / 20;
        // rl_volume.width is also main_width / 20, so this button stays square.
        rl_vibration.height = rl_volume.width;
        // The volume button spans from 0.5 to 1.5 widths, so starting this one at 2 widths leaves
        // half a width between them.
        rl_vibration.leftMargin = rl_volume.width * 2;
        rl_vibration.topMargin = main_height - rl_volume.height * 3 / 2;
        rl_main.addView(iv_vibration, rl_vibration);

        iv_vibration_close = new ImageView(Start.this);
        iv_vibration_close.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_vibration_close = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_vibration_close.width = rl_vibration.width / 3;
        rl_vibration_close.height = rl_vibration_close.width;
        rl_vibration_close.leftMargin = rl_vibration.leftMargin + rl_vibration.width - rl_vibration_close.width;
        rl_vibration_close.topMargin = rl_vibration.topMargin + rl_vibration.height - rl_vibration_close.height;
        rl_main.addView(iv_vibration_close, rl_vibration_close);

    }

    /**
     * Lays out the menu. A full-screen background goes first so later views draw over it. Then
     * come the centred start button, a row of shop, info and high-score buttons beneath it, and
     * nine empty score labels to its right.
     */
    private void adjust_object() {

        iv_main = new ImageView(Start.this);
        iv_main.setImageResource(R.drawable.stages);
        iv_main.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_mainn = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_mainn.width = main_width;
        rl_mainn.height = main_height;
        rl_main.addView(iv_main, rl_mainn);

        iv_start = new ImageView(Start.this);
        iv_start.setImageResource(R.drawable.start);
        iv_start.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPlay();
            }
        });
        rl_start = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The start button is 2/9 of the screen width, centred horizontally. Two thirds of its
        // height sits above the vertical centre.
        rl_start.width = main_width * 2 / 9;
        rl_start.height = rl_start.width;
        rl_start.leftMargin = main_width / 2 - rl_start.width / 2;
        rl_start.topMargin = main_height / 2 - rl_start.height * 2 / 3;
        rl_main.addView(iv_start, rl_start);

        iv_shop = new ImageView(Start.this);
        iv_shop.setImageResource(R.drawable.shop);
        iv_shop.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shop();
            }
        });
        rl_shop = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The shop button is a third of the start button's width. It sticks out a quarter of its
        // width past the start button's left edge, and the high-score button mirrors it on the
        // right. All three small buttons sit 20 pixels below the start button.
        rl_shop.width = rl_start.width / 3;
        rl_shop.height = rl_shop.width;
        rl_shop.leftMargin = rl_start.leftMargin - rl_shop.width / 4;
        rl_shop.topMargin = rl_start.topMargin + rl_start.height + 20;
        rl_main.addView(iv_shop, rl_shop);

        iv_highscore = new ImageView(Start.this);
        iv_highscore.setImageResource(R.drawable.highscore);
        iv_highscore.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_highscore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highscore();
            }
        });

        rl_highscore = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_highscore.width = rl_shop.width;
        rl_highscore.height = rl_shop.width;
        // Example for a width of 1920: start is 426 wide at left 747, and shop is 142 wide. Shop's
        // left is 747 - 35 = 712. High score's left is 747 + 426 - 142 + 35 = 1066.
        rl_highscore.leftMargin = rl_start.leftMargin + rl_start.width - rl_highscore.width + rl_shop.width / 4;
        rl_highscore.topMargin = rl_start.topMargin + rl_start.height + 20;
        rl_main.addView(iv_highscore, rl_highscore);

        iv_info = new ImageView(Start.this);
        iv_info.setImageResource(R.drawable.info);
        iv_info.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info();
            }
        });

        rl_info = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_info.width = rl_shop.width;
        rl_info.height = rl_info.width;
        rl_info.leftMargin = main_width / 2 - rl_info.width / 2;
        rl_info.topMargin = rl_start.topMargin + rl_start.height + 20;
        rl_main.addView(iv_info, rl_info);

        // The labels stay blank until highscore() fills them. Their 500 by 170 pixel size is fixed
        // and does not follow the screen.
        tv_hg1=new TextView(Start.this);
        tv_hg1.setTextSize(16);
        tv_hg1.setTypeface(Typeface.DEFAULT_BOLD);
        rl_hg1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_hg1.width=500;
        rl_hg1.height=170;
        // The column starts at 3/4 of the start button's top margin. Each row below adds
        // main_height / 15.
        rl_hg1.topMargin=rl_start.topMargin*3/4;
        // Starts half a start-button width past the start button's right edge.
        rl_hg1.leftMargin=rl_start.leftMargin+rl_start.width*3/2;
        rl_main.addView(tv_hg1,rl_hg1);

        tv_hg2=new TextView(Start.this);
        tv_hg2.setTextSize(16);
        tv_hg2.setTypeface(Typeface.DEFAULT_BOLD);
        rl_hg2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_hg2.width=500;
        rl_hg2.height=170;
        rl_hg2.topMargin=rl_start.topMargin*3/4+ main_height / 15;
        rl_hg2.leftMargin=rl_hg1.leftMargin;
        rl_main.addView(tv_hg2,rl_hg2);

        tv_hg3=new TextView(Start.this);
        tv_hg3.setTextSize(16);
        tv_hg3.setTypeface(Typeface.DEFAULT_BOLD);
        rl_hg3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_hg3.width=500;
        rl_hg3.height=170;
        rl_hg3.topMargin=rl_start.topMargin*3/4+ main_height * 2 /15;
        rl_hg3.leftMargin=rl_hg1.leftMargin;
        rl_main.addView(tv_hg3,rl_hg3);

        tv_hg4=new TextView(Start.this);
        tv_hg4.setTextSize(16);
        tv_hg4.setTypeface(Typeface.DEFAULT_BOLD);
        rl_hg4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_hg4.width=500;
        rl_hg4.height=170;
        rl_hg4.topMargin=rl_start.topMargin*3/4+ main_height *3/15;
        rl_hg4.leftMargin=rl_hg1.leftMargin;
        rl_main.addView(tv_hg4,rl_hg4);

        tv_hg5=new TextView(Start.this);
        tv_hg5.setTextSize(16);
        tv_hg5.setTypeface(Typeface.DEFAULT_BOLD);
        rl_hg5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_hg5.width=500;
        rl_hg5.height=170;
        rl_hg5.topMargin=rl_start.topMargin*3/4+ main_height *4/15;
        rl_hg5.leftMargin=rl_hg1.leftMargin;
        rl_main.addView(tv_hg5,rl_hg5);

        tv_hg6=new TextView(Start.this);
        tv_hg6.setTextSize(16);
        tv_hg6.setTypeface(Typeface.DEFAULT_BOLD);
        rl_hg6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_hg6.width=500;
        rl_hg6.height=170;
        rl_hg6.topMargin=rl_start.topMargin*3/4+main_height *5/15;
        rl_hg6.leftMargin=rl_hg1.leftMargin;
        rl_main.addView(tv_hg6,rl_hg6);

        tv_hg7=new TextView(Start.this);
        tv_hg7.setTextSize(16);
        tv_hg7.setTypeface(Typeface.DEFAULT_BOLD);
        rl_hg7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_hg7.width=500;
        rl_hg7.height=170;
        rl_hg7.topMargin=rl_start.topMargin*3/4+ main_height * 6 /15;
        rl_hg7.leftMargin=rl_hg1.leftMargin;
        rl_main.addView(tv_hg7,rl_hg7);

        tv_hg8=new TextView(Start.this);
        tv_hg8.setTextSize(16);
        tv_hg8.setTypeface(Typeface.DEFAULT_BOLD);
        rl_hg8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_hg8.width=500;
        rl_hg8.height=170;
        rl_hg8.topMargin=rl_start.topMargin*3/4+ main_height *7/15;
        rl_hg8.leftMargin=rl_hg1.leftMargin;
        rl_main.addView(tv_hg8,rl_hg8);

        tv_hg9=new TextView(Start.this);
        tv_hg9.setTextSize(16);
        tv_hg9.setTypeface(Typeface.DEFAULT_BOLD);
        rl_hg9 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_hg9.width=500;
        rl_hg9.height=170;
        rl_hg9.topMargin=rl_start.topMargin*3/4+ main_height *8/15;
        rl_hg9.leftMargin=rl_hg1.leftMargin;
        rl_main.addView(tv_hg9,rl_hg9);

    }

    /**
     * Builds the help overlay at 90% of the screen, with left and right arrows centred on its
     * sides and a close button at its top-right. All four views start with no image, so nothing
     * shows until info() sets them.
     */
    private void info_detail(){
        iv_infodetail=new ImageView(Start.this);
        iv_infodetail.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_infodetail = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_infodetail.width=main_width*9/10;
        rl_infodetail.height=main_height*9/10;
        rl_infodetail.leftMargin=main_width/20;
        rl_infodetail.topMargin=main_height/20;
        rl_main.addView(iv_infodetail,rl_infodetail);

        iv_left=new ImageView(Start.this);
        iv_left.setAlpha(100);
        iv_left.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages run 0 to 4, matching images info1 to info5. The arrows stop at those
                // bounds.
                if (info_num>0 && open_info){
                    info_num--;
                    change_info_image();
                }

            }
        });
        rl_left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_left.width=main_width/15;
        rl_left.height=rl_left.width;
        rl_left.leftMargin=rl_infodetail.leftMargin+rl_left.width/2;
        // Vertically centres the arrow on the overlay.
        rl_left.topMargin=rl_infodetail.topMargin+ rl_infodetail.height/2-rl_left.width/2;
        rl_main.addView(iv_left,rl_left);

        iv_right=new ImageView(Start.this);
        iv_right.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info_num<4 && open_info) {
                    info_num++;
                    change_info_image();
                }
            }
        });
        rl_right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_right.width=main_width/15;
        rl_right.height=rl_right.width;
        // Mirrors the left arrow, half a width in from the overlay's right edge.
        rl_right.leftMargin=rl_infodetail.leftMargin+rl_infodetail.width-rl_right.width-rl_right.width/2;
        rl_right.topMargin=rl_left.topMargin;
        rl_main.addView(iv_right,rl_right);

        iv_close=new ImageView(Start.this);
        iv_close.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing open_info disables the arrows, which stay clickable while empty.
                open_info=false;
                iv_infodetail.setImageResource(0);
                iv_left.setImageResource(0);
                iv_right.setImageResource(0);
                iv_close.setImageResource(0);
            }
        });
        rl_close = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_close.width=main_width/20;
        rl_close.height=rl_close.width;
        rl_close.leftMargin=rl_infodetail.leftMargin+rl_infodetail.width-rl_close.width;
        rl_close.topMargin=rl_infodetail.topMargin+rl_close.height/10;
        rl_main.addView(iv_close,rl_close);
    }

    private void shop(){
        Intent intent = new Intent(this, Shop.class);
        startActivity(intent);
    }

    /**
     * Passes banner, volume and vibration to Stage as extras under those same names.
     */
    private void clickPlay(){
        Intent intent = new Intent(this, Stage.class);
        intent.putExtra("banner", banner);
        intent.putExtra("volume", volume);
        intent.putExtra("vibration", vibration);
        startActivity(intent);
    }

    /**
     * Shows each stored stage time in seconds. A stage with no saved score shows 0s.
     */
    private void highscore(){
        tv_hg1.setText("1. Stage = "+hg1+"s");
        tv_hg2.setText("2. Stage = "+hg2+"s");
        tv_hg3.setText("3. Stage = "+hg3+"s");
        tv_hg4.setText("4. Stage = "+hg4+"s");
        tv_hg5.setText("5. Stage = "+hg5+"s");
        tv_hg6.setText("6. Stage = "+hg6+"s");
        tv_hg7.setText("7. Stage = "+hg7+"s");
        tv_hg8.setText("8. Stage = "+hg8+"s");
        tv_hg9.setText("9. Stage = "+hg9+"s");
    }

    /**
     * Always reopens at the first page. The left arrow starts dimmed because there is no earlier
     * page.
     */
    private void info(){
        info_num=0;
        open_info=true;
        iv_infodetail.setImageResource(R.drawable.info1);
        iv_left.setImageResource(R.drawable.left_button);
        iv_left.setAlpha(100);
        iv_right.setAlpha(255);
        iv_right.setImageResource(R.drawable.right_button);
        iv_close.setImageResource(R.drawable.closex);
    }

    /**
     * Dims the arrow that cannot move further, then shows the page image. Example: info_num 4 sets
     * the right arrow to alpha 100 and shows info5.
     */
    private void change_info_image() {
        if (info_num==0)
            iv_left.setAlpha(100);
        else iv_left.setAlpha(255);
        if (info_num==4)
            iv_right.setAlpha(100);
        else iv_right.setAlpha(255);
        switch (info_num){
            case 0:
                iv_infodetail.setImageResource(R.drawable.info1);
                break;
            case 1:
                iv_infodetail.setImageResource(R.drawable.info2);
                break;
            case 2:
                iv_infodetail.setImageResource(R.drawable.info3);
                break;
            case 3:
                iv_infodetail.setImageResource(R.drawable.info4);
                break;
            case 4:
                iv_infodetail.setImageResource(R.drawable.info5);
                break;

        }
    }

    /**
     * Stores the display size in pixels. Below API 13 nothing is assigned, so both sizes stay 0
     * and every derived size comes out 0.
     */
    private void main_screen_length() {
        display = getWindowManager().getDefaultDisplay();
        point = new Point();
        if (Build.VERSION.SDK_INT >= 13) {
            display.getSize(point);
            main_width = point.x;
            main_height = point.y;
        }
    }

    /**
     * Loads a banner into the layout's adView. When the ad is opened, it stores bannerClick as 300
     * in its own "myPrefsKey" preference file.
     */
    private void add_advertisement() {
        AdView adView = findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                SharedPreferences prefs = getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("bannerClick", 300);
                // saving the result
                editor.commit();
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

}
