/*
 * Runs a password-confirmed payment screen. The user enters a six-digit password and pays either
 * from wallet balance alone or with a bound bank card; when balance pay is enabled but too small,
 * a combined balance tip is shown. initData picks the mode from the cached balance and price and
 * chooses the starting card. initView and setAttribute fill in the amount, goods label and card
 * row, and initEvent wires the card chooser, forgot-password, pay and close actions. Each of these
 * reads fields set by the one before, so they must run in that order. The card chooser is a single
 * LinearLayout that setBindingCards rebuilds as an expanded list and showCollapsedCards rebuilds
 * as one row, sharing cardIndex and cardListShown.
 */
package com.baidu.android.pay.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.pay.SafePay;
import com.baidu.android.pay.data.PayDataCache;
import com.baidu.android.pay.model.BondCard;
import com.baidu.android.pay.model.DirectPayPay;
import com.baidu.android.pay.model.DirectPayPostInfo;
import com.baidu.android.pay.request.PayRequest;
import com.baidu.android.pay.request.VerifyPwdRequest;
import com.baidu.android.pay.resource.ResourceUtil;
import com.baidu.android.pay.util.DisplayUtil;
import com.baidu.android.pay.util.GlobalUtil;
import com.baidu.android.pay.util.PasswordUtil;
import com.baidu.android.pay.util.PayStatisticsUtil;
import com.baidu.android.pay.util.StatServiceEvent;
import com.baidu.android.pay.view.PromptDialog;
import com.baidu.android.pay.view.SixNumberPwdChangedListener;
import com.baidu.android.pay.view.SixNumberPwdView;

import java.math.BigDecimal;

@SuppressLint("InlinedApi")
public class PwdPayActivity extends BasePayActivity {

    private TextView goodsName;
    private TextView amount;
    private LinearLayout amountLayout;
    private LinearLayout tipListLayout;
    private TextView amountTip;
    private TextView balanceAmountTip;
    TextView errorTip;
    Button payButton;
    private Button closeButton;
    View forgetPwd;
    View errorArea;
    /**
     * Six-digit password input; its completion callback enables payButton, and getPwd supplies the
     * raw password that onClickPay sends.
     */
    SixNumberPwdView pwdInputBox;
    private RelativeLayout bankBgLayout;
    
    /**
     * Index into cards of the card used for payment. initData sets it to the first card whose
     * isCompled() is true, or to cards.length when none is; the guards in onClickPay,
     * setBindingCards and showCollapsedCards treat that value as no usable card.
     */
    int cardIndex = 0;
    /**
     * Stays null when payByBalanceOnly is true, because initData loads cards only on the card
     * path.
     */
    BondCard[] cards;
    PayRequest payHelper;
    BondCard selectedCard;
    /**
     * True while the expanded list built by setBindingCards is on screen; back presses and taps on
     * bankBgLayout then collapse the list instead of doing their normal action.
     */
    boolean cardListShown = false;
    /**
     * Set by initData when balance pay is enabled and the cached balance covers mPrice; it hides
     * the card chooser and routes onClickPay to payByBalance.
     */
    boolean payByBalanceOnly = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean initData(Bundle bundle) {
        // Returns true only when the base class supplied mPayinfo; otherwise no mode, cards or
        // request helper are set up.
        boolean ret = false;
        super.initData(bundle);
        if (mPayinfo != null) {
            ret = true;
            isOneKeyPay = true;
            if (mEnabledBalancePay && PayDataCache.getInstance().isBalanceEnough(mPrice)) {
                payByBalanceOnly = true;
            }
            if (!payByBalanceOnly) {
                // Transfers and balance top-ups draw from the transfer card list; every other
                // order uses the pay card list.
                if(!isZhuanZhang() && !isBalanceCharge())
                    cards = PayDataCache.getInstance().getPayCards();
                else
                    cards = PayDataCache.getInstance().getTransferCards();
                             
                // Advances cardIndex past cards that are not complete. With cards [incomplete,
                // complete, complete] it stops at 1; with no complete card it ends at
                // cards.length.
                for (BondCard card :cards) {
                    if (card.isCompled()) {
                        break;
                    }                  
                    cardIndex++;
                } 
            }
            // Created once here; onClickPay creates another only if this one is null.
            payHelper = new PayRequest(PwdPayActivity.this);          
        }
        return ret;
    }
    
    @SuppressLint("NewApi")
    @Override
    public void initView(String title) {

        // Always inflates the same layout, whatever title is passed in.
        super.initView("ebpay_one_key_pay");
        setTitleText("ebpay_input_mobile_pwd");
        amountLayout = findViewById(ResourceUtil.getIdentifier(this, "id", "pay_amount_layout"));
        goodsName = findViewById(ResourceUtil.getIdentifier(this, "id",
                "goods_name"));
        balanceAmountTip = findViewById(ResourceUtil.getIdentifier(this, "id",
                "pay_balance_amount_tip"));
        bankBgLayout = findViewById(ResourceUtil.getIdentifier(this, "id",
                "bank_bg_layout"));
        
        // Mixed mode: balance pay is enabled but does not cover the price, so one combined tip
        // replaces the goods name and amount rows.
        if (!payByBalanceOnly && mEnabledBalancePay) {
            balanceAmountTip.setVisibility(View.VISIBLE);
            String goodsText = "";
            if(isHuaFeiCharge()){
            	goodsText = "话费充值";
            }else{
                goodsText = PayDataCache.getInstance().getOrderInfo().goods_name;
	            // Names longer than six characters are cut to five plus an ellipsis. An
	            // 8-character name shows 5 characters and "...", while a 6-character name is kept
	            // whole.
	            if(PayDataCache.getInstance().getOrderInfo().goods_name != null &&
	                    PayDataCache.getInstance().getOrderInfo().goods_name.length() > 6){
	                goodsText = PayDataCache.getInstance().getOrderInfo().goods_name.substring(0, 5) + "...";
	            }
            }
            // The format string gets four values in order: goods text, full price, current balance
            // and the group price.
            final String tip = String.format(ResourceUtil.getString(this, "ebpay_wallet_banlance_tip"),
                    goodsText,
                    priceToBigDecimal(mPrice).toString(),
                    priceToBigDecimal(PayDataCache.getInstance().getBalance()).toString(),
                    priceToBigDecimal(getGroupPrice()));
            
            SpannableStringBuilder style = new SpannableStringBuilder(tip);
            // The marker literal is four characters long, so start points just past it. If the
            // marker begins at index 20, the enlarged span covers index 24 to the end of the tip.
            int start = tip.lastIndexOf("还需支付") + 4;
            int end = tip.length();
            // With dip set to true, AbsoluteSizeSpan reads 18 as 18dp instead of raw pixels.
            int textSize = 18;
            style.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            balanceAmountTip.setText(style);
            
            goodsName.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
        } else {
            balanceAmountTip.setVisibility(View.GONE);
            goodsName.setVisibility(View.VISIBLE);
        }
        
        amount = findViewById(ResourceUtil.getIdentifier(this, "id",
                "pay_amount"));
        tipListLayout = findViewById(ResourceUtil.getIdentifier(this, "id", "tip_list_layout"));
        amountTip = findViewById(ResourceUtil.getIdentifier(this, "id", "pay_amount_tip"));

        pwdInputBox = findViewById(ResourceUtil.getIdentifier(this, "id", "pwdInputBox"));
        
        forgetPwd= findViewById(ResourceUtil.getIdentifier(this, "id", "forget_pwd"));
        errorTip = findViewById(ResourceUtil.getIdentifier(this, "id",
                "error_tip"));
        payButton = findViewById(ResourceUtil.getIdentifier(this, "id", "btn_pay"));
        // Stays disabled until the password box reports that all six digits are entered.
        payButton.setEnabled(false);

        closeButton = findViewById(ResourceUtil.getIdentifier(this, "id", "btn_close"));
        errorArea = findViewById(ResourceUtil.getIdentifier(this, "id", "error_area"));
        errorArea.setVisibility(View.GONE);
        

        // setAttribute uses amount, amountTip, tipListLayout and goodsName, so it must run after
        // the lookups above.
        setAttribute();
        
        refreshPayButton();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Toggles the chooser: collapse it if expanded, otherwise expand it around the current
        // cardIndex.
        bankBgLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cardListShown) {
                    showCollapsedCards();
                } else {
                    setBindingCards(cardIndex);
                }
            }          
        });
        // Balance-only mode has no cards, so the row is left inert. This must come after
        // setOnClickListener, which makes the view clickable again.
        if (payByBalanceOnly) {
            bankBgLayout.setClickable(false);
        }
        forgetPwd.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Forgot-password opens the base class's webview dialog.
                BasePayActivity.showDialog(PwdPayActivity.this, PwdPayActivity.DIALOG_WEBVIEW);
            }
        });
        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPay();
            }

        });
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish(RESULT_CANCELED);
            }

        });
        // When all six digits are in, any earlier error text is cleared and payment becomes
        // possible.
        pwdInputBox.addSixNumberPwdChangedListenter(new SixNumberPwdChangedListener() {
			@Override
			public void onInputCompleted() {
				setErrorTip("");
				payButton.setEnabled(true);
			}
		});
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Sets up the reused PromptDialog instances before each showing. Every case sets its
        // message and buttons again, because the same dialog object can be shown more than once.
        switch (id) {
            // Dialog 15 asks the user to complete their details; its positive button opens the
            // same webview dialog as forgot-password.
            case 15: {
                PromptDialog dlg = (PromptDialog) dialog;
                dlg.setMessage(ResourceUtil.getString(this, 
                        "ebpay_tip_complete"));
                dlg.setCanceledOnTouchOutside(false);
                dlg.setNegativeBtn(ResourceUtil.getIdentifier(this, 
                        "string",
                        "ebpay_cancel"),

                new View.OnClickListener() {
                    // The cancel button's listener adds no action of its own.
                    public void onClick(View v) {
                    }
                });

                dlg.setPositiveBtn(ResourceUtil.getIdentifier(this, 
                        "string",
                        "ebpay_fill_info"),

                new View.OnClickListener() {
                    public void onClick(View v) {
                    	BasePayActivity.showDialog(PwdPayActivity.this, PwdPayActivity.DIALOG_WEBVIEW);
                    }
                });
                
                break;
            }

            // Dialog 17 shows whatever mDialogMsg holds at display time. Its positive button dials
            // the customer service number taken from a string resource.
            case 17: {

                PromptDialog dlg = (PromptDialog) dialog;
                dlg.setMessage(mDialogMsg);
                dlg.setCanceledOnTouchOutside(false);
                dlg.setNegativeBtn(ResourceUtil.getIdentifier(this, "string",
                        "ebpay_cancel"),

                new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });

                dlg.setPositiveBtnText(ResourceUtil.getString(this, 
                        "ebpay_call_kefu"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GlobalUtil.launchCellPhone(
                                        PwdPayActivity.this,
                                        getString(ResourceUtil.getIdentifier(PwdPayActivity.this, "string",
                                                "ebpay_kefu_number")));
                            }
                        });

                break;
            }

            // Dialog 18 is the confirm-abandon prompt that onBackPressed opens. Its message and
            // positive label change when mPayinfo says the payment comes from a balance top-up.
            case 18: {
                PromptDialog dlg = (PromptDialog) dialog;
                dlg.setCanceledOnTouchOutside(false);
                if (mPayinfo != null &&
                		"pay_from_balance_charge".equals(mPayinfo.getPayFrom())) {
                	dlg.setMessage(ResourceUtil.getString(PwdPayActivity.this, "ebpay_confirm_abandon_balance_charge"));
                } else {
                	dlg.setMessage(ResourceUtil.getString(PwdPayActivity.this, "ebpay_confirm_abandon_pay"));
                }
                
                dlg.setNegativeBtn(ResourceUtil.getIdentifier(PwdPayActivity.this, "string",
                        "ebpay_cancel"),

                new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                });

                int textId = ResourceUtil.getIdentifier(PwdPayActivity.this, "string", "ebpay_abandon_pay");
                if (mPayinfo != null && "pay_from_balance_charge".equals(mPayinfo.getPayFrom())) {
                    textId = ResourceUtil.getIdentifier(PwdPayActivity.this, "string", "ebpay_abandon_balance_charge");
                }
                dlg.setPositiveBtn(textId,

                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Confirming abandonment ends the activity with RESULT_CANCELED.
                        finish(RESULT_CANCELED);
                    }
                });
                break;
            }

            default: {
                // Any other dialog id is prepared by the base class.
                super.onPrepareDialog(id, dialog);
                break;
            }

        }
    }

    /**
     * Submits the payment with the entered password, and isFastDoubleClick drops repeated taps. In
     * card mode it either verifies the password first, when the selected card needs an SMS code,
     * or pays by card directly. Balance-only mode pays from balance. Each request needs the
     * matching post_info from the cached DirectPayPay and is not sent when that is absent.
     */
    private void onClickPay() {
        if (!isFastDoubleClick()) {
            if (!payByBalanceOnly) {
                // A missing card list, or a cardIndex equal to cards.length because initData found
                // no complete card, ends the activity instead of paying.
                if (cards == null || cardIndex >= cards.length || cards[cardIndex] == null) {
                    finish();
                    return;
                }
                if (cards[cardIndex].pay_need_sms_code()) {
                    // The password is combined with a fresh seed by PasswordUtil, and the seed
                    // itself is encrypted by SafePay. The verify request carries both, plus
                    // SafePay's getpw() value, while dialog id 1 shows a progress message.
                    String seed = PasswordUtil.getSeed();
                    String handledPwd = PasswordUtil.handlePwd(pwdInputBox.getPwd(), seed);
                    String encryptedSeed = SafePay.getInstance().encrypt(seed);
                    String pw = SafePay.getInstance().getpw();
                    GlobalUtil.safeShowDialog(this, 1, ResourceUtil.getString(this, "ebpay_safe_handle"));
                    new VerifyPwdRequest(this).verify(handledPwd, pw, encryptedSeed, new PwdVerifyCallback(this));
                } else {
                    // Statistics are recorded only when mSpNo is known; the overall-pay timer ends
                    // and the pay timer starts just before the request goes out.
                    if (mSpNo != null) {
                        PayStatisticsUtil.onEvent(this, StatServiceEvent.ONE_KEY_CLICK_PAY, mSpNo);
                    }
                    GlobalUtil.safeShowDialog(this, 1, ResourceUtil.getString(this, "ebpay_paying"));
                    if (mSpNo != null) {
                        PayStatisticsUtil.onEventEnd(this, StatServiceEvent.TIME_ALL_PAY, mSpNo);
                        PayStatisticsUtil.onEventStart(this, StatServiceEvent.TIME_PAY, mSpNo);
                    }
                    if (payHelper == null) {
                        payHelper = new PayRequest(this);
                    }
                    DirectPayPay pay = PayDataCache.getInstance().getDirectPayPay();
                    if (pay != null && pay.easypay != null) {
                        DirectPayPostInfo postInfo = pay.easypay.post_info;
                        if (postInfo != null) {
                            // Card fields all come from cards[cardIndex], so the row last chosen
                            // in the expanded list decides which card is charged.
                            payHelper.payByCard(cards[cardIndex].account_no,
                                    String.valueOf(cards[cardIndex].card_type),
                                    cards[cardIndex].mobile, cards[cardIndex].true_name,
                                    pwdInputBox.getPwd(), "", "", cards[cardIndex].account_bank_code, postInfo,
                                    new PayCallback(this));
                        }
                    }
                }
            } else {
                if (payHelper == null) {
                    payHelper = new PayRequest(this);
                }
                DirectPayPay pay = PayDataCache.getInstance().getDirectPayPay();
                // Checks the balance against mPrice again at tap time instead of relying only on
                // the payByBalanceOnly flag.
                if (mEnabledBalancePay && PayDataCache.getInstance().isBalanceEnough(mPrice) && pay != null
                        && pay.balance != null) {
                    DirectPayPostInfo postInfo = pay.balance.post_info;
                    if (postInfo != null) {
                        payHelper.payByBalance(pwdInputBox.getPwd(), postInfo, new PayCallback(this));
                    }
                }
            }
        }
    }

    /**
     * Shows the tip only for non-empty text; null or an empty string hides it, and nothing happens
     * while errorTip is still null.
     */
    private void setErrorTip(String msg) {
        if (errorTip != null) {
            errorTip.setVisibility(!TextUtils.isEmpty(msg) ? View.VISIBLE : View.GONE);
            errorTip.setText(msg);
        }
    }
    
    /**
     * Shows msg as a toast, or a fallback string resource when msg is null or empty.
     */
    protected void passError(String msg) {

        if (TextUtils.isEmpty(msg)) {
            showToast(getString(ResourceUtil.getIdentifier(this, "string", "ebpya_password_wrong")));
        } else {
            showToast(msg);
        }
    }

    /**
     * Same fallback pattern as passError, with a different default string resource.
     */
    protected void verifySmsError(String msg) {
        if (TextUtils.isEmpty(msg)) {
            showToast(getString(ResourceUtil.getIdentifier(this, "string", "ebpay_error_cer_")));
        } else {
            showToast(msg);
        }

    }
    /**
     * Fills the amount and goods label and shows the collapsed card row. It uses mPayinfo and the
     * views found in initView.
     */
    public void setAttribute() {
        amountTip.setVisibility(View.GONE);

        // Stays "0" when mPrice is empty or priceToBigDecimal returns null.
        String priceStr = "0";
        if (!TextUtils.isEmpty(mPrice)) {
            BigDecimal bigDecimal = priceToBigDecimal(mPrice);
            if (bigDecimal != null) {
                priceStr = bigDecimal.toString();
            }
        }
        if (mEnabledBalancePay) {
            // When the balance covers the price, amountTip is shown and the card chooser is
            // hidden. Otherwise the amount shown becomes getGroupPrice(), passed through
            // BigDecimal and set to "0" when empty.
            if (PayDataCache.getInstance().isBalanceEnough(mPrice)) {
                amountTip.setVisibility(View.VISIBLE);
                tipListLayout.setVisibility(View.GONE);
            } else {
                priceStr = getGroupPrice();
                BigDecimal bigDecimal = priceToBigDecimal(priceStr);
                if (bigDecimal != null) {
                    priceStr = bigDecimal.toString();
                }
                if (TextUtils.isEmpty(priceStr)) {
                    priceStr = "0";
                }
            }
        }
        // The currency suffix literal is appended to the normalised number.
        amount.setText(priceStr + "元");
        // Label order: transfer and phone top-up get fixed literals; a balance top-up uses the
        // cached order's goods_name, falling back to mGoodsName; anything else uses mGoodsName.
        if (this.isZhuanZhang()) {
            goodsName.setText("转账");
        } else if (isHuaFeiCharge()) {
        	goodsName.setText("话费充值");
        } else if ("pay_from_balance_charge".equals(mPayinfo.getPayFrom())) {
            if (PayDataCache.getInstance().getOrderInfo() != null &&
                    PayDataCache.getInstance().getOrderInfo().goods_name != null) {
                goodsName.setText(PayDataCache.getInstance().getOrderInfo().goods_name);
            } else {
            	goodsName.setText(mGoodsName);
            }
        } else {
        	goodsName.setText(mGoodsName);
        }
        
        // Only card mode with at least one card shows the chooser row.
        if (!payByBalanceOnly && cards != null && cards.length > 0) {
            showCollapsedCards();
        }
    }

    /**
     * Keeps the last four characters behind a fixed mask. "6222021234567890" becomes "****7890",
     * "123" becomes "****123", and null or empty input gives "".
     */
    private static String maskNumber(String accountNo) {
        String cardNumber = "";
        if (TextUtils.isEmpty(accountNo)) {
        	cardNumber = "";
        } else {
        	int len = accountNo.length();
        	cardNumber = "****";
        	if (len > 3) {
        		accountNo = accountNo.substring(len - 4);
        	}
        	cardNumber += accountNo;
        }
        return cardNumber;
    }
    
    /**
     * card_type 1 is labelled credit; every other value is labelled debit.
     */
    private String buildCardLabel(BondCard card) {
        if (card.card_type == 1) {
            return card.bank_name + " " + getString(ResourceUtil.getIdentifier(this, "string",
                    "ebpay_pay_mode_credit"));
        } else {
            return card.bank_name + " " +getString(ResourceUtil.getIdentifier(this, "string",
                    "ebpay_pay_mode_debit"));
        }
    }
    
    /**
     * 显示银行卡列表, 首先显示已选择银行卡, 点击后软键盘收起
     */
    public void setBindingCards(int cardIndex) {

        // The parameter hides the field of the same name, and the row taps below write the field.
        // cards must not be null here.
        if (tipListLayout != null && cardIndex < cards.length) {
            
            cardListShown = true;
            tipListLayout.removeAllViews();
            tipListLayout.setBackgroundDrawable(ResourceUtil.getDrawable(this, "ebpay_pwdpay_banklist_bg"));
            tipListLayout.setPadding(2, 2, 2, 2);
            
            // The header row is 40dp high and sized to its content in width.
            LayoutParams blayoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    DisplayUtil.dip2px(this, 40));
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
                    ResourceUtil.getIdentifier(this, "layout", "ebpay_one_key_tip_layout"), null);
            view.setBackgroundDrawable(ResourceUtil.getDrawable(this,
                    "ebpay_pwdpay_up_selector"));
            view.setPadding(DisplayUtil.dip2px(this, 18),
                    0, DisplayUtil.dip2px(this, 18), 0);

            TextView content = view.findViewById(ResourceUtil.getIdentifier(this, "id", "tip_content"));
            BondCard card = cards[cardIndex];
            ((TextView)view.findViewById(ResourceUtil.getIdentifier(this, "id", "tip_type"))).setText(buildCardLabel(card));
            ((TextView)view.findViewById(ResourceUtil.getIdentifier(this, "id", "tip_type")))
                    .setTextColor(ResourceUtil.getColor(this, "ebpay_text_blue2"));
            content.setText(maskNumber(card.account_no));
            content.setTextColor(ResourceUtil.getColor(this, "ebpay_text_blue2"));
            
            // The up arrow marks the list as expanded; showCollapsedCards uses the down arrow.
            Drawable icon = ResourceUtil.getDrawable(this, "bd_wallet_arrow_up");
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            content.setCompoundDrawables(null, null, icon, null);
            content.setGravity(Gravity.LEFT);
            view.setTag(cardIndex);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the header hides the soft keyboard before collapsing, so the
                    // password box does not stay covered.
                    InputMethodManager imm = (InputMethodManager) PwdPayActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(PwdPayActivity.this.getWindow().getDecorView()
                            .getApplicationWindowToken(), 0);

                    showCollapsedCards();
                }
            });
            view.setLayoutParams(blayoutParams);

            tipListLayout.addView(view);
            
            // A 2-pixel full-width divider goes under each entry.
            View divider = new View(this);
            divider.setBackgroundColor(ResourceUtil.getColor(this,
                        "ebpay_gray_divider_line_color"));
            LayoutParams dividerParams = new
                        LinearLayout.LayoutParams(LinearLayout
                            .LayoutParams.MATCH_PARENT, 2);
            divider.setLayoutParams(dividerParams);
            tipListLayout.addView(divider);

            // Runs one step past the last card so the final step can add the new-card entry. With
            // 3 cards and cardIndex 1, the list is header card 1, then rows 0 and 2, then the
            // new-card entry at i = 3.
            for (int i = 0; i <= cards.length; i++) {

                if (i != cardIndex) {
                    LayoutParams lyParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            DisplayUtil.dip2px(this, 40));
                    // The extra step adds the bind-new-card entry and ends the loop.
                    if (i == cards.length) {
                        TextView newCard = new TextView(this);
                        newCard.setTextColor(ResourceUtil.getColor(this, "ebpay_text_blue2"));
                        newCard.setTextSize(15);
                        newCard.setBackgroundDrawable(ResourceUtil.getDrawable(this,
                                "ebpay_pwdpay_down_selector"));     
                        newCard.setText(ResourceUtil.getString(this, "ebpay_use_new_bankcard"));
                        newCard.setGravity(Gravity.CENTER);
                        newCard.setLayoutParams(lyParams);
                        newCard.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                startBindNewCard();
                            }
                        });
                        tipListLayout.addView(newCard);
                        break;
                    }
                    
                    LinearLayout row = (LinearLayout) LayoutInflater.from(this)
                        .inflate(ResourceUtil.getIdentifier(this, "layout", 
                                        "ebpay_one_key_tip_layout"), null);
                    row.setBackgroundDrawable(ResourceUtil.getDrawable(this, "ebpay_pwdpay_middle_selector"));
                    row.setPadding(DisplayUtil.dip2px(this, 18),
                        0, DisplayUtil.dip2px(this, 18), 0);

                    TextView rowContent = row.findViewById(ResourceUtil.getIdentifier(this, "id", "tip_content"));
                    BondCard rowCard = cards[i];
                    ((TextView) row.findViewById(ResourceUtil.getIdentifier(this, "id", "tip_type")))
                                .setText(buildCardLabel(rowCard));
                    ((TextView) row.findViewById(ResourceUtil.getIdentifier(this, "id", "tip_type")))
                                .setTextColor(ResourceUtil.getColor(this, "ebpay_black"));
                    rowContent.setText(maskNumber(rowCard.account_no));
                    rowContent.setTextColor(ResourceUtil.getColor(this, "ebpay_black"));

                    row.setTag(i);
                    row.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the index back from the view tag, not the loop variable, then
                            // collapses so the chosen card shows as the single row.
                            PwdPayActivity.this.cardIndex = (Integer) v.getTag();
                            selectedCard = cards[PwdPayActivity.this.cardIndex];
                            showCollapsedCards();
                        }
                    });
                    row.setLayoutParams(lyParams);
                    tipListLayout.addView(row);

                    View rowDivider = new View(this);
                    rowDivider.setBackgroundColor(ResourceUtil.getColor(this, "ebpay_gray_divider_line_color"));
                    LayoutParams rowDividerParams = new
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                    rowDivider.setLayoutParams(rowDividerParams);
                    tipListLayout.addView(rowDivider);
                }
            }
        }
    }

    /**
     * Rebuilds tipListLayout as one row for cards[cardIndex] on a transparent background, and
     * clears cardListShown. It is skipped when cardIndex equals cards.length.
     */
    final void showCollapsedCards() {
        if (tipListLayout != null && cardIndex < cards.length) {
            
            cardListShown = false;
            tipListLayout.removeAllViews();
            tipListLayout.setBackgroundColor(Color.TRANSPARENT);
            LayoutParams llayoutParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    DisplayUtil.dip2px(this, 40));
            LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(
                    ResourceUtil.getIdentifier(this, "layout", "ebpay_one_key_tip_layout"), null);
            view.setPadding(DisplayUtil.dip2px(this, 18),
                    0, DisplayUtil.dip2px(this, 18), 0);

            TextView content = view.findViewById(ResourceUtil.getIdentifier(this, "id", "tip_content"));
            
            BondCard card = cards[cardIndex];
			((TextView)view.findViewById(ResourceUtil.getIdentifier(this, "id", "tip_type")))
					.setText(buildCardLabel(card));
            ((TextView)view.findViewById(ResourceUtil.getIdentifier(this, "id", "tip_type")))
                    .setTextColor(ResourceUtil.getColor(this, "ebpay_text_blue2"));
			
            content.setText(maskNumber(card.account_no));
            content.setTextColor(ResourceUtil.getColor(this, "ebpay_text_blue2"));
            
            Drawable icon = ResourceUtil.getDrawable(this, "bd_wallet_arrow_down");
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            content.setCompoundDrawables(null, null, icon, null);
            content.setGravity(Gravity.LEFT);
            view.setLayoutParams(llayoutParams);
            // Clears the background so the row blends into the transparent container.
            view.setBackgroundDrawable(null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field cardIndex at click time, so the list expands around the most
                    // recently chosen card.
                    setBindingCards(cardIndex);
                }
            });
            tipListLayout.addView(view);
            
        }
    }
    
    /**
     * Only the label is reset; whether the button is enabled is left as it is.
     */
    final void refreshPayButton() {
        payButton.setText(ResourceUtil.getString(this, "ebpay_submit_pay"));
    }
    
    @Override
    public void onBackPressed() {
        // While the list is expanded, back only collapses it; otherwise the confirm-abandon dialog
        // 18 opens, with its text set in onPrepareDialog.
        if (cardListShown) {
            showCollapsedCards();
        } else {
        	GlobalUtil.safeShowDialog(this, 18, "");
        }
    }

    /**
     * Passes the current intent extras (or an empty Bundle) to the binding screen, with
     * bind_base_from set to 0.
     */
    private void startBindNewCard() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putInt("bind_base_from", 0);
        startBindActivity(extras);
    }

    /*
     * 跳转到绑定银行卡的界面
     */
    private void startBindActivity(Bundle bundlePay) {
        startActivityWithExtras(bundlePay, BindFirstActivity.class);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the collapsed row from the current cards and cardIndex each time the screen
        // returns to the foreground.
        if (!payByBalanceOnly)
            showCollapsedCards();
        // Paired with the onPause call under the same page name.
        PayStatisticsUtil.onResume(this, "PwdPayAct");
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayStatisticsUtil.onPause(this, "PwdPayAct");
    }

}
