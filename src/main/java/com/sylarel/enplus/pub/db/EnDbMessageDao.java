/*
 * Maps EnDbMessage objects to rows of the EN_DB_MESSAGE SQLite table through greenDAO's
 * AbstractDao, keyed by a Long _id plus 23 nullable TEXT columns. Writes go through bindValues,
 * which puts each non-null field at bind index ordinal + 1. Reads go through readEntity, which
 * takes cursor column offset + ordinal into the matching setter. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity. The Properties ordinals, the column
 * order in createTable, both bindValues overloads and readEntity must stay in step, because all of
 * them address columns by position rather than by name.
 */
package com.sylarel.enplus.pub.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sylarel.enplus.ui.chat.ui.bean.EnDbMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EN_DB_MESSAGE".
*/
public class EnDbMessageDao extends AbstractDao<EnDbMessage, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "EN_DB_MESSAGE";

    /**
     * Properties of entity EnDbMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the key property, stored in column "_id". Its bind
         * index is therefore 1, and its cursor column is offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The ordinal drives every positional access. For Msgid, ordinal 1 means bind index 2 in
         * bindValues and cursor column offset + 1 in readEntity.
         */
        public final static Property Msgid = new Property(1, String.class, "msgid", false, "MSGID");
        public final static Property Sessionid = new Property(2, String.class, "sessionid", false, "SESSIONID");
        public final static Property Fromid = new Property(3, String.class, "fromid", false, "FROMID");
        public final static Property Fromname = new Property(4, String.class, "fromname", false, "FROMNAME");
        public final static Property Account = new Property(5, String.class, "account", false, "ACCOUNT");
        public final static Property Sessiontype = new Property(6, String.class, "sessiontype", false, "SESSIONTYPE");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property Status2 = new Property(9, String.class, "status2", false, "STATUS2");
        public final static Property Direct = new Property(10, String.class, "direct", false, "DIRECT");
        public final static Property Msgtype = new Property(11, String.class, "msgtype", false, "MSGTYPE");
        public final static Property Content = new Property(12, String.class, "content", false, "CONTENT");
        public final static Property Attach = new Property(13, String.class, "attach", false, "ATTACH");
        public final static Property Serverid = new Property(14, String.class, "serverid", false, "SERVERID");
        public final static Property Remoteext = new Property(15, String.class, "remoteext", false, "REMOTEEXT");
        public final static Property Localext = new Property(16, String.class, "localext", false, "LOCALEXT");
        public final static Property Push = new Property(17, String.class, "push", false, "PUSH");
        public final static Property Payload = new Property(18, String.class, "payload", false, "PAYLOAD");
        public final static Property Config = new Property(19, String.class, "config", false, "CONFIG");
        public final static Property Pushoption = new Property(20, String.class, "pushoption", false, "PUSHOPTION");
        public final static Property Fromclient = new Property(21, String.class, "fromclient", false, "FROMCLIENT");
        public final static Property Antispamoption = new Property(22, String.class, "antispamoption", false, "ANTISPAMOPTION");
        /**
         * Highest ordinal is 23, so a full row has 24 columns. A new field would need ordinal 24,
         * a new column at the end of createTable, bind index 25 in both bindValues overloads, and
         * cursor column offset + 24 in readEntity.
         */
        public final static Property Other = new Property(23, String.class, "other", false, "OTHER");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public EnDbMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also hands the DaoSession to AbstractDao.
     */
    public EnDbMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false, SQLite reports an error because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint. INTEGER PRIMARY KEY AUTOINCREMENT makes it the rowid, and
        // SQLite does not reuse ids from deleted rows. Every other column is TEXT without NOT
        // NULL, so any of them may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EN_DB_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"MSGID\" TEXT," + // 1: msgid
                "\"SESSIONID\" TEXT," + // 2: sessionid
                "\"FROMID\" TEXT," + // 3: fromid
                "\"FROMNAME\" TEXT," + // 4: fromname
                "\"ACCOUNT\" TEXT," + // 5: account
                "\"SESSIONTYPE\" TEXT," + // 6: sessiontype
                "\"TIME\" TEXT," + // 7: time
                "\"STATUS\" TEXT," + // 8: status
                "\"STATUS2\" TEXT," + // 9: status2
                "\"DIRECT\" TEXT," + // 10: direct
                "\"MSGTYPE\" TEXT," + // 11: msgtype
                "\"CONTENT\" TEXT," + // 12: content
                "\"ATTACH\" TEXT," + // 13: attach
                "\"SERVERID\" TEXT," + // 14: serverid
                "\"REMOTEEXT\" TEXT," + // 15: remoteext
                "\"LOCALEXT\" TEXT," + // 16: localext
                "\"PUSH\" TEXT," + // 17: push
                "\"PAYLOAD\" TEXT," + // 18: payload
                "\"CONFIG\" TEXT," + // 19: config
                "\"PUSHOPTION\" TEXT," + // 20: pushoption
                "\"FROMCLIENT\" TEXT," + // 21: fromclient
                "\"ANTISPAMOPTION\" TEXT," + // 22: antispamoption
                "\"OTHER\" TEXT);"); // 23: other
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true,
        // it is silently skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EN_DB_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EnDbMessage entity) {
        // Null fields are skipped rather than bound, so clearing first makes them NULL. Without
        // it, a statement used for an earlier entity would keep that entity's value in those
        // slots.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so _id receives NULL and SQLite picks the next id.
        // A non-null id is written as given, and on insert it collides with any existing row that
        // has the same _id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every String field follows this pattern: bind index = property ordinal + 1, and a null
        // value is left unbound and stored as NULL.
        String msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindString(2, msgid);
        }
 
        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(3, sessionid);
        }
 
        String fromid = entity.getFromid();
        if (fromid != null) {
            stmt.bindString(4, fromid);
        }
 
        String fromname = entity.getFromname();
        if (fromname != null) {
            stmt.bindString(5, fromname);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(6, account);
        }
 
        String sessiontype = entity.getSessiontype();
        if (sessiontype != null) {
            stmt.bindString(7, sessiontype);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String status2 = entity.getStatus2();
        if (status2 != null) {
            stmt.bindString(10, status2);
        }
 
        String direct = entity.getDirect();
        if (direct != null) {
            stmt.bindString(11, direct);
        }
 
        String msgtype = entity.getMsgtype();
        if (msgtype != null) {
            stmt.bindString(12, msgtype);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(14, attach);
        }
 
        String serverid = entity.getServerid();
        if (serverid != null) {
            stmt.bindString(15, serverid);
        }
 
        String remoteext = entity.getRemoteext();
        if (remoteext != null) {
            stmt.bindString(16, remoteext);
        }
 
        String localext = entity.getLocalext();
        if (localext != null) {
            stmt.bindString(17, localext);
        }
 
        String push = entity.getPush();
        if (push != null) {
            stmt.bindString(18, push);
        }
 
        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(19, payload);
        }
 
        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(20, config);
        }
 
        String pushoption = entity.getPushoption();
        if (pushoption != null) {
            stmt.bindString(21, pushoption);
        }
 
        String fromclient = entity.getFromclient();
        if (fromclient != null) {
            stmt.bindString(22, fromclient);
        }
 
        String antispamoption = entity.getAntispamoption();
        if (antispamoption != null) {
            stmt.bindString(23, antispamoption);
        }
 
        String other = entity.getOther();
        if (other != null) {
            // Index 24 is the last parameter and matches the 24 columns declared in createTable.
            stmt.bindString(24, other);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EnDbMessage entity) {
        // Mirrors the DatabaseStatement overload using Android's SQLiteStatement. Both must bind
        // identical indexes, or rows written through one path will not match rows written through
        // the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindString(2, msgid);
        }
 
        String sessionid = entity.getSessionid();
        if (sessionid != null) {
            stmt.bindString(3, sessionid);
        }
 
        String fromid = entity.getFromid();
        if (fromid != null) {
            stmt.bindString(4, fromid);
        }
 
        String fromname = entity.getFromname();
        if (fromname != null) {
            stmt.bindString(5, fromname);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(6, account);
        }
 
        String sessiontype = entity.getSessiontype();
        if (sessiontype != null) {
            stmt.bindString(7, sessiontype);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(8, time);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String status2 = entity.getStatus2();
        if (status2 != null) {
            stmt.bindString(10, status2);
        }
 
        String direct = entity.getDirect();
        if (direct != null) {
            stmt.bindString(11, direct);
        }
 
        String msgtype = entity.getMsgtype();
        if (msgtype != null) {
            stmt.bindString(12, msgtype);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(13, content);
        }
 
        String attach = entity.getAttach();
        if (attach != null) {
            stmt.bindString(14, attach);
        }
 
        String serverid = entity.getServerid();
        if (serverid != null) {
            stmt.bindString(15, serverid);
        }
 
        String remoteext = entity.getRemoteext();
        if (remoteext != null) {
            stmt.bindString(16, remoteext);
        }
 
        String localext = entity.getLocalext();
        if (localext != null) {
            stmt.bindString(17, localext);
        }
 
        String push = entity.getPush();
        if (push != null) {
            stmt.bindString(18, push);
        }
 
        String payload = entity.getPayload();
        if (payload != null) {
            stmt.bindString(19, payload);
        }
 
        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(20, config);
        }
 
        String pushoption = entity.getPushoption();
        if (pushoption != null) {
            stmt.bindString(21, pushoption);
        }
 
        String fromclient = entity.getFromclient();
        if (fromclient != null) {
            stmt.bindString(22, fromclient);
        }
 
        String antispamoption = entity.getAntispamoption();
        if (antispamoption != null) {
            stmt.bindString(23, antispamoption);
        }
 
        String other = entity.getOther();
        if (other != null) {
            stmt.bindString(24, other);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset, returning null for a NULL value instead
        // of the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EnDbMessage readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so column
        // mapping lives in one place.
        EnDbMessage entity = new EnDbMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EnDbMessage entity, int offset) {
        // offset is the cursor column where this entity's first column sits. With offset 0, _id is
        // column 0, MSGID is column 1, and OTHER is column 23. Each field is null-checked, so NULL
        // columns come back as null rather than empty text or 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAccount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSessiontype(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDirect(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMsgtype(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAttach(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setServerid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemoteext(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocalext(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPush(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPayload(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setConfig(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPushoption(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFromclient(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setAntispamoption(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setOther(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }

    @Override
    protected final Long updateKeyAfterInsert(EnDbMessage entity, long rowId) {
        // Because _id is the rowid alias, the rowId SQLite returns after the insert is the id. For
        // example, an insert that returns 42 sets the entity's id to 42, so later key-based calls
        // address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EnDbMessage entity) {
        // Accepts a null entity and returns null for it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EnDbMessage entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null one. A null
        // id means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities may be modified and written back.
        return true;
    }
    
}
