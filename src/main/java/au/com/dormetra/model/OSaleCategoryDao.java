/*
 * Maps Category entities to rows of OSALE_CATEGORY: createTable and dropTable manage the table,
 * bindValues writes an entity into an insert or update statement, and the readKey and readEntity
 * pair turn cursor rows back into entities. The primary key _id sits at column 1 rather than 0, so
 * key reads use that position. Loaded entities receive the session through attachEntity, and two
 * lazily built queries list rows by O_SALE_ID or by O_SALE_CATEGORY_ID.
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
 * DAO for table "OSALE_CATEGORY": a sale's categories and subcategories
 * (a subcategory's O_SALE_CATEGORY_ID is its parent's _id).
*/
public class OSaleCategoryDao extends AbstractDao<Category, Long> {

    public static final String TABLENAME = "OSALE_CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names. Ordinals are column
     * positions: they match createTable, the bind indexes minus one and the cursor offsets.
    */
    public static class Properties {
        public final static Property Archived = new Property(0, boolean.class, "archived", false, "ARCHIVED");
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sid = new Property(3, String.class, "sid", false, "SID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property OSaleCategoryId = new Property(5, Long.class, "oSaleCategoryId", false, "O_SALE_CATEGORY_ID");
        public final static Property OSaleId = new Property(6, Long.class, "oSaleId", false, "O_SALE_ID");
    };

    /**
     * Kept only so attachEntity can hand loaded entities the session.
     */
    private DaoSession daoSession;

    /**
     * Each is built on the first call of its finder, then reused; building is guarded by
     * synchronized (this).
     */
    private Query<Category> oSaleIdQuery;
    private Query<Category> oSaleCategoryIdQuery;

    public OSaleCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must stay in step with Properties, bindValues and readEntity; AUTOINCREMENT
        // gives a row inserted with a NULL _id a fresh key that SQLite never reuses.
        String sql = "CREATE TABLE " + constraint + "\"OSALE_CATEGORY\" (" + //
                "\"ARCHIVED\" INTEGER NOT NULL ," + // 0: archived
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"SID\" TEXT," + // 3: sid
                "\"TYPE\" TEXT," + // 4: type
                "\"O_SALE_CATEGORY_ID\" INTEGER," + // 5: oSaleCategoryId
                "\"O_SALE_ID\" INTEGER);"; // 6: oSaleId
        db.execSQL(sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSALE_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Category entity) {
        // The statement is reused across entities, so it is cleared first; a null field below is
        // then left unbound and stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, one above the Property ordinal; getActive goes into ARCHIVED
        // as 1 for true and 0 for false.
        stmt.bindLong(1, entity.getActive() ? 1L : 0L);
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(2, categoryId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // getDescription fills SID and getUrl fills TYPE, the same pairing readEntity uses with
        // setDescription and setUrl.
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(6, parentId);
        }
 
        Long shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindLong(7, shopId);
        }
    }

    @Override
    protected void attachEntity(Category entity) {
        // After the base call the entity gets the session it needs to load its related lists.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key is the second of
        // them.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // Each nullable column reads as null when NULL; ARCHIVED is read as a short and any
        // nonzero value counts as true.
        Category entity = new Category( //
            cursor.getShort(offset + 0) != 0, // archived
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // oSaleCategoryId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // oSaleId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Overwrites an existing instance field by field, in the same column order, instead of
        // building a new one.
        entity.setActive(cursor.getShort(offset + 0) != 0);
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setShopId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    @Override
    protected Long updateKeyAfterInsert(Category entity, long rowId) {
        // Writes SQLite's new rowid back as the key: an insert that gets rowid 42 leaves
        // getCategoryId() returning 42.
        entity.setCategoryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Category entity) {
        return entity != null ? entity.getCategoryId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists the rows whose O_SALE_ID equals the given id. */
    public List<Category> findByOSaleId(Long oSaleId) {
        // The lock covers only the one-time build, so threads arriving together at first use share
        // one query.
        synchronized (this) {
            if (oSaleIdQuery == null) {
                QueryBuilder<Category> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real value is set on each call
                // below.
                queryBuilder.where(Properties.OSaleId.eq(null));
                oSaleIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter cannot alter
        // another thread's pending query.
        Query<Category> query = oSaleIdQuery.forCurrentThread();
        query.setParameter(0, oSaleId);
        return query.list();
    }
    
    /** Lists the rows whose O_SALE_CATEGORY_ID equals the given id. */
    public List<Category> findByOSaleCategoryId(Long oSaleCategoryId) {
        // Same lazy build and per-thread copy as findByOSaleId.
        synchronized (this) {
            if (oSaleCategoryIdQuery == null) {
                QueryBuilder<Category> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.OSaleCategoryId.eq(null));
                oSaleCategoryIdQuery = queryBuilder.build();
            }
        }
        Query<Category> query = oSaleCategoryIdQuery.forCurrentThread();
        query.setParameter(0, oSaleCategoryId);
        return query.list();
    }

}
