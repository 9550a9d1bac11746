/*
 * Stores a user profile, bank accounts and per-user gesture settings in the local SQLite database.
 * Most text fields are encrypted with AesCipher under a seed held in this class, while ids, type
 * codes and 0/1 flags stay plain. Each public method gets its own handle from the shared helper
 * and closes it before returning. The save methods look for an existing row by id, then choose
 * update or insert. The replace methods clear a table and insert the list again. Reads rebuild
 * model objects by column position.
 */
package com.mivorix.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mivorix.core.crypto.AesCipher;
import com.mivorix.core.model.BankAccount;
import com.mivorix.core.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class RFDatabase {

    private final RFDBHelper dbHelper;

    /**
     * Only creates the helper; no database is opened until a method asks for a handle.
     */
    public RFDatabase(Context context) {

        dbHelper = new RFDBHelper(context);
    }

    public void close() {

        dbHelper.close();
    }

    private String encrypt(String data) throws Exception {

        // encrypt and decrypt must use the same seed, or stored values cannot be read back. A null
        // or blank field is stored as "" and reads back as "".
        return AesCipher.encrypt("rf12345678901234", data);
    }

    private String decrypt(String data) throws Exception {

        return AesCipher.decrypt("rf12345678901234", data);
    }

    public void insertUser(UserInfo user) {
        String sql = "insert into " + RFDBHelper.TABLE_USER + "(a_a, a_b, a_c, a_d, a_e, a_f, a_g, a_h, a_i, a_j, a_k, a_l, a_m, a_n) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {

            // Values bind in column order a_a to a_n, with booleans written as "1" or "0". Because
            // a_a is the primary key, inserting an id that already exists throws SQLException.
            // That exception is printed and ignored, so the existing row stays as it was.
            db.execSQL(sql, new String[]{user.getUserId(),
                    encrypt(user.getUserAccount()),
                    user.getAccountType(),
                    encrypt(user.getUserMobile()),
                    encrypt(user.getUserEmail()),
                    encrypt(user.getNickName()),
                    user.isNovice() ? "1" : "0",
                    encrypt(user.getGrade()),
                    encrypt(user.getUserName()),
                    encrypt(user.getUserSex()),
                    encrypt(user.getUserBirthDay()),
                    user.getCertiType(),
                    encrypt(user.getCertiCode()),
                    user.isEnabled() ? "1" : "0"

            });

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();
    }

    public void deleteUser(String uid) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Not wrapped in try, unlike the insert and update methods, so a database error here
        // propagates to the caller.
        db.execSQL("delete from " + RFDBHelper.TABLE_USER + " where a_a=?", new String[]{uid});

        db.close();
    }

    public void updateUser(UserInfo user) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {

            // Matches on the user id, which is bound last. An id with no row updates nothing and
            // raises no error, which is why saveUser checks for the row first.
            db.execSQL("update " + RFDBHelper.TABLE_USER + " set a_b=?, a_c=?, a_d=?, a_e=?, a_f=?, a_g=?, a_h=?, a_i=?, a_j=?"
                            + ", a_k=?, a_l=?, a_m=?, a_n=? where a_a=?",
                    new String[]{encrypt(user.getUserAccount()),
                            user.getAccountType(),
                            encrypt(user.getUserMobile()),
                            encrypt(user.getUserEmail()),
                            encrypt(user.getNickName()),
                            user.isNovice() ? "1" : "0",
                            encrypt(user.getGrade()),
                            encrypt(user.getUserName()),
                            encrypt(user.getUserSex()),
                            encrypt(user.getUserBirthDay()),
                            user.getCertiType(),
                            encrypt(user.getCertiCode()),
                            user.isEnabled() ? "1" : "0",

                            user.getUserId()

                    });

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();
    }

    public List<UserInfo> queryUsers() {

        // The single space keeps the SQL valid when it is appended straight after the table name.
        return queryUsersWhere(" ");
    }

    /**
     * condition is appended to the SQL as raw text. It must begin with a space and carry its own
     * quoting, as saveUser does with sqlEscapeString.
     */
    public List<UserInfo> queryUsersWhere(String condition) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        List<UserInfo> users = new ArrayList<UserInfo>();
        String sql = "select * from " + RFDBHelper.TABLE_USER + condition;

        Cursor cursor = db.rawQuery(sql, null);

        // On an empty result, isAfterLast is true at once, so the loop never runs and an empty
        // list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            UserInfo user = new UserInfo();

            user.setUserId(cursor.getString(0));
            user.setAccountType(cursor.getString(2));
            user.setNovice("1".equals(cursor.getString(6)));
            user.setCertiType(cursor.getString(11));
            user.setEnabled("1".equals(cursor.getString(13)));

            // All encrypted fields share one try. A decrypt failure leaves that field and every
            // later one unset, and the user is still added to the list.
            try {
                user.setUserAccount(decrypt(cursor.getString(1)));
                user.setUserMobile(decrypt(cursor.getString(3)));
                user.setUserEmail(decrypt(cursor.getString(4)));
                user.setNickName(decrypt(cursor.getString(5)));
                user.setGrade(decrypt(cursor.getString(7)));
                user.setUserName(decrypt(cursor.getString(8)));
                user.setUserSex(decrypt(cursor.getString(9)));
                user.setUserBirthDay(decrypt(cursor.getString(10)));
                user.setCertiCode(decrypt(cursor.getString(12)));

            } catch (Exception e) {
                e.printStackTrace();
            }

            users.add(user);

            cursor.moveToNext();
        }
        if (!cursor.isClosed()) {

            cursor.close();
        }

        db.close();

        return users;
    }

    public void replaceUsers(List<UserInfo> users) {

        if (users != null) {

            SQLiteDatabase db = dbHelper.getWritableDatabase();

            // Clears every user row, then inserts each list entry through insertUser, which opens
            // and closes its own handle. An empty list leaves the table empty, and null changes
            // nothing.
            db.execSQL("delete from " + RFDBHelper.TABLE_USER);

            for (UserInfo user : users) {

                insertUser(user);
            }

            db.close();
        }

    }

    public void saveUser(UserInfo user) {
        // String.valueOf turns a null id into the text "null", and sqlEscapeString quotes the
        // value. For example, id 42 gives " where a_a='42'".
        List<UserInfo> users = queryUsersWhere(" where a_a=" + DatabaseUtils.sqlEscapeString(String.valueOf(user.getUserId())));
        if (users != null && !users.isEmpty()) {
            // The existence check and the write run on separate handles with no transaction
            // between them.
            updateUser(user);
        } else {
            insertUser(user);
        }
    }


    public void insertAccount(BankAccount bankAccount) {
        String sql = "insert into " + RFDBHelper.TABLE_ACCOUNT + "(a_a, a_b, a_c, a_d, a_e, a_f, a_g, a_h, a_i, a_j, a_k) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {

            // Only accountId and accountType are stored plain. Limits and status are stored as
            // ciphertext, so SQL cannot compare or sum them.
            db.execSQL(sql, new String[]{bankAccount.getAccountId(), bankAccount.getAccountType(), encrypt(bankAccount.getAccountName()),
                    encrypt(bankAccount.getAccountNo()), encrypt(bankAccount.getEveryLimit()), encrypt(bankAccount.getDailyLimit()),
                    encrypt(bankAccount.getBankCode()), encrypt(bankAccount.getBankMobilePhone()), encrypt(bankAccount.getCardholderCertiCode()),
                    encrypt(bankAccount.getCardholderName()), encrypt(bankAccount.getStatus())});

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();
    }

    public void updateAccount(BankAccount bankAccount) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {

            // accountId is bound last to fill the where clause.
            db.execSQL("update " + RFDBHelper.TABLE_ACCOUNT + " set a_b=?, a_c=?, a_d=?, a_e=?, a_f=?, a_g=?, a_h=?, a_i=?, a_j=?, a_k=? where a_a=?",
                    new String[]
                            {bankAccount.getAccountType(), encrypt(bankAccount.getAccountName()),
                                    encrypt(bankAccount.getAccountNo()), encrypt(bankAccount.getEveryLimit()), encrypt(bankAccount.getDailyLimit()),
                                    encrypt(bankAccount.getBankCode()), encrypt(bankAccount.getBankMobilePhone()), encrypt(bankAccount.getCardholderCertiCode()),
                                    encrypt(bankAccount.getCardholderName()), encrypt(bankAccount.getStatus()), bankAccount.getAccountId()});

        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        db.close();
    }

    public void deleteAccounts() {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Called by replaceAccounts before it inserts again, and by UserSession.logout.
        db.execSQL("delete from " + RFDBHelper.TABLE_ACCOUNT);

        db.close();
    }

    public List<BankAccount> queryAccounts() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        List<BankAccount> bankAccounts = new ArrayList<BankAccount>();
        String sql = "select * from " + RFDBHelper.TABLE_ACCOUNT;

        Cursor cursor = db.rawQuery(sql, null);

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            BankAccount bankAccount = new BankAccount();

            bankAccount.setAccountId(cursor.getString(0));
            // Column 1 is the plain account type. Columns 2 to 10 are decrypted in schema order.
            bankAccount.setAccountType(cursor.getString(1));

            try {

                bankAccount.setAccountName(decrypt(cursor.getString(2)));
                bankAccount.setAccountNo(decrypt(cursor.getString(3)));
                bankAccount.setEveryLimit(decrypt(cursor.getString(4)));
                bankAccount.setDailyLimit(decrypt(cursor.getString(5)));
                bankAccount.setBankCode(decrypt(cursor.getString(6)));
                bankAccount.setBankMobilePhone(decrypt(cursor.getString(7)));
                bankAccount.setCardholderCertiCode(decrypt(cursor.getString(8)));
                bankAccount.setCardholderName(decrypt(cursor.getString(9)));
                bankAccount.setStatus(decrypt(cursor.getString(10)));


            } catch (Exception e) {
                e.printStackTrace();
            }

            bankAccounts.add(bankAccount);

            cursor.moveToNext();
        }
        if (!cursor.isClosed()) {

            cursor.close();
        }

        db.close();

        return bankAccounts;
    }

    public void replaceAccounts(List<BankAccount> bankAccounts) {

        // Null leaves stored accounts alone, while an empty list clears them. Inserts run one by
        // one outside a transaction, so a failure partway leaves only some accounts stored.
        if (bankAccounts != null) {


            deleteAccounts();

            for (int i = 0; i < bankAccounts.size(); i++) {

                BankAccount account = bankAccounts.get(i);

                insertAccount(account);
            }
        }
    }

    public void insertSetting(UserInfo user) {
        String sql = "insert into " + RFDBHelper.TABLE_SETTING + "(a_a, a_b, a_c) values(?, ?, ?)";

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {

            // The gesture password is encrypted, and the switch is written as "1" or "0" into the
            // integer column a_c.
            db.execSQL(sql, new String[]{user.getUserId(), encrypt(user.getGesturePassword()), user.isSwitchGesturePassword() ? "1" : "0"});

        } catch (SQLException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

        db.close();
    }

    public void deleteSetting(String uid) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.execSQL("delete from " + RFDBHelper.TABLE_SETTING + " where a_a=?", new String[]{uid});

        db.close();
    }

    public void updateSetting(UserInfo user) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        try {

            db.execSQL("update " + RFDBHelper.TABLE_SETTING + " set a_b=?, a_c=? where a_a=?",
                    new String[]{encrypt(user.getGesturePassword()),
                            user.isSwitchGesturePassword() ? "1" : "0",
                            user.getUserId()

                    });

        } catch (SQLException e) {

            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

        db.close();
    }

    public UserInfo querySetting(String uid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        UserInfo setting = null;

        String sql = "select * from " + RFDBHelper.TABLE_SETTING + " where a_a=?";

        // uid is bound as a parameter here, unlike the raw condition text in queryUsersWhere.
        Cursor cursor = db.rawQuery(sql, new String[]{uid});

        // The primary key on a_a allows at most one matching row. With zero rows, setting stays
        // null.
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();

            setting = new UserInfo();

            setting.setUserId(cursor.getString(0));

            try {
                setting.setGesturePassword(decrypt(cursor.getString(1)));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Read as text, so a stored integer 1 comes back as "1" and the comparison holds.
            setting.setSwitchGesturePassword("1".equals(cursor.getString(2)));

        }
        if (!cursor.isClosed()) {

            cursor.close();
        }

        db.close();

        return setting;
    }

    public void saveSetting(UserInfo user) {

        // A null result means this id has no settings row yet, so the row is inserted; otherwise
        // it is updated.
        UserInfo setting = querySetting(user.getUserId());

        if (setting != null) {

            updateSetting(user);
        } else {

            insertSetting(user);
        }
    }
}
