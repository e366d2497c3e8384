/*
 * A PopupWindow listing notification names. setNotifications and attachToWindow both read the
 * content view, so a content view holding listViewNotifications and textViewNoNotifications must
 * be set first. Being focusable and outside-touchable makes a tap outside dismiss it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melrolor.rewardscore.R;
import com.melrolor.rewardscore.models.CustomNotification;

import java.util.ArrayList;

/**
 * The user's notifications in a drop-down under the main screen's bell, with the screen dimmed
 * behind it; a tap outside closes it.
 */
public class NotificationPopup extends PopupWindow {

    private final Context context;

    public NotificationPopup(Context context, int width) {
        super(context);
        this.context = context;
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setNotifications(ArrayList<CustomNotification> notifications) {
        ArrayList<String> names = new ArrayList<>();
        for (CustomNotification notification : notifications) {
            names.add(notification.getName());
        }
        ListView list = getContentView().findViewById(R.id.listViewNotifications);
        list.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_dropdown, names));
        // The empty-state text shows only when the list given was empty, and the ListView then has
        // an empty adapter.
        Visibility.setVisible(getContentView().findViewById(R.id.textViewNoNotifications), names.isEmpty());
    }

    public void showAnchoredTo(View anchor) {
        showAsDropDown(anchor);
    }

    /** Dims the screen behind the shown drop-down. */
    public void attachToWindow(WindowManager windowManager) {
        // Only once the popup is shown does its root view sit in a window with
        // WindowManager.LayoutParams, which the cast needs, so call this after showAnchoredTo.
        // dimAmount runs from 0 to 1.
        View window = getContentView().getRootView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.3f;
        windowManager.updateViewLayout(window, params);
    }
}
