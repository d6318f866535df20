/*
 * Rates a merchant's reply to order 7001. The rate icon on the first reply opens a dialog with a
 * smile picker. Confirming with no smile shows a toast and sends nothing; after GREAT is picked,
 * confirming closes the dialog and the stub server records the rating.
 */
package tech.ralrofen.aqsati;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.hsalf.smilerating.SmileRating;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.core.aqsati.R;
import stub.backend.AqsatiRoutes;
import tech.ralrofen.aqsati.views.activities.AqsatiOrderDetails;
import testsupport.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RateMerchantTest {

    @Rule
    public final AqsatiFixture fixture = new AqsatiFixture();

    @Test
    public void ratingAReplyReachesTheServer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AqsatiOrderDetails.class);
        intent.putExtra("order_id", 7001);
        AqsatiOrderDetails screen = Robolectric.buildActivity(AqsatiOrderDetails.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.options_rv);
        // Three items are the order header and two replies.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);

        // Position 1 is the first reply, since position 0 is the header.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rate_iv).performClick();
        Dialog rateDialog = ShadowDialog.getLatestDialog();
        assertTrue(rateDialog.isShowing());

        // No smile picked yet: the dialog asks for one and sends nothing.
        rateDialog.findViewById(R.id.btn_positive).performClick();
        // The toast is the only sign that nothing was sent; the dialog stays open for the next
        // click.
        assertEquals(screen.getString(R.string.u_must_rate_merchant_first), ShadowToast.getTextOfLatestToast());

        ((SmileRating) rateDialog.findViewById(R.id.sr_rate)).setSelectedSmile(SmileRating.GREAT);
        rateDialog.findViewById(R.id.btn_positive).performClick();
        // The dialog closes only after the rating request has gone through.
        Wait.until(() -> !rateDialog.isShowing());
        // The stub records a single rating of 5 for the GREAT smile.
        assertEquals(Collections.singletonList(5), AqsatiRoutes.ratingsOf(fixture.server, 0));
    }
}
