package com.duowan.qa.ybug.util.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Uint32Test {

    @Test
    public void negativeIntReadsAsUnsignedAndOrdersAboveSmallValues() {
        Uint32 max = new Uint32(-1);
        assertEquals(4294967295L, max.longValue());
        assertEquals("4294967295", max.toString());
        assertEquals(max, new Uint32("4294967295"));
        assertTrue(max.compareTo(Uint32.toUInt(1)) > 0);
    }
}
