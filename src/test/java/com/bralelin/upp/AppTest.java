package com.bralelin.upp;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.bralelin.upp.backend.Backend;
import com.bralelin.upp.backend.Store;
import com.bralelin.upp.data.KoniggContract;
import com.bralelin.upp.security.SecurityContext;
import com.bralelin.upp.sync.SyncService;
import com.bralelin.upp.ui.HomeActivity;
import com.bralelin.upp.ui.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the app as Android joins it (the App and the launcher activity named by the
 * manifest), against the backend stand-in of stubs/backend, which starts once and is emptied before each
 * test. The app's network and background work runs on real threads, so the tests wait for what the user
 * would see while the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkerThreadFilter.class)
public abstract class AppTest {

    protected static final long TIMEOUT_MILLIS = 20000;

    @Before
    public void startBackend() {
        Backend.start();
        Backend.reset();
        // Each test is a new install in a new process: nothing of the last test's session is cached.
        new SecurityContext(null).setUser(null);
        // ButterKnife drops clicks until the main looper runs after a click; a test may end before that.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Lets the app's background work end within its own test. A request or query still running
     * would finish in the next test's new app: it could log the last user in there, or hand a
     * cursor to a screen of the last test.
     */
    @After
    public void awaitBackgroundWork() {
        waitUntil("the app's background work ends", new Callable<Boolean>() {
            private int quietChecks;

            @Override
            public Boolean call() {
                quietChecks = appCodeRuns() ? 0 : quietChecks + 1;
                return quietChecks == 2;
            }
        });
    }

    /** Whether a thread other than the test's runs the app's code (the backend stand-in's aside). */
    private static boolean appCodeRuns() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                String type = frame.getClassName();
                if (type.startsWith("com.bralelin.upp.") && !type.startsWith(Backend.class.getPackage().getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; fails after TIMEOUT_MILLIS. */
    protected static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
        try {
            while (true) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    List<Store.Request> requests = Store.get().requests;
                    synchronized (requests) {
                        fail("timed out waiting for: " + what + "; the server's last requests: "
                                + requests.subList(Math.max(0, requests.size() - 5), requests.size()));
                    }
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /** Waits for the toast; once seen it is cleared, so the next step's toast is not taken for this one. */
    protected static void waitForToast(final String text) {
        waitUntil("the toast " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        ShadowToast.reset();
    }

    /** Starts the launcher activity the manifest names, lets the splash pass and returns the screen it opens. */
    protected static Activity start() {
        // A new launch: screens that earlier steps started and the test never opened don't follow it.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity splash = launch(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        return follow(splash);
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the activity that the given one started last. */
    protected static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), next);
        return launch(next);
    }

    /** Waits until the given activity starts another one, then opens it. */
    protected static <T extends Activity> T awaitNext(final Activity from) {
        waitUntil(from.getClass().getSimpleName() + " opens a screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return follow(from);
    }

    /** From the start, logs in through the login screen and returns the home screen it opens. */
    protected static HomeActivity login(String email, String password) {
        LoginActivity login = (LoginActivity) start();
        ((TextView) login.findViewById(R.id.email)).setText(email);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return awaitNext(login);
    }

    /**
     * Does what Android's sync manager does with the sync the app requested: binds the sync service
     * named for the authority and runs the requested sync through its adapter, with the request's extras.
     */
    protected static void runRequestedSync() {
        Account account = AccountManager.get(context()).getAccountsByType(BuildConfig.SYNC_ACCOUNT_TYPE)[0];
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, KoniggContract.CONTENT_AUTHORITY);
        assertNotNull("no sync requested", status);
        Bundle extras = status.syncExtras;
        SyncService service = Robolectric.setupService(SyncService.class);
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
        final AtomicBoolean finished = new AtomicBoolean();
        // The adapter takes requests from the system's sync manager only.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        try {
            adapter.startSync(new ISyncContext.Stub() {
                @Override
                public void sendHeartbeat() {
                }

                @Override
                public void onFinished(SyncResult result) {
                    finished.set(true);
                }
            }, KoniggContract.CONTENT_AUTHORITY, account, extras);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            ShadowBinder.setCallingUid(Process.myUid());
        }
        waitUntil("the sync finishes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finished.get();
            }
        });
        status.syncRequests = 0;
    }

    protected static void assertShows(Activity activity, int viewId, String text) {
        assertEquals(text, ((TextView) activity.findViewById(viewId)).getText().toString());
    }

    protected static boolean syncRequested() {
        Account[] accounts = AccountManager.get(context()).getAccountsByType(BuildConfig.SYNC_ACCOUNT_TYPE);
        ShadowContentResolver.Status status = accounts.length == 0 ? null
                : ShadowContentResolver.getStatus(accounts[0], KoniggContract.CONTENT_AUTHORITY);
        return status != null && status.syncRequests > 0;
    }
}
