/*
 * Maps Sale entities to OSALE rows holding an _id, a sid and the _id of the sale's OSALE_DETAILS
 * row. bindValues writes the three columns at indexes one above their Property ordinals, the
 * readEntity pair reads them back at the same offsets, and attachEntity gives each loaded Sale the
 * session. Keys come from SQLite on insert and are copied back into the entity.
 */
package au.com.dormetra.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "OSALE", one row per sale the app has met (see DaoUtils.getSale).
*/
public class OSaleDao extends AbstractDao<Sale, Long> {

    public static final String TABLENAME = "OSALE";

    /**
     * Properties of entity Sale.<br/>
     * Can be used for QueryBuilder and for referencing column names. Ordinals are column
     * positions: they match createTable, the bind indexes minus one and the cursor offsets.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sid = new Property(1, String.class, "sid", false, "SID");
        public final static Property OSaleDetailsId = new Property(2, Long.class, "oSaleDetailsId", false, "O_SALE_DETAILS_ID");
    };

    /**
     * Held only to hand to entities in attachEntity.
     */
    private DaoSession daoSession;

    public OSaleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is column 0 and AUTOINCREMENT, so inserting a Sale with a null id gets a new key
        // that SQLite never reuses.
        String sql = "CREATE TABLE " + constraint + "\"OSALE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"SID\" TEXT," + // 1: sid
                "\"O_SALE_DETAILS_ID\" INTEGER);"; // 2: oSaleDetailsId
        db.execSQL(sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSALE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Sale entity) {
        // The statement is reused across entities, so bindings are cleared first; a null field is
        // then left unbound and stored as NULL.
        stmt.clearBindings();
 
        Long saleId = entity.getSaleId();
        if (saleId != null) {
            stmt.bindLong(1, saleId);
        }
 
        String sid = entity.getSid();
        if (sid != null) {
            stmt.bindString(2, sid);
        }
 
        Long detailsId = entity.getDetailsId();
        if (detailsId != null) {
            stmt.bindLong(3, detailsId);
        }
    }

    @Override
    protected void attachEntity(Sale entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start, nonzero when the cursor carries other
        // columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Sale readEntity(Cursor cursor, int offset) {
        Sale entity = new Sale( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // oSaleDetailsId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Sale entity, int offset) {
        // Overwrites an existing Sale in place, for reloading a row into an entity already held.
        entity.setSaleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDetailsId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Sale entity, long rowId) {
        // Stores SQLite's rowid as the entity's key: an insert that returns rowid 3 leaves
        // getSaleId() at 3, and 3 is returned as the key.
        entity.setSaleId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Sale entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getSaleId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
