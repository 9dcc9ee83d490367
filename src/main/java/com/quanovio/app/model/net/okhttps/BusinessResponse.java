/*
 * Defines a callback that hands over an integer tag and JSON text.
 */
package com.quanovio.app.model.net.okhttps;

public interface BusinessResponse {

    void OnMessageResponse(int what, String json);

}
