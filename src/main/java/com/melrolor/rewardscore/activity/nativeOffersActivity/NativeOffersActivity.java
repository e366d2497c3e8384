/*
 * Shows a list of offers for one earn option, acting as the view side of an OffersPresenter that
 * fetches pages and reports back through the OffersView callbacks. onCreate finds all views, reads
 * the earn option from the launching intent, creates the presenter and asks it to load. The
 * presenter then drives the screen. State changes are routed to handleState on the UI thread. The
 * first batch of offers builds the adapter and layout manager, later batches are appended, and
 * scroll events are fed back to the presenter for paging. Tapping the no-internet view asks the
 * presenter to retry.
 */
package com.melrolor.rewardscore.activity.nativeOffersActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.activity.BaseActivity;
import com.melrolor.rewardscore.models.BaseEarnOption;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.Paging;

import java.util.ArrayList;

import unnamed.ApiClient;
import unnamed.AppConstants;
import unnamed.OfferDialogFragment;
import unnamed.OffersAdapter;
import unnamed.OffersPresenter;
import unnamed.OffersView;

public class NativeOffersActivity extends BaseActivity implements OffersView {

    public static final String TAG = "NativeOffersActivity";
    public BaseEarnOption earnOption;
    public TextView networkTitleView;
    public RecyclerView recyclerView;
    public OffersAdapter adapter;
    public TextView messageTextView;
    public ProgressBar progressBar;
    public View noInternetView;
    public OffersPresenter presenter;

    public LinearLayoutManager layoutManager;

    /**
     * Reads the Serializable or Parcelable extra stored under "earn_option_key"; the cast assumes
     * the caller put a BaseEarnOption there.
     */
    public final BaseEarnOption readEarnOption() {
        Bundle bundle = getIntent().getExtras();
        return (BaseEarnOption) bundle.get("earn_option_key");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_offers);

        networkTitleView = findViewById(R.id.networkTitle);
        recyclerView = findViewById(R.id.recyclerView);
        messageTextView = findViewById(R.id.messageTextView);
        progressBar = findViewById(R.id.progressBar);
        noInternetView = findViewById(R.id.noInternetConnection);

        noInternetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.retry();
            }
        });

        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        earnOption = readEarnOption();
        // The presenter is created only after every view reference is set, because loadOffers may
        // call back into this view straight away.
        presenter = new OffersPresenter(earnOption, this, ApiClient.getInstance(), new Paging(20, 0));
        presenter.loadOffers();
    }

    /**
     * Each state sets all four views (progress, list, message, no-internet) so no view from a
     * previous state stays visible. EMPTY_RESPONSE also empties the adapter and shows a fixed "no
     * offers" text. ERROR passes a null message so showMessage falls back to the presenter's error
     * text.
     */
    public final void handleState(AppConstants.LoadState state) {
        switch (state) {
            case LOADING:
                showMessage(false, null);
                setRecyclerVisible(false);
                setNoInternetVisible(false);
                setProgressVisible(true);
                break;
            case LOADED:
                showMessage(false, null);
                setProgressVisible(false);
                setNoInternetVisible(false);
                setRecyclerVisible(true);
                break;
            case EMPTY_RESPONSE:
                clearOffers();
                setProgressVisible(false);
                setRecyclerVisible(false);
                setNoInternetVisible(false);
                showMessage(true, getResources().getString(R.string.no_offers_available));
                break;
            case NO_INTERNET:
                setProgressVisible(false);
                setRecyclerVisible(false);
                showMessage(false, null);
                setNoInternetVisible(true);
                break;
            case ERROR:
                setProgressVisible(false);
                setRecyclerVisible(false);
                setNoInternetVisible(false);
                showMessage(true, null);
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the progress bar.
     */
    public void setProgressVisible(boolean visible) {
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the message view and sets its text. When shown with a {@code null} text,
     * the presenter's error message or a generic error is displayed.
     */
    public void showMessage(boolean visible, String message) {
        if (messageTextView != null) {
            if (messageTextView.getVisibility() == View.VISIBLE && !visible) {
                messageTextView.setVisibility(View.GONE);
            } else if (messageTextView.getVisibility() == View.GONE && visible) {
                messageTextView.setVisibility(View.VISIBLE);
            }
            if (visible && message == null) {
                String defaultErrorMessage = getResources().getString(R.string.generic_error);
                if (presenter != null) {
                    if (!presenter.getErrorMessage().isEmpty()) {
                        message = presenter.getErrorMessage();
                    } else {
                        message = defaultErrorMessage;
                    }
                } else {
                    message = defaultErrorMessage;
                }
                messageTextView.setText(message);
            } else {
                messageTextView.setText(message);
            }
        }
    }

    public void setNoInternetVisible(boolean visible) {
        if (noInternetView != null) {
            noInternetView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRecyclerVisible(boolean visible) {
        if (recyclerView != null) {
            recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onStateChanged(AppConstants.LoadState state) {
        // The presenter may report from a background thread; runOnUiThread posts the update, or
        // runs it at once when already on the UI thread.
        runOnUiThread(() -> handleState(state));
    }

    @Override
    public void showNetworkTitle() {
        if (earnOption != null) {
            networkTitleView.setText(earnOption.getName());
        }
    }

    @Override
    public void clearOffers() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void setupPagination() {
        // The listener reads layoutManager when a scroll happens, so it depends on showOffers
        // having created it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView also calls onScrolled with zero deltas after layout changes; those
                // are skipped so only real scrolling reaches the presenter.
                if (dy == 0 && dx == 0) {
                    return;
                }
                // Passes the total item count, the number of attached children and the last
                // visible position, which the presenter can use to decide when to request the next
                // page.
                presenter.onScroll(
                        layoutManager.getItemCount(),
                        layoutManager.getChildCount(),
                        layoutManager.findLastVisibleItemPosition());
            }
        });
    }

    @Override
    public void refreshOffers() {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    @Override
    public void showOffers(ArrayList offers) {
        // Each call replaces the adapter and layout manager with new ones. appendOffers,
        // clearOffers and refreshOffers do nothing until this has run once.
        adapter = new OffersAdapter(offers, presenter);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void appendOffers(ArrayList items) {
        if (adapter != null) {
            adapter.addItems(items);
        }
    }

    @Override
    public void showOfferDetails(Offer offer) {
        FragmentManager fm = getSupportFragmentManager();
        OfferDialogFragment fragment = OfferDialogFragment.newInstance(offer);
        // The dialog is shown with TAG as its fragment tag.
        fragment.show(fm, TAG);
    }
}
