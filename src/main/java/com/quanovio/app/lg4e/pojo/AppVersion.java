package com.quanovio.app.lg4e.pojo;

import java.util.List;

/**
 * The reply of basic/version/GetVersion: the newest version's name under "version", in the form of
 * the app's versionName (e.g. "1.2.0"), what it brings, one line each, and where to get it.
 */
public class AppVersion {
    public String version;
    public List<String> info;
    public String url;
}
