/*
 * Opens OfferDialogFragment over a bare FragmentActivity for an offer fetched from the stub
 * server. It checks the title, description and coin label the dialog binds, then presses start.
 * Starting must record one click for the offer on the server, fire a view intent for the offer's
 * link, and post OFFER_STARTED to the listener registered with AnalyticsTracker, with the offer
 * attached to the event.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestServer.idleUntil;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.Paging;
import com.melrolor.rewardscore.models.responses.OffersResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OfferDialogFragmentTest {

    private TestServer server;

    @After
    public void stop() {
        // The listener was registered under this test object. Unregistering it stops the list
        // created in the test from receiving events fired after the test.
        AnalyticsTracker.unregister(this);
        server.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOfferAndItsStartReportsTheClickAndOpensTheLink() throws Exception {
        server = TestServer.start();
        server.signIn("ava@mail.example");
        // Fetches the first page of offerwall 71, 20 items from offset 0, and uses its second
        // offer.
        OffersResponse page = (OffersResponse) TestServer.ok(cb -> ApiClient.getInstance()
                .fetchNativeOffers("71", new Paging(20, 0), cb::onResponse, cb::onError));
        Offer offer = page.getData().get(1);
        List<Object> events = new ArrayList<>();
        AnalyticsTracker.register(this, AnalyticsEvent.class, events::add);

        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        OfferDialogFragment dialog = OfferDialogFragment.newInstance(offer);
        dialog.show(host.getSupportFragmentManager(), "offer");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.requireView();
        assertEquals("Word game", text(view, R.id.textViewOfferTitle));
        assertEquals("Play for 10 minutes.", text(view, R.id.textViewOfferDescription));
        assertEquals("+80", text(view, R.id.textViewNativeOfferCoins));

        view.findViewById(R.id.buttonStartOffer).performClick();
        // Waiting for exactly one record means opening the dialog must record nothing before the
        // click.
        idleUntil(() -> server.server.records().size() == 1);
        JsonElement click = server.server.records().get(0);
        assertEquals("click", click.getAsJsonObject().get("kind").getAsString());
        assertEquals("104", click.getAsJsonObject().get("offer_id").getAsString());
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://offers.example/104", opened.getDataString());
        // The enum constant itself carries the data, so it must be the very offer instance passed
        // to the dialog.
        assertSame(offer, AnalyticsEvent.OFFER_STARTED.getData());
        assertEquals(AnalyticsEvent.OFFER_STARTED, events.get(0));
    }
}
