package com.baidu.android.pay.ui;

import android.app.Activity;

/** The bind-a-new-card screen; it opens with the pay screen's extras. */
public class BindFirstActivity extends Activity {
}
