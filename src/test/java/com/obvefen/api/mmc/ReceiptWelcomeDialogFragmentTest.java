/*
 * Shows the receipt welcome dialog fragment on a Robolectric activity and checks its view tree by
 * position: a header row holding the close button, then image, title, message and upload button as
 * children 0 to 4. Every test goes through show, which also requires a fullscreen window. The
 * tests cover the message argument, the close button finishing the host activity, and the upload
 * button dismissing the dialog and starting a camera capture for a result.
 */
package com.obvefen.api.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The welcome dialog, shown on an app's activity. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptWelcomeDialogFragmentTest {
    /**
     * JUnit makes a new test object for each test, so each test gets its own resumed activity.
     */
    private Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ViewGroup show(ReceiptWelcomeDialogFragment dialog) {
        dialog.show(activity.getFragmentManager(), "welcome");
        // show only commits a transaction; running it now creates the dialog, so getDialog is not
        // null on the next line.
        activity.getFragmentManager().executePendingTransactions();
        assertTrue((dialog.getDialog().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The first child of the content frame is the dialog's root layout, and the tests index
        // its children from there.
        return (ViewGroup) ((ViewGroup) dialog.getDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showsWelcomeWithMessage() {
        ViewGroup layout = show(ReceiptWelcomeDialogFragment.newInstance("Scan your first receipt"));
        assertNotNull(((ImageButton) ((ViewGroup) layout.getChildAt(0)).getChildAt(0)).getDrawable());
        assertNotNull(((ImageView) layout.getChildAt(1)).getDrawable());
        assertEquals("Welcome!", ((TextView) layout.getChildAt(2)).getText().toString());
        assertEquals("Scan your first receipt", ((TextView) layout.getChildAt(3)).getText().toString());
        assertEquals("Upload Receipt", ((Button) layout.getChildAt(4)).getText().toString());
    }

    @Test
    public void withoutArgumentsMessageIsEmpty() {
        // Built without newInstance there is no message argument, and the message view shows empty
        // text rather than failing.
        ViewGroup layout = show(new ReceiptWelcomeDialogFragment());
        assertEquals("", ((TextView) layout.getChildAt(3)).getText().toString());
    }

    @Test
    public void closeFinishesActivity() {
        ViewGroup layout = show(ReceiptWelcomeDialogFragment.newInstance("m"));
        ((ViewGroup) layout.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploadDismissesAndStartsCapture() {
        ReceiptWelcomeDialogFragment dialog = ReceiptWelcomeDialogFragment.newInstance("m");
        ViewGroup layout = show(dialog);
        layout.getChildAt(4).performClick();
        // Dismissing is a fragment transaction too, so it has to run before isAdded can report
        // false.
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // Upload must only start the capture, unlike close, which finishes the activity.
        assertFalse(activity.isFinishing());
    }
}
