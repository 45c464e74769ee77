package com.wb.wbfyc.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowUIModeManager;

import com.google.android.gms.cast.tv.CastReceiverContext;
import com.wb.brainiac.TestBackend;
import stubs.chat.ChatServer;

/**
 * The start (README, ./start.sh), not a test: `mvn test` leaves it out. It starts the backend (through
 * TestBackend, as the tests do) and chat stand-ins on loopback, then the Application and an activity
 * (start.activity, default the launcher; extras from start.extras "k=v,k=v") under Robolectric, lets
 * the app's own code navigate, runs the steps of start.steps ("type:viewId=text;click:viewId") on the
 * activity shown, and prints each activity, fragment and dialog shown with its visible texts; the last
 * window goes to target/start.png. startOnTv (./start.sh --tv) does the same on a TV.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {
    @BeforeClass
    public static void startStandIns() throws Exception {
        System.setProperty("widget.baseUrl", new ChatServer(0, 1000).baseUrl());
        System.out.println("backend stand-in: " + TestBackend.INSTANCE.getServer().baseUrl());
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(System.getProperty("start.activity", "com.wb.wbfyc.domain.LauncherActivity")));
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        Activity current = show(intent);
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (step.isEmpty()) {
                continue;
            }
            current = follow(current);
            String[] parts = step.split(":", 2);
            String target = parts[1].contains("=") ? parts[1].substring(0, parts[1].indexOf('=')) : parts[1];
            View view = current.findViewById(current.getResources().getIdentifier(target, "id", current.getPackageName()));
            System.out.println("> " + step);
            if (parts[0].equals("type")) {
                ((TextView) view).setText(parts[1].substring(parts[1].indexOf('=') + 1));
            } else {
                view.performClick();
            }
            settle();
            print(current);
        }
        current = follow(current);
        View root = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved to target/start.png");
    }

    /**
     * The start on a TV: the television qualifier, and UiModeManager's TV mode (a mode all its instances
     * share) set before the Application is created at its first use, so FYCApplication starts the cast
     * receiver and the launcher routes to the TV screens.
     */
    @Test
    @Config(qualifiers = "television")
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void startOnTv() throws Exception {
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        start();
        System.out.println("cast receiver started: " + CastReceiverContext.getInstance().isStarted());
    }

    private static Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        settle();
        print(activity);
        return activity;
    }

    /** Goes on to each activity that the one shown starts. */
    private static Activity follow(Activity current) throws Exception {
        for (Intent next = shadowOf(current).getNextStartedActivity(); next != null && next.getComponent() != null;
                next = shadowOf(current).getNextStartedActivity()) {
            current = show(next);
        }
        return current;
    }

    /** Lets the main looper and the app's background threads (network, Rx) run their work. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        if (activity instanceof FragmentActivity) {
            printFragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), "   ");
        }
        printTexts(activity.getWindow().getDecorView(), activity);
    }

    private static void printFragments(List<Fragment> fragments, String indent) {
        for (Fragment fragment : fragments) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null) {
                System.out.println(indent + "dialog " + fragment.getClass().getName());
                printTexts(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), fragment.requireActivity());
            } else if (fragment.isVisible()) {
                System.out.println(indent + "fragment " + fragment.getClass().getName());
                printFragments(fragment.getChildFragmentManager().getFragments(), indent + "  ");
            }
        }
    }

    private static void printTexts(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println("   [" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
