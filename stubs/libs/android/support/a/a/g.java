/*
 * Stand-in for the obfuscated Play Services parcel codec ("safe parcel") and its preconditions,
 * written from the calls in com/google/android/gms/** alone. An object is a header (0xFFFF0000 |
 * OBJECT, then its payload length); a field is a header whose low 16 bits hold its id and whose
 * high 16 bits hold its length, or 0xFFFF followed by the length as an int.
 */
package android.support.a.a;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.u;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes and reads id-tagged fields in a Parcel, each field starting with one int header that
 * holds the field id in its low 16 bits. Fixed-size values put their size in the high bits.
 * Strings, arrays, lists and nested objects use a 0xFFFF mark followed by a zero length, which
 * finish patches once the payload is written; a caller must pair b(Parcel) with F to wrap an
 * object's fields. Readers take a header the caller has already read, get the length from size,
 * and then move to start plus length, so any unread payload is skipped. A length of zero reads
 * back as null.
 */
public final class g {
    private static final int OBJECT = 0x4F45;

    private g() {
    }

    // checkNotNull
    public static Object a(Object reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    // checkState
    public static void a(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    // Writing

    /** Opens an object and returns where its payload starts. */
    public static int b(Parcel parcel) {
        return begin(parcel, OBJECT);
    }

    /** Closes the object opened at start. */
    public static void F(Parcel parcel, int start) {
        finish(parcel, start);
    }

    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finish(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    private static void header(Parcel parcel, int id, int size) {
        parcel.writeInt(size << 16 | id);
    }

    public static void a(Parcel parcel, int id, int value) {
        header(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void a(Parcel parcel, int id, boolean value) {
        header(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void a(Parcel parcel, int id, long value) {
        header(parcel, id, 8);
        parcel.writeLong(value);
    }

    // A null value is left out unless writeNull asks for an empty field.
    private static boolean omit(Parcel parcel, int id, Object value, boolean writeNull) {
        if (value != null) {
            return false;
        }
        if (writeNull) {
            header(parcel, id, 0);
        }
        return true;
    }

    public static void a(Parcel parcel, int id, String value, boolean writeNull) {
        if (omit(parcel, id, value, writeNull)) return;
        int start = begin(parcel, id);
        parcel.writeString(value);
        finish(parcel, start);
    }

    public static void a(Parcel parcel, int id, byte[] value, boolean writeNull) {
        if (omit(parcel, id, value, writeNull)) return;
        int start = begin(parcel, id);
        parcel.writeByteArray(value);
        finish(parcel, start);
    }

    public static void a(Parcel parcel, int id, List<Integer> value, boolean writeNull) {
        if (omit(parcel, id, value, writeNull)) return;
        int start = begin(parcel, id);
        parcel.writeInt(value.size());
        for (Integer item : value) {
            parcel.writeInt(item);
        }
        finish(parcel, start);
    }

    public static void b(Parcel parcel, int id, List<String> value, boolean writeNull) {
        if (omit(parcel, id, value, writeNull)) return;
        int start = begin(parcel, id);
        parcel.writeStringList(value);
        finish(parcel, start);
    }

    public static void c(Parcel parcel, int id, List<? extends Parcelable> value, boolean writeNull) {
        if (omit(parcel, id, value, writeNull)) return;
        int start = begin(parcel, id);
        parcel.writeInt(value.size());
        for (Parcelable item : value) {
            parcel.writeInt(item == null ? 0 : 1);
            if (item != null) {
                item.writeToParcel(parcel, 0);
            }
        }
        finish(parcel, start);
    }

    public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (omit(parcel, id, value, writeNull)) return;
        int start = begin(parcel, id);
        value.writeToParcel(parcel, flags);
        finish(parcel, start);
    }

    // Reading

    private static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /** Reads an object header and returns the position where the object ends. */
    public static int a(Parcel parcel) {
        int header = parcel.readInt();
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if ((header & 0xFFFF) != OBJECT) {
            throw new u("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
        }
        int end = start + size;
        if (end < start || end > parcel.dataSize()) {
            throw new u("Size read is invalid start=" + start + " end=" + end, parcel);
        }
        return end;
    }

    /** Skips a field. */
    public static void b(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    private static void expect(Parcel parcel, int header, int expected) {
        int size = size(parcel, header);
        if (size != expected) {
            throw new u("Expected size " + expected + " got " + size + " (0x" + Integer.toHexString(size) + ")", parcel);
        }
    }

    public static int g(Parcel parcel, int header) {
        expect(parcel, header, 4);
        return parcel.readInt();
    }

    public static boolean c(Parcel parcel, int header) {
        expect(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static long i(Parcel parcel, int header) {
        expect(parcel, header, 8);
        return parcel.readLong();
    }

    public static String q(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) return null;
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static byte[] t(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) return null;
        int start = parcel.dataPosition();
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<Integer> B(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) return null;
        int start = parcel.dataPosition();
        ArrayList<Integer> value = new ArrayList<Integer>();
        for (int n = parcel.readInt(); n > 0; n--) {
            value.add(parcel.readInt());
        }
        parcel.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> C(Parcel parcel, int header) {
        int size = size(parcel, header);
        if (size == 0) return null;
        int start = parcel.dataPosition();
        ArrayList<String> value = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        if (size == 0) return null;
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> ArrayList<T> c(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        if (size == 0) return null;
        int start = parcel.dataPosition();
        ArrayList<T> value = new ArrayList<T>();
        for (int n = parcel.readInt(); n > 0; n--) {
            value.add(parcel.readInt() == 0 ? null : creator.createFromParcel(parcel));
        }
        parcel.setDataPosition(start + size);
        return value;
    }
}
