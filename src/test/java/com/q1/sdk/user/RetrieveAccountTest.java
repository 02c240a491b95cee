/*
 * Makes two accounts through another game's login and binds both to one ID number with a direct
 * POST. This game then opens the forgot-account path for a previous login on this device. With
 * nothing saved, the ID card query appears: a 17-character number is refused without a request, an
 * unbound number shows the not-found tip, and the bound number lists both accounts. Picking one
 * fills the login window and logs in. After that login the account is saved, so the second
 * retrieval lists the saved accounts and logs in with the stored password.
 */
package com.q1.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.obvifen.x3dgame.AppHost;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.utils.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendTest;

/** A forgotten account: found by the ID card it was verified with (none saved yet), then among the saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveAccountTest extends BackendTest {
    /**
     * Base address for the direct calls in verifiedElsewhere, which bypass the SDK.
     */
    private static final String API = "http://sdkapi.4g.gamesdk.example:800/api/sdk/v3/";
    /**
     * Both accounts are bound to this number, and later queries reuse it.
     */
    private static final String ID_CARD = "110101199003071233";

    @Test
    public void foundByIdCardThenAmongSavedAccounts() throws Exception {
        Player.startGame();
        Login.console(2);
        String first = "card" + System.nanoTime() % 100000;
        // The "b" suffix keeps the second name distinct while sharing first's prefix, which
        // goLogin's suffix match must tell apart.
        String second = first + "b";
        verifiedElsewhere(first);
        verifiedElsewhere(second);

        openLocalRetrieval();
        assertNotNull("nothing saved: the ID card query", AppHost.waitFor("tv_query_account_bc_is02", 5000));
        // Seventeen characters, one short of the full number.
        Player.type("et_id_card", ID_CARD.substring(0, 17));
        Player.click("tv_query_account_bc_is02");
        assertTrue("a short ID number is refused: " + Player.toast(), Player.toast().contains("身份证"));
        // No request proves the short number was refused on the device.
        assertEquals("nothing sent", 0, Player.sent("idcard/accountlist"));
        // Wait past the 2 s click guard before querying again.
        AppHost.run(1500);
        Player.type("et_id_card", "110101199003071241");
        Player.click("tv_query_account_bc_is02");
        AppHost.run(1500);
        assertEquals("no account has this ID card", ResUtils.getString(R.string.q1_query_not_account),
                ((TextView) AppHost.find("tv_tip")).getText().toString());
        Player.type("et_id_card", ID_CARD);
        Player.click("tv_query_account_bc_is02");
        AppHost.run(1500);
        // Two requests: this query and the unbound one; the short number sent none.
        assertEquals(2, Player.sent("idcard/accountlist"));
        ListView list = (ListView) AppHost.waitFor("listview", 5000);
        // getCount is the adapter's full total, not only the rows laid out on screen.
        assertEquals("both accounts of the ID card", 2, list.getAdapter().getCount());
        goLogin(list, first);
        assertEquals("login window with the account", first, Player.findEdit(AppHost.waitFor("edit_username", 5000)).getText().toString());
        ((CheckBox) AppHost.find("chk_agree_bc_la97")).setChecked(true);
        Player.type("edit_password", "secret123");
        Player.click("btn_login_bc_la02");
        // This is the first login on this device, which is what saves the account for the later
        // local list.
        assertEquals(1, Login.skipStepsUntilLogins(1));
        assertEquals("the found account logged in", 1, Login.logins(first));

        Q1PlatformSDK.logout();
        AppHost.run(2100);
        openLocalRetrieval();
        list = (ListView) AppHost.waitFor("listview", 5000);
        assertNotNull("the saved accounts are listed", list);
        // One row, because the second account never logged in on this device.
        assertEquals(1, list.getAdapter().getCount());
        goLogin(list, first);
        assertEquals(first, Player.findEdit(AppHost.waitFor("edit_username", 5000)).getText().toString());
        ((CheckBox) AppHost.find("chk_agree_bc_la97")).setChecked(true);
        // The password field is left untyped, so the password comes from the saved account.
        Player.click("btn_login_bc_la02"); // with the saved password
        assertEquals(2, Login.skipStepsUntilLogins(2));
        assertEquals("the saved account logged in again", 2, Login.logins(first));
    }

    /** Login window → forgot account → "a previous login on this device". */
    private static void openLocalRetrieval() {
        Q1PlatformSDK.register();
        ((CheckBox) AppHost.waitFor("chk_agree_bc_la97", 5000)).setChecked(true);
        Player.click("tv_find_account_bc_la04");
        assertNotNull("retrieve account ways", AppHost.waitFor("btn_retrieve_account_local_login_bc_sf03", 5000));
        Player.click("btn_retrieve_account_local_login_bc_sf03");
    }

    /**
     * Scans only the rows laid out on screen and clicks each one whose name ends with the
     * full-width colon plus the account. So "card1" does not match "card1b" or "xcard1". If no row
     * matches, nothing is clicked.
     */
    private static void goLogin(ListView list, String account) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_name)).getText().toString().endsWith("：" + account)) {
                row.findViewById(R.id.tv_go_login_bc_ss02).performClick();
            }
        }
        // Gives the login window time to open with the account filled in.
        AppHost.run(1500);
    }

    /** The player's other game: registers the account and verifies it with the ID card. */
    private static void verifiedElsewhere(String account) throws java.io.IOException {
        // The access token from the other game's login goes with the bind request, which ties the
        // ID number to this account on the server.
        String token = Player.otherGameLogin(account, "secret123").get("accessToken").getAsString();
        Player.post(API + "profile/bind/realname", "{\"realname\":\"张三\",\"identitynumber\":\"" + ID_CARD + "\"}", token);
    }
}
