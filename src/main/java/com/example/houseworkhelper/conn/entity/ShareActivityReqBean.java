/*
 * Request type with no fields or methods, so every instance is empty.
 */
package com.example.houseworkhelper.conn.entity;

public class ShareActivityReqBean {
}
