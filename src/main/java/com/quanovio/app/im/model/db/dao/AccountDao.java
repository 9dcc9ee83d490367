/*
 * Moves Account entities to and from the 27-column ACCOUNT table. AbstractDao drives it: it calls
 * bindValues to fill insert and update statements, and readKey and readEntity to turn cursor rows
 * back into objects. One position rule holds throughout: the property with ordinal n is column n
 * of the CREATE TABLE, bind parameter n + 1 and cursor column offset + n. Adding, removing or
 * reordering a field means changing Properties, createTable, both bindValues overloads and
 * readEntity together. If they do not match, values land in the wrong columns without any error.
 */
package com.quanovio.app.im.model.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quanovio.app.lg4e.entity.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO mapping Account to the ACCOUNT table, keyed by the Long id in _id.
 */
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * The same name is hard-coded again, quoted, in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "ACCOUNT";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked as the primary key (fourth argument true); it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AccessToken = new Property(1, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property InnerAccount = new Property(3, String.class, "innerAccount", false, "INNER_ACCOUNT");
        public final static Property UserName = new Property(4, String.class, "userName", false, "USER_NAME");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property Ico = new Property(7, String.class, "ico", false, "ICO");
        public final static Property Gender = new Property(8, String.class, "gender", false, "GENDER");
        public final static Property Openid = new Property(9, String.class, "openid", false, "OPENID");
        public final static Property Unionid = new Property(10, String.class, "unionid", false, "UNIONID");
        public final static Property Type = new Property(11, String.class, "type", false, "TYPE");
        public final static Property LoginUser = new Property(12, String.class, "loginUser", false, "LOGIN_USER");
        /**
         * Status and Current are primitive ints, so they can never be null; their columns are
         * declared NOT NULL to match.
         */
        public final static Property Status = new Property(13, int.class, "status", false, "STATUS");
        public final static Property Current = new Property(14, int.class, "current", false, "CURRENT");
        /**
         * A Long, not a long, so a missing time stays null in both the object and the row instead
         * of becoming 0.
         */
        public final static Property CreateTime = new Property(15, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property Address = new Property(16, String.class, "address", false, "ADDRESS");
        public final static Property Birthday = new Property(17, String.class, "birthday", false, "BIRTHDAY");
        public final static Property Province = new Property(18, String.class, "province", false, "PROVINCE");
        public final static Property Province_code = new Property(19, String.class, "province_code", false, "PROVINCE_CODE");
        public final static Property City = new Property(20, String.class, "city", false, "CITY");
        public final static Property City_code = new Property(21, String.class, "city_code", false, "CITY_CODE");
        public final static Property County = new Property(22, String.class, "county", false, "COUNTY");
        public final static Property County_code = new Property(23, String.class, "county_code", false, "COUNTY_CODE");
        public final static Property Town = new Property(24, String.class, "town", false, "TOWN");
        public final static Property Town_code = new Property(25, String.class, "town_code", false, "TOWN_CODE");
        /**
         * Ordinal 26 is the last one, so the row has 27 columns and bind parameters run from 1 to
         * 27.
         */
        public final static Property Robot = new Property(26, String.class, "robot", false, "ROBOT");
    }


    /**
     * Without a session the DAO still reads and writes rows; the session is only needed for
     * features that reach other DAOs.
     */
    public AccountDao(DaoConfig config) {
        super(config);
    }

    /**
     * This form is used when the DAO is built inside a DaoSession.
     */
    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on a database that already has the
        // table. With false, SQLite raises an error if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id means an insert with no id gets a new row id that is never reused,
        // even after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCESS_TOKEN\" TEXT," + // 1: accessToken
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"INNER_ACCOUNT\" TEXT," + // 3: innerAccount
                "\"USER_NAME\" TEXT," + // 4: userName
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"NAME\" TEXT," + // 6: name
                "\"ICO\" TEXT," + // 7: ico
                "\"GENDER\" TEXT," + // 8: gender
                "\"OPENID\" TEXT," + // 9: openid
                "\"UNIONID\" TEXT," + // 10: unionid
                "\"TYPE\" TEXT," + // 11: type
                "\"LOGIN_USER\" TEXT," + // 12: loginUser
                "\"STATUS\" INTEGER NOT NULL ," + // 13: status
                "\"CURRENT\" INTEGER NOT NULL ," + // 14: current
                "\"CREATE_TIME\" INTEGER," + // 15: createTime
                "\"ADDRESS\" TEXT," + // 16: address
                "\"BIRTHDAY\" TEXT," + // 17: birthday
                "\"PROVINCE\" TEXT," + // 18: province
                "\"PROVINCE_CODE\" TEXT," + // 19: province_code
                "\"CITY\" TEXT," + // 20: city
                "\"CITY_CODE\" TEXT," + // 21: city_code
                "\"COUNTY\" TEXT," + // 22: county
                "\"COUNTY_CODE\" TEXT," + // 23: county_code
                "\"TOWN\" TEXT," + // 24: town
                "\"TOWN_CODE\" TEXT," + // 25: town_code
                "\"ROBOT\" TEXT );"); // 26: robot
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Clearing first matters because statements are reused. A field that is null now would
        // otherwise keep the value bound for the previous entity, instead of going in as SQL NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so _id is NULL on insert and SQLite assigns the next row id.
        // That id then comes back through updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable field follows this pattern: bind at its ordinal plus one (accessToken,
        // ordinal 1, goes to parameter 2), or skip it so the cleared parameter stays NULL.
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String innerAccount = entity.getInnerAccount();
        if (innerAccount != null) {
            stmt.bindString(4, innerAccount);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(8, ico);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(10, openid);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(11, unionid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
 
        String loginUser = entity.getLoginUser();
        if (loginUser != null) {
            stmt.bindString(13, loginUser);
        }
        // Bound without a null check because the getters return ints. Status (ordinal 13) goes to
        // parameter 14 and current (ordinal 14) to parameter 15.
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getCurrent());
 
        // createTime is a Long like id, so it also uses bindLong, but only when it is present.
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(16, createTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(17, address);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(18, birthday);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(19, province);
        }
 
        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(20, province_code);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(21, city);
        }
 
        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(22, city_code);
        }
 
        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(23, county);
        }
 
        String county_code = entity.getCounty_code();
        if (county_code != null) {
            stmt.bindString(24, county_code);
        }
 
        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(25, town);
        }
 
        String town_code = entity.getTown_code();
        if (town_code != null) {
            stmt.bindString(26, town_code);
        }
 
        // robot is ordinal 26, so it goes to parameter 27, the last placeholder of the insert
        // statement.
        String robot = entity.getRobot();
        if (robot != null) {
            stmt.bindString(27, robot);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but written straight against Android's
     * SQLiteStatement. The two must stay identical, field for field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // Cleared for the same reason as in the other overload: reused statements would otherwise
        // carry the last entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(2, accessToken);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }
 
        String innerAccount = entity.getInnerAccount();
        if (innerAccount != null) {
            stmt.bindString(4, innerAccount);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(5, userName);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
 
        String ico = entity.getIco();
        if (ico != null) {
            stmt.bindString(8, ico);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(9, gender);
        }
 
        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(10, openid);
        }
 
        String unionid = entity.getUnionid();
        if (unionid != null) {
            stmt.bindString(11, unionid);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(12, type);
        }
 
        String loginUser = entity.getLoginUser();
        if (loginUser != null) {
            stmt.bindString(13, loginUser);
        }
        // Index order is the same as in the other overload. For example, status is at 14 in both,
        // so the two paths write matching rows.
        stmt.bindLong(14, entity.getStatus());
        stmt.bindLong(15, entity.getCurrent());
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(16, createTime);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(17, address);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(18, birthday);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(19, province);
        }
 
        String province_code = entity.getProvince_code();
        if (province_code != null) {
            stmt.bindString(20, province_code);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(21, city);
        }
 
        String city_code = entity.getCity_code();
        if (city_code != null) {
            stmt.bindString(22, city_code);
        }
 
        String county = entity.getCounty();
        if (county != null) {
            stmt.bindString(23, county);
        }
 
        String county_code = entity.getCounty_code();
        if (county_code != null) {
            stmt.bindString(24, county_code);
        }
 
        String town = entity.getTown();
        if (town != null) {
            stmt.bindString(25, town);
        }
 
        String town_code = entity.getTown_code();
        if (town_code != null) {
            stmt.bindString(26, town_code);
        }
 
        String robot = entity.getRobot();
        if (robot != null) {
            stmt.bindString(27, robot);
        }
    }

    /**
     * offset is where this entity's first column sits in the cursor: 0 for a plain query, or
     * further along when its columns come after others. Returns null for a NULL _id rather than 0,
     * which getLong alone would give.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Builds an empty Account and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        Account entity = new Account();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // Each nullable column is tested with isNull first, because getLong or getString on a NULL
        // would give 0 or null depending on type. For example, a NULL CREATE_TIME reads back as
        // null, not 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccessToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInnerAccount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIco(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setGender(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOpenid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnionid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLoginUser(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // No isNull check here: STATUS and CURRENT are NOT NULL, and the setters take an int.
        entity.setStatus(cursor.getInt(offset + 13));
        entity.setCurrent(cursor.getInt(offset + 14));
        // Index offset + 15 is CREATE_TIME, the only nullable integer column besides _id, so it
        // reads through getLong.
        entity.setCreateTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setAddress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBirthday(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setProvince(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setProvince_code(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCity(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCity_code(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCounty(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCounty_code(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTown(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTown_code(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // offset + 26 is ROBOT, the last column. With offset 0 this reads cursor column 26 of 27.
        entity.setRobot(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned. It writes that id into the entity so
     * later updates and deletes can find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Account entity) {
        // A null entity gives a null key instead of failing here.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // True once the entity carries an id. An Account built in code has none until it is
        // inserted or loaded from a row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so AbstractDao can write the new row id back into the entity after an insert.
        return true;
    }
    
}
