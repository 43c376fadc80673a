/*
 * Stand-in for the material design library's Dialog (can't be had here): a small dialog built in
 * code with a title, a message and an accept button ("OK") that closes it.
 */
package com.gc.materialdesign.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain Android dialog built in code, whose accept button is an ordinary android.widget.Button
 * rather than the library's flat button view, and clicking it only dismisses the dialog.
 */
public class Dialog extends android.app.Dialog {
    private final TextView titleTextView;
    private final Button buttonAccept;

    public Dialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);

        titleTextView = new TextView(context);
        titleTextView.setText(title);
        titleTextView.setTextSize(20);
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        layout.addView(titleTextView);

        TextView messageTextView = new TextView(context);
        messageTextView.setText(message);
        messageTextView.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(messageTextView);

        buttonAccept = new Button(context);
        buttonAccept.setText("OK");
        buttonAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.gravity = Gravity.END;
        layout.addView(buttonAccept, buttonParams);
        setContentView(layout);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public Button getButtonAccept() {
        return buttonAccept;
    }
}
