/*
 * Runs the database helper end to end: it creates tables from YConfig's SQL, runs parameterised
 * exec and typed query, copies the file to external storage and reads the copy, then bumps the
 * version. newHelper clears the cached helper by reflection, so the next operation builds a new
 * one with the given version. reset puts the shared YConfig fields back for other tests.
 */
package com.norvivia.datebase;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Environment;

import com.norvivia.YConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class YDBOperaterTest {
    /**
     * The id and name columns land in these same-named String fields, which is why id is later
     * compared with the string "1".
     */
    public static class Row { String id, name; }

    Application app = RuntimeEnvironment.getApplication();

    static void newHelper(int version) throws Exception {
        Field helper = YDBHelper.class.getDeclaredField("dbHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        YConfig.dbVersion = version;
    }

    @After public void reset() throws Exception {
        newHelper(1);
        YConfig.dbName = "YDataBase.db3";
        YConfig.YDBTableSQL.tableNames = YConfig.YDBTableSQL.createTableSqls = null;
    }

    @Test public void execQueryCopyAndUpgrade() throws Exception {
        YConfig.dbName = "app.db";
        YConfig.YDBTableSQL.tableNames = new String[]{"t"};
        YConfig.YDBTableSQL.createTableSqls = new String[]{"CREATE TABLE t (id INTEGER, name VARCHAR)"};
        newHelper(1);
        assertTrue(YDBOperater.exec(app, "INSERT INTO t VALUES (?, ?)", 1, "a"));
        assertTrue(YDBOperater.exec(app, "INSERT INTO t VALUES (?, ?)", 2, "b"));
        // Failing SQL, such as an insert into a missing table, yields false rather than throwing.
        assertFalse(YDBOperater.exec(app, "INSERT INTO nothing VALUES (1)"));
        assertEquals("b", YDBOperater.query(app, Row.class, "SELECT * FROM t WHERE id = ?", "2").get(0).name);

        // The copy is only expected once external storage reports mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        YDBOperater.copyDataBaseToSD(app, "app", "copy");
        File copy = new File(Environment.getExternalStorageDirectory(), "copy.db");
        assertEquals("1", YDBOperater.querySQLFromFile(copy.getPath(), Row.class, "SELECT * FROM t ORDER BY id").get(0).id);

        // After the helper is rebuilt at version 2, the table is empty but still accepts inserts,
        // so the upgrade discards the old rows.
        newHelper(2);
        assertTrue(YDBOperater.query(app, Row.class, "SELECT * FROM t").isEmpty());
        assertTrue(YDBOperater.exec(app, "INSERT INTO t VALUES (?, ?)", 3, "c"));
    }
}
