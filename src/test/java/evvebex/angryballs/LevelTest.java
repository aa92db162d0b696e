package evvebex.angryballs;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import org.robolectric.android.controller.ActivityController;

/**
 * Drives the six levels, which are copies of one play code with the same field names, as a
 * player does: opened from the map, played by tapping their views, with time passing.
 */
public abstract class LevelTest extends AppTest {

    static final Class<?>[] LEVELS = {Game.class, Game2.class, Game3.class, Game4.class, Game5.class, Game6.class};

    /** Start, Play, then planet n of the map, with "stage" set so that it is open. */
    static Activity open(int planet) {
        return open(planet, true);
    }

    static Activity open(int planet, boolean soundAndVibration) {
        return enter(planet, soundAndVibration).get();
    }

    static ActivityController<Activity> enter(int planet, boolean soundAndVibration) {
        // Only raises "stage", never lowers it; for planet 3 it sets stage to 2 if it is below
        // that.
        if (prefs("stage").getInt("stage", 0) < planet - 1) prefs("stage").edit().putInt("stage", planet - 1).commit();
        Start start = launch().get();
        if (!soundAndVibration) {
            // Each click flips the setting from its state at launch.
            start.iv_volume.performClick();
            start.iv_vibration.performClick();
        }
        start.iv_start.performClick();
        // Each follow consumes the intent it opens, so this one then opens the level.
        Stage stage = AppTest.<Stage>follow(start).get();
        // For example, planet 3 clicks "iv_space3".
        view(stage, "iv_space" + planet).performClick();
        return follow(stage);
    }

    static Object get(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared on the level's own class, not inherited
            // ones.
            return field(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int num(Object owner, String name) {
        // Throws if the field is not an int or is null.
        return (Integer) get(owner, name);
    }

    static boolean flag(Object owner, String name) {
        return (Boolean) get(owner, name);
    }

    static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static View view(Activity screen, String name) {
        return (View) get(screen, name);
    }

    static RelativeLayout.LayoutParams params(Activity level, String name) {
        return (RelativeLayout.LayoutParams) get(level, name);
    }

    static void tap(Activity level, String name) {
        view(level, name).performClick();
    }

    static void play(Activity level) {
        tap(level, "iv_start_screen_button");
    }

    /** Puts a thing's centre on the ship's centre. */
    static void onShip(Activity level, RelativeLayout.LayoutParams thing) {
        RelativeLayout.LayoutParams you = params(level, "rl_you");
        centreAt(thing, you.leftMargin + you.width / 2, you.topMargin + you.height / 2);
    }

    /** Game4's boss, which chases the ship, or Game6's, which chases the star; null elsewhere. */
    static RelativeLayout.LayoutParams boss(Activity level) {
        if (level instanceof Game4) return params(level, "rl_boss");
        if (level instanceof Game6) return params(level, "rl_collect_star_boss");
        return null;
    }

    static void touch(Activity level, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view(level, "iv_joystick").dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Puts a finger on the joystick's knob, which keeps the ship's loop running, with the star
     * parked out of the ship's reach, so that only the stars a test puts on the ship count.
     */
    static void holdJoystick(Activity level) {
        RelativeLayout.LayoutParams you = params(level, "rl_you");
        // Parks the star at y 20 on the other side of the ship: width 1000 with the ship on the
        // left puts it at x 980.
        centreAt(params(level, "rl_random_star"), you.leftMargin < num(level, "main_width") / 2 ? num(level, "main_width") - 20 : 20, 20);
        RelativeLayout.LayoutParams knob = params(level, "rl_joystick");
        // A down with no up keeps the finger held.
        touch(level, MotionEvent.ACTION_DOWN, knob.leftMargin + knob.width / 2, knob.topMargin + knob.height / 2);
    }

    /** The enemies that have faded in and are still alive. */
    static int[] liveEnemies(Activity level) {
        Enemy[] enemies = (Enemy[]) get(level, "enemies");
        int count = num(level, "enemy_count");
        int[] ids = new int[count];
        int n = 0;
        // Enemies are kept from index 1 to enemy_count; index 0 is never read. A wait of 0 means
        // faded in.
        for (int i = 1; i <= count; i++) {
            if (enemies[i].getWait() == 0 && !enemies[i].getDefeat()) ids[n++] = i;
        }
        return java.util.Arrays.copyOf(ids, n);
    }

    static RelativeLayout.LayoutParams enemy(Activity level, int id) {
        // The enemy's index is also its view id.
        return (RelativeLayout.LayoutParams) level.findViewById(id).getLayoutParams();
    }

    /**
     * Moves every enemy, faded in or fading in, and the bosses that come within reach of the ship
     * to the corner farthest from it.
     */
    static void keepEnemiesAway(Activity level) {
        Enemy[] enemies = (Enemy[]) get(level, "enemies");
        for (int id = 1; id <= num(level, "enemy_count"); id++) {
            // Enemies still fading in are moved too; only defeated ones stay.
            if (!enemies[id].getDefeat()) keepAway(level, enemy(level, id));
        }
        if (boss(level) != null) keepAway(level, boss(level));
    }

    private static void keepAway(Activity level, RelativeLayout.LayoutParams thing) {
        RelativeLayout.LayoutParams you = params(level, "rl_you");
        int width = num(level, "main_width");
        int height = num(level, "main_height");
        // Compares top-left corners: widths 50 and 60 move the thing when it is closer than 210
        // px.
        if (Math.hypot(thing.leftMargin - you.leftMargin, thing.topMargin - you.topMargin) < thing.width + you.width + 100) {
            // Each axis goes to the far side from the ship's half of the screen.
            thing.leftMargin = you.leftMargin < width / 2 ? width - thing.width : 0;
            thing.topMargin = you.topMargin < height / 2 ? height - thing.height : 0;
        }
    }

    /** Lets time pass in steps of 100 ms, keeping the enemies away from the ship. */
    static void surviveFor(Activity level, long millis) {
        // Rounds up to whole 100 ms steps: 250 ms runs three steps.
        for (long t = 0; t < millis; t += 100) {
            keepEnemiesAway(level);
            advance(100);
        }
    }

    /** Lets time pass safely until n enemies have faded in. */
    static int[] waitForEnemies(Activity level, int n) {
        // Gives up after 200 rounds of 100 ms, about 20 s, and may return fewer than n.
        for (int i = 0; i < 200 && liveEnemies(level).length < n; i++) surviveFor(level, 100);
        return liveEnemies(level);
    }

    /** Puts a thing's centre at the given point. */
    static void centreAt(RelativeLayout.LayoutParams thing, int x, int y) {
        // Integer halves: an odd width puts the centre half a pixel left.
        thing.leftMargin = x - thing.width / 2;
        thing.topMargin = y - thing.height / 2;
    }

    /**
     * Waits for an enemy to fade in, then puts it on the ship. Game6's boss does the hit there,
     * with the star put out of its way first, since it takes a star whenever it reaches one.
     */
    static void hitShip(Activity level) {
        if (level instanceof Game6) {
            RelativeLayout.LayoutParams you = params(level, "rl_you");
            // The star sits top-left and the ship bottom-right, so the boss meets the ship before
            // any star.
            params(level, "rl_random_star").leftMargin = 0;
            params(level, "rl_random_star").topMargin = 0;
            you.leftMargin = num(level, "main_width") - you.width;
            you.topMargin = num(level, "main_height") - you.height;
            // At most 2 s, stopping once the level ends.
            for (int i = 0; i < 20 && flag(level, "playing"); i++) {
                onShip(level, boss(level));
                advance(100);
            }
            return;
        }
        // Waits at most 10 s, and stops if the level ends first.
        for (int i = 0; i < 100 && liveEnemies(level).length == 0 && flag(level, "playing"); i++) advance(100);
        if (!flag(level, "playing")) return;
        onShip(level, enemy(level, liveEnemies(level)[0]));
        // 20 ms lets the levels' 10 ms loops see the overlap.
        advance(20);
    }

    static int shown(Activity level, String name) {
        return image((ImageView) view(level, name));
    }

    static int stars() {
        return prefs("star_num").getInt("star", 0);
    }
}
