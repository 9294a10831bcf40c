/*
 * Drives the forgot-password flow through Robolectric, from the unlock screen's forgot link to a
 * changed passcode. Each test starts on ForgotPassActivity with passcode 1357 set up. The helpers
 * share the `forgot` activity and the `mail` file. A restore address is saved through the dialog
 * the send button shows when none is stored. The mailed code is then read from the file the
 * Services rule's outbox receives and typed into the confirm field. Tests cover a successful
 * reset, wrong and case-changed codes, invalid addresses, code expiry and missing connectivity.
 */
package com.talvelor.applock.locker.ui.forgot_password;

import static com.talvelor.applock.locker.TestSupport.app;
import static com.talvelor.applock.locker.TestSupport.enterPasscode;
import static com.talvelor.applock.locker.TestSupport.idle;
import static com.talvelor.applock.locker.TestSupport.lastToast;
import static com.talvelor.applock.locker.TestSupport.launch;
import static com.talvelor.applock.locker.TestSupport.nextActivity;
import static com.talvelor.applock.locker.TestSupport.setUpPasscode;
import static com.talvelor.applock.locker.TestSupport.startApp;
import static com.talvelor.applock.locker.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.TestSupport.Services;
import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.ui.change_theme.ChangePassThemeActivity;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.ui.unlock_app.StartupActivity;
import com.themes.ThemeModules;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A code sent to the restore e-mail through the e-mail API resets the password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * Milliseconds in a minute, used to backdate the stored send time in the expiry test.
     */
    private static final long MINUTE = 60_000L;

    /**
     * Supplies the outbox directory where the sent mail lands as a file.
     */
    @Rule
    public final Services services = new Services(true);
    private File mail;
    private ForgotPassActivity forgot;

    @Before
    public void openForgotPassword() throws Exception {
        // Each test here sends at most one mail, so only the first file name is ever read.
        mail = new File(services.outbox(), "mail-1.eml");
        setUpPasscode("1357");
        // The forgot link sits on the startup unlock screen; nextActivity checks that
        // ForgotPassActivity was started before launch builds it.
        startApp().findViewById(R.id.tv_forgot_password).performClick();
        forgot = launch(ForgotPassActivity.class, nextActivity(ForgotPassActivity.class));
    }

    private void click(int id) {
        forgot.findViewById(id).performClick();
        // Runs the queued main-looper work so that the click's dialogs, toasts and started screens
        // exist before the caller inspects them.
        idle();
    }

    /** Sending without a restore e-mail asks for one: the dialog it shows. */
    private Dialog askForMail() {
        click(R.id.btn_send_code);
        return ShadowDialog.getLatestDialog();
    }

    /** Types the address into the dialog and saves; returns the dialog's refusal text. */
    private static String save(Dialog dialog, String address) {
        ((EditText) dialog.findViewById(R.id.edt_security_mail)).setText(address);
        dialog.findViewById(R.id.btn_save_security_mail).performClick();
        idle();
        // The error text is read after the click, so it shows the refusal for this address; the
        // first test checks acceptance by the dialog closing instead.
        return ((TextView) dialog.findViewById(R.id.tv_security_mail_error)).getText().toString();
    }

    /** Sends the code and returns it as the mail in the outbox carries it. */
    private String sendCode() throws Exception {
        click(R.id.btn_send_code);
        String sent = app().getString(R.string.reset_pass_confirm_sent_email);
        // The mail is sent after the click returns; the send toast is awaited first so the file is
        // complete before it is read.
        waitUntil("the sent toast", () -> sent.equals(lastToast()));
        String text = new String(Files.readAllBytes(mail.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("To: a@example.test"));
        // Captures the word characters after "code is: "; for "Your code is: a1b2c3" group 1 is
        // a1b2c3, and the first test checks for six characters.
        Matcher code = Pattern.compile("code is: (\\w+)").matcher(text);
        assertTrue(text, code.find());
        return code.group(1);
    }

    private void confirm(String code) {
        ((EditText) forgot.findViewById(R.id.edt_verify_code)).setText(code);
        click(R.id.btn_confirm_code);
    }

    private void assertCodeRefused() {
        assertEquals(app().getString(R.string.reset_code_not_correct), lastToast());
        // A refused code shows the toast and starts no screen; a pending started activity would
        // make this fail.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void mailedCodeResetsThePassword() throws Exception {
        Dialog dialog = askForMail();
        save(dialog, "a@example.test");
        // A valid address closes the dialog and is stored as the restore e-mail.
        assertFalse(dialog.isShowing());
        assertEquals("a@example.test", ThemeModules.getInstance().getRestoreEmail(app()));
        String code = sendCode();
        assertEquals(6, code.length());

        confirm(code);
        ChangePassThemeActivity change = launch(ChangePassThemeActivity.class, nextActivity(ChangePassThemeActivity.class));
        enterPasscode(change.getWindow().getDecorView(), "2468");
        // Entered twice: once as the new passcode and once to confirm it, after which the change
        // screen finishes.
        enterPasscode(change.getWindow().getDecorView(), "2468");
        assertTrue(change.isFinishing());
        // Robolectric does not pass results between activities on its own, so the change screen's
        // result code is handed to the forgot screen, which then finishes.
        shadowOf(forgot).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), null);
        assertTrue(forgot.isFinishing());

        StartupActivity startup = startApp();
        enterPasscode(startup.mUnlockAppView, "1357");
        // The old passcode is refused with the try-again toast; only the new one opens the main
        // screen.
        assertEquals(app().getString(R.string.please_try_again), lastToast());
        enterPasscode(startup.mUnlockAppView, "2468");
        nextActivity(MainActivity.class);
    }

    @Test
    public void wrongCodeIsRefusedTheMailedOneInAnyCaseIsTaken() throws Exception {
        // An empty code, with nothing sent yet, is refused.
        confirm("");
        assertCodeRefused();
        save(askForMail(), "a@example.test");
        String code = sendCode();
        confirm("zzzzzz");
        assertCodeRefused();
        // The upper-cased code is accepted, so the comparison ignores case.
        confirm(code.toUpperCase());
        nextActivity(ChangePassThemeActivity.class);
    }

    @Test
    public void withoutValidMailNothingIsSent() {
        Dialog dialog = askForMail();
        assertEquals(app().getString(R.string.error_security_mail_empty), save(dialog, ""));
        assertEquals(app().getString(R.string.error_security_mail_invalid), save(dialog, "a@example"));
        assertTrue(dialog.isShowing());
        // A refused address leaves the stored restore e-mail empty.
        assertEquals("", ThemeModules.getInstance().getRestoreEmail(app()));
        assertEquals(0, services.outbox().list().length);
    }

    @Test
    public void codeExpiresAfterThirtyMinutes() throws Exception {
        save(askForMail(), "a@example.test");
        String code = sendCode();
        // Backdates the send time under the key the screen reads: 29 minutes old is still
        // accepted.
        ApplicationModules.getInstant().getDataManager()
                .saveLong("TIME_SAVE_VERIFY_CODE", System.currentTimeMillis() - 29 * MINUTE);
        confirm(code);
        nextActivity(ChangePassThemeActivity.class);

        // At 31 minutes the same code is refused, so the limit lies between 29 and 31 minutes. The
        // earlier successful confirm did not invalidate the code; only its age does.
        ApplicationModules.getInstant().getDataManager()
                .saveLong("TIME_SAVE_VERIFY_CODE", System.currentTimeMillis() - 31 * MINUTE);
        confirm(code);
        assertCodeRefused();
    }

    @Test
    public void withoutConnectionNothingIsSent() {
        ThemeModules.getInstance().saveRestoreEmail(app(), "a@example.test");
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen treats the device as offline and shows the connection
        // toast, and no mail is written.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.btn_send_code);
        assertEquals(app().getString(R.string.msg_please_check_internet_connect), lastToast());
        assertEquals(0, services.outbox().list().length);
    }
}
