/*
 * Builds a full-screen welcome dialog in code from a header with a close button, a bundled image,
 * a fixed title, the caller's message and an upload button. newInstance stores the message in the
 * fragment arguments under messageKey, and onCreateDialog reads it back, showing empty text when
 * there are no arguments. The close button finishes the hosting activity, while the upload button
 * dismisses the dialog and then starts receipt capture. Back presses and outside touches are
 * turned off, so these two buttons are the way out.
 */
package com.obvefen.api.mmc;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvefen.core.Colors;
import com.obvefen.core.Drawables;
import com.obvefen.core.ViewHelper;

public class ReceiptWelcomeDialogFragment extends DialogFragment {
    private static final String TAG = "ObveFen.ReceiptDialog";
    /**
     * Shared key that newInstance writes and onCreateDialog reads, so both sides must use this
     * same constant.
     */
    private static final String messageKey = "message";

    /**
     * get welcome message object
     *
     * @param message the welcome message
     * @return ReceiptWelcomeDialogFragment instance
     */
    public static ReceiptWelcomeDialogFragment newInstance(String message) {
        ReceiptWelcomeDialogFragment frag = new ReceiptWelcomeDialogFragment();
        Bundle args = new Bundle();
        args.putString(messageKey, message);
        // The message travels in the arguments bundle, which Android restores when it re-creates
        // the fragment through its no-argument constructor.
        frag.setArguments(args);
        return frag;
    }

    /**
     * Get receipt welcome dialog
     *
     * @param savedInstanceState stored bundle
     * @return dialog instance
     */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(this.getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        String welcomeTitle = "Welcome!";
        String welcomeMsg = "";
        // With no arguments the message stays the empty string, so the layout still builds with a
        // blank message line.
        if (getArguments() != null) {
            welcomeMsg = getArguments().getString(messageKey);
        }

        Activity context = this.getActivity();

        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Colors.parseColor(Colors.BACKGROUND));

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 150dp top margin pushes the image well below the 50dp header; the sides get 15dp
        // each.
        imageParams.setMargins(ViewHelper.dpToPx(15, context), ViewHelper.dpToPx(150, context), ViewHelper.dpToPx(15, context), 0);
        // This single params object is reused for the title, message and button, so each gets 15dp
        // side margins and a 20dp top margin.
        LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        msgParams.setMargins(ViewHelper.dpToPx(15, context), ViewHelper.dpToPx(20, context), ViewHelper.dpToPx(15, context), 0);

        RelativeLayout headerLayout = new RelativeLayout(context);
        headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewHelper.dpToPx(50, context)));
        ImageButton closeBtn = ViewHelper.createCloseButton(getActivity());
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This finishes the whole hosting activity, not just the dialog.
                getActivity().finish();
            }
        });
        headerLayout.addView(closeBtn);
        layout.addView(headerLayout);

        /* img */
        ImageView img = new ImageView(context);
        img.setAdjustViewBounds(true);
        // These maximum sizes only take effect because adjustViewBounds is set to true above.
        img.setMaxWidth(ViewHelper.dpToPx(50, context));
        img.setMaxHeight(ViewHelper.dpToPx(50, context));
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        img.setImageDrawable(Drawables.RECEIPT_WELCOME_BASE64_STRING.toDrawable(context));
        // The params passed to addView here replace the wrap-content params set on the image
        // above.
        layout.addView(img, imageParams);

        /* Welcome text */
        TextView welcome = new TextView(context);
        welcome.setGravity(Gravity.CENTER);
        // Text size is in scaled pixels, so 27 here and 16 below follow the user's font scale.
        welcome.setTextSize(27);
        welcome.setText(welcomeTitle);
        welcome.setTextColor(Colors.parseColor(Colors.TITLE_TEXT));
        layout.addView(welcome, msgParams);

        /* Message text */
        TextView msg = new TextView(context);
        msg.setGravity(Gravity.CENTER);
        msg.setTextSize(16);
        msg.setText(welcomeMsg);
        msg.setTextColor(Colors.parseColor(Colors.MESSAGE_TEXT));
        layout.addView(msg, msgParams);

        /* upload receipt button */
        Button submitReceiptButton = new Button(context);
        submitReceiptButton.setText("Upload Receipt");
        submitReceiptButton.setHeight(ViewHelper.dpToPx(50, context));
        submitReceiptButton.setBackgroundColor(Colors.parseColor(Colors.BUTTON_BACKGROUND));
        submitReceiptButton.setTextColor(Colors.parseColor(Colors.BUTTON_TEXT));
        submitReceiptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is gone before startReceiptCapture
                // runs with the activity.
                dismiss();
                ViewHelper.startReceiptCapture(getActivity());
            }
        });
        layout.addView(submitReceiptButton, msgParams);

        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        // With both the outside-touch and back-key cancel turned off, only the close and upload
        // buttons leave the dialog.
        setCancelable(false);
        dialog.show();

        return dialog;
    }
}
