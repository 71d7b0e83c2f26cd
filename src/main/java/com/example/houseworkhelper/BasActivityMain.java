package com.example.houseworkhelper;

import android.app.Activity;

/**
 * 主界面（TabIndexActivity 的各页）的基类
 */
public class BasActivityMain extends Activity {
}
