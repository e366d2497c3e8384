package unnamed;

import com.melrolor.rewardscore.models.User;

import java.util.ArrayList;

public interface RewardCallbacks {
    void onCancelled();

    void onHidden();

    void onItemsLoaded(ArrayList list, int position);

    void onLoadStarted();

    void onLoadingChanged(boolean loading);

    void onRefresh();

    void onResult(PhoneVerifyPresenter.VerificationState verificationState);

    void onShown();

    void onConnectionChanged(boolean connected);

    void onUserUpdated(User user);

    void onTimeRemaining(long remaining);

    void onTimerTick(long millis);
}
