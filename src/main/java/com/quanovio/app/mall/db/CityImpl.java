/*
 * Stores and looks up City rows through the greenDAO CityDao taken from the shared session
 * returned by DBHelper.getInstance(). It can insert a tree of cities, insert a list in bulk, clear
 * the table, and query by parent code, by a name substring, or by sort letter together with type
 * "city".
 */
package com.quanovio.app.mall.db;

import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.CityDao;
import com.quanovio.app.im.model.db.dao.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库操作辅助工具类
 */
public class CityImpl {

    private DaoSession mDaoSession;
    private CityDao mCityDao;
    private QueryBuilder<City> qb ;



    /**
     * qb is created once here and is used only to combine the two conditions in queryCityKey.
     */
    public CityImpl() {
        mDaoSession = DBHelper.getInstance();
        mCityDao = mDaoSession.getCityDao();
        this.qb = mCityDao.queryBuilder();
    }

    /**
     * 添加  City 记录
     *
     * @param city
     */
    public void insertCity(City city) {
        // The parent row goes in first, then each child recursively, depth first. For example, a
        // province with two cities of three districts each gives 1 + 2 + 6 = 9 inserts.
        mCityDao.insert(city);
        List<City> child = city.getChild();
        if (null != child && child.size() > 0) {
            for (int i = 0; i < child.size(); i++) {
                insertCity(child.get(i));
            }
        }
    }

    /**
     * 添加 city 集合记录
     *
     * @param mList
     */
    public void insertCityList(List<City> mList) {
        // The list is inserted in one transaction, and unlike insertCity the children are not
        // followed.
        mCityDao.insertInTx(mList);
    }


    /**
     * 清空表
     */
    public void delAll() {
        mCityDao.deleteAll();
    }


    public List<City> queryChild(String cityID) {
        return mCityDao.queryBuilder()
                .where(CityDao.Properties.Pcode.eq(cityID))
                .build().forCurrentThread()
                .list();

    }

    public List<City> queryCityId(String cName) {
        // detachAll clears the DAO's cached entities, so the result is read fresh from the table.
        mCityDao.detachAll();
        return mCityDao.queryBuilder()
                .where(CityDao.Properties.Name.like("%" + cName + "%"))
                .build().forCurrentThread()
                .list();
    }

    public List<City> queryCityKey(String key) {
        mCityDao.detachAll();
        return mCityDao.queryBuilder()
                .where(qb.and(CityDao.Properties.SortLetters.eq(key),CityDao.Properties.Type.eq("city")))
                .build().forCurrentThread()
                .list();
    }

}
