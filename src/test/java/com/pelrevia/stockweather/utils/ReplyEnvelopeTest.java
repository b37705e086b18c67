/*
 * Tests JsonResponseParser.parseRequestResultVo and the CommonUtils checks on the reply object it
 * builds.
 */
package com.pelrevia.stockweather.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrevia.stockweather.model.RequestResultVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply envelope: all four keys, and the refusal that asks for a login. */
@RunWith(RobolectricTestRunner.class)
public class ReplyEnvelopeTest {

	@Test
	public void envelopeNeedsAllFourKeys() {
		// The a1 key is missing, so the parse returns null instead of a partial object.
		assertNull(JsonResponseParser.parseRequestResultVo("{\"a0\":\"0\",\"a2\":\"0\",\"a3\":\"x\"}"));
		RequestResultVo refused = JsonResponseParser.parseRequestResultVo(
				"{\"a0\":\"1\",\"a1\":\"\",\"a2\":\"1\",\"a3\":\"尚未登录\"}");
		// An a0 of "1" is not a success, even with an empty a1.
		assertFalse(CommonUtils.isResultOk(refused));
		assertEquals("尚未登录", refused.getA3());
		assertTrue(CommonUtils.isNotLoggedIn(refused));
	}
}
