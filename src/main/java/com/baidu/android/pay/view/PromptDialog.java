/*
 * Builds its layout in code: a vertical root holds the message, then a row with the negative and
 * then the positive button. The setters fill in the texts and wrap each listener, so the dialog
 * closes before the listener runs. String ids are looked up through the dialog's context.
 */
package com.baidu.android.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message with a negative and a positive button; a button dismisses the dialog, then runs its listener. */
public class PromptDialog extends Dialog {
    private final TextView message;
    private final Button negative;
    private final Button positive;

    public PromptDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, so its size on screen varies with density.
        root.setPadding(40, 40, 40, 20);
        message = new TextView(context);
        // Platform ids let lookups by android.R.id.message, button1 and button2 find these views.
        message.setId(android.R.id.message);
        negative = new Button(context);
        negative.setId(android.R.id.button2);
        positive = new Button(context);
        positive.setId(android.R.id.button1);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(message);
        root.addView(buttons);
        setContentView(root);
    }

    public void setMessage(CharSequence text) {
        message.setText(text);
    }

    public void setNegativeBtn(int textId, View.OnClickListener l) {
        // getString throws Resources.NotFoundException for an unknown id.
        setButton(negative, getContext().getString(textId), l);
    }

    public void setPositiveBtn(int textId, View.OnClickListener l) {
        setButton(positive, getContext().getString(textId), l);
    }

    public void setPositiveBtnText(String text, View.OnClickListener l) {
        setButton(positive, text, l);
    }

    private void setButton(Button button, String text, View.OnClickListener l) {
        button.setText(text);
        // Dismissing first leaves the screen free, so the listener may open another dialog or
        // finish the activity. Setting a button again replaces its earlier wrapper.
        button.setOnClickListener(v -> {
            dismiss();
            l.onClick(v);
        });
    }
}
