/*
 * Maps CityBean objects to rows of the CITY_BEAN table through greenDAO. createTable and dropTable
 * manage the schema. The bindValues overloads copy an entity's eleven string fields into a
 * statement, and the readEntity overloads copy a cursor row back into a new or existing CityBean.
 * Column order is shared by the Properties ordinals, the CREATE TABLE column list, the bind
 * indexes and the cursor offsets, so all four must change together. The table has no primary key,
 * so the key methods at the end return null or false.
 */
package com.sylarel.enplus.pub.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sylarel.enplus.ui.common.bean.CityBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CITY_BEAN".
*/
public class CityBeanDao extends AbstractDao<CityBean, Void> {

    /**
     * Table name for this DAO; the SQL in createTable and dropTable writes it out again as a
     * literal, so a rename has to touch both places.
     */
    public static final String TABLENAME = "CITY_BEAN";

    /**
     * Properties of entity CityBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal. readEntity uses it as the cursor
         * offset and bindValues uses it plus one as the bind index; for example CityName is
         * ordinal 5, read at offset + 5 and bound at index 6. The false argument marks that no
         * column is a primary key, ID included.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property CityCode = new Property(1, String.class, "cityCode", false, "CITY_CODE");
        public final static Property PartnerCode = new Property(2, String.class, "partnerCode", false, "PARTNER_CODE");
        public final static Property EnCityCode = new Property(3, String.class, "enCityCode", false, "EN_CITY_CODE");
        public final static Property EnCityName = new Property(4, String.class, "enCityName", false, "EN_CITY_NAME");
        public final static Property CityName = new Property(5, String.class, "cityName", false, "CITY_NAME");
        public final static Property FirstPy = new Property(6, String.class, "firstPy", false, "FIRST_PY");
        public final static Property PinYin = new Property(7, String.class, "pinYin", false, "PIN_YIN");
        public final static Property CityJianPin = new Property(8, String.class, "cityJianPin", false, "CITY_JIAN_PIN");
        public final static Property Match = new Property(9, String.class, "match", false, "MATCH");
        public final static Property IsHot = new Property(10, String.class, "isHot", false, "IS_HOT");
    }


    public CityBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has the table makes
        // SQLite reject the statement, so a caller that may run more than once should pass true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is nullable TEXT with no key or uniqueness constraint, so duplicate rows
        // are accepted and a null Java field is stored as SQL NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CITY_BEAN\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"CITY_CODE\" TEXT," + // 1: cityCode
                "\"PARTNER_CODE\" TEXT," + // 2: partnerCode
                "\"EN_CITY_CODE\" TEXT," + // 3: enCityCode
                "\"EN_CITY_NAME\" TEXT," + // 4: enCityName
                "\"CITY_NAME\" TEXT," + // 5: cityName
                "\"FIRST_PY\" TEXT," + // 6: firstPy
                "\"PIN_YIN\" TEXT," + // 7: pinYin
                "\"CITY_JIAN_PIN\" TEXT," + // 8: cityJianPin
                "\"MATCH\" TEXT," + // 9: match
                "\"IS_HOT\" TEXT);"); // 10: isHot
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent; with true the
        // drop is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CITY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityBean entity) {
        // The compiled statement is reused for many entities, so clearing first makes a field that
        // is null now become NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        // Null fields are skipped rather than bound, which after clearBindings leaves that
        // parameter NULL; indexes start at 1, one more than the Property ordinal.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(2, cityCode);
        }
 
        String partnerCode = entity.getPartnerCode();
        if (partnerCode != null) {
            stmt.bindString(3, partnerCode);
        }
 
        String enCityCode = entity.getEnCityCode();
        if (enCityCode != null) {
            stmt.bindString(4, enCityCode);
        }
 
        String enCityName = entity.getEnCityName();
        if (enCityName != null) {
            stmt.bindString(5, enCityName);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
 
        String firstPy = entity.getFirstPy();
        if (firstPy != null) {
            stmt.bindString(7, firstPy);
        }
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(8, pinYin);
        }
 
        String cityJianPin = entity.getCityJianPin();
        if (cityJianPin != null) {
            stmt.bindString(9, cityJianPin);
        }
 
        String match = entity.getMatch();
        if (match != null) {
            stmt.bindString(10, match);
        }
 
        String isHot = entity.getIsHot();
        if (isHot != null) {
            stmt.bindString(11, isHot);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on a raw SQLiteStatement; both must list
     * the same fields at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CityBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(2, cityCode);
        }
 
        String partnerCode = entity.getPartnerCode();
        if (partnerCode != null) {
            stmt.bindString(3, partnerCode);
        }
 
        String enCityCode = entity.getEnCityCode();
        if (enCityCode != null) {
            stmt.bindString(4, enCityCode);
        }
 
        String enCityName = entity.getEnCityName();
        if (enCityName != null) {
            stmt.bindString(5, enCityName);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(6, cityName);
        }
 
        String firstPy = entity.getFirstPy();
        if (firstPy != null) {
            stmt.bindString(7, firstPy);
        }
 
        String pinYin = entity.getPinYin();
        if (pinYin != null) {
            stmt.bindString(8, pinYin);
        }
 
        String cityJianPin = entity.getCityJianPin();
        if (cityJianPin != null) {
            stmt.bindString(9, cityJianPin);
        }
 
        String match = entity.getMatch();
        if (match != null) {
            stmt.bindString(10, match);
        }
 
        String isHot = entity.getIsHot();
        if (isHot != null) {
            stmt.bindString(11, isHot);
        }
    }

    @Override
    public CityBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column ordinals. offset shifts all of them when this
        // entity's columns do not start at column 0 of the cursor, and the isNull check turns SQL
        // NULL back into a Java null.
        CityBean entity = new CityBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // partnerCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // enCityCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // enCityName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cityName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // firstPy
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pinYin
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cityJianPin
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // match
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // isHot
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CityBean entity, int offset) {
        // Overwrites every field of the given instance from the row, so a NULL column clears that
        // field rather than leaving the old value in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCityCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPartnerCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnCityCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnCityName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFirstPy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPinYin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCityJianPin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMatch(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsHot(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /**
     * With no primary key there is nothing to copy back from the SQLite row id after an insert, so
     * the entity is left unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(CityBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * getKey, hasKey and readKey all report that a CityBean carries no key, so nothing here lets
     * the base DAO find a row by key.
     */
    @Override
    public Void getKey(CityBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(CityBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    
    
}
