/*
 * Maps LoginRecordBean objects to the LOGIN_RECORD_BEAN table, keyed by the text ACCOUNT column.
 * Account, password and userLogo are bound only when non-null. lastLoginTime is a primitive long,
 * always bound, and read back without a null check. Because the key is the account string,
 * updateKeyAfterInsert returns it unchanged instead of the SQLite row id. Column order, bind
 * indexes (ordinal + 1) and cursor columns (offset + ordinal) must stay aligned.
 */
package com.sylarel.enplus.pub.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sylarel.enplus.ui.main.bean.LoginRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN_RECORD_BEAN".
*/
public class LoginRecordBeanDao extends AbstractDao<LoginRecordBean, String> {

    public static final String TABLENAME = "LOGIN_RECORD_BEAN";

    /**
     * Properties of entity LoginRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag makes account the String key stored in ACCOUNT.
         */
        public final static Property Account = new Property(0, String.class, "account", true, "ACCOUNT");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        /**
         * Uses primitive long.class, so it maps to a NOT NULL INTEGER column.
         */
        public final static Property LastLoginTime = new Property(2, long.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property UserLogo = new Property(3, String.class, "userLogo", false, "USER_LOGO");
    }


    public LoginRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public LoginRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACCOUNT is the primary key and NOT NULL, so a null account, or a second plain insert
        // with an existing account, makes the insert fail.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_RECORD_BEAN\" (" + //
                "\"ACCOUNT\" TEXT PRIMARY KEY NOT NULL," + // 0: account
                "\"PASSWORD\" TEXT," + // 1: password
                "\"LAST_LOGIN_TIME\" INTEGER NOT NULL," + // 2: lastLoginTime
                "\"USER_LOGO\" TEXT);"); // 3: userLogo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginRecordBean entity) {
        // Clearing first makes skipped null fields NULL instead of leaving earlier values on the
        // statement.
        stmt.clearBindings();
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        // Always bound, since the getter returns a primitive long that cannot be null.
        stmt.bindLong(3, entity.getLastLoginTime());
 
        String userLogo = entity.getUserLogo();
        if (userLogo != null) {
            stmt.bindString(4, userLogo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginRecordBean entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // indexes must match.
        stmt.clearBindings();
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(1, account);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
        stmt.bindLong(3, entity.getLastLoginTime());
 
        String userLogo = entity.getUserLogo();
        if (userLogo != null) {
            stmt.bindString(4, userLogo);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LoginRecordBean readEntity(Cursor cursor, int offset) {
        LoginRecordBean entity = new LoginRecordBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginRecordBean entity, int offset) {
        entity.setAccount(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without an isNull check because LAST_LOGIN_TIME is declared NOT NULL.
        entity.setLastLoginTime(cursor.getLong(offset + 2));
        entity.setUserLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(LoginRecordBean entity, long rowId) {
        // rowId is ignored, because the key is the account string already on the entity.
        return entity.getAccount();
    }

    @Override
    public String getKey(LoginRecordBean entity) {
        if(entity != null) {
            return entity.getAccount();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginRecordBean entity) {
        // Dereferences entity, so the caller must pass a non-null one; a null account means there
        // is no key.
        return entity.getAccount() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
