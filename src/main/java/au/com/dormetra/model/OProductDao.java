/*
 * Maps Product objects to rows of the OPRODUCT SQLite table as a greenDAO DAO. The column order in
 * createTable fixes three sets of positions that must stay in step. The first is the 1-based
 * statement parameters in bindValues. The second is the 0-based cursor offsets in readKey and both
 * readEntity methods. The third is the ordinals in Properties. The primary key sits at position 2
 * (_id) and is carried in the entity's productId. findBySaleCategoryId and findBySaleId each build
 * a filtered query lazily, cache it and run a per-thread copy. attachEntity passes the session
 * stored by the constructor to each attached entity.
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
 * Key type is Long, taken from the _id column through getProductId and setProductId.
 */
public class OProductDao extends AbstractDao<Product, Long> {

    /**
     * Same name as the quoted table name in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "OPRODUCT";

    /**
     * Keeps its own reference to the session so that attachEntity can hand it to entities.
     */
    public OProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Columns are listed in the order that defines every positional index in this class, so
        // adding or reordering one means changing bindValues, both readEntity methods, readKey and
        // Properties together. With ifNotExists true the text starts CREATE TABLE IF NOT EXISTS
        // "OPRODUCT". Each name is double-quoted, which lets the SQL keyword GROUP serve as a
        // column name.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"OPRODUCT\" (" +
                "\"ARCHIVED\" INTEGER," + // 0: archived
                "\"DATE_UPDATED\" INTEGER," + // 1: dateUpdated
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 2: id
                "\"NAME\" TEXT," + // 3: name
                "\"SORT_ORDER\" INTEGER," + // 4: sortOrder
                "\"IMAGE_URLSTRING\" TEXT," + // 5: imageURLString
                "\"SID\" TEXT," + // 6: sid
                "\"QTY\" INTEGER," + // 7: qty
                "\"AVAILABLE\" INTEGER," + // 8: available
                "\"BRAND_ID\" TEXT," + // 9: brandId
                "\"CONTENT\" TEXT," + // 10: content
                "\"IMAGE_PATH\" TEXT," + // 11: imagePath
                "\"PRICE\" REAL," + // 12: price
                "\"RRP\" REAL," + // 13: rrp
                "\"GROUP\" TEXT," + // 14: group
                "\"RRP_STRING\" TEXT," + // 15: rrpString
                "\"PRICE_LABEL\" TEXT," + // 16: priceLabel
                "\"HEADER\" TEXT," + // 17: header
                "\"O_SALE_CATEGORY_ID\" INTEGER," + // 18: oSaleCategoryId
                "\"O_SALE_ID\" INTEGER);"; // 19: oSaleId
        // db is declared as SQLiteDatabase, so any non-null db takes the else branch and runs the
        // statement through SQLiteInstrumentation.execSQL.
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql); 
        } else {
           SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql); 
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that does not exist is not an error in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPRODUCT\"";
        if (!(db instanceof SQLiteDatabase)) {
            db.execSQL(sql); 
        } else {
           SQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql); 
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Product entity) {
        // Clearing first means a parameter skipped because its field is null binds as SQL NULL,
        // not as a value left over from an earlier bind.
        stmt.clearBindings();
 
        // Parameter n fills column n-1 of createTable, so getActive is stored in ARCHIVED.
        // Booleans are stored as 1 or 0.
        Boolean active = entity.getActive();
        if (active != null) {
            stmt.bindLong(1, active ? 1l: 0l);
        }
 
        // Dates are stored as epoch milliseconds, which readEntity turns back into a Date.
        java.util.Date lastUpdated = entity.getLastUpdated();
        if (lastUpdated != null) {
            stmt.bindLong(2, lastUpdated.getTime());
        }
 
        // A null productId leaves _id unbound, so AUTOINCREMENT assigns a new id on insert.
        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(3, productId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Integer stock = entity.getStock();
        if (stock != null) {
            stmt.bindLong(5, stock);
        }
 
        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(6, brand);
        }
 
        String sku = entity.getSku();
        if (sku != null) {
            stmt.bindString(7, sku);
        }
 
        Integer reviewCount = entity.getReviewCount();
        if (reviewCount != null) {
            stmt.bindLong(8, reviewCount);
        }
 
        Boolean inStock = entity.getInStock();
        if (inStock != null) {
            stmt.bindLong(9, inStock ? 1l: 0l);
        }
 
        String colour = entity.getColour();
        if (colour != null) {
            stmt.bindString(10, colour);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(11, size);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(12, description);
        }
 
        // Bound as a double into the REAL PRICE column. wasPrice follows the same path into RRP.
        Double price = entity.getPrice();
        if (price != null) {
            stmt.bindDouble(13, price);
        }
 
        Double wasPrice = entity.getWasPrice();
        if (wasPrice != null) {
            stmt.bindDouble(14, wasPrice);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(15, imageUrl);
        }
 
        String productUrl = entity.getProductUrl();
        if (productUrl != null) {
            stmt.bindString(16, productUrl);
        }
 
        String thumbnailUrl = entity.getThumbnailUrl();
        if (thumbnailUrl != null) {
            stmt.bindString(17, thumbnailUrl);
        }
 
        String shortDescription = entity.getShortDescription();
        if (shortDescription != null) {
            stmt.bindString(18, shortDescription);
        }
 
        // categoryId and shopId fill O_SALE_CATEGORY_ID and O_SALE_ID, the two columns that the
        // find methods filter on.
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(19, categoryId);
        }
 
        Long shopId = entity.getShopId();
        if (shopId != null) {
            stmt.bindLong(20, shopId);
        }
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Product entity) {
        // The base class attaches the entity first, and then the entity receives the session this
        // DAO was built with.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Position 2 is _id. offset is where this table's columns begin in the cursor row, so with
        // offset 5 the key is read from cursor column 7. A NULL key gives null.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Every column is checked with isNull so that
        // SQL NULL becomes Java null instead of 0 or false. Booleans decode as getShort != 0, so a
        // stored 1 gives true and 0 gives false.
        Product entity = new Product( //
            cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0, // archived
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // dateUpdated
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sortOrder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageURLString
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // qty
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // available
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // brandId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // content
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imagePath
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // price
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // rrp
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // group
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // rrpString
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // priceLabel
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // header
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // oSaleCategoryId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // oSaleId
        );
        // The returned entity is freshly built and not yet attached. The session is only set
        // through attachEntity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Overwrites an existing instance from the same positions as the constructor path, for
        // example offset+0 into setActive and offset+2 into setProductId. Columns that are NULL
        // set the field to null and do not leave the old value.
        entity.setActive(cursor.isNull(offset + 0) ? null : cursor.getShort(offset + 0) != 0);
        entity.setLastUpdated(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setProductId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStock(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBrand(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSku(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReviewCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setInStock(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setColour(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescription(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPrice(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setWasPrice(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setImageUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProductUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setThumbnailUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setShortDescription(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCategoryId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setShopId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Product entity, long rowId) {
        // Stores the row id SQLite assigned, so the inserted entity now carries its key. For
        // example, rowId 42 makes getProductId return 42.
        entity.setProductId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Product entity) {
        // Returns null for a null entity rather than throwing.
        return entity != null ? entity.getProductId() : null;
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base DAO that Product instances may be updated in place, as
        // readEntity(cursor, entity, offset) does.
        return true;
    }

    /** Products belonging to the given sale category. */
    public List<Product> findBySaleCategoryId(Long oSaleCategoryId) {
        // The lock makes sure only one thread builds and stores the shared query. eq(null) only
        // creates parameter slot 0, which each call fills before running.
        synchronized (this) {
            if (saleCategoryQuery == null) {
                QueryBuilder<Product> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.OSaleCategoryId.eq(null));
                saleCategoryQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setParameter here cannot
        // change a query running on another thread.
        Query<Product> query = saleCategoryQuery.forCurrentThread();
        query.setParameter(0, oSaleCategoryId);
        return query.list();
    }

    /** Products belonging to the given sale. */
    public List<Product> findBySaleId(Long oSaleId) {
        // Same lazy, locked build as the sale category query, but filtering on O_SALE_ID.
        synchronized (this) {
            if (saleQuery == null) {
                QueryBuilder<Product> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.OSaleId.eq(null));
                saleQuery = queryBuilder.build();
            }
        }
        // Parameter 0 is the only condition, and it is set to oSaleId before list runs the query.
        Query<Product> query = saleQuery.forCurrentThread();
        query.setParameter(0, oSaleId);
        return query.list();
    }

    /**
     * Both cached queries stay null until the first call of their find method and are then reused
     * for the life of this DAO.
     */
    private Query<Product> saleCategoryQuery;
    private Query<Product> saleQuery;

    /**
     * Properties of entity Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, and it must match the createTable order and
         * the cursor offsets in readEntity.
         */
        public final static Property Archived = new Property(0, Boolean.class, "archived", false, "ARCHIVED");
        public final static Property DateUpdated = new Property(1, java.util.Date.class, "dateUpdated", false, "DATE_UPDATED");
        /**
         * The only property flagged as primary key. It maps to _id, the column readKey reads.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property SortOrder = new Property(4, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property ImageURLString = new Property(5, String.class, "imageURLString", false, "IMAGE_URLSTRING");
        public final static Property Sid = new Property(6, String.class, "sid", false, "SID");
        public final static Property Qty = new Property(7, Integer.class, "qty", false, "QTY");
        public final static Property Available = new Property(8, Boolean.class, "available", false, "AVAILABLE");
        public final static Property BrandId = new Property(9, String.class, "brandId", false, "BRAND_ID");
        public final static Property Content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property ImagePath = new Property(11, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property Price = new Property(12, Double.class, "price", false, "PRICE");
        public final static Property Rrp = new Property(13, Double.class, "rrp", false, "RRP");
        public final static Property Group = new Property(14, String.class, "group", false, "GROUP");
        public final static Property RrpString = new Property(15, String.class, "rrpString", false, "RRP_STRING");
        public final static Property PriceLabel = new Property(16, String.class, "priceLabel", false, "PRICE_LABEL");
        public final static Property Header = new Property(17, String.class, "header", false, "HEADER");
        /**
         * findBySaleCategoryId builds its cached query on this property, and findBySaleId uses
         * OSaleId in the same way.
         */
        public final static Property OSaleCategoryId = new Property(18, Long.class, "oSaleCategoryId", false, "O_SALE_CATEGORY_ID");
        public final static Property OSaleId = new Property(19, Long.class, "oSaleId", false, "O_SALE_ID");
    };

    /**
     * Set once in the constructor and handed to each entity in attachEntity.
     */
    private DaoSession daoSession;

}
