/*
 * Maps LandmarkBean objects to the LANDMARK_BEAN table, keyed by the text NAME column rather than
 * a numeric row id. Six text fields are bound only when non-null. The long addOrUpdateTime is
 * always bound and is read back without a null check, because its column is NOT NULL. Since the
 * key is the name itself, updateKeyAfterInsert ignores the SQLite row id, and getKey and hasKey
 * both look only at getName. Column order in createTable, bind indexes (ordinal + 1) and cursor
 * columns (offset + ordinal) must stay aligned.
 */
package com.sylarel.enplus.pub.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sylarel.enplus.ui.trip.hotel.bean.LandmarkBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LANDMARK_BEAN".
*/
public class LandmarkBeanDao extends AbstractDao<LandmarkBean, String> {

    public static final String TABLENAME = "LANDMARK_BEAN";

    /**
     * Properties of entity LandmarkBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag set makes name the String key, in column NAME.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Lat = new Property(1, String.class, "lat", false, "LAT");
        public final static Property Lon = new Property(2, String.class, "lon", false, "LON");
        public final static Property District = new Property(3, String.class, "district", false, "DISTRICT");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        /**
         * Declared with primitive long.class, unlike the String properties, so it maps to an
         * INTEGER column that cannot be null.
         */
        public final static Property AddOrUpdateTime = new Property(5, long.class, "addOrUpdateTime", false, "ADD_OR_UPDATE_TIME");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
    }


    public LandmarkBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LandmarkBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NAME TEXT PRIMARY KEY NOT NULL means an insert with a null name fails. A second plain
        // insert with an existing name also fails, because it breaks the primary key.
        // ADD_OR_UPDATE_TIME NOT NULL matches the primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"LANDMARK_BEAN\" (" + //
                "\"NAME\" TEXT PRIMARY KEY NOT NULL," + // 0: name
                "\"LAT\" TEXT," + // 1: lat
                "\"LON\" TEXT," + // 2: lon
                "\"DISTRICT\" TEXT," + // 3: district
                "\"ADDRESS\" TEXT," + // 4: address
                "\"ADD_OR_UPDATE_TIME\" INTEGER NOT NULL," + // 5: addOrUpdateTime
                "\"CITY\" TEXT," + // 6: city
                "\"TYPE\" TEXT);"); // 7: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LANDMARK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LandmarkBean entity) {
        // Null fields are skipped below, so clearing the bindings makes them NULL rather than
        // values from an earlier use of the statement.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(2, lat);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(3, lon);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(4, district);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        // Bound without a null check because getAddOrUpdateTime yields a primitive long, so this
        // column always receives a value.
        stmt.bindLong(6, entity.getAddOrUpdateTime());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LandmarkBean entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; both
        // must use the same indexes.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String lat = entity.getLat();
        if (lat != null) {
            stmt.bindString(2, lat);
        }
 
        String lon = entity.getLon();
        if (lon != null) {
            stmt.bindString(3, lon);
        }
 
        String district = entity.getDistrict();
        if (district != null) {
            stmt.bindString(4, district);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
        stmt.bindLong(6, entity.getAddOrUpdateTime());
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the NAME text at offset + 0; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LandmarkBean readEntity(Cursor cursor, int offset) {
        LandmarkBean entity = new LandmarkBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LandmarkBean entity, int offset) {
        // Columns run from offset + 0 (NAME) to offset + 7 (TYPE). Text fields become null when
        // their column is NULL.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLat(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDistrict(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check is made, since the column is declared NOT NULL and the field is a
        // primitive that could not take null anyway.
        entity.setAddOrUpdateTime(cursor.getLong(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }

    @Override
    protected final String updateKeyAfterInsert(LandmarkBean entity, long rowId) {
        // The rowId is not used, because the key is the NAME value the entity already carries. The
        // name is returned unchanged.
        return entity.getName();
    }

    @Override
    public String getKey(LandmarkBean entity) {
        if(entity != null) {
            return entity.getName();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LandmarkBean entity) {
        // Dereferences entity, so it must not be null; a null name means the bean has no key and
        // cannot be inserted.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
