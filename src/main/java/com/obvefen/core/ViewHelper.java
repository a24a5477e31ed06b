package com.obvefen.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * View helpers of the receipt welcome dialog
 */
public class ViewHelper {
    private static final int RECEIPT_CAPTURE_REQUEST = 1;

    /**
     * dp to pixels with the display density
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * close button at the side of the header row
     */
    public static ImageButton createCloseButton(Activity activity) {
        ImageButton button = new ImageButton(activity);
        button.setImageDrawable(Drawables.CLOSE_BUTTON_BASE64_STRING.toDrawable(activity));
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * start the camera capture of the receipt for a result on the activity
     */
    public static void startReceiptCapture(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), RECEIPT_CAPTURE_REQUEST);
    }
}
