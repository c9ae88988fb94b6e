package com.veltetro.brainstorm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.game.GameActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

/**
 * Drives the app under Robolectric as a user would: starts activities the way the app asks for
 * them, lets the main looper run while the stand-in server answers, and reads the screen.
 */
public class AppDriver {

    /** The stand-in's rounds in tests: two questions of one second, so a round ends quickly. */
    public static final int QUESTION_SECONDS = 1;
    public static final int QUESTIONS = 2;

    public static GameServer server() {
        try {
            // Wraps checked failures, so AppTest's @BeforeClass needs no throws clause.
            return GameServer.start(QUESTION_SECONDS, QUESTIONS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app starts: the launcher routes to the login screen or home. */
    public static <T extends Activity> T launch() {
        // setup() creates, starts, resumes and shows the launcher; follow then builds what it
        // started.
        return follow(Robolectric.buildActivity(LaunchActivity.class).setup().get());
    }

    /**
     * A new user starts the app, logs in as a visitor and lands on the home screen, whose socket
     * is then connected and authenticated.
     */
    public static HomeActivity loginAsVisitor() {
        MainActivity main = launch();
        click(main, R.id.login_visitor);
        // The login is asynchronous, and follow can only take the activity once it is queued.
        waitFor("the home screen", 10000, () -> shadowOf(main).peekNextStartedActivity() != null);
        HomeActivity home = follow(main);
        // Awaited after follow, since auth happens once home is shown.
        waitFor("socket auth", 10000, () -> BSApplication.getInstance().isSpecialAuthType());
        return home;
    }

    /** The right choice, counted from 1, of each question of the stand-in's set. */
    private static final Map<String, Integer> RIGHT = new HashMap<>();

    static {
        // A failure here fails class initialisation, and every later use of AppDriver then throws
        // NoClassDefFoundError.
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GameServer.class.getResourceAsStream("questions.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                // Split on '|': the first field is the question text as shown, the last the right
                // choice. "Q|a|b|c|2" maps "Q" to 2. Lines starting with '#' and lines with fewer
                // than three fields are skipped; a repeated question keeps its last answer.
                String[] q = line.split("\\|");
                if (!line.startsWith("#") && q.length > 2) {
                    RIGHT.put(q[0], Integer.parseInt(q[q.length - 1]));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for question no and taps its right (or a wrong) choice. */
    public static void answer(GameActivity game, int no, boolean right) {
        RecyclerView list = game.findViewById(R.id.answer_list);
        // The question is shown and its choices laid out.
        waitFor("question " + no, 8000, () -> text(game, R.id.question_curr_all).startsWith("第" + no + "/")
                && list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1) != null);
        // A question text missing from the file unboxes null and throws NullPointerException.
        int choice = RIGHT.get(text(game, R.id.question_curr)) - 1;
        // A wrong tap is the next choice, wrapping: index 3 of 4 choices taps index 0. With one
        // choice it taps the right one.
        int tap = right ? choice : (choice + 1) % list.getAdapter().getItemCount();
        list.findViewHolderForAdapterPosition(tap).itemView.performClick();
        // Returns only after the verdict, so the next call waits for the next question.
        waitFor("the verdict", 5000, () -> game.findViewById(R.id.exercise_result_image).getVisibility() == View.VISIBLE);
    }

    /** Waits for the game screen that the activity asked for, and shows it. */
    public static GameActivity open(Activity from) {
        // peek leaves the intent queued, so follow can take it.
        AppDriver.waitFor("the game screen", 8000, () -> shadowOf(from).peekNextStartedActivity() != null);
        return AppDriver.follow(from);
    }

    /** Opens the helper hub from home. */
    public static HelperGameActivity hub(HomeActivity home) {
        click(home, R.id.brainstorm_helper_layout);
        return follow(home);
    }

    /** Types into the input dialog that is showing and confirms it. */
    public static Dialog enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.ok_btn).performClick();
        return dialog;
    }

    /** Plays a live round from home, answering everything right; the player wins the pool. */
    public static GameActivity winLiveRound(HomeActivity home) {
        click(home, R.id.brainstorm_game_layout);
        GameActivity game = open(home);
        for (int no = 1; no <= QUESTIONS; no++) {
            answer(game, no, true);
        }
        waitFor("the result", 8000, () -> game.findViewById(R.id.final_result).getVisibility() == View.VISIBLE);
        // Only a rise above zero is seen, so the visitor must start with a balance of zero.
        waitFor("the new balance", 5000, () -> BSApplication.getInstance().getCurrentUser().getBalance() > 0);
        return game;
    }

    /**
     * Taps a view and lets the main looper run a frame, which also re-enables ButterKnife's
     * debounced clicks for the next tap.
     */
    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            // The message names the id's resource entry rather than its number.
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        tick();
    }

    /** A finger down and up on the view, for views that act on touches rather than clicks. */
    public static void tap(View view) {
        // Both events are at (5,5) in the view's own coordinates, with times of 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        tick();
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        // Wall clock, not looper clock, because the server answers in real time. The condition is
        // checked once more after the deadline passes, before this fails.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            tick();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // A real sleep gives the server's threads time to reply between ticks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs what is due on the main looper and moves its clock on by about the real time a step
     * takes, so animations and delayed messages advance with the server's replies.
     */
    private static void tick() {
        // 20ms of looper time for each 20ms sleep, so both clocks move at about the same rate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Lets the main looper run for a while, for work that has no end to wait for. */
    public static void settle(long ms) {
        // Always runs for the whole time; a value of 0 or less runs nothing.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            tick();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * WeChat answers as it does on a phone that has it: the waiting screen pauses, the SDK's
     * channel starts the app's wxapi screen with the response, that screen hands it on and
     * finishes, and the waiting screen resumes.
     */
    public static void weChatAnswers(Activity waiting, Class<? extends Activity> entry, BaseResp resp) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Paused first, as when WeChat comes to the front on a phone.
        system.callActivityOnPause(waiting);
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = waiting.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The channel starts the entry screen from the application context, so follow looks in the
        // application's queue.
        MMessageActV2.send(waiting.getApplication(), args);
        // The entry screen must finish during its own setup.
        if (!follow(waiting.getApplication()).isFinishing()) {
            throw new AssertionError(entry.getSimpleName() + " stayed open");
        }
        // Resumed only once the entry screen has gone.
        system.callActivityOnResume(waiting);
        tick();
    }

    /** Starts, resumes and shows the activity that the given context asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Context from) {
        // A plain context goes straight to the application's queue. An activity falls back to that
        // queue when it started nothing itself.
        Intent next = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity() : null;
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            // T is unchecked here; a wrong target type fails with ClassCastException at the
            // caller's assignment.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            // Built with the intent, so getIntent() carries its extras.
            T activity = Robolectric.buildActivity(type, next).setup().get();
            // The first frame attaches the views to the window.
            tick();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views, top to bottom as the layout holds them. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Both INVISIBLE and GONE skip the view and its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; buttons and edit texts are text views too, so they are listed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file and returns it. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Before layout the decor is 0 wide and createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory. target/ must exist, and a file with the same name is
        // overwritten.
        File out = new File("target/" + name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }
}
