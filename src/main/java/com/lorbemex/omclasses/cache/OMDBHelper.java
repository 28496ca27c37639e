/*
 * Defines and manages the local SQLite cache schema: five tables for gallery images, the gallery
 * version, exam results, and toppers with their parent test entries. Every column is text except
 * the gallery version, so numeric values such as marks and rank are stored as strings. Any version
 * bump wipes and rebuilds all five tables.
 */
package com.lorbemex.omclasses.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OMDBHelper  extends SQLiteOpenHelper {

    private static String image_gallery="create table IMAGEGALLERY (imageurl text,imagename text);";
    private static String version="create table IMAGEVERSION (galleryversion number);";
    public static String exam_result_table = "create table OM_EXAM_RESULT (present text,is_theory text,test_id text,no_of_questions text,model_answers text,student_answers text,rank text,marks text,total_marks text,test_name text,description text,test_date text,total_exams_conducted text,best_score text,exam_name text,header_test_date text);";
    private static String toppers_data_parent = "create table OM_EXAM_TOPPERS_PARENT (test_name text,description text,test_date text,test_id text);";
    private static String toppers_data = "create table OM_EXAM_TOPPERS (test_name text,description text,test_date text,name text,marks_obtained text,total_marks text,rank text,batch text,image_url text,test_id text);";

    /**
     * The version passed here decides when onUpgrade runs; name and factory go straight to
     * SQLiteOpenHelper.
     */
    public OMDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(image_gallery);
        db.execSQL(version);
        db.execSQL(exam_result_table);
        db.execSQL(toppers_data);
        db.execSQL(toppers_data_parent);
    }

    /**
     * Runs when the stored version is lower than the one given to the constructor. Every cached
     * row is discarded whatever the old version was, and onCreate then rebuilds empty tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS IMAGEGALLERY");
        db.execSQL("DROP TABLE IF EXISTS IMAGEVERSION");
        db.execSQL("DROP TABLE IF EXISTS OM_EXAM_RESULT");
        db.execSQL("DROP TABLE IF EXISTS OM_EXAM_TOPPERS");
        db.execSQL("DROP TABLE IF EXISTS OM_EXAM_TOPPERS_PARENT");
        onCreate(db);
    }
}
