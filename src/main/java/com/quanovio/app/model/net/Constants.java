/*
 * Holds one constant, the shared root address of the shop web API.
 */
package com.quanovio.app.model.net;

public class Constants {
    public static final String BASE_URL = "https://shop.test.example/api/v1/";
}
