/*
 * Tests the app's start-up and login path: the guide on first launch, the splash routing on later
 * launches, the login form's rules and results, leaving with a double back, and NetData's handling
 * of success, refusal, a 401 logout and server errors. State passes between screens through
 * PropertiesUtil's stored keys, which tests set to choose a route and read back to check what
 * login or logout wrote. NetData is called directly with a callback that tags the reply JSON with
 * the method that ran and stores it in a one-element array the waiting lambda can read.
 */
package com.calderen.grassbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.calderen.grassbusiness.activities.GuideActivity;
import com.calderen.grassbusiness.activities.MainActivity;
import com.calderen.grassbusiness.activities.OriginActivity;
import com.calderen.grassbusiness.activities.StartActivity;
import com.calderen.grassbusiness.activities.mine.RealNameVerificationActivity;
import com.calderen.grassbusiness.okhttp.NetData;
import com.calderen.grassbusiness.utils.PropertiesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

/** The first launch, the splash, logging in and being logged out by a 401. */
public class StartAndLoginTest extends AppTest {

    @Test
    public void firstLaunchShowsTheGuideAndItsLastPageOpensLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pages = start.findViewById(R.id.guidePages);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) start.findViewById(R.id.viewGroup)).getChildCount());
        View enter = start.findViewById(R.id.guide_ll);
        // The enter button stays hidden until the last of the three pages.
        assertNotEquals(View.VISIBLE, enter.getVisibility());

        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        // Entering stores GUIDESTATE as "false", which later launches use to skip the guide.
        assertEquals("false", stored(PropertiesUtil.SpKey.GUIDESTATE));
        assertEquals(OriginActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesThroughTheSplashToLoginOrMain() {
        // With GUIDESTATE "false", StartActivity goes straight to GuideActivity instead of showing
        // the guide pages.
        PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.GUIDESTATE, "false");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent splash = nextStarted(start);
        assertEquals(GuideActivity.class.getName(), splash.getComponent().getClassName());

        GuideActivity guide = open(splash);
        // Advancing the main looper by 1500 ms lets the splash delay run out and start the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(OriginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());

        // With LOGINSTATE true, the same splash opens the main screen instead of login.
        PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.LOGINSTATE, true);
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void loginStoresTheUserAndOpensMain() {
        Intent next = login("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false));
        // A successful login stores a non-empty token, the phone and the id_card flag.
        assertFalse(stored(PropertiesUtil.SpKey.TOKEN).isEmpty());
        assertEquals("13800000001", stored("phone"));
        assertEquals("1", stored("id_card"));
    }

    @Test
    public void userWithoutIdCardIsSentToRealNameVerification() {
        Intent next = login("13800000002", "123456");
        // A user whose id_card is "0" is sent to real-name verification instead of the main
        // screen.
        assertEquals(RealNameVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", stored("id_card"));
    }

    @Test
    public void loginButtonNeedsElevenDigitsAndSixCharacterPassword() {
        OriginActivity origin = Robolectric.buildActivity(OriginActivity.class).setup().get();
        // Ten digits keep the button disabled even with a six-character password.
        type(origin, R.id.et_login_input_phone, "1380000000");
        type(origin, R.id.et_login_input_password, "123456");
        assertFalse(origin.findViewById(R.id.fb_o_login).isEnabled());
        type(origin, R.id.et_login_input_phone, "13800000001");
        assertTrue(origin.findViewById(R.id.fb_o_login).isEnabled());
        // Five password characters disable the button again.
        type(origin, R.id.et_login_input_password, "12345");
        assertFalse(origin.findViewById(R.id.fb_o_login).isEnabled());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        OriginActivity origin = Robolectric.buildActivity(OriginActivity.class).setup().get();
        type(origin, R.id.et_login_input_phone, "13800000001");
        type(origin, R.id.et_login_input_password, "654321");
        click(origin, R.id.fb_o_login);
        waitForToast("账号或密码错误");
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, false));
    }

    @Test
    public void loginScreenExitsOnASecondBackWithinTwoSeconds() {
        OriginActivity origin = Robolectric.buildActivity(OriginActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only toasts and does not exit; a second one soon after does.
        assertFalse(exits(() -> origin.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(exits(() -> origin.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
    }

    @Test
    public void replacedTokenLogsTheUserOut() {
        login("13800000001", "123456");
        // Logging user 1 in again on the server replaces the token, so the app's stored token no
        // longer matches and the next request is refused.
        server.store().login("1");
        JSONObject[] outcome = new JSONObject[1];
        NetData.HeadGet("https://api.backend.example/api/user/info", new HashMap<>(), "t", callback(outcome));
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(OriginActivity.class.getName(), next[0].getComponent().getClassName());
        waitForToast("该账号已在其他设备登录!");
        // Logging out clears the login state and the stored phone.
        assertFalse(PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LOGINSTATE, true));
        assertEquals("", stored("phone"));
        // Neither callback runs on a 401, so outcome stays null.
        assertEquals(null, outcome[0]);
    }

    @Test
    public void netDataTellsSuccessFromRefusal() {
        JSONObject[] outcome = new JSONObject[1];
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", "13800000001");
        params.put("password", "bad");
        // A wrong password reaches failed, the right one reaches succeed.
        NetData.post("https://api.backend.example/api/login", params, "t", callback(outcome));
        waitUntil(() -> outcome[0] != null);
        assertEquals("failed", outcome[0].optString("outcome"));

        outcome[0] = null;
        params.put("password", "123456");
        NetData.post("https://api.backend.example/api/login", params, "t", callback(outcome));
        waitUntil(() -> outcome[0] != null);
        assertEquals("succeed", outcome[0].optString("outcome"));
    }

    @Test
    public void netDataShowsServerErrorOnTransportFailureAndOtherStatus() {
        JSONObject[] outcome = new JSONObject[1];
        // An unknown path answers with a status NetData treats as a server error.
        NetData.get("https://api.backend.example/api/no_such_path", new HashMap<>(), "t", callback(outcome));
        waitForToast("服务器错误!");
        server.stop();
        // Toasts are reset so the second wait sees only the toast from the stopped server.
        ShadowToast.reset();
        NetData.get("https://api.backend.example/api/version", new HashMap<>(), "t", callback(outcome));
        waitForToast("服务器错误!");
        server = null;
        // Neither callback runs for either error.
        assertEquals(null, outcome[0]);
    }

    /**
     * Each callback writes the tagged reply into outcome[0], so a test can tell which method ran.
     */
    private static NetData.CallBackJSON callback(JSONObject[] outcome) {
        return new NetData.CallBackJSON() {
            @Override
            public void succeed(JSONObject json, String type) {
                outcome[0] = mark(json, "succeed");
            }

            @Override
            public void failed(JSONObject json) {
                outcome[0] = mark(json, "failed");
            }
        };
    }

    private static JSONObject mark(JSONObject json, String outcome) {
        try {
            // JSONObject.put declares a checked exception, which is rethrown unchecked so the
            // callbacks need no try block.
            return json.put("outcome", outcome);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
