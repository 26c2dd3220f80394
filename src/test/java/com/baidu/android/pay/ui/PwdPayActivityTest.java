/*
 * Drives the password pay screen under Robolectric against a stub server whose wallet accepts one
 * password. setUp fills the shared PayDataCache singleton with three pay cards, one transfer card,
 * a zero balance, an order and an easypay channel for order A100. Each test then opens the screen
 * with an Intent carrying a price of 1000, so any change to the cache must come before open. Pay
 * answers arrive asynchronously and are awaited through Host.await, and the stub leaves orders
 * unpaid unless acceptPayments is turned on.
 */
package com.baidu.android.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.baidu.android.pay.util.GlobalUtil;
import com.baidu.android.pay.view.PromptDialog;

import example.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PwdPayActivityTest {
    private StubServer server;
    /**
     * A singleton shared across tests; setUp replaces every field the tests read, so a test
     * doesn't see an earlier test's changes.
     */
    private final PayDataCache cache = PayDataCache.getInstance();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // The only password the stub wallet accepts; any other password ends at the wrong-password
        // toast.
        server.wallet.password = "246810";
        // The screen first shows index 1, ending 7890; index 0 has no mobile, and index 2 ends
        // 4444.
        cache.setPayCards(new BondCard[] {card("6222020000111122", null), card("6222021234567890", "13800000000"),
                card("4367420033334444", "13900000000")});
        // card_type 1 makes this card show as a credit card in the expanded list.
        cache.getPayCards()[2].card_type = 1;
        cache.setTransferCards(new BondCard[] {card("6217000099998888", "13700000000")});
        cache.setBalance("0");
        cache.setOrderInfo(new OrderInfo());
        cache.getOrderInfo().goods_name = "金币大礼包";
        DirectPayPay pay = new DirectPayPay();
        pay.easypay = new DirectPayPay.Channel();
        pay.easypay.post_info = new DirectPayPostInfo();
        pay.easypay.post_info.order_no = "A100";
        // balance shares the easypay channel, so either pay path posts order A100.
        pay.balance = pay.easypay;
        cache.setDirectPayPay(pay);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static BondCard card(String no, String mobile) {
        BondCard c = new BondCard();
        c.bank_name = "工商银行";
        c.account_no = no;
        c.mobile = mobile;
        c.true_name = "张三";
        return c;
    }

    /**
     * pay_from picks the flow, and null gives the default flow most tests check;
     * enabled_balance_pay turns on the balance modes.
     */
    private static PwdPayActivity open(boolean balancePay, String payFrom) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PwdPayActivity.class).putExtra("price", "1000")
                .putExtra("goods_name", "金币").putExtra("pay_from", payFrom).putExtra("enabled_balance_pay", balancePay);
        // setup runs create, start and resume, so views are laid out before the test touches them.
        return Robolectric.buildActivity(PwdPayActivity.class, intent).setup().get();
    }

    private static View view(Activity a, String id) {
        return a.findViewById(ResourceUtil.getIdentifier(a, "id", id));
    }

    private static String text(View parent, String id) {
        return ((TextView) parent.findViewById(ResourceUtil.getIdentifier(parent.getContext(), "id", id))).getText().toString();
    }

    private static String str(String name) {
        return ResourceUtil.getString(RuntimeEnvironment.getApplication(), name);
    }

    private static void pay(PwdPayActivity a, String pwd) {
        // Typing a password enables the pay button, so the click goes through.
        a.pwdInputBox.setText(pwd);
        a.payButton.performClick();
    }

    private static Dialog awaitPrompt() {
        // Waiting for a showing PromptDialog avoids reading a dialog left from an earlier step.
        Host.await(() -> ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void payByCardSendsSelectedCardAndShowsUnpaidAnswer() {
        PwdPayActivity a = open(false, null);
        // The pay button stays disabled until a password is typed.
        assertFalse(a.payButton.isEnabled());
        a.pwdInputBox.setText("246810");
        assertTrue(a.payButton.isEnabled());
        a.payButton.performClick();
        // The stub leaves the order unpaid, so the prompt names order A100 and the card ending
        // 7890, and the screen stays open.
        assertEquals("订单A100未支付：尾号7890的银行卡付款未获钱包确认", message(awaitPrompt()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void smsCardVerifiesPasswordFirst() {
        // Needing an SMS code makes the screen check the password first, so a wrong password ends
        // at a toast without paying.
        cache.getPayCards()[1].need_sms_code = true;
        pay(open(false, null), "654321");
        Host.await(() -> str("ebpya_password_wrong").equals(ShadowToast.getTextOfLatestToast()));
        PwdPayActivity a = open(false, null);
        pay(a, "246810");
        // A correct password moves on to the safe-handling progress message before the pay answer
        // arrives.
        assertEquals(str("ebpay_safe_handle"), a.mDialogMsg);
        assertTrue(message(awaitPrompt()).contains("尾号7890"));
    }

    @Test
    public void balanceCoveringPricePaysByBalanceAlone() {
        // A balance of 1000 equals the price of 1000, so no card list is built and the balance
        // alone pays; 1000 shows as 10.00元, so amounts are in hundredths.
        cache.setBalance("1000");
        PwdPayActivity a = open(true, null);
        assertEquals(null, a.cards);
        assertEquals(View.GONE, view(a, "tip_list_layout").getVisibility());
        assertEquals(View.VISIBLE, view(a, "pay_amount_tip").getVisibility());
        assertEquals("10.00元", text(a.getWindow().getDecorView(), "pay_amount"));
        pay(a, "246810");
        assertTrue(message(awaitPrompt()).contains("钱包余额付款未获钱包确认"));
    }

    @Test
    public void shortBalanceShowsMixedTip() {
        // A balance of 300 against a price of 1000 leaves 700: the tip shows 3.00 of balance and
        // 7.00 still due, and goods_name is hidden in this mode.
        cache.setBalance("300");
        PwdPayActivity a = open(true, null);
        View root = a.getWindow().getDecorView();
        assertEquals("购买金币大礼包共10.00元，钱包余额3.00元，还需支付7.00", text(root, "pay_balance_amount_tip"));
        assertEquals(View.GONE, view(a, "goods_name").getVisibility());
        assertEquals("7.00元", text(root, "pay_amount"));
    }

    @Test
    public void cardListExpandsPicksAndCollapses() {
        PwdPayActivity a = open(false, null);
        ViewGroup list = (ViewGroup) view(a, "tip_list_layout");
        // Collapsed, the list holds only the selected card's row.
        assertEquals(1, list.getChildCount());
        assertEquals("****7890", text(list, "tip_content"));
        view(a, "bank_bg_layout").performClick();
        // Expanded to seven rows, where row 4 shows the card at index 2, labelled as a credit
        // card.
        assertEquals(7, list.getChildCount());
        assertEquals("工商银行 信用卡", text(list.getChildAt(4), "tip_type"));
        list.getChildAt(4).performClick();
        assertSame(a.cards[2], a.selectedCard);
        assertEquals("****4444", text(list, "tip_content"));
        // Reopening the list and pressing back closes the list instead of leaving the screen, and
        // no dialog appears.
        view(a, "bank_bg_layout").performClick();
        a.onBackPressed();
        assertFalse(a.cardListShown);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newCardOpensBindScreen() {
        PwdPayActivity a = open(false, null);
        view(a, "bank_bg_layout").performClick();
        ViewGroup list = (ViewGroup) view(a, "tip_list_layout");
        // The last row of the expanded list opens the bind-card screen, passing bind_base_from 0
        // and the price.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BindFirstActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("bind_base_from", -1));
        assertEquals("1000", next.getStringExtra("price"));
    }

    @Test
    public void forgotPasswordShowsPasswordPage() {
        view(open(false, null), "forget_pwd").performClick();
        // The password page opens in a dialog whose content's first child is a WebView.
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals(BasePayActivity.PWD_PAGE_URL, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void closeAndAbandonEndCanceled() {
        PwdPayActivity a = open(false, null);
        // Close finishes at once with RESULT_CANCELED; from a balance top-up, back first asks to
        // confirm abandoning and finishes only after the positive button.
        view(a, "btn_close").performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
        a = open(false, "pay_from_balance_charge");
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(str("ebpay_confirm_abandon_balance_charge"), message(d));
        d.findViewById(android.R.id.button1).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void dialogs15And17() {
        PwdPayActivity a = open(false, null);
        // Dialog 15 shows the completion tip; its positive button replaces it with a dialog that
        // is not a PromptDialog.
        BasePayActivity.showDialog(a, 15);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(str("ebpay_tip_complete"), message(d));
        d.findViewById(android.R.id.button1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(android.R.id.content) != null);
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        // Dialog 17 shows the message it is given, and its positive button dials the support
        // number.
        GlobalUtil.safeShowDialog(a, 17, "出错了");
        d = ShadowDialog.getLatestDialog();
        assertEquals("出错了", message(d));
        d.findViewById(android.R.id.button1).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + str("ebpay_kefu_number"), dial.getDataString());
    }

    @Test
    public void noCompleteCardFinishesOnPay() {
        // With only a card that lacks a mobile, paying finishes the screen instead of sending a
        // payment.
        cache.setPayCards(new BondCard[] {card("6222020000111122", null)});
        PwdPayActivity a = open(false, null);
        view(a, "bank_bg_layout").performClick();
        pay(a, "246810");
        assertTrue(a.isFinishing());
    }

    @Test
    public void goodsNameCutAtSixCharacters() {
        // Seven characters are cut to the first five plus ..., while six characters stay whole.
        cache.getOrderInfo().goods_name = "超值金币大礼包";
        PwdPayActivity a = open(true, null);
        assertTrue(text(a.getWindow().getDecorView(), "pay_balance_amount_tip").startsWith("购买超值金币大...共"));
        cache.getOrderInfo().goods_name = "超值金币礼包";
        a = open(true, null);
        assertTrue(text(a.getWindow().getDecorView(), "pay_balance_amount_tip").startsWith("购买超值金币礼包共"));
    }

    @Test
    public void maskNumberKeepsLastFour() {
        // An empty number shows as empty, and a three-digit one as ****123, so the mask keeps up
        // to the last four digits after the stars.
        cache.setPayCards(new BondCard[] {card("", "1"), card("123", "13800000000")});
        PwdPayActivity a = open(false, null);
        ViewGroup list = (ViewGroup) view(a, "tip_list_layout");
        assertEquals("****123", text(list, "tip_content"));
        view(a, "bank_bg_layout").performClick();
        assertEquals("", text(list.getChildAt(2), "tip_content"));
    }

    @Test
    public void transferAndPhoneTopUpLabels() {
        // pay_from_zhuanzhang labels the goods as a transfer and uses the transfer cards instead
        // of the pay cards; pay_from_huafei labels a phone top-up.
        PwdPayActivity a = open(false, "pay_from_zhuanzhang");
        assertEquals("转账", text(a.getWindow().getDecorView(), "goods_name"));
        assertSame(cache.getTransferCards(), a.cards);
        assertEquals("话费充值", text(open(false, "pay_from_huafei").getWindow().getDecorView(), "goods_name"));
    }

    @Test
    public void paidAnswerEndsWithOk() {
        // With payments accepted, the stub confirms the order and the screen finishes with
        // RESULT_OK.
        server.wallet.acceptPayments(true);
        PwdPayActivity a = open(false, null);
        pay(a, "246810");
        Host.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
