/*
 * Placeholder for the wallet's bind-card flow, not the real screen: the pay screen only opens it
 * with its extras, and it shows nothing.
 */
package com.baidu.android.pay.ui;

import android.app.Activity;

/** The bind-a-new-card screen; it opens with the pay screen's extras. */
public class BindFirstActivity extends Activity {
}
