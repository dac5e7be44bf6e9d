/*
 * Maps HuoliAirportBean objects to the HUOLI_AIRPORT_BEAN table, which has four nullable TEXT
 * columns and no primary key. The key type is Void: readKey, getKey and updateKeyAfterInsert all
 * return null, and hasKey returns false, so the DAO never holds an identifier for a stored row.
 * Writes bind each non-null field at ordinal + 1. readEntity fills a bean from cursor columns
 * offset + 0 to offset + 3, in the same order as createTable.
 */
package com.sylarel.enplus.pub.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sylarel.enplus.ui.trip.car_rental.bean.HuoliAirportBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HUOLI_AIRPORT_BEAN".
*/
public class HuoliAirportBeanDao extends AbstractDao<HuoliAirportBean, Void> {

    public static final String TABLENAME = "HUOLI_AIRPORT_BEAN";

    /**
     * Properties of entity HuoliAirportBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * All four properties pass false as the key flag, which is why the DAO's key type is Void.
         */
        public final static Property AriPortName = new Property(0, String.class, "ariPortName", false, "ARI_PORT_NAME");
        public final static Property AriPortSzm = new Property(1, String.class, "ariPortSzm", false, "ARI_PORT_SZM");
        public final static Property CityName = new Property(2, String.class, "cityName", false, "CITY_NAME");
        public final static Property EnCityCode = new Property(3, String.class, "enCityCode", false, "EN_CITY_CODE");
    }


    public HuoliAirportBeanDao(DaoConfig config) {
        super(config);
    }
    
    public HuoliAirportBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No PRIMARY KEY or UNIQUE clause is declared, so inserting the same bean twice stores two
        // identical rows. Any column may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HUOLI_AIRPORT_BEAN\" (" + //
                "\"ARI_PORT_NAME\" TEXT," + // 0: ariPortName
                "\"ARI_PORT_SZM\" TEXT," + // 1: ariPortSzm
                "\"CITY_NAME\" TEXT," + // 2: cityName
                "\"EN_CITY_CODE\" TEXT);"); // 3: enCityCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HUOLI_AIRPORT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HuoliAirportBean entity) {
        // Clearing first makes every null field that is skipped below land as NULL instead of a
        // value left over on the statement. Indexes run 1 to 4, following ordinals 0 to 3.
        stmt.clearBindings();
 
        String ariPortName = entity.getAriPortName();
        if (ariPortName != null) {
            stmt.bindString(1, ariPortName);
        }
 
        String ariPortSzm = entity.getAriPortSzm();
        if (ariPortSzm != null) {
            stmt.bindString(2, ariPortSzm);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
 
        String enCityCode = entity.getEnCityCode();
        if (enCityCode != null) {
            stmt.bindString(4, enCityCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HuoliAirportBean entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must keep the same indexes.
        stmt.clearBindings();
 
        String ariPortName = entity.getAriPortName();
        if (ariPortName != null) {
            stmt.bindString(1, ariPortName);
        }
 
        String ariPortSzm = entity.getAriPortSzm();
        if (ariPortSzm != null) {
            stmt.bindString(2, ariPortSzm);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(3, cityName);
        }
 
        String enCityCode = entity.getEnCityCode();
        if (enCityCode != null) {
            stmt.bindString(4, enCityCode);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so this returns null whatever the cursor holds.
        return null;
    }    

    @Override
    public HuoliAirportBean readEntity(Cursor cursor, int offset) {
        HuoliAirportBean entity = new HuoliAirportBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HuoliAirportBean entity, int offset) {
        // Columns are read from offset + 0 to offset + 3; a NULL column becomes a null field.
        entity.setAriPortName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setAriPortSzm(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnCityCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    /**
     * The SQLite rowId is discarded, because the bean has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(HuoliAirportBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(HuoliAirportBean entity) {
        // Returns null for every entity, including a null one.
        return null;
    }

    @Override
    public boolean hasKey(HuoliAirportBean entity) {
        // Returns false for any entity, so AbstractDao never sees one of these beans as already
        // having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
