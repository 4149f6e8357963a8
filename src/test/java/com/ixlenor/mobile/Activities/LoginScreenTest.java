/*
 * Drives the sign-in screen under Robolectric against a backend that AppTestSupport starts, using
 * a fixed MAC address. Each flow taps a tile, fills the dialog that opens, taps its button, and
 * then waits with AppTestSupport.settle for the asynchronous answer to show up as a started
 * activity, a toast or a view change. The tests cover a sign-in that lasts until log-out, refusals
 * that show the server's message, empty fields that send nothing, the register link, and the
 * update check at start.
 */
package com.ixlenor.mobile.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.ixlenor.mobile.AppTestSupport;
import com.ixlenor.mobile.R;
import com.ixlenor.mobile.Utilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in screen against the backend stand-in, on a device (MAC) of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppTestSupport.PHONE)
public class LoginScreenTest {

    private LoginScreen activity;

    @Before
    public void setUp() {
        // The backend and MAC are set before the activity is built, because setup() runs the
        // lifecycle and the screen contacts the server as it starts.
        AppTestSupport.startBackend();
        AppTestSupport.useMac("02:00:00:00:71:01");
        activity = Robolectric.buildActivity(LoginScreen.class).setup().get();
    }

    @Test
    public void usernameAndPasswordSignInOpensTheMainScreenAndTheNextStartGoesOnUntilLogOut() {
        Dialog dialog = open(R.id.constraintLayoutUserName);
        fill(dialog, R.id.edtUserName, "demo");
        fill(dialog, R.id.edtPassword, "demo1234");
        dialog.findViewById(R.id.buttonLogin).performClick();

        // Waits up to 10000 ms; peek leaves the intent queued, and getNextStartedActivity then
        // takes it off the queue.
        AppTestSupport.settle(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityFinger.class.getName(), next.getComponent().getClassName());
        // After opening the main screen, the login screen finishes itself.
        assertTrue(activity.isFinishing());
        assertEquals("Device Authenticated", ShadowToast.getTextOfLatestToast());

        // A new login screen on the same device goes to the main screen by itself, which shows the
        // sign-in was remembered.
        LoginScreen nextStart = Robolectric.buildActivity(LoginScreen.class).setup().get();
        assertTrue(AppTestSupport.settle(() -> shadowOf(nextStart).peekNextStartedActivity() != null, 10000));
        assertEquals(MainActivityFinger.class.getName(), shadowOf(nextStart).getNextStartedActivity().getComponent().getClassName());

        MainActivityFinger main = Robolectric.buildActivity(MainActivityFinger.class).setup().get();
        // This intent is consumed so that the next getNextStartedActivity returns the intent
        // started by log-out.
        shadowOf(main).getNextStartedActivity(); // its permission request
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm click before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        LoginScreen afterLogout = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // A wait that should fail can only time out, so the limit is kept short at 2000 ms.
        assertFalse(AppTestSupport.settle(() -> shadowOf(afterLogout).peekNextStartedActivity() != null, 2000));
    }

    @Test
    public void registerLinkOpensTheRegisterPageAtTheFirstTap() {
        // AppTestSupport.tap returns the intent that the first tap started.
        Intent page = AppTestSupport.tap(activity, activity.findViewById(R.id.txtRegisterNow));
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Utilities.getregisterurl(), page.getDataString());
    }

    @Test
    public void refusedSignInsShowTheServersMessageAndStayOnThisScreen() {
        Dialog email = open(R.id.constraintLayoutEmail);
        fill(email, R.id.edtEmail, "demo@example.com");
        fill(email, R.id.edtPassword, "wrong");
        expectRefusal(email.findViewById(R.id.buttonLogin), "Wrong email or password");

        Dialog user = open(R.id.constraintLayoutUserName);
        fill(user, R.id.edtUserName, "nobody");
        fill(user, R.id.edtPassword, "demo1234");
        expectRefusal(user.findViewById(R.id.buttonLogin), "Wrong username or password");

        Dialog code = open(R.id.constraintLayoutActivation);
        fill(code, R.id.edtActivation, "123456");
        expectRefusal(code.findViewById(R.id.buttonLogin), "This activation code is not valid");

        Dialog voucher = open(R.id.constraintLayoutVoucher);
        fill(voucher, R.id.edtVoucher, "V-1");
        expectRefusal(voucher.findViewById(R.id.buttonLogin), "This voucher is not valid");

        // The trial tile sends its request straight away, without a dialog.
        expectRefusal(activity.findViewById(R.id.constraintLayoutTrial), "No free trial is available for this device");
        // None of the five refusals finished the screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyFieldsAreFlaggedAndNothingIsSent() {
        Dialog user = open(R.id.constraintLayoutUserName);
        // An empty username is flagged first; the password error only shows up once a username is
        // filled in.
        user.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Username cannot be empty", error(user, R.id.edtUserName));
        fill(user, R.id.edtUserName, "demo");
        // A password of only spaces counts as empty, so the field is checked after blank space is
        // ignored.
        fill(user, R.id.edtPassword, "   ");
        user.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Password cannot be empty", error(user, R.id.edtPassword));

        Dialog email = open(R.id.constraintLayoutEmail);
        email.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Email cannot be empty", error(email, R.id.edtEmail));
        fill(email, R.id.edtEmail, "demo@example.com");
        email.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Password cannot be empty", error(email, R.id.edtPassword));

        Dialog code = open(R.id.constraintLayoutActivation);
        fill(code, R.id.edtActivation, " ");
        code.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Activation Code cannot be empty", error(code, R.id.edtActivation));

        Dialog voucher = open(R.id.constraintLayoutVoucher);
        voucher.findViewById(R.id.buttonLogin).performClick();
        assertEquals("Voucher Code cannot be empty", error(voucher, R.id.edtVoucher));

        // A ProgressDialog only appears once a request starts, so finding none means no field
        // reached the server.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("register() ran", shown instanceof ProgressDialog);
        }
    }

    @Test
    public void updateCheckAtStartShowsTheTrialTileAndNoUpdatePrompt() {
        ActivityController<LoginScreen> controller = Robolectric.buildActivity(LoginScreen.class).create();
        View trial = controller.get().findViewById(R.id.constraintLayoutTrial);
        // The layout shows the tile; hide it so that only the update check's answer can show it.
        trial.setVisibility(View.GONE);
        // The rest of the lifecycle then runs, so the update check starts while the tile is
        // hidden.
        controller.start().postCreate(null).resume().visible();

        // The tile becoming visible within 10000 ms shows the update check answered; no
        // SweetAlertDialog means no update was offered.
        assertTrue(AppTestSupport.settle(() -> trial.getVisibility() == View.VISIBLE, 10000));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("update prompt shown", shown instanceof SweetAlertDialog);
        }
    }

    /**
     * This relies on the tile opening its dialog synchronously when clicked.
     */
    private Dialog open(int tile) {
        activity.findViewById(tile).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog dialog, int field, String text) {
        ((EditText) dialog.findViewById(field)).setText(text);
    }

    /**
     * Returns null when the field has no error set.
     */
    private static String error(Dialog dialog, int field) {
        CharSequence error = ((EditText) dialog.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    private void expectRefusal(View button, String message) {
        // The toast count is taken first so that a toast left from an earlier step is not mistaken
        // for this answer.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        assertTrue(AppTestSupport.settle(() -> ShadowToast.shownToastCount() > toasts, 10000));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refusal must not start any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
