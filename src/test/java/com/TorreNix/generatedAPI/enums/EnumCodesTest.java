package com.TorreNix.generatedAPI.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.TorreNix.generatedAPI.base.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnumCodesTest {

    @Test
    public void wireCodesMapToConstantsAndUnknownCodesAreRejected() {
        assertEquals(SortField.CreateDate, SortField.fromValue(1));
        assertThrows(ApiException.class, () -> SortField.fromValue(7));
    }
}
