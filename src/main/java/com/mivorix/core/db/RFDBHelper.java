/*
 * Defines the SQLite schema for a local store of three tables: users, accounts and settings. It
 * creates the tables when the database file is first opened. Each table is keyed by a unique text
 * column a_a. RFDatabase binds and reads the other columns by position, so the order here must
 * match its insert statements and cursor indexes.
 */
package com.mivorix.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RFDBHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this value with the version stored in the file to choose between
     * onCreate and onUpgrade.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "rfwealth";

    // 用户表名
    public static final String TABLE_USER = "u";
    /**
     * a_a uid
     */
    public static final String CREATE_USER_TABLE = "create table " + TABLE_USER
            + " (a_a text primary key UNIQUE, "
            + "a_b text, "
            + "a_c text, "
            + "a_d text, "
            + " a_e text, "
            + "a_f text, "
            + "a_g integer, "
            + " a_h text, "
            + "a_i text, "
            + "a_j text, "
            + " a_k text, "
            + "a_l text, "
            + "a_m text, "
            + " a_n integer )";

    /**
     * a_a holds the account id. Rows carry no user id, so this table holds a single set of
     * accounts.
     */
    public static final String TABLE_ACCOUNT = "p";
    /**
     * a_a accountId
     */
    public static final String CREATE_ACCOUNT_TABLE = "create table " + TABLE_ACCOUNT
            + " (a_a text primary key UNIQUE, "
            + "a_b text, "
            + "a_c text, "
            + "a_d text, "
            + " a_e text, "
            + "a_f text, "
            + "a_g text, "
            + " a_h text, "
            + "a_i text, "
            + "a_j text, "
            + " a_k text )";

    /**
     * Keyed by the same user id as the user table, so it holds at most one settings row per user.
     */
    public static final String TABLE_SETTING = "g";
    /**
     * a_a uid
     */
    public static final String CREATE_SETTING_TABLE = "create table " + TABLE_SETTING
            + " (a_a text primary key UNIQUE, "
            + "a_b text, "
            + "a_c integer )";

    public RFDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Lets callers pick another file name, cursor factory or version. The table definitions stay
     * the same.
     */
    public RFDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Runs only when the file has no schema yet. The column orders created here fix the
        // positions RFDatabase reads: user columns 0–13 and account columns 0–10.
        db.execSQL(CREATE_USER_TABLE);
        db.execSQL(CREATE_ACCOUNT_TABLE);
        db.execSQL(CREATE_SETTING_TABLE);
    }

    /**
     * Empty, so raising DATABASE_VERSION leaves an existing file's tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
