/*
 * Exercises the gem store, PayActivity, against the API server. Each test signs in a new account
 * and reaches the store from the Me tab, from a profile's gift dialog, or directly through
 * openStore, then waits until the server's products appear as text. Purchases are made by clicking
 * product rows. A Google purchase must end in the failure toast with balances untouched. A web
 * order must create an unpaid order whose page the app loads and the server serves. A refused
 * order must show the service error toast. tearDown logs the IM client out and destroys every
 * opened screen.
 */
package com.zalnotix.live.ui.pay;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cloud.im.IMClient;
import com.cloud.im.IMConfig;
import com.zalnotix.live.AppStart;
import com.zalnotix.live.R;
import com.zalnotix.live.base.common.web.WebViewActivity;
import com.zalnotix.live.ui.details.DetailsActivity;
import com.zalnotix.live.ui.details.dialog.GiftDialog;
import com.zalnotix.live.ui.home.activity.HomeActivity;
import com.zalnotix.live.ui.home.me.MeFragment;
import com.zalnotix.stubserver.ServerState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static com.zalnotix.live.ui.pay.PayScreens.clickRow;
import static com.zalnotix.live.ui.pay.PayScreens.findAll;
import static com.zalnotix.live.ui.pay.PayScreens.open;
import static com.zalnotix.live.ui.pay.PayScreens.openStarted;
import static com.zalnotix.live.ui.pay.PayScreens.signIn;
import static com.zalnotix.live.ui.pay.PayScreens.texts;
import static com.zalnotix.live.ui.pay.PayScreens.waitUntil;
import static com.zalnotix.live.ui.pay.PayScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gem store: the server's channels and products; a Google purchase comes back unpaid; a web order's page opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class GemStoreTest {
    /**
     * The user id of the profile opened in the low-balance test. The server must hold a user named
     * Mara under this id, since the test waits for that name.
     */
    private static final long MARA = 100001;

    @After
    public void tearDown() {
        IMClient.getInstance().logout();
        PayScreens.closeAll();
    }

    /**
     * The tests pass tab 0 for the Google purchase and tab 1 for web orders. Waiting for 300 gems
     * means the product list has been loaded and laid out.
     */
    private static PayActivity openStore(int tab) throws Exception {
        PayActivity.start(RuntimeEnvironment.getApplication(), tab);
        PayActivity pay = openStarted(PayActivity.class);
        waitUntil(() -> texts(pay).contains("300 gems"));
        return pay;
    }

    @Test
    public void theMeTabOpensTheStoreWithTheServersProducts() throws Exception {
        signIn("Ada", 0, 1);
        IMConfig.newBuilder().setApiUrl(AppStart.api().baseUrl());
        // The Me tab reloads at most once per 1.5 s of uptime; the test clock starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        HomeActivity home = open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // img_me switches to the Me tab. The wait then needs MeFragment with its view and the
        // account's name, which shows the user info has loaded.
        home.findViewById(R.id.img_me).performClick();
        MeFragment[] me = {null};
        waitUntil(() -> {
            for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof MeFragment && f.getView() != null) {
                    me[0] = (MeFragment) f;
                }
            }
            return me[0] != null && "Ada".contentEquals(((TextView) me[0].getView().findViewById(R.id.tv_name)).getText());
        });
        // rl_diamond must start PayActivity, which openStarted opens and checks by class.
        me[0].getView().findViewById(R.id.rl_diamond).performClick();

        PayActivity pay = openStarted(PayActivity.class);
        waitUntil(() -> texts(pay).containsAll(List.of("60 gems", "300 gems", "980 gems")));
    }

    @Test
    public void theLowBalancePromptOpensTheStoreWithTheServersProducts() throws Exception {
        // The account starts with 5 diamonds, and clicking the first gift must open the store
        // instead of sending the gift.
        signIn("Ann", 5, 1);
        DetailsActivity.start(RuntimeEnvironment.getApplication(), MARA, 0, 1000);
        DetailsActivity details = openStarted(DetailsActivity.class);
        waitUntil(() -> "Mara".contentEquals(((TextView) details.findViewById(R.id.tv_name)).getText()));
        details.findViewById(R.id.img_gift).performClick();
        View[] rose = {null};
        waitUntil(() -> {
            // The dialog is found by its tag; until both it and its view exist, the poll returns
            // false.
            GiftDialog dialog = (GiftDialog) details.getSupportFragmentManager().findFragmentByTag("GiftDialog");
            if (dialog == null || dialog.getView() == null) {
                return false;
            }
            // Called only to lay out the activity window; the texts it returns are unused.
            texts(details);
            View root = dialog.getView();
            // The dialog's own view is laid out at 480x800 as well, because the pager's
            // RecyclerViews make no rows before a layout pass.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            ViewPager pager = root.findViewById(R.id.gift_viewpager);
            // The first RecyclerView in the pager that has rows supplies the first gift cell; a
            // null result keeps the wait going.
            List<View> lists = findAll(pager, v -> v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0);
            rose[0] = lists.isEmpty() ? null : ((RecyclerView) lists.get(0)).getChildAt(0);
            return rose[0] != null;
        });
        rose[0].performClick();

        PayActivity pay = openStarted(PayActivity.class);
        waitUntil(() -> texts(pay).containsAll(List.of("60 gems", "300 gems", "980 gems")));
        List<String> texts = texts(pay);
        // The channels and prices must be shown too. The full list goes into the assertion message
        // to show what was on screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("Google Play", "Card", "0.99", "14.99")));
        PayScreens.screenshot(pay, "store");
    }

    @Test
    public void aGooglePurchaseComesBackUnpaid() throws Exception {
        ServerState.User me = signIn("Ben", 0, 1);
        PayActivity pay = openStore(0);
        // The click happens only once BillingManager holds SKU details, so the purchase has a
        // product to start with.
        waitUntil(() -> BillingManager.getInstance(RuntimeEnvironment.getApplication()).skuDetailsList.size() > 0);
        clickRow(withText(pay, "300 gems"));
        String unpaid = pay.getString(R.string.toast_pay_failure);
        // The purchase comes back unpaid: the failure toast appears, the server adds neither
        // diamonds nor coins, and the store stays open.
        waitUntil(() -> unpaid.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, me.diamond);
        assertEquals(0, me.coin);
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aWebOrderIsCreatedOnTheServerAndItsPageOpens() throws Exception {
        ServerState.User me = signIn("Cleo", 0, 1);
        PayActivity pay = openStore(1);
        clickRow(withText(pay, "980 gems"));
        // peekNextStartedActivity leaves the intent in the queue, so the URL can be read from it
        // and openStarted can still consume it next.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        WebViewActivity web = openStarted(WebViewActivity.class);

        ServerState state = AppStart.api().state();
        ServerState.Order order;
        synchronized (state) {
            // The account is new, so its first order, taken under the state lock, is the one this
            // click created.
            order = state.orders.values().stream().filter(o -> o.userId == me.userId).findFirst().get();
        }
        assertEquals("gems_980", order.product.platformProductId);
        assertFalse(order.paid);
        String url = page.getStringExtra("url");
        // The page URL ends with /pay/ and the order id, and the web view must have loaded exactly
        // that URL.
        assertTrue(url, url.endsWith("/pay/" + order.orderId));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        String html;
        // The same URL is fetched over HTTP, and the page must name the order, its price of 14.99
        // and the unpaid status, while the balance stays 0.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains(order.orderId) && html.contains("14.99") && html.contains("Status: unpaid"));
        assertEquals(0, me.diamond);
    }

    /** An order the server refuses (a product it sells no more) comes back without data: the store says so. */
    @Test
    public void aRefusedWebOrderSaysSo() throws Exception {
        signIn("Dora", 0, 1);
        PayActivity pay = openStore(1);
        ServerState state = AppStart.api().state();
        ServerState.Product withdrawn;
        // The product's platform id is renamed under the lock after the store already shows the
        // product, so the order for that row is refused.
        synchronized (state) {
            withdrawn = state.gemProducts.stream().filter(p -> "gems_980".equals(p.platformProductId)).findFirst().get();
            withdrawn.platformProductId = "gems_980_withdrawn";
        }
        try {
            clickRow(withText(pay, "980 gems"));
            String error = pay.getString(R.string.service_error);
            // The toast carries a custom view; its second child is the text compared with
            // service_error.
            waitUntil(() -> ShadowToast.getLatestToast() != null
                    && error.contentEquals(((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText()));
        } finally {
            synchronized (state) {
                withdrawn.platformProductId = "gems_980";
            }
        }
    }
}
