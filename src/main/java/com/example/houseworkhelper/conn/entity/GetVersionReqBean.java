/*
 * Has no fields, so Common.tojson gives "{}" for it.
 */
package com.example.houseworkhelper.conn.entity;

public class GetVersionReqBean {
}
