/*
 * Created by MainActivity, it maps each in-house task id supported by ConfigManager to
 * completeTask. completeTask asks the server to complete the task, stores the returned user in
 * AppData and has the activity fetch earn options again; on failure it toasts the message. The
 * tutorial starts OnBoardingActivity for a result under TUTORIAL_REQUEST. The activity must
 * forward its results to handleActivityResult, which marks the tutorial shown only on RESULT_OK
 * for that request.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melrolor.rewardscore.activity.MainActivity;
import com.melrolor.rewardscore.activity.OnBoardingActivity;
import com.melrolor.rewardscore.managers.SharedPreferenceManager;
import com.melrolor.rewardscore.models.AppData;
import com.melrolor.rewardscore.models.BaseEarnOption;
import com.melrolor.rewardscore.models.responses.InHouseTaskCompletedResponse;
import com.melrolor.rewardscore.utils.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen's in-house tasks, by task id: a task is completed on the server, which credits
 * the user, and the earn options are loaded again. It also shows the tutorial (the onboarding
 * pages) and holds the phone verification navigator.
 */
public class OfferwallManager {

    public static final int TUTORIAL_REQUEST = 1240;

    private final MainActivity activity;
    private final Map<Integer, InHouseTaskListener> taskListeners = new HashMap<>();
    private final VerificationNavigator verificationNavigator;

    public OfferwallManager(MainActivity activity) {
        this.activity = activity;
        // Every listener is the same method; the map keys only decide which tasks get one, and a
        // task id absent from the config gets none.
        for (int id : ConfigManager.getInstance().getSupportedInHouseTasks()) {
            taskListeners.put(id, this::completeTask);
        }
        verificationNavigator = new VerificationNavigator(activity);
    }

    public Map<Integer, InHouseTaskListener> getTaskListeners() {
        return taskListeners;
    }

    public void completeTask(BaseEarnOption task) {
        ApiClient.getInstance().completeEarnOptionSimple(activity, task.getId(), response -> {
            AppData.getInstance().updateUser(((InHouseTaskCompletedResponse) response).getUser());
            activity.fetchEarnOptions();
        }, message -> Toast.makeText(activity, message, Toast.LENGTH_LONG).show());
    }

    public Tutorial getTutorial() {
        return () -> activity.startActivityForResult(new Intent(activity, OnBoardingActivity.class), TUTORIAL_REQUEST);
    }

    public VerificationNavigator getVerificationNavigator() {
        return verificationNavigator;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** The tutorial went through to its end. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TUTORIAL_REQUEST && resultCode == Activity.RESULT_OK) {
            SharedPreferenceManager.setTutorialShown(true);
        }
    }

    public interface Tutorial {
        void show();
    }
}
