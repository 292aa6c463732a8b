package com.dratelor.www.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently viewed currency pairs, one row per contractId, kept in SQLite. Callers run it on the io
 * scheduler.
 */
public class DataBaseDao {

    private static final String DB_NAME = "grab_meal.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_RV = "recently_view_cp";
    private static final String COLUMN_CONTRACT_ID = "contract_id";
    private static final String COLUMN_VIEW_TIME = "view_time";
    private static final String COLUMN_PAIR = "pair_json";

    private static DataBaseDao instance;

    private final DbHelper dbHelper;
    private final Gson gson = new Gson();

    private DataBaseDao(Context context) {
        dbHelper = new DbHelper(context);
    }

    public static synchronized DataBaseDao getInstance() {
        if (instance == null) {
            instance = new DataBaseDao(BaseApplication.getApplication());
        }
        return instance;
    }

    public boolean isExistInRVTable(int contractId) {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_RV, new String[]{COLUMN_CONTRACT_ID},
                COLUMN_CONTRACT_ID + "=?", new String[]{String.valueOf(contractId)}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void updateRecentlyViewCPTime(int contractId) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_VIEW_TIME, System.currentTimeMillis());
        dbHelper.getWritableDatabase().update(TABLE_RV, values, COLUMN_CONTRACT_ID + "=?",
                new String[]{String.valueOf(contractId)});
    }

    public void insertRecentlyViewCP(CurrencyPairs pair) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_CONTRACT_ID, pair.contractId);
        values.put(COLUMN_VIEW_TIME, System.currentTimeMillis());
        values.put(COLUMN_PAIR, gson.toJson(pair));
        dbHelper.getWritableDatabase().insertWithOnConflict(TABLE_RV, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Most recently viewed first.
     */
    public List<CurrencyPairs> queryRecentlyViewCPList() {
        List<CurrencyPairs> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_RV, new String[]{COLUMN_PAIR},
                null, null, null, null, COLUMN_VIEW_TIME + " DESC");
        try {
            while (cursor.moveToNext()) {
                CurrencyPairs pair = gson.fromJson(cursor.getString(0), CurrencyPairs.class);
                if (pair != null) {
                    list.add(pair);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_RV + " (" + COLUMN_CONTRACT_ID + " INTEGER PRIMARY KEY, "
                    + COLUMN_VIEW_TIME + " INTEGER, " + COLUMN_PAIR + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
