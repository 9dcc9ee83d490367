package com.quanovio.app.qq_file.bean;

import com.quanovio.app.im.model.db.DBHelper;
import com.quanovio.app.im.model.db.dao.FileInfoDao;

import java.util.List;

/**
 * The files picked for sending, over the FILE_INFO table of the app database.
 */
public class FileDao {

    private static FileInfoDao dao() {
        return DBHelper.getInstance().getFileInfoDao();
    }

    /**
     * 查询全部选中的文件
     */
    public static List<FileInfo> queryAll() {
        return dao().loadAll();
    }

    /**
     * 清空选中的文件
     */
    public static void deleteAll1() {
        dao().deleteAll();
    }
}
