/*
 * Round-trips the places parcelables through android.os.Parcel under Robolectric. The main test
 * writes twelve objects back to back into one parcel, rewinds, and reads them with each type's
 * CREATOR in the same order. A reader that takes too few or too many bytes therefore upsets every
 * later read. Other tests build a PlaceRequest parcel by hand, shrink a written object's length,
 * and check the row objects from a data buffer.
 */
package com.google.android.gms.location.places;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.contextmanager.ContextData;
import com.google.android.gms.contextmanager.Relation;
import com.google.android.gms.location.places.internal.f;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlacesParcelTest {

    /**
     * The raw Creator returns Object, so each call site casts the result.
     */
    private static Object read(Parcel parcel, Parcelable.Creator creator) {
        return creator.createFromParcel(parcel);
    }

    @Test
    public void everyCreatorReadsBackWhatItsWriterWrote() {
        // The same UserDataType is nested in both filters and also written on its own, so both
        // paths are covered.
        UserDataType type = new UserDataType(1, "home", 3);
        PlaceFilter filter = new PlaceFilter(1, new ArrayList<>(Arrays.asList(4, 5)), true,
                new ArrayList<>(Arrays.asList("p1")), new ArrayList<>(Arrays.asList(type)));
        NearbyAlertFilter alertFilter = new NearbyAlertFilter(2, new ArrayList<>(Arrays.asList("a", "b")),
                new ArrayList<>(Arrays.asList(7)), new ArrayList<>(Arrays.asList(type)), "tag", true);
        ArrayList<Bundle> rows = new ArrayList<>();
        rows.add(new Bundle());
        // The order of this array must match the order of the reads below.
        Parcelable[] written = {
                new ContextData(9, new byte[]{1, 2}),
                new Relation(8, new byte[]{3}),
                new AddPlaceRequest(1, "name", new LatLng(22.3, 114.2), "addr", Arrays.asList(1, 2), "123", Uri.parse("http://x.example/")),
                new AutocompleteFilter(1, true, Arrays.asList(6), "hk"),
                alertFilter,
                new NearbyAlertRequest(1, 2, 3, filter, alertFilter, true, 5, 6),
                filter,
                new PlacePhotoMetadataResult(1, new Status(0, "ok"), new DataHolder(rows)),
                new PlacePhotoResult(1, new Status(7, "no"), new BitmapTeleporter(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888))),
                new PlaceReport(1, "id", "tag", "src"),
                new PlaceRequest(1, filter, 10L, 100, 20L, true, false),
                type,
        };
        Parcel parcel = Parcel.obtain();
        for (Parcelable p : written) {
            p.writeToParcel(parcel, 0);
        }
        // Rewinds so the reads start at the first object.
        parcel.setDataPosition(0);

        ContextData context = (ContextData) read(parcel, ContextData.CREATOR);
        assertEquals(9, context.a());
        assertArrayEquals(new byte[]{1, 2}, context.b());
        assertArrayEquals(new byte[]{3}, ((Relation) read(parcel, Relation.CREATOR)).b());
        AddPlaceRequest add = (AddPlaceRequest) read(parcel, AddPlaceRequest.CREATOR);
        assertEquals("name", add.a());
        assertEquals(22.3, add.b().latitude, 0);
        assertEquals(114.2, add.b().longitude, 0);
        assertEquals(Arrays.asList(1, 2), add.d());
        assertEquals(Uri.parse("http://x.example/"), add.f());
        AutocompleteFilter auto = (AutocompleteFilter) read(parcel, AutocompleteFilter.CREATOR);
        assertTrue(auto.b);
        assertEquals("hk", auto.d_3);
        NearbyAlertFilter alert = (NearbyAlertFilter) read(parcel, NearbyAlertFilter.CREATOR);
        assertEquals(Arrays.asList("a", "b"), alert.b);
        assertEquals("home", alert.d_3.get(0).b);
        NearbyAlertRequest request = (NearbyAlertRequest) read(parcel, NearbyAlertRequest.CREATOR);
        assertEquals(6, request.h());
        assertEquals("tag", request.e().e);
        PlaceFilter readFilter = (PlaceFilter) read(parcel, PlaceFilter.CREATOR);
        assertEquals(Arrays.asList(4, 5), readFilter.b);
        assertEquals(Arrays.asList("p1"), readFilter.e);
        assertEquals("ok", ((PlacePhotoMetadataResult) read(parcel, PlacePhotoMetadataResult.CREATOR)).d_().getStatusMessage());
        PlacePhotoResult photo = (PlacePhotoResult) read(parcel, PlacePhotoResult.CREATOR);
        assertEquals(7, photo.d_().getStatusCode());
        assertEquals(2, photo.b.bitmap.getWidth());
        assertEquals("src", ((PlaceReport) read(parcel, PlaceReport.CREATOR)).c());
        PlaceRequest place = (PlaceRequest) read(parcel, PlaceRequest.CREATOR);
        assertEquals(20L, place.d());
        assertTrue(place.e());
        assertEquals(Arrays.asList(4, 5), place.a().b);
        assertEquals(3, ((UserDataType) read(parcel, UserDataType.CREATOR)).c);
        // The position must equal the data size after the last read: each creator consumed exactly
        // what its writer produced.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        // newArray is expected only to size the array.
        assertEquals(3, ((Object[]) UserDataType.CREATOR.newArray(3)).length);
    }

    @Test
    public void unknownFieldsAreSkippedAndAbsentOnesKeepTheirDefaults() {
        Parcel parcel = Parcel.obtain();
        // Builds a PlaceRequest parcel with the g helpers: a string under id 77 and true under id
        // 6. The assertions below expect the reader to skip id 77 and to read id 6 as e().
        int start = android.support.a.a.g.b(parcel);
        android.support.a.a.g.a(parcel, 77, "unknown", false);
        android.support.a.a.g.a(parcel, 6, true);
        android.support.a.a.g.F(parcel, start);
        parcel.setDataPosition(0);
        PlaceRequest request = (PlaceRequest) PlaceRequest.CREATOR.createFromParcel(parcel);
        assertTrue(request.e());
        // Fields never written must keep their defaults: null, -1, -1 and Long.MAX_VALUE, then
        // false.
        assertNull(request.a());
        assertEquals(-1L, request.b());
        assertEquals(-1, request.c());
        assertEquals(Long.MAX_VALUE, request.d());
        assertFalse(request.f());
    }

    @Test
    public void anObjectShorterThanItsFieldsThrows() {
        Parcel parcel = Parcel.obtain();
        new UserDataType(1, "x", 2).writeToParcel(parcel, 0);
        // The object's length is the int before its payload, which starts at 8.
        parcel.setDataPosition(4);
        // The payload starts at 8, so a length of 4 makes the end 8 + 4 = 12. That is shorter than
        // the fields UserDataType wrote, so the read must fail with that end in its message.
        parcel.writeInt(4);
        parcel.setDataPosition(0);
        try {
            UserDataType.CREATOR.createFromParcel(parcel);
            fail();
        } catch (android.support.v4.app.u e) {
            assertTrue(e.getMessage().startsWith("Overread allowed size end=12"));
        }
    }

    @Test
    public void theDataBufferHandsOutAFreshRowEachTime() {
        // The holder has no rows, yet a(3) still succeeds; the row object only records the holder
        // and the index.
        DataHolder holder = new DataHolder(new ArrayList<Bundle>());
        a_2 buffer = new a_2(holder);
        f row = (f) buffer.a(3);
        assertSame(holder, row.holder);
        assertEquals(3, row.row);
        // Each call builds a new row object, so two reads of the same index are never the same
        // instance.
        assertNotSame(row, buffer.a(3));
    }
}
