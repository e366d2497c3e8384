/*
 * A dialog built from an Offer kept in the fragment's arguments. newInstance serializes the offer
 * into the bundle, and onCreateView reads it back and fills the layout. The coins show as "+" and
 * the amount rounded to the nearest whole number, so 12.5 shows +13. The start button reports the
 * click, tracks the started event with the offer as data, opens the offer's link and closes the
 * dialog. Arguments are restored when the system recreates a fragment, so the offer survives that.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.Offer;

/**
 * An offer's details (icon, name, instructions, coins) and its start button, which reports the
 * click to the server, announces the offer as started and opens the offer's link.
 */
public class OfferDialogFragment extends DialogFragment {

    private static final String KEY_OFFER = "offer";

    public static OfferDialogFragment newInstance(Offer offer) {
        OfferDialogFragment fragment = new OfferDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_OFFER, offer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment must come from newInstance. The cast matches what newInstance stored under
        // KEY_OFFER.
        Offer offer = (Offer) requireArguments().getSerializable(KEY_OFFER);
        View view = inflater.inflate(R.layout.dialog_offer, container, false);
        AppUtils.loadImage(offer.getIcon(), view.findViewById(R.id.imagViewMIcon));
        ((TextView) view.findViewById(R.id.textViewOfferTitle)).setText(offer.getName());
        ((TextView) view.findViewById(R.id.textViewOfferDescription)).setText(offer.getInstructions());
        ((TextView) view.findViewById(R.id.textViewNativeOfferCoins)).setText("+" + Math.round(offer.getCoinsAmount()));
        view.findViewById(R.id.buttonStartOffer).setOnClickListener(v -> startOffer(offer));
        return view;
    }

    private void startOffer(Offer offer) {
        ApiClient.getInstance().trackOfferClick(offer.getId());
        AnalyticsTracker.track(AnalyticsEvent.OFFER_STARTED.withData(offer));
        AppUtils.openUri(requireActivity(), Uri.parse(offer.getLink()));
        dismiss();
    }
}
