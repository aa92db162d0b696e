/*
 * Drives the menu screen under Robolectric: each test launches Start, clicks its image views, then
 * checks the stored preferences, the views' images, alpha and text, and the screens it starts.
 * Stars, the gift day, best times and the stage live in preference files that keep their values
 * across launches within a test, so a second launch checks what the first one stored. The sound
 * test follows the menu into the map and a level to check that both switches travel in the
 * intents.
 */
package evvebex.angryballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import evvebex.angrysun.R;

/** Jobs S1 to S6: the menu. */
public class StartTest extends AppTest {

    @Test
    public void firstPlayAddsFiveThousandStarsOnce() {
        launch();
        assertEquals(5000, prefs("star_num").getInt("star", 0));
        // The first launch pays the 5000-star welcome; this second launch must find it already
        // paid and leave 5000 rather than 10000.
        launch();
        assertEquals(5000, prefs("star_num").getInt("star", 0));
    }

    @Test
    public void dailyGiftPaysOncePerDay() {
        Start start = launch().get();
        start.iv_gift.performClick();
        Calendar c = Calendar.getInstance();
        // The 5000 welcome plus the 1000-star gift makes 6000.
        assertEquals(6000, prefs("star_num").getInt("star", 0));
        // The stored day is year*372 + month*31 + date, with month 0 to 11 and date 1 to 31, so a
        // year's offsets reach at most 11*31+31 = 372 while the next year starts at 373; every day
        // gets its own number and later days compare higher.
        assertEquals(c.get(Calendar.YEAR) * 372 + c.get(Calendar.MONTH) * 31 + c.get(Calendar.DATE), prefs("gift").getInt("gift", 0));
        // Alpha 100 is the dimmed look of a gift already taken; 255 is the full look.
        assertEquals(100, start.iv_gift.getImageAlpha());
        // The reward label and its star image only appear after this wait.
        advance(1500);
        assertEquals("x1000", start.tv_gift1.getText().toString());
        assertEquals(R.drawable.star, image(start.iv_gift1));

        // A second click the same day, and one on a fresh launch, must pay nothing, so the count
        // stays 6000.
        start.iv_gift.performClick();
        Start later = launch().get();
        assertEquals(100, later.iv_gift.getImageAlpha());
        later.iv_gift.performClick();
        assertEquals(6000, prefs("star_num").getInt("star", 0));
    }

    @Test
    public void leavingTheMenuStopsTheGiftBoxAnimation() {
        ActivityController<Start> menu = launch();
        // Let the gift box animation run some frames before the menu is left.
        advance(300);
        menu.pause().stop().destroy();
        int frame = menu.get().gifnum;
        // With the menu destroyed, a full second of clock must not move gifnum; a timer still
        // running would keep changing it.
        advance(1000);
        assertEquals(frame, menu.get().gifnum);
    }

    @Test
    public void scoreIconFillsTheNineLabelsAndLeavingClearsThem() {
        // Best times 11, 22 up to 99 for stages 1 to 9, so each label's number shows which key it
        // read.
        for (int n = 1; n <= 9; n++) prefs("high_score").edit().putInt("score" + n, n * 11).commit();
        ActivityController<Start> menu = launch();
        Start start = menu.get();
        // The labels stay empty until the score icon is clicked.
        assertEquals("", start.tv_hg1.getText().toString());
        start.iv_highscore.performClick();
        assertEquals("1. Stage = 11s", start.tv_hg1.getText().toString());
        assertEquals("3. Stage = 33s", start.tv_hg3.getText().toString());
        assertEquals("9. Stage = 99s", start.tv_hg9.getText().toString());
        // Pausing alone, without stop or destroy, must already clear the labels.
        menu.pause();
        assertEquals("", start.tv_hg1.getText().toString());
        assertEquals("", start.tv_hg9.getText().toString());
    }

    @Test
    public void helpPagesStayWithinOneToFiveAndClose() {
        Start start = launch().get();
        start.iv_info.performClick();
        assertEquals(R.drawable.info1, image(start.iv_infodetail));
        // On page 1 the left arrow is dimmed and clicking it keeps page 1.
        assertEquals(100, start.iv_left.getImageAlpha());
        start.iv_left.performClick();
        assertEquals(R.drawable.info1, image(start.iv_infodetail));
        // Five clicks from page 1 would reach page 6; the pager stops at 5 and dims the right
        // arrow instead.
        for (int i = 0; i < 5; i++) start.iv_right.performClick();
        assertEquals(R.drawable.info5, image(start.iv_infodetail));
        assertEquals(100, start.iv_right.getImageAlpha());
        assertEquals(255, start.iv_left.getImageAlpha());
        start.iv_left.performClick();
        assertEquals(R.drawable.info4, image(start.iv_infodetail));
        assertEquals(255, start.iv_right.getImageAlpha());

        // Closing removes both images, so image() reads 0, and a later arrow click must not bring
        // a page back.
        start.iv_close.performClick();
        assertEquals(0, image(start.iv_infodetail));
        assertEquals(0, image(start.iv_close));
        start.iv_right.performClick();
        assertEquals(0, image(start.iv_infodetail));
    }

    @Test
    public void soundAndVibrationTogglesTravelThroughStageIntoEveryLevel() {
        // With stage 5 stored, every one of the six planets starts a level, so each intent can be
        // checked.
        prefs("stage").edit().putInt("stage", 5).commit();
        Start start = launch().get();
        start.iv_volume.performClick();
        start.iv_vibration.performClick();
        // Off shows as a dimmed icon with the close image laid over it.
        assertEquals(100, start.iv_volume.getImageAlpha());
        assertEquals(R.drawable.close, image(start.iv_volume_close));
        assertEquals(R.drawable.close, image(start.iv_vibration_close));
        start.iv_start.performClick();
        Stage stage = AppTest.<Stage>follow(start).get();
        View[] planets = {stage.iv_space1, stage.iv_space2, stage.iv_space3, stage.iv_space4, stage.iv_space5, stage.iv_space6};
        for (View planet : planets) {
            planet.performClick();
            Intent level = Shadows.shadowOf(stage).getNextStartedActivity();
            // The -1 default tells a missing extra apart from a stored 0.
            assertEquals(0, level.getIntExtra("volume", -1));
            assertEquals(0, level.getIntExtra("vibration", -1));
        }
        // Also opening the first level checks that the switches reach Game's fields, not only its
        // intent.
        stage.iv_space1.performClick();
        Game game = AppTest.<Game>follow(stage).get();
        assertEquals(0, game.volumeOn);
        assertEquals(0, game.vibrationOn);

        // Turning sound back on restores full alpha, drops the overlay and sends 1, while
        // vibration stays 0.
        start.iv_volume.performClick();
        assertEquals(255, start.iv_volume.getImageAlpha());
        assertEquals(0, image(start.iv_volume_close));
        start.iv_start.performClick();
        Intent map = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(1, map.getIntExtra("volume", -1));
        assertEquals(0, map.getIntExtra("vibration", -1));
    }

    @Test
    public void playOpensTheMapAndTheShopIconTheShop() {
        Start start = launch().get();
        start.iv_start.performClick();
        assertEquals(Stage.class, opened(start));
        start.iv_shop.performClick();
        assertEquals(Shop.class, opened(start));
        // Each opened() call takes one started intent, so after the map and the shop none is left;
        // the menu itself stays open.
        assertNull(opened(start));
        assertFalse(start.isFinishing());
    }
}
