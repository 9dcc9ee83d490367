/*
 * Holds one instance of each of the sixteen DAOs for a single session and maps each entity class
 * to its DAO. For each DAO, the constructor copies the DaoConfig from the map DaoMaster built,
 * gives the copy an identity scope of the requested type, builds the DAO on it and registers it
 * under its entity class, in that order. clear empties the identity caches of every copy at once,
 * and the getters hand out the DAOs bound to this session.
 */
package com.quanovio.app.im.model.db.dao;

import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.model.entity.FriendsGroup;
import com.quanovio.app.im.model.entity.FriendsShip;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.model.entity.GroupShip;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.model.entity.ImPic;
import com.quanovio.app.im.model.entity.ImSetting;
import com.quanovio.app.im.model.entity.Invitation;
import com.quanovio.app.im.model.entity.LocalContact;
import com.quanovio.app.im.model.entity.SearchEntity;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.db.City;
import com.quanovio.app.model.entity.Conversion;
import com.quanovio.app.qq_file.bean.FileInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DaoConfig. Each copy holds this session's identity scope, so
     * entities cached here are not shared with other sessions built from the same DaoMaster.
     */
    private final DaoConfig blackUserDaoConfig;
    private final DaoConfig friendsDaoConfig;
    private final DaoConfig friendsGroupDaoConfig;
    private final DaoConfig friendsShipDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig groupShipDaoConfig;
    private final DaoConfig imGroupDaoConfig;
    private final DaoConfig imPicDaoConfig;
    private final DaoConfig imSettingDaoConfig;
    private final DaoConfig invitationDaoConfig;
    private final DaoConfig localContactDaoConfig;
    private final DaoConfig searchEntityDaoConfig;
    private final DaoConfig accountDaoConfig;
    private final DaoConfig cityDaoConfig;
    private final DaoConfig conversionDaoConfig;
    private final DaoConfig fileInfoDaoConfig;

    /**
     * One DAO per entity type, each built on its matching config above and tied to this session.
     */
    private final BlackUserDao blackUserDao;
    private final FriendsDao friendsDao;
    private final FriendsGroupDao friendsGroupDao;
    private final FriendsShipDao friendsShipDao;
    private final GroupMemberDao groupMemberDao;
    private final GroupShipDao groupShipDao;
    private final ImGroupDao imGroupDao;
    private final ImPicDao imPicDao;
    private final ImSettingDao imSettingDao;
    private final InvitationDao invitationDao;
    private final LocalContactDao localContactDao;
    private final SearchEntityDao searchEntityDao;
    private final AccountDao accountDao;
    private final CityDao cityDao;
    private final ConversionDao conversionDao;
    private final FileInfoDao fileInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Every DAO in this session works on this same Database.
        super(db);

        // clone gives the session its own config, so initIdentityScope does not alter the map
        // entry shared with DaoMaster and other sessions. With IdentityScopeType.Session, loading
        // the same key twice returns the same object; with None, each load builds a new one. A DAO
        // class missing from the map makes get return null, and the clone call then throws a
        // NullPointerException.
        blackUserDaoConfig = daoConfigMap.get(BlackUserDao.class).clone();
        blackUserDaoConfig.initIdentityScope(type);

        friendsDaoConfig = daoConfigMap.get(FriendsDao.class).clone();
        friendsDaoConfig.initIdentityScope(type);

        friendsGroupDaoConfig = daoConfigMap.get(FriendsGroupDao.class).clone();
        friendsGroupDaoConfig.initIdentityScope(type);

        friendsShipDaoConfig = daoConfigMap.get(FriendsShipDao.class).clone();
        friendsShipDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(GroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        groupShipDaoConfig = daoConfigMap.get(GroupShipDao.class).clone();
        groupShipDaoConfig.initIdentityScope(type);

        imGroupDaoConfig = daoConfigMap.get(ImGroupDao.class).clone();
        imGroupDaoConfig.initIdentityScope(type);

        imPicDaoConfig = daoConfigMap.get(ImPicDao.class).clone();
        imPicDaoConfig.initIdentityScope(type);

        imSettingDaoConfig = daoConfigMap.get(ImSettingDao.class).clone();
        imSettingDaoConfig.initIdentityScope(type);

        invitationDaoConfig = daoConfigMap.get(InvitationDao.class).clone();
        invitationDaoConfig.initIdentityScope(type);

        localContactDaoConfig = daoConfigMap.get(LocalContactDao.class).clone();
        localContactDaoConfig.initIdentityScope(type);

        searchEntityDaoConfig = daoConfigMap.get(SearchEntityDao.class).clone();
        searchEntityDaoConfig.initIdentityScope(type);

        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        conversionDaoConfig = daoConfigMap.get(ConversionDao.class).clone();
        conversionDaoConfig.initIdentityScope(type);

        fileInfoDaoConfig = daoConfigMap.get(FileInfoDao.class).clone();
        // Every config must be cloned and scoped before any DAO below is built.
        fileInfoDaoConfig.initIdentityScope(type);

        // The DAOs are created only after their configs are scoped, because each DAO takes its
        // identity scope from the config when it is constructed.
        blackUserDao = new BlackUserDao(blackUserDaoConfig, this);
        friendsDao = new FriendsDao(friendsDaoConfig, this);
        friendsGroupDao = new FriendsGroupDao(friendsGroupDaoConfig, this);
        friendsShipDao = new FriendsShipDao(friendsShipDaoConfig, this);
        groupMemberDao = new GroupMemberDao(groupMemberDaoConfig, this);
        groupShipDao = new GroupShipDao(groupShipDaoConfig, this);
        imGroupDao = new ImGroupDao(imGroupDaoConfig, this);
        imPicDao = new ImPicDao(imPicDaoConfig, this);
        imSettingDao = new ImSettingDao(imSettingDaoConfig, this);
        invitationDao = new InvitationDao(invitationDaoConfig, this);
        localContactDao = new LocalContactDao(localContactDaoConfig, this);
        searchEntityDao = new SearchEntityDao(searchEntityDaoConfig, this);
        accountDao = new AccountDao(accountDaoConfig, this);
        cityDao = new CityDao(cityDaoConfig, this);
        conversionDao = new ConversionDao(conversionDaoConfig, this);
        fileInfoDao = new FileInfoDao(fileInfoDaoConfig, this);

        // registerDao lets the generic AbstractDaoSession methods, such as insert, update, delete
        // and load, find the right DAO from an entity's class. An entity class not registered here
        // cannot be passed to those methods.
        registerDao(BlackUser.class, blackUserDao);
        registerDao(Friends.class, friendsDao);
        registerDao(FriendsGroup.class, friendsGroupDao);
        registerDao(FriendsShip.class, friendsShipDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(GroupShip.class, groupShipDao);
        registerDao(ImGroup.class, imGroupDao);
        registerDao(ImPic.class, imPicDao);
        registerDao(ImSetting.class, imSettingDao);
        registerDao(Invitation.class, invitationDao);
        registerDao(LocalContact.class, localContactDao);
        registerDao(SearchEntity.class, searchEntityDao);
        registerDao(Account.class, accountDao);
        registerDao(City.class, cityDao);
        registerDao(Conversion.class, conversionDao);
        registerDao(FileInfo.class, fileInfoDao);
    }
    
    public void clear() {
        // clearIdentityScope drops the cached entities of each DAO, so later loads read fresh rows
        // from the database. This matters after rows change outside this session, for example
        // through another session or raw SQL, since the cache would otherwise keep returning the
        // old objects.
        blackUserDaoConfig.clearIdentityScope();
        friendsDaoConfig.clearIdentityScope();
        friendsGroupDaoConfig.clearIdentityScope();
        friendsShipDaoConfig.clearIdentityScope();
        groupMemberDaoConfig.clearIdentityScope();
        groupShipDaoConfig.clearIdentityScope();
        imGroupDaoConfig.clearIdentityScope();
        imPicDaoConfig.clearIdentityScope();
        imSettingDaoConfig.clearIdentityScope();
        invitationDaoConfig.clearIdentityScope();
        localContactDaoConfig.clearIdentityScope();
        searchEntityDaoConfig.clearIdentityScope();
        accountDaoConfig.clearIdentityScope();
        cityDaoConfig.clearIdentityScope();
        conversionDaoConfig.clearIdentityScope();
        fileInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance on every call, and that DAO uses this session's
     * identity scope.
     */
    public BlackUserDao getBlackUserDao() {
        return blackUserDao;
    }

    public FriendsDao getFriendsDao() {
        return friendsDao;
    }

    public FriendsGroupDao getFriendsGroupDao() {
        return friendsGroupDao;
    }

    public FriendsShipDao getFriendsShipDao() {
        return friendsShipDao;
    }

    public GroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public GroupShipDao getGroupShipDao() {
        return groupShipDao;
    }

    public ImGroupDao getImGroupDao() {
        return imGroupDao;
    }

    public ImPicDao getImPicDao() {
        return imPicDao;
    }

    public ImSettingDao getImSettingDao() {
        return imSettingDao;
    }

    public InvitationDao getInvitationDao() {
        return invitationDao;
    }

    public LocalContactDao getLocalContactDao() {
        return localContactDao;
    }

    public SearchEntityDao getSearchEntityDao() {
        return searchEntityDao;
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    /**
     * ConversionDao uses conversionDaoConfig's scope, so a Conversion loaded twice by the same id
     * in this session is the same object until clear is called.
     */
    public ConversionDao getConversionDao() {
        return conversionDao;
    }

    public FileInfoDao getFileInfoDao() {
        return fileInfoDao;
    }

}
