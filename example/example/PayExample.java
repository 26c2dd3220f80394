/*
 * Drives the wallet's PwdPayActivity under Robolectric. It fills PayDataCache with two cards (the
 * second a credit card needing an SMS code), an order and post info, opens the screen with and
 * without balance pay, and works its buttons, card list, dialogs and back key, printing what each
 * step shows. The leading numbers in the printed lines group the steps by scenario. pay, ok and
 * message read the latest dialog or toast Robolectric recorded, so each step reads what the action
 * before it left showing, and the order of steps matters.
 */
package example;

import static java.lang.System.out;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.android.pay.data.PayDataCache;
import com.baidu.android.pay.model.BondCard;
import com.baidu.android.pay.model.DirectPayPay;
import com.baidu.android.pay.model.DirectPayPostInfo;
import com.baidu.android.pay.model.OrderInfo;
import com.baidu.android.pay.resource.ResourceUtil;
import com.baidu.android.pay.ui.PwdPayActivity;
import com.baidu.android.pay.view.PromptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayExample {
    @Test
    public void run() throws Exception {
        PayDataCache c = PayDataCache.getInstance();
        // Card types 0 and 1; card() makes only the type 1 card need an SMS code.
        c.setPayCards(new BondCard[] {card("6222021234567890", 0), card("4367420033334444", 1)});
        c.setOrderInfo(new OrderInfo());
        c.getOrderInfo().goods_name = "金币大礼包";
        DirectPayPay pay = new DirectPayPay();
        // easypay and balance point at one Channel object, so setting post_info once serves both
        // ways of paying.
        pay.easypay = pay.balance = new DirectPayPay.Channel();
        pay.easypay.post_info = new DirectPayPostInfo();
        pay.easypay.post_info.order_no = "G1";
        c.setDirectPayPay(pay);
        // Opened without balance pay, with a price of "1000".
        PwdPayActivity a = open(false);
        out.println("1. pay " + v(a, "btn_pay").isEnabled() + ", " + pay(a, "123456") + ", "
                + v(a, "btn_pay").isEnabled());
        // Confirms the latest dialog through its positive button.
        ok();
        out.println("9. 17 calls " + shadowOf(a).getNextStartedActivity().getData());
        a.showDialog(15);
        out.println("9. 15: " + message());
        ViewGroup list = (ViewGroup) v(a, "tip_list_layout");
        out.println("5. selected " + t(a, "tip_content"));
        v(a, "bank_bg_layout").performClick();
        out.println("5. rows " + list.getChildCount());
        // Clicks the third row (index 2) of the card list that the bank layout click opened.
        list.getChildAt(2).performClick();
        v(a, "bank_bg_layout").performClick();
        a.onBackPressed();
        out.println("5. picked " + t(a, "tip_type") + t(a, "tip_content") + ", back " + list.getChildCount());
        out.println("2. SMS card: " + pay(a, "111111"));
        v(a, "bank_bg_layout").performClick();
        // The last row starts another activity, and its intent is printed as a URI.
        list.getChildAt(list.getChildCount() - 1).performClick();
        out.println("6. " + shadowOf(a).getNextStartedActivity().toUri(0));
        v(a, "forget_pwd").performClick();
        ViewGroup web = getLatestDialog().findViewById(android.R.id.content);
        out.println("7. " + shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl());
        v(a, "btn_close").performClick();
        out.println("8. close: " + shadowOf(a).getResultCode());
        // Balance "300" is below the price "1000", so isBalanceEnough is false; at step 3 it is
        // "2000", which compares as enough.
        c.setBalance("300");
        a = open(true);
        out.println("4. " + t(a, "pay_balance_amount_tip"));
        a.onBackPressed();
        out.println("8. " + message());
        ok();
        out.println("8. abandon: " + shadowOf(a).getResultCode());
        c.setBalance("2000");
        a = open(true);
        out.println("3. " + t(a, "pay_amount") + t(a, "pay_amount_tip") + ", cards "
                + v(a, "tip_list_layout").isShown() + "; " + pay(a, "123456"));
    }

    /**
     * need_sms_code is true only for card type 1.
     */
    private static BondCard card(String no, int type) {
        BondCard c = new BondCard();
        c.bank_name = "工商银行";
        c.card_type = type;
        c.account_no = no;
        c.mobile = "13800000000";
        c.true_name = "张三";
        c.need_sms_code = type == 1;
        return c;
    }

    /**
     * Every screen gets the price "1000"; balance decides the enabled_balance_pay extra.
     */
    private static PwdPayActivity open(boolean balance) {
        Intent i = new Intent().putExtra("price", "1000").putExtra("enabled_balance_pay", balance);
        return Robolectric.buildActivity(PwdPayActivity.class, i).setup().get();
    }

    private static View v(PwdPayActivity a, String id) {
        return a.findViewById(ResourceUtil.getIdentifier(a, "id", id));
    }

    private static Object t(PwdPayActivity a, String id) {
        return ((TextView) v(a, id)).getText();
    }

    private static Object message() {
        return ((TextView) getLatestDialog().findViewById(android.R.id.message)).getText();
    }

    /**
     * android.R.id.button1 is the positive button of a platform alert dialog.
     */
    private static void ok() {
        getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /**
     * Snapshots the latest dialog and toast, types the password and taps pay, then waits until
     * either a new toast or a new PromptDialog appears. It returns the toast text if a toast came,
     * otherwise the dialog's message.
     */
    private static Object pay(PwdPayActivity a, String pwd) throws InterruptedException {
        Thread.sleep(600); // a user's taps are apart: the screen ignores a second tap within 500 ms
        Object dialog = getLatestDialog();
        Object toast = ShadowToast.getLatestToast();
        ((TextView) v(a, "pwdInputBox")).setText(pwd);
        v(a, "btn_pay").performClick();
        // Identity comparison with the snapshots taken before the tap; a toast and a dialog left
        // over from earlier steps do not count.
        Host.await(() -> ShadowToast.getLatestToast() != toast
                || getLatestDialog() != dialog && getLatestDialog() instanceof PromptDialog);
        return ShadowToast.getLatestToast() != toast ? ShadowToast.getTextOfLatestToast() : message();
    }
}
