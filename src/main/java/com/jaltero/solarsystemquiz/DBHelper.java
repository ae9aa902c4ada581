/*
 * Builds the app's SQLite database from bundled XML resources. onCreate makes five tables
 * (planets, questions, answers, tutorials, intresting) and fills each one by walking its own XML
 * resource with a pull parser, inserting one row per matching element. onUpgrade drops all five
 * tables and reruns onCreate inside one transaction, so raising DB_VERSION replaces the stored
 * content with whatever the XML resources now hold. Nothing is migrated: the XML files are the
 * only source of the rows. The Context passed in is kept only so onCreate can reach those
 * resources later.
 */
package com.jaltero.solarsystemquiz;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DBHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "SolarSystemQuiz";
    /**
     * When this number is above the version stored on a device, the framework calls onUpgrade,
     * which rebuilds every table from the XML.
     */
    static final int DB_VERSION = 13;
    private static final String TAG = "myLogs";

    /**
     * Kept for onCreate, which SQLiteOpenHelper runs on the first getReadableDatabase or
     * getWritableDatabase call, not in the constructor.
     */
    private Context context;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Runs for a fresh database and again from onUpgrade after the drops; every insert goes
     * through the db passed in, so the rows land inside whatever transaction the caller holds.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table
        db.execSQL("CREATE TABLE planets (" +
                "_id" + " INTEGER PRIMARY KEY, " +
                "name_ru" + " TEXT, " +
                "name_en" + " TEXT" + ");");

        //Заполнение таблицы
        ContentValues cv = new ContentValues();

        // One Resources instance serves all five parsers below.
        Resources resources = context.getResources();
        XmlResourceParser xml = resources.getXml(R.xml.planets);
        try {
            // The parser starts at START_DOCUMENT. The loop advances one event at a time with
            // next() and inserts only on a START_TAG named planet, so text, end tags and other
            // elements are passed over.
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG){
                    if (xml.getName().equals("planet")){
                        String id_planet;
                        String name_ru;
                        String name_en;

                        // getAttributeValue returns null for an absent attribute, and put then
                        // stores SQL NULL in that column. Unlike the other tables, planets takes
                        // _id from the XML id attribute, so a second planet element with the same
                        // id hits the primary key and insert returns -1 without adding the row.
                        id_planet = xml.getAttributeValue(null, "id");
                        name_ru = xml.getAttributeValue(null, "name_ru");
                        name_en = xml.getAttributeValue(null, "name_us");

                        // The single ContentValues is reused for every row; this works because
                        // each row puts all three keys, overwriting the previous row's values.
                        cv.put("_id", id_planet);
                        cv.put("name_ru", name_ru);
                        cv.put("name_en", name_en);
                        db.insert("planets", null, cv);
                    }
                }
                eventType = xml.next();
            }
        } catch (XmlPullParserException | IOException e) {
        } finally {
            // Closed in finally so the parser is released even when a parse error ends the loop
            // early; rows inserted before the error stay in the table.
            xml.close();
        }

        db.execSQL("CREATE TABLE questions (" +
                "_id" + " INTEGER PRIMARY KEY, " +
                "id_planet" + " INTEGER, " +
                "id_question" + " INTEGER, " +
                "name_ru" + " TEXT, " +
                "name_en" + " TEXT" + ");");

        //Заполнение таблицы
        ContentValues cvq = new ContentValues();

        // Questions, answers, tutorials and intresting rows take their _id from the counter i, not
        // from the XML. Matching elements are numbered 1, 2, 3 in document order, so the third
        // question element becomes _id 3 whatever its id_question says.
        XmlResourceParser xmlq = resources.getXml(R.xml.questions_records);
        try {
            int i = 1;
            int eventType = xmlq.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG){
                    if (xmlq.getName().equals("question")){
                        String _id = String.valueOf(i);
                        String id_planet;
                        String id_question;
                        String name_ru;
                        String name_en;

                        // id_planet and id_question are copied as given; they tie a question to
                        // its planet and to the answers with the same pair, and nothing here
                        // checks that those rows exist.
                        id_planet = xmlq.getAttributeValue(null, "id_planet");
                        id_question = xmlq.getAttributeValue(null, "id_question");
                        name_ru = xmlq.getAttributeValue(null, "name_ru");
                        name_en = xmlq.getAttributeValue(null, "name_en");

                        cvq.put("_id", _id);
                        cvq.put("id_planet", id_planet);
                        cvq.put("id_question", id_question);
                        cvq.put("name_ru", name_ru);
                        cvq.put("name_en", name_en);
                        db.insert("questions", null, cvq);
                        // i grows only when a row is inserted, so other tags leave no gaps in _id.
                        i++;
                    }
                }
                eventType = xmlq.next();
            }
        } catch (XmlPullParserException | IOException e) {
        } finally {
            xmlq.close();
        }

        // Answers carry the same id_planet and id_question pair as their question, plus isrigth,
        // which is read from the XML as a string and stored in an INTEGER column.
        db.execSQL("CREATE TABLE answers (" +
                "_id" + " INTEGER PRIMARY KEY, " +
                "id_planet" + " INTEGER, " +
                "id_question" + " INTEGER, " +
                "name_ru" + " TEXT, " +
                "name_en" + " TEXT, " +
                "isrigth" + " INTEGER" + ");");

        //Заполнение таблицы
        ContentValues cva = new ContentValues();

        XmlResourceParser xmla = resources.getXml(R.xml.answers_records);
        try {
            int i = 1;
            int eventType = xmla.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG){
                    if (xmla.getName().equals("answer")){
                        String _id = String.valueOf(i);
                        String id_planet;
                        String id_question;
                        String name_ru;
                        String name_en;
                        String isrigth;

                        id_planet = xmla.getAttributeValue(null, "id_planet");
                        id_question = xmla.getAttributeValue(null, "id_question");
                        name_ru = xmla.getAttributeValue(null, "name_ru");
                        name_en = xmla.getAttributeValue(null, "name_en");
                        isrigth = xmla.getAttributeValue(null, "isrigth");

                        cva.put("_id", _id);
                        cva.put("id_planet", id_planet);
                        cva.put("id_question", id_question);
                        cva.put("name_ru", name_ru);
                        cva.put("name_en", name_en);
                        cva.put("isrigth", isrigth);
                        db.insert("answers", null, cva);
                        i++;
                    }
                }
                eventType = xmla.next();
            }
        } catch (XmlPullParserException | IOException e) {
        } finally {
            xmla.close();
        }

        // Same pattern as questions, built from tutorial elements and keyed per planet by
        // id_tutorial.
        db.execSQL("CREATE TABLE tutorials (" +
                "_id" + " INTEGER PRIMARY KEY, " +
                "id_planet" + " INTEGER, " +
                "id_tutorial" + " INTEGER, " +
                "name_ru" + " TEXT, " +
                "name_en" + " TEXT" + ");");

        //Заполнение таблицы
        ContentValues cvt = new ContentValues();

        XmlResourceParser xmlt = resources.getXml(R.xml.tutorials);
        try {
            int i = 1;
            int eventType = xmlt.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG){
                    if (xmlt.getName().equals("tutorial")){
                        String _id = String.valueOf(i);
                        String id_planet;
                        String id_tutorial;
                        String name_ru;
                        String name_en;

                        id_planet = xmlt.getAttributeValue(null, "id_planet");
                        id_tutorial = xmlt.getAttributeValue(null, "id_tutorial");
                        name_ru = xmlt.getAttributeValue(null, "name_ru");
                        name_en = xmlt.getAttributeValue(null, "name_en");

                        cvt.put("_id", _id);
                        cvt.put("id_planet", id_planet);
                        cvt.put("id_tutorial", id_tutorial);
                        cvt.put("name_ru", name_ru);
                        cvt.put("name_en", name_en);
                        db.insert("tutorials", null, cvt);
                        i++;
                    }
                }
                eventType = xmlt.next();
            }
        } catch (XmlPullParserException | IOException e) {
        } finally {
            xmlt.close();
        }

        // Same pattern again for info elements, stored in the table named intresting with id_info
        // as the per-planet index.
        db.execSQL("CREATE TABLE intresting (" +
                "_id" + " INTEGER PRIMARY KEY, " +
                "id_planet" + " INTEGER, " +
                "id_info" + " INTEGER, " +
                "name_ru" + " TEXT, " +
                "name_en" + " TEXT" + ");");

        //Заполнение таблицы
        ContentValues cvi = new ContentValues();

        XmlResourceParser xmli = resources.getXml(R.xml.intresting);
        try {
            int i = 1;
            int eventType = xmli.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG){
                    if (xmli.getName().equals("info")){
                        String _id = String.valueOf(i);
                        String id_planet;
                        String id_info;
                        String name_ru;
                        String name_en;

                        id_planet = xmli.getAttributeValue(null, "id_planet");
                        id_info = xmli.getAttributeValue(null, "id_info");
                        name_ru = xmli.getAttributeValue(null, "name_ru");
                        name_en = xmli.getAttributeValue(null, "name_en");

                        cvi.put("_id", _id);
                        cvi.put("id_planet", id_planet);
                        cvi.put("id_info", id_info);
                        cvi.put("name_ru", name_ru);
                        cvi.put("name_en", name_en);
                        db.insert("intresting", null, cvi);
                        i++;
                    }
                }
                eventType = xmli.next();
            }
        } catch (XmlPullParserException | IOException e) {
        } finally {
            xmli.close();
        }
    }

    /**
     * The framework calls this only when the stored version is below DB_VERSION, for example 12 on
     * the device against 13 here. The check below then holds, and every table is dropped and
     * rebuilt.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade oldVersion=" + Integer.toString(oldVersion)
                + " newVersion=" + Integer.toString(newVersion));
        if (oldVersion < newVersion) {
            // The drops and the rebuild share one transaction. If onCreate throws, endTransaction
            // runs without setTransactionSuccessful, so the drops roll back and the old tables
            // remain.
            db.beginTransaction();
            try{
                // IF EXISTS lets this run against an older schema that never had one of these
                // tables.
                db.execSQL("DROP TABLE IF EXISTS planets");
                db.execSQL("DROP TABLE IF EXISTS questions");
                db.execSQL("DROP TABLE IF EXISTS answers");
                db.execSQL("DROP TABLE IF EXISTS tutorials");
                db.execSQL("DROP TABLE IF EXISTS intresting");
                onCreate(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
}
