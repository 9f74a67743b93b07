/*
 * Maps SaleDetails entities to OSALE_DETAILS rows of three text columns plus a sale _id in
 * O_SALE_ID. bindValues writes getTitle, getSubtitle and getImageUrl into PRICING, RETURNS and
 * SHIPPING, and both readEntity forms read those columns back through the matching setters, so the
 * pairing holds both ways. No session is stored, and loaded entities get none.
 */
package au.com.dormetra.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "OSALE_DETAILS": a sale's pricing, returns and shipping texts.
*/
public class OSaleDetailsDao extends AbstractDao<SaleDetails, Long> {

    public static final String TABLENAME = "OSALE_DETAILS";

    /**
     * Properties of entity SaleDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names. Ordinals are column
     * positions: they match createTable, the bind indexes minus one and the cursor offsets.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pricing = new Property(1, String.class, "pricing", false, "PRICING");
        public final static Property Returns = new Property(2, String.class, "returns", false, "RETURNS");
        public final static Property Shipping = new Property(3, String.class, "shipping", false, "SHIPPING");
        public final static Property OSaleId = new Property(4, Long.class, "oSaleId", false, "O_SALE_ID");
    };

    public OSaleDetailsDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions used by Properties, bindValues and readEntity;
        // changing it means changing all of them together.
        String sql = "CREATE TABLE " + constraint + "\"OSALE_DETAILS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE ," + // 0: id
                "\"PRICING\" TEXT," + // 1: pricing
                "\"RETURNS\" TEXT," + // 2: returns
                "\"SHIPPING\" TEXT," + // 3: shipping
                "\"O_SALE_ID\" INTEGER);"; // 4: oSaleId
        db.execSQL(sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OSALE_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, SaleDetails entity) {
        // Cleared because the statement is reused; without it a null text field below would keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Bind index is the Property ordinal plus one: _id is 1, O_SALE_ID is 5.
        Long detailsId = entity.getDetailsId();
        if (detailsId != null) {
            stmt.bindLong(1, detailsId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(3, subtitle);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
 
        // O_SALE_ID is written here; no finder in this class queries by it.
        Long saleId = entity.getSaleId();
        if (saleId != null) {
            stmt.bindLong(5, saleId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column; offset shifts all reads when the cursor holds other columns
        // before these.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SaleDetails readEntity(Cursor cursor, int offset) {
        // Every column is nullable, so each is checked with isNull before reading; a NULL key
        // gives a SaleDetails with a null id.
        SaleDetails entity = new SaleDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pricing
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // returns
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shipping
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // oSaleId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SaleDetails entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor form
        // above.
        entity.setDetailsId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubtitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSaleId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected Long updateKeyAfterInsert(SaleDetails entity, long rowId) {
        // After an insert SQLite's rowid becomes the entity's id: rowid 12 leaves getDetailsId()
        // at 12 and is also the returned key.
        entity.setDetailsId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SaleDetails entity) {
        return entity != null ? entity.getDetailsId() : null;
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
