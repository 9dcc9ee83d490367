/*
 * Shared string constants: a shared-preferences name, base URLs for images, the API and the site,
 * and AES settings, where CBC is the standard javax.crypto name for AES in CBC mode with PKCS5
 * padding.
 */
package com.quanovio.app.base.fragment.mall.api;

public class Constants {
    /*默认存储SP_NAME*/
    public static final String SP_NAME = "xsy";
    /*图片文件线上基础url*/
    public static final String IMG_URL="http://mall.example";
    //API线上测试接口
    public static final String API_URL = "http://mall.example/api/v1/";
    //测试线上BASE_URL
    public static final String BASE_URL = "http://mall.example/";

    public static final String IV = "YOUR_AES_IV";
    public static final String KEY = "YOUR_AES_KEY";
    public static final String AES = "AES";
    public static final String CBC = "AES/CBC/PKCS5Padding";


}
