/*
 * Ties the schema together. The static helpers create or drop all eight tables, DevOpenHelper
 * calls them from the platform's create and upgrade hooks, and each instance registers every DAO
 * class so that sessions built from it have a configured DAO per table. The table lists in
 * createAllTables, dropAllTables and the constructor must stay in step: a table missing from one
 * of them is absent at runtime or left behind on upgrade.
 */
package au.com.dormetra.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the local database: knows every table and DAO, and makes the sessions the app reads
 * and writes through (ApacsaleApplication.repository).
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to the open helper and to the superclass. Raising it makes onUpgrade run, which
     * wipes all locally stored data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates every table of the schema. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, as onCreate passes, an already existing table is an error rather
        // than being skipped.
        OProductDao.createTable(db, ifNotExists);
        OProductPhotoDao.createTable(db, ifNotExists);
        OProductSizeDao.createTable(db, ifNotExists);
        OSaleDao.createTable(db, ifNotExists);
        OSaleDetailsDao.createTable(db, ifNotExists);
        OSaleCategoryDao.createTable(db, ifNotExists);
        OSaleCategorySizeDao.createTable(db, ifNotExists);
        OShopCategoryDao.createTable(db, ifNotExists);
    }

    /** Drops every table of the schema. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        OProductDao.dropTable(db, ifExists);
        OProductPhotoDao.dropTable(db, ifExists);
        OProductSizeDao.dropTable(db, ifExists);
        OSaleDao.dropTable(db, ifExists);
        OSaleDetailsDao.dropTable(db, ifExists);
        OSaleCategoryDao.dropTable(db, ifExists);
        OSaleCategorySizeDao.dropTable(db, ifExists);
        OShopCategoryDao.dropTable(db, ifExists);
    }

    /**
     * Opens the database file, creating every table on first use. The tables only cache what the
     * server sends, so a schema upgrade drops them all and starts again.
     */
    public static class DevOpenHelper extends SQLiteOpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs only on a database with no tables yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
                    + " by dropping all tables");
            // ifExists is true so that tables absent from the old schema do not fail the drop.
            dropAllTables(db, true);
            // Recreates the tables empty. They refill from the server as screens load.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(OProductDao.class);
        registerDaoClass(OProductPhotoDao.class);
        registerDaoClass(OProductSizeDao.class);
        registerDaoClass(OSaleDao.class);
        registerDaoClass(OSaleDetailsDao.class);
        registerDaoClass(OSaleCategoryDao.class);
        registerDaoClass(OSaleCategorySizeDao.class);
        registerDaoClass(OShopCategoryDao.class);
    }

    /** A session whose identity scope keeps one object per row until DaoSession.clearCache. */
    public DaoSession createSession() {
        // The Session scope means rows loaded twice in one session come back as the same object.
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession() {
        // Delegates so that the inherited no-argument call gives the same scope as createSession.
        return createSession();
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // daoConfigMap holds the configs filled by the registerDaoClass calls in the constructor.
        return new DaoSession(db, type, daoConfigMap);
    }

}
