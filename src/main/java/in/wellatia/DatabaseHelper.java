/*
 * Keeps notices in a local SQLite database, college.db, at schema version 1. addNotice writes one
 * row per NoticeData, and changeStatus updates one flag column of a row by id. getNotices and
 * filterNotices read rows back through populateNotice, and checkImportance reads a single flag.
 * The type codes "rs", "ds" and "is" pick the read-status, delete-status and importance columns in
 * the same way in changeStatus and filterNotices; filterNotices also accepts "id". Both list
 * readers return null rather than an empty list when no row matches.
 */
package in.wellatia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String NOTICE_TABLE = "noticetable";
    public static final String USER_AVATAR = "useravatar" ;


    //these fields are for notice////////
    public static final String DATABASE_NAME = "college.db";
    /**
     * Every column except id is TEXT, so status flags are stored and compared as strings. id is
     * AUTOINCREMENT, so SQLite does not reuse the ids of deleted rows.
     */
    public static final String CREATE_NOTICE = "CREATE TABLE noticetable(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,noticecontent TEXT,noticedate TEXT,noticelink TEXT,noticereadstatus TEXT,noticeimportance TEXT,deletestatus TEXT)";
    private static final String NOTICE_ID = "id";
    public static final String NOTICE_TITLE = "name";
    public static final String NOTICE_CONTENT = "noticecontent";
    public static final String NOTICE_DATE = "noticedate";
    public static final String NOTICE_LINK = "noticelink";
    public static final String NOTICE_READ_STATUS = "noticereadstatus";
    public static final String NOTICE_IMPORTANCE = "noticeimportance";
    public static final String NOTICE_DELETE_STATUS = "deletestatus";
    //this is for avatar
    private static final String CREATE_USER_AVATAR = "CREATE TABLE useravatar (username TEXT,userimage TEXT )";
    public static final String USER_NAME = "username";
    public static final String USER_IMAGE = "userimage";
    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares this version 1 with the version stored in the file to decide
        // whether onCreate or onUpgrade runs.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // CREATE_NOTICE is what builds the table. Its column names must match the NOTICE_*
        // constants that every query uses.
        db.execSQL(CREATE_NOTICE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }


    public long addNotice(NoticeData noticeData) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NOTICE_TITLE,noticeData.noticeTitle);
        values.put(NOTICE_CONTENT,noticeData.noticeContent);
        values.put(NOTICE_DATE ,noticeData.noticeDate);
        values.put(NOTICE_LINK , noticeData.noticeLink);
        values.put(NOTICE_READ_STATUS,noticeData.readStatus);
        values.put(NOTICE_IMPORTANCE,noticeData.noticeImportance);
        values.put(NOTICE_DELETE_STATUS,noticeData.deleteStatus);
        // Returns the new row id, or -1 when SQLiteDatabase.insert fails.
        long id = db.insert(NOTICE_TABLE,null,values);
        db.close();
        return id;
    }
    /**
     * id is the row id and status the new value. type picks the column: "rs" read status, "ds"
     * delete status, "is" importance. Any other type leaves values empty, which
     * SQLiteDatabase.update rejects. Returns the number of rows changed, 0 when no row has that id.
     */
    public int changeStatus(int id, String status,String type) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        if(type.equals("rs")){
            values.put(NOTICE_READ_STATUS, status);
        }else if(type.equals("ds")){
            values.put(NOTICE_DELETE_STATUS, status);
        }else if(type.equals("is")){
            values.put(NOTICE_IMPORTANCE, status);
        }
        // updating row
        return db.update(NOTICE_TABLE, values, NOTICE_ID + " = ?",
                new String[]{String.valueOf(id)});
    }
    /**
     * Reads every row, including rows whose delete status is set, in the table's default order. An
     * empty table returns null, so callers must check for null before they iterate.
     */
    public List<NoticeData> getNotices(){
        List<NoticeData> list = new ArrayList<>();
        String query = "SELECT * FROM " + NOTICE_TABLE;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query,null);
        while(cursor.moveToNext()){
            NoticeData noticeData = populateNotice(cursor);
            list.add(noticeData);
        }
        cursor.close();
        if(!list.isEmpty()){
            return list;
        }else{
            return null;
        }

    }

    /**
     * Finds each column by name in the cursor, so it works for any query that selects these
     * columns. deletestatus is not read, so the deleteStatus field stays as NoticeData creates it.
     */
    public NoticeData populateNotice(Cursor cursor) {
        NoticeData noticeData = new NoticeData();
        noticeData.id = cursor.getInt(cursor.getColumnIndex(NOTICE_ID));
        noticeData.noticeTitle = cursor.getString(cursor.getColumnIndex(NOTICE_TITLE));
        noticeData.noticeDate = cursor.getString(cursor.getColumnIndex(NOTICE_DATE));
        noticeData.noticeContent = cursor.getString(cursor.getColumnIndex(NOTICE_CONTENT));
        noticeData.noticeLink = cursor.getString(cursor.getColumnIndex(NOTICE_LINK));
        noticeData.readStatus = cursor.getString(cursor.getColumnIndex(NOTICE_READ_STATUS));
        noticeData.noticeImportance = cursor.getString(cursor.getColumnIndex(NOTICE_IMPORTANCE));

        return noticeData;

    }
    /**
     * type must be one of "rs", "ds", "is" or "id". Only the column name, taken from the
     * constants, is joined into the SQL; value is bound as an argument. Example: ("yes", "is")
     * runs SELECT * FROM noticetable WHERE noticeimportance = ? with "yes". When no row matches,
     * it returns null.
     */
    public List<NoticeData> filterNotices(String value, String type) {
        List<NoticeData> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String column="";
        if(type.equals("rs")){
            column = NOTICE_READ_STATUS;
        }else if(type.equals("ds")){
            column = NOTICE_DELETE_STATUS;
        }else if(type.equals("is")){
            column = NOTICE_IMPORTANCE;
        }else if(type.equals("id")){
            column = NOTICE_ID;
        }
        Cursor cursor = db.rawQuery("SELECT * FROM "+ NOTICE_TABLE +" WHERE " + column + " = ?",new String[]{String.valueOf(value)});
        while (cursor.moveToNext()){
            NoticeData noticeData = populateNotice(cursor);
            list.add(noticeData);
        }
        cursor.close();
        if(!list.isEmpty()){
            return list;
        }else{
            return null;
        }
    }
    /**
     * Returns true only when the row exists and its importance, after trim, is exactly "yes", with
     * case counting. A missing row or a null column keeps the empty default and gives false.
     * Example: " yes " gives true, "Yes" gives false.
     */
    public boolean checkImportance(int id) {
        String noticeImportance = "";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT noticeimportance FROM noticetable WHERE id = ?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst() && cursor.getString(0) != null) {
            noticeImportance = cursor.getString(0).trim();
        }
        cursor.close();
        return noticeImportance.equals("yes");
    }
}
