package com.dalrivex.wood.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.mail.BodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dalrivex.wood.backstage.outer.facade.EmailOutFacade;
import com.dalrivex.wood.backstage.outer.tools.EmailUtils;
import com.dalrivex.wood.backstage.sysadmin.facade.EmailFacade;
import com.dalrivex.wood.backstage.sysadmin.facade.EmailInfoSetFacade;
import com.dalrivex.wood.backstage.sysadmin.model.Email;
import com.dalrivex.wood.backstage.sysadmin.model.EmailInfoSet;
import com.dalrivex.wood.common.model.Page;
import com.dalrivex.wood.tools.common.EmailUtil;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

/** Mail server settings, and mail sent through a real SMTP(S) server (GreenMail) on 127.0.0.1. */
public class EmailTest extends AppTestSupport {

	/**
	 * A fresh server per test, started in startSmtp and stopped in stopSmtp, so received messages
	 * never carry over from one test to the next.
	 */
	private GreenMail smtp;
	private EmailFacade emails;

	@Before
	public void startSmtp() {
		// Port 0 under dynamicPort lets each server take a free port, and the tests read the real
		// ports back through getSmtp and getSmtps.
		smtp = new GreenMail(ServerSetup.dynamicPort(new ServerSetup[] { new ServerSetup(0, "127.0.0.1", "smtp"),
				new ServerSetup(0, "127.0.0.1", "smtps") }));
		// Both sending tests log in with this user, the same login and password that account
		// stores and that mailGoesOverSsl passes.
		smtp.setUser("wood@localhost", "wood@localhost", "secret");
		smtp.start();
		emails = wac.getBean(EmailFacade.class);
	}

	@After
	public void stopSmtp() {
		smtp.stop();
	}

	@Test
	public void mailServerSettingsAreListedAndMadeDefault() throws Exception {
		Email e = account(null, 25);
		// The current default is kept so the finally block can restore it after this test makes
		// its own row the default.
		String oldDefault = wac.getBean(EmailOutFacade.class).getEmailOut(null).getId();
		try {
			Email filter = new Email();
			filter.setMc(e.getMc());
			Page<Email> page = new Page<>();
			page.setLimit(10);
			emails.queryEmails(filter, page);
			// Mc holds the random ID, so the filter matches only the row just inserted, which is
			// not yet the default.
			assertEquals(1, page.getResults());
			assertEquals("N", page.getRows().get(0).getIsdefault());
			// updateYById marks this row and updateAllNNotInId clears the mark on every other row;
			// after the pair, getEmailOut(null) returns this row.
			emails.updateYById(e.getId());
			emails.updateAllNNotInId(e.getId());
			assertEquals(e.getId(), wac.getBean(EmailOutFacade.class).getEmailOut(null).getId());
			e.setFjfwq("localhost");
			emails.updateByPrimaryKey(e);
			assertTrue(emails.selectAll().stream().anyMatch(x -> x.getId().equals(e.getId()) && "localhost".equals(x.getFjfwq())));
		} finally {
			// The previous default is restored in the same two steps before the row is deleted.
			emails.updateYById(oldDefault);
			emails.updateAllNNotInId(oldDefault);
			delete(e);
		}
		EmailInfoSetFacade texts = wac.getBean(EmailInfoSetFacade.class);
		EmailInfoSet set = new EmailInfoSet();
		set.setSubject("通知");
		// The first save yields the new ID, and the second save with a changed subject must show
		// up under that same ID.
		String id = texts.save(set).getId();
		set.setSubject("新通知");
		texts.save(set);
		assertEquals("新通知", texts.selectByPrimaryKey(id).getSubject());
		jdbc.update("DELETE FROM WOOD_BASE_T_EMAILINfOSET WHERE ID=?", id);
	}

	@Test
	public void mailTextSettingIsListedAndMadeTheOneInUse() {
		EmailInfoSetFacade texts = wac.getBean(EmailInfoSetFacade.class);
		// Clears rows left by an earlier failed run, so exactly two subjects start with t20.
		jdbc.update("DELETE FROM WOOD_BASE_T_EMAILINfOSET WHERE SUBJECT LIKE 't20%'");
		EmailInfoSet first = new EmailInfoSet(), second = new EmailInfoSet();
		first.setSubject("t20通知甲");
		first.setState("on");
		texts.save(first);
		second.setSubject("t20通知乙");
		texts.save(second);
		Map<String, Object> cond = new HashMap<String, Object>();
		cond.put("subject", "t20通知");
		// The condition holds only the shared prefix t20通知, yet both subjects match, so
		// queryByCond matches on part of the subject.
		assertEquals(2, texts.queryByCond(cond).size());

		// Every setting in use is set to not in use, so after second is saved as on it is the only
		// one on, and first, saved as on earlier, reads back as off.
		texts.updateUsedToNoUsed();
		second.setState("on");
		texts.save(second);
		assertEquals(1, texts.selectIsUsed());
		cond.put("state", "on");
		assertEquals(second.getId(), texts.queryByCond(cond).get(0).getId());
		assertEquals("off", texts.selectByPrimaryKey(first.getId()).getState());
		// changeIsUsed reports one changed row, and afterwards selectIsUsed counts none in use.
		assertEquals(1, texts.changeIsUsed());
		assertEquals(0, texts.selectIsUsed());

		// Both rows are deleted by ID, and the same subject query then finds nothing.
		texts.deleteEmailSetsOfBatch(Arrays.asList(first.getId(), second.getId()));
		cond.remove("state");
		assertTrue(texts.queryByCond(cond).isEmpty());
	}

	@Test
	public void mailWithAttachmentReachesSmtpServer() throws Exception {
		// The random key stored in Cstmid is what sendAttrFileByKey is given below, and this row
		// carries GreenMail's plain SMTP port.
		Email e = account("key-" + UUID.randomUUID(), smtp.getSmtp().getPort());
		File file = File.createTempFile("report", ".txt");
		byte[] bytes = "季度报告 quarterly".getBytes(StandardCharsets.UTF_8);
		Files.write(file.toPath(), bytes);
		try {
			EmailUtils.sendAttrFileByKey("月报 subject", "<p>正文 body</p>", "收件人", "to@localhost", file.getPath(), e.getCstmid());
			// Waits up to 10000 ms for one message; a false result fails the test, and the account
			// is still deleted in finally.
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
		} finally {
			delete(e);
		}
		MimeMessage m = smtp.getReceivedMessages()[0];
		assertEquals("月报 subject", m.getSubject());
		// The message is multipart: part 0 is the HTML body as sent, and part 1 is the attachment,
		// whose name and UTF-8 bytes must match the temp file.
		MimeMultipart parts = (MimeMultipart) m.getContent();
		assertEquals("<p>正文 body</p>", parts.getBodyPart(0).getContent());
		BodyPart att = parts.getBodyPart(1);
		assertEquals(file.getName(), att.getFileName());
		ByteArrayOutputStream got = new ByteArrayOutputStream();
		att.getDataHandler().writeTo(got);
		assertArrayEquals(bytes, got.toByteArray());
	}

	@Test
	public void mailGoesOverSsl() throws Exception {
		// SSLContext.setDefault changes the default for the whole JVM, so the old default is kept
		// and set back in finally.
		SSLContext before = SSLContext.getDefault();
		SSLContext trustAll = SSLContext.getInstance("TLS");
		// The check methods are empty, so any certificate chain passes, including the one
		// GreenMail presents.
		trustAll.init(null, new TrustManager[] { new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] c, String a) {
			}

			public void checkServerTrusted(X509Certificate[] c, String a) {
			}

			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		} }, null);
		SSLContext.setDefault(trustAll); // GreenMail's own certificate
		try {
			// Host, login and password match GreenMail's user, the port goes in as a string, and
			// the last argument selects SSL.
			EmailUtil.sendSimpleEmail("127.0.0.1", "wood@localhost", "to@localhost", "secret", "SSL subject", "body", "收件人", "Wood",
					String.valueOf(smtp.getSmtps().getPort()), "SSL");
		} finally {
			SSLContext.setDefault(before);
		}
		assertTrue(smtp.waitForIncomingEmail(10000, 1));
		assertEquals("SSL subject", smtp.getReceivedMessages()[0].getSubject());
	}

	private Email account(String key, int port) {
		Email e = new Email();
		e.setId(UUID.randomUUID().toString());
		e.setMc("test-" + e.getId());
		e.setFjfwq("127.0.0.1");
		e.setDkh(String.valueOf(port));
		e.setZh("wood@localhost");
		e.setMm("secret");
		e.setFxmc("NoSSL");
		e.setCstmid(key);
		emails.insertSelective(e);
		return e;
	}

	/**
	 * deletes takes an array of maps, and one map holding only the id removes this single row; the
	 * raw Map array is why the unchecked warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	private void delete(Email e) {
		emails.deletes(new Map[] { Collections.singletonMap("id", e.getId()) });
	}
}
