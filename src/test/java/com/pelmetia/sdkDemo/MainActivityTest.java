/*
 * Drives MainActivity under Robolectric against the local StandInServer and checks startup dialogs
 * and data, version checks, login, logout, pay, role reports, exit and online init. setUp restarts
 * the server and resets the static AppConfig and SdkBootstrap fields, because these outlive any
 * single test. Each test then builds the Activity, usually through start(), and waits on dialogs,
 * toasts or server records with await(). Dialogs are found by title and toasts by text prefix, so
 * renaming those strings in the SDK breaks these tests.
 */
package com.pelmetia.sdkDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.elbeto.sdk.union.api.OnSdkPayListener;
import com.elbeto.sdk.union.api.PayInfo;
import com.elbeto.sdk.union.api.RoleInfo;
import com.elbeto.sdk.union.plugin.PelmeTiaSdkPlugin;
import com.kyzh.sdk2.utils.SPUtils;
import com.pelmetia.sdk.open.SYSDK;
import com.pelmetia.sdk.qudao.LoginInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.config.AppConfig;
import sdk.base.core.api.boot.SdkBootstrap;
import standin.StandInServer;

/**
 * The app's jobs, started from the manifest (App, MainActivity) against the stand-in server in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The base URL that the game-box calls must use. The online-init test expects
     * AppConfig.baseUrl to end up equal to it.
     */
    private static final String BOX_URL = "http://api.gamebox.example";

    private MainActivity mActivity;
    private PelmeTiaSdkPlugin mPlugin;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Every test starts in offline mode. The two online tests switch it off before the
        // Activity is built, so that init contacts the auth server.
        SdkBootstrap.offlineMode = true;
        AppConfig.baseUrl = BOX_URL;
        // Cleared so the startup test can see it change to the server's startup data.
        AppConfig.couponData = "";
        // The cast needs the test application to be App.
        mPlugin = ((App) RuntimeEnvironment.getApplication()).getSdkPlugin();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * One start is enough for the Activity to be recorded by SYSDK, for ConfigInfo's app id to be
     * loaded, and for the privacy, notice and login dialogs to appear. Startup data arrives in the
     * background, so it is polled rather than asserted at once.
     */
    @Test
    public void startShowsPrivacyNoticeAndLoginAndLoadsStartupData() throws Exception {
        start();
        assertSame(mActivity, SYSDK.getInstance().getActivity());
        assertEquals("demo_app_id", AppConfig.appId);
        assertNotNull(dialog("Privacy policy"));
        assertEquals("Welcome to the demo server. Maintenance tonight from 02:00 to 04:00.",
                shadowOf(dialog("Notice")).getMessage().toString());
        assertNotNull(dialog("Login"));
        await(() -> "first-charge coupon 6".equals(AppConfig.couponData));
    }

    /**
     * A stored app name that differs from the server's makes the version check show an Update
     * dialog whose message ends with the box URL and the h5 path.
     */
    @Test
    public void versionCheckOffersUpdateWhenServerAppNameChanged() throws Exception {
        new SPUtils(RuntimeEnvironment.getApplication()).putString(SPUtils.KYZH_APPNAME, "Old Game");
        start();
        assertTrue(shadowOf(dialog("Update")).getMessage().toString().endsWith("http://api.gamebox.example/h5/demo"));
    }

    /**
     * With a matching app name and a stored version that is not the current one, the check should
     * store the app's own version code. It does so in the background, so the test polls for it.
     */
    @Test
    public void versionCheckAfterUpgradeStoresTheNewVersion() throws Exception {
        final SPUtils preferences = new SPUtils(RuntimeEnvironment.getApplication());
        preferences.putString(SPUtils.KYZH_VERSION, "older");
        preferences.putString(SPUtils.KYZH_APPNAME, "Demo Game");
        start();
        final String current = SdkBootstrap.getVersionCode(mActivity);
        await(() -> current.equals(preferences.getString(SPUtils.KYZH_VERSION, "")));
    }

    /**
     * Four cases in a row: a wrong password, an empty account, the demo account, and a forged
     * success report. login(...) resets the toasts before each attempt, so every toast() call sees
     * only that attempt.
     */
    @Test
    public void loginChecksAccountAndToken() throws Exception {
        start();
        login("demo", "wrong");
        toast("Login failed");
        assertFalse(mPlugin.isLogin());

        mPlugin.login(mActivity);
        // An empty account also makes the plugin show its own prompt toast next to the failure
        // toast.
        login("", "demo123");
        toast("Login failed");
        assertTrue(ShadowToast.showedToast("Please enter your account and password"));
        assertFalse(mPlugin.isLogin());

        mPlugin.login(mActivity);
        login("demo", "demo123");
        // The success toast carries the uid, here 10001.
        assertEquals("Logged in: 10001", toast("Logged in"));
        assertTrue(mPlugin.isLogin());

        // A code-1 report whose token the server never issued must still fail. "unknown token" is
        // the server's answer when it checks a token it does not know.
        LoginInfo stranger = new LoginInfo();
        stranger.setToken("not-issued");
        SYSDK.getInstance().getCallBack().login(stranger, 1);
        assertEquals("Login failed: unknown token", toast("Login failed"));
    }

    @Test
    public void logoutClearsUserAndTellsGame() throws Exception {
        start();
        loginDemo();
        mPlugin.logout(mActivity);
        assertEquals("Logged out", toast("Logged out"));
        assertFalse(mPlugin.isLogin());
        // Logout also empties the token kept in AppConfig.
        assertEquals("", AppConfig.token);
    }

    /**
     * One pay listener collects the latest result into result, and four payloads are tried in
     * turn.
     */
    @Test
    public void payAnswersUnpaidPaidAndBadPayloads() throws Exception {
        start();
        loginDemo();
        final AtomicReference<String> result = new AtomicReference<String>();
        mPlugin.setOnSdkPayListener(new OnSdkPayListener() {
            @Override
            public void onPaySuccess() {
                result.set("paid");
            }

            @Override
            public void onPayCancel() {
                result.set("cancelled");
            }

            @Override
            public void onPayFailed(String msg) {
                result.set("failed: " + msg);
            }
        });
        PayInfo payInfo = new PayInfo();
        payInfo.setServerPayData("{\"cpOrderId\":\"cp-1\",\"money\":6,\"count\":1,\"extString\":\"ext\"}");
        mPlugin.pay(mActivity, payInfo);
        // Until setPaid(true), the server answers unpaid, and the result reaches CallBack.pay as
        // code 2, so the listener sees "failed: pay failed, code 2".
        await(() -> "failed: pay failed, code 2".equals(result.get()));

        StandInServer.setPaid(true);
        mPlugin.pay(mActivity, payInfo);
        await(() -> "paid".equals(result.get()));

        payInfo.setServerPayData("");
        mPlugin.pay(mActivity, payInfo);
        // An empty payload is rejected before any request is made, so no await is needed.
        assertEquals("failed: server pay data is null", result.get());

        payInfo.setServerPayData("not json");
        mPlugin.pay(mActivity, payInfo);
        // Text that is not JSON also fails at once, but with a message different from the
        // empty-payload one.
        assertTrue(result.get().startsWith("failed: ") && !result.get().contains("server pay data"));
    }

    /**
     * The report goes out in the background, so the test polls until the server has recorded it.
     * The server records the request's value JSON as a map.
     */
    @Test
    public void roleReportIsRecordedByServer() throws Exception {
        start();
        loginDemo();
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRoleId("r-7");
        roleInfo.setRoleName("Hero");
        roleInfo.setRoleLevel("12");
        roleInfo.setServerId("s1");
        mPlugin.onReportRoleInfo(roleInfo);
        await(() -> !StandInServer.roles().isEmpty());
        Map<?, ?> role = StandInServer.roles().get(0);
        assertEquals("Hero", role.get("roleName"));
        // No server name is set on RoleInfo, yet the reported serverName is "s1", the serverId.
        assertEquals("s1", role.get("serverName"));
        // The report carries the token from the login, the same token AppConfig holds.
        assertEquals(AppConfig.token, role.get("token"));
    }

    @Test
    public void backThenConfirmEndsTheApp() throws Exception {
        start();
        mActivity.onBackPressed();
        dialog("Exit").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click run before finishing and the process kill are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mActivity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void onlineInitTakesBaseUrlFromAuthServerAndInitsOnce() throws Exception {
        SdkBootstrap.offlineMode = false;
        AppConfig.authorCode = "demo-author";
        // Starts from a wrong baseUrl, so the assertion below proves that init replaced it with
        // the URL the auth server sent.
        AppConfig.baseUrl = "http://unset.example";
        // A second login while init is pending waits for that init: no second init, one login dialog.
        mActivity = Robolectric.buildActivity(MainActivity.class).create().get();
        mPlugin.login(mActivity);
        dialog("Login");
        assertEquals(BOX_URL, AppConfig.baseUrl);
        // count includes every dialog ever shown with that title, closed ones too, so 1 proves
        // there was no second init and no second login dialog.
        assertEquals(1, count("Privacy policy"));
        assertEquals(1, count("Login"));
    }

    @Test
    public void unknownAuthorCodeFailsInitAndSoLogin() throws Exception {
        SdkBootstrap.offlineMode = false;
        AppConfig.authorCode = "nobody";
        start();
        // With an author code the auth server does not know, init fails: login reports failure and
        // never shows its dialog.
        toast("Login failed");
        assertEquals(0, count("Login"));

        // A game calling the channel SDK's login after the failed init gets a failure, not a wait.
        ShadowToast.reset();
        SYSDK.getInstance().login(mActivity);
        toast("Login failed");
    }

    /**
     * setup() takes the Activity from create to visible, so onCreate's login and all the startup
     * dialogs begin. The toasts are reset first so that earlier tests do not match.
     */
    private void start() {
        ShadowToast.reset();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits for the success toast, so the callers that follow can rely on AppConfig.token being
     * set.
     */
    private void loginDemo() throws Exception {
        login("demo", "demo123");
        toast("Logged in");
    }

    /** Fills the login dialog and presses its button. */
    private void login(String userName, String password) throws Exception {
        // Clearing the toasts first means toast() afterwards sees only this attempt's results.
        ShadowToast.reset();
        AlertDialog dialog = dialog("Login");
        // Relies on the login dialog's view holding the account field first and the password field
        // second.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(userName);
        ((EditText) fields.getChildAt(1)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Waits for the showing dialog with this title. */
    private static AlertDialog dialog(final String title) throws Exception {
        // Holds the dialog found inside the lambda, which can only return a boolean.
        final AtomicReference<AlertDialog> found = new AtomicReference<AlertDialog>();
        await(() -> {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            // Searches from the newest dialog, so when several showing dialogs share a title the
            // latest one wins.
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing() && title.equals(title(dialogs.get(i)))) {
                    found.set((AlertDialog) dialogs.get(i));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /**
     * Counts every dialog with that title, whether or not it is still showing.
     */
    private static long count(String title) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> title.equals(title(d))).count();
    }

    private static String title(Dialog dialog) {
        // Any dialog that is not an AlertDialog gets null and so never matches a title.
        return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getTitle()) : null;
    }

    /** Waits for a toast shown since the last reset that starts with this text, and returns it. */
    private static String toast(final String prefix) throws Exception {
        final AtomicReference<String> found = new AtomicReference<String>();
        await(() -> {
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                // Reads the shadow's private text field by reflection to get the text the toast
                // was created with.
                String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
                if (text.startsWith(prefix)) {
                    found.set(text);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** Runs the main looper until the condition holds; the stand-in answers on other threads. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // 500 tries 20 ms apart give roughly ten seconds of sleep before the AssertionError.
        for (int i = 0; i < 500; i++) {
            // Idles before each check so that main-thread work posted from other threads runs
            // first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
