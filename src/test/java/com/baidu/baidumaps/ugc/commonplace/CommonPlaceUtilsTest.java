/*
 * Calls the static CommonPlaceUtils save methods one after another, so each step depends on the
 * names saved before it. Names are unique within a type such as "user_add" or "route".
 * saveUserAddress with an existing old name renames that entry in place; with an empty old name it
 * acts as a new save.
 */
package com.baidu.baidumaps.ugc.commonplace;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonPlaceUtilsTest {

    @Test
    public void aUserAddressIsSavedOnceAndRenamedInPlace() {
        assertEquals(CommonPlaceUtils.SaveAddressState.SUCCESS,
                CommonPlaceUtils.saveAddressWithType("健身房", "geo1", "user_add"));
        assertEquals(CommonPlaceUtils.SaveAddressState.DUPLICATE,
                CommonPlaceUtils.saveAddressWithType("健身房", "geo2", "user_add"));
        // An empty old name means a new save, which is refused because the name is already taken.
        assertEquals(CommonPlaceUtils.SaveAddressState.DUPLICATE,
                CommonPlaceUtils.saveUserAddress("", "健身房", "geo3"));
        // Renames the existing entry; no second entry is created.
        assertEquals(CommonPlaceUtils.SaveAddressState.SUCCESS,
                CommonPlaceUtils.saveUserAddress("健身房", "游泳馆", "geo4"));

        // the rename freed the old name and took the new one
        assertEquals(CommonPlaceUtils.SaveAddressState.DUPLICATE,
                CommonPlaceUtils.saveAddressWithType("游泳馆", "geo5", "user_add"));
        // The old name is free again after the rename, so saving it succeeds.
        assertEquals(CommonPlaceUtils.SaveAddressState.SUCCESS,
                CommonPlaceUtils.saveAddressWithType("健身房", "geo6", "user_add"));
        // another type keeps its own names
        assertEquals(CommonPlaceUtils.SaveAddressState.SUCCESS,
                CommonPlaceUtils.saveAddressWithType("游泳馆", "geo7", "route"));
        assertEquals("驾车", CommonPlaceUtils.getVehicleTypeName());
    }
}
