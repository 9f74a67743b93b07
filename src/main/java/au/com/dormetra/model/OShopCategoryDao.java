/*
 * Maps ShopCategory entities to OSHOP_CATEGORY rows: an archived flag, the _id key, a name, a sort
 * order, a sid and a url. The key sits at column 1, after the flag, so readKey reads offset + 1
 * and bindValues binds the id at index 2. bindValues and both readEntity forms share that column
 * order, and loaded entities get no session.
 */
package au.com.dormetra.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "OSHOP_CATEGORY": the shop categories of the home drawer.
*/
public class OShopCategoryDao extends AbstractDao<ShopCategory, Long> {

    public static final String TABLENAME = "OSHOP_CATEGORY";

    /**
     * Properties of entity ShopCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names. Ordinals are column
     * positions: they match createTable, the bind indexes minus one and the cursor offsets.
    */
    public static class Properties {
        public final static Property Archived = new Property(0, boolean.class, "archived", false, "ARCHIVED");
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property SortOrder = new Property(3, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Sid = new Property(4, String.class, "sid", false, "SID");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
    };

    public OShopCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ARCHIVED and SORT_ORDER are NOT NULL and come from primitives, so bindValues always
        // binds them; the other columns may be NULL.
        String sql = "CREATE TABLE " + constraint + "\"OSHOP_CATEGORY\" (" + //
                "\"ARCHIVED\" INTEGER NOT NULL ," + // 0: archived
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"SORT_ORDER\" INTEGER NOT NULL ," + // 3: sortOrder
                "\"SID\" TEXT," + // 4: sid
                "\"URL\" TEXT);"; // 5: url
        db.execSQL(sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSHOP_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ShopCategory entity) {
        // The statement is reused, so earlier bindings are cleared before the null fields below
        // are skipped.
        stmt.clearBindings();
 
        // getActive is stored in ARCHIVED as 1 for true and 0 for false.
        stmt.bindLong(1, entity.getActive() ? 1L : 0L);
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(2, categoryId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        // getPosition is an int, so SORT_ORDER is bound on every call, widened to long.
        stmt.bindLong(4, entity.getPosition());
 
        // getDescription fills SID and getSlug fills URL, the same pairing readEntity uses.
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String slug = entity.getSlug();
        if (slug != null) {
            stmt.bindString(6, slug);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column 1 past offset; a row with a NULL _id gives null.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    @Override
    public ShopCategory readEntity(Cursor cursor, int offset) {
        // ARCHIVED is read as a short with nonzero meaning true, and SORT_ORDER with getInt,
        // matching the int written in bindValues.
        ShopCategory entity = new ShopCategory( //
            cursor.getShort(offset + 0) != 0, // archived
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // sortOrder
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopCategory entity, int offset) {
        // Updates an existing instance in place with the same reads as the constructor form.
        entity.setActive(cursor.getShort(offset + 0) != 0);
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSlug(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected Long updateKeyAfterInsert(ShopCategory entity, long rowId) {
        // The new rowid becomes the entity's key, so an insert given rowid 5 leaves
        // getCategoryId() returning 5.
        entity.setCategoryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShopCategory entity) {
        return entity != null ? entity.getCategoryId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
