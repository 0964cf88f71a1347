/*
 * Drives the licence endpoints through MockMvc against a temporary catalina.home. The excuse page
 * is checked before and after an upload, and the same bytes are uploaded twice under different
 * file names. The .lic upload is expected to be written to conf/license.lic under that home yet
 * still redirect with errorLic. The .txt upload is expected to redirect with notLic.
 */
package com.dalrivex.wood.app;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertArrayEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.fileUpload;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.springframework.mock.web.MockMultipartFile;

/** The licence page reports the licence as not valid, before and after a licence file is uploaded. */
public class LicenceTest extends AppTestSupport {

	private static final String CTX = "/wood-web";

	@Test
	public void licencePageStaysNotValidAfterUpload() throws Exception {
		// A fresh temporary home with its own conf directory gives the upload a conf/license.lic
		// target that no other run shares.
		File home = Files.createTempDirectory("catalina").toFile();
		new File(home, "conf").mkdir();
		// Set before any request so the server side resolves the home to the temp directory, and
		// cleared in finally so later tests never see it.
		System.setProperty("catalina.home", home.getPath());
		try {
			excuseMeSaysNotLicensed();
			byte[] lic = "endTime=99999999999999\r\nlicenseType={'type':'永久授权','type':3}\r\n".getBytes("UTF-8");
			mvc.perform(fileUpload(CTX + "/wood/common/upload/license").file(new MockMultipartFile("licenseFile", "my.lic", null, lic))
					.contextPath(CTX)).andExpect(redirectedUrl(CTX + "/wood/common/users/excuseMe?msg=errorLic"));
			// The stored file must hold exactly the uploaded bytes, even though the redirect just
			// checked reports errorLic.
			assertArrayEquals(lic, Files.readAllBytes(new File(home, "conf/license.lic").toPath()));
			excuseMeSaysNotLicensed();
			// Only the file name differs from the first upload, so the change from errorLic to
			// notLic comes from the .txt name alone.
			mvc.perform(fileUpload(CTX + "/wood/common/upload/license").file(new MockMultipartFile("licenseFile", "my.txt", null, lic))
					.contextPath(CTX)).andExpect(redirectedUrl(CTX + "/wood/common/users/excuseMe?msg=notLic"));
		} finally {
			System.clearProperty("catalina.home");
		}
	}

	private void excuseMeSaysNotLicensed() throws Exception {
		mvc.perform(get(CTX + "/wood/common/users/excuseMe").contextPath(CTX)).andExpect(view().name("validUsers/excuseMe"))
				.andExpect(model().attribute("type", containsString("尚未授权")));
	}
}
