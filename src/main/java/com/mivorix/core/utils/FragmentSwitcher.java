/*
 * Switches which fragment is visible in one container, hiding the old page instead of removing it
 * so its state survives later switches. Each page is keyed by a caller-chosen id that is also its
 * fragment tag. Instances live in a soft-reference cache and, on a cache miss, are built from an
 * Intent's component class and extras. showFragment records the previous id so goBack can return
 * one step. saveState or saveCurrentState writes ids and fragments into a Bundle, and restoreState
 * reads that Bundle back to rebuild the cache and the current page.
 */
package com.mivorix.core.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.mivorix.core.common.log.AppLogger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSwitcher {
    public final static String TAG = FragmentSwitcher.class.getSimpleName();
    private static final String KEY_FRAGMENT_IDS = "com.mivorix.core.fragment_ids";
    private static final String KEY_LAST_FRAGMENT_ID = "com.mivorix.core.last_fragment_id";
    private static final String KEY_CURRENT_FRAGMENT_ID = "com.mivorix.core.current_fragment_id";
    private static final String KEY_CURRENT_FRAGMENT = "com.mivorix.core.current_fragment";

    private Context context;
    /**
     * The garbage collector may clear these soft references under memory pressure; a cleared entry
     * reads as null and is rebuilt only when the caller passes an Intent.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<String, SoftReference<Fragment>>();
    /**
     * Id shown before the current one; goBack consumes it and resets it to null.
     */
    private String lastFragmentId = null;
    private String currentFragmentId = null;
    private Fragment currentFragment = null;
    private FragmentManager fragmentManager;
    private int containerId;

    public FragmentSwitcher(Context context, FragmentManager fragmentManager, int containerId) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public Fragment findByTag(String id) {
        return fragmentManager.findFragmentByTag(id);
    }

    public Fragment getCachedFragment(String id) {
        SoftReference<Fragment> ref = fragmentCache.get(id);
        return ref != null ? ref.get() : null;
    }

    public String getCurrentId() {
        return currentFragmentId;
    }

    public Fragment getCurrentFragment() {
        return getCachedFragment(getCurrentId());
    }

    public void show(String id, Intent intent) {
        showFragment(id, intent, FragmentTransaction.TRANSIT_UNSET);
    }

    public void showFragment(String id, Intent intent, int transition) {
        try {
            // The cache is checked first, so the Intent is used only on a miss; an Intent passed
            // for an id that is already cached is ignored.
            Fragment curFragment = getCachedFragment(id);
            if (curFragment == null && intent != null) {
                // The Intent must carry a component: its class name is instantiated as the
                // fragment, and its extras, if any, become the arguments.
                String clsName = intent.getComponent().getClassName();
                Bundle bundle = intent.getExtras();
                curFragment = Fragment.instantiate(context, clsName);
                if (bundle != null) {
                    curFragment.setArguments(bundle);
                }
                fragmentCache.put(id, new SoftReference<Fragment>(curFragment));
            }

            // A fragment still registered under this tag but not the instance about to be shown,
            // such as one whose cached reference was cleared or one left attached after clear, is
            // removed so the tag does not stay on two pages.
            Fragment existing = findByTag(id);
            if (existing != null && existing != curFragment) {
                FragmentTransaction txRemove = fragmentManager.beginTransaction();
                txRemove.remove(existing);
                txRemove.commitAllowingStateLoss();
            }

            // Showing the id already on screen does nothing; the check uses the current fragment's
            // tag, which the add below set to its id.
            if (currentFragment == null
                    || !id.equals(currentFragment.getTag())) {
                FragmentTransaction tx = fragmentManager.beginTransaction();
                tx.setTransition(transition);
                // The previous page is hidden, not removed, so its views and state stay for a
                // later show.
                if (currentFragment != null) {
                    tx.hide(currentFragment);
                }
                if (curFragment.isAdded()) {
                    tx.show(curFragment);
                } else {
                    tx.add(containerId, curFragment, id);
                }
                // An exception anywhere above is only logged, so the ids change only when the
                // transaction is actually built.
                lastFragmentId = currentFragmentId;
                currentFragment = curFragment;
                currentFragmentId = id;
                // Committing with state loss allowed lets a switch happen after the host has saved
                // its state, but that change is then not part of the saved state.
                tx.commitAllowingStateLoss();
            }
        }catch (Exception e){
            AppLogger.error(TAG,e.getMessage(),e);
        }
    }

    public boolean goBack() {
        boolean success = false;
        // Success only means a previous id existed; it is cleared afterwards, so a second call
        // returns false until another switch records a new one.
        if (lastFragmentId != null) {
            showFragment(lastFragmentId, null, FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            lastFragmentId = null;
            success = true;
        }
        return success;
    }

    public void clear() {
        // Only the current page is removed from the FragmentManager; other hidden pages stay
        // attached while their cache entries are dropped, and showFragment later removes such a
        // page by its tag.
        if (currentFragment != null) {
            FragmentTransaction tx = fragmentManager.beginTransaction();
            tx.remove(currentFragment);
            tx.commit();
        }
        fragmentCache.clear();
        lastFragmentId = null;
        currentFragmentId = null;
        currentFragment = null;
    }

    public void saveState(Bundle outState) {
        if (outState != null) {
            // Every cached id is listed, even one without a saved fragment; restoreState skips
            // those through its null check.
            ArrayList<String> ids = new ArrayList<String>(fragmentCache.keySet());
            outState.putStringArrayList(KEY_FRAGMENT_IDS, ids);
            for (Map.Entry<String, SoftReference<Fragment>> entry : fragmentCache.entrySet()) {
                SoftReference<Fragment> ref = entry.getValue();
                if (ref != null) {
                    Fragment f = ref.get();
                    // restoreState removes hidden pages from the FragmentManager but keeps them
                    // cached, and a fragment it no longer holds cannot be saved.
                    if (f != null && f.isAdded()) {
                        fragmentManager.putFragment(outState, entry.getKey(), f);
                    }
                }
            }
            if (lastFragmentId != null) {
                outState.putString(KEY_LAST_FRAGMENT_ID, lastFragmentId);
            }
            if (currentFragmentId != null) {
                outState.putString(KEY_CURRENT_FRAGMENT_ID, currentFragmentId);
            }
            if (currentFragment != null) {
                // The current page is stored again under a fixed key, so restoreState can set it
                // without knowing its id.
                fragmentManager.putFragment(outState, KEY_CURRENT_FRAGMENT, currentFragment);
            }
        }
    }

    /**
     * Saves only the current page, so the id list holds just that one id and hidden pages are not
     * brought back.
     */
    public void saveCurrentState(Bundle outState) {
        if (outState != null) {
            if (currentFragmentId != null) {
                outState.putString(KEY_CURRENT_FRAGMENT_ID, currentFragmentId);
                ArrayList<String> ids = new ArrayList<String>(1);
                ids.add(currentFragmentId);
                outState.putStringArrayList(KEY_FRAGMENT_IDS, ids);
                // This reads through the cache, so a cleared soft reference skips the per-id
                // entry, while the fixed-key entry below uses the field.
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    fragmentManager.putFragment(outState, currentFragmentId, currentFragment);
                }
            }
            if (lastFragmentId != null) {
                outState.putString(KEY_LAST_FRAGMENT_ID, lastFragmentId);
            }
            if (currentFragment != null) {
                fragmentManager.putFragment(outState, KEY_CURRENT_FRAGMENT, currentFragment);
            }
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        ArrayList<String> ids = savedInstanceState.getStringArrayList(KEY_FRAGMENT_IDS);
        if (ids != null) {
            for (String id : ids) {
                // Ids whose fragment was not saved give null and are left out of the cache.
                Fragment f = fragmentManager.getFragment(savedInstanceState, id);
                if (f != null) {
                    fragmentCache.put(id, new SoftReference<Fragment>(f));
                }
            }
        }

        String last = savedInstanceState.getString(KEY_LAST_FRAGMENT_ID);
        if (last != null) {
            lastFragmentId = last;
        }
        String currentId = savedInstanceState.getString(KEY_CURRENT_FRAGMENT_ID);
        if (currentId != null) {
            currentFragmentId = currentId;
        }
        Fragment currentFragment = fragmentManager.getFragment(savedInstanceState, KEY_CURRENT_FRAGMENT);
        if (currentFragment != null) {
            this.currentFragment = currentFragment;
        }

        // Remove every restored fragment except the current one.
        FragmentTransaction tx = fragmentManager.beginTransaction();
        // Hidden pages are removed from the FragmentManager but stay in the cache, so the next
        // showFragment finds them not added and adds them back with their tag; with no saved
        // current id every fragment is removed.
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment f = fragmentList.get(i);
            if (currentId == null
                    || !currentId.equals(f.getTag())) {
                tx.remove(f);
            }
        }
        tx.commitAllowingStateLoss();
    }
}
