package com.quanovio.app.my.pickerview;

/**
 * Options of a wheel picker. NewAddress declares a field of this type but picks its region
 * through AreaSelectActivity, so nothing here is called.
 */
public class WheelOptions {
}
