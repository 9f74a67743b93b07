/*
 * Maps ProductDetail objects to rows of the OPRODUCT_PHOTO SQLite table for greenDAO's
 * AbstractDao, which calls bindValues when writing and readKey or readEntity when reading. The
 * Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes and the cursor
 * offsets all follow one column order, so a column change has to be made in all four places
 * together. The _id column is the key: getKey reads it from getDetailId, and updateKeyAfterInsert
 * stores the SQLite row id back through setDetailId. findByOProductId compiles its query once per
 * DAO and reuses it for every lookup.
 */
package au.com.dormetra.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

/** 
 * DAO for table "OPRODUCT_PHOTO".
*/
public class OProductPhotoDao extends AbstractDao<ProductDetail, Long> {

    /**
     * Same table name as the one written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "OPRODUCT_PHOTO";

    /**
     * Properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal equals the cursor offset used in readEntity, and the bind index in bindValues is
         * ordinal plus one.
         */
        public final static Property Archived = new Property(0, Boolean.class, "archived", false, "ARCHIVED");
        public final static Property DateUpdated = new Property(1, java.util.Date.class, "dateUpdated", false, "DATE_UPDATED");
        /**
         * The only property flagged as primary key; its ordinal 2 is why readKey reads offset + 2
         * and bindValues binds index 3.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property SortOrder = new Property(4, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property ImageURLString = new Property(5, String.class, "imageURLString", false, "IMAGE_URLSTRING");
        /**
         * SID is declared UNIQUE in the table, so inserting a second row with the same non-null
         * sid fails with a constraint error, while SQLite still allows several rows with NULL.
         */
        public final static Property Sid = new Property(6, String.class, "sid", false, "SID");
        public final static Property LargeHeight = new Property(7, Integer.class, "largeHeight", false, "LARGE_HEIGHT");
        public final static Property LargeWidth = new Property(8, Integer.class, "largeWidth", false, "LARGE_WIDTH");
        public final static Property SmallThumbnailURLString = new Property(9, String.class, "smallThumbnailURLString", false, "SMALL_THUMBNAIL_URLSTRING");
        public final static Property ThumbnailURLString = new Property(10, String.class, "thumbnailURLString", false, "THUMBNAIL_URLSTRING");
        /**
         * Column filtered by findByOProductId; the table declares no foreign key on it.
         */
        public final static Property OProductId = new Property(11, Long.class, "oProductId", false, "O_PRODUCT_ID");
    };

    /**
     * Built lazily by the first findByOProductId call under the DAO's lock, then shared by later
     * calls.
     */
    private Query<ProductDetail> oProductIdQuery;

    public OProductPhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"OPRODUCT_PHOTO\" (" + //
                "\"ARCHIVED\" INTEGER," + // 0: archived
                "\"DATE_UPDATED\" INTEGER," + // 1: dateUpdated
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 2: id
                "\"NAME\" TEXT," + // 3: name
                "\"SORT_ORDER\" INTEGER," + // 4: sortOrder
                "\"IMAGE_URLSTRING\" TEXT," + // 5: imageURLString
                "\"SID\" TEXT UNIQUE ," + // 6: sid
                "\"LARGE_HEIGHT\" INTEGER," + // 7: largeHeight
                "\"LARGE_WIDTH\" INTEGER," + // 8: largeWidth
                "\"SMALL_THUMBNAIL_URLSTRING\" TEXT," + // 9: smallThumbnailURLString
                "\"THUMBNAIL_URLSTRING\" TEXT," + // 10: thumbnailURLString
                "\"O_PRODUCT_ID\" INTEGER);"; // 11: oProductId
        // Runs the statement through SQLiteInstrumentation.execSQL, which takes the database and
        // SQL text.
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPRODUCT_PHOTO\"";
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ProductDetail entity) {
        // Clearing first matters because the statement is reused: a field that is null now would
        // otherwise keep the previous entity's value, while an unbound parameter is written as
        // NULL.
        stmt.clearBindings();
 
        Boolean archived = entity.getActive();
        if (archived != null) {
            // Booleans are stored as 1 or 0 in an INTEGER column.
            stmt.bindLong(1, archived ? 1L: 0L);
        }
 
        java.util.Date dateUpdated = entity.getLastUpdated();
        if (dateUpdated != null) {
            // Dates are stored as milliseconds since the epoch and rebuilt with new Date(long) in
            // readEntity.
            stmt.bindLong(2, dateUpdated.getTime());
        }
 
        // When the id is null, _id is left unbound, so SQLite assigns a new row id to the INTEGER
        // PRIMARY KEY AUTOINCREMENT column.
        Long id = entity.getDetailId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        Integer sortOrder = entity.getQuantity();
        if (sortOrder != null) {
            stmt.bindLong(5, sortOrder);
        }
 
        String imageURLString = entity.getValue();
        if (imageURLString != null) {
            stmt.bindString(6, imageURLString);
        }
 
        String sid = entity.getLabel();
        if (sid != null) {
            stmt.bindString(7, sid);
        }
 
        Integer largeHeight = entity.getPosition();
        if (largeHeight != null) {
            stmt.bindLong(8, largeHeight);
        }
 
        Integer largeWidth = entity.getSortOrder();
        if (largeWidth != null) {
            stmt.bindLong(9, largeWidth);
        }
 
        String smallThumbnailURLString = entity.getCode();
        if (smallThumbnailURLString != null) {
            stmt.bindString(10, smallThumbnailURLString);
        }
 
        String thumbnailURLString = entity.getUnit();
        if (thumbnailURLString != null) {
            stmt.bindString(11, thumbnailURLString);
        }
 
        Long oProductId = entity.getParentId();
        if (oProductId != null) {
            stmt.bindLong(12, oProductId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the same code read this entity from a cursor row whose columns start
        // later, as in a joined query; with offset 0 the key is column 2.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public ProductDetail readEntity(Cursor cursor, int offset) {
        // Constructor arguments come in column order; a NULL column yields a null field rather
        // than 0 or false.
        ProductDetail entity = new ProductDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0, // archived
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // dateUpdated
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sortOrder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageURLString
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // largeHeight
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // largeWidth
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // smallThumbnailURLString
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thumbnailURLString
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // oProductId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductDetail entity, int offset) {
        // Refreshes an existing object in place with the same column-to-field mapping as the
        // constructor form above.
        entity.setActive(cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0);
        entity.setLastUpdated(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setDetailId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuantity(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLabel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPosition(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSortOrder(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnit(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setParentId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ProductDetail entity, long rowId) {
        // rowId is the id SQLite assigned on insert; writing it into the entity lets a later
        // update or delete find the row.
        entity.setDetailId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProductDetail entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getDetailId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities can be modified, which lets it write the
        // new key back through updateKeyAfterInsert.
        return true;
    }
    
    /** Lists the rows whose O_PRODUCT_ID equals the given id. */
    public List<ProductDetail> findByOProductId(Long oProductId) {
        // The lock keeps two threads from building the shared query at the same time.
        synchronized (this) {
            if (oProductIdQuery == null) {
                QueryBuilder<ProductDetail> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; each call fills it with
                // setParameter.
                queryBuilder.where(Properties.OProductId.eq(null));
                oProductIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not change a query running on another thread.
        Query<ProductDetail> query = oProductIdQuery.forCurrentThread();
        query.setParameter(0, oProductId);
        // Returns an empty list when no row has that O_PRODUCT_ID.
        return query.list();
    }

}
