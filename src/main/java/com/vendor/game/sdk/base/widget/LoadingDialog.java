/*
 * Modal progress dialog built in code: a spinner above a text label in a vertical, centered layout
 * with no title bar. showLoading updates the text and shows the dialog only if it is hidden.
 * hideLoading dismisses it only if it is showing, so repeating either call has no further effect.
 */
package com.vendor.game.sdk.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @Description 加载框：转圈和文字，视图在代码中创建
 */
public class LoadingDialog extends Dialog {

    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so Back cannot close it; only hideLoading or dismiss removes it.
        setCancelable(false);
        // Converts 16dp to pixels; at a density of 2.0 this is 32 px of padding, with half of it
        // above the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setPadding(0, padding / 2, 0, 0);
        layout.addView(textView);
        setContentView(layout);
    }

    public void showLoading(String text) {
        textView.setText(text);
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
