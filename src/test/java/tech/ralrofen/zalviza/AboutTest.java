/*
 * Checks the About tab's more-info path. The button starts the web-view activity, which is then
 * built from the captured intent. The test checks its title, the URL it loads and that the
 * progress bar is hidden once the page reports finished. Back then steps through the WebView
 * history before the activity finishes.
 */
package tech.ralrofen.zalviza;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tech.ralrofen.enjazservices.R;
import tech.ralrofen.zalviza.views.activities.ZalvizaMainActivity;
import tech.ralrofen.zalviza.views.activities.ZalvizaWebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Rule
    public final BillsFixture fixture = new BillsFixture(true);

    @Test
    public void moreInfoOpensTitledWebPageWhoseBackWalksHistory() {
        ZalvizaMainActivity main = Robolectric.buildActivity(ZalvizaMainActivity.class).setup().get();
        // Tab 3 is the About page, the last of the four pager tabs. Clicking only records the
        // intent, because Robolectric does not launch it, so the test builds the next activity
        // itself.
        BillsFixture.tab(main, 3).findViewById(R.id.more_info_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ZalvizaWebViewActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the recorded intent so that whatever extras the main screen put in reach the
        // web activity.
        ZalvizaWebViewActivity web = Robolectric.buildActivity(ZalvizaWebViewActivity.class, intent).setup().get();
        assertEquals("Zalviza Bills", web.getSupportActionBar().getTitle());
        WebView page = web.findViewById(R.id.web_view);
        assertEquals("https://bills.example", shadowOf(page).getLastLoadedUrl());

        // the web engine is the device's part: the test reports the pages it loaded
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://bills.example");
        // The progress bar is hidden by the WebViewClient's onPageFinished, not by loadUrl.
        assertEquals(View.GONE, web.findViewById(R.id.progress_bar).getVisibility());
        shadowOf(page).pushEntryToHistory("https://bills.example");
        shadowOf(page).pushEntryToHistory("https://bills.example/faq");
        // With two history entries, the first back press goes back to the first entry and the
        // activity stays open. The second finds nothing to go back to and finishes.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }
}
