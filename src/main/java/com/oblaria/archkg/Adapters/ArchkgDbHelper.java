/*
 * Creates and maintains the local SQLite file archkg.db at schema version 1. SQLiteOpenHelper
 * calls onCreate when the file does not exist yet, which builds five tables for account fields,
 * per-post reading positions, reply bodies and titles, saved posts, and per-target last messages.
 * Any version change goes to onUpgrade, which discards every table and rebuilds the empty schema,
 * so stored rows do not survive an upgrade.
 */
package com.oblaria.archkg.Adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ArchkgDbHelper extends SQLiteOpenHelper {

    public ArchkgDbHelper(Context context) {
        // The null factory selects the default cursor. SQLiteOpenHelper compares the version 1
        // given here with the stored version to choose between onCreate and onUpgrade.
        super(context, "archkg.db", null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ARCHKG_ACC (_ID INTEGER PRIMARY KEY AUTOINCREMENT, AccMail CHAR," +
                "AccUid CHAR,AccPass CHAR,AccUsername CHAR,AccGender CHAR,AccLastSync INTEGER);");
        db.execSQL("CREATE TABLE ARCHKG_HISTORY (_ID INTEGER PRIMARY KEY AUTOINCREMENT, PostId CHAR," +
                "PostName CHAR,PostAuthor CHAR,ArchiveUnix INTEGER,LastSeenPage INTEGER,LastSeenPos INTEGER," +
                "Replied BOOLEAN,StoryMode BOOLEAN,StoryModeLastSeenPos INTEGER,StoryTextAverage INTEGER);");
        db.execSQL("CREATE TABLE ARCHKG_REPLYFAIL (_ID INTEGER PRIMARY KEY AUTOINCREMENT, Mode INTEGER," +
                "PostId CHAR,PostName CHAR,PostBody CHAR,PostTitle CHAR,PostFt CHAR);");
        db.execSQL("CREATE TABLE ARCHKG_MYFAV (_ID INTEGER PRIMARY KEY AUTOINCREMENT, FavId CHAR," +
                "PostId CHAR,PostName CHAR,PostAuthor CHAR,PostReplies CHAR,LastReplyUnix INTEGER,PostLastReply CHAR);");
        db.execSQL("CREATE TABLE ARCHKG_PMLIST (_ID INTEGER PRIMARY KEY AUTOINCREMENT, TargetId CHAR," +
                "TargetName CHAR,LastMsg CHAR,MsgMode INTEGER,LastMsgUNIX INTEGER);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each DROP uses IF EXISTS so the upgrade still succeeds when a table is already missing;
        // onCreate then runs on the emptied database.
        db.execSQL("DROP TABLE IF EXISTS ARCHKG_ACC");
        db.execSQL("DROP TABLE IF EXISTS ARCHKG_HISTORY");
        db.execSQL("DROP TABLE IF EXISTS ARCHKG_REPLYFAIL");
        db.execSQL("DROP TABLE IF EXISTS ARCHKG_MYFAV");
        db.execSQL("DROP TABLE IF EXISTS ARCHKG_PMLIST");

        // Recreate afterwards
        onCreate(db);
    }
}
