/*
 * Keeps three parallel lists (fragments, ids and titles) that must stay the same length and order.
 * Every add and remove changes all three and then notifies the pager. getItemId returns the tab
 * id, so FragmentPagerAdapter names stored fragments by id rather than position, and a tab keeps
 * its fragment when others move. getItemPosition lets the pager drop pages whose fragment has left
 * the list.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The offers tabs: one page per tab id, with its title. Tabs can be added and removed while
 * shown; a page keeps its fragment by its tab id, and the fragment the pager shows for a tab (one
 * its fragment manager kept or restored) takes that tab's place in the list.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public CategoryPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour, off-screen pages stay at STARTED and only the shown tab is resumed.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addTab(Fragment fragment, int id, String title) {
        fragments.add(fragment);
        ids.add(id);
        titles.add(title);
        notifyDataSetChanged();
    }

    public void removeTab(int id) {
        // The int is boxed and matched by value, while remove(position) below removes by index.
        // For example, with ids 3, 7, 9, removeTab(7) finds position 1 and drops entry 1 from all
        // three lists.
        int position = ids.indexOf(id);
        if (position >= 0) {
            fragments.remove(position);
            ids.remove(position);
            titles.remove(position);
            notifyDataSetChanged();
        }
    }

    public boolean hasTab(int id) {
        return ids.contains(id);
    }

    public int getPositionForId(int id) {
        return ids.indexOf(id);
    }

    public int getIdAt(int position) {
        return ids.get(position);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The pager may return a fragment its manager kept from before, found by item id.
        // Replacing the list entry lets getItemPosition and getFragments see the fragment actually
        // shown.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment that removeTab took out of the list gets POSITION_NONE, so the pager removes
        // its page. Any other fragment reports its current index.
        int position = fragments.indexOf(object);
        return position >= 0 ? position : POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
