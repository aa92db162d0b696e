/*
 * Opens the shop from Start's shop icon with a chosen star balance and checks prices, refusals,
 * paid slot unlocks and putting skills into slots. It also checks that a level shows the slotted
 * skills. State is read back from the star_num, skill_num, slot_lock and slot_skill prefs. These
 * persist between the shops and levels opened within one test, so later checks build on earlier
 * purchases.
 */
package evvebex.angryballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import evvebex.angrysun.R;

/** Jobs P1 to P4: the shop, as Start's shop icon opens it, and its slots in a level. */
public class ShopTest extends LevelTest {

    /** The shop with the given stars, the first-play bonus already taken. */
    private static Shop openShop(int stars) {
        prefs("first").edit().putBoolean("first", true).commit();
        prefs("star_num").edit().putInt("star", stars).commit();
        Start start = launch().get();
        start.iv_shop.performClick();
        return AppTest.<Shop>follow(start).get();
    }

    /**
     * Clicks one frame and checks a single purchase: star_num and the shop's star text drop by the
     * price, and the owned count and its text rise by one; from 1000 stars skill1 leaves 999.
     */
    private static void buys(Shop shop, View frame, int price, String key, TextView count) {
        int stars = stars();
        int owned = prefs("skill_num").getInt(key, 0);
        frame.performClick();
        assertEquals(key, stars - price, stars());
        assertEquals(String.valueOf(stars - price), shop.tv_star.getText().toString());
        assertEquals(key, owned + 1, prefs("skill_num").getInt(key, 0));
        assertEquals(String.valueOf(owned + 1), count.getText().toString());
    }

    @Test
    public void skillsAndItemsCostTheirPriceAndAreRefusedWithTooFewStars() {
        Shop shop = openShop(1000);
        assertEquals("1000", shop.tv_star.getText().toString());
        // The prices are 1, 5, 3 and 1 for skills 1 to 4, and 50, 50 and 325 for items 1 to 3.
        // Buying each once plus skill1 again costs 436, leaving 564.
        buys(shop, shop.iv_frame1, 1, "skill1", shop.tv_skill1_num);
        buys(shop, shop.iv_frame2, 5, "skill2", shop.tv_skill2_num);
        buys(shop, shop.iv_frame3, 3, "skill3", shop.tv_skill3_num);
        buys(shop, shop.iv_frame4, 1, "skill4", shop.tv_skill4_num);
        buys(shop, shop.iv_frame7, 50, "item1", shop.tv_item1_num);
        buys(shop, shop.iv_frame8, 50, "item2", shop.tv_item2_num);
        buys(shop, shop.iv_frame9, 325, "item3", shop.tv_item3_num);
        buys(shop, shop.iv_frame1, 1, "skill1", shop.tv_skill1_num);
        assertEquals(564, stars());

        // Counts persist across shops: the new one shows skill1 owned 2. With 4 stars, skill2 at 5
        // and the items at 50, 50 and 325 are refused with nothing changed.
        Shop poor = openShop(4);
        assertEquals("2", poor.tv_skill1_num.getText().toString());
        for (View frame : new View[] {poor.iv_frame2, poor.iv_frame7, poor.iv_frame8, poor.iv_frame9}) frame.performClick();
        assertEquals(4, stars());
        assertEquals(1, prefs("skill_num").getInt("skill2", 0));
        assertEquals(1, prefs("skill_num").getInt("item3", 0));
        // skill3 at 3 is bought, leaving 1 star; a second try at 3 is refused and the count stays
        // 2.
        buys(poor, poor.iv_frame3, 3, "skill3", poor.tv_skill3_num);
        poor.iv_frame3.performClick();
        assertEquals(1, stars());
        assertEquals(2, prefs("skill_num").getInt("skill3", 0));
    }

    @Test
    public void slotsTwoAndThreeOpenWhenPaidFor() {
        // With 99999 stars slot 3 is refused and stays locked, while slot 2 costs 10000 and leaves
        // 89999.
        Shop poor = openShop(99999);
        poor.iv_slot3.performClick();
        assertEquals(99999, stars());
        assertFalse(prefs("slot_lock").getBoolean("slot3_lock", false));
        assertEquals(View.VISIBLE, poor.iv_lock3.getVisibility());
        poor.iv_slot2.performClick();
        assertEquals(89999, stars());
        assertTrue(prefs("slot_lock").getBoolean("slot2_lock", false));
        assertEquals(View.INVISIBLE, poor.iv_lock2.getVisibility());

        // slot2_lock is already set from the shop before, so clicking slot 2 selects it at no
        // cost; 100000 stars pay exactly for slot 3, leaving 0.
        Shop rich = openShop(100000);
        assertEquals(View.INVISIBLE, rich.iv_lock2.getVisibility());
        rich.iv_slot2.performClick();
        assertEquals("Select Item", rich.tv_slot2_txt.getText().toString());
        assertEquals(100000, stars());
        rich.iv_slot3.performClick();
        assertEquals(0, stars());
        assertTrue(prefs("slot_lock").getBoolean("slot3_lock", false));
        assertEquals(View.INVISIBLE, rich.iv_lock3.getVisibility());
    }

    @Test
    public void aSkillGoesInOneSlotOnlyAndTheLevelsUseIt() {
        // Slot 2 is unlocked through its pref, and skill2 is owned 3 times.
        prefs("slot_lock").edit().putBoolean("slot2_lock", true).commit();
        prefs("skill_num").edit().putInt("skill2", 3).commit();
        Shop shop = openShop(100);
        assertEquals("Click Slot", shop.tv_slot1_txt.getText().toString());
        // Clicking a slot waits for a choice; the grenade frame then fills slot 1 with skill 2 and
        // spends no stars.
        shop.iv_slot1.performClick();
        assertEquals("Select Item", shop.tv_slot1_txt.getText().toString());
        shop.iv_frame2.performClick();
        assertEquals(2, prefs("slot_skill").getInt("slot1", 0));
        assertEquals(R.drawable.grenade, image(shop.iv_selected_slot1));
        assertEquals(100, stars());

        shop.iv_slot2.performClick();
        // A skill already in slot 1 is refused for slot 2, which stays 0 and keeps waiting until
        // the bullet frame fills it.
        shop.iv_frame2.performClick();
        assertEquals(0, prefs("slot_skill").getInt("slot2", 0));
        assertEquals("Select Item", shop.tv_slot2_txt.getText().toString());
        shop.iv_frame1.performClick();
        assertEquals(1, prefs("slot_skill").getInt("slot2", 0));
        assertEquals(R.drawable.bullet, image(shop.iv_selected_slot2));

        // The level shows the grenade with its count of 3 first and the bullet second, while the
        // locked third slot shows no image.
        Activity level = open(1);
        play(level);
        assertEquals(R.drawable.grenade, shown(level, "iv_skill1"));
        assertEquals("3", ((TextView) view(level, "tv_skill1_num")).getText().toString());
        assertEquals(R.drawable.bullet, shown(level, "iv_skill2"));
        assertEquals(0, shown(level, "iv_slot3"));

        // Clicking a filled slot empties it and brings back "Click Slot".
        shop.iv_slot1.performClick();
        assertEquals(0, prefs("slot_skill").getInt("slot1", 0));
        assertEquals(0, image(shop.iv_selected_slot1));
        assertEquals("Click Slot", shop.tv_slot1_txt.getText().toString());
    }

    @Test
    public void homeClosesTheShop() {
        Shop shop = openShop(0);
        shop.iv_home.performClick();
        assertTrue(shop.isFinishing());
    }
}
