/*
 * Maps ProductPrice objects to rows of the OPRODUCT_SIZE SQLite table for greenDAO's AbstractDao,
 * which binds entity fields in bindValues when writing and rebuilds objects from cursor rows in
 * readEntity. Column order is fixed by the Properties ordinals and must match the CREATE TABLE
 * text, the bind indexes (ordinal plus one) and the cursor offsets. The _id key is read from
 * getPriceCents and filled after insert through setPriceCents. Three lookups, by
 * O_SALE_CATEGORY_ID, O_PRODUCT_ID and O_SALE_ID, each compile one query lazily and reuse it per
 * thread.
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

import java.util.List;

/** 
 * DAO for table "OPRODUCT_SIZE".
*/
public class OProductSizeDao extends AbstractDao<ProductPrice, Long> {

    public static final String TABLENAME = "OPRODUCT_SIZE";

    /**
     * Properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal, Java type, property name, primary-key flag and column name; the ordinal is the
         * cursor offset and the bind index is one higher.
         */
        public final static Property SortOrder = new Property(0, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sid = new Property(2, String.class, "sid", false, "SID");
        /**
         * The primary key sits at ordinal 3, so readKey reads offset + 3 and bindValues binds it
         * at index 4.
         */
        public final static Property Id = new Property(3, Long.class, "id", true, "_id");
        public final static Property Quantity = new Property(4, Integer.class, "quantity", false, "QUANTITY");
        /**
         * The three id columns below are plain INTEGER columns filtered by the findBy methods,
         * with no foreign key declared.
         */
        public final static Property OSaleCategoryId = new Property(5, Long.class, "oSaleCategoryId", false, "O_SALE_CATEGORY_ID");
        public final static Property OProductId = new Property(6, Long.class, "oProductId", false, "O_PRODUCT_ID");
        public final static Property OSaleId = new Property(7, Long.class, "oSaleId", false, "O_SALE_ID");
    };

    /**
     * Each cached query is built on first use of its findBy method and reused afterwards; all
     * three are created under the same lock on the DAO.
     */
    private Query<ProductPrice> oSaleCategoryIdQuery;
    private Query<ProductPrice> oProductIdQuery;
    private Query<ProductPrice> oSaleIdQuery;

    public OProductSizeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, letting setup run against a
        // database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        String sql = "CREATE TABLE " + constraint + "\"OPRODUCT_SIZE\" (" + //
                "\"SORT_ORDER\" INTEGER," + // 0: sortOrder
                "\"NAME\" TEXT," + // 1: name
                "\"SID\" TEXT," + // 2: sid
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 3: id
                "\"QUANTITY\" INTEGER," + // 4: quantity
                "\"O_SALE_CATEGORY_ID\" INTEGER," + // 5: oSaleCategoryId
                "\"O_PRODUCT_ID\" INTEGER," + // 6: oProductId
                "\"O_SALE_ID\" INTEGER);"; // 7: oSaleId
        // Executes the statement through SQLiteInstrumentation.execSQL with the given database.
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPRODUCT_SIZE\"";
        if (!(db instanceof SQLiteDatabase))
            db.execSQL(sql);
        else
            SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ProductPrice entity) {
        // Old bindings are cleared so a null field in this entity ends up as NULL instead of the
        // previous entity's value.
        stmt.clearBindings();
 
        Integer sortOrder = entity.getPosition();
        if (sortOrder != null) {
            stmt.bindLong(1, sortOrder);
        }
 
        String name = entity.getCurrency();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String sid = entity.getLabel();
        if (sid != null) {
            stmt.bindString(3, sid);
        }
 
        // A null value leaves _id unbound, so SQLite assigns a new row id that
        // updateKeyAfterInsert then copies into the entity.
        Long id = entity.getPriceCents();
        if (id != null) {
            stmt.bindLong(4, id);
        }
 
        Integer quantity = entity.getQuantityBreak();
        if (quantity != null) {
            stmt.bindLong(5, quantity);
        }
 
        Long oSaleCategoryId = entity.getMinPrice();
        if (oSaleCategoryId != null) {
            stmt.bindLong(6, oSaleCategoryId);
        }
 
        Long oProductId = entity.getMaxPrice();
        if (oProductId != null) {
            stmt.bindLong(7, oProductId);
        }
 
        Long oSaleId = entity.getStoreId();
        if (oSaleId != null) {
            stmt.bindLong(8, oSaleId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column at offset + 3; a NULL column gives a null key.
        return cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
    }    

    /** @inheritdoc */
    @Override
    public ProductPrice readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 7, with NULL columns becoming null fields.
        ProductPrice entity = new ProductPrice( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // sortOrder
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // quantity
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // oSaleCategoryId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // oProductId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // oSaleId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductPrice entity, int offset) {
        // Fills an existing object from the row using the same offsets as the constructor form
        // above.
        entity.setPosition(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setCurrency(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPriceCents(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setQuantityBreak(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMinPrice(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMaxPrice(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStoreId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ProductPrice entity, long rowId) {
        // Stores the row id SQLite returned from the insert as the entity's key and also returns
        // it to AbstractDao.
        entity.setPriceCents(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProductPrice entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getPriceCents();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao modify entities of this type, including writing the new
        // key after insert.
        return true;
    }
    
    /** Lists the rows whose O_SALE_CATEGORY_ID equals the given id. */
    public List<ProductPrice> findByOSaleCategoryId(Long oSaleCategoryId) {
        // Holding the lock while checking and building prevents two threads from each building the
        // query.
        synchronized (this) {
            if (oSaleCategoryIdQuery == null) {
                QueryBuilder<ProductPrice> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, replaced in each call by
                // setParameter.
                queryBuilder.where(Properties.OSaleCategoryId.eq(null));
                oSaleCategoryIdQuery = queryBuilder.build();
            }
        }
        // The per-thread copy keeps the parameter set here from affecting a query running on
        // another thread.
        Query<ProductPrice> query = oSaleCategoryIdQuery.forCurrentThread();
        query.setParameter(0, oSaleCategoryId);
        return query.list();
    }

    /** Lists the rows whose O_PRODUCT_ID equals the given id. */
    public List<ProductPrice> findByOProductId(Long oProductId) {
        // Same lazy-build pattern as findByOSaleCategoryId, here for O_PRODUCT_ID.
        synchronized (this) {
            if (oProductIdQuery == null) {
                QueryBuilder<ProductPrice> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.OProductId.eq(null));
                oProductIdQuery = queryBuilder.build();
            }
        }
        Query<ProductPrice> query = oProductIdQuery.forCurrentThread();
        query.setParameter(0, oProductId);
        return query.list();
    }

    /** Lists the rows whose O_SALE_ID equals the given id. */
    public List<ProductPrice> findByOSaleId(Long oSaleId) {
        // Same pattern again, here for O_SALE_ID.
        synchronized (this) {
            if (oSaleIdQuery == null) {
                QueryBuilder<ProductPrice> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.OSaleId.eq(null));
                oSaleIdQuery = queryBuilder.build();
            }
        }
        Query<ProductPrice> query = oSaleIdQuery.forCurrentThread();
        query.setParameter(0, oSaleId);
        // An empty list is returned when no row matches.
        return query.list();
    }

}
