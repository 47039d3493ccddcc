/*
 * Keeps one shared handle to an SQLite database that is shipped as an asset. The constructor
 * copies that asset into the app's database folder when needed, then opens it for writing. The
 * alarm methods read, insert, update and delete rows of the reminder table through that handle.
 * On/off status is kept in two places: reads take it from a SharedPreferences file, while writes
 * go to the swOnOff column.
 */
package com.minovel.healthfitnessexcercise.untils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.minovel.healthfitnessexcercise.alarmfragment.model.Srk_AlarmItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Database {

    private SQLiteDatabase mDatabase;
    private Context mContext;
    private int lengWorkouts;
    private String pkgName="";

    String dbName;
    String categoryColumnName;
    public  int dbVersion;
    private  String folderPath="data/data/"+pkgName+"/databases";
    private String filePath;
    private SQLiteOpenHelper mOpenHelper;

    /**
     * Shared instance; null until the first newInstance call and again after close.
     */
    private static Database mainDb = null;

    private Database(Context context, String dbName) {

        mContext=context;
        this.dbName = dbName;
        pkgName=mContext.getPackageName();
        folderPath=mContext.getDatabasePath(this.dbName).getParent();
        filePath=mContext.getDatabasePath(this.dbName).getPath();
        dbVersion =1;
        // The copy runs before the helper opens the file because onCreate and onUpgrade do
        // nothing, so every table comes only from the asset copy; dbVersion and filePath must
        // already be set for the version check and the copy target.
        CopyDbFromAssset(mContext, this.dbName);
        mOpenHelper = new SQLiteOpenHelper(mContext,this.dbName, null, dbVersion) {

            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {

            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

            }
        };
        open();

    }

    /**
     * Deletes an existing file when the version saved in the default preferences differs from
     * dbVersion, then copies the asset if no file is there. With both at 1, an existing file is
     * kept and nothing is copied.
     */
    private void CopyDbFromAssset(Context context, String dbName) {
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);

        if(CheckDB(dbName)){
            if(preferences.getInt("db_version",1)!=dbVersion){

                if(!new File(filePath).delete()){
                    System.out.println("can not delete");
                }
            }
        }
        if(!CheckDB(dbName)){
            // A failed copy records version 0, so the next start deletes what is left and copies
            // again.
            boolean copied = CopyDatabaseFromAsset();
            SharedPreferences.Editor editor=preferences.edit();
            editor.putInt("db_version",copied ? dbVersion : 0);
            editor.commit();
        }
    }

    /**
     * Returns the existing instance even when called with a different dbName; only after close
     * does the next call build a new one from the given arguments.
     */
    public static Database newInstance(Context context, String dbName) {
        if (mainDb == null) {
            mainDb = new Database(context, dbName);
        }
        return mainDb;
    }



    private void open(){
        mDatabase = mOpenHelper.getWritableDatabase();
    }

    /**
     * Clearing mainDb lets a later newInstance reopen the file; any earlier reference still points
     * to this closed object.
     */
    public void close(){
        if (mDatabase != null && mDatabase.isOpen())
        {
            mDatabase.close();
        }
        mOpenHelper.close();

        mainDb = null;
    }


    /**
     * Copies the asset of the same name into filePath in 1024-byte chunks and returns false on any
     * exception, which the caller records as version 0.
     */
    @SuppressLint("WrongConstant")
    private boolean CopyDatabaseFromAsset() {
        try {
            InputStream myInput=mContext.getAssets().open(dbName);
            File f=new File(folderPath);
            // mkdir creates only the last folder level, so the parent must already exist.
            if(!f.exists()){
                f.mkdir();
            }
            OutputStream myOutput=new FileOutputStream(filePath);
            byte[] buffer=new byte[1024];
            int length;
            // read returns -1 at the end of the asset, which ends the loop.
            while((length=myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
            Toast.makeText(mContext, "Copy complete", Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean CheckDB(String dbName) {
        File dbFile=mContext.getDatabasePath(dbName);

        return dbFile.exists();
    }


    /**
     * Reads every reminder row into a new item; an empty table gives an empty list because
     * moveToFirst returns false.
     */
    public List<Srk_AlarmItem> getAllAlarm() {
        List<Srk_AlarmItem> list=new ArrayList<>();
        Cursor cur = mDatabase.rawQuery("select * from "+ ConstValue.TABLE_REMINDER_NAME,null);
        if (cur.moveToFirst()) {
            do {
                Srk_AlarmItem item = new Srk_AlarmItem();
                item.rmId = cur.getInt(cur.getColumnIndex("rmId"));
                item.hours = cur.getInt(cur.getColumnIndex("hours"));
                item.min = cur.getInt(cur.getColumnIndex("minute"));
                item.title= cur.getString(cur.getColumnIndex("title"));
                // The switch state comes from the "Alarm" preferences, defaulting to on for an id
                // that has no stored value, not from the swOnOff column.
                item.swOnOf = getStatusAlarmSPR(mContext,item.rmId) ? 1 : 0;
                item.isRepeat =cur.getInt(cur.getColumnIndex("isRepeat"));

                item.t1 = cur.getInt(cur.getColumnIndex("t1"));
                item.t2 = cur.getInt(cur.getColumnIndex("t2"));
                item.t3 = cur.getInt(cur.getColumnIndex("t3"));
                item.t4 = cur.getInt(cur.getColumnIndex("t4"));
                item.t5 =cur.getInt(cur.getColumnIndex("t5"));
                item.t6 = cur.getInt(cur.getColumnIndex("t6"));
                item.t7 = cur.getInt(cur.getColumnIndex("t7"));
                list.add(item);
            } while (cur.moveToNext());

        }
        cur.close();
        return list;
    }

    /**
     * Reads the STATUS_ key for this id from the private "Alarm" preferences file; a missing key
     * counts as on.
     */
    public boolean getStatusAlarmSPR(Context context,int id) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("Alarm", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("STATUS_"+id, true);
    }

    /**
     * Writes every field, including swOnOff, as a new row; the id comes from the item itself.
     */
    public void insertAlarm(Srk_AlarmItem item) {
        ContentValues values = new ContentValues();

        values.put("rmId", item.rmId);
        values.put("hours",item.hours );
        values.put("minute",item.min );
        values.put("title",item.title );

        values.put("isRepeat", item.isRepeat);
        values.put("swOnOff", item.swOnOf);

        values.put("t1",item.t1 );
        values.put("t2",item.t2 );
        values.put("t3",item.t3 );
        values.put("t4",item.t4 );
        values.put("t5",item.t5 );
        values.put("t6",item.t6 );
        values.put("t7",item.t7 );

        mDatabase.insert(ConstValue.TABLE_REMINDER_NAME, null, values);
    }

    /**
     * Changes swOnOff for every row whose rmId matches; a missing id changes nothing.
     */
    public void editOnOfAlarm(int rmId, int swOnOff) {
        ContentValues values = new ContentValues();
        values.put("swOnOff", swOnOff);

        mDatabase.update(ConstValue.TABLE_REMINDER_NAME, values,"rmId = "+rmId, null);
    }

    /**
     * Removes every row whose rmId matches.
     */
    public void deleteAlarm(int rmId) {
        mDatabase.delete(ConstValue.TABLE_REMINDER_NAME,"rmId = "+rmId, null);
    }

    private int getLanguage() {
        return 1;
    }
}
