/*
 * Checks d.a. A null argument must throw NullPointerException with a fixed message, the first
 * exception must then be readable from e, and a second call must throw IllegalStateException.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TaskTest {

    @Test
    public void aTaskCompletesOnceAndRefusesANullException() {
        d task = new d();
        try {
            task.a(null);
            fail();
        } catch (NullPointerException e) {
            assertEquals("Exception must not be null", e.getMessage());
        }
        Exception first = new Exception("first");
        task.a(first);
        assertEquals(first, task.e);
        try {
            task.a(new Exception("second"));
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Task is already complete", e.getMessage());
        }
    }
}
