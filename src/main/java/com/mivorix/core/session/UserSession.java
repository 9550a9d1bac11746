package com.mivorix.core.session;

import android.os.Bundle;

import com.mivorix.core.RFApplication;
import com.mivorix.core.db.RFDatabase;
import com.mivorix.core.model.BankAccount;
import com.mivorix.core.model.UserInfo;

import java.util.List;

/**
 * Holds the signed-in user in a static field that is loaded lazily from the local database.
 */
public class UserSession {
    public static final String USER_CENTER_NAME = "UserCenter";
    private static UserInfo currentUser = null;
    private static RFDatabase database = new RFDatabase(RFApplication.getInstance());

    public static UserInfo getCurrentUser() {


        // Picks the first enabled user row and attaches every stored account and that user's
        // gesture settings. Returns null when no row is enabled.
        if (currentUser == null) {

            List<UserInfo> users = database.queryUsers();

            for (int i = 0; i < users.size(); i++) {

                UserInfo u = users.get(i);
                if (u.isEnabled()) {


                    currentUser = u;

                    List<BankAccount> accounts = database.queryAccounts();

                    currentUser.setAccounts(accounts);

                    UserInfo setting = database.querySetting(u.getUserId());

                    if (setting != null) {

                        currentUser.setGesturePassword(setting.getGesturePassword());
                        currentUser.setSwitchGesturePassword(setting.isSwitchGesturePassword());
                    }

                    break;
                }
            }
        }

        return currentUser;
    }

    /**
     * Persists the user and their accounts, then drops the cache so the next getCurrentUser
     * reloads from the database. Null accounts leave stored accounts untouched.
     */
    public static void saveUser(UserInfo user) {
        if (user != null) {

            database.saveUser(user);
            database.replaceAccounts(user.getAccounts());

            currentUser = null;
        }
    }

    public static void refreshUser(UserInfo user) {

        if (user != null) {

            database.saveSetting(user);

            // The cache must be cleared first, or getCurrentUser would return the old object
            // without the settings just saved.
            currentUser = null;

            currentUser = getCurrentUser();
        }
    }

    /**
     * Blanks the personal fields and disables the row rather than deleting it. The disabled row is
     * then skipped by getCurrentUser. All accounts are removed.
     */
    public static void logout() {

        if (currentUser != null) {

            currentUser.setUserAccount("");
            currentUser.setAccountType("");
            currentUser.setUserMobile("");
            currentUser.setUserEmail("");
            currentUser.setNickName("");
            currentUser.setNovice(false);
            currentUser.setGrade("");
            currentUser.setUserName("");
            currentUser.setUserSex("");
            currentUser.setUserBirthDay("");
            currentUser.setCertiType("");
            currentUser.setCertiCode("");
            currentUser.setAccounts(null);
            currentUser.setEnabled(false);

            database.saveUser(currentUser);
            database.deleteAccounts();

            currentUser = null;
        }
    }

    public static void saveToBundle(Bundle b) {

        if (b != null) {

            // Stores the current user, which may be null.
            b.putSerializable("userInfo", currentUser);
        }
    }

    public static void restoreFromBundle(Bundle b) {

        // A null bundle or a missing entry leaves the current user unchanged.
        if (b != null) {
            Object o = b.getSerializable("userInfo");
            if (o != null) {

                currentUser = (UserInfo) o;
            }
        }
    }
}
