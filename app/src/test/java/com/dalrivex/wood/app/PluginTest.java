/*
 * Exercises the application's plug-in beans and utility classes against live local services, using
 * the web application context `wac`, the `mvc` driver and `login` inherited from AppTestSupport.
 * Each test takes a bean from the context, drives it, then checks the effect from outside: reading
 * Redis directly, capturing bracketed text that listeners print to standard output, querying Solr,
 * running a local span receiver, or comparing crypto output with the JDK's own ciphers. Waits poll
 * up to 100 times at 100 ms, so a missing effect fails after about ten seconds instead of hanging.
 */
package com.dalrivex.wood.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.impl.HttpSolrClient;
import org.junit.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.web.servlet.MvcResult;

import com.aliyun.openservices.ons.api.bean.ProducerBean;
import com.dalrivex.wood.plugin.activemq.pull.BusiMessageCallback;
import com.dalrivex.wood.plugin.activemq.push.WoodActiveMQFacade;
import com.dalrivex.wood.plugin.service.WoodPluginFacade;
import com.dalrivex.wood.plugin.solr.facade.WoodSolrFacade;
import com.dalrivex.wood.plugin.solr.model.WoodFullTextRetrieval;
import com.dalrivex.wood.config.tools.WoodConfigure;
import com.dalrivex.wood.thread.core.WoodThreadPool;
import com.dalrivex.wood.thread.core.WoodThreadPoolType;
import com.dalrivex.wood.tools.common.CryptoUtil;
import com.dalrivex.wood.tools.common.IOUtils;
import com.dalrivex.wood.tools.other.CryptoTool;
import com.dalrivex.wood.tools.other.PropertiesUtils;
import com.sun.net.httpserver.HttpServer;

import brave.Tracing;
import redis.clients.jedis.Jedis;

/** The plug-ins and tools: Redis, ActiveMQ, ONS, Solr, Zipkin, thread pool, crypto. */
public class PluginTest extends AppTestSupport {

	@Test
	public void valuePutThroughPluginIsInRedis() {
		wac.getBean(WoodPluginFacade.class).putString("wood-plugin-test", "木材");
		try (Jedis jedis = new Jedis("127.0.0.1", Integer.getInteger("redis.connect.host.port", 6379))) {
			assertEquals("木材", jedis.get("wood-plugin-test"));
		}
		// Deletes the key afterwards so reruns start clean, then checks that the facade returns
		// null for it.
		wac.getBean(WoodPluginFacade.class).delObjByStrKeys("wood-plugin-test");
		assertEquals(null, wac.getBean(WoodPluginFacade.class).getString("wood-plugin-test"));
	}

	@Test
	public void sessionIsSharedAcrossContextPathsByCookie() throws Exception {
		// The login happens under /workflow-web and its response cookies are sent to a request
		// under /backstage-web; the expected sysadmin index view shows the session carried over
		// between the two context paths.
		MvcResult res = login("/workflow-web", "sysadminA", "Admin@123");
		mvc.perform(get("/backstage-web/main/sysadmin/index").contextPath("/backstage-web")
				.cookie(res.getResponse().getCookies())).andExpect(view().name("main/sysadmin_index"));
	}

	/** Runs the action and waits until standard output shows the text. */
	private static void awaitOutput(String text, Runnable action) throws InterruptedException {
		// Standard output is swapped for an in-memory auto-flushing stream and restored in
		// finally, even if the action throws or the wait is interrupted, so later tests print
		// normally.
		PrintStream out = System.out;
		ByteArrayOutputStream seen = new ByteArrayOutputStream();
		System.setOut(new PrintStream(seen, true));
		try {
			action.run();
			// Polls at most 100 times with 100 ms sleeps, about ten seconds, stopping early once
			// the text appears; the assertion runs after System.out is restored and reports the
			// captured output on failure.
			for (int i = 0; i < 100 && !seen.toString().contains(text); i++) {
				Thread.sleep(100);
			}
		} finally {
			System.setOut(out);
		}
		assertTrue(text + " not in " + seen, seen.toString().contains(text));
	}

	@Test
	public void messagesReachTheirListenersAndCallbacks() throws Exception {
		final WoodActiveMQFacade mq = wac.getBean(WoodActiveMQFacade.class);
		// Each of the four workflow and backstage destinations is checked in turn; its listener is
		// expected to print the message text in brackets.
		awaitOutput("[wf-queue]", () -> mq.push4WorkflowTextMsg2MsgQueue("wf-queue"));
		awaitOutput("[wf-topic]", () -> mq.push4WorkflowTextMsg2MsgTopic("wf-topic"));
		awaitOutput("[bs-queue]", () -> mq.push4BackstageTextMsg2MsgQueue("bs-queue"));
		awaitOutput("[bs-topic]", () -> mq.push4BackstageTextMsg2MsgTopic("bs-topic"));
		// Busi messages go to a BusiMessageCallback bean instead; a thread-safe list is registered
		// as that singleton before pushing, since listener threads may add to it while the loop
		// below reads it.
		final List<String> busi = new CopyOnWriteArrayList<String>();
		((ConfigurableApplicationContext) wac).getBeanFactory().registerSingleton("testBusiCallback",
				(BusiMessageCallback) busi::add);
		mq.push4BusiTextMsg2MsgQueue("busi-queue");
		mq.push4BusiTextMsg2MsgTopic("busi-topic");
		// Waits until two messages have arrived or about ten seconds pass; the assertion then
		// checks both texts, not only the count.
		for (int i = 0; i < 100 && busi.size() < 2; i++) {
			Thread.sleep(100);
		}
		assertTrue(busi.toString(), busi.contains("busi-queue") && busi.contains("busi-topic"));
	}

	@Test
	public void workflowNoticeGoesToOnsWithTopicAndToActiveMQWithout() throws Exception {
		ProducerBean producer = wac.getBean(ProducerBean.class);
		WoodPluginFacade plugin = wac.getBean(WoodPluginFacade.class);
		// Setting the producer's Topic property routes this workflow notice to ONS; it is removed
		// in finally so the later push, made without a topic, is expected on ActiveMQ.
		producer.getProperties().setProperty("Topic", "WOOD_WF");
		try {
			plugin.push4WorkflowTextMsg2MsgTopic("to-ons");
		} finally {
			producer.getProperties().remove("Topic");
		}
		// The last element of getSentMessages is read, so the check looks at the message just sent
		// whatever was sent before.
		String last = new String(producer.getSentMessages().get(producer.getSentMessages().size() - 1).getBody());
		assertEquals("to-ons", last);
		awaitOutput("[to-activemq]", () -> plugin.push4WorkflowTextMsg2MsgTopic("to-activemq"));
	}

	@Test
	public void savedDocumentIsFoundByQueryAndDeleted() throws Exception {
		WoodFullTextRetrieval doc = new WoodFullTextRetrieval();
		doc.setId("doc-1");
		doc.setName("测试1名称");
		doc.setTitle("标题");
		wac.getBean(WoodSolrFacade.class).save(doc);
		HttpSolrClient client = wac.getBean(HttpSolrClient.class);
		assertEquals("doc-1", client.query(new SolrQuery("name:测试")).getResults().get(0).get("id"));
		wac.getBean(WoodSolrFacade.class).delete(doc);
		assertEquals(0, client.query(new SolrQuery("name:测试")).getResults().size());
	}

	@Test
	public void spanReachesTheReceiver() throws Exception {
		final CountDownLatch received = new CountDownLatch(1);
		HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 9411), 0);
		receiver.createContext("/api/v2/spans", exchange -> {
			InputStream in = exchange.getRequestBody();
			// The body may be gzip-compressed, so it is unpacked when Content-Encoding says gzip
			// before searching for the span name.
			if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
				in = new GZIPInputStream(in);
			}
			if (new String(IOUtils.transfInputStream2Byte(in), "UTF-8").contains("wood-span")) {
				received.countDown();
			}
			// Replies 202 with no body (length -1) so the sender sees the report accepted.
			exchange.sendResponseHeaders(202, -1);
			exchange.close();
		});
		receiver.start();
		try {
			// A span named wood-span is started and finished through the context's Tracing; the
			// latch allows up to 15 seconds for its report to reach the receiver.
			wac.getBean(Tracing.class).tracer().newTrace().name("wood-span").start().finish();
			assertTrue(received.await(15, TimeUnit.SECONDS));
		} finally {
			// stop(0) frees port 9411 at once, also when the assertion fails.
			receiver.stop(0);
		}
	}

	@Test
	public void tasksRunOnEachPoolType() throws Exception {
		for (WoodThreadPoolType type : WoodThreadPoolType.values()) {
			// For each pool type, the instance got with true must return the type's name from a
			// Callable within 5 seconds, and the one got with false must run a Runnable that
			// counts down the latch; the first is closed at the end of each pass.
			WoodThreadPool pool = WoodThreadPool.getInstance(type, true);
			assertEquals(type.getName(), pool.exe((Callable<String>) type::getName).get(5, TimeUnit.SECONDS));
			final CountDownLatch ran = new CountDownLatch(1);
			WoodThreadPool.getInstance(type, false).exe((Runnable) ran::countDown);
			assertTrue(ran.await(5, TimeUnit.SECONDS));
			pool.close();
		}
	}

	@Test
	public void propertyFilesKeepRepeatedKeysAsLists() throws Exception {
		// Reads wood-test.properties from /conf: the repeated tracker_server key yields a list of
		// both values in file order, url keeps the text after its first '=' as "a=b", and size 2
		// shows no other keys were added.
		Properties conf = new WoodConfigure("/conf", "wood-test.properties").getConfigContent();
		assertEquals(Arrays.asList("127.0.0.1:22122", "127.0.0.1:22123"), conf.get("tracker_server"));
		assertEquals("a=b", conf.get("url"));
		assertEquals(2, conf.size());
		// Looks up qms.app.title in the ALL_PROPERTIES set; the next line shows the three-argument
		// form returning its default x for a missing key.
		assertEquals("Wood", PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES", "qms.app.title"));
		assertEquals("x", PropertiesUtils.getPropertiesByKey("ALL_PROPERTIES", "no.such.key", "x"));
	}

	@Test
	public void filesAndStringsRoundTripThroughCrypto() throws Exception {
		File src = File.createTempFile("wood", ".bin");
		byte[] data = new byte[3000];
		// Random seeded with 7 yields the same 3000 bytes on every run, so a failure is
		// reproducible.
		new java.util.Random(7).nextBytes(data);
		Files.write(src.toPath(), data);
		File back = new File(src.getPath() + ".back");
		// CryptoTool encrypts the file to a string and decrypts that string into a sibling .back
		// file; the byte comparison proves a lossless round trip, and CryptoUtil's file methods
		// below overwrite the same .back file.
		assertTrue(CryptoTool.decryptString2File(CryptoTool.encryptFile2String(src), back));
		assertArrayEquals(data, Files.readAllBytes(back.toPath()));
		CryptoUtil.encryptFile(src.getPath(), src.getPath() + ".en");
		CryptoUtil.decryptFile(src.getPath() + ".en", back.getPath());
		assertArrayEquals(data, Files.readAllBytes(back.toPath()));
		assertEquals("木材 wood", CryptoUtil.decryptString(CryptoUtil.encryptString("木材 wood")));
		// the key's length picks the cipher: 8 bytes DES, 24 DESede, else Blowfish (ECB, PKCS5 padding)
		String[][] keys = { { "12345678", "DES" }, { "123456789012345678901234", "DESede" }, { "blowfish-key", "Blowfish" } };
		for (String[] key : keys) {
			// The expected output comes from the JDK cipher with the same algorithm, mode and
			// padding; encryptTripleDES must match it as base64 when its encoding argument is
			// "base64" and as hex when that argument is null.
			Cipher cipher = Cipher.getInstance(key[1] + "/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key[0].getBytes(), key[1]));
			byte[] expected = cipher.doFinal("木材 wood".getBytes("UTF-8"));
			assertEquals(key[1], Base64.encodeBase64String(expected),
					CryptoUtil.encryptTripleDES("木材 wood", null, null, key[0], null, "base64", "UTF-8"));
			assertEquals(key[1], Hex.encodeHexString(expected), CryptoUtil.encryptTripleDES("木材 wood", null, null, key[0], null, null, "UTF-8"));
		}
	}
}
