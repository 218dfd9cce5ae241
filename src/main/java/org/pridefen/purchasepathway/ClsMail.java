/*
 * Builds and sends the device-registration email over authenticated SMTP, using the host, port,
 * recipient and device details held in ClsDeclaration. The message body is filled from those
 * static fields when sendMail runs, so the centre, device and location fields must be set before
 * the call. Sending happens on the calling thread, and any failure is printed rather than thrown.
 */
package org.pridefen.purchasepathway;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/** Sends the app's notices over SMTP to ClsDeclaration.emailTo, authenticating as fromId. */
public class ClsMail {
	final String fromId, fromPwd;

	public ClsMail(String fromId, String fromPwd) {
		this.fromId = fromId;
		this.fromPwd = fromPwd;
	}

	/** Type 1 is the device-registration notice. */
	public void sendMail(int type) {
		// Any other type returns at once without opening a session.
		if (type != 1) {
			return;
		}
		Properties props = new Properties();
		props.put("mail.smtp.host", ClsDeclaration.mailHost);
		// Properties values are strings here, so the int port is turned into text.
		props.put("mail.smtp.port", ClsDeclaration.mailPort + "");
		props.put("mail.smtp.auth", "true");
		// The authenticator supplies fromId and fromPwd when the server asks for them, since auth
		// is set to true.
		Session session = Session.getInstance(props, new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication(fromId, fromPwd);
			}
		});
		try {
			MimeMessage msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(fromId));
			msg.setRecipient(Message.RecipientType.TO, new InternetAddress(ClsDeclaration.emailTo));
			msg.setSubject(ClsDeclaration.projectName + " device registration");
			// Each line of the body comes from ClsDeclaration at the moment of sending, for
			// example "Centre: Delhi (02)".
			msg.setText("Centre: " + ClsDeclaration.gcentreName + " (" + ClsDeclaration.gcentreCode + ")\n"
					+ "Device Id: " + ClsDeclaration.gdeviceId + "\n"
					+ "Android Id: " + ClsDeclaration.devId + "\n"
					+ "Latitude: " + ClsDeclaration.DevRegLat + "\n"
					+ "Longitude: " + ClsDeclaration.DevRegLng + "\n"
					+ "Address: " + ClsDeclaration.DevRegAddress + "\n");
			// This blocks until the server accepts the message; errors fall to the catch below, so
			// the method returns normally either way.
			Transport.send(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
