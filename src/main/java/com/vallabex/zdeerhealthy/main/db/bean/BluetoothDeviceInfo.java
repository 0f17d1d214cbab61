/*
 * Declares an empty class with no fields, methods or table annotation.
 */
package com.vallabex.zdeerhealthy.main.db.bean;

public class BluetoothDeviceInfo
{
}
