/*
 * Plays each of the six levels to its win through LevelTest's helpers and checks what the win pays
 * and stores. Survival levels are set two seconds short of their goal, collecting levels have
 * their star put on the ship until the count is met, and level 4 is won by aiming the three slot
 * skills at the boss. endAndCheck then ends the won round with a hit and checks the stars paid,
 * the best time, and that the map opens the next planet's level, or a notice after the sixth. The
 * last test loses every level at once and checks that nothing is paid or unlocked.
 */
package evvebex.angryballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.junit.Test;

import evvebex.angrysun.R;

/** Job L6: each level's win, its reward, its best time and the planet it unlocks. */
public class WinTest extends LevelTest {

    @Test
    public void gameIsWonBySurviving150Seconds() {
        // Rewards rise by 250 per planet: 500, 750, 1000, 1250, 1500 and 1750.
        surviveToWin(1, 150, 500);
    }

    @Test
    public void game2IsWonByCollecting100Stars() {
        collectToWin(2, 100, 750);
    }

    @Test
    public void game3IsWonBySurviving200Seconds() {
        surviveToWin(3, 200, 1000);
    }

    @Test
    public void game4IsWonByBringingTheBossFrom200HpToZeroWithSkills() {
        // Ten of each skill, with slot 1 holding skill 2, slot 2 skill 1 and slot 3 skill 3.
        skill_num(1, 10);
        skill_num(2, 10);
        skill_num(3, 10);
        prefs("slot_skill").edit().putInt("slot1", 2).putInt("slot2", 1).putInt("slot3", 3).commit();
        Activity level = open(4);
        play(level);
        assertEquals(200, num(level, "boss_health"));
        RelativeLayout.LayoutParams boss = boss(level);
        RelativeLayout.LayoutParams you = params(level, "rl_you");
        int width = num(level, "main_width");
        // At most 12 rounds, so a skill that stops working fails the test instead of looping on;
        // the loop ends early once the win flag is set.
        for (int round = 0; round < 12 && !flag(level, "win"); round++) {
            // the boss back at the top, the ship just out of its reach below it
            centreAt(boss, width / 2, boss.height);
            centreAt(you, width / 2, boss.height * 2 + 30);
            int hp = num(level, "boss_health");
            tap(level, "iv_slot1");
            assertEquals("the grenade takes 10", hp - 10, num(level, "boss_health"));
            tap(level, "iv_slot2");
            advance(150);
            // the mine is left where the ship was, in the way of the boss that follows the ship
            tap(level, "iv_slot3");
            // Park the ship with its lower edge on the screen's bottom, centred at main_height
            // minus half its height, far from the boss.
            centreAt(you, width / 2, num(level, "main_height") - you.height / 2);
            advance(500);
            surviveFor(level, 10500);
        }
        assertEquals(0, num(level, "boss_health"));
        assertTrue(flag(level, "win"));
        endAndCheck(level, 4, 1250);
    }

    @Test
    public void game5IsWonBySurviving150SecondsAmongInvisiblePlanets() {
        surviveToWin(5, 150, 1500);
    }

    @Test
    public void game6IsWonByCollecting50StarsBeforeTheBossStealsThem() {
        collectToWin(6, 50, 1750);
    }

    @Test
    public void aRoundLostEarlyPaysNoRewardAndLeavesStageAlone() {
        for (int planet = 1; planet <= 6; planet++) {
            Activity level = open(planet);
            play(level);
            int before = stars();
            hitShip(level);
            assertFalse(flag(level, "win"));
            assertEquals(R.drawable.lose, shown(level, "iv_lose"));
            assertEquals(before, stars());
            // A loss leaves the stored stage one below the planet, where a win would already have
            // raised it to the planet.
            assertEquals(planet - 1, prefs("stage").getInt("stage", 0));
        }
    }

    private void skill_num(int skill, int count) {
        prefs("skill_num").edit().putInt("skill" + skill, count).commit();
    }

    private void surviveToWin(int planet, int seconds, int reward) {
        Activity level = open(planet);
        play(level);
        set(level, "timekeeper", seconds - 2);
        advance(1000);
        assertFalse(flag(level, "win"));
        advance(1000);
        assertTrue(flag(level, "win"));
        endAndCheck(level, planet, reward);
    }

    private void collectToWin(int planet, int count, int reward) {
        Activity level = open(planet);
        play(level);
        set(level, "timekeeper", 40);
        holdJoystick(level);
        advance(100);
        // Each pass puts the star on the ship and waits 10 ms for it to be collected, checking the
        // level is not won before the last one.
        for (int i = 0; i < count; i++) {
            assertFalse(flag(level, "win"));
            onShip(level, params(level, "rl_random_star"));
            advance(10);
        }
        // the star, respawned at random, is parked off the ship, so the hit's wait collects none
        holdJoystick(level);
        assertEquals(count, num(level, "collect_star"));
        assertTrue(flag(level, "win"));
        endAndCheck(level, planet, reward);
    }

    /** Ends the round with a hit, then checks the payout, the stored progress and the map. */
    private void endAndCheck(Activity level, int planet, int reward) {
        // The stage is stored at the moment of winning, before the round is ended.
        assertEquals(planet, prefs("stage").getInt("stage", 0));
        int collected = num(level, "collect_star");
        int before = stars();
        hitShip(level);
        assertFalse(flag(level, "playing"));
        assertEquals(R.drawable.win, shown(level, "iv_lose"));
        // The hit pays the stars picked up in the round plus the level's fixed reward; planet 2
        // with 100 stars gains 100 + 750 = 850.
        assertEquals(before + collected + reward, stars());
        int time = num(level, "timekeeper");
        assertTrue(time > 0);
        // The planet's best time is the round's final timekeeper.
        assertEquals(time, prefs("high_score").getInt("score" + planet, 0));

        Start start = launch().get();
        start.iv_start.performClick();
        Stage map = AppTest.<Stage>follow(start).get();
        // LEVELS is zero-based, so LEVELS[planet] is the level of planet+1: planet 4 clicks
        // iv_space5 and expects LEVELS[4], the fifth level.
        view(map, "iv_space" + (planet + 1)).performClick();
        if (planet < 6) {
            assertEquals(LEVELS[planet], opened(map));
        } else {
            // After planet 6 there is no level: nothing starts and the map shows its notice.
            assertEquals(null, opened(map));
            assertEquals("Coming Soon!!!", map.tv_cond1.getText().toString());
        }
    }
}
