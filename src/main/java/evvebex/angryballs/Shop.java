/*
 * Builds a shop screen in code where stars buy skill and item counts, unlock the second and third
 * slots, and where unlocked slots hold chosen skills. onCreate reads the display size, adds views
 * to the root RelativeLayout in a fixed order with pixel margins derived from the screen height,
 * then restores slot contents. Four SharedPreferences files keep the star total, the counts, each
 * slot's skill and the unlock flags; each click handler changes its field, commits the preference
 * and refreshes the text. Clicking a slot arms it, so the next skill-frame click fills that slot
 * instead of buying.
 */
package evvebex.angryballs;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import evvebex.angrysun.R;

/**
 * Every shop view is created here rather than taken from the layout; only the root container comes
 * from activity_start. Views and their LayoutParams are kept in fields because click handlers and
 * later layout steps read them after the builder that made them has returned.
 */
public class Shop extends AppCompatActivity {

    /**
     * iv_main is the full-screen background added first; iv_home closes the screen when clicked.
     */
    ImageView iv_main,iv_home;
    ImageView iv_star;
    TextView tv_star;
    ImageView iv_skill1, iv_skill2, iv_skill3, iv_skill4, iv_skill5, iv_skill6;
    /**
     * Frames 1 to 6 are the skill tiles and 7 to 9 the item tiles; frames 1 to 4 and 7 to 9 carry
     * click listeners, while 5 and 6 are dimmed and have none.
     */
    ImageView iv_frame1, iv_frame2, iv_frame3, iv_frame4, iv_frame5, iv_frame6;
    ImageView iv_frame7, iv_frame8, iv_frame9;
    ImageView iv_item1, iv_item2, iv_item3;
    ImageView iv_item1_star, iv_item2_star, iv_item3_star;
    TextView tv_item1_star, tv_item2_star, tv_item3_star;
    ImageView iv_skill_star;
    TextView tv_skill_star;
    TextView tv_skills, tv_items;
    ImageView iv_redline, iv_yellowline, iv_greenline;
    ImageView iv_buy;
    /**
     * Each selected-slot view shows the icon of the skill stored in its slot, or nothing after
     * setImageResource(0).
     */
    ImageView iv_selected_slot1;
    ImageView iv_selected_slot2;
    ImageView iv_selected_slot3;
    ImageView iv_slot1, iv_slot2, iv_slot3;
    ImageView iv_coming_soon;
    /**
     * Marker drawn in a tile's top-left corner while that tile's count is zero; for tiles that
     * track a count, the first purchase clears it with setImageResource(0).
     */
    ImageView iv_no1, iv_no2, iv_no3, iv_no4, iv_no5, iv_no6;
    ImageView iv_no7, iv_no8, iv_no9;
    ImageView iv_slot2_star,iv_slot3_star;
    ImageView iv_lock2,iv_lock3;
    TextView tv_slot2_star,tv_slot3_star;
    TextView tv_slot1_txt,tv_slot2_txt,tv_slot3_txt;
    /**
     * Owned counts, left blank when the count is zero rather than showing 0.
     */
    TextView tv_skill1_num,tv_skill2_num,tv_skill3_num,tv_skill4_num;
    TextView tv_item1_num,tv_item2_num,tv_item3_num;
    /**
     * True once the slot has been bought with stars, read from slot_lock at startup; while false,
     * a click on the slot tries to buy it instead of arming it.
     */
    boolean lock_slot2,lock_slot3;

    Display display;
    RelativeLayout rl_main;
    Point point;
    /**
     * Later builders position their views from earlier LayoutParams: skill icons read rl_item1 and
     * rl_item2, the SKILLS label reads rl_frame1, and the slot price badges read rl_frame1 too.
     */
    RelativeLayout.LayoutParams rl_star,rl_skills,rl_skill1, rl_skill2, rl_skill3, rl_skill4, rl_skill5, rl_skill6,rl_star_txt,rl_skill_star_txt;
    RelativeLayout.LayoutParams rl_item1, rl_item2, rl_item3,rl_home;
    RelativeLayout.LayoutParams rl_frame1,rl_selected_slot1,rl_slot1,rl_slot1_txt;
    RelativeLayout.LayoutParams rl_frame2,rl_selected_slot2,rl_slot2,rl_slot2_txt,rl_lock2,rl_slot2_star,rl_slot2_star_txt;
    RelativeLayout.LayoutParams rl_frame3,rl_selected_slot3,rl_slot3,rl_slot3_txt,rl_lock3,rl_slot3_star,rl_slot3_star_txt;
    RelativeLayout.LayoutParams rl_frame4, rl_frame5, rl_frame6,rl_frame7,rl_frame8,rl_frame9;
    /**
     * rl_skill_star, like iv_skill_star and tv_skill_star, is overwritten by each skill builder,
     * so after adjust_skills it refers to the sixth tile's badge; the earlier badges live on only
     * as children of rl_main.
     */
    RelativeLayout.LayoutParams rl_item1_star, rl_item2_star, rl_item3_star, rl_skill_star;
    RelativeLayout.LayoutParams rl_item1_star_txt, rl_item2_star_txt, rl_item3_star_txt,rl_items,rl_skill1_num_txt,rl_skill2_num_txt,
            rl_skill3_num_txt, rl_skill4_num_txt,rl_item1_num,rl_item2_num,rl_item3_num ;
    RelativeLayout.LayoutParams rl_redline, rl_yellowline, rl_greenline;
    RelativeLayout.LayoutParams rl_mainn;
    RelativeLayout.LayoutParams rl_buy;
    RelativeLayout.LayoutParams rl_coming_soon,rl_no1,rl_no2,rl_no3,rl_no4,rl_no5,rl_no6,rl_no7,rl_no8,rl_no9;

    /**
     * skill_num holds both skill counts (skill1 to skill4) and item counts (item1 to item3);
     * star_num holds the key star; slot_skill holds slot1 to slot3 with 0 for empty, and the skill
     * frames write 1 to 4; slot_lock holds slot2_lock and slot3_lock.
     */
    SharedPreferences skill_num_pref,star_pref,slot_skill_pref,slot_lock_pref;
    /**
     * One editor per file is created once and reused; every change is followed by commit(), which
     * writes synchronously before the handler continues.
     */
    SharedPreferences.Editor skill_num_edit,star_edit,slot_skill_edit,slot_lock_edit;

    /**
     * In-memory copies of persisted values; handlers change these first and then write them back,
     * so they must stay in step with the preferences. Each cost is checked against stars before
     * subtracting, so this screen never drives the total below zero.
     */
    int stars,skill1_num,skill2_num,skill3_num,skill4_num,item1_num,item2_num,item3_num;
    /**
     * Screen size in pixels from main_screen_length. main_width is only used for the background;
     * the other sizes and margins are fractions of main_height, so the layout scales with screen
     * height.
     */
    int main_width, main_height;
    /**
     * Skill number (1 to 4) recorded for each slot, 0 when empty; the skill frames refuse a skill
     * already present in any of the three, so one skill cannot fill two slots.
     */
    int selected_skill1,selected_skill2,selected_skill3;

    /**
     * Which slot is waiting for a skill choice. Slot handlers set one only when all three are
     * false, and every path that finishes or cancels a choice clears all three, so at most one is
     * true.
     */
    boolean click_slot1,click_slot2,click_slot3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the root container is taken from the layout; the builders below add all shop views
        // to it.
        setContentView(R.layout.activity_start);
        rl_main = findViewById(R.id.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Editors are obtained up front because the click handlers created later write through
        // them.
        skill_num_pref = getSharedPreferences("skill_num",MODE_PRIVATE);
        skill_num_edit = skill_num_pref.edit();

        star_pref = getSharedPreferences("star_num",MODE_PRIVATE);
        star_edit = star_pref.edit();

        slot_skill_pref = getSharedPreferences("slot_skill",MODE_PRIVATE);
        slot_skill_edit = slot_skill_pref.edit();

        slot_lock_pref = getSharedPreferences("slot_lock",MODE_PRIVATE);
        slot_lock_edit = slot_lock_pref.edit();

        // The screen starts with no slot waiting and no skill recorded; set_slot_item later fills
        // selected_skill1 to selected_skill3 from the stored values.
        click_slot1 = false;
        click_slot2 = false;
        click_slot3 = false;
        lock_slot2 = false;
        lock_slot3 = false;
        selected_skill1 = 0;
        selected_skill2 = 0;
        selected_skill3 = 0;

        // Must run first: the builders below size their views from main_height, which is 0 until
        // this call sets it.
        main_screen_length();
        // The background goes in before everything else because RelativeLayout draws children in
        // the order they were added, so later views appear on top of it.
        adjust_object();
        adjust_star_home();
        // Items are built before skills because adjust_skill1 and adjust_skill2 take their icon
        // heights from rl_item1 and rl_item2; swapping these two calls would dereference null
        // LayoutParams.
        adjust_items();
        adjust_skills();
        // Slots come after skills because the slot price badges size themselves from rl_frame1.
        adjust_slots();
        // Runs last, since it reads lock_slot2 and lock_slot3 loaded by adjust_slot2 and
        // adjust_slot3 and writes to the slot views they create.
        set_slot_item();

    }

    /**
     * Restores each slot's display from slot_skill: the stored number picks the icon drawn in the
     * slot and, for 1 to 4, is copied into the matching selected_skill field so the duplicate
     * checks in the skill frames hold after a restart. Slots 2 and 3 are then overridden by their
     * lock state.
     */
    private void set_slot_item() {
        // A missing key reads as 0, an empty slot, so a first launch shows the Click Slot prompt
        // in slot 1.
        switch(slot_skill_pref.getInt("slot1",0)){
            case 0:
                tv_slot1_txt.setText("Click Slot");
                break;

            // Each case clears the prompt text, since the icon now fills the slot's centre where
            // the prompt would be drawn.
            case 1:
                iv_selected_slot1.setImageResource(R.drawable.bullet);
                tv_slot1_txt.setText("");
                selected_skill1 = 1;
                break;

            case 2:
                iv_selected_slot1.setImageResource(R.drawable.grenade);
                tv_slot1_txt.setText("");
                selected_skill1 = 2;
                break;

            case 3:
                iv_selected_slot1.setImageResource(R.drawable.mine);
                tv_slot1_txt.setText("");
                selected_skill1 = 3;
                break;

            case 4:
                iv_selected_slot1.setImageResource(R.drawable.freeze);
                tv_slot1_txt.setText("");
                selected_skill1 = 4;
                break;

            // Values 5 and 6 set only the icon and clear the text; the tiles on this screen write
            // only 1 to 4.
            case 5:
                iv_selected_slot1.setImageResource(R.drawable.slow);
                tv_slot1_txt.setText("");
                break;

            case 6:
                iv_selected_slot1.setImageResource(R.drawable.fireball);
                tv_slot1_txt.setText("");
                break;
        }

        switch(slot_skill_pref.getInt("slot2",0)){
            // For slot 2 the prompt appears only once the slot has been bought; before that its
            // text stays empty.
            case 0:
                if (lock_slot2)
                    tv_slot2_txt.setText("Click Slot");
                break;

            case 1:
                iv_selected_slot2.setImageResource(R.drawable.bullet);
                tv_slot2_txt.setText("");
                selected_skill2 = 1;
                break;

            case 2:
                iv_selected_slot2.setImageResource(R.drawable.grenade);
                tv_slot2_txt.setText("");
                selected_skill2 = 2;
                break;

            case 3:
                iv_selected_slot2.setImageResource(R.drawable.mine);
                tv_slot2_txt.setText("");
                selected_skill2 = 3;
                break;

            case 4:
                iv_selected_slot2.setImageResource(R.drawable.freeze);
                tv_slot2_txt.setText("");
                selected_skill2 = 4;
                break;

            case 5:
                iv_selected_slot2.setImageResource(R.drawable.slow);
                tv_slot2_txt.setText("");
                break;

            case 6:
                iv_selected_slot2.setImageResource(R.drawable.fireball);
                tv_slot2_txt.setText("");
                break;
        }
        // A slot that has not been bought shows the lock image and drops any icon set by the
        // switch above, even if slot_skill holds a value for it. Example: slot2 stored as 3 with
        // lock_slot2 false leaves the lock shown and no mine icon, while selected_skill2 has
        // already been set to 3.
        if (!lock_slot2) {
            iv_lock2.setVisibility(View.VISIBLE);
            iv_selected_slot2.setImageResource(0);
        }
        else {
            // Once bought, the lock image and price badge are hidden and the price text cleared;
            // they remain children of rl_main, only invisible.
            iv_lock2.setVisibility(View.INVISIBLE);
            iv_slot2_star.setVisibility(View.INVISIBLE);
            tv_slot2_star.setText("");
        }

        // Slot 3 follows the same rules as slot 2, using lock_slot3 and the slot3 key.
        switch(slot_skill_pref.getInt("slot3",0)){
            case 0:
                if (lock_slot3)
                    tv_slot3_txt.setText("Click Slot");
                break;

            case 1:
                iv_selected_slot3.setImageResource(R.drawable.bullet);
                tv_slot3_txt.setText("");
                selected_skill3 = 1;
                break;

            case 2:
                iv_selected_slot3.setImageResource(R.drawable.grenade);
                tv_slot3_txt.setText("");
                selected_skill3 = 2;
                break;

            case 3:
                iv_selected_slot3.setImageResource(R.drawable.mine);
                tv_slot3_txt.setText("");
                selected_skill3 = 3;
                break;

            case 4:
                iv_selected_slot3.setImageResource(R.drawable.freeze);
                tv_slot3_txt.setText("");
                selected_skill3 = 4;
                break;

            case 5:
                iv_selected_slot3.setImageResource(R.drawable.slow);
                tv_slot3_txt.setText("");
                break;

            case 6:
                iv_selected_slot3.setImageResource(R.drawable.fireball);
                tv_slot3_txt.setText("");
                break;
        }
        if (!lock_slot3) {
            iv_lock3.setVisibility(View.VISIBLE);
            iv_selected_slot3.setImageResource(0);
        }
        else {
            iv_lock3.setVisibility(View.INVISIBLE);
            iv_slot3_star.setVisibility(View.INVISIBLE);
            tv_slot3_star.setText("");
        }
    }

    /**
     * Adds the home button and the star balance along the top edge, each placed to the right of
     * the one before.
     */
    private void adjust_star_home() {
        iv_home = new ImageView(this);
        iv_home.setImageResource(R.drawable.home);
        iv_home.setScaleType(ImageView.ScaleType.FIT_XY);
        // Home finishes the activity; every purchase made here has already been committed by then.
        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_home = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Worked example with main_height 1000: home is 125 px square at (10,10); the star icon is
        // 1000/12 = 83 px wide at left 10 + 125 + 20 = 155; the balance text starts at 155 + 83 +
        // 10 = 248.
        rl_home.width = main_height/8;
        rl_home.height = rl_home.width;
        rl_home.topMargin = 10;
        rl_home.leftMargin = 10;
        rl_main.addView(iv_home, rl_home);

        iv_star = new ImageView(this);
        iv_star.setImageResource(R.drawable.star);
        iv_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_star.width = main_height/12;
        rl_star.height = rl_star.width;
        rl_star.topMargin = 10;
        rl_star.leftMargin = rl_home.leftMargin+rl_home.width+20;
        rl_main.addView(iv_star, rl_star);

        // The balance is read once here; from then on the handlers treat stars as the source and
        // write it back on each purchase.
        stars = star_pref.getInt("star",0);
        tv_star = new TextView(this);
        tv_star.setText(stars+"");
        tv_star.setTextSize(22);
        tv_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The text box is a fixed 500 by 150 px regardless of screen size, unlike the icons beside
        // it.
        rl_star_txt.width = 500;
        rl_star_txt.height = 150;
        rl_star_txt.topMargin = 10;
        rl_star_txt.leftMargin=rl_star.leftMargin+rl_star.width+10 ;
        rl_main.addView(tv_star, rl_star_txt);

    }

    /**
     * Builds the six skill tiles left to right, then the SKILLS label above the first.
     */
    private void adjust_skills() {
        adjust_skill1();
        adjust_skill2();
        adjust_skill3();
        adjust_skill4();
        adjust_skill5();
        adjust_skill6();
        tv_skills = new TextView(this);
        tv_skills.setTextSize(18);
        tv_skills.setTextColor(Color.BLUE);
        tv_skills.setTypeface(null, Typeface.BOLD);
        tv_skills.setText("SKILLS");
        rl_skills = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skills.width = 400;
        rl_skills.height = 100;
        // The label sits a third of a frame height above the first tile: with main_height 1000
        // that is 520 - 200/3 = 454 px from the top, indented 160/20 = 8 px from the frame.
        rl_skills.topMargin = rl_frame1.topMargin-(rl_frame1.height/3);
        rl_skills.leftMargin=rl_frame1.leftMargin+(rl_frame1.width/20) ;
        rl_main.addView(tv_skills, rl_skills);
    }

    /**
     * Builds skill tile 1 (bullet, skill number 1, price 1 star): frame with click handler, icon,
     * zero marker, count and price badge, added in that order so each is drawn above the frame.
     */
    private void adjust_skill1() {
        skill1_num = skill_num_pref.getInt("skill1",0);
        iv_frame1 = new ImageView(this);
        iv_frame1.setImageResource(R.drawable.frame);
        iv_frame1.setScaleType(ImageView.ScaleType.FIT_XY);
        // The frame is the tile's only clickable view; the icon and badges drawn over it have no
        // listeners, so touches on them reach the frame.
        iv_frame1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two modes: if any slot is waiting, a click assigns this skill to it; otherwise
                // it buys one more of this skill.
                if (click_slot1 || click_slot2 || click_slot3){
                    // Refused silently when the bullet already sits in any slot; the waiting slot
                    // stays armed and the frames stay green until another skill or a slot click
                    // resolves it.
                    if (selected_skill1!=1 && selected_skill2!=1 && selected_skill3!=1){
                    // Only one click flag can be true at a time, so the else-if order never has to
                    // choose between slots.
                    if (click_slot1) {
                        iv_selected_slot1.setImageResource(R.drawable.bullet);
                        selected_skill1 = 1;
                        slot_skill_edit.putInt("slot1",1);
                        slot_skill_edit.commit();
                        tv_slot1_txt.setText("");
                    }
                    else if (click_slot2) {
                        iv_selected_slot2.setImageResource(R.drawable.bullet);
                        selected_skill2 = 1;
                        slot_skill_edit.putInt("slot2",1);
                        slot_skill_edit.commit();
                        tv_slot2_txt.setText("");
                    }
                    else if (click_slot3){
                        iv_selected_slot3.setImageResource(R.drawable.bullet);
                        selected_skill3 = 1;
                        slot_skill_edit.putInt("slot3",1);
                        slot_skill_edit.commit();
                        tv_slot3_txt.setText("");
                    }
                        // Reached only when a skill was assigned: clears the waiting state and
                        // removes the green highlight from the four frames.
                        click_slot1 = false;
                        click_slot2 = false;
                        click_slot3 = false;
                        not_selectable_skills();
                    }
                }
                else {
                    // A purchase needs the price shown on the badge; with fewer stars the click
                    // does nothing. Example: 3 stars becomes 2, the count goes from 0 to 1, and
                    // the number replaces the zero marker.
                    if (stars >= 1) {
                        stars--;
                        // The star total and the count are committed as two separate writes to
                        // different files, the total first.
                        star_edit.putInt("star",stars);
                        star_edit.commit();
                        // The visible balance and count are refreshed from the fields just
                        // written, so screen and preferences agree.
                        tv_star.setText(""+stars);
                        skill1_num++;
                        skill_num_edit.putInt("skill1",skill1_num);
                        skill_num_edit.commit();
                        tv_skill1_num.setText(""+skill1_num);
                        iv_no1.setImageResource(0);
                    }
                }
            }
        });
        // Frame geometry for main_height 1000: height 200, width 160 (four fifths), top 520
        // (thirteen fifths of the height), left 40 (a quarter of the width). The other skill tiles
        // differ only in their left margin.
        rl_frame1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame1.height = main_height / 5;
        rl_frame1.width = rl_frame1.height * 4 / 5;
        rl_frame1.topMargin = rl_frame1.height * 13 / 5;
        rl_frame1.leftMargin = rl_frame1.width / 4;
        rl_main.addView(iv_frame1, rl_frame1);

        iv_skill1 = new ImageView(this);
        iv_skill1.setImageResource(R.drawable.bullet);
        iv_skill1.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill1.width = rl_frame1.width / 2;
        // Height copies rl_item1.width, which equals rl_frame1.width / 2 because every frame has
        // the same size, so the icon stays square; this read is why adjust_items must run first.
        rl_skill1.height = rl_item1.width;
        // With a 160 px frame the icon top is 520 + 32 = 552 and its left is 40 + 40 = 80, so the
        // 80 px icon is centred across the frame.
        rl_skill1.topMargin = rl_frame1.topMargin + rl_frame1.width * 2 / 10;
        rl_skill1.leftMargin = rl_frame1.leftMargin + (rl_frame1.width / 4);
        rl_main.addView(iv_skill1, rl_skill1);

        iv_no1 = new ImageView(this);
        iv_no1.setImageResource(R.drawable.no);
        iv_no1.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_no1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The marker is a fifth of the frame width, 32 px for a 160 px frame, inset 5 px from the
        // frame's top-left corner.
        rl_no1.width = rl_frame1.width / 5;
        rl_no1.height = rl_no1.width;
        rl_no1.topMargin = rl_frame1.topMargin + 5;
        rl_no1.leftMargin = rl_frame1.leftMargin + 5;
        rl_main.addView(iv_no1, rl_no1);

        tv_skill1_num = new TextView(this);
        tv_skill1_num.setTextSize(12);
        tv_skill1_num.setTextColor(Color.GREEN);
        tv_skill1_num.setTypeface(null, Typeface.BOLD);
        tv_skill1_num.setText(""+skill1_num);
        rl_skill1_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill1_num_txt.width = rl_skill1.width;
        rl_skill1_num_txt.height = rl_skill1_num_txt.width;
        rl_skill1_num_txt.topMargin = rl_frame1.topMargin;
        rl_skill1_num_txt.leftMargin = rl_frame1.leftMargin + 10;
        rl_main.addView(tv_skill1_num, rl_skill1_num_txt);
        // Exactly one of count and marker shows: a count of 0 blanks the text and keeps the
        // marker, any other count clears the marker image.
        if (skill1_num==0)
            tv_skill1_num.setText("");
        else
            iv_no1.setImageResource(0);

        // These fields are overwritten by each skill builder; only the views already added to
        // rl_main keep the earlier badges.
        iv_skill_star = new ImageView(this);
        iv_skill_star.setImageResource(R.drawable.star);
        iv_skill_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill_star.width = rl_frame1.height / 5;
        rl_skill_star.height = rl_skill_star.width;
        // The badge sits 20 px above the frame's bottom edge: 520 + 200 - 40 - 20 = 660 for
        // main_height 1000.
        rl_skill_star.topMargin = rl_frame1.topMargin + rl_frame1.height - rl_skill_star.height - 20;
        rl_skill_star.leftMargin = rl_frame1.leftMargin + 10;
        rl_main.addView(iv_skill_star, rl_skill_star);

        tv_skill_star = new TextView(this);
        // Displayed price; it is a separate literal from the stars >= 1 check in the handler, so a
        // price change must update both.
        tv_skill_star.setText("1");
        tv_skill_star.setTextSize(12);
        tv_skill_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_skill_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_skill_star_txt.width = 300;
        rl_skill_star_txt.height = 70;
        rl_skill_star_txt.topMargin = rl_skill_star.topMargin;
        rl_skill_star_txt.leftMargin = rl_skill_star.leftMargin + rl_skill_star.width + 5;
        rl_main.addView(tv_skill_star, rl_skill_star_txt);
    }
    /**
     * Same structure as tile 1 for the grenade, with skill number 2 and a price of 5 stars.
     */
    private void adjust_skill2() {
        skill2_num = skill_num_pref.getInt("skill2",0);
        iv_frame2 = new ImageView(this);
        iv_frame2.setImageResource(R.drawable.frame);
        iv_frame2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click_slot1 || click_slot2 || click_slot3){
                    if (selected_skill1!=2 && selected_skill2!=2 && selected_skill3!=2){
                        if (click_slot1) {
                            iv_selected_slot1.setImageResource(R.drawable.grenade);
                            selected_skill1 = 2;
                            slot_skill_edit.putInt("slot1",2);
                            slot_skill_edit.commit();
                            tv_slot1_txt.setText("");
                        }
                        else if (click_slot2) {
                            iv_selected_slot2.setImageResource(R.drawable.grenade);
                            selected_skill2 = 2;
                            slot_skill_edit.putInt("slot2",2);
                            slot_skill_edit.commit();
                            tv_slot2_txt.setText("");
                        }
                        else if (click_slot3){
                            iv_selected_slot3.setImageResource(R.drawable.grenade);
                            selected_skill3 = 2;
                            slot_skill_edit.putInt("slot3",2);
                            slot_skill_edit.commit();
                            tv_slot3_txt.setText("");
                        }
                        click_slot1 = false;
                        click_slot2 = false;
                        click_slot3 = false;
                        not_selectable_skills();
                    }
                }
                else {
                    // Five stars per grenade: a balance of 7 becomes 2, while a balance of 4 buys
                    // nothing.
                    if (stars >= 5) {
                        stars -= 5;
                        star_edit.putInt("star",stars);
                        star_edit.commit();
                        tv_star.setText(""+stars);
                        skill2_num++;
                        skill_num_edit.putInt("skill2",skill2_num);
                        skill_num_edit.commit();
                        tv_skill2_num.setText(""+skill2_num);
                        iv_no2.setImageResource(0);
                    }
                }
            }
        });
        rl_frame2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame2.height = main_height / 5;
        rl_frame2.width = rl_frame2.height * 4 / 5;
        rl_frame2.topMargin = rl_frame2.height * 13 / 5;
        // Left margins step by five quarters of a frame width: 160 * 6 / 4 = 240 here against 40
        // for tile 1, leaving a 40 px gap between 160 px frames.
        rl_frame2.leftMargin = rl_frame2.width * 6 / 4;
        rl_main.addView(iv_frame2, rl_frame2);

        iv_skill2 = new ImageView(this);
        iv_skill2.setImageResource(R.drawable.grenade);
        iv_skill2.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill2.width = rl_frame2.width / 2;
        // Height comes from rl_item2.width, the same value as rl_frame2.width / 2.
        rl_skill2.height = rl_item2.width;
        rl_skill2.topMargin = rl_frame2.topMargin + rl_frame2.width * 2 / 10;
        rl_skill2.leftMargin = rl_frame2.leftMargin + (rl_frame2.width / 4);
        rl_main.addView(iv_skill2, rl_skill2);

        iv_no2 = new ImageView(this);
        iv_no2.setImageResource(R.drawable.no);
        iv_no2.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_no2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_no2.width = rl_frame2.width / 5;
        rl_no2.height = rl_no2.width;
        rl_no2.topMargin = rl_frame2.topMargin + 5;
        rl_no2.leftMargin = rl_frame2.leftMargin + 5;
        rl_main.addView(iv_no2, rl_no2);

        tv_skill2_num = new TextView(this);
        tv_skill2_num.setTextSize(12);
        tv_skill2_num.setTextColor(Color.GREEN);
        tv_skill2_num.setTypeface(null, Typeface.BOLD);
        tv_skill2_num.setText(""+skill2_num);
        rl_skill2_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill2_num_txt.width = rl_skill2.width;
        rl_skill2_num_txt.height = rl_skill2_num_txt.width;
        rl_skill2_num_txt.topMargin = rl_frame2.topMargin;
        rl_skill2_num_txt.leftMargin = rl_frame2.leftMargin + 10;
        rl_main.addView(tv_skill2_num, rl_skill2_num_txt);
        if (skill2_num==0)
            tv_skill2_num.setText("");
        else
            iv_no2.setImageResource(0);

        iv_skill_star = new ImageView(this);
        iv_skill_star.setImageResource(R.drawable.star);
        iv_skill_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill_star.width = rl_frame2.height / 5;
        rl_skill_star.height = rl_skill_star.width;
        rl_skill_star.topMargin = rl_frame2.topMargin + rl_frame2.height - rl_skill_star.height - 20;
        rl_skill_star.leftMargin = rl_frame2.leftMargin + 10;
        rl_main.addView(iv_skill_star, rl_skill_star);

        tv_skill_star = new TextView(this);
        // Badge text 5 must match the stars >= 5 check in the handler.
        tv_skill_star.setText("5");
        tv_skill_star.setTextSize(12);
        tv_skill_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_skill_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_skill_star_txt.width = 300;
        rl_skill_star_txt.height = 70;
        rl_skill_star_txt.topMargin = rl_skill_star.topMargin;
        rl_skill_star_txt.leftMargin = rl_skill_star.leftMargin + rl_skill_star.width + 5;
        rl_main.addView(tv_skill_star, rl_skill_star_txt);
    }
    /**
     * Tile for the mine, skill number 3, price 3 stars; unlike tiles 1 and 2, its icon height is
     * taken from its own width.
     */
    private void adjust_skill3() {
        skill3_num = skill_num_pref.getInt("skill3",0);
        iv_frame3 = new ImageView(this);
        iv_frame3.setImageResource(R.drawable.frame);
        iv_frame3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click_slot1 || click_slot2 || click_slot3){
                    if (selected_skill1!=3 && selected_skill2!=3 && selected_skill3!=3){
                        if (click_slot1) {
                            iv_selected_slot1.setImageResource(R.drawable.mine);
                            selected_skill1 = 3;
                            slot_skill_edit.putInt("slot1",3);
                            slot_skill_edit.commit();
                            tv_slot1_txt.setText("");
                        }
                        else if (click_slot2) {
                            iv_selected_slot2.setImageResource(R.drawable.mine);
                            selected_skill2 = 3;
                            slot_skill_edit.putInt("slot2",3);
                            slot_skill_edit.commit();
                            tv_slot2_txt.setText("");
                        }
                        else if (click_slot3){
                            iv_selected_slot3.setImageResource(R.drawable.mine);
                            selected_skill3 = 3;
                            slot_skill_edit.putInt("slot3",3);
                            slot_skill_edit.commit();
                            tv_slot3_txt.setText("");
                        }
                        click_slot1 = false;
                        click_slot2 = false;
                        click_slot3 = false;
                        not_selectable_skills();
                    }
                }
                else {
                    // Example: a balance of exactly 3 buys one mine and leaves 0.
                    if (stars >= 3) {
                        stars -= 3;
                        star_edit.putInt("star",stars);
                        star_edit.commit();
                        tv_star.setText(""+stars);
                        skill3_num++;
                        skill_num_edit.putInt("skill3",skill3_num);
                        skill_num_edit.commit();
                        tv_skill3_num.setText(""+skill3_num);
                        iv_no3.setImageResource(0);
                    }
                }
            }
        });
        rl_frame3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame3.height = main_height / 5;
        rl_frame3.width = rl_frame3.height * 4 / 5;
        rl_frame3.topMargin = rl_frame3.height * 13 / 5;
        // 160 * 11 / 4 = 440 px from the left for main_height 1000.
        rl_frame3.leftMargin = rl_frame3.width * 11 / 4;
        rl_main.addView(iv_frame3, rl_frame3);

        iv_skill3 = new ImageView(this);
        iv_skill3.setImageResource(R.drawable.mine);
        iv_skill3.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill3.width = rl_frame3.width / 2;
        rl_skill3.height = rl_skill3.width;
        rl_skill3.topMargin = rl_frame3.topMargin + rl_frame3.width * 2 / 10;
        rl_skill3.leftMargin = rl_frame3.leftMargin + (rl_frame3.width / 4);
        rl_main.addView(iv_skill3, rl_skill3);

        iv_no3 = new ImageView(this);
        iv_no3.setImageResource(R.drawable.no);
        iv_no3.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_no3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_no3.width = rl_frame3.width / 5;
        rl_no3.height = rl_no3.width;
        rl_no3.topMargin = rl_frame3.topMargin + 5;
        rl_no3.leftMargin = rl_frame3.leftMargin + 5;
        rl_main.addView(iv_no3, rl_no3);

        tv_skill3_num = new TextView(this);
        tv_skill3_num.setTextSize(12);
        tv_skill3_num.setTextColor(Color.GREEN);
        tv_skill3_num.setTypeface(null, Typeface.BOLD);
        tv_skill3_num.setText(""+skill3_num);
        rl_skill3_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill3_num_txt.width = rl_skill3.width;
        rl_skill3_num_txt.height = rl_skill3_num_txt.width;
        rl_skill3_num_txt.topMargin = rl_frame3.topMargin;
        rl_skill3_num_txt.leftMargin = rl_frame3.leftMargin + 10;
        rl_main.addView(tv_skill3_num, rl_skill3_num_txt);
        if (skill3_num==0)
            tv_skill3_num.setText("");
        else
            iv_no3.setImageResource(0);

        iv_skill_star = new ImageView(this);
        iv_skill_star.setImageResource(R.drawable.star);
        iv_skill_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill_star.width = rl_frame3.height / 5;
        rl_skill_star.height = rl_skill_star.width;
        rl_skill_star.topMargin = rl_frame3.topMargin + rl_frame3.height - rl_skill_star.height - 20;
        rl_skill_star.leftMargin = rl_frame3.leftMargin + 10;
        rl_main.addView(iv_skill_star, rl_skill_star);

        tv_skill_star = new TextView(this);
        tv_skill_star.setText("3");
        tv_skill_star.setTextSize(12);
        tv_skill_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_skill_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_skill_star_txt.width = 300;
        rl_skill_star_txt.height = 70;
        rl_skill_star_txt.topMargin = rl_skill_star.topMargin;
        rl_skill_star_txt.leftMargin = rl_skill_star.leftMargin + rl_skill_star.width + 5;
        rl_main.addView(tv_skill_star, rl_skill_star_txt);
    }

    /**
     * Tile for freeze, skill number 4, price 1 star; it is the last skill tile with a click
     * handler.
     */
    private void adjust_skill4() {
        skill4_num = skill_num_pref.getInt("skill4",0);
        iv_frame4 = new ImageView(this);
        iv_frame4.setImageResource(R.drawable.frame);
        iv_frame4.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click_slot1 || click_slot2 || click_slot3){
                    if (selected_skill1!=4 && selected_skill2!=4 && selected_skill3!=4){
                        if (click_slot1) {
                            iv_selected_slot1.setImageResource(R.drawable.freeze);
                            selected_skill1 = 4;
                            slot_skill_edit.putInt("slot1",4);
                            slot_skill_edit.commit();
                            tv_slot1_txt.setText("");
                        }
                        else if (click_slot2) {
                            iv_selected_slot2.setImageResource(R.drawable.freeze);
                            selected_skill2 = 4;
                            slot_skill_edit.putInt("slot2",4);
                            slot_skill_edit.commit();
                            tv_slot2_txt.setText("");
                        }
                        else if (click_slot3){
                            iv_selected_slot3.setImageResource(R.drawable.freeze);
                            selected_skill3 = 4;
                            slot_skill_edit.putInt("slot3",4);
                            slot_skill_edit.commit();
                            tv_slot3_txt.setText("");
                        }
                        click_slot1 = false;
                        click_slot2 = false;
                        click_slot3 = false;
                        not_selectable_skills();
                    }
                }
                else {
                    // Same one-star price as the bullet, so a balance of 1 buys either but not
                    // both.
                    if (stars >= 1) {
                        stars--;
                        star_edit.putInt("star",stars);
                        star_edit.commit();
                        tv_star.setText(""+stars);
                        skill4_num++;
                        skill_num_edit.putInt("skill4",skill4_num);
                        skill_num_edit.commit();
                        tv_skill4_num.setText(""+skill4_num);
                        iv_no4.setImageResource(0);
                    }
                }
            }
        });
        rl_frame4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame4.height = main_height / 5;
        rl_frame4.width = rl_frame4.height * 4 / 5;
        rl_frame4.topMargin = rl_frame4.height * 13 / 5;
        // 160 * 16 / 4 = 640 px from the left for main_height 1000.
        rl_frame4.leftMargin = rl_frame4.width * 16 / 4;
        rl_main.addView(iv_frame4, rl_frame4);

        iv_skill4 = new ImageView(this);
        iv_skill4.setImageResource(R.drawable.freeze);
        iv_skill4.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill4.width = rl_frame4.width / 2;
        rl_skill4.height = rl_skill4.width;
        rl_skill4.topMargin = rl_frame4.topMargin + rl_frame4.width * 2 / 10;
        rl_skill4.leftMargin = rl_frame4.leftMargin + (rl_frame4.width / 4);
        rl_main.addView(iv_skill4, rl_skill4);

        iv_no4 = new ImageView(this);
        iv_no4.setImageResource(R.drawable.no);
        iv_no4.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_no4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_no4.width = rl_frame4.width / 5;
        rl_no4.height = rl_no4.width;
        rl_no4.topMargin = rl_frame4.topMargin + 5;
        rl_no4.leftMargin = rl_frame4.leftMargin + 5;
        rl_main.addView(iv_no4, rl_no4);

        tv_skill4_num = new TextView(this);
        tv_skill4_num.setTextSize(12);
        tv_skill4_num.setTextColor(Color.GREEN);
        tv_skill4_num.setTypeface(null, Typeface.BOLD);
        tv_skill4_num.setText(""+skill4_num);
        rl_skill4_num_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill4_num_txt.width = rl_skill4.width;
        rl_skill4_num_txt.height = rl_skill4_num_txt.width;
        rl_skill4_num_txt.topMargin = rl_frame4.topMargin;
        rl_skill4_num_txt.leftMargin = rl_frame4.leftMargin + 10;
        rl_main.addView(tv_skill4_num, rl_skill4_num_txt);
        if (skill4_num==0)
            tv_skill4_num.setText("");
        else
            iv_no4.setImageResource(0);

        iv_skill_star = new ImageView(this);
        iv_skill_star.setImageResource(R.drawable.star);
        iv_skill_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill_star.width = rl_frame4.height / 5;
        rl_skill_star.height = rl_skill_star.width;
        rl_skill_star.topMargin = rl_frame4.topMargin + rl_frame4.height - rl_skill_star.height - 20;
        rl_skill_star.leftMargin = rl_frame4.leftMargin + 10;
        rl_main.addView(iv_skill_star, rl_skill_star);

        tv_skill_star = new TextView(this);
        tv_skill_star.setText("1");
        tv_skill_star.setTextSize(12);
        tv_skill_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_skill_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_skill_star_txt.width = 300;
        rl_skill_star_txt.height = 70;
        rl_skill_star_txt.topMargin = rl_skill_star.topMargin;
        rl_skill_star_txt.leftMargin = rl_skill_star.leftMargin + rl_skill_star.width + 5;
        rl_main.addView(tv_skill_star, rl_skill_star_txt);
    }

    /**
     * Builds a display-only tile for slow: no count, no listener, dimmed, and marked with a
     * coming-soon badge; nothing here reads or writes preferences.
     */
    private void adjust_skill5() {
        iv_frame5 = new ImageView(this);
        iv_frame5.setImageResource(R.drawable.frame);
        iv_frame5.setScaleType(ImageView.ScaleType.FIT_XY);
        // ImageView.setAlpha(int) takes 0 to 255, so 100 draws the frame at about 39% opacity; the
        // icon, marker and badge use the same value.
        iv_frame5.setAlpha(100);
        rl_frame5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame5.height = main_height / 5;
        rl_frame5.width = rl_frame5.height * 4 / 5;
        rl_frame5.topMargin = rl_frame5.height * 13 / 5;
        // 160 * 21 / 4 = 840 px, continuing the five-quarter step.
        rl_frame5.leftMargin = rl_frame5.width * 21 / 4;
        rl_main.addView(iv_frame5, rl_frame5);

        iv_skill5 = new ImageView(this);
        iv_skill5.setImageResource(R.drawable.slow);
        iv_skill5.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_skill5.setAlpha(100);
        rl_skill5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill5.width = rl_frame5.width / 2;
        rl_skill5.height = rl_skill5.width;
        rl_skill5.topMargin = rl_frame5.topMargin + rl_frame5.width * 2 / 10;
        rl_skill5.leftMargin = rl_frame5.leftMargin + (rl_frame5.width / 4);
        rl_main.addView(iv_skill5, rl_skill5);

        // iv_coming_soon and rl_coming_soon are reused by adjust_skill6, so after it runs these
        // fields point at the sixth tile's badge.
        iv_coming_soon = new ImageView(this);
        iv_coming_soon.setImageResource(R.drawable.coming_soon);
        iv_coming_soon.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_coming_soon = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_coming_soon.width = rl_frame5.width / 2;
        rl_coming_soon.height = rl_skill5.width;
        // Anchored to the frame's bottom-right corner: for a 160 by 200 frame at (840,520) the 80
        // px badge lands at top 640, left 920.
        rl_coming_soon.topMargin = rl_frame5.topMargin + rl_frame5.height - rl_coming_soon.height;
        rl_coming_soon.leftMargin = rl_frame5.leftMargin + rl_frame5.width - rl_coming_soon.width;
        rl_main.addView(iv_coming_soon, rl_coming_soon);

        iv_no5 = new ImageView(this);
        iv_no5.setImageResource(R.drawable.no);
        iv_no5.setAlpha(100);
        iv_no5.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_no5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_no5.width = rl_frame5.width / 5;
        rl_no5.height = rl_no5.width;
        rl_no5.topMargin = rl_frame5.topMargin + 5;
        rl_no5.leftMargin = rl_frame5.leftMargin + 5;
        rl_main.addView(iv_no5, rl_no5);

        iv_skill_star = new ImageView(this);
        iv_skill_star.setImageResource(R.drawable.star);
        iv_skill_star.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_skill_star.setAlpha(100);
        rl_skill_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill_star.width = rl_frame5.height / 5;
        rl_skill_star.height = rl_skill_star.width;
        rl_skill_star.topMargin = rl_frame5.topMargin + rl_frame5.height - rl_skill_star.height - 20;
        rl_skill_star.leftMargin = rl_frame5.leftMargin + 10;
        rl_main.addView(iv_skill_star, rl_skill_star);

        tv_skill_star = new TextView(this);
        // Empty price text, so the star icon shows without a number.
        tv_skill_star.setText("");
        tv_skill_star.setTextSize(12);
        tv_skill_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_skill_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_skill_star_txt.width = 300;
        rl_skill_star_txt.height = 70;
        rl_skill_star_txt.topMargin = rl_skill_star.topMargin;
        rl_skill_star_txt.leftMargin = rl_skill_star.leftMargin + rl_skill_star.width + 5;
        rl_main.addView(tv_skill_star, rl_skill_star_txt);
    }
    /**
     * Same display-only tile as tile 5, with the fire image in the sixth position.
     */
    private void adjust_skill6() {
        iv_frame6 = new ImageView(this);
        iv_frame6.setImageResource(R.drawable.frame);
        iv_frame6.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame6.setAlpha(100);
        rl_frame6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame6.height = main_height / 5;
        rl_frame6.width = rl_frame6.height * 4 / 5;
        rl_frame6.topMargin = rl_frame6.height * 13 / 5;
        // 160 * 26 / 4 = 1040 px, so this frame ends at 1200 px, 1.2 times main_height; the screen
        // must be at least that wide for the tile to show in full.
        rl_frame6.leftMargin = rl_frame6.width * 26 / 4;
        rl_main.addView(iv_frame6, rl_frame6);

        iv_skill6 = new ImageView(this);
        iv_skill6.setImageResource(R.drawable.fire);
        iv_skill6.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_skill6.setAlpha(100);
        rl_skill6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill6.width = rl_frame6.width / 2;
        rl_skill6.height = rl_skill6.width;
        rl_skill6.topMargin = rl_frame6.topMargin + rl_frame6.width * 2 / 10;
        rl_skill6.leftMargin = rl_frame6.leftMargin + (rl_frame6.width / 4);
        rl_main.addView(iv_skill6, rl_skill6);

        iv_coming_soon = new ImageView(this);
        iv_coming_soon.setImageResource(R.drawable.coming_soon);
        iv_coming_soon.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_coming_soon = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_coming_soon.width = rl_frame6.width / 2;
        rl_coming_soon.height = rl_skill6.width;
        rl_coming_soon.topMargin = rl_frame6.topMargin + rl_frame6.height - rl_coming_soon.height;
        rl_coming_soon.leftMargin = rl_frame6.leftMargin + rl_frame6.width - rl_coming_soon.width;
        rl_main.addView(iv_coming_soon, rl_coming_soon);

        iv_no6 = new ImageView(this);
        iv_no6.setImageResource(R.drawable.no);
        iv_no6.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_no6.setAlpha(100);
        rl_no6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_no6.width = rl_frame6.width / 5;
        rl_no6.height = rl_no6.width;
        rl_no6.topMargin = rl_frame6.topMargin + 5;
        rl_no6.leftMargin = rl_frame6.leftMargin + 5;
        rl_main.addView(iv_no6, rl_no6);

        iv_skill_star = new ImageView(this);
        iv_skill_star.setImageResource(R.drawable.star);
        iv_skill_star.setAlpha(100);
        iv_skill_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_skill_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_skill_star.width = rl_frame6.height / 5;
        rl_skill_star.height = rl_skill_star.width;
        rl_skill_star.topMargin = rl_frame6.topMargin + rl_frame6.height - rl_skill_star.height - 20;
        rl_skill_star.leftMargin = rl_frame6.leftMargin + 10;
        rl_main.addView(iv_skill_star, rl_skill_star);

        tv_skill_star = new TextView(this);
        tv_skill_star.setText("");
        tv_skill_star.setTextSize(12);
        tv_skill_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_skill_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_skill_star_txt.width = 300;
        rl_skill_star_txt.height = 70;
        rl_skill_star_txt.topMargin = rl_skill_star.topMargin;
        rl_skill_star_txt.leftMargin = rl_skill_star.leftMargin + rl_skill_star.width + 5;
        rl_main.addView(tv_skill_star, rl_skill_star_txt);
    }

    /**
     * Builds the three item tiles in the row above the skills, then the ITEMS label; the item
     * LayoutParams made here are read later by adjust_skill1 and adjust_skill2.
     */
    private void adjust_items() {
        adjust_item1();
        adjust_item2();
        adjust_item3();
        tv_items = new TextView(this);
        tv_items.setTextSize(18);
        tv_items.setTextColor(Color.BLUE);
        tv_items.setTypeface(null, Typeface.BOLD);
        tv_items.setText("ITEMS");
        rl_items = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_items.width = 400;
        rl_items.height = 100;
        // Same label offset as SKILLS: for main_height 1000, 240 - 200/3 = 174 px from the top.
        rl_items.topMargin = rl_frame7.topMargin-(rl_frame7.height/3);
        rl_items.leftMargin=rl_frame7.leftMargin+(rl_frame7.width/20) ;
        rl_main.addView(tv_items, rl_items);
    }
    /**
     * Item tile 1 (magnetic image, 50 stars). Item tiles have a single mode: clicks always buy,
     * even while a slot is waiting for a skill, and their counts share the skill_num file under
     * keys item1 to item3.
     */
    private void adjust_item1() {
        item1_num = skill_num_pref.getInt("item1",0);
        iv_frame7 = new ImageView(this);
        iv_frame7.setImageResource(R.drawable.frame);
        iv_frame7.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: 120 stars buys two at 50 each, leaving 20; a third click does nothing.
                if (stars >= 50) {
                    stars -= 50;
                    star_edit.putInt("star",stars);
                    star_edit.commit();
                    tv_star.setText(""+stars);
                    item1_num++;
                    skill_num_edit.putInt("item1",item1_num);
                    skill_num_edit.commit();
                    tv_item1_num.setText(""+item1_num);
                    iv_no7.setImageResource(0);
                }
            }
        });
        rl_frame7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame7.height = main_height / 5;
        rl_frame7.width = rl_frame7.height * 4 / 5;
        // The item row's top is six fifths of a frame height, 240 px for main_height 1000, so the
        // row ends at 440, 80 px above the skills row at 520.
        rl_frame7.topMargin = rl_frame7.height * 6 / 5;
        rl_frame7.leftMargin = rl_frame7.width / 4;
        rl_main.addView(iv_frame7, rl_frame7);

        iv_no7 = new ImageView(this);
        iv_no7.setImageResource(R.drawable.no);
        iv_no7.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_no7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_no7.width = rl_frame7.width / 5;
        rl_no7.height = rl_no7.width;
        rl_no7.topMargin = rl_frame7.topMargin + 5;
        rl_no7.leftMargin = rl_frame7.leftMargin + 5;
        rl_main.addView(iv_no7, rl_no7);

        tv_item1_num = new TextView(this);
        tv_item1_num.setTextSize(12);
        tv_item1_num.setTextColor(Color.GREEN);
        tv_item1_num.setTypeface(null, Typeface.BOLD);
        tv_item1_num.setText(""+item1_num);
        rl_item1_num = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The count box spans the full frame width with a fixed 100 px height, unlike the skill
        // counts sized from their icons.
        rl_item1_num.width = rl_frame7.width;
        rl_item1_num.height = 100;
        rl_item1_num.topMargin = rl_frame7.topMargin;
        rl_item1_num.leftMargin = rl_frame7.leftMargin + 10;
        rl_main.addView(tv_item1_num, rl_item1_num);
        if (item1_num==0)
            tv_item1_num.setText("");
        else
            iv_no7.setImageResource(0);

        iv_item1 = new ImageView(this);
        iv_item1.setImageResource(R.drawable.magnetic);
        iv_item1.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_item1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_item1.width = rl_frame7.width / 2;
        rl_item1.height = rl_item1.width;
        rl_item1.topMargin = rl_frame7.topMargin + rl_frame7.width * 2 / 10;
        rl_item1.leftMargin = rl_frame7.leftMargin + (rl_frame7.width / 4);
        rl_main.addView(iv_item1, rl_item1);

        iv_item1_star = new ImageView(this);
        iv_item1_star.setImageResource(R.drawable.star);
        iv_item1_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_item1_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_item1_star.width = rl_frame7.height / 5;
        rl_item1_star.height = rl_item1_star.width;
        rl_item1_star.topMargin = rl_frame7.topMargin + rl_frame7.height - rl_item1_star.height - 20;
        rl_item1_star.leftMargin = rl_frame7.leftMargin + 10;
        rl_main.addView(iv_item1_star, rl_item1_star);

        tv_item1_star = new TextView(this);
        // Badge text and the 50-star check in the handler are separate literals.
        tv_item1_star.setText("50");
        tv_item1_star.setTextSize(12);
        tv_item1_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_item1_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_item1_star_txt.width = 300;
        rl_item1_star_txt.height = 70;
        rl_item1_star_txt.topMargin = rl_item1_star.topMargin;
        rl_item1_star_txt.leftMargin = rl_item1_star.leftMargin + rl_item1_star.width + 5;
        rl_main.addView(tv_item1_star, rl_item1_star_txt);
    }
    /**
     * Item tile 2 (star2x image, 50 stars) in the second column.
     */
    private void adjust_item2() {
        item2_num = skill_num_pref.getInt("item2",0);
        iv_frame8 = new ImageView(this);
        iv_frame8.setImageResource(R.drawable.frame);
        iv_frame8.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stars >= 50) {
                    stars -= 50;
                    star_edit.putInt("star",stars);
                    star_edit.commit();
                    tv_star.setText(""+stars);
                    item2_num++;
                    skill_num_edit.putInt("item2",item2_num);
                    skill_num_edit.commit();
                    tv_item2_num.setText(""+item2_num);
                    iv_no8.setImageResource(0);
                }
            }
        });
        rl_frame8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame8.height = main_height / 5;
        rl_frame8.width = rl_frame8.height * 4 / 5;
        rl_frame8.topMargin = rl_frame8.height * 6 / 5;
        // 240 px from the left, as for skill tile 2, so the item and skill columns line up.
        rl_frame8.leftMargin = rl_frame8.width * 6 / 4;
        rl_main.addView(iv_frame8, rl_frame8);

        iv_no8 = new ImageView(this);
        iv_no8.setImageResource(R.drawable.no);
        iv_no8.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_no8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_no8.width = rl_frame8.width / 5;
        rl_no8.height = rl_no8.width;
        rl_no8.topMargin = rl_frame8.topMargin + 5;
        rl_no8.leftMargin = rl_frame8.leftMargin + 5;
        rl_main.addView(iv_no8, rl_no8);

        tv_item2_num = new TextView(this);
        tv_item2_num.setTextSize(12);
        tv_item2_num.setTextColor(Color.GREEN);
        tv_item2_num.setTypeface(null, Typeface.BOLD);
        tv_item2_num.setText(""+item2_num);
        rl_item2_num = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_item2_num.width = rl_frame8.width;
        rl_item2_num.height = 100;
        rl_item2_num.topMargin = rl_frame8.topMargin;
        rl_item2_num.leftMargin = rl_frame8.leftMargin + 10;
        rl_main.addView(tv_item2_num, rl_item2_num);
        if (item2_num==0)
            tv_item2_num.setText("");
        else
            iv_no8.setImageResource(0);

        iv_item2 = new ImageView(this);
        iv_item2.setImageResource(R.drawable.star2x);
        iv_item2.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_item2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_item2.width = rl_frame8.width / 2;
        rl_item2.height = rl_item2.width;
        rl_item2.topMargin = rl_frame8.topMargin + rl_frame8.width * 2 / 10;
        rl_item2.leftMargin = rl_frame8.leftMargin + (rl_frame8.width / 4);
        rl_main.addView(iv_item2, rl_item2);

        iv_item2_star = new ImageView(this);
        iv_item2_star.setImageResource(R.drawable.star);
        iv_item2_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_item2_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_item2_star.width = rl_frame8.height / 5;
        rl_item2_star.height = rl_item2_star.width;
        rl_item2_star.topMargin = rl_frame8.topMargin + rl_frame8.height - rl_item2_star.height - 20;
        rl_item2_star.leftMargin = rl_frame8.leftMargin + 10;
        rl_main.addView(iv_item2_star, rl_item2_star);

        tv_item2_star = new TextView(this);
        tv_item2_star.setText("50");
        tv_item2_star.setTextSize(12);
        tv_item2_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_item2_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_item2_star_txt.width = 300;
        rl_item2_star_txt.height = 70;
        rl_item2_star_txt.topMargin = rl_item2_star.topMargin;
        rl_item2_star_txt.leftMargin = rl_item2_star.leftMargin + rl_item2_star.width + 5;
        rl_main.addView(tv_item2_star, rl_item2_star_txt);
    }
    /**
     * Item tile 3 (heart image, 325 stars) in the third column.
     */
    private void adjust_item3() {
        item3_num = skill_num_pref.getInt("item3",0);
        iv_frame9 = new ImageView(this);
        iv_frame9.setImageResource(R.drawable.frame);
        iv_frame9.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_frame9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs 325 stars: a balance of 400 leaves 75 after one purchase.
                if (stars >= 325) {
                    stars -= 325;
                    star_edit.putInt("star",stars);
                    star_edit.commit();
                    tv_star.setText(""+stars);
                    item3_num++;
                    skill_num_edit.putInt("item3",item3_num);
                    skill_num_edit.commit();
                    tv_item3_num.setText(""+item3_num);
                    iv_no9.setImageResource(0);
                }
            }
        });
        rl_frame9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_frame9.height = main_height / 5;
        rl_frame9.width = rl_frame9.height * 4 / 5;
        rl_frame9.topMargin = rl_frame9.height * 6 / 5;
        rl_frame9.leftMargin = rl_frame9.width * 11 / 4;
        rl_main.addView(iv_frame9, rl_frame9);

        iv_no9 = new ImageView(this);
        iv_no9.setImageResource(R.drawable.no);
        iv_no9.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_no9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_no9.width = rl_frame9.width / 5;
        rl_no9.height = rl_no9.width;
        rl_no9.topMargin = rl_frame9.topMargin + 5;
        rl_no9.leftMargin = rl_frame9.leftMargin + 5;
        rl_main.addView(iv_no9, rl_no9);

        tv_item3_num = new TextView(this);
        tv_item3_num.setTextSize(12);
        tv_item3_num.setTextColor(Color.GREEN);
        tv_item3_num.setTypeface(null, Typeface.BOLD);
        tv_item3_num.setText(""+item3_num);
        rl_item3_num = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_item3_num.width = rl_frame9.width;
        rl_item3_num.height = 100;
        rl_item3_num.topMargin = rl_frame9.topMargin;
        rl_item3_num.leftMargin = rl_frame9.leftMargin + 10;
        rl_main.addView(tv_item3_num, rl_item3_num);
        if (item3_num==0)
            tv_item3_num.setText("");
        else
            iv_no9.setImageResource(0);

        iv_item3 = new ImageView(this);
        iv_item3.setImageResource(R.drawable.heart);
        iv_item3.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_item3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_item3.width = rl_frame9.width / 2;
        rl_item3.height = rl_item3.width;
        rl_item3.topMargin = rl_frame9.topMargin + rl_frame9.width * 2 / 10;
        rl_item3.leftMargin = rl_frame9.leftMargin + (rl_frame9.width / 4);
        rl_main.addView(iv_item3, rl_item3);

        iv_item3_star = new ImageView(this);
        iv_item3_star.setImageResource(R.drawable.star);
        iv_item3_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_item3_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_item3_star.width = rl_frame9.height / 5;
        rl_item3_star.height = rl_item3_star.width;
        rl_item3_star.topMargin = rl_frame9.topMargin + rl_frame9.height - rl_item3_star.height - 20;
        rl_item3_star.leftMargin = rl_frame9.leftMargin + 10;
        rl_main.addView(iv_item3_star, rl_item3_star);

        tv_item3_star = new TextView(this);
        tv_item3_star.setText("325");
        tv_item3_star.setTextSize(12);
        tv_item3_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_item3_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_item3_star_txt.width = 300;
        rl_item3_star_txt.height = 70;
        rl_item3_star_txt.topMargin = rl_item3_star.topMargin;
        rl_item3_star_txt.leftMargin = rl_item3_star.leftMargin + rl_item3_star.width + 5;
        rl_main.addView(tv_item3_star, rl_item3_star_txt);
    }

    /**
     * Builds the three slots along the bottom edge, left to right; each later slot positions
     * itself from the previous slot's LayoutParams, so the call order matters.
     */
    private void adjust_slots() {
        adjust_slot1();
        adjust_slot2();
        adjust_slot3();
    }

    /**
     * Slot 1 has no lock and is usable from the start. Its click runs three cases in priority
     * order: clear a stored skill, cancel a pending choice, or start one.
     */
    private void adjust_slot1() {
        iv_slot1 = new ImageView(this);
        iv_slot1.setImageResource(R.drawable.slot);
        iv_slot1.setScaleType(ImageView.ScaleType.FIT_XY);
        // Slot background at alpha 75 of 255, mostly transparent over the background image.
        iv_slot1.setAlpha(75);
        iv_slot1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the stored value rather than selected_skill1, so a slot filled from
                // preferences clears with a single click, and the skill becomes free for other
                // slots because selected_skill1 goes to 0. Any waiting flag set by another slot is
                // left untouched.
                if (slot_skill_pref.getInt("slot1",0) != 0){
                    selected_skill1 = 0;
                    tv_slot1_txt.setText("Click Slot");
                    iv_selected_slot1.setImageResource(0);
                    slot_skill_edit.putInt("slot1",0);
                    slot_skill_edit.commit();
                }
                else if (click_slot1 || click_slot2 || click_slot3) {
                    // The prompt goes back on the slot that was waiting, too.
                    if (click_slot2) tv_slot2_txt.setText("Click Slot");
                    if (click_slot3) tv_slot3_txt.setText("Click Slot");
                    // Cancelling from any slot disarms all three and removes the frame highlight
                    // without assigning a skill.
                    click_slot1 = false;
                    click_slot2 = false;
                    click_slot3 = false;
                    not_selectable_skills();
                    // Set after the flags are cleared, so slot 1 shows the prompt whichever slot
                    // was waiting.
                    tv_slot1_txt.setText("Click Slot");
                }
                else {
                    // Arms slot 1: the next click on frames 1 to 4 fills it, and the green
                    // backgrounds show which frames accept the choice.
                    click_slot1 = true;
                    selectable_skills();
                    tv_slot1_txt.setText("Select Item");
                }
            }
        });
        rl_slot1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Slot geometry for main_height 1000: 200 px square, top 1000 - 200 - 20 = 780, left 20;
        // the next slots start at 240 and 460.
        rl_slot1.width = main_height / 5;
        rl_slot1.height = rl_slot1.width;
        rl_slot1.topMargin = main_height-rl_slot1.height-20;
        rl_slot1.leftMargin = 20;
        rl_main.addView(iv_slot1, rl_slot1);

        // No image is set here; set_slot_item or a skill frame supplies one later.
        iv_selected_slot1 = new ImageView(this);
        iv_selected_slot1.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_selected_slot1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The icon area is three fifths of the slot, 120 px, inset by a fifth (40 px) on each side
        // so it is centred.
        rl_selected_slot1.width = rl_slot1.width-(rl_slot1.width*2/5);
        rl_selected_slot1.height = rl_selected_slot1.width;
        rl_selected_slot1.topMargin = rl_slot1.topMargin +rl_slot1.width/5;
        rl_selected_slot1.leftMargin = rl_slot1.leftMargin +rl_slot1.width/5;
        rl_main.addView(iv_selected_slot1, rl_selected_slot1);

        tv_slot1_txt = new TextView(this);
        tv_slot1_txt.setTextSize(15);
        tv_slot1_txt.setTypeface(null, Typeface.BOLD);
        rl_slot1_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        // The prompt box shares the icon area's left edge and width; its 200 px height is fixed.
        rl_slot1_txt.width = rl_slot1.width*3/5;
        rl_slot1_txt.height = 200;
        rl_slot1_txt.topMargin = rl_slot1.topMargin+rl_slot1.height/5;
        rl_slot1_txt.leftMargin = rl_slot1.leftMargin+rl_slot1.width/5;
        rl_main.addView(tv_slot1_txt, rl_slot1_txt);
    }
    /**
     * Slot 2 costs 10000 stars to unlock; before that its click only tries to buy it, afterwards
     * it behaves like slot 1.
     */
    private void adjust_slot2() {
        // Defaults to false, so a fresh install starts with slot 2 locked.
        lock_slot2 = slot_lock_pref.getBoolean("slot2_lock",false);
        iv_slot2 = new ImageView(this);
        iv_slot2.setImageResource(R.drawable.slot);
        iv_slot2.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_slot2.setAlpha(75);
        iv_slot2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lock_slot2) {
                    // Same clear, cancel and arm order as slot 1, reachable only after the unlock.
                    if (slot_skill_pref.getInt("slot2",0) != 0){
                        selected_skill2 = 0;
                        iv_selected_slot2.setImageResource(0);
                        slot_skill_edit.putInt("slot2",0);
                        slot_skill_edit.commit();
                        tv_slot2_txt.setText("Click Slot");
                    }
                    else if (click_slot1 || click_slot2 || click_slot3) {
                        // The prompt goes back on the slot that was waiting, too.
                        if (click_slot1) tv_slot1_txt.setText("Click Slot");
                        if (click_slot3) tv_slot3_txt.setText("Click Slot");
                        click_slot1 = false;
                        click_slot2 = false;
                        click_slot3 = false;
                        not_selectable_skills();
                        // Set after the flags are cleared, so slot 2 shows the prompt whichever
                        // slot was waiting.
                        tv_slot2_txt.setText("Click Slot");
                    }
                    else {
                        click_slot2 = true;
                        selectable_skills();
                        tv_slot2_txt.setText("Select Item");
                    }
                }
                else {
                    // The unlock needs the full 10000; with fewer stars nothing changes and the
                    // lock stays shown.
                    if (stars >= 10000) {
                        stars -= 10000;
                        star_edit.putInt("star",stars);
                        star_edit.commit();
                        tv_star.setText(""+stars);
                        // The flag is committed before the in-memory field and the views change,
                        // so the unlock persists across restarts from here on.
                        slot_lock_edit.putBoolean("slot2_lock",true);
                        slot_lock_edit.commit();
                        lock_slot2=true;
                        // Hides the lock and price badge but leaves the prompt text empty until
                        // the slot is clicked.
                        iv_lock2.setVisibility(View.INVISIBLE);
                        iv_slot2_star.setVisibility(View.INVISIBLE);
                        tv_slot2_star.setText("");
                    }
                }
            }
        });
        rl_slot2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot2.width = main_height / 5;
        rl_slot2.height = rl_slot2.width;
        // Uses rl_slot1.height, equal to rl_slot2.height because every slot is main_height / 5
        // square.
        rl_slot2.topMargin = main_height-rl_slot1.height-20;
        // Left is 20 px past slot 1's right edge: 20 + 200 + 20 = 240 for main_height 1000.
        rl_slot2.leftMargin = rl_slot1.leftMargin+rl_slot1.width+20;
        rl_main.addView(iv_slot2, rl_slot2);

        iv_selected_slot2 = new ImageView(this);
        iv_selected_slot2.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_selected_slot2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_selected_slot2.width = rl_slot2.width-(rl_slot2.width*2/5);
        rl_selected_slot2.height = rl_selected_slot2.width;
        rl_selected_slot2.topMargin = rl_slot2.topMargin +rl_slot2.width/5;
        rl_selected_slot2.leftMargin = rl_slot2.leftMargin +rl_slot2.width/5;
        rl_main.addView(iv_selected_slot2, rl_selected_slot2);

        // The lock image covers the whole slot and is added after the icon view, so it is drawn
        // over any icon.
        iv_lock2 = new ImageView(this);
        iv_lock2.setImageResource(R.drawable.lock);
        iv_lock2.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_lock2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_lock2.width = rl_slot2.width;
        rl_lock2.height = rl_slot2.height;
        rl_lock2.topMargin = rl_slot2.topMargin;
        rl_lock2.leftMargin = rl_slot2.leftMargin;
        rl_main.addView(iv_lock2, rl_lock2);

        iv_slot2_star = new ImageView(this);
        iv_slot2_star.setImageResource(R.drawable.star);
        iv_slot2_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_slot2_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Badge size comes from rl_frame1, a fifth of a frame height (40 px for main_height 1000),
        // which is why adjust_skills must run before adjust_slots.
        rl_slot2_star.width = rl_frame1.height / 5;
        rl_slot2_star.height = rl_slot2_star.width;
        rl_slot2_star.topMargin = rl_slot2.topMargin + rl_slot2.height - rl_slot2_star.height - 10;
        rl_slot2_star.leftMargin = rl_slot2.leftMargin + 10;
        rl_main.addView(iv_slot2_star, rl_slot2_star);

        tv_slot2_star = new TextView(this);
        // Price text, a separate literal from the 10000 check in the handler.
        tv_slot2_star.setText("10000");
        tv_slot2_star.setTextSize(12);
        tv_slot2_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_slot2_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_slot2_star_txt.width = 300;
        rl_slot2_star_txt.height = 70;
        rl_slot2_star_txt.topMargin = rl_slot2_star.topMargin;
        rl_slot2_star_txt.leftMargin = rl_slot2_star.leftMargin + rl_slot2_star.width + 5;
        rl_main.addView(tv_slot2_star, rl_slot2_star_txt);

        // Added last, so the prompt is drawn above the lock image and the badge.
        tv_slot2_txt = new TextView(this);
        tv_slot2_txt.setTextSize(15);
        tv_slot2_txt.setTypeface(null, Typeface.BOLD);
        rl_slot2_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_slot2_txt.width = rl_slot2.width*3/5;
        rl_slot2_txt.height = 200;
        rl_slot2_txt.topMargin = rl_slot2.topMargin+rl_slot2.height/5;
        rl_slot2_txt.leftMargin = rl_slot2.leftMargin+rl_slot2.width/5;
        rl_main.addView(tv_slot2_txt, rl_slot2_txt);
    }
    /**
     * Slot 3 mirrors slot 2 with a price of 100000 stars and the slot3_lock flag.
     */
    private void adjust_slot3() {
        lock_slot3 = slot_lock_pref.getBoolean("slot3_lock",false);
        iv_slot3 = new ImageView(this);
        iv_slot3.setImageResource(R.drawable.slot);
        iv_slot3.setScaleType(ImageView.ScaleType.FIT_XY);
        iv_slot3.setAlpha(75);
        iv_slot3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once unlocked, the same three-case order as slot 1 applies.
                if (lock_slot3) {
                    if (slot_skill_pref.getInt("slot3",0) != 0){
                        selected_skill3 = 0;
                        iv_selected_slot3.setImageResource(0);
                        slot_skill_edit.putInt("slot3",0);
                        slot_skill_edit.commit();
                        tv_slot3_txt.setText("Click Slot");
                    }
                    else if (click_slot1 || click_slot2 || click_slot3) {
                        // The prompt goes back on the slot that was waiting, too.
                        if (click_slot1) tv_slot1_txt.setText("Click Slot");
                        if (click_slot2) tv_slot2_txt.setText("Click Slot");
                        click_slot1 = false;
                        click_slot2 = false;
                        click_slot3 = false;
                        not_selectable_skills();
                        // Set after the flags are cleared, so slot 3 shows the prompt whichever
                        // slot was waiting.
                        tv_slot3_txt.setText("Click Slot");
                    }
                    else {
                        click_slot3 = true;
                        selectable_skills();
                        tv_slot3_txt.setText("Select Item");
                    }
                }
                else {
                    // The unlock needs 100000 stars; a balance of 100050 leaves 50.
                    if (stars >= 100000) {
                        stars -= 100000;
                        star_edit.putInt("star",stars);
                        star_edit.commit();
                        tv_star.setText(""+stars);

                        slot_lock_edit.putBoolean("slot3_lock",true);
                        slot_lock_edit.commit();
                        lock_slot3=true;
                        iv_lock3.setVisibility(View.INVISIBLE);
                        iv_slot3_star.setVisibility(View.INVISIBLE);
                        tv_slot3_star.setText("");
                    }
                }
            }
        });
        rl_slot3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_slot3.width = main_height / 5;
        rl_slot3.height = rl_slot3.width;
        // Top uses rl_slot2.height, the same 200 px as every slot for main_height 1000.
        rl_slot3.topMargin = main_height-rl_slot2.height-20;
        // Left = 240 + 200 + 20 = 460 px for main_height 1000.
        rl_slot3.leftMargin = rl_slot2.leftMargin+rl_slot2.width+20;
        rl_main.addView(iv_slot3, rl_slot3);

        iv_selected_slot3 = new ImageView(this);
        iv_selected_slot3.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_selected_slot3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_selected_slot3.width = rl_slot3.width-(rl_slot3.width*2/5);
        rl_selected_slot3.height = rl_selected_slot3.width;
        rl_selected_slot3.topMargin = rl_slot3.topMargin +rl_slot3.width/5;
        rl_selected_slot3.leftMargin = rl_slot3.leftMargin +rl_slot3.width/5;
        rl_main.addView(iv_selected_slot3, rl_selected_slot3);

        iv_lock3 = new ImageView(this);
        iv_lock3.setImageResource(R.drawable.lock);
        iv_lock3.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_lock3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_lock3.width = rl_slot3.width;
        rl_lock3.height = rl_slot3.height;
        rl_lock3.topMargin = rl_slot3.topMargin;
        rl_lock3.leftMargin = rl_slot3.leftMargin;
        rl_main.addView(iv_lock3, rl_lock3);

        iv_slot3_star = new ImageView(this);
        iv_slot3_star.setImageResource(R.drawable.star);
        iv_slot3_star.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_slot3_star = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Sized from rl_frame1 like the slot 2 badge, 40 px for main_height 1000.
        rl_slot3_star.width = rl_frame1.height / 5;
        rl_slot3_star.height = rl_slot3_star.width;
        rl_slot3_star.topMargin = rl_slot3.topMargin + rl_slot3.height - rl_slot3_star.height - 10;
        rl_slot3_star.leftMargin = rl_slot3.leftMargin + 10;
        rl_main.addView(iv_slot3_star, rl_slot3_star);

        tv_slot3_star = new TextView(this);
        tv_slot3_star.setText("100000");
        tv_slot3_star.setTextSize(12);
        tv_slot3_star.setTypeface(Typeface.DEFAULT_BOLD);
        rl_slot3_star_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_slot3_star_txt.width = 300;
        rl_slot3_star_txt.height = 70;
        rl_slot3_star_txt.topMargin = rl_slot3_star.topMargin;
        rl_slot3_star_txt.leftMargin = rl_slot3_star.leftMargin + rl_slot3_star.width + 5;
        rl_main.addView(tv_slot3_star, rl_slot3_star_txt);

        tv_slot3_txt = new TextView(this);
        tv_slot3_txt.setTextSize(15);
        tv_slot3_txt.setTypeface(null, Typeface.BOLD);
        rl_slot3_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT );
        rl_slot3_txt.width = rl_slot3.width*3/5;
        rl_slot3_txt.height = 200;
        rl_slot3_txt.topMargin = rl_slot3.topMargin+rl_slot3.height/5;
        rl_slot3_txt.leftMargin = rl_slot3.leftMargin+rl_slot3.width/5;
        rl_main.addView(tv_slot3_txt, rl_slot3_txt);
    }

    /**
     * Adds the stages image stretched to the full measured screen; FIT_XY ignores the image's
     * aspect ratio.
     */
    private void adjust_object() {
        iv_main = new ImageView(this);
        iv_main.setImageResource(R.drawable.stages);
        iv_main.setScaleType(ImageView.ScaleType.FIT_XY);
        rl_mainn = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_mainn.width = main_width;
        rl_mainn.height = main_height;
        rl_main.addView(iv_main, rl_mainn);
    }

    /**
     * Reads the display size in pixels into main_width and main_height.
     */
    private void main_screen_length() {
        display = getWindowManager().getDefaultDisplay();
        point = new Point();

        // Display.getSize exists from API 13 on; below that the fields keep their default 0, and
        // every size computed from main_height becomes 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display.getSize(point);
            main_width = point.x;
            main_height = point.y;
        }
    }

    /**
     * Marks frames 1 to 4, the tiles that can fill a slot, with a green background behind the
     * frame image; frames 5 to 9 are never highlighted.
     */
    private void selectable_skills(){
        iv_frame1.setBackgroundColor(Color.GREEN);
        iv_frame2.setBackgroundColor(Color.GREEN);
        iv_frame3.setBackgroundColor(Color.GREEN);
        iv_frame4.setBackgroundColor(Color.GREEN);
    }

    /**
     * Undoes selectable_skills by resetting the same four backgrounds to transparent; called
     * whenever the waiting state is cleared.
     */
    private void not_selectable_skills(){
        iv_frame1.setBackgroundColor(Color.TRANSPARENT);
        iv_frame2.setBackgroundColor(Color.TRANSPARENT);
        iv_frame3.setBackgroundColor(Color.TRANSPARENT);
        iv_frame4.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Looks up the view with id adView in the current content view and loads one ad into it.
     */
    private void add_advertisement() {
        AdView adView = findViewById(R.id.adView);
        // A default request built with no extra targeting or options.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
