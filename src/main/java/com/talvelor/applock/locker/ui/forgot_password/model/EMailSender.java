package com.talvelor.applock.locker.ui.forgot_password.model;

import com.talvelor.applock.locker.utils.Constants;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text mail through the SMTP server in Constants (MAIL_HOST, PORT), over implicit
 * TLS, logged in as user. Blocks, so it runs off the main thread (SendEmailTask).
 */
public class EMailSender extends Authenticator {
    private final String user;
    private final String password;
    private final Session session;

    public EMailSender(String user, String password) {
        this.user = user;
        this.password = password;
        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.smtp.host", Constants.MAIL_HOST);
        props.setProperty("mail.smtp.port", Constants.PORT);
        props.setProperty("mail.smtp.auth", "true");
        props.setProperty("mail.smtp.ssl.enable", "true");
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /**
     * Returns Constants.SEND_MAIL_SUCCESS once the server took the mail, else the error message.
     * recipients may hold several addresses separated by commas.
     */
    public synchronized String sendMail(String subject, String body, String sender, String recipients) {
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(sender, Constants.FORGOT_PASS_SENDER_FROM));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
            message.setSubject(subject);
            message.setText(body);
            Transport.send(message);
            return Constants.SEND_MAIL_SUCCESS;
        } catch (Exception e) {
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
    }
}
