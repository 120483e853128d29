/*
 * Checks the generated API's parsing and validation. A Login reply must fill both the user and the
 * session, and a reply missing the session, or a user missing required keys, throws ApiException.
 * A null password makes building params throw, and SortField maps wire codes to values and rejects
 * unknown codes. It runs under Robolectric because it uses org.json from the Android platform.
 */
package com.TorreNix.generatedAPI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.enums.SortField;
import com.TorreNix.generatedAPI.user.Login;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API package's own rules: replies parsed into requests and models, required keys, params and enum codes. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    /**
     * A complete user object that the tests wrap in replies. is_vip arrives as 1, and getIsVip
     * reads it as true.
     */
    private static final String USER = "{\"id\":7,\"avatar_url\":\"\",\"name\":\"Ann\",\"sns_type\":0,"
            + "\"receive_email\":\"1\",\"is_connect_qb\":false,\"is_vip\":1}";

    @Test
    public void loginReplyFillsSessionAndUserAndAMissingKeyIsRejected() throws Exception {
        Login login = new Login("ann@mail.example", "hash");
        login.parseResponse(new JSONObject("{\"user\":" + USER + ",\"user_session\":{\"user_id\":7,"
                + "\"access_token\":\"tok\",\"device_type\":1,\"device_id\":\"D1\"}}"));
        assertEquals(Long.valueOf(7), login.getUserSession().getUserId());
        assertEquals("tok", login.getUserSession().getAccessToken());
        assertEquals("Ann", login.getUser().getName());
        assertTrue(login.getUser().getIsVip());

        // The first case drops user_session, and the second keeps the session but cuts the user
        // down to its id, so both fail on a missing key.
        assertThrows(ApiException.class, () -> new Login("a", "b").parseResponse(new JSONObject("{\"user\":" + USER + "}")));
        assertThrows(ApiException.class, () -> new Login("a", "b").parseResponse(
                new JSONObject("{\"user\":{\"id\":7},\"user_session\":{\"user_id\":7,\"access_token\":\"t\",\"device_type\":1,\"device_id\":\"D\"}}")));
    }

    @Test
    public void requiredParamsAndWireCodesAreChecked() {
        assertThrows(ApiException.class, () -> new Login("ann@mail.example", null).getParams());
        assertEquals(SortField.CreateDate, SortField.fromValue(1));
        // 7 has no SortField value, so fromValue throws instead of returning null.
        assertThrows(ApiException.class, () -> SortField.fromValue(7));
    }
}
