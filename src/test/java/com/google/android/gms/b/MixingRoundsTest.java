/*
 * Drives five round objects over one shared jd instance. run copies an int array into jd's
 * declared fields by reflection, calls a(null, null) on each round in a fixed order and reads the
 * fields back. The test compares the results of runs on related inputs.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

public class MixingRoundsTest {

    private static int[] run(int[] start) throws Exception {
        jd state = new jd();
        Field[] fields = jd.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            // Field i gets start[i]. The array must be at least as long as the field list, and
            // every run relies on the same reflection order.
            fields[i].setInt(state, start[i]);
        }
        for (je round : new je[]{new jj(state, (byte) 0), new jk(state, (byte) 0), new jl(state, (byte) 0),
                new jp(state, (byte) 0), new jq(state, (byte) 0)}) {
            round.a(null, null);
        }
        int[] end = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            end[i] = fields[i].getInt(state);
        }
        return end;
    }

    @Test
    public void theRoundsChangeTheSharedStateTheSameWayEachTimeBitByBit() throws Exception {
        Random random = new Random(7);
        int[] start = new int[jd.class.getDeclaredFields().length];
        for (int i = 0; i < start.length; i++) {
            // Each input is all ones (-1) or all zeros, so every bit position holds the same input
            // values.
            start[i] = random.nextBoolean() ? -1 : 0;
        }
        int[] end = run(start);
        // The same input must give the same output twice, and that output must differ from the
        // input.
        assertTrue(Arrays.equals(end, run(start)));
        assertNotEquals(Arrays.toString(start), Arrays.toString(end));
        // Bitsliced: where every bit of every input is equal, so is every bit of every output.
        for (int value : end) {
            assertTrue(value == 0 || value == -1);
        }
        // And bit 5 comes out the same whatever the other bits hold.
        int[] single = new int[start.length];
        for (int i = 0; i < start.length; i++) {
            // Masking with 32 keeps only bit 5 and clears the rest. If bit 5 of both outputs
            // matches, that bit depends only on bit 5 of the inputs.
            single[i] = start[i] & 32;
        }
        int[] singleEnd = run(single);
        for (int i = 0; i < end.length; i++) {
            assertEquals(end[i] & 32, singleEnd[i] & 32);
        }
    }
}
