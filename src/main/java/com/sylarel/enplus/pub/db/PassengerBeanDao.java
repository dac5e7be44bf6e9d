/*
 * Maps PassengerBean objects to rows of the PASSENGER_BEAN SQLite table for greenDAO's
 * AbstractDao, which calls these methods to write and read entities. Writing goes through the two
 * bindValues methods, which fill an insert or update statement from the entity's getters. Reading
 * goes through readKey and readEntity, which pull columns out of a cursor by position. Properties,
 * createTable, both bindValues methods and readEntity share one column order, so a column added or
 * moved in one must be matched in all of them. Rows are keyed by the entity's own String id, not
 * by SQLite's rowid.
 */
package com.sylarel.enplus.pub.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sylarel.enplus.ui.trip.airplane.bean.PassengerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PASSENGER_BEAN".
*/
public class PassengerBeanDao extends AbstractDao<PassengerBean, String> {

    /**
     * Table name as greenDAO reports it; createTable and dropTable spell the name out again in
     * their SQL instead of using this constant.
     */
    public static final String TABLENAME = "PASSENGER_BEAN";

    /**
     * Properties of entity PassengerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: 0 here means cursor column offset + 0 in
         * readEntity and statement parameter 1 in bindValues. Only Id has the primary-key flag set
         * to true.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property IdType = new Property(3, String.class, "idType", false, "ID_TYPE");
        public final static Property IdNumber = new Property(4, String.class, "idNumber", false, "ID_NUMBER");
        public final static Property Mobile = new Property(5, String.class, "mobile", false, "MOBILE");
        public final static Property Flag = new Property(6, String.class, "flag", false, "FLAG");
        public final static Property UserLogo = new Property(7, String.class, "userLogo", false, "USER_LOGO");
        public final static Property Memo = new Property(8, String.class, "memo", false, "MEMO");
        public final static Property IsShow = new Property(9, String.class, "isShow", false, "IS_SHOW");
        /**
         * The only primitive column: it is bound for every entity and declared INTEGER NOT NULL,
         * while the String columns other than ID may hold NULL.
         */
        public final static Property AddOrUpdateTime = new Property(10, long.class, "addOrUpdateTime", false, "ADD_OR_UPDATE_TIME");
        public final static Property BirthDay = new Property(11, String.class, "birthDay", false, "BIRTH_DAY");
    }


    public PassengerBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the owning DaoSession to AbstractDao.
     */
    public PassengerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PASSENGER_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NAME\" TEXT," + // 2: name
                "\"ID_TYPE\" TEXT," + // 3: idType
                "\"ID_NUMBER\" TEXT," + // 4: idNumber
                "\"MOBILE\" TEXT," + // 5: mobile
                "\"FLAG\" TEXT," + // 6: flag
                "\"USER_LOGO\" TEXT," + // 7: userLogo
                "\"MEMO\" TEXT," + // 8: memo
                "\"IS_SHOW\" TEXT," + // 9: isShow
                "\"ADD_OR_UPDATE_TIME\" INTEGER NOT NULL," + // 10: addOrUpdateTime
                "\"BIRTH_DAY\" TEXT);"); // 11: birthDay
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PASSENGER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PassengerBean entity) {
        // Statements are reused across entities, so old values must be cleared first; a null field
        // is then simply not bound and its parameter stays NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Parameters are 1-based: column position 0 (ID) binds at 1, and so on up to BIRTH_DAY
            // at 12.
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String idType = entity.getIdType();
        if (idType != null) {
            stmt.bindString(4, idType);
        }
 
        String idNumber = entity.getIdNumber();
        if (idNumber != null) {
            stmt.bindString(5, idNumber);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(7, flag);
        }
 
        String userLogo = entity.getUserLogo();
        if (userLogo != null) {
            stmt.bindString(8, userLogo);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(9, memo);
        }
 
        String isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindString(10, isShow);
        }
        // Bound unconditionally, matching the NOT NULL column.
        stmt.bindLong(11, entity.getAddOrUpdateTime());
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(12, birthDay);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PassengerBean entity) {
        // Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement;
        // the two must list the columns in the same order.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String idType = entity.getIdType();
        if (idType != null) {
            stmt.bindString(4, idType);
        }
 
        String idNumber = entity.getIdNumber();
        if (idNumber != null) {
            stmt.bindString(5, idNumber);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(7, flag);
        }
 
        String userLogo = entity.getUserLogo();
        if (userLogo != null) {
            stmt.bindString(8, userLogo);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(9, memo);
        }
 
        String isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindString(10, isShow);
        }
        stmt.bindLong(11, entity.getAddOrUpdateTime());
 
        String birthDay = entity.getBirthDay();
        if (birthDay != null) {
            stmt.bindString(12, birthDay);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the ID column at the row's offset; a NULL ID gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public PassengerBean readEntity(Cursor cursor, int offset) {
        PassengerBean entity = new PassengerBean();
        // Delegates to the filling overload so both paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PassengerBean entity, int offset) {
        // offset is the index of this entity's first column in the cursor; each column is read at
        // offset plus its Properties position, e.g. NAME at offset + 2, and SQL NULL becomes null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIdType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIdNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFlag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserLogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMemo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsShow(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Read without an isNull check, as the column is declared NOT NULL.
        entity.setAddOrUpdateTime(cursor.getLong(offset + 10));
        entity.setBirthDay(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final String updateKeyAfterInsert(PassengerBean entity, long rowId) {
        // The SQLite rowid is ignored: the key is the String id the entity already carries, so it
        // must be set before insert for the NOT NULL ID column to accept the row.
        return entity.getId();
    }

    @Override
    public String getKey(PassengerBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PassengerBean entity) {
        // Only a non-null id counts as a key; an empty string still counts.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on existing rows of this table.
        return true;
    }
    
}
