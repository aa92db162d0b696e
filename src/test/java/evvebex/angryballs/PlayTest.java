/*
 * Plays each level from 1 to 6 in turn through LevelTest's helpers, reading and writing the
 * levels' private fields by name and moving time with the main looper. The player's stock of
 * skills and items lives in the skill_num prefs, and the skills put in slots live in slot_skill.
 * Earned stars live in star_num and best times in high_score. own and slots write these before a
 * level opens, so the level loads them. Each test checks one rule with exact counts, positions and
 * timings.
 */
package evvebex.angryballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import evvebex.angrysun.R;

/** Jobs L1 to L5 and the levels' own rules, each tested in all six levels in turn. */
public class PlayTest extends LevelTest {

    /**
     * Sets how many of a skill or item the player holds; the levels spend from this count.
     */
    private static void own(String key, int count) {
        prefs("skill_num").edit().putInt(key, count).commit();
    }

    private static void slots(int slot1, int slot2, int slot3) {
        prefs("slot_skill").edit().putInt("slot1", slot1).putInt("slot2", slot2).putInt("slot3", slot3).commit();
    }

    private static String text(Activity level, String name) {
        return ((TextView) view(level, name)).getText().toString();
    }

    @Test
    public void ownedItemsAreArmedAndUsedUpOnTheStartScreenThenPlayStartsTheClock() {
        for (int planet = 1; planet <= 6; planet++) {
            String in = "level " + planet;
            own("item1", 1);
            own("item2", 1);
            own("item3", 0);
            Activity level = open(planet);
            // Tapping a frame arms its item and spends one at once: item1 goes from 1 to 0 and its
            // icon dims to alpha 100.
            tap(level, "iv_frame1");
            assertTrue(in, flag(level, "usingMagnetic"));
            assertEquals(in, 0, prefs("skill_num").getInt("item1", -1));
            assertEquals(in, 100, ((ImageView) view(level, "iv_youritems1")).getImageAlpha());
            // A second tap neither refunds the item nor spends another; the count stays 0.
            tap(level, "iv_frame1");
            assertEquals(in, 0, prefs("skill_num").getInt("item1", -1));
            tap(level, "iv_frame2");
            assertTrue(in, flag(level, "usingStar2x"));
            assertEquals(in, 0, prefs("skill_num").getInt("item2", -1));
            // item3 is owned 0 times, so its tap leaves the heart unarmed.
            tap(level, "iv_frame3");
            assertFalse(in, flag(level, "usingHeart"));

            // Before Play the clock stays at 0 for a whole second; after Play one second makes
            // timekeeper 1, shown as "1".
            advance(1000);
            assertEquals(in, 0, num(level, "timekeeper"));
            play(level);
            advance(1000);
            assertEquals(in, 1, num(level, "timekeeper"));
            assertEquals(in, "1", text(level, "tv_time"));

            // A fresh level is opened to check that home on its start screen finishes it.
            Activity left = open(planet);
            tap(left, "iv_home");
            assertTrue(in, left.isFinishing());
        }
    }

    @Test
    public void theJoystickSteersTheShip() {
        for (int planet = 1; planet <= 6; planet++) {
            Activity level = open(planet);
            play(level);
            RelativeLayout.LayoutParams you = params(level, "rl_you");
            RelativeLayout.LayoutParams knob = params(level, "rl_joystick");
            int left = you.leftMargin;
            int top = you.topMargin;
            int x = knob.leftMargin + knob.width / 2;
            int y = knob.topMargin + knob.height / 2;
            // The finger lands on the knob's centre and drags 40 px right and 30 px up; after 400
            // ms the ship must have moved more than 10 px each way.
            touch(level, MotionEvent.ACTION_DOWN, x, y);
            touch(level, MotionEvent.ACTION_MOVE, x + 40, y - 30);
            advance(400);
            assertTrue("level " + planet + " right", you.leftMargin > left + 10);
            assertTrue("level " + planet + " up", you.topMargin < top - 10);
            // Releasing the finger snaps the knob back to the left margin of the joystick's base.
            touch(level, MotionEvent.ACTION_UP, x + 40, y - 30);
            assertEquals(params(level, "rl_joystick_back").leftMargin, knob.leftMargin);
        }
    }

    @Test
    public void slottedSkillsFireUseOneUpAndBlockTheirSlotForTenSeconds() {
        for (int planet = 1; planet <= 6; planet++) {
            String in = "level " + planet;
            // The bullet is owned twice so that a second shot could be spent; slots 1 to 3 hold
            // the bullet, grenade and mine.
            own("skill1", 2);
            own("skill2", 1);
            own("skill3", 1);
            slots(1, 2, 3);
            Activity level = open(planet);
            play(level);
            // Three live enemies are needed so that each skill has its own target.
            int[] enemies = waitForEnemies(level, 3);
            Enemy[] state = (Enemy[]) get(level, "enemies");
            RelativeLayout.LayoutParams you = params(level, "rl_you");
            int width = num(level, "main_width");
            int height = num(level, "main_height");

            // the bullet flies up from the ship and kills the first enemy in its way only
            centreAt(you, width / 2, height - you.height);
            // The ship's centre sits one ship-height above the bottom; enemies are stacked
            // straight above it, 1.5 and 3.5 ship-heights higher, so the bullet meets the nearer
            // one first.
            centreAt(enemy(level, enemies[0]), width / 2, height - you.height * 5 / 2);
            centreAt(enemy(level, enemies[1]), width / 2, height - you.height * 9 / 2);
            tap(level, "iv_slot1");
            assertEquals(in, 1, prefs("skill_num").getInt("skill1", -1));
            assertEquals(in, "1", text(level, "tv_skill1_num"));
            // One shot leaves one bullet and starts a 10-second countdown on slot 1.
            assertEquals(in, "10", text(level, "tv_slot1_block"));
            advance(150);
            assertTrue(in, state[enemies[0]].getDefeat());
            assertFalse(in, state[enemies[1]].getDefeat());
            // While the slot is blocked, a tap spends nothing even though a bullet remains.
            tap(level, "iv_slot1");
            assertEquals(in, 1, prefs("skill_num").getInt("skill1", -1));

            // the grenade kills around the ship, not further
            centreAt(enemy(level, enemies[1]), width / 2 + you.width * 3 / 2, height - you.height);
            // The second enemy, 1.5 ship-widths right of the ship, is in the grenade's reach; the
            // third, 4 widths left, is not. The grenade kills without any time passing.
            centreAt(enemy(level, enemies[2]), width / 2 - you.width * 4, height - you.height);
            tap(level, "iv_slot2");
            assertTrue(in, state[enemies[1]].getDefeat());
            assertFalse(in, state[enemies[2]].getDefeat());
            assertEquals(in, 0, prefs("skill_num").getInt("skill2", -1));

            // the mine stays where it was dropped and kills what touches it
            tap(level, "iv_slot3");
            assertEquals(in, 0, prefs("skill_num").getInt("skill3", -1));
            RelativeLayout.LayoutParams mine = params(level, "rl_mine");
            // The ship moves to the top-left, while the mine keeps the ship's old centre, (width /
            // 2, height - ship height).
            centreAt(you, you.width, you.height);
            assertEquals(in, width / 2, mine.leftMargin + mine.width / 2);
            assertEquals(in, height - you.height, mine.topMargin + mine.height / 2);
            centreAt(enemy(level, enemies[2]), width / 2, height - you.height);
            // One 20 ms step lets the mine kill the third enemy, making the kill count 3.
            advance(20);
            assertTrue(in, state[enemies[2]].getDefeat());
            assertEquals(in, "3", text(level, "tv_kill"));

            // Since the shot, 150 + 20 + 8500 = 8670 ms have passed and slot 1 is still blocked;
            // at 10270 ms it is open again, matching the 10-second block.
            surviveFor(level, 8500);
            assertTrue(in, flag(level, "blocked_slot1"));
            surviveFor(level, 1600);
            assertFalse(in, flag(level, "blocked_slot1"));
            assertTrue(in, flag(level, "playing"));
        }
    }

    @Test
    public void freezeStopsTheEnemiesForAWhileAndASkillWithNoneOwnedDoesNothing() {
        for (int planet = 1; planet <= 6; planet++) {
            String in = "level " + planet;
            own("skill4", 1);
            own("skill1", 0);
            // Slot 1 holds freeze, owned once; slot 2 holds the bullet, owned 0 times.
            slots(4, 1, 0);
            Activity level = open(planet);
            play(level);
            // A slot whose skill count is 0 neither blocks nor shows a countdown.
            tap(level, "iv_slot2");
            assertFalse(in, flag(level, "blocked_slot2"));
            assertEquals(in, "", text(level, "tv_slot2_block"));

            RelativeLayout.LayoutParams enemy = enemy(level, waitForEnemies(level, 1)[0]);
            tap(level, "iv_slot1");
            assertEquals(in, 0, prefs("skill_num").getInt("skill4", -1));
            assertEquals(in, View.VISIBLE, view(level, "iv_freeze").getVisibility());
            int x = enemy.leftMargin;
            int y = enemy.topMargin;
            int spawned = num(level, "enemy_count");
            // For 3 s after the freeze the enemy keeps its exact margins and no new enemy spawns;
            // 2 s later the freeze image is hidden and the enemy has moved.
            advance(3000);
            assertEquals(in, x, enemy.leftMargin);
            assertEquals(in, y, enemy.topMargin);
            assertEquals(in, spawned, num(level, "enemy_count"));
            surviveFor(level, 2000);
            assertEquals(in, View.INVISIBLE, view(level, "iv_freeze").getVisibility());
            assertTrue(in, enemy.leftMargin != x || enemy.topMargin != y);
        }
    }

    @Test
    public void starsAreCountedPulledByTheMagnetAndDoubledByStar2x() {
        for (int planet = 1; planet <= 6; planet++) {
            String in = "level " + planet;
            Activity level = open(planet);
            play(level);
            holdJoystick(level);
            advance(100);
            RelativeLayout.LayoutParams star = params(level, "rl_random_star");
            RelativeLayout.LayoutParams you = params(level, "rl_you");
            // A star put on the ship is taken within one 10 ms tick, so the count becomes 1.
            onShip(level, star);
            advance(10);
            assertEquals(in, 1, num(level, "collect_star"));
            assertEquals(in, "1", text(level, "tv_starplus"));
            onShip(level, star);
            // A star 1.5 ship-widths off the centre is not taken within 300 ms without the magnet.
            star.leftMargin += you.width * 3 / 2;
            advance(300);
            assertEquals(in, 1, num(level, "collect_star"));
            int before = stars();
            // Ending the round with a hit adds the collected count to star_num, here 1.
            hitShip(level);
            assertEquals(in, "1", text(level, "tv_starplus"));
            assertEquals(in, before + 1, stars());

            own("item1", 1);
            own("item2", 1);
            level = open(planet);
            tap(level, "iv_frame1");
            tap(level, "iv_frame2");
            play(level);
            star = params(level, "rl_random_star");
            onShip(level, star);
            // With the magnet armed, the same offset star is pulled in within 300 ms.
            star.leftMargin += params(level, "rl_you").width * 3 / 2;
            advance(300);
            assertTrue(in, num(level, "collect_star") >= 1);
            before = stars();
            hitShip(level);
            String shown = text(level, "tv_starplus");
            // With star2x the end text reads "n x2" and star_num grows by 2n, for example "1 x2"
            // pays 2.
            assertTrue(in + ": " + shown, shown.endsWith(" x2"));
            // Cuts the three-character " x2" suffix to read n.
            int collected = Integer.parseInt(shown.substring(0, shown.length() - 3));
            assertTrue(in, collected >= 1);
            assertEquals(in, before + collected * 2, stars());
        }
    }

    @Test
    public void aHitIsAbsorbedByTheHeartOrEndsTheRoundKeepingTheBestTime() {
        for (int planet = 1; planet <= 6; planet++) {
            String in = "level " + planet;
            String score = "score" + planet;
            // A best time of 2 is preset, so any longer round must replace it.
            prefs("high_score").edit().putInt(score, 2).commit();
            own("item3", 1);
            Activity level = open(planet);
            tap(level, "iv_frame3");
            assertEquals(in, 0, prefs("skill_num").getInt("item3", -1));
            play(level);
            // The first hit with the heart armed keeps the round going and makes the ship
            // immortal; 2.7 s later that has worn off.
            hitShip(level);
            assertTrue(in, flag(level, "playing"));
            assertTrue(in, flag(level, "immortal"));
            surviveFor(level, 2700);
            assertFalse(in, flag(level, "immortal"));
            int before = stars();
            hitShip(level);
            // The second hit ends the round with the lose image. Nothing was collected, so the end
            // screen shows the unchanged star_num.
            assertFalse(in, flag(level, "playing"));
            assertEquals(in, R.drawable.lose, shown(level, "iv_lose"));
            assertEquals(in, String.valueOf(before), text(level, "tv_star"));
            assertEquals(in, before, stars());
            // A time over 2 beats the preset best, which is overwritten with it.
            int time = num(level, "timekeeper");
            assertTrue(in, time > 2);
            assertEquals(in, time, prefs("high_score").getInt(score, 0));

            // A best of 999 is kept when a shorter round ends.
            prefs("high_score").edit().putInt(score, 999).commit();
            level = open(planet);
            play(level);
            hitShip(level);
            assertFalse(in, flag(level, "playing"));
            assertEquals(in, 999, prefs("high_score").getInt(score, 0));
        }
    }

    @Test
    public void twoEnemiesOnTheShipInOneTickEndTheRoundAndPayOnce() {
        for (int planet = 1; planet <= 6; planet++) {
            String in = "level " + planet;
            Activity level = open(planet);
            play(level);
            int[] enemies = waitForEnemies(level, 2);
            // Enemies are moved away first, so none reaches the ship while the star is being
            // taken.
            keepEnemiesAway(level);
            holdJoystick(level);
            advance(100);
            onShip(level, params(level, "rl_random_star"));
            advance(10);
            int collected = num(level, "collect_star");
            assertTrue(in, collected >= 1);
            // the star, respawned at random, is parked off the ship again, so only the hit pays
            holdJoystick(level);
            // Both enemies land on the ship in the same 10 ms tick. star_num grows by the
            // collected count once, not once per enemy.
            int before = stars();
            onShip(level, enemy(level, enemies[0]));
            onShip(level, enemy(level, enemies[1]));
            advance(10);
            assertFalse(in, flag(level, "playing"));
            assertEquals(in, before + collected, stars());
        }
    }

    @Test
    public void leavingMidRoundStopsTheLevelsLoopsAndReleasesItsSounds() {
        for (int planet = 1; planet <= 6; planet++) {
            String in = "level " + planet;
            ActivityController<Activity> controller = enter(planet, true);
            Activity level = controller.get();
            play(level);
            advance(2000);
            // After destroy, 3 s more leave timekeeper unchanged, and the lose sound's player is
            // in Robolectric's END state, which MediaPlayer.release puts it in.
            controller.pause().stop().destroy();
            int time = num(level, "timekeeper");
            advance(3000);
            assertEquals(in, time, num(level, "timekeeper"));
            assertEquals(in, ShadowMediaPlayer.State.END, Shadows.shadowOf((MediaPlayer) get(level, "sound_lose")).getState());
        }
    }

    @Test
    public void game4sBossLosesTenHpAHitAndGame6sBossTakesAStar() {
        own("skill2", 1);
        slots(2, 0, 0);
        Activity fight = open(4);
        play(fight);
        RelativeLayout.LayoutParams boss = boss(fight);
        RelativeLayout.LayoutParams you = params(fight, "rl_you");
        // The ship's centre is 1.5 boss-heights below the boss's centre, inside the grenade's
        // reach. One blast takes the boss from 200 to 190 hp, and the health bar's width in px
        // equals the hp.
        centreAt(you, boss.leftMargin + boss.width / 2, boss.topMargin + boss.height * 2);
        tap(fight, "iv_slot1");
        assertEquals(190, num(fight, "boss_health"));
        assertEquals(190, params(fight, "rl_boss_health").width);

        Activity chase = open(6);
        play(chase);
        holdJoystick(chase);
        advance(100);
        RelativeLayout.LayoutParams star = params(chase, "rl_random_star");
        // The star respawns after each pickup, so putting it on the ship twice collects 2.
        for (int i = 0; i < 2; i++) {
            onShip(chase, star);
            advance(10);
        }
        assertEquals(2, num(chase, "collect_star"));
        // The star and Game6's boss are put at the same point. Within 1.5 s the boss takes one
        // star, so the count drops from 2 to 1 and the minus-star image shows.
        centreAt(star, 60, 60);
        centreAt(boss(chase), 60, 60);
        for (int i = 0; i < 150 && num(chase, "collect_star") == 2; i++) advance(10);
        assertEquals(1, num(chase, "collect_star"));
        assertEquals("1", text(chase, "tv_starplus"));
        assertEquals(View.VISIBLE, view(chase, "iv_star_minus").getVisibility());
    }

    @Test
    public void aShotSoundsAndVibratesOnlyWhenBothAreOn() {
        // With on false, open clicks Start's volume and vibration buttons, so both are off in the
        // level.
        Vibrator vibrator = (Vibrator) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        for (int planet = 1; planet <= 6; planet++) {
            for (boolean on : new boolean[] {true, false}) {
                String in = "level " + planet + (on ? " on" : " off");
                own("skill2", 1);
                slots(2, 0, 0);
                Activity level = open(planet, on);
                play(level);
                advance(500);
                // No vibration happens in the 500 ms of play before the shot; the grenade then
                // sounds and vibrates only when both are on.
                assertFalse(in, Shadows.shadowOf(vibrator).isVibrating());
                tap(level, "iv_slot1");
                assertEquals(in, on, ((MediaPlayer) get(level, "sound_grenade")).isPlaying());
                assertEquals(in, on, Shadows.shadowOf(vibrator).isVibrating());
            }
        }
    }
}
