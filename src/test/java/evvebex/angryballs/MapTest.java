/*
 * Opens the level map through Start with a chosen progress value in the "stage" prefs and checks
 * it. The map must open a planet's level only once the chapter before is done, and show a timed
 * message for locked planets. Its eye images and bobbing marker must show the progress, and the
 * map must close itself when progress changes while it is paused. openMap writes the pref before
 * launching, so the map reads it when it is created.
 */
package evvebex.angryballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import evvebex.angrysun.R;

/** Jobs M1 and M2: the level map, as Start opens it. */
public class MapTest extends AppTest {

    /**
     * Planet n opens when stage is at least n - 1: with stage 1, planet 2 opens and planet 4 asks
     * for chapter 3 first.
     */
    private static ActivityController<Stage> openMap(int stage) {
        prefs("stage").edit().putInt("stage", stage).commit();
        Start start = launch().get();
        start.iv_start.performClick();
        return follow(start);
    }

    @Test
    public void planetsOpenTheirLevelOnceTheChapterBeforeIsDone() {
        Stage map = openMap(1).get();
        map.iv_space1.performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the opened() check
        // after the next click sees only planet 2's intent.
        Intent level = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals(Game.class.getName(), level.getComponent().getClassName());
        // Start's sound and vibration toggles were not clicked, so both extras arrive as on (1);
        // the -1 default would expose a missing extra.
        assertEquals(1, level.getIntExtra("volume", -1));
        assertEquals(1, level.getIntExtra("vibration", -1));
        map.iv_space2.performClick();
        assertEquals(Game2.class, opened(map));

        map.iv_space4.performClick();
        assertNull(opened(map));
        assertEquals("Please firstly complete chapter 3!", map.tv_cond1.getText().toString());
        // The message lasts about three seconds: it is still shown after 2900 ms and cleared by
        // 3100 ms.
        advance(2900);
        assertEquals("Please firstly complete chapter 3!", map.tv_cond1.getText().toString());
        advance(200);
        assertEquals("", map.tv_cond1.getText().toString());

        map.iv_space7.performClick();
        assertEquals("Please firstly complete chapter 6!", map.tv_cond1.getText().toString());

        // With stage 8, planet 6 still opens, but planets 7 to 9, beyond the six levels, answer
        // "Coming Soon!!!" and open nothing.
        Stage done = openMap(8).get();
        done.iv_space6.performClick();
        assertEquals(Game6.class, opened(done));
        for (ImageView planet : new ImageView[] {done.iv_space7, done.iv_space8, done.iv_space9}) {
            planet.performClick();
            assertNull(opened(done));
            assertEquals("Coming Soon!!!", done.tv_cond1.getText().toString());
        }
    }

    @Test
    public void mapShowsProgressAndClosesWhenItChanges() {
        ActivityController<Stage> controller = openMap(2);
        Stage map = controller.get();
        // With stage 2, chapters 1 and 2 have happy eyes, the next one, 3, a worried eye, and 4
        // onward angry eyes.
        assertEquals(R.drawable.happyeye, image(map.iv_angryeye1));
        assertEquals(R.drawable.happyeye, image(map.iv_angryeye2));
        assertEquals(R.drawable.worryeye, image(map.iv_angryeye3));
        assertEquals(R.drawable.angry_eye, image(map.iv_angryeye4));
        assertEquals(R.drawable.angry_eye, image(map.iv_angryeye9));
        // The marker rests centred over the next planet, here planet 3, with its bottom on the
        // planet's top.
        assertEquals(map.rl_space3.leftMargin + map.rl_space3.width / 2 - map.rl_select_space.width / 2, map.rl_select_space.leftMargin);
        int top = map.rl_select_space.topMargin;
        assertEquals(map.rl_space3.topMargin - map.rl_select_space.height, top);
        advance(100);
        // The marker bobs: after 100 ms it has risen a tenth of its height, and after 1000 ms it
        // is back at its rest.
        assertEquals(top - map.rl_select_space.height / 10, map.rl_select_space.topMargin);
        advance(900);
        assertEquals(top, map.rl_select_space.topMargin);

        // A pause and resume with unchanged progress keeps the map open; a progress change made
        // while paused makes resume finish it.
        controller.pause().resume();
        assertFalse(map.isFinishing());
        controller.pause();
        prefs("stage").edit().putInt("stage", 3).commit();
        controller.resume();
        assertTrue(map.isFinishing());

        ActivityController<Stage> home = openMap(3);
        Stage again = home.get();
        assertEquals(R.drawable.happyeye, image(again.iv_angryeye3));
        assertEquals(R.drawable.worryeye, image(again.iv_angryeye4));
        again.iv_home.performClick();
        assertTrue(again.isFinishing());
        // After home and destroy, 300 ms pass with the marker unmoved, so its animation loop
        // stopped with the screen.
        home.pause().stop().destroy();
        top = again.rl_select_space.topMargin;
        advance(300);
        assertEquals(top, again.rl_select_space.topMargin);
    }
}
