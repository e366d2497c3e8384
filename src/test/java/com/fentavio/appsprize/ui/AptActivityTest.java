/*
 * Robolectric tests of AptActivity. Without CoreRepository initialised, the activity finishes
 * during create. After init, it renders its Compose content, records a single Opened stats event,
 * and sets the shared foreground flag in AppsPrizeState while started, clearing it on stop. It
 * also checks that a package installed while the activity is paused counts as installed after
 * resume.
 */
package com.fentavio.appsprize.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.lifecycle.ViewModelProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kotlin.Pair;
import unnamed.AppsPrizeState;
import unnamed.CoreRepository;
import unnamed.ListViewModel;
import unnamed.StatsEvent;
import unnamed.StatsViewModel;

@RunWith(RobolectricTestRunner.class)
public class AptActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void finishesWhenCoreIsNotInitialised() {
        assertTrue(Robolectric.buildActivity(AptActivity.class).create().get().isFinishing());
    }

    @Test
    public void showsTheOffersRecordsOpenedAndFollowsForeground() {
        CoreRepository.getInstance(app).init("user-1");
        ActivityController<AptActivity> controller = Robolectric.buildActivity(AptActivity.class).setup();
        AptActivity activity = controller.get();

        assertFalse(activity.isFinishing());
        // Walks from the content frame to the ComposeView, then to its root view and the unmerged
        // semantics tree, because Compose text doesn't live in ordinary TextViews.
        String shown = texts(((ViewRootForTest) ((ComposeView) ((ViewGroup) activity.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0)).getSemanticsOwner().getUnmergedRootSemanticsNode());
        assertTrue(shown, shown.contains("Tile Match") && shown.contains("Word Grove"));
        // The provider is scoped to the activity, so it returns the same ViewModel instances the
        // activity uses.
        ViewModelProvider viewModels = new ViewModelProvider(activity);
        // The list must hold exactly one entry, so opening records Opened once, with a null
        // payload.
        assertEquals(List.of(new Pair<>(StatsEvent.Opened, null)),
                viewModels.get(StatsViewModel.class).getEvents().getValue());
        assertTrue(AppsPrizeState.INSTANCE.isForeground().getValue());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.tilematch";
        shadowOf(app.getPackageManager()).installPackage(installed);
        // Pausing and resuming without recreating the activity shows that the installed set is
        // rechecked on resume.
        controller.pause().resume();
        assertTrue(viewModels.get(ListViewModel.class).getInstalledAppIds().getValue().contains("com.example.tilematch"));

        controller.pause().stop();
        assertFalse(AppsPrizeState.INSTANCE.isForeground().getValue());
    }

    private static String texts(SemanticsNode node) {
        // Collects the semantics config of every node, depth-first; the assertion only looks for
        // substrings, so the exact format of the config string doesn't matter.
        StringBuilder all = new StringBuilder(node.getConfig().toString());
        for (SemanticsNode child : node.getChildren()) {
            all.append(texts(child));
        }
        return all.toString();
    }
}
