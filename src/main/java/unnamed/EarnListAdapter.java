/*
 * A base RecyclerView adapter for a list of earn options and offers. It flattens the source models
 * into typed rows: category headers with an optional sort row, native offers, playtime or regular
 * earn options, and at most one trailing progress row. It diffs the new rows against the rows on
 * screen, so only the changes are dispatched, and binds each holder type from its row's data.
 * Binding routes taps to listeners looked up on MainActivity or to an offer dialog, and drives
 * expiry and start countdowns through one shared CountdownManager. It may also schedule a daily
 * reminder. Subclasses decide whether sort rows appear.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.activity.MainActivity;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.AvailabilityInfo;
import com.melrolor.rewardscore.models.BaseEarnOption;
import com.melrolor.rewardscore.models.EarnCategory;
import com.melrolor.rewardscore.models.EarnOption;
import com.melrolor.rewardscore.models.Offer;
import com.melrolor.rewardscore.models.RewardRating;
import com.melrolor.rewardscore.models.TabbedHomeItem;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class EarnListAdapter extends RecyclerView.Adapter {
    /**
     * Used as the fragment tag when the offer dialog is shown.
     */
    public static final String TAG = "";
    public Activity activity;
    /**
     * Shared by every bound earn-option row. Each countdown is started under its option's id, and
     * all of them are stopped together when the adapter detaches.
     */
    public CountdownManager countdownManager;
    /**
     * The rows currently on screen. Every position-based method reads this list, never items.
     */
    public ArrayList displayItems;
    /**
     * The source models. rebuildItems maps them into displayItems.
     */
    public ArrayList items;
    public RecyclerView recyclerView;
    /**
     * Set by showProgress and consumed by the next rebuild, which appends one progress row and
     * clears the flag.
     */
    public boolean progressPending;

    /**
     * getItemViewType returns the ordinal, so the declaration order fixes the view type ids.
     * Reordering the constants changes those ids.
     */
    public enum ViewType {
        HEADER,
        EARN_OPTION,
        NATIVE_OFFER,
        PLAYTIME_OFFERS,
        SORT_BY_OFFER,
        PROGRESS;

        /**
         * Builds a new array on each call, so a caller that changes its copy does not affect other
         * callers.
         */
        public static ViewType[] all() {
            ViewType[] viewTypes = new ViewType[6];
            System.arraycopy(new ViewType[]{HEADER, EARN_OPTION, NATIVE_OFFER, PLAYTIME_OFFERS, SORT_BY_OFFER, PROGRESS}, 0, viewTypes, 0, 6);
            return viewTypes;
        }
    }

    /**
     * Copies the given list, so later changes to the caller's list do not reach the adapter. The
     * first rebuild then diffs against an empty row list, so every row is reported as inserted.
     */
    public EarnListAdapter(ArrayList items, Activity activity) {
        this.items = new ArrayList(items);
        this.activity = activity;
        this.displayItems = new ArrayList();
        this.countdownManager = new CountdownManager();
        rebuildItems();
    }

    public void rebuildItems() {
        ArrayList newItems = new ArrayList();
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // A category adds a header row. When the subclass allows it, a sort row for the same
            // category follows directly. Models of any other type produce no row.
            if (next instanceof EarnCategory) {
                newItems.add(new ListItem(ViewType.HEADER, (TabbedHomeItem) next));
                if (shouldShowSortBy()) {
                    newItems.add(new ListItem(ViewType.SORT_BY_OFFER, (TabbedHomeItem) next));
                }
            } else if (next instanceof Offer) {
                newItems.add(new ListItem(ViewType.NATIVE_OFFER, (TabbedHomeItem) next));
            } else if (next instanceof EarnOption) {
                // An earn option whose id equals SessionManager.PLAYTIME_OFFERS gets its own view
                // type. Every other earn option uses EARN_OPTION.
                if (((EarnOption) next).getId() == SessionManager.PLAYTIME_OFFERS) {
                    newItems.add(new ListItem(ViewType.PLAYTIME_OFFERS, (TabbedHomeItem) next));
                } else {
                    newItems.add(new ListItem(ViewType.EARN_OPTION, (TabbedHomeItem) next));
                }
            }
        }
        if (this.progressPending) {
            this.progressPending = false;
            newItems.add(new ListItem(ViewType.PROGRESS));
        }
        // The diff is computed while displayItems still holds the old rows. This matters because
        // the callback is given this same list object. The contents are replaced before
        // dispatching, because RecyclerView reads the new rows as it applies the notifications.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(this.displayItems, newItems));
        this.displayItems.clear();
        this.displayItems.addAll(newItems);
        diffResult.dispatchUpdatesTo(this);
    }

    public abstract boolean shouldShowSortBy();

    /**
     * Fills an earn-option row from the model at this position. A null model leaves the holder as
     * it was. The activity is not involved here, but several views are reset on each bind because
     * holders are reused.
     */
    public void bindEarnOption(EarnOptionHolder earnOptionHolder, int position) {
        EarnOption earnOption = (EarnOption) ((ListItem) this.displayItems.get(position)).getData();
        if (earnOption != null) {
            AppUtils.bindOptionStyle(earnOptionHolder.titleView, earnOptionHolder.iconView, earnOption.getCategoryId(), earnOption.getId() + "", earnOption.getIcon());
            earnOptionHolder.titleView.setText(earnOption.getName());
            earnOptionHolder.descriptionView.setText(earnOption.getDescription());
            // The coins text is set even when the amount is 0. In that case only its parent
            // container is hidden.
            earnOptionHolder.coinsView.setText("+" + earnOption.getCoinsAmount());
            AvailabilityInfo availabilityInfo = earnOption.getAvailabilityInfo();
            if (earnOption.getCoinsAmount() > 0) {
                earnOptionHolder.coinsParent.setVisibility(View.VISIBLE);
            } else {
                earnOptionHolder.coinsParent.setVisibility(View.GONE);
            }
            setRatingText(earnOption.getRewardRating(), earnOptionHolder.tv_reward_rating);
            boolean messageShown = false;


            // Option id 1 also asks for the reminder on every bind. scheduleNotification schedules
            // at most once while NotificationScheduler.scheduled stays false.
            if (earnOption.getId() == 1) {
                scheduleNotification(availabilityInfo);
            }

            // Only option id 31 with availability info shows the progress views. For example,
            // progress 3 of goal 4 shows "3/4" and sets the bar to 75 by integer division.
            if (earnOption.getId() == 31) {
                if (availabilityInfo != null) {
                    earnOptionHolder.inviteProgressBar.setVisibility(View.VISIBLE);
                    String progress = availabilityInfo.getCompletionProgress() + "/" + availabilityInfo.getCompletionGoal();
                    int percentage = (availabilityInfo.getCompletionProgress() * 100) / availabilityInfo.getCompletionGoal();
                    earnOptionHolder.inviteProgressBar.setProgress(percentage);
                    earnOptionHolder.progressText.setText(progress);
                    earnOptionHolder.progressText.setVisibility(View.VISIBLE);
                    AppUtils.tintDrawable(earnOptionHolder.progressText.getBackground(), R.color.basicCategory);
                }
            }
            else {
                earnOptionHolder.progressText.setVisibility(View.GONE);
                earnOptionHolder.inviteProgressBar.setVisibility(View.GONE);
            }

            // The row section starts visible. The checks below can hide it and later show it
            // again, so their order decides the final state: the last check that matches wins.
            showSection(earnOptionHolder.rowLayout);
            if (availabilityInfo != null) {
                // An expiry countdown starts only when the expiry time formats to a non-empty
                // string.
                if (!availabilityInfo.isExpired() && earnOption.showExpireTime()) {
                    long expiresAt = availabilityInfo.getExpiresAt();
                    if (!AppUtils.formatTime(expiresAt).isEmpty()) {
                        messageShown = true;
                        earnOptionHolder.messageView.setVisibility(View.VISIBLE);
                        this.countdownManager.startCountdown(earnOption.getId(), expiresAt, earnOptionHolder.messageView, R.string.expires_in);
                    }
                }

                // An expired option that should still be listed hides its section and shows a
                // fixed expired text.
                if (availabilityInfo.isExpired() && earnOption.includeIfExpired()) {
                    messageShown = true;
                    hideSection(earnOptionHolder.rowLayout);
                    earnOptionHolder.messageView.setVisibility(View.VISIBLE);
                    earnOptionHolder.messageView.setText(R.string.expired);
                }

                if (!availabilityInfo.isStarted() && earnOption.showStartTime()) {
                    long startsAt = availabilityInfo.getStartsAt();
                    if (!AppUtils.formatTime(startsAt).isEmpty()) {
                        messageShown = true;
                        hideSection(earnOptionHolder.rowLayout);
                        earnOptionHolder.messageView.setVisibility(View.VISIBLE);
                        this.countdownManager.startCountdown(earnOption.getId(), startsAt, earnOptionHolder.messageView, R.string.starts_in);
                    }
                }

                // Hides the row while the option is unavailable and has a next-available time. An
                // option that is available and completable is shown again by the final check, even
                // if an earlier check hid it.
                if (!availabilityInfo.isAvailable() && !AppUtils.formatTime(availabilityInfo.getAvailableAt()).isEmpty()) {
                    hideSection(earnOptionHolder.rowLayout);
                }

                if (availabilityInfo.isAvailable() && availabilityInfo.canComplete()) {
                    showSection(earnOptionHolder.rowLayout);
                }
            }
            // Hides the message when no branch used it, so a reused holder does not keep a
            // previous option's message.
            if (!messageShown) {
                earnOptionHolder.messageView.setVisibility(View.GONE);
            }
            earnOptionHolder.itemView.setOnClickListener(view -> onOptionClicked(earnOption, view));
        }
    }

    /**
     * Fills a native offer row and, on each bind, reports a view of the offer to OfferTracker.
     * When a scrolled-away offer is bound again, it is reported again.
     */
    public void bindOffer(OfferHolder nativeOfferHolder, int position) {
        Offer offer = (Offer) ((ListItem) this.displayItems.get(position)).getData();
        if (offer != null) {
            AppUtils.bindOptionStyle(nativeOfferHolder.titleView, nativeOfferHolder.iconView, offer.getCategoryId(), offer.getId(), offer.getIcon());
            nativeOfferHolder.titleView.setText(offer.getName());
            nativeOfferHolder.descriptionView.setText(offer.getInstructions());
            // Rounds the coin amount to the nearest whole number. For example, 12.5 shows as
            // "+13".
            nativeOfferHolder.coinsView.setText("+" + Math.round(offer.getCoinsAmount()));
            nativeOfferHolder.coinsLayout.setVisibility(View.VISIBLE);
            nativeOfferHolder.itemView.setOnClickListener(view -> onOfferClicked(offer, view));
            OfferTracker.trackView(offer);
        }
    }

    @Override
    public int getItemCount() {
        return this.displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((ViewType) ((ListItem) this.displayItems.get(position)).getViewType()).ordinal();
    }

    /**
     * Fills a row that has an open button. The activity must be a MainActivity, or the cast
     * throws. Click handlers are attached only when the session manager has a listener registered
     * for this option's id.
     */
    public void bindOptionButtons(OptionButtonsHolder optionButtonsHolder, int position) {
        EarnOption earnOption = (EarnOption) ((ListItem) this.displayItems.get(position)).getData();
        if (earnOption != null) {
            AppUtils.bindOptionStyle(optionButtonsHolder.titleView, optionButtonsHolder.iconView, earnOption.getCategoryId(), "" + earnOption.getId(), earnOption.getIcon());
            optionButtonsHolder.titleView.setText(earnOption.getName());
            optionButtonsHolder.descriptionView.setText(earnOption.getDescription());
            setRatingText(earnOption.getRewardRating(), optionButtonsHolder.ratingView);
            EarnOptionListener earnOptionListener = ((MainActivity) this.activity).getSessionManager().getEarnOptionListeners().get(earnOption.getId());
            if (earnOptionListener != null) {
                optionButtonsHolder.openButton.setOnClickListener(view -> onDetailsClick(earnOptionListener, earnOption, view));
                optionButtonsHolder.itemView.setOnClickListener(view -> onRowClick(earnOptionListener, earnOption, view));
            }
        }
    }

    public void bindProgress(ProgressHolder progressHolder) {
        progressHolder.progressBar.setIndeterminate(true);
    }

    /**
     * Stops every countdown. Called when the adapter is detached from its RecyclerView.
     */
    public void releaseResources() {
        stopTimers();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public final void onOptionClicked(EarnOption earnOption, View view) {
        openOption(this.activity, earnOption);
    }

    /** Runs an option of the main screen: an in-house task, server offers or an SDK's offerwall. */
    public static void openOption(Activity activity, BaseEarnOption earnOption) {
        // The checks run in order. An in-house task wins over a server-based one, and every
        // remaining option goes to the session manager's listener for its id. The in-house and
        // listener paths cast the activity to MainActivity. When no listener exists for the id,
        // the tap does nothing.
        if (earnOption.isInHouseTask()) {
            InHouseTaskListener inHouseTaskListener = ((MainActivity) activity).getOfferwallManager().getTaskListeners().get(earnOption.getId());
            if (inHouseTaskListener != null) {
                inHouseTaskListener.onTaskSelected(earnOption);
            }
        } else if (earnOption.isServerBased()) {
            ServerTaskLauncher.launch(activity, earnOption);
        } else {
            EarnOptionListener earnOptionListener = ((MainActivity) activity).getSessionManager().getEarnOptionListeners().get(earnOption.getId());
            if (earnOptionListener != null) {
                earnOptionListener.onOptionSelected(earnOption);
            }
        }
    }

    public final void onOfferClicked(Offer offer, View view) {
        showOfferDialog(offer);
    }

    /**
     * The details button and the row tap both end in the same onOptionSelected call.
     */
    public static void onDetailsClick(EarnOptionListener earnOptionListener, EarnOption earnOption, View view) {
        earnOptionListener.onOptionSelected(earnOption);
    }

    public static void onRowClick(EarnOptionListener earnOptionListener, EarnOption earnOption, View view) {
        earnOptionListener.onOptionSelected(earnOption);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        releaseResources();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    public void pauseTimers() {
        if (countdownManager != null) {
            countdownManager.pause();
        }
    }

    public void stopTimers() {
        if (countdownManager != null) {
            countdownManager.stop();
        }
    }

    /**
     * Keeps the caller's list itself rather than a copy, unlike the constructor, and then
     * rebuilds.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        rebuildItems();
    }

    /**
     * The progress row lasts only until the next rebuild, because rebuildItems clears the flag as
     * it adds the row.
     */
    public void showProgress() {
        this.progressPending = true;
        rebuildItems();
    }

    /**
     * Chooses a first trigger time, then schedules a notification that repeats every 86400000 ms
     * (one day). It schedules only while NotificationScheduler.scheduled is false and fewer than 7
     * reminders have been counted.
     */
    public void scheduleNotification(AvailabilityInfo availabilityInfo) {
        boolean saveTime = false;
        boolean onboarded;
        long triggerAt ;
        // When the option can be completed now, a stored next check-in time is reused, with
        // getPremiumTime() subtracted if the user is not onboarded. If no time is stored, the
        // start of the next day minus getPremiumTime() is used and saved, with the onboarded flag
        // set to false.
        if (availabilityInfo.isAvailable() && availabilityInfo.canComplete()) {
            onboarded = false;
            triggerAt = SharedPreferenceManager.getNextCheckInTime();
            if (triggerAt > 0) {
                if (!SharedPreferenceManager.isOnboarded()) {
                    triggerAt -= SharedPreferenceManager.getPremiumTime();
                }
            } else {
                triggerAt = (AppUtils.getCurrentDayStart() + 86400000L) - SharedPreferenceManager.getPremiumTime();
                saveTime = true;
            }
        } else {
            onboarded = true;
            saveTime = true;
            // getAvailableAt is multiplied by 1000, so it is treated as seconds. For example, 1000
            // becomes 1000000 ms.
            triggerAt = availabilityInfo.getAvailableAt() * 1000L;
        }
        if (!NotificationScheduler.scheduled && SharedPreferenceManager.getCheckInReminderCount() < 7) {
            NotificationScheduler.schedule(this.activity, triggerAt, 86400000L, "everyday_notification", 103);
            // The time and flag are written back only when this call computed a new time. A reused
            // stored time is left as it is.
            if (saveTime) {
                SharedPreferenceManager.setNextCheckInTime(triggerAt);
                SharedPreferenceManager.setOnboarded(onboarded);
            }
            NotificationScheduler.scheduled = true;
        }
    }

    /**
     * Starts by hiding the view, so a null, disabled or unknown rating shows nothing. "low",
     * "medium" and "high" map to one, two and three dollar signs. A null textView is ignored.
     */
    public final void setRatingText(RewardRating rewardRating, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setVisibility(View.GONE);
        if (rewardRating != null && rewardRating.isEnabled()) {
            String rating = rewardRating.getRating();
            switch (rating) {
                case "low":
                    textView.setText("$");
                    textView.setVisibility(View.VISIBLE);
                    return;
                case "high":
                    textView.setText("$$$");
                    textView.setVisibility(View.VISIBLE);
                    return;
                case "medium":
                    textView.setText("$$");
                    textView.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
        }
    }

    public static void hideSection(RelativeLayout relativeLayout) {
        Visibility.setVisible(relativeLayout, false);
    }

    public static void showSection(RelativeLayout relativeLayout) {
        Visibility.setVisible(relativeLayout, true);
    }

    /**
     * Shows the dialog only when the host is a MainActivity. With any other host, the tap does
     * nothing.
     */
    public final void showOfferDialog(Offer offer) {
        if (activity instanceof MainActivity) {
            FragmentManager supportFragmentManager = ((MainActivity) activity).getSupportFragmentManager();
            OfferDialogFragment dialog = OfferDialogFragment.newInstance(offer);
            dialog.show(supportFragmentManager, TAG);
        }
    }

    /**
     * Loads the drawable through ContextHolder's context, not through the view's own context.
     */
    public static void setLayoutBackground(RelativeLayout relativeLayout,int resId) {
        relativeLayout.setBackground(ContextCompat.getDrawable(ContextHolder.getContext(),resId));
    }

    public static class ProgressHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.progressBar);
        }
    }

    /**
     * Field initializers run after super(view), so itemView is already set when these lookups run.
     */
    public static class OptionButtonsHolder extends RecyclerView.ViewHolder {
        public TextView descriptionView = this.itemView.findViewById(R.id.textViewOfferDescription);
        public ImageView iconView = this.itemView.findViewById(R.id.imagViewMIcon);
        public Button openButton = this.itemView.findViewById(R.id.btn_open);
        public TextView ratingView = this.itemView.findViewById(R.id.tv_reward_rating);
        public TextView titleView = this.itemView.findViewById(R.id.textViewOfferTitle);

        public OptionButtonsHolder(View view) {
            super(view);
        }
    }

    public static class EarnOptionHolder extends RecyclerView.ViewHolder {

        public LinearLayout coinsParent;
        public TextView coinsView;
        public TextView descriptionView;
        public TextView messageView;
        public TextView progressText;
        public ImageView iconView;
        public RelativeLayout coinsLayout;
        public RelativeLayout rowLayout;
        public TextView titleView;
        public ProgressBar inviteProgressBar;
        public TextView tv_reward_rating;
        public View disabledView;

        /**
         * Each view is looked up once per holder. An id that is missing from the inflated layout
         * leaves its field null.
         */
        public EarnOptionHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.textViewOfferTitle);
            this.messageView = view.findViewById(R.id.messageTextView);
            this.descriptionView = view.findViewById(R.id.textViewOfferDescription);
            this.rowLayout = view.findViewById(R.id.rowItemLayout);
            this.coinsLayout = view.findViewById(R.id.nativeOfferCoinsLayout);
            this.iconView = view.findViewById(R.id.imagViewMIcon);
            this.coinsView = view.findViewById(R.id.textViewNativeOfferCoins);
            this.progressText = view.findViewById(R.id.progress);
            this.coinsParent = view.findViewById(R.id.coinsParent);
            this.inviteProgressBar = view.findViewById(R.id.inviteProgressBar);
            this.tv_reward_rating = view.findViewById(R.id.tv_reward_rating);
            this.disabledView = view.findViewById(R.id.disabledView);
        }
    }

    public static class OfferHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rowLayout;
        public TextView descriptionView;
        public ImageView iconView;
        public RelativeLayout coinsLayout;
        public TextView coinsView;
        public TextView titleView;

        public OfferHolder(View view) {
            super(view);
            this.rowLayout = view.findViewById(R.id.rowItemLayout);
            this.titleView = view.findViewById(R.id.textViewOfferTitle);
            this.descriptionView = view.findViewById(R.id.textViewOfferDescription);
            this.iconView = view.findViewById(R.id.imagViewMIcon);
            this.coinsLayout = view.findViewById(R.id.nativeOfferCoinsLayout);
            this.coinsView = view.findViewById(R.id.textViewNativeOfferCoins);
        }
    }
}
