package evvebex.angryballs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app as a player does: from the launcher intent, through the intents the screens
 * themselves fire, with time passing on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Robolectric's MediaPlayer.create answers null until it knows the media; and each frame that
     * it draws would push the clock on, so the levels' 10 ms loops would fall behind.
     */
    @Before
    public void setUpTheHost() {
        // Each source reports a 150 ms clip that is ready at once, so MediaPlayer.create returns a
        // player instead of null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        // With no frame delay, idling the looper moves the clock only by the time asked for.
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
    }

    /** The manifest's MAIN/LAUNCHER intent, resolved to its activity as Android does. */
    static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the package keeps resolution to this app's own activities.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // If the manifest declares no launcher activity, resolveActivity gives null and this
        // throws.
        return main.setComponent(app.getPackageManager().resolveActivity(main, 0).getComponentInfo().getComponentName());
    }

    static ActivityController<Start> launch() {
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(Start.class, launcherIntent()).setup();
    }

    /** Opens the screen that the given one started last, with the intent that it built. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> follow(Activity from) {
        // Reading the next started intent also removes it, so a second call sees the one after or
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " opened nothing");
        // The unchecked cast is only checked when the caller uses the result as T.
        return Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup();
    }

    /**
     * Like follow, this removes the intent it reads, and gives null when nothing was started.
     */
    static Class<?> opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : classOf(intent);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Needs an explicit intent; one without a component throws here.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void advance(long millis) {
        // Moves the main looper's clock by millis, running each task that falls due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The drawable resource an image view shows, 0 for none. */
    static int image(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
