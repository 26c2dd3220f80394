/*
 * Common base for the wallet pay screens. onCreate reads the launching extras through initData and
 * closes the screen when no price arrived. Otherwise it calls initView and initEvent, which a
 * subclass can override to build its own layout and listeners. The price and flags it stores feed
 * the pay-source checks and the price helpers. Dialogs use Android's managed dialog ids:
 * onCreateDialog builds one per id, and onPrepareDialog puts mDialogMsg into the progress dialog
 * on each show.
 */
package com.baidu.android.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pay.data.PayDataCache;
import com.baidu.android.pay.resource.ResourceUtil;
import com.baidu.android.pay.view.PromptDialog;

import java.math.BigDecimal;

/**
 * The wallet's pay screens. Extras: price (fen), goods_name, sp_no, pay_from, enabled_balance_pay.
 */
public class BasePayActivity extends Activity {
    /**
     * Id of the dialog that shows the forgotten-password web page.
     */
    public static final int DIALOG_WEBVIEW = 19;
    static final String PWD_PAGE_URL = "http://wallet.example/pwd/forget";

    /**
     * Null until initData succeeds; the pay-source checks read it and throw before then.
     */
    public PayInfo mPayinfo;
    public boolean mEnabledBalancePay;
    public boolean isOneKeyPay;
    public String mPrice;
    public String mSpNo;
    /**
     * Text the progress dialog shows next; set it before showDialog(1), because onPrepareDialog
     * copies it at show time.
     */
    public String mDialogMsg;
    public String mGoodsName;
    /**
     * Time of the previous isFastDoubleClick call in milliseconds; it starts at 0, so the first
     * tap never counts as fast.
     */
    private long lastClickTime;

    public static class PayInfo {
        public String mPrice;
        String mPayFrom;

        public String getPayFrom() {
            return mPayFrom;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initData(getIntent().getExtras())) {
            finish();
            return;
        }
        initView(null);
        initEvent();
    }

    public boolean initData(Bundle bundle) {
        // A missing bundle or a missing price both return false, and onCreate then finishes with
        // no result set.
        if (bundle == null || bundle.getString("price") == null) {
            return false;
        }
        mPayinfo = new PayInfo();
        // The price stays a string in fen and is shared by mPrice and PayInfo, e.g. "1050" for
        // 10.50 yuan.
        mPayinfo.mPrice = mPrice = bundle.getString("price");
        mPayinfo.mPayFrom = bundle.getString("pay_from");
        mGoodsName = bundle.getString("goods_name");
        mSpNo = bundle.getString("sp_no");
        // getBoolean gives false when the extra is absent, so balance pay stays off unless the
        // caller sets it.
        mEnabledBalancePay = bundle.getBoolean("enabled_balance_pay");
        return true;
    }

    public void initView(String layoutName) {
        setContentView(ResourceUtil.getIdentifier(this, "layout", layoutName));
    }

    public void setTitleText(String stringName) {
        ((TextView) findViewById(ResourceUtil.getIdentifier(this, "id", "title_text")))
                .setText(ResourceUtil.getString(this, stringName));
    }

    public void initEvent() {
    }

    public boolean isZhuanZhang() {
        // The literal goes first, so a null pay_from gives false rather than an exception.
        return "pay_from_zhuanzhang".equals(mPayinfo.getPayFrom());
    }

    public boolean isBalanceCharge() {
        return "pay_from_balance_charge".equals(mPayinfo.getPayFrom());
    }

    public boolean isHuaFeiCharge() {
        return "pay_from_huafei".equals(mPayinfo.getPayFrom());
    }

    /** Fen to yuan; null when the price does not parse. */
    public BigDecimal priceToBigDecimal(String price) {
        try {
            // Moving the point two places turns fen into yuan: "1050" becomes 10.50. A null or
            // non-numeric price throws a RuntimeException and yields null.
            return new BigDecimal(price).movePointLeft(2);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** What the card pays after the balance, in fen; empty when a figure does not parse. */
    public String getGroupPrice() {
        try {
            // Price minus the cached balance, both as decimal strings: "1050" and "300" give
            // "750". A balance above the price gives a negative value, e.g. "1050" and "2000" give
            // "-950".
            return new BigDecimal(mPrice).subtract(new BigDecimal(PayDataCache.getInstance().getBalance())).toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static void showDialog(Activity activity, int id) {
        // A finishing activity's window can no longer hold a dialog, so the call is skipped then.
        if (!activity.isFinishing()) {
            activity.showDialog(id);
        }
    }

    public void finish(int resultCode) {
        setResult(resultCode);
        finish();
    }

    public boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Every call moves lastClickTime, so after the first tap, taps at 400 and 800 ms both
        // count as fast.
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void startActivityWithExtras(Bundle extras, Class<?> cls) {
        startActivity(new Intent(this, cls).putExtras(extras));
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Android builds each id once and reuses that dialog until removeDialog, so what is built
        // here persists across shows.
        switch (id) {
            case 1:
                return new ProgressDialog(this);
            case 15:
            case 17:
            case 18:
                // The three prompt ids share one class; this method sets no message or buttons for
                // them.
                return new PromptDialog(this);
            case DIALOG_WEBVIEW:
                Dialog dialog = new Dialog(this);
                WebView web = new WebView(this);
                // The page starts loading when the dialog is first built, not each time it is
                // shown.
                web.loadUrl(PWD_PAGE_URL);
                dialog.setContentView(web);
                return dialog;
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Only the progress dialog takes mDialogMsg; other ids pass through unchanged.
        if (id == 1) {
            ((ProgressDialog) dialog).setMessage(mDialogMsg);
        }
        super.onPrepareDialog(id, dialog);
    }
}
