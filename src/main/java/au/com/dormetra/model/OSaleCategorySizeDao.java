/*
 * Maps ProductLink entities to rows of OSALE_CATEGORY_SIZE, each holding a name, a sid and the _id
 * of its OSALE_CATEGORY row. bindValues and both readEntity forms use the same four column
 * positions, with the key first, and one cached query lists the rows for a single category. Unlike
 * OSaleCategoryDao it keeps no session reference and attaches nothing to loaded entities.
 */
package au.com.dormetra.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "OSALE_CATEGORY_SIZE": the sizes offered in a sale subcategory.
*/
public class OSaleCategorySizeDao extends AbstractDao<ProductLink, Long> {

    public static final String TABLENAME = "OSALE_CATEGORY_SIZE";

    /**
     * Properties of entity ProductLink.<br/>
     * Can be used for QueryBuilder and for referencing column names. Ordinals are column
     * positions: they match createTable, the bind indexes minus one and the cursor offsets.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sid = new Property(2, String.class, "sid", false, "SID");
        public final static Property OSaleCategoryId = new Property(3, Long.class, "oSaleCategoryId", false, "O_SALE_CATEGORY_ID");
    };

    /**
     * Built on the first findByOSaleCategoryId call, then reused.
     */
    private Query<ProductLink> oSaleCategoryIdQuery;

    public OSaleCategorySizeDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; it is not stored here.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id comes first, so key reads use offset + 0; AUTOINCREMENT gives rows inserted without
        // an id a fresh, never-reused key.
        String sql = "CREATE TABLE " + constraint + "\"OSALE_CATEGORY_SIZE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SID\" TEXT," + // 2: sid
                "\"O_SALE_CATEGORY_ID\" INTEGER);"; // 3: oSaleCategoryId
        db.execSQL(sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSALE_CATEGORY_SIZE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ProductLink entity) {
        // Reset because the statement is reused: a null field below is simply not bound and so
        // goes in as NULL rather than keeping an earlier entity's value.
        stmt.clearBindings();
 
        // getLinkId fills _id, getTitle NAME, getUrl SID and getCategoryId O_SALE_CATEGORY_ID,
        // each at bind index ordinal plus one.
        Long linkId = entity.getLinkId();
        if (linkId != null) {
            stmt.bindLong(1, linkId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(4, categoryId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is this entity's first column in the cursor; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProductLink readEntity(Cursor cursor, int offset) {
        ProductLink entity = new ProductLink( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // oSaleCategoryId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductLink entity, int offset) {
        // Refills an existing instance in place, in the column order bindValues writes.
        entity.setLinkId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategoryId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ProductLink entity, long rowId) {
        // Copies SQLite's rowid into the entity after insert, so a row given rowid 7 leaves
        // getLinkId() at 7 and is keyed by 7.
        entity.setLinkId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductLink entity) {
        return entity != null ? entity.getLinkId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists the rows whose O_SALE_CATEGORY_ID equals the given id. */
    public List<ProductLink> findByOSaleCategoryId(Long oSaleCategoryId) {
        // Only the one-time build is locked; the per-call work runs on a thread-local copy.
        synchronized (this) {
            if (oSaleCategoryIdQuery == null) {
                QueryBuilder<ProductLink> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0, filled on each call by setParameter.
                queryBuilder.where(Properties.OSaleCategoryId.eq(null));
                oSaleCategoryIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread keeps this caller's parameter apart from other threads'.
        Query<ProductLink> query = oSaleCategoryIdQuery.forCurrentThread();
        query.setParameter(0, oSaleCategoryId);
        return query.list();
    }

}
